/*
 * Turns a gift card balance SOAP response into typed fields: an error text, existence and active
 * flags, the balance as a float and a success flag. The SoapObject constructor reads each property
 * by name and converts text into booleans and a float. getProperty, getPropertyCount and
 * getPropertyInfo present the same five values by position for ksoap2 serialization, so those
 * three must keep the same count and order.
 */
package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Result of a gift card balance lookup. Indexes 0 to 4 are errorMessage, exists, active,
 * currentBalance and success.
 */
public class GetGiftCardBalanceResult implements KvmSerializable
{

    public String errorMessage;

    /**
     * False both when the service says so and when the property is absent or of an unread type,
     * and the field cannot tell these cases apart.
     */
    public boolean exists;

    public boolean active;

    /**
     * Held as a float, so a cent amount may not be exact; 0.1, for example, has no exact float
     * form.
     */
    public float currentBalance;

    public boolean success;

    public GetGiftCardBalanceResult()
    {
    }
    /**
     * A null argument or a missing property leaves the field at its default.
     */
    public GetGiftCardBalanceResult(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("errorMessage"))
        {
            java.lang.Object obj = soapObject.getProperty("errorMessage");
            // The class test is exact, so a SoapPrimitive subclass falls to the String check and
            // is dropped.
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                this.errorMessage = j.toString();
            }
            else if (obj!= null && obj instanceof java.lang.String){
                this.errorMessage = (java.lang.String) obj;
            }
        }
        if (soapObject.hasProperty("exists"))
        {
            java.lang.Object obj = soapObject.getProperty("exists");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                // Any text other than true, ignoring case, gives false: "TRUE" gives true, "1"
                // gives false.
                this.exists = Boolean.parseBoolean(j.toString());
            }
            else if (obj!= null && obj instanceof java.lang.Boolean){
                this.exists = (java.lang.Boolean) obj;
            }
        }
        if (soapObject.hasProperty("active"))
        {
            java.lang.Object obj = soapObject.getProperty("active");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                this.active = Boolean.parseBoolean(j.toString());
            }
            else if (obj!= null && obj instanceof java.lang.Boolean){
                this.active = (java.lang.Boolean) obj;
            }
        }
        if (soapObject.hasProperty("currentBalance"))
        {
            java.lang.Object obj = soapObject.getProperty("currentBalance");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                // parseFloat reads "25.50" as 25.5f, but throws NumberFormatException on
                // non-numeric text, and that exception escapes the whole constructor.
                this.currentBalance = Float.parseFloat(j.toString());
            }
            else if (obj!= null && obj instanceof java.lang.Number){
                this.currentBalance = ((java.lang.Number) obj).floatValue();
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
                // The booleans and the float come back autoboxed as Boolean and Float objects.
                return exists;
            case 2:
                return active;
            case 3:
                return currentBalance;
            case 4:
                return success;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must match the five cases below, since ksoap2 walks indexes 0 up to this count.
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
                info.name = "exists";
                break;
            case 2:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "active";
                break;
            case 3:
                // Typed as Float.class, which matches the Float that getProperty returns for index
                // 3.
                info.type = Float.class;
                info.name = "currentBalance";
                break;
            case 4:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "success";
                break;
        }
    }

}
