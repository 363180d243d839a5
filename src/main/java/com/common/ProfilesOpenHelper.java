/*
 * Opens the local profiles SQLite database holding the store_profiles table of saved payment
 * profiles. Both onCreate and onUpgrade only create the table when it is absent, so raising
 * DATABASE_VERSION keeps existing rows. The first helper built in the process also adds any listed
 * column an older table lacks. It opens and closes a writable database to do so.
 */
package com.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class ProfilesOpenHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 5;
    private static final String DATABASE_NAME = "profiles";

    /**
     * Static, so the column check runs once per process, not once per helper instance.
     */
    static boolean firstInstance = true;

    public ProfilesOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        if (firstInstance) {
            firstInstance=false;
            verifyContactsTable();
        }
    }

    // Adds the column when querying it fails (i.e. it does not exist yet)
    private void addColumnIfNotExists(SQLiteDatabase db,
                                       String table, String column,
                                       String type)
    {
        boolean addColumn = false;
        try {
            // A successful query only proves the column exists, so the cursor is just closed and
            // nothing is added.
            Cursor cursor = db.query(table, new String[]{column}, null, null, null, null, null);
            if (cursor != null) {
                cursor.close();
            }
        } catch (SQLiteException e) {
            addColumn = true;
        }
        if (addColumn) {
            try {
                String stmt = String.format("ALTER TABLE %s ADD COLUMN \"%s\" %s",
                        table, column, type);
                // Errors from ALTER TABLE are swallowed, so a column that cannot be added leaves
                // the table unchanged and the constructor still returns.
                db.execSQL(stmt);
            } catch (SQLiteException e) {

            }
        }
    }


    private void verifyContactsTable()
    {
        // Getting a writable database first runs onCreate or onUpgrade as needed, so the table
        // exists before its columns are checked.
        SQLiteDatabase db = getWritableDatabase();

        this.addColumnIfNotExists(db, "store_profiles", "store_guid", "TEXT");
        this.addColumnIfNotExists(db, "store_profiles", "profileIdentifier", "TEXT");
        this.addColumnIfNotExists(db, "store_profiles", "profileDisplayString", "TEXT");
        this.addColumnIfNotExists(db, "store_profiles", "phoneNumber", "TEXT");
        this.addColumnIfNotExists(db, "store_profiles", "cardType", "TEXT");
        this.addColumnIfNotExists(db, "store_profiles", "cardLastFour", "TEXT");
        this.addColumnIfNotExists(db, "store_profiles", "cardExpDate", "TEXT");

        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the INTEGER PRIMARY KEY; every other column is TEXT, matching the ones
        // verifyContactsTable adds.
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS store_profiles (\"id\" INTEGER PRIMARY KEY, \"store_guid\" TEXT, \"profileIdentifier\" TEXT, \"profileDisplayString\" TEXT, \"phoneNumber\" TEXT, \"cardType\" TEXT, \"cardLastFour\" TEXT, \"cardExpDate\" TEXT );";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No data is migrated or dropped; an existing table stays as it is, and missing columns
        // come from verifyContactsTable.
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS store_profiles (\"id\" INTEGER PRIMARY KEY, \"store_guid\" TEXT, \"profileIdentifier\" TEXT, \"profileDisplayString\" TEXT, \"phoneNumber\" TEXT, \"cardType\" TEXT, \"cardLastFour\" TEXT, \"cardExpDate\" TEXT );";
        db.execSQL(CREATE_TABLE);
    }
}
