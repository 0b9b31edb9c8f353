package com.google.android.maps;

import android.app.Activity;

/**
 * Stand-in for the Google Maps add-on, which no registry serves: the Activity that hosts a
 * MapView.
 */
public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();
}
