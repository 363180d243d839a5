/*
 * Wraps a single modifier id read from a SoapObject and offers it back to ksoap2 as the only
 * indexed property, at index 0. If the SoapObject is null, or the property is absent or null,
 * modifierId stays 0.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ItemModifier implements KvmSerializable {
    
    public int modifierId;
    
    public ItemModifier() {
    }
    
    public ItemModifier(SoapObject soapObject) {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("modifierId")) {
            Object obj = soapObject.getProperty("modifierId");
            if (obj!= null) {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) obj;
                    // Text such as "7" becomes 7. Non-numeric text throws NumberFormatException
                    // out of the constructor.
                    modifierId = Integer.parseInt(primitive.toString());
                }
                else if (obj instanceof Number){
                    modifierId = (Integer)obj;
                }
            }
        }
    }
    @Override
    public Object getProperty(int index) {
        // Only index 0 exists, matching getPropertyCount; every other index returns null.
        switch(index){
        case 0:
            return modifierId;
        }
        return null;
    }
    
    @Override
    public int getPropertyCount() {
        return 1;
    }
    
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
        case 0:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "modifierId";
            break;
        default:break;
        }
    }
    @Override
    public void setProperty(int index, Object value) {
    }
    
}
