/*
 * Opens the local "order_up" database and keeps its single table with an integer id and a
 * ticket_number text column. The first instance in a process opens the database for writing, which
 * creates the table if needed, then makes sure ticket_number exists before closing it again.
 */
package com.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class OrderUpOpenHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    /**
     * Static, so the column check runs once per process, whatever the number of helpers created.
     */
    static boolean firstInstance = true;

    public OrderUpOpenHelper(Context context)
    {
        super(context, "order_up", null, DATABASE_VERSION);
        if (firstInstance) {
            firstInstance = false;
            verifyOrderUpTable();
        }
    }

    /**
     * Tests for the column by selecting it and treating an SQLiteException as missing, then adds
     * it with ALTER TABLE. Errors from the ALTER are ignored.
     */
    private void addColumnIfNotExists(SQLiteDatabase db, String table, String column, String datatype) {
        boolean addColumn = false;
        try {
            Cursor cursor = db.query(table, new String[]{column}, null, null, null, null, null);
            if (cursor != null) {
                cursor.close();
            }
        }
        catch (SQLiteException e) {
            addColumn = true;
        }

        if (addColumn) {
            try {
                String q = String.format("ALTER TABLE %s ADD COLUMN \"%s\" %s", table, column, datatype);
                db.execSQL(q);
            }
            catch (SQLiteException e) {
                //do nothing
            }
        }
    }

    /**
     * Opening for writing runs onCreate on a new database first, so the probe finds the column
     * already present.
     */
    private void verifyOrderUpTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        addColumnIfNotExists(db, "order_up", "ticket_number", "TEXT");
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE IF NOT EXISTS order_up (" +
                "\"id\" INTEGER PRIMARY KEY, \"ticket_number\" TEXT );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("CREATE TABLE IF NOT EXISTS order_up (" +
                "\"id\" INTEGER PRIMARY KEY, \"ticket_number\" TEXT );");
    }
}
