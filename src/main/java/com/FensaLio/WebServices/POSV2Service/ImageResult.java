/*
 * Holds an image reply read from a SoapObject: an error message, the image as a VectorByte and a
 * success flag. Unlike the text and flag values, the image is read from a single SoapPrimitive and
 * not from a nested object. When the result is serialized, the image is offered as a String.
 * getProperty and getPropertyInfo share the index order errorMessage, image, success.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ImageResult implements KvmSerializable {
    
    public String errorMessage;
    
    public VectorByte image;
    
    public boolean success;
    
    public ImageResult() {
    }
    
    public ImageResult(SoapObject soapObject) {
        // A null argument returns at once, leaving image and errorMessage null and success false.
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("errorMessage")) {
            Object obj = soapObject.getProperty("errorMessage");
            if (obj!= null) {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) obj;
                    errorMessage = primitive.toString();
                }
                else if (obj instanceof String){
                    errorMessage = (String)obj;
                }
            }
        }
        if (soapObject.hasProperty("image")) {
            Object obj = soapObject.getProperty("image");
            // Cast to SoapPrimitive, so the image arrives as one primitive value; VectorByte is
            // built from that value.
            image = new VectorByte((SoapPrimitive)obj);
        }
        if (soapObject.hasProperty("success")) {
            Object obj = soapObject.getProperty("success");
            if (obj!= null) {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) obj;
                    // Only "true" in any letter case gives true; other text gives false.
                    success = Boolean.parseBoolean(primitive.toString());
                }
                else if (obj instanceof Boolean){
                    success = (Boolean)obj;
                }
            }
        }
    }
    @Override
    public Object getProperty(int index) {
        switch(index){
        case 0:
            return errorMessage;
        case 1:
            // Returns the VectorByte's toString form, or null when no image was read. This is why
            // getPropertyInfo declares index 1 as a String rather than a vector.
            return image != null ? image.toString() : null;
        case 2:
            return success;
        }
        return null;
    }
    
    @Override
    public int getPropertyCount() {
        return 3;
    }
    
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
        case 0:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "errorMessage";
            break;
        case 1:
            // Must stay a String type to match the value getProperty returns at index 1.
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "image";
            break;
        case 2:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "success";
            break;
        default:break;
        }
    }
    @Override
    public void setProperty(int index, Object value) {
    }
    
}
