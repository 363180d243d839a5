/*
 * Shows the home buttons as a page. It inflates R.layout.buttons, passes it to the activity's
 * setupAppPage, and fills its list through a ButtonsListAdapter sized from appAssets.buttonHeight.
 * Row clicks and the rows' own callback both go to buttonPressed, which picks a LocationsActivity
 * navigation call for each button. Pages that need a customer token send the user to the login
 * page first, recording where to go in loginDestination. reload, hideLogoutButton and
 * showLogoutButton change shared activity state or positions and then make the list rebind its
 * rows.
 */
package com.common;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.SelbeTec.Reggies.R;

public class ButtonsPage extends FrameLayout implements ButtonCallback {
    private LocationsActivity mainContext;
    private ButtonsListAdapter listAdapter;

    public ButtonsPage(LocationsActivity context) {
        super(context);

        mainContext = context;

        View view = LayoutInflater.from(context).inflate(R.layout.buttons, null);

        if (context != null) {
            // The inflated layout goes to the activity's setupAppPage before this page adds it as
            // its child.
            context.setupAppPage(view);
        }

        final ListView listView = (ListView)view.findViewById(R.id.listViewButtons);

        if (listView != null) {
            // Row height comes from appAssets and defaults to 80 when assets are missing or the
            // value is below 1: 0 or -5 become 80, while 60 stays 60. reload applies the same
            // rule.
            int height = 80;

            if (mainContext != null && mainContext.appAssets != null) {
                height = mainContext.appAssets.buttonHeight;
            }

            if (height < 1) {
                height = 80;
            }

            // homePage is false here. Passing this page as the callback lets rows call
            // buttonPressed directly, the same path that item clicks take below.
            listAdapter = new ButtonsListAdapter(context, listView, height, false, this);

            listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int pos, long id) {
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {

                    // position indexes the adapter's sortedButtons, so the clicked row maps to the
                    // button it shows; Filler and None reach the default case in buttonPressed and
                    // do nothing.
                    if (mainContext != null) {
                        ButtonsListAdapter.HomeButton button = listAdapter.getItem(position);
                        buttonPressed(button);
                    }
                }
            });

            listAdapter.notifyDataSetChanged();
        }

        addView(view);
    }

    /**
     * Re-reads positions and height from appAssets through setup, then redraws; it does nothing
     * when the list view was not found at construction, because listAdapter stays null then.
     */
    public void reload() {
        if (listAdapter != null) {
            int height = 80;

            if (mainContext != null && mainContext.appAssets != null) {
                height = mainContext.appAssets.buttonHeight;
            }

            if (height < 1) {
                height = 80;
            }

            listAdapter.setup(height);
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void buttonPressed(ButtonsListAdapter.HomeButton button) {
        if (mainContext != null) {
            switch (button) {
                case HomeButtonOffers:
                    mainContext.NavigateToOffersPage(LocationsActivity.NavigationDirection.NavigateForward);
                    break;
                case HomeButtonAbout:
                    mainContext.NavigateToAboutPage(LocationsActivity.NavigationDirection.NavigateForward);
                    break;
                case HomeButtonLocations:
                    // Only this case clears isGuest; OrderNow opens the same page and leaves
                    // isGuest as it was.
                    mainContext.isGuest = false;
                    mainContext.NavigateToLocationsPage(LocationsActivity.NavigationDirection.NavigateForward);
                    break;
                case HomeButtonWeb:
                    mainContext.NavigateToFacebookPage(LocationsActivity.NavigationDirection.NavigateForward);
                    break;
                case HomeButtonOrderNow:
                    mainContext.NavigateToLocationsPage(LocationsActivity.NavigationDirection.NavigateForward);
                    break;
                case HomeButtonLogout:
                    // Clears the saved token, then hideLogoutButton sets loggedIn to false and
                    // refreshes the rows.
                    mainContext.saveCustomerToken(null);
                    hideLogoutButton();
                    break;
                case HomeButtonSettings:
                    // A token that is null or empty counts as signed out, so the wanted page is
                    // stored in loginDestination before the login page opens.
                    if (mainContext.customerToken != null && mainContext.customerToken.length() > 0) {
                        mainContext.NavigateToAccountSettingsPage(LocationsActivity.NavigationDirection.NavigateForward);
                    } else {
                        mainContext.loginDestination = LocationsActivity.CurrentPage.AccountSettings;
                        mainContext.NavigateToLoginPage(false, LocationsActivity.NavigationDirection.NavigateForward);
                    }
                    break;
                case HomeButtonImHere:
                    mainContext.NavigateToImHereList(LocationsActivity.NavigationDirection.NavigateForward);
                    break;
                case HomeButtonMyOrders:
                    mainContext.NavigateToMyOrdersPage(LocationsActivity.NavigationDirection.NavigateForward);
                    break;
                case HomeButtonDeviceToDevice:
                    if (mainContext.customerToken != null && mainContext.customerToken.length() > 0) {
                        mainContext.NavigateToDeviceToDevicePage(LocationsActivity.NavigationDirection.NavigateForward);
                    } else {
                        mainContext.loginDestination = LocationsActivity.CurrentPage.DeviceToDevice;
                        mainContext.NavigateToLoginPage(false, LocationsActivity.NavigationDirection.NavigateForward);
                    }
                    break;
                case HomeButtonLogin:
                    // Sets loginDestination back to this buttons page and passes true, where the
                    // Settings and DeviceToDevice paths pass false.
                    mainContext.loginDestination = LocationsActivity.CurrentPage.Buttons;
                    mainContext.NavigateToLoginPage(true, LocationsActivity.NavigationDirection.NavigateForward);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Flips only mainContext.loggedIn and calls notifyDataSetChanged, so the list rebinds its rows
     * through getView and setupButton; no adapter entry is added or removed.
     */
    public void hideLogoutButton() {
        if (mainContext != null) {
            mainContext.loggedIn = false;
        }

        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    public void showLogoutButton() {
        if (mainContext != null) {
            mainContext.loggedIn = true;
        }

        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }
}
