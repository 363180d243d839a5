/*
 * Holds the reply of a customer password reset call as an error message, a reset flag and a
 * success flag. The SoapObject constructor copies each element present in the reply, and
 * getProperty, getPropertyInfo and getPropertyCount expose the same three fields by index 0 to 2
 * for ksoap2. Elements that are missing leave errorMessage null and both flags false.
 */
package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CustomerProfilePasswordResetResult implements KvmSerializable
    {
    
    public String errorMessage;
    
    /**
     * False unless the reply carries a value that parses as true, so an omitted element reads as
     * not reset.
     */
    public boolean passwordReset;
    
    public boolean success;
    
    public CustomerProfilePasswordResetResult ()
        {
        };
    
    public CustomerProfilePasswordResetResult (SoapObject soapObject)
        {
        // A null reply returns at once, leaving the defaults in place.
        if (soapObject == null)
        return;
        if (soapObject.hasProperty("errorMessage"))
            {
            Object obj = soapObject.getProperty("errorMessage");
            // The class is compared exactly, so only a SoapPrimitive, or a plain String in the
            // branch below, changes the field.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                errorMessage = primitive.toString();
                }
            else if (obj!= null && obj instanceof String){
                errorMessage = (String) obj;
            }
            }
        if (soapObject.hasProperty("passwordReset"))
            {
            Object obj = soapObject.getProperty("passwordReset");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // parseBoolean ignores case: "TRUE" gives true, while "1" or "yes" gives false.
                passwordReset = Boolean.parseBoolean(primitive.toString());
                }
            else if (obj!= null && obj instanceof Boolean){
                passwordReset = (Boolean) obj;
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
        // Index order must match getPropertyInfo: 0 is errorMessage, 1 is passwordReset, 2 is
        // success.
        switch(index)
        {
        case 0:
        return errorMessage;
        case 1:
        return passwordReset;
        case 2:
        return success;
        }
        // Any other index returns null.
        return null;
        }

    @Override
    public int getPropertyCount()
        {
          // Equals the three cases above; change it together with them.
          return 3;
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
                info.name = "passwordReset";
                break;
                case 2:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "success";
                break;
                }
            }
        /**
         * Ignores every value passed in; fields are filled only by the constructor or by direct
         * assignment.
         */
        @Override
        public void setProperty(int index, Object value)
            {
           
            }      
}
