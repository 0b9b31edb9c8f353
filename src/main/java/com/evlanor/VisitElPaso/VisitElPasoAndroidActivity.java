/*
 * Splash screen that checks for newer point data before opening the main screen. A background
 * thread compares the server's version string with the one saved in private preferences. When they
 * differ, it downloads the points, clears the local database, imports the data and then stores the
 * new version. Progress goes to the main thread as message codes that a handler shows as toasts,
 * and the thread always ends by launching MainViewController.
 */
package com.evlanor.VisitElPaso;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

public class VisitElPasoAndroidActivity extends Activity {
	private static final String DATA_VERSIONS = "DATA_SETTINGS";
	private static String databaseVersion = null;

	ProgressBar progressBar;

	/**
	 * Codes sent in msg.what from the worker thread to the handler.
	 */
	private final int DOWNLOADING = 0;
	private final int PROCESSING = 1;
	private final int SAVING = 2;

	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there, where
	 * toasts can be shown.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case DOWNLOADING:
					Toast.makeText(getApplicationContext(), "Downloading New Data", Toast.LENGTH_LONG).show();
					break;
				case PROCESSING:
					Toast.makeText(getApplicationContext(), "Processing", Toast.LENGTH_LONG).show();
					break;
				case SAVING:
					Toast.makeText(getApplicationContext(), "Saving", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	}; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.splash);
		
		final DataImporter importer = new DataImporter(this);
		progressBar = (ProgressBar)findViewById(R.id.progressIndicator);
		final SharedPreferences settings = getSharedPreferences(DATA_VERSIONS, MODE_PRIVATE);
		databaseVersion = settings.getString("database_version", null);
		
		// Refreshes the local data when the server version differs, then opens the main screen
		Thread splashThread = new Thread() {
			NetworkFetcher networkFetcher = new NetworkFetcher("points");
			NetworkFetcher versionFetcher = new NetworkFetcher("version");
			
			@Override
			public void run() {
				try {
					String currentVersion = versionFetcher.getData();
					// On first run the saved version is null and equalsIgnoreCase(null) is false,
					// so data is downloaded; a null server version throws here and goes straight
					// to finally.
					if(!currentVersion.equalsIgnoreCase(databaseVersion)) {
						getHandler().sendEmptyMessage(DOWNLOADING);
						String data = networkFetcher.getData();
						new DatabaseManager(VisitElPasoAndroidActivity.this).deleteDatabase();
						getHandler().sendEmptyMessage(PROCESSING);
						importer.processPoints(data);
						getHandler().sendEmptyMessage(SAVING);

						// The version is saved only after the import returns, so a failed download
						// or import keeps the old value and the next launch tries again.
						SharedPreferences.Editor editor = settings.edit();
						editor.putString("database_version", currentVersion);
						editor.commit();
					}
				} catch(Exception e) {
					e.printStackTrace();
				} finally {
					startActivity(new Intent(VisitElPasoAndroidActivity.this, MainViewController.class));
					finish();
				}
			}
		};
		splashThread.start();
	}
	
	public Handler getHandler() {
		return handler;
	}
}
