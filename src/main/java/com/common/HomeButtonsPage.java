/*
 * Builds the home screen that the main activity hosts: a list of menu buttons, plus separate My
 * Orders, device-to-device and thumb image controls, each set up from the activity's appAssets.
 * Taps on list rows and on the My Orders button both go to buttonPressed, which maps each
 * HomeButton value to one of the activity's navigation calls. The page shares state with the
 * activity by writing its flags (loggedIn, imHereVisible, myOrdersAvailable, orderNowPressed) and
 * then calling notifyDataSetChanged, so the list redraws from them. loadMyOrdersCount starts a web
 * request whose reply arrives on a callback, moves to the UI thread, and decides whether the My
 * Orders button shows.
 */
package com.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.SelbeTec.Reggies.R;
import com.FensaLio.WebServices.POSPayments.CustomerProfileOrdersResult;
import com.FensaLio.WebServices.POSPayments.POSPayments;
import com.FensaLio.WebServices.POSTicketsV2Service.IFensaLioEvents;

/**
 * Serves as the listener for both web-service event interfaces and as the ButtonCallback for the
 * list adapter and the My Orders button.
 */
public class HomeButtonsPage extends FrameLayout implements IFensaLioEvents, com.FensaLio.WebServices.POSPayments.IFensaLioEvents, ButtonCallback {

    /**
     * Stays null when the layout has no list view, so every later use checks it first.
     */
    private ButtonsListAdapter listAdapter = null;
    /**
     * The hosting activity; most methods return early or skip their work when it is null.
     */
    private LocationsActivity mainContext = null;
    /**
     * Kept so the order-count result can show or hide the button after construction.
     */
    private Button myOrdersButton;

    public HomeButtonsPage(LocationsActivity context) {

        super(context);
        mainContext = context;

        View view = LayoutInflater.from(context).inflate(R.layout.home_buttons, null);

        if (mainContext != null) {

            context.imHereVisible = false;

            context.setupAppPage(view);

        }

        ListView buttonsListView = view.findViewById(R.id.listViewButtons);

        if (buttonsListView != null) {

            // Falls back to 80 when assets are missing or give a height below 1: a value of 0 or
            // -5 becomes 80, while 120 is kept. reload applies the same rule.
            int buttonHeight = 80;

            if (mainContext != null && mainContext.appAssets != null)
                buttonHeight = mainContext.appAssets.buttonHeight;

            if (buttonHeight < 1) buttonHeight = 80;

            // Passes this page as the ButtonCallback, the same callback the My Orders button
            // receives below.
            listAdapter = new ButtonsListAdapter(context, buttonsListView, buttonHeight, true, this);

            buttonsListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

                }

                public void onNothingSelected(AdapterView<?> parent) {

                }

            });

            // Tapping a row looks up the HomeButton at that position and routes it through
            // buttonPressed, the same path the standalone My Orders button takes.
            buttonsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    if (mainContext == null) return;
                    ButtonsListAdapter.HomeButton option = listAdapter.getItem(position);

                    buttonPressed(option);

                }

            });

            // The page has no height yet during construction, so the filler layout waits for the
            // first pre-draw, when measurement has happened.
            runJustBeforeBeingDrawn(buttonsListView, new Runnable() {
                @Override
                public void run() {

                    layoutButtonFiller();

                }
            });

        }

        myOrdersButton = view.findViewById(R.id.buttonMyOrders);

        if (myOrdersButton != null && mainContext != null && mainContext.appAssets != null) {

            String title = mainContext.appAssets.myOrdersButtonTitle;

            // A blank configured title falls back to the localized my_orders string.
            if (Utils.isBlank(title)) {

                title = mainContext.getResources().getString(R.string.my_orders);

            }

            Utils.SetupButton(mainContext, myOrdersButton, title,
                    48, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt,
                    mainContext.appAssets.buttonTextColorInt,
                    this, ButtonsListAdapter.HomeButton.HomeButtonMyOrders);

            // Assets can hide this button entirely; showMyOrdersButton checks the same flag before
            // making it visible again.
            if (!mainContext.appAssets.myOrdersButtonImageVisible) {

                myOrdersButton.setVisibility(View.GONE);

            }

        }

        ImageView deviceToDeviceImage = view.findViewById(R.id.imageViewDeviceToDevice);

        if (deviceToDeviceImage != null) {

            deviceToDeviceImage.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (mainContext != null) {

                        // A non-empty customer token counts as signed in. Otherwise the
                        // device-to-device page is recorded as the login destination before the
                        // login page opens.
                        if ((mainContext.customerToken != null && mainContext.customerToken.length() > 0)) {

                            mainContext.NavigateToDeviceToDevicePage(LocationsActivity.NavigationDirection.NavigateForward);

                        } else {

                            mainContext.loginDestination = LocationsActivity.CurrentPage.DeviceToDevice;
                            mainContext.NavigateToLoginPage(false, LocationsActivity.NavigationDirection.NavigateForward);

                        }

                    }

                }

            });

            deviceToDeviceImage.setImageResource(R.drawable.qr);

            if (mainContext != null && mainContext.appAssets != null) {

                deviceToDeviceImage.setVisibility(mainContext.appAssets.deviceToDeviceButtonImageVisible ? View.VISIBLE : View.GONE);

            }

        }

        ImageView thumbButtonImage = view.findViewById(R.id.imageViewThumbButton);

        if (thumbButtonImage != null) {

            thumbButtonImage.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (mainContext != null) {

                        mainContext.NavigateToButtonsPage(LocationsActivity.NavigationDirection.NavigateForward);

                    }

                }

            });

            thumbButtonImage.setImageResource(R.drawable.thumb_button);

            // The thumb image opens the buttons page, so it is hidden when the assets report none
            // of the alternate buttons as visible.
            if (mainContext != null && mainContext.appAssets != null && !mainContext.appAssets.anyAltButtonsVisible()) {

                thumbButtonImage.setVisibility(View.GONE);

            }

        }

        // The layout was inflated without a parent, so it is attached to this frame here, after
        // all its children are wired up.
        addView(view);

    }

    @Override
    public void buttonPressed(ButtonsListAdapter.HomeButton button) {

        if (mainContext == null) return;

        switch (button) {

            case HomeButtonLocations:

                mainContext.isGuest = false;
                mainContext.NavigateToLocationsPage(LocationsActivity.NavigationDirection.NavigateForward);

                break;

            case HomeButtonOrderNow:

                // Exactly one store is preselected as orderNowStore. A null list, an empty list or
                // several stores set orderNowPressed instead. For example, a one-item list skips
                // the flag. Either way, the locations page opens next.
                if (mainContext.storeList == null || mainContext.storeList.size() != 1) {

                    mainContext.orderNowPressed = true;

                } else {

                    mainContext.orderNowStore = mainContext.storeList.get(0);

                }

                mainContext.NavigateToLocationsPage(LocationsActivity.NavigationDirection.NavigateForward);

                break;

            case HomeButtonImHere:

                mainContext.NavigateToImHereList(LocationsActivity.NavigationDirection.NavigateForward);

                break;

            case HomeButtonMyOrders:

                mainContext.NavigateToMyOrdersPage(LocationsActivity.NavigationDirection.NavigateForward);

                break;

            case HomeButtonOffers:

                mainContext.NavigateToOffersPage(LocationsActivity.NavigationDirection.NavigateForward);

                break;

            case HomeButtonAbout:

                mainContext.NavigateToAboutPage(LocationsActivity.NavigationDirection.NavigateForward);

                break;

            case HomeButtonSettings:

                mainContext.NavigateToAccountSettingsPage(LocationsActivity.NavigationDirection.NavigateForward);

                break;

            case HomeButtonLogout:

                // Clears the stored token first, then sets loggedIn to false and redraws the list
                // from the logged-out state.
                mainContext.saveCustomerToken(null);
                hideLogoutButton();

                break;

            case HomeButtonWeb:

                mainContext.NavigateToFacebookPage(LocationsActivity.NavigationDirection.NavigateForward);

                break;

            // Any other HomeButton value is ignored here.
            default:

                break;

        }

    }

    /**
     * Reapplies the constructor's height rule, hands the height to the adapter's setup and
     * redraws. Nothing happens without an adapter.
     */
    public void reload() {

        if (listAdapter != null) {

            int buttonHeight = 80;

            if (mainContext != null && mainContext.appAssets != null)
                buttonHeight = mainContext.appAssets.buttonHeight;

            if (buttonHeight < 1) buttonHeight = 80;

            listAdapter.setup(buttonHeight);
            listAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Registers a one-shot pre-draw listener. It unregisters itself before running the task so the
     * task does not repeat on every frame, and it returns true so the current draw goes ahead.
     */
    private void runJustBeforeBeingDrawn(final View view, final Runnable runnable) {

        final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {

                view.getViewTreeObserver().removeOnPreDrawListener(this);
                runnable.run();
                return true;

            }

        };

        view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

    }

    /**
     * Copies this page's measured height into the adapter and redraws, so the adapter works with
     * the current page height. getHeight is 0 before layout, which is why this runs on pre-draw.
     */
    public void layoutButtonFiller() {

        if (listAdapter == null) return;

        listAdapter.listViewHeight = getHeight();
        listAdapter.notifyDataSetChanged();

    }

    /**
     * Logged-in state lives on the activity; this method and showLogoutButton only set it and ask
     * the list to redraw from it.
     */
    public void hideLogoutButton() {

        if (mainContext != null) mainContext.loggedIn = false;
        if (listAdapter != null) listAdapter.notifyDataSetChanged();

    }

    public void showLogoutButton() {

        if (mainContext != null) mainContext.loggedIn = true;
        if (listAdapter != null) listAdapter.notifyDataSetChanged();

    }

    public void hideMyOrdersButton() {

        if (myOrdersButton != null) {

            myOrdersButton.setVisibility(View.GONE);

        }

        if (mainContext != null) {

            mainContext.imHereVisible = false;
            mainContext.myOrdersAvailable = false;

        }

        if (listAdapter != null) listAdapter.notifyDataSetChanged();

    }

    public void showMyOrdersButton() {

        if (mainContext == null) return;

        mainContext.myOrdersAvailable = true;

        if (myOrdersButton != null && mainContext.appAssets.myOrdersButtonImageVisible) {

            myOrdersButton.setVisibility(View.VISIBLE);

        }

        if (mainContext.appAssets.imHereButtonImageVisible) {

            mainContext.imHereVisible = true;
            if (listAdapter != null) listAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Both dialog buttons just close the dialog, and setCancelable(false) means back or an outside
     * tap cannot dismiss it.
     */
    private void showMessage(String title, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mainContext);
        builder.setTitle(title);

        builder.setMessage(message).setCancelable(false).setPositiveButton("OK",

                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, @SuppressWarnings("unused") int id) {

                        dialog.cancel();

                    }

                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, @SuppressWarnings("unused") int id) {

                dialog.cancel();

            }

        });

        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Starts the request asynchronously, and the result arrives in FensaLioFinished. Errors
     * raised while starting it are only printed.
     */
    public void loadMyOrdersCount() {

        // This page is the event handler, so the reply comes back through the finish callback or
        // the exception callback.
        POSPayments payments = new POSPayments();
        payments.setUrl(Utils.urlPOSPayments());

        payments.eventHandler = this;

        String appPassword = Utils.getAppPassword();

        try {

            Log.d("WebServer", "GetCustomerProfileOrderCount");
            // Sends the app name, the app password and the current customer token.
            payments.GetCustomerProfileOrderCountAsync(Utils.getAppName(mainContext), appPassword, mainContext.customerToken);

        } catch (Exception e) {

            System.out.println(e.toString());

        }

    }

    /**
     * A null result leaves the button as it is. A successful reply shows the button when
     * openOrders is true and hides it otherwise, and a failed reply still shows it.
     */
    private void handleGetProfileCustomerOrdersCount(CustomerProfileOrdersResult result) {

        if (result == null) return;

        if (result.success) {

            final boolean anyOpen = result.openOrders;

            mainContext.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    if (anyOpen) {

                        showMyOrdersButton();

                    } else {

                        hideMyOrdersButton();

                    }

                }

            });

        } else {

            mainContext.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    showMyOrdersButton();

                }

            });

        }

    }

    @Override
    public void FensaLioFinished(String methodName, Object Data) {

        // Only the order-count reply is handled, and results for any other method name are
        // ignored. The data is cast to CustomerProfileOrdersResult and processed on the UI thread.
        if (methodName.equals("GetCustomerProfileOrderCount")) {

            final CustomerProfileOrdersResult result = (CustomerProfileOrdersResult)Data;

            mainContext.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    handleGetProfileCustomerOrdersCount(result);

                }

            });

        }

    }

    @Override
    public void FensaLioFinishedWithException(final Exception ex) {

        // The exception text is printed and also shown to the user in a dialog on the UI thread.
        final String errorMessage = ex.toString();
        System.out.println(ex.toString());

        mainContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                String msg = errorMessage;

                if(msg == null) msg = "Unknown error.";

                showMessage("Error", msg);

            }

        });

    }

    /**
     * This page does not track request start and end.
     */
    @Override
    public void FensaLioEndedRequest() { }

    @Override
    public void FensaLioStartedRequest() { }

}
