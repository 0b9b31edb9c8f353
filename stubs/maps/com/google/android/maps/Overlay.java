package com.google.android.maps;

/**
 * Stand-in for the Google Maps add-on, which no registry serves: something a MapView holds in
 * its overlay list. It draws nothing.
 */
public abstract class Overlay {
}
