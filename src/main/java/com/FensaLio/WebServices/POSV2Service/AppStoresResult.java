/*
 * Carries the outcome of a store-list request: an error message, a success flag and a
 * VectorAppStore built from the nested appStoreList element. The SoapObject constructor fills the
 * fields from a response tree. getPropertyCount, getProperty and getPropertyInfo expose the three
 * fields to the ksoap2 serializer, and must keep the same index order.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AppStoresResult implements KvmSerializable{
    
    public String errorMessage;
    public VectorAppStore appStoreList;
    public boolean success;

    public AppStoresResult ()
    {
    }
    
    public AppStoresResult (SoapObject soapObject)
    {
        // With a null tree, errorMessage and appStoreList stay null and success stays false.
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("errorMessage"))
        {
            Object obj = soapObject.getProperty("errorMessage");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                errorMessage = j.toString();
            }
            else if (obj instanceof String){
                errorMessage = (String)obj;
            }
            
        }
        if (soapObject.hasProperty("appStoreList"))
        {
            // The list element is cast to SoapObject and handed whole to VectorAppStore. A
            // primitive in this position throws ClassCastException.
            SoapObject j = (SoapObject)soapObject.getProperty("appStoreList");
            appStoreList = new VectorAppStore(j);
        }
        if (soapObject.hasProperty("success"))
        {
            Object obj = soapObject.getProperty("success");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Only the text "true", in any letter case, sets success. Any other text leaves it
                // false.
                success = Boolean.parseBoolean(j.toString());
            }
            else if (obj instanceof Boolean){
                success = ((Boolean)obj).booleanValue();
            }
        }
    }

    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex){
            case 0:
                return errorMessage;
            case 1:
                return appStoreList;
            case 2:
                // Returned boxed as a Boolean. Indexes other than 0 to 2 give null.
                return success;
        }
        return null;
    }
    @Override
    public int getPropertyCount() {
        return 3;
    }
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        switch(propertyIndex){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "errorMessage";
                break;
            case 1:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "appStoreList";
                break;
            case 2:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "success";
                break;
        }
    }
    @Override
    public void setProperty(int propertyIndex, Object value) {
    }
}
