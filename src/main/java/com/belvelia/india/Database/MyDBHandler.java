/*
 * SQLite helper for one database file that holds a store-locator table and a camera-product table.
 * addContact upserts stores by locator id. getLatLong turns each store's "lat,lon" text into a
 * whole-mile distance from a given position and writes it into the distance column. getAllContacts
 * and getAll then read stores sorted by that column, and getAllContacts also filters them by a
 * threshold. Camera products are only appended, listed, counted and cleared as a whole. Any
 * version increase drops and recreates both tables, so all stored rows are lost.
 */
package com.belvelia.india.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvelia.india.Model.ProductCameraModel;
import com.belvelia.india.Model.StoreLocatorModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method fetches the connection through getWritableDatabase or getReadableDatabase. After a
 * method closes the connection, the next fetch reopens it.
 */
public class MyDBHandler extends SQLiteOpenHelper {
    /**
     * Raising this number makes onUpgrade run on existing installs, which empties both tables.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "storeLocatorDB.db";
    private static final String TABLE_STORES = "storelocator";
    private static final String TABLE_CAMERA_PRODUCTS = "cameraproducts";
    /**
     * Both tables use "_id" as an INTEGER PRIMARY KEY. The inserts never supply it, so SQLite
     * assigns the next rowid.
     */
    public static final String COLUMN_ID = "_id";
    /**
     * The store's own id is not declared unique in the schema. addContact's existence check is
     * what keeps one row per id.
     */
    public static final String COLUMN_LOCATOR_ID = "locatorId";
    public static final String COLUMN_CAMERA_MAIN_ID = "_id";
    public static final String COLUMN_LOCATOR_COUNTRY = "locatorCountry";
    public static final String COLUMN_LOCATOR_HOUR = "locatorHour";
    public static final String COLUMN_LOCATOR_TOWN = "locatorTown";
    public static final String COLUMN_LOCATOR_DES = "locatorDes";
    public static final String COLUMN_LOCATOR_URL = "locatorUrl";
    public static final String COLUMN_LOCATOR_STREET = "locatorStreet";
    public static final String COLUMN_LOCATOR_PINCODE = "locatorPincode";
    public static final String COLUMN_LOCATOR_NAME = "locatorName";
    public static final String COLUMN_LOCATOR_TELEPHONE = "locatorTel";
    /**
     * Holds "latitude,longitude" in decimal degrees. getDistence splits it on the comma.
     */
    public static final String COLUMN_LOCATOR_LOCATION = "locatorLocation";
    /**
     * Whole statute miles from the last position passed to getLatLong. addContact and
     * updateContact overwrite it with the model's own value.
     */
    public static final String COLUMN_LOCATOR_DISTANCE = "locatorDistance";
    public static final String COLUMN_LOCATOR_STATE = "locatorState";
    public static final String COLUMN_LOCATOR_FAX = "locatorFax";
    public static final String COLUMN_LOCATOR_EMAIL = "locatorEmail";
    public static final String COLUMN_LOCATOR_BINOCULAR_TYPE = "locatorBinocularType";
    public static final String COLUMN_LOCATOR_EXPZONE_TYPE = "locatorExpzoneType";
    public static final String COLUMN_LOCATOR_DISTRIBUTOR_TYPE = "locatorDistributorType";
    public static final String COLUMN_LOCATOR_AUTHORISED_TYPE = "locatorAuthorisedType";

    public static final String COLUMN_PRODUCT_ID = "productId";
    public static final String COLUMN_PRODUCT_LOCAL_TITLE = "productTitle";
    public static final String COLUMN_PRODUCT_OVERVIEW = "productOverVIew";
    public static final String COLUMN_PRODUCT_IMAGEURL = "productImageUrl";

    /**
     * Creates the store locator table. Every row needs locatorDistance set
     * before getAllContacts reads it.
     */
    String CREATE_STORES_TABLE = "CREATE TABLE " + TABLE_STORES + "("
            + COLUMN_ID + " INTEGER PRIMARY KEY ,"
            + COLUMN_LOCATOR_ID + " INTEGER ,"
            + COLUMN_LOCATOR_COUNTRY + " TEXT ,"
            + COLUMN_LOCATOR_HOUR + " TEXT ,"
            + COLUMN_LOCATOR_TOWN + " TEXT,"
            + COLUMN_LOCATOR_DES + " TEXT,"
            + COLUMN_LOCATOR_URL + " TEXT , "
            + COLUMN_LOCATOR_STREET + " TEXT, "
            + COLUMN_LOCATOR_PINCODE + " INTEGER ,"
            + COLUMN_LOCATOR_NAME + " TEXT ,"
            + COLUMN_LOCATOR_TELEPHONE + " TEXT, "
            + COLUMN_LOCATOR_LOCATION + " TEXT,"
            + COLUMN_LOCATOR_STATE + " TEXT ,"
            + COLUMN_LOCATOR_FAX + " TEXT ,"
            + COLUMN_LOCATOR_EMAIL + " TEXT ,"
            + COLUMN_LOCATOR_BINOCULAR_TYPE + " TEXT ,"
            + COLUMN_LOCATOR_EXPZONE_TYPE + " TEXT , "
            + COLUMN_LOCATOR_DISTRIBUTOR_TYPE + " TEXT ,"
            + COLUMN_LOCATOR_AUTHORISED_TYPE + " TEXT ,"
            + COLUMN_LOCATOR_DISTANCE + " INTEGER " + ")";

    /**
     * productId has no uniqueness constraint, so adding the same product twice stores two rows.
     */
    String CREATE_CAMERA_PRODUCTS_TABLE = "CREATE TABLE " + TABLE_CAMERA_PRODUCTS + "("
            + COLUMN_CAMERA_MAIN_ID + " INTEGER PRIMARY KEY ,"
            + COLUMN_PRODUCT_ID + " TEXT ,"
            + COLUMN_PRODUCT_LOCAL_TITLE + " TEXT ,"
            + COLUMN_PRODUCT_OVERVIEW + " TEXT ,"
            + COLUMN_PRODUCT_IMAGEURL + " TEXT " + ")";

    /**
     * The database file is created or opened lazily on the first get*Database call, not here.
     */
    public MyDBHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet, so both tables are always created
        // together.
        db.execSQL(CREATE_STORES_TABLE);
        db.execSQL(CREATE_CAMERA_PRODUCTS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Existing rows are discarded rather than migrated, and onCreate then rebuilds the empty
        // schema.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STORES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CAMERA_PRODUCTS);
        onCreate(db);
    }

    // Adding new contact
    public void addContact(StoreLocatorModel model) {
        // Upserts one store keyed by its locator id.
        SQLiteDatabase db = this.getWritableDatabase();

        // These values are used only by the insert branch. The update branch builds its own from
        // the same model.
        ContentValues values = new ContentValues();
        values.put(COLUMN_LOCATOR_ID, model.getstoreLocatorId());
        values.put(COLUMN_LOCATOR_COUNTRY, model.getstoreLocatorCountry());
        values.put(COLUMN_LOCATOR_HOUR, model.getstoreLocatorHour());
        values.put(COLUMN_LOCATOR_TOWN, model.getstoreLocatorTown());
        values.put(COLUMN_LOCATOR_DES, model.getstoreLocatorDes());
        values.put(COLUMN_LOCATOR_URL, model.getstoreLocatorUrl());
        values.put(COLUMN_LOCATOR_STREET, model.getstoreLocatorStreet());
        values.put(COLUMN_LOCATOR_PINCODE, model.getstoreLocatorPincode());
        values.put(COLUMN_LOCATOR_NAME, model.getstoreLocatorName());
        values.put(COLUMN_LOCATOR_TELEPHONE, model.getstoreLocatorTel());
        values.put(COLUMN_LOCATOR_LOCATION, model.getstoreLocatorLocation());
        values.put(COLUMN_LOCATOR_STATE, model.getstoreLocatorState());
        values.put(COLUMN_LOCATOR_FAX, model.getstoreLocatorFax());
        values.put(COLUMN_LOCATOR_EMAIL, model.getstoreLocatorEmail());
        values.put(COLUMN_LOCATOR_BINOCULAR_TYPE, model.getstoreLocatorBinocularsType());
        values.put(COLUMN_LOCATOR_EXPZONE_TYPE, model.getstoreLocatorExperience_zonesType());
        values.put(COLUMN_LOCATOR_DISTRIBUTOR_TYPE, model.getstoreLocatorDistributorType());
        values.put(COLUMN_LOCATOR_AUTHORISED_TYPE, model.getstoreLocatorAuthorizedDealerType());
        values.put(COLUMN_LOCATOR_DISTANCE, model.getstoreLocatordistance());

        // No row with this id means insert; otherwise every row with the id is overwritten. For
        // example, two calls with id 42 leave one row holding the second call's data.
        if (countStores(model.getstoreLocatorId()) < 1) {
            db.insert(TABLE_STORES, null, values);
        } else {

            updateContact(model);
        }
        // This close also ends the connection that updateContact used in the else branch.
        db.close();
    }

    /**
     * Returns how many store rows carry the given locator id. The int is concatenated straight
     * into the SQL, so no quoting is involved.
     */
    private int countStores(int locatorId) {

        String countQuery = "SELECT * FROM " + TABLE_STORES + " WHERE " + COLUMN_LOCATOR_ID
                + " = " + locatorId;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(countQuery, null);
        // getCount walks the whole result set, and the cursor is closed before the count is
        // returned.
        int cnt = cursor.getCount();
        cursor.close();

        return cnt;
    }

    // Stores each locator's distance from the given position; always returns null
    public List<StoreLocatorModel> getLatLong(Double currentlat, Double currentlog) {
        List<StoreLocatorModel> contactsList = new ArrayList<StoreLocatorModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_STORES;

        // Must run before getAllContacts so that the distance filter reflects the current
        // position.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst is false on an empty table, so nothing is updated.
        if (cursor.moveToFirst()) {
            do {


                StoreLocatorModel model = new StoreLocatorModel();

                model.setstoreLocatorLocation(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_LOCATION)));
                // A location without a comma or with non-numeric parts makes getDistence throw,
                // which ends the pass with later rows left unchanged.
                int distance = getDistence(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_LOCATION)), currentlat, currentlog);
                // The id is read as text and parsed. updateLatlong then rewrites the distance of
                // every row sharing that id.
                updateLatlong(Integer.parseInt(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_ID))), distance);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return null;
    }

    // Getting All Contacts
    public List<StoreLocatorModel> getAllContacts(int distance) {
        // Returns stores in ascending stored distance, keeping only those strictly below the
        // argument. With distances 3, 12 and 40 and an argument of 15, it returns the stores at 3
        // and 12 in that order; a store at exactly 15 is excluded.
        List<StoreLocatorModel> contactsList = new ArrayList<StoreLocatorModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_STORES + " ORDER BY " + COLUMN_LOCATOR_DISTANCE + " ASC ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {


                StoreLocatorModel model = new StoreLocatorModel();

                // The locator id is fetched as a string and parsed, so it must hold digits.
                model.setstoreLocatorId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_ID))));
                model.setstoreLocatorCountry(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_COUNTRY)));
                model.setstoreLocatorHour(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_HOUR)));
                model.setstoreLocatorTown(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_TOWN)));
                model.setstoreLocatorDes(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_DES)));
                model.setstoreLocatorUrl(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_URL)));
                model.setstoreLocatorStreet(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_STREET)));
                model.setstoreLocatorPincode((cursor.getInt(cursor.getColumnIndex(COLUMN_LOCATOR_PINCODE))));
                model.setstoreLocatorName(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_NAME)));
                model.setstoreLocatorTel((cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_TELEPHONE))));
                model.setstoreLocatorLocation(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_LOCATION)));
                model.setstoreLocatorState(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_STATE)));
                model.setstoreLocatorFax(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_FAX)));
                model.setstoreLocatorEmail(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_EMAIL)));
                model.setstoreLocatorBinocularsType((cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_BINOCULAR_TYPE))));
                model.setstoreLocatorExperience_zonesType((cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_EXPZONE_TYPE))));
                model.setstoreLocatorDistributorType(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_DISTRIBUTOR_TYPE)));
                model.setstoreLocatorAuthorizedDealerType(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_AUTHORISED_TYPE)));
                // The distance only decides membership and is not copied onto the model.
                int svrDistanceValue = Integer.parseInt(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_DISTANCE)));

                if (svrDistanceValue < distance) {
                    // Adding contact to list
                    contactsList.add(model);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return contact list
        return contactsList;
    }

    // Getting contacts Count
    public int getContactsCount() {
        String countQuery = "SELECT  * FROM " + TABLE_STORES;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // return count
        if (cursor != null && !cursor.isClosed()) {
            int coutnt = cursor.getCount();
            cursor.close();
        }
        return cursor.getCount();
    }

    // Updating single contact
    public int updateContact(StoreLocatorModel model) {
        // Returns the number of rows changed, which is 0 when no row has this locator id. The
        // distance column is replaced with the model's value as well.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_LOCATOR_ID, model.getstoreLocatorId());
        values.put(COLUMN_LOCATOR_COUNTRY, model.getstoreLocatorCountry());
        values.put(COLUMN_LOCATOR_HOUR, model.getstoreLocatorHour());
        values.put(COLUMN_LOCATOR_TOWN, model.getstoreLocatorTown());
        values.put(COLUMN_LOCATOR_DES, model.getstoreLocatorDes());
        values.put(COLUMN_LOCATOR_URL, model.getstoreLocatorUrl());
        values.put(COLUMN_LOCATOR_STREET, model.getstoreLocatorStreet());
        values.put(COLUMN_LOCATOR_PINCODE, model.getstoreLocatorPincode());
        values.put(COLUMN_LOCATOR_NAME, model.getstoreLocatorName());
        values.put(COLUMN_LOCATOR_TELEPHONE, model.getstoreLocatorTel());
        values.put(COLUMN_LOCATOR_LOCATION, model.getstoreLocatorLocation());
        values.put(COLUMN_LOCATOR_STATE, model.getstoreLocatorState());
        values.put(COLUMN_LOCATOR_FAX, model.getstoreLocatorFax());
        values.put(COLUMN_LOCATOR_EMAIL, model.getstoreLocatorEmail());
        values.put(COLUMN_LOCATOR_BINOCULAR_TYPE, model.getstoreLocatorBinocularsType());
        values.put(COLUMN_LOCATOR_EXPZONE_TYPE, model.getstoreLocatorExperience_zonesType());
        values.put(COLUMN_LOCATOR_DISTRIBUTOR_TYPE, model.getstoreLocatorDistributorType());
        values.put(COLUMN_LOCATOR_AUTHORISED_TYPE, model.getstoreLocatorAuthorizedDealerType());
        values.put(COLUMN_LOCATOR_DISTANCE, model.getstoreLocatordistance());

        // updating row
        return db.update(TABLE_STORES, values, COLUMN_LOCATOR_ID + " = ?",
                new String[]{String.valueOf(model.getstoreLocatorId())});
    }

    /**
     * Changes only the distance column of the rows with this locator id and returns how many rows
     * were changed.
     */
    public int updateLatlong(int localtorId, int distance) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_LOCATOR_DISTANCE, distance);
        // updating row
        return db.update(TABLE_STORES, values, "locatorId=" + localtorId, null);
    }

    // Getting All Contacts
    public List<StoreLocatorModel> getAll() {
        // Same row mapping as getAllContacts but without the threshold and without reading
        // distance, so rows whose distance is NULL are returned too, first, because SQLite sorts
        // NULL lowest in ascending order.
        List<StoreLocatorModel> contactsList = new ArrayList<StoreLocatorModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_STORES + " ORDER BY " + COLUMN_LOCATOR_DISTANCE + " ASC ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {


                StoreLocatorModel model = new StoreLocatorModel();

                model.setstoreLocatorId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_ID))));
                model.setstoreLocatorCountry(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_COUNTRY)));
                model.setstoreLocatorHour(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_HOUR)));
                model.setstoreLocatorTown(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_TOWN)));
                model.setstoreLocatorDes(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_DES)));
                model.setstoreLocatorUrl(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_URL)));
                model.setstoreLocatorStreet(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_STREET)));
                model.setstoreLocatorPincode((cursor.getInt(cursor.getColumnIndex(COLUMN_LOCATOR_PINCODE))));
                model.setstoreLocatorName(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_NAME)));
                model.setstoreLocatorTel((cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_TELEPHONE))));
                model.setstoreLocatorLocation(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_LOCATION)));
                model.setstoreLocatorState(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_STATE)));
                model.setstoreLocatorFax(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_FAX)));
                model.setstoreLocatorEmail(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_EMAIL)));
                model.setstoreLocatorBinocularsType((cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_BINOCULAR_TYPE))));
                model.setstoreLocatorExperience_zonesType((cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_EXPZONE_TYPE))));
                model.setstoreLocatorDistributorType(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_DISTRIBUTOR_TYPE)));
                model.setstoreLocatorAuthorizedDealerType(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATOR_AUTHORISED_TYPE)));


                // Adding contact to list
                contactsList.add(model);

            } while (cursor.moveToNext());
        }
        cursor.close();

        // return contact list
        return contactsList;
    }

    /**
     * Great-circle distance in whole statute miles by the spherical law of cosines. Store "13,77"
     * against current (12, 77) gives theta 0, a cosine term of cos 1°, acos of 1°, then 1 × 60 ×
     * 1.1515 = 69.09, returned as 69.
     */
    private int getDistence(String latlong, double currentlat, double currentlog) {
        // lat lon of the locations (decimal degrees)
        String[] latlongarry = latlong.split(",");
        // Element 0 is the latitude. Double.parseDouble ignores surrounding whitespace, so "12.9,
        // 77.6" also parses.
        double lat1 = Double.parseDouble(latlongarry[0]);
        //for log
        String[] loglongarry = latlong.split(",");
        // Element 1 is the longitude, so the text must list latitude first.
        double lon1 = Double.parseDouble(loglongarry[1]);

        double lon2 = currentlog;
        double lat2 = currentlat;
        double dist = 0.0;
        double theta = 0.0;

        theta = lon1 - lon2;
        dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        // For identical points rounding can push the argument just above 1, and acos then returns
        // NaN, which the int cast turns into 0.
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        // Degrees of arc × 60 give nautical miles, and × 1.1515 converts them to statute miles.
        dist = dist * 60 * 1.1515;

        // The cast truncates toward zero, so 69.9 miles becomes 69.
        return (int) dist;
    }

    /*::  This function converts decimal degrees to radians             :*/
    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /*::  This function converts radians to decimal degrees             :*/
    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Always inserts a new row without checking for an existing product id.
     */
    public void addCameraProduct(ProductCameraModel productModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_PRODUCT_ID, productModel.getproductId());
        values.put(COLUMN_PRODUCT_LOCAL_TITLE, productModel.getproductDetailsLocalTitle());
        values.put(COLUMN_PRODUCT_OVERVIEW, productModel.getproductDetailsOverview());
        values.put(COLUMN_PRODUCT_IMAGEURL, productModel.getproductOverviewImage());

        // Inserting Row
        db.insert(TABLE_CAMERA_PRODUCTS, null, values);
        db.close(); // Closing database connection
    }

    /**
     * There is no ORDER BY, so rows come back in whatever order SQLite yields. An empty table
     * gives an empty list, not null.
     */
    public ArrayList<ProductCameraModel> getAllCameraProduct() {
        ArrayList<ProductCameraModel> cameraModalList = new ArrayList<ProductCameraModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CAMERA_PRODUCTS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // Each row becomes a new model holding its four text columns; the _id column is not
            // copied.
            do {
                ProductCameraModel cameraModal = new ProductCameraModel();
                cameraModal.setproductId(cursor.getString(cursor.getColumnIndex(COLUMN_PRODUCT_ID)));
                cameraModal.setproductDetailsLocalTitle(cursor.getString(cursor.getColumnIndex(COLUMN_PRODUCT_LOCAL_TITLE)));
                cameraModal.setproductDetailsOverview(cursor.getString(cursor.getColumnIndex(COLUMN_PRODUCT_OVERVIEW)));
                cameraModal.setproductOverviewImage(cursor.getString(cursor.getColumnIndex(COLUMN_PRODUCT_IMAGEURL)));
                cameraModalList.add(cameraModal);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return product list
        return cameraModalList;
    }

    /**
     * Number of rows in the camera-product table, counted through a full select.
     */
    public int getCameraDataCount() {
        String countQuery = "SELECT  * FROM " + TABLE_CAMERA_PRODUCTS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // return count
        if (cursor != null && !cursor.isClosed()) {
            int coutnt = cursor.getCount();
            cursor.close();
        }
        return cursor.getCount();
    }

    /**
     * Removes every product row but keeps the table.
     */
    public void deleteCamearTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Without AUTOINCREMENT, SQLite may assign the freed _id values again after the table is
        // emptied.
        db.execSQL("DELETE FROM " + TABLE_CAMERA_PRODUCTS);
        db.close(); // Closing database connection
    }

}
