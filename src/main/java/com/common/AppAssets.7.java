package com.common;
import android.os.Parcelable;
import com.FensaLio.WebServices.POSV2Service.IFensaLioEvents;

/**
 * Holds the home-screen settings: button titles, positions, colors, image visibility flags,
 * alignment, texts and URLs. The fields are public and mutable. anyDataChanged brings them in line
 * with localAssets.
 */
public class AppAssets implements IFensaLioEvents, Parcelable {


    /**
     * The other set of settings that anyDataChanged compares against and copies from. It must be
     * non-null before anyDataChanged runs while anyChanged is still false.
     */
    private AppAssets localAssets;
    /**
     * Set to true by anyDataChanged and never set back to false there. Once set, it makes later
     * calls return early with true.
     */
    private boolean anyChanged;


    //Titles
    public String offersButtonTitle = "Offers";
    public String aboutButtonTitle = "About";
    public String locationsButtonTitle = "Locations";
    public String webButtonTitle = "Web";
    public String orderNowButtonTitle = "Order Now";
    public String loginButtonTitle = "Login";
    public String logoutButtonTitle = "Logout";
    public String settingsButtonTitle = "Settings";
    public String deviceToDeviceButtonTitle = "Device to Store";
    /**
     * Java does not treat a doubled apostrophe specially. This literal holds both apostrophe
     * characters exactly as written.
     */
    public String imHereButtonTitle = "I''m Here";
    public String myOrdersButtonTitle = "My Orders";

    //Positions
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
     * Colors are stored as plain ints and compared for exact equality. Any bit difference counts
     * as a change.
     */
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

    //Images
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


    //Alt Images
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


    /**
     * Both start at 0 until assigned and are compared as exact ints.
     */
    public int buttonHeight;
    public int cornerRadius;


    /**
     * Makes this object match localAssets. If any tracked field differs, every tracked field is
     * copied from localAssets into this object, not just the ones that differ. Returns whether
     * this call or any earlier one found a difference. Adding a field means adding it to both the
     * comparison list and the copy block below. Otherwise a change to that field alone is never
     * detected, or is detected but never copied.
     */
    private boolean anyDataChanged() {
        // Once anyChanged is true, the method returns at once and compares and copies nothing. So
        // a second change in localAssets after the first sync is not picked up by a later call.
        if (anyChanged)
            return anyChanged;

        // Dereferences localAssets directly, so a null localAssets throws NullPointerException
        // here. The checks do not stop at the first difference. All of them run, and the copy
        // below happens once at the end.
        if (localAssets.backgroundImageVisible != backgroundImageVisible)
            anyChanged=true;
        if (localAssets.homeBackgroundImageVisible != homeBackgroundImageVisible)
            anyChanged=true;
        if (localAssets.largeBackgroundImageVisible != largeBackgroundImageVisible)
            anyChanged=true;
        if (localAssets.largeHomeBackgroundImageVisible != largeHomeBackgroundImageVisible)
            anyChanged=true;
        if (localAssets.logoImageVisible != logoImageVisible)
            anyChanged=true;
        if (localAssets.homeLogoImageVisible != homeLogoImageVisible)
            anyChanged=true;
        if (localAssets.aboutButtonImageVisible != aboutButtonImageVisible)
            anyChanged=true;
        if (localAssets.webButtonImageVisible != webButtonImageVisible)
            anyChanged=true;
        if (localAssets.locationsButtonImageVisible != locationsButtonImageVisible)
            anyChanged=true;
        if (localAssets.orderNowButtonImageVisible != orderNowButtonImageVisible)
            anyChanged=true;
        if (localAssets.loginButtonImageVisible != loginButtonImageVisible)
            anyChanged=true;
        if (localAssets.logoutButtonImageVisible != logoutButtonImageVisible)
            anyChanged=true;
        if (localAssets.settingsButtonImageVisible != settingsButtonImageVisible)
            anyChanged=true;
        if (localAssets.offersButtonImageVisible != offersButtonImageVisible)
            anyChanged=true;
        if (localAssets.deviceToDeviceButtonImageVisible != deviceToDeviceButtonImageVisible)
            anyChanged=true;
        if (localAssets.myOrdersButtonImageVisible != myOrdersButtonImageVisible)
            anyChanged=true;
        if (localAssets.imHereButtonImageVisible != imHereButtonImageVisible)
            anyChanged=true;
        if (localAssets.aboutButtonDownImageVisible != aboutButtonDownImageVisible)
            anyChanged=true;
        if (localAssets.webButtonDownImageVisible != webButtonDownImageVisible)
            anyChanged=true;
        if (localAssets.locationsButtonDownImageVisible != locationsButtonDownImageVisible)
            anyChanged=true;
        if (localAssets.orderNowButtonDownImageVisible != orderNowButtonDownImageVisible)
            anyChanged=true;
        if (localAssets.loginButtonDownImageVisible != loginButtonDownImageVisible)
            anyChanged=true;
        if (localAssets.logoutButtonDownImageVisible != logoutButtonDownImageVisible)
            anyChanged=true;
        if (localAssets.settingsButtonDownImageVisible != settingsButtonDownImageVisible)
            anyChanged=true;
        if (localAssets.offersButtonDownImageVisible != offersButtonDownImageVisible)
            anyChanged=true;
        if (localAssets.deviceToDeviceButtonDownImageVisible != deviceToDeviceButtonDownImageVisible)
            anyChanged=true;
        if (localAssets.myOrdersButtonDownImageVisible != myOrdersButtonDownImageVisible)
            anyChanged=true;
        if (localAssets.imHereButtonDownImageVisible != imHereButtonDownImageVisible)
            anyChanged=true;

        // Color comparisons are exact int comparisons with no tolerance.
        if (localAssets.textColorInt != textColorInt)
            anyChanged=true;
        if (localAssets.backgroundColorInt != backgroundColorInt)
            anyChanged=true;
        if (localAssets.buttonBackgroundColorInt != buttonBackgroundColorInt)
            anyChanged=true;
        if (localAssets.buttonDownColorInt != buttonDownColorInt)
            anyChanged=true;
        if (localAssets.buttonTextColorInt != buttonTextColorInt)
            anyChanged=true;

        // aboutText is compared with case, unlike the URLs. A change in letter case alone counts
        // as a change.
        if (!Utils.StringsEqual(localAssets.aboutText, aboutText))
            anyChanged=true;
        // URLs are compared ignoring case, so "Example.com/Offers" and "example.com/offers" count
        // as equal. In that case this object keeps its own spelling, unless some other field
        // differs and the copy block overwrites it with localAssets's spelling.
        if (!Utils.StringsEqualCaseInsensitive(localAssets.webUrl, webUrl))
            anyChanged=true;
        if (localAssets.useFrostedBackgrounds != useFrostedBackgrounds)
            anyChanged=true;
        // Same case-insensitive rule as webUrl. A case-only difference in offersUrl alone never
        // sets anyChanged.
        if (!Utils.StringsEqualCaseInsensitive(localAssets.offersUrl, offersUrl))
            anyChanged=true;
        if (localAssets.backgroundImageAltVisible != backgroundImageAltVisible)
            anyChanged=true;
        if (localAssets.homeBackgroundImageAltVisible != homeBackgroundImageAltVisible)
            anyChanged=true;
        if (localAssets.largeBackgroundImageAltVisible != largeBackgroundImageAltVisible)
            anyChanged=true;
        if (localAssets.largeHomeBackgroundImageAltVisible != largeHomeBackgroundImageAltVisible)
            anyChanged=true;
        if (localAssets.logoImageAltVisible != logoImageAltVisible)
            anyChanged=true;
        if (localAssets.homeLogoImageAltVisible != homeLogoImageAltVisible)
            anyChanged=true;
        if (localAssets.aboutButtonImageAltVisible != aboutButtonImageAltVisible)
            anyChanged=true;
        if (localAssets.webButtonImageAltVisible != webButtonImageAltVisible)
            anyChanged=true;
        if (localAssets.locationsButtonImageAltVisible != locationsButtonImageAltVisible)
            anyChanged=true;
        if (localAssets.orderNowButtonImageAltVisible != orderNowButtonImageAltVisible)
            anyChanged=true;
        if (localAssets.loginButtonImageAltVisible != loginButtonImageAltVisible)
            anyChanged=true;
        if (localAssets.logoutButtonImageAltVisible != logoutButtonImageAltVisible)
            anyChanged=true;
        if (localAssets.settingsButtonImageAltVisible != settingsButtonImageAltVisible)
            anyChanged=true;
        if (localAssets.offersButtonImageAltVisible != offersButtonImageAltVisible)
            anyChanged=true;
        if (localAssets.deviceToDeviceButtonImageAltVisible != deviceToDeviceButtonImageAltVisible)
            anyChanged=true;
        if (localAssets.myOrdersButtonImageAltVisible != myOrdersButtonImageAltVisible)
            anyChanged=true;
        if (localAssets.imHereButtonImageAltVisible != imHereButtonImageAltVisible)
            anyChanged=true;
        if (localAssets.aboutButtonDownImageAltVisible != aboutButtonDownImageAltVisible)
            anyChanged=true;
        if (localAssets.webButtonDownImageAltVisible != webButtonDownImageAltVisible)
            anyChanged=true;
        if (localAssets.locationsButtonDownImageAltVisible != locationsButtonDownImageAltVisible)
            anyChanged=true;
        if (localAssets.orderNowButtonDownImageAltVisible != orderNowButtonDownImageAltVisible)
            anyChanged=true;
        if (localAssets.loginButtonDownImageAltVisible != loginButtonDownImageAltVisible)
            anyChanged=true;
        if (localAssets.logoutButtonDownImageAltVisible != logoutButtonDownImageAltVisible)
            anyChanged=true;
        if (localAssets.settingsButtonDownImageAltVisible != settingsButtonDownImageAltVisible)
            anyChanged=true;
        if (localAssets.offersButtonDownImageAltVisible != offersButtonDownImageAltVisible)
            anyChanged=true;
        if (localAssets.deviceToDeviceButtonDownImageAltVisible != deviceToDeviceButtonDownImageAltVisible)
            anyChanged=true;
        if (localAssets.myOrdersButtonDownImageAltVisible != myOrdersButtonDownImageAltVisible)
            anyChanged=true;
        if (localAssets.imHereButtonDownImageAltVisible != imHereButtonDownImageAltVisible)
            anyChanged=true;


        // Compared with != on an object reference, so this checks identity, not equals().
        if (localAssets.buttonsAlignment != buttonsAlignment)
            anyChanged=true;
        if (localAssets.buttonHeight != buttonHeight)
            anyChanged=true;
        if (localAssets.cornerRadius != cornerRadius)
            anyChanged=true;


        // Titles are compared with case. "Order now" against "Order Now" sets anyChanged.
        if (!Utils.StringsEqual(localAssets.offersButtonTitle, offersButtonTitle))
            anyChanged = true;
        if (!Utils.StringsEqual(localAssets.aboutButtonTitle, aboutButtonTitle))
            anyChanged = true;
        if (!Utils.StringsEqual(localAssets.locationsButtonTitle, locationsButtonTitle))
            anyChanged = true;
        if (!Utils.StringsEqual(localAssets.webButtonTitle, webButtonTitle))
            anyChanged = true;
        if (!Utils.StringsEqual(localAssets.orderNowButtonTitle, orderNowButtonTitle))
            anyChanged = true;
        if (!Utils.StringsEqual(localAssets.loginButtonTitle, loginButtonTitle))
            anyChanged = true;
        if (!Utils.StringsEqual(localAssets.logoutButtonTitle, logoutButtonTitle))
            anyChanged = true;
        if (!Utils.StringsEqual(localAssets.settingsButtonTitle, settingsButtonTitle))
            anyChanged = true;
        if (!Utils.StringsEqual(localAssets.deviceToDeviceButtonTitle, deviceToDeviceButtonTitle))
            anyChanged = true;
        if (!Utils.StringsEqual(localAssets.imHereButtonTitle, imHereButtonTitle))
            anyChanged = true;
        if (!Utils.StringsEqual(localAssets.myOrdersButtonTitle, myOrdersButtonTitle))
            anyChanged = true;

        // Positions are compared as exact ints. Two buttons swapping positions counts as a change.
        if (localAssets.offersButtonPosition != offersButtonPosition)
            anyChanged = true;
        if (localAssets.aboutButtonPosition != aboutButtonPosition)
            anyChanged = true;
        if (localAssets.locationsButtonPosition != locationsButtonPosition)
            anyChanged = true;
        if (localAssets.webButtonPosition != webButtonPosition)
            anyChanged = true;
        if (localAssets.orderNowButtonPosition != orderNowButtonPosition)
            anyChanged = true;
        if (localAssets.loginButtonPosition != loginButtonPosition)
            anyChanged = true;
        if (localAssets.logoutButtonPosition != logoutButtonPosition)
            anyChanged = true;
        if (localAssets.settingsButtonPosition != settingsButtonPosition)
            anyChanged = true;
        if (localAssets.deviceToDeviceButtonPosition != deviceToDeviceButtonPosition)
            anyChanged = true;
        if (localAssets.imHereButtonPosition != imHereButtonPosition)
            anyChanged = true;
        if (localAssets.myOrdersButtonPosition != myOrdersButtonPosition)
            anyChanged = true;



        // Copies go from localAssets into this object. The String and ButtonsAlignment fields are
        // assigned by reference, so after this both objects hold the same instances.
        if (anyChanged) {
            backgroundImageVisible = localAssets.backgroundImageVisible;
            homeBackgroundImageVisible = localAssets.homeBackgroundImageVisible;
            largeBackgroundImageVisible = localAssets.largeBackgroundImageVisible;
            largeHomeBackgroundImageVisible = localAssets.largeHomeBackgroundImageVisible;
            logoImageVisible = localAssets.logoImageVisible;
            homeLogoImageVisible = localAssets.homeLogoImageVisible;
            aboutButtonImageVisible = localAssets.aboutButtonImageVisible;
            webButtonImageVisible = localAssets.webButtonImageVisible;
            locationsButtonImageVisible = localAssets.locationsButtonImageVisible;
            orderNowButtonImageVisible = localAssets.orderNowButtonImageVisible;
            loginButtonImageVisible = localAssets.loginButtonImageVisible;
            logoutButtonImageVisible = localAssets.logoutButtonImageVisible;
            settingsButtonImageVisible = localAssets.settingsButtonImageVisible;
            offersButtonImageVisible = localAssets.offersButtonImageVisible;
            deviceToDeviceButtonImageVisible = localAssets.deviceToDeviceButtonImageVisible;
            myOrdersButtonImageVisible = localAssets.myOrdersButtonImageVisible;
            imHereButtonImageVisible = localAssets.imHereButtonImageVisible;
            aboutButtonDownImageVisible = localAssets.aboutButtonDownImageVisible;
            webButtonDownImageVisible = localAssets.webButtonDownImageVisible;
            locationsButtonDownImageVisible = localAssets.locationsButtonDownImageVisible;
            orderNowButtonDownImageVisible = localAssets.orderNowButtonDownImageVisible;
            loginButtonDownImageVisible = localAssets.loginButtonDownImageVisible;
            logoutButtonDownImageVisible = localAssets.logoutButtonDownImageVisible;
            settingsButtonDownImageVisible = localAssets.settingsButtonDownImageVisible;
            offersButtonDownImageVisible = localAssets.offersButtonDownImageVisible;
            deviceToDeviceButtonDownImageVisible = localAssets.deviceToDeviceButtonDownImageVisible;
            myOrdersButtonDownImageVisible = localAssets.myOrdersButtonDownImageVisible;
            imHereButtonDownImageVisible = localAssets.imHereButtonDownImageVisible;

            textColorInt = localAssets.textColorInt;
            backgroundColorInt = localAssets.backgroundColorInt;
            buttonBackgroundColorInt = localAssets.buttonBackgroundColorInt;
            buttonDownColorInt = localAssets.buttonDownColorInt;
            buttonTextColorInt = localAssets.buttonTextColorInt;

            // Assigned even when equal, since the whole block runs once any field differs.
            buttonsAlignment = localAssets.buttonsAlignment;
            aboutText = localAssets.aboutText;
            webUrl = localAssets.webUrl;
            useFrostedBackgrounds = localAssets.useFrostedBackgrounds;
            offersUrl = localAssets.offersUrl;
            backgroundImageAltVisible = localAssets.backgroundImageAltVisible;
            homeBackgroundImageAltVisible = localAssets.homeBackgroundImageAltVisible;
            largeBackgroundImageAltVisible = localAssets.largeBackgroundImageAltVisible;
            largeHomeBackgroundImageAltVisible = localAssets.largeHomeBackgroundImageAltVisible;
            logoImageAltVisible = localAssets.logoImageAltVisible;
            homeLogoImageAltVisible = localAssets.homeLogoImageAltVisible;
            aboutButtonImageAltVisible = localAssets.aboutButtonImageAltVisible;
            webButtonImageAltVisible = localAssets.webButtonImageAltVisible;
            locationsButtonImageAltVisible = localAssets.locationsButtonImageAltVisible;
            orderNowButtonImageAltVisible = localAssets.orderNowButtonImageAltVisible;
            loginButtonImageAltVisible = localAssets.loginButtonImageAltVisible;
            logoutButtonImageAltVisible = localAssets.logoutButtonImageAltVisible;
            settingsButtonImageAltVisible = localAssets.settingsButtonImageAltVisible;
            offersButtonImageAltVisible = localAssets.offersButtonImageAltVisible;
            deviceToDeviceButtonImageAltVisible = localAssets.deviceToDeviceButtonImageAltVisible;
            myOrdersButtonImageAltVisible = localAssets.myOrdersButtonImageAltVisible;
            imHereButtonImageAltVisible = localAssets.imHereButtonImageAltVisible;
            aboutButtonDownImageAltVisible = localAssets.aboutButtonDownImageAltVisible;
            webButtonDownImageAltVisible = localAssets.webButtonDownImageAltVisible;
            locationsButtonDownImageAltVisible = localAssets.locationsButtonDownImageAltVisible;
            orderNowButtonDownImageAltVisible = localAssets.orderNowButtonDownImageAltVisible;
            loginButtonDownImageAltVisible = localAssets.loginButtonDownImageAltVisible;
            logoutButtonDownImageAltVisible = localAssets.logoutButtonDownImageAltVisible;
            settingsButtonDownImageAltVisible = localAssets.settingsButtonDownImageAltVisible;
            offersButtonDownImageAltVisible = localAssets.offersButtonDownImageAltVisible;
            deviceToDeviceButtonDownImageAltVisible = localAssets.deviceToDeviceButtonDownImageAltVisible;
            myOrdersButtonDownImageAltVisible = localAssets.myOrdersButtonDownImageAltVisible;
            imHereButtonDownImageAltVisible = localAssets.imHereButtonDownImageAltVisible;
            buttonHeight = localAssets.buttonHeight;
            cornerRadius = localAssets.cornerRadius;

            offersButtonTitle = localAssets.offersButtonTitle;
            aboutButtonTitle = localAssets.aboutButtonTitle;
            locationsButtonTitle = localAssets.locationsButtonTitle;
            webButtonTitle = localAssets.webButtonTitle;
            orderNowButtonTitle = localAssets.orderNowButtonTitle;
            loginButtonTitle = localAssets.loginButtonTitle;
            logoutButtonTitle = localAssets.logoutButtonTitle;
            settingsButtonTitle = localAssets.settingsButtonTitle;
            deviceToDeviceButtonTitle = localAssets.deviceToDeviceButtonTitle;
            imHereButtonTitle = localAssets.imHereButtonTitle;
            myOrdersButtonTitle = localAssets.myOrdersButtonTitle;

            offersButtonPosition = localAssets.offersButtonPosition;
            aboutButtonPosition = localAssets.aboutButtonPosition;
            locationsButtonPosition = localAssets.locationsButtonPosition;
            webButtonPosition = localAssets.webButtonPosition;
            orderNowButtonPosition = localAssets.orderNowButtonPosition;
            loginButtonPosition = localAssets.loginButtonPosition;
            logoutButtonPosition = localAssets.logoutButtonPosition;
            settingsButtonPosition = localAssets.settingsButtonPosition;
            deviceToDeviceButtonPosition = localAssets.deviceToDeviceButtonPosition;
            imHereButtonPosition = localAssets.imHereButtonPosition;
            myOrdersButtonPosition = localAssets.myOrdersButtonPosition;
        }

        // True if this call or an earlier one found any tracked field that differed from
        // localAssets.
        return anyChanged;
    }
}
