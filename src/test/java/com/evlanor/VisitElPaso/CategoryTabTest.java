package com.evlanor.VisitElPaso;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CategoryTabTest extends AppTestCase {
	private ActivityController<MainViewController> main;
	private CategoryTabViewController tab;
	private ListView list;

	@Before
	public void openCategoriesTab() {
		importSample();
		main = Robolectric.buildActivity(MainViewController.class).setup();
		tab = (CategoryTabViewController) main.get().getLocalActivityManager().getCurrentActivity();
		list = (ListView) tab.findViewById(R.id.categoryList);
	}

	private void back() {
		tab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private void assertShows(String title, int background, String... rows) {
		TextView titleView = (TextView) tab.findViewById(R.id.CategoryTitle);
		assertEquals(title, titleView.getVisibility() == View.VISIBLE ? titleView.getText().toString() : null);
		ImageView image = (ImageView) tab.findViewById(R.id.category_background);
		assertEquals(background, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals(asList(rows), rows(list));
	}

	@Test
	public void browsesTopListSubcategoriesAndPointsAndWalksBack() {
		assertShows(null, R.drawable.category_default, "Hotels", "Restaurants", "Shopping");
		click(list, 1);
		assertShows("Restaurants", R.drawable.restaurants, "Mexican Food", "Steakhouse");
		assertEquals("Updating", ShadowToast.getTextOfLatestToast());
		click(list, 1);
		assertShows("Steakhouse", R.drawable.restaurants, "Grill House");
		click(list, 0);
		Intent details = nextStarted();
		assertEquals(SelectedPointViewController.class.getName(), details.getComponent().getClassName());
		assertEquals("p1", details.getStringExtra("POINT_ID"));
		back();
		assertShows("Restaurants", R.drawable.restaurants, "Mexican Food", "Steakhouse");
		back();
		assertShows(null, R.drawable.category_default, "Hotels", "Restaurants", "Shopping");
	}

	@Test
	public void leafFromTopListShowsItsPointsAgainAfterADetailsVisitAndBackReturnsHome() {
		click(list, 2);
		assertShows("Shopping", R.drawable.shopping, "Border Mall");
		click(list, 0);
		main.pause().resume(); // back from the point's details
		assertShows("Shopping", R.drawable.shopping, "Border Mall");
		back();
		assertShows(null, R.drawable.category_default, "Hotels", "Restaurants", "Shopping");
	}

	@Test
	public void subcategoryScreenListsChildrenAndOpensTheNextLevelOfOneThatHasChildren() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubcategoryViewController.class)
				.putExtra("selectedCategory", 1L).putExtra("categoryName", "Restaurants");
		SubcategoryViewController screen = Robolectric.buildActivity(SubcategoryViewController.class, intent).setup().get();
		assertEquals("Restaurants", ((TextView) screen.findViewById(R.id.CategoryTitle)).getText().toString());
		ListView children = (ListView) screen.findViewById(R.id.categoryList);
		assertEquals(asList("Mexican Food", "Steakhouse"), rows(children));
		click(children, 1);
		assertNull(nextStarted());
		click(children, 0);
		Intent next = nextStarted();
		assertEquals(SubcategoryViewController.class.getName(), next.getComponent().getClassName());
		assertEquals(2L, next.getLongExtra("selectedCategory", -1));
		assertEquals("Mexican Food", next.getStringExtra("categoryName"));
	}
}
