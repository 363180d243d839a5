/*
 * Holds a named rate read from a SOAP response and exposes the two values to the ksoap2 serializer
 * by index, name first and rate second. The constructor copies each element only when present,
 * either parsing primitive text or taking an already-converted value.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ConversionRate implements KvmSerializable{
    
    public String name;
    public float rate;

    public ConversionRate ()
    {
    }
    
    public ConversionRate (SoapObject soapObject)
    {
        // With a null tree, name stays null and rate stays 0.0f.
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("name"))
        {
            Object obj = soapObject.getProperty("name");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                name = j.toString();
            }
            else if (obj instanceof String){
                name = (String)obj;
            }
            
        }
        if (soapObject.hasProperty("rate"))
        {
            Object obj = soapObject.getProperty("rate");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Text such as "1.25" gives 1.25f. Text that is not a number makes parseFloat
                // throw NumberFormatException out of the constructor.
                rate = Float.parseFloat(j.toString());
            }
            else if (obj instanceof Number)
            {
                // Any Number is narrowed through floatValue, so a Double keeps only float
                // precision.
                rate = ((Number)obj).floatValue();
            }
        }
    }

    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex){
            case 0:
                return name;
            case 1:
                return rate;
        }
        return null;
    }
    @Override
    public int getPropertyCount() {
        return 2;
    }
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        switch(propertyIndex){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "name";
                break;
            case 1:
                // The float field is declared to the serializer as Float.class.
                info.type = Float.class;
                info.name = "rate";
                break;
        }
    }
    @Override
    public void setProperty(int propertyIndex, Object value) {
    }
}
