/*
 * Renders one store row in the locations list, choosing a full or a short layout once in init.
 * SetStore dispatches to the matching filler, which writes the store's fields into the layout's
 * text views with the app's text colour. The only constructor passes false, so instances built
 * here use the full layout.
 */
package com.common;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;
import com.FensaLio.WebServices.POSV2Service.AppStore;

public class LocationItemView extends RelativeLayout {

	private LocationsActivity mainContext;
	/**
	 * Fixed by init; it selects both the inflated layout and which SetStore variant runs.
	 */
	private boolean shortView;

	public LocationItemView(LocationsActivity context ) {

		super(context);
		init(context, false);
	}
	private void init(LocationsActivity mainContext, boolean shortVersion) {
		this.mainContext = mainContext;
		this.shortView = shortVersion;
		
		LayoutInflater inflater = LayoutInflater.from(mainContext);
		if (shortVersion) {
			this.addView(inflater.inflate(R.layout.location_item_short, null));
		}
		else {
			this.addView(inflater.inflate(R.layout.location_item, null));
		}
	}
	
	public void SetStore(AppStore store) {
		if (shortView) {
			SetStoreShort(store);
		}
		else {
			SetStoreFull(store);
		}
	}
	
	/**
	 * Shows city and state on one upper-cased line. The asset text colour is applied first and
	 * then replaced by dark gray.
	 */
	public void SetStoreShort(AppStore store) {
		
		TextView textView = (TextView)this.findViewById(R.id.textViewLocationLine1);
		if (textView != null) {
			if (mainContext != null && mainContext.appAssets != null) {
				textView.setTextColor(mainContext.appAssets.textColorInt);
			}
			
			String s = "";
			
			// Example: city "Austin", state "TX" gives "AUSTIN TX"; a null city gives an empty
			// line even when the state is set.
			if (store.city != null) {
				s = store.city;
				if (store.state != null) s = String.format("%s %s", store.city, store.state);
			}
			
			textView.setText(s.toUpperCase());
			textView.setTextColor(Color.DKGRAY);
		}
	}
	
	/**
	 * Fills three lines: name, street address, then city/state/zip/phone. A line whose source
	 * field is null keeps whatever text the view already had, which matters when the row is a
	 * recycled view.
	 */
	public void SetStoreFull(AppStore store) {
		
		TextView textView = (TextView)this.findViewById(R.id.textViewLocationLine1);
		if (textView != null) {
			if (mainContext != null && mainContext.appAssets != null) {
				textView.setTextColor(mainContext.appAssets.textColorInt);
			}
			
			if (store.storeName != null) {
				textView.setText(store.storeName);
			}
		}
		
		textView = (TextView)this.findViewById(R.id.textViewLocationLine2);
		if (textView != null) {
			if (mainContext != null && mainContext.appAssets != null) {
				textView.setTextColor(mainContext.appAssets.textColorInt);
			}
			if (store.address1 != null) {
				String s = store.address1;
				if (store.address2 != null) s = String.format("%s %s", store.address1, store.address2);
				textView.setText(s);
			}
		}
		
		textView = (TextView)this.findViewById(R.id.textViewLocationLine3);
		if (textView != null) {
			if (mainContext != null && mainContext.appAssets != null) {
				textView.setTextColor(mainContext.appAssets.textColorInt);
			}
			// Each present part is followed by a space, e.g. "Austin TX 78701 " then the formatted
			// phone; absent parts leave no gap.
			StringBuilder sb = new StringBuilder();
			if (store.city != null) {
				sb.append(store.city);
				sb.append(" ");
			}

			if (store.state != null) {
				sb.append(store.state);
				sb.append(" ");
			}
			if (store.zipCode != null) {
				sb.append(store.zipCode);
				sb.append(" ");
			}
			if (store.phoneNumber != null) {
				if (mainContext != null) {
					sb.append(mainContext.GetPhoneString(store.phoneNumber));
				}
				else {
					sb.append(store.phoneNumber);
				}
			}
			textView.setText(sb.toString());

		}
	}

}
