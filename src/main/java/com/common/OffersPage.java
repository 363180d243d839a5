/*
 * Builds the offers screen: it inflates the layout, styles the back, order and login buttons from
 * the app assets, and fills a sectioned coupon list with placeholder rows. It then runs a chain of
 * asynchronous web-service calls. The customer profile comes first. It is followed either by
 * coupons, or by a loyalty join that may need the store list loaded first and then goes on to
 * coupons. Each service reports back through FensaLioFinished, which moves the result onto the UI
 * thread. One progress dialog, m_Dialog, is shared across the whole chain and is dismissed by
 * whichever step ends it.
 */
package com.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.SelbeTec.Reggies.R;
import com.FensaLio.WebServices.POSLoyalty.JoinLoyaltyResult;
import com.FensaLio.WebServices.POSLoyalty.POSLoyalty;
import com.FensaLio.WebServices.POSPayments.Customer;
import com.FensaLio.WebServices.POSPayments.GetCustomerProfileResult;
import com.FensaLio.WebServices.POSPayments.IFensaLioEvents;
import com.FensaLio.WebServices.POSPayments.POSPayments;
import com.FensaLio.WebServices.POSV2Service.AppCoupon;
import com.FensaLio.WebServices.POSV2Service.AppStore;
import com.FensaLio.WebServices.POSV2Service.AppStoresResult;
import com.FensaLio.WebServices.POSV2Service.GetAppCouponResult;
import com.FensaLio.WebServices.POSV2Service.POSV2Service;

import java.util.ArrayList;
import java.util.Date;

/**
 * Implements three event interfaces with the same callback names, so one FensaLioFinished switch
 * on the method name serves the payments, coupon/store and loyalty services.
 */
public class OffersPage extends FrameLayout implements IFensaLioEvents, com.FensaLio.WebServices.POSV2Service.IFensaLioEvents, com.FensaLio.WebServices.POSLoyalty.IFensaLioEvents {
	private Button loginButton;
	/**
	 * Backs the coupon list; the rows below the headers are replaced as service results arrive.
	 */
	private CouponListAdapter adapter;

	/**
	 * Profile returned by GetCustomerProfile; lookupCoupons does nothing while it is null.
	 */
	private Customer customer;
	/**
	 * Shared by every step of the lookup chain; null means no dialog is showing, so each step that
	 * ends the chain dismisses it and sets it back to null.
	 */
	private ProgressDialog m_Dialog;

	/**
	 * Index of the loyalty cash row. With a web page row: web row at 0, Loyalty header at 1,
	 * loyaltyPos = 2, cash row at 2. Without it: header at 0, loyaltyPos = 1, cash row at 1.
	 */
	private int loyaltyPos;

	private LocationsActivity context;

	public OffersPage(LocationsActivity ctx) {
		super(ctx);
		context = ctx;

		// Inflated without a parent and attached with addView at the end of the constructor, after
		// lookupCustomer has been started.
		View screen = LayoutInflater.from(ctx).inflate(R.layout.offers, null);

		if (screen != null) {
			if (ctx != null) {
				ctx.setupAppPage(screen);
			}

			Button back = (Button) screen.findViewById(R.id.buttonOrderBack);
			if (back != null) {
				back.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						if (context != null) {
							context.NavigateBackToHomePage();
						}
					}
				});

				if (context != null) {
					AppAssets a = context.appAssets;
					if (a != null) {
						Utils.SetupButton(context, back, a.buttonBackgroundColorInt, a.buttonDownColorInt, a.buttonTextColorInt);
					}
				}
			}

			Button order = (Button) screen.findViewById(R.id.buttonOrderNow);
			if (order != null) {
				order.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						if (context != null)
							context.NavigateToLocationsPage(LocationsActivity.NavigationDirection.NavigateForward);
					}
				});

				if (context != null) {
					AppAssets a = context.appAssets;
					if (a != null) {
						// Exactly one of the two order buttons stays visible: this image button
						// when an order-now image exists, otherwise the text button
						// buttonOrderNow2. If appAssets is null, neither is hidden.
						if (a.orderNowButtonImage != null) {
							int height = (int) Utils.dpToPx(a.buttonHeight);
							Utils.SetupButton(context, order, height, a.orderNowButtonImage, a.orderNowButtonDownImage);
						} else {
							order.setVisibility(GONE);
						}
					}
				}
			}

			Button order2 = (Button) screen.findViewById(R.id.buttonOrderNow2);
			if (order2 != null) {
				order2.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						if (context != null)
							context.NavigateToLocationsPage(LocationsActivity.NavigationDirection.NavigateForward);
					}
				});

				if (context != null) {
					AppAssets a = context.appAssets;
					if (a != null) {
						if (a.orderNowButtonImage == null) {
							String str = context.getResources().getString(R.string.order_now);
							int height = (int)Utils.dpToPx(context.appAssets.buttonHeight);
							Utils.SetupButton(context, order2, str, height, a.buttonBackgroundColorInt, a.buttonDownColorInt, a.buttonTextColorInt);
						} else {
							order2.setVisibility(GONE);
						}
					}
				}
			}

			// Picks the login button variant: the image button buttonLogin when a login image
			// exists, otherwise the text button buttonLogin2.
			boolean bUseLoginImage = false;
			if (context != null) {
				AppAssets a = context.appAssets;
				if (a != null) {
					if (a.loginButtonImage != null) {
						bUseLoginImage = true;
					}
				}
			}

			loginButton = (Button) screen.findViewById(R.id.buttonLogin);
			if (loginButton != null) {
				if (bUseLoginImage) {
					loginButton.setOnClickListener(new OnClickListener() {
						public void onClick(View view) {
							if (context != null) {
								context.loginDestination = LocationsActivity.CurrentPage.Offers;
								context.NavigateToLoginPage(false, LocationsActivity.NavigationDirection.NavigateForward);
							}
						}
					});

					if (context != null) {
						AppAssets a = context.appAssets;
						if (a != null) {
							if (a.loginButtonImage != null) {
								int height = (int)Utils.dpToPx(a.buttonHeight);
								Utils.SetupButton(context, loginButton, height, a.loginButtonImage, a.loginButtonDownImage);
							} else {
								loginButton.setVisibility(GONE);
							}
						}
					}
				} else {
					loginButton.setVisibility(GONE);
				}
			}

			if (!bUseLoginImage) {
				// Reassigns the field to the text variant, so later visibility changes in the
				// result handlers act on whichever login button is in use.
				loginButton = (Button) screen.findViewById(R.id.buttonLogin2);
				if (loginButton != null) {
					loginButton.setOnClickListener(new OnClickListener() {
						public void onClick(View view) {
							if (context != null) {
								context.loginDestination = LocationsActivity.CurrentPage.Offers;
								context.NavigateToLoginPage(false, LocationsActivity.NavigationDirection.NavigateForward);
							}
						}
					});

					if (context != null) {
						AppAssets a = context.appAssets;
						if (a != null) {
							String  str = context.getResources().getString(R.string.login);
							int height = (int)Utils.dpToPx(context.appAssets.buttonHeight);
							Utils.SetupButton(context, loginButton, str, height, a.buttonBackgroundColorInt, a.buttonDownColorInt, a.buttonTextColorInt);
						}
					}
				}
			} else {
				// The image login button stays the active one; only hide the text variant
				Button login2 = (Button) screen.findViewById(R.id.buttonLogin2);
				if (login2 != null) {
					login2.setVisibility(GONE);
				}
			}

			// Bound to the main looper, so a message sent to it by the adapter refreshes the list
			// on the UI thread. It is created before the adapter exists, but it only reads the
			// adapter field when a message arrives.
			Handler handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message message) {
					adapter.notifyDataSetChanged();

					super.handleMessage(message);
				}
			};

			ListView list = (ListView)screen.findViewById(R.id.listViewCouponsAndOffers);
			if (list != null) {
				//
				// Hookup Coupons
				//
				adapter = new CouponListAdapter(ctx);
				adapter.imageLoadedHandler = handler;
				list.setAdapter(adapter);

				list.setOnItemSelectedListener(new ListView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {

						if (context == null)
							return;

						AppCoupon item = adapter.getItem(position);
						// Headers and placeholder rows use couponId 0 and the web page row uses
						// -1; tapping them does nothing.
						if (item.couponId == 0 || item.couponId == -1)
							return;
							
						// Check coupon validity
						Date today = new Date();
						if (!Utils.valid(item, today))
							return;

						// Selection state for the following pages: the chosen coupon plus a store,
						// cleared here so a previous selection does not carry over.
						context.selectedCoupon = item;
						context.orderNowStore = null;
						context.orderNowStoreId = 0;

						// A coupon tied to exactly one store preselects it. If the store is in
						// storeList, orderNowStore is set and the id is reset to 0. Otherwise only
						// orderNowStoreId keeps the id. Example: storeId [42] with store 42 listed
						// gives orderNowStore = store 42 and orderNowStoreId = 0. Coupons with no
						// store or several stores leave both cleared.
						if (item.storeId != null && item.storeId.size() == 1) {
							int storeId = item.storeId.get(0).intValue();

							context.orderNowStoreId = storeId;
							if (context.storeList != null) {
								for (AppStore store : context.storeList) {
									if (store.storeIdentifier == storeId) {
										context.orderNowStore = store;
										context.orderNowStoreId = 0;
										break;
									}
								}
							} else {
								context.orderNowStoreId = storeId;
							}
						}

						context.isGuest = false;
						// Without a customer token the user must log in first; otherwise the flow
						// goes straight to choosing a location.
						if (context.customerToken == null || context.customerToken.length() <= 0) {
							context.NavigateToLoginPage(false, LocationsActivity.NavigationDirection.NavigateForward);
						} else {
							context.NavigateToLocationsPage(LocationsActivity.NavigationDirection.NavigateForward);
						}
					}
				});

				if (context != null) {
					AppAssets a = context.appAssets;
					if (a != null) {
						int position = 0;

						// The web page row is first when a web URL is configured; it shifts every
						// later index by one, which position tracks.
						if (!Utils.isBlank(a.webUrl)) {
							AppCoupon webPage = new AppCoupon();
							webPage.name = context.appAssets.offersUrl;
							webPage.couponId = -1;
							adapter.addItem(webPage);
							position += 1;
						}

						//
						// Loyalty
						//
						{
							AppCoupon loyalty = new AppCoupon();
							loyalty.name = "Loyalty";
							loyalty.couponId = 0;
							adapter.addSectionHeaderItem(loyalty);
							position += 1;
							loyaltyPos = position;
						}

						// Placeholder at loyaltyPos; handleGetCustomerProfile and
						// handleJoinLoyalty overwrite its name with the loyalty cash amount.
						AppCoupon cash = new AppCoupon();
						cash.name = "Login to view your Loyalty Cash";
						cash.couponId = 0;
						adapter.addItem(cash);

						//
						// Coupons and Offers
						//
						{
							AppCoupon coupons = new AppCoupon();
							coupons.name = "Coupons and Offers";
							coupons.couponId = 0;
							adapter.addSectionHeaderItem(coupons);

							// Sits at loyaltyPos + 2, the index that handleGetAppCoupons clears
							// from, so it is replaced by the coupons while both headers and the
							// cash row remain.
							AppCoupon advertise = new AppCoupon();
							advertise.name = "Login to view available coupons";
							advertise.couponId = 0;
							adapter.addItem(advertise);

							if (loginButton != null) {
								loginButton.setVisibility(VISIBLE);
							}
						}
					}
				}
			}
		}
		
		// Starts the lookup chain; it returns at once when there is no customer token, leaving the
		// placeholder rows in place.
		lookupCustomer();

		addView(screen);
	}

	/**
	 * Re-runs the lookup, for instance once a customer token exists after returning from login.
	 */
	public void load() {
		lookupCustomer();
	}

	/**
	 * Both buttons only close the alert; nothing depends on which one is pressed.
	 */
	private void showMessage(String subject, String message) {
		if (context == null)
			return;

		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle(subject);
		alert.setMessage(message);

		alert.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		}).setNegativeButton("Cancel",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});

		AlertDialog dialog = alert.create();
		dialog.show();
	}

	private void lookupCustomer() {

		if (context == null)
			return;

		if (Utils.isBlank(context.customerToken))
			return;

		// Created only if no dialog is already showing, so a repeated call reuses the open one
		// instead of stacking a second dialog.
		if (m_Dialog == null) {
			m_Dialog = new ProgressDialog(context);
			m_Dialog.setTitle(context.getString(R.string.please_wait));
			m_Dialog.setMessage("Getting loyalty and coupons...");
			m_Dialog.show();
		}

		POSPayments pos = new POSPayments();
		pos.setUrl(Utils.urlPOSPayments());
		pos.eventHandler = this;

		String password = Utils.getAppPassword();

		try {
			String appName = Utils.getAppName(context);
			Log.d("WebServer", String.format("GetCustomerProfile(%s)", appName));
			pos.GetCustomerProfileAsync(appName, password, context.customerToken);
		}
		catch (Exception e) {
			String err = e.toString();
			System.out.println(err);
			if (m_Dialog != null)
				m_Dialog.dismiss();
			m_Dialog = null;
		}
	}

	/**
	 * Requests today's coupons for the profile's customerId; its result goes to
	 * handleGetAppCoupons, which closes the dialog.
	 */
	private void lookupCoupons() {
		final POSV2Service service = new POSV2Service();
		service.setUrl(Utils.urlPOSV2());
		service.eventHandler = this;

		String password = Utils.getAppPassword();

		Date today = new Date();
		// The service filters coupons by this date string, which is built from the device clock at
		// call time.
		String dateStr = Utils.dateToString(today);

		try {
			String appName;

			if (context == null)
				return;

			if (customer == null)
				return;

			appName = Utils.getAppName(context);
			Log.d("WebServer", String.format("GetAppCoupons(%s, %s, %d)", appName, dateStr, customer.customerId));
			service.GetAppCouponsAsync(appName, password, dateStr, customer.customerId);
		}
		catch (Exception e) {
			String err = e.toString();
			System.out.println(err);

			if (m_Dialog != null)
				m_Dialog.dismiss();
			m_Dialog = null;
		}
	}

	/**
	 * Fetches the app's stores so that joinLoyalty can pick one; handleGetAppStores calls
	 * joinLoyalty again once stores are present.
	 */
	private void loadStores() {

		final POSV2Service service = new POSV2Service();
		service.setUrl(Utils.urlPOSV2());
		service.eventHandler = this;

		String appName = Utils.getAppName(context);
		String password = Utils.getAppPassword();

		try {
			Log.d("WebServer", "GetAppStores");
			service.GetAppStoresAsync(appName, password);
		}
		catch (Exception e) {
			String err = e.toString();
			System.out.println(err);
			Log.e("Locations", String.format("GetAppStores failed: %s", err));

			if (m_Dialog != null)
				m_Dialog.dismiss();
			m_Dialog = null;
		}
	}

	private void joinLoyalty() {
		POSLoyalty loyalty = new POSLoyalty();
		loyalty.setUrl(Utils.urlPOSLoyalty());
		loyalty.eventHandler = this;
		Utils.getAppPassword();

		try {
			Log.d("WebServer","JoinLoyalty");

			// The join request has to be addressed to a store. When none is known, the store list
			// is loaded instead, and this method runs again from handleGetAppStores.
			AppStore store = context.getAnyStore();
			if (store == null) {
				loadStores();
				return;
			}

			// Registration data is copied field by field from the saved contact on the activity.
			com.FensaLio.WebServices.POSLoyalty.Customer registration = new com.FensaLio.WebServices.POSLoyalty.Customer();
			registration.firstName = context.contact.firstName;
			registration.lastName  = context.contact.lastName;
			registration.address1 = context.contact.address;
			registration.address2 = null;
			registration.city = context.contact.city;
			registration.state = context.contact.state;
			registration.zipCode = context.contact.zip;
			registration.note = context.contact.notes;
			registration.phoneNumber = context.contact.phone;
			registration.emailAddress = context.contact.email;
			registration.cardNumber = null;
			registration.dateOfBirth = "0001-01-01T00:00:00";  // default
			registration.allowTexts = context.contact.allowTexts;
			registration.allowEmail = context.contact.allowEmails;

			// Sent with the store's guid, identifier and password; the result is handled by
			// handleJoinLoyalty.
			loyalty.JoinLoyaltyAsync(store.storeGuid,
										store.storeIdentifier,
										store.storePassword,
										registration);
		}
		catch (Exception e) {
			String err = e.toString();
			System.out.println(err);
			Log.e("WebService", String.format("JoinLoyaltyAsync failed: %s", err));

			if (m_Dialog != null)
				m_Dialog.dismiss();
			m_Dialog = null;
		}
	}

	private void handleGetCustomerProfile(GetCustomerProfileResult result) {

		if (result == null) {
			if (m_Dialog != null)
				m_Dialog.dismiss();
			m_Dialog = null;

			showMessage("Failure", "Unable to lookup customer");
			return;
		} else {
			// A response with success false ends the chain: the dialog is closed and the service's
			// message is shown, or a generic one if it has none.
			if (!result.success) {
				if (m_Dialog != null)
					m_Dialog.dismiss();
				m_Dialog = null;

				if (result.errorMessage != null && result.errorMessage.length() > 0)
					showMessage("Failure", result.errorMessage);
				else
					showMessage("Failure", "Unable to lookup customer");
				return;
			} else {
				customer = result.customer;

				if (context != null) {
					// Shared with the activity, so other pages see the looked-up profile.
					context.currentCustomer = customer;
				}

				if (customer != null) {
					// A value of -1 is treated as no points, so the cash row reads "No Loyalty
					// Cash earned yet" instead of a negative amount.
					if (customer.currentLoyaltyPoints == (float)-1.0) {
						customer.currentLoyaltyPoints = (float) 0.0;
					}

					AppCoupon cash = adapter.getItem(loyaltyPos);
					if (customer.currentLoyaltyPoints > 0.0) {
						// Formats with two decimals, for example 12.5 becomes "$12.50 Loyalty Cash
						// Available".
						cash.name = String.format("$%.02f Loyalty Cash Available", customer.currentLoyaltyPoints);
					} else {
						cash.name = "No Loyalty Cash earned yet";
					}

					// A customer without a loyalty id is enrolled first. The return keeps the
					// dialog open, because the join path continues to coupons itself.
					if (customer.loyaltyId <= 0) {
						// Join the loyalty
						joinLoyalty();
						return;
					} else {
						adapter.notifyDataSetChanged();

						loginButton.setVisibility(GONE);
					}
				}
			}
		}

		// Reached for a profile that already has a loyalty id, or a null customer; only a customer
		// leads on to coupons, otherwise the chain ends here.
		if (customer != null) {
			lookupCoupons();
		} else {
			if (m_Dialog != null)
				m_Dialog.dismiss();
			m_Dialog = null;
		}
	}

	/**
	 * This is always the last step of the chain, so the dialog is closed before anything else, on
	 * success or failure.
	 */
	private void handleGetAppCoupons(GetAppCouponResult result) {
		if (m_Dialog != null)
			m_Dialog.dismiss();
		m_Dialog = null;

		if (result == null) {
			showMessage("Failure", "Unable to get the coupons");
		} else {
			if (result.success) {
				// Removes the "Login to view available coupons" placeholder and any coupons from
				// an earlier load, keeping the headers and cash row.
				adapter.clearFrom(loyaltyPos + 2);
				for (AppCoupon coupon : result.coupons) {
					// Only coupons marked for mobile use that have not expired are listed.
					if (coupon.allowMobile && !Utils.expired(coupon)) {
						adapter.addItem(coupon);
					}
				}

				loginButton.setVisibility(GONE);
			} else {
				if (result.errorMessage != null && result.errorMessage.length() > 0)
					showMessage("Failure", result.errorMessage);
				else
					showMessage("Failure", "Unable to get the coupons");
			}
		}
	}

	/**
	 * The dialog stays open only when the join succeeds and coupons are then requested; every
	 * other outcome closes it at the end.
	 */
	private void handleJoinLoyalty(JoinLoyaltyResult result) {
		boolean success = false;

		if (result != null && result.success) {
			// A success flag with a non-empty error message is treated as a failure and only
			// logged.
			if (result.errorMessage != null && result.errorMessage.length() > 0) {
				System.out.println(String.format("JoinLoyalty: success:%s errorMessage:%s", result.success ? "true" : "false", result.errorMessage));
			} else {
				if (context != null) {
					// Add new customer
					if (context.currentCustomer == null) {
						context.currentCustomer = new Customer();
					}
					// Ids from the response are written only when positive, so a zero in the
					// response never overwrites existing ids.
					if (result.customerId > 0) {
						context.currentCustomer.customerId = result.customerId;
						if (context.contact != null)
							context.contact.contactId = result.customerId;
					}
					if (result.loyaltyId > 0) {
						context.currentCustomer.loyaltyId = result.loyaltyId;
						if (context.contact != null)
							context.contact.loyaltyId = result.loyaltyId;
					}

					// Save the updated contact
					if (context.contact != null && result.customerId > 0) {
						// The stored contact is replaced by deleting and reinserting it, so it
						// holds the new customer and loyalty ids.
						context.DeleteContact();
						context.InsertContact();
					}

					// The cash row changes only for a positive balance; zero leaves whatever text
					// the profile step set.
					if (result.currentLoyaltyPoints > (float) 0.0) {
						AppCoupon cash = adapter.getItem(loyaltyPos);
						cash.name = String.format("$%.02f Loyalty Cash Available", result.currentLoyaltyPoints);
						adapter.notifyDataSetChanged();
					}

					// Coupons are requested for the customer field set by the profile step; if it
					// is null the chain ends and the dialog closes.
					if (customer != null) {
						// The coupon lookup dismisses the dialog when it finishes
						success = true;
						lookupCoupons();
					}
				}
			}
		}

		if (!success) {
			if (m_Dialog != null)
				m_Dialog.dismiss();
			m_Dialog = null;
		}
	}

	private void handleGetAppStores(AppStoresResult result) {

		// The store list is replaced, not merged, each time stores are loaded.
		context.storeList = new ArrayList<AppStore>();

		if (result != null && result.appStoreList == null) {
			System.out.println(String.format("success:%s errorMessage:%s", result.success ? "true" : "false", result.errorMessage));
		}

		if (result == null || result.appStoreList == null || context == null) {

			if (m_Dialog != null)
				m_Dialog.dismiss();
			m_Dialog = null;
			return;
		}

		if (result.appStoreList != null) {
			for (AppStore s : result.appStoreList) {
				context.addStore(s);
			}
		}

		// Stores are sorted and profiles rebuilt after all stores have been added, before
		// getAnyStore picks one for the join.
		context.sortStores();
		context.profiles = context.getAllProfiles();

		AppStore store = context.getAnyStore();
		if (store != null) {
			// Loops back into the join now that a store exists; with an empty list the chain ends
			// instead.
			joinLoyalty();
		} else {

			if (m_Dialog != null)
				m_Dialog.dismiss();
			m_Dialog = null;
		}
	}

	@Override
	public void FensaLioFinished(String methodName, Object Data) {
		switch (methodName) {
			case "GetCustomerProfile":
				final GetCustomerProfileResult result1 = (GetCustomerProfileResult) Data;

				if (context != null) {
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							handleGetCustomerProfile(result1);
						}
					});
				}

				break;

			case "GetAppCoupons":
				final GetAppCouponResult result2 = (GetAppCouponResult) Data;

				if (context != null) {
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {

							handleGetAppCoupons(result2);
						}
					});
				}

				break;

			case "JoinLoyalty":
				final JoinLoyaltyResult result3 = (JoinLoyaltyResult) Data;

				if (context != null) {
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {

							handleJoinLoyalty(result3);
						}
					});
				}

				break;

			case "GetAppStores":
				final AppStoresResult result4 = (AppStoresResult) Data;

				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						handleGetAppStores(result4);
					}
				});

				break;

			default:
				showMessage("Unknown method finished", methodName);
				break;
		}
	}

	@Override
	public void FensaLioFinishedWithException(final Exception ex) {
		final String errorMessage = ex.getLocalizedMessage();
		String data = ex.toString();

		System.out.println(data);

		if (context != null) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					if (m_Dialog != null)
						m_Dialog.dismiss();
					m_Dialog = null;

					if (errorMessage != null) {
						showMessage("Error", errorMessage);
					}
				}
			});
		}
	}

	/**
	 * The request start and end notifications are not needed; the dialog is managed by the request
	 * and result methods.
	 */
	@Override
	public void FensaLioEndedRequest() {
	}

	@Override
	public void FensaLioStartedRequest() {
	}
}
