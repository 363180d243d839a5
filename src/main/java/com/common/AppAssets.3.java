package com.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcelable;
import com.FensaLio.WebServices.POSV2Service.IFensaLioEvents;

/**
 * Holds the titles, positions, image ids, visibility flags, colors and texts for a fixed set of
 * buttons and backgrounds. Save writes all of them as one row of the app_assets table, so every
 * field added here also needs a column there and a put in Save.
 */
public class AppAssets implements IFensaLioEvents, Parcelable {
    /**
     * Stays null until the first Save with a non-null context. Save then keeps it and reuses it on
     * later calls.
     */
    private DataOpenHelper dataOpenHelper;
    /**
     * These titles are defaults. Save writes whatever the fields hold at that moment, so a title
     * set from elsewhere replaces the default in the stored row.
     */
    public String offersButtonTitle = "Offers";
    public String aboutButtonTitle = "About";
    public String locationsButtonTitle = "Locations";
    public String webButtonTitle = "Web";
    public String orderNowButtonTitle = "Order Now";
    public String loginButtonTitle = "Login";
    public String logoutButtonTitle = "Logout";
    public String settingsButtonTitle = "Settings";
    public String deviceToDeviceButtonTitle = "Device to Store";
    public String imHereButtonTitle = "I''m Here";
    public String myOrdersButtonTitle = "My Orders";
    /**
     * Positions start at 0 and Save does no checks on them. Until they are set, every button has
     * position 0, and any duplicate is stored as given.
     */
    public int offersButtonPosition;
    public int aboutButtonPosition;
    public int locationsButtonPosition;
    public int webButtonPosition;
    public int orderNowButtonPosition;
    public int loginButtonPosition;
    public int logoutButtonPosition;
    public int settingsButtonPosition;
    public int deviceToDeviceButtonPosition;
    public int imHereButtonPosition;
    public int myOrdersButtonPosition;
    /**
     * Unset image ids stay at the int default of 0. Save stores them with no check.
     */
    public int backgroundImageId;
    public int homeBackgroundImageId;
    public int largeBackgroundImageId;
    public int largeHomeBackgroundImageId;
    public int logoImageId;
    public int homeLogoImageId;
    public int aboutButtonImageId;
    public int webButtonImageId;
    public int locationsButtonImageId;
    public int orderNowButtonImageId;
    public int loginButtonImageId;
    public int logoutButtonImageId;
    public int offersButtonImageId;
    public int aboutButtonDownImageId;
    public int webButtonDownImageId;
    public int locationsButtonDownImageId;
    public int orderNowButtonDownImageId;
    public int loginButtonDownImageId;
    public int logoutButtonDownImageId;
    public int offersButtonDownImageId;
    /**
     * Colors are stored as plain signed ints. An opaque color such as 0xFF000000 is -16777216 as
     * an int, so negative values are expected and must not be treated as invalid.
     */
    public int textColorInt;
    public int backgroundColorInt;
    public int buttonBackgroundColorInt;
    public int buttonDownColorInt;
    public int buttonTextColorInt;
    /**
     * Save calls name() on this field with no null check. It must be set before Save, or Save
     * throws a NullPointerException after the old row is already deleted.
     */
    public ButtonsAlignment buttonsAlignment;
    public String aboutText;
    public String webUrl;
    public boolean useFrostedBackgrounds;
    public String offersUrl;
    public int offersUrlHeight;
    public int offersBadgeImageId;
    public int settingsButtonImageId;
    public int settingsButtonDownImageId;
    public int deviceToDeviceButtonImageId;
    public int deviceToDeviceButtonDownImageId;
    public int myOrdersButtonImageId;
    public int myOrdersButtonDownImageId;
    public int imHereButtonImageId;
    public int imHereButtonDownImageId;
    public boolean backgroundImageVisible;
    public boolean homeBackgroundImageVisible;
    public boolean logoImageVisible;
    public boolean homeLogoImageVisible;
    public boolean aboutButtonImageVisible;
    public boolean aboutButtonDownImageVisible;
    public boolean webButtonImageVisible;
    public boolean webButtonDownImageVisible;
    public boolean locationsButtonImageVisible;
    public boolean locationsButtonDownImageVisible;
    public boolean orderNowButtonImageVisible;
    public boolean orderNowButtonDownImageVisible;
    public boolean loginButtonImageVisible;
    public boolean loginButtonDownImageVisible;
    public boolean logoutButtonImageVisible;
    public boolean logoutButtonDownImageVisible;
    public boolean offersButtonImageVisible;
    public boolean offersButtonDownImageVisible;
    public boolean largeBackgroundImageVisible;
    public boolean largeHomeBackgroundImageVisible;
    public boolean settingsButtonImageVisible;
    public boolean settingsButtonDownImageVisible;
    public boolean deviceToDeviceButtonImageVisible;
    public boolean deviceToDeviceButtonDownImageVisible;
    public boolean myOrdersButtonImageVisible;
    public boolean myOrdersButtonDownImageVisible;
    public boolean imHereButtonImageVisible;
    public boolean imHereButtonDownImageVisible;
    /**
     * A second set of ids, one per image. Each has its own column and is saved next to the
     * matching primary id.
     */
    public int backgroundImageAltId;
    public int homeBackgroundImageAltId;
    public int largeBackgroundImageAltId;
    public int largeHomeBackgroundImageAltId;
    public int logoImageAltId;
    public int homeLogoImageAltId;
    public int aboutButtonImageAltId;
    public int webButtonImageAltId;
    public int locationsButtonImageAltId;
    public int orderNowButtonImageAltId;
    public int loginButtonImageAltId;
    public int logoutButtonImageAltId;
    public int offersButtonImageAltId;
    public int aboutButtonDownImageAltId;
    public int webButtonDownImageAltId;
    public int locationsButtonDownImageAltId;
    public int orderNowButtonDownImageAltId;
    public int loginButtonDownImageAltId;
    public int logoutButtonDownImageAltId;
    public int offersButtonDownImageAltId;
    public int settingsButtonImageAltId;
    public int settingsButtonDownImageAltId;
    public int deviceToDeviceButtonImageAltId;
    public int deviceToDeviceButtonDownImageAltId;
    public int myOrdersButtonImageAltId;
    public int myOrdersButtonDownImageAltId;
    public int imHereButtonImageAltId;
    public int imHereButtonDownImageAltId;

    // Replaces the stored assets row with the current values.
    public void Save(Context context) {
        // With a null context Save does nothing at all. No delete and no insert happen, and the
        // caller gets no sign of this.
        if (context != null) {
            // The old row is removed before the new values are built and inserted. Any failure
            // after this point, such as a null database, a null buttonsAlignment or a rejected
            // insert, leaves the table with no assets row instead of the previous one.
            Delete(context);
            if (this.dataOpenHelper == null && context != null) {
                this.dataOpenHelper = new DataOpenHelper(context);
            }
            // The helper is created lazily here rather than in a constructor, so the object can
            // exist without a Context. Only Save needs database access.
            SQLiteDatabase writableDatabase = this.dataOpenHelper.getWritableDatabase();
            // If no writable database is returned, nothing is inserted even though Delete has
            // already run.
            if (writableDatabase != null) {
                ContentValues contentValues = new ContentValues();
                // Each key must match a column name in app_assets. Most keys repeat the field
                // name, but some do not: the large background fields use keys like
                // backgroundImageLargeId, and buttonsAlignment is stored under buttonAlignment.
                // Any code that reads this row back has to use the key spellings, not the field
                // names.
                contentValues.put("backgroundImageId", Integer.valueOf(this.backgroundImageId));
                contentValues.put("homeBackgroundImageId", Integer.valueOf(this.homeBackgroundImageId));
                contentValues.put("logoImageId", Integer.valueOf(this.logoImageId));
                contentValues.put("homeLogoImageId", Integer.valueOf(this.homeLogoImageId));
                contentValues.put("aboutButtonImageId", Integer.valueOf(this.aboutButtonImageId));
                contentValues.put("aboutButtonDownImageId", Integer.valueOf(this.aboutButtonDownImageId));
                contentValues.put("webButtonImageId", Integer.valueOf(this.webButtonImageId));
                contentValues.put("webButtonDownImageId", Integer.valueOf(this.webButtonDownImageId));
                contentValues.put("locationsButtonImageId", Integer.valueOf(this.locationsButtonImageId));
                contentValues.put("locationsButtonDownImageId", Integer.valueOf(this.locationsButtonDownImageId));
                contentValues.put("orderNowButtonImageId", Integer.valueOf(this.orderNowButtonImageId));
                contentValues.put("orderNowButtonDownImageId", Integer.valueOf(this.orderNowButtonDownImageId));
                contentValues.put("loginButtonImageId", Integer.valueOf(this.loginButtonImageId));
                contentValues.put("loginButtonDownImageId", Integer.valueOf(this.loginButtonDownImageId));
                contentValues.put("logoutButtonImageId", Integer.valueOf(this.logoutButtonImageId));
                contentValues.put("logoutButtonDownImageId", Integer.valueOf(this.logoutButtonDownImageId));
                contentValues.put("offersButtonImageId", Integer.valueOf(this.offersButtonImageId));
                contentValues.put("offersButtonDownImageId", Integer.valueOf(this.offersButtonDownImageId));
                contentValues.put("imHereButtonImageId", Integer.valueOf(this.imHereButtonImageId));
                contentValues.put("imHereButtonDownImageId", Integer.valueOf(this.imHereButtonDownImageId));
                contentValues.put("backgroundColorInt", Integer.valueOf(this.backgroundColorInt));
                contentValues.put("textColorInt", Integer.valueOf(this.textColorInt));
                contentValues.put("buttonBackgroundColorInt", Integer.valueOf(this.buttonBackgroundColorInt));
                contentValues.put("buttonDownColorInt", Integer.valueOf(this.buttonDownColorInt));
                contentValues.put("buttonTextColorInt", Integer.valueOf(this.buttonTextColorInt));
                // The enum is stored by its constant name. Renaming a ButtonsAlignment constant
                // changes what is written, and rows saved earlier keep the old text.
                contentValues.put("buttonAlignment", this.buttonsAlignment.name());
                // A null String is stored as SQL NULL, not as an empty string.
                contentValues.put("aboutText", this.aboutText);
                contentValues.put("webUrl", this.webUrl);
                // SQLite has no boolean type, so a Boolean put into ContentValues is bound as the
                // integer 1 or 0.
                contentValues.put("useFrostedBackgrounds", Boolean.valueOf(this.useFrostedBackgrounds));
                // The key order differs from the field name here: largeBackgroundImageId goes into
                // backgroundImageLargeId.
                contentValues.put("backgroundImageLargeId", Integer.valueOf(this.largeBackgroundImageId));
                contentValues.put("homeBackgroundImageLargeId", Integer.valueOf(this.largeHomeBackgroundImageId));
                contentValues.put("offersUrl", this.offersUrl);
                contentValues.put("offersUrlHeight", Integer.valueOf(this.offersUrlHeight));
                contentValues.put("offersBadgeImageId", Integer.valueOf(this.offersBadgeImageId));
                contentValues.put("settingsButtonImageId", Integer.valueOf(this.settingsButtonImageId));
                contentValues.put("settingsButtonDownImageId", Integer.valueOf(this.settingsButtonDownImageId));
                contentValues.put("deviceToDeviceButtonImageId", Integer.valueOf(this.deviceToDeviceButtonImageId));
                contentValues.put("deviceToDeviceButtonDownImageId", Integer.valueOf(this.deviceToDeviceButtonDownImageId));
                contentValues.put("myOrdersButtonImageId", Integer.valueOf(this.myOrdersButtonImageId));
                contentValues.put("myOrdersButtonDownImageId", Integer.valueOf(this.myOrdersButtonDownImageId));
                contentValues.put("backgroundImageVisible", Boolean.valueOf(this.backgroundImageVisible));
                contentValues.put("homeBackgroundImageVisible", Boolean.valueOf(this.homeBackgroundImageVisible));
                contentValues.put("logoImageVisible", Boolean.valueOf(this.logoImageVisible));
                contentValues.put("homeLogoImageVisible", Boolean.valueOf(this.homeLogoImageVisible));
                contentValues.put("aboutButtonImageVisible", Boolean.valueOf(this.aboutButtonImageVisible));
                contentValues.put("aboutButtonDownImageVisible", Boolean.valueOf(this.aboutButtonDownImageVisible));
                contentValues.put("webButtonImageVisible", Boolean.valueOf(this.webButtonImageVisible));
                contentValues.put("webButtonDownImageVisible", Boolean.valueOf(this.webButtonDownImageVisible));
                contentValues.put("locationsButtonImageVisible", Boolean.valueOf(this.locationsButtonImageVisible));
                contentValues.put("locationsButtonDownImageVisible", Boolean.valueOf(this.locationsButtonDownImageVisible));
                contentValues.put("orderNowButtonImageVisible", Boolean.valueOf(this.orderNowButtonImageVisible));
                contentValues.put("orderNowButtonDownImageVisible", Boolean.valueOf(this.orderNowButtonDownImageVisible));
                contentValues.put("loginButtonImageVisible", Boolean.valueOf(this.loginButtonImageVisible));
                contentValues.put("loginButtonDownImageVisible", Boolean.valueOf(this.loginButtonDownImageVisible));
                contentValues.put("logoutButtonImageVisible", Boolean.valueOf(this.logoutButtonImageVisible));
                contentValues.put("logoutButtonDownImageVisible", Boolean.valueOf(this.logoutButtonDownImageVisible));
                contentValues.put("offersButtonImageVisible", Boolean.valueOf(this.offersButtonImageVisible));
                contentValues.put("offersButtonDownImageVisible", Boolean.valueOf(this.offersButtonDownImageVisible));
                // The same renaming applies to the large-background visibility flags.
                contentValues.put("backgroundImageLargeVisible", Boolean.valueOf(this.largeBackgroundImageVisible));
                contentValues.put("homeBackgroundImageLargeVisible", Boolean.valueOf(this.largeHomeBackgroundImageVisible));
                contentValues.put("settingsButtonImageVisible", Boolean.valueOf(this.settingsButtonImageVisible));
                contentValues.put("settingsButtonDownImageVisible", Boolean.valueOf(this.settingsButtonDownImageVisible));
                contentValues.put("deviceToDeviceButtonImageVisible", Boolean.valueOf(this.deviceToDeviceButtonImageVisible));
                contentValues.put("deviceToDeviceButtonDownImageVisible", Boolean.valueOf(this.deviceToDeviceButtonDownImageVisible));
                contentValues.put("myOrdersButtonImageVisible", Boolean.valueOf(this.myOrdersButtonImageVisible));
                contentValues.put("myOrdersButtonDownImageVisible", Boolean.valueOf(this.myOrdersButtonDownImageVisible));
                contentValues.put("imHereButtonImageVisible", Boolean.valueOf(this.imHereButtonImageVisible));
                contentValues.put("imHereButtonDownImageVisible", Boolean.valueOf(this.imHereButtonDownImageVisible));
                contentValues.put("backgroundImageAltId", Integer.valueOf(this.backgroundImageAltId));
                contentValues.put("homeBackgroundImageAltId", Integer.valueOf(this.homeBackgroundImageAltId));
                contentValues.put("logoImageAltId", Integer.valueOf(this.logoImageAltId));
                contentValues.put("homeLogoImageAltId", Integer.valueOf(this.homeLogoImageAltId));
                contentValues.put("aboutButtonImageAltId", Integer.valueOf(this.aboutButtonImageAltId));
                contentValues.put("aboutButtonDownImageAltId", Integer.valueOf(this.aboutButtonDownImageAltId));
                contentValues.put("webButtonImageAltId", Integer.valueOf(this.webButtonImageAltId));
                contentValues.put("webButtonDownImageAltId", Integer.valueOf(this.webButtonDownImageAltId));
                contentValues.put("locationsButtonImageAltId", Integer.valueOf(this.locationsButtonImageAltId));
                contentValues.put("locationsButtonDownImageAltId", Integer.valueOf(this.locationsButtonDownImageAltId));
                contentValues.put("orderNowButtonImageAltId", Integer.valueOf(this.orderNowButtonImageAltId));
                contentValues.put("orderNowButtonDownImageAltId", Integer.valueOf(this.orderNowButtonDownImageAltId));
                contentValues.put("loginButtonImageAltId", Integer.valueOf(this.loginButtonImageAltId));
                contentValues.put("loginButtonDownImageAltId", Integer.valueOf(this.loginButtonDownImageAltId));
                contentValues.put("logoutButtonImageAltId", Integer.valueOf(this.logoutButtonImageAltId));
                contentValues.put("logoutButtonDownImageAltId", Integer.valueOf(this.logoutButtonDownImageAltId));
                contentValues.put("offersButtonImageAltId", Integer.valueOf(this.offersButtonImageAltId));
                contentValues.put("offersButtonDownImageAltId", Integer.valueOf(this.offersButtonDownImageAltId));
                // The same renaming applies to the large-background alternate ids.
                contentValues.put("backgroundImageLargeAltId", Integer.valueOf(this.largeBackgroundImageAltId));
                contentValues.put("homeBackgroundImageLargeAltId", Integer.valueOf(this.largeHomeBackgroundImageAltId));
                contentValues.put("settingsButtonImageAltId", Integer.valueOf(this.settingsButtonImageAltId));
                contentValues.put("settingsButtonDownImageAltId", Integer.valueOf(this.settingsButtonDownImageAltId));
                contentValues.put("deviceToDeviceButtonImageAltId", Integer.valueOf(this.deviceToDeviceButtonImageAltId));
                contentValues.put("deviceToDeviceButtonDownImageAltId", Integer.valueOf(this.deviceToDeviceButtonDownImageAltId));
                contentValues.put("myOrdersButtonImageAltId", Integer.valueOf(this.myOrdersButtonImageAltId));
                contentValues.put("myOrdersButtonDownImageAltId", Integer.valueOf(this.myOrdersButtonDownImageAltId));
                contentValues.put("imHereButtonImageAltId", Integer.valueOf(this.imHereButtonImageAltId));
                contentValues.put("imHereButtonDownImageAltId", Integer.valueOf(this.imHereButtonDownImageAltId));
                contentValues.put("backgroundImageAltVisible", Boolean.valueOf(this.backgroundImageAltVisible));
                contentValues.put("homeBackgroundImageAltVisible", Boolean.valueOf(this.homeBackgroundImageAltVisible));
                contentValues.put("logoImageAltVisible", Boolean.valueOf(this.logoImageAltVisible));
                contentValues.put("homeLogoImageAltVisible", Boolean.valueOf(this.homeLogoImageAltVisible));
                contentValues.put("aboutButtonImageAltVisible", Boolean.valueOf(this.aboutButtonImageAltVisible));
                contentValues.put("aboutButtonDownImageAltVisible", Boolean.valueOf(this.aboutButtonDownImageAltVisible));
                contentValues.put("webButtonImageAltVisible", Boolean.valueOf(this.webButtonImageAltVisible));
                contentValues.put("webButtonDownImageAltVisible", Boolean.valueOf(this.webButtonDownImageAltVisible));
                contentValues.put("locationsButtonImageAltVisible", Boolean.valueOf(this.locationsButtonImageAltVisible));
                contentValues.put("locationsButtonDownImageAltVisible", Boolean.valueOf(this.locationsButtonDownImageAltVisible));
                contentValues.put("orderNowButtonImageAltVisible", Boolean.valueOf(this.orderNowButtonImageAltVisible));
                contentValues.put("orderNowButtonDownImageAltVisible", Boolean.valueOf(this.orderNowButtonDownImageAltVisible));
                contentValues.put("loginButtonImageAltVisible", Boolean.valueOf(this.loginButtonImageAltVisible));
                contentValues.put("loginButtonDownImageAltVisible", Boolean.valueOf(this.loginButtonDownImageAltVisible));
                contentValues.put("logoutButtonImageAltVisible", Boolean.valueOf(this.logoutButtonImageAltVisible));
                contentValues.put("logoutButtonDownImageAltVisible", Boolean.valueOf(this.logoutButtonDownImageAltVisible));
                contentValues.put("offersButtonImageAltVisible", Boolean.valueOf(this.offersButtonImageAltVisible));
                contentValues.put("offersButtonDownImageAltVisible", Boolean.valueOf(this.offersButtonDownImageAltVisible));
                // The same renaming applies to the large-background alternate visibility flags.
                contentValues.put("backgroundImageLargeAltVisible", Boolean.valueOf(this.largeBackgroundImageAltVisible));
                contentValues.put("homeBackgroundImageLargeAltVisible", Boolean.valueOf(this.largeHomeBackgroundImageAltVisible));
                contentValues.put("settingsButtonImageAltVisible", Boolean.valueOf(this.settingsButtonImageAltVisible));
                contentValues.put("settingsButtonDownImageAltVisible", Boolean.valueOf(this.settingsButtonDownImageAltVisible));
                contentValues.put("deviceToDeviceButtonImageAltVisible", Boolean.valueOf(this.deviceToDeviceButtonImageAltVisible));
                contentValues.put("deviceToDeviceButtonDownImageAltVisible", Boolean.valueOf(this.deviceToDeviceButtonDownImageAltVisible));
                contentValues.put("myOrdersButtonImageAltVisible", Boolean.valueOf(this.myOrdersButtonImageAltVisible));
                contentValues.put("myOrdersButtonDownImageAltVisible", Boolean.valueOf(this.myOrdersButtonDownImageAltVisible));
                contentValues.put("imHereButtonImageAltVisible", Boolean.valueOf(this.imHereButtonImageAltVisible));
                contentValues.put("imHereButtonDownImageAltVisible", Boolean.valueOf(this.imHereButtonDownImageAltVisible));
                contentValues.put("buttonHeight", Integer.valueOf(this.buttonHeight));
                contentValues.put("cornerRadius", Integer.valueOf(this.cornerRadius));
                // Titles are written exactly as held, with no escaping. ContentValues passes them
                // as bound arguments, so quote characters in a title go into the column unchanged.
                contentValues.put("offersButtonTitle", this.offersButtonTitle);
                contentValues.put("aboutButtonTitle", this.aboutButtonTitle);
                contentValues.put("locationsButtonTitle", this.locationsButtonTitle);
                contentValues.put("webButtonTitle", this.webButtonTitle);
                contentValues.put("orderNowButtonTitle", this.orderNowButtonTitle);
                contentValues.put("loginButtonTitle", this.loginButtonTitle);
                contentValues.put("logoutButtonTitle", this.logoutButtonTitle);
                contentValues.put("settingsButtonTitle", this.settingsButtonTitle);
                contentValues.put("deviceToDeviceButtonTitle", this.deviceToDeviceButtonTitle);
                contentValues.put("imHereButtonTitle", this.imHereButtonTitle);
                contentValues.put("myOrdersButtonTitle", this.myOrdersButtonTitle);
                contentValues.put("offersButtonPosition", Integer.valueOf(this.offersButtonPosition));
                contentValues.put("aboutButtonPosition", Integer.valueOf(this.aboutButtonPosition));
                contentValues.put("locationsButtonPosition", Integer.valueOf(this.locationsButtonPosition));
                contentValues.put("webButtonPosition", Integer.valueOf(this.webButtonPosition));
                contentValues.put("orderNowButtonPosition", Integer.valueOf(this.orderNowButtonPosition));
                contentValues.put("loginButtonPosition", Integer.valueOf(this.loginButtonPosition));
                contentValues.put("logoutButtonPosition", Integer.valueOf(this.logoutButtonPosition));
                contentValues.put("settingsButtonPosition", Integer.valueOf(this.settingsButtonPosition));
                contentValues.put("deviceToDeviceButtonPosition", Integer.valueOf(this.deviceToDeviceButtonPosition));
                contentValues.put("imHereButtonPosition", Integer.valueOf(this.imHereButtonPosition));
                contentValues.put("myOrdersButtonPosition", Integer.valueOf(this.myOrdersButtonPosition));
                // insert returns -1 on failure instead of throwing, and that result is not used
                // here. A key with no matching column, or any other insert error, ends the save
                // silently. Passing null as the second argument is fine here because contentValues
                // is never empty.
                writableDatabase.insert("app_assets", null, contentValues);
            }
        }
    }
}
