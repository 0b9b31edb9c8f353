package com.evlanor.VisitElPaso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PointDetailsTest extends AppTestCase {
	@Before
	public void serveLogos() throws Exception {
		importSample();
		serve(folder.getRoot());
	}

	private static SelectedPointViewController open(String pointId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectedPointViewController.class);
		final SelectedPointViewController details = Robolectric
				.buildActivity(SelectedPointViewController.class, intent.putExtra("POINT_ID", pointId)).setup().get();
		idleUntil(() -> details.findViewById(R.id.loadingIndicator).getVisibility() == View.GONE);
		return details;
	}

	private static String text(SelectedPointViewController details, int id) {
		TextView view = (TextView) details.findViewById(id);
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
	}

	private static Bitmap image(SelectedPointViewController details) {
		return ((BitmapDrawable) ((ImageView) details.findViewById(R.id.PointImageView)).getDrawable()).getBitmap();
	}

	@Test
	public void showsThePointItsLocationsAndItsLogo() throws Exception {
		File logos = new File(folder.getRoot(), "media/mobile_logo");
		logos.mkdirs();
		Bitmap logo = Bitmap.createBitmap(6, 3, Bitmap.Config.ARGB_8888);
		logo.eraseColor(Color.RED);
		logo.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(new File(logos, "grill.png")));
		SelectedPointViewController details = open("p1");
		assertEquals("Grill House", text(details, R.id.PointNameTextView));
		assertEquals("Steaks on mesquite", text(details, R.id.PointDescriptionTextView));
		assertEquals("10 Mesa St \nEl Paso TX, 79901\n9155550001\n\n20 Oregon St \nEl Paso TX, 79901\n9155550002\n\n",
				text(details, R.id.PointAddressTextView));
		assertTrue(image(details).sameAs(logo));
	}

	@Test
	public void aLogoThatFailsShowsTheAppIcon() throws Exception {
		SelectedPointViewController details = open("p1");
		Bitmap icon = ((BitmapDrawable) details.getResources().getDrawable(R.drawable.app_icon)).getBitmap();
		assertTrue(image(details).sameAs(icon));
	}

	@Test
	public void anEmptyLogoAndDescriptionAreHidden() throws Exception {
		SelectedPointViewController details = open("p3");
		assertEquals("Desert Inn", text(details, R.id.PointNameTextView));
		assertEquals(null, text(details, R.id.PointDescriptionTextView));
		assertEquals(View.GONE, details.findViewById(R.id.PointImageView).getVisibility());
	}

	@Test
	public void menuItemsStartHomeTheMapAndACall() throws Exception {
		SelectedPointViewController details = open("p1");
		Window window = details.getWindow();
		window.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.goBackHome, 0);
		Intent home = nextStarted();
		assertEquals(MainViewController.class.getName(), home.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
		window.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.viewPointLocations, 0);
		Intent map = nextStarted();
		assertEquals(LocationViewController.class.getName(), map.getComponent().getClassName());
		assertEquals("p1", map.getStringExtra("POINT_ID"));
		assertEquals("Grill House", map.getStringExtra("PointName"));
		window.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.callPoint, 0);
		Intent call = nextStarted();
		assertEquals(Caller.class.getName(), call.getComponent().getClassName());
		assertEquals("9155550001", call.getStringExtra("phoneNumber"));

		Caller caller = Robolectric.buildActivity(Caller.class, call).setup().get();
		Intent dial = shadowOf(caller).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:9155550001", dial.getDataString());
		assertTrue(caller.isFinishing());
	}
}
