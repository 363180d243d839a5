/*
 * Holds the outcome of a payment call in public fields and converts it to and from ksoap2 SOAP
 * objects. The SoapObject constructor copies each named property it finds. It accepts either a
 * SoapPrimitive, whose text is parsed, or a value that already has the Java type. Fields whose
 * property is absent, null or of another type keep the Java defaults of null, false or 0.0f. For
 * writing, the serializer reads getPropertyCount and then pairs getPropertyInfo with getProperty
 * by the same index, so both switches must keep one order: errorMessage, paymentStatus,
 * paymentResult, authCode, refunded, paymentAmount, success.
 */
package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PaymentResult implements KvmSerializable
{

    
    public String errorMessage;

    
    public String paymentStatus;

    
    public String paymentResult;

    
    public String authCode;

    
    public boolean refunded;

    
    public float paymentAmount;

    
    public boolean success;
    
    /**
     * Leaves every field at its default, for callers that set the fields themselves.
     */
    public PaymentResult()
    {
    }
    /**
     * Reads a response one property at a time. A null argument returns at once, so all fields keep
     * their defaults.
     */
    public PaymentResult(SoapObject soapObject)
    {
    	if (soapObject == null)
    		return;
    	if (soapObject.hasProperty("errorMessage"))
        {
            java.lang.Object obj = soapObject.getProperty("errorMessage");
            // The class test is exact equality, so only a SoapPrimitive itself, not a subclass,
            // takes the text path; its toString gives the element's text.
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                this.errorMessage = j.toString();
            }
            else if (obj!= null && obj instanceof java.lang.String){
                this.errorMessage = (java.lang.String) obj;
            }
        }
        if (soapObject.hasProperty("paymentStatus"))
        {
            java.lang.Object obj = soapObject.getProperty("paymentStatus");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                this.paymentStatus = j.toString();
            }
            else if (obj!= null && obj instanceof java.lang.String){
                this.paymentStatus = (java.lang.String) obj;
            }
        }
        if (soapObject.hasProperty("paymentResult"))
        {
            java.lang.Object obj = soapObject.getProperty("paymentResult");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                this.paymentResult = j.toString();
            }
            else if (obj!= null && obj instanceof java.lang.String){
                this.paymentResult = (java.lang.String) obj;
            }
        }
        if (soapObject.hasProperty("authCode"))
        {
            java.lang.Object obj = soapObject.getProperty("authCode");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                this.authCode = j.toString();
            }
            else if (obj!= null && obj instanceof java.lang.String){
                this.authCode = (java.lang.String) obj;
            }
        }
        if (soapObject.hasProperty("refunded"))
        {
            java.lang.Object obj = soapObject.getProperty("refunded");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                // Boolean.parseBoolean gives true only for the text true in any letter case.
                // "TRUE" yields true, while "1" or "yes" yields false.
                this.refunded = Boolean.parseBoolean(j.toString());
            }
            else if (obj!= null && obj instanceof java.lang.Boolean){
                this.refunded = (java.lang.Boolean) obj;
            }
        }
        if (soapObject.hasProperty("paymentAmount"))
        {
            java.lang.Object obj = soapObject.getProperty("paymentAmount");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                // Float.parseFloat turns "12.50" into 12.5f. It throws NumberFormatException on
                // text that is not a number, and that exception ends the constructor with the
                // remaining fields unread.
                this.paymentAmount = Float.parseFloat(j.toString());
            }
            else if (obj!= null && obj instanceof java.lang.Number){
                this.paymentAmount = ((java.lang.Number) obj).floatValue();
            }
        }
        if (soapObject.hasProperty("success"))
        {
            java.lang.Object obj = soapObject.getProperty("success");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                // This follows the same text rule as refunded: only a case-insensitive "true" sets
                // success.
                this.success = Boolean.parseBoolean(j.toString());
            }
            else if (obj!= null && obj instanceof java.lang.Boolean){
                this.success = (java.lang.Boolean) obj;
            }
        }
    }

    /**
     * Returns the field for an index, in the order shared with getPropertyInfo. Primitive fields
     * come back boxed, and an index outside 0 to 6 yields null.
     */
    @Override
    public java.lang.Object getProperty(int propertyIndex) {
        switch(propertyIndex)
        {
            case 0:
                return errorMessage;
            case 1:
                return paymentStatus;
            case 2:
                return paymentResult;
            case 3:
                return authCode;
            case 4:
                return refunded;
            case 5:
                return paymentAmount;
            case 6:
                return success;
        }
        return null;
    }

    /**
     * Must equal the number of cases in both switches. A larger count makes the serializer ask for
     * slots that return null, and a smaller one drops the last fields.
     */
    @Override
    public int getPropertyCount() {
        return 7;
    }

    @Override
    public void setProperty(int index, java.lang.Object arg1) {
    
    }

    /**
     * Fills in the name and type the serializer uses for each index. Strings and booleans use the
     * ksoap2 type constants, while paymentAmount uses Float.class. An index outside 0 to 6 leaves
     * info as it was passed in.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        switch(index)
        {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "errorMessage";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "paymentStatus";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "paymentResult";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "authCode";
                break;
            case 4:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "refunded";
                break;
            case 5:
                info.type = Float.class;
                info.name = "paymentAmount";
                break;
            case 6:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "success";
                break;
        }
    }

}
