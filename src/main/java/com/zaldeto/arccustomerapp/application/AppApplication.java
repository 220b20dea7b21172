package com.zaldeto.arccustomerapp.application;

import android.app.Application;

/**
 * The app's Application. {@link #instance} holds it once created, for code that has no Context at hand.
 */
public class AppApplication extends Application {
    public static AppApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
