package com.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Parcelable;
import com.FensaLio.WebServices.POSV2Service.IFensaLioEvents;

/**
 * Holds the app's themed look: colours, texts, button titles and positions, and a primary and an
 * alternate bitmap for each screen element. Restore fills all of it from the first row of the
 * app_assets table.
 */
public class AppAssets implements IFensaLioEvents, Parcelable{
	
	/**
	 * Each element has a normal image and an Alt image. These stay null until Restore loads them,
	 * and stay null when the matching id is -1.
	 */
	public Bitmap aboutButtonDownImage;
	public Bitmap aboutButtonDownImageAlt;
	public Bitmap aboutButtonImage;
	public Bitmap aboutButtonImageAlt;
	public Bitmap backgroundImage;
	public Bitmap backgroundImageAlt;
	private DataOpenHelper dataOpenHelper;
	public Bitmap deviceToDeviceButtonDownImage;
	public Bitmap deviceToDeviceButtonDownImageAlt;
	public Bitmap deviceToDeviceButtonImage;
	public Bitmap deviceToDeviceButtonImageAlt;
	public Bitmap homeBackgroundImage;
	public Bitmap homeBackgroundImageAlt;
	public Bitmap homeLogoImage;
	public Bitmap homeLogoImageAlt;
	public Bitmap imHereButtonDownImage;
	public Bitmap imHereButtonDownImageAlt;
	public Bitmap imHereButtonImage;
	public Bitmap imHereButtonImageAlt;
	public Bitmap locationsButtonDownImage;
	public Bitmap locationsButtonDownImageAlt;
	public Bitmap locationsButtonImage;
	public Bitmap locationsButtonImageAlt;
	public Bitmap loginButtonDownImage;
	public Bitmap loginButtonDownImageAlt;
	public Bitmap loginButtonImage;
	public Bitmap loginButtonImageAlt;
	public Bitmap logoImage;
	public Bitmap logoImageAlt;
	public Bitmap logoutButtonDownImage;
	public Bitmap logoutButtonDownImageAlt;
	public Bitmap logoutButtonImage;
	public Bitmap logoutButtonImageAlt;
	public Bitmap myOrdersButtonDownImage;
	public Bitmap myOrdersButtonDownImageAlt;
	public Bitmap myOrdersButtonImage;
	public Bitmap myOrdersButtonImageAlt;
	public Bitmap offersBadgeImage;
	public Bitmap offersButtonDownImage;
	public Bitmap offersButtonDownImageAlt;
	public Bitmap offersButtonImage;
	public Bitmap offersButtonImageAlt;
	public Bitmap orderNowButtonDownImage;
	public Bitmap orderNowButtonDownImageAlt;
	public Bitmap orderNowButtonImage;
	public Bitmap orderNowButtonImageAlt;
	public Bitmap settingsButtonDownImage;
	public Bitmap settingsButtonDownImageAlt;
	public Bitmap settingsButtonImage;
	public Bitmap settingsButtonImageAlt;
	public Bitmap webButtonDownImage;
	public Bitmap webButtonDownImageAlt;
	public Bitmap webButtonImage;
	public Bitmap webButtonImageAlt;
	
	/**
	 * Image ids are read by Restore. A value of -1 marks an element with no image, and that
	 * element is skipped when bitmaps are loaded.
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
		
	public int settingsButtonImageId;
	public int settingsButtonDownImageId;
	public int deviceToDeviceButtonImageId;
	public int deviceToDeviceButtonDownImageId;
	public int myOrdersButtonImageId;
	public int myOrdersButtonDownImageId;
	public int imHereButtonImageId;

	public int textColorInt;
	public int backgroundColorInt;
	public int buttonBackgroundColorInt;
	public int buttonDownColorInt;
	public int buttonTextColorInt;
	public ButtonsAlignment buttonsAlignment;
	public String aboutText;
	public String webUrl;
	public boolean useFrostedBackgrounds;
	public String offersUrl;
	public int offersUrlHeight;
	public int offersBadgeImageId;
	
	/**
	 * Default titles, used until Restore reads a row and then replaced by the stored values.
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
	 * Positions stay 0 until Restore reads them from the table.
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

	// Reads the asset settings from the local database and loads the referenced bitmaps.
	// Returns false if the settings cannot be read or any referenced bitmap fails to load.
	public boolean Restore(Context context, boolean useLargeImages)
    {
        // This is stored before the null check, so the flag is updated even when Restore returns
        // false straight away.
        this.useLargeImages = useLargeImages;

        if(context == null)
            return false;

        // The helper is created on the first call and reused afterwards. Later calls do not create
        // a new one, even when they pass a different context.
        if(dataOpenHelper == null)
            dataOpenHelper = new DataOpenHelper(context);

        // Declared outside the try so the catch can close it.
        Cursor cursor = null;
        SQLiteDatabase dbrd = dataOpenHelper.getReadableDatabase();

        // Without a readable database nothing is queried and all fields keep their current values.
        if(dbrd == null)
            return false;

        // Each name's position in this array is the column index used in the reads below, so the
        // array and the getInt/getString calls must stay in step. For example, "buttonAlignment"
        // is entry 23 and is read with getString(23). Inserting a name before it shifts every
        // later index by one, and the reads then silently pick up the wrong columns. The 148 names
        // map to indices 0 through 147.
        String[] selectParams = new String[] {

            "backgroundImageId",
                "homeBackgroundImageId",
                "logoImageId",
                "homeLogoImageId",
                "aboutButtonImageId",
                "aboutButtonDownImageId",
                "webButtonImageId",
                "webButtonDownImageId",
                "locationsButtonImageId",
                "locationsButtonDownImageId",
                "orderNowButtonImageId",
                "orderNowButtonDownImageId",
                "loginButtonImageId",
                "loginButtonDownImageId",
                "logoutButtonImageId",
                "logoutButtonDownImageId",
                "offersButtonImageId",
                "offersButtonDownImageId",
                "backgroundColorInt",
                "textColorInt",
                "buttonBackgroundColorInt",
                "buttonDownColorInt",
                "buttonTextColorInt",
                "buttonAlignment",
                "aboutText",
                "webUrl",
                "useFrostedBackgrounds",
                "backgroundImageLargeId",
                "homeBackgroundImageLargeId",
                "offersUrl",
                "offersUrlHeight",
                "offersBadgeImageId",
                "settingsButtonImageId",
                "settingsButtonDownImageId",
                "deviceToDeviceButtonImageId",
                "deviceToDeviceButtonDownImageId",
                "myOrdersButtonImageId",
                "myOrdersButtonDownImageId",
                "imHereButtonImageId",
                "imHereButtonDownImageId",
                "backgroundImageVisible",
                "homeBackgroundImageVisible",
                "logoImageVisible",
                "homeLogoImageVisible",
                "aboutButtonImageVisible",
                "aboutButtonDownImageVisible",
                "webButtonImageVisible",
                "webButtonDownImageVisible",
                "locationsButtonImageVisible",
                "locationsButtonDownImageVisible",
                "orderNowButtonImageVisible",
                "orderNowButtonDownImageVisible",
                "loginButtonImageVisible",
                "loginButtonDownImageVisible",
                "logoutButtonImageVisible",
                "logoutButtonDownImageVisible",
                "offersButtonImageVisible",
                "offersButtonDownImageVisible",
                "backgroundImageLargeVisible",
                "homeBackgroundImageLargeVisible",
                "settingsButtonImageVisible",
                "settingsButtonDownImageVisible",
                "deviceToDeviceButtonImageVisible",
                "deviceToDeviceButtonDownImageVisible",
                "myOrdersButtonImageVisible",
                "myOrdersButtonDownImageVisible",
                "imHereButtonImageVisible",
                "imHereButtonDownImageVisible",

                "backgroundImageAltId",
                "homeBackgroundImageAltId",
                "logoImageAltId",
                "homeLogoImageAltId",
                "aboutButtonImageAltId",
                "aboutButtonDownImageAltId",
                "webButtonImageAltId",
                "webButtonDownImageAltId",
                "locationsButtonImageAltId",
                "locationsButtonDownImageAltId",
                "orderNowButtonImageAltId",
                "orderNowButtonDownImageAltId",
                "loginButtonImageAltId",
                "loginButtonDownImageAltId",
                "logoutButtonImageAltId",
                "logoutButtonDownImageAltId",
                "offersButtonImageAltId",
                "offersButtonDownImageAltId",
                "backgroundImageLargeAltId",
                "homeBackgroundImageLargeAltId",
                "settingsButtonImageAltId",
                "settingsButtonDownImageAltId",
                "deviceToDeviceButtonImageAltId",
                "deviceToDeviceButtonDownImageAltId",
                "myOrdersButtonImageAltId",
                "myOrdersButtonDownImageAltId",
                "imHereButtonImageAltId",
                "imHereButtonDownImageAltId",
                "backgroundImageAltVisible",
                "homeBackgroundImageAltVisible",
                "logoImageAltVisible",
                "homeLogoImageAltVisible",
                "aboutButtonImageAltVisible",
                "aboutButtonDownImageAltVisible",
                "webButtonImageAltVisible",
                "webButtonDownImageAltVisible",
                "locationsButtonImageAltVisible",
                "locationsButtonDownImageAltVisible",
                "orderNowButtonImageAltVisible",
                "orderNowButtonDownImageAltVisible",
                "loginButtonImageAltVisible",
                "loginButtonDownImageAltVisible",
                "logoutButtonImageAltVisible",
                "logoutButtonDownImageAltVisible",
                "offersButtonImageAltVisible",
                "offersButtonDownImageAltVisible",
                "backgroundImageLargeAltVisible",
                "homeBackgroundImageLargeAltVisible",
                "settingsButtonImageAltVisible",
                "settingsButtonDownImageAltVisible",
                "deviceToDeviceButtonImageAltVisible",
                "deviceToDeviceButtonDownImageAltVisible",
                "myOrdersButtonImageAltVisible",
                "myOrdersButtonDownImageAltVisible",
                "imHereButtonImageAltVisible",
                "imHereButtonDownImageAltVisible",
                "buttonHeight",
                "cornerRadius",
                "offersButtonTitle",
                "aboutButtonTitle",
                "locationsButtonTitle",
                "webButtonTitle",
                "orderNowButtonTitle",
                "loginButtonTitle",
                "logoutButtonTitle",
                "settingsButtonTitle",
                "deviceToDeviceButtonTitle",
                "imHereButtonTitle",
                "myOrdersButtonTitle",
                "offersButtonPosition",
                "aboutButtonPosition",
                "locationsButtonPosition",
                "webButtonPosition",
                "orderNowButtonPosition",
                "loginButtonPosition",
                "logoutButtonPosition",
                "settingsButtonPosition",
                "deviceToDeviceButtonPosition",
                "imHereButtonPosition",
                "myOrdersButtonPosition",
        };

        try
        {
            // All rows of app_assets are selected, but only the first one is read.
            cursor = dbrd.query("app_assets", selectParams, null, null, null, null, null);

            // A null cursor closes the database and returns false before any field is assigned.
            if(cursor == null)
            {
                dbrd.close();
                return false;
            }

            if(cursor.moveToFirst())
            {
                // A NULL id column is not turned into -1 here, so only an explicit -1 stored in
                // the table stops the matching image from being loaded further down.
                backgroundImageId = cursor.getInt(0);
                homeBackgroundImageId = cursor.getInt(1);
                logoImageId = cursor.getInt(2);
                homeLogoImageId = cursor.getInt(3);
                aboutButtonImageId  = cursor.getInt(4);
                aboutButtonDownImageId  = cursor.getInt(5);
                webButtonImageId  = cursor.getInt(6);
                webButtonDownImageId  = cursor.getInt(7);
                locationsButtonImageId  = cursor.getInt(8);
                locationsButtonDownImageId  = cursor.getInt(9);
                orderNowButtonImageId  = cursor.getInt(10);
                orderNowButtonDownImageId  = cursor.getInt(11);
                loginButtonImageId  = cursor.getInt(12);
                loginButtonDownImageId  = cursor.getInt(13);
                logoutButtonImageId  = cursor.getInt(14);
                logoutButtonDownImageId  = cursor.getInt(15);
                offersButtonImageId  = cursor.getInt(16);
                offersButtonDownImageId  = cursor.getInt(17);
                backgroundColorInt = cursor.getInt(18);
                textColorInt = cursor.getInt(19);
                buttonBackgroundColorInt = cursor.getInt(20);
                buttonDownColorInt = cursor.getInt(21);
                buttonTextColorInt = cursor.getInt(22);
                // valueOf throws for a null or unrecognised alignment name. The catch below then
                // returns false, but the fields already assigned from columns 0 to 22 keep their
                // new values.
                buttonsAlignment = ButtonsAlignment.valueOf(cursor.getString(23));
                aboutText = cursor.getString(24);
                webUrl = cursor.getString(25);
                // Unlike the visibility flags below, NULL here means false and any non-zero value
                // means true. For example, a stored 2 turns frosted backgrounds on, while a 2 in a
                // visibility column hides the image.
                useFrostedBackgrounds = !cursor.isNull(26) && cursor.getShort(26) != 0;
                // The columns are named backgroundImageLargeId and homeBackgroundImageLargeId,
                // while the fields put "large" first. selectParams must keep the column names.
                largeBackgroundImageId = cursor.getInt(27);
                largeHomeBackgroundImageId = cursor.getInt(28);
                offersUrl = cursor.getString(29);
                offersUrlHeight = cursor.getInt(30);
                offersBadgeImageId = cursor.getInt(31);
                settingsButtonImageId  = cursor.getInt(32);
                settingsButtonDownImageId  = cursor.getInt(33);
                deviceToDeviceButtonImageId = cursor.getInt(34);
                deviceToDeviceButtonDownImageId = cursor.getInt(35);
                myOrdersButtonImageId = cursor.getInt(36);
                myOrdersButtonDownImageId = cursor.getInt(37);
                imHereButtonImageId = cursor.getInt(38);
                imHereButtonDownImageId = cursor.getInt(39);

                // A missing visibility flag counts as visible
                backgroundImageVisible = cursor.isNull(40) || cursor.getShort(40) == 1;
                homeBackgroundImageVisible = cursor.isNull(41) || cursor.getShort(41) == 1;
                logoImageVisible = cursor.isNull(42) || cursor.getShort(42) == 1;
                homeLogoImageVisible = cursor.isNull(43) || cursor.getShort(43) == 1;
                aboutButtonImageVisible = cursor.isNull(44) || cursor.getShort(44) == 1;
                aboutButtonDownImageVisible = cursor.isNull(45) || cursor.getShort(45) == 1;
                webButtonImageVisible = cursor.isNull(46) || cursor.getShort(46) == 1;
                webButtonDownImageVisible = cursor.isNull(47) || cursor.getShort(47) == 1;
                locationsButtonImageVisible = cursor.isNull(48) || cursor.getShort(48) == 1;
                locationsButtonDownImageVisible = cursor.isNull(49) || cursor.getShort(49) == 1;
                orderNowButtonImageVisible = cursor.isNull(50) || cursor.getShort(50) == 1;
                orderNowButtonDownImageVisible = cursor.isNull(51) || cursor.getShort(51) == 1;
                loginButtonImageVisible = cursor.isNull(52) || cursor.getShort(52) == 1;
                loginButtonDownImageVisible = cursor.isNull(53) || cursor.getShort(53) == 1;
                logoutButtonImageVisible = cursor.isNull(54) || cursor.getShort(54) == 1;
                logoutButtonDownImageVisible = cursor.isNull(55) || cursor.getShort(55) == 1;
                offersButtonImageVisible = cursor.isNull(56) || cursor.getShort(56) == 1;
                offersButtonDownImageVisible = cursor.isNull(57) || cursor.getShort(57) == 1;
                largeBackgroundImageVisible = cursor.isNull(58) || cursor.getShort(58) == 1;
                largeHomeBackgroundImageVisible = cursor.isNull(59) || cursor.getShort(59) == 1;
                settingsButtonImageVisible = cursor.isNull(60) || cursor.getShort(60) == 1;
                settingsButtonDownImageVisible = cursor.isNull(61) || cursor.getShort(61) == 1;
                deviceToDeviceButtonImageVisible = cursor.isNull(62) || cursor.getShort(62) == 1;
                deviceToDeviceButtonDownImageVisible = cursor.isNull(63) || cursor.getShort(63) == 1;
                myOrdersButtonImageVisible = cursor.isNull(64) || cursor.getShort(64) == 1;
                myOrdersButtonDownImageVisible = cursor.isNull(65) || cursor.getShort(65) == 1;
                imHereButtonImageVisible = cursor.isNull(66) || cursor.getShort(66) == 1;
                imHereButtonDownImageVisible = cursor.isNull(67) || cursor.getShort(67) == 1;

                // Alt ids follow the same rule as the primary ids: -1 skips loading, and any other
                // value is passed to Utils.GetImage.
                backgroundImageAltId = cursor.getInt(68);
                homeBackgroundImageAltId = cursor.getInt(69);
                logoImageAltId = cursor.getInt(70);
                homeLogoImageAltId = cursor.getInt(71);
                aboutButtonImageAltId = cursor.getInt(72);
                aboutButtonDownImageAltId  = cursor.getInt(73);
                webButtonImageAltId  = cursor.getInt(74);
                webButtonDownImageAltId  = cursor.getInt(75);
                locationsButtonImageAltId  = cursor.getInt(76);
                locationsButtonDownImageAltId  = cursor.getInt(77);
                orderNowButtonImageAltId  = cursor.getInt(78);
                orderNowButtonDownImageAltId  = cursor.getInt(79);
                loginButtonImageAltId  = cursor.getInt(80);
                loginButtonDownImageAltId  = cursor.getInt(81);
                logoutButtonImageAltId  = cursor.getInt(82);
                logoutButtonDownImageAltId  = cursor.getInt(83);
                offersButtonImageAltId  = cursor.getInt(84);
                offersButtonDownImageAltId  = cursor.getInt(85);
                largeBackgroundImageAltId = cursor.getInt(86);
                largeHomeBackgroundImageAltId = cursor.getInt(87);
                settingsButtonImageAltId = cursor.getInt(88);
                settingsButtonDownImageAltId  = cursor.getInt(89);
                deviceToDeviceButtonImageAltId = cursor.getInt(90);
                deviceToDeviceButtonDownImageAltId = cursor.getInt(91);
                myOrdersButtonImageAltId = cursor.getInt(92);
                myOrdersButtonDownImageAltId = cursor.getInt(93);
                imHereButtonImageAltId = cursor.getInt(94);
                imHereButtonDownImageAltId = cursor.getInt(95);

                // The alternate images use the same rule as the primary ones: NULL or 1 means
                // visible, and any other value, including 0 or 2, means hidden.
                backgroundImageAltVisible = cursor.isNull(96) || cursor.getShort(96) == 1;
                homeBackgroundImageAltVisible = cursor.isNull(97) || cursor.getShort(97) == 1;
                logoImageAltVisible = cursor.isNull(98) || cursor.getShort(98) == 1;
                homeLogoImageAltVisible = cursor.isNull(99) || cursor.getShort(99) == 1;
                aboutButtonImageAltVisible = cursor.isNull(100) || cursor.getShort(100) == 1;
                aboutButtonDownImageAltVisible = cursor.isNull(101) || cursor.getShort(101) == 1;
                webButtonImageAltVisible = cursor.isNull(102) || cursor.getShort(102) == 1;
                webButtonDownImageAltVisible = cursor.isNull(103) || cursor.getShort(103) == 1;
                locationsButtonImageAltVisible = cursor.isNull(104) || cursor.getShort(104) == 1;
                locationsButtonDownImageAltVisible = cursor.isNull(105) || cursor.getShort(105) == 1;
                orderNowButtonImageAltVisible = cursor.isNull(106) || cursor.getShort(106) == 1;
                orderNowButtonDownImageAltVisible = cursor.isNull(107) || cursor.getShort(107) == 1;
                loginButtonImageAltVisible = cursor.isNull(108) || cursor.getShort(108) == 1;
                loginButtonDownImageAltVisible = cursor.isNull(109) || cursor.getShort(109) == 1;
                logoutButtonImageAltVisible = cursor.isNull(110) || cursor.getShort(110) == 1;
                logoutButtonDownImageAltVisible = cursor.isNull(111) || cursor.getShort(111) == 1;
                offersButtonImageAltVisible = cursor.isNull(112) || cursor.getShort(112) == 1;
                offersButtonDownImageAltVisible = cursor.isNull(113) || cursor.getShort(113) == 1;
                largeBackgroundImageAltVisible = cursor.isNull(114) || cursor.getShort(114) == 1;
                largeHomeBackgroundImageAltVisible = cursor.isNull(115) || cursor.getShort(115) == 1;
                settingsButtonImageAltVisible = cursor.isNull(116) || cursor.getShort(116) == 1;
                settingsButtonDownImageAltVisible = cursor.isNull(117) || cursor.getShort(117) == 1;
                deviceToDeviceButtonImageAltVisible = cursor.isNull(118) || cursor.getShort(118) == 1;
                deviceToDeviceButtonDownImageAltVisible = cursor.isNull(119) || cursor.getShort(119) == 1;
                myOrdersButtonImageAltVisible = cursor.isNull(120) || cursor.getShort(120) == 1;
                myOrdersButtonDownImageAltVisible = cursor.isNull(121) || cursor.getShort(121) == 1;
                imHereButtonImageAltVisible = cursor.isNull(122) || cursor.getShort(122) == 1;
                imHereButtonDownImageAltVisible = cursor.isNull(123) || cursor.getShort(123) == 1;

                // buttonHeight and cornerRadius are read from the row but play no part in the
                // bitmap loading below.
                buttonHeight = cursor.getInt(124);
                cornerRadius = cursor.getInt(125);

                // These overwrite the declared default titles, so the defaults apply only when no
                // row has been read.
                offersButtonTitle = cursor.getString(126);
                aboutButtonTitle = cursor.getString(127);
                locationsButtonTitle = cursor.getString(128);
                webButtonTitle = cursor.getString(129);
                orderNowButtonTitle = cursor.getString(130);
                loginButtonTitle = cursor.getString(131);
                logoutButtonTitle = cursor.getString(132);
                settingsButtonTitle = cursor.getString(133);
                deviceToDeviceButtonTitle = cursor.getString(134);
                imHereButtonTitle = cursor.getString(135);
                myOrdersButtonTitle = cursor.getString(136);

                offersButtonPosition = cursor.getInt(137);
                aboutButtonPosition = cursor.getInt(138);
                locationsButtonPosition = cursor.getInt(139);
                webButtonPosition = cursor.getInt(140);
                orderNowButtonPosition = cursor.getInt(141);
                loginButtonPosition = cursor.getInt(142);
                logoutButtonPosition = cursor.getInt(143);
                settingsButtonPosition = cursor.getInt(144);
                deviceToDeviceButtonPosition = cursor.getInt(145);
                imHereButtonPosition = cursor.getInt(146);
                myOrdersButtonPosition = cursor.getInt(147);
            }
            else
            {
                // With no row, the method returns false before any field is assigned, so every
                // value keeps its previous or declared default.
                cursor.close();
                dbrd.close();
                return false;
            }
            cursor.close();
        }
        catch (Exception e)
        {
            // Any exception while reading the row ends up here, possibly after some fields have
            // been overwritten, so a false result does not mean the object is unchanged. The
            // cursor is checked for null because query itself may throw before it is assigned.
            if (cursor != null)
                cursor.close();

            dbrd.close();
            return false;
        }

        // The database is closed before any image is loaded. Images are fetched through
        // Utils.GetImage using only the context and an id.
        dbrd.close();

        // A failed image sets result to false, but loading carries on. The remaining bitmaps are
        // still loaded, so a false return can come with most images in place.
        boolean result = true;

		// Only one set of background ids is loaded, chosen by useLargeImages, and both sets land
		// in the same backgroundImage and homeBackgroundImage fields. The other set's ids are read
		// from the row but not used for loading.
		if(useLargeImages)
		{
			// -1 means no image is configured. The field is then not assigned, so a bitmap from an
			// earlier Restore call stays in place.
			if(largeBackgroundImageId != -1)
			{
		        backgroundImage = Utils.GetImage(context, largeBackgroundImageId);
		        if(backgroundImage == null)
					result = false;
			}

            if(largeHomeBackgroundImageId != -1)
            {
                homeBackgroundImage = Utils.GetImage(context, largeHomeBackgroundImageId);
                if(homeBackgroundImage == null)
                    result = false;
            }
		}
		else
		{
			if(backgroundImageId != -1)
			{
		        backgroundImage = Utils.GetImage(context, backgroundImageId);
		        if(backgroundImage == null)
					result = false;
			}

            if(homeBackgroundImageId != -1)
            {
                homeBackgroundImage = Utils.GetImage(context, homeBackgroundImageId);
                if(homeBackgroundImage == null)
                    result = false;
            }
		}

		if(logoImageId != -1)
		{
	        logoImage = Utils.GetImage(context, logoImageId);
	        if(logoImage == null)
				result = false;
		}

        if(homeLogoImageId != -1) {
            homeLogoImage = Utils.GetImage(context, homeLogoImageId);
            if (homeLogoImage == null)
                result = false;
        }

		if(aboutButtonImageId != -1)
		{
			aboutButtonImage = Utils.GetImage(context, aboutButtonImageId);
			if(aboutButtonImage == null)
				result = false;
		}

		if(aboutButtonDownImageId != -1)
		{
			aboutButtonDownImage = Utils.GetImage(context, aboutButtonDownImageId);
			if(aboutButtonDownImage == null)
				result = false;
		}

		if(webButtonImageId != -1)
		{
			webButtonImage = Utils.GetImage(context, webButtonImageId);
			if(webButtonImage == null)
				result = false;
		}

		if(webButtonDownImageId != -1)
		{
			webButtonDownImage = Utils.GetImage(context, webButtonDownImageId);
			if(webButtonDownImage == null)
				result = false;
		}

		if(locationsButtonImageId != -1)
		{
			locationsButtonImage = Utils.GetImage(context, locationsButtonImageId);
			if(locationsButtonImage == null)
				result = false;
		}

		if(locationsButtonDownImageId != -1)
		{
			locationsButtonDownImage = Utils.GetImage(context, locationsButtonDownImageId);
			if(locationsButtonDownImage == null)
				result = false;
		}

		if(orderNowButtonImageId != -1)
		{
			orderNowButtonImage = Utils.GetImage(context, orderNowButtonImageId);
			if(orderNowButtonImage == null)
				result = false;
		}

		if(orderNowButtonDownImageId != -1)
		{
			orderNowButtonDownImage = Utils.GetImage(context, orderNowButtonDownImageId);
			if(orderNowButtonDownImage == null)
				result = false;
		}

		if(loginButtonImageId != -1)
		{
			loginButtonImage = Utils.GetImage(context, loginButtonImageId);
			if(loginButtonImage == null)
				result = false;
		}

		if(loginButtonDownImageId != -1)
		{
			loginButtonDownImage = Utils.GetImage(context, loginButtonDownImageId);
			if(loginButtonDownImage == null)
				result = false;
		}

		if(logoutButtonImageId != -1)
		{
			logoutButtonImage = Utils.GetImage(context, logoutButtonImageId);
			if(logoutButtonImage == null)
				result = false;
		}

		if(logoutButtonDownImageId != -1)
		{
			logoutButtonDownImage = Utils.GetImage(context, logoutButtonDownImageId);
			if(logoutButtonDownImage == null)
				result = false;
		}

		if(offersButtonImageId != -1)
		{
			offersButtonImage = Utils.GetImage(context, offersButtonImageId);
			if(offersButtonImage == null)
				result = false;
		}

		if(offersButtonDownImageId != -1)
		{
			offersButtonDownImage = Utils.GetImage(context, offersButtonDownImageId);
			if(offersButtonDownImage == null)
				result = false;
		}

		// The offers badge has no alternate variant, unlike the buttons and backgrounds.
		if(offersBadgeImageId != -1)
		{
			offersBadgeImage = Utils.GetImage(context, offersBadgeImageId);
			if(offersBadgeImage == null)
				result = false;
		}

		if(settingsButtonImageId != -1)
		{
			settingsButtonImage = Utils.GetImage(context, settingsButtonImageId);
			if(settingsButtonImage == null)
				result = false;
		}

		if(settingsButtonDownImageId != -1)
		{
			settingsButtonDownImage = Utils.GetImage(context, settingsButtonDownImageId);
			if(settingsButtonDownImage == null)
				result = false;
		}

		if(deviceToDeviceButtonImageId != -1)
		{
			deviceToDeviceButtonImage = Utils.GetImage(context, deviceToDeviceButtonImageId);
			if(deviceToDeviceButtonImage == null)
				result = false;
		}

		if(deviceToDeviceButtonDownImageId != -1)
		{
			deviceToDeviceButtonDownImage = Utils.GetImage(context, deviceToDeviceButtonDownImageId);
			if(deviceToDeviceButtonDownImage == null)
				result = false;
		}

		if(myOrdersButtonImageId != -1)
		{
			myOrdersButtonImage = Utils.GetImage(context, myOrdersButtonImageId);
			if(myOrdersButtonImage == null)
				result = false;
		}

		if(myOrdersButtonDownImageId != -1)
		{
			myOrdersButtonDownImage = Utils.GetImage(context, myOrdersButtonDownImageId);
			if(myOrdersButtonDownImage == null)
				result = false;
		}

		if(imHereButtonImageId != -1)
		{
			imHereButtonImage = Utils.GetImage(context, imHereButtonImageId);
			if(imHereButtonImage == null)
				result = false;
		}

		if(imHereButtonDownImageId != -1)
		{
			imHereButtonDownImage = Utils.GetImage(context, imHereButtonDownImageId);
			if(imHereButtonDownImage == null)
				result = false;
		}

        // The alternate backgrounds follow the same large-or-normal choice as the primary ones, so
        // both variants come from the same size set.
        if(useLargeImages)
        {
            if(largeBackgroundImageAltId != -1)
            {
                backgroundImageAlt = Utils.GetImage(context, largeBackgroundImageAltId);
                if(backgroundImageAlt == null)
                    result = false;
            }

            if(largeHomeBackgroundImageAltId != -1)
            {
                homeBackgroundImageAlt = Utils.GetImage(context, largeHomeBackgroundImageAltId);
                if(homeBackgroundImageAlt == null)
                    result = false;
            }
        }
        else
        {
            if(backgroundImageAltId != -1)
            {
                backgroundImageAlt = Utils.GetImage(context, backgroundImageAltId);
                if(backgroundImageAlt == null)
                    result = false;
            }

            if(homeBackgroundImageAltId != -1)
            {
                homeBackgroundImageAlt = Utils.GetImage(context, homeBackgroundImageAltId);
                if(homeBackgroundImageAlt == null)
                    result = false;
            }
        }

        if(logoImageAltId != -1)
        {
            logoImageAlt = Utils.GetImage(context, logoImageAltId);
            if(logoImageAlt == null)
                result = false;
        }

        if(homeLogoImageAltId != -1)
        {
            homeLogoImageAlt = Utils.GetImage(context, homeLogoImageAltId);
            if(homeLogoImageAlt == null)
                result = false;
        }

        if(aboutButtonImageAltId != -1)
        {
            aboutButtonImageAlt = Utils.GetImage(context, aboutButtonImageAltId);
            if(aboutButtonImageAlt == null)
                result = false;
        }

        if(aboutButtonDownImageAltId != -1)
        {
            aboutButtonDownImageAlt = Utils.GetImage(context, aboutButtonDownImageAltId);
            if(aboutButtonDownImageAlt == null)
                result = false;
        }

        if(webButtonImageAltId != -1)
        {
            webButtonImageAlt = Utils.GetImage(context, webButtonImageAltId);
            if(webButtonImageAlt == null)
                result = false;
        }

        if(webButtonDownImageAltId != -1)
        {
            webButtonDownImageAlt = Utils.GetImage(context, webButtonDownImageAltId);
            if(webButtonDownImageAlt == null)
                result = false;
        }

        if(locationsButtonImageAltId != -1)
        {
            locationsButtonImageAlt = Utils.GetImage(context, locationsButtonImageAltId);
            if(locationsButtonImageAlt == null)
                result = false;
        }

        if(locationsButtonDownImageAltId != -1)
        {
            locationsButtonDownImageAlt = Utils.GetImage(context, locationsButtonDownImageAltId);
            if(locationsButtonDownImageAlt == null)
                result = false;
        }

        if(orderNowButtonImageAltId != -1)
        {
            orderNowButtonImageAlt = Utils.GetImage(context, orderNowButtonImageAltId);
            if(orderNowButtonImageAlt == null)
                result = false;
        }

        if(orderNowButtonDownImageAltId != -1)
        {
            orderNowButtonDownImageAlt = Utils.GetImage(context, orderNowButtonDownImageAltId);
            if(orderNowButtonDownImageAlt == null)
                result = false;
        }

        if(loginButtonImageAltId != -1)
        {
            loginButtonImageAlt = Utils.GetImage(context, loginButtonImageAltId);
            if(loginButtonImageAlt == null)
                result = false;
        }

        if(loginButtonDownImageAltId != -1)
        {
            loginButtonDownImageAlt = Utils.GetImage(context, loginButtonDownImageAltId);
            if(loginButtonDownImageAlt == null)
                result = false;
        }

        if(logoutButtonImageAltId != -1)
        {
            logoutButtonImageAlt = Utils.GetImage(context, logoutButtonImageAltId);
            if(logoutButtonImageAlt == null)
                result = false;
        }

        if(logoutButtonDownImageAltId != -1)
        {
            logoutButtonDownImageAlt = Utils.GetImage(context, logoutButtonDownImageAltId);
            if(logoutButtonDownImageAlt == null)
                result = false;
        }

        if(offersButtonImageAltId != -1)
        {
            offersButtonImageAlt = Utils.GetImage(context, offersButtonImageAltId);
            if(offersButtonImageAlt == null)
                result = false;
        }

        if(offersButtonDownImageAltId != -1)
        {
            offersButtonDownImageAlt = Utils.GetImage(context, offersButtonDownImageAltId);
            if(offersButtonDownImageAlt == null)
                result = false;
        }

        if(settingsButtonImageAltId != -1)
        {
            settingsButtonImageAlt = Utils.GetImage(context, settingsButtonImageAltId);
            if(settingsButtonImageAlt == null)
                result = false;
        }

        if(settingsButtonDownImageAltId != -1)
        {
            settingsButtonDownImageAlt = Utils.GetImage(context, settingsButtonDownImageAltId);
            if(settingsButtonDownImageAlt == null)
                result = false;
        }

        if(deviceToDeviceButtonImageAltId != -1)
        {
            deviceToDeviceButtonImageAlt = Utils.GetImage(context, deviceToDeviceButtonImageAltId);
            if(deviceToDeviceButtonImageAlt == null)
                result = false;
        }

        if(deviceToDeviceButtonDownImageAltId != -1)
        {
            deviceToDeviceButtonDownImageAlt = Utils.GetImage(context, deviceToDeviceButtonDownImageAltId);
            if(deviceToDeviceButtonDownImageAlt == null)
                result = false;
        }

        if(myOrdersButtonImageAltId != -1)
        {
            myOrdersButtonImageAlt = Utils.GetImage(context, myOrdersButtonImageAltId);
            if(myOrdersButtonImageAlt == null)
                result = false;
        }

        if(myOrdersButtonDownImageAltId != -1)
        {
            myOrdersButtonDownImageAlt = Utils.GetImage(context, myOrdersButtonDownImageAltId);
            if(myOrdersButtonDownImageAlt == null)
                result = false;
        }

        if(imHereButtonImageAltId != -1)
        {
            imHereButtonImageAlt = Utils.GetImage(context, imHereButtonImageAltId);
            if(imHereButtonImageAlt == null)
                result = false;
        }

        if(imHereButtonDownImageAltId != -1)
        {
            imHereButtonDownImageAlt = Utils.GetImage(context, imHereButtonDownImageAltId);
            if(imHereButtonDownImageAlt == null)
                result = false;
        }

        return result;
    }
}
