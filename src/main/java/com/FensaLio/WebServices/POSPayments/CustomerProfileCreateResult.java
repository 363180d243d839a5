/*
 * Holds the reply of a customer profile creation call: an error message, whether the customer was
 * saved, the token returned, and an overall success flag. The SoapObject constructor copies each
 * element that is present, and getProperty, getPropertyInfo and getPropertyCount expose the same
 * four fields by index 0 to 3 for ksoap2 serialization. Missing elements leave strings null and
 * booleans false.
 */
package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CustomerProfileCreateResult implements KvmSerializable
    {
    
    public String errorMessage;
    
    /**
     * False unless the reply explicitly carries true, so an omitted element reads as not saved.
     */
    public boolean customerSaved;
    
    /**
     * Stays null when the reply has no token, for example when the save failed and no token was
     * sent.
     */
    public String customerToken;
    
    public boolean success;
    
    public CustomerProfileCreateResult ()
        {
        };
    
    public CustomerProfileCreateResult (SoapObject soapObject)
        {
        // A null reply returns at once, leaving every field at its default instead of throwing.
        if (soapObject == null)
        return;
        if (soapObject.hasProperty("errorMessage"))
            {
            Object obj = soapObject.getProperty("errorMessage");
            // The exact class comparison lets only a SoapPrimitive through; any other type except
            // String leaves the field unchanged.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                errorMessage = primitive.toString();
                }
            else if (obj!= null && obj instanceof String){
                errorMessage = (String) obj;
            }
            }
        if (soapObject.hasProperty("customerSaved"))
            {
            Object obj = soapObject.getProperty("customerSaved");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // parseBoolean ignores case, so "True" gives true, while "1" or an empty string
                // gives false.
                customerSaved = Boolean.parseBoolean(primitive.toString());
                }
            else if (obj!= null && obj instanceof Boolean){
                customerSaved = (Boolean) obj;
            }
            }
        if (soapObject.hasProperty("customerToken"))
            {
            Object obj = soapObject.getProperty("customerToken");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                customerToken = primitive.toString();
                }
            else if (obj!= null && obj instanceof String){
                customerToken = (String) obj;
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
            else if (obj!= null && obj instanceof Boolean){
                success = (Boolean) obj;
            }
            }
        }
        
    @Override
    public Object getProperty(int index)
        {
        // Index order must match getPropertyInfo; for example, index 2 is customerToken in both.
        switch(index)
        {
        case 0:
        return errorMessage;
        case 1:
        return customerSaved;
        case 2:
        return customerToken;
        case 3:
        return success;
        }
        // Indices outside 0 to 3 return null.
        return null;
        }

    @Override
    public int getPropertyCount()
        {
          // Kept equal to the number of cases above, so ksoap2 reads exactly indices 0 to 3.
          return 4;
        }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info)
        {
        // An unknown index leaves info unchanged.
        switch(index)
                {
                case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "errorMessage";
                break;
                case 1:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "customerSaved";
                break;
                case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "customerToken";
                break;
                case 3:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "success";
                break;
                }
            }
        /**
         * Values passed in are discarded, so fields are set only by the constructor or by direct
         * assignment.
         */
        @Override
        public void setProperty(int index, Object value)
            {
           
            }      
}
