/*
 * Holds the map pins and responds to a tap with a dialog that offers directions, a call or a
 * details screen. Items live in three parallel lists indexed alike: the OverlayItem, its point id
 * and its phone number. addOverlay appends to all three together. ItemizedOverlay reads items back
 * through size and createItem after populate, and onTap uses the tapped index to reach the
 * matching id and phone. setContext must be called before any tap, because the dialog and the
 * activities it starts use that context.
 */
package com.evlanor.VisitElPaso;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public class PinsOverlay extends ItemizedOverlay<OverlayItem> {

	/**
	 * Index i in this list matches index i in phoneNumbers and pointIds.
	 */
	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	private ArrayList<String> phoneNumbers = new ArrayList<String>();
	private ArrayList<String> pointIds = new ArrayList<String>();
	private Context mContext;
	/**
	 * Create an overlay whose default pin is anchored at the bottom center of the drawable provided
	 * @param marker Icon used to represent the pin
	 */
	public PinsOverlay(Drawable marker) {
		super(boundCenterBottom(marker));
	}

	protected void setContext(Context c){
		mContext = c;
	}

	@Override
	protected OverlayItem createItem(int i) {
		return mOverlays.get(i);
	}

	@Override
	public int size() {
		return mOverlays.size();
	}

	public void addOverlay(OverlayItem overlay, String pointId, String phone){
		mOverlays.add(overlay);
		pointIds.add(pointId);
		phoneNumbers.add(phone);
		// populate must follow every add so that ItemizedOverlay re-reads size and createItem and
		// can draw and hit-test the new item.
		populate();
	}

	/**
	 * Averages the microdegree coordinates of up to 20 items. For two points at latitudes 31000000
	 * and 32000000, the center latitude is 31500000. With no items, or with more than 20, a fixed
	 * point is returned instead.
	 */
	public GeoPoint getCenter(){
		int size = mOverlays.size();
		GeoPoint center = null;
		if(size > 20 || size == 0){
			// fixed center when there are no points or too many to average
			int lat = 31828784;
			int lon = -106489878;
			center = new GeoPoint(lat,lon);
		}else{

			int latSum = 0;
			int lonSum = 0;
			GeoPoint point;
			int lat, lon;
			for(int i =0;i<size;i++){
				point= mOverlays.get(i).getPoint();
				// An item with either coordinate equal to zero adds nothing to the sums.
				if(point.getLatitudeE6() == 0 || point.getLongitudeE6() == 0){
					continue;
				}
				latSum = latSum + point.getLatitudeE6();
				lonSum = lonSum + point.getLongitudeE6();
			}

			lat =latSum/ size;
			lon =lonSum/ size;
			center = new GeoPoint(lat,lon);
		}
		return center;
	}


	@Override
	protected boolean onTap(int i) {
		OverlayItem item = mOverlays.get(i);
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setTitle(item.getTitle());
		dialog.setMessage(item.getSnippet());
		// Newlines in the snippet become spaces before the text is used as the directions
		// destination.
		String address = item.getSnippet().replace("\n", " ");


		OnClickListener directionsListener = new DirectionsListener(address,mContext);
		OnClickListener callListener = new CallListener(phoneNumbers.get(i),mContext);
		OnClickListener pointListener = new PointListener(pointIds.get(i),mContext);

		// Each button starts a different activity: map directions to the address, the Caller
		// screen, or the point's details.
		dialog.setPositiveButton("Get Directions", directionsListener)
		.setNeutralButton("Call", callListener)
		.setNegativeButton("Details", pointListener);
		dialog.show();

		// Returning true marks the tap as handled.
		return true;
	}

	/**
	 * Starts the Caller activity with the stored number in the phoneNumber extra.
	 */
	private class CallListener implements OnClickListener{

		private String phone;
		private Context context;
		public CallListener(String phone, Context context){
			this.phone = phone;
			this.context = context;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {

			Intent callActivity = new Intent(context,Caller.class);
			callActivity.putExtra("phoneNumber", phone);

			context.startActivity(callActivity);

		}

	}

	private class DirectionsListener implements OnClickListener{

		private String address;
		private Context context;
		public DirectionsListener(String address, Context context){
			// If the first newline comes after index 3, everything after the last newline is
			// dropped; otherwise the address is kept whole.
			boolean addressHas2Fields = address.indexOf("\n")>3;
			this.address = addressHas2Fields ? address.substring(0,address.lastIndexOf("\n")): address;	
			
			this.context = context;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Uri.encode escapes spaces and punctuation so the address can serve as the daddr
			// query value, and ACTION_VIEW lets the system choose an app to open it.
			String urlAddress = "http://maps.google.com/maps?daddr=" + Uri.encode(address); 
			Intent maps = new Intent(Intent.ACTION_VIEW, Uri.parse(urlAddress));
			context.startActivity(maps);
		}

	}
	/**
	 * Opens the details screen for this pin's point by passing its id in the POINT_ID extra.
	 */
	private class PointListener implements OnClickListener{

		private String pointId;
		private Context context;
		public PointListener(String id,Context context){	
			this.pointId = id;
			this.context = context;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent details = new Intent(context,SelectedPointViewController.class);
			details.putExtra("POINT_ID", pointId);
			context.startActivity(details);
		}

	}
}
