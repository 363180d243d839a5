/*
 * Carries the outcome of an alert-creation request: an error message, whether the alert was
 * created, its id and an overall success flag. The SoapObject constructor copies each element that
 * is present. getPropertyCount, getProperty and getPropertyInfo expose the four fields to the
 * ksoap2 serializer under indexes 0 to 3, and must keep the same order in all three methods.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CreateAlertResult implements KvmSerializable{
    
    public String errorMessage;
    public boolean alertCreated;
    public int alertId;
    public boolean success;

    public CreateAlertResult ()
    {
    }
    
    public CreateAlertResult (SoapObject soapObject)
    {
        // A null tree gives a null errorMessage, false flags and an alertId of 0. So an id of 0
        // alone does not show that an id was returned.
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
        // alertCreated and success are read from separate elements, so either can be true while
        // the other is false.
        if (soapObject.hasProperty("alertCreated"))
        {
            Object obj = soapObject.getProperty("alertCreated");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                alertCreated = Boolean.parseBoolean(j.toString());
            }
            else if (obj instanceof Boolean){
                alertCreated = ((Boolean)obj).booleanValue();
            }
        }
        if (soapObject.hasProperty("alertId"))
        {
            Object obj = soapObject.getProperty("alertId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Text such as "17" gives 17. Non-numeric text throws NumberFormatException from
                // the constructor.
                alertId = Integer.parseInt(j.toString());
            }
            else if (obj instanceof Number)
            {
                // The value is cast to Integer, so it must be an Integer instance; another Number
                // subtype throws ClassCastException.
                alertId = ((Integer)obj).intValue();
            }
            
        }
        if (soapObject.hasProperty("success"))
        {
            Object obj = soapObject.getProperty("success");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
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
                return alertCreated;
            case 2:
                // Primitive fields come back boxed. Indexes outside 0 to 3 return null.
                return alertId;
            case 3:
                return success;
        }
        return null;
    }
    @Override
    public int getPropertyCount() {
        return 4;
    }
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        // Names here must match the element names the constructor reads, so the serializer writes
        // the same elements that are parsed back.
        switch(propertyIndex){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "errorMessage";
                break;
            case 1:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "alertCreated";
                break;
            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "alertId";
                break;
            case 3:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "success";
                break;
        }
    }
    @Override
    public void setProperty(int propertyIndex, Object value) {
    }
}
