/*
 * Shows a drill-down list of categories from the database: the top-level list, then subcategories,
 * then the entries of a category with no children, and tapping an entry starts
 * SelectedPointViewController with its ID. Each view method swaps the ListView's cursor adapter
 * and click listener, and records in static fields which screen is showing and which parent and
 * category are active. onResume redraws the screen from those fields, and onKeyDown uses them to
 * step back one level, or to leave the key unhandled at the top. The header title and the
 * background image follow the chosen category's name.
 */
package com.evlanor.VisitElPaso;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

public class CategoryTabViewController extends Activity {
    // ===========================================================
    // Finals
    // ===========================================================
    
    final static int HOME = 0;
    /**
     * NONE (-1) is stored in current_parent to mark that no parent category is active. HOME (0) is
     * also passed to getCategories as the parent id for the top-level list.
     */
    final static int CATEGORY_DETAILS = 1;
    final static int SUBCATEGORY = 2;
    final static int NONE = -1;
    
    // ===========================================================
    // Fields
    // ===========================================================
    
    SQLiteDatabase db = null;
    DatabaseManager dbm;
    Cursor dbCursor = null;
    ListView lv;
    ImageView background;
    /**
     * These are static, so the screen and selection outlive this activity instance while the
     * process lives, but onCreate still resets current_state to HOME.
     */
    static int current_state;
    static long active_category;
    static String active_category_name;
    /**
     * This is the parent whose subcategories were last shown, so back from one of its categories
     * returns here. NONE means the category was opened straight from the top list.
     */
    static long current_parent = 0;
    static String parent_category_name;
    

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.category);
    // Because this runs before onResume, a freshly created activity always starts at the top list.
    // The saved screen is redrawn only when the activity resumes without being recreated, such as
    // on return from a point screen.
    current_state = HOME;
    dbm = new DatabaseManager(this);
    lv = (ListView) findViewById(R.id.categoryList);
    background = (ImageView) findViewById(R.id.category_background);
}

@Override
public void onResume() {
    super.onResume();
    if (current_state == CATEGORY_DETAILS) {
       viewSelectedCategory(active_category_name, active_category);
    } else if (current_state == SUBCATEGORY) {
        viewSubCategories(parent_category_name, current_parent);
    } else {
        setupList();
    }
}

/**
 * Shows the top-level categories with name and description and hides the title. It clears
 * current_parent so that back from a category opened here returns to this list.
 */
private void setupList () {
    current_state = HOME;
    current_parent = NONE;
    TextView title = (TextView) findViewById(R.id.CategoryTitle);
    title.setVisibility(View.GONE);
    background.setImageResource(R.drawable.category_default);
    this.dbCursor = dbm.getCategories(HOME);
    startManagingCursor(dbCursor);
    ListAdapter adapter = new SimpleCursorAdapter(this,
            R.layout.category_item, 
            dbCursor,
            new String[] {"category_name", "description"},
            new int[] {R.id.TextViewCategoryName, R.id.TextViewCategoryDescription});
    lv.setAdapter(adapter);
    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A category with subcategories drills down another level, and one with none shows its
            // entries.
            int numberOfSubcategories = dbm.numberOfSubcategories(id);
            // the adapter leaves the cursor on the last bound row
            dbCursor.moveToPosition(position);
            // Column 1 of the clicked row is read as the category name, which is used for the
            // title, the background and the saved state.
            String selectedCategoryName = dbCursor.getString(1);
            if (numberOfSubcategories > 0) {
                viewSubCategories(selectedCategoryName, id);
                current_state = SUBCATEGORY;
            } else {
            viewSelectedCategory(selectedCategoryName, id);
            current_state = CATEGORY_DETAILS;
            }
        }
    });
}

/**
 * Records this category as the parent, then lists its children by name only. Its listener uses the
 * same drill-down rule as the top list, so nesting of any depth can be walked down.
 */
private void viewSubCategories (String categoryName, long selectedCategory) {
    setParent(categoryName, selectedCategory);
    current_state = SUBCATEGORY;
    setBackground(categoryName);
        TextView title = (TextView) findViewById(R.id.CategoryTitle);
        title.setText(categoryName);
        title.setVisibility(View.VISIBLE);
        Toast.makeText(this, "Updating", Toast.LENGTH_SHORT).show();
        this.dbCursor= dbm.getCategories(selectedCategory);
        startManagingCursor(dbCursor);
        ListAdapter adapter = new SimpleCursorAdapter(this,
                R.layout.category_item, 
                dbCursor, 
                new String[] {"category_name"},
                new int[] {R.id.TextViewCategoryName});
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int numberOfSubcategories = dbm.numberOfSubcategories(id);
                // the adapter leaves the cursor on the last bound row
                dbCursor.moveToPosition(position);
                String selectedCategoryName = dbCursor.getString(1);
                if (numberOfSubcategories > 0) {
                    viewSubCategories(selectedCategoryName, id);
                    current_state = SUBCATEGORY;
                } else {
                viewSelectedCategory(selectedCategoryName, id);
                current_state = CATEGORY_DETAILS;
                }
            }
        });
        dbCursor.requery();
}

/**
 * Lists the rows getCategory returns for this id, and saves the id and name so that onResume can
 * redraw this screen.
 */
private void viewSelectedCategory(String categoryName, long id) {
    current_state = CATEGORY_DETAILS;
    setBackground(categoryName);
    TextView title = (TextView) findViewById(R.id.CategoryTitle);
    title.setText(categoryName);
    title.setVisibility(View.VISIBLE);
    active_category = id;
    active_category_name = categoryName;
    
    // This local cursor shadows the dbCursor field. The click listener captures it, so the field
    // still refers to the previous category list.
    final Cursor dbCursor = dbm.getCategory(id); 
    startManagingCursor(dbCursor);
    ListAdapter adapter = new SimpleCursorAdapter(this,
            R.layout.category_item, 
            dbCursor,
            new String[] {"name"},
            new int[] {R.id.TextViewCategoryName});
    lv.setAdapter(adapter);
    dbCursor.requery();
    
    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            dbCursor.moveToPosition(position);
            // Column 0 of the clicked row is sent as the POINT_ID string extra.
            String pointId = dbCursor.getString(0);
            Intent intent = new Intent(CategoryTabViewController.this, SelectedPointViewController.class);
            intent.putExtra("POINT_ID", pointId);
            startActivity(intent);
        }
    });
}

/**
 * Back steps up a level. At the top list it returns false, leaving the key unhandled here. From
 * subcategories, or from a category opened at the top (current_parent is NONE), it redraws the top
 * list. From a category opened under a parent, it redraws that parent's children; for example,
 * Restaurants then Italian then back shows Restaurants' children, and back again shows the top
 * list.
 */
@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (current_state == HOME) {
                ret = false;
            } else if (current_state == SUBCATEGORY || current_parent == NONE) {
                setupList();
                ret = true;
            } else if (current_state == CATEGORY_DETAILS){
                viewSubCategories(parent_category_name, current_parent);
                ret = true;
            }
            
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

/**
 * Saves the parent so that back from one of its children can redraw its subcategory list.
 */
private void setParent (String parentName, long id) {
    parent_category_name = parentName;
    current_parent = id;    
}

/**
 * Picks the background by matching the category name, ignoring case, against fixed groups of
 * names; any other name falls through to outdoor_background. categoryName must not be null, since
 * equalsIgnoreCase is called on it.
 */
private void setBackground (String categoryName) {
    if (categoryName.equalsIgnoreCase("Arts & Culture")) {
        background.setImageResource(R.drawable.arts);
    } else if (categoryName.equalsIgnoreCase("Hotels") || categoryName.equalsIgnoreCase("Airport")
            || categoryName.equalsIgnoreCase("Citywide") || categoryName.equalsIgnoreCase("Downtown/Central") || categoryName.equalsIgnoreCase("East Side")
            || categoryName.equalsIgnoreCase("West Side")) {
        background.setImageResource(R.drawable.hotels);
    } else if (categoryName.equalsIgnoreCase("Places To Go") || categoryName.equalsIgnoreCase("Things to Do")
            || categoryName.equalsIgnoreCase("Cultural Sites") || categoryName.equalsIgnoreCase("Museums")
            || categoryName.equalsIgnoreCase("Scenic Spots")) {
        background.setImageResource(R.drawable.category_default);
    } else if (categoryName.equalsIgnoreCase("Restaurants") || categoryName.equalsIgnoreCase("American")
            || categoryName.equalsIgnoreCase("BBQ") || categoryName.equalsIgnoreCase("Banquet Facilities") 
            || categoryName.equalsIgnoreCase("Continental") || categoryName.equalsIgnoreCase("Italian")
            || categoryName.equalsIgnoreCase("Japanese") || categoryName.equalsIgnoreCase("Mexican Food")
            || categoryName.equalsIgnoreCase("Seafood") || categoryName.equalsIgnoreCase("Steakhouse")) {
        background.setImageResource(R.drawable.restaurants);
    } else if (categoryName.equalsIgnoreCase("Shopping")) {
        background.setImageResource(R.drawable.shopping);
    } else {
        background.setImageResource(R.drawable.outdoor_background);
    }
}

}
