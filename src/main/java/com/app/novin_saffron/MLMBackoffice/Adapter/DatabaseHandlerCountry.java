package com.app.novin_saffron.MLMBackoffice.Adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.app.novin_saffron.MLMBackoffice.Beans.CountryBean;
import com.app.novin_saffron.MLMBackoffice.Beans.StateBean;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Country and state database shipped in assets and copied into the app's databases folder on first
 * use. onCreate and onUpgrade stay empty because the tables come from the copied file.
 */
public class DatabaseHandlerCountry extends SQLiteOpenHelper {
    /**
     * This is static, so all instances share it. Every method that builds a path first resets it
     * from its own context.
     */
    private static String DB_PATH;

    private static final String TABLE_COUNTRY = "Country";
    private static final String TABLE_STATE = "state";

    // Country table columns names
    private static final String COUNTRY_ID = "countryid";
    private static final String COUNTRY_NAME = "countryname";
    private static final String COUNTRY_CODE = "countrycode";
    private static final String PHONE_CODE = "phonecode";

    private static final String ISO_CODE = "isocode";
    private static final String ADDRESS_FORMAT = "addressformat";
    private static final String POST_CODE = "postcode";
    private static final String LANG_ID = "langrefid";
    private static final String STATUS = "status";
    private static final String status = "status";

    // State table columns names
    private static final String STATEID = "stateid";
    private static final String COUNTRYID = "countryid";
    private static final String STATENAME = "statename";
    private static final String code = "code";
    private static final String DISTRICTNAME = "districtname";
    private static final String DISTRICTID = "districtid";
    private static final String districtrefid = "districtrefid";

    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "InfiniteMLMCountry";
    // Database Instance
    private SQLiteDatabase myDataBase;
    private final Context myContext;

    /**
     * Constructor Takes and keeps a reference of the passed context in order to access db
     * assets and resources.
     *
     * @param context Context
     */
    public DatabaseHandlerCountry(Context context) {
        // Version 1 with an empty onUpgrade, so raising the version changes nothing in the copied
        // tables.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
        // API 17 and later read dataDir from ApplicationInfo. Older versions build the /data/data
        // path from the package name.
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            DB_PATH = this.myContext.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = "/data/data/" + this.myContext.getPackageName() + "/databases/";
        }
    }

    /**
     * Creates a empty data base on the system and re writes
     * it with own data base.
     */
    public void createDataBase() throws IOException {
        // The copy happens only when the file cannot be opened read-only. An existing file is
        // never overwritten, so a changed asset does not reach a database that is already in
        // place.
        if (!checkDataBase()) {
            // Opening through the helper creates the databases directory and an empty file, which
            // copyDataBase then overwrites.
            this.getReadableDatabase();
            try {
                copyDataBase();

            } catch (IOException e) {
                // The IOException is rethrown as an Error, so callers catching IOException will
                // not catch it.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Check if the data base is existed or not
     *
     * @return status of DB whether exist or not
     */

    private boolean checkDataBase() {
        if (Build.VERSION.SDK_INT >= 17) {
            DB_PATH = myContext.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = "/data/data/" + myContext.getPackageName() + "/databases/";
        }
        SQLiteDatabase checkDataBase = null;
        try {
            String myPath = DB_PATH + DATABASE_NAME;
            // Any SQLiteException, including one from a corrupt file, counts as "does not exist"
            // and triggers a fresh copy.
            checkDataBase = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);

        } catch (SQLiteException e) {

            // database does't exist yet.

        }

        if (checkDataBase != null) {

            // The database was opened only to test that it exists, so it is closed at once.
            checkDataBase.close();

        }
        return checkDataBase != null;
    }

    /*
        Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled.
        This is done by transferring byte stream.
 	 */

    /**
     *
     * @throws IOException  Throws input output exception
     */
    private void copyDataBase() throws IOException {
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            DB_PATH = myContext.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = "/data/data/" + myContext.getPackageName() + "/databases/";
        }
        // Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DATABASE_NAME);
        // Path to the just created empty db
        String outFileName = DB_PATH + DATABASE_NAME;
        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks. read returns -1 at end of stream, which ends the loop.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Open The Database
     *
     * @throws SQLException Throws SQL Exception
     */
    public void openDataBase() throws SQLException {
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            DB_PATH = myContext.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = "/data/data/" + myContext.getPackageName() + "/databases/";
        }
        //Open the database
        String myPath = DB_PATH + DATABASE_NAME;
        // Opened read-only. The add and query methods use the helper's getWritableDatabase instead
        // of this handle.
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public synchronized void close() {
        // Closes the handle from openDataBase as well as the helper's own connection.
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    /**
     *  Called when the database will be created
     *
     * @param db Database Instance
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Called when the database will be upgraded
     *
     * @param sqLiteDatabase Database Instance
     * @param i Version
     * @param i1 Version
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }

    //Add all country at initial stage
    public void addCountry(List<CountryBean> news) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Inserting Row
        ContentValues values = new ContentValues();
        // One ContentValues object is reused for every row. Each row sets the same keys, so each
        // put replaces the previous row's value. insert returns -1 for a failed row instead of
        // throwing, so failures go unreported.
        for (int i = 0; i < news.size(); i++) {
            values.put(COUNTRY_ID, news.get(i).getId());
            values.put(COUNTRY_NAME, news.get(i).getName());
            values.put(COUNTRY_CODE, news.get(i).getCode());

            values.put(PHONE_CODE, news.get(i).getPhoneCode());
            values.put(ISO_CODE, news.get(i).getIsocode());
            // Inserting Row
            db.insert(TABLE_COUNTRY, null, values);
        }
        // Closes the helper's connection. The next call reopens it.
        db.close();
    }

    public List<String> getAllCountries() {
        List<String> countryList = new ArrayList<>();
        // Names come back in table order because there is no ORDER BY.
        String selectQuery = "SELECT countryname FROM " + TABLE_COUNTRY;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                countryList.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return countryList;
    }

    //Add all state at initial state
    public void addState(List<StateBean> state) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Inserting Row
        ContentValues values = new ContentValues();
        for (int i = 0; i < state.size(); i++) {
            values.put(STATEID, state.get(i).getStateid());
            values.put(COUNTRYID, state.get(i).getCountryid());
            values.put(STATENAME, state.get(i).getName());

            values.put(code, state.get(i).getCode());
            values.put(status, state.get(i).getStatus());
            // Inserting Row
            db.insert(TABLE_STATE, null, values);
        }
        db.close();
    }

    public List<String> getAllStates(String countryid) {
        List<String> stateList = new ArrayList<>();
        String selectQuery = "SELECT statename FROM " + TABLE_STATE +
                " WHERE " + COUNTRYID + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf on a null countryid yields the text "null", so a null id matches only a
        // row stored with that text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(countryid)});
        if (cursor.moveToFirst()) {
            do {
                stateList.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return stateList;
    }

    public String getCountryId(String countryname) {
        String selected_countryId = null;
        String selectQuery = "SELECT " + COUNTRY_ID + " FROM " + TABLE_COUNTRY + " WHERE "
                + COUNTRY_NAME + "=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(countryname)});

        // If several countries share the name, the last row's id is returned. No match returns
        // null.
        if (cursor.moveToFirst()) {
            do {
                selected_countryId = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return selected_countryId;
    }

    public String getMobileCode(String countryname) {
        String selected_mobileCode = null;
        String selectQuery = "SELECT " + PHONE_CODE + " FROM " + TABLE_COUNTRY + " WHERE "
                + COUNTRY_NAME + "=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(countryname)});

        // If several countries share the name, the last row's phone code is returned. No match
        // returns null.
        if (cursor.moveToFirst()) {
            do {
                selected_mobileCode = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return selected_mobileCode;
    }
}
