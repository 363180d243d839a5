package com.common;
import android.content.Context;
import android.os.Parcelable;
import android.util.Log;
import com.FensaLio.WebServices.POSV2Service.IFensaLioEvents;
import com.FensaLio.WebServices.POSV2Service.POSV2Service;

/**
 * Holds the image ids for the app's screens. It also receives the POSV2Service responses, because
 * each request registers this object as the event handler.
 */
public class AppAssets implements IFensaLioEvents, Parcelable {

    private LoadingState state;

    interface LoadAppAssetsCallback {
        void appAssetsChanged();
    }
    /**
     * Set on each LoadAssetsInBackground call, replacing any earlier callback.
     */
    private LoadAppAssetsCallback loadAppAssetsCallback;

    private Context mainContext;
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
     * The only image without an Alt counterpart.
     */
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
     * Alternate image ids, one for each primary id except the offers badge. Each is compared with
     * the same field in localAssets.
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

    /**
     * The stored copy that getNextState compares against. An image is fetched only when its id
     * here differs from the id on this object. Any change counts, including a change to 0.
     */
    private AppAssets localAssets;

    public void LoadAssetsInBackground(Context context, LoadAppAssetsCallback loadAppAssetsCallback) {
        // Stored before the request because LoadImage reads mainContext for the app name on later
        // requests.
        mainContext = context;
        this.loadAppAssetsCallback = loadAppAssetsCallback;

        POSV2Service service = new POSV2Service();
        String url = Utils.urlPOSV2();
        service.setUrl(url);
        // Results come back through this object's IFensaLioEvents methods, not as a return value.
        service.eventHandler = this;
        String appPassword = Utils.getAppPassword();

        try {
            Log.d("WebServer", "GetAppAssets");
            service.GetAppAssetsAsync(Utils.getAppName(mainContext), appPassword);
        } catch (Exception e) {
            String ex = e.toString();
            System.out.println(ex);
            Log.e("AppAssets", String.format("GetAppAssetsAsync failed: %s", ex));
        }
    }

    /**
     * Requires mainContext, which is set only by LoadAssetsInBackground, so that method must run
     * first.
     */
    private void LoadImage(int imageId) {
        // A new service is made for each image. Each one reports back to this same object, so its
        // shared fields receive every image's result.
        POSV2Service service = new POSV2Service();
        String url = Utils.urlPOSV2();
        service.setUrl(url);
        service.eventHandler = this;
        String appPassword = Utils.getAppPassword();

        try {
            Log.d("WebServer", String.format("GetAppImage %d", imageId));
            service.GetAppImageAsync(Utils.getAppName(mainContext), appPassword, imageId);
        } catch (Exception e) {
            String ex = e.toString();
            System.out.println(ex);
            Log.e("LoadingAssets", String.format("GetAppImageAsync failed: %s", ex));
        }
    }

    // Starting at the current state, falls through to the first image whose id
    // differs from the locally stored one; ends in LoadingDone if none differs.
    private void getNextState() {
        // state and localAssets must both be non-null before this runs. A switch on a null enum
        // throws NullPointerException, and the first comparison reads localAssets.
        switch(state) {
            // The case order is the order images are downloaded, not the order the fields are
            // declared. A new image needs a case with the same if/assign/break shape, placed above
            // LoadingDone. Any case without a break falls into the next one.
            case LoadingBackground:
                // If the starting case's own id still differs, state is left as it was. Before
                // calling again, the caller must update the stored id or move state forward, or
                // the same image is picked again.
                if (backgroundImageId != localAssets.backgroundImageId) {
                    state = LoadingState.LoadingBackground;
                    break;
                }
            case LoadingHomeBackground:
                if (homeBackgroundImageId != localAssets.homeBackgroundImageId) {
                    state = LoadingState.LoadingHomeBackground;
                    break;
                }
            case LoadingLogo:
                if (logoImageId != localAssets.logoImageId) {
                    state = LoadingState.LoadingLogo;
                    break;
                }
            case LoadingHomeLogo:
                if (homeLogoImageId != localAssets.homeLogoImageId) {
                    state = LoadingState.LoadingHomeLogo;
                    break;
                }
            case LoadingAboutButton:
                if (aboutButtonImageId != localAssets.aboutButtonImageId) {
                    state = LoadingState.LoadingAboutButton;
                    break;
                }
            case LoadingAboutButtonDown:
                if (aboutButtonDownImageId != localAssets.aboutButtonDownImageId) {
                    state = LoadingState.LoadingAboutButtonDown;
                    break;
                }
            case LoadingWebButton:
                if (webButtonImageId != localAssets.webButtonImageId) {
                    state = LoadingState.LoadingWebButton;
                    break;
                }
            case LoadingWebButtonDown:
                if (webButtonDownImageId != localAssets.webButtonDownImageId) {
                    state = LoadingState.LoadingWebButtonDown;
                    break;
                }
            case LoadingLocationsButton:
                if (locationsButtonImageId != localAssets.locationsButtonImageId) {
                    state = LoadingState.LoadingLocationsButton;
                    break;
                }
            case LoadingLocationsButtonDown:
                if (locationsButtonDownImageId != localAssets.locationsButtonDownImageId) {
                    state = LoadingState.LoadingLocationsButtonDown;
                    break;
                }
            case LoadingOrderNowButton:
                if (orderNowButtonImageId != localAssets.orderNowButtonImageId) {
                    state = LoadingState.LoadingOrderNowButton;
                    break;
                }
            case LoadingOrderNowButtonDown:
                if (orderNowButtonDownImageId != localAssets.orderNowButtonDownImageId) {
                    state = LoadingState.LoadingOrderNowButtonDown;
                    break;
                }
            case LoadingLoginButton:
                if (loginButtonImageId != localAssets.loginButtonImageId) {
                    state = LoadingState.LoadingLoginButton;
                    break;
                }
            case LoadingLogoutButton:
                if (logoutButtonImageId != localAssets.logoutButtonImageId) {
                    state = LoadingState.LoadingLogoutButton;
                    break;
                }
            case LoadingSettingsButton:
                if (settingsButtonImageId != localAssets.settingsButtonImageId) {
                    state = LoadingState.LoadingSettingsButton;
                    break;
                }
            case LoadingSettingsButtonDown:
                if (settingsButtonDownImageId != localAssets.settingsButtonDownImageId) {
                    state = LoadingState.LoadingSettingsButtonDown;
                    break;
                }
            // The login and logout down images come after the settings pair, not straight after
            // their up images as the other buttons do.
            case LoadingLoginButtonDown:
                if (loginButtonDownImageId != localAssets.loginButtonDownImageId) {
                    state = LoadingState.LoadingLoginButtonDown;
                    break;
                }
            case LoadingLogoutButtonDown:
                if (logoutButtonDownImageId != localAssets.logoutButtonDownImageId) {
                    state = LoadingState.LoadingLogoutButtonDown;
                    break;
                }
            case LoadingOffersButton:
                if (offersButtonImageId != localAssets.offersButtonImageId) {
                    state = LoadingState.LoadingOffersButton;
                    break;
                }
            case LoadingOffersButtonDown:
                if (offersButtonDownImageId != localAssets.offersButtonDownImageId) {
                    state = LoadingState.LoadingOffersButtonDown;
                    break;
                }
            // The large backgrounds are checked after the buttons, not next to the normal
            // backgrounds. Moving these cases changes the download order.
            case LoadingBackgroundLarge:
                if (largeBackgroundImageId != localAssets.largeBackgroundImageId) {
                    state = LoadingState.LoadingBackgroundLarge;
                    break;
                }
            case LoadingHomeBackgroundLarge:
                if (largeHomeBackgroundImageId != localAssets.largeHomeBackgroundImageId) {
                    state = LoadingState.LoadingHomeBackgroundLarge;
                    break;
                }
            // The offers badge has no Alt id, so no Alt case matches this one.
            case LoadingOffersBadge:
                if (offersBadgeImageId != localAssets.offersBadgeImageId) {
                    state = LoadingState.LoadingOffersBadge;
                    break;
                }
            case LoadingDeviceToDeviceButton:
                if (deviceToDeviceButtonImageId != localAssets.deviceToDeviceButtonImageId) {
                    state = LoadingState.LoadingDeviceToDeviceButton;
                    break;
                }
            case LoadingDeviceToDeviceButtonDown:
                if (deviceToDeviceButtonDownImageId != localAssets.deviceToDeviceButtonDownImageId) {
                    state = LoadingState.LoadingDeviceToDeviceButtonDown;
                    break;
                }
            case LoadingMyOrdersButton:
                if (myOrdersButtonImageId != localAssets.myOrdersButtonImageId) {
                    state = LoadingState.LoadingMyOrdersButton;
                    break;
                }
            case LoadingMyOrdersButtonDown:
                if (myOrdersButtonDownImageId != localAssets.myOrdersButtonDownImageId) {
                    state = LoadingState.LoadingMyOrdersButtonDown;
                    break;
                }
            case LoadingImHereButton:
                if (imHereButtonImageId != localAssets.imHereButtonImageId) {
                    state = LoadingState.LoadingImHereButton;
                    break;
                }
            case LoadingImHereButtonDown:
                if (imHereButtonDownImageId != localAssets.imHereButtonDownImageId) {
                    state = LoadingState.LoadingImHereButtonDown;
                    break;
                }
            // Alt images are checked only after every primary image. Within the Alt part, the
            // order follows the primary part.
            case LoadingBackgroundAlt:
                if (backgroundImageAltId != localAssets.backgroundImageAltId) {
                    state = LoadingState.LoadingBackgroundAlt;
                    break;
                }
            case LoadingHomeBackgroundAlt:
                if (homeBackgroundImageAltId != localAssets.homeBackgroundImageAltId) {
                    state = LoadingState.LoadingHomeBackgroundAlt;
                    break;
                }
            case LoadingLogoAlt:
                if (logoImageAltId != localAssets.logoImageAltId) {
                    state = LoadingState.LoadingLogoAlt;
                    break;
                }
            case LoadingHomeLogoAlt:
                if (homeLogoImageAltId != localAssets.homeLogoImageAltId) {
                    state = LoadingState.LoadingHomeLogoAlt;
                    break;
                }
            case LoadingAboutButtonAlt:
                if (aboutButtonImageAltId != localAssets.aboutButtonImageAltId) {
                    state = LoadingState.LoadingAboutButtonAlt;
                    break;
                }
            case LoadingAboutButtonDownAlt:
                if (aboutButtonDownImageAltId != localAssets.aboutButtonDownImageAltId) {
                    state = LoadingState.LoadingAboutButtonDownAlt;
                    break;
                }
            case LoadingWebButtonAlt:
                if (webButtonImageAltId != localAssets.webButtonImageAltId) {
                    state = LoadingState.LoadingWebButtonAlt;
                    break;
                }
            case LoadingWebButtonDownAlt:
                if (webButtonDownImageAltId != localAssets.webButtonDownImageAltId) {
                    state = LoadingState.LoadingWebButtonDownAlt;
                    break;
                }
            case LoadingLocationsButtonAlt:
                if (locationsButtonImageAltId != localAssets.locationsButtonImageAltId) {
                    state = LoadingState.LoadingLocationsButtonAlt;
                    break;
                }
            case LoadingLocationsButtonDownAlt:
                if (locationsButtonDownImageAltId != localAssets.locationsButtonDownImageAltId) {
                    state = LoadingState.LoadingLocationsButtonDownAlt;
                    break;
                }
            case LoadingOrderNowButtonAlt:
                if (orderNowButtonImageAltId != localAssets.orderNowButtonImageAltId) {
                    state = LoadingState.LoadingOrderNowButtonAlt;
                    break;
                }
            case LoadingOrderNowButtonDownAlt:
                if (orderNowButtonDownImageAltId != localAssets.orderNowButtonDownImageAltId) {
                    state = LoadingState.LoadingOrderNowButtonDownAlt;
                    break;
                }
            case LoadingLoginButtonAlt:
                if (loginButtonImageAltId != localAssets.loginButtonImageAltId) {
                    state = LoadingState.LoadingLoginButtonAlt;
                    break;
                }
            case LoadingLogoutButtonAlt:
                if (logoutButtonImageAltId != localAssets.logoutButtonImageAltId) {
                    state = LoadingState.LoadingLogoutButtonAlt;
                    break;
                }
            case LoadingSettingsButtonAlt:
                if (settingsButtonImageAltId != localAssets.settingsButtonImageAltId) {
                    state = LoadingState.LoadingSettingsButtonAlt;
                    break;
                }
            case LoadingSettingsButtonDownAlt:
                if (settingsButtonDownImageAltId != localAssets.settingsButtonDownImageAltId) {
                    state = LoadingState.LoadingSettingsButtonDownAlt;
                    break;
                }
            case LoadingLoginButtonDownAlt:
                if (loginButtonDownImageAltId != localAssets.loginButtonDownImageAltId) {
                    state = LoadingState.LoadingLoginButtonDownAlt;
                    break;
                }
            case LoadingLogoutButtonDownAlt:
                if (logoutButtonDownImageAltId != localAssets.logoutButtonDownImageAltId) {
                    state = LoadingState.LoadingLogoutButtonDownAlt;
                    break;
                }
            case LoadingOffersButtonAlt:
                if (offersButtonImageAltId != localAssets.offersButtonImageAltId) {
                    state = LoadingState.LoadingOffersButtonAlt;
                    break;
                }
            case LoadingOffersButtonDownAlt:
                if (offersButtonDownImageAltId != localAssets.offersButtonDownImageAltId) {
                    state = LoadingState.LoadingOffersButtonDownAlt;
                    break;
                }
            case LoadingBackgroundLargeAlt:
                if (largeBackgroundImageAltId != localAssets.largeBackgroundImageAltId) {
                    state = LoadingState.LoadingBackgroundLargeAlt;
                    break;
                }
            case LoadingHomeBackgroundLargeAlt:
                if (largeHomeBackgroundImageAltId != localAssets.largeHomeBackgroundImageAltId) {
                    state = LoadingState.LoadingHomeBackgroundLargeAlt;
                    break;
                }
            case LoadingDeviceToDeviceButtonAlt:
                if (deviceToDeviceButtonImageAltId != localAssets.deviceToDeviceButtonImageAltId) {
                    state = LoadingState.LoadingDeviceToDeviceButtonAlt;
                    break;
                }
            case LoadingDeviceToDeviceButtonDownAlt:
                if (deviceToDeviceButtonDownImageAltId != localAssets.deviceToDeviceButtonDownImageAltId) {
                    state = LoadingState.LoadingDeviceToDeviceButtonDownAlt;
                    break;
                }
            case LoadingMyOrdersButtonAlt:
                if (myOrdersButtonImageAltId != localAssets.myOrdersButtonImageAltId) {
                    state = LoadingState.LoadingMyOrdersButtonAlt;
                    break;
                }
            case LoadingMyOrdersButtonDownAlt:
                if (myOrdersButtonDownImageAltId != localAssets.myOrdersButtonDownImageAltId) {
                    state = LoadingState.LoadingMyOrdersButtonDownAlt;
                    break;
                }
            case LoadingImHereButtonAlt:
                if (imHereButtonImageAltId != localAssets.imHereButtonImageAltId) {
                    state = LoadingState.LoadingImHereButtonAlt;
                    break;
                }
            case LoadingImHereButtonDownAlt:
                if (imHereButtonDownImageAltId != localAssets.imHereButtonDownImageAltId) {
                    state = LoadingState.LoadingImHereButtonDownAlt;
                    break;
                }
            // Reached only when no id differs from the starting case onward. Once set, LoadingDone
            // stays LoadingDone on later calls.
            case LoadingDone:
                state = LoadingState.LoadingDone;
                break;
            // Any LoadingState constant not listed above leaves state unchanged.
            default:
                break;
        }
    }
}
