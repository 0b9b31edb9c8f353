package com.evlanor.VisitElPaso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SplashTest extends AppTestCase {
	/** Serves the version and a feed of one category holding Desert Inn, at two locations, and more points. */
	private void serveFeed(String version, String morePoints) throws Exception {
		Files.write(new File(folder.getRoot(), "version").toPath(), version.getBytes());
		Files.write(new File(folder.getRoot(), "points").toPath(), feed(category(1, "null", "Hotels", "Rooms"),
				point("p1", "Desert Inn", "", "", 1, location(1, "40 Rim Rd", "915", "31.7", "-106.4")
						+ location(2, "50 Mesa St", "916", "31.8", "-106.5")) + morePoints).getBytes());
		if (server == null) {
			serve(folder.getRoot());
		}
	}

	private static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("DATA_SETTINGS", 0);
	}

	private static void assertOpensMain(Intent next) {
		assertEquals(MainViewController.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void firstLaunchImportsTheFeedStoresItsVersionAndOpensMain() throws Exception {
		serveFeed("7", "");
		assertOpensMain(runSplash());
		assertEquals("7", settings().getString("database_version", null));
		assertEquals(1, DatabaseManager.search("Desert").getCount());
		assertEquals(1, new DatabaseManager(RuntimeEnvironment.getApplication()).getCategories(0).getCount());
	}

	/** Runs the splash and checks that it stored the version and left exactly these points, in name order. */
	private static void assertUpdatedTo(String version, String... names) throws Exception {
		assertOpensMain(runSplash());
		assertEquals(version, settings().getString("database_version", null));
		List<String> found = new ArrayList<String>();
		for (Cursor points = DatabaseManager.search(""); points.moveToNext();) {
			found.add(points.getString(points.getColumnIndex("name")));
		}
		assertEquals(Arrays.asList(names), found);
		assertEquals(2, new DatabaseManager(RuntimeEnvironment.getApplication()).getLocations("p1").getCount());
	}

	@Test
	public void newVersionReplacesTheDataInTheSameProcessAndAfterARestart() throws Exception {
		String oldMotel = point("p2", "Old Motel", "", "", 1, location(1, "60 Alameda Ave", "917", "31.6", "-106.3"));
		String newLodge = point("p3", "New Lodge", "", "", 1, location(1, "70 Dyer St", "918", "31.9", "-106.4"));
		serveFeed("7", oldMotel);
		assertUpdatedTo("7", "Desert Inn", "Old Motel");
		serveFeed("8", newLodge);
		assertUpdatedTo("8", "Desert Inn", "New Lodge");
		freshInstall(); // a new process: DatabaseManager's static state starts empty, the file stays
		serveFeed("9", oldMotel);
		assertUpdatedTo("9", "Desert Inn", "Old Motel");
	}

	@Test
	public void brokenFeedStoresNoVersionSoTheNextLaunchImportsItAgain() throws Exception {
		serveFeed("7", "");
		Files.write(new File(folder.getRoot(), "points").toPath(), "{\"categories\": [".getBytes());
		assertOpensMain(runSplash());
		assertNull(settings().getString("database_version", null));
		serveFeed("7", "");
		assertUpdatedTo("7", "Desert Inn");
	}

	@Test
	public void anEntryMissingAFieldIsSkippedAndTheRestImported() {
		importData("{\"CAT_ID\": \"1\", \"PCAT_ID\": \"null\", \"name\": \"Hotels\"}," + category(2, "null", "Shopping", "Stores"),
				point("p1", "Desert Inn", "", "", 2, "{\"LOC_ID\": \"1\"},")
						+ point("p2", "Border Mall", "", "", 2, location(1, "30 Montana Ave", "915", "31.6", "-106.3")));
		assertEquals(1, new DatabaseManager(RuntimeEnvironment.getApplication()).getCategories(0).getCount());
		assertEquals(1, DatabaseManager.search("Border Mall").getCount());
	}

	@Test
	public void databaseIsFoundInADirectoryListingThatIsNotSorted() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Context descending = new ContextWrapper(app) {
			@Override
			public String[] databaseList() {
				String[] names = super.databaseList();
				Arrays.sort(names, Collections.reverseOrder());
				return names;
			}
		};
		importSample();
		new File(app.getDatabasePath("visit_el_paso.db") + "-journal").createNewFile();
		DatabaseManager.destroy();
		assertEquals(Boolean.TRUE, new DatabaseManager(descending).databaseDoesExist());
		new DatabaseManager(descending).deleteDatabase();
		assertFalse(app.getDatabasePath("visit_el_paso.db").exists());
	}

	@Test
	public void sameVersionDownloadsNothing() throws Exception {
		serveFeed("7", "");
		settings().edit().putString("database_version", "7").commit();
		assertOpensMain(runSplash());
		assertEquals(0, new DatabaseManager(RuntimeEnvironment.getApplication()).getCategories(0).getCount());
	}

	@Test
	public void unreachableServerStillOpensMainAndStoresNoVersion() throws Exception {
		serveFeed("7", "");
		server.stop();
		server = null;
		assertOpensMain(runSplash());
		assertNull(settings().getString("database_version", null));
	}
}
