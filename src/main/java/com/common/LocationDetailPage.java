/*
 * Shows one store's details and decides whether the user may order from it. The constructor
 * inflates the layout, applies colours and wires the back and place-order buttons. loadStore
 * renders the store as tappable HTML, hides the status label and order button, and starts an
 * asynchronous AcceptsTickets request. Results come back through FensaLioFinished, which hands
 * them to handleAcceptsTickets and then handleGetMenu on the UI thread; a usable menu stores it on
 * the activity and reveals the order button. State is shared through fields on the activity:
 * currentStore, futureOrder, hostedPayments, loginDestination and the menu.
 */
package com.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;
import com.FensaLio.WebServices.POSTicketsV2Service.AcceptsTicketsResult;
import com.FensaLio.WebServices.POSTicketsV2Service.IFensaLioEvents;
import com.FensaLio.WebServices.POSTicketsV2Service.POSTicketsV2Service;
import com.FensaLio.WebServices.POSV2Service.AppStore;
import com.FensaLio.WebServices.POSV2Service.MenuResult;
import com.FensaLio.WebServices.POSV2Service.POSV2Service;

import java.util.Date;

/**
 * Implements three same-named event interfaces from different service packages, so one instance
 * can be the eventHandler of both the tickets and the menu service; only FensaLioFinished and
 * FensaLioFinishedWithException do any work.
 */
public class LocationDetailPage extends FrameLayout implements IFensaLioEvents, com.FensaLio.WebServices.POSV2Service.IFensaLioEvents, com.FensaLio.WebServices.POSPayments.IFensaLioEvents{

	/**
	 * Owning activity; its fields are read and written by the order flow here, and most steps
	 * check it for null before touching it.
	 */
	private LocationsActivity mainContext;

	private TextView storeTextView;
	private TextView acceptsOrdersTextView;
	private Button placeOrderButton;
	/**
	 * Set only by loadStore; handleAcceptsTickets later reads its guid, identifier, password and
	 * default menu id for the GetMenu call.
	 */
	private AppStore store;

	public LocationDetailPage(final LocationsActivity mainContext) {
		super(mainContext);
		this.mainContext = mainContext;
		LayoutInflater inflater = LayoutInflater.from(mainContext);
		// Inflated without a parent and attached to this FrameLayout by addView at the end of the
		// constructor.
		View v = inflater.inflate(R.layout.location_detail, null);
		if (mainContext != null) {
			mainContext.setupAppPage(v);
		}
		
		Button backButton = (Button)v.findViewById(R.id.buttonLocationBack);
		if (backButton != null) {
			backButton.setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View v) {
					if (mainContext != null) {
						mainContext.NavigateBackToHomePage();
					}
				}
			});
		}
		
		storeTextView = (TextView)v.findViewById(R.id.textViewStore);
		if (storeTextView != null && store != null) {
			storeTextView.setText(store.toString());
		}
		
		acceptsOrdersTextView = (TextView)v.findViewById(R.id.textViewAcceptsOrders);
		
		placeOrderButton = (Button)v.findViewById(R.id.locationPlaceOrderButton);
		if (placeOrderButton != null) {
			placeOrderButton.setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View v) {
					if (mainContext != null) {

						// Starts at 0, so with no current store the check below fails and the user
						// goes straight to the next page.
						double distance = 0;
						if (mainContext.currentStore != null) {

							distance = mainContext.getStoreDistance(mainContext.currentStore);
						}
						// Worked example: 48000 exceeds 32000 and is shown as 48000/1600 = "30.0
						// miles"; the 32000 threshold is 20.0 miles by the same division. A
						// distance equal to LocationsActivity.longDistance skips the confirmation.
						if (distance > 32000 && distance != LocationsActivity.longDistance) {
							String storeName = mainContext.currentStore.storeName;
							if (storeName == null){
								storeName = "This location";
							}
							String message = String.format("%s is %.1f miles away from your current location. Are you sure you want to place this order?",storeName,distance/1600);
							showDistanceMessage("Please Confirm",message);
						}
						else {
							navigateToNextPage();
						}
						
					}
				}
			});
			AppAssets assets = mainContext != null ? mainContext.appAssets : null;
			if (mainContext != null && assets != null) {
		        Utils.SetupButton(mainContext, placeOrderButton, assets.buttonBackgroundColorInt, assets.buttonDownColorInt, assets.buttonTextColorInt);
			}
		}
		
		// The store text view gets the link colour too, so the address, phone and website anchors
		// match the body text.
		if (mainContext != null && mainContext.appAssets != null) {
			TextView textView = (TextView)v.findViewById(R.id.textViewStore);
			if (textView != null) {
				textView.setTextColor(mainContext.appAssets.textColorInt);
				textView.setLinkTextColor(mainContext.appAssets.textColorInt);
			}
			textView = (TextView)v.findViewById(R.id.textViewAcceptsOrders);
			if (textView != null) {
				textView.setTextColor(mainContext.appAssets.textColorInt);
			}
		}
		this.addView(v);
	}
	
	private void navigateToNextPage() {
		if (mainContext != null) {

			// futureOrder is set by handleAcceptsTickets; loginDestination is assigned before
			// going to the order-time page so that flow knows to end on the order page.
			if (mainContext.futureOrder) {
				mainContext.loginDestination = LocationsActivity.CurrentPage.Order;
				mainContext.NavigateToOrderTimePage(LocationsActivity.NavigationDirection.NavigateForward);
			}
			else {
				mainContext.NavigateToOrderPage(LocationsActivity.NavigationDirection.NavigateForward);
			}
		}
		
	}

    /**
     * The dialog cannot be dismissed by back or outside taps; OK proceeds through
     * navigateToNextPage, Cancel only closes it.
     */
    private void showDistanceMessage(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mainContext);
		builder.setTitle(title);
		builder.setMessage(message)
			.setCancelable(false)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					
					navigateToNextPage();
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Builds the HTML shown for a store: name, an address link using a geo: query, a tel: link and
	 * a website link; null fields become empty strings so the format never prints "null".
	 */
	private String storeToHtml(AppStore store) {
        String storeName = store.storeName;
        if (storeName == null) storeName = "";
        
        String address1 = store.address1;
        if (address1 == null) address1 = "";
        
        String address2 = store.address2;
        if (address2 == null) address2 = "";
        
        String city = store.city;
        if (city == null) city = "";
        
        String state = store.state;
        if (state == null) state = "";
        
        String zipCode = store.zipCode;
        if (zipCode == null) zipCode = "";
        
        
        String phone = "";
		if (mainContext!= null) {
			// Display formatting of the phone is delegated to the activity; without one the raw
			// number is used.
			phone = mainContext.GetPhoneString(store.phoneNumber);
			if (phone == null) phone = "";
		}
		else {
			phone = store.phoneNumber;
			if (phone == null) phone = "";
		}
		
        String website = store.webSiteAddress;
        if (website == null) website = "";
        
        
		String googleMapAddress = "";
		String appleMapAddress = "";
		// address2 counts only when longer than one character, so "" or "B" produce the
		// single-line form. "%%0A" in the format yields the literal "%0A", the URL encoding of a
		// newline, inside the map query.
		if (address2.length() > 1) {
			appleMapAddress = String.format("%s\n%s", address1,address2);
			googleMapAddress = String.format("%s%%0A%s%%0A%s+%s+%s", address1,address2,city,state,zipCode);
		}
		else {
			appleMapAddress = address1;
			googleMapAddress = String.format("%s%%0A%s+%s+%s", address1,city,state,zipCode);
		}
        // Example: "1 Main St", "Springfield", "IL", "62701" with no address2 gives the query
        // "1+Main+St%0ASpringfield+IL+62701". A phone of "(555) 123-4567" gives tel:5551234567
        // while the link text keeps the formatted form.
        String html = String.format("%s<br><a href=\"geo:0,0?q=%s\">%s<br>%s %s %s</a><br><br><a href=\"tel:%s\">%s</a><br><a href=\"%s\">%s</a>",
                                    storeName,
                                    googleMapAddress.replace(' ', '+'),
                                    appleMapAddress,
                                    city,
                                    state,
                                    zipCode,
                                    phone.replace(" ", "").replace("(","").replace(")", "").replace("+", "").replace("-", ""),
                                    phone,
                                    website,
                                    website);
		return html;
	}
	
	/**
	 * Entry point after the page is shown for a store; resets the order controls, renders the
	 * store and starts the availability check that drives the rest of the flow.
	 */
	public void loadStore(AppStore store) {

		// Hidden first so a result left over from a previously shown store is not visible while
		// the new request is pending.
		if (acceptsOrdersTextView != null) {
			acceptsOrdersTextView.setVisibility(View.INVISIBLE);
		}
		if (placeOrderButton != null) {
			placeOrderButton.setVisibility(View.INVISIBLE);
		}

		this.store = store;
		if (storeTextView != null && store != null) {
			String html = storeToHtml(store);
			storeTextView.setText(Html.fromHtml(html));
			// Needed for the anchors in the Html-parsed text to respond to taps.
			storeTextView.setMovementMethod(LinkMovementMethod.getInstance());
		
			// work out if this store can accept orders.
			POSTicketsV2Service ticketsService = new POSTicketsV2Service();
			ticketsService.setUrl(Utils.urlPOSTicketsV2());
			// Routes the reply to FensaLioFinished with the method name "AcceptsTickets".
			ticketsService.eventHandler = this;
			
			String appPassword = Utils.getAppPassword();
			try{
				Log.d("WebServer", "AcceptsTickets");
				String appName = Utils.getAppName(mainContext);
				String timeString = Utils.dateToString(new Date());
				// If this throws synchronously, the exception is only printed and the label and
				// button stay hidden.
				ticketsService.AcceptsTicketsAsync(this.store.storeGuid, this.store.storeIdentifier, this.store.storePassword, appName, appPassword, timeString, mainContext.version,null);
	        }
			catch (Exception e){
				System.out.println(e.toString());
			}
		}
	}
	
	/**
	 * Decides availability. Outright failure, or success with acceptsTickets false, shows the
	 * "doesn't accept orders" text. Success with an error message shows that text plus the
	 * message, unless the store allows future orders and the message reports it is not open or
	 * closed. In that case, and when acceptsTickets is true, hostedPayments is saved and the menu
	 * is requested.
	 */
	private void handleAcceptsTickets(AcceptsTicketsResult result) {

		// Cleared on every result so a future-order flag from a previous store cannot carry over.
		mainContext.futureOrder = false;
		if (result != null) {
			if (result.success) {
				if (result.errorMessage != null && result.errorMessage.length() > 0) {
					
					if (mainContext != null && mainContext.currentStore != null && mainContext.currentStore.allowFutureOrders) {
						
						// if this is a "store is not open" type failure, then continue on. We can still place a future order.
						if (result.errorMessage != null && (result.errorMessage.contains("Store is not open") || result.errorMessage.contains("Store is closed"))) {
							// Marks the order as a future order, which makes navigateToNextPage go
							// to the order-time page; the closed-store message is shown meanwhile.
							mainContext.futureOrder = true;
							acceptsOrdersTextView.setText(result.errorMessage);
							acceptsOrdersTextView.setVisibility(View.VISIBLE);
							if (mainContext != null) {
								mainContext.hostedPayments = result.hostedPayments;
							}

							POSV2Service service = new POSV2Service();
					        service.setUrl(Utils.urlPOSV2());
					        service.eventHandler = this;
					        Utils.getAppPassword();
					        
							try{
								Log.d("WebServer", "GetMenu");
								service.GetMenuAsync(store.storeGuid, store.storeIdentifier, store.storePassword, store.defaultMenuId,null);
					        }
							catch (Exception e){
								System.out.println(e.toString());
								if (mainContext != null) {
									acceptsOrdersTextView.setText(mainContext.getString(R.string.doesnt_accept_orders));
									acceptsOrdersTextView.setVisibility(View.VISIBLE);
								}
							}
							// Returns so the generic refusal message below is not written over the
							// closed-store text.
							return;
						}
					}

					String s = String.format("AcceptsTickets: success:%s errorMessage:%s", result.success?"true":"false",result.errorMessage);
					System.out.println(s);
					if (mainContext != null) {
						String text = String.format("%s %s", mainContext.getString(R.string.doesnt_accept_orders), result.errorMessage);
						acceptsOrdersTextView.setText(text);
						acceptsOrdersTextView.setVisibility(View.VISIBLE);
					}
				}
				else if (result.acceptsTickets) {
					if (mainContext != null) {
						mainContext.hostedPayments = result.hostedPayments;
					}

					POSV2Service service = new POSV2Service();
			        service.setUrl(Utils.urlPOSV2());
			        service.eventHandler = this;
			        
					try{
						Log.d("WebServer", "GetMenu");
						service.GetMenuAsync(store.storeGuid, store.storeIdentifier, store.storePassword, store.defaultMenuId,null);
			        }
					catch (Exception e){
						System.out.println(e.toString());
						if (mainContext != null) {
							acceptsOrdersTextView.setText(mainContext.getString(R.string.doesnt_accept_orders));
							acceptsOrdersTextView.setVisibility(View.VISIBLE);
						}
					}
				}
				else {
					if (mainContext != null) {
						acceptsOrdersTextView.setText(mainContext.getString(R.string.doesnt_accept_orders));
						acceptsOrdersTextView.setVisibility(View.VISIBLE);
					}
				}
			}										
			else {						
				if (mainContext != null) {
					acceptsOrdersTextView.setText(mainContext.getString(R.string.doesnt_accept_orders));
					acceptsOrdersTextView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Only a successful result with an empty error message enables ordering. It stores the menu on
	 * the activity, sets the label to GONE, which also hides any closed-store message shown
	 * earlier, and shows the order button. Every other non-null result shows the refusal text.
	 */
	private void handleGetMenu(MenuResult result) {
		if (result != null) {
			if (result.success) {
				if (result.errorMessage != null && result.errorMessage.length() > 0) {

					String s = String.format("GetMenu: success:%s errorMessage:%s", result.success?"true":"false",result.errorMessage);
					System.out.println(s);
					if (mainContext != null) {
						acceptsOrdersTextView.setText(mainContext.getString(R.string.doesnt_accept_orders));
						acceptsOrdersTextView.setVisibility(View.VISIBLE);
					}
				}
				else {    
					if (mainContext != null) {
						mainContext.setMenu(result.menu);
						acceptsOrdersTextView.setText(mainContext.getString(R.string.accepts_orders));
						acceptsOrdersTextView.setVisibility(View.GONE);
						placeOrderButton.setVisibility(View.VISIBLE);
					}
				}
			}
			else {    
				if (mainContext != null) {
					acceptsOrdersTextView.setText(mainContext.getString(R.string.doesnt_accept_orders));
					acceptsOrdersTextView.setVisibility(View.VISIBLE);
				}
			}
		}
		
	}

	@Override
	public void FensaLioFinished(String methodName, Object Data) {
	    if (methodName.equals("AcceptsTickets")) {
	    	final AcceptsTicketsResult result = (AcceptsTicketsResult)Data;
	    	mainContext.runOnUiThread(new Runnable() {
	            public void run() {
	            	handleAcceptsTickets(result);
	            }
	        });
	    	
	    }
	    else if (methodName.equals("GetMenu")) {
	    	final MenuResult result = (MenuResult)Data;
	    	mainContext.runOnUiThread(new Runnable() {
	            public void run() {
	            	handleGetMenu(result);
	            }
	        });
	    }
	}

	@Override
	public void FensaLioFinishedWithException(Exception ex) {
		System.out.println(ex.toString());
    	mainContext.runOnUiThread(new Runnable() {
            public void run() {
    			if (mainContext != null) {
    				acceptsOrdersTextView.setText(mainContext.getString(R.string.doesnt_accept_orders));
    				acceptsOrdersTextView.setVisibility(View.VISIBLE);
    			}

            }
        });
		
	}

	@Override
	public void FensaLioEndedRequest() {
		
	}

	@Override
	public void FensaLioStartedRequest() {
		
	}

	
}
