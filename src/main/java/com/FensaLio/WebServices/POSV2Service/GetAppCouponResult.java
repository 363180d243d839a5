/*
 * Turns a coupon-list reply SoapObject into an error message, a coupons collection and a success
 * flag, and hands them back by index for ksoap2. The scalar values may arrive as a SoapPrimitive's
 * text or as an already typed object. The coupons element is passed whole to VectorAppCoupon,
 * which builds the list from the nested SoapObject. getProperty and getPropertyInfo share the
 * index order errorMessage, coupons, success, bounded by a count of 3.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GetAppCouponResult implements KvmSerializable {
    
    public VectorAppCoupon coupons;
    
    public String errorMessage;
    
    public boolean success;
    
    public GetAppCouponResult() {
    }
    
    public GetAppCouponResult(SoapObject soapObject) {
        // A null argument returns at once, leaving coupons and errorMessage null and success
        // false.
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
        if (soapObject.hasProperty("coupons")) {
            Object obj = soapObject.getProperty("coupons");
            // The value is cast to SoapObject and given to the VectorAppCoupon constructor as it
            // is; that class does the work of building the list.
            coupons = new VectorAppCoupon((SoapObject)obj);
        }
        if (soapObject.hasProperty("success")) {
            Object obj = soapObject.getProperty("success");
            if (obj!= null) {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) obj;
                    // Gives true only for "true" in any letter case; other text gives false.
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
        // Index 1 returns the VectorAppCoupon object itself; indexes outside 0 to 2 return null.
        switch(index){
        case 0:
            return errorMessage;
        case 1:
            return coupons;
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
            // Declared as a vector type to match the collection returned at index 1.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "coupons";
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
