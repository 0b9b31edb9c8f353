package com.evlanor.VisitElPaso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class MapsTest extends AppTestCase {
	@Before
	public void importPoints() {
		importSample();
	}

	private static PinsOverlay pins(android.app.Activity mapScreen) {
		return (PinsOverlay) ((MapView) mapScreen.findViewById(R.id.pointMap)).getOverlays().get(0);
	}

	/** Opens the point map as the point menu does. */
	private static LocationViewController openGrillHouseMap() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationViewController.class)
				.putExtra("POINT_ID", "p1").putExtra("PointName", "Grill House");
		return Robolectric.buildActivity(LocationViewController.class, intent).setup().get();
	}

	private static void assertPin(OverlayItem pin, String title, int latitudeE6, int longitudeE6, int marker) {
		assertEquals(title, pin.getTitle());
		assertEquals(latitudeE6, pin.getPoint().getLatitudeE6());
		assertEquals(longitudeE6, pin.getPoint().getLongitudeE6());
		assertEquals(marker, shadowOf(pin.getMarker(0)).getCreatedFromResId());
	}

	@Test
	public void pointMapPinsEachLocationAndCentresOnThem() {
		LocationViewController screen = openGrillHouseMap();
		PinsOverlay pins = pins(screen);
		assertEquals(2, pins.size());
		assertPin(pins.createItem(0), "Grill House", 31750000, -106500000, R.drawable.steakhouse_pin);
		assertPin(pins.createItem(1), "Grill House", 31500000, -106250000, R.drawable.steakhouse_pin);
		assertEquals("10 Mesa St\nEl Paso, TX 79901", pins.createItem(0).getSnippet());
		MapView map = (MapView) screen.findViewById(R.id.pointMap);
		assertEquals(31625000, map.getMapCenter().getLatitudeE6());
		assertEquals(-106375000, map.getMapCenter().getLongitudeE6());
		assertEquals(250000, map.getLatitudeSpan());
		assertEquals(250000, map.getLongitudeSpan());
	}

	@Test
	public void nearMePinsEachPointOnceSkippingThoseWithoutCoordinates() {
		MainViewController main = Robolectric.buildActivity(MainViewController.class).setup().get();
		((TabHost) main.findViewById(R.id.TabHost1)).setCurrentTab(1);
		PinsOverlay pins = pins(main.getLocalActivityManager().getCurrentActivity());
		assertEquals(2, pins.size());
		assertEquals("Grill House", pins.createItem(0).getTitle());
		assertPin(pins.createItem(1), "Border Mall", 31625000, -106375000, R.drawable.shopping_pin);
	}

	@Test
	public void tappingAPinOffersDirectionsACallAndTheDetails() {
		PinsOverlay pins = pins(openGrillHouseMap());
		int[] buttons = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE };
		Intent[] started = new Intent[3];
		for (int i = 0; i < 3; i++) {
			assertTrue(pins.onTap(1));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Grill House", shadowOf(dialog).getTitle().toString());
			assertEquals("20 Oregon St\nEl Paso, TX 79901", shadowOf(dialog).getMessage().toString());
			dialog.getButton(buttons[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			started[i] = nextStarted();
		}
		assertEquals(Intent.ACTION_VIEW, started[0].getAction());
		assertEquals("http://maps.google.com/maps?daddr=20%20Oregon%20St%20El%20Paso%2C%20TX%2079901", started[0].getDataString());
		assertEquals(Caller.class.getName(), started[1].getComponent().getClassName());
		assertEquals("9155550002", started[1].getStringExtra("phoneNumber"));
		assertEquals(SelectedPointViewController.class.getName(), started[2].getComponent().getClassName());
		assertEquals("p1", started[2].getStringExtra("POINT_ID"));
	}
}
