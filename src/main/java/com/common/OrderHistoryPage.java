/*
 * Builds the screen that lists past orders inside the hosting LocationsActivity and lets the user
 * reopen one of them. The constructor inflates the layout, hands it to the activity for setup,
 * wires the back button, the select button and the list, and colours them from the activity's
 * appAssets when those exist. loadHistory asks the activity to reload its history and then refills
 * the list adapter from the activity's historyOrders. Tapping a row navigates backward to the
 * order page and passes that order to loadOrder.
 */
package com.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;

public class OrderHistoryPage extends RelativeLayout {
    /**
     * The host activity supplies navigation, styling, order loading and the history list; the
     * listeners and setup steps check it for null before using it.
     */
    private LocationsActivity mainContext;

    private OrderHistoryListAdapter orderAdapter;

    //selected myorder
    private MyOrder selectedOrder;

    public OrderHistoryPage(LocationsActivity context) {
        super(context);

        mainContext = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.order_history, null);

        // The activity sets up the inflated view before any lookups or styling are done here.
        if (mainContext != null)
            mainContext.setupAppPage(contentView);

        Button backButton = (Button) contentView.findViewById(R.id.buttonOrderBack);
        if (backButton != null) {
            backButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if (mainContext != null) {
                        mainContext.NavigateToOrderPage(LocationsActivity.NavigationDirection.NavigateBackward);
                    }
                }
            });

            if (mainContext != null && mainContext.appAssets != null)
                Utils.SetupButton(mainContext, backButton, mainContext.appAssets.buttonBackgroundColorInt,
                        mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt);
        }

        Button selectButton = (Button) contentView.findViewById(R.id.buttonSelect);
        if (selectButton != null) {
            selectButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if (mainContext != null) {
                        if (selectedOrder == null) {
                            showMessage("Message", "Please select an order before touching Select");
                            return;
                        }

                        // Navigation happens first and the order is loaded second, the same
                        // sequence the row tap uses.
                        mainContext.NavigateToOrderPage(LocationsActivity.NavigationDirection.NavigateBackward);

                        mainContext.loadOrder(selectedOrder);
                    }
                }
            });

            if (mainContext != null && mainContext.appAssets != null)
                Utils.SetupButton(mainContext, selectButton, mainContext.appAssets.buttonBackgroundColorInt,
                        mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt);
        }

        ListView listView = (ListView) contentView.findViewById(R.id.listViewOrder);
        if(listView != null) {
            orderAdapter = new OrderHistoryListAdapter(mainContext, false);
            listView.setAdapter(orderAdapter);
            listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                @Override
                public void onItemSelected(AdapterView<?> adapter, View arg1,
                                           int position, long arg3) {
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> adapter, View view,
                                        int position, long id) {
                    // The tapped position is mapped to its order through the adapter. If getItem
                    // returns null, the stored selection is cleared and no navigation happens.
                    selectedOrder = orderAdapter.getItem(position);

                    if (mainContext != null && selectedOrder != null) {
                        mainContext.NavigateToOrderPage(LocationsActivity.NavigationDirection.NavigateBackward);

                        mainContext.loadOrder(selectedOrder);
                    }
                }
            });
        }

        selectedOrder = null;

        if (mainContext != null) {
            if (mainContext.appAssets != null) {
                TextView tview1 = (TextView) contentView.findViewById(R.id.textViewMyLastOrders);
                if (tview1 != null)
                    tview1.setTextColor(mainContext.appAssets.textColorInt);

                TextView tview2 = (TextView) contentView.findViewById(R.id.textViewOrder);
                if (tview2 != null)
                    tview2.setTextColor(mainContext.appAssets.textColorInt);
            }
        }

        this.addView(contentView);
    }

    /**
     * Because the dialog is not cancelable, the back key cannot close it; the user must press OK
     * or Cancel, and both simply cancel it.
     */
    private void showMessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainContext);
        builder.setTitle(title);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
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
     * Clearing the adapter before re-adding means repeated calls replace the list instead of
     * appending duplicates. If the list view was not found, orderAdapter is null, so the history
     * is still reloaded but nothing is shown.
     */
    public void loadHistory() {
        if (mainContext != null) {
            mainContext.loadOrderHistory();

            if (orderAdapter != null) {
                orderAdapter.clear();

                for (MyOrder order : mainContext.historyOrders) {
                    orderAdapter.addItem(order);
                }
            }
        }
    }
}
