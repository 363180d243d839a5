/*
 * Collects the security code for the saved card profile and places the order through two chained
 * asynchronous service calls. A click on the place-order button checks the field, disables the
 * button, shows a progress dialog and starts the store availability check. Both services report
 * back to this page through one shared completion callback, which moves onto the UI thread and
 * dispatches by method name. Only a successful, error-free acceptance leads to building ticket
 * entries from the activity's order items and sending the paid-ticket request. The failure
 * branches and the ticket handler re-enable the button and dismiss the dialog, and a created
 * ticket is saved to the activity's order history before moving forward.
 */
package com.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;
import com.FensaLio.WebServices.POSPayments.CreatePaidTicketResult;
import com.FensaLio.WebServices.POSPayments.EntryModifier;
import com.FensaLio.WebServices.POSPayments.POSPayments;
import com.FensaLio.WebServices.POSPayments.TicketEntry;
import com.FensaLio.WebServices.POSPayments.VectorEntryModifier;
import com.FensaLio.WebServices.POSPayments.VectorTicketEntry;
import com.FensaLio.WebServices.POSPayments.Vectorkey_pair;
import com.FensaLio.WebServices.POSPayments.key_pair;
import com.FensaLio.WebServices.POSTicketsV2Service.AcceptsTicketsResult;
import com.FensaLio.WebServices.POSTicketsV2Service.IFensaLioEvents;
import com.FensaLio.WebServices.POSTicketsV2Service.POSTicketsV2Service;
import com.FensaLio.WebServices.POSV2Service.AppStore;
import com.FensaLio.WebServices.POSV2Service.MenuItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Page that asks for the CVV of the selected saved card and places the order in two calls.
 * AcceptsTickets runs first, and only a positive answer leads to CreateProfilePaidTicket. Both
 * service event interfaces are implemented here, so both results arrive in FensaLioFinished,
 * keyed by method name.
 */
public class OrderCVVPage extends RelativeLayout implements IFensaLioEvents, com.FensaLio.WebServices.POSPayments.IFensaLioEvents
{
	/**
	 * Owning activity, shared with both requests: it supplies the current store, order items,
	 * contact, selected profile and order settings, and it receives the saved order on success.
	 * Click handlers check it for null before acting.
	 */
	private LocationsActivity mainContext;
	/**
	 * A new dialog is created on each place-order click. Several handlers call dismiss without a
	 * null check, so they assume a click has already created it.
	 */
	private ProgressDialog placeOrderProgress;
	private Button placeOrderButton;
	private EditText cvvTextView;
	/**
	 * Holds the last text read from the CVV field. The ticket request sends the activity's copy,
	 * not this field.
	 */
	private String cvv;
	/**
	 * Generated just before the ticket request and read again when the reply is handled, as the
	 * ticket number and as the source of the fallback tag. It must stay unchanged between sending
	 * and handling.
	 */
	private String txnId;
	
	/**
	 * Inflates the layout and lets the activity apply its common page setup. It then wires the
	 * cancel and place-order buttons and the CVV field, applies theme colours where app assets
	 * exist, and adds the inflated view as a child of this layout.
	 */
	public OrderCVVPage(LocationsActivity context)
	{
		super(context);
						
		mainContext = context;

		LayoutInflater lif = LayoutInflater.from(context);
		View v = lif.inflate(R.layout.order_cvv, null);
		
		if (context != null)
			context.setupAppPage(v);

		// Setup the cancel button
		Button cancelButton = (Button) v.findViewById(R.id.buttonCancel);
		if (cancelButton != null)
		{
			cancelButton.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View v) 
				{
					// Cancelling clears the guest flag and empties the shared order list before
					// going home, so the next visit starts with no items.
					if (mainContext != null)
					{
						mainContext.isGuest = false;
						
						// Clear the order list since user canceled
						if (mainContext.orderItems != null)
							mainContext.orderItems.clear();
						
						mainContext.NavigateBackToHomePage();
					}
				}
			});
			
			if ((context != null) && (context.appAssets != null))
				Utils.SetupButton(context, cancelButton, context.appAssets.buttonBackgroundColorInt, context.appAssets.buttonDownColorInt, context.appAssets.buttonTextColorInt);
		}			
		
		// Setup the place order button
		placeOrderButton = (Button) v.findViewById(R.id.buttonPlaceOrder);
		if (placeOrderButton != null)
		{
			placeOrderButton.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View v) 
				{
					if (mainContext != null)
					{																												
				        // A blank code stops here, before the button is disabled or the dialog is
				        // shown, so nothing has to be undone.
				        cvv = getText(cvvTextView);
						if (Utils.isBlank(cvv))
						{
							showMessage(
								"Missing Input", 
								"Please enter the CVV code on the selected credit card");
							
							cvvTextView.requestFocus();							
							return; // Do not proceed
						}    
						
						// The ticket request reads the code from the activity, so it must be
						// stored there before PlaceOrder starts the chain.
						mainContext.cvv = cvv;
						
						// The button stays disabled until a result or failure handler re-enables
						// it, which blocks a second submission while a request is pending.
						placeOrderButton.setEnabled(false);
				        placeOrderProgress = new ProgressDialog(mainContext);
						placeOrderProgress.setTitle(mainContext.getString(R.string.please_wait));
						placeOrderProgress.setMessage("Processing the order...");
						placeOrderProgress.show();
						
						PlaceOrder();						
					}
				}
			});

			if ((context != null) && (context.appAssets != null))
				Utils.SetupButton(context, placeOrderButton, context.appAssets.buttonBackgroundColorInt, context.appAssets.buttonDownColorInt, context.appAssets.buttonTextColorInt);
		}			

		
		// The CVV code input
		cvvTextView = (EditText) v.findViewById(R.id.editTextCVV);
		if (cvvTextView != null)
			if (mainContext != null)
				Utils.SetupEditText(cvvTextView, mainContext.appAssets);
		
		if (context != null) 
		{
			if (context.appAssets != null)
			{
				TextView textView = (TextView) v.findViewById(R.id.textView);
				if (textView != null)
				{
					textView.setTextColor(mainContext.appAssets.textColorInt);
				}
			}
		}
		
		addView(v);		
	}

	// Clear the CVV field
	public void clearCVV()
	{
		// Uses the field without a null check, so the layout must contain the CVV input.
		cvvTextView.setText("");
	}
	
    /**
     * Shows an alert that the back key cannot dismiss. Both buttons only close it, so the user's
     * choice has no further effect.
     */
    private void showMessage(String title, String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainContext);
        builder.setTitle(title);
        builder.setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Returns an empty string for a missing field, so callers can test length or blankness without
     * a null check.
     */
    private String getText(EditText element)
    {
        if (element == null)
            return "";
        else
            return element.getText().toString();
    }
    
    //----------------------------------------------------------------------------------
    // Place Order
    //----------------------------------------------------------------------------------
    
    private void PlaceOrder()
    {
    	// Starts only the first stage, the availability check. The ticket request is sent later
    	// from handleAcceptsTickets once that reply arrives.
    	if (mainContext == null)
    	{
            placeOrderButton.setEnabled(true);
            placeOrderProgress.dismiss();            
    		return;
    	}
    	
        this.cvv = getText(cvvTextView);

        // Unlike the blank test in the click handler, this check rejects only an empty string.
        if (cvv.length() < 1)
        {
            showMessage("Missing Field","Please enter the 3 or 4 digit CVV2 number on the credit card before proceeding");
            placeOrderButton.setEnabled(true);
            placeOrderProgress.dismiss();
            return;
        }
        
		POSTicketsV2Service posService = new POSTicketsV2Service();
		posService.setUrl(Utils.urlPOSTicketsV2());
		// The reply reaches this page's callbacks only because the handler is set before the
		// asynchronous call starts.
		posService.eventHandler = this;
				
		String password = Utils.getAppPassword();

		try
		{			
			Log.d("WebServer","AcceptsTickets");

			// The store is checked for the scheduled order time when one was chosen, and for the
			// current moment otherwise.
			Date currentDate = mainContext.orderTime;
			if (currentDate == null)
				currentDate = new Date();
			
			posService.AcceptsTicketsAsync(
    	    		mainContext.currentStore.storeGuid, 
    	    		mainContext.currentStore.storeIdentifier, 
    	    		mainContext.currentStore.storePassword, 
    	    		Utils.getAppName(mainContext),
    				password,
    				Utils.dateToString(currentDate),
    				mainContext.version,
    				mainContext.orderType);
		}
        catch(Exception ex)
        {
    		// Covers exceptions thrown while starting the call. Failures reported later arrive
    		// through FensaLioFinishedWithException instead.
    		System.out.println(ex.toString());
            placeOrderButton.setEnabled(true);
            placeOrderProgress.dismiss();
        }
    }    

    /**
     * Called on the UI thread from the completion callback, and the order of the branches matters.
     * A null or unsuccessful result only resets the page, with no message. An error message is
     * checked before the accept flag. A refusal shows its message or a generic text. Only a
     * successful, error-free acceptance moves on to the ticket request.
     */
    private void handleAcceptsTickets(AcceptsTicketsResult result)
    {
        if (result == null)
        {
            placeOrderButton.setEnabled(true);
            placeOrderProgress.dismiss();
        }
        else if (result.success == false)
        {
            placeOrderButton.setEnabled(true);
            placeOrderProgress.dismiss();
        }
        else if ((result.errorMessage != null) && (result.errorMessage.length() > 0))
        {
        	System.out.println(String.format("AcceptsTickets: success:%s errorMessage:%s", 
                    (result.success == false ? "false" : "true"), 
                    result.errorMessage));

            final String errorMessage = result.errorMessage;

            // The handler already runs on the UI thread, so runOnUiThread executes this block at
            // once.
            mainContext.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    placeOrderButton.setEnabled(true);
                    if (placeOrderProgress != null)
                    	placeOrderProgress.dismiss();
                    
                    String msg = errorMessage;
                    if (Utils.isBlank(msg))
                        msg = "Unknown error.";                    
                    showMessage("Error", msg);
                }
            });
        }
        else if (result.acceptsTickets == false)
        {
            // A refusal can come with an empty message, in which case the dialog below falls back
            // to the generic text.
            System.out.println(String.format("AcceptsTickets: success:%s errorMessage:%s",
                    (result.success == false ? "false" : "true"),
                    result.errorMessage));
            
            final String errorMessage = result.errorMessage;

            mainContext.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    placeOrderButton.setEnabled(true);
                    if (placeOrderProgress != null)
                    	placeOrderProgress.dismiss();
                    
                    String msg = errorMessage;
                    if (Utils.isBlank(msg))
                        msg = "Unknown error.";                    
                    showMessage("Error", msg);
                }
            });
        }
        else
        {
        	// Second stage. The payment service also reports back through this page's completion
        	// callback, keyed by its method name.
        	POSPayments posPayments = new POSPayments();
        	posPayments.setUrl(Utils.urlPOSPayments());
        	posPayments.eventHandler = this;

        	String ipAddress = Utils.getIPAddress(true);
        	// The full order total is sent as the card amount.
        	double cardAmount = mainContext.getOrderTotal();
        	        	        	
        	try
        	{
				// A fresh id is made for each attempt. It is passed twice in the request below and
				// kept for the history entry.
				txnId = Utils.createTxnId(mainContext.currentStore);

				Date timeStamp = new Date(); 
	
	        	VectorTicketEntry vecItems = new VectorTicketEntry();
            	// Each order item adds one entry. When an item has no menu item, the entry is
            	// still added, with none of these fields set.
            	for (MenuListItem item : mainContext.orderItems)
            	{
                	TicketEntry ticketEntry = new TicketEntry();

                	MenuItem menuItem = item.menuItem;
                	if (menuItem != null)
                	{
                    	ticketEntry.itemId = menuItem.menuItemId;
                    	// Each list item is sent with a quantity and count of one.
                    	ticketEntry.quantity = 1;
                    	ticketEntry.itemCount = 1;
                    	ticketEntry.price = menuItem.price;
                    	ticketEntry.taxRate = menuItem.taxRate;
                    	
                    	ticketEntry.redemptionCode = item.redemptionCode;
                    	
                    	ticketEntry.discountCode = item.discountCode;
                    	ticketEntry.discountValue = (float) item.discountValue;
                    	
                    	ticketEntry.couponId = item.couponId;
                    	                    	
                    	ticketEntry.printed = false;
                    	ticketEntry.data = null;
                    	
                    	// An item with no modifiers sends null instead of an empty list. Removed
                    	// modifiers follow the same rule.
                    	if ((item.addedModifiers != null) && (item.addedModifiers.size() > 0))
                    	{
                        	ticketEntry.addedModifiers = new VectorEntryModifier();
                        	                        	
                        	for (MenuListItem addedModifier : item.addedModifiers)
                        	{
                            	EntryModifier entryModifier = new EntryModifier();
                            	
                            	entryModifier.couponId = addedModifier.couponId;
                            	 
                            	// A missing discount code is sent as the no-discount constant.
                            	entryModifier.discountCode = (addedModifier.discountCode == null ? Discounts.DiscountNone : addedModifier.discountCode);
                            	entryModifier.discountValue = (float)addedModifier.discountValue;
                            	                            	
                            	entryModifier.modifierId = addedModifier.menuItemId;
                            	                        		
                            	entryModifier.name = addedModifier.name;
                            	entryModifier.price = (float)addedModifier.fPrice;
                            	// A non-positive count is sent as one: a count of 0 becomes 1, and
                            	// 3 stays 3. Removed modifiers below send no count.
                            	entryModifier.modifierCount = (addedModifier.count <= 0 ? 1 : addedModifier.count);

                            	ticketEntry.addedModifiers.add(entryModifier);
                        	}
                    	}
                    	else
                    	{
                    		ticketEntry.addedModifiers = null;
                    	}

                    	if ((item.removedModifiers != null) && (item.removedModifiers.size() > 0))
                    	{
                        	ticketEntry.removedModifiers = new VectorEntryModifier();

                        	for (MenuListItem removedModifier : item.removedModifiers)
                        	{
                            	EntryModifier entryModifier = new EntryModifier();
                            	                            	
                            	entryModifier.couponId = removedModifier.couponId;
                            	                            	
                            	entryModifier.discountCode = (removedModifier.discountCode == null ? Discounts.DiscountNone : removedModifier.discountCode);
                            	entryModifier.discountValue = (float)removedModifier.discountValue;
                            	
                            	entryModifier.modifierId = removedModifier.menuItemId;

                            	entryModifier.name = removedModifier.name;
                            	entryModifier.price = (float)removedModifier.fPrice;

                            	ticketEntry.removedModifiers.add(entryModifier);
                        	}
                    	}
                    	else
                    	{
                    		ticketEntry.removedModifiers = null;
                    	}
                		
                	}
                	
                	vecItems.add(ticketEntry);
            	}

            	// Customer location pairs are built only when a contact exists; otherwise the
            	// argument stays null.
            	Vectorkey_pair itemKeyPairs = null;
            	if (mainContext.contact != null)
            	{
                    itemKeyPairs = new Vectorkey_pair();
                    
                    key_pair keyPair = new key_pair();
                    keyPair.key = mainContext.getString(R.string.customer_latitude); 
                    keyPair.value = Double.toString(mainContext.contact.latitude);
                    itemKeyPairs.add(keyPair);
                    
                    keyPair = new key_pair();
                    keyPair.key = mainContext.getString(R.string.customer_longitude); 
                    keyPair.value = Double.toString(mainContext.contact.longitude);
                    itemKeyPairs.add(keyPair);
            	}

				Log.d("WebServer","CreateProfilePaidTicket");

				// Without a contact the id is -1. A non-positive id is only logged, and the
				// request is still sent.
				int customerId = (mainContext.contact != null ? mainContext.contact.contactId : -1);
     			if (customerId <= 0)
    				Log.d("WebServer","Invalid customer id sent to CreateProfilePaidTicket");

    			// Positional arguments must match the service method's order. The order time is
    			// sent only when one was scheduled, a missing order type becomes "None", and the
    			// remaining literals and nulls fill the other slots with fixed values.
    			posPayments.CreateProfilePaidTicketAsync(
    	    		mainContext.currentStore.storeGuid, 
    	    		mainContext.currentStore.storeIdentifier, 
    	    		mainContext.currentStore.storePassword, 
    	    		txnId, 
    	    		"0", 
    	    		0, 
    	    		(mainContext.discountCode == null ? Discounts.DiscountNone : mainContext.discountCode), 
    	    		(float)mainContext.discountValue,
    	    		
    	    		"",
    	    		(mainContext.contact != null ? mainContext.contact.notes : null),
    	    		
    	    		null, 
					Utils.dateToString(timeStamp), 
                    vecItems, 
                    null,
    				0, 
    				null,
    				customerId, 
    				0, 
    				itemKeyPairs,

    				(mainContext.orderTime != null ? Utils.dateToString(mainContext.orderTime) : null), 
    				(mainContext.orderType == null ? "None" : mainContext.orderType),
    				Utils.getAppOrderSource(mainContext), 
    				Utils.getAppName(mainContext), 
    				
    				txnId,
    				mainContext.customerToken, 
    				ipAddress, 

    				mainContext.selectedProfile.profileIdentifier, 
    				mainContext.cvv,
    				
    				(float)cardAmount,
    				"0",
    				null,
    				mainContext.deliveryChargeStr,
    				null,
    				
    				null,
    				(float)mainContext.getPointsRedeemed(),
    				mainContext.getDeliveryAddress(),
    				null, 
    				null,
    				mainContext.version);
    			                
        	}
        	catch(Exception ex)
        	{
        		// Covers exceptions thrown while building the entries or starting the request.
        		System.out.println(ex.toString());
        		placeOrderButton.setEnabled(true);
        		placeOrderProgress.dismiss();
        	}        	
        }
    }
 
    /**
     * A null or unsuccessful result shows nothing and only resets the page. On success, an error
     * message takes precedence over the created flag. The flag then decides between recording the
     * order and showing the generic failure text.
     */
    private void handleCreateProfilePaidTicket(CreatePaidTicketResult result)
    {
        if ((result != null) && result.success)
        {
            if ((result.errorMessage != null) && (result.errorMessage.length() > 0))
            {
                System.out.println(String.format("CreateProfilePaidTicket: success:%s errorMessage:%s", 
                        (result.success ? "true" : "false"), 
                        result.errorMessage));

                showMessage("Error", result.errorMessage);
            }
            else if (result.paidTicketCreated)
            {
    			if (mainContext != null)
    			{
    				MyOrder myOrder = new MyOrder();
    				
    				myOrder.orderItems = mainContext.orderItems;
    				
    				// The list is copied because the cancel button clears the activity's shared
    				// order list, which would otherwise empty the saved entry. A null list stays
    				// null.
    				if (myOrder.orderItems != null)
    				{
    					myOrder.orderItems = new ArrayList<MenuListItem>();
    					myOrder.orderItems.addAll(mainContext.orderItems);
    				}							
    				
    				myOrder.store = mainContext.currentStore;
    				myOrder.ticketNumber = txnId;
    				// Without a tag from the service, the last three characters of the transaction
    				// id are used. For an id ending in 4821 the tag is 821, so the id must be at
    				// least three characters long.
    				if (Utils.isBlank(result.newTag))
    					myOrder.tag = txnId.substring(txnId.length()-3);
    				else
                        myOrder.tag = result.newTag;
    				myOrder.date = new Date();
    				
    				if (mainContext.myOrders == null)
    					mainContext.myOrders = new ArrayList<MyOrder>();
    				// The history is saved right after the order is added, before the page moves
    				// away.
    				mainContext.myOrders.add(myOrder);
    				mainContext.saveMyOrders();
    	            
    				// Update the points redeemed totals
    	            mainContext.updatePointsRedeemed();
    				
    				// Switch to the order placed page
    				mainContext.NavigateToOrderPlacedPage(LocationsActivity.NavigationDirection.NavigateForward);
    			}
            }
            else
            {
            	showMessage("Error",mainContext.getString(R.string.place_order_failed));
            }
        }

        // Runs after every branch above, including after the move to the order placed page.
        placeOrderButton.setEnabled(true);
        placeOrderProgress.dismiss();
    }
    
    /**
     * Shared completion callback for both services. Each result is cast according to its method
     * name and handled via runOnUiThread. Any other method name is ignored.
     */
    @Override
    public void FensaLioFinished(String methodName, Object Data) 
	{
    	if (methodName.equals("AcceptsTickets"))
        {                    	
    		final AcceptsTicketsResult result = (AcceptsTicketsResult) Data;

        	mainContext.runOnUiThread(new Runnable() 
			{
				@Override
				public void run() 
				{                                                                                
					handleAcceptsTickets(result);
				}                                
        	});    		
        }
 		else if (methodName.equals("CreateProfilePaidTicket"))
		{
    		final CreatePaidTicketResult result = (CreatePaidTicketResult) Data;

        	mainContext.runOnUiThread(new Runnable() 
			{
				@Override
				public void run() 
				{                                                                                
					handleCreateProfilePaidTicket(result);
				}                                
        	});    		
		}
	}	

	/**
	 * A failure from either request arrives here. A null localized message is shown as "Unknown
	 * error.".
	 */
	@Override
	public void FensaLioFinishedWithException(Exception e) 
	{
		final String errorMessage = e.getLocalizedMessage();
		
		System.out.println(e.toString());
		
    	mainContext.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{                                                                                
	            placeOrderButton.setEnabled(true);
	            if (placeOrderProgress != null)
	            	placeOrderProgress.dismiss();
	            
				String msg = errorMessage;
                if (msg == null)
                    msg = "Unknown error.";                    
                showMessage("Error", msg);
			}                                
    	});
	}
	
	/**
	 * Does nothing. The click handler creates the progress dialog, and the result and failure
	 * handlers dismiss it.
	 */
	@Override
	public void FensaLioStartedRequest() 
	{
	}

	/**
	 * Does nothing, like the start callback.
	 */
	@Override
	public void FensaLioEndedRequest() 
	{
	}
}
