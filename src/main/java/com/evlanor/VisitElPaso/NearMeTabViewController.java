/*
 * Shows a map of the locations returned by getLocations(null), each row with nonzero coordinates
 * drawn as a pin whose image depends on its category. onCreate sets up the MapView. addLocations
 * then walks the cursor, turns each row into an OverlayItem with a category pin, and hands it to a
 * PinsOverlay together with the row's id and phone number. Once every row is read, the map is
 * centered on the overlay's computed center and zoomed to fit all pins. Taps on pins are handled
 * by the overlay, not here.
 */
package com.evlanor.VisitElPaso;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.List;

public class NearMeTabViewController extends MapActivity {
   
   MapView map;
   MapController mapControl;
	LocationManager locationManager;
	Location lastLocation;
	String bestProvider;
	PinsOverlay pins;
	List<Overlay> mapOverlays;
	Drawable drawable;
	String selectedPoint;
	
	
   
    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.point_map);
       locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
       Criteria criteria = new Criteria();
       criteria.setAccuracy(Criteria.ACCURACY_FINE);
       criteria.setPowerRequirement(Criteria.NO_REQUIREMENT);
       bestProvider = locationManager.getBestProvider(criteria, true);
       map = (MapView) findViewById(R.id.pointMap);
       map.setFocusable(true);
       map.setBuiltInZoomControls(true);
       mapControl = map.getController();
		// This zoom is only a starting value; zoomToSpan below replaces it once the pins are
		// known.
		mapControl.setZoom(13);
       // Must run before the two lines below because it creates pins; calling getCenter first
       // would dereference a null field.
       addLocations();
       mapControl.setCenter(pins.getCenter());
		// Zooms so the latitude and longitude spans of all added items fit in view.
		mapControl.zoomToSpan(pins.getLatSpanE6(),pins.getLonSpanE6());
    }
    
    /**
     * Builds the whole PinsOverlay from the cursor and adds it to the map's overlay list only
     * after every row has been read.
     */
    private void addLocations(){
    	mapOverlays = map.getOverlays();
    	drawable = this.getResources().getDrawable(R.drawable.pin);
    	pins = new PinsOverlay(drawable);
    	// The overlay needs this context to build its tap dialog and to start activities from its
    	// buttons.
    	pins.setContext(this);
    	
   		DatabaseManager dbm = new DatabaseManager(this);
   		Cursor locations = dbm.getLocations(null);
    	 
   		startManagingCursor(locations);
   		// moveToFirst puts the cursor on row 0, and the loop reads count rows by advancing one row
   		// per pass.
   		locations.moveToFirst();
    	 
   		int count = locations.getCount();
   		
   		int i=0;
   		float latFloat;
   		float lonFloat;
   		int lat;
   		int lon;
   		String phoneNumber;
   		OverlayItem overlayItem;
   		GeoPoint loc;
   		for(i=0; i<count; i++){
   			latFloat = Float.parseFloat(locations.getString(8));
   			lonFloat = Float.parseFloat(locations.getString(9));
   			// skip locations without coordinates
   			if(latFloat == 0 || lonFloat == 0){
   				// Advancing before continue keeps the cursor in step with i; otherwise the next
   				// pass would read the same row again.
   				locations.moveToNext();
   				continue;
   			}
   			
   			phoneNumber = locations.getString(6);
   			// Coordinates are stored as integer microdegrees, so 31.5 becomes 31500000; the cast
   			// drops anything beyond six decimals.
   			lat = (int) (latFloat*1E6);
   			lon = (int) (lonFloat*1E6);
   			loc = new GeoPoint(lat,lon);
   			
   			// Column 10 becomes the title, and columns 2, 3 and 4 become the snippet in the form
   			// "c2 c3, c4"; the tap dialog shows both.
   			overlayItem = new OverlayItem(loc, locations.getString(10), locations.getString(2) + " " + locations.getString(3) + ", " + locations.getString(4));
    		// Column 11 picks the pin image, so each item carries its own marker instead of the
    		// overlay's default pin.
    		overlayItem.setMarker(getPinDrawable((locations.getString(11))));
    		// Column 1 is stored beside the item as the id used by the details screen, and the
    		// phone number is kept for the call button.
    		pins.addOverlay(overlayItem, locations.getString(1), phoneNumber);
    		
   			locations.moveToNext();
   		}
    	mapOverlays.add(pins);
    	
    	
    }

    @Override
    protected boolean isRouteDisplayed() {
    	// No route is drawn on this map, so MapActivity is told that none is displayed.
    	return false;
    }
    
    
    /**
     * Maps a category name to a pin image, ignoring case. For example "mexican food" gets
     * mexican_food_pin, and any unlisted name falls back to places_to_go_pin. category must not be
     * null, because the first equalsIgnoreCase call is made on it.
     */
    private Drawable getPinDrawable(String category){
    	Drawable marker;
    	if(category.equalsIgnoreCase("Hotels")|| category.equalsIgnoreCase("Airport")
				|| category.equalsIgnoreCase("Citywide")|| category.equalsIgnoreCase("Downtown/Central")
				|| category.equalsIgnoreCase("East Side")|| category.equalsIgnoreCase("West Side")){
				marker = this.getResources().getDrawable(R.drawable.hotel_pin);
				
			}else if(category.equalsIgnoreCase("Japanese")){
				marker = this.getResources().getDrawable(R.drawable.japanese_pin);
				
				
			}else if(category.equalsIgnoreCase("Mexican Food")){
				marker = this.getResources().getDrawable(R.drawable.mexican_food_pin);
				
			}else if(category.equalsIgnoreCase("Restaurants")|| category.equalsIgnoreCase("American") 
					|| category.equalsIgnoreCase("BBQ")|| category.equalsIgnoreCase("Banquet Facilities")
					|| category.equalsIgnoreCase("Continental")|| category.equalsIgnoreCase("Italian")
					|| category.equalsIgnoreCase("Seafood")){
				marker = this.getResources().getDrawable(R.drawable.restaurant_pin);
				
			}else if(category.equalsIgnoreCase("Go Here")){
				marker = this.getResources().getDrawable(R.drawable.places_to_go_pin);
				
			}else if(category.equalsIgnoreCase("Shopping")){
				marker = this.getResources().getDrawable(R.drawable.shopping_pin);
				
			}else if(category.equalsIgnoreCase("Steakhouse")){
				marker = this.getResources().getDrawable(R.drawable.steakhouse_pin);
				
			}else if(category.equalsIgnoreCase("Cultural Sites")|| category.equalsIgnoreCase("Museums")){
				marker = this.getResources().getDrawable(R.drawable.art_pin);
				
			}else if(category.equalsIgnoreCase("Scenic Spots")){
				marker = this.getResources().getDrawable(R.drawable.scenic_spots_pin);
				
			}else{
				marker = this.getResources().getDrawable(R.drawable.places_to_go_pin);
				
			}
		 // Places the 32-by-32 image above and to the left of the point, so its bottom-right
		 // corner sits on the location.
		 marker.setBounds(-32, -32, 0, 0);
    	 return marker;
     }
    	
}
