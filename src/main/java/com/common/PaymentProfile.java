/*
 * A saved payment card's identifier, display text, phone and card details, passed between Android
 * components as a Parcelable. generateDisplayString builds the masked card text from the type,
 * last four digits and expiry.
 */
package com.common;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentProfile implements Parcelable {
    public String profileIdentifier;
    public String profileDisplayString;
    public String phoneNumber;
    public String cardType;
    public String cardLastFour;
    public String cardExpDate;

    public PaymentProfile() {

    }

    public void generateDisplayString() {
        String cardTypeStr = "";

        if (cardType != null) {
            cardTypeStr = cardType;
        }

        // With a null card type, last four and expiry, the result is a leading space, sixteen
        // asterisks and a trailing space.
        String cardLastFourStr = "****";
        if (cardLastFour != null) {
            cardLastFourStr = cardLastFour;
        }

        String expDateStr = "";
        if (cardExpDate != null) {
            expDateStr = cardExpDate;
        }

        this.profileDisplayString = String.format("%s ************%s %s", cardTypeStr, cardLastFourStr, expDateStr);
    }

    /**
     * The field order here must match the order the Parcel constructor reads them, since values
     * are read back by position.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(profileIdentifier);
        out.writeString(profileDisplayString);
        out.writeString(phoneNumber);
        out.writeString(cardType);
        out.writeString(cardLastFour);
        out.writeString(cardExpDate);
    }

    private PaymentProfile (Parcel in) {
        profileIdentifier = in.readString();
        profileDisplayString = in.readString();
        phoneNumber = in.readString();
        cardType = in.readString();
        cardLastFour = in.readString();
        cardExpDate = in.readString();
    }

    public int describeContents() {
        return 0;
    }


    /**
     * Used by Android to rebuild profiles from a Parcel through the private constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public PaymentProfile createFromParcel(Parcel in) {
            return new PaymentProfile(in);
        }

        public PaymentProfile[] newArray(int size) {
            return new PaymentProfile[size];
        }
    };
}
