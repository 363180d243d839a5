/*
 * Holds the app's branding settings (button titles, positions, colours, alignment, texts, image
 * ids with visibility flags, and the decoded bitmaps) and moves them between a one-row SQLite
 * table named app_assets, an Android Parcel and a web service. Restore reads the row back by
 * column index and loads each configured bitmap through Utils.GetImage, while Save deletes the
 * table's rows and inserts the current values. LoadAssetsInBackground asks the service for the
 * current settings, and the reply builds a second AppAssets in localAssets. getNextState,
 * loadNextImage and handleGetAppImage then request, one reply at a time, every image whose id
 * differs from the one this object holds. The fields state, localAssets, anyChanged and
 * mainContext carry that chain between the asynchronous replies. At LoadingDone, anyDataChanged
 * copies the remaining settings over, Save rewrites the row and the callback is told.
 */
package com.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import com.FensaLio.WebServices.POSV2Service.AppAssetsResult;
import com.FensaLio.WebServices.POSV2Service.IFensaLioEvents;
import com.FensaLio.WebServices.POSV2Service.ImageResult;
import com.FensaLio.WebServices.POSV2Service.POSV2Service;

/*
 * Image, text, colour, position and visibility settings of the app assets.
 */
public class AppAssets implements IFensaLioEvents, Parcelable {
	/**
	 * Current step of the image download chain. It is null until handleGetAppAssets sets
	 * LoadingBackground. getNextState, loadNextImage and handleGetAppImage all switch on it, so an
	 * image reply is assigned to whichever image this field names when the reply arrives, not to
	 * the id that was requested.
	 */
	private LoadingState state;

	/**
	 * Save stores the constant by name() and Restore reads it back with valueOf, so a renamed
	 * constant makes Restore of an existing row throw inside its try block and return false. The
	 * Parcel carries ordinal(), so writer and reader rely on the same declaration order of these
	 * three constants.
	 */
	public static enum ButtonsAlignment {
		Left, Right, Center,
	}

	/**
	 * These initial titles survive only when the object is built from a null AppAssetsResult. The
	 * result constructor, the Parcel constructor and Restore all overwrite every title, and they
	 * keep whatever value they are given, including null.
	 */
	public String offersButtonTitle = "Offers";
	public String aboutButtonTitle = "About";
	public String locationsButtonTitle = "Locations";
	public String webButtonTitle = "Web";
	public String orderNowButtonTitle = "Order Now";
	public String loginButtonTitle = "Login";
	public String logoutButtonTitle = "Logout";
	public String settingsButtonTitle = "Settings";

	/**
	 * Titles for the three later buttons. They follow the same overwrite rules as the titles above
	 * and are among the eleven titles that anyDataChanged compares and copies.
	 */
	public String deviceToDeviceButtonTitle = "Device to Store";
	public String imHereButtonTitle = "I''m Here";
	public String myOrdersButtonTitle = "My Orders";

	/**
	 * Default positions run 1 to 11 with no repeats. The constructors and Restore replace them
	 * with the values they read, and nothing in this class checks that the values stay distinct or
	 * in range; a NULL column read by Restore becomes 0.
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

	/**
	 * Image ids name images known to the service and the files written by Utils.SaveImage. Restore
	 * treats an id of 0 or less as no image. getNextState compares each id with the one in
	 * localAssets to decide what to download, and loadNextImage copies the new id in before the
	 * request.
	 */
	public int backgroundImageId;
	public int homeBackgroundImageId;
	/**
	 * Restore uses these large ids in place of backgroundImageId and homeBackgroundImageId when
	 * useLargeImages is true. In the database they live in the columns backgroundImageLargeId and
	 * homeBackgroundImageLargeId, whose names differ from the field names.
	 */
	public int largeBackgroundImageId;
	public int largeHomeBackgroundImageId;
	public int logoImageId;
	public int homeLogoImageId;

	/**
	 * Ids of the normal button images. Each has a loading state of its own, and Restore loads each
	 * one in both image-size modes.
	 */
	public int aboutButtonImageId;
	public int webButtonImageId;
	public int locationsButtonImageId;
	public int orderNowButtonImageId;
	public int loginButtonImageId;
	public int logoutButtonImageId;
	public int offersButtonImageId;

	/**
	 * Ids of the Down variant of each button image. They are downloaded, stored and restored
	 * exactly like the normal ids, each under its own loading state.
	 */
	public int aboutButtonDownImageId;
	public int webButtonDownImageId;
	public int locationsButtonDownImageId;
	public int orderNowButtonDownImageId;
	public int loginButtonDownImageId;
	public int logoutButtonDownImageId;
	public int offersButtonDownImageId;

	/**
	 * Colours are kept as plain ints. Save, Restore and the Parcel copy them unchanged, and
	 * anyDataChanged compares them with != and copies all five when anything differs.
	 */
	public int textColorInt;
	public int backgroundColorInt;
	public int buttonBackgroundColorInt;
	public int buttonDownColorInt;
	public int buttonTextColorInt;
	
	/**
	 * Null only when the object is built from a null AppAssetsResult. Save calls name() and
	 * writeToParcel calls ordinal() on it, so both need a non-null value.
	 */
	public ButtonsAlignment buttonsAlignment;

	/**
	 * aboutText is compared with Utils.StringsEqual, while webUrl and offersUrl go through
	 * Utils.StringsEqualCaseInsensitive. A URL that differs from the stored one only in letter
	 * case therefore does not count as a change.
	 */
	public String aboutText;
	public String webUrl;

	/**
	 * Stored as a Boolean column. Restore reads NULL as false and any non-zero value as true,
	 * unlike the visibility flags, where NULL reads as true.
	 */
	public boolean useFrostedBackgrounds;

	/**
	 * offersUrl and offersUrlHeight are stored and compared like the other settings;
	 * anyDataChanged compares the URL without regard to case and the height as an int.
	 */
	public String offersUrl;
	public int offersUrlHeight;

	/**
	 * The offers badge image has its own loading state, LoadingOffersBadge. Restore loads it in
	 * both image-size modes whenever the id is above 0.
	 */
	public int offersBadgeImageId;

	/**
	 * Settings button ids. They appear in Save, Restore, the Parcel and the download chain like
	 * the original seven buttons.
	 */
	public int settingsButtonImageId;
	public int settingsButtonDownImageId;

	/**
	 * Ids for the three later buttons, each with a Down variant. They are handled by the same four
	 * paths as the other button ids.
	 */
	public int deviceToDeviceButtonImageId;
	public int deviceToDeviceButtonDownImageId;
	public int myOrdersButtonImageId;
	public int myOrdersButtonDownImageId;
	public int imHereButtonImageId;
	public int imHereButtonDownImageId;

	/**
	 * Visibility flags for backgrounds and logos. Restore reads a NULL column as visible, and the
	 * Parcel carries each flag as 1 or 0.
	 */
	public boolean backgroundImageVisible;
	public boolean homeBackgroundImageVisible;
	public boolean logoImageVisible;
	public boolean homeLogoImageVisible;

	/**
	 * Visibility flags for each button image and its Down variant. anyDataChanged compares and
	 * copies all of them; they decide nothing inside this class.
	 */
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

	/**
	 * Visibility of the large background images. They are kept separate from the normal background
	 * flags and are compared, stored and parcelled in their own slots.
	 */
	public boolean largeBackgroundImageVisible;
	public boolean largeHomeBackgroundImageVisible;

	/**
	 * Visibility flags for the settings and later buttons. They follow the same NULL-means-visible
	 * rule in Restore.
	 */
	public boolean settingsButtonImageVisible;
	public boolean settingsButtonDownImageVisible;
	public boolean deviceToDeviceButtonImageVisible;
	public boolean deviceToDeviceButtonDownImageVisible;
	public boolean myOrdersButtonImageVisible;
	public boolean myOrdersButtonDownImageVisible;
	public boolean imHereButtonImageVisible;
	public boolean imHereButtonDownImageVisible;

	/**
	 * Alt ids form a second full set of image ids. They follow the same rules as the primary ids:
	 * the download chain visits them after all primary images, and Restore loads them with the
	 * same large or normal choice for backgrounds.
	 */
	public int backgroundImageAltId;
	public int homeBackgroundImageAltId;
	public int largeBackgroundImageAltId;
	public int largeHomeBackgroundImageAltId;
	public int logoImageAltId;
	public int homeLogoImageAltId;

	/**
	 * Alt ids for the button images. Each one gets its own loading state in the second half of the
	 * chain.
	 */
	public int aboutButtonImageAltId;
	public int webButtonImageAltId;
	public int locationsButtonImageAltId;
	public int orderNowButtonImageAltId;
	public int loginButtonImageAltId;
	public int logoutButtonImageAltId;
	public int offersButtonImageAltId;

	/**
	 * Alt ids for the Down button images, handled like the other alt ids.
	 */
	public int aboutButtonDownImageAltId;
	public int webButtonDownImageAltId;
	public int locationsButtonDownImageAltId;
	public int orderNowButtonDownImageAltId;
	public int loginButtonDownImageAltId;
	public int logoutButtonDownImageAltId;
	public int offersButtonDownImageAltId;

	/**
	 * Alt ids for the settings and later buttons, handled like the other alt ids.
	 */
	public int settingsButtonImageAltId;
	public int settingsButtonDownImageAltId;
	public int deviceToDeviceButtonImageAltId;
	public int deviceToDeviceButtonDownImageAltId;
	public int myOrdersButtonImageAltId;
	public int myOrdersButtonDownImageAltId;
	public int imHereButtonImageAltId;
	public int imHereButtonDownImageAltId;

	/**
	 * Alt visibility flags. Restore reads NULL as visible, and anyAltButtonsVisible reads eleven
	 * of these flags.
	 */
	public boolean backgroundImageAltVisible;
	public boolean homeBackgroundImageAltVisible;
	public boolean logoImageAltVisible;
	public boolean homeLogoImageAltVisible;

	/**
	 * Alt visibility of each button image and its Down variant. Only the non-Down flags feed
	 * anyAltButtonsVisible.
	 */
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

	/**
	 * Alt visibility of the large backgrounds. These flags are compared and copied by
	 * anyDataChanged like the rest.
	 */
	public boolean largeBackgroundImageAltVisible;
	public boolean largeHomeBackgroundImageAltVisible;

	/**
	 * Alt visibility flags for the settings and later buttons, read by Restore with the
	 * NULL-means-visible rule.
	 */
	public boolean settingsButtonImageAltVisible;
	public boolean settingsButtonDownImageAltVisible;
	public boolean deviceToDeviceButtonImageAltVisible;
	public boolean deviceToDeviceButtonDownImageAltVisible;
	public boolean myOrdersButtonImageAltVisible;
	public boolean myOrdersButtonDownImageAltVisible;
	public boolean imHereButtonImageAltVisible;
	public boolean imHereButtonDownImageAltVisible;
	
	/**
	 * Layout ints kept as given. No units or limits are applied in this class; Restore reads a
	 * NULL column as 0.
	 */
	public int buttonHeight;
	public int cornerRadius;

	/**
	 * Decoded bitmaps. They are never written to the database or the Parcel, so they are null
	 * until Restore or handleGetAppImage fills them. In large mode backgroundImage and
	 * homeBackgroundImage hold the large images.
	 */
	public Bitmap homeBackgroundImage;
	public Bitmap backgroundImage;
	public Bitmap logoImage;
	public Bitmap homeLogoImage;

	/**
	 * Button bitmaps. Restore fills each from its id, and handleGetAppImage fills each when its
	 * loading state receives a reply.
	 */
	public Bitmap aboutButtonImage;
	public Bitmap webButtonImage;
	public Bitmap locationsButtonImage;
	public Bitmap orderNowButtonImage;
	public Bitmap loginButtonImage;
	public Bitmap logoutButtonImage;
	public Bitmap offersButtonImage;

	/**
	 * Down button bitmaps, filled like the other button bitmaps. Restore can leave one at null
	 * when Utils.GetImage returns null.
	 */
	public Bitmap aboutButtonDownImage;
	public Bitmap webButtonDownImage;
	public Bitmap locationsButtonDownImage;
	public Bitmap orderNowButtonDownImage;
	public Bitmap loginButtonDownImage;
	public Bitmap logoutButtonDownImage;
	public Bitmap offersButtonDownImage;
	/**
	 * Badge bitmap, filled by Restore and by the LoadingOffersBadge reply.
	 */
	public Bitmap offersBadgeImage;

	/**
	 * Settings button bitmaps, filled the same way as the other button bitmaps.
	 */
	public Bitmap settingsButtonImage;
	public Bitmap settingsButtonDownImage;

	/**
	 * Bitmaps for the three later buttons and their Down variants, filled by Restore and by the
	 * download chain.
	 */
	public Bitmap deviceToDeviceButtonImage;
	public Bitmap deviceToDeviceButtonDownImage;
	public Bitmap myOrdersButtonImage;
	public Bitmap myOrdersButtonDownImage;
	public Bitmap imHereButtonImage;
	public Bitmap imHereButtonDownImage;

	/**
	 * Alt bitmaps. In large mode backgroundImageAlt and homeBackgroundImageAlt hold the large alt
	 * images, as with the primary backgrounds.
	 */
	public Bitmap homeBackgroundImageAlt;
	public Bitmap backgroundImageAlt;
	public Bitmap logoImageAlt;
	public Bitmap homeLogoImageAlt;

	/**
	 * Alt button bitmaps, filled from the alt ids by Restore and by the alt loading states.
	 */
	public Bitmap aboutButtonImageAlt;
	public Bitmap webButtonImageAlt;
	public Bitmap locationsButtonImageAlt;
	public Bitmap orderNowButtonImageAlt;
	public Bitmap loginButtonImageAlt;
	public Bitmap logoutButtonImageAlt;
	public Bitmap offersButtonImageAlt;

	/**
	 * Alt Down button bitmaps, filled like the other alt bitmaps.
	 */
	public Bitmap aboutButtonDownImageAlt;
	public Bitmap webButtonDownImageAlt;
	public Bitmap locationsButtonDownImageAlt;
	public Bitmap orderNowButtonDownImageAlt;
	public Bitmap loginButtonDownImageAlt;
	public Bitmap logoutButtonDownImageAlt;
	public Bitmap offersButtonDownImageAlt;

	/**
	 * Alt settings bitmaps, filled like the other alt bitmaps.
	 */
	public Bitmap settingsButtonImageAlt;
	public Bitmap settingsButtonDownImageAlt;

	/**
	 * Alt bitmaps for the three later buttons, filled like the other alt bitmaps.
	 */
	public Bitmap deviceToDeviceButtonImageAlt;
	public Bitmap deviceToDeviceButtonDownImageAlt;
	public Bitmap myOrdersButtonImageAlt;
	public Bitmap myOrdersButtonDownImageAlt;
	public Bitmap imHereButtonImageAlt;
	public Bitmap imHereButtonDownImageAlt;

	/**
	 * Set only by LoadAssetsInBackground. LoadImage uses it for the app name, handleGetAppImage
	 * returns early when it is null, and the LoadingDone step passes it to Save, which does
	 * nothing for null.
	 */
	private Context mainContext;
	/**
	 * Reset to false when the settings reply arrives, then set by every stored image and by any
	 * setting that differs. It alone decides whether LoadingDone saves and calls the callback.
	 */
	private boolean anyChanged;
	/**
	 * Called once per completed chain, and only when anyChanged ends up true.
	 */
	private LoadAppAssetsCallback loadAppAssetsCallback;
	/**
	 * Built from the service reply in handleGetAppAssets, not read from the database. It is the
	 * source of every new id and setting that the chain copies into this object.
	 */
	private AppAssets localAssets;
	/**
	 * Chooses which background ids Restore loads. It also decides whether a downloaded large
	 * background replaces the background bitmap held in memory.
	 */
	private boolean useLargeImages;
	/**
	 * Created lazily from the first non-null context given to Delete, Save or Restore, then
	 * reused.
	 */
	private DataOpenHelper dataOpenHelper;

	/**
	 * Package-private, so implementers must sit in com.common. appAssetsChanged runs synchronously
	 * inside the reply handling that reaches LoadingDone, right after Save, on whatever thread
	 * delivered that reply.
	 */
	interface LoadAppAssetsCallback {
		void appAssetsChanged();
	}

	/**
	 * Declared with the raw Creator type. createFromParcel hands the Parcel to the private
	 * constructor, which reads the fields back in writeToParcel's order.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public AppAssets createFromParcel(Parcel in) {
			return new AppAssets(in);
		}

		// Returns an empty array of the requested size, as the Parcelable contract requires.
		public AppAssets[] newArray(int size) {
			return new AppAssets[size];
		}
	};

	/**
	 * Reads every scalar field in exactly the order writeToParcel writes it. To add a field,
	 * insert it at the same position in both methods; any skew shifts every later read onto the
	 * wrong field. Bitmaps, context, state, localAssets and useLargeImages are not carried, so
	 * they stay null, false or unset.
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
		// Five colours follow the 13 image ids and the 7 Down ids, matching the write side.
		textColorInt = source.readInt();
		backgroundColorInt = source.readInt();
		buttonBackgroundColorInt = source.readInt();
		buttonDownColorInt = source.readInt();
		buttonTextColorInt = source.readInt();
		// The ordinal indexes values(). 0, 1 and 2 give Left, Right and Center; any other int
		// throws ArrayIndexOutOfBoundsException.
		buttonsAlignment = ButtonsAlignment.values()[source.readInt()];
		// readString returns null when null was written, so aboutText and webUrl can come back
		// null.
		aboutText = source.readString();
		webUrl = source.readString();
		// Booleans travel as ints, and only 1 reads as true.
		useFrostedBackgrounds = source.readInt() == 1;
		offersUrl = source.readString();
		offersUrlHeight = source.readInt();
		// offersBadgeImageId sits here, between offersUrlHeight and the settings ids, on both
		// sides.
		offersBadgeImageId = source.readInt();
		settingsButtonImageId = source.readInt();
		settingsButtonDownImageId = source.readInt();
		deviceToDeviceButtonImageId = source.readInt();
		deviceToDeviceButtonDownImageId = source.readInt();
		myOrdersButtonImageId = source.readInt();
		myOrdersButtonDownImageId = source.readInt();
		imHereButtonImageId = source.readInt();
		imHereButtonDownImageId = source.readInt();
		// 28 visibility flags, in the same order as the write side; large backgrounds come after
		// offers down.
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
		// 28 alt ids. Here the large alt ids follow the normal background alt ids directly, unlike
		// the primary block's order.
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
		// 28 alt visibility flags, mirroring the order of the primary flags.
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
		// Layout ints, then eleven titles and eleven positions, close the Parcel.
		buttonHeight = source.readInt();
		cornerRadius = source.readInt();
		// These reads replace the initial titles even when a null string was written.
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
		// Positions come last, in the same order as the titles above.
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

	/**
	 * True when any of the eleven non-Down button alt flags is set. Down alt flags and background
	 * or logo alt flags are ignored, so with only aboutButtonDownImageAltVisible true the result
	 * is false. After Restore of a row whose flag columns are NULL, every flag reads true and so
	 * does this method.
	 */
	public boolean anyAltButtonsVisible() {
		return deviceToDeviceButtonImageAltVisible || aboutButtonImageAltVisible || webButtonImageAltVisible || locationsButtonImageAltVisible || orderNowButtonImageAltVisible || loginButtonImageAltVisible || logoutButtonImageAltVisible || settingsButtonImageAltVisible || offersButtonImageAltVisible || myOrdersButtonImageAltVisible || imHereButtonImageAltVisible;
	}

	/**
	 * Removes every row of app_assets. It returns without doing anything for a null context or a
	 * null database; Save is its only caller.
	 */
	private void Delete(Context context) {
		if (context == null)
			return;
		if (dataOpenHelper == null)
			dataOpenHelper = new DataOpenHelper(context);
		SQLiteDatabase db = dataOpenHelper.getWritableDatabase();
		if (db == null)
			return;
		// A null where clause matches all rows, which keeps the table at the single row Save
		// inserts next. The count of deleted rows is not used.
		db.delete("app_assets", null, null);
	}

	/**
	 * Copies every scalar field from a service reply. Bitmaps stay null and state stays unset;
	 * handleGetAppAssets uses this to build localAssets. For a null reply only useLargeImages is
	 * set, so the initial titles and positions remain and buttonsAlignment stays null.
	 */
	public AppAssets(AppAssetsResult appAssetsResult, boolean lUseLargeImages) {
		useLargeImages = lUseLargeImages;
		if (appAssetsResult == null)
			return;

		// The text is lower-cased before matching. For example, "CENTER" becomes Center, an
		// unknown value such as "Middle" becomes Left, and a missing value becomes Center.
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

		// Primary ids are copied one to one. The reply's fields named Alternate feed the Alt
		// fields further down.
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
		// The Alternate ids map to the Alt fields, including the large alt backgrounds.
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

		// Visibility flags are copied as they come, with no NULL rule here, unlike Restore.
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

		// Alt visibility flags are copied from the reply's Alternate flags.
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

		// Colours, texts, the offers settings, the badge id and the layout ints come straight from
		// the reply.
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
		buttonHeight = appAssetsResult.buttonHeight;
		cornerRadius = appAssetsResult.cornerRadius;

		// Titles are assigned as they come, so whatever the reply carries, null included, replaces
		// the initial titles.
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

		// Positions are copied without any range or duplicate check.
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

    // Replaces the stored assets row with the current values.
    public void Save(Context context) {
        if (context != null) {
            // Delete runs first so that the table holds only the row inserted below. Delete and
            // the insert are separate statements; if the insert does not happen, the table is left
            // empty and the next Restore returns false.
            Delete(context);
            if (this.dataOpenHelper == null && context != null) {
                this.dataOpenHelper = new DataOpenHelper(context);
            }
            // Delete has already created dataOpenHelper for a non-null context, so it is not null
            // here.
            SQLiteDatabase writableDatabase = this.dataOpenHelper.getWritableDatabase();
            if (writableDatabase != null) {
                ContentValues contentValues = new ContentValues();
                // Column names mostly match the field names, but the large ids and flags use names
                // such as backgroundImageLargeId. Restore's selectParams must list the same names,
                // because Restore reads them back by position.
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
                // name() stores the constant as text for valueOf in Restore, and needs a non-null
                // buttonsAlignment.
                contentValues.put("buttonAlignment", this.buttonsAlignment.name());
                contentValues.put("aboutText", this.aboutText);
                contentValues.put("webUrl", this.webUrl);
                // Booleans are stored as 1 or 0, which Restore reads back with getShort.
                contentValues.put("useFrostedBackgrounds", Boolean.valueOf(this.useFrostedBackgrounds));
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
                // The large background flags use the names backgroundImageLargeVisible and
                // homeBackgroundImageLargeVisible in the table.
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
                // Alt ids. The large alt ids use the column names backgroundImageLargeAltId and
                // homeBackgroundImageLargeAltId.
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
                // Alt visibility flags, stored as 1 or 0 like the primary flags.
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
                // Layout ints, titles and positions complete the row; a null title is stored as
                // NULL.
                contentValues.put("buttonHeight", Integer.valueOf(this.buttonHeight));
                contentValues.put("cornerRadius", Integer.valueOf(this.cornerRadius));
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
                // insert returns the new row id, or -1 on error; the value is not used, so Save
                // reports nothing to its caller.
                writableDatabase.insert("app_assets", null, contentValues);
            }
        }
    }

	// Reads the asset settings from the local database and loads the referenced bitmaps.
	// Returns false if the settings cannot be read or any referenced bitmap fails to load.
	public boolean Restore(Context context, boolean useLargeImages)
    {
        // Stored before the null-context check, so the chosen mode takes effect even when Restore
        // returns false at once.
        this.useLargeImages = useLargeImages;

        if(context == null)
            return false;

        // The helper is created lazily and kept for Save and Delete.
        if(dataOpenHelper == null)
            dataOpenHelper = new DataOpenHelper(context);

        Cursor cursor = null;
        // A null database gives false before any field changes.
        SQLiteDatabase dbrd = dataOpenHelper.getReadableDatabase();

        if(dbrd == null)
            return false;

        // The position of each name here is the index used by the cursor reads below: 0 to 39 are
        // ids, colours and texts, 40 to 67 flags, 68 to 95 alt ids, 96 to 123 alt flags, and 124
        // to 147 layout, titles and positions. Inserting a name in the middle shifts every later
        // index.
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
            // Selects every row with no ordering; only the first row is read.
            cursor = dbrd.query("app_assets", selectParams, null, null, null, null, null);

            // A null cursor counts as failure; the database is closed and false returned.
            if(cursor == null)
            {
                dbrd.close();
                return false;
            }

            // An empty table, as before any Save, gives false.
            if(cursor.moveToFirst())
            {
                // A NULL id column reads as 0, and an id of 0 or less stored in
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
                // Colours occupy indexes 18 to 22, and getInt reads NULL as 0.
                backgroundColorInt = cursor.getInt(18);
                textColorInt = cursor.getInt(19);
                buttonBackgroundColorInt = cursor.getInt(20);
                buttonDownColorInt = cursor.getInt(21);
                buttonTextColorInt = cursor.getInt(22);
                // valueOf throws for a NULL column or an unknown name; the catch block turns that
                // into false before any bitmap is loaded.
                buttonsAlignment = ButtonsAlignment.valueOf(cursor.getString(23));
                // getString gives null for a NULL column.
                aboutText = cursor.getString(24);
                webUrl = cursor.getString(25);
                // A NULL frosted flag reads false, and any non-zero value reads true.
                useFrostedBackgrounds = !cursor.isNull(26) && cursor.getShort(26) != 0;
                // The large ids sit at indexes 27 and 28, after the texts and before the offers
                // settings.
                largeBackgroundImageId = cursor.getInt(27);
                largeHomeBackgroundImageId = cursor.getInt(28);
                offersUrl = cursor.getString(29);
                offersUrlHeight = cursor.getInt(30);
                offersBadgeImageId = cursor.getInt(31);
                settingsButtonImageId  = cursor.getInt(32);
                settingsButtonDownImageId  = cursor.getInt(33);
                // Ids for the later buttons occupy indexes 34 to 39.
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

                // Alt ids follow the same rule as the primary ids: 0 or less skips loading, and any other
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

                // Alt flags follow the same rule, so a NULL column reads as visible.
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

                // A NULL column reads as 0 here.
                buttonHeight = cursor.getInt(124);
                cornerRadius = cursor.getInt(125);

                // A NULL title column gives null and replaces the initial title.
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

                // A NULL position column reads as 0.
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
                // Both cursor and database are closed before returning false.
                cursor.close();
                dbrd.close();
                return false;
            }
            // The cursor is closed here, and the database after the try block, because the bitmaps
            // below load by id and need no open database.
            cursor.close();
        }
        catch (Exception e)
        {
            // Any exception from the query or a column read ends up here; fields already read stay
            // assigned, so the object can be left partly updated while Restore returns false.
            if (cursor != null)
                cursor.close();

            dbrd.close();
            return false;
        }

        // Closed before the image loads start.
        dbrd.close();

        // Starts true. Each configured image that loads as null sets it to false, but loading goes
        // on. For example, with logo id 12 present, web id 0 and about id 30 missing, the logo
        // loads, the web image is skipped, aboutButtonImage becomes null and the result is false.
        boolean result = true;

		if(useLargeImages)
		{
			// An id of 0 or less means no image is configured (0 is an unset id). The field is then not assigned, so a bitmap from an
			// earlier Restore call stays in place.
			if(largeBackgroundImageId > 0)
			{
		        // In large mode backgroundImage holds the large image and the normal background
		        // ids are never loaded.
		        backgroundImage = Utils.GetImage(context, largeBackgroundImageId);
		        if(backgroundImage == null)
					result = false;
			}

            if(largeHomeBackgroundImageId > 0)
            {
                homeBackgroundImage = Utils.GetImage(context, largeHomeBackgroundImageId);
                if(homeBackgroundImage == null)
                    result = false;
            }
		}
		else
		{
			// Normal mode loads the normal background ids into the same two fields.
			if(backgroundImageId > 0)
			{
		        backgroundImage = Utils.GetImage(context, backgroundImageId);
		        if(backgroundImage == null)
					result = false;
			}

            if(homeBackgroundImageId > 0)
            {
                homeBackgroundImage = Utils.GetImage(context, homeBackgroundImageId);
                if(homeBackgroundImage == null)
                    result = false;
            }
		}

		// Logos load in both modes.
		if(logoImageId > 0)
		{
	        logoImage = Utils.GetImage(context, logoImageId);
	        if(logoImage == null)
				result = false;
		}

        if(homeLogoImageId > 0) {
            homeLogoImage = Utils.GetImage(context, homeLogoImageId);
            if (homeLogoImage == null)
                result = false;
        }

		// Button images and their Down variants load in both modes, each only when its id is above
		// 0.
		if(aboutButtonImageId > 0)
		{
			aboutButtonImage = Utils.GetImage(context, aboutButtonImageId);
			if(aboutButtonImage == null)
				result = false;
		}

		if(aboutButtonDownImageId > 0)
		{
			aboutButtonDownImage = Utils.GetImage(context, aboutButtonDownImageId);
			if(aboutButtonDownImage == null)
				result = false;
		}

		if(webButtonImageId > 0)
		{
			webButtonImage = Utils.GetImage(context, webButtonImageId);
			if(webButtonImage == null)
				result = false;
		}

		if(webButtonDownImageId > 0)
		{
			webButtonDownImage = Utils.GetImage(context, webButtonDownImageId);
			if(webButtonDownImage == null)
				result = false;
		}

		if(locationsButtonImageId > 0)
		{
			locationsButtonImage = Utils.GetImage(context, locationsButtonImageId);
			if(locationsButtonImage == null)
				result = false;
		}

		if(locationsButtonDownImageId > 0)
		{
			locationsButtonDownImage = Utils.GetImage(context, locationsButtonDownImageId);
			if(locationsButtonDownImage == null)
				result = false;
		}

		if(orderNowButtonImageId > 0)
		{
			orderNowButtonImage = Utils.GetImage(context, orderNowButtonImageId);
			if(orderNowButtonImage == null)
				result = false;
		}

		if(orderNowButtonDownImageId > 0)
		{
			orderNowButtonDownImage = Utils.GetImage(context, orderNowButtonDownImageId);
			if(orderNowButtonDownImage == null)
				result = false;
		}

		if(loginButtonImageId > 0)
		{
			loginButtonImage = Utils.GetImage(context, loginButtonImageId);
			if(loginButtonImage == null)
				result = false;
		}

		if(loginButtonDownImageId > 0)
		{
			loginButtonDownImage = Utils.GetImage(context, loginButtonDownImageId);
			if(loginButtonDownImage == null)
				result = false;
		}

		if(logoutButtonImageId > 0)
		{
			logoutButtonImage = Utils.GetImage(context, logoutButtonImageId);
			if(logoutButtonImage == null)
				result = false;
		}

		if(logoutButtonDownImageId > 0)
		{
			logoutButtonDownImage = Utils.GetImage(context, logoutButtonDownImageId);
			if(logoutButtonDownImage == null)
				result = false;
		}

		if(offersButtonImageId > 0)
		{
			offersButtonImage = Utils.GetImage(context, offersButtonImageId);
			if(offersButtonImage == null)
				result = false;
		}

		if(offersButtonDownImageId > 0)
		{
			offersButtonDownImage = Utils.GetImage(context, offersButtonDownImageId);
			if(offersButtonDownImage == null)
				result = false;
		}

		// The badge loads in both modes.
		if(offersBadgeImageId > 0)
		{
			offersBadgeImage = Utils.GetImage(context, offersBadgeImageId);
			if(offersBadgeImage == null)
				result = false;
		}

		// Settings and later buttons follow the same rule.
		if(settingsButtonImageId > 0)
		{
			settingsButtonImage = Utils.GetImage(context, settingsButtonImageId);
			if(settingsButtonImage == null)
				result = false;
		}

		if(settingsButtonDownImageId > 0)
		{
			settingsButtonDownImage = Utils.GetImage(context, settingsButtonDownImageId);
			if(settingsButtonDownImage == null)
				result = false;
		}

		if(deviceToDeviceButtonImageId > 0)
		{
			deviceToDeviceButtonImage = Utils.GetImage(context, deviceToDeviceButtonImageId);
			if(deviceToDeviceButtonImage == null)
				result = false;
		}

		if(deviceToDeviceButtonDownImageId > 0)
		{
			deviceToDeviceButtonDownImage = Utils.GetImage(context, deviceToDeviceButtonDownImageId);
			if(deviceToDeviceButtonDownImage == null)
				result = false;
		}

		if(myOrdersButtonImageId > 0)
		{
			myOrdersButtonImage = Utils.GetImage(context, myOrdersButtonImageId);
			if(myOrdersButtonImage == null)
				result = false;
		}

		if(myOrdersButtonDownImageId > 0)
		{
			myOrdersButtonDownImage = Utils.GetImage(context, myOrdersButtonDownImageId);
			if(myOrdersButtonDownImage == null)
				result = false;
		}

		if(imHereButtonImageId > 0)
		{
			imHereButtonImage = Utils.GetImage(context, imHereButtonImageId);
			if(imHereButtonImage == null)
				result = false;
		}

		if(imHereButtonDownImageId > 0)
		{
			imHereButtonDownImage = Utils.GetImage(context, imHereButtonDownImageId);
			if(imHereButtonDownImage == null)
				result = false;
		}

        // Alt backgrounds choose between large and normal ids the same way as the primary
        // backgrounds.
        if(useLargeImages)
        {
            if(largeBackgroundImageAltId > 0)
            {
                backgroundImageAlt = Utils.GetImage(context, largeBackgroundImageAltId);
                if(backgroundImageAlt == null)
                    result = false;
            }

            if(largeHomeBackgroundImageAltId > 0)
            {
                homeBackgroundImageAlt = Utils.GetImage(context, largeHomeBackgroundImageAltId);
                if(homeBackgroundImageAlt == null)
                    result = false;
            }
        }
        else
        {
            if(backgroundImageAltId > 0)
            {
                backgroundImageAlt = Utils.GetImage(context, backgroundImageAltId);
                if(backgroundImageAlt == null)
                    result = false;
            }

            if(homeBackgroundImageAltId > 0)
            {
                homeBackgroundImageAlt = Utils.GetImage(context, homeBackgroundImageAltId);
                if(homeBackgroundImageAlt == null)
                    result = false;
            }
        }

        // Alt logos and alt buttons load in both modes, each only when its id is above 0.
        if(logoImageAltId > 0)
        {
            logoImageAlt = Utils.GetImage(context, logoImageAltId);
            if(logoImageAlt == null)
                result = false;
        }

        if(homeLogoImageAltId > 0)
        {
            homeLogoImageAlt = Utils.GetImage(context, homeLogoImageAltId);
            if(homeLogoImageAlt == null)
                result = false;
        }

        if(aboutButtonImageAltId > 0)
        {
            aboutButtonImageAlt = Utils.GetImage(context, aboutButtonImageAltId);
            if(aboutButtonImageAlt == null)
                result = false;
        }

        if(aboutButtonDownImageAltId > 0)
        {
            aboutButtonDownImageAlt = Utils.GetImage(context, aboutButtonDownImageAltId);
            if(aboutButtonDownImageAlt == null)
                result = false;
        }

        if(webButtonImageAltId > 0)
        {
            webButtonImageAlt = Utils.GetImage(context, webButtonImageAltId);
            if(webButtonImageAlt == null)
                result = false;
        }

        if(webButtonDownImageAltId > 0)
        {
            webButtonDownImageAlt = Utils.GetImage(context, webButtonDownImageAltId);
            if(webButtonDownImageAlt == null)
                result = false;
        }

        if(locationsButtonImageAltId > 0)
        {
            locationsButtonImageAlt = Utils.GetImage(context, locationsButtonImageAltId);
            if(locationsButtonImageAlt == null)
                result = false;
        }

        if(locationsButtonDownImageAltId > 0)
        {
            locationsButtonDownImageAlt = Utils.GetImage(context, locationsButtonDownImageAltId);
            if(locationsButtonDownImageAlt == null)
                result = false;
        }

        if(orderNowButtonImageAltId > 0)
        {
            orderNowButtonImageAlt = Utils.GetImage(context, orderNowButtonImageAltId);
            if(orderNowButtonImageAlt == null)
                result = false;
        }

        if(orderNowButtonDownImageAltId > 0)
        {
            orderNowButtonDownImageAlt = Utils.GetImage(context, orderNowButtonDownImageAltId);
            if(orderNowButtonDownImageAlt == null)
                result = false;
        }

        if(loginButtonImageAltId > 0)
        {
            loginButtonImageAlt = Utils.GetImage(context, loginButtonImageAltId);
            if(loginButtonImageAlt == null)
                result = false;
        }

        if(loginButtonDownImageAltId > 0)
        {
            loginButtonDownImageAlt = Utils.GetImage(context, loginButtonDownImageAltId);
            if(loginButtonDownImageAlt == null)
                result = false;
        }

        if(logoutButtonImageAltId > 0)
        {
            logoutButtonImageAlt = Utils.GetImage(context, logoutButtonImageAltId);
            if(logoutButtonImageAlt == null)
                result = false;
        }

        if(logoutButtonDownImageAltId > 0)
        {
            logoutButtonDownImageAlt = Utils.GetImage(context, logoutButtonDownImageAltId);
            if(logoutButtonDownImageAlt == null)
                result = false;
        }

        if(offersButtonImageAltId > 0)
        {
            offersButtonImageAlt = Utils.GetImage(context, offersButtonImageAltId);
            if(offersButtonImageAlt == null)
                result = false;
        }

        if(offersButtonDownImageAltId > 0)
        {
            offersButtonDownImageAlt = Utils.GetImage(context, offersButtonDownImageAltId);
            if(offersButtonDownImageAlt == null)
                result = false;
        }

        if(settingsButtonImageAltId > 0)
        {
            settingsButtonImageAlt = Utils.GetImage(context, settingsButtonImageAltId);
            if(settingsButtonImageAlt == null)
                result = false;
        }

        if(settingsButtonDownImageAltId > 0)
        {
            settingsButtonDownImageAlt = Utils.GetImage(context, settingsButtonDownImageAltId);
            if(settingsButtonDownImageAlt == null)
                result = false;
        }

        if(deviceToDeviceButtonImageAltId > 0)
        {
            deviceToDeviceButtonImageAlt = Utils.GetImage(context, deviceToDeviceButtonImageAltId);
            if(deviceToDeviceButtonImageAlt == null)
                result = false;
        }

        if(deviceToDeviceButtonDownImageAltId > 0)
        {
            deviceToDeviceButtonDownImageAlt = Utils.GetImage(context, deviceToDeviceButtonDownImageAltId);
            if(deviceToDeviceButtonDownImageAlt == null)
                result = false;
        }

        if(myOrdersButtonImageAltId > 0)
        {
            myOrdersButtonImageAlt = Utils.GetImage(context, myOrdersButtonImageAltId);
            if(myOrdersButtonImageAlt == null)
                result = false;
        }

        if(myOrdersButtonDownImageAltId > 0)
        {
            myOrdersButtonDownImageAlt = Utils.GetImage(context, myOrdersButtonDownImageAltId);
            if(myOrdersButtonDownImageAlt == null)
                result = false;
        }

        if(imHereButtonImageAltId > 0)
        {
            imHereButtonImageAlt = Utils.GetImage(context, imHereButtonImageAltId);
            if(imHereButtonImageAlt == null)
                result = false;
        }

        if(imHereButtonDownImageAltId > 0)
        {
            imHereButtonDownImageAlt = Utils.GetImage(context, imHereButtonDownImageAltId);
            if(imHereButtonDownImageAlt == null)
                result = false;
        }

        // True only when every image with an id above 0 loaded.
        return result;
    }

    /**
     * Stores the context and callback, then starts the asynchronous GetAppAssets request and
     * returns at once. The reply comes back through the finished callback under the method name
     * GetAppAssets. If starting the request throws, it is only logged and the callback is never
     * called.
     */
    public void LoadAssetsInBackground(Context context, LoadAppAssetsCallback loadAppAssetsCallback) {
        mainContext = context;
        this.loadAppAssetsCallback = loadAppAssetsCallback;

        POSV2Service service = new POSV2Service();
        // Each call builds a new service object pointed at the URL from Utils.
        String url = Utils.urlPOSV2();
        service.setUrl(url);
        // Results come back through this object's IFensaLioEvents methods, not as a return value.
        service.eventHandler = this;
        // The app name and password from Utils identify this app in the request.
        String appPassword = Utils.getAppPassword();

        try {
            Log.d("WebServer", "GetAppAssets");
            service.GetAppAssetsAsync(Utils.getAppName(mainContext), appPassword);
        } catch (Exception e) {
            String msg = e.toString();
            System.out.println(msg);
            Log.e("AppAssets", String.format("GetAppAssetsAsync failed: %s", msg));
        }
    }

    /**
     * Sends one asynchronous GetAppImage request for the given id on a fresh service object. The
     * reply is matched to an image through state, not through the id, and a failure to start is
     * only logged, which ends the chain.
     */
    private void LoadImage(int imageId) {
        POSV2Service service = new POSV2Service();
        String url = Utils.urlPOSV2();
        service.setUrl(url);
        service.eventHandler = this;
        String appPassword = Utils.getAppPassword();

        try {
            Log.d("WebServer", String.format("GetAppImage %d", imageId));
            // mainContext must already be set by LoadAssetsInBackground.
            service.GetAppImageAsync(Utils.getAppName(mainContext), appPassword, imageId);
        } catch (Exception e) {
            String msg = e.toString();
            System.out.println(msg);
            Log.e("LoadingAssets", String.format("GetAppImageAsync failed: %s", msg));
        }
    }

    // Starting at the current state, falls through to the first image whose id
    // differs from the locally stored one; ends in LoadingDone if none differs.
    private void getNextState() {
        // Fallthrough follows the written order of the cases, which is not the enum's declaration
        // order (LoginButtonDown comes after SettingsButtonDown here). For example, after the logo
        // reply state is LoadingLogo, and logoImageId already equals the new id, so that check
        // fails and falls to HomeLogo. If the home logo ids match, it falls to AboutButton; with
        // ids 5 here and 8 in localAssets, state becomes LoadingAboutButton and the switch ends.
        switch(state) {
            // Entered with LoadingBackground when a settings reply starts the chain, so every id
            // is checked from the top.
            case LoadingBackground:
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
            // Large backgrounds are downloaded in either mode; handleGetAppImage decides whether
            // they also replace the background bitmap in memory.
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
            // Alt ids are checked only after every primary id, down to the ImHere Down image.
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
            // Reached by falling through every check or by calling with LoadingDone already set.
            case LoadingDone:
                state = LoadingState.LoadingDone;
                break;
            // Every LoadingState constant has a case above, so this branch matches none of them.
            default:
                break;
        }
    }

	// Copies the id for the current loading state from the local assets and loads that image;
	// once done, saves and notifies the callback if anything changed
	private void loadNextImage() {
		// The id is copied before the request so that handleGetAppImage saves under the new id. It
		// also lets getNextState, run after the reply, see the ids equal and move on; without the
		// copy the chain would stop at the same state and request the same image again.
		switch (state) {
			case LoadingBackground:
				backgroundImageId = localAssets.backgroundImageId;
				// The request uses the same new id just copied into this object.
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

			// Large ids are copied and requested like the others.
			case LoadingBackgroundLarge:
				largeBackgroundImageId = localAssets.largeBackgroundImageId;
				LoadImage(localAssets.largeBackgroundImageId);
				break;

			case LoadingHomeBackgroundLarge:
				largeHomeBackgroundImageId = localAssets.largeHomeBackgroundImageId;
				LoadImage(localAssets.largeHomeBackgroundImageId);
				break;

			// The badge id is copied before its request like every other image.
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

			// The alt section mirrors the primary one, one state per alt id.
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

			// Large alt ids are copied and requested like the others.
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

			// Only here are the non-image settings compared and copied and the row rewritten; the
			// image ids were copied one at a time before each request. When no image was
			// downloaded and no setting differs, nothing is saved and the callback is not called.
			case LoadingDone:
				if (anyDataChanged()) {
					// Save does nothing when mainContext is null.
					Save(mainContext);

					// A null callback simply skips the notification; the save has already
					// happened.
					if (loadAppAssetsCallback != null) {
						loadAppAssetsCallback.appAssetsChanged();
					}
				}
				break;
		}
	}

    /**
     * Compares every non-image setting of localAssets with this object: 28 visibility flags, 5
     * colours, the about text, both URLs, the frosted flag, the offers height, 28 alt flags,
     * alignment, button height, corner radius, 11 titles and 11 positions. When anything differs,
     * it copies exactly those fields over. Image ids are not compared here.
     */
    private boolean anyDataChanged() {
        // anyChanged may already be true from a loaded image; the data is still compared and
        // copied below.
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

        // Colours must match exactly as ints.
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

        // aboutText must match exactly, while the two URLs are compared without regard to case, so
        // a change of letter case in a URL alone is not copied.
        if (!Utils.StringsEqual(localAssets.aboutText, aboutText))
            anyChanged=true;
        if (!Utils.StringsEqualCaseInsensitive(localAssets.webUrl, webUrl))
            anyChanged=true;
        // The frosted flag and the offers height are plain value checks.
        if (localAssets.useFrostedBackgrounds != useFrostedBackgrounds)
            anyChanged=true;
        if (!Utils.StringsEqualCaseInsensitive(localAssets.offersUrl, offersUrl))
            anyChanged=true;
        if (localAssets.offersUrlHeight != offersUrlHeight)
            anyChanged=true;
        // The 28 alt visibility flags are checked in the same grouping as the primary flags.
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


        // Enum constants are singletons, so != compares the alignment values.
        if (localAssets.buttonsAlignment != buttonsAlignment)
            anyChanged=true;
        if (localAssets.buttonHeight != buttonHeight)
            anyChanged=true;
        if (localAssets.cornerRadius != cornerRadius)
            anyChanged=true;


        // Titles are compared with Utils.StringsEqual.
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

        // Positions are compared as ints.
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



        // The copy covers the same fields the checks above cover, and runs once.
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

            // The copy may set buttonsAlignment to null if localAssets was built from a null
            // reply.
            buttonsAlignment = localAssets.buttonsAlignment;
            aboutText = localAssets.aboutText;
            webUrl = localAssets.webUrl;
            useFrostedBackgrounds = localAssets.useFrostedBackgrounds;
            offersUrl = localAssets.offersUrl;
            offersUrlHeight = localAssets.offersUrlHeight;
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

        // The value also stays in the field until the next settings reply resets it.
        return anyChanged;
    }

    /**
     * On a successful reply, builds localAssets, resets anyChanged and starts the chain. A null
     * reply or a failed one does nothing but print, so no save or callback follows.
     */
    private void handleGetAppAssets(AppAssetsResult result) {
        if (result != null) {
            if (!result.success) {
                System.out.println(String.format("GetAppAssets success:%s errorMessage:%s", result.success?"true":"false", result.errorMessage));
            }
            else {
                // The reply's values go into a separate object, so this object keeps its old ids
                // until each image step copies them.
                localAssets = new AppAssets(result, useLargeImages);
                anyChanged = false;
                // Every settings reply restarts the chain from the first image, and getNextState
                // then skips every image whose id already matches.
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
     * For a successful reply, decodes the bytes, stores the bitmap in the field named by state,
     * writes it to disk under the current id, marks a change and moves to the next image. A failed
     * reply only prints, and a null mainContext returns; in either case no further request is made
     * and nothing is saved.
     */
    private void handleGetAppImage(ImageResult result) {
        if (result != null) {
            if (!result.success) {
                System.out.println(String.format("success:%s errorMessage:%s data:%d", result.success?"true":"false", result.errorMessage, result.image != null?result.image.getPropertyCount():0));
            }
            else {
                if (mainContext == null) {
                    return;
                }
                // The decoded bitmap is stored and saved whatever Utils.imageFromBytes returns.
                Bitmap bitmap = Utils.imageFromBytes(result.image);
                // The target is chosen by state alone, so the reply is trusted to belong to the
                // request loadNextImage sent.
                switch (state) {
                    case LoadingBackground:
                        backgroundImage = bitmap;
                        // backgroundImageId already holds the new id, copied by loadNextImage
                        // before the request.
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
                        homeLogoImage = bitmap;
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

                    // In normal mode the large image is only written to disk for a later Restore
                    // in large mode; the bitmap in memory stays as it is.
                    case LoadingBackgroundLarge:
                        if (useLargeImages) {
                            backgroundImage = bitmap;
                        }
                        Utils.SaveImage(mainContext, largeBackgroundImageId, bitmap);
                        anyChanged = true;
                        break;

                    // The same rule applies to the large home background.
                    case LoadingHomeBackgroundLarge:
                        if (useLargeImages) {
                            homeBackgroundImage = bitmap;
                        }
                        Utils.SaveImage(mainContext, largeHomeBackgroundImageId, bitmap);
                        anyChanged = true;
                        break;

                    // The badge bitmap is stored in both modes.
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

                    // Alt replies fill the alt bitmaps and save under the alt ids.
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

                    // In normal mode the large alt background is written to disk only.
                    case LoadingBackgroundLargeAlt:
                        if (useLargeImages) {
                            backgroundImageAlt = bitmap;
                        }
                        Utils.SaveImage(mainContext, largeBackgroundImageAltId, bitmap);
                        anyChanged = true;
                        break;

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

                    // Reached with LoadingDone when a reply arrives after the chain has ended.
                    // getNextState keeps LoadingDone, so loadNextImage runs the final
                    // compare-and-save step again.
                    default:
                        break;
                }
                //
                // Keep requesting images until we have everything...
                //
                getNextState();
                // Each reply sends the next request, so the chain advances through asynchronous
                // callbacks rather than a loop.
                loadNextImage();
            }
        }
    }

    /**
     * Declaration order is not the download order; getNextState's case order is. The ordinals are
     * not stored anywhere, so only the names used in the switches matter.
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
     * No file descriptors are written, so no content flags are reported.
     */
    public @Override
    int describeContents() {
        return 0;
    }

    /**
     * Writes the scalar fields in the order the private Parcel constructor reads them. Bitmaps are
     * not written. buttonsAlignment must be non-null for ordinal(), and null strings are allowed.
     */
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
        // The ordinal is read back through values() on the other side.
        out.writeInt(buttonsAlignment.ordinal());
        out.writeString(aboutText);
        out.writeString(webUrl);
        // Booleans are written as 1 or 0 to match the == 1 reads.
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

        // Large background flags come after offers down, matching the read order.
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


        // Large alt ids follow the normal background alt ids, matching the read side.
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

        // Alt Down ids follow the seven alt button ids, as on the read side.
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

        // Alt flags mirror the order of the primary flags.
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
        out.writeInt(deviceToDeviceButtonDownImageAltVisible ? 1 : 0);
        out.writeInt(myOrdersButtonImageAltVisible ? 1 : 0);
        out.writeInt(myOrdersButtonDownImageAltVisible ? 1 : 0);
        out.writeInt(imHereButtonImageAltVisible ? 1 : 0);
        out.writeInt(imHereButtonDownImageAltVisible ? 1 : 0);

        // Layout ints, then titles, then positions close the Parcel.
        out.writeInt(buttonHeight);
        out.writeInt(cornerRadius);

        // writeString accepts null, which readString returns as null.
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

        // Positions are the last values on both sides.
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

    /**
     * Request start needs no handling; no state changes here.
     */
    @Override
    public void FensaLioStartedRequest() {

    }

    /**
     * Replies are routed by method name; any other name is ignored. The casts assume the reply
     * object matches its name, and both handlers ignore a null reply.
     */
    @Override
    public void FensaLioFinished(String methodName, Object Data) {
        if (methodName.equals("GetAppAssets")) {
            handleGetAppAssets((AppAssetsResult) Data);
        } else if (methodName.equals("GetAppImage")) {
            handleGetAppImage((ImageResult) Data);
        }
    }

    @Override
    public void FensaLioFinishedWithException(Exception ex) {
        // The exception is only printed. state is left unchanged and no new request is sent, so a
        // running image chain stops here.
        ex.getLocalizedMessage();
        System.out.println(ex.toString());
    }

    /**
     * Request end needs no handling either.
     */
    @Override
    public void FensaLioEndedRequest() {

    }
}
