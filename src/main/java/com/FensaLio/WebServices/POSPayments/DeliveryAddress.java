/*
 * Carries a delivery address as seven text fields in ksoap2 KvmSerializable form. The SoapObject
 * constructor reads elements named with a leading capital (Name, Address, City and so on) into
 * lowercase fields. getPropertyInfo writes those same capitalized names back out, so the element
 * names are identical in both directions.
 */
package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * All seven fields are Strings, so every value is kept as text and no number or boolean parsing
 * can fail.
 */
public class DeliveryAddress implements KvmSerializable {
    
    public String name;
    public String address;
    public String city;
    public String state;
    public String zipCode;
    public String phoneNumber;
    public String notes;
    
    /**
     * Leaves all fields null until the caller assigns them.
     */
    public DeliveryAddress()
    {
    }
    
    /**
     * Called from CustomerReceipt with the child address element. A null argument returns at once,
     * leaving all fields null.
     */
    public DeliveryAddress(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        // Element names are case-sensitive; a lowercase "name" element would not match and would
        // leave the field null.
        if (soapObject.hasProperty("Name"))
        {
            Object obj = soapObject.getProperty("Name");
            // A plain SoapPrimitive is turned into text with toString. A value already given as a
            // String is assigned as is. Anything else, including null, is skipped.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                name = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
               name = (String) obj;
            }
        }
        if (soapObject.hasProperty("Address"))
        {
            Object obj = soapObject.getProperty("Address");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                address = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
               address = (String) obj;
            }
        }
        if (soapObject.hasProperty("City"))
        {
            Object obj = soapObject.getProperty("City");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                city = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
               city = (String) obj;
            }
        }
        if (soapObject.hasProperty("State"))
        {
            Object obj = soapObject.getProperty("State");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                state = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
               state = (String) obj;
            }
        }
        if (soapObject.hasProperty("ZipCode"))
        {
            // The zip code is kept as text, so leading zeros and letters are preserved.
            Object obj = soapObject.getProperty("ZipCode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                zipCode = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
               zipCode = (String) obj;
            }
        }
        if (soapObject.hasProperty("PhoneNumber"))
        {
            Object obj = soapObject.getProperty("PhoneNumber");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                phoneNumber = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
               phoneNumber = (String) obj;
            }
        }
        if (soapObject.hasProperty("Notes"))
        {
            Object obj = soapObject.getProperty("Notes");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                notes = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
               notes = (String) obj;
            }
        }
    }
    
    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex){
        case 0:
            return this.name;
        case 1:
            return this.address;
        case 2:
            return this.city;
        case 3:
            return this.state;
        case 4:
            return this.zipCode;
        case 5:
            return this.phoneNumber;
        case 6:
            return this.notes;
        }
        return null;
    }
    
    @Override
    public int getPropertyCount() {
        // Must stay equal to the number of cases in getProperty and getPropertyInfo.
        return 7;
    }
    
    @Override
    public void setProperty(int index, Object value) {
    }
    
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        switch(propertyIndex){
        case 0:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Name";
            break;
        case 1:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Address";
            break;
        case 2:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "City";
            break;
        case 3:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "State";
            break;
        case 4:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ZipCode";
            break;
        case 5:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PhoneNumber";
            break;
        case 6:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Notes";
            break;
        }
    }

}
