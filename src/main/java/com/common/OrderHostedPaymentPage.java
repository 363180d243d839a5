/*
 * Runs a hosted card payment for the current order and shows the payment page in an embedded web
 * view. StartHostedTransaction shows a progress dialog and asks the ticket service whether the
 * store accepts tickets. Each asynchronous reply comes back through FensaLioFinished, which moves
 * it to the UI thread and hands it to a handler. That handler chains the next call: create a guest
 * customer if needed, then create the hosted ticket, then load its URL and request the payment
 * status. An approved and processed status saves the order and moves to the confirmation page. The
 * progress dialog, txnId and newTag are shared across these steps, so StartHostedTransaction must
 * run first.
 */
package com.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;
import com.FensaLio.WebServices.POSPayments.CreateHostedTicketResult;
import com.FensaLio.WebServices.POSPayments.EntryModifier;
import com.FensaLio.WebServices.POSPayments.POSPayments;
import com.FensaLio.WebServices.POSPayments.PaymentResult;
import com.FensaLio.WebServices.POSPayments.TicketEntry;
import com.FensaLio.WebServices.POSPayments.VectorEntryModifier;
import com.FensaLio.WebServices.POSPayments.VectorTicketEntry;
import com.FensaLio.WebServices.POSPayments.Vectorkey_pair;
import com.FensaLio.WebServices.POSPayments.key_pair;
import com.FensaLio.WebServices.POSTicketsV2Service.AcceptsTicketsResult;
import com.FensaLio.WebServices.POSTicketsV2Service.IFensaLioEvents;
import com.FensaLio.WebServices.POSTicketsV2Service.POSTicketsV2Service;
import com.FensaLio.WebServices.POSV2Service.AppStore;
import com.FensaLio.WebServices.POSV2Service.CreateCustomerResult;
import com.FensaLio.WebServices.POSV2Service.MenuItem;
import com.FensaLio.WebServices.POSV2Service.POSV2Service;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One instance serves as the event handler for three generated services, so it implements each
 * service's own IFensaLioEvents interface. All replies come back through FensaLioFinished and
 * are routed there by method name.
 */
public class OrderHostedPaymentPage extends FrameLayout implements IFensaLioEvents, com.FensaLio.WebServices.POSPayments.IFensaLioEvents, com.FensaLio.WebServices.POSV2Service.IFensaLioEvents {

    /**
     * Created in StartHostedTransaction and dismissed by the handlers on their failure paths, so
     * any handler that runs before that method would dismiss a null dialog.
     */
    private ProgressDialog progressDialog;
	/**
	 * Activity that holds the shared order state (store, items, contacts, order time) and performs
	 * all navigation; every service call reads from it.
	 */
	private LocationsActivity mainContext;
    /**
     * Shows the hosted payment page once CreateHostedTicket returns its URL; stays null if the
     * layout has no view with that id.
     */
    private WebView webView;

    /**
     * Transaction id made in createTicket and read again after approval as the saved order's
     * ticket number and, as a fallback, its tag.
     */
    private String txnId;
    /**
     * Tag returned by CreateHostedTicket; if it is blank, the last three characters of txnId are
     * used as the tag instead.
     */
    private String newTag;


	/**
	 * Inflates the payment layout, hands it to the activity as the current page, and wires the
	 * back and cancel buttons and the web view. Each view lookup is null-checked, so a layout
	 * without one of these ids still builds.
	 */
	public OrderHostedPaymentPage(LocationsActivity mainContext) {
		super(mainContext);

		// Set main context
		this.mainContext = mainContext;
		
		// Setup view
        View paymentLayout = LayoutInflater.from(mainContext).inflate(R.layout.order_hosted_payment, null);
        if(mainContext != null) {
            mainContext.setupAppPage(paymentLayout);
        }

		// Setup back button
        Button btn = (Button)paymentLayout.findViewById(R.id.buttonPaymentBack);
        if(btn != null) {
            btn.setOnClickListener(new OnClickListener(){
                public void onClick(View v) {
                    if(mainContext != null) {
                        // Back returns to the order confirmation page and keeps the order items,
                        // unlike the cancel button below.
                        mainContext.NavigateToConfirmOrderPage(LocationsActivity.NavigationDirection.NavigateBackward);
                    }
                }
            });
            if(mainContext != null) {
                AppAssets appAssets = mainContext.appAssets;
                if(appAssets != null) {
                    Utils.SetupButton(mainContext, btn, appAssets.buttonBackgroundColorInt, appAssets.buttonDownColorInt, appAssets.buttonTextColorInt);
                }
            }
        }

        // Setup cancel order button
        btn = (Button)paymentLayout.findViewById(R.id.buttonPaymentCancelOrder);
        if(btn != null) {
            btn.setOnClickListener(new OnClickListener(){
                public void onClick(View v) {
                    if(mainContext != null) {
                        // Cancelling drops guest mode and empties the shared item list, so the
                        // next order starts from nothing before going home.
                        mainContext.isGuest = false;
                        if(mainContext.orderItems != null) {
                            mainContext.orderItems.clear();
                        }
                        mainContext.NavigateBackToHomePage();
                    }
                }
            });
            if(mainContext != null) {
                AppAssets appAssets = mainContext.appAssets;
                if(appAssets != null) {
                    Utils.SetupButton(mainContext, btn, appAssets.buttonBackgroundColorInt, appAssets.buttonDownColorInt, appAssets.buttonTextColorInt);
                }
            }
        }

        // Get the web view
        webView = (WebView)paymentLayout.findViewById(R.id.webView);
        if(webView != null) {
            // The client is set before any URL is loaded, so navigation inside the hosted page is
            // handled by that client.
            webView.setWebViewClient(new RoxberryWebViewClient());
            WebSettings webSettings = webView.getSettings();
            // Scripts on the hosted payment page need JavaScript, and may open windows without a
            // user gesture.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        }

        // Set text color
        if(mainContext != null && mainContext.appAssets != null) {
            TextView textView = (TextView)paymentLayout.findViewById(R.id.textViewPayWithCreditCard);
            if(textView != null) {
                textView.setTextColor(mainContext.appAssets.textColorInt);
            }
        }

        // Add the view
		addView(paymentLayout);
    }

    /**
     * Both buttons only close the dialog, so the message is informational and triggers no further
     * action. The dialog cannot be dismissed by tapping outside it.
     */
    private void showMessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainContext);
        builder.setTitle(title);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Entry point of the payment flow. It only asks whether the store accepts tickets; the rest of
     * the chain starts in handleAcceptsTickets when the reply arrives.
     */
    public void StartHostedTransaction() {

        // Setup the web service
        POSTicketsV2Service posTicketsService = new POSTicketsV2Service();
        posTicketsService.setUrl(Utils.urlPOSTicketsV2());
        // Replies arrive on this object's finished callback, which routes them by the method name
        // "AcceptsTickets".
        posTicketsService.eventHandler = this;
        String password = Utils.getAppPassword();
        try {

            // Show progress dialog
            this.progressDialog = new ProgressDialog(this.mainContext);
            this.progressDialog.setTitle(this.mainContext.getString(R.string.please_wait));
            this.progressDialog.setMessage("Processing...");
            this.progressDialog.show();

            // Call the web service to determine if the store is accepting tickets
            Log.d("WebServer", "AcceptsTickets");
            Date date = mainContext.orderTime;
            // With no scheduled order time, the check is made for the current moment.
            if(date == null) {
                date = new Date();
            }
            AppStore store = mainContext.currentStore;
            posTicketsService.AcceptsTicketsAsync(store.storeGuid, store.storeIdentifier, store.storePassword, Utils.getAppName(this.mainContext), password, Utils.dateToString(date), mainContext.version, mainContext.orderType);

        } catch (Exception e) {
            System.out.println(e.toString());
            // A failure while starting the call would otherwise leave the progress dialog showing
            // with no reply coming to close it.
            progressDialog.dismiss();
        }
    }

    /**
     * Registers the guest as a customer so the ticket can carry a customer id. The reply goes to
     * handleCreateCustomer, which then calls createTicket.
     */
    private void createGuestCustomer() {
        if(mainContext == null) {
            return;
        }

        // Verify we have the required contact information
        if(mainContext.guestContact == null) {
            // This path does not dismiss the progress dialog; the caller in handleAcceptsTickets
            // has already checked that guestContact is not null.
            showMessage("Error", "Please enter the guest name and phone number before placing a guest order");
            return;
        }

        // Setup the web service
        POSV2Service posService = new POSV2Service();
        posService.setUrl(Utils.urlPOSV2());
        posService.eventHandler = this;
        try {
            // Call the web service to create a guest user.
            Log.d("WebServer", "CreateCustomer");
            AppStore store = mainContext.currentStore;

            // Create the customer
            posService.CreateCustomerAsync(store.storeGuid, store.storeIdentifier, store.storePassword, mainContext.guestContact.firstName, mainContext.guestContact.lastName, mainContext.guestContact.phone, null, mainContext.guestContact.street, null, mainContext.guestContact.city, mainContext.guestContact.state, mainContext.guestContact.zip, mainContext.guestContact.notes, null);

        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    /**
     * Builds the ticket from the shared order items and sends CreateHostedTicket. The reply goes
     * to handleCreateHostedTicket, which dismisses the progress dialog on every path.
     */
    private void createTicket() {

        // Setup the web service
        POSPayments posService = new POSPayments();
        posService.setUrl(Utils.urlPOSPayments());
        posService.eventHandler = this;
        Utils.getAppPassword();
        String ipAddress = Utils.getIPAddress(true);

        // Get the order total
        double tip = mainContext.getOrderTotal();
        try {
            AppStore store = mainContext.currentStore;

            // Create the txn id
            txnId = Utils.createTxnId(store);

            // Create the ticket entries
            Date ticketDate = new Date();
            VectorTicketEntry entries = new VectorTicketEntry();
            // Each order line becomes one entry with quantity and itemCount of 1, so two of the
            // same item are two entries. A line with a null menuItem is still added, with its
            // fields left at their defaults.
            for(MenuListItem parentMenuItem : mainContext.orderItems) {
                TicketEntry ticketEntry = new TicketEntry();
                if(parentMenuItem.menuItem !=  null) {
                    MenuItem item = parentMenuItem.menuItem;
                    ticketEntry.itemId = item.menuItemId;
                    ticketEntry.quantity = 1;
                    ticketEntry.itemCount = 1;
                    ticketEntry.price = item.price;
                    ticketEntry.taxRate = item.taxRate;
                    ticketEntry.redemptionCode = parentMenuItem.redemptionCode;
                    ticketEntry.discountCode = parentMenuItem.discountCode;
                    ticketEntry.discountValue = (float)parentMenuItem.discountValue;
                    ticketEntry.couponId = parentMenuItem.couponId;
                    ticketEntry.printed = false;
                    ticketEntry.data = null;

                    // Only add when there is at least one modifier
                    if(parentMenuItem.addedModifiers != null && parentMenuItem.addedModifiers.size() > 0) {
                        ticketEntry.addedModifiers = new VectorEntryModifier();
                        for(MenuListItem menuItem : parentMenuItem.addedModifiers) {
                            EntryModifier entryModifier = new EntryModifier();
                            entryModifier.couponId = menuItem.couponId;
                            // A missing discount code is sent as DiscountNone rather than null,
                            // here and for removed modifiers.
                            entryModifier.discountCode = menuItem.discountCode != null ? menuItem.discountCode : Discounts.DiscountNone;
                            entryModifier.discountValue = (float)menuItem.discountValue;
                            entryModifier.modifierId = menuItem.menuItemId;
                            entryModifier.name = menuItem.name;
                            entryModifier.price = (float)menuItem.fPrice;
                            // A count of zero or less is sent as 1; for example a count of 3 stays
                            // 3, and a count of 0 becomes 1. Removed modifiers below set no count.
                            entryModifier.modifierCount = menuItem.count > 0 ? menuItem.count : 1;
                            ticketEntry.addedModifiers.add(entryModifier);
                        }
                    } else {
                        // Null instead of an empty vector when there are no modifiers.
                        ticketEntry.addedModifiers = null;
                    }

                    // Only add when there is at least one modifier
                    if(parentMenuItem.removedModifiers != null && parentMenuItem.removedModifiers.size() > 0) {
                        ticketEntry.removedModifiers = new VectorEntryModifier();
                        for(MenuListItem menuItem : parentMenuItem.removedModifiers) {
                            EntryModifier entryModifier = new EntryModifier();
                            entryModifier.couponId = menuItem.couponId;
                            entryModifier.discountCode = menuItem.discountCode != null ? menuItem.discountCode : Discounts.DiscountNone;
                            entryModifier.discountValue = (float)menuItem.discountValue;
                            entryModifier.modifierId = menuItem.menuItemId;
                            entryModifier.name = menuItem.name;
                            entryModifier.price = (float)menuItem.fPrice;
                            ticketEntry.removedModifiers.add(entryModifier);
                        }
                    } else {
                        ticketEntry.removedModifiers = null;
                    }
                }
                entries.add(ticketEntry);
            }

            // Create the extra data
            Vectorkey_pair extraData = null;
            // Location goes to the server only when at least one coordinate is non-zero, so a
            // contact at (0, 0) is treated as having no location. The keys come from string
            // resources.
            if (mainContext.contact != null && (mainContext.contact.latitude != 0 || mainContext.contact.longitude != 0)) {
                extraData = new Vectorkey_pair();
                key_pair latitude = new key_pair();
                latitude.key = mainContext.getString(R.string.customer_latitude);
                latitude.value = Double.toString(mainContext.contact.latitude);
                extraData.add(latitude);

                key_pair longitude = new key_pair();
                longitude.key = mainContext.getString(R.string.customer_longitude);
                longitude.value = Double.toString(mainContext.contact.longitude);
                extraData.add(longitude);
            }

            // Stays 0 when there is no contact to take an id from.
            int customerId = 0;
            String notes = null;

            // Get customer id
            if(mainContext.isGuest) {
                Contact contact = mainContext.guestContact;
                customerId = contact != null ? contact.contactId : 0;
                notes = contact.notes;
            } else {
                Contact contact = mainContext.contact;
                customerId = contact != null ? contact.contactId : 0;
                notes = contact != null ? contact.notes : null;
            }

            // Call the web service to place the order
            Log.d("WebServer", "CreateHostedTicket");
            // Optional values are replaced by defaults: the order discount code by DiscountNone,
            // null notes by an empty string, a missing order type by "None", and a missing order
            // time by null.
            posService.CreateHostedTicketAsync(store.storeGuid, store.storeIdentifier, store.storePassword, txnId, "0", 0, mainContext.discountCode != null ? mainContext.discountCode : Discounts.DiscountNone, (float)mainContext.discountValue, "", notes != null ? notes : "", null, Utils.dateToString(ticketDate), entries, null, 0, null, customerId, 0, extraData, mainContext.orderTime != null ? Utils.dateToString(mainContext.orderTime) : null, mainContext.orderType != null ? mainContext.orderType : "None", Utils.getAppOrderSource(mainContext), Utils.getAppName(this.mainContext), (float)tip, 0, ipAddress, null, mainContext.customerToken, mainContext.deliveryChargeStr, null, null, (float)mainContext.getPointsRedeemed(), mainContext.getDeliveryAddress(), null, null, mainContext.version);

        } catch (Exception e) {
            System.out.println(e.toString());
            // Closes the dialog opened in StartHostedTransaction, since no reply will arrive to do
            // it.
            progressDialog.dismiss();
            showMessage("Error", String.format("Unable to place an order. Please try again later.\n%s", e.toString()));
        }
    }

    // Called when the request for AcceptsTickets has finished.
    private void handleAcceptsTickets(final AcceptsTicketsResult result) {
        if(result != null) {
            // Both a false success flag and a false acceptsTickets value lead to the same "not
            // accepting" message.
            if(result.success) {
                // Check if there was an error
                if(result.errorMessage != null && result.errorMessage.length() > 0) {
                    System.out.println(String.format("AcceptsTickets: success:%s errorMessage:%s", result.success ? "true" : "false", result.errorMessage));
                    progressDialog.dismiss();
                    showMessage("Error", String.format("Unable to determine if the store is accepting tickets right now:\n%s", result.errorMessage));

                } else {
                    // The result is valid, now check if the store is accepting tickets
                    if(result.acceptsTickets) {
                        // Is this a guest order?
                        if(mainContext.isGuest) {
                            // If we have a guest contact and the contact has no id, then we'll need to create a guest customer.
                            if(mainContext.guestContact != null) {
                                // A contact id of 0 or less means the guest has not been created
                                // on the server yet. Once creation succeeds the id is stored, so a
                                // retry goes straight to createTicket.
                                if(mainContext.guestContact.contactId <= 0) {
                                    createGuestCustomer();
                                } else {
                                    // Send the ticket
                                    createTicket();
                                }
                            } else {
                                // Every branch that does not continue the chain dismisses the
                                // dialog before showing its message.
                                progressDialog.dismiss();
                                showMessage("Error", "Please enter your name and phone number before placing a guest order");
                            }
                        } else {
                            // Send the ticket
                            createTicket();
                        }
                    } else {
                        progressDialog.dismiss();
                        showMessage("Message", "The store is not accepting online tickets right now. Please call the store to place an order or try again later.");
                    }
                }

            } else {
                // The store is not accepting tickets, show an error
                progressDialog.dismiss();
                showMessage("Message", "The store is not accepting online tickets right now. Please call the store to place an order or try again later.");
            }
        } else {
            progressDialog.dismiss();
            showMessage("Error", "Unable to place an order. Please try again later.");
        }
    }

    /**
     * Handles the ticket reply. On success it loads the hosted page and immediately starts the
     * status request, whose reply goes to handleGetHostedPaymentStatus.
     */
    private void handleCreateHostedTicket(final CreateHostedTicketResult result) {
        // Dismissed before any branch, so the page is usable while the customer enters card
        // details and the status request is pending.
        progressDialog.dismiss();
        if(result != null) {
            if(result.success) {
                // Check if there was an error
                if(result.errorMessage != null && result.errorMessage.length() > 0) {
                    System.out.println(String.format("CreateHostedTicket: success:%s errorMessage:%s", result.success ? "true" : "false", result.errorMessage));
                    showMessage("Error", result.errorMessage);

                } else {
                    // The result is valid, now process the result
                    if(mainContext != null) {
                        ///////////////////  Success  //////////////////////
                        // Save the new tag number
                        newTag = result.newTag;

                        // Get the url to the hosted web page
                        mainContext.hostedPaymentUrl = result.hostedPaymentUrl;
                        // Save the payment number. This is used to call the get hosted payment status web service
                        mainContext.paymentNumber = result.paymentNumber;
                        if(result.hostedPaymentUrl != null) {
                            System.out.println(result.hostedPaymentUrl);
                        }

                        // Navigate to the web page
                        if(webView != null && result.hostedPaymentUrl != null) {
                            // If the URL is null, nothing is loaded, but the status request is
                            // still sent.
                            webView.loadUrl(result.hostedPaymentUrl);
                        }

                        // Setup the web service to get the hosted payment status
                        POSPayments posPaymentService = new POSPayments();
                        posPaymentService.setUrl(Utils.urlPOSPayments());
                        posPaymentService.eventHandler = this;

                        AppStore store = mainContext.currentStore;
                        double tip = mainContext.getOrderTotal();
                        try {
                            // Call the web service to get the hosted payment status
                            Log.d("WebServer", "GetHostedPaymentStatus");
                            // The status call uses the app name from resources, the payment number
                            // from this reply, and the order total. Its reply is routed by the
                            // name "GetHostedPaymentStatus".
                            posPaymentService.GetHostedPaymentStatusAsync(store.storeGuid, store.storeIdentifier, store.storePassword, mainContext.getString(R.string.app_name), result.paymentNumber, (float)tip, 300, mainContext.customerToken, mainContext.createProfile);
                        } catch (Exception e) {
                            System.out.println(e.toString());
                            progressDialog.dismiss();
                            showMessage("Error", String.format("Unable to place an order. Please try again later.\n%s", e.toString()));
                        }
                    }
                }

            } else {
                // Check if there is a error message
                if(result.errorMessage != null) {
                    showMessage("Error", result.errorMessage);
                } else {
                    // Failed to get the hosted payment url
                    showMessage("Error", "Unable to get the payment entry page");
                }
            }
        } else {
            showMessage("Error", "Unable to get the payment entry page");
        }
    }

    /**
     * A null or unsuccessful result does nothing further, and the user stays on the payment page.
     */
    private void handleGetHostedPaymentStatus(final PaymentResult result) {
        if(result == null) {
            return;
        }
        if(result.success) {
            // The raw result, status and auth code are shown on every successful reply, whether or
            // not the payment was approved.
            showMessage("Result", String.format("PaymentResult:%s\nPaymentStatus:%s\nAuthCode:%s", result.paymentResult, result.paymentStatus, result.authCode));
            // Both checks ignore case, so "processed" and "approved" match. Any other combination
            // only shows the result dialog.
            if(result.paymentStatus != null && result.paymentStatus.toUpperCase().equals("PROCESSED")) {
                if (result.paymentResult != null && result.paymentResult.toUpperCase().equals("APPROVED")) {
                    // Save this order
                    MyOrder myOrder = new MyOrder();
                    // The saved order gets its own copy of the item list, so clearing the shared
                    // list later does not empty it. If the shared list is null, the saved list
                    // stays null.
                    myOrder.orderItems = mainContext.orderItems;
                    if (myOrder.orderItems != null) {
                        myOrder.orderItems = new ArrayList<>();
                        myOrder.orderItems.addAll(mainContext.orderItems);
                    }
                    myOrder.store = mainContext.currentStore;
                    myOrder.ticketNumber = txnId;
                    if (Utils.isBlank(newTag)) {
                        // Fallback tag from the transaction id: for a txnId of "T0001234" the tag
                        // is "234".
                        myOrder.tag = txnId.substring(txnId.length() - 3);
                    } else {
                        myOrder.tag = newTag;
                    }
                    myOrder.date = new Date();
                    // Created on first use so the first approved order can be added.
                    if (mainContext.myOrders == null) {
                        mainContext.myOrders = new ArrayList<>();
                    }
                    mainContext.myOrders.add(myOrder);
                    // The order is persisted before points and navigation are updated.
                    mainContext.saveMyOrders();

                    // Update the number of points redeemed
                    mainContext.updatePointsRedeemed();

                    // Navigate to the confirmation page
                    mainContext.NavigateToOrderPlacedPage(LocationsActivity.NavigationDirection.NavigateForward);
                }
            }
        }
    }

    /**
     * Handles the guest-customer reply; on success it stores the new id and continues to
     * createTicket with the progress dialog still showing.
     */
    private void handleCreateCustomer(final CreateCustomerResult result) {
        if(result != null) {
            // Check if success is true
            if(result.success) {
                // Check if there was an error
                if(result.errorMessage != null && result.errorMessage.length() > 0) {
                    System.out.println(String.format("GetMenu: success:%s errorMessage:%s", result.success ? "true" : "false", result.errorMessage));
                    progressDialog.dismiss();
                    showMessage("Error", result.errorMessage);

                } else {
                    // The result is valid, so process the result
                    if(mainContext != null) {
                        // Check if the customer was created
                        if(result.customerCreated) {
                            // Writing the id back onto guestContact is what lets createTicket send
                            // it as the customer id.
                            mainContext.guestContact.contactId = result.customerId;
                            createTicket();
                        } else {
                            progressDialog.dismiss();
                            showMessage("Error", "Unable to create the guest customer");
                        }
                    }
                }
            } else {
                progressDialog.dismiss();
                showMessage("Error", "Unable to create the guest customer");
            }
        } else {
            progressDialog.dismiss();
            showMessage("Error", "Unable to create the guest customer");
        }
    }

    /**
     * Start notifications need no action; the progress dialog is already shown by
     * StartHostedTransaction.
     */
    @Override
    public void FensaLioStartedRequest() {
    }

    @Override
    public void FensaLioFinished(String methodName, Object data) {
        // The reply type depends on the method name, so each branch casts data to the type that
        // call returns. A method name that matches no branch is ignored.
        if(methodName.equals("CreateHostedTicket")) {
            final CreateHostedTicketResult result = (CreateHostedTicketResult) data;

            // Replies are handed to the UI thread because the handlers show dialogs and load the
            // web view.
            mainContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleCreateHostedTicket(result);
                }
            });

        } else if(methodName.equals("GetHostedPaymentStatus")) {
            final PaymentResult result = (PaymentResult) data;

            mainContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleGetHostedPaymentStatus(result);
                }
            });

        } else if(methodName.equals("AcceptsTickets")) {
            final AcceptsTicketsResult result = (AcceptsTicketsResult) data;

            mainContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleAcceptsTickets(result);
                }
            });

        } else if(methodName.equals("CreateCustomer")) {
            final CreateCustomerResult result = (CreateCustomerResult) data;

            mainContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleCreateCustomer(result);
                }
            });
        }
    }

    /**
     * End notifications need no action; each handler decides when to dismiss the dialog.
     */
    @Override
    public void FensaLioEndedRequest() {
    }

    /**
     * Any service failure ends the flow here: the progress dialog is closed and the exception text
     * is shown on the UI thread.
     */
    @Override
    public void FensaLioFinishedWithException(Exception ex) {
        final String errorMessage = ex.toString();
        System.out.println(ex.toString());

        mainContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String msg = errorMessage;
                // Falls back to a generic text if the message is null.
                if(msg == null) {
                    msg = "Unknown error.";
                }
                progressDialog.dismiss();
                showMessage("Error", msg);
            }
        });
    }
}
