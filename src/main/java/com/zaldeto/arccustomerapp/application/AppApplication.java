package com.zaldeto.arccustomerapp.application;

import android.app.Application;

/**
 * The app's Application. {@link #i} holds it once created, for code that has no Context at hand.
 */
public class AppApplication extends Application {
    public static AppApplication i;

    @Override
    public void onCreate() {
        super.onCreate();
        i = this;
    }
}
