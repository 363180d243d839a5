/*
 * A list row for payment data built on the three-line location_item layout. SetProfile puts a
 * saved profile's display string on the first line and blanks the other two, while SetContent
 * shows two given strings and blanks the third. Both look up the lines under this view, so they
 * work only after the constructor has added the inflated layout.
 */
package com.common;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;

public class PaymentItemView extends RelativeLayout {

    private LocationsActivity mainContext;

    public PaymentItemView(LocationsActivity context) {
        super(context);
        mainContext = context;

        View changePayout = LayoutInflater.from(context).inflate(R.layout.location_item, null);
        // Adding the inflated row here lets the findViewById calls in SetProfile and SetContent
        // find its text views.
        this.addView(changePayout);
    }

    /**
     * Only the first line is coloured here; lines two and three are blanked but keep their current
     * colour.
     */
    public void SetProfile(PaymentProfile profile) {
        TextView line1 = (TextView) findViewById(R.id.textViewLocationLine1);
        if (line1 != null) {
            if (mainContext != null) {
                AppAssets assets = mainContext.appAssets;
                if (assets != null) {
                    line1.setTextColor(assets.textColorInt);
                }
            }
            // Shows the stored display string as it is, so generateDisplayString must have run for
            // it to be set.
            line1.setText(profile.profileDisplayString);
        }

        TextView line2 = (TextView) findViewById(R.id.textViewLocationLine2);
        if (line2 != null) {
            line2.setText("");
        }

        TextView line3 = (TextView) findViewById(R.id.textViewLocationLine3);
        if (line3 != null) {
            line3.setText("");
        }


    }

    /**
     * Unlike SetProfile, all three lines get the app text colour, and s1 and s2 go to lines one
     * and two.
     */
    public void SetContent(String s1, String s2) {
        TextView line1 = (TextView) findViewById(R.id.textViewLocationLine1);
        if (line1 != null) {
            if (mainContext != null) {
                AppAssets assets = mainContext.appAssets;
                if (assets != null) {
                    line1.setTextColor(assets.textColorInt);
                }
            }
            line1.setText(s1);
        }

        TextView line2 = (TextView) findViewById(R.id.textViewLocationLine2);
        if (line2 != null) {
            if (mainContext != null) {
                AppAssets assets = mainContext.appAssets;
                if (assets != null) {
                    line2.setTextColor(assets.textColorInt);
                }
            }
            line2.setText(s2);
        }

        TextView line3 = (TextView) findViewById(R.id.textViewLocationLine3);
        if (line3 != null) {
            if (mainContext != null) {
                AppAssets assets = mainContext.appAssets;
                if (assets != null) {
                    line3.setTextColor(assets.textColorInt);
                }
            }
            line3.setText("");
        }

    }
}
