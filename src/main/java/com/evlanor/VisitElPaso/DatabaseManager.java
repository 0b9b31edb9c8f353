/*
 * Keeps a single SQLite connection, shared by all instances, to a local file of points of
 * interest, their locations, their categories and the links between points and categories. The
 * first constructor call checks whether the file already exists, then opens or creates it, and the
 * four tables are created only for a new file. insertCategories and insertPoints bulk-load rows
 * through DatabaseUtils.InsertHelper, and the query methods return raw Cursors that the caller
 * must close. destroy and deleteDatabase clear the shared state so that the next constructor
 * reopens the file.
 */
package com.evlanor.VisitElPaso;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Arrays;
import java.util.Locale;

public class DatabaseManager {
	private static final String DATABASE_NAME = "visit_el_paso.db";
	/**
	 * Written into the database header by initDB on every open, not only when the tables are
	 * created.
	 */
	private static final int VERSION = 1; 
	private static final String DEBUG_TAG = "PhidevDB";
	/*Tables*/
	private static final String CATEGORY_TABLE = "categories";
	/**
	 * Many-to-many link table with one row per pair of point and category.
	 */
	private static final String CATEGORY_RELATION_TABLE = "point_categories";
	private static final String LOCATION_TABLE = "locations";
	private static final String POINT_TABLE = "points";
	/*SQL*/
	private static final String CREATE_CATEGORIES_TABLE = "CREATE TABLE IF NOT EXISTS categories ( " +
																							"CAT_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
																							"PCAT_ID INTEGER DEFAULT NULL, " +
																							"name varchar(32) NOT NULL, "+
																							"description varchar(64))";
	/**
	 * PCAT is a surrogate key, so inserting the same point and category twice gives two rows
	 * rather than an error.
	 */
	private static final String CREATE_POINT_CATEGORY_RELATION_TABLE = "CREATE TABLE IF NOT EXISTS point_categories " +
																									"(PCAT INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
																									"POINT_ID varchar(32) NOT NULL, " +
																									"CAT_ID INTEGER NOT NULL)";
	/**
	 * LocationViewController reads this column order by position: LOC_ID 0, POINT_ID 1, address 2
	 * to zip 5, phone 6, hours 7, latitude 8, longitude 9. The composite key makes a LOC_ID unique
	 * only within one point.
	 */
	private static final String CREATE_LOCATIONS_TABLE = "CREATE TABLE IF NOT EXISTS locations (" +
																						"LOC_ID INTEGER NOT NULL, " +
																						"POINT_ID varchar(32) NOT NULL, " +
																						"address varchar(64) NOT NULL, " +
																						"city varchar(32) NOT NULL, " +
																						"state varchar(32) NOT NULL, " +
																						"zip varchar(10) NOT NULL, " +
																						"phone varchar(16) NOT NULL, " +
																						"hours text NOT NULL, " +
																						"latitude varchar(18) NOT NULL, " +
																						"longitude varchar(18) NOT NULL, " +
																						"PRIMARY KEY (LOC_ID, POINT_ID))";
	private static final String CREATE_POINTS_TABLE = "CREATE TABLE IF NOT EXISTS points (" +
																				"POINT_ID varchar(128) PRIMARY KEY NOT NULL," +
																				"name varchar(128) NOT NULL," +
																				"description text," +
																				"website varchar(128), " +
																				"logo varchar(128))"; 
	
	/**
	 * Static, so every instance reuses the open connection. The constructor opens it only while
	 * this is null: at first and after destroy().
	 */
	private static SQLiteDatabase db;
	/**
	 * Stays null until a constructor that opens db checks the file list, and again after
	 * destroy(). Meanwhile it tells whether the file existed before db was opened, so later
	 * instances see the same answer.
	 */
	private static Boolean databaseExists = null;
	private final Context context;
	
	/**
	 * The existence check must run before openOrCreateDatabase, because opening creates the file.
	 * On a first launch the check gives false, so initDB builds the tables. Once db is set, later
	 * instances only store their context.
	 */
	public DatabaseManager(Context con)
	{
		context = con;
		if(db == null) {
			if(databaseExists == null) {
				databaseExists = databaseExists();
			}
			db = context.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.CREATE_IF_NECESSARY, null);
			initDB();
		}
	}
	
	/**
	 * Returns the answer cached at the last open, or null if no instance has opened db or if
	 * destroy has run since.
	 */
	protected Boolean databaseDoesExist() {
		return databaseExists;
	}
	
	private boolean databaseExists() {
		return Arrays.asList(context.databaseList()).contains(DATABASE_NAME);
	}
	
	/**
	 * Locale, locking and version are set on every open, and only table creation depends on the
	 * file being new.
	 */
	private void initDB() {
		db.setLocale(Locale.getDefault());
		db.setLockingEnabled(true);
		db.setVersion(VERSION);
		// Tables are created only when the file was absent before db was opened. A file
		// that already exists is left as it is, even if some tables are missing.
		if(databaseExists.equals(false)) {
			Log.i(DEBUG_TAG, "Created database: "+db.getPath());
			Log.i(DEBUG_TAG, "Database Version: "+db.getVersion());
			Log.i(DEBUG_TAG, "Database Page Size: "+db.getPageSize());
			Log.i(DEBUG_TAG, "Database Max Size: "+db.getMaximumSize());
			Log.i(DEBUG_TAG, "Database Open?  "+db.isOpen());
			Log.i(DEBUG_TAG, "Database readonly?  "+db.isReadOnly());
			Log.i(DEBUG_TAG, "Database Locked by current thread?  "+db.isDbLockedByCurrentThread());
			db.execSQL(CREATE_POINTS_TABLE);
			Log.e(DEBUG_TAG, "Points Table Created");
			db.execSQL(CREATE_CATEGORIES_TABLE);
			Log.e(DEBUG_TAG, "Categories Table Created");
			db.execSQL(CREATE_LOCATIONS_TABLE);
			Log.e(DEBUG_TAG, "Locations Table Created");
			db.execSQL(CREATE_POINT_CATEGORY_RELATION_TABLE);
			Log.e(DEBUG_TAG, "Relation Table Created");
		}
	}
	
	/**
	 * Reuses one helper for all rows and binds CAT_ID explicitly, so categories keep the ids given
	 * in the array and not autoincrement values. PCAT_ID points a child at its parent's id. Null
	 * entries are skipped.
	 */
	protected void insertCategories(DataHandlers.Category[] categories) {
		DatabaseUtils.InsertHelper catInserter = new DatabaseUtils.InsertHelper(db, "categories");
		final int numberOfCategories = categories.length;
		final int nameColumnIndex = catInserter.getColumnIndex("name");
		final int CAT_IDColumnIndex = catInserter.getColumnIndex("CAT_ID");
		final int PCAT_IDColumnIndex = catInserter.getColumnIndex("PCAT_ID");
		final int descriptionColumnIndex = catInserter.getColumnIndex("description");
		for(int i = 0; i < numberOfCategories; i++) {
			DataHandlers.Category category = categories[i];
			if(category == null) continue;
			catInserter.prepareForInsert();
			catInserter.bind(nameColumnIndex, category.name());
			catInserter.bind(CAT_IDColumnIndex, category.id());
			catInserter.bind(PCAT_IDColumnIndex, category.parentID());
			catInserter.bind(descriptionColumnIndex, category.description());
			catInserter.execute();
		}
		catInserter.close();
	}
	
	/**
	 * For each point, writes its category links, then its locations, then the point row. The point
	 * helper spans the whole loop, while the relation and location helpers are made and closed
	 * once per point. Null points are skipped, but entries in a point's locations array are not
	 * checked.
	 */
	protected void insertPoints(DataHandlers.Point[] points) {
		final int numberOfPoints = points.length;
			DatabaseUtils.InsertHelper pointInserter = new DatabaseUtils.InsertHelper(db, POINT_TABLE);
			final int point_id_column = pointInserter.getColumnIndex("POINT_ID");
			final int website_column = pointInserter.getColumnIndex("website");
			final int description_column = pointInserter.getColumnIndex("description");
			final int name_column = pointInserter.getColumnIndex("name");
			final int logo_column = pointInserter.getColumnIndex("logo");
		for(int i = 0; i < numberOfPoints; i++) {
			DataHandlers.Point point = points[i];
			if(point == null) continue;
			/*insert category relations*/
			DatabaseUtils.InsertHelper relationInserter = new DatabaseUtils.InsertHelper(db, CATEGORY_RELATION_TABLE);
			final String point_id = point.id();
			final int category_relation_point_id_column = relationInserter.getColumnIndex("POINT_ID");
			final int category_relation_category_id_column = relationInserter.getColumnIndex("CAT_ID");
			final String[] categories = point.categories();
			final int numberOfCategories = point.numberOfCategories();
			for(int j = 0; j < numberOfCategories; j++) {
				relationInserter.prepareForInsert();
				relationInserter.bind(category_relation_point_id_column, point_id);
				// Category ids arrive as strings. SQLite's INTEGER affinity stores numeric text
				// such as "12" as the integer 12, so the joins on CAT_ID match.
				relationInserter.bind(category_relation_category_id_column, categories[j]);
				relationInserter.execute();
			}
			relationInserter.close();
			/*Insert locations*/
			final DataHandlers.Location[] pointLocations = point.locations();
			final int numberOfLocations = point.numberOfLocations();
			DatabaseUtils.InsertHelper locationInserter = new DatabaseUtils.InsertHelper(db, LOCATION_TABLE);
			final int locationIdColumn = locationInserter.getColumnIndex("LOC_ID");
			final int pointIdColumn = locationInserter.getColumnIndex("POINT_ID");
			final int addressColumn = locationInserter.getColumnIndex("address");
			final int cityColumn = locationInserter.getColumnIndex("city");
			final int stateColumn = locationInserter.getColumnIndex("state");
			final int zipColumn = locationInserter.getColumnIndex("zip");
			final int phoneColumn = locationInserter.getColumnIndex("phone");
			final int hoursColumn = locationInserter.getColumnIndex("hours");
			final int latitudeColumn = locationInserter.getColumnIndex("latitude");
			final int longitudeColumn = locationInserter.getColumnIndex("longitude");
			for(int j = 0; j < numberOfLocations; j++) {
				DataHandlers.Location location = pointLocations[j];
				locationInserter.prepareForInsert();
				locationInserter.bind(locationIdColumn, location.id());
				locationInserter.bind(pointIdColumn, point_id);
				locationInserter.bind(addressColumn, location.address());
				locationInserter.bind(cityColumn, location.city());
				locationInserter.bind(stateColumn, location.state());
				locationInserter.bind(zipColumn, location.zip());
				locationInserter.bind(phoneColumn, location.phone());
				locationInserter.bind(hoursColumn, location.hours());
				locationInserter.bind(latitudeColumn, location.latitude());
				locationInserter.bind(longitudeColumn, location.longitude());
				locationInserter.execute();
			}
			locationInserter.close();
			pointInserter.prepareForInsert();
			pointInserter.bind(name_column, point.name());
			pointInserter.bind(point_id_column, point_id);
			pointInserter.bind(description_column, point.description());
			pointInserter.bind(website_column, point.website());
			pointInserter.bind(logo_column, point.logo());
			pointInserter.execute();
		}
		pointInserter.close();
	}
	
	/**
	 * The inner join drops a point that has no location, which gives an empty cursor. LIMIT 1
	 * keeps one row, so phone comes from just one of the point's locations.
	 */
	public Cursor getPoint(String pointId) {
		String sql_query = "SELECT points.*, locations.phone from points JOIN locations on points.POINT_ID = locations.POINT_ID WHERE points.POINT_ID = ? LIMIT 1";
		Cursor dbCursor = db.rawQuery(sql_query, new String[] { String.valueOf(pointId) });
		return dbCursor;
	}
	
	/**
	 * The columns are the ten from locations, then points.name at 10 and category_name at 11. With
	 * an id, each location appears once per category of the point. With null, GROUP BY gives one
	 * row per point, and SQLite fills the other columns from one row of each group.
	 */
	public Cursor getLocations(String pointID) {
		String sql_query = null;
		String[] args = null;
		if (pointID != null) {
			sql_query = "SELECT locations.*, points.name, categories.name as category_name from locations NATURAL JOIN points " +
					"JOIN point_categories ON points.POINT_ID = point_categories.POINT_ID " +
					"JOIN categories ON categories.CAT_ID = point_categories.CAT_ID  " +
					"WHERE points.POINT_ID = ?";
			args = new String[] { pointID };
		}
		else {
			sql_query = "SELECT locations.*, points.name, categories.name as category_name from locations NATURAL JOIN points " +
					"JOIN point_categories ON points.POINT_ID = point_categories.POINT_ID JOIN categories ON categories.CAT_ID = point_categories.CAT_ID  " +
					"GROUP BY points.POINT_ID";
		}
		Cursor dbCursor = db.rawQuery(sql_query, args); 
		return dbCursor;
	}
	
	/**
	 * Closes the shared connection first and then checks the file list directly, because destroy
	 * has just cleared the cached flag. db must be open when this is called.
	 */
	protected void deleteDatabase() {
		destroy();
		if(databaseExists()) {
			context.deleteDatabase(DATABASE_NAME);
		}
	}
	
	/**
	 * cat_id is a long, so concatenating it adds digits only. "null as _id" supplies the _id
	 * column that Android cursor adapters look for.
	 */
	protected Cursor getCategory(long cat_id) {
		String sql_query = "SELECT points.*, null as _id from points JOIN point_categories "+
										"ON points.POINT_ID = point_categories.POINT_ID "+
										"WHERE CAT_ID = " + cat_id+ " "+
										"ORDER BY name ASC";
		return db.rawQuery(sql_query, null);
	}
	
	/**
	 * cat_id 0 selects the top level and becomes the quoted text 'null', giving WHERE PCAT_ID =
	 * 'null'. Any other value, such as 7, gives WHERE PCAT_ID = 7. CAT_ID is aliased to _id for
	 * adapters.
	 */
	public Cursor getCategories(long cat_id) {
		String parentID = cat_id == 0 ? "'null'" : cat_id + "";
		String sql_query = "SELECT CAT_ID as _id, name as category_name, description from categories WHERE PCAT_ID = "+parentID+" "+
					"ORDER BY name ASC";
		Cursor dbCursor = db.rawQuery(sql_query, null);
		return dbCursor;
	}
	
	/**
	 * Runs the query only to count rows and closes its cursor before returning. Here cat_id 0
	 * gives PCAT_ID = 0.
	 */
	protected int numberOfSubcategories(long cat_id) {
		String sql_query = "SELECT CAT_ID as _id from categories WHERE PCAT_ID = "+cat_id;
		Cursor subcategoryCursor = db.rawQuery(sql_query, null);
		int count = subcategoryCursor.getCount();
		subcategoryCursor.close();
		return count;
	}
	
	/**
	 * Closes the one connection shared by every instance and forgets it and the file check, so
	 * the next instance opens the file anew.
	 */
	protected static void destroy() {
		db.close();
		db = null;
		databaseExists = null;
	}
	
	/**
	 * Wraps the text in % so that it matches anywhere in name or description: "taco" becomes
	 * "%taco%". A % or _ in the query still acts as a wildcard. Uses the static db, so an instance
	 * must have opened it and destroy must not have run since.
	 */
	protected static Cursor search(String query) {
		String pattern = "%" + query + "%";
		String sql_query = "SELECT *, null as _id from points WHERE " +
											"name like ? OR description LIKE ? "+
											"ORDER BY name ASC";
		return db.rawQuery(sql_query, new String[] { pattern, pattern });
	}
}
