/*
 * Shows up to seven order-type buttons, each with a line of today's ordering hours, and records
 * the tapped choice on the owning LocationsActivity. The constructor inflates the order_type
 * layout, hands it to setupAppPage, gives every button found the same click listener and the
 * activity's colours, then adds the view to this layout. loadOrderTypes fills the slots from an
 * array of labels and a parallel list of hour sets, formatting each with getOrderingHoursStr. On a
 * tap the listener stores the button's text as the order type, sets or clears delivery-charge
 * state, and moves forward to either the delivery-customer page or the confirm-order page.
 */
package com.common;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;
import com.FensaLio.WebServices.POSV2Service.StoreHours;
import com.FensaLio.WebServices.POSV2Service.VectorStoreHours;

import java.util.ArrayList;
import java.util.List;

public class OrderTypePage extends RelativeLayout {

    /**
     * Activity whose public fields this page reads and writes (orderType, deliveryCharge,
     * deliveryChargeStr, deliveryContact, currentStore, appAssets) and whose navigation methods it
     * calls on a tap.
     */
    private LocationsActivity mainContext;

    /**
     * Buttons and text views are paired by number: slot N shows the order type at array index N-1
     * and, under it, that type's hours.
     */
    private Button button1;
    private TextView textView1;
    /**
     * One listener serves all seven buttons; it tells them apart only by the text each button
     * shows.
     */
    private View.OnClickListener buttonListener;

    private Button button2;
    private TextView textView2;
    private Button button3;
    private TextView textView3;
    private Button button4;
    private TextView textView4;
    private Button button5;
    private TextView textView5;
    private Button button6;
    private TextView textView6;
    private Button button7;
    private TextView textView7;

    private List<String> buttonTitles;

    public OrderTypePage(LocationsActivity context) {
        super(context);
        mainContext = context;

        buttonTitles = new ArrayList<String>();

        // Inflated with no parent, so the layout stays detached until addView at the end of the
        // constructor; setupAppPage receives it before any listeners are attached.
        View v = LayoutInflater.from(context).inflate(R.layout.order_type, null);
        if (context != null) {
            context.setupAppPage(v);
        }

        buttonListener = new View.OnClickListener() {
            public void onClick(View view) {
                if (mainContext != null) {
                    Button btn = (Button) view;
                    if (btn != null) {
                        // The stored order type is the button's visible label, so the labels set
                        // by loadOrderTypes are the exact values that reach mainContext.orderType.
                        String orderType = getText(btn);
                        mainContext.orderType = orderType;
                        // Case-sensitive match on the label "Delivery"; any other label takes the
                        // second branch and goes straight to order confirmation.
                        if ("Delivery".equals(orderType)) {
                            // With no current store, the charge already held by the activity is
                            // kept and used for the string below.
                            if (mainContext.currentStore != null) {
                                mainContext.deliveryCharge = mainContext.currentStore.deliveryCharge;
                            }
                            // A positive charge becomes a two-decimal string, e.g. 2.5 gives
                            // "2.50"; a zero or negative charge leaves the string null.
                            if (mainContext.deliveryCharge > 0) {
                                mainContext.deliveryChargeStr = String.format("%.02f", mainContext.deliveryCharge);
                            } else {
                                mainContext.deliveryChargeStr = null;
                            }
                            mainContext.NavigateToDeliveryCustomerPage(LocationsActivity.NavigationDirection.NavigateForward);
                        } else {
                            // Clearing the contact and charge keeps values from an earlier
                            // delivery choice from reaching the confirm page for a non-delivery
                            // order.
                            mainContext.deliveryContact = null;
                            mainContext.deliveryCharge = 0;
                            mainContext.deliveryChargeStr = null;
                            mainContext.NavigateToConfirmOrderPage(LocationsActivity.NavigationDirection.NavigateForward);
                        }
                    }
                }
            }
        };

        // Each slot is wired the same way: a button missing from the layout is skipped, and the
        // background, pressed and text colour ints from appAssets are applied only when both the
        // activity and its assets exist.
        button1 = (Button) v.findViewById(R.id.button1);
        textView1 = (TextView) v.findViewById(R.id.textView1);
        if (button1 != null) {
            button1.setOnClickListener(buttonListener);
            if (mainContext != null) {
                AppAssets assets = mainContext.appAssets;
                if (assets != null) {
                    Utils.SetupButton(mainContext, button1, assets.buttonBackgroundColorInt, assets.buttonDownColorInt, assets.buttonTextColorInt);
                }
            }
        }
        button2 = (Button) v.findViewById(R.id.button2);
        textView2 = (TextView) v.findViewById(R.id.textView2);
        if (button2 != null) {
            button2.setOnClickListener(buttonListener);
            if (mainContext != null) {
                AppAssets assets = mainContext.appAssets;
                if (assets != null) {
                    Utils.SetupButton(mainContext, button2, assets.buttonBackgroundColorInt, assets.buttonDownColorInt, assets.buttonTextColorInt);
                }
            }
        }
        button3 = (Button) v.findViewById(R.id.button3);
        textView3 = (TextView) v.findViewById(R.id.textView3);
        if (button3 != null) {
            button3.setOnClickListener(buttonListener);
            if (mainContext != null) {
                AppAssets assets = mainContext.appAssets;
                if (assets != null) {
                    Utils.SetupButton(mainContext, button3, assets.buttonBackgroundColorInt, assets.buttonDownColorInt, assets.buttonTextColorInt);
                }
            }
        }
        button4 = (Button) v.findViewById(R.id.button4);
        textView4 = (TextView) v.findViewById(R.id.textView4);
        if (button4 != null) {
            button4.setOnClickListener(buttonListener);
            if (mainContext != null) {
                AppAssets assets = mainContext.appAssets;
                if (assets != null) {
                    Utils.SetupButton(mainContext, button4, assets.buttonBackgroundColorInt, assets.buttonDownColorInt, assets.buttonTextColorInt);
                }
            }
        }
        button5 = (Button) v.findViewById(R.id.button5);
        textView5 = (TextView) v.findViewById(R.id.textView5);
        if (button5 != null) {
            button5.setOnClickListener(buttonListener);
            if (mainContext != null) {
                AppAssets assets = mainContext.appAssets;
                if (assets != null) {
                    Utils.SetupButton(mainContext, button5, assets.buttonBackgroundColorInt, assets.buttonDownColorInt, assets.buttonTextColorInt);
                }
            }
        }
        button6 = (Button) v.findViewById(R.id.button6);
        textView6 = (TextView) v.findViewById(R.id.textView6);
        if (button6 != null) {
            button6.setOnClickListener(buttonListener);
            if (mainContext != null) {
                AppAssets assets = mainContext.appAssets;
                if (assets != null) {
                    Utils.SetupButton(mainContext, button6, assets.buttonBackgroundColorInt, assets.buttonDownColorInt, assets.buttonTextColorInt);
                }
            }
        }
        button7 = (Button) v.findViewById(R.id.button7);
        textView7 = (TextView) v.findViewById(R.id.textView7);
        if (button7 != null) {
            button7.setOnClickListener(buttonListener);
            if (mainContext != null) {
                AppAssets assets = mainContext.appAssets;
                if (assets != null) {
                    Utils.SetupButton(mainContext, button7, assets.buttonBackgroundColorInt, assets.buttonDownColorInt, assets.buttonTextColorInt);
                }
            }
        }

        // The heading label takes the same text colour as the hour lines below it.
        if (mainContext != null && mainContext.appAssets != null) {
            TextView tv = (TextView) v.findViewById(R.id.textViewSelectOrderType);
            if (tv != null) {
                tv.setTextColor(mainContext.appAssets.textColorInt);
            }
        }

        // These look the slot text views up again by id rather than using the fields, so they
        // colour the same seven views the fields point to.
        if (mainContext != null && mainContext.appAssets != null) {
            TextView tv1 = (TextView) v.findViewById(R.id.textView1);
            if (tv1 != null) {
                tv1.setTextColor(mainContext.appAssets.textColorInt);
            }
            TextView tv2 = (TextView) v.findViewById(R.id.textView2);
            if (tv2 != null) {
                tv2.setTextColor(mainContext.appAssets.textColorInt);
            }
            TextView tv3 = (TextView) v.findViewById(R.id.textView3);
            if (tv3 != null) {
                tv3.setTextColor(mainContext.appAssets.textColorInt);
            }
            TextView tv4 = (TextView) v.findViewById(R.id.textView4);
            if (tv4 != null) {
                tv4.setTextColor(mainContext.appAssets.textColorInt);
            }
            TextView tv5 = (TextView) v.findViewById(R.id.textView5);
            if (tv5 != null) {
                tv5.setTextColor(mainContext.appAssets.textColorInt);
            }
            TextView tv6 = (TextView) v.findViewById(R.id.textView6);
            if (tv6 != null) {
                tv6.setTextColor(mainContext.appAssets.textColorInt);
            }
            TextView tv7 = (TextView) v.findViewById(R.id.textView7);
            if (tv7 != null) {
                tv7.setTextColor(mainContext.appAssets.textColorInt);
            }
        }

        // Attaching last means the page is added with listeners and colours already in place.
        addView(v);
    }

    /**
     * Returns "" for a null button, so the listener then stores an empty order type.
     */
    private String getText( Button btn)
    {
        String text = "";
        if (btn != null) {
            text = btn.getText().toString();
        }
        return text;
    }

    /**
     * Builds the hours line for today from one set of store hours. It returns null if the set is
     * null or has no entry for today, a fixed message if today is marked closed, and otherwise a
     * 12-hour range such as "5:30 PM - 12:15 AM".
     */
    private String getOrderingHoursStr(VectorStoreHours hours)
    {
        if (hours == null) {
            return null;
        }

        // The first entry whose dayOfWeek equals this value is used; any later entries for the
        // same day are ignored.
        int today = Utils.getToday();

        StoreHours storeHours = null;
        for (StoreHours h : hours) {
            if (h.dayOfWeek == today) {
                storeHours = h;
                break;
            }
        }

        if (storeHours == null) {
            return null;
        }

        if (storeHours.isClosed) {
            return "Ordering not available today";
        }

        // Stays -1 when the time is null or has no colon, and -1 then reaches the format
        // unchanged.
        int openHour = -1;
        int openMinute = -1;
        if (storeHours.openTime != null) {
            // Only the first two pieces are read, so "17:30:00" parses as 17:30.
            String[] tokens = storeHours.openTime.split(":");
            if (tokens.length > 1) {
                openHour = 0;
                openMinute = 0;
                try {
                    openHour = Integer.parseInt(tokens[0]);
                    openMinute = Integer.parseInt(tokens[1]);
                } catch (Exception e) {
                    openHour = 0;
                }
            }
        }

        int closeHour = -1;
        int closeMinute = -1;
        if (storeHours.closeTime != null) {
            String[] tokens = storeHours.closeTime.split(":");
            if (tokens.length > 1) {
                closeHour = 0;
                closeMinute = 0;
                try {
                    closeHour = Integer.parseInt(tokens[0]);
                    closeMinute = Integer.parseInt(tokens[1]);
                } catch (Exception e) {
                    closeHour = 0;
                }
            }
        }

        // Hours 12 to 23 are PM, but only 13 and above are reduced by 12, so 12 stays 12. Hour 0
        // becomes 12 and reads "12:xx AM".
        String openAmPm = "AM";
        if (openHour > 11) {
            openAmPm = "PM";
            if (openHour > 12) {
                openHour -= 12;
            }
        } else if (openHour == 0) {
            openHour = 12;
        }

        String closeAmPm = "AM";
        if (closeHour > 11) {
            closeAmPm = "PM";
            if (closeHour > 12) {
                closeHour -= 12;
            }
        } else if (closeHour == 0) {
            closeHour = 12;
        }

        // Trace: open "17:30" gives 17, which is above 11 so PM, and above 12 so 5, giving "5:30";
        // close "00:15" gives 0, which becomes 12 AM, so the result is "5:30 PM - 12:15 AM".
        return String.format("%d:%02d %s - %d:%02d %s", openHour, openMinute, openAmPm, closeHour, closeMinute, closeAmPm);
    }

    /**
     * Fills the slots from orderTypes, where index i goes to slot i+1 and entries past the seventh
     * are not shown. storeHoursVector must run parallel to orderTypes, since slot i+1 reads its
     * hours from the entry at index i.
     */
    public void loadOrderTypes(String[] orderTypes, List<VectorStoreHours> storeHoursVector) {

        buttonTitles.clear();

        // A null array hides every slot. Otherwise each slot with an order type is made visible
        // again, so a slot hidden by an earlier call can be shown.
        if (orderTypes == null) {
            if (button1 != null) {
                button1.setVisibility(View.GONE);
            }
            if (textView1 != null) {
                textView1.setVisibility(View.GONE);
            }
            if (button2 != null) {
                button2.setVisibility(View.GONE);
            }
            if (textView2 != null) {
                textView2.setVisibility(View.GONE);
            }
            if (button3 != null) {
                button3.setVisibility(View.GONE);
            }
            if (textView3 != null) {
                textView3.setVisibility(View.GONE);
            }
            if (button4 != null) {
                button4.setVisibility(View.GONE);
            }
            if (textView4 != null) {
                textView4.setVisibility(View.GONE);
            }
            if (button5 != null) {
                button5.setVisibility(View.GONE);
            }
            if (textView5 != null) {
                textView5.setVisibility(View.GONE);
            }
            if (button6 != null) {
                button6.setVisibility(View.GONE);
            }
            if (textView6 != null) {
                textView6.setVisibility(View.GONE);
            }
            if (button7 != null) {
                button7.setVisibility(View.GONE);
            }
            if (textView7 != null) {
                textView7.setVisibility(View.GONE);
            }
        } else {
            // Slot 1 is shown when there is at least one order type; each later slot needs one
            // more entry, so slot 7 needs seven.
            if (button1 != null) {
                if (orderTypes.length > 0) {
                    button1.setText(orderTypes[0]);
                    button1.setVisibility(View.VISIBLE);
                    this.textView1.setVisibility(View.VISIBLE);

                    // The hours list is only read for slots that are shown, so it needs at least
                    // as many entries as the order types displayed.
                    this.textView1.setText(getOrderingHoursStr(storeHoursVector.get(0)));
                } else {
                    button1.setVisibility(View.GONE);
                    this.textView1.setVisibility(View.GONE);
                }
            }

            if (button2 != null) {
                if (orderTypes.length > 1) {
                    button2.setText(orderTypes[1]);
                    button2.setVisibility(View.VISIBLE);
                    this.textView2.setVisibility(View.VISIBLE);

                    this.textView2.setText(getOrderingHoursStr(storeHoursVector.get(1)));
                } else {
                    button2.setVisibility(View.GONE);
                    this.textView2.setVisibility(View.GONE);
                }
            }

            if (button3 != null) {
                if (orderTypes.length > 2) {
                    button3.setText(orderTypes[2]);
                    button3.setVisibility(View.VISIBLE);
                    this.textView3.setVisibility(View.VISIBLE);

                    this.textView3.setText(getOrderingHoursStr(storeHoursVector.get(2)));
                } else {
                    button3.setVisibility(View.GONE);
                    this.textView3.setVisibility(View.GONE);
                }
            }

            if (button4 != null) {
                if (orderTypes.length > 3) {
                    button4.setText(orderTypes[3]);
                    button4.setVisibility(View.VISIBLE);
                    this.textView4.setVisibility(View.VISIBLE);

                    this.textView4.setText(getOrderingHoursStr(storeHoursVector.get(3)));
                } else {
                    button4.setVisibility(View.GONE);
                    this.textView4.setVisibility(View.GONE);
                }
            }

            if (button5 != null) {
                if (orderTypes.length > 4) {
                    button5.setText(orderTypes[4]);
                    button5.setVisibility(View.VISIBLE);
                    this.textView5.setVisibility(View.VISIBLE);

                    this.textView5.setText(getOrderingHoursStr(storeHoursVector.get(4)));
                } else {
                    button5.setVisibility(View.GONE);
                    this.textView5.setVisibility(View.GONE);
                }
            }

            if (button6 != null) {
                if (orderTypes.length > 5) {
                    button6.setText(orderTypes[5]);
                    button6.setVisibility(View.VISIBLE);
                    this.textView6.setVisibility(View.VISIBLE);

                    this.textView6.setText(getOrderingHoursStr(storeHoursVector.get(5)));
                } else {
                    button6.setVisibility(View.GONE);
                    this.textView6.setVisibility(View.GONE);
                }
            }

            // The last slot; with seven or more order types all slots are visible.
            if (button7 != null) {
                if (orderTypes.length > 6) {
                    button7.setText(orderTypes[6]);
                    button7.setVisibility(View.VISIBLE);
                    this.textView7.setVisibility(View.VISIBLE);

                    this.textView7.setText(getOrderingHoursStr(storeHoursVector.get(6)));
                } else {
                    button7.setVisibility(View.GONE);
                    this.textView7.setVisibility(View.GONE);
                }
            }
        }
    }
}
