/*
 * One row of the gift card list, showing a card number, its image and a delete icon. LoadGiftCard
 * rebinds the row to an entry each time the adapter reuses it. The delete icon passes whichever
 * entry is currently bound to the activity's device-to-device page to be removed.
 */
package com.common;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;

public class GiftCardEntryView extends RelativeLayout {

	private LocationsActivity mainContext = null;
	private ImageView giftCardImageView;
	private GiftCardEntry entry;
	private TextView textViewGiftCardNumber;
	
	public GiftCardEntryView(LocationsActivity context) {
		super(context);
		mainContext = context;
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.gift_card_item, null);
		ImageView buttonDelete = (ImageView) v.findViewById(R.id.imageViewDelete);
		if(buttonDelete != null) {
			buttonDelete.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					// The entry stays null until LoadGiftCard runs, so a tap before binding does
					// nothing.
					if(mainContext != null && entry != null) {
						if(mainContext.deviceToDevicePage != null) {
							mainContext.deviceToDevicePage.deleteGiftCard(entry);
						}
					}
				}
	
			});
		}
		textViewGiftCardNumber = (TextView) v.findViewById(R.id.textViewGiftCardNumber);
		giftCardImageView = (ImageView) v.findViewById(R.id.imageViewGiftCard);
		addView(v);
	}

	public void LoadGiftCard(GiftCardEntry entry) {
		this.entry = entry;
		if(textViewGiftCardNumber != null) {
			// The text is reset to empty because rows are recycled, and otherwise the previous
			// card's number would remain.
			if(entry.cardNumber != null) {
				textViewGiftCardNumber.setText(entry.cardNumber);
			} else {
				textViewGiftCardNumber.setText("");
			}
		}
		if(giftCardImageView != null) {
			// The image is hidden first so a recycled row never shows the previous card's image
			// when this entry has none.
			giftCardImageView.setVisibility(View.GONE);
			if(entry != null && mainContext != null) {
				// An in-memory bitmap takes priority. Otherwise a stored image is looked up by
				// imageId, where 0 and -1 both mean there is no stored image.
				if(entry.image != null) {
					giftCardImageView.setVisibility(View.VISIBLE);
					Utils.aspectFitImage(giftCardImageView, entry.image);
				} else {
					if(entry.imageId != 0 && entry.imageId != -1) {
						Bitmap giftCardImage = Utils.GetGiftCardImage(mainContext, entry.imageId);

						if(giftCardImage != null && mainContext != null) {
							giftCardImageView.setVisibility(View.VISIBLE);
							Utils.aspectFitImage(giftCardImageView, giftCardImage);
						}
					}
				}
			}
		}
	}

}
