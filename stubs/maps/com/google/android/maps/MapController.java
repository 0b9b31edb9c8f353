package com.google.android.maps;

/**
 * Stand-in for the Google Maps add-on, which no registry serves: keeps the zoom, centre and span
 * that it is given, for its MapView to report.
 */
public class MapController {
	int zoom;
	GeoPoint center;
	int latSpanE6;
	int lonSpanE6;

	public void setZoom(int zoomLevel) {
		zoom = zoomLevel;
	}

	public void setCenter(GeoPoint point) {
		center = point;
	}

	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		this.latSpanE6 = latSpanE6;
		this.lonSpanE6 = lonSpanE6;
	}
}
