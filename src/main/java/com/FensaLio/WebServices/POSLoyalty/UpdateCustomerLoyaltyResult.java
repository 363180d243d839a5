/*
 * Carries the reply of the UpdateCustomerLoyalty call as three public fields and exposes them by
 * index for ksoap2. The SoapObject constructor reads each element by name and leaves missing ones
 * at null or false. getProperty and getPropertyInfo share the order errorMessage,
 * loyaltyCustomerUpdated, success.
 */
package com.FensaLio.WebServices.POSLoyalty;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class UpdateCustomerLoyaltyResult implements KvmSerializable{
    public String errorMessage;
    public boolean loyaltyCustomerUpdated;
    public boolean success;
    public UpdateCustomerLoyaltyResult(){
    }
    /**
     * A null response gives an object with errorMessage null and both flags false, the same state
     * as a reply element with no children.
     */
    public UpdateCustomerLoyaltyResult(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("errorMessage"))
        {
            Object obj = soapObject.getProperty("errorMessage");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                errorMessage = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                errorMessage = (String) obj;
            }
        }
        if (soapObject.hasProperty("loyaltyCustomerUpdated"))
        {
            Object obj = soapObject.getProperty("loyaltyCustomerUpdated");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // Only the text "true", ignoring case, sets the flag; "1" or any other text leaves
                // it false, as does a missing element.
                loyaltyCustomerUpdated = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                loyaltyCustomerUpdated = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("success"))
        {
            Object obj = soapObject.getProperty("success");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                success = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                success = (Boolean) obj;
            }
        }
    }
    /**
     * Indices 0 to 2 map to the fields in declaration order; any other index returns null.
     */
    @Override
    public Object getProperty(int index) {
        switch(index){
	        case 0:
	            return errorMessage;
	        case 1:
	            return loyaltyCustomerUpdated;
	        case 2:
	            return success;
        }
        return null;
    }
    @Override
    public int getPropertyCount() {
        return 3;
    }
    /**
     * The names written here must match the element names the constructor reads, and the number of
     * cases must equal getPropertyCount.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
	        case 0:
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "errorMessage";
	            break;
	        case 1:
	            info.type = PropertyInfo.BOOLEAN_CLASS;
	            info.name = "loyaltyCustomerUpdated";
	            break;
	        case 2:
	            info.type = PropertyInfo.BOOLEAN_CLASS;
	            info.name = "success";
	            break;
        }
    }
    @Override
    public void setProperty(int index, Object value) {
    }
}
