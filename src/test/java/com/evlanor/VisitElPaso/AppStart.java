package com.evlanor.VisitElPaso;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TabHost;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (mvn test -Dtest=AppStart): serves stubs/server/sample (or
 * -Dsample=FOLDER) from the stand-in data server, launches VisitElPasoAndroidActivity, opens the
 * screen it hands off to, prints what it shows and saves a screenshot as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {
	@Test
	public void start() throws Exception {
		serve(new File(System.getProperty("sample", "stubs/server/sample")));
		Intent next = runSplash();
		String version = RuntimeEnvironment.getApplication().getSharedPreferences("DATA_SETTINGS", 0)
				.getString("database_version", null);
		System.out.println("The splash opened " + next.getComponent().getShortClassName() + ", data version " + version);
		MainViewController main = Robolectric.buildActivity(MainViewController.class, next).setup().get();
		Cursor points = DatabaseManager.search("");
		System.out.println("Points in the database: " + points.getCount());
		TabHost tabs = (TabHost) main.findViewById(R.id.TabHost1);
		System.out.println("Tabs: " + tabs.getTabWidget().getTabCount() + ", showing "
				+ main.getLocalActivityManager().getCurrentActivity().getClass().getSimpleName());
		View screen = main.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		shot.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/start.png"));
	}
}
