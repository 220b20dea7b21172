package com.zaldeto.arccustomerapp.view.dashboard.home.logweight;

import android.app.Activity;

/**
 * The weight lists screen, which the log weight reminder notification opens.
 */
public class WeightListsActivity extends Activity {
}
