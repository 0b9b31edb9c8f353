/*
 * Plain holders for imported records: a Point owns fixed-size arrays of Location objects and
 * category ID strings, filled in order by addLocation and addCategory. The counters behind those
 * methods also give how many slots are filled. The classes are inner (non-static), so instances
 * are created through a DataHandlers instance, as in helper.new Point(...).
 */
package com.evlanor.VisitElPaso;

public class DataHandlers {
    
    class Point {
        /**
         * These set the array capacities: a Point accepts at most 20 locations and 10 categories,
         * and one more add throws ArrayIndexOutOfBoundsException.
         */
        private static final int MAX_LOCATIONS = 20;
        private static final int MAX_CATEGORIES = 10;
        
        private String id;     // ID of the Point
        private String name;   // Name of the Point
        private String description; // Description of the Point
        private String website;
        private String logo;
        /**
         * These are the next free slot in each array, which also equals how many entries have been
         * added.
         */
        private int locationIndex = 0;
        private int categoryIndex = 0;
        
        private Location[] locations; // List of Locations for this Point
        /**
         * Holds category ID strings rather than Category objects, and slots past categoryIndex
         * stay null.
         */
        private String[] categories; // List of Categories for this Point
        
        public Point (String id, String name, String description, String website, String logo) {
            this.id = id;
            this.name = name;
            this.website = website;
            this.description = description;
            this.logo = logo;
            this.locations = new Location[MAX_LOCATIONS];
            this.categories = new String[MAX_CATEGORIES];
        }
        
        protected String id() {
            return this.id; 
            }
        
        protected String name() { 
            return this.name; 
            }
        
        protected String description () { 
            return description; 
            }

        protected String website () {
            return this.website; 
            }
        
        protected String logo () {
            return this.logo; 
            }
        
        /**
         * Returns the same array as categories(), including its null tail, so loops over it should
         * stop at numberOfCategories().
         */
        protected String [] category() {
            return categories;
        }
        
        protected Location [] locations () {
            return this.locations;
        }
        
        protected String[] categories () {
           return this.categories;
        }
        
        /**
         * Stores at the current index and then advances it. It always returns true, and a full
         * array throws instead.
         */
        protected boolean addLocation (String id, String address, String city, String state, String zip, String phone, String hours, String latitude, String longitude) {
        this.locations[locationIndex++] = new Location(id, address, city, state, zip, phone, hours, latitude, longitude);
            return true;
        }
        
        protected boolean addCategory (String category) {
            this.categories[categoryIndex++] = category;
            return true;
        }
        
        protected int  numberOfCategories () {
            return categoryIndex;
        }
        
        protected int numberOfLocations () {
            return locationIndex;
        }
        
    }
    
    /**
     * Holds one address of a Point, with all fields, coordinates included, kept as the strings
     * read from input.
     */
    class Location {
        
        private String id;
        private String address;
        private String city;
        private String state;
        private String hours;
        private String zip;
        private String phone;
        private String longitude;
        private String latitude;
        
        public Location (String id, String address, String city, String state, String zip, String phone, String hours, String latitude, String longitude) {
            this.id = id;
            this.address = address;
            this.city = city;
            this.state = state;
            this.zip = zip;
            this.phone = phone;
            this.hours = hours;
            this.longitude = longitude;
            this.latitude = latitude;
        }
        
       protected String address() {return this.address;}
       protected String city() {return city;}
        protected String state() { return state;}
        protected String zip() {return zip;}
        protected String phone() {return phone;}
        protected String hours() {return hours;}
        protected String id() {return this.id;}
        protected String latitude() {return this.latitude;}
        protected String longitude() {return this.longitude;}
        
    }
    
    /**
     * PCAT_ID holds the ID of the parent category, as read by DataImporter from the CAT_ID and
     * PCAT_ID fields.
     */
    class Category {
        private String ID;
        private String PCAT_ID;
        private String name;
        private String description;
        
        public Category (String id, String PCAT_ID, String name, String description) {
            this.ID = id;
            this.PCAT_ID = PCAT_ID;
            this.name = name;
            this.description = description;
        }
        
        public String name() {
            return this.name;
        }
        
        public String description () {
            return description;
        }
        
        public String id () {
            return this.ID;
        }

        public String parentID () {
            return this.PCAT_ID;
        }
        
    }
    
}
