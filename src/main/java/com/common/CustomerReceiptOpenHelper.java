/*
 * Manages the SQLite database that stores customer receipts in five tables: receipts, their
 * discounts, their line entries, and the added and removed modifiers of each entry. Rows are tied
 * together through receiptId and entryId columns. onCreate builds the full schema on a new file,
 * while the first constructor call in a process opens the database once per table and adds any
 * column that an older file lacks. Each table's columns therefore appear in three places
 * (onCreate, onUpgrade and the matching verify method). A new column has to be added in all three
 * to reach both fresh and existing installs.
 */
package com.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class CustomerReceiptOpenHelper extends SQLiteOpenHelper
{
    /**
     * Static flag, so the column checks run only for the first helper built while the class stays
     * loaded; later instances skip them.
     */
    static boolean firstInstance = true;
    public CustomerReceiptOpenHelper(Context context) {
        // The database file is named customer_receipts, with schema version 1. onCreate runs when
        // the file is new, and SQLiteOpenHelper calls onUpgrade on existing files only after this
        // number is raised.
        super(context, "customer_receipts", null, 1);
        if (firstInstance)
        {
            firstInstance = false;
            // Each verify call opens the database itself. On a new file that first runs onCreate,
            // so on a fresh install every column already exists and every probe succeeds.
            verifyReceiptsTable();
            verifyDiscountsTable();
            verifyReceiptEntriesTable();
            verifyAddedModifiersTable();
            verifyRemovedModifiersTable();
        }
    }

    /**
     * Probes for the column by selecting only that column. SQLite rejects an unknown column while
     * compiling the query, and that shows up here as SQLiteException. Only then is ALTER TABLE ADD
     * COLUMN issued, with the column name quoted and the table and type inserted as given. Because
     * the ALTER's own failure is also swallowed, a table that does not exist at all stays absent,
     * and no error reaches the constructor.
     */
    private void addColumnIfNotExists(SQLiteDatabase database, String table, String column, String type)
    {
        boolean doesntExist = true;

        // Query the table using the given column
        try
        {
            // The cursor only proves that the query compiled. It is closed without reading any
            // rows.
            Cursor cursor = database.query(table, new String[]{column}, null, null, null, null, null);
            if (cursor != null)
            {
                cursor.close();
            }
            doesntExist = false;
        }
        // Given table doesn't have that column
        catch (SQLiteException e)
        {
        }

        // If the query succeeded, the column has already been added to the database.
        if (doesntExist)
        {
            // Add the column
            try
            {
                // SQLite appends the new column at the end of the table and fills existing rows
                // with NULL. Readers should not rely on column position, or on these columns being
                // non-null for older receipts.
                database.execSQL(String.format("ALTER TABLE %s ADD COLUMN \"%s\" %s", table, column, type));
            }
            // Failures while adding the column are ignored
            catch (SQLiteException e)
            {
            }
        }
    }

    /*
     * Check whether all of the supported columns have been added to
     * certain tables in the SQLite database.
     */
    private void verifyReceiptsTable()
    {
        // Lists every customer_receipts column from onCreate except id, since ALTER TABLE cannot
        // add a primary key. The connection is closed once all columns are checked.
        SQLiteDatabase database = getWritableDatabase();
        addColumnIfNotExists(database, "customer_receipts", "receiptNumber", "TEXT");
        addColumnIfNotExists(database, "customer_receipts", "couponId", "INTEGER");
        addColumnIfNotExists(database, "customer_receipts", "couponName", "TEXT");
        addColumnIfNotExists(database, "customer_receipts", "discountCode", "TEXT");
        addColumnIfNotExists(database, "customer_receipts", "discountValue", "FLOAT");
        addColumnIfNotExists(database, "customer_receipts", "tag", "TEXT");
        addColumnIfNotExists(database, "customer_receipts", "date", "TEXT");
        addColumnIfNotExists(database, "customer_receipts", "taxExemptIdentifier", "TEXT");
        addColumnIfNotExists(database, "customer_receipts", "refunded", "BOOLEAN");
        database.close();
    }

    private void verifyDiscountsTable()
    {
        SQLiteDatabase database = getWritableDatabase();
        // Mirrors the discounts statement in onCreate, without id.
        addColumnIfNotExists(database, "discounts", "receiptId", "INTEGER");
        addColumnIfNotExists(database, "discounts", "discountOrder", "INTEGER");
        addColumnIfNotExists(database, "discounts", "couponId", "INTEGER");
        addColumnIfNotExists(database, "discounts", "discountCode", "TEXT");
        addColumnIfNotExists(database, "discounts", "discountValue", "FLOAT");
        addColumnIfNotExists(database, "discounts", "couponName", "TEXT");
        database.close();
    }

    private void verifyReceiptEntriesTable()
    {
        SQLiteDatabase database = getWritableDatabase();
        // Mirrors the entries statement in onCreate, without id.
        addColumnIfNotExists(database, "entries", "receiptId", "INTEGER");
        addColumnIfNotExists(database, "entries", "itemId", "INTEGER");
        addColumnIfNotExists(database, "entries", "itemName", "TEXT");
        addColumnIfNotExists(database, "entries", "quantity", "FLOAT");
        addColumnIfNotExists(database, "entries", "itemCount", "FLOAT");
        addColumnIfNotExists(database, "entries", "price", "FLOAT");
        addColumnIfNotExists(database, "entries", "taxRate", "FLOAT");
        addColumnIfNotExists(database, "entries", "couponId", "INTEGER");
        addColumnIfNotExists(database, "entries", "couponName", "TEXT");
        addColumnIfNotExists(database, "entries", "discountCode", "TEXT");
        addColumnIfNotExists(database, "entries", "discountValue", "FLOAT");
        addColumnIfNotExists(database, "entries", "entryRefunded", "BOOLEAN");
        database.close();
    }

    /**
     * Both modifier tables share this list because added_modifiers and removed_modifiers have
     * identical schemas. Editing it changes both, and both CREATE statements in onCreate and
     * onUpgrade need the same edit to stay in step.
     */
    private void verifyModifiersTable(String tableName)
    {
        SQLiteDatabase database = getWritableDatabase();
        addColumnIfNotExists(database, tableName, "receiptId", "INTEGER");
        addColumnIfNotExists(database, tableName, "entryId", "INTEGER");
        addColumnIfNotExists(database, tableName, "modifierId", "INTEGER");
        addColumnIfNotExists(database, tableName, "couponId", "INTEGER");
        addColumnIfNotExists(database, tableName, "couponName", "TEXT");
        addColumnIfNotExists(database, tableName, "discountCode", "TEXT");
        addColumnIfNotExists(database, tableName, "discountValue", "FLOAT");
        addColumnIfNotExists(database, tableName, "price", "FLOAT");
        addColumnIfNotExists(database, tableName, "name", "TEXT");
        addColumnIfNotExists(database, tableName, "modifierRefunded", "BOOLEAN");
        addColumnIfNotExists(database, tableName, "modifierCount", "INTEGER");
        database.close();
    }

    private void verifyAddedModifiersTable() {
        verifyModifiersTable("added_modifiers");
    }

    private void verifyRemovedModifiersTable() {
        verifyModifiersTable("removed_modifiers");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every statement uses IF NOT EXISTS, so running the set against a file that already has
        // some of the tables creates only the missing ones. INTEGER PRIMARY KEY makes id the
        // SQLite rowid, so an insert that leaves it null gets the next row number. BOOLEAN and
        // FLOAT are not native SQLite types; they take NUMERIC and REAL affinity.
        String table_create_sql = "CREATE TABLE IF NOT EXISTS customer_receipts (" +
                "\"id\" INTEGER PRIMARY KEY, " +
                "\"receiptNumber\" TEXT, " +
                "\"couponId\" INTEGER, " +
                "\"couponName\" TEXT, " +
                "\"discountCode\" TEXT, " +
                "\"discountValue\" FLOAT, " +
                "\"tag\" TEXT, " +
                "\"date\" TEXT, " +
                "\"taxExemptIdentifier\" TEXT, " +
                "\"refunded\" BOOLEAN " +
                ");";

        db.execSQL(table_create_sql);
        table_create_sql = "CREATE TABLE IF NOT EXISTS discounts (" +
                "\"id\" INTEGER PRIMARY KEY, " +
                "\"receiptId\" INTEGER, " +
                "\"discountOrder\" INTEGER, " +
                "\"couponId\" INTEGER, " +
                "\"discountCode\" TEXT, " +
                "\"discountValue\" FLOAT, " +
                "\"couponName\" TEXT " +
                ");";
        db.execSQL(table_create_sql);
        // receiptId links an entry to its customer_receipts row. No foreign keys are declared, so
        // the schema itself does not enforce the link.
        table_create_sql = "CREATE TABLE IF NOT EXISTS entries (" +
                "\"id\" INTEGER PRIMARY KEY, " +
                "\"receiptId\" INTEGER, " +
                "\"itemId\" INTEGER, " +
                "\"itemName\" TEXT, " +
                "\"quantity\" FLOAT, " +
                "\"itemCount\" FLOAT, " +
                "\"price\" FLOAT, " +
                "\"taxRate\" FLOAT, " +
                "\"couponId\" INTEGER, " +
                "\"couponName\" TEXT, " +
                "\"discountCode\" TEXT, " +
                "\"discountValue\" FLOAT, " +
                "\"entryRefunded\" BOOLEAN " +
                ");";
        db.execSQL(table_create_sql);
        // receiptId and entryId link a modifier to its receipt and entry. removed_modifiers below
        // uses the same column set.
        table_create_sql = "CREATE TABLE IF NOT EXISTS added_modifiers (" +
                "\"id\" INTEGER PRIMARY KEY, " +
                "\"receiptId\" INTEGER, " +
                "\"entryId\" INTEGER, " +
                "\"modifierId\" INTEGER, " +
                "\"couponId\" INTEGER, " +
                "\"couponName\" TEXT, " +
                "\"discountCode\" TEXT, " +
                "\"discountValue\" FLOAT, " +
                "\"price\" FLOAT, " +
                "\"name\" TEXT, " +
                "\"modifierRefunded\" BOOLEAN, " +
                "\"modifierCount\" INTEGER " +
                ");";
        db.execSQL(table_create_sql);
        table_create_sql = "CREATE TABLE IF NOT EXISTS removed_modifiers (" +
                "\"id\" INTEGER PRIMARY KEY, " +
                "\"receiptId\" INTEGER, " +
                "\"entryId\" INTEGER, " +
                "\"modifierId\" INTEGER, " +
                "\"couponId\" INTEGER, " +
                "\"couponName\" TEXT, " +
                "\"discountCode\" TEXT, " +
                "\"discountValue\" FLOAT, " +
                "\"price\" FLOAT, " +
                "\"name\" TEXT, " +
                "\"modifierRefunded\" BOOLEAN, " +
                "\"modifierCount\" INTEGER " +
                ");";
        db.execSQL(table_create_sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Repeats onCreate statement for statement instead of dropping tables, so stored receipts
        // survive. CREATE TABLE IF NOT EXISTS leaves an existing table unchanged, so new columns
        // on existing tables come only from the constructor's checks. oldVersion and newVersion
        // are not used.
        String table_create_sql = "CREATE TABLE IF NOT EXISTS customer_receipts (" +
                "\"id\" INTEGER PRIMARY KEY, " +
                "\"receiptNumber\" TEXT, " +
                "\"couponId\" INTEGER, " +
                "\"couponName\" TEXT, " +
                "\"discountCode\" TEXT, " +
                "\"discountValue\" FLOAT, " +
                "\"tag\" TEXT, " +
                "\"date\" TEXT, " +
                "\"taxExemptIdentifier\" TEXT, " +
                "\"refunded\" BOOLEAN " +
                ");";

        db.execSQL(table_create_sql);
        table_create_sql = "CREATE TABLE IF NOT EXISTS discounts (" +
                "\"id\" INTEGER PRIMARY KEY, " +
                "\"receiptId\" INTEGER, " +
                "\"discountOrder\" INTEGER, " +
                "\"couponId\" INTEGER, " +
                "\"discountCode\" TEXT, " +
                "\"discountValue\" FLOAT, " +
                "\"couponName\" TEXT " +
                ");";
        db.execSQL(table_create_sql);
        table_create_sql = "CREATE TABLE IF NOT EXISTS entries (" +
                "\"id\" INTEGER PRIMARY KEY, " +
                "\"receiptId\" INTEGER, " +
                "\"itemId\" INTEGER, " +
                "\"itemName\" TEXT, " +
                "\"quantity\" FLOAT, " +
                "\"itemCount\" FLOAT, " +
                "\"price\" FLOAT, " +
                "\"taxRate\" FLOAT, " +
                "\"couponId\" INTEGER, " +
                "\"couponName\" TEXT, " +
                "\"discountCode\" TEXT, " +
                "\"discountValue\" FLOAT, " +
                "\"entryRefunded\" BOOLEAN " +
                ");";
        db.execSQL(table_create_sql);
        table_create_sql = "CREATE TABLE IF NOT EXISTS added_modifiers (" +
                "\"id\" INTEGER PRIMARY KEY, " +
                "\"receiptId\" INTEGER, " +
                "\"entryId\" INTEGER, " +
                "\"modifierId\" INTEGER, " +
                "\"couponId\" INTEGER, " +
                "\"couponName\" TEXT, " +
                "\"discountCode\" TEXT, " +
                "\"discountValue\" FLOAT, " +
                "\"price\" FLOAT, " +
                "\"name\" TEXT, " +
                "\"modifierRefunded\" BOOLEAN, " +
                "\"modifierCount\" INTEGER " +
                ");";
        db.execSQL(table_create_sql);
        table_create_sql = "CREATE TABLE IF NOT EXISTS removed_modifiers (" +
                "\"id\" INTEGER PRIMARY KEY, " +
                "\"receiptId\" INTEGER, " +
                "\"entryId\" INTEGER, " +
                "\"modifierId\" INTEGER, " +
                "\"couponId\" INTEGER, " +
                "\"couponName\" TEXT, " +
                "\"discountCode\" TEXT, " +
                "\"discountValue\" FLOAT, " +
                "\"price\" FLOAT, " +
                "\"name\" TEXT, " +
                "\"modifierRefunded\" BOOLEAN, " +
                "\"modifierCount\" INTEGER " +
                ");";
        db.execSQL(table_create_sql);
    }
}
