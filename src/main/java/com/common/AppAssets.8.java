package com.common;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;

import com.FensaLio.WebServices.POSV2Service.AppAssetsResult;
import com.FensaLio.WebServices.POSV2Service.IFensaLioEvents;
import com.FensaLio.WebServices.POSV2Service.ImageResult;

/**
 * Holds a set of app images, each with an "Alt" variant, plus the ids they are saved under, and
 * fills them in by requesting one image at a time from the web service through the
 * IFensaLioEvents callbacks.
 */
public class AppAssets implements IFensaLioEvents, Parcelable {

    // Images
    public Bitmap aboutButtonDownImage;
    public Bitmap aboutButtonDownImageAlt;
    public Bitmap aboutButtonImage;
    public Bitmap aboutButtonImageAlt;
    public Bitmap backgroundImage;
    public Bitmap backgroundImageAlt;
    public Bitmap deviceToDeviceButtonDownImage;
    public Bitmap deviceToDeviceButtonDownImageAlt;
    public Bitmap deviceToDeviceButtonImage;
    public Bitmap deviceToDeviceButtonImageAlt;
    public Bitmap homeBackgroundImage;
    public Bitmap homeBackgroundImageAlt;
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

    // Image ids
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
    public int offersBadgeImageId;
    public int settingsButtonImageId;
    public int settingsButtonDownImageId;
    public int deviceToDeviceButtonImageId;
    public int deviceToDeviceButtonDownImageId;
    public int myOrdersButtonImageId;
    public int myOrdersButtonDownImageId;
    public int imHereButtonImageId;
    public int imHereButtonDownImageId;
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

    // Private members
    private Context mainContext;
    /**
     * Cleared when a new asset list arrives and set by every image that gets saved, so it records
     * whether this load pass stored at least one image.
     */
    private boolean anyChanged;
    /**
     * Built from the latest asset list and replaced each time a successful list arrives.
     */
    private AppAssets localAssets;
    /**
     * Names the image the next response belongs to. handleGetAppImage reads it when the response
     * arrives, so it must not move on between sending a request and handling its reply.
     */
    private LoadingState state;
    /**
     * Passed into the asset list copy and checked for the large backgrounds, which are always
     * saved but only replace the in-memory background when this is set.
     */
    private boolean useLargeImages;

    /**
     * Starts a new load pass when the asset list comes back. A null or failed result is only
     * logged, so no image requests are sent and the current state and images stay as they are.
     */
    private void handleGetAppAssets(AppAssetsResult result) {
        if (result != null) {
            if (!result.success) {
                System.out.println(String.format("GetAppAssets success:%s errorMessage:%s", result.success?"true":"false", result.errorMessage));
            }
            else {
                // The new asset list is built with the same large-image setting as this object.
                localAssets = new AppAssets(result, useLargeImages);
                // Cleared before any image arrives so the flag reflects only this pass.
                anyChanged = false;
                // The sequence always starts from the background. getNextState() runs before the
                // first request, so the order of these two calls and this starting value decide
                // which image is asked for first.
                state = LoadingState.LoadingBackground;
                //
                // Start off the loading process of the images...
                //
                getNextState();
                loadNextImage();
            }
        }
    }

    /**
     * Handles one image response. Where it goes is chosen from the current state, not from
     * anything in the result. After a stored image the next one is requested, so each response
     * drives the following request.
     */
    private void handleGetAppImage(ImageResult result) {
        if (result != null) {
            // A null or failed result is logged and returns without advancing, so no further image
            // is requested and the rest of the sequence is not loaded.
            if (!result.success) {
                // The data count is the image's property count, or 0 when no image came back.
                System.out.println(String.format("success:%s errorMessage:%s data:%d", result.success?"true":"false", result.errorMessage, result.image != null?result.image.getPropertyCount():0));
            }
            else {
                // With no context nothing can be saved. Returning here also skips the request for
                // the next image, which ends the sequence.
                if (mainContext == null) {
                    return;
                }
                Bitmap bitmap = Utils.imageFromBytes(result.image);
                // Each case keeps the bitmap in its field, writes it to storage under that asset's
                // id, and marks anyChanged. The "Alt" cases mirror the main ones using the "Alt"
                // fields and ids.
                switch (state) {
                    case LoadingBackground:
                        backgroundImage = bitmap;
                        Utils.SaveImage(mainContext, backgroundImageId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingHomeBackground:
                        homeBackgroundImage = bitmap;
                        Utils.SaveImage(mainContext, homeBackgroundImageId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingLogo:
                        logoImage = bitmap;
                        Utils.SaveImage(mainContext, logoImageId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingHomeLogo:
                        logoImage = bitmap;
                        Utils.SaveImage(mainContext, homeLogoImageId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingAboutButton:
                        aboutButtonImage = bitmap;
                        Utils.SaveImage(mainContext, aboutButtonImageId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingAboutButtonDown:
                        aboutButtonDownImage = bitmap;
                        Utils.SaveImage(mainContext, aboutButtonDownImageId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingWebButton:
                        webButtonImage = bitmap;
                        Utils.SaveImage(mainContext, webButtonImageId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingWebButtonDown:
                        webButtonDownImage = bitmap;
                        Utils.SaveImage(mainContext, webButtonDownImageId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingLocationsButton:
                        locationsButtonImage = bitmap;
                        Utils.SaveImage(mainContext, locationsButtonImageId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingLocationsButtonDown:
                        locationsButtonDownImage = bitmap;
                        Utils.SaveImage(mainContext, locationsButtonDownImageId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingOrderNowButton:
                        orderNowButtonImage = bitmap;
                        Utils.SaveImage(mainContext, orderNowButtonImageId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingOrderNowButtonDown:
                        orderNowButtonDownImage = bitmap;
                        Utils.SaveImage(mainContext, orderNowButtonDownImageId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingLoginButton:
                        loginButtonImage = bitmap;
                        Utils.SaveImage(mainContext, loginButtonImageId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingLogoutButton:
                        logoutButtonImage = bitmap;
                        Utils.SaveImage(mainContext, logoutButtonImageId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingSettingsButton:
                        settingsButtonImage = bitmap;
                        Utils.SaveImage(mainContext, settingsButtonImageId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingSettingsButtonDown:
                        settingsButtonDownImage = bitmap;
                        Utils.SaveImage(mainContext, settingsButtonDownImageId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingLoginButtonDown:
                        loginButtonDownImage = bitmap;
                        Utils.SaveImage(mainContext, loginButtonDownImageId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingLogoutButtonDown:
                        logoutButtonDownImage = bitmap;
                        Utils.SaveImage(mainContext, logoutButtonDownImageId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingOffersButton:
                        offersButtonImage = bitmap;
                        Utils.SaveImage(mainContext, offersButtonImageId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingOffersButtonDown:
                        offersButtonDownImage = bitmap;
                        Utils.SaveImage(mainContext, offersButtonDownImageId, bitmap);
                        anyChanged = true;
                        break;

                    // Large images are always saved under their own large id, whatever the
                    // setting. With useLargeImages false the saved file is kept, but the normal
                    // backgroundImage already loaded stays in use.
                    case LoadingBackgroundLarge:
                        if (useLargeImages) {
                            backgroundImage = bitmap;
                        }
                        Utils.SaveImage(mainContext, largeBackgroundImageId, bitmap);
                        anyChanged = true;
                        break;

                    // Same rule as the large background: saved under largeHomeBackgroundImageId
                    // every time, and only shown in place of homeBackgroundImage when
                    // useLargeImages is set.
                    case LoadingHomeBackgroundLarge:
                        if (useLargeImages) {
                            homeBackgroundImage = bitmap;
                        }
                        Utils.SaveImage(mainContext, largeHomeBackgroundImageId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingOffersBadge:
                        offersBadgeImage = bitmap;
                        Utils.SaveImage(mainContext, offersBadgeImageId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingDeviceToDeviceButton:
                        deviceToDeviceButtonImage = bitmap;
                        Utils.SaveImage(mainContext, deviceToDeviceButtonImageId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingDeviceToDeviceButtonDown:
                        deviceToDeviceButtonDownImage = bitmap;
                        Utils.SaveImage(mainContext, deviceToDeviceButtonDownImageId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingMyOrdersButton:
                        myOrdersButtonImage = bitmap;
                        Utils.SaveImage(mainContext, myOrdersButtonImageId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingMyOrdersButtonDown:
                        myOrdersButtonDownImage = bitmap;
                        Utils.SaveImage(mainContext, myOrdersButtonDownImageId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingImHereButton:
                        imHereButtonImage = bitmap;
                        Utils.SaveImage(mainContext, imHereButtonImageId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingImHereButtonDown:
                        imHereButtonDownImage = bitmap;
                        Utils.SaveImage(mainContext, imHereButtonDownImageId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingBackgroundAlt:
                        backgroundImageAlt = bitmap;
                        Utils.SaveImage(mainContext, backgroundImageAltId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingHomeBackgroundAlt:
                        homeBackgroundImageAlt = bitmap;
                        Utils.SaveImage(mainContext, homeBackgroundImageAltId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingLogoAlt:
                        logoImageAlt = bitmap;
                        Utils.SaveImage(mainContext, logoImageAltId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingHomeLogoAlt:
                        homeLogoImageAlt = bitmap;
                        Utils.SaveImage(mainContext, homeLogoImageAltId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingAboutButtonAlt:
                        aboutButtonImageAlt = bitmap;
                        Utils.SaveImage(mainContext, aboutButtonImageAltId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingAboutButtonDownAlt:
                        aboutButtonDownImageAlt = bitmap;
                        Utils.SaveImage(mainContext, aboutButtonDownImageAltId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingWebButtonAlt:
                        webButtonImageAlt = bitmap;
                        Utils.SaveImage(mainContext, webButtonImageAltId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingWebButtonDownAlt:
                        webButtonDownImageAlt = bitmap;
                        Utils.SaveImage(mainContext, webButtonDownImageAltId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingLocationsButtonAlt:
                        locationsButtonImageAlt = bitmap;
                        Utils.SaveImage(mainContext, locationsButtonImageAltId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingLocationsButtonDownAlt:
                        locationsButtonDownImageAlt = bitmap;
                        Utils.SaveImage(mainContext, locationsButtonDownImageAltId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingOrderNowButtonAlt:
                        orderNowButtonImageAlt = bitmap;
                        Utils.SaveImage(mainContext, orderNowButtonImageAltId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingOrderNowButtonDownAlt:
                        orderNowButtonDownImageAlt = bitmap;
                        Utils.SaveImage(mainContext, orderNowButtonDownImageAltId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingLoginButtonAlt:
                        loginButtonImageAlt = bitmap;
                        Utils.SaveImage(mainContext, loginButtonImageAltId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingLogoutButtonAlt:
                        logoutButtonImageAlt = bitmap;
                        Utils.SaveImage(mainContext, logoutButtonImageAltId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingSettingsButtonAlt:
                        settingsButtonImageAlt = bitmap;
                        Utils.SaveImage(mainContext, settingsButtonImageAltId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingSettingsButtonDownAlt:
                        settingsButtonDownImageAlt = bitmap;
                        Utils.SaveImage(mainContext, settingsButtonDownImageAltId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingLoginButtonDownAlt:
                        loginButtonDownImageAlt = bitmap;
                        Utils.SaveImage(mainContext, loginButtonDownImageAltId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingLogoutButtonDownAlt:
                        logoutButtonDownImageAlt = bitmap;
                        Utils.SaveImage(mainContext, logoutButtonDownImageAltId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingOffersButtonAlt:
                        offersButtonImageAlt = bitmap;
                        Utils.SaveImage(mainContext, offersButtonImageAltId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingOffersButtonDownAlt:
                        offersButtonDownImageAlt = bitmap;
                        Utils.SaveImage(mainContext, offersButtonDownImageAltId, bitmap);
                        anyChanged = true;
                        break;

                    // Large alt background: always saved under largeBackgroundImageAltId, and only
                    // replaces backgroundImageAlt when useLargeImages is set.
                    case LoadingBackgroundLargeAlt:
                        if (useLargeImages) {
                            backgroundImageAlt = bitmap;
                        }
                        Utils.SaveImage(mainContext, largeBackgroundImageAltId, bitmap);
                        anyChanged = true;
                        break;

                    // Large alt home background: always saved under largeHomeBackgroundImageAltId,
                    // and only replaces homeBackgroundImageAlt when useLargeImages is set.
                    case LoadingHomeBackgroundLargeAlt:
                        if (useLargeImages) {
                            homeBackgroundImageAlt = bitmap;
                        }
                        Utils.SaveImage(mainContext, largeHomeBackgroundImageAltId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingDeviceToDeviceButtonAlt:
                        deviceToDeviceButtonImageAlt = bitmap;
                        Utils.SaveImage(mainContext, deviceToDeviceButtonImageAltId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingDeviceToDeviceButtonDownAlt:
                        deviceToDeviceButtonDownImageAlt = bitmap;
                        Utils.SaveImage(mainContext, deviceToDeviceButtonDownImageAltId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingMyOrdersButtonAlt:
                        myOrdersButtonImageAlt = bitmap;
                        Utils.SaveImage(mainContext, myOrdersButtonImageAltId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingMyOrdersButtonDownAlt:
                        myOrdersButtonDownImageAlt = bitmap;
                        Utils.SaveImage(mainContext, myOrdersButtonDownImageAltId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingImHereButtonAlt:
                        imHereButtonImageAlt = bitmap;
                        Utils.SaveImage(mainContext, imHereButtonImageAltId, bitmap);
                        anyChanged = true;
                        break;

                    case LoadingImHereButtonDownAlt:
                        imHereButtonDownImageAlt = bitmap;
                        Utils.SaveImage(mainContext, imHereButtonDownImageAltId, bitmap);
                        anyChanged = true;
                        break;

                    // A state with no case here stores nothing and leaves anyChanged as it is, but
                    // still falls through to requesting the next image.
                    default:
                        break;
                }
                //
                // Keep requesting images until we have everything...
                //
                getNextState();
                loadNextImage();
            }
        }
    }
}
