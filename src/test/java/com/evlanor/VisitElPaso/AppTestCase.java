package com.evlanor.VisitElPaso;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import dataserver.DataServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Shared by the tests and the start: each run begins as a fresh install, data goes in through the
 * app's own DataImporter, and the splash is run to its hand-off.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/** The stand-in data server that serve() starts on a folder, stopped after each test. */
	DataServer server;

	void serve(File root) throws Exception {
		server = new DataServer(root, 0);
		server.useAsProxy();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	@Before
	public void freshInstall() throws Exception {
		Field db = DatabaseManager.class.getDeclaredField("db");
		db.setAccessible(true);
		if (db.get(null) != null) {
			DatabaseManager.destroy();
		}
	}

	/** The feed's JSON, from the entries that category(), point() and location() give. */
	static String feed(String categories, String points) {
		return ("{\"categories\": [" + categories + "], \"points\": [" + points + "]}").replace("},]", "}]");
	}

	static void importData(String categories, String points) {
		new DataImporter(RuntimeEnvironment.getApplication()).processPoints(feed(categories, points));
	}

	static String category(int id, String parentId, String name, String description) {
		return String.format("{\"CAT_ID\": \"%d\", \"PCAT_ID\": \"%s\", \"name\": \"%s\", \"description\": \"%s\"},",
				id, parentId, name, description);
	}

	static String point(String id, String name, String description, String logo, int categoryId, String locations) {
		return String.format("{\"POINT_ID\": \"%s\", \"name\": \"%s\", \"description\": \"%s\", \"website\": \"\", "
				+ "\"logo\": \"%s\", \"categories\": [{\"CAT_ID\": \"%d\"}], \"locations\": [%s]},",
				id, name, description, logo, categoryId, locations);
	}

	static String location(int id, String address, String phone, String latitude, String longitude) {
		return String.format("{\"LOC_ID\": \"%d\", \"address\": \"%s\", \"city\": \"El Paso\", \"state\": \"TX\", "
				+ "\"zip\": \"79901\", \"phone\": \"%s\", \"hours\": \"9-5\", \"latitude\": \"%s\", \"longitude\": \"%s\"},",
				id, address, phone, latitude, longitude);
	}

	/**
	 * Restaurants (1) holds Mexican Food (2, which holds Tacos, 6) and Steakhouse (3); Shopping (4)
	 * and Hotels (5) are leaves. Grill House has two locations and a logo, Desert Inn lies at 0,0.
	 */
	static void importSample() {
		importData(category(1, "null", "Restaurants", "Places to eat") + category(2, "1", "Mexican Food", "Tacos")
				+ category(3, "1", "Steakhouse", "Steaks") + category(4, "null", "Shopping", "Stores")
				+ category(5, "null", "Hotels", "Rooms") + category(6, "2", "Tacos", "Street food"),
				point("p1", "Grill House", "Steaks on mesquite", "grill.png", 3,
						location(1, "10 Mesa St", "9155550001", "31.75", "-106.5")
								+ location(2, "20 Oregon St", "9155550002", "31.5", "-106.25"))
				+ point("p2", "Border Mall", "Boots and more", "", 4,
						location(1, "30 Montana Ave", "9155550003", "31.625", "-106.375"))
				+ point("p3", "Desert Inn", "", "", 5, location(1, "40 Rim Rd", "9155550004", "0", "0")));
	}

	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.TextViewCategoryName)).getText().toString());
		}
		return rows;
	}

	static void click(ListView list, int position) {
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Launches the app's start and returns the Intent it hands off with, or null after 20 s. */
	static Intent runSplash() throws Exception {
		final ShadowActivity splash = shadowOf(Robolectric.buildActivity(VisitElPasoAndroidActivity.class).setup().get());
		final Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = splash.getNextStartedActivity()) != null);
		return next[0];
	}

	/** Waits on the main looper until the condition holds, for 20 s at most. */
	static void idleUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 400 && !condition.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
