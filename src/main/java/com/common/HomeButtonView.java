/*
 * Builds one row of a button list from an inflated layout that holds three image-button slots and
 * three text-button slots, one pair for each alignment. init picks the live image and text slots
 * from the activity's buttonsAlignment, then setupButton configures them for a HomeButton from the
 * activity's appAssets. A button with a bitmap gets the image slot; one without gets the text slot
 * with a title, and the other form is hidden. The homePage switch picks the asset set and flags,
 * visibility also depends on login state, and the two unused slots of each kind follow the live
 * one as GONE or INVISIBLE. A filler row sizes a spacer from the list height minus the height of
 * all visible buttons, which getAllButtonHeights counts with the same rules setupButton applies.
 */
package com.common;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.SelbeTec.Reggies.R;
import com.common.ButtonsListAdapter.HomeButton;

/**
 * A RelativeLayout that holds one inflated row; the constructor stores the settings init and
 * setupButton need, and init finishes the setup by picking slots and attaching the layout.
 */
public class HomeButtonView extends RelativeLayout {
	
	/**
	 * Activity that supplies appAssets, loggedIn, imHereVisible and myOrdersAvailable; setupButton
	 * and getAllButtonHeights read it on every call, so the row reflects that state at call time.
	 */
	private LocationsActivity mainContext;
	/**
	 * Image slot for the current alignment; used when the button's asset has a bitmap, otherwise
	 * set GONE by setupButton.
	 */
	private ImageButton buttonImageView;
	/**
	 * Text slot for the current alignment; used when the asset has no bitmap, otherwise set GONE
	 * by setupButton.
	 */
	private Button buttonView;
	/**
	 * Row height in pixels, converted once from the dp value given to the constructor; passed to
	 * every Utils.SetupButton call and used as the height of each counted button in
	 * getAllButtonHeights.
	 */
	private int buttonHeight;
	/**
	 * Spacer view; only a filler row makes it visible and sizes it, and every other button hides
	 * it.
	 */
	private ImageView filler;
	/**
	 * True selects the home-page assets and ...Visible flags; false selects the ...Alt assets and
	 * ...AltVisible flags, a set that also includes My Orders.
	 */
	private boolean homePage;
	private ButtonCallback callback;
	/**
	 * List height in pixels, public so it can be changed after construction; only the filler case
	 * reads it, and zero or less leaves the spacer untouched.
	 */
	public int listViewHeight;
	/**
	 * Cached total height of visible buttons; recomputed while below 1, then kept, so later
	 * changes to login state or flags are not recounted for the spacer.
	 */
	private int buttonTotalHeight;
	/**
	 * Image slots for the two alignments not in use; null until init stores them after the first
	 * setupButton call.
	 */
	private ImageButton hide1;
	private ImageButton hide2;
	/**
	 * Text slots for the two alignments not in use; stored alongside hide1 and hide2 by init.
	 */
	private Button hideButton1;
	private Button hideButton2;
	
	/**
	 * homePage, callback and listViewHeight are stored before init runs, because init calls
	 * setupButton, which reads all three.
	 */
	public HomeButtonView(LocationsActivity context, HomeButton homeButton, int listRowHeight, boolean homePage, ButtonCallback callback, int listViewHeight) {
		super(context);
		this.homePage = homePage;
		this.callback = callback;
		this.listViewHeight = listViewHeight;
		init(context, homeButton, listRowHeight);
	}
	
	/**
	 * Inflates the row layout, picks the live and spare slots by alignment, runs the first
	 * setupButton, sets the spare slots by the same GONE or INVISIBLE rule, looks up the filler
	 * and attaches the inflated view to this layout.
	 */
	private void init(LocationsActivity context, HomeButton homeButton, int listRowHeight) {
		mainContext = context;
		
		// Converts the dp row height with Utils.dpToPx and truncates the result to whole pixels.
		buttonHeight = (int) Utils.dpToPx(listRowHeight);
		// Starts below 1 so the first filler setup counts the visible buttons.
		buttonTotalHeight = 0;
		
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent, so layout params declared on the layout's root are not
		// applied; addView at the end attaches the view with this layout's default params.
		View view = inflater.inflate(R.layout.home_button, null);
		
		// Local holders for the spare slots; they reach the fields only after the first
		// setupButton call.
		ImageButton hideImage1 = null;
		ImageButton hideImage2 = null;
		Button hideButton1 = null;
		Button hideButton2 = null;
		if (view != null) {
			// Each alignment shows one image slot and one text slot and keeps the other two of
			// each kind as spares. For an alignment value with no case here every slot reference
			// stays null, so setupButton returns false at once.
			switch(mainContext.appAssets.buttonsAlignment) {
			case Right:
				buttonImageView = (ImageButton) view.findViewById(R.id.imageButtonRight);
				hideImage1 = (ImageButton) view.findViewById(R.id.imageButtonCenter);
				hideImage2 = (ImageButton) view.findViewById(R.id.imageButtonLeft);
				buttonView = (Button) view.findViewById(R.id.buttonRight);
				hideButton1 = (Button) view.findViewById(R.id.buttonCenter);
				hideButton2 = (Button) view.findViewById(R.id.buttonLeft);
				break;
			case Center:
				buttonImageView = (ImageButton) view.findViewById(R.id.imageButtonCenter);
				hideImage1 = (ImageButton) view.findViewById(R.id.imageButtonRight);
				hideImage2 = (ImageButton) view.findViewById(R.id.imageButtonLeft);
				buttonView = (Button) view.findViewById(R.id.buttonCenter);
				hideButton1 = (Button) view.findViewById(R.id.buttonRight);
				hideButton2 = (Button) view.findViewById(R.id.buttonLeft);
				break;
			case Left:
				buttonImageView = (ImageButton) view.findViewById(R.id.imageButtonLeft);
				hideImage1 = (ImageButton) view.findViewById(R.id.imageButtonCenter);
				hideImage2 = (ImageButton) view.findViewById(R.id.imageButtonRight);
				buttonView = (Button) view.findViewById(R.id.buttonLeft);
				hideButton1 = (Button) view.findViewById(R.id.buttonCenter);
				hideButton2 = (Button) view.findViewById(R.id.buttonRight);
				break;
			}

			// Set visible before setupButton so its entry snapshot starts from VISIBLE;
			// setupButton then decides the final state.
			if (buttonImageView != null) {
				buttonImageView.setVisibility(View.VISIBLE);
			}
			if (buttonView != null) {
				buttonView.setVisibility(View.VISIBLE);
			}
			
			// First configuration of the row; setupButton can be called again later with this or
			// another HomeButton to update it.
			setupButton(homeButton);
			
			// These are stored only after the first setupButton call above. So that call's sibling
			// handling at the end of setupButton finds them null and does nothing, and the
			// same GONE or INVISIBLE rule is applied below instead. Later calls do toggle them.
			hide1 = hideImage1;
			hide2 = hideImage2;
			this.hideButton1 = hideButton1;
			this.hideButton2 = hideButton2;
			// Example: if setupButton left the image slot GONE, both spare image slots become GONE
			// as well; if it left it VISIBLE they become INVISIBLE and keep their space in the
			// layout.
			if (hideImage1 != null) {
				hideImage1.setVisibility(buttonImageView != null && buttonImageView.getVisibility() == View.GONE ? View.GONE : View.INVISIBLE);
			}
			if (hideImage2 != null) {
				hideImage2.setVisibility(buttonImageView != null && buttonImageView.getVisibility() == View.GONE ? View.GONE : View.INVISIBLE);
			}
			if (hideButton1 != null) {
				hideButton1.setVisibility(buttonView != null && buttonView.getVisibility() == View.GONE ? View.GONE : View.INVISIBLE);
			}
			if (hideButton2 != null) {
				hideButton2.setVisibility(buttonView != null && buttonView.getVisibility() == View.GONE ? View.GONE : View.INVISIBLE);
			}
			
			// Looked up after setupButton, so the first call sees a null filler and skips both its
			// sizing and its hiding; it still caches buttonTotalHeight for a filler row, so a
			// later call can size the spacer at once.
			filler = (ImageView) view.findViewById(R.id.imageViewFiller);
			
			// Attaches the inflated row; until this line the view is not part of this layout.
			addView(view);
		}
	}
	
	/**
	 * Configures the live slots for homeButton and returns true when the image slot or the text
	 * slot ends with a different visibility than it had on entry. It returns false when neither
	 * slot changed, and also when neither slot was found.
	 */
	public boolean setupButton(final HomeButton homeButton) {
		// With no slot found there is nothing to configure or compare.
		if (buttonImageView == null && buttonView == null) {
			return false;
		}

		// Snapshots taken before any change; the checks at the end compare against them to build
		// the return value.
		final int imageVisibility = buttonImageView.getVisibility();
		final int textVisibility = buttonView.getVisibility();
		
		// The bitmap decides the form: non-null picks the image slot, null picks the text slot.
		Bitmap bitmap = null;
		String title = "";

		// Without the activity or its assets both switches are skipped, and only the spare-slot
		// and filler steps below run.
		if (mainContext != null && mainContext.appAssets != null) {
			// Home-page set. Each regular case follows one pattern: with a bitmap, the image slot
			// gets the bitmap and its down image and the text slot is hidden; without one, the
			// text slot gets the title and shared colors and the image slot is hidden. The shown
			// slot is VISIBLE or GONE by the case's ...Visible flag, the same flag for both forms.
			if (homePage) {
				switch(homeButton) {
				case HomeButtonOffers: // offers
					bitmap = mainContext.appAssets.offersButtonImage;
					if (bitmap != null) {
						Utils.SetupButton(mainContext, buttonImageView, buttonHeight, bitmap, mainContext.appAssets.offersButtonDownImage, callback, homeButton);
						buttonImageView.setVisibility(mainContext.appAssets.offersButtonImageVisible ? View.VISIBLE : View.GONE);
						if (buttonView != null) {
							buttonView.setVisibility(View.GONE);
						}
					} else {
						title = mainContext.appAssets.offersButtonTitle;
						// A blank configured title falls back to the app's string resource, so the
						// text form always gets a label from one of the two.
						if (Utils.isBlank(title)) {
							title = mainContext.getResources().getString(R.string.offers);
						}
						// The text form uses the shared button background, down and text colors
						// from appAssets; only the title differs between cases.
						Utils.SetupButton(mainContext, buttonView, title, buttonHeight, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt, callback, homeButton);
						buttonView.setVisibility(mainContext.appAssets.offersButtonImageVisible ? View.VISIBLE : View.GONE);
						if (buttonImageView != null) {
							buttonImageView.setVisibility(View.GONE);
						}
					}
					break;
				case HomeButtonLocations: // locations
					bitmap = mainContext.appAssets.locationsButtonImage;
					if (bitmap != null) {
						Utils.SetupButton(mainContext, buttonImageView, buttonHeight, bitmap, mainContext.appAssets.locationsButtonDownImage, callback, homeButton);
						buttonImageView.setVisibility(mainContext.appAssets.locationsButtonImageVisible ? View.VISIBLE : View.GONE);
						if (buttonView != null) {
							buttonView.setVisibility(View.GONE);
						}
					} else {
						title = mainContext.appAssets.locationsButtonTitle;
						if (Utils.isBlank(title)) {
							title = mainContext.getResources().getString(R.string.locations);
						}
						Utils.SetupButton(mainContext, buttonView, title, buttonHeight, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt, callback, homeButton);
						buttonView.setVisibility(mainContext.appAssets.locationsButtonImageVisible ? View.VISIBLE : View.GONE);
						if (buttonImageView != null) {
							buttonImageView.setVisibility(View.GONE);
						}
					}
					break;
				case HomeButtonAbout: // about
					bitmap = mainContext.appAssets.aboutButtonImage;
					if (bitmap != null) {
						Utils.SetupButton(mainContext, buttonImageView, buttonHeight, bitmap, mainContext.appAssets.aboutButtonDownImage, callback, homeButton);
						buttonImageView.setVisibility(mainContext.appAssets.aboutButtonImageVisible ? View.VISIBLE : View.GONE);
						if (buttonView != null) {
							buttonView.setVisibility(View.GONE);
						}
					} else {
						title = mainContext.appAssets.aboutButtonTitle;
						if (Utils.isBlank(title)) {
							title = mainContext.getResources().getString(R.string.about_title);
						}
						Utils.SetupButton(mainContext, buttonView, title, buttonHeight, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt, callback, homeButton);
						buttonView.setVisibility(mainContext.appAssets.aboutButtonImageVisible ? View.VISIBLE : View.GONE);
						if (buttonImageView != null) {
							buttonImageView.setVisibility(View.GONE);
						}
					}
					break;
				case HomeButtonWeb: // web
					bitmap = mainContext.appAssets.webButtonImage;
					if (bitmap != null) {
						Utils.SetupButton(mainContext, buttonImageView, buttonHeight, bitmap, mainContext.appAssets.webButtonDownImage, callback, homeButton);
						buttonImageView.setVisibility(mainContext.appAssets.webButtonImageVisible ? View.VISIBLE : View.GONE);
						if (buttonView != null) {
							buttonView.setVisibility(View.GONE);
						}
					} else {
						title = mainContext.appAssets.webButtonTitle;
						if (Utils.isBlank(title)) {
							title = mainContext.getResources().getString(R.string.web);
						}
						Utils.SetupButton(mainContext, buttonView, title, buttonHeight, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt, callback, homeButton);
						buttonView.setVisibility(mainContext.appAssets.webButtonImageVisible ? View.VISIBLE : View.GONE);
						if (buttonImageView != null) {
							buttonImageView.setVisibility(View.GONE);
						}
					}
					break;
				case HomeButtonOrderNow: // order now
					bitmap = mainContext.appAssets.orderNowButtonImage;
					if (bitmap != null) {
						Utils.SetupButton(mainContext, buttonImageView, buttonHeight, bitmap, mainContext.appAssets.orderNowButtonDownImage, callback, homeButton);
						buttonImageView.setVisibility(mainContext.appAssets.orderNowButtonImageVisible ? View.VISIBLE : View.GONE);
						if (buttonView != null) {
							buttonView.setVisibility(View.GONE);
						}
					} else {
						title = mainContext.appAssets.orderNowButtonTitle;
						if (Utils.isBlank(title)) {
							title = mainContext.getResources().getString(R.string.order_now);
						}
						Utils.SetupButton(mainContext, buttonView, title, buttonHeight, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt, callback, homeButton);
						buttonView.setVisibility(mainContext.appAssets.orderNowButtonImageVisible ? View.VISIBLE : View.GONE);
						if (buttonImageView != null) {
							buttonImageView.setVisibility(View.GONE);
						}
					}
					break;
				case HomeButtonLogin: // login
					bitmap = mainContext.appAssets.loginButtonImage;
					if (bitmap != null) {
						Utils.SetupButton(mainContext, buttonImageView, buttonHeight, bitmap, mainContext.appAssets.loginButtonDownImage, callback, homeButton);
						// Login is shown only while the user is not logged in, which keeps it and
						// logout from appearing together.
						buttonImageView.setVisibility(mainContext.appAssets.loginButtonImageVisible && !mainContext.loggedIn ? View.VISIBLE : View.GONE);
						if (buttonView != null) {
							buttonView.setVisibility(View.GONE);
						}
					} else {
						title = mainContext.appAssets.loginButtonTitle;
						if (Utils.isBlank(title)) {
							title = mainContext.getResources().getString(R.string.login);
						}
						Utils.SetupButton(mainContext, buttonView, title, buttonHeight, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt, callback, homeButton);
						buttonView.setVisibility(mainContext.appAssets.loginButtonImageVisible && !mainContext.loggedIn ? View.VISIBLE : View.GONE);
						if (buttonImageView != null) {
							buttonImageView.setVisibility(View.GONE);
						}
					}
					break;
				case HomeButtonLogout: // logout
					bitmap = mainContext.appAssets.logoutButtonImage;
					if (bitmap != null) {
						Utils.SetupButton(mainContext, buttonImageView, buttonHeight, bitmap, mainContext.appAssets.logoutButtonDownImage, callback, homeButton);
						// Logout uses the opposite login condition to login, so for a given
						// loggedIn value at most one of the pair shows.
						buttonImageView.setVisibility(mainContext.appAssets.logoutButtonImageVisible && mainContext.loggedIn ? View.VISIBLE : View.GONE);
						if (buttonView != null) {
							buttonView.setVisibility(View.GONE);
						}
					} else {
						title = mainContext.appAssets.logoutButtonTitle;
						if (Utils.isBlank(title)) {
							title = mainContext.getResources().getString(R.string.logout);
						}
						Utils.SetupButton(mainContext, buttonView, title, buttonHeight, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt, callback, homeButton);
						buttonView.setVisibility(mainContext.appAssets.logoutButtonImageVisible && mainContext.loggedIn ? View.VISIBLE : View.GONE);
						if (buttonImageView != null) {
							buttonImageView.setVisibility(View.GONE);
						}
					}
					break;
				case HomeButtonSettings: // settings
					bitmap = mainContext.appAssets.settingsButtonImage;
					if (bitmap != null) {
						Utils.SetupButton(mainContext, buttonImageView, buttonHeight, bitmap, mainContext.appAssets.settingsButtonDownImage, callback, homeButton);
						// Settings follows the same rule as logout and shows only while logged in.
						buttonImageView.setVisibility(mainContext.appAssets.settingsButtonImageVisible && mainContext.loggedIn ? View.VISIBLE : View.GONE);
						if (buttonView != null) {
							buttonView.setVisibility(View.GONE);
						}
					} else {
						title = mainContext.appAssets.settingsButtonTitle;
						if (Utils.isBlank(title)) {
							title = mainContext.getResources().getString(R.string.settings);
						}
						Utils.SetupButton(mainContext, buttonView, title, buttonHeight, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt, callback, homeButton);
						buttonView.setVisibility(mainContext.appAssets.settingsButtonImageVisible && mainContext.loggedIn ? View.VISIBLE : View.GONE);
						if (buttonImageView != null) {
							buttonImageView.setVisibility(View.GONE);
						}
					}
					break;
				case HomeButtonDeviceToDevice:
					bitmap = mainContext.appAssets.deviceToDeviceButtonImage;
					if (bitmap != null) {
						Utils.SetupButton(mainContext, buttonImageView, buttonHeight, bitmap, mainContext.appAssets.deviceToDeviceButtonDownImage, callback, homeButton);
						buttonImageView.setVisibility(mainContext.appAssets.deviceToDeviceButtonImageVisible ? View.VISIBLE : View.GONE);
						if (buttonView != null) {
							buttonView.setVisibility(View.GONE);
						}
					} else {
						title = mainContext.appAssets.deviceToDeviceButtonTitle;
						if (Utils.isBlank(title)) {
							title = mainContext.getResources().getString(R.string.device_to_store);
						}
						Utils.SetupButton(mainContext, buttonView, title, buttonHeight, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt, callback, homeButton);
						buttonView.setVisibility(mainContext.appAssets.deviceToDeviceButtonImageVisible ? View.VISIBLE : View.GONE);
						if (buttonImageView != null) {
							buttonImageView.setVisibility(View.GONE);
						}
					}
					break;
				case HomeButtonImHere: // im here
					bitmap = mainContext.appAssets.imHereButtonImage;
					if (bitmap != null) {
						Utils.SetupButton(mainContext, buttonImageView, buttonHeight, bitmap, mainContext.appAssets.imHereButtonDownImage, callback, homeButton);
						// On the home page this button's visibility comes only from the activity's
						// imHereVisible; no assets flag is checked.
						buttonImageView.setVisibility(mainContext.imHereVisible ? View.VISIBLE : View.GONE);
						if (buttonView != null) {
							buttonView.setVisibility(View.GONE);
						}
					} else {
						title = mainContext.appAssets.imHereButtonTitle;
						if (Utils.isBlank(title)) {
							title = mainContext.getResources().getString(R.string.im_here);
						}
						Utils.SetupButton(mainContext, buttonView, title, buttonHeight, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt, callback, homeButton);
						buttonView.setVisibility(mainContext.imHereVisible ? View.VISIBLE : View.GONE);
						if (buttonImageView != null) {
							buttonImageView.setVisibility(View.GONE);
						}
					}
					break;
				// On the home page My Orders is never shown: both slots are hidden, and
				// getAllButtonHeights does not count it for this set.
				case HomeButtonMyOrders: // my orders
					if (buttonView != null) {
						buttonView.setVisibility(View.GONE);
					}
					if (buttonImageView != null) {
						buttonImageView.setVisibility(View.GONE);
					}
					break;
				// The filler row shows no button and only sizes the spacer to half of the list
				// height left over after the visible buttons.
				case HomeButtonFiller:
					if (buttonImageView != null) {
						buttonImageView.setVisibility(View.GONE);
					}
					if (buttonView != null) {
						buttonView.setVisibility(View.GONE);
					}
					// Counted once and cached; a result of 0, from no visible buttons or missing
					// assets, stays below 1, so the next filler call counts again.
					if (buttonTotalHeight < 1) {
						buttonTotalHeight = getAllButtonHeights();
					}
					if (buttonTotalHeight > 0 && listViewHeight > 0) {
						if (filler != null) {
							// Example: buttonHeight 96 px and 5 visible buttons give a total of
							// 480; with listViewHeight 1200 the spacer becomes (1200 - 480) / 2 =
							// 360 px. When the list is not taller than the buttons, the spacer's
							// visibility and height are left as they were.
							if (listViewHeight > buttonTotalHeight) {
								filler.setVisibility(View.VISIBLE);
								ViewGroup.LayoutParams lp = filler.getLayoutParams();
								if (lp != null) {
									// Integer division drops the odd pixel, so 721 spare pixels
									// give a 360 px spacer.
									lp.height = (listViewHeight - buttonTotalHeight) / 2;
									filler.setLayoutParams(lp);
								}
							}
						}
					}
					break;
				}
			} else {
				switch(homeButton) {
				case HomeButtonOffers: // offers
					bitmap = mainContext.appAssets.offersButtonImageAlt;
					if (bitmap != null) {
						Utils.SetupButton(mainContext, buttonImageView, buttonHeight, bitmap, mainContext.appAssets.offersButtonDownImageAlt, callback, homeButton);
						buttonImageView.setVisibility(mainContext.appAssets.offersButtonImageAltVisible ? View.VISIBLE : View.GONE);
						if (buttonView != null) {
							buttonView.setVisibility(View.GONE);
						}
					} else {
						title = mainContext.appAssets.offersButtonTitle;
						if (Utils.isBlank(title)) {
							title = mainContext.getResources().getString(R.string.offers);
						}
						Utils.SetupButton(mainContext, buttonView, title, buttonHeight, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt, callback, homeButton);
						// Here the text fallback follows offersButtonImageAltVisible, the same Alt
						// flag as the image form above.
						buttonView.setVisibility(mainContext.appAssets.offersButtonImageAltVisible ? View.VISIBLE : View.GONE);
						if (buttonImageView != null) {
							buttonImageView.setVisibility(View.GONE);
						}
					}
					break;
				case HomeButtonLocations: // locations
					bitmap = mainContext.appAssets.locationsButtonImageAlt;
					if (bitmap != null) {
						Utils.SetupButton(mainContext, buttonImageView, buttonHeight, bitmap, mainContext.appAssets.locationsButtonDownImageAlt, callback, homeButton);
						buttonImageView.setVisibility(mainContext.appAssets.locationsButtonImageAltVisible ? View.VISIBLE : View.GONE);
						if (buttonView != null) {
							buttonView.setVisibility(View.GONE);
						}
					} else {
						title = mainContext.appAssets.locationsButtonTitle;
						if (Utils.isBlank(title)) {
							title = mainContext.getResources().getString(R.string.locations);
						}
						Utils.SetupButton(mainContext, buttonView, title, buttonHeight, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt, callback, homeButton);
						buttonView.setVisibility(mainContext.appAssets.locationsButtonImageAltVisible ? View.VISIBLE : View.GONE);
						if (buttonImageView != null) {
							buttonImageView.setVisibility(View.GONE);
						}
					}
					break;
				case HomeButtonAbout: // about
					bitmap = mainContext.appAssets.aboutButtonImageAlt;
					if (bitmap != null) {
						Utils.SetupButton(mainContext, buttonImageView, buttonHeight, bitmap, mainContext.appAssets.aboutButtonDownImageAlt, callback, homeButton);
						buttonImageView.setVisibility(mainContext.appAssets.aboutButtonImageAltVisible ? View.VISIBLE : View.GONE);
						if (buttonView != null) {
							buttonView.setVisibility(View.GONE);
						}
					} else {
						title = mainContext.appAssets.aboutButtonTitle;
						if (Utils.isBlank(title)) {
							title = mainContext.getResources().getString(R.string.about_title);
						}
						Utils.SetupButton(mainContext, buttonView, title, buttonHeight, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt, callback, homeButton);
						buttonView.setVisibility(mainContext.appAssets.aboutButtonImageAltVisible ? View.VISIBLE : View.GONE);
						if (buttonImageView != null) {
							buttonImageView.setVisibility(View.GONE);
						}
					}
					break;
				case HomeButtonWeb: // web
					bitmap = mainContext.appAssets.webButtonImageAlt;
					if (bitmap != null) {
						Utils.SetupButton(mainContext, buttonImageView, buttonHeight, bitmap, mainContext.appAssets.webButtonDownImageAlt, callback, homeButton);
						buttonImageView.setVisibility(mainContext.appAssets.webButtonImageAltVisible ? View.VISIBLE : View.GONE);
						if (buttonView != null) {
							buttonView.setVisibility(View.GONE);
						}
					} else {
						title = mainContext.appAssets.webButtonTitle;
						if (Utils.isBlank(title)) {
							title = mainContext.getResources().getString(R.string.web);
						}
						Utils.SetupButton(mainContext, buttonView, title, buttonHeight, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt, callback, homeButton);
						buttonView.setVisibility(mainContext.appAssets.webButtonImageAltVisible ? View.VISIBLE : View.GONE);
						if (buttonImageView != null) {
							buttonImageView.setVisibility(View.GONE);
						}
					}
					break;
				case HomeButtonOrderNow: // order now
					bitmap = mainContext.appAssets.orderNowButtonImageAlt;
					if (bitmap != null) {
						Utils.SetupButton(mainContext, buttonImageView, buttonHeight, bitmap, mainContext.appAssets.orderNowButtonDownImageAlt, callback, homeButton);
						buttonImageView.setVisibility(mainContext.appAssets.orderNowButtonImageAltVisible ? View.VISIBLE : View.GONE);
						if (buttonView != null) {
							buttonView.setVisibility(View.GONE);
						}
					} else {
						title = mainContext.appAssets.orderNowButtonTitle;
						if (Utils.isBlank(title)) {
							title = mainContext.getResources().getString(R.string.order_now);
						}
						Utils.SetupButton(mainContext, buttonView, title, buttonHeight, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt, callback, homeButton);
						buttonView.setVisibility(mainContext.appAssets.orderNowButtonImageAltVisible ? View.VISIBLE : View.GONE);
						if (buttonImageView != null) {
							buttonImageView.setVisibility(View.GONE);
						}
					}
					break;
				case HomeButtonLogin: // login
					bitmap = mainContext.appAssets.loginButtonImageAlt;
					if (bitmap != null) {
						Utils.SetupButton(mainContext, buttonImageView, buttonHeight, bitmap, mainContext.appAssets.loginButtonDownImageAlt, callback, homeButton);
						// As on the home page, login needs the user to be logged out, here
						// combined with the Alt flag.
						buttonImageView.setVisibility(mainContext.appAssets.loginButtonImageAltVisible && !mainContext.loggedIn ? View.VISIBLE : View.GONE);
						if (buttonView != null) {
							buttonView.setVisibility(View.GONE);
						}
					} else {
						title = mainContext.appAssets.loginButtonTitle;
						if (Utils.isBlank(title)) {
							title = mainContext.getResources().getString(R.string.login);
						}
						Utils.SetupButton(mainContext, buttonView, title, buttonHeight, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt, callback, homeButton);
						buttonView.setVisibility(mainContext.appAssets.loginButtonImageAltVisible && !mainContext.loggedIn ? View.VISIBLE : View.GONE);
						if (buttonImageView != null) {
							buttonImageView.setVisibility(View.GONE);
						}
					}
					break;
				case HomeButtonLogout: // logout
					bitmap = mainContext.appAssets.logoutButtonImageAlt;
					if (bitmap != null) {
						Utils.SetupButton(mainContext, buttonImageView, buttonHeight, bitmap, mainContext.appAssets.logoutButtonDownImageAlt, callback, homeButton);
						buttonImageView.setVisibility(mainContext.appAssets.logoutButtonImageAltVisible && mainContext.loggedIn ? View.VISIBLE : View.GONE);
						if (buttonView != null) {
							buttonView.setVisibility(View.GONE);
						}
					} else {
						title = mainContext.appAssets.logoutButtonTitle;
						if (Utils.isBlank(title)) {
							title = mainContext.getResources().getString(R.string.logout);
						}
						Utils.SetupButton(mainContext, buttonView, title, buttonHeight, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt, callback, homeButton);
						buttonView.setVisibility(mainContext.appAssets.logoutButtonImageAltVisible && mainContext.loggedIn ? View.VISIBLE : View.GONE);
						if (buttonImageView != null) {
							buttonImageView.setVisibility(View.GONE);
						}
					}
					break;
				case HomeButtonSettings: // settings
					bitmap = mainContext.appAssets.settingsButtonImageAlt;
					if (bitmap != null) {
						Utils.SetupButton(mainContext, buttonImageView, buttonHeight, bitmap, mainContext.appAssets.settingsButtonDownImageAlt, callback, homeButton);
						buttonImageView.setVisibility(mainContext.appAssets.settingsButtonImageAltVisible && mainContext.loggedIn ? View.VISIBLE : View.GONE);
						if (buttonView != null) {
							buttonView.setVisibility(View.GONE);
						}
					} else {
						title = mainContext.appAssets.settingsButtonTitle;
						if (Utils.isBlank(title)) {
							title = mainContext.getResources().getString(R.string.settings);
						}
						Utils.SetupButton(mainContext, buttonView, title, buttonHeight, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt, callback, homeButton);
						buttonView.setVisibility(mainContext.appAssets.settingsButtonImageAltVisible && mainContext.loggedIn ? View.VISIBLE : View.GONE);
						if (buttonImageView != null) {
							buttonImageView.setVisibility(View.GONE);
						}
					}
					break;
				case HomeButtonDeviceToDevice:
					bitmap = mainContext.appAssets.deviceToDeviceButtonImageAlt;
					if (bitmap != null) {
						Utils.SetupButton(mainContext, buttonImageView, buttonHeight, bitmap, mainContext.appAssets.deviceToDeviceButtonDownImageAlt, callback, homeButton);
						buttonImageView.setVisibility(mainContext.appAssets.deviceToDeviceButtonImageAltVisible ? View.VISIBLE : View.GONE);
						if (buttonView != null) {
							buttonView.setVisibility(View.GONE);
						}
					} else {
						title = mainContext.appAssets.deviceToDeviceButtonTitle;
						if (Utils.isBlank(title)) {
							title = mainContext.getResources().getString(R.string.device_to_store);
						}
						Utils.SetupButton(mainContext, buttonView, title, buttonHeight, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt, callback, homeButton);
						buttonView.setVisibility(mainContext.appAssets.deviceToDeviceButtonImageAltVisible ? View.VISIBLE : View.GONE);
						if (buttonImageView != null) {
							buttonImageView.setVisibility(View.GONE);
						}
					}
					break;
				case HomeButtonImHere: // im here
					bitmap = mainContext.appAssets.imHereButtonImageAlt;
					if (bitmap != null) {
						Utils.SetupButton(mainContext, buttonImageView, buttonHeight, bitmap, mainContext.appAssets.imHereButtonDownImageAlt, callback, homeButton);
						// Unlike the home page, the Alt set needs both its own flag and the
						// activity's imHereVisible.
						buttonImageView.setVisibility(mainContext.appAssets.imHereButtonImageAltVisible && mainContext.imHereVisible ? View.VISIBLE : View.GONE);
						if (buttonView != null) {
							buttonView.setVisibility(View.GONE);
						}
					} else {
						title = mainContext.appAssets.imHereButtonTitle;
						if (Utils.isBlank(title)) {
							title = mainContext.getResources().getString(R.string.im_here);
						}
						Utils.SetupButton(mainContext, buttonView, title, buttonHeight, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt, callback, homeButton);
						buttonView.setVisibility(mainContext.appAssets.imHereButtonImageAltVisible && mainContext.imHereVisible ? View.VISIBLE : View.GONE);
						if (buttonImageView != null) {
							buttonImageView.setVisibility(View.GONE);
						}
					}
					break;
				// My Orders is shown only in the Alt set and needs myOrdersAvailable as well as
				// its flag; getAllButtonHeights checks the same pair.
				case HomeButtonMyOrders: // my orders
					bitmap = mainContext.appAssets.myOrdersButtonImageAlt;
					if (bitmap != null) {
						Utils.SetupButton(mainContext, buttonImageView, buttonHeight, bitmap, mainContext.appAssets.myOrdersButtonDownImageAlt, callback, homeButton);
						buttonImageView.setVisibility(mainContext.appAssets.myOrdersButtonImageAltVisible && mainContext.myOrdersAvailable ? View.VISIBLE : View.GONE);
						if (buttonView != null) {
							buttonView.setVisibility(View.GONE);
						}
					} else {
						title = mainContext.appAssets.myOrdersButtonTitle;
						if (Utils.isBlank(title)) {
							title = mainContext.getResources().getString(R.string.my_orders);
						}
						Utils.SetupButton(mainContext, buttonView, title, buttonHeight, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt, callback, homeButton);
						buttonView.setVisibility(mainContext.appAssets.myOrdersButtonImageAltVisible && mainContext.myOrdersAvailable ? View.VISIBLE : View.GONE);
						if (buttonImageView != null) {
							buttonImageView.setVisibility(View.GONE);
						}
					}
					break;
				// Same spacer sizing as the home-page filler; here buttonTotalHeight is counted
				// with the Alt rules.
				case HomeButtonFiller:
					if (buttonImageView != null) {
						buttonImageView.setVisibility(View.GONE);
					}
					if (buttonView != null) {
						buttonView.setVisibility(View.GONE);
					}
					if (buttonTotalHeight < 1) {
						buttonTotalHeight = getAllButtonHeights();
					}
					if (buttonTotalHeight > 0 && listViewHeight > 0) {
						if (filler != null) {
							if (listViewHeight > buttonTotalHeight) {
								filler.setVisibility(View.VISIBLE);
								ViewGroup.LayoutParams lp = filler.getLayoutParams();
								if (lp != null) {
									lp.height = (listViewHeight - buttonTotalHeight) / 2;
									filler.setLayoutParams(lp);
								}
							}
						}
					}
					break;
				}	
			}
		}
		
		// Spare image slots follow the live one: GONE when it is GONE, so they take no space,
		// otherwise INVISIBLE, so they keep their place in the RelativeLayout.
		if (buttonImageView.getVisibility() == View.GONE) {
			if (hide1 != null) {
				hide1.setVisibility(View.GONE);
			}
			if (hide2 != null) {
				hide2.setVisibility(View.GONE);
			}
		} else {
			if (hide1 != null) {
				hide1.setVisibility(View.INVISIBLE);
			}
			if (hide2 != null) {
				hide2.setVisibility(View.INVISIBLE);
			}
		}
		
		// Same rule for the spare text slots, driven by the live text slot.
		if (buttonView.getVisibility() == View.GONE) {
			if (hideButton1 != null) {
				hideButton1.setVisibility(View.GONE);
			}
			if (hideButton2 != null) {
				hideButton2.setVisibility(View.GONE);
			}
		} else {
			if (hideButton1 != null) {
				hideButton1.setVisibility(View.INVISIBLE);
			}
			if (hideButton2 != null) {
				hideButton2.setVisibility(View.INVISIBLE);
			}
		}
		
		// Only a filler row may show the spacer; every other button hides it, so setting up a
		// regular button on a view that held a filler removes the extra height.
		if (filler != null) {
			if (homeButton != HomeButton.HomeButtonFiller) {
				filler.setVisibility(View.GONE);
			}
		}
		
		// report whether the shown button's visibility changed
		if (buttonImageView != null) {
			// The image slot is checked first; a change in either slot is enough to return true.
			if (imageVisibility != buttonImageView.getVisibility()) {
				return true;
			}
		}
		if (buttonView != null){
			if (textVisibility != buttonView.getVisibility()) {
				return true;
			}
		}
		
		// Neither slot changed visibility, which is also the result when the assets were missing
		// and nothing was reconfigured.
		return false;
	}

	/**
	 * Returns the pixel height of every button setupButton would show for the current set, as
	 * buttonHeight times the count of visible buttons, or 0 when the activity or its assets are
	 * missing. Its conditions mirror the visibility checks in setupButton, so a change to one must
	 * be matched in the other or the spacer size drifts from the real layout.
	 */
	private int getAllButtonHeights() {
		int buttonCount = 0;
		
		if (mainContext == null) {
			return 0;
		}
		
		AppAssets appAssets = mainContext.appAssets;
		
		if (appAssets == null) {
			return 0;
		}
		
		// Ten possible buttons on the home page; My Orders is left out because setupButton always
		// hides it there.
		if (homePage) {
			if (appAssets.offersButtonImageVisible) buttonCount++;
			if (appAssets.aboutButtonImageVisible) buttonCount++;
			if (appAssets.locationsButtonImageVisible) buttonCount++;
			if (appAssets.webButtonImageVisible) buttonCount++;
			if (appAssets.orderNowButtonImageVisible) buttonCount++;
			if (appAssets.loginButtonImageVisible && !mainContext.loggedIn) buttonCount++;
			if (appAssets.logoutButtonImageVisible && mainContext.loggedIn) buttonCount++;
			if (appAssets.settingsButtonImageVisible && mainContext.loggedIn) buttonCount++;
			if (appAssets.deviceToDeviceButtonImageVisible) buttonCount++;
			if (mainContext.imHereVisible) buttonCount++;
		} else {
			// The Alt set includes My Orders, which is counted only when myOrdersAvailable is set.
			if (appAssets.offersButtonImageAltVisible) buttonCount++;
			if (appAssets.aboutButtonImageAltVisible) buttonCount++;
			if (appAssets.locationsButtonImageAltVisible) buttonCount++;
			if (appAssets.webButtonImageAltVisible) buttonCount++;
			if (appAssets.orderNowButtonImageAltVisible) buttonCount++;
			if (appAssets.loginButtonImageAltVisible && !mainContext.loggedIn) buttonCount++;
			if (appAssets.logoutButtonImageAltVisible && mainContext.loggedIn) buttonCount++;
			if (appAssets.settingsButtonImageAltVisible && mainContext.loggedIn) buttonCount++;
			if (appAssets.deviceToDeviceButtonImageAltVisible) buttonCount++;
			if (appAssets.imHereButtonImageAltVisible && mainContext.imHereVisible) buttonCount++;
			if (appAssets.myOrdersButtonImageAltVisible && mainContext.myOrdersAvailable) buttonCount++;
		}
		
		// Example: 7 counted buttons at 96 px give 672 px; no counted buttons give 0, which the
		// filler case treats as not yet counted.
		return buttonHeight * buttonCount;
	}
}
