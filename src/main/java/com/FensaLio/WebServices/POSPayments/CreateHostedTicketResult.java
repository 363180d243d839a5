/*
 * Reads a ksoap2 SoapObject into nine public fields: an error message, inventory failures, a
 * hosted-ticket flag, a payment URL and number, a success flag, loyalty points, a ticket number
 * and a tag. It then exposes them back through the KvmSerializable index interface. The SoapObject
 * constructor looks up each property by name and converts it, leaving any property that is absent
 * or of an unexpected type at its Java default of null, false or 0. getProperty, getPropertyInfo
 * and getPropertyCount describe the same fields at indices 0 to 8, so all three must change
 * together when a field is added or reordered.
 */
package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CreateHostedTicketResult implements KvmSerializable {
    
    public String errorMessage;
    
    public VectorItemInventory inventoryFailures;
    
    public boolean hostedTicketCreated;
    
    public String hostedPaymentUrl;
    
    public String paymentNumber;
    
    public boolean success;
    
    public float currentLoyaltyPoints;
    
    public String newTicketNumber;
    
    public String newTag;
    
    public CreateHostedTicketResult()
    {
    }
    
    /**
     * A null SoapObject returns at once, giving the same all-default object as the no-argument
     * constructor. Each property is read on its own, so a missing name does not affect the others.
     */
    public CreateHostedTicketResult(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("errorMessage"))
        {
            Object obj = soapObject.getProperty("errorMessage");
            // The class check is exact, so only a plain SoapPrimitive takes this branch. Any other
            // object falls through to the String test, and if that also fails, errorMessage stays
            // null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                errorMessage = primitive.toString();
            }
            else if (obj != null && obj instanceof String){
            	errorMessage = (String)obj;
            }
        }
        if (soapObject.hasProperty("inventoryFailures"))
        {
            // The value is cast straight to SoapObject and passed whole to the VectorItemInventory
            // constructor; unlike the scalar fields, there is no SoapPrimitive or String branch
            // here.
            SoapObject vectorObject = (SoapObject) soapObject.getProperty("inventoryFailures");
            inventoryFailures = new VectorItemInventory(vectorObject);
        }
        if (soapObject.hasProperty("hostedTicketCreated"))
        {
            Object obj = soapObject.getProperty("hostedTicketCreated");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // Boolean.parseBoolean gives true only for the text "true" in any letter case, so
                // "TRUE" gives true while "1" or "yes" gives false.
                hostedTicketCreated = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj != null && obj instanceof Boolean){
            	hostedTicketCreated = (Boolean)obj;
            }
        }
        if (soapObject.hasProperty("hostedPaymentUrl"))
        {
            Object obj = soapObject.getProperty("hostedPaymentUrl");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                hostedPaymentUrl = primitive.toString();
            }
            else if (obj != null && obj instanceof String){
            	hostedPaymentUrl = (String)obj;
            }
        }
        if (soapObject.hasProperty("paymentNumber"))
        {
            Object obj = soapObject.getProperty("paymentNumber");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                paymentNumber = primitive.toString();
            }
            else if (obj != null && obj instanceof String){
            	paymentNumber = (String)obj;
            }
        }
        if (soapObject.hasProperty("success"))
        {
            Object obj = soapObject.getProperty("success");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                success = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj != null && obj instanceof Boolean){
            	success = (Boolean)obj;
            }
        }
        if (soapObject.hasProperty("currentLoyaltyPoints"))
        {
            Object obj = soapObject.getProperty("currentLoyaltyPoints");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // Float.parseFloat turns text such as "12.5" into 12.5f. Text that is not a number
                // throws NumberFormatException out of the constructor.
                currentLoyaltyPoints = Float.parseFloat(primitive.toString());
            }
            else if (obj != null && obj instanceof Number){
            	// Any Number is accepted and narrowed, so a Double 3.75 becomes 3.75f and an
            	// Integer 10 becomes 10.0f.
            	currentLoyaltyPoints = ((Number)obj).floatValue();
            }
        }
        if (soapObject.hasProperty("newTicketNumber"))
        {
            Object obj = soapObject.getProperty("newTicketNumber");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                newTicketNumber = primitive.toString();
            }
            else if (obj != null && obj instanceof String){
            	newTicketNumber = (String)obj;
            }
        }
        if (soapObject.hasProperty("newTag"))
        {
            Object obj = soapObject.getProperty("newTag");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                newTag = primitive.toString();
            }
            else if (obj != null && obj instanceof String){
            	newTag = (String)obj;
            }
        }
    }
    
    @Override
    public Object getProperty(int index) {
        // The boolean and float fields come back autoboxed as Boolean and Float, and the index
        // order must mirror the cases in getPropertyInfo.
        switch (index) {
            case 0:
                return errorMessage;
            case 1:
                return inventoryFailures;
            case 2:
                return hostedTicketCreated;
            case 3:
                return hostedPaymentUrl;
            case 4:
                return paymentNumber;
            case 5:
                return success;
            case 6:
                return currentLoyaltyPoints;
            case 7:
                return newTicketNumber;
            case 8:
                return newTag;
        }
        // Indices outside 0 to 8 give null.
        return null;
    }
    
    public int getPropertyCount() {
        // Must equal the number of cases handled by getProperty and getPropertyInfo, or the
        // serializer walks too few or too many indices.
        return 9;
    }
    
    @Override
    public void setProperty(int index, Object value) {
    }
    
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Supplies the name and type that ksoap2 needs for the value getProperty returns at the
        // same index. An index with no case leaves info as it was passed in.
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "errorMessage";
                break;
            case 1:
                // VECTOR_CLASS marks inventoryFailures as a list-valued property.
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "inventoryFailures";
                break;
            case 2:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "hostedTicketCreated";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "hostedPaymentUrl";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "paymentNumber";
                break;
            case 5:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "success";
                break;
            case 6:
                // Set to the boxed Float class to match the Float that getProperty returns for
                // index 6.
                info.type = Float.class;
                info.name = "currentLoyaltyPoints";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "newTicketNumber";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "newTag";
                break;
        }
    }
    
}
