/*
 * Turns a SOAP response into a typed result that holds an error text, a nested customer and a
 * success flag. It also hands the same three values back to ksoap2 by position. The SoapObject
 * constructor reads each property by name and passes the nested customer to Customer's own
 * SoapObject constructor. getProperty, getPropertyCount and getPropertyInfo describe the values by
 * index, so all three must agree on count and order.
 */
package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Result of the customer profile lookup. Indexes 0 to 2 are errorMessage, customer and success.
 */
public class GetCustomerProfileResult implements KvmSerializable
{

    /**
     * Stays null when the response has no errorMessage, or when the value is neither a
     * SoapPrimitive nor a String.
     */
    public String errorMessage;

    public Customer customer;

    /**
     * Defaults to false, so a response without a success property reads as false.
     */
    public boolean success;

    public GetCustomerProfileResult()
    {
    }
    /**
     * A null argument or a missing property leaves the field at its default.
     */
    public GetCustomerProfileResult(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("errorMessage"))
        {
            java.lang.Object obj = soapObject.getProperty("errorMessage");
            // The class test is exact, so a subclass of SoapPrimitive skips this branch and is
            // ignored, since it cannot also be a String.
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                this.errorMessage = j.toString();
            }
            else if (obj!= null && obj instanceof java.lang.String){
                this.errorMessage = (java.lang.String) obj;
            }
        }
        if (soapObject.hasProperty("customer"))
        {
            // Throws ClassCastException if the property is not a SoapObject.
            SoapObject nested = (SoapObject) soapObject.getProperty("customer");
            this.customer = new Customer(nested);
        }
        if (soapObject.hasProperty("success"))
        {
            java.lang.Object obj = soapObject.getProperty("success");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                // parseBoolean gives true only for the text true in any letter case, so "True"
                // gives true while "1" or "yes" gives false.
                this.success = Boolean.parseBoolean(j.toString());
            }
            else if (obj!= null && obj instanceof java.lang.Boolean){
                this.success = (java.lang.Boolean) obj;
            }
        }
    }

    /**
     * Indexes 0 to 2 must line up with getPropertyInfo. Any other index returns null.
     */
    @Override
    public java.lang.Object getProperty(int propertyIndex) {
        switch(propertyIndex)
        {
            case 0:
                return errorMessage;
            case 1:
                return customer;
            case 2:
                // The boolean is autoboxed, so callers receive a Boolean object here.
                return success;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases in getProperty and getPropertyInfo, because ksoap2 asks
        // for each index from 0 up to this count when writing the object.
        return 3;
    }

    @Override
    public void setProperty(int index, java.lang.Object arg1) {
    
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        // An index outside 0 to 2 matches no case and leaves info untouched.
        switch(index)
        {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "errorMessage";
                break;
            case 1:
                info.type = Customer.class;
                info.name = "customer";
                break;
            case 2:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "success";
                break;
        }
    }

}
