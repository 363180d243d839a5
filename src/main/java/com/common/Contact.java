/*
 * Holds one customer contact record and lets it pass between Android components as a Parcel.
 */
package com.common;

import android.os.Parcel;
import android.os.Parcelable;

public class Contact implements Parcelable {
    public int loyaltyId;
    public int contactId;
    public int id;

    public String firstName;
    public String lastName;
    public String phone;
    public String address;
    public String street;
    public String city;
    public String state;
    public String zip;
    public String notes;
    public double latitude, longitude;
    public String email;
    public boolean allowEmails;
    public boolean allowTexts;

    public Contact() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeInt(id);
        out.writeInt(contactId);
        out.writeInt(loyaltyId);
        out.writeString(firstName);
        out.writeString(lastName);
        out.writeString(phone);
        out.writeString(address);
        out.writeString(street);
        out.writeString(city);
        out.writeString(state);
        out.writeString(zip);
        out.writeString(notes);
        out.writeString(email);
        out.writeInt(allowEmails ? 1 : 0);
        out.writeInt(allowTexts ? 1 : 0);
        out.writeDouble(latitude);
        out.writeDouble(longitude);
    }

    /**
     * Rebuilds a contact in writeToParcel's order; any int other than 1 reads back as false.
     */
    private Contact(Parcel in) {

        id = in.readInt();
        contactId = in.readInt();
        loyaltyId = in.readInt();
        firstName = in.readString();
        lastName = in.readString();
        phone = in.readString();
        address = in.readString();
        street = in.readString();
        city = in.readString();
        state = in.readString();
        zip = in.readString();
        notes = in.readString();
        email = in.readString();
        allowEmails = in.readInt() == 1;
        allowTexts = in.readInt() == 1;
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    /**
     * Factory Android calls to recreate single contacts and arrays of them from Parcels.
     */
    public static final Creator CREATOR = new Creator() {
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };
}
