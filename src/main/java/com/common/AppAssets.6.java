package com.common;
import android.content.Context;
import android.os.Parcelable;
import com.FensaLio.WebServices.POSV2Service.IFensaLioEvents;

public class AppAssets implements IFensaLioEvents, Parcelable {

	/**
	 * Called only from the LoadingDone step, only when anyDataChanged() reports a change, and only
	 * after Save.
	 */
	interface LoadAppAssetsCallback {
		public void appAssetsChanged();
	}
	
	/**
	 * May stay null; loadNextImage checks it before use.
	 */
	private LoadAppAssetsCallback loadAppAssetsCallback;
	/**
	 * Source of every id copied in loadNextImage. It must be set before any state other than
	 * LoadingDone is handled.
	 */
	private AppAssets localAssets;
	/**
	 * Handed to Save when loading finishes with changes.
	 */
	private Context mainContext;
	/**
	 * Picks the single id that one call to loadNextImage copies and loads.
	 */
	private LoadingState state;
	/**
	 * These ids are copied from localAssets one per call, so while loading is under way a reader
	 * can see some fields with new ids and others still holding old ones.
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
	 * Every image field above has an Alt counterpart below, each loaded by its own Alt state,
	 * except offersBadgeImageId, which has neither an Alt field nor an Alt state.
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

	// Copies the id for the current loading state from the local assets and loads that image;
	// once done, saves and notifies the callback if anything changed
	private void loadNextImage() {
		// Neither state nor, outside LoadingDone, localAssets may be null. A switch on a null enum
		// throws NullPointerException, and so does every field read from localAssets. A state with
		// no case below falls through untouched, so that call loads nothing, saves nothing and
		// notifies no one.
		switch (state) {
			case LoadingBackground:
				// Each case assigns the field before starting the load, so the field already holds
				// the new id whatever LoadImage then does. The same id is passed to LoadImage, so
				// the stored id and the requested image always match.
				backgroundImageId = localAssets.backgroundImageId;
				LoadImage(localAssets.backgroundImageId);
				break;

			case LoadingHomeBackground:
				homeBackgroundImageId = localAssets.homeBackgroundImageId;
				LoadImage(localAssets.homeBackgroundImageId);
				break;

			case LoadingLogo:
				logoImageId = localAssets.logoImageId;
				LoadImage(localAssets.logoImageId);
				break;

			case LoadingHomeLogo:
				homeLogoImageId = localAssets.homeLogoImageId;
				LoadImage(localAssets.homeLogoImageId);
				break;

			case LoadingAboutButton:
				aboutButtonImageId = localAssets.aboutButtonImageId;
				LoadImage(localAssets.aboutButtonImageId);
				break;

			case LoadingAboutButtonDown:
				aboutButtonDownImageId = localAssets.aboutButtonDownImageId;
				LoadImage(localAssets.aboutButtonDownImageId);
				break;

			case LoadingWebButton:
				webButtonImageId = localAssets.webButtonImageId;
				LoadImage(localAssets.webButtonImageId);
				break;

			case LoadingWebButtonDown:
				webButtonDownImageId = localAssets.webButtonDownImageId;
				LoadImage(localAssets.webButtonDownImageId);
				break;

			case LoadingLocationsButton:
				locationsButtonImageId = localAssets.locationsButtonImageId;
				LoadImage(localAssets.locationsButtonImageId);
				break;

			case LoadingLocationsButtonDown:
				locationsButtonDownImageId = localAssets.locationsButtonDownImageId;
				LoadImage(localAssets.locationsButtonDownImageId);
				break;

			case LoadingOrderNowButton:
				orderNowButtonImageId = localAssets.orderNowButtonImageId;
				LoadImage(localAssets.orderNowButtonImageId);
				break;

			case LoadingOrderNowButtonDown:
				orderNowButtonDownImageId = localAssets.orderNowButtonDownImageId;
				LoadImage(localAssets.orderNowButtonDownImageId);
				break;

			case LoadingLoginButton:
				loginButtonImageId = localAssets.loginButtonImageId;
				LoadImage(localAssets.loginButtonImageId);
				break;

			case LoadingLogoutButton:
				logoutButtonImageId = localAssets.logoutButtonImageId;
				LoadImage(localAssets.logoutButtonImageId);
				break;

			case LoadingSettingsButton:
				settingsButtonImageId = localAssets.settingsButtonImageId;
				LoadImage(localAssets.settingsButtonImageId);
				break;

			case LoadingSettingsButtonDown:
				settingsButtonDownImageId = localAssets.settingsButtonDownImageId;
				LoadImage(localAssets.settingsButtonDownImageId);
				break;

			case LoadingLoginButtonDown:
				loginButtonDownImageId = localAssets.loginButtonDownImageId;
				LoadImage(localAssets.loginButtonDownImageId);
				break;

			case LoadingLogoutButtonDown:
				logoutButtonDownImageId = localAssets.logoutButtonDownImageId;
				LoadImage(localAssets.logoutButtonDownImageId);
				break;

			case LoadingOffersButton:
				offersButtonImageId = localAssets.offersButtonImageId;
				LoadImage(localAssets.offersButtonImageId);
				break;

			case LoadingOffersButtonDown:
				offersButtonDownImageId = localAssets.offersButtonDownImageId;
				LoadImage(localAssets.offersButtonDownImageId);
				break;

			case LoadingBackgroundLarge:
				largeBackgroundImageId = localAssets.largeBackgroundImageId;
				LoadImage(localAssets.largeBackgroundImageId);
				break;

			case LoadingHomeBackgroundLarge:
				largeHomeBackgroundImageId = localAssets.largeHomeBackgroundImageId;
				LoadImage(localAssets.largeHomeBackgroundImageId);
				break;

			case LoadingOffersBadge:
				offersBadgeImageId = localAssets.offersBadgeImageId;
				LoadImage(localAssets.offersBadgeImageId);
				break;

			case LoadingDeviceToDeviceButton:
				deviceToDeviceButtonImageId = localAssets.deviceToDeviceButtonImageId;
				LoadImage(localAssets.deviceToDeviceButtonImageId);
				break;

			case LoadingDeviceToDeviceButtonDown:
				deviceToDeviceButtonDownImageId = localAssets.deviceToDeviceButtonDownImageId;
				LoadImage(localAssets.deviceToDeviceButtonDownImageId);
				break;

			case LoadingMyOrdersButton:
				myOrdersButtonImageId = localAssets.myOrdersButtonImageId;
				LoadImage(localAssets.myOrdersButtonImageId);
				break;

			case LoadingMyOrdersButtonDown:
				myOrdersButtonDownImageId = localAssets.myOrdersButtonDownImageId;
				LoadImage(localAssets.myOrdersButtonDownImageId);
				break;

			case LoadingImHereButton:
				imHereButtonImageId = localAssets.imHereButtonImageId;
				LoadImage(localAssets.imHereButtonImageId);
				break;

			case LoadingImHereButtonDown:
				imHereButtonDownImageId = localAssets.imHereButtonDownImageId;
				LoadImage(localAssets.imHereButtonDownImageId);
				break;

			case LoadingBackgroundAlt:
				backgroundImageAltId = localAssets.backgroundImageAltId;
				LoadImage(localAssets.backgroundImageAltId);
				break;

			case LoadingHomeBackgroundAlt:
				homeBackgroundImageAltId = localAssets.homeBackgroundImageAltId;
				LoadImage(localAssets.homeBackgroundImageAltId);
				break;

			case LoadingLogoAlt:
				logoImageAltId = localAssets.logoImageAltId;
				LoadImage(localAssets.logoImageAltId);
				break;

			case LoadingHomeLogoAlt:
				homeLogoImageAltId = localAssets.homeLogoImageAltId;
				LoadImage(localAssets.homeLogoImageAltId);
				break;

			case LoadingAboutButtonAlt:
				aboutButtonImageAltId = localAssets.aboutButtonImageAltId;
				LoadImage(localAssets.aboutButtonImageAltId);
				break;

			case LoadingAboutButtonDownAlt:
				aboutButtonDownImageAltId = localAssets.aboutButtonDownImageAltId;
				LoadImage(localAssets.aboutButtonDownImageAltId);
				break;

			case LoadingWebButtonAlt:
				webButtonImageAltId = localAssets.webButtonImageAltId;
				LoadImage(localAssets.webButtonImageAltId);
				break;

			case LoadingWebButtonDownAlt:
				webButtonDownImageAltId = localAssets.webButtonDownImageAltId;
				LoadImage(localAssets.webButtonDownImageAltId);
				break;

			case LoadingLocationsButtonAlt:
				locationsButtonImageAltId = localAssets.locationsButtonImageAltId;
				LoadImage(localAssets.locationsButtonImageAltId);
				break;

			case LoadingLocationsButtonDownAlt:
				locationsButtonDownImageAltId = localAssets.locationsButtonDownImageAltId;
				LoadImage(localAssets.locationsButtonDownImageAltId);
				break;

			case LoadingOrderNowButtonAlt:
				orderNowButtonImageAltId = localAssets.orderNowButtonImageAltId;
				LoadImage(localAssets.orderNowButtonImageAltId);
				break;

			case LoadingOrderNowButtonDownAlt:
				orderNowButtonDownImageAltId = localAssets.orderNowButtonDownImageAltId;
				LoadImage(localAssets.orderNowButtonDownImageAltId);
				break;

			case LoadingLoginButtonAlt:
				loginButtonImageAltId = localAssets.loginButtonImageAltId;
				LoadImage(localAssets.loginButtonImageAltId);
				break;

			case LoadingLogoutButtonAlt:
				logoutButtonImageAltId = localAssets.logoutButtonImageAltId;
				LoadImage(localAssets.logoutButtonImageAltId);
				break;

			case LoadingSettingsButtonAlt:
				settingsButtonImageAltId = localAssets.settingsButtonImageAltId;
				LoadImage(localAssets.settingsButtonImageAltId);
				break;

			case LoadingSettingsButtonDownAlt:
				settingsButtonDownImageAltId = localAssets.settingsButtonDownImageAltId;
				LoadImage(localAssets.settingsButtonDownImageAltId);
				break;

			case LoadingLoginButtonDownAlt:
				loginButtonDownImageAltId = localAssets.loginButtonDownImageAltId;
				LoadImage(localAssets.loginButtonDownImageAltId);
				break;

			case LoadingLogoutButtonDownAlt:
				logoutButtonDownImageAltId = localAssets.logoutButtonDownImageAltId;
				LoadImage(localAssets.logoutButtonDownImageAltId);
				break;

			case LoadingOffersButtonAlt:
				offersButtonImageAltId = localAssets.offersButtonImageAltId;
				LoadImage(localAssets.offersButtonImageAltId);
				break;

			case LoadingOffersButtonDownAlt:
				offersButtonDownImageAltId = localAssets.offersButtonDownImageAltId;
				LoadImage(localAssets.offersButtonDownImageAltId);
				break;

			case LoadingBackgroundLargeAlt:
				largeBackgroundImageAltId = localAssets.largeBackgroundImageAltId;
				LoadImage(localAssets.largeBackgroundImageAltId);
				break;

			case LoadingHomeBackgroundLargeAlt:
				largeHomeBackgroundImageAltId = localAssets.largeHomeBackgroundImageAltId;
				LoadImage(localAssets.largeHomeBackgroundImageAltId);
				break;

			case LoadingDeviceToDeviceButtonAlt:
				deviceToDeviceButtonImageAltId = localAssets.deviceToDeviceButtonImageAltId;
				LoadImage(localAssets.deviceToDeviceButtonImageAltId);
				break;

			case LoadingDeviceToDeviceButtonDownAlt:
				deviceToDeviceButtonDownImageAltId = localAssets.deviceToDeviceButtonDownImageAltId;
				LoadImage(localAssets.deviceToDeviceButtonDownImageAltId);
				break;

			case LoadingMyOrdersButtonAlt:
				myOrdersButtonImageAltId = localAssets.myOrdersButtonImageAltId;
				LoadImage(localAssets.myOrdersButtonImageAltId);
				break;

			case LoadingMyOrdersButtonDownAlt:
				myOrdersButtonDownImageAltId = localAssets.myOrdersButtonDownImageAltId;
				LoadImage(localAssets.myOrdersButtonDownImageAltId);
				break;

			case LoadingImHereButtonAlt:
				imHereButtonImageAltId = localAssets.imHereButtonImageAltId;
				LoadImage(localAssets.imHereButtonImageAltId);
				break;

			case LoadingImHereButtonDownAlt:
				imHereButtonDownImageAltId = localAssets.imHereButtonDownImageAltId;
				LoadImage(localAssets.imHereButtonDownImageAltId);
				break;

			case LoadingDone:
				// Save and the callback are both skipped when anyDataChanged() is false, so an
				// unchanged set of assets writes nothing and raises no event.
				if (anyDataChanged()) {
					// Save runs before the callback, so a listener is only notified after Save has
					// returned.
					Save(mainContext);

					// The callback is optional; with none set, changed assets are still saved.
					if (loadAppAssetsCallback != null) {
						loadAppAssetsCallback.appAssetsChanged();
					}
				}
				break;
		}
	}

}
