/*
 * Shows a full-screen map with one pin per location of the point named in the launching intent, or
 * one pin per point when no POINT_ID is given. onCreate reads the extras, chooses a location
 * provider and sets up the MapView. addLocations then loads rows from DatabaseManager.getLocations
 * into a PinsOverlay, and only after that can the map be centred and zoomed to fit the pins.
 * getPinDrawable picks each pin's marker from its category name, and onLocationChanged keeps the
 * latest fix.
 */
package com.evlanor.VisitElPaso;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.List;

public class LocationViewController extends MapActivity implements LocationListener {

	MapView map;
	MapController mapControl;
	List<Overlay> mapOverlays;
	Drawable drawable;
	PinsOverlay pins;
	LocationManager locationManager;
	String bestProvider;
	/**
	 * POINT_ID from the intent; if it is null, getLocations returns one row per point instead.
	 */
	String selectedPoint;
	String pointName;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        Bundle extras = getIntent().getExtras();
        selectedPoint = extras.getString("POINT_ID");
        pointName = extras.getString("PointName");
        setContentView(R.layout.point_map);
        locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        Criteria locationCriteria = new Criteria();
        locationCriteria.setAccuracy(Criteria.ACCURACY_FINE);
        locationCriteria.setPowerRequirement(Criteria.NO_REQUIREMENT);
        // With enabledOnly set to true, getBestProvider returns null when no matching provider is
        // enabled.
        bestProvider = locationManager.getBestProvider(locationCriteria, true);
        map = (MapView)findViewById(R.id.pointMap);
        map.setFocusable(true);
        map.setBuiltInZoomControls(true);
        mapControl = map.getController();
        mapControl.setZoom(13);
        // addLocations must run before the next two lines, which read the centre and span from the
        // pins it adds. zoomToSpan then replaces the fixed zoom of 13.
        addLocations();
        mapControl.setCenter(pins.getCenter());
        mapControl.zoomToSpan(pins.getLatSpanE6(), pins.getLonSpanE6());
    }
    
    private void addLocations() {
    	mapOverlays = map.getOverlays();
        drawable = this.getResources().getDrawable(R.drawable.pin);
        pins = new PinsOverlay(drawable);
        pins.setContext(this);
        DatabaseManager dbm = new DatabaseManager(this);
        final Cursor locations = dbm.getLocations(selectedPoint);
        // startManagingCursor ties the cursor's life to this activity, so it is not closed here.
        startManagingCursor(locations);
        locations.moveToFirst();
        final int numberOfLocations = locations.getCount();
        for(int i = 0; i < numberOfLocations; i++) {
        	// The indices follow the locations columns, then points.name and category_name: 8
        	// latitude, 9 longitude, 6 phone, 2 to 5 the address, 11 the category and 1 POINT_ID.
        	// The coordinates are stored as text and parsed here.
        	float latitude = Float.parseFloat(locations.getString(8));
        	float longitude = Float.parseFloat(locations.getString(9));
        	String phone = locations.getString(6);
        	// GeoPoint takes microdegrees, so a latitude of 31.76 becomes 31760000.
        	GeoPoint point = new GeoPoint((int)(latitude*1E6),(int)(longitude*1E6));
        	String desc = locations.getString(2)+"\n"
			+locations.getString(3)+", "+locations.getString(4)+" "+locations.getString(5);
        	OverlayItem overlayitem = new OverlayItem(point, pointName, desc);
        	overlayitem.setMarker(getPinDrawable(locations.getString(11)));
        	pins.addOverlay(overlayitem, locations.getString(1), phone);
        	locations.moveToNext();
        }
        mapOverlays.add(pins);
    }
    
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	/**
	 * Kept so that the next fix can be measured against it.
	 */
	Location lastLocation;
	@Override
	public void onLocationChanged(Location location) {
		String locationInformation = String.format("Current Location: (%f, %f) @ %f elevation",
				location.getLatitude(), location.getLongitude(), location.getAltitude());
		if(lastLocation != null) {
			float distance = location.distanceTo(lastLocation);
			locationInformation += String.format("\n Distance from last point: %f meters", distance);
			
		}
		lastLocation = location;
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	
    /**
     * Maps a category name, ignoring case, to a pin image. Several area and cuisine names share
     * the hotel pin or the restaurant pin, and any unlisted name falls back to the same image as
     * "Go Here".
     */
    private Drawable getPinDrawable(String category) {
    	Drawable temp_drawable;
    	if(category.equalsIgnoreCase("Hotels") || 
    			category.equalsIgnoreCase("Airport") ||
    			category.equalsIgnoreCase("Citywide") ||
    			category.equalsIgnoreCase("Downtown/Central") ||
    			category.equalsIgnoreCase("East Side") ||
    			category.equalsIgnoreCase("West Side")) {
    		temp_drawable = this.getResources().getDrawable(R.drawable.hotel_pin);
    	}
    	else if(category.equalsIgnoreCase("Japanese")) {
    		temp_drawable = this.getResources().getDrawable(R.drawable.japanese_pin);
    	}else if(category.equalsIgnoreCase("Mexican Food")) {
    		temp_drawable = this.getResources().getDrawable(R.drawable.mexican_food_pin);
    	}
    	else if(category.equalsIgnoreCase("Restaurants") ||
    			category.equalsIgnoreCase("American") ||
    			category.equalsIgnoreCase("BBQ") || 
    			category.equalsIgnoreCase("Banquet Facilities") ||
    			category.equalsIgnoreCase("Continental") ||
    			category.equalsIgnoreCase("Italian") ||
    			category.equalsIgnoreCase("Seafood") ) {
    		temp_drawable = this.getResources().getDrawable(R.drawable.restaurant_pin);
    	}	
    	else if(category.equalsIgnoreCase("Go Here")) {
    		temp_drawable = this.getResources().getDrawable(R.drawable.places_to_go_pin);
    	}	
    	else if(category.equalsIgnoreCase("Shopping")) {
    		temp_drawable = this.getResources().getDrawable(R.drawable.shopping_pin);
    	}
    	else if(category.equalsIgnoreCase("Steakhouse")) {
    		temp_drawable = this.getResources().getDrawable(R.drawable.steakhouse_pin);
    	}
    	else if(category.equalsIgnoreCase("Cultural Sites") ||
    			category.equalsIgnoreCase("Museums")) {
    		temp_drawable = this.getResources().getDrawable(R.drawable.art_pin);
    	}
    	else if(category.equalsIgnoreCase("Scenic Spots")) {
    		temp_drawable = this.getResources().getDrawable(R.drawable.scenic_spots_pin);
    	}
    	else {
    		temp_drawable = this.getResources().getDrawable(R.drawable.places_to_go_pin);
    	}
    	// Bounds from -32 to 0 on both axes draw a 32-pixel marker whose bottom-right corner sits
    	// on the map point.
    	temp_drawable.setBounds(-32, -32, 0, 0);
    	return temp_drawable;
    }
}
