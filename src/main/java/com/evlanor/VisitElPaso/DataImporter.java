package com.evlanor.VisitElPaso;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the JSON feed of categories and points and writes it to the database only when no
 * database exists yet.
 */
public class DataImporter {

    private static final String DEBUG = "Phidev Inc";
  
    // Context used to open the database
    private final Context context;
    
    /**
     * Static and replaced by each new DataImporter. It serves only as the enclosing instance for
     * the inner record types.
     */
    private static DataHandlers helper;
    
    
    // Points and Categories that must be added to the database
    private DataHandlers.Category categories[];
    private  DataHandlers.Point points[];
    
    protected DataImporter (Context context) {
        this.context = context;
        helper = new DataHandlers();
    }
    
    // Given the data for all stored Categories and Points process them
    protected void processPoints (String data) {
        try {
            DatabaseManager dbm = new DatabaseManager(context);
            // When a database already exists, the data argument is ignored entirely.
            if (dbm.databaseDoesExist() == Boolean.FALSE) {
            JSONObject jsonObject = new JSONObject(data);
                JSONArray categoryJsonArray = jsonObject.getJSONArray("categories");
                JSONArray pointJsonArray = jsonObject.getJSONArray("points");
                getCategories(categoryJsonArray);
                getPoints(pointJsonArray);
                // Categories are inserted before points. If inserting points throws, the
                // categories stay inserted and the error reaches the caller.
                dbm.insertCategories(categories);
                dbm.insertPoints(points);
                           }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
    
    // Process the json array data capturing data for all categories
    private void getCategories (JSONArray categoryJsonArray) {
        // Generate an array of categories
        int numberOfCategories = categoryJsonArray.length();
        // An element that fails to parse leaves a null slot, which insertCategories skips.
        categories = new DataHandlers.Category[numberOfCategories];
        
        for (int i =0; i < categoryJsonArray.length(); i++) {
            try {
                JSONObject categoryObject = categoryJsonArray.getJSONObject(i);
                categories[i] = helper.new Category(categoryObject.getString("CAT_ID"), categoryObject.getString("PCAT_ID"),
                        categoryObject.getString("name"), categoryObject.getString("description"));
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("PHIDEV:", "Error processing JSON Category Object");
            }
        }
    }
    
    private void getPoints (JSONArray pointJsonArray) {
        // Generate the array
        int numberOfPoints = pointJsonArray.length();
        points = new DataHandlers.Point[numberOfPoints];
        for (int i = 0; i < numberOfPoints; i++) {
            try {
                JSONObject pointObject = pointJsonArray.getJSONObject(i);
                // A missing field in a point or in any of its categories or locations drops the
                // whole point, leaving points[i] null for insertPoints to skip.
                DataHandlers.Point point = helper.new Point(pointObject.getString("POINT_ID"), pointObject.getString("name"),
                        pointObject.getString("description"), pointObject.getString("website"), pointObject.getString("logo"));
                JSONArray categories = pointObject.getJSONArray("categories");
                int j;
                int numberOfCategories = categories.length();
                for (j = 0; j < numberOfCategories; j++) {
                    JSONObject currentCategory = categories.getJSONObject(j);
                    // Only CAT_ID is read from each nested category. More than 10 categories or 20
                    // locations throw ArrayIndexOutOfBoundsException, which is not caught below,
                    // so it reaches processPoints and both inserts are skipped.
                    point.addCategory(currentCategory.getString("CAT_ID"));
                }
                JSONArray locations = pointObject.getJSONArray("locations");
                int numberOfLocations = locations.length();
                for (j = 0; j < numberOfLocations; j++) {
                    JSONObject location = locations.getJSONObject(j);
                    String id = location.getString("LOC_ID");
                    String address = location.getString("address");
                    String city = location.getString("city");
                    String state = location.getString("state");
                    String zip = location.getString("zip");
                    String phone = location.getString("phone");
                    String hours = location.getString("hours");
                    String latitude = location.getString("latitude");
                    String longitude = location.getString("longitude");
                    point.addLocation(id, address, city, state, zip, phone, hours, latitude, longitude);
                }
                points[i] = point;
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("EvlaNor", "Error procesing PointJsonObject");
            }
        }
    }
}
