/*
 * A parcelable record of a gift card payment, holding the payment number, amount, card balance and
 * card number, with a helper that masks the number for display.
 */
package com.common;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftCard implements Parcelable {
	public String paymentNumber;
	public float paymentAmount;
	public float cardBalance;
	public String cardNumber;
	
	public GiftCard() {
	}

	/**
	 * Only the last four characters are kept, behind four asterisks. "123456789" becomes
	 * "****6789" and "12" becomes "****12"; a null number returns null and an empty one returns an
	 * empty string.
	 */
	public String maskGiftCard() {
		
		if(cardNumber == null) {
			return null;
		}
		
		String last4 = "";
		if(cardNumber.length() >= 4) {
			last4 = cardNumber.substring(cardNumber.length() - 4);
		} else {
			last4 = cardNumber;
		}
		
		if(last4.length() > 0) {
			return String.format("****%s", last4);
		}
		
		return "";
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the private Parcel constructor field for field, including
		// cardNumber coming before cardBalance.
		dest.writeString(paymentNumber);
		dest.writeFloat(paymentAmount);
		dest.writeString(cardNumber);
		dest.writeFloat(cardBalance);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public GiftCard createFromParcel(Parcel source) {
			return new GiftCard(source);
		}

		@Override
		public GiftCard[] newArray(int size) {
			return new GiftCard[size];
		}
	};
	
	private GiftCard(Parcel src) {
		paymentNumber = src.readString();
		paymentAmount = src.readFloat();
		cardNumber = src.readString();
		cardBalance = src.readFloat();
	}
}
