package com.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcelable;

import com.FensaLio.WebServices.POSV2Service.AppAssetsResult;
import com.FensaLio.WebServices.POSV2Service.IFensaLioEvents;

/**
 * Button titles, positions, image ids, visibility flags and colours of the app's screens,
 * filled from a web service result.
 */
public class AppAssets  implements IFensaLioEvents, Parcelable {

	/**
	 * These default titles survive only when the constructor gets a null result. Otherwise every
	 * title is taken from the result as it stands, whether or not it is set there.
	 */
	public String offersButtonTitle = "Offers", aboutButtonTitle = "About", locationsButtonTitle = "Locations", webButtonTitle = "Web", orderNowButtonTitle = "Order Now", loginButtonTitle = "Login", logoutButtonTitle = "Logout", settingsButtonTitle = "Settings", deviceToDeviceButtonTitle = "Device to Store", imHereButtonTitle = "I''m Here", myOrdersButtonTitle = "My Orders";
	public int offersButtonImageId;
	public int offersUrlHeight;
	public int logoImageAltId, homeLogoImageAltId, aboutButtonImageAltId, webButtonImageAltId, locationsButtonImageAltId,
	orderNowButtonImageAltId, loginButtonImageAltId, logoutButtonImageAltId, offersButtonImageAltId, aboutButtonDownImageAltId, webButtonDownImageAltId, locationsButtonDownImageAltId, orderNowButtonDownImageAltId;
	public int loginButtonDownImageAltId, logoutButtonDownImageAltId, offersButtonDownImageAltId, settingsButtonImageAltId, settingsButtonDownImageAltId, deviceToDeviceButtonImageAltId, deviceToDeviceButtonDownImageAltId, myOrdersButtonImageAltId, myOrdersButtonDownImageAltId, imHereButtonImageAltId, imHereButtonDownImageAltId;

	public boolean anyAltButtonsVisible() {
		return deviceToDeviceButtonImageAltVisible || aboutButtonImageAltVisible || webButtonImageAltVisible || locationsButtonImageAltVisible || orderNowButtonImageAltVisible || logoutButtonImageAltVisible || settingsButtonImageAltVisible || offersButtonImageAltVisible;
	}

	/**
	 * Does nothing without a context. The helper is created on first use and kept in the field, so
	 * later calls reuse it.
	 */
	private void Delete(Context context) {
		if (context == null)
			return;
		if (dataOpenHelper == null)
			dataOpenHelper = new DataOpenHelper(context);
		SQLiteDatabase db = dataOpenHelper.getWritableDatabase();
		if (db == null)
			return;
		// A null where-clause makes SQLite remove every row of app_assets, not just this object's
		// values.
		db.delete("app_assets", null, null);
	}

	public int backgroundImageId;
	public int largeBackgroundImageId;
	public int largeHomeBackgroundImageAltId;
	public int backgroundImageAltId;
	public int homeBackgroundImageAltId;
	public int largeBackgroundImageAltId;
	public int aboutButtonImageId;
	public boolean largeHomeBackgroundImageVisible;
	public int webButtonImageId;
	public int locationsButtonImageId;
	public int homeBackgroundImageId;
	public int largeHomeBackgroundImageId;
	public int orderNowButtonImageId;
	public int loginButtonImageId;
	public int logoutButtonImageId;
	public int aboutButtonDownImageId;
	public int webButtonDownImageId;
	public int locationsButtonDownImageId;
	public int orderNowButtonDownImageId;
	public int loginButtonDownImageId;
	public int logoutButtonDownImageId;
	public int textColorInt;
	public int backgroundColorInt;
	public int buttonBackgroundColorInt;
	public int buttonDownColorInt;
	public int buttonTextColorInt;
	public String aboutText;
	public String webUrl;
	public boolean useFrostedBackgrounds;
	public String offersUrl;
	public int offersButtonDownImageId;
	public int logoImageId;
	public int homeLogoImageId;
	public int offersBadgeImageId;
	public int settingsButtonImageId;
	public int settingsButtonDownImageId;
	public int deviceToDeviceButtonImageId;
	public int deviceToDeviceButtonDownImageId;
	public int myOrdersButtonImageId;
	public int myOrdersButtonDownImageId;
	public int imHereButtonImageId;
	public int imHereButtonDownImageId;
	public boolean largeBackgroundImageVisible;
	public boolean backgroundImageVisible;
	public boolean homeBackgroundImageVisible;
	public boolean settingsButtonImageVisible;
	public boolean settingsButtonDownImageVisible;
	public boolean deviceToDeviceButtonImageVisible;
	public boolean deviceToDeviceButtonDownImageVisible;
	public boolean myOrdersButtonImageVisible;
	public boolean myOrdersButtonDownImageVisible;
	public boolean imHereButtonImageVisible;
	public boolean imHereButtonDownImageVisible;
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
	public boolean backgroundImageAltVisible;

	/**
	 * Default order from 1 to 11. Like the titles, it holds only when the constructor gets a null
	 * result. Otherwise all eleven positions come from the result.
	 */
	public int offersButtonPosition = 1,
							aboutButtonPosition = 2,
							locationsButtonPosition = 3,
							webButtonPosition = 4,
							orderNowButtonPosition = 5,
							loginButtonPosition = 6,
							logoutButtonPosition = 7,
							settingsButtonPosition = 8,
							deviceToDeviceButtonPosition = 9,
							imHereButtonPosition = 10,
							myOrdersButtonPosition = 11;

	/**
	 * The large-images choice is stored before the null check, so it is kept even when there is no
	 * result. With a null result, every id stays 0 and every flag stays false. Titles and
	 * positions keep their defaults, and buttonsAlignment stays null because its declaration has
	 * no initializer.
	 */
	public AppAssets(AppAssetsResult appAssetsResult, boolean lUseLargeImages) {
		useLargeImages = lUseLargeImages;
		if (appAssetsResult == null)
			return;

		// A missing alignment gives Center, but an unrecognised one gives Left. The match ignores
		// case, so "CENTER" maps to Center while "middle" maps to Left.
		if (appAssetsResult.buttonAlignment != null) {
			String buttonAlignmentString = appAssetsResult.buttonAlignment.toLowerCase();
			switch (buttonAlignmentString) {
			case "center":
				buttonsAlignment = ButtonsAlignment.Center;
				break;
			case "left":
				buttonsAlignment = ButtonsAlignment.Left;
				break;
			case "right":
				buttonsAlignment = ButtonsAlignment.Right;
				break;
			default:
				buttonsAlignment = ButtonsAlignment.Left;
				break;
			}
		}
		else
			buttonsAlignment = ButtonsAlignment.Center;

		// Image ids are copied unchanged. This class does not check whether an id is 0 or refers
		// to an existing image.
		backgroundImageId = appAssetsResult.backgroundImageId;
		homeBackgroundImageId = appAssetsResult.homeBackgroundImageId;
		largeBackgroundImageId = appAssetsResult.largeBackgroundImageId;
		largeHomeBackgroundImageId = appAssetsResult.largeHomeBackgroundImageId;
		logoImageId = appAssetsResult.logoImageId;
		homeLogoImageId = appAssetsResult.homeLogoImageId;
		aboutButtonImageId = appAssetsResult.aboutButtonImageId;
		aboutButtonDownImageId = appAssetsResult.aboutButtonDownImageId;
		webButtonImageId = appAssetsResult.webButtonImageId;
		webButtonDownImageId = appAssetsResult.webButtonDownImageId;
		locationsButtonImageId = appAssetsResult.locationsButtonImageId;
		locationsButtonDownImageId = appAssetsResult.locationsButtonDownImageId;
		orderNowButtonImageId = appAssetsResult.orderNowButtonImageId;
		orderNowButtonDownImageId = appAssetsResult.orderNowButtonDownImageId;
		loginButtonImageId = appAssetsResult.loginButtonImageId;
		loginButtonDownImageId = appAssetsResult.loginButtonDownImageId;
		logoutButtonImageId = appAssetsResult.logoutButtonImageId;
		logoutButtonDownImageId = appAssetsResult.logoutButtonDownImageId;
		settingsButtonImageId = appAssetsResult.settingsButtonImageId;
		settingsButtonDownImageId = appAssetsResult.settingsButtonDownImageId;
		offersButtonImageId = appAssetsResult.offersButtonImageId;
		offersButtonDownImageId = appAssetsResult.offersButtonDownImageId;
		deviceToDeviceButtonImageId = appAssetsResult.deviceToDeviceButtonImageId;
		deviceToDeviceButtonDownImageId = appAssetsResult.deviceToDeviceButtonDownImageId;
		myOrdersButtonImageId = appAssetsResult.myOrdersButtonImageId;
		myOrdersButtonDownImageId = appAssetsResult.myOrdersButtonDownImageId;
		imHereButtonImageId = appAssetsResult.imHereButtonImageId;
		imHereButtonDownImageId = appAssetsResult.imHereButtonDownImageId;
		// The result calls these "Alternate" and the fields here use "Alt". Each field takes the
		// result field with the same base name.
		backgroundImageAltId = appAssetsResult.backgroundAlternateImageId;
		homeBackgroundImageAltId = appAssetsResult.homeBackgroundAlternateImageId;
		largeBackgroundImageAltId = appAssetsResult.largeBackgroundAlternateImageId;
		largeHomeBackgroundImageAltId = appAssetsResult.largeHomeBackgroundAlternateImageId;
		logoImageAltId = appAssetsResult.logoAlternateImageId;
		homeLogoImageAltId = appAssetsResult.homeLogoAlternateImageId;
		aboutButtonImageAltId = appAssetsResult.aboutButtonAlternateImageId;
		aboutButtonDownImageAltId = appAssetsResult.aboutButtonDownAlternateImageId;
		webButtonImageAltId = appAssetsResult.webButtonAlternateImageId;
		webButtonDownImageAltId = appAssetsResult.webButtonDownAlternateImageId;
		locationsButtonImageAltId = appAssetsResult.locationsButtonAlternateImageId;
		locationsButtonDownImageAltId = appAssetsResult.locationsButtonDownAlternateImageId;
		orderNowButtonImageAltId = appAssetsResult.orderNowButtonAlternateImageId;
		orderNowButtonDownImageAltId = appAssetsResult.orderNowButtonDownAlternateImageId;
		loginButtonImageAltId = appAssetsResult.loginButtonAlternateImageId;
		loginButtonDownImageAltId = appAssetsResult.loginButtonDownAlternateImageId;
		logoutButtonImageAltId = appAssetsResult.logoutButtonAlternateImageId;
		logoutButtonDownImageAltId = appAssetsResult.logoutButtonDownAlternateImageId;
		settingsButtonImageAltId = appAssetsResult.settingsButtonAlternateImageId;
		settingsButtonDownImageAltId = appAssetsResult.settingsButtonDownAlternateImageId;
		offersButtonImageAltId = appAssetsResult.offersButtonAlternateImageId;
		offersButtonDownImageAltId = appAssetsResult.offersButtonDownAlternateImageId;
		deviceToDeviceButtonImageAltId = appAssetsResult.deviceToDeviceButtonAlternateImageId;
		deviceToDeviceButtonDownImageAltId = appAssetsResult.deviceToDeviceButtonDownAlternateImageId;
		myOrdersButtonImageAltId = appAssetsResult.myOrdersButtonAlternateImageId;
		myOrdersButtonDownImageAltId = appAssetsResult.myOrdersButtonDownAlternateImageId;
		imHereButtonImageAltId = appAssetsResult.imHereButtonAlternateImageId;
		imHereButtonDownImageAltId = appAssetsResult.imHereButtonDownAlternateImageId;

		// Visibility of the normal and down images is taken per button. A button's down flag does
		// not depend on its normal flag.
		backgroundImageVisible = appAssetsResult.backgroundImageVisible;
		homeBackgroundImageVisible = appAssetsResult.homeBackgroundImageVisible;
		largeBackgroundImageVisible = appAssetsResult.largeBackgroundImageVisible;
		largeHomeBackgroundImageVisible = appAssetsResult.largeHomeBackgroundImageVisible;
		logoImageVisible = appAssetsResult.logoImageVisible;
		homeLogoImageVisible = appAssetsResult.homeLogoImageVisible;
		aboutButtonImageVisible = appAssetsResult.aboutButtonImageVisible;
		aboutButtonDownImageVisible = appAssetsResult.aboutButtonDownImageVisible;
		webButtonImageVisible = appAssetsResult.webButtonImageVisible;
		webButtonDownImageVisible = appAssetsResult.webButtonDownImageVisible;
		locationsButtonImageVisible = appAssetsResult.locationsButtonImageVisible;
		locationsButtonDownImageVisible = appAssetsResult.locationsButtonDownImageVisible;
		orderNowButtonImageVisible = appAssetsResult.orderNowButtonImageVisible;
		orderNowButtonDownImageVisible = appAssetsResult.orderNowButtonDownImageVisible;
		loginButtonImageVisible = appAssetsResult.loginButtonImageVisible;
		loginButtonDownImageVisible = appAssetsResult.loginButtonDownImageVisible;
		logoutButtonImageVisible = appAssetsResult.logoutButtonImageVisible;
		logoutButtonDownImageVisible = appAssetsResult.logoutButtonDownImageVisible;
		settingsButtonImageVisible = appAssetsResult.settingsButtonImageVisible;
		settingsButtonDownImageVisible = appAssetsResult.settingsButtonDownImageVisible;
		offersButtonImageVisible = appAssetsResult.offersButtonImageVisible;
		offersButtonDownImageVisible = appAssetsResult.offersButtonDownImageVisible;
		deviceToDeviceButtonImageVisible = appAssetsResult.deviceToDeviceButtonImageVisible;
		deviceToDeviceButtonDownImageVisible = appAssetsResult.deviceToDeviceButtonDownImageVisible;
		myOrdersButtonImageVisible = appAssetsResult.myOrdersButtonImageVisible;
		myOrdersButtonDownImageVisible = appAssetsResult.myOrdersButtonDownImageVisible;
		imHereButtonImageVisible = appAssetsResult.imHereButtonImageVisible;
		imHereButtonDownImageVisible = appAssetsResult.imHereButtonDownImageVisible;

		// These alternate flags feed anyAltButtonsVisible, so changing which ones are copied
		// changes that method's answer.
		backgroundImageAltVisible = appAssetsResult.backgroundAlternateImageVisible;
		homeBackgroundImageAltVisible = appAssetsResult.homeBackgroundAlternateImageVisible;
		largeBackgroundImageAltVisible = appAssetsResult.largeBackgroundAlternateImageVisible;
		largeHomeBackgroundImageAltVisible = appAssetsResult.largeHomeBackgroundAlternateImageVisible;
		logoImageAltVisible = appAssetsResult.logoAlternateImageVisible;
		homeLogoImageAltVisible = appAssetsResult.homeLogoAlternateImageVisible;
		aboutButtonImageAltVisible = appAssetsResult.aboutButtonAlternateImageVisible;
		aboutButtonDownImageAltVisible = appAssetsResult.aboutButtonDownAlternateImageVisible;
		webButtonImageAltVisible = appAssetsResult.webButtonAlternateImageVisible;
		webButtonDownImageAltVisible = appAssetsResult.webButtonDownAlternateImageVisible;
		locationsButtonImageAltVisible = appAssetsResult.locationsButtonAlternateImageVisible;
		locationsButtonDownImageAltVisible = appAssetsResult.locationsButtonDownAlternateImageVisible;
		orderNowButtonImageAltVisible = appAssetsResult.orderNowButtonAlternateImageVisible;
		orderNowButtonDownImageAltVisible = appAssetsResult.orderNowButtonDownAlternateImageVisible;
		loginButtonImageAltVisible = appAssetsResult.loginButtonAlternateImageVisible;
		loginButtonDownImageAltVisible = appAssetsResult.loginButtonDownAlternateImageVisible;
		logoutButtonImageAltVisible = appAssetsResult.logoutButtonAlternateImageVisible;
		logoutButtonDownImageAltVisible = appAssetsResult.logoutButtonDownAlternateImageVisible;
		settingsButtonImageAltVisible = appAssetsResult.settingsButtonAlternateImageVisible;
		settingsButtonDownImageAltVisible = appAssetsResult.settingsButtonDownAlternateImageVisible;
		offersButtonImageAltVisible = appAssetsResult.offersButtonAlternateImageVisible;
		offersButtonDownImageAltVisible = appAssetsResult.offersButtonDownAlternateImageVisible;
		deviceToDeviceButtonImageAltVisible = appAssetsResult.deviceToDeviceButtonAlternateImageVisible;
		deviceToDeviceButtonDownImageAltVisible = appAssetsResult.deviceToDeviceButtonDownAlternateImageVisible;
		myOrdersButtonImageAltVisible = appAssetsResult.myOrdersButtonAlternateImageVisible;
		myOrdersButtonDownImageAltVisible = appAssetsResult.myOrdersButtonDownAlternateImageVisible;
		imHereButtonImageAltVisible = appAssetsResult.imHereButtonAlternateImageVisible;
		imHereButtonDownImageAltVisible = appAssetsResult.imHereButtonDownAlternateImageVisible;

		// Colours are kept as the ints the result supplies, with no conversion or range check
		// here.
		textColorInt = appAssetsResult.textColor;
		backgroundColorInt = appAssetsResult.backgroundColor;
		buttonBackgroundColorInt = appAssetsResult.buttonBackgroundColor;
		buttonDownColorInt = appAssetsResult.buttonDownColor;
		buttonTextColorInt = appAssetsResult.buttonTextColor;
		aboutText = appAssetsResult.aboutText;
		webUrl = appAssetsResult.webUrl;
		useFrostedBackgrounds = appAssetsResult.useFrostedBackgrounds;
		offersUrl = appAssetsResult.offersUrl;
		offersUrlHeight = appAssetsResult.offersUrlHeight;
		offersBadgeImageId = appAssetsResult.offersBadgeImageId;
		// buttonHeight and cornerRadius are copied unchanged, with no default applied when the
		// result leaves them unset.
		buttonHeight = appAssetsResult.buttonHeight;
		cornerRadius = appAssetsResult.cornerRadius;

		offersButtonTitle = appAssetsResult.offersButtonText;
		aboutButtonTitle = appAssetsResult.aboutButtonText;
		locationsButtonTitle = appAssetsResult.locationsButtonText;
		webButtonTitle = appAssetsResult.webButtonText;
		orderNowButtonTitle = appAssetsResult.orderNowButtonText;
		loginButtonTitle = appAssetsResult.loginButtonText;
		logoutButtonTitle = appAssetsResult.logoutButtonText;
		settingsButtonTitle = appAssetsResult.settingsButtonText;
		deviceToDeviceButtonTitle = appAssetsResult.deviceToDeviceButtonText;
		imHereButtonTitle = appAssetsResult.imHereButtonText;
		myOrdersButtonTitle = appAssetsResult.myOrdersButtonText;

		// Positions replace the defaults as a whole set. Nothing here checks that they are
		// distinct or stay within 1 to 11, so two buttons can end up with the same position.
		offersButtonPosition = appAssetsResult.offersButtonPosition;
		aboutButtonPosition = appAssetsResult.aboutButtonPosition;
		locationsButtonPosition = appAssetsResult.locationsButtonPosition;
		webButtonPosition = appAssetsResult.webButtonPosition;
		orderNowButtonPosition = appAssetsResult.orderNowButtonPosition;
		loginButtonPosition = appAssetsResult.loginButtonPosition;
		logoutButtonPosition = appAssetsResult.logoutButtonPosition;
		settingsButtonPosition = appAssetsResult.settingsButtonPosition;
		deviceToDeviceButtonPosition = appAssetsResult.deviceToDeviceButtonPosition;
		imHereButtonPosition = appAssetsResult.imHereButtonPosition;
		myOrdersButtonPosition = appAssetsResult.myOrdersButtonPosition;
	}

	/**
	 * Set only by the constructor. It stays null if the constructor got a null result.
	 */
	public ButtonsAlignment buttonsAlignment;

}
