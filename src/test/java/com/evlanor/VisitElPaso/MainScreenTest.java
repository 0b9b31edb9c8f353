package com.evlanor.VisitElPaso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainScreenTest extends AppTestCase {
	@Test
	public void showsThreeTabsEachRunningItsActivity() {
		MainViewController main = Robolectric.buildActivity(MainViewController.class).setup().get();
		TabHost tabs = (TabHost) main.findViewById(R.id.TabHost1);
		assertEquals(3, tabs.getTabWidget().getTabCount());
		String[] titles = { "Categories", "Near Me", "Search" };
		Class<?>[] activities = { CategoryTabViewController.class, NearMeTabViewController.class,
				SearchTabViewController.class };
		for (int i = 0; i < 3; i++) {
			tabs.setCurrentTab(i);
			TextView title = (TextView) tabs.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.title);
			assertEquals(titles[i], title.getText().toString());
			assertTrue(activities[i].isInstance(main.getLocalActivityManager().getCurrentActivity()));
		}
	}
}
