/*
 * Hosts the app's three tabs, Categories, Near Me and Search, in a full-screen window with no
 * title bar. Each tab runs its own activity inside this activity group.
 */
package com.evlanor.VisitElPaso;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;

public class MainViewController extends ActivityGroup {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		setupTabHost();
	}

	private void setupTabHost() {
		TabHost tabHost = (TabHost) findViewById(R.id.TabHost1);
		// The group's local activity manager is needed because the content of each tab is an
		// Intent that starts an activity.
		tabHost.setup(this.getLocalActivityManager());
		TabHost.TabSpec categoriesTab = tabHost.newTabSpec("catTabTag");
		TabHost.TabSpec nearMeTab = tabHost.newTabSpec("alphaTabTag");
		TabHost.TabSpec searchTab = tabHost.newTabSpec("serachTabTag");
		categoriesTab.setIndicator("Categories",
				getResources().getDrawable(R.drawable.category_tab_icons))
				.setContent(new Intent(this, CategoryTabViewController.class));
		nearMeTab.setIndicator("Near Me",
				getResources().getDrawable(
						R.drawable.alpha_tab_icons)).setContent(
				new Intent(this, NearMeTabViewController.class));
		searchTab.setIndicator("Search",
				getResources().getDrawable(R.drawable.search_tab_icons))
				.setContent(new Intent(this, SearchTabViewController.class));
		tabHost.addTab(categoriesTab);
		tabHost.addTab(nearMeTab);
		tabHost.addTab(searchTab);
		// Counts the tab indicators after all three are added and sets each height to 55 pixels.
		final int numberOfTabs = tabHost.getTabWidget().getChildCount();
		for (int i = 0; i < numberOfTabs; i++) {
			tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = 55;
		}
	}
}
