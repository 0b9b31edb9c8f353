/*
 * Holds a location id and a point converted from degrees to the integer microdegrees GeoPoint
 * uses, so 31.76 becomes 31760000.
 */
package com.evlanor.VisitElPaso;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.Overlay;

public class MapLocation extends Overlay {

	private GeoPoint point;
	private String locationId;
	
	public MapLocation(String location_id, double latitude, double longitude) {
		locationId = location_id;
		point = new GeoPoint((int)(latitude*1E6),(int)(longitude*1E6));
	}
	
	public GeoPoint getPoint() {
		return point;
	}
	
	public String locationId() {
		return this.locationId;
	}
}
