package com.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;
import com.FensaLio.WebServices.POSPayments.CustomerReceipt;
import com.FensaLio.WebServices.POSPayments.CustomerReceiptEntry;
import com.FensaLio.WebServices.POSPayments.GetProfileCustomerOrdersResult;
import com.FensaLio.WebServices.POSPayments.POSPayments;
import com.FensaLio.WebServices.POSPayments.ReceiptEntryModifier;
import com.FensaLio.WebServices.POSV2Service.AppStore;
import com.FensaLio.WebServices.POSV2Service.AppStoresResult;
import com.FensaLio.WebServices.POSV2Service.POSV2Service;

import java.util.ArrayList;

/*
This view displays the customers previous orders.
*/
public class MyOrdersPage extends RelativeLayout implements com.FensaLio.WebServices.POSTicketsV2Service.IFensaLioEvents, com.FensaLio.WebServices.POSPayments.IFensaLioEvents, com.FensaLio.WebServices.POSV2Service.IFensaLioEvents
{
    private LocationsActivity mainContext;
    private CustomerReceiptListAdapter orderAdapter;
    private ProgressDialog loadingProgress;
    public boolean autoNavigateToImHere;
    private CustomerReceipt selectedReceipt;

    // Initialize this class, passing in the main context
    public MyOrdersPage(LocationsActivity context)
    {
        super(context);
        this.mainContext = context;

        // Inflate the my orders layout and add it to the main view
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent so setupAppPage can style the page before it is added to this
        // container.
        View myOrders = inflater.inflate(R.layout.my_orders, null);
        if (context != null) context.setupAppPage(myOrders);

        // Wire up the back button to go back to the home page
        Button backButton = (Button)myOrders.findViewById(R.id.buttonOrderBack);
        if (backButton != null)
        {
            backButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    // Go back to the main page
                    if (mainContext != null) mainContext.NavigateBackToHomePage();
                }
            });
        }

        // Create an adapter to display the previous orders
        ListView ordersList = (ListView)myOrders.findViewById(R.id.listViewOrder);
        if (ordersList != null)
        {
            // Initialize an adapter to display the customer receipts...
            orderAdapter = new CustomerReceiptListAdapter(context, false);
            // ...and attach it to the listview
            ordersList.setAdapter(orderAdapter);

            ordersList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
            ordersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Position indexes the adapter's items, which are the receipts added in
                    // handleGetProfileCustomerAppOrders.
                    selectedReceipt = orderAdapter.getItem(position);
                    navigateToSelectedReceipt();
                }
            });
        }

        // Setup the text color for the page
        if (mainContext != null && mainContext.appAssets != null) {
            TextView myOrderHeading = (TextView) myOrders.findViewById(R.id.textViewMyOrders);
            if (myOrderHeading != null)
                myOrderHeading.setTextColor(mainContext.appAssets.textColorInt);
        }

        // Add the my orders layout to this container
        addView(myOrders);

        // Load the customers previous orders
        loadOrders();
    }

    private void navigateToSelectedReceipt()
    {
        // Ensure the main context and selected receipt exist
        if (mainContext == null || selectedReceipt == null) return;

        // Create a new store order from the selected receipt
        MyOrder order = new MyOrder();
        if (selectedReceipt.date != null)
            order.date = Utils.dateFromString(selectedReceipt.date);
        order.ticketNumber = selectedReceipt.receiptNumber;
        order.tag = selectedReceipt.tag;
        if (mainContext.storeList != null )
        {
            for(AppStore store: mainContext.storeList)
            {
                // The first matching store is used.
                if (store.storeIdentifier == selectedReceipt.storeIdentifier)
                {
                    order.store = store;
                    break;
                }
            }
        }
        // Add the receipt entries as order items
        order.orderItems = new ArrayList<MenuListItem>();
        if (selectedReceipt.receiptEntries != null)
        {
            for (CustomerReceiptEntry receiptEntry : selectedReceipt.receiptEntries)
            {
                // Create an order item for the current receipt entry
                MenuListItem orderListItem = new MenuListItem(receiptEntry.itemName, "", receiptEntry.price, receiptEntry.taxRate);

                // Add the modifiers added to the order item
                if (receiptEntry.addedModifiers != null && receiptEntry.addedModifiers.size() > 0)
                {
                    // The modifier lists are only created when the receipt has at least one entry.
                    // Otherwise they keep whatever MenuListItem sets by default.
                    orderListItem.addedModifiers = new ArrayList<MenuListItem>();
                    for (ReceiptEntryModifier modifer : receiptEntry.addedModifiers)
                    {
                        // Create a menu list item for the added item modifier
                        MenuListItem addedOrderModifier = new MenuListItem(modifer.name, "", modifer.price, receiptEntry.taxRate);
                        addedOrderModifier.added = true;
                        addedOrderModifier.menuItemId = modifer.modifierId;
                        // Add the added modifier as an item
                        orderListItem.addedModifiers.add(addedOrderModifier);
                    }
                }
                // Add the modifiers removed from the order item
                if (receiptEntry.removedModifiers != null && receiptEntry.removedModifiers.size() > 0)
                {
                    // Add the removed modifiers
                    orderListItem.removedModifiers = new ArrayList<MenuListItem>();
                    for (ReceiptEntryModifier modifer : receiptEntry.removedModifiers)
                    {
                        // Create a menu list item for the removed item modifier
                        MenuListItem removedOrderModifier = new MenuListItem(modifer.name, "", modifer.price, receiptEntry.taxRate);
                        removedOrderModifier.menuItemId = modifer.modifierId;
                        removedOrderModifier.added = false;
                        // Add the removed modifier as an item
                        orderListItem.removedModifiers.add(removedOrderModifier);
                    }
                }

                // Add the order item to the order
                order.orderItems.add(orderListItem);
            }
        }

        // If the user selected auto navigate to im here then do that
        if (autoNavigateToImHere)
        {
            autoNavigateToImHere = false;
            mainContext.NavigateToImHere(order, LocationsActivity.NavigationDirection.NavigateForward);
        }
        // Otherwise show the my order details
        else
            mainContext.NavigateToMyOrder(order, LocationsActivity.NavigationDirection.NavigateForward);
    }

    // Show a message using an optional title.
    private void showMessage(String title, String message) {
        // Both buttons only close the dialog. Nothing else happens on dismissal.
        AlertDialog.Builder builder = new AlertDialog.Builder(mainContext);
        if (title != null) builder.setTitle(title);
        builder.setMessage(message).setCancelable(
                false).setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    // Load the customers previous orders
    public void loadOrders()
    {
        // Prompt the user to wait
        loadingProgress = new ProgressDialog(mainContext);
        // The dialog stays up until the orders result is handled or a web service exception is
        // reported.
        loadingProgress.setTitle(this.mainContext.getString(R.string.please_wait));
        loadingProgress.setMessage("Loading Orders...");
        loadingProgress.show();

        // Check if the app stores list exists
        if (mainContext != null && (mainContext.storeList == null || mainContext.storeList.size() < 1))
        {
            // Get the app stores asynchronously
            POSV2Service webService = new POSV2Service();
            // Set the url and event handler
            webService.setUrl(Utils.urlPOSV2());
            // The result comes back through FensaLioFinished under the method name
            // "GetAppStores".
            webService.eventHandler = this;

            // Get the app password
            String appPassword = Utils.getAppPassword();

            try {
                // Execute the web service asynchronously
                Log.d("WebServer", "GetAppStores");
                webService.GetAppStoresAsync(Utils.getAppName(mainContext), appPassword);
            } catch (Exception e) {
                String exMessage = e.toString();
                System.out.println(exMessage);
                Log.e("Locations", String.format("GetAppStoresAsync failed: %s", exMessage ));
                // Continue with the orders using the existing store list
                startLoadingOrders();
            }
        }
        else
        {
            // The store list is already filled, so the stores request is skipped.
            startLoadingOrders();
        }
    }

    private void startLoadingOrders()
    {
        // Get the customer app orders asynchronously
        POSPayments webService = new POSPayments();
        // Set the url and event handler
        webService.setUrl(Utils.urlPOSPayments());
        // The result comes back through FensaLioFinished under the method name
        // "GetProfileCustomerAppOrders".
        webService.eventHandler = this;

        // Get the app password
        String appPassword = Utils.getAppPassword();
        try {
            // Execute the web service asynchronously
            Log.d("WebServer", "GetProfileCustomerAppOrders");
            webService.GetProfileCustomerAppOrdersAsync(Utils.getAppName(mainContext), appPassword, mainContext.customerToken, 10, true);
        } catch (Exception e) {
            System.out.println(e.toString());

            // Hide the progress dialog
            if (loadingProgress != null)
            {
                loadingProgress.dismiss();
                loadingProgress = null;
            }
        }
    }

    /**
     * On a failed result the existing store list is kept. On success it is replaced, and becomes
     * empty when the server returns no list. Either way the orders are requested next.
     */
    private void handleGetAppStores(AppStoresResult result)
    {
        // Verify the result exists
        if (result == null ) return;

        if (result.success)
        {
            // Initialize a blank locations list
            mainContext.storeList = new ArrayList<AppStore>();

            // Merge the store list returned from the server
            if (result.appStoreList == null)
            {
                System.out.println(String.format("success:%s errorMessage:%s", (result.success ? "true" : "false"), result.errorMessage));
            }
            if (result.appStoreList != null)
                mainContext.storeList.addAll(result.appStoreList);
        }

        // Finally start loading the orders
        startLoadingOrders();
    }

    /**
     * The shown receipts are replaced only when the call succeeds with at least one receipt. A
     * failed or empty result leaves the current list as it is. The loading dialog is dismissed for
     * any non-null result.
     */
    private void handleGetProfileCustomerAppOrders(GetProfileCustomerOrdersResult result)
    {
        // Verify the result exists
        if (result == null ) return;

        if (result.success)
        {
           if (result.customerReceipts != null && result.customerReceipts.size() > 0)
           {
               // Clear the previous order receipts
               orderAdapter.clear();
               // Add the order receipts returned
               for (CustomerReceipt receipt : result.customerReceipts)
               {
                   orderAdapter.addItem(receipt);
               }

               // If auto navigate is true only allow one order to be displayed otherwise don't
               if (autoNavigateToImHere)
               {
                   // If there is only one order when auto navigate is true then continue
                   if (result.customerReceipts.size() == 1)
                   {
                       // Get the selected receipt
                       selectedReceipt = orderAdapter.getItem((0));
                       // Continue navigating to the selected receipt
                       navigateToSelectedReceipt();
                   }
                   else
                       autoNavigateToImHere = false;
                   }
           }
        }

        // Hide the progress dialog
        if (loadingProgress != null)
        {
            loadingProgress.dismiss();
            loadingProgress = null;
        }
    }


    // Web Service callback methods

    public void FensaLioFinished(String methodName, Object data) {
        // The handlers update the adapter and dialogs, so they are posted to the UI thread. Method
        // names must match these strings exactly, and any other name is ignored.
        if (methodName.equals("GetProfileCustomerAppOrders")) {
            final GetProfileCustomerOrdersResult result = (GetProfileCustomerOrdersResult)data;
            mainContext.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    handleGetProfileCustomerAppOrders(result);
                }
            });
        }
        else if (methodName.equals("GetAppStores"))
        {
            final AppStoresResult result = (AppStoresResult)data;
            mainContext.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    handleGetAppStores(result);
                }
            });
        }
    }

    /**
     * Exceptions from both the stores request and the orders request arrive here. Either way the
     * loading dialog is closed and the error is shown.
     */
    public void FensaLioFinishedWithException(Exception ex) {
        final String errorMessage = ex.toString();
        System.out.println(ex.toString());

        mainContext.runOnUiThread(new Runnable()
        {
            public void run ()
            {
                // Hide the progress dialog
                if (loadingProgress != null)
                {
                    loadingProgress.dismiss();
                    loadingProgress = null;
                }

                // Display the message in an alert
                String displayMessage = errorMessage == null ? "Unknown error." : errorMessage;
                showMessage("Error", displayMessage);

            }
        });
    }

    /**
     * Left empty; required by the event interface.
     */
    public void FensaLioEndedRequest() {
    }

    /**
     * Left empty; required by the event interface.
     */
    public void FensaLioStartedRequest() {
    }
}
