/*
 * Lets the user search the database and lists the names that match; tapping a result opens its
 * details screen. onCreate wires up the text field and the Go button, then runs an empty search so
 * the list starts out filled. Every search goes through setupList, which swaps in a new cursor, a
 * new adapter and a new item listener.
 */
package com.evlanor.VisitElPaso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

public class SearchTabViewController extends Activity {
	EditText query_input;
	ListView lv;
	DatabaseManager dbm;
	SQLiteDatabase db = null;
	Cursor dbCursor = null;
	String query = "";
	ImageView background;
	@Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.search);
            query_input = (EditText) findViewById(R.id.search_edit);
            Button go = (Button) findViewById(R.id.search_button);
            query_input.setLines(1);
            
          //ADD the clear text listener to get rid of type text
            query_input.setOnClickListener(new OnClickListener() {
     			
     			//clear the text when the view is clicked on
     			@Override
     			public void onClick(View v) {
     				// Tapping the field wipes the previous query and forces the soft keyboard
     				// open.
     				EditText searchBox = (EditText) v;
      				searchBox.setText("");
      				//pop up the keyboard
      				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
     				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
     			}
     		});
            
            go.setOnClickListener(new OnClickListener() {

     			@Override
     			public void onClick(View v) {
     				//get the word that they searched for
     				Editable search_text = query_input.getText();
     				// The typed text is searched first, and only then is the keyboard hidden.
     				setupList(search_text.toString());
     				
     				//now hide the virtual keyboard
     				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
     				imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
     				
     			}
     			
     		});
            
            dbm = new DatabaseManager(this);
 		   lv = (ListView) findViewById(R.id.resultList);
 		   background = (ImageView) findViewById(R.id.category_background);
 		   // An empty query fills the list on first display; what it matches is decided by
 		   // DatabaseManager.search.
 		   setupList("");
    }
	private void setupList(String queryText){
		// The cursor is final and local so that the item listener below reads rows from this
		// search's own results.
		final Cursor dbCursor = DatabaseManager.search(queryText);
		// A managed cursor is deactivated and requeried along with the activity's lifecycle.
		startManagingCursor(dbCursor);
		// Each row's name column is shown in the TextViewCategoryName view of the category_item
		// layout.
		ListAdapter adapter = new SimpleCursorAdapter(this, R.layout.category_item, dbCursor, new String[] {"name"}, new int[] {R.id.TextViewCategoryName});
		lv.setAdapter(adapter);
		dbCursor.requery();
		// The listener is replaced on every search so taps stay tied to the current cursor; a tap
		// at position 3 reads row 3 of the latest results.
		lv.setOnItemClickListener(new OnItemClickListener() {
			 // The cursor moves to the tapped position, and column 0 holds the point id passed on
			 // as POINT_ID.
			 public void onItemClick(AdapterView<?> parent, View view, int position, long id ) {
				
				dbCursor.moveToPosition(position);
				String selectedPoint = dbCursor.getString(0);
    		Intent displaySelectedPoint = new Intent(SearchTabViewController.this,SelectedPointViewController.class);
    		displaySelectedPoint.putExtra("POINT_ID", selectedPoint);
			
    		startActivity(displaySelectedPoint);

			}
			 } 
			 );
		
	}

}
