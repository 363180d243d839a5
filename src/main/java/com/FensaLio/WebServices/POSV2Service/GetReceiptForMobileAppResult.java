/*
 * Unpacks a single receipt reply from a SoapObject into an error message, a list of entries, a
 * menu id, a receipt number and a success flag. It offers them back to ksoap2 by index. Scalar
 * properties are copied only when present and non-null, from either a SoapPrimitive's text or an
 * already typed value. The entries element is passed whole to VectorReceiptEntryForMobileApp.
 * Absent values keep their defaults: null for references, 0 for menuId and false for success.
 * getProperty and getPropertyInfo use the order errorMessage, receiptEntries, menuId,
 * receiptNumber, success.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GetReceiptForMobileAppResult implements KvmSerializable {
    
    public String errorMessage;
    
    public int menuId;
    
    public String receiptNumber;
    
    public VectorReceiptEntryForMobileApp receiptEntries;
    
    public boolean success;
    
    public GetReceiptForMobileAppResult() {
    }
    
    public GetReceiptForMobileAppResult(SoapObject soapObject) {
        // A null argument returns at once, so every field keeps its default.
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
        if (soapObject.hasProperty("receiptEntries")) {
            Object obj = soapObject.getProperty("receiptEntries");
            // Cast to SoapObject and handed as it is to VectorReceiptEntryForMobileApp, which
            // builds the entry list.
            receiptEntries = new VectorReceiptEntryForMobileApp((SoapObject)obj);
        }
        if (soapObject.hasProperty("menuId")) {
            Object obj = soapObject.getProperty("menuId");
            if (obj!= null) {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) obj;
                    // Text such as "15" becomes 15. Non-numeric text throws NumberFormatException
                    // out of the constructor.
                    menuId = Integer.parseInt(primitive.toString());
                }
                else if (obj instanceof Number){
                    menuId = (Integer)obj;
                }
            }
        }
        if (soapObject.hasProperty("receiptNumber")) {
            Object obj = soapObject.getProperty("receiptNumber");
            if (obj!= null) {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) obj;
                    // Kept as the primitive's text and not parsed, so the number is stored exactly
                    // as sent.
                    receiptNumber = primitive.toString();
                }
                else if (obj instanceof String){
                    receiptNumber = (String)obj;
                }
            }
        }
        if (soapObject.hasProperty("success")) {
            Object obj = soapObject.getProperty("success");
            if (obj!= null) {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) obj;
                    // Only "true" in any letter case gives true.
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
        // The index order differs from the field declaration order. Index 1 is the entry list and
        // index 2 the menu id, matching getPropertyInfo; indexes outside 0 to 4 return null.
        switch(index){
        case 0:
            return errorMessage;
        case 1:
            return receiptEntries;
        case 2:
            return menuId;
        case 3:
            return receiptNumber;
        case 4:
            return success;
        }
        return null;
    }
    
    @Override
    public int getPropertyCount() {
        // Must equal the five cases in getProperty and getPropertyInfo.
        return 5;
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
            info.name = "receiptEntries";
            break;
        case 2:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "menuId";
            break;
        case 3:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "receiptNumber";
            break;
        case 4:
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
