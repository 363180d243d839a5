/*
 * Turns the SOAP response of a payment profile creation into several fields: an error text, a
 * saved flag, the new profile's identifier and card type, and a success flag. The constructor
 * reads each property by name and parses the booleans from text. getProperty, getPropertyCount and
 * getPropertyInfo give the same five values by position for ksoap2, so those three methods must
 * agree on count and order.
 */
package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Result of the payment profile create call. Indexes 0 to 4 are errorMessage, profileSaved,
 * profileIdentifier, cardType and success, in the same order in getProperty and getPropertyInfo.
 */
public class PaymentProfileCreateResult implements KvmSerializable
{

    public String errorMessage;

    /**
     * False both when the service reports it and when the property is missing or is neither a
     * SoapPrimitive nor a Boolean.
     */
    public boolean profileSaved;

    /**
     * Stays null when absent; it is filled from the same text forms as errorMessage.
     */
    public String profileIdentifier;

    public String cardType;

    public boolean success;

    public PaymentProfileCreateResult()
    {
    }
    /**
     * A null argument or a missing property leaves the field at its default.
     */
    public PaymentProfileCreateResult(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("errorMessage"))
        {
            java.lang.Object obj = soapObject.getProperty("errorMessage");
            // The class test is exact, so a subclass of SoapPrimitive is ignored here.
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                this.errorMessage = j.toString();
            }
            else if (obj!= null && obj instanceof java.lang.String){
                this.errorMessage = (java.lang.String) obj;
            }
        }
        if (soapObject.hasProperty("profileSaved"))
        {
            java.lang.Object obj = soapObject.getProperty("profileSaved");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                // parseBoolean gives true only for the text true in any case, so "1" or "yes"
                // gives false.
                this.profileSaved = Boolean.parseBoolean(j.toString());
            }
            else if (obj!= null && obj instanceof java.lang.Boolean){
                // A Boolean that is already decoded is unboxed directly; the null check above
                // keeps this from throwing.
                this.profileSaved = (java.lang.Boolean) obj;
            }
        }
        if (soapObject.hasProperty("profileIdentifier"))
        {
            java.lang.Object obj = soapObject.getProperty("profileIdentifier");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                this.profileIdentifier = j.toString();
            }
            else if (obj!= null && obj instanceof java.lang.String){
                this.profileIdentifier = (java.lang.String) obj;
            }
        }
        if (soapObject.hasProperty("cardType"))
        {
            java.lang.Object obj = soapObject.getProperty("cardType");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                this.cardType = j.toString();
            }
            else if (obj!= null && obj instanceof java.lang.String){
                this.cardType = (java.lang.String) obj;
            }
        }
        if (soapObject.hasProperty("success"))
        {
            java.lang.Object obj = soapObject.getProperty("success");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                this.success = Boolean.parseBoolean(j.toString());
            }
            else if (obj!= null && obj instanceof java.lang.Boolean){
                this.success = (java.lang.Boolean) obj;
            }
        }
    }

    /**
     * Indexes 0 to 4 must line up with getPropertyInfo. Any other index returns null.
     */
    @Override
    public java.lang.Object getProperty(int propertyIndex) {
        switch(propertyIndex)
        {
            case 0:
                return errorMessage;
            case 1:
                // The flags come back autoboxed as Boolean objects.
                return profileSaved;
            case 2:
                return profileIdentifier;
            case 3:
                return cardType;
            case 4:
                return success;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must match the five cases in getProperty and getPropertyInfo, since ksoap2 asks for
        // indexes 0 up to this count.
        return 5;
    }

    @Override
    public void setProperty(int index, java.lang.Object arg1) {
    
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        // An index outside 0 to 4 matches no case and leaves info unchanged.
        switch(index)
        {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "errorMessage";
                break;
            case 1:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "profileSaved";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "profileIdentifier";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "cardType";
                break;
            case 4:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "success";
                break;
        }
    }

}
