/*
 * Shows one order on a page built from the my_order layout: its item list, rounded money totals,
 * store address block and a status line that fills in once a ticket-status request returns.
 * LoadOrder is the entry point. It keeps the order in a field, fills the list and text views, then
 * starts an asynchronous GetTicketStatus call with this page as the event handler. The service
 * calls back through FensaLioFinished or FensaLioFinishedWithException, and each posts its work to
 * the UI thread before touching views. handleGetTicketStatus turns the reply into status text and,
 * if autoNavigateToImHere was set, moves on once to the notify-store page with the same stored
 * order.
 */
package com.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;
import com.FensaLio.WebServices.POSTicketsV2Service.GetTicketStatusResult;
import com.FensaLio.WebServices.POSTicketsV2Service.IFensaLioEvents;
import com.FensaLio.WebServices.POSTicketsV2Service.POSTicketsV2Service;
import com.FensaLio.WebServices.POSV2Service.AppStore;

import java.util.Date;
import java.util.HashMap;
import java.util.Set;

/**
 * Page showing one order's items, totals, store address and live ticket status. It receives the
 * status reply through the IFensaLioEvents callbacks.
 */
public class MyOrderPage extends RelativeLayout implements IFensaLioEvents {

    private LocationsActivity mainContext;
    private MyOrder order;
    private OrderListAdapter orderAdapter;
    private TextView textViewTitle;
    private TextView textViewSubTotal;
    private TextView textViewTax;
    private TextView textViewTotal;
    private TextView textViewStoreAddress;
    private TextView textViewStatus;

    /**
     * One-shot flag read at the end of handleGetTicketStatus and cleared before navigating, so it
     * causes at most one navigation. A null, failed or error-message reply returns early, which
     * leaves the flag set for the next reply.
     */
    public boolean autoNavigateToImHere;

    /**
     * Each view lookup is null-checked, so a layout that lacks any of these ids still builds, with
     * that feature left out. setupAppPage gets the inflated tree before it is attached to this
     * layout.
     */
    public MyOrderPage(final LocationsActivity mainContext) {
        super(mainContext);
        this.mainContext = mainContext;

        LayoutInflater li = LayoutInflater.from(mainContext);
        View v = li.inflate(R.layout.my_order, null);

        if(this.mainContext != null) {
            this.mainContext.setupAppPage(v);
        }

        Button buttonDone = (Button) v.findViewById(R.id.buttonDone);
        if(buttonDone != null) {
            buttonDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mainContext != null) {
                        mainContext.NavigateBackToHomePage();
                    }
                }
            });

            // Custom button colours come only from appAssets; without them the button keeps the
            // layout's default look.
            if((mainContext != null) && (mainContext.appAssets != null)) {
                Utils.SetupButton(mainContext, buttonDone, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt);
            }
        }

        Button buttonImHere = (Button) v.findViewById(R.id.buttonImHere);
        if(buttonImHere != null) {
            buttonImHere.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mainContext != null) {
                        // Reads the order field at click time, so the button passes whatever
                        // LoadOrder stored last, or null if LoadOrder has not run yet.
                        mainContext.NavigateToNotifyStorePage(order, LocationsActivity.NavigationDirection.NavigateForward);
                    }
                }
            });

            if((mainContext != null) && (mainContext.appAssets != null)) {
                Utils.SetupButton(mainContext, buttonImHere, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt);
            }

            if((mainContext != null) && (mainContext.appAssets != null)) {
                // GONE, not INVISIBLE, so a hidden button takes no space in the layout.
                buttonImHere.setVisibility(mainContext.appAssets.imHereButtonImageVisible ? View.VISIBLE : View.GONE);
            }

        }


        ListView listViewOrder = (ListView) v.findViewById(R.id.listViewOrder);
        if(listViewOrder != null) {
            // The adapter exists only when the list view is found. Both LoadOrder's item loading
            // and calculateTotals skip their work while it is null.
            orderAdapter = new OrderListAdapter(mainContext, false, false);
            listViewOrder.setAdapter(orderAdapter);
        }

        textViewTitle = (TextView) v.findViewById(R.id.textViewMyOrder);
        textViewSubTotal = (TextView) v.findViewById(R.id.textViewSubTotal);
        textViewTax = (TextView) v.findViewById(R.id.textViewTax);
        textViewTotal = (TextView) v.findViewById(R.id.textViewTotal);
        textViewStoreAddress = (TextView) v.findViewById(R.id.textViewStoreAddress);
        textViewStatus = (TextView) v.findViewById(R.id.textViewStatus);

        // A single text colour from appAssets is applied to every title, value, status and address
        // label; without appAssets they keep the layout colours.
        if((mainContext != null) && (mainContext.appAssets != null)) {
            TextView tv;

            tv = (TextView) v.findViewById(R.id.textViewStatus);
            if(tv != null) {
                tv.setTextColor(mainContext.appAssets.textColorInt);
            }

            tv = (TextView) v.findViewById(R.id.textViewSubTotalTitle);
            if(tv != null) {
                tv.setTextColor(mainContext.appAssets.textColorInt);
            }

            tv = (TextView) v.findViewById(R.id.textViewSubTotal);
            if(tv != null) {
                tv.setTextColor(mainContext.appAssets.textColorInt);
            }

            tv = (TextView) v.findViewById(R.id.textViewTaxTitle);
            if(tv != null) {
                tv.setTextColor(mainContext.appAssets.textColorInt);
            }

            tv = (TextView) v.findViewById(R.id.textViewTax);
            if(tv != null) {
                tv.setTextColor(mainContext.appAssets.textColorInt);
            }

            tv = (TextView) v.findViewById(R.id.textViewTotalTitle);
            if(tv != null) {
                tv.setTextColor(mainContext.appAssets.textColorInt);
            }

            tv = (TextView) v.findViewById(R.id.textViewTotal);
            if(tv != null) {
                tv.setTextColor(mainContext.appAssets.textColorInt);
            }

            tv = (TextView) v.findViewById(R.id.textViewStoreAddress);
            if(tv != null) {
                tv.setTextColor(mainContext.appAssets.textColorInt);
            }

            tv = (TextView) v.findViewById(R.id.textViewMyOrder);
            if(tv != null) {
                tv.setTextColor(mainContext.appAssets.textColorInt);
            }
        }

        // The inflated tree was created with no parent, so it becomes the single child of this
        // RelativeLayout here.
        addView(v);
    }


    private void calculateTotals() {

        // Totals depend on the list adapter existing: with no order list view, the subtotal, tax
        // and total labels are never written.
        if(orderAdapter == null) {
            return;
        }

        double total = 0.0;
        double subTotal = 0.0;
        double tax = 0.0;

        if(order != null) {
            // Totals are recomputed with the menu's tax-inclusion setting before the fields are
            // read (tax on top while no menu is loaded). With no order, every total shows $0.00.
            order.CalculateTotals(mainContext.menu != null && mainContext.menu.priceIncludesTax);
            total = order.total;
            subTotal = order.subTotal;
            tax = order.tax;
        }

        String formattedValue = "";

        if(textViewSubTotal != null) {
            // Rounds to cents, then prints two decimals. For example, a subtotal of 7.125 gives
            // 712.5, which Math.round turns into 713, so the label shows "$7.13". String.format
            // uses the default locale, so the decimal separator follows the device settings.
            formattedValue = String.format("$%.02f", 0.01 * ((double) Math.round(subTotal * 100.0)));
            textViewSubTotal.setText(formattedValue);
        }

        if(textViewTax != null) {
            formattedValue = String.format("$%.02f", 0.01 * ((double) Math.round(tax * 100.0)));
            textViewTax.setText(formattedValue);
        }

        if(textViewTotal != null) {
            formattedValue = String.format("$%.02f", 0.01 * ((double) Math.round(total * 100.0)));
            textViewTotal.setText(formattedValue);
        }
    }

    /**
     * Builds the multi-line address text. A null store gives an empty string, and each null field
     * becomes empty, so no line prints "null".
     */
    private String storeToString(AppStore store) {

        if(store == null) {
            return "";
        }

        String storeName = (store.storeName == null) ? "" : store.storeName;
        String address1 = (store.address1 == null) ? "" : store.address1;
        String address2 = (store.address2 == null) ? "" : store.address2;
        String city = (store.city == null) ? "" : store.city;
        String state = (store.state == null) ? "" : store.state;
        String zipCode = (store.zipCode == null) ? "" : store.zipCode;
        String phoneNumber = "";
        String webSiteAddress = (store.webSiteAddress == null) ? "" : store.webSiteAddress;

        if(mainContext != null) {
            // The phone number is formatted through the activity when one exists; a null result
            // falls back to empty.
            phoneNumber = mainContext.GetPhoneString(store.phoneNumber);
            if(phoneNumber == null) {
                phoneNumber = "";
            }
        }
        else {
            phoneNumber = (store.phoneNumber == null) ? "" : store.phoneNumber;
        }

        // address2 gets its own line only when it is longer than one character. "Suite 4" adds a
        // second line, while a one-character value is dropped.
        String fullAddress1 = (address2.length() > 1) ? String.format("%s\n%s", address1, address2) : address1;

        // Line order: name, street line(s), "city state zip", a blank line, phone, then web site.
        // Empty fields still leave their line breaks and spaces.
        String storeAddress = String.format("%s\n%s\n%s %s %s\n\n%s\n%s", storeName, fullAddress1, city, state, zipCode, phoneNumber, webSiteAddress);

        return storeAddress;
    }

    /**
     * Expects a non-null order. Its orderItems list is iterated whenever the adapter exists, and
     * its store and ticket number feed the status request.
     */
    public void LoadOrder(MyOrder order) {

        this.order = order;

        if(orderAdapter != null) {

            // Cleared first so that loading another order replaces the list instead of appending
            // to it.
            orderAdapter.clear();

            for ( MenuListItem item : order.orderItems ) {
                orderAdapter.addItem(item);
            }
        }

        calculateTotals();

        String addressText = storeToString(order.store);
        textViewStoreAddress.setText(addressText);

        if(textViewTitle != null) {
            // For example, a tag of "A12" produces the title "Order A12".
            String titleText = String.format("Order %s", order.tag);
            textViewTitle.setText(titleText);
        }

        // A new service is created on each load, and setting eventHandler routes its completion
        // and error callbacks to this page.
        POSTicketsV2Service service = new POSTicketsV2Service();
        service.setUrl(Utils.urlPOSTicketsV2());
        service.eventHandler = this;

        try {
            Log.d("WebServer", "GetTicketStatus");
            // Sends the store's guid, identifier and password with the ticket number. Any
            // exception thrown while starting the request is printed and dropped, so the status
            // line keeps its previous text.
            service.GetTicketStatusAsync(order.store.storeGuid, order.store.storeIdentifier, order.store.storePassword, order.ticketNumber);
        }
        catch( Exception ex) {
            System.out.println(ex.toString());
        }

    }

    /**
     * The dialog cannot be dismissed by back or by an outside tap; OK and Cancel both just close
     * it. It is shown only from code posted to the UI thread.
     */
    private void showMessage(String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mainContext);
        alertDialogBuilder.setTitle(title);

        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });;

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Runs on the UI thread. The early returns below leave the status text unchanged and skip
     * auto-navigation.
     */
    private void handleGetTicketStatus(final GetTicketStatusResult result) {

        if(result == null) {
            return;
        }

        if(!result.success) {
            return;
        }

        // A reply flagged successful that still carries an error message is only logged.
        if((result.errorMessage != null) && (result.errorMessage.length() > 0)) {
            String resultMsg = String.format("GetTicketStatus: success:%s errorMessage:%s", (result.success ? "true" : "false"), result.errorMessage);
            System.out.println(resultMsg);
            return;
        }

        if((result.ticketState == null) || (result.ticketState.size() <= 0)) {
            // With no ticketState entries, the service's plain ticketStatus string is shown as is.
            textViewStatus.setText(result.ticketStatus);
        }
        else {

            HashMap<String, String> dicResults = new HashMap<String, String>();

            // Each entry has the form "key:value"
            for(String s : result.ticketState) {

                // Entries that do not split into two parts are skipped, and a repeated key keeps
                // its last value.
                String[] leftRight = Utils.leftAndRightOf(s, ':');

                if((leftRight != null) && (leftRight.length > 1)) {
                    dicResults.put(leftRight[0], leftRight[1]);
                }
            }

            String statusText = "";

            // Two reply shapes: a "ticketState" key decides the text directly, and otherwise the
            // prepared and delivered flags do.
            if(dicResults.containsKey("ticketState"))
            {
                Date completionTime = null;

                if(dicResults.containsKey("completionTime")) {

                    String completionTimeString = dicResults.get("completionTime");

                    completionTime = Utils.dateFromString(completionTimeString);
                }

                switch(dicResults.get("ticketState")) {

                    // Only "New" is renamed. "Ready", "Completed" and "Steps" are shown as
                    // received, and any other state leaves the text empty.
                    case "New":
                        statusText = "Order Received";
                        break;

                    case "Ready":
                        statusText = dicResults.get("ticketState");
                        break;

                    case "Preparing":

                        if(completionTime != null) {
                            long nowMilliseconds = (new Date()).getTime();
                            long completionTimeMilliseconds = completionTime.getTime();
                            // Seconds left until completion, truncated. For example, a completion
                            // 90,500 ms ahead gives 90. A time already past, or under one minute
                            // away, falls through to plain "Preparing".
                            long timeInterval = (completionTimeMilliseconds - nowMilliseconds) / 1000L;
                            if (timeInterval >= 60) {
                                statusText = "Preparing in " + Utils.secondsToHourMinuteString(timeInterval);
                            }
                        }


                        // statusText starts empty, so this also covers a missing completionTime or
                        // one that Utils.dateFromString could not turn into a Date.
                        if((statusText == null) || (statusText.length() <= 0)) {
                            statusText = "Preparing";
                        }
                        break;

                    case "Completed":
                        statusText = dicResults.get("ticketState");
                        break;

                    case "Steps":
                        statusText = dicResults.get("ticketState");
                        break;

                    default:
                        break;
                }
            }
            else {

                Set<String> keys = dicResults.keySet();

                // Only "prepared" and "delivered" can set text here. If both are true, "Delivered"
                // is shown whatever the HashMap iteration order.
                for ( String key : keys ) {

                    // Every known key gets a number, but the second switch acts only on 1
                    // (prepared) and 2 (delivered); all others leave the text alone.
                    int keyValue = -1;

                    switch( key ) {

                        case "payment":
                            keyValue = 0;
                            break;

                        case "prepared":
                            keyValue = 1;
                            break;

                        case "delivered":
                            keyValue = 2;
                            break;

                        case "deliveryTime":
                            keyValue = 3;
                            break;

                        case "ticketState":
                            keyValue = 4;
                            break;

                        case "completionTime":
                            keyValue = 5;
                            break;

                        case "note":
                            keyValue = 6;
                            break;

                        case "steps":
                            keyValue = 7;
                            break;

                        default:
                            break;
                    }

                    switch (keyValue) {

                        case 1:
                            // A false or unparseable "prepared" value leaves the text as it was.
                            if(parseBoolean(dicResults.get("prepared")) && !statusText.equals("Delivered")) {
                                statusText = "Prepared";
                            }
                            break;

                        case 2:
                            if(parseBoolean(dicResults.get("delivered"))) {
                                statusText = "Delivered";
                            }
                            break;

                        default:
                            break;
                    }

                }

            }

            // An empty string is written when nothing matched, which clears any earlier status.
            textViewStatus.setText(statusText);
        }


        if(autoNavigateToImHere == true) {
            autoNavigateToImHere = false;

            if(mainContext != null) {
                mainContext.NavigateToNotifyStorePage(order, LocationsActivity.NavigationDirection.NavigateForward);
            }
        }

    }

    /**
     * Returns true for "1" or for "true" in any letter case; "yes" or "0" give false. A null
     * argument throws inside the try and is caught, so it also yields false.
     */
    private boolean parseBoolean(String aString) {

	    boolean result = false;

        try {

            if(aString.equals("1")) {
                result = true;
            }
            else if(Boolean.parseBoolean(aString) == true) {
                result = true;
            }

        }
        catch(Exception ignore) {

        }

	    return result;
    }


    /**
     * Only GetTicketStatus replies are handled, and other method names are ignored. The data is
     * cast here and captured as final so the Runnable can pass it to the handler on the UI thread.
     */
    @Override
    public void FensaLioFinished(String methodName, Object data) {

        if(methodName.equals("GetTicketStatus")) {
            final GetTicketStatusResult result = (GetTicketStatusResult) data;

            mainContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleGetTicketStatus(result);
                }
            });

        }
    }

    @Override
    public void FensaLioFinishedWithException(Exception ex) {
        // The message is read before posting. A null message later becomes "Unknown error." in the
        // dialog.
        final String errorText = ex.getLocalizedMessage();
        System.out.println(ex.toString());

        mainContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String msg = (errorText == null) ? "Unknown error." : errorText;
                showMessage("Error", msg);
            }
        });
    }

    /**
     * Request start and end are ignored, so the page shows no progress indicator while the status
     * request runs.
     */
    @Override
    public void FensaLioEndedRequest() {

    }

    @Override
    public void FensaLioStartedRequest() {

    }
}
