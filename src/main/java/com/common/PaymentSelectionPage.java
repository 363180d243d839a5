/*
 * Shows the payment choices for the current order and then submits it through two web services.
 * The constructor inflates the layout, turns list taps into navigation, and wires the cancel and
 * place-order buttons; checkout state such as selectedProfile, cvv, createProfile, isGuest and
 * loginDestination lives on the shared LocationsActivity. Placing an order is a chain of
 * asynchronous calls: PlaceOrder asks the tickets service whether the store accepts tickets, and
 * handleAcceptsTickets builds the ticket entries and calls one of two payment endpoints.
 * FensaLioFinished moves each reply onto the UI thread and passes it to the matching handler,
 * which records the order and moves on. The place-order button stays disabled and a progress
 * dialog stays up until a reply handler resets them.
 */
package com.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;
import com.FensaLio.WebServices.POSPayments.CreatePaidTicketResult;
import com.FensaLio.WebServices.POSPayments.EntryModifier;
import com.FensaLio.WebServices.POSPayments.GiftCardPayment;
import com.FensaLio.WebServices.POSPayments.TicketEntry;
import com.FensaLio.WebServices.POSPayments.VectorEntryModifier;
import com.FensaLio.WebServices.POSPayments.VectorTicketEntry;
import com.FensaLio.WebServices.POSPayments.Vectorkey_pair;
import com.FensaLio.WebServices.POSPayments.key_pair;
import com.FensaLio.WebServices.POSV2Service.AppStore;
import com.common.LocationsActivity.CurrentPage;
import com.common.LocationsActivity.NavigationDirection;

import java.util.ArrayList;
import java.util.Date;

/**
 * Both the tickets service and the payments service report to this one object, so a single
 * FensaLioFinished receives every reply and tells them apart by method name.
 */
public class PaymentSelectionPage extends RelativeLayout implements com.FensaLio.WebServices.POSTicketsV2Service.IFensaLioEvents, com.FensaLio.WebServices.POSPayments.IFensaLioEvents {
	/**
	 * All checkout state is read from and written to this activity, so other pages see the choices
	 * made here.
	 */
	private LocationsActivity mainContext;
    /**
     * Created only by the place-order click, so it is null when PlaceOrder is reached through
     * PayWithGiftCard or PayWithLoyalty; each use therefore checks for null.
     */
    private ProgressDialog placeOrderProgress;
    private Button placeOrderButton;
    private EditText cvvTextView;
    /**
     * Holds the text read from the CVV field. The click handler copies it to mainContext.cvv, and
     * the payment request sends that copy.
     */
    private String cvv;
    /**
     * Set in handleAcceptsTickets just before a payment request is sent. The reply handlers read
     * it back as the ticket number and as the source of the fallback tag.
     */
    private String txnId;
    /**
     * Assigned only when the layout contains the list view.
     */
    private PaymentSelectionListAdapter listAdapter;
	
	public PaymentSelectionPage(LocationsActivity context) {
		super(context);
		mainContext = context;		
		LayoutInflater inflater = LayoutInflater.from(mainContext);
		// Inflated with no parent. setupAppPage sees the view before any listeners are attached,
		// and the view is added to this layout only at the end of the constructor.
		View innerView = inflater.inflate(R.layout.payment_selection, null);
		if (mainContext != null) {
			mainContext.setupAppPage(innerView);
		}
		ListView myListVew = (ListView)innerView.findViewById(R.id.listView);
		if (myListVew != null) {		
			listAdapter = new PaymentSelectionListAdapter(mainContext, myListVew);
	   		myListVew.setOnItemSelectedListener(
				new AdapterView.OnItemSelectedListener() {
				    @Override
				    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				    }
				 
				    @Override
				    public void onNothingSelected(AdapterView<?> parent) {
				    }				    
				}
			);
			// Maps a tapped row to a payment path. With payment profiles and a loaded list of n
			// profiles, rows 0..n-1 are saved profiles, row n is a new card, row n+1 is guest and
			// row n+2 is gift card. For example, with 2 profiles rows 0 and 1 are profiles, 2 is
			// new card, 3 is guest and 4 is gift card.
			myListVew.setOnItemClickListener(new AdapterView.OnItemClickListener()
		    {
		        @Override
		        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		        {
		        	if (mainContext != null) {
		        		if (mainContext.currentStore != null && mainContext.currentStore.usePaymentProfiles) {
		        			if (mainContext.profiles != null) {
		        				// A saved profile only needs its CVV next. cvv is cleared so that
		        				// a code entered for an earlier choice is not sent with this
		        				// profile.
		        				if (position < mainContext.profiles.size()) {
		        					mainContext.isGuest = false;
		        					mainContext.selectedProfile = mainContext.profiles.get(position);
		        					mainContext.cvv = null;
		        					mainContext.NavigateToCVVPage(NavigationDirection.NavigateForward);
		        				}
		        				else if (position == mainContext.profiles.size()) {//useNewCard
		        					mainContext.selectedProfile = null;
		        					mainContext.cvv = null;
		        					if (mainContext.currentStore.usePaymentProfiles) {
		        						mainContext.createProfile = true;
		        						mainContext.isGuest = false;
		        						// hostedPayments decides between the hosted payment page
		        						// and the in-app card entry page. The same choice recurs
		        						// in every branch below.
		        						if (mainContext.hostedPayments) {
		        							mainContext.NavigateToHostedPaymentPage(NavigationDirection.NavigateForward);
		        						}
		        						else {
		        							mainContext.NavigateToPaymentPage(NavigationDirection.NavigateForward);
		        						}
		        					}
		        					else {
		        						mainContext.createProfile = false;
		        						mainContext.isGuest = true;
		        						if (mainContext.guestContact == null) {
			        						// Records where guest check-in should continue once a
			        						// guest contact exists. It points at the same page
			        						// that would otherwise be opened directly.
			        						mainContext.loginDestination = (mainContext.hostedPayments?CurrentPage.OrderHostedPayment:CurrentPage.OrderPayment);
			        						mainContext.NavigateToGuestCheckInPage(NavigationDirection.NavigateForward);
			        					}
			        					else {
			        						if (mainContext.hostedPayments) {
			        							mainContext.NavigateToHostedPaymentPage(NavigationDirection.NavigateForward);
			        						}
			        						else {
			        							mainContext.NavigateToPaymentPage(NavigationDirection.NavigateForward);
			        						}
			        					}
		        					}
		        				}
		        				else if (position == mainContext.profiles.size() + 1) {
		        					mainContext.selectedProfile = null;
		        					mainContext.cvv = null;
		        					mainContext.createProfile = false;
									mainContext.isGuest = true;
		        					if (mainContext.guestContact == null) {
		        						mainContext.loginDestination = (mainContext.hostedPayments?CurrentPage.OrderHostedPayment:CurrentPage.OrderPayment);
		        						mainContext.NavigateToGuestCheckInPage(NavigationDirection.NavigateForward);
		        					}
		        					else {
		        						if (mainContext.hostedPayments) {
		        							mainContext.NavigateToHostedPaymentPage(NavigationDirection.NavigateForward);
		        						}
		        						else {
		        							mainContext.NavigateToPaymentPage(NavigationDirection.NavigateForward);
		        						}
		        					}
								}
		        				else if (position == mainContext.profiles.size() + 2) {//GiftCard
		        					mainContext.NavigateToGiftCardPaymentPage(NavigationDirection.NavigateForward);
		        				}
		        			}
		        			else {
		        				// Profiles are enabled but the list is not loaded, so the rows are
		        				// fixed: 0 is new card (createProfile true), 1 is guest (isGuest
		        				// true) and 2 is gift card.
		        				if (position < 2) {
		        					mainContext.selectedProfile = null;
		        					mainContext.cvv = null;
		        					mainContext.createProfile = position == 0;
		        					mainContext.isGuest = position == 1;
		        					// Only the guest row needs a guest contact. The new-card row
		        					// goes straight to payment entry.
		        					if (mainContext.isGuest && mainContext.guestContact == null) {
		        						mainContext.loginDestination = (mainContext.hostedPayments?CurrentPage.OrderHostedPayment:CurrentPage.OrderPayment);
		        						mainContext.NavigateToGuestCheckInPage(NavigationDirection.NavigateForward);
		        					}
		        					else {
		        						if (mainContext.hostedPayments) {
		        							mainContext.NavigateToHostedPaymentPage(NavigationDirection.NavigateForward);
		        						}
		        						else {
		        							mainContext.NavigateToPaymentPage(NavigationDirection.NavigateForward);
		        						}
		        					}
		        				}
		        				else if (position == 2) {//GiftCard
		        					mainContext.NavigateToGiftCardPaymentPage(NavigationDirection.NavigateForward);
		        				}
		        			}
		        		}
		        		else {
		        			// The store has no payment profiles, so only two rows exist: 0 is
		        			// guest checkout and 1 is gift card.
		        			if (position == 0) {
        						mainContext.selectedProfile = null;
        						mainContext.cvv = null;
        						mainContext.createProfile = false;
    							mainContext.isGuest = true;
        						// isGuest was just set to true, so this test depends only on
        						// whether a guest contact already exists.
        						if (mainContext.isGuest && mainContext.guestContact == null) {
        							mainContext.loginDestination = (mainContext.hostedPayments?CurrentPage.OrderHostedPayment:CurrentPage.OrderPayment);
        							mainContext.NavigateToGuestCheckInPage(NavigationDirection.NavigateForward);
        						}
        						else {
        							if (mainContext.hostedPayments) {
        								mainContext.NavigateToHostedPaymentPage(NavigationDirection.NavigateForward);
        							}
        							else {
        								mainContext.NavigateToPaymentPage(NavigationDirection.NavigateForward);
        							}
        						}
    						}
    						else if (position == 1) {//GiftCard
    							mainContext.NavigateToGiftCardPaymentPage(NavigationDirection.NavigateForward);
							}
		        		}
		        	}
		        }
			});
		}	
		// Cancel abandons the order. It clears the shared item list and guest flag before
		// returning home.
		Button cancelButton = (Button)innerView.findViewById(R.id.buttonCancel);
		if (cancelButton != null) {
			cancelButton.setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mainContext != null) {
							mainContext.isGuest = false;
							if (mainContext.orderItems != null) {
								mainContext.orderItems.clear();
							}
							mainContext.NavigateBackToHomePage();
						}
					}

				}
			);
			if (mainContext != null) {
				AppAssets appAssets = mainContext.appAssets;
				if (appAssets != null) {
					// The button is styled from the app's colour assets only when those assets are
					// loaded.
					Utils.SetupButton(mainContext, cancelButton, appAssets.buttonBackgroundColorInt, appAssets.buttonDownColorInt, appAssets.buttonTextColorInt);
				}
			}
		}
		// Place-order reads the CVV, blocks further taps, shows progress and starts PlaceOrder.
		placeOrderButton = (Button)innerView.findViewById(R.id.buttonPlaceOrder);
		if (placeOrderButton != null) {
			placeOrderButton.setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mainContext != null) {
						    // getText returns an empty string when the field view is missing, so
						    // the length check below still works.
						    cvv = getText(cvvTextView);
						    if (cvv.length() < 1) {
						    	showMessage("Missing Input", "Please enter the CVV code on the selected credit card");
						        cvvTextView.requestFocus();
						        return;
						    }
							mainContext.cvv = cvv;
							// Disabled so a second tap cannot send a duplicate order while the
							// request runs. The reply handlers and the failure branches enable it
							// again.
							placeOrderButton.setEnabled(false);
					        placeOrderProgress = new ProgressDialog(mainContext);
					        placeOrderProgress.setTitle(mainContext.getString(R.string.please_wait));
					        placeOrderProgress.setMessage("Processing the order...");	
					        placeOrderProgress.show();
					        PlaceOrder();
						}
					}

				}
			);
			if (mainContext != null) {
				AppAssets appAssets = mainContext.appAssets;
				if (appAssets != null) {
					Utils.SetupButton(mainContext, placeOrderButton, appAssets.buttonBackgroundColorInt, appAssets.buttonDownColorInt, appAssets.buttonTextColorInt);
				}
			}
		}
		// Looked up after the listeners are built; the listeners read this field when clicked, not
		// when created.
		cvvTextView = (EditText)innerView.findViewById(R.id.editTextCVV);
		if (mainContext != null && mainContext.appAssets != null) {
			TextView myTextView = (TextView)innerView.findViewById(R.id.textView);
			if (myTextView != null) {
				myTextView.setTextColor(mainContext.appAssets.textColorInt);
			}
		}	
		addView(innerView); 
	}
    
    /**
     * Shows a modal dialog that back or an outside touch cannot dismiss. Both buttons only close
     * it and do nothing else.
     */
    private void showMessage(String title, String message){
    	AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(mainContext);
    	dlgAlert.setTitle(title);
		dlgAlert.setMessage(message)
		    	.setCancelable(false)
				.setPositiveButton("OK",  new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					} 
				})
  				.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
  					public void onClick(DialogInterface dialog, int id) {
  						dialog.cancel();
  					}
  				});
		  AlertDialog alertDialog = dlgAlert.create();
		  alertDialog.show();  	
    }    
   /**
    * Treats a missing field as empty input rather than failing.
    */
   private String getText(EditText text) {
		if (text == null) return "";
		return text.getText().toString();	    
   }
	
   /**
    * Redraws the payment rows after the activity's profile data changes, since the row-to-action
    * mapping in the click listener depends on profiles.size().
    */
   public void ReloadList() {
	   listAdapter.notifyDataSetChanged();
   }
	
	/**
	 * Submits only when the current gift card has a positive balance that covers the whole total.
	 * For example, a balance of 20 against a total of 25 does nothing here. No progress dialog is
	 * created on this path.
	 */
	public void PayWithGiftCard() {			
		if (mainContext != null) {
			if (mainContext.currentGiftCard != null && mainContext.currentGiftCard.cardBalance > 0) {
				double orderTotal = mainContext.getOrderTotal();
				if (mainContext.currentGiftCard.cardBalance >= orderTotal) {
					PlaceOrder();
				}
			}
		}
	}
	
	/**
	 * Submits straight away, with no CVV or balance check beyond the one in PlaceOrder.
	 */
	public void PayWithLoyalty() {			
		PlaceOrder();
	}

	/**
	 * First step of the submit chain. It checks the visible CVV field and then calls
	 * AcceptsTicketsAsync, whose reply returns through FensaLioFinished as "AcceptsTickets".
	 */
	private void PlaceOrder() {
		// Without the activity there is nothing to submit, so only the button and dialog are
		// reset.
		if (mainContext == null) {
	        if (placeOrderButton != null) {
	        	placeOrderButton.setEnabled(true);
	        }
	        if (placeOrderProgress != null) {
	        	placeOrderProgress.dismiss();
	        }
		}
		else {
			// The CVV is required only while its field is visible; when the field is hidden, the
			// order goes ahead without this check.
			if (cvvTextView != null && cvvTextView.getVisibility() == View.VISIBLE) {
			    cvv = getText(cvvTextView);
			    if (cvv.length() < 1) {
		    		showMessage("Missing Field", "Please enter the 3 or 4 digit CVV2 number on the credit card before proceeding");
		            if (placeOrderButton != null) {
		            	placeOrderButton.setEnabled(true);
		            }
		            if (placeOrderProgress != null) {
		            	placeOrderProgress.dismiss();
		            }
		            return;
			    }
			}
			// A new service client is built for each attempt, with its URL taken from Utils.
			com.FensaLio.WebServices.POSTicketsV2Service.POSTicketsV2Service service = new com.FensaLio.WebServices.POSTicketsV2Service.POSTicketsV2Service();
			service.setUrl(Utils.urlPOSTicketsV2());
			// This page handles the events of both web services. FensaLioFinished tells the
			// replies apart by method name.
			service.eventHandler = this;
			String appPassword = Utils.getAppPassword();
		    try {
				Log.d("WebServer", "AcceptsTickets");
				Date orderTime = mainContext.orderTime;
				// When no order time has been chosen, the current time is sent instead.
				if (orderTime == null) {
					orderTime = new Date();
				}
				service.AcceptsTicketsAsync(mainContext.currentStore.storeGuid, mainContext.currentStore.storeIdentifier, mainContext.currentStore.storePassword, Utils.getAppName(mainContext), appPassword, Utils.dateToString(orderTime), mainContext.version, mainContext.orderType);
			} 
		    catch (Exception ex) {		
		    	System.out.println(ex.toString());
		        if (placeOrderButton != null) {
		        	placeOrderButton.setEnabled(true);
		        }
		        if (placeOrderProgress != null) {
		        	placeOrderProgress.dismiss();
		        }
			}	
		}
	}
	
	/**
	 * Second step, run on the UI thread. Only a successful reply with no error message and
	 * acceptsTickets set leads to a payment request; the other outcomes just reset the button and
	 * dialog.
	 */
	private void handleAcceptsTickets(final com.FensaLio.WebServices.POSTicketsV2Service.AcceptsTicketsResult result) {
        if (result != null) {
		    if (result.success) {
		    	if (result.errorMessage != null && result.errorMessage.length() > 0) {
			    	System.out.println(String.format("AcceptsTickets: success:%s errorMessage:%s", result.success?"true":"false", result.errorMessage));
			        if (placeOrderButton != null) {
			        	placeOrderButton.setEnabled(true);
			        }
			        if (placeOrderProgress != null) {
			        	placeOrderProgress.dismiss();
			        }
		        }
			    else if (result.acceptsTickets) {
			    	// The payments client reports back through FensaLioFinished as either
			    	// "CreatePaidTicket" or "CreateProfilePaidTicket".
			    	com.FensaLio.WebServices.POSPayments.POSPayments payments = new com.FensaLio.WebServices.POSPayments.POSPayments();
					payments.setUrl(Utils.urlPOSPayments());
					payments.eventHandler = this;		    
				    String ipAddress = Utils.getIPAddress(true);
			        // A local copy of the total, which the partial gift card branch lowers before
			        // the profile charge.
			        double orderTotal = mainContext.getOrderTotal();	        
		            try {
				    	AppStore currentStore = mainContext.currentStore;
				    	// Stored in the field because the reply handlers need the same id later.
				    	txnId = Utils.createTxnId(currentStore);
			            Date ticketDate = new Date();
			            VectorTicketEntry entriesVector = new VectorTicketEntry();
			            // Each item in the order becomes one TicketEntry with quantity 1 and
			            // itemCount 1, so an item added twice appears as two entries.
			            for (MenuListItem mlItem : mainContext.orderItems) {
			            	TicketEntry tentry = new TicketEntry();
			            	// Items linked to a menu item take price and tax rate from it. Other
			            	// items, in the else branch, use the list item's own fPrice and
			            	// menuItemId with a tax rate of 0.
			            	if (mlItem.menuItem != null) {
				            	tentry.itemId = mlItem.menuItem.menuItemId;
				            	tentry.quantity = 1.0f;
				            	tentry.itemCount = 1;
				            	tentry.price = mlItem.menuItem.price;
				            	tentry.taxRate = mlItem.menuItem.taxRate;
				            	tentry.redemptionCode = mlItem.redemptionCode;
				            	// A missing discount code is sent as Discounts.DiscountNone, never
				            	// as null. The same rule applies to every entry and modifier
				            	// below.
				            	tentry.discountCode = mlItem.discountCode != null ? mlItem.discountCode : Discounts.DiscountNone;
				            	tentry.discountValue = (float)mlItem.discountValue;
				            	tentry.couponId = mlItem.couponId;
				            	tentry.printed = false;
				            	tentry.data = null;
				            	if (mlItem.addedModifiers != null && mlItem.addedModifiers.size() > 0) {
				            		tentry.addedModifiers = new VectorEntryModifier();
				            		for (MenuListItem mItem : mlItem.addedModifiers) {
				            			EntryModifier mval = new EntryModifier();
				            			mval.couponId = mItem.couponId;
				            			mval.discountCode = mItem.discountCode != null ? mItem.discountCode : Discounts.DiscountNone;
				            			mval.discountValue = (float)mItem.discountValue;
				            			mval.modifierId = mItem.menuItemId;
				            			mval.name = mItem.name;
				            			mval.price = (float)mItem.fPrice;
				            			// The count is at least 1: a count of 0 or less becomes 1,
				            			// and a count of 3 stays 3. Removed modifiers do not set
				            			// modifierCount.
				            			mval.modifierCount = mItem.count > 0 ? mItem.count : 1;
				            			tentry.addedModifiers.add(mval);
				            		}
				            	}
				            	else {
				            		// With no modifiers the field is null, not an empty vector.
				            		tentry.addedModifiers = null;
				            	}
				            	if (mlItem.removedModifiers != null && mlItem.removedModifiers.size() > 0) {
				            		tentry.removedModifiers = new VectorEntryModifier();
				            		for (MenuListItem mItem : mlItem.removedModifiers) {
				            			EntryModifier mval = new EntryModifier();
				            			mval.couponId = mItem.couponId;
				            			mval.discountCode = mItem.discountCode != null ? mItem.discountCode : Discounts.DiscountNone;
				            			mval.discountValue = (float)mItem.discountValue;
				            			mval.modifierId = mItem.menuItemId;
				            			mval.name = mItem.name;
				            			mval.price = (float)mItem.fPrice;
				            			tentry.removedModifiers.add(mval);
				            		}
				            	}
				            	else {
				            		tentry.removedModifiers = null;
				            	}
			            	}
			            	else {
				            	tentry.itemId = mlItem.menuItemId;
				            	tentry.quantity = 1.0f;
				            	tentry.quantity = 1.0f;
				            	tentry.itemCount = 1;
				            	tentry.price = (float)mlItem.fPrice;
				            	tentry.taxRate = 0;
				            	tentry.redemptionCode = mlItem.redemptionCode;
				            	tentry.discountCode = mlItem.discountCode != null ? mlItem.discountCode : Discounts.DiscountNone;
				            	tentry.discountValue = (float)mlItem.discountValue;
				            	tentry.couponId = mlItem.couponId;
				            	tentry.printed = false;
				            	tentry.data = null;
				            	if (mlItem.addedModifiers != null && mlItem.addedModifiers.size() > 0) {
				            		tentry.addedModifiers = new VectorEntryModifier();
				            		for (MenuListItem mItem : mlItem.addedModifiers) {
				            			EntryModifier mval = new EntryModifier();
				            			mval.couponId = mItem.couponId;
				            			mval.discountCode = mItem.discountCode != null ? mItem.discountCode : Discounts.DiscountNone;
				            			mval.discountValue = (float)mItem.discountValue;
				            			mval.modifierId = mItem.menuItemId;
				            			mval.name = mItem.name;
				            			mval.price = (float)mItem.fPrice;
				            			mval.modifierCount = mItem.count > 0 ? mItem.count : 1;
				            			tentry.addedModifiers.add(mval);
				            		}
				            	}
				            	else {
				            		tentry.addedModifiers = null;
				            	}
				            	if (mlItem.removedModifiers != null && mlItem.removedModifiers.size() > 0) {
				            		tentry.removedModifiers = new VectorEntryModifier();
				            		for (MenuListItem mItem : mlItem.removedModifiers) {
				            			EntryModifier mval = new EntryModifier();
				            			mval.couponId = mItem.couponId;
				            			mval.discountCode = mItem.discountCode != null ? mItem.discountCode : Discounts.DiscountNone;
				            			mval.discountValue = (float)mItem.discountValue;
				            			mval.modifierId = mItem.menuItemId;
				            			mval.name = mItem.name;
				            			mval.price = (float)mItem.fPrice;
				            			tentry.removedModifiers.add(mval);
				            		}
				            	}
				            	else {
				            		tentry.removedModifiers = null;
				            	}				            		
			            	}
			            	entriesVector.add(tentry);
			            }
			            	
			            Vectorkey_pair kvVector = null;
			            Contact contact = mainContext.contact;
			            // Location pairs are added only when the contact has a non-zero latitude
			            // or longitude. A contact at (0, 0), or no contact, leaves kvVector null.
			            if (contact != null && ((contact.latitude != 0) || (contact.longitude != 0))) {
			            	kvVector = new Vectorkey_pair();
			            	key_pair latObj = new key_pair();
			            	latObj.key = mainContext.getString(R.string.customer_latitude);
			            	latObj.value = Double.toString(mainContext.contact.latitude);
			            	kvVector.add(latObj);
			            	key_pair longObj = new key_pair();
			            	longObj.key = mainContext.getString(R.string.customer_longitude);
			            	longObj.value = Double.toString(mainContext.contact.longitude);
			            	kvVector.add(longObj);
			            }	
			            boolean paidTicketCreated = false;
			            GiftCardPayment gftCard = null;
			            float amt = 0;
			            // The fully covered path, taken when the total is zero or the gift card
			            // balance covers it. For example, a total of 18.50 with a balance of 20
			            // sends a gift card payment of 18.50; a total of 0 sends no gift card
			            // payment object.
			            if (orderTotal == 0 || (mainContext.currentGiftCard != null && mainContext.currentGiftCard.cardBalance >= orderTotal)) {
		        			Log.d("WebServer", "CreatePaidTicket");
				    		if (orderTotal > 0) {
				                gftCard = new GiftCardPayment();
				                gftCard.cardNumber = mainContext.currentGiftCard.cardNumber;
				                gftCard.paymentAmount = (float)orderTotal;
				                gftCard.paymentNumber = Utils.createTxnId(mainContext.currentStore);
				            }
					     	int customerId = 0;
					     	String notes = null;
					     	// Guests are billed to the guest contact and signed-in users to their
					     	// contact. customerId stays 0 when neither contact exists.
					     	if (mainContext.isGuest) {
					     		if (mainContext.guestContact != null) {
					     			customerId = mainContext.guestContact.contactId;
					     			notes = mainContext.guestContact.notes;
					     		}
					     	}
					     	else if (mainContext.contact != null) {
					     		customerId = mainContext.contact.contactId;
		   						notes = mainContext.contact.notes;
					     	}
				            // Only logs the problem; the request is still sent with the
				            // non-positive id.
				            if (customerId <= 0) {
				            	Log.d("WebServer", "Invalid customer id sent to CreatePaidTicket");
				            }
					        // The reply is handled by handleCreatePaidTicket.
					        payments.CreatePaidTicketAsync(currentStore.storeGuid, currentStore.storeIdentifier, currentStore.storePassword, txnId, "0", 0, mainContext.discountCode != null ? mainContext.discountCode : Discounts.DiscountNone, (float)mainContext.discountValue, "", notes, null, Utils.dateToString(ticketDate), entriesVector, null, 0, null, customerId, 0, kvVector, mainContext.orderTime != null ? Utils.dateToString(mainContext.orderTime) : null, mainContext.orderType != null ? mainContext.orderType : "None", Utils.getAppOrderSource(mainContext), Utils.getAppName(mainContext), txnId, 0f, 0f, null, 1, 2000, null, null, null, null, ipAddress, null, mainContext.deliveryChargeStr, null, gftCard, (float)mainContext.getPointsRedeemed(), mainContext.customerToken, mainContext.getDeliveryAddress(), null, null, mainContext.version);
					        // Marks the order as sent, so the profile-charge request below is
					        // skipped.
					        paidTicketCreated = true;
						}
			            else if (mainContext.currentGiftCard != null && mainContext.currentGiftCard.cardBalance > 0) {
			            	// gift card covers part of the order, the rest is charged to the card profile
		        	        gftCard = new GiftCardPayment();
			                gftCard.cardNumber = mainContext.currentGiftCard.cardNumber;
			                gftCard.paymentAmount = mainContext.currentGiftCard.cardBalance;
			                gftCard.paymentNumber = Utils.createTxnId(mainContext.currentStore);
			                amt = gftCard.paymentAmount;
			                // For example, a total of 30 with a gift card balance of 12 sends a
			                // gift card payment of 12, and the profile call charges the remaining
			                // 18.
			                orderTotal -= amt;
			            }
						// Taken when the gift card does not cover the total. gftCard is the
						// partial payment built above, or null when no gift card has a balance.
						if (!paidTicketCreated) {
			        		Log.d("WebServer", "CreateProfilePaidTicket");
					    	// -1 marks a missing contact, and the request is still sent.
					    	int contactId = mainContext.contact != null ? mainContext.contact.contactId : -1;
					        if (contactId <= 0) {
					            Log.d("WebServer", "Invalid customer id sent to CreateProfilePaidTicket");
					        }
					        // Sends the selected profile's identifier (null for a new card), the
					        // CVV stored on the activity and the total left after any gift card
					        // share. The reply is handled by handleCreateProfilePaidTicket.
					        payments.CreateProfilePaidTicketAsync(currentStore.storeGuid, currentStore.storeIdentifier, currentStore.storePassword, txnId, "0", 0, mainContext.discountCode != null ? mainContext.discountCode : Discounts.DiscountNone, (float)mainContext.discountValue, "", mainContext.contact != null ? mainContext.contact.notes : null, null, Utils.dateToString(ticketDate), entriesVector, null, 0, null, contactId, 0, kvVector, mainContext.orderTime != null ? Utils.dateToString(mainContext.orderTime) : null, mainContext.orderType != null ? mainContext.orderType : "None", Utils.getAppOrderSource(mainContext), Utils.getAppName(mainContext), txnId, mainContext.customerToken, ipAddress, mainContext.selectedProfile != null ? mainContext.selectedProfile.profileIdentifier : null, mainContext.cvv, (float)orderTotal, "0", null, mainContext.deliveryChargeStr, null, gftCard, (float)mainContext.getPointsRedeemed(), mainContext.getDeliveryAddress(), null, null, mainContext.version);
						}        		  
					} catch (Exception ex) {
				    	// Only logs the error.
				    	System.out.println(ex.toString());
				    }	
		        }
		        else {
			        // acceptsTickets was false, so the attempt ends here with the UI reset.
			        if (placeOrderButton != null) {
			        	placeOrderButton.setEnabled(true);
			        }
			        if (placeOrderProgress != null) {
			        	placeOrderProgress.dismiss();
			        }
		        }
		    }
	        else {
		        // The reply reported failure.
		        if (placeOrderButton != null) {
		        	placeOrderButton.setEnabled(true);
		        }
		        if (placeOrderProgress != null) {
		        	placeOrderProgress.dismiss();
		        }
	        }		       
        }
        else {
	        // No reply object at all.
	        if (placeOrderButton != null) {
	        	placeOrderButton.setEnabled(true);
	        }
	        if (placeOrderProgress != null) {
	        	placeOrderProgress.dismiss();
	        }
        }
	}	
	
	/**
	 * Final step for card-profile orders. On success it saves a copy of the order to the
	 * activity's order list, persists the list and moves to the order-placed page.
	 */
	private void handleCreateProfilePaidTicket(final CreatePaidTicketResult result) {
        // An error message from the server is shown to the user, and so is a failure for a null or
        // unsuccessful result. The button and dialog are reset either way.
        if (result != null && result.success) {
		    if (result.errorMessage != null && result.errorMessage.length() > 0) {
		    	System.out.println(String.format("CreateProfilePaidTicket: success:%s errorMessage:%s", result.success?"true":"false", result.errorMessage));
		    	showMessage("Error", result.errorMessage);
		   }
		    else {
		    	if (mainContext != null) {
					MyOrder morder = new MyOrder();
					// Copies the list so that later clearing of the activity's item list, for
					// example by cancel, does not empty the saved order.
					morder.orderItems = mainContext.orderItems;//we need a copy
					if (morder.orderItems != null) {
						morder.orderItems = new ArrayList<MenuListItem>();
						morder.orderItems.addAll(mainContext.orderItems);
					}
					morder.store = mainContext.currentStore;
					morder.ticketNumber = txnId;
					if (Utils.isBlank(result.newTag)) {
						// Without a tag from the server, the last three characters of txnId are
						// used; an id ending in "4821" gives "821". This needs txnId to be at
						// least three characters long.
						morder.tag = txnId.substring(txnId.length() - 3);
					}
					else {
						morder.tag = result.newTag;
					}
					morder.date = new Date();
					//store in list
					if (mainContext.myOrders == null) {
						mainContext.myOrders = new ArrayList<MyOrder>();
					}
					mainContext.myOrders.add(morder);
					// The new order is appended first, then the whole list is saved, and only then
					// are redeemed points updated and navigation done.
					mainContext.saveMyOrders();
					mainContext.updatePointsRedeemed();
		    		mainContext.NavigateToOrderPlacedPage(NavigationDirection.NavigateForward);
		    	}
		    }
		}
		else {
			showMessage("Error", ((result != null) && Utils.notBlank(result.errorMessage)) ? result.errorMessage : "Unable to place an order. Please try again later.");
		}
   		// Runs after every reply, whether it succeeded or failed.
   		if (placeOrderButton != null) {
        	placeOrderButton.setEnabled(true);
        }
        if (placeOrderProgress != null) {
        	placeOrderProgress.dismiss();
        }
	}
	
	/**
	 * Final step for fully covered orders (zero total or whole gift card). It follows the same
	 * save-and-navigate steps as the profile handler.
	 */
	private void handleCreatePaidTicket(final CreatePaidTicketResult result) {
        if (result != null && result.success) {
		    if (result.errorMessage != null && result.errorMessage.length() > 0) {
		    	System.out.println(String.format("CreatePaidTicket: success:%s errorMessage:%s", result.success?"true":"false", result.errorMessage));
		    	showMessage("Error", result.errorMessage);
		   }
		    else {
		    	if (mainContext != null) {
					MyOrder morder = new MyOrder();
					// Copied for the same reason as in the profile handler: later changes to the
					// activity's list must not change the saved order.
					morder.orderItems = mainContext.orderItems;//we need a copy
					if (morder.orderItems != null) {
						morder.orderItems = new ArrayList<MenuListItem>();
						morder.orderItems.addAll(mainContext.orderItems);
					}
					morder.store = mainContext.currentStore;
					morder.ticketNumber = txnId;
					if (Utils.isBlank(result.newTag)) {
						// Uses the same fallback tag rule: the last three characters of txnId.
						morder.tag = txnId.substring(txnId.length() - 3);
					}
					else {
						morder.tag = result.newTag;
					}
					morder.date = new Date();
					//store in list
					if (mainContext.myOrders == null) {
						mainContext.myOrders = new ArrayList<MyOrder>();
					}
					mainContext.myOrders.add(morder);
					mainContext.saveMyOrders();
					mainContext.updatePointsRedeemed();
					mainContext.NavigateToOrderPlacedPage(NavigationDirection.NavigateForward);
		    	}
		    }
		}
		else {
			showMessage("Error", ((result != null) && Utils.notBlank(result.errorMessage)) ? result.errorMessage : "Unable to place an order. Please try again later.");
		}
   		// Resets the button and dialog after every reply.
   		if (placeOrderButton != null) {
        	placeOrderButton.setEnabled(true);
        }
        if (placeOrderProgress != null) {
        	placeOrderProgress.dismiss();
        }
	}
	
	/**
	 * Service callbacks may come from another thread, so each reply is cast by method name and
	 * handed to its handler through runOnUiThread. Method names not listed are ignored.
	 */
	@Override 
	public void FensaLioFinished(String methodName, Object data) {
		switch (methodName) {
			case "AcceptsTickets":
				final com.FensaLio.WebServices.POSTicketsV2Service.AcceptsTicketsResult result1 = (com.FensaLio.WebServices.POSTicketsV2Service.AcceptsTicketsResult)data;
				mainContext.runOnUiThread(
					new Runnable() {
		                @Override
		                public void run()
		                {
		                	handleAcceptsTickets(result1);
		                }
		                
		        	}
		        );
				break;
			case "CreatePaidTicket":
				final CreatePaidTicketResult result2 = (CreatePaidTicketResult)data;
				mainContext.runOnUiThread(
					new Runnable() {
		                @Override
		                public void run()
		                {
		                	handleCreatePaidTicket(result2);
		                }
		                
		        	}
		        );
				break;
			case "CreateProfilePaidTicket":
				final CreatePaidTicketResult result3 = (CreatePaidTicketResult)data;
				mainContext.runOnUiThread(
					new Runnable() {
		                @Override
		                public void run()
		                {
		                	handleCreateProfilePaidTicket(result3);
		                }
		                
		        	}
		        );
				break;
		}		
	}	
	
    /**
     * Any service exception ends the attempt on the UI thread: the button is enabled again, the
     * dialog is dismissed and the error text, or "Unknown error.", is shown.
     */
    @Override
    public void FensaLioFinishedWithException(Exception ex)
    {
    	String eMessage = ex.getLocalizedMessage();
        System.out.println(ex.toString());
		final String errorMessage = eMessage;
 		mainContext.runOnUiThread(
			new Runnable() {
                @Override
                public void run()
                {
			        if (placeOrderButton != null) {
			        	placeOrderButton.setEnabled(true);
			        }
			        if (placeOrderProgress != null) {
			        	placeOrderProgress.dismiss();
			        }
					String emessage = errorMessage != null ? errorMessage : "Unknown error.";
					showMessage("Error", emessage);
                }
                
        	}
        );
    }

    /**
     * Request start and end callbacks need no action here, because progress is tracked with the
     * dialog.
     */
    @Override
    public void FensaLioEndedRequest()
    {

    }

    @Override
    public void FensaLioStartedRequest()
    {
    }
}
