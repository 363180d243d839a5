package com.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import com.FensaLio.WebServices.POSV2Service.IFensaLioEvents;

/*
 * Image, text, colour, position and visibility settings of the app assets.
 */
public class AppAssets implements IFensaLioEvents, Parcelable {
	/**
	 * This field is not restored from a parcel, so it is null after unparcelling.
	 */
	private LoadingState state;

	/**
	 * The parcel constructor maps an int to a constant by its position in this list. Reordering or
	 * inserting constants changes which alignment that int produces.
	 */
	public static enum ButtonsAlignment {
		Left, Right, Center,
	}

	/**
	 * These are default titles only. The parcel constructor overwrites every one of them.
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
	 * Each button gets a distinct default from 1 to 11, in the same order as the title fields
	 * above.
	 */
	public int offersButtonPosition = 1;
	public int aboutButtonPosition = 2;
	public int locationsButtonPosition = 3;
	public int webButtonPosition = 4;
	public int orderNowButtonPosition = 5;
	public int loginButtonPosition = 6;
	public int logoutButtonPosition = 7;
	public int settingsButtonPosition = 8;
	public int deviceToDeviceButtonPosition = 9;
	public int imHereButtonPosition = 10;
	public int myOrdersButtonPosition = 11;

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
	 * The Alt ids and Alt visibility flags mirror the primary set one for one. The parcel reads
	 * them as a separate block after all the primary visibility flags.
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

	public boolean backgroundImageAltVisible;
	public boolean homeBackgroundImageAltVisible;
	public boolean logoImageAltVisible;
	public boolean homeLogoImageAltVisible;

	public boolean aboutButtonImageAltVisible;
	public boolean aboutButtonDownImageAltVisible;
	public boolean webButtonImageAltVisible;
	public boolean webButtonDownImageAltVisible;
	public boolean locationsButtonImageAltVisible;
	public boolean locationsButtonDownImageAltVisible;
	public boolean orderNowButtonImageAltVisible;
	public boolean orderNowButtonDownImageAltVisible;
	public boolean loginButtonImageAltVisible;
	public boolean loginButtonDownImageAltVisible;
	public boolean logoutButtonImageAltVisible;
	public boolean logoutButtonDownImageAltVisible;
	public boolean offersButtonImageAltVisible;
	public boolean offersButtonDownImageAltVisible;

	public boolean largeBackgroundImageAltVisible;
	public boolean largeHomeBackgroundImageAltVisible;

	public boolean settingsButtonImageAltVisible;
	public boolean settingsButtonDownImageAltVisible;
	public boolean deviceToDeviceButtonImageAltVisible;
	public boolean deviceToDeviceButtonDownImageAltVisible;
	public boolean myOrdersButtonImageAltVisible;
	public boolean myOrdersButtonDownImageAltVisible;
	public boolean imHereButtonImageAltVisible;
	public boolean imHereButtonDownImageAltVisible;
	
	public int buttonHeight;
	public int cornerRadius;

	/**
	 * Decoded images are not part of the parcel, so every Bitmap field is null in an unparcelled
	 * instance.
	 */
	public Bitmap homeBackgroundImage;
	public Bitmap backgroundImage;
	public Bitmap logoImage;
	public Bitmap homeLogoImage;

	public Bitmap aboutButtonImage;
	public Bitmap webButtonImage;
	public Bitmap locationsButtonImage;
	public Bitmap orderNowButtonImage;
	public Bitmap loginButtonImage;
	public Bitmap logoutButtonImage;
	public Bitmap offersButtonImage;

	public Bitmap aboutButtonDownImage;
	public Bitmap webButtonDownImage;
	public Bitmap locationsButtonDownImage;
	public Bitmap orderNowButtonDownImage;
	public Bitmap loginButtonDownImage;
	public Bitmap logoutButtonDownImage;
	public Bitmap offersButtonDownImage;
	public Bitmap offersBadgeImage;

	public Bitmap settingsButtonImage;
	public Bitmap settingsButtonDownImage;

	public Bitmap deviceToDeviceButtonImage;
	public Bitmap deviceToDeviceButtonDownImage;
	public Bitmap myOrdersButtonImage;
	public Bitmap myOrdersButtonDownImage;
	public Bitmap imHereButtonImage;
	public Bitmap imHereButtonDownImage;

	public Bitmap homeBackgroundImageAlt;
	public Bitmap backgroundImageAlt;
	public Bitmap logoImageAlt;
	public Bitmap homeLogoImageAlt;

	public Bitmap aboutButtonImageAlt;
	public Bitmap webButtonImageAlt;
	public Bitmap locationsButtonImageAlt;
	public Bitmap orderNowButtonImageAlt;
	public Bitmap loginButtonImageAlt;
	public Bitmap logoutButtonImageAlt;
	public Bitmap offersButtonImageAlt;

	public Bitmap aboutButtonDownImageAlt;
	public Bitmap webButtonDownImageAlt;
	public Bitmap locationsButtonDownImageAlt;
	public Bitmap orderNowButtonDownImageAlt;
	public Bitmap loginButtonDownImageAlt;
	public Bitmap logoutButtonDownImageAlt;
	public Bitmap offersButtonDownImageAlt;

	public Bitmap settingsButtonImageAlt;
	public Bitmap settingsButtonDownImageAlt;

	public Bitmap deviceToDeviceButtonImageAlt;
	public Bitmap deviceToDeviceButtonDownImageAlt;
	public Bitmap myOrdersButtonImageAlt;
	public Bitmap myOrdersButtonDownImageAlt;
	public Bitmap imHereButtonImageAlt;
	public Bitmap imHereButtonDownImageAlt;

	/**
	 * These runtime helpers are never read from a parcel. An unparcelled instance has them null or
	 * false.
	 */
	private Context mainContext;
	private boolean anyChanged;
	private LoadAppAssetsCallback loadAppAssetsCallback;
	private AppAssets localAssets;
	private boolean useLargeImages;
	private DataOpenHelper dataOpenHelper;

	/**
	 * This interface is package-private, so only classes in com.common can implement it.
	 */
	interface LoadAppAssetsCallback {
		void appAssetsChanged();
	}

	/**
	 * Android finds this public static final field by the name CREATOR when it rebuilds parcelled
	 * instances, so it cannot be renamed.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public AppAssets createFromParcel(Parcel in) {
			return new AppAssets(in);
		}

		// The elements of the returned array all start as null.
		public AppAssets[] newArray(int size) {
			return new AppAssets[size];
		}
	};

	/**
	 * A Parcel carries no field names, so values come back only by position and each read here
	 * must match the order and type of its write. This order is not declaration order: titles and
	 * positions come last, and offersBadgeImageId follows offersUrlHeight. A new field must go in
	 * at the same place on both sides. Bitmaps, state and the private fields are never read, so
	 * they stay null, false or zero.
	 */
	private AppAssets(Parcel source) {
		backgroundImageId = source.readInt();
		homeBackgroundImageId = source.readInt();
		largeBackgroundImageId = source.readInt();
		largeHomeBackgroundImageId = source.readInt();
		logoImageId = source.readInt();
		homeLogoImageId = source.readInt();
		aboutButtonImageId = source.readInt();
		webButtonImageId = source.readInt();
		locationsButtonImageId = source.readInt();
		orderNowButtonImageId = source.readInt();
		loginButtonImageId = source.readInt();
		logoutButtonImageId = source.readInt();
		offersButtonImageId = source.readInt();
		aboutButtonDownImageId = source.readInt();
		webButtonDownImageId = source.readInt();
		locationsButtonDownImageId = source.readInt();
		orderNowButtonDownImageId = source.readInt();
		loginButtonDownImageId = source.readInt();
		logoutButtonDownImageId = source.readInt();
		offersButtonDownImageId = source.readInt();
		textColorInt = source.readInt();
		backgroundColorInt = source.readInt();
		buttonBackgroundColorInt = source.readInt();
		buttonDownColorInt = source.readInt();
		buttonTextColorInt = source.readInt();
		// The int is used as an index into ButtonsAlignment.values(), which follows declaration
		// order. It must therefore be the ordinal of a constant; a number outside 0 to 2 throws
		// ArrayIndexOutOfBoundsException.
		buttonsAlignment = ButtonsAlignment.values()[source.readInt()];
		// readString returns null when null was written, so aboutText, webUrl and offersUrl may be
		// null after unparcelling.
		aboutText = source.readString();
		webUrl = source.readString();
		// Only a stored 1 reads as true; 0, 2 or -1 all give false. The same rule holds for every
		// visibility flag below.
		useFrostedBackgrounds = source.readInt() == 1;
		offersUrl = source.readString();
		offersUrlHeight = source.readInt();
		offersBadgeImageId = source.readInt();
		settingsButtonImageId = source.readInt();
		settingsButtonDownImageId = source.readInt();
		deviceToDeviceButtonImageId = source.readInt();
		deviceToDeviceButtonDownImageId = source.readInt();
		myOrdersButtonImageId = source.readInt();
		myOrdersButtonDownImageId = source.readInt();
		imHereButtonImageId = source.readInt();
		imHereButtonDownImageId = source.readInt();
		backgroundImageVisible = source.readInt() == 1;
		homeBackgroundImageVisible = source.readInt() == 1;
		logoImageVisible = source.readInt() == 1;
		homeLogoImageVisible = source.readInt() == 1;
		aboutButtonImageVisible = source.readInt() == 1;
		aboutButtonDownImageVisible = source.readInt() == 1;
		webButtonImageVisible = source.readInt() == 1;
		webButtonDownImageVisible = source.readInt() == 1;
		locationsButtonImageVisible = source.readInt() == 1;
		locationsButtonDownImageVisible = source.readInt() == 1;
		orderNowButtonImageVisible = source.readInt() == 1;
		orderNowButtonDownImageVisible = source.readInt() == 1;
		loginButtonImageVisible = source.readInt() == 1;
		loginButtonDownImageVisible = source.readInt() == 1;
		logoutButtonImageVisible = source.readInt() == 1;
		logoutButtonDownImageVisible = source.readInt() == 1;
		offersButtonImageVisible = source.readInt() == 1;
		offersButtonDownImageVisible = source.readInt() == 1;
		largeBackgroundImageVisible = source.readInt() == 1;
		largeHomeBackgroundImageVisible = source.readInt() == 1;
		settingsButtonImageVisible = source.readInt() == 1;
		settingsButtonDownImageVisible = source.readInt() == 1;
		deviceToDeviceButtonImageVisible = source.readInt() == 1;
		deviceToDeviceButtonDownImageVisible = source.readInt() == 1;
		myOrdersButtonImageVisible = source.readInt() == 1;
		myOrdersButtonDownImageVisible = source.readInt() == 1;
		imHereButtonImageVisible = source.readInt() == 1;
		imHereButtonDownImageVisible = source.readInt() == 1;
		backgroundImageAltId = source.readInt();
		homeBackgroundImageAltId = source.readInt();
		largeBackgroundImageAltId = source.readInt();
		largeHomeBackgroundImageAltId = source.readInt();
		logoImageAltId = source.readInt();
		homeLogoImageAltId = source.readInt();
		aboutButtonImageAltId = source.readInt();
		webButtonImageAltId = source.readInt();
		locationsButtonImageAltId = source.readInt();
		orderNowButtonImageAltId = source.readInt();
		loginButtonImageAltId = source.readInt();
		logoutButtonImageAltId = source.readInt();
		offersButtonImageAltId = source.readInt();
		aboutButtonDownImageAltId = source.readInt();
		webButtonDownImageAltId = source.readInt();
		locationsButtonDownImageAltId = source.readInt();
		orderNowButtonDownImageAltId = source.readInt();
		loginButtonDownImageAltId = source.readInt();
		logoutButtonDownImageAltId = source.readInt();
		offersButtonDownImageAltId = source.readInt();
		settingsButtonImageAltId = source.readInt();
		settingsButtonDownImageAltId = source.readInt();
		deviceToDeviceButtonImageAltId = source.readInt();
		deviceToDeviceButtonDownImageAltId = source.readInt();
		myOrdersButtonImageAltId = source.readInt();
		myOrdersButtonDownImageAltId = source.readInt();
		imHereButtonImageAltId = source.readInt();
		imHereButtonDownImageAltId = source.readInt();
		backgroundImageAltVisible = source.readInt() == 1;
		homeBackgroundImageAltVisible = source.readInt() == 1;
		logoImageAltVisible = source.readInt() == 1;
		homeLogoImageAltVisible = source.readInt() == 1;
		aboutButtonImageAltVisible = source.readInt() == 1;
		aboutButtonDownImageAltVisible = source.readInt() == 1;
		webButtonImageAltVisible = source.readInt() == 1;
		webButtonDownImageAltVisible = source.readInt() == 1;
		locationsButtonImageAltVisible = source.readInt() == 1;
		locationsButtonDownImageAltVisible = source.readInt() == 1;
		orderNowButtonImageAltVisible = source.readInt() == 1;
		orderNowButtonDownImageAltVisible = source.readInt() == 1;
		loginButtonImageAltVisible = source.readInt() == 1;
		loginButtonDownImageAltVisible = source.readInt() == 1;
		logoutButtonImageAltVisible = source.readInt() == 1;
		logoutButtonDownImageAltVisible = source.readInt() == 1;
		offersButtonImageAltVisible = source.readInt() == 1;
		offersButtonDownImageAltVisible = source.readInt() == 1;
		largeBackgroundImageAltVisible = source.readInt() == 1;
		largeHomeBackgroundImageAltVisible = source.readInt() == 1;
		settingsButtonImageAltVisible = source.readInt() == 1;
		settingsButtonDownImageAltVisible = source.readInt() == 1;
		deviceToDeviceButtonImageAltVisible = source.readInt() == 1;
		deviceToDeviceButtonDownImageAltVisible = source.readInt() == 1;
		myOrdersButtonImageAltVisible = source.readInt() == 1;
		myOrdersButtonDownImageAltVisible = source.readInt() == 1;
		imHereButtonImageAltVisible = source.readInt() == 1;
		imHereButtonDownImageAltVisible = source.readInt() == 1;
		buttonHeight = source.readInt();
		cornerRadius = source.readInt();
		// These reads replace the field defaults, so a default title such as "Offers" survives
		// only if it was the string written. A written null comes back as null.
		offersButtonTitle = source.readString();
		aboutButtonTitle = source.readString();
		locationsButtonTitle = source.readString();
		webButtonTitle = source.readString();
		orderNowButtonTitle = source.readString();
		loginButtonTitle = source.readString();
		logoutButtonTitle = source.readString();
		settingsButtonTitle = source.readString();
		deviceToDeviceButtonTitle = source.readString();
		imHereButtonTitle = source.readString();
		myOrdersButtonTitle = source.readString();
		// These reads also replace the default positions 1 to 11. Nothing here checks them for
		// range or duplicates.
		offersButtonPosition = source.readInt();
		aboutButtonPosition = source.readInt();
		locationsButtonPosition = source.readInt();
		webButtonPosition = source.readInt();
		orderNowButtonPosition = source.readInt();
		loginButtonPosition = source.readInt();
		logoutButtonPosition = source.readInt();
		settingsButtonPosition = source.readInt();
		deviceToDeviceButtonPosition = source.readInt();
		imHereButtonPosition = source.readInt();
		myOrdersButtonPosition = source.readInt();
	}
}
