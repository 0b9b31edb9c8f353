/*
 * Shows one point's details: its name, an optional description, every address among its locations,
 * and a logo fetched over the network when the point has one. The POINT_ID extra selects the
 * point, and setupInterface fills the views from a point cursor and a locations cursor. The logo
 * loads on a background thread that passes the result to imageLoadedHandler, which updates the
 * image view once loading ends. The options menu offers home, the point's locations map and a
 * call, all built from the same point cursor.
 */
package com.evlanor.VisitElPaso;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.net.MalformedURLException;

public class SelectedPointViewController extends Activity {

	private String selectedPoint;
	private Cursor point;
	private ImageView image;
	private String pointName;
	private ProgressBar loadingIndicator;
	private Drawable mDrawable;
	/**
	 * Message codes that the loader thread sends to imageLoadedHandler.
	 */
	private static final int COMPLETE=0;
	private static final int FAILED=1;
	 /**
	  * Base address to which the point's logo file name is appended.
	  */
	 final String SERVER_URL = "http://logos.example/media/mobile_logo/";
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so these calls come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Callers must supply POINT_ID; both the search results and the map pins do.
		selectedPoint = getIntent().getExtras().getString("POINT_ID"); 
		setContentView(R.layout.selected_point);
		setupInterface();
	}

	private void setupInterface(){
		DatabaseManager dbm = new DatabaseManager(this);
		// The point cursor stays open on its first row, because onCreateOptionsMenu later reads
		// column 5 from it.
		point = dbm.getPoint(selectedPoint);
		startManagingCursor(point);
		point.moveToFirst();
		image = (ImageView) findViewById(R.id.PointImageView);
		String logo;
		TextView nameTextView = (TextView) findViewById(R.id.PointNameTextView);
		logo = point.getString(4);
		
		loadingIndicator = (ProgressBar) findViewById(R.id.loadingIndicator);
		
		// An empty logo column hides both the image and the spinner; otherwise the spinner runs
		// until the handler reports a result.
		if(logo.length()>0){
			loadingIndicator.setIndeterminate(true);
			
			final String imageUrl=SERVER_URL+logo;
			Log.e("Acme", "Image URL: " + imageUrl);
			setImageDrawable(imageUrl);
		}else{
			loadingIndicator.setVisibility(View.GONE);
			image.setVisibility(View.GONE);
		}

		pointName = point.getString(1);
		nameTextView.setText(pointName);
		TextView description = (TextView) findViewById(R.id.PointDescriptionTextView);
		final String pointDescription = point.getString(2);

		TextView locationsView = (TextView) findViewById(R.id.PointAddressTextView);
		String locationsString = "";
		Cursor locations = dbm.getLocations(selectedPoint);
		startManagingCursor(locations);
		locations.moveToFirst();

		int count = locations.getCount();
		for(int i=0; i<count; i++){
			// Each location row adds column 2, then columns 3 and 4 with column 5, then column 6,
			// each on its own line, with a blank line before the next row; for values A to E this
			// gives "A \nB C, D\nE\n\n".
			locationsString = locationsString + locations.getString(2)+" \n"+
			locations.getString(3)+" "+locations.getString(4)+", "+locations.getString(5)+"\n"+
			locations.getString(6)+"\n\n";
			locations.moveToNext();
		}

		locationsView.setText(locationsString);
		// A point with an empty description hides the description view instead of leaving a blank
		// area.
		if(pointDescription.equals("")){
			description.setVisibility(View.GONE);
		}else{
			description.setText(point.getString(2));
		}
	}
 /**
  * The handler is created on the thread that builds the activity, so handleMessage runs on that
  * thread and may touch views; the loader thread only sends messages.
  */
 private final Handler imageLoadedHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
            Log.e("Acme Labs", "Message Received: "+msg);
			switch(msg.what)
	        {
	        case COMPLETE:
                // COMPLETE is sent only after the loader has stored a non-null drawable in
                // mDrawable.
                image.setImageDrawable(mDrawable);
                image.setVisibility(View.VISIBLE);
                loadingIndicator.setVisibility(View.GONE);
	            break;

	    default:
	            // Any other code, FAILED included, shows the app icon in place of the logo.
	            Log.e("Acme Labs", "Something went wrong");
	            image.setImageResource(R.drawable.app_icon);
                loadingIndicator.setVisibility(View.GONE);
	            break;
	    }
			
			return true;
		}
	});
	
	public void setImageDrawable(final String imageUrl) {

        // Reset drawable.
        mDrawable = null;

        loadingIndicator.setVisibility(View.VISIBLE);
        // load the image off the UI thread and report the result to the handler
        new Thread() {
            @Override
            public void run() {
                try {
                    // A null drawable and both caught exceptions are reported as FAILED, so in
                    // each of these cases the handler still hides the spinner.
                    mDrawable = getDrawableFromUrl(imageUrl);
                    if(mDrawable == null)
                            imageLoadedHandler.sendEmptyMessage(FAILED);
                    else
                            imageLoadedHandler.sendEmptyMessage(COMPLETE);
                } catch (MalformedURLException e) {
                    imageLoadedHandler.sendEmptyMessage(FAILED);
                    e.printStackTrace();
                } catch (IOException e) {
                    imageLoadedHandler.sendEmptyMessage(FAILED);
                    e.printStackTrace();
                }
            }
        }.start();

}
	
	private static Drawable getDrawableFromUrl(String url)
    throws IOException, MalformedURLException {
        // createFromStream decodes the fetched stream into a drawable; "name" is only a source
        // label.
        return Drawable.createFromStream(NetworkFetcher.getImage(url), "name");
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.point_options, menu);
		Intent home = new Intent(this, MainViewController.class);
		// CLEAR_TOP returns to an existing home activity and closes the activities above it.
		home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Intent map = new Intent(this, LocationViewController.class);
		map.putExtra("POINT_ID", selectedPoint);
		map.putExtra("PointName", pointName);
		Intent call = new Intent(this, Caller.class);
		// Column 5 of the point row supplies the phone number; setupInterface already positioned
		// the cursor on that row.
		call.putExtra("phoneNumber", point.getString(5));

		// A menu item with an attached intent starts that intent when chosen, so no
		// onOptionsItemSelected handler is needed.
		menu.findItem(R.id.goBackHome).setIntent(home);
		menu.findItem(R.id.viewPointLocations).setIntent(map);
		menu.findItem(R.id.callPoint).setIntent(call);
		return true;
	}

}
