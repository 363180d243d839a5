/*
 * Reads a ksoap2 SoapObject into seven public fields: an error message, inventory failures, a
 * paid-ticket flag, a success flag, loyalty points, a ticket number and a tag. It serves them back
 * to ksoap2 by index. The constructor converts each named property it finds and leaves the rest at
 * null, false or 0. getProperty, getPropertyInfo and getPropertyCount share the index order 0 to 6
 * and must be edited together.
 */
package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CreatePaidTicketResult implements KvmSerializable {
    
    public String errorMessage;
    
    public VectorItemInventory inventoryFailures;
    
    public boolean paidTicketCreated;
    
    public boolean success;
    
    public float currentLoyaltyPoints;
    
    public String newTicketNumber;
    
    public String newTag;
    
    public CreatePaidTicketResult()
    {
    }
    
    public CreatePaidTicketResult(SoapObject soapObject)
    {
        // With a null argument nothing is read, so every field keeps its default.
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("errorMessage"))
        {
            Object obj = soapObject.getProperty("errorMessage");
            // Only an object whose runtime class is exactly SoapPrimitive is converted with
            // toString. A String is taken as it is, and anything else leaves errorMessage null.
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
            // No SoapPrimitive or String branch applies here: the value is cast to SoapObject and
            // handed to the VectorItemInventory constructor.
            SoapObject vectorObject = (SoapObject) soapObject.getProperty("inventoryFailures");
            inventoryFailures = new VectorItemInventory(vectorObject);
        }
        if (soapObject.hasProperty("paidTicketCreated"))
        {
            Object obj = soapObject.getProperty("paidTicketCreated");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // Any text other than "true" in some letter case, such as "false" or "1", sets
                // paidTicketCreated to false.
                paidTicketCreated = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj != null && obj instanceof Boolean){
            	paidTicketCreated = (Boolean)obj;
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
                // A value like "7.25" becomes 7.25f; non-numeric text throws NumberFormatException
                // and the constructor fails.
                currentLoyaltyPoints = Float.parseFloat(primitive.toString());
            }
            else if (obj != null && obj instanceof Number){
            	// Any numeric box is converted, so a Long 40 becomes 40.0f.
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
        // Primitive fields are returned autoboxed, and the order must mirror the cases in
        // getPropertyInfo.
        switch (index) {
            case 0:
                return errorMessage;
            case 1:
                return inventoryFailures;
            case 2:
                return paidTicketCreated;
            case 3:
                return success;
            case 4:
                return currentLoyaltyPoints;
            case 5:
                return newTicketNumber;
            case 6:
                return newTag;
        }
        // Any index other than 0 to 6 returns null.
        return null;
    }
    
    public int getPropertyCount() {
        // Seven, matching the cases above and in getPropertyInfo.
        return 7;
    }
    
    @Override
    public void setProperty(int index, Object value) {
    }
    
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // An index with no matching case leaves info untouched.
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "errorMessage";
                break;
            case 1:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "inventoryFailures";
                break;
            case 2:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "paidTicketCreated";
                break;
            case 3:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "success";
                break;
            case 4:
                // The boxed Float class pairs with the Float that getProperty returns at index 4.
                info.type = Float.class;
                info.name = "currentLoyaltyPoints";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "newTicketNumber";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "newTag";
                break;
        }
    }
    
}
