/*
 * Reads a stored payment profile's identifier, card type, last four digits and expiry date from a
 * SOAP object. It also presents these values by position for ksoap2 serialization. Every field is
 * text and is copied as received, with no parsing or checks. getProperty, getPropertyCount and
 * getPropertyInfo must keep the same four indexes in the same order.
 */
package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Stored payment profile of a customer, holding masked card data only. Indexes 0 to 3 are
 * profileIdentifier, cardType, cardLastFour and cardExpDate.
 */
public class PaymentProfile implements KvmSerializable
{

    /**
     * Stays null when absent or of an unread type; all four fields behave the same way.
     */
    public String profileIdentifier;

    public String cardType;

    public String cardLastFour;

    /**
     * Kept as text in whatever form the service sends, and nothing here parses it as a date.
     */
    public String cardExpDate;

    public PaymentProfile()
    {
    }
    /**
     * A null argument or a missing property leaves the field at its default.
     */
    public PaymentProfile(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("profileIdentifier"))
        {
            java.lang.Object obj = soapObject.getProperty("profileIdentifier");
            // The class test is exact, so a subclass of SoapPrimitive skips this branch and is
            // ignored.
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
        if (soapObject.hasProperty("cardLastFour"))
        {
            java.lang.Object obj = soapObject.getProperty("cardLastFour");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                this.cardLastFour = j.toString();
            }
            else if (obj!= null && obj instanceof java.lang.String){
                this.cardLastFour = (java.lang.String) obj;
            }
        }
        if (soapObject.hasProperty("cardExpDate"))
        {
            java.lang.Object obj = soapObject.getProperty("cardExpDate");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                this.cardExpDate = j.toString();
            }
            else if (obj!= null && obj instanceof java.lang.String){
                this.cardExpDate = (java.lang.String) obj;
            }
        }
    }

    /**
     * Indexes 0 to 3 must line up with getPropertyInfo. Any other index returns null.
     */
    @Override
    public java.lang.Object getProperty(int propertyIndex) {
        // Each case returns a String or null, since all four fields are strings.
        switch(propertyIndex)
        {
            case 0:
                return profileIdentifier;
            case 1:
                return cardType;
            case 2:
                return cardLastFour;
            case 3:
                return cardExpDate;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases below, because ksoap2 walks indexes 0 up to this count.
        return 4;
    }

    @Override
    public void setProperty(int index, java.lang.Object arg1) {
    
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        // All four indexes use STRING_CLASS, and an index outside 0 to 3 leaves info unchanged.
        switch(index)
        {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "profileIdentifier";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "cardType";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "cardLastFour";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "cardExpDate";
                break;
        }
    }

}
