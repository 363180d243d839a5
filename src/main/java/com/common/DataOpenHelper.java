/*
 * Creates and migrates the local SQLite database named "data": one wide settings table,
 * app_assets, plus two tables that store image blobs, images and giftCards. The framework calls
 * onCreate when no database file exists and onUpgrade when the stored schema version is below 10,
 * and it runs each inside its own open transaction. onUpgrade ignores the version numbers. It
 * probes app_assets column by column through columnInTable, adds any column that is absent, then
 * calls onCreate so that any table not yet present gets created. The column definitions in
 * onCreate and the ALTER statements in onUpgrade are therefore two lists that must be kept in step
 * by hand.
 */
package com.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds no state beyond what SQLiteOpenHelper keeps. The inherited getWritableDatabase and
 * getReadableDatabase trigger onCreate or onUpgrade, lazily, on the first open; the constructor
 * does not.
 */
public class DataOpenHelper extends SQLiteOpenHelper {

    /**
     * Only records the context, file name and version; no file is opened or created until a
     * database is first requested.
     */
    public DataOpenHelper(Context context) {
        // Version 10 is compared with the version stored in the database file. With no file,
        // onCreate runs; with a lower stored number such as 9, onUpgrade(db, 9, 10) runs. Raising
        // this number makes existing installs run onUpgrade again. A new column added to onCreate
        // therefore also needs a guarded ALTER in onUpgrade and a higher number here. The null
        // factory selects the default cursor factory.
        super(context, "data", null, 10);
    }

    /**
     * Runs for a newly created file, where all three tables start from nothing. It is also called
     * at the end of onUpgrade against an existing database, which is why every statement uses
     * CREATE TABLE IF NOT EXISTS: an existing table is left untouched, columns included.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Each fragment is a quoted column name, a type and usually a default, and ends in " , "
        // so the fragments can be joined directly. The last fragment, myOrdersButtonPosition, has
        // no trailing comma because it closes the column list; a comma before ")" is a syntax
        // error, so it must stay last. Visibility, title and position defaults match the ALTER
        // statements in onUpgrade. The Id fragments carry no default, so a fresh table stores NULL
        // where an upgraded one holds 0 until a value is written.
        String backgroundImageId = "\"backgroundImageId\" INTEGER , ",
                backgroundImageVisible = "\"backgroundImageVisible\" BOOLEAN DEFAULT 1 , ",
                homeBackgroundImageVisible = "\"homeBackgroundImageVisible\" BOOLEAN DEFAULT 1 , ",
                logoImageId = "\"logoImageId\" INTEGER , ",
                logoImageVisible = "\"logoImageVisible\" BOOLEAN DEFAULT 1 , ",
                homeLogoImageId = "\"homeLogoImageId\" INTEGER , ",
                homeLogoImageVisible = "\"homeLogoImageVisible\" BOOLEAN DEFAULT 1 , ",
                aboutButtonImageId = "\"aboutButtonImageId\" INTEGER , ",
                aboutButtonImageVisible = "\"aboutButtonImageVisible\" BOOLEAN DEFAULT 1 , ",
                aboutButtonDownImageVisible = "\"aboutButtonDownImageVisible\" BOOLEAN DEFAULT 1 , ",
                webButtonImageVisible = "\"webButtonImageVisible\" BOOLEAN DEFAULT 1 , ",
                webButtonDownImageId = "\"webButtonDownImageId\" INTEGER , ",
                webButtonDownImageVisible = "\"webButtonDownImageVisible\" BOOLEAN DEFAULT 1 , ",
                locationsButtonImageVisible = "\"locationsButtonImageVisible\" BOOLEAN DEFAULT 1 , ",
                locationsButtonDownImageVisible = "\"locationsButtonDownImageVisible\" BOOLEAN DEFAULT 1 , ",
                orderNowButtonImageVisible = "\"orderNowButtonImageVisible\" BOOLEAN DEFAULT 1 , ",
                orderNowButtonDownImageVisible = "\"orderNowButtonDownImageVisible\" BOOLEAN DEFAULT 1 , ",
                loginButtonImageVisible = "\"loginButtonImageVisible\" BOOLEAN DEFAULT 1 , ",
                loginButtonDownImageVisible = "\"loginButtonDownImageVisible\" BOOLEAN DEFAULT 1 , ",
                logoutButtonImageVisible = "\"logoutButtonImageVisible\" BOOLEAN DEFAULT 1 , ",
                logoutButtonDownImageVisible = "\"logoutButtonDownImageVisible\" BOOLEAN DEFAULT 1 , ",
                offersButtonImageVisible = "\"offersButtonImageVisible\" BOOLEAN DEFAULT 1 , ",
                offersButtonDownImageVisible = "\"offersButtonDownImageVisible\" BOOLEAN DEFAULT 1 , ",
                backgroundImageLargeId = "\"backgroundImageLargeId\" INTEGER , ",
                backgroundImageLargeVisible = "\"backgroundImageLargeVisible\" BOOLEAN DEFAULT 1 , ",
                homeBackgroundImageLargeId = "\"homeBackgroundImageLargeId\" INTEGER , ",
                homeBackgroundImageLargeVisible = "\"homeBackgroundImageLargeVisible\" BOOLEAN DEFAULT 1 , ",
                settingsButtonImageId = "\"settingsButtonImageId\" INTEGER , ",
                settingsButtonImageVisible = "\"settingsButtonImageVisible\" BOOLEAN DEFAULT 1 , ",
                settingsButtonDownImageId = "\"settingsButtonDownImageId\" INTEGER , ",
                settingsButtonDownImageVisible = "\"settingsButtonDownImageVisible\" BOOLEAN DEFAULT 1 , ",
                deviceToDeviceButtonImageId = "\"deviceToDeviceButtonImageId\" INTEGER , ",
                deviceToDeviceButtonImageVisible = "\"deviceToDeviceButtonImageVisible\" BOOLEAN DEFAULT 1 , ",
                deviceToDeviceButtonDownImageId = "\"deviceToDeviceButtonDownImageId\" INTEGER , ",
                deviceToDeviceButtonDownImageVisible = "\"deviceToDeviceButtonDownImageVisible\" BOOLEAN DEFAULT 1 , ",
                myOrdersButtonImageId = "\"myOrdersButtonImageId\" INTEGER , ",
                myOrdersButtonImageVisible = "\"myOrdersButtonImageVisible\" BOOLEAN DEFAULT 1 , ",
                myOrdersButtonDownImageId = "\"myOrdersButtonDownImageId\" INTEGER , ",
                myOrdersButtonDownImageVisible = "\"myOrdersButtonDownImageVisible\" BOOLEAN DEFAULT 1 , ",
                imHereButtonImageId = "\"imHereButtonImageId\" INTEGER , ",
                imHereButtonImageVisible = "\"imHereButtonImageVisible\" BOOLEAN DEFAULT 1 , ",
                imHereButtonDownImageId = "\"imHereButtonDownImageId\" INTEGER , ",
                imHereButtonDownImageVisible = "\"imHereButtonDownImageVisible\" BOOLEAN DEFAULT 1 , ",
                backgroundImageAltId = "\"backgroundImageAltId\" INTEGER , ",
                backgroundImageAltVisible = "\"backgroundImageAltVisible\" BOOLEAN DEFAULT 1 , ",
                homeBackgroundImageAltId = "\"homeBackgroundImageAltId\" INTEGER , ",
                homeBackgroundImageAltVisible = "\"homeBackgroundImageAltVisible\" BOOLEAN DEFAULT 1 , ",
                logoImageAltId = "\"logoImageAltId\" INTEGER , ",
                logoImageAltVisible = "\"logoImageAltVisible\" BOOLEAN DEFAULT 1 , ",
                homeLogoImageAltId = "\"homeLogoImageAltId\" INTEGER , ",
                homeLogoImageAltVisible = "\"homeLogoImageAltVisible\" BOOLEAN DEFAULT 1 , ",
                aboutButtonImageAltId = "\"aboutButtonImageAltId\" INTEGER , ",
                aboutButtonImageAltVisible = "\"aboutButtonImageAltVisible\" BOOLEAN DEFAULT 1 , ",
                aboutButtonDownImageAltId = "\"aboutButtonDownImageAltId\" INTEGER , ",
                aboutButtonDownImageAltVisible = "\"aboutButtonDownImageAltVisible\" BOOLEAN DEFAULT 1 , ",
                webButtonImageAltId = "\"webButtonImageAltId\" INTEGER , ",
                webButtonImageAltVisible = "\"webButtonImageAltVisible\" BOOLEAN DEFAULT 1 , ",
                webButtonDownImageAltId = "\"webButtonDownImageAltId\" INTEGER , ",
                webButtonDownImageAltVisible = "\"webButtonDownImageAltVisible\" BOOLEAN DEFAULT 1 , ",
                locationsButtonImageAltId = "\"locationsButtonImageAltId\" INTEGER , ",
                locationsButtonImageAltVisible = "\"locationsButtonImageAltVisible\" BOOLEAN DEFAULT 1 , ",
                locationsButtonDownImageAltId = "\"locationsButtonDownImageAltId\" INTEGER , ",
                locationsButtonDownImageAltVisible = "\"locationsButtonDownImageAltVisible\" BOOLEAN DEFAULT 1 , ",
                orderNowButtonImageAltId = "\"orderNowButtonImageAltId\" INTEGER , ",
                orderNowButtonImageAltVisible = "\"orderNowButtonImageAltVisible\" BOOLEAN DEFAULT 1 , ",
                orderNowButtonDownImageAltId = "\"orderNowButtonDownImageAltId\" INTEGER , ",
                orderNowButtonDownImageAltVisible = "\"orderNowButtonDownImageAltVisible\" BOOLEAN DEFAULT 1 , ",
                loginButtonImageAltId = "\"loginButtonImageAltId\" INTEGER , ",
                loginButtonImageAltVisible = "\"loginButtonImageAltVisible\" BOOLEAN DEFAULT 1 , ",
                loginButtonDownImageAltId = "\"loginButtonDownImageAltId\" INTEGER , ",
                loginButtonDownImageAltVisible = "\"loginButtonDownImageAltVisible\" BOOLEAN DEFAULT 1 , ",
                logoutButtonImageAltId = "\"logoutButtonImageAltId\" INTEGER , ",
                logoutButtonImageAltVisible = "\"logoutButtonImageAltVisible\" BOOLEAN DEFAULT 1 , ",
                logoutButtonDownImageAltId = "\"logoutButtonDownImageAltId\" INTEGER , ",
                logoutButtonDownImageAltVisible = "\"logoutButtonDownImageAltVisible\" BOOLEAN DEFAULT 1 , ",
                offersButtonImageAltId = "\"offersButtonImageAltId\" INTEGER , ",
                offersButtonImageAltVisible = "\"offersButtonImageAltVisible\" BOOLEAN DEFAULT 1 , ",
                offersButtonDownImageAltId = "\"offersButtonDownImageAltId\" INTEGER , ",
                offersButtonDownImageAltVisible = "\"offersButtonDownImageAltVisible\" BOOLEAN DEFAULT 1 , ",
                backgroundImageLargeAltId = "\"backgroundImageLargeAltId\" INTEGER , ",
                backgroundImageLargeAltVisible = "\"backgroundImageLargeAltVisible\" BOOLEAN DEFAULT 1 , ",
                homeBackgroundImageLargeAltId = "\"homeBackgroundImageLargeAltId\" INTEGER , ",
                homeBackgroundImageLargeAltVisible = "\"homeBackgroundImageLargeAltVisible\" BOOLEAN DEFAULT 1 , ",
                settingsButtonImageAltId = "\"settingsButtonImageAltId\" INTEGER , ",
                settingsButtonImageAltVisible = "\"settingsButtonImageAltVisible\" BOOLEAN DEFAULT 1 , ",
                settingsButtonDownImageAltId = "\"settingsButtonDownImageAltId\" INTEGER , ",
                settingsButtonDownImageAltVisible = "\"settingsButtonDownImageAltVisible\" BOOLEAN DEFAULT 1 , ",
                deviceToDeviceButtonImageAltId = "\"deviceToDeviceButtonImageAltId\" INTEGER , ",
                deviceToDeviceButtonImageAltVisible = "\"deviceToDeviceButtonImageAltVisible\" BOOLEAN DEFAULT 1 , ",
                deviceToDeviceButtonDownImageAltId = "\"deviceToDeviceButtonDownImageAltId\" INTEGER , ",
                deviceToDeviceButtonDownImageAltVisible = "\"deviceToDeviceButtonDownImageAltVisible\" BOOLEAN DEFAULT 1 , ",
                myOrdersButtonImageAltId = "\"myOrdersButtonImageAltId\" INTEGER , ",
                myOrdersButtonImageAltVisible = "\"myOrdersButtonImageAltVisible\" BOOLEAN DEFAULT 1 , ",
                myOrdersButtonDownImageAltId = "\"myOrdersButtonDownImageAltId\" INTEGER , ",
                myOrdersButtonDownImageAltVisible = "\"myOrdersButtonDownImageAltVisible\" BOOLEAN DEFAULT 1 , ",
                imHereButtonImageAltId = "\"imHereButtonImageAltId\" INTEGER , ",
                imHereButtonImageAltVisible = "\"imHereButtonImageAltVisible\" BOOLEAN DEFAULT 1 , ",
                imHereButtonDownImageAltId = "\"imHereButtonDownImageAltId\" INTEGER , ",
                imHereButtonDownImageAltVisible = "\"imHereButtonDownImageAltVisible\" BOOLEAN DEFAULT 1 , ",
                buttonHeight = "\"buttonHeight\" INTEGER DEFAULT 0 , ",
                cornerRadius = "\"cornerRadius\" INTEGER DEFAULT 0 , ",
                offersButtonTitle = "\"offersButtonTitle\" TEXT DEFAULT 'Offers' , ",
                aboutButtonTitle = "\"aboutButtonTitle\" TEXT DEFAULT 'About' , ",
                locationsButtonTitle = "\"locationsButtonTitle\" TEXT DEFAULT 'Locations' , ",
                webButtonTitle = "\"webButtonTitle\" TEXT DEFAULT 'Web' , ",
                orderNowButtonTitle = "\"orderNowButtonTitle\" TEXT DEFAULT 'Order Now' , ",
                loginButtonTitle = "\"loginButtonTitle\" TEXT DEFAULT 'Login' , ",
                logoutButtonTitle = "\"logoutButtonTitle\" TEXT DEFAULT 'Logout' , ",
                settingsButtonTitle = "\"settingsButtonTitle\" TEXT DEFAULT 'Settings' , ",
                deviceToDeviceButtonTitle = "\"deviceToDeviceButtonTitle\" TEXT DEFAULT 'Device to Store' , ",
                imHereButtonTitle = "\"imHereButtonTitle\" TEXT DEFAULT 'I''m Here' , ",
                myOrdersButtonTitle = "\"myOrdersButtonTitle\" TEXT DEFAULT 'My Orders' , ",
                offersButtonPosition = "\"offersButtonPosition\" INTEGER DEFAULT 1 , ",
                aboutButtonPosition = "\"aboutButtonPosition\" INTEGER DEFAULT 2 , ",
                locationsButtonPosition = "\"locationsButtonPosition\" INTEGER DEFAULT 3 , ",
                webButtonPosition = "\"webButtonPosition\" INTEGER DEFAULT 4 , ",
                orderNowButtonPosition = "\"orderNowButtonPosition\" INTEGER DEFAULT 5 , ",
                loginButtonPosition = "\"loginButtonPosition\" INTEGER DEFAULT 6 , ",
                logoutButtonPosition = "\"logoutButtonPosition\" INTEGER DEFAULT 7 , ",
                settingsButtonPosition = "\"settingsButtonPosition\" INTEGER DEFAULT 8 , ",
                deviceToDeviceButtonPosition = "\"deviceToDeviceButtonPosition\" INTEGER DEFAULT 9 , ",
                imHereButtonPosition = "\"imHereButtonPosition\" INTEGER DEFAULT 10 , ",
                myOrdersButtonPosition = "\"myOrdersButtonPosition\" INTEGER DEFAULT 11 "
                ;

        // Builds app_assets as one statement whose column order is the concatenation order below.
        // id INTEGER PRIMARY KEY aliases the SQLite rowid, so an insert without an id gets the
        // next integer. Some columns are written as inline literals rather than fragments, which
        // makes no difference to the result. BOOLEAN columns get NUMERIC affinity, so they store
        // the integers 0 and 1. ALTER TABLE in onUpgrade appends columns at the end, so an
        // upgraded table orders its columns differently; rows must be read by column name, never
        // by index.
        db.execSQL("CREATE TABLE IF NOT EXISTS app_assets ("
                +        "\"id\" INTEGER PRIMARY KEY, "
                +        "\"company\" TEXT , "
                +        backgroundImageId
                +        "\"homeBackgroundImageId\" INTEGER , "      /* like background but Home */
                +        logoImageId
                +        homeLogoImageId
                +        aboutButtonImageId
                +        "\"aboutButtonDownImageId\" INTEGER , "
                +        "\"webButtonImageId\" INTEGER , "
                +        webButtonDownImageId
                +        "\"locationsButtonImageId\" INTEGER , "
                +        "\"locationsButtonDownImageId\" INTEGER , "
                +        "\"orderNowButtonImageId\" INTEGER , "
                +        "\"orderNowButtonDownImageId\" INTEGER , "
                +        "\"loginButtonImageId\" INTEGER , "
                +        "\"loginButtonDownImageId\" INTEGER , "
                +        "\"logoutButtonImageId\" INTEGER , "
                +        "\"logoutButtonDownImageId\" INTEGER , "
                +        "\"offersButtonImageId\" INTEGER , "
                +        "\"offersButtonDownImageId\" INTEGER , "
                +        "\"backgroundColorInt\" INTEGER , "        /* android.graphics.Color Int */
                +        "\"textColorInt\" INTEGER , "              /* android.graphics.Color Int */
                +        "\"buttonBackgroundColorInt\" INTEGER , "  /* android.graphics.Color Int */
                +        "\"buttonDownColorInt\" INTEGER , "        /* android.graphics.Color Int */
                +        "\"buttonTextColorInt\" INTEGER , "        /* android.graphics.Color Int */
                +        "\"buttonAlignment\" TEXT , "
                +        "\"aboutText\" TEXT , "
                +        "\"webUrl\" TEXT , "                      /* web browser URL */
                +        "\"useFrostedBackgrounds\" BOOLEAN DEFAULT 0 , "    /* use frosted background option */
                +        backgroundImageLargeId
                +        homeBackgroundImageLargeId
                +        "\"offersUrl\" TEXT , "
                +        "\"offersUrlHeight\" INTEGER , "
                +        "\"offersBadgeImageId\" INTEGER , "
                +        settingsButtonImageId
                +        settingsButtonDownImageId
                +        deviceToDeviceButtonImageId
                +        deviceToDeviceButtonDownImageId
                +        myOrdersButtonImageId
                +        myOrdersButtonDownImageId
                +        imHereButtonImageId
                +        imHereButtonDownImageId
                +        backgroundImageVisible
                +        homeBackgroundImageVisible
                +        logoImageVisible
                +        homeLogoImageVisible
                +        aboutButtonImageVisible
                +        aboutButtonDownImageVisible
                +        webButtonImageVisible
                +        webButtonDownImageVisible
                +        locationsButtonImageVisible
                +        locationsButtonDownImageVisible
                +        orderNowButtonImageVisible
                +        orderNowButtonDownImageVisible
                +        loginButtonImageVisible
                +        loginButtonDownImageVisible
                +        logoutButtonImageVisible
                +        logoutButtonDownImageVisible
                +        offersButtonImageVisible
                +        offersButtonDownImageVisible
                +        backgroundImageLargeVisible
                +        homeBackgroundImageLargeVisible
                +        settingsButtonImageVisible
                +        settingsButtonDownImageVisible
                +        deviceToDeviceButtonImageVisible
                +        deviceToDeviceButtonDownImageVisible
                +        myOrdersButtonImageVisible
                +        myOrdersButtonDownImageVisible
                +        imHereButtonImageVisible
                +        imHereButtonDownImageVisible
                +        backgroundImageAltId
                +        homeBackgroundImageAltId
                +        logoImageAltId
                +        homeLogoImageAltId
                +        aboutButtonImageAltId
                +        aboutButtonDownImageAltId
                +        webButtonImageAltId
                +        webButtonDownImageAltId
                +        locationsButtonImageAltId
                +        locationsButtonDownImageAltId
                +        orderNowButtonImageAltId
                +        orderNowButtonDownImageAltId
                +        loginButtonImageAltId
                +        loginButtonDownImageAltId
                +        logoutButtonImageAltId
                +        logoutButtonDownImageAltId
                +        offersButtonImageAltId
                +        offersButtonDownImageAltId
                +        backgroundImageLargeAltId
                +        homeBackgroundImageLargeAltId
                +        settingsButtonImageAltId
                +        settingsButtonDownImageAltId
                +        deviceToDeviceButtonImageAltId
                +        deviceToDeviceButtonDownImageAltId
                +        myOrdersButtonImageAltId
                +        myOrdersButtonDownImageAltId
                +        imHereButtonImageAltId
                +        imHereButtonDownImageAltId
                +        backgroundImageAltVisible
                +        homeBackgroundImageAltVisible
                +        logoImageAltVisible
                +        homeLogoImageAltVisible
                +        aboutButtonImageAltVisible
                +        aboutButtonDownImageAltVisible
                +        webButtonImageAltVisible
                +        webButtonDownImageAltVisible
                +        locationsButtonImageAltVisible
                +        locationsButtonDownImageAltVisible
                +        orderNowButtonImageAltVisible
                +        orderNowButtonDownImageAltVisible
                +        loginButtonImageAltVisible
                +        loginButtonDownImageAltVisible
                +        logoutButtonImageAltVisible
                +        logoutButtonDownImageAltVisible
                +        offersButtonImageAltVisible
                +        offersButtonDownImageAltVisible
                +        backgroundImageLargeAltVisible
                +        homeBackgroundImageLargeAltVisible
                +        settingsButtonImageAltVisible
                +        settingsButtonDownImageAltVisible
                +        deviceToDeviceButtonImageAltVisible
                +        deviceToDeviceButtonDownImageAltVisible
                +        myOrdersButtonImageAltVisible
                +        myOrdersButtonDownImageAltVisible
                +        imHereButtonImageAltVisible
                +        imHereButtonDownImageAltVisible
                +        buttonHeight
                +        cornerRadius
                +        offersButtonTitle
                +        aboutButtonTitle
                +        locationsButtonTitle
                +        webButtonTitle
                +        orderNowButtonTitle
                +        loginButtonTitle
                +        logoutButtonTitle
                +        settingsButtonTitle
                +        deviceToDeviceButtonTitle
                +        imHereButtonTitle
                +        myOrdersButtonTitle
                +        offersButtonPosition
                +        aboutButtonPosition
                +        locationsButtonPosition
                +        webButtonPosition
                +        orderNowButtonPosition
                +        loginButtonPosition
                +        logoutButtonPosition
                +        settingsButtonPosition
                +        deviceToDeviceButtonPosition
                +        imHereButtonPosition
                +        myOrdersButtonPosition
                +" );");

        // Keys each row by the integer rowid alias id and stores a separate text image_id next to
        // the BLOB. The schema declares no foreign key from the *ImageId columns of app_assets to
        // this table, so SQLite enforces no link between them.
        db.execSQL("CREATE TABLE IF NOT EXISTS images ("
                +"\"id\" INTEGER PRIMARY KEY , "
                +"\"image_id\" TEXT , "
                +"\"image\" BLOB );");

        // Here image_id is itself the INTEGER PRIMARY KEY, so unlike in images it is the rowid
        // alias and must be unique. A second insert with the same image_id fails with a constraint
        // error unless a conflict strategy such as replace is used. cardNumber has TEXT affinity,
        // so a number inserted as a string keeps any leading zeros.
        db.execSQL("CREATE TABLE IF NOT EXISTS giftCards ("
                +        "\"image_id\" INTEGER PRIMARY KEY , "
                +        "\"cardNumber\" TEXT , "
                +        "\"image\" BLOB );");

    }

    /**
     * This method finds out if given column exists in the database table.
     * @param db database to use in search
     * @param tableName table name to search in
     * @param columnName name of column to find
     * @return true if found, false if not found
     */

    private boolean columnInTable(SQLiteDatabase db, String tableName, String columnName) {

        // Declared outside the try so that finally can close it. It stays null when rawQuery
        // throws, and the null check below covers that case.
        Cursor c = null;
        try {
            // LIMIT 0 returns no rows, but the cursor still carries the table's full column list,
            // so the probe reads only metadata however large the table is. The table name is
            // spliced into the SQL because bind arguments can stand only for values, not
            // identifiers; tableName must therefore be a plain table name such as app_assets. A
            // table that does not exist makes rawQuery throw, which ends as false.
            c = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            // getColumnIndex returns -1 for a name not in the result set. For example, if
            // app_assets lacks buttonAlignment, this test fails and the method falls through to
            // return false.
            if (c.getColumnIndex(columnName) != -1) {
                // Returning from inside the try still runs the finally block, so the cursor is
                // closed on this path too.
                return true;
            }
        } catch (Exception e) {
        }
        finally {
            // Closing releases the cursor's resources at once instead of holding them until
            // garbage collection. This runs on the true, false and exception paths alike.
            if (c != null) {
                c.close();
            }
        }
        // Reached when the column is absent or when the query threw, for example because the table
        // does not exist. Callers cannot tell these two cases apart.
        return false;
    }

    /**
     * oldVersion and newVersion are never consulted. Each step checks the live schema and adds a
     * column only if it is absent, so the same body brings a table from any earlier version up to
     * date and is harmless when run again. Adding a column that already exists would fail with a
     * duplicate column error, which is why each ALTER sits behind a check. Because the framework
     * wraps this call in a transaction, an exception from any statement rolls back the earlier
     * ALTERs and leaves the stored version unchanged, so the whole upgrade repeats on the next
     * open.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Added with DEFAULT 'Right', while onCreate declares buttonAlignment with no default. An
        // upgraded row therefore reads 'Right' where a freshly created table stores NULL until a
        // value is written.
        if(!columnInTable(db, "app_assets", "buttonAlignment")) {
            // SQLite's ADD COLUMN appends the column at the end of the table and gives every
            // existing row the default. A table with one settings row gets buttonAlignment =
            // 'Right' in that row without any UPDATE.
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN buttonAlignment TEXT DEFAULT 'Right'";
            // execSQL suits statements that return no rows. A failure, such as a statement that
            // does not parse, surfaces as a SQLException thrown out of onUpgrade.
            db.execSQL(myUpdate);
        }

        // The Id columns added in this method default to 0, whereas onCreate's matching columns
        // start as NULL. Code reading an unset image id can therefore see either value, depending
        // on how the table was created.
        if(!columnInTable(db, "app_assets", "settingsButtonImageId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN settingsButtonImageId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        // The Down image id is checked separately from the normal one, so a table that already has
        // one of the pair gains only the other.
        if(!columnInTable(db, "app_assets", "settingsButtonDownImageId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN settingsButtonDownImageId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }


        // The device-to-device pair follows the same pattern: two independent checks, two possible
        // ALTERs, each adding a 0-filled INTEGER column.
        if(!columnInTable(db, "app_assets", "deviceToDeviceButtonImageId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN deviceToDeviceButtonImageId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        // On a table that already has this column the probe returns true and no statement runs, so
        // repeated upgrades leave it alone.
        if(!columnInTable(db, "app_assets", "deviceToDeviceButtonDownImageId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN deviceToDeviceButtonDownImageId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        // A table created before the myOrders columns existed runs this ALTER and the next one,
        // two in all. A second pass over the same table runs neither.
        if(!columnInTable(db, "app_assets", "myOrdersButtonImageId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN myOrdersButtonImageId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        // Like every Id added here, an existing row reads 0 until a real image id is written into
        // this column.
        if(!columnInTable(db, "app_assets", "myOrdersButtonDownImageId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN myOrdersButtonDownImageId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }


        // The imHere pair closes the group of primary image ids; the Visible flags follow.
        if(!columnInTable(db, "app_assets", "imHereButtonImageId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN imHereButtonImageId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        // After this check, every button in the settings, deviceToDevice, myOrders and imHere
        // groups has both its normal and Down image id columns.
        if(!columnInTable(db, "app_assets", "imHereButtonDownImageId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN imHereButtonDownImageId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        // The Visible flags default to 1. After the upgrade, each existing row reports every image
        // as visible until a 0 is written, and getInt on the column returns 1.
        if(!columnInTable(db, "app_assets", "backgroundImageVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN backgroundImageVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        // homeBackgroundImageVisible and backgroundImageVisible are independent columns; writing 0
        // to one leaves the other at its default of 1.
        if(!columnInTable(db, "app_assets", "homeBackgroundImageVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN homeBackgroundImageVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        // logoImageVisible and homeLogoImageVisible, checked next, follow the same independent
        // pattern as the two background flags.
        if(!columnInTable(db, "app_assets", "logoImageVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN logoImageVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "homeLogoImageVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN homeLogoImageVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        // Each button has one flag for its normal image and another for its Down image, added by
        // two separate checks, both starting at 1.
        if(!columnInTable(db, "app_assets", "aboutButtonImageVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN aboutButtonImageVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        // The Down flag defaults to 1 even on rows whose aboutButtonDownImageId is 0 or NULL, so a
        // visible flag alone does not show that an image is set.
        if(!columnInTable(db, "app_assets", "aboutButtonDownImageVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN aboutButtonDownImageVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        // The web button's two flags are added here. Their onCreate fragments use the same BOOLEAN
        // DEFAULT 1, so fresh and upgraded tables agree on them.
        if(!columnInTable(db, "app_assets", "webButtonImageVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN webButtonImageVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "webButtonDownImageVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN webButtonDownImageVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        // The locations, orderNow, login, logout and offers flags below repeat the
        // normal-then-Down pair, ten checks in all.
        if(!columnInTable(db, "app_assets", "locationsButtonImageVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN locationsButtonImageVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "locationsButtonDownImageVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN locationsButtonDownImageVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        // orderNow flags are added even when their image id columns hold 0, since these checks
        // look only at column presence, not at values.
        if(!columnInTable(db, "app_assets", "orderNowButtonImageVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN orderNowButtonImageVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "orderNowButtonDownImageVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN orderNowButtonDownImageVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        // A login flag added here is independent of the login image id columns, which are checked
        // further down among the Alt ids.
        if(!columnInTable(db, "app_assets", "loginButtonImageVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN loginButtonImageVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "loginButtonDownImageVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN loginButtonDownImageVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        // Logout flags follow the same pattern, each a single guarded ALTER with DEFAULT 1.
        if(!columnInTable(db, "app_assets", "logoutButtonImageVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN logoutButtonImageVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "logoutButtonDownImageVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN logoutButtonDownImageVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        // The offers pair ends the set of buttons that also have a title and position column added
        // near the end of this method.
        if(!columnInTable(db, "app_assets", "offersButtonImageVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN offersButtonImageVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "offersButtonDownImageVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN offersButtonDownImageVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        // The Large background flags track their own image columns, so the Large images have
        // visibility settings separate from the regular background images.
        if(!columnInTable(db, "app_assets", "backgroundImageLargeVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN backgroundImageLargeVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        // Pairs with homeBackgroundImageLargeId, a column defined in onCreate, and starts at 1
        // like the other flags.
        if(!columnInTable(db, "app_assets", "homeBackgroundImageLargeVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN homeBackgroundImageLargeVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        // The Visible flags for the settings, deviceToDevice, myOrders and imHere buttons match
        // the id columns added at the top of this method.
        if(!columnInTable(db, "app_assets", "settingsButtonImageVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN settingsButtonImageVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "settingsButtonDownImageVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN settingsButtonDownImageVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        // Both deviceToDevice flags default to 1, the same as the fragments built in onCreate.
        if(!columnInTable(db, "app_assets", "deviceToDeviceButtonImageVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN deviceToDeviceButtonImageVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "deviceToDeviceButtonDownImageVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN deviceToDeviceButtonDownImageVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        // The myOrders normal and Down flags are two separate columns, so a table may gain them
        // one at a time across upgrades without either check failing.
        if(!columnInTable(db, "app_assets", "myOrdersButtonImageVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN myOrdersButtonImageVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "myOrdersButtonDownImageVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN myOrdersButtonDownImageVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }


        // Together with the next check, completes the primary Visible flags; a table lacking both
        // runs two ALTERs here.
        if(!columnInTable(db, "app_assets", "imHereButtonImageVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN imHereButtonImageVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        // The last primary Visible flag; the Alt image ids follow.
        if(!columnInTable(db, "app_assets", "imHereButtonDownImageVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN imHereButtonDownImageVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }


        // Begins the Alt image ids, one for each primary image column. Like every Id added here,
        // they default to 0, so each existing row reads 0 for every alternate image.
        if(!columnInTable(db, "app_assets", "backgroundImageAltId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN backgroundImageAltId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        // The home background Alt id is independent of the plain background Alt id checked just
        // above.
        if(!columnInTable(db, "app_assets", "homeBackgroundImageAltId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN homeBackgroundImageAltId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "logoImageAltId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN logoImageAltId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "homeLogoImageAltId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN homeLogoImageAltId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        // homeLogoImageId is a primary column, checked here among the Alt ids. Where a check sits
        // affects only the position at which its column is appended; each check looks at its own
        // column alone.
        if(!columnInTable(db, "app_assets", "homeLogoImageId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN homeLogoImageId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        // The about button's Alt ids, normal then Down, mirror the pair of primary about image
        // ids.
        if(!columnInTable(db, "app_assets", "aboutButtonImageAltId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN aboutButtonImageAltId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "aboutButtonDownImageAltId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN aboutButtonDownImageAltId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        // The web Alt ids are added as a pair, matching the primary webButtonImageId and
        // webButtonDownImageId.
        if(!columnInTable(db, "app_assets", "webButtonImageAltId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN webButtonImageAltId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "webButtonDownImageAltId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN webButtonDownImageAltId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "locationsButtonImageAltId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN locationsButtonImageAltId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "locationsButtonDownImageAltId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN locationsButtonDownImageAltId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "orderNowButtonImageAltId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN orderNowButtonImageAltId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "orderNowButtonDownImageAltId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN orderNowButtonDownImageAltId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        // loginButtonImageId and the next column are primary ids, checked here before their Alt
        // forms. On a table that lacks both, the two primary columns are appended before the two
        // Alt columns.
        if(!columnInTable(db, "app_assets", "loginButtonImageId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN loginButtonImageId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "loginButtonDownImageId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN loginButtonDownImageId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        // The login Alt ids come after the primary login ids, so on a table that gained all four
        // here, the columns appear in that order.
        if(!columnInTable(db, "app_assets", "loginButtonImageAltId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN loginButtonImageAltId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "loginButtonDownImageAltId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN loginButtonDownImageAltId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "logoutButtonImageAltId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN logoutButtonImageAltId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "logoutButtonDownImageAltId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN logoutButtonDownImageAltId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "offersButtonImageAltId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN offersButtonImageAltId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "offersButtonDownImageAltId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN offersButtonDownImageAltId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        // The Large background Alt ids default to 0 like the others; their Visible flags come
        // later with the Alt flags.
        if(!columnInTable(db, "app_assets", "backgroundImageLargeAltId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN backgroundImageLargeAltId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "homeBackgroundImageLargeAltId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN homeBackgroundImageLargeAltId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        // The settings Alt pair; each missing column costs one ALTER, and a present one costs only
        // the LIMIT 0 probe.
        if(!columnInTable(db, "app_assets", "settingsButtonImageAltId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN settingsButtonImageAltId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "settingsButtonDownImageAltId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN settingsButtonDownImageAltId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        // The deviceToDevice Alt ids follow the same normal-then-Down order as every other button
        // pair.
        if(!columnInTable(db, "app_assets", "deviceToDeviceButtonImageAltId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN deviceToDeviceButtonImageAltId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "deviceToDeviceButtonDownImageAltId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN deviceToDeviceButtonDownImageAltId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        // The myOrders Alt ids are added as two independent columns, both defaulting to 0.
        if(!columnInTable(db, "app_assets", "myOrdersButtonImageAltId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN myOrdersButtonImageAltId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "myOrdersButtonDownImageAltId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN myOrdersButtonDownImageAltId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }


        // The imHere Alt pair completes the Alt image ids; the Alt Visible flags follow.
        if(!columnInTable(db, "app_assets", "imHereButtonImageAltId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN imHereButtonImageAltId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "imHereButtonDownImageAltId")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN imHereButtonDownImageAltId INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }


        // Begins the Alt Visible flags. Each defaults to 1 and is stored as the integer 1,
        // mirroring the primary flags one for one.
        if(!columnInTable(db, "app_assets", "backgroundImageAltVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN backgroundImageAltVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "homeBackgroundImageAltVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN homeBackgroundImageAltVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "logoImageAltVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN logoImageAltVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "homeLogoImageAltVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN homeLogoImageAltVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        // The about button's Alt flags, normal then Down, each start at 1 for every existing row.
        if(!columnInTable(db, "app_assets", "aboutButtonImageAltVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN aboutButtonImageAltVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "aboutButtonDownImageAltVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN aboutButtonDownImageAltVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "webButtonImageAltVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN webButtonImageAltVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "webButtonDownImageAltVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN webButtonDownImageAltVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "locationsButtonImageAltVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN locationsButtonImageAltVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "locationsButtonDownImageAltVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN locationsButtonDownImageAltVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "orderNowButtonImageAltVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN orderNowButtonImageAltVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "orderNowButtonDownImageAltVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN orderNowButtonDownImageAltVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        // The login Alt flags are added by the same probe-then-ALTER pattern; rerunning finds both
        // present and does nothing.
        if(!columnInTable(db, "app_assets", "loginButtonImageAltVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN loginButtonImageAltVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "loginButtonDownImageAltVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN loginButtonDownImageAltVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "logoutButtonImageAltVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN logoutButtonImageAltVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "logoutButtonDownImageAltVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN logoutButtonDownImageAltVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "offersButtonImageAltVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN offersButtonImageAltVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "offersButtonDownImageAltVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN offersButtonDownImageAltVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        // The Large background Alt flags pair with backgroundImageLargeAltId and
        // homeBackgroundImageLargeAltId, added earlier in this method.
        if(!columnInTable(db, "app_assets", "backgroundImageLargeAltVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN backgroundImageLargeAltVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "homeBackgroundImageLargeAltVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN homeBackgroundImageLargeAltVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        // Settings Alt flags; with this pair in place, every button group has both Alt flags for
        // its normal and Down images.
        if(!columnInTable(db, "app_assets", "settingsButtonImageAltVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN settingsButtonImageAltVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "settingsButtonDownImageAltVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN settingsButtonDownImageAltVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "deviceToDeviceButtonImageAltVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN deviceToDeviceButtonImageAltVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "deviceToDeviceButtonDownImageAltVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN deviceToDeviceButtonDownImageAltVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "myOrdersButtonImageAltVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN myOrdersButtonImageAltVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        if(!columnInTable(db, "app_assets", "myOrdersButtonDownImageAltVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN myOrdersButtonDownImageAltVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }


        // The imHere Alt flags are the last of the Visible columns added here.
        if(!columnInTable(db, "app_assets", "imHereButtonImageAltVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN imHereButtonImageAltVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        // After this check, every Alt Visible flag that onCreate defines is also guaranteed on an
        // upgraded table.
        if(!columnInTable(db, "app_assets", "imHereButtonDownImageAltVisible")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN imHereButtonDownImageAltVisible BOOLEAN DEFAULT 1";
            db.execSQL(myUpdate);
        }

        // buttonHeight defaults to 0 both here and in onCreate, so fresh and upgraded tables agree
        // on it.
        if(!columnInTable(db, "app_assets", "buttonHeight")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN buttonHeight INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }

        // cornerRadius is likewise 0 in both places, so an existing row reads 0 after the upgrade.
        if(!columnInTable(db, "app_assets", "cornerRadius")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN cornerRadius INTEGER DEFAULT 0";
            db.execSQL(myUpdate);
        }


        // Each title column defaults to the button's label as a SQL string literal; a row that
        // existed before the upgrade reads 'Offers' for offersButtonTitle.
        if(!columnInTable(db, "app_assets", "offersButtonTitle")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN offersButtonTitle TEXT DEFAULT 'Offers'";
            db.execSQL(myUpdate);
        }
        // The title defaults match the onCreate fragments character for character, so a title
        // reads the same whichever way the table came to exist.
        if(!columnInTable(db, "app_assets", "aboutButtonTitle")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN aboutButtonTitle TEXT DEFAULT 'About'";
            db.execSQL(myUpdate);
        }
        if(!columnInTable(db, "app_assets", "locationsButtonTitle")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN locationsButtonTitle TEXT DEFAULT 'Locations'";
            db.execSQL(myUpdate);
        }
        if(!columnInTable(db, "app_assets", "webButtonTitle")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN webButtonTitle TEXT DEFAULT 'Web'";
            db.execSQL(myUpdate);
        }
        // 'Order Now' contains a space, which is fine inside a quoted SQL literal; only a single
        // quote needs doubling.
        if(!columnInTable(db, "app_assets", "orderNowButtonTitle")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN orderNowButtonTitle TEXT DEFAULT 'Order Now'";
            db.execSQL(myUpdate);
        }
        if(!columnInTable(db, "app_assets", "loginButtonTitle")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN loginButtonTitle TEXT DEFAULT 'Login'";
            db.execSQL(myUpdate);
        }
        if(!columnInTable(db, "app_assets", "logoutButtonTitle")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN logoutButtonTitle TEXT DEFAULT 'Logout'";
            db.execSQL(myUpdate);
        }
        if(!columnInTable(db, "app_assets", "settingsButtonTitle")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN settingsButtonTitle TEXT DEFAULT 'Settings'";
            db.execSQL(myUpdate);
        }
        if(!columnInTable(db, "app_assets", "deviceToDeviceButtonTitle")) {
            // 'Device to Store' is the stored default for deviceToDeviceButtonTitle, the same text
            // as the onCreate fragment.
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN deviceToDeviceButtonTitle TEXT DEFAULT 'Device to Store'";
            db.execSQL(myUpdate);
        }
        if(!columnInTable(db, "app_assets", "imHereButtonTitle")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN imHereButtonTitle TEXT DEFAULT 'I''m Here'";
            db.execSQL(myUpdate);
        }
        // The last title check; the eleven title columns match the eleven position columns added
        // next.
        if(!columnInTable(db, "app_assets", "myOrdersButtonTitle")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN myOrdersButtonTitle TEXT DEFAULT 'My Orders'";
            db.execSQL(myUpdate);
        }


        // The position defaults number the eleven buttons 1 through 11, in the same order as the
        // title checks above, offers first and myOrders last. With only defaults present, an
        // existing row holds each value once, so sorting by position yields a single order unless
        // two positions are later set equal.
        if(!columnInTable(db, "app_assets", "offersButtonPosition")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN offersButtonPosition INTEGER DEFAULT 1";
            db.execSQL(myUpdate);
        }
        // aboutButtonPosition defaults to 2, one after offers, matching its onCreate fragment.
        if(!columnInTable(db, "app_assets", "aboutButtonPosition")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN aboutButtonPosition INTEGER DEFAULT 2";
            db.execSQL(myUpdate);
        }
        if(!columnInTable(db, "app_assets", "locationsButtonPosition")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN locationsButtonPosition INTEGER DEFAULT 3";
            db.execSQL(myUpdate);
        }
        if(!columnInTable(db, "app_assets", "webButtonPosition")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN webButtonPosition INTEGER DEFAULT 4";
            db.execSQL(myUpdate);
        }
        if(!columnInTable(db, "app_assets", "orderNowButtonPosition")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN orderNowButtonPosition INTEGER DEFAULT 5";
            db.execSQL(myUpdate);
        }
        // loginButtonPosition is 6 and logoutButtonPosition, checked next, is 7, so by default the
        // two sit side by side in position order.
        if(!columnInTable(db, "app_assets", "loginButtonPosition")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN loginButtonPosition INTEGER DEFAULT 6";
            db.execSQL(myUpdate);
        }
        if(!columnInTable(db, "app_assets", "logoutButtonPosition")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN logoutButtonPosition INTEGER DEFAULT 7";
            db.execSQL(myUpdate);
        }
        if(!columnInTable(db, "app_assets", "settingsButtonPosition")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN settingsButtonPosition INTEGER DEFAULT 8";
            db.execSQL(myUpdate);
        }
        if(!columnInTable(db, "app_assets", "deviceToDeviceButtonPosition")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN deviceToDeviceButtonPosition INTEGER DEFAULT 9";
            db.execSQL(myUpdate);
        }
        // imHereButtonPosition defaults to 10, one below myOrders.
        if(!columnInTable(db, "app_assets", "imHereButtonPosition")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN imHereButtonPosition INTEGER DEFAULT 10";
            db.execSQL(myUpdate);
        }
        // At 11, myOrders has the highest default and sorts after the other ten buttons when only
        // defaults are present. The onCreate call that follows adds no columns, so this is the
        // last column change the upgrade makes.
        if(!columnInTable(db, "app_assets", "myOrdersButtonPosition")) {
            String myUpdate = "ALTER TABLE app_assets ADD COLUMN myOrdersButtonPosition INTEGER DEFAULT 11";
            db.execSQL(myUpdate);
        }

        // Create any tables that do not exist yet
        this.onCreate(db);
    }

}
