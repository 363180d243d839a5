/*
 * Holds one customer record that can travel two ways: to ksoap2 as a KvmSerializable with sixteen
 * indexed properties, and between Android components as a Parcelable. getProperty and
 * getPropertyInfo agree on one index order, from id at 0 to allowEmail at 15, and getPropertyCount
 * bounds that range. writeToParcel and the private Parcel constructor move the same sixteen fields
 * in that same order. CREATOR is how Android rebuilds a Customer from a parcel. No constructor
 * reads a SoapObject, so callers set values directly on the public fields.
 */
package com.FensaLio.WebServices.POSV2Service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class Customer implements KvmSerializable, Parcelable {
    
    public String address1;
    
    public String address2;
    
    public boolean allowEmail;
    
    public boolean allowTexts;
    
    public String city;
    
    /**
     * Stored as a float, so it is written with writeFloat and described with Float.class rather
     * than a PropertyInfo constant.
     */
    public float currentLoyaltyPoints;
    
    public String dateOfBirth;
    
    public String emailAddress;
    
    public String firstName;
    
    public String lastName;
    
    public int loyaltyId;
    
    public String note;
    
    public String phoneNumber;
    
    public String state;
    
    public String zipCode;
    
    /**
     * Declared last but served first: it is index 0 in getProperty and getPropertyInfo, and the
     * first value in the parcel.
     */
    public int id;
    
    public Customer() {
    }
    
    @Override
    public Object getProperty(int index) {
        // Each branch returns the field itself, and primitive fields are boxed, so index 0 yields
        // an Integer and index 13 a Float. Indexes outside 0 to 15 return null.
        switch(index){
        case 0:
            return this.id;
        case 1:
            return this.firstName;
        case 2:
            return this.lastName;
        case 3:
            return this.address1;
        case 4:
            return this.address2;
        case 5:
            return this.city;
        case 6:
            return this.state;
        case 7:
            return this.zipCode;
        case 8:
            return this.note;
        case 9:
            return this.phoneNumber;
        case 10:
            return this.emailAddress;
        case 11:
            return this.dateOfBirth;
        case 12:
            return this.loyaltyId;
        case 13:
            return this.currentLoyaltyPoints;
        case 14:
            return this.allowTexts;
        case 15:
            return this.allowEmail;
        }
        return null;
    }
    
    @Override
    public int getPropertyCount() {
        // Must equal the number of cases in getProperty and getPropertyInfo. A larger count would
        // make ksoap2 ask for an index that returns null and leaves info unchanged.
        return 16;
    }
    
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
        case 0:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "id";
            break;
        case 1:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "firstName";
            break;
        case 2:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "lastName";
            break;
        case 3:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "address1";
            break;
        case 4:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "address2";
            break;
        case 5:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "city";
            break;
        case 6:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "state";
            break;
        case 7:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "zipCode";
            break;
        case 8:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "note";
            break;
        case 9:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "phoneNumber";
            break;
        case 10:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "emailAddress";
            break;
        case 11:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "dateOfBirth";
            break;
        case 12:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "loyaltyId";
            break;
        case 13:
            info.type = Float.class;
            info.name = "currentLoyaltyPoints";
            break;
        case 14:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "allowTexts";
            break;
        case 15:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "allowEmail";
            break;
        default:break;
        }
    }
    
    /**
     * Android calls createFromParcel to rebuild one Customer through the private Parcel
     * constructor. It calls newArray to create a typed array of the requested size.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Customer createFromParcel(Parcel in) {
            return new Customer(in);
        }
        
        public Customer[] newArray(int size) {
            return new Customer[size];
        }
    };
    
    @Override
    public void setProperty(int index, Object value) {
    }
    
    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This write order is a contract with the Parcel constructor below. A Parcel stores no
        // field names, so adding, removing or reordering a write without the matching read shifts
        // every later value.
        out.writeInt(id);
        out.writeString(firstName);
        out.writeString(lastName);
        out.writeString(address1);
        out.writeString(address2);
        out.writeString(city);
        out.writeString(state);
        out.writeString(zipCode);
        out.writeString(note);
        out.writeString(phoneNumber);
        out.writeString(emailAddress);
        out.writeString(dateOfBirth);
        out.writeInt(loyaltyId);
        out.writeFloat(currentLoyaltyPoints);
        // Booleans travel as ints, with true written as 1 and false as 0; the reader compares
        // against 1.
        out.writeInt(allowTexts?1:0);
        out.writeInt(allowEmail?1:0);
    }
    
    /**
     * Reads in exactly the order writeToParcel wrote. For example, currentLoyaltyPoints is the
     * fourteenth value and must be read with readFloat before the two flag ints.
     */
    private Customer(Parcel in) {
        id = in.readInt();
        firstName = in.readString();
        lastName = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        city = in.readString();
        state = in.readString();
        zipCode = in.readString();
        note = in.readString();
        phoneNumber = in.readString();
        emailAddress = in.readString();
        dateOfBirth = in.readString();
        loyaltyId = in.readInt();
        currentLoyaltyPoints = in.readFloat();
        // Any value other than 1 reads back as false.
        allowTexts = in.readInt()==1;
        allowEmail = in.readInt()==1;
    }
}
