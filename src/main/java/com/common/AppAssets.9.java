package com.common;
import android.os.Parcel;
import android.os.Parcelable;

import com.FensaLio.WebServices.POSV2Service.AppAssetsResult;
import com.FensaLio.WebServices.POSV2Service.IFensaLioEvents;
import com.FensaLio.WebServices.POSV2Service.ImageResult;

/**
 * Holds the app's branding: button titles, positions, image ids, colors and visibility flags, for
 * both a normal and an Alt image set. It receives service results through IFensaLioEvents and can
 * be passed between components as a Parcelable.
 */
public class AppAssets implements IFensaLioEvents, Parcelable {

    /**
     * Its ordinal is written to the parcel. Reordering or inserting constants changes which
     * alignment a previously written value maps back to.
     */
    public enum ButtonsAlignment {
        Left,
        Right,
        Center,
    }

    /**
     * Each normal image state has a matching Alt state, listed after all the normal ones;
     * LoadingOffersBadge has no Alt counterpart. LoadingDone is the final constant.
     */
    public enum LoadingState {
        LoadingBackground,
        LoadingHomeBackground,
        LoadingLogo,
        LoadingHomeLogo,
        LoadingAboutButton,
        LoadingAboutButtonDown,
        LoadingWebButton,
        LoadingWebButtonDown,
        LoadingLocationsButton,
        LoadingLocationsButtonDown,
        LoadingOrderNowButton,
        LoadingOrderNowButtonDown,
        LoadingLoginButton,
        LoadingLoginButtonDown,
        LoadingLogoutButton,
        LoadingLogoutButtonDown,
        LoadingSettingsButton,
        LoadingSettingsButtonDown,
        LoadingOffersButton,
        LoadingOffersButtonDown,
        LoadingDeviceToDeviceButton,
        LoadingDeviceToDeviceButtonDown,
        LoadingMyOrdersButton,
        LoadingMyOrdersButtonDown,
        LoadingBackgroundLarge,
        LoadingHomeBackgroundLarge,
        LoadingOffersBadge,
        LoadingImHereButton,
        LoadingImHereButtonDown,
        LoadingBackgroundAlt,
        LoadingHomeBackgroundAlt,
        LoadingLogoAlt,
        LoadingHomeLogoAlt,
        LoadingAboutButtonAlt,
        LoadingAboutButtonDownAlt,
        LoadingWebButtonAlt,
        LoadingWebButtonDownAlt,
        LoadingLocationsButtonAlt,
        LoadingLocationsButtonDownAlt,
        LoadingOrderNowButtonAlt,
        LoadingOrderNowButtonDownAlt,
        LoadingLoginButtonAlt,
        LoadingLoginButtonDownAlt,
        LoadingLogoutButtonAlt,
        LoadingLogoutButtonDownAlt,
        LoadingSettingsButtonAlt,
        LoadingSettingsButtonDownAlt,
        LoadingOffersButtonAlt,
        LoadingOffersButtonDownAlt,
        LoadingDeviceToDeviceButtonAlt,
        LoadingDeviceToDeviceButtonDownAlt,
        LoadingMyOrdersButtonAlt,
        LoadingMyOrdersButtonDownAlt,
        LoadingBackgroundLargeAlt,
        LoadingHomeBackgroundLargeAlt,
        LoadingImHereButtonAlt,
        LoadingImHereButtonDownAlt,
        LoadingDone,
    }

    /**
     * Default titles, used until replaced. All of them are written to the parcel.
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
     * Positions default to 0 until assigned.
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
     * Image ids default to 0 until assigned, as Java does for int fields.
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

    // The image id's shown when the button is pressed.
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

    /**
     * Visibility flags default to false, so every image starts hidden until a flag is set.
     */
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

    // The image id's shown when the button is pressed.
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

    public @Override
    int describeContents() {
        return 0;
    }

    public @Override
    void writeToParcel(Parcel out, int flags) {
        out.writeInt(backgroundImageId);
        out.writeInt(homeBackgroundImageId);
        out.writeInt(largeBackgroundImageId);
        out.writeInt(largeHomeBackgroundImageId);
        out.writeInt(logoImageId);
        out.writeInt(homeLogoImageId);
        out.writeInt(aboutButtonImageId);
        out.writeInt(webButtonImageId);
        out.writeInt(locationsButtonImageId);
        out.writeInt(orderNowButtonImageId);
        out.writeInt(loginButtonImageId);
        out.writeInt(logoutButtonImageId);
        out.writeInt(offersButtonImageId);

        out.writeInt(aboutButtonDownImageId);
        out.writeInt(webButtonDownImageId);
        out.writeInt(locationsButtonDownImageId);
        out.writeInt(orderNowButtonDownImageId);
        out.writeInt(loginButtonDownImageId);
        out.writeInt(logoutButtonDownImageId);
        out.writeInt(offersButtonDownImageId);

        out.writeInt(textColorInt);
        out.writeInt(backgroundColorInt);
        out.writeInt(buttonBackgroundColorInt);
        out.writeInt(buttonDownColorInt);
        out.writeInt(buttonTextColorInt);
        // The ordinal ties the parcel to the declaration order of ButtonsAlignment. This field has
        // no default, so a null buttonsAlignment throws NullPointerException here and nothing
        // after it is written.
        out.writeInt(buttonsAlignment.ordinal());
        // Parcel.writeString accepts null, so aboutText, webUrl and offersUrl may still be unset
        // when this runs.
        out.writeString(aboutText);
        out.writeString(webUrl);
        // Booleans go out as ints, 1 for true and 0 for false, so the reading side must read them
        // with readInt rather than as booleans.
        out.writeInt(useFrostedBackgrounds ? 1 : 0);
        out.writeString(offersUrl);
        out.writeInt(offersUrlHeight);
        out.writeInt(offersBadgeImageId);

        // Settings, DeviceToDevice, MyOrders and ImHere buttons.
        out.writeInt(settingsButtonImageId);
        out.writeInt(settingsButtonDownImageId);
        out.writeInt(deviceToDeviceButtonImageId);
        out.writeInt(deviceToDeviceButtonDownImageId);
        out.writeInt(myOrdersButtonImageId);
        out.writeInt(myOrdersButtonDownImageId);
        out.writeInt(imHereButtonImageId);
        out.writeInt(imHereButtonDownImageId);

        // Visibility flags follow in the same button order as the image ids above, each written as
        // 1 or 0.
        out.writeInt(backgroundImageVisible ? 1 : 0);
        out.writeInt(homeBackgroundImageVisible ? 1 : 0);
        out.writeInt(logoImageVisible ? 1 : 0);
        out.writeInt(homeLogoImageVisible ? 1 : 0);
        out.writeInt(aboutButtonImageVisible ? 1 : 0);
        out.writeInt(aboutButtonDownImageVisible ? 1 : 0);
        out.writeInt(webButtonImageVisible ? 1 : 0);
        out.writeInt(webButtonDownImageVisible ? 1 : 0);
        out.writeInt(locationsButtonImageVisible ? 1 : 0);
        out.writeInt(locationsButtonDownImageVisible ? 1 : 0);
        out.writeInt(orderNowButtonImageVisible ? 1 : 0);
        out.writeInt(orderNowButtonDownImageVisible ? 1 : 0);
        out.writeInt(loginButtonImageVisible ? 1 : 0);
        out.writeInt(loginButtonDownImageVisible ? 1 : 0);
        out.writeInt(logoutButtonImageVisible ? 1 : 0);
        out.writeInt(logoutButtonDownImageVisible ? 1 : 0);
        out.writeInt(offersButtonImageVisible ? 1 : 0);
        out.writeInt(offersButtonDownImageVisible ? 1 : 0);
        out.writeInt(largeBackgroundImageVisible ? 1 : 0);
        out.writeInt(largeHomeBackgroundImageVisible ? 1 : 0);
        // Settings, DeviceToDevice, MyOrders and ImHere buttons.
        out.writeInt(settingsButtonImageVisible ? 1 : 0);
        out.writeInt(settingsButtonDownImageVisible ? 1 : 0);
        out.writeInt(deviceToDeviceButtonImageVisible ? 1 : 0);
        out.writeInt(deviceToDeviceButtonDownImageVisible ? 1 : 0);
        out.writeInt(myOrdersButtonImageVisible ? 1 : 0);
        out.writeInt(myOrdersButtonDownImageVisible ? 1 : 0);
        out.writeInt(imHereButtonImageVisible ? 1 : 0);
        out.writeInt(imHereButtonDownImageVisible ? 1 : 0);


        // The Alt set repeats the normal image layout in the same order: backgrounds, logos,
        // buttons, pressed buttons, then the later buttons.
        out.writeInt(backgroundImageAltId);
        out.writeInt(homeBackgroundImageAltId);
        out.writeInt(largeBackgroundImageAltId);
        out.writeInt(largeHomeBackgroundImageAltId);
        out.writeInt(logoImageAltId);
        out.writeInt(homeLogoImageAltId);
        out.writeInt(aboutButtonImageAltId);
        out.writeInt(webButtonImageAltId);
        out.writeInt(locationsButtonImageAltId);
        out.writeInt(orderNowButtonImageAltId);
        out.writeInt(loginButtonImageAltId);
        out.writeInt(logoutButtonImageAltId);
        out.writeInt(offersButtonImageAltId);

        out.writeInt(aboutButtonDownImageAltId);
        out.writeInt(webButtonDownImageAltId);
        out.writeInt(locationsButtonDownImageAltId);
        out.writeInt(orderNowButtonDownImageAltId);
        out.writeInt(loginButtonDownImageAltId);
        out.writeInt(logoutButtonDownImageAltId);
        out.writeInt(offersButtonDownImageAltId);

        out.writeInt(settingsButtonImageAltId);
        out.writeInt(settingsButtonDownImageAltId);
        out.writeInt(deviceToDeviceButtonImageAltId);
        out.writeInt(deviceToDeviceButtonDownImageAltId);
        out.writeInt(myOrdersButtonImageAltId);
        out.writeInt(myOrdersButtonDownImageAltId);
        out.writeInt(imHereButtonImageAltId);
        out.writeInt(imHereButtonDownImageAltId);

        out.writeInt(backgroundImageAltVisible ? 1 : 0);
        out.writeInt(homeBackgroundImageAltVisible ? 1 : 0);
        out.writeInt(logoImageAltVisible ? 1 : 0);
        out.writeInt(homeLogoImageAltVisible ? 1 : 0);
        out.writeInt(aboutButtonImageAltVisible ? 1 : 0);
        out.writeInt(aboutButtonDownImageAltVisible ? 1 : 0);
        out.writeInt(webButtonImageAltVisible ? 1 : 0);
        out.writeInt(webButtonDownImageAltVisible ? 1 : 0);
        out.writeInt(locationsButtonImageAltVisible ? 1 : 0);
        out.writeInt(locationsButtonDownImageAltVisible ? 1 : 0);
        out.writeInt(orderNowButtonImageAltVisible ? 1 : 0);
        out.writeInt(orderNowButtonDownImageAltVisible ? 1 : 0);
        out.writeInt(loginButtonImageAltVisible ? 1 : 0);
        out.writeInt(loginButtonDownImageAltVisible ? 1 : 0);
        out.writeInt(logoutButtonImageAltVisible ? 1 : 0);
        out.writeInt(logoutButtonDownImageAltVisible ? 1 : 0);
        out.writeInt(offersButtonImageAltVisible ? 1 : 0);
        out.writeInt(offersButtonDownImageAltVisible ? 1 : 0);
        out.writeInt(largeBackgroundImageAltVisible ? 1 : 0);
        out.writeInt(largeHomeBackgroundImageAltVisible ? 1 : 0);
        // Settings, DeviceToDevice, MyOrders and ImHere buttons.
        out.writeInt(settingsButtonImageAltVisible ? 1 : 0);
        out.writeInt(settingsButtonDownImageAltVisible ? 1 : 0);
        out.writeInt(deviceToDeviceButtonImageAltVisible ? 1 : 0);
        out.writeInt(deviceToDeviceButtonDownImageVisible ? 1 : 0);
        out.writeInt(myOrdersButtonImageAltVisible ? 1 : 0);
        out.writeInt(myOrdersButtonDownImageAltVisible ? 1 : 0);
        out.writeInt(imHereButtonImageAltVisible ? 1 : 0);
        out.writeInt(imHereButtonDownImageAltVisible ? 1 : 0);

        out.writeInt(buttonHeight);
        out.writeInt(cornerRadius);

        // Titles come after all image, color and visibility data. They carry the defaults set at
        // declaration unless they have been replaced.
        out.writeString(offersButtonTitle);
        out.writeString(aboutButtonTitle);
        out.writeString(locationsButtonTitle);
        out.writeString(webButtonTitle);
        out.writeString(orderNowButtonTitle);
        out.writeString(loginButtonTitle);
        out.writeString(logoutButtonTitle);
        out.writeString(settingsButtonTitle);
        out.writeString(deviceToDeviceButtonTitle);
        out.writeString(imHereButtonTitle);
        out.writeString(myOrdersButtonTitle);

        out.writeInt(offersButtonPosition);
        out.writeInt(aboutButtonPosition);
        out.writeInt(locationsButtonPosition);
        out.writeInt(webButtonPosition);
        out.writeInt(orderNowButtonPosition);
        out.writeInt(loginButtonPosition);
        out.writeInt(logoutButtonPosition);
        out.writeInt(settingsButtonPosition);
        out.writeInt(deviceToDeviceButtonPosition);
        out.writeInt(imHereButtonPosition);
        out.writeInt(myOrdersButtonPosition);
    }

    @Override
    public void FensaLioStartedRequest() {

    }

    @Override
    public void FensaLioFinished(String methodName, Object Data) {
        // Results are routed by service method name, and any other name is ignored. A null
        // methodName throws here. Data must match the expected result type, or the cast throws
        // ClassCastException.
        if (methodName.equals("GetAppAssets")) {
            handleGetAppAssets((AppAssetsResult) Data);
        } else if (methodName.equals("GetAppImage")) {
            handleGetAppImage((ImageResult) Data);
        }
    }

    @Override
    public void FensaLioFinishedWithException(Exception Data) {
        Data.getLocalizedMessage();
        System.out.println(Data.toString());
    }

    @Override
    public void FensaLioEndedRequest() {

    }

    /**
     * Package-private, so only types in com.common can implement it.
     */
    interface LoadAppAssetsCallback {
        public void appAssetsChanged();
    }
}
