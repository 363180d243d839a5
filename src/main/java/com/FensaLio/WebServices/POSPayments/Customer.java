/*
 * Holds a customer's ID, postal address, date of birth and loyalty data, filled from a ksoap2
 * SoapObject. The object can be turned into ksoap2 indexed properties or into an Android Parcel.
 * The SoapObject constructor reads each property by name and leaves missing ones at null or 0.
 * getProperty, getPropertyInfo and getPropertyCount share the index order 0 to 8, while
 * writeToParcel and the private Parcel constructor share their own field order, and each pair must
 * be changed together. CREATOR connects the Parcel path to Android's unmarshalling.
 */
package com.FensaLio.WebServices.POSPayments;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class Customer implements KvmSerializable, Parcelable {
    
    public int customerId;
    
    public String address1;
    
    public String address2;
    
    public String city;
    
    public String state;
    
    public String zipCode;
    
    public String dateOfBirth;
    
    public int loyaltyId;
    
    public float currentLoyaltyPoints;
    
    public Customer()
    {
    }
    
    public Customer(SoapObject soapObject)
    {
        // Returns with every field at its default when no SoapObject is given.
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("customerId"))
        {
            Object obj = soapObject.getProperty("customerId");
            // An exact SoapPrimitive is parsed as text, so "42" gives 42, while "42.0" or an empty
            // string throws NumberFormatException from Integer.parseInt.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                customerId = Integer.parseInt(primitive.toString());
            }
            else if (obj != null && obj instanceof Number){
            	customerId = (Integer)obj;
            }
        }
        if (soapObject.hasProperty("address1"))
        {
            Object obj = soapObject.getProperty("address1");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                address1 = primitive.toString();
            }
            else if (obj != null && obj instanceof String){
            	address1 = (String)obj;
            }
        }
        if (soapObject.hasProperty("address2"))
        {
            Object obj = soapObject.getProperty("address2");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                address2 = primitive.toString();
            }
            else if (obj != null && obj instanceof String){
            	address2 = (String)obj;
            }
        }
        if (soapObject.hasProperty("city"))
        {
            Object obj = soapObject.getProperty("city");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                city = primitive.toString();
            }
            else if (obj != null && obj instanceof String){
            	city = (String)obj;
            }
        }
        if (soapObject.hasProperty("state"))
        {
            Object obj = soapObject.getProperty("state");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                state = primitive.toString();
            }
            else if (obj != null && obj instanceof String){
            	state = (String)obj;
            }
        }
        if (soapObject.hasProperty("zipCode"))
        {
            Object obj = soapObject.getProperty("zipCode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                zipCode = primitive.toString();
            }
            else if (obj != null && obj instanceof String){
            	zipCode = (String)obj;
            }
        }
        if (soapObject.hasProperty("dateOfBirth"))
        {
            Object obj = soapObject.getProperty("dateOfBirth");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // The date of birth is kept as the text received; no date parsing or format check
                // happens here.
                dateOfBirth = primitive.toString();
            }
            else if (obj != null && obj instanceof String){
            	dateOfBirth = (String)obj;
            }
        }
        if (soapObject.hasProperty("loyaltyId"))
        {
            Object obj = soapObject.getProperty("loyaltyId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                loyaltyId = Integer.parseInt(primitive.toString());
            }
            else if (obj != null && obj instanceof Number){
            	loyaltyId = (Integer)obj;
            }
        }
        if (soapObject.hasProperty("currentLoyaltyPoints"))
        {
            Object obj = soapObject.getProperty("currentLoyaltyPoints");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // Parsed as text, so "150" becomes 150.0f.
                currentLoyaltyPoints = Float.parseFloat(primitive.toString());
            }
            else if (obj != null && obj instanceof Number){
            	// Any Number box is narrowed to float, so a Double 2.5 gives 2.5f.
            	currentLoyaltyPoints = ((Number)obj).floatValue();
            }
        }
    }
    
    @Override
    public Object getProperty(int index) {
        // The ints and the float come back autoboxed as Integer and Float.
        switch (index) {
            case 0:
                return customerId;
            case 1:
                return address1;
            case 2:
                return address2;
            case 3:
                return city;
            case 4:
                return state;
            case 5:
                return zipCode;
            case 6:
                return dateOfBirth;
            case 7:
                return loyaltyId;
            case 8:
                return currentLoyaltyPoints;
        }
        // Indices outside 0 to 8 give null.
        return null;
    }
    
    public int getPropertyCount() {
        return 9;
    }
    
    @Override
    public void setProperty(int index, Object value) {
    }
    
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                // INTEGER_CLASS pairs with the Integer that getProperty boxes from customerId.
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "customerId";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "address1";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "address2";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "city";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "state";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "zipCode";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "dateOfBirth";
                break;
            case 7:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "loyaltyId";
                break;
            case 8:
                // The boxed Float class matches what getProperty returns at index 8.
                info.type = Float.class;
                info.name = "currentLoyaltyPoints";
                break;
        }
    }
    
    /**
     * Writes two ints, six strings and a float. Parcel.writeString accepts null, so string fields
     * the SoapObject constructor never set still round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(customerId);
        out.writeString(address1);
        out.writeString(address2);
        out.writeString(city);
        out.writeString(state);
        out.writeString(zipCode);
        out.writeString(dateOfBirth);
        out.writeInt(loyaltyId);
        out.writeFloat(currentLoyaltyPoints);
    }
    
    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }
    
    /**
     * Android looks up a public static field with this exact name to rebuild Customer objects from
     * a Parcel. Both methods return Customer even though the Creator type is raw.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        // Calls the private Parcel constructor and returns the restored object.
        @Override
        public Customer createFromParcel(Parcel in) {
            return new Customer(in);
        }
        
        @Override
        public Customer[] newArray(int size) {
            // Every slot of the new array starts as null.
            return new Customer[size];
        }
    };
    
    // Reads the fields in the same order writeToParcel wrote them
    private Customer(Parcel in) {
        // The flags argument given to writeToParcel plays no part in what is read back here, so a
        // rebuilt Customer holds the values the sender had when it was written.
        customerId = in.readInt();
        address1 = in.readString();
        address2 = in.readString();
        city = in.readString();
        state = in.readString();
        zipCode = in.readString();
        dateOfBirth = in.readString();
        loyaltyId = in.readInt();
        currentLoyaltyPoints = in.readFloat();
    }
}
