/*
 * Shows one level of a category tree: the title comes from the launching intent, and on every
 * resume the chosen category's children are loaded from the database into a list. Tapping a child
 * that has subcategories opens another instance of this screen for that child, passing its id and
 * name, so each tap goes one level down.
 */
package com.evlanor.VisitElPaso;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class SubcategoryViewController extends Activity {
	long selectedCategory = -1;
	String categoryName = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		Bundle bundle = this.getIntent().getExtras();
		// The launching intent must carry extras; getLong gives 0 when the key is absent.
		selectedCategory = bundle.getLong("selectedCategory");
		categoryName = bundle.getString("categoryName");
		setContentView(R.layout.category);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is built here rather than in onCreate, so the children are queried again each
		// time the screen returns to the front.
		setupInterface();
	}

	private void setupInterface() {
		final DatabaseManager dbm = new DatabaseManager(this);
		
		TextView title = (TextView)findViewById(R.id.CategoryTitle);
		title.setText(categoryName);
		
		final Cursor dbCursor = dbm.getCategories(selectedCategory);
		// Ties the cursor to this activity's lifecycle, so it is deactivated, requeried and closed
		// along with the screen.
		startManagingCursor(dbCursor);
		
		ListAdapter adapter = new SimpleCursorAdapter(this, R.layout.category_item,
				dbCursor, new String[] { "category_name" },
				new int[] { R.id.TextViewCategoryName });
		
		ListView lv = (ListView) findViewById(R.id.categoryList);
		lv.setAdapter(adapter);
		
		lv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Moves the cursor to the tapped row so that getString(1) below reads that row.
				dbCursor.moveToPosition(position);
				
				// id is the tapped row's _id, which becomes the parent category for the next
				// screen.
				int numberOfSubcategories = dbm.numberOfSubcategories(id);
				
				Class<SubcategoryViewController> newClass = null;
				if(numberOfSubcategories > 0)
					newClass = SubcategoryViewController.class;
				else
					return; // a leaf has no next level to open
				
				Intent intent = new Intent(SubcategoryViewController.this, newClass);
				intent.putExtra("selectedCategory", id);
				intent.putExtra("categoryName", dbCursor.getString(1));
				startActivity(intent);
			}
		});
	}
}
