/*
 * Holds the reply of a customer orders query: an error message, whether open orders exist, the
 * last order number as text, and a success flag. The SoapObject constructor copies each element
 * present in the reply, and the three KvmSerializable methods expose the same four fields by index
 * 0 to 3 so that ksoap2 can write them back out. Elements missing from the reply leave strings
 * null and booleans false.
 */
package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CustomerProfileOrdersResult implements KvmSerializable
    {
    
    public String errorMessage;
    
    /**
     * Defaults to false, so a reply without this element reads as having no open orders.
     */
    public boolean openOrders;
    
    /**
     * Kept as a String exactly as received; no numeric parsing is done here, so leading zeros or
     * letters are kept.
     */
    public String lastOrderNumber;
    
    public boolean success;
    
    public CustomerProfileOrdersResult ()
        {
        };
    
    public CustomerProfileOrdersResult (SoapObject soapObject)
        {
        // A null reply returns at once, so every field keeps its default value.
        if (soapObject == null)
        return;
        if (soapObject.hasProperty("errorMessage"))
            {
            Object obj = soapObject.getProperty("errorMessage");
            // The exact class comparison rejects subclasses of SoapPrimitive; such a value, like
            // any type other than String, leaves the field unchanged.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                errorMessage = primitive.toString();
                }
            else if (obj!= null && obj instanceof String){
                errorMessage = (String) obj;
            }
            }
        if (soapObject.hasProperty("openOrders"))
            {
            Object obj = soapObject.getProperty("openOrders");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // parseBoolean ignores case: "true" or "TRUE" gives true, and anything else, such
                // as "1", gives false.
                openOrders = Boolean.parseBoolean(primitive.toString());
                }
            else if (obj!= null && obj instanceof Boolean){
                openOrders = (Boolean) obj;
            }
            }
        if (soapObject.hasProperty("lastOrderNumber"))
            {
            Object obj = soapObject.getProperty("lastOrderNumber");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                lastOrderNumber = primitive.toString();
                }
            else if (obj!= null && obj instanceof String){
                lastOrderNumber = (String) obj;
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
        // Case numbers here must line up with getPropertyInfo; for example, index 1 is openOrders
        // in both.
        switch(index)
        {
        case 0:
        return errorMessage;
        case 1:
        return openOrders;
        case 2:
        return lastOrderNumber;
        case 3:
        return success;
        }
        // Indices outside 0 to 3 return null.
        return null;
        }

    @Override
    public int getPropertyCount()
        {
          // Must match the number of cases above, or ksoap2 will stop short of some fields or read
          // past the last one.
          return 4;
        }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info)
        {
        // An index outside 0 to 3 leaves info as passed in.
        switch(index)
                {
                case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "errorMessage";
                break;
                case 1:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "openOrders";
                break;
                case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "lastOrderNumber";
                break;
                case 3:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "success";
                break;
                }
            }
        /**
         * Values passed in are not stored; fields change only through the constructor or by direct
         * assignment.
         */
        @Override
        public void setProperty(int index, Object value)
            {
           
            }      
}
