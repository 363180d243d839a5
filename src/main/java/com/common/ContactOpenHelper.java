/*
 * Opens the local contact database and keeps its contact2 table at the expected columns. Creating
 * and upgrading both run CREATE TABLE IF NOT EXISTS, so an upgrade keeps existing rows and only
 * adds a table that is missing. The first helper built in a process also opens the database, which
 * runs any pending create or upgrade. It then adds each listed column the table lacks, so tables
 * from older schemas gain the newer columns.
 */
package com.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Open helper for the contact database.
 */
public class ContactOpenHelper extends SQLiteOpenHelper {
    // If you change the database schema, you must increment the database version.
    private static final int DATABASE_VERSION = 5;

    /**
     * Static, so the column check runs once per process, on the first construction; later helpers
     * skip it.
     */
    static boolean firstInstance = true;

    public ContactOpenHelper(Context context) {
        super(context, "contact", null, DATABASE_VERSION);
        if (firstInstance){
            firstInstance = false;
            verifyContactTable();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createTable1 = "CREATE TABLE IF NOT EXISTS contact2 (" +
                "\"id\" INTEGER PRIMARY KEY, \"firstName\" TEXT, \"lastName\" TEXT, \"phone\" TEXT, " +
                "\"address\" TEXT, \"street\" TEXT, \"city\" TEXT, \"state\" TEXT, \"zip\" TEXT, " +
                "\"contactId\" INTEGER, \"loyaltyId\" INTEGER, \"email\" TEXT, \"allowEmail\" BOOLEAN DEFAULT 1, " +
                "\"allowTexts\" BOOLEAN DEFAULT 1 );";
        db.execSQL(createTable1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Creates the table if missing; existing data is kept
        String createTable1 = "CREATE TABLE IF NOT EXISTS contact2 (" +
                "\"id\" INTEGER PRIMARY KEY, \"firstName\" TEXT, \"lastName\" TEXT, \"phone\" TEXT, " +
                "\"address\" TEXT, \"street\" TEXT, \"city\" TEXT, \"state\" TEXT, \"zip\" TEXT, " +
                "\"contactId\" INTEGER, \"loyaltyId\" INTEGER, \"email\" TEXT, \"allowEmail\" BOOLEAN DEFAULT 1, " +
                "\"allowTexts\" BOOLEAN DEFAULT 1 );";
        db.execSQL(createTable1);
    }

    /**
     * Probes for the column by querying it: a SQLiteException is taken to mean the column is
     * missing, and no exception means it is present. For example, a contact2 table without email
     * makes the probe throw, which leads to ALTER TABLE contact2 ADD COLUMN "email" TEXT. An error
     * from the ALTER is ignored, so this method never throws SQLiteException.
     */
    private void addColumnIfNotExists(SQLiteDatabase db, String tableName, String columnName, String columnDefinition) {
        // Check if the column exists
        boolean columnExists = false;
        try {
            Cursor cursor = db.query(tableName, new String[]{columnName}, null, null, null, null, null);
            if (cursor != null) {
                cursor.close();
            }
            // If the query executes without exception, the column exists
            columnExists = true;
        } catch (SQLiteException e) {
            // Column does not exist
        }

        // If the column does not exist, add it
        if (!columnExists) {
            try {
                String sql = String.format("ALTER TABLE %s ADD COLUMN \"%s\" %s", tableName, columnName, columnDefinition);
                db.execSQL(sql);
            } catch (SQLiteException e) {
            }
        }
    }


    private void verifyContactTable()
    {
        // Opening for writing runs onCreate or onUpgrade first, so the table exists before its
        // columns are checked. id is not checked because every table creation here includes it as
        // the primary key.
        SQLiteDatabase db = this.getWritableDatabase();

        addColumnIfNotExists(db, "contact2", "firstName", "TEXT");
        addColumnIfNotExists(db, "contact2", "lastName", "TEXT");
        addColumnIfNotExists(db, "contact2", "phone", "TEXT");
        addColumnIfNotExists(db, "contact2", "address", "TEXT");
        addColumnIfNotExists(db, "contact2", "street", "TEXT");
        addColumnIfNotExists(db, "contact2", "city", "TEXT");
        addColumnIfNotExists(db, "contact2", "state", "TEXT");
        addColumnIfNotExists(db, "contact2", "zip", "TEXT");
        addColumnIfNotExists(db, "contact2", "contactId", "INTEGER");
        addColumnIfNotExists(db, "contact2", "loyaltyId", "INTEGER");
        addColumnIfNotExists(db, "contact2", "email", "TEXT");
        addColumnIfNotExists(db, "contact2", "allowEmail", "BOOLEAN DEFAULT 1");
        addColumnIfNotExists(db, "contact2", "allowTexts", "BOOLEAN DEFAULT 1");

        db.close();
    }
}
