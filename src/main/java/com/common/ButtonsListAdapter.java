/*
 * Builds and serves the ordered rows of the home button list. setup gives each button a default
 * position from 1 to 11 and replaces any default with a nonzero position from
 * mainContext.appAssets. It then sorts by position and puts a Filler row in front, storing the
 * result in sortedButtons. getItem and getView read rows from sortedButtons, or from fixed switch
 * tables when it is missing or the index is past its end. getView reuses HomeButtonView rows,
 * copies listViewHeight into each one and binds it to its button.
 */
package com.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class ButtonsListAdapter extends ArrayAdapter<ButtonsListAdapter.HomeButton> {
    /**
     * HomeButtonFiller always sits at row 0 of sortedButtons. HomeButtonNone gets no position in
     * setup and no case in the switch tables, so it never appears as a row.
     */
    public enum HomeButton {
        HomeButtonFiller,
        HomeButtonNone,
        HomeButtonOffers,
        HomeButtonAbout,
        HomeButtonLocations,
        HomeButtonWeb,
        HomeButtonOrderNow,
        HomeButtonLogin,
        HomeButtonLogout,
        HomeButtonSettings,
        HomeButtonDeviceToDevice,
        HomeButtonImHere,
        HomeButtonMyOrders
    }

    /**
     * Filler at index 0 followed by the 11 positioned buttons, 12 entries in all, which matches
     * getCount; null only until the constructor calls setup.
     */
    private ArrayList<HomeButton> sortedButtons;
    private LocationsActivity mainContext;
    private int buttonHeight;
    private boolean homePage;
    /**
     * Public so the owner can set it; getView copies it into every row, new or recycled, before
     * setupButton runs.
     */
    public int listViewHeight;
    private ButtonCallback callback;

    public ButtonsListAdapter(LocationsActivity context, ListView theList,
            int theButtonHeight, boolean theHomePage, ButtonCallback theCallback) {
        // Resource id 0 and no items are handed to ArrayAdapter; the overrides below supply the
        // count, the items and the views instead.
        super(context, 0);
        mainContext = context;
        homePage = theHomePage;
        callback = theCallback;

        // The adapter is attached before setup fills sortedButtons, so any getItem or getView call
        // made at this point is answered by the fallback switch tables.
        if (theList != null) {
            theList.setAdapter(this);
        }

        setup(theButtonHeight);
    }

    /**
     * Rebuilds sortedButtons from scratch on every call but does not notify the list, which is why
     * ButtonsPage.reload follows it with notifyDataSetChanged.
     */
    public void setup(int newButtonHeight) {
        buttonHeight = newButtonHeight;

        // Default positions 1 to 11, in the same order the fallback switch tables use.
        HashMap<HomeButton,Integer> buttons = new HashMap<HomeButton,Integer>();

        buttons.put(HomeButton.HomeButtonOffers, 1);
        buttons.put(HomeButton.HomeButtonAbout, 2);
        buttons.put(HomeButton.HomeButtonLocations, 3);
        buttons.put(HomeButton.HomeButtonWeb, 4);
        buttons.put(HomeButton.HomeButtonOrderNow, 5);
        buttons.put(HomeButton.HomeButtonLogin, 6);
        buttons.put(HomeButton.HomeButtonLogout, 7);
        buttons.put(HomeButton.HomeButtonSettings, 8);
        buttons.put(HomeButton.HomeButtonDeviceToDevice, 9);
        buttons.put(HomeButton.HomeButtonImHere, 10);
        buttons.put(HomeButton.HomeButtonMyOrders, 11);

        // A nonzero position from appAssets replaces the default, and zero keeps it. Positions are
        // not checked for range or uniqueness: with offersButtonPosition 12 and all others at
        // default, Offers sorts last and ends at index 11. A negative value sorts it first, though
        // still after the Filler added below.
        if (mainContext != null && mainContext.appAssets != null) {
            if (mainContext.appAssets.offersButtonPosition != 0) {
                buttons.remove(HomeButton.HomeButtonOffers);
                buttons.put(HomeButton.HomeButtonOffers, mainContext.appAssets.offersButtonPosition);
            }
            if (mainContext.appAssets.aboutButtonPosition != 0) {
                buttons.remove(HomeButton.HomeButtonAbout);
                buttons.put(HomeButton.HomeButtonAbout, mainContext.appAssets.aboutButtonPosition);
            }
            if (mainContext.appAssets.locationsButtonPosition != 0) {
                buttons.remove(HomeButton.HomeButtonLocations);
                buttons.put(HomeButton.HomeButtonLocations, mainContext.appAssets.locationsButtonPosition);
            }
            if (mainContext.appAssets.webButtonPosition != 0) {
                buttons.remove(HomeButton.HomeButtonWeb);
                buttons.put(HomeButton.HomeButtonWeb, mainContext.appAssets.webButtonPosition);
            }
            if (mainContext.appAssets.orderNowButtonPosition != 0) {
                buttons.remove(HomeButton.HomeButtonOrderNow);
                buttons.put(HomeButton.HomeButtonOrderNow, mainContext.appAssets.orderNowButtonPosition);
            }
            if (mainContext.appAssets.loginButtonPosition != 0) {
                buttons.remove(HomeButton.HomeButtonLogin);
                buttons.put(HomeButton.HomeButtonLogin, mainContext.appAssets.loginButtonPosition);
            }
            if (mainContext.appAssets.logoutButtonPosition != 0) {
                buttons.remove(HomeButton.HomeButtonLogout);
                buttons.put(HomeButton.HomeButtonLogout, mainContext.appAssets.logoutButtonPosition);
            }
            if (mainContext.appAssets.settingsButtonPosition != 0) {
                buttons.remove(HomeButton.HomeButtonSettings);
                buttons.put(HomeButton.HomeButtonSettings, mainContext.appAssets.settingsButtonPosition);
            }
            if (mainContext.appAssets.deviceToDeviceButtonPosition != 0) {
                buttons.remove(HomeButton.HomeButtonDeviceToDevice);
                buttons.put(HomeButton.HomeButtonDeviceToDevice, mainContext.appAssets.deviceToDeviceButtonPosition);
            }
            if (mainContext.appAssets.imHereButtonPosition != 0) {
                buttons.remove(HomeButton.HomeButtonImHere);
                buttons.put(HomeButton.HomeButtonImHere, mainContext.appAssets.imHereButtonPosition);
            }
            if (mainContext.appAssets.myOrdersButtonPosition != 0) {
                buttons.remove(HomeButton.HomeButtonMyOrders);
                buttons.put(HomeButton.HomeButtonMyOrders, mainContext.appAssets.myOrdersButtonPosition);
            }
        }

        sortedButtons = new ArrayList<HomeButton>();
        ArrayList<Map.Entry<HomeButton,Integer>> buttonList =
                new ArrayList<Map.Entry<HomeButton,Integer>>();

        buttonList.addAll(buttons.entrySet());

        // Sorts ascending by position. Collections.sort is stable, but the entries arrive in
        // HashMap iteration order. Buttons that share a position, such as Offers set to 5 beside
        // OrderNow's default 5, therefore end in whatever order the map yields.
        Collections.sort(buttonList, new Comparator<Map.Entry<HomeButton,Integer>>()
        {
            @Override
            public int compare(Map.Entry<HomeButton,Integer> lhs, Map.Entry<HomeButton,Integer> rhs)
            {
                Integer l = lhs.getValue();
                Integer r = rhs.getValue();

                if (l.intValue() == r.intValue()) {
                    return 0;
                } else if (l > r) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });

        // Filler is added after sorting, so it stays at index 0 whatever positions appAssets
        // gives.
        sortedButtons.add(HomeButton.HomeButtonFiller);

        for (Map.Entry<HomeButton,Integer> entry : buttonList) {
            sortedButtons.add(entry.getKey());
        }
    }

    /**
     * Fixed at 12, the size of sortedButtons after setup: one Filler plus one entry per map key.
     */
    @Override
    public int getCount() {
        return 12;
    }

    @Override
    public HomeButton getItem(int idx) {
        // Falls back to the switch when setup has not run yet or idx is past the end; any index
        // above 11 yields Filler.
        if (sortedButtons != null && idx < sortedButtons.size()) {
            return sortedButtons.get(idx);
        }
        switch (idx) {
            case 0: return HomeButton.HomeButtonFiller;
            case 1: return HomeButton.HomeButtonOffers;
            case 2: return HomeButton.HomeButtonAbout;
            case 3: return HomeButton.HomeButtonLocations;
            case 4: return HomeButton.HomeButtonWeb;
            case 5: return HomeButton.HomeButtonOrderNow;
            case 6: return HomeButton.HomeButtonLogin;
            case 7: return HomeButton.HomeButtonLogout;
            case 8: return HomeButton.HomeButtonSettings;
            case 9: return HomeButton.HomeButtonDeviceToDevice;
            case 10: return HomeButton.HomeButtonImHere;
            case 11: return HomeButton.HomeButtonMyOrders;
            default: return HomeButton.HomeButtonFiller;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeButton button = HomeButton.HomeButtonFiller;

        // Same lookup as getItem, repeated inline so the view and the clicked item agree.
        if (sortedButtons != null && position < sortedButtons.size()) {
            button = sortedButtons.get(position);
        } else {
            switch (position) {
                case 0:
                    button = HomeButton.HomeButtonFiller;
                    break;
                case 1:
                    button = HomeButton.HomeButtonOffers;
                    break;
                case 2:
                    button = HomeButton.HomeButtonAbout;
                    break;
                case 3:
                    button = HomeButton.HomeButtonLocations;
                    break;
                case 4:
                    button = HomeButton.HomeButtonWeb;
                    break;
                case 5:
                    button = HomeButton.HomeButtonOrderNow;
                    break;
                case 6:
                    button = HomeButton.HomeButtonLogin;
                    break;
                case 7:
                    button = HomeButton.HomeButtonLogout;
                    break;
                case 8:
                    button = HomeButton.HomeButtonSettings;
                    break;
                case 9:
                    button = HomeButton.HomeButtonDeviceToDevice;
                    break;
                case 10:
                    button = HomeButton.HomeButtonImHere;
                    break;
                case 11:
                    button = HomeButton.HomeButtonMyOrders;
                    break;
                default:
                    button = HomeButton.HomeButtonFiller;
                    break;
            }
        }

        HomeButtonView view;
        // A recycled row is cast straight to HomeButtonView, so this list must hold only views
        // this adapter created. buttonHeight, homePage and callback are passed only here, so a
        // recycled row keeps the values it was built with even after setup changes buttonHeight.
        if (convertView == null) {
            view = new HomeButtonView(mainContext, button, buttonHeight, homePage, callback, listViewHeight);
        } else {
            view = (HomeButtonView)convertView;
        }

        if (view != null) {
            view.listViewHeight = listViewHeight;

            // Both new and recycled rows are bound to this position's button here; when
            // setupButton returns true the adapter asks the list to redraw every row.
            if (view.setupButton(button)) {
                notifyDataSetChanged();
            }
        }

        return view;
    }
}
