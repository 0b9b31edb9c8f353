package com.evlanor.VisitElPaso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.content.SharedPreferences;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SplashTest extends AppTestCase {
	/** Serves version "7" and a feed of one category with one point. */
	private void serveFeed() throws Exception {
		Files.write(new File(folder.getRoot(), "version").toPath(), "7".getBytes());
		Files.write(new File(folder.getRoot(), "points").toPath(), feed(category(1, "null", "Hotels", "Rooms"),
				point("p1", "Desert Inn", "", "", 1, location(1, "40 Rim Rd", "915", "31.7", "-106.4"))).getBytes());
		serve();
	}

	private static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("DATA_SETTINGS", 0);
	}

	private static void assertOpensMain(Intent next) {
		assertEquals(MainViewController.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void firstLaunchImportsTheFeedStoresItsVersionAndOpensMain() throws Exception {
		serveFeed();
		assertOpensMain(runSplash());
		assertEquals("7", settings().getString("database_version", null));
		assertEquals(1, DatabaseManager.search("Desert").getCount());
		assertEquals(1, new DatabaseManager(RuntimeEnvironment.getApplication()).getCategories(0).getCount());
	}

	@Test
	public void sameVersionDownloadsNothing() throws Exception {
		serveFeed();
		settings().edit().putString("database_version", "7").commit();
		assertOpensMain(runSplash());
		assertEquals(0, new DatabaseManager(RuntimeEnvironment.getApplication()).getCategories(0).getCount());
	}

	@Test
	public void unreachableServerStillOpensMainAndStoresNoVersion() throws Exception {
		serveFeed();
		server.stop();
		server = null;
		assertOpensMain(runSplash());
		assertNull(settings().getString("database_version", null));
	}
}
