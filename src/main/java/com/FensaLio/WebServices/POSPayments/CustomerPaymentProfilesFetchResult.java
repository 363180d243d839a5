/*
 * Reads a ksoap2 SoapObject into an error message, a list of payment profiles and a success flag,
 * and returns the same three values to ksoap2 at indices 0 to 2. A property missing from the
 * SoapObject leaves its field at null or false. getPropertyCount, getProperty and getPropertyInfo
 * must list the same three indices.
 */
package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CustomerPaymentProfilesFetchResult implements KvmSerializable {
    
    public String errorMessage;
    
    public VectorPaymentProfile userPaymentProfiles;
    
    public boolean success;
    
    public CustomerPaymentProfilesFetchResult()
    {
    }
    
    public CustomerPaymentProfilesFetchResult(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("errorMessage"))
        {
            Object obj = soapObject.getProperty("errorMessage");
            // Only an exact SoapPrimitive is read through toString. A String is kept as it is, and
            // anything else leaves errorMessage null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                errorMessage = primitive.toString();
            }
            else if (obj != null && obj instanceof String){
            	errorMessage = (String)obj;
            }
        }
        if (soapObject.hasProperty("userPaymentProfiles"))
        {
            // The value is cast directly to SoapObject and passed to the VectorPaymentProfile
            // constructor, with no primitive or String branch.
            SoapObject vectorObject = (SoapObject) soapObject.getProperty("userPaymentProfiles");
            userPaymentProfiles = new VectorPaymentProfile(vectorObject);
        }
        if (soapObject.hasProperty("success"))
        {
            Object obj = soapObject.getProperty("success");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // Only "true" in any letter case yields true; other text, such as "1", gives
                // false.
                success = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj != null && obj instanceof Boolean){
            	success = (Boolean)obj;
            }
        }
    }
    
    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return errorMessage;
            case 1:
                return userPaymentProfiles;
            case 2:
                return success;
        }
        // Indices other than 0 to 2 give null.
        return null;
    }
    
    public int getPropertyCount() {
        return 3;
    }
    
    @Override
    public void setProperty(int index, Object value) {
    }
    
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // An index with no matching case leaves info as it was passed in.
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "errorMessage";
                break;
            case 1:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "userPaymentProfiles";
                break;
            case 2:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "success";
                break;
        }
    }
    
}
