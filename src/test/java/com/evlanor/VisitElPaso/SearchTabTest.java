package com.evlanor.VisitElPaso;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchTabTest extends AppTestCase {
	@Test
	public void listsAllThenMatchesByNameOrDescriptionAndOpensAResult() {
		importSample();
		MainViewController main = Robolectric.buildActivity(MainViewController.class).setup().get();
		((TabHost) main.findViewById(R.id.TabHost1)).setCurrentTab(2);
		SearchTabViewController tab = (SearchTabViewController) main.getLocalActivityManager().getCurrentActivity();
		ListView results = (ListView) tab.findViewById(R.id.resultList);
		EditText query = (EditText) tab.findViewById(R.id.search_edit);
		assertEquals(asList("Border Mall", "Desert Inn", "Grill House"), rows(results));

		query.setText("GRILL");
		tab.findViewById(R.id.search_button).performClick();
		assertEquals(asList("Grill House"), rows(results));
		query.setText("boots");
		tab.findViewById(R.id.search_button).performClick();
		assertEquals(asList("Border Mall"), rows(results));
		click(results, 0);
		Intent details = nextStarted();
		assertEquals(SelectedPointViewController.class.getName(), details.getComponent().getClassName());
		assertEquals("p2", details.getStringExtra("POINT_ID"));

		query.setText("sushi");
		tab.findViewById(R.id.search_button).performClick();
		assertEquals(Collections.emptyList(), rows(results));
		query.performClick();
		assertEquals("", query.getText().toString());
	}
}
