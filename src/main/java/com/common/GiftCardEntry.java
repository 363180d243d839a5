/*
 * A saved gift card holding a card number, a stored image id and an in-memory bitmap, made
 * parcelable so it can be passed in a Parcel.
 */
package com.common;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class GiftCardEntry implements Parcelable {
	public long imageId;
	public String cardNumber;
	public Bitmap image;
	
	public GiftCardEntry() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only cardNumber and imageId are written. A copy rebuilt from a Parcel has a null image,
		// and the entry view then falls back to loading the image by imageId.
		dest.writeString(cardNumber);
		dest.writeLong(imageId);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public GiftCardEntry createFromParcel(Parcel source) {
			return new GiftCardEntry(source);
		}

		@Override
		public GiftCardEntry[] newArray(int size) {
			return new GiftCardEntry[size];
		}
	};
	
	private GiftCardEntry(Parcel src) {
		cardNumber = src.readString();
		imageId = src.readLong();
	}
}
