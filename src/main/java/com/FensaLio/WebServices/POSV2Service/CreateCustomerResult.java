/*
 * Builds a customer-creation reply from a ksoap2 SoapObject and hands the same four values back
 * through the KvmSerializable index interface. The SoapObject constructor copies each named
 * property that is present. A property may arrive either as a SoapPrimitive holding text or as an
 * already typed value. Properties that are absent or null keep their Java defaults. getProperty,
 * getPropertyCount and getPropertyInfo share one index order: errorMessage, customerCreated,
 * customerId, success. ksoap2 walks those indexes from 0 up to the count when it writes the
 * object.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CreateCustomerResult implements KvmSerializable {
    
    public boolean customerCreated;
    
    public int customerId;
    
    public String errorMessage;
    
    public boolean success;
    
    public CreateCustomerResult() {
    }
    
    /**
     * A null argument returns at once. errorMessage stays null, both flags stay false and
     * customerId stays 0, the same state the no-argument constructor gives.
     */
    public CreateCustomerResult(SoapObject soapObject) {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("errorMessage")) {
            Object obj = soapObject.getProperty("errorMessage");
            if (obj!= null) {
                // The exact class is compared, so only a plain SoapPrimitive takes this branch.
                // Any other object falls to the instanceof test below and is ignored if that test
                // fails too.
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) obj;
                    errorMessage = primitive.toString();
                }
                else if (obj instanceof String){
                    errorMessage = (String)obj;
                }
            }
        }
        if (soapObject.hasProperty("customerCreated")) {
            Object obj = soapObject.getProperty("customerCreated");
            if (obj!= null) {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) obj;
                    // Boolean.parseBoolean gives true only for the text "true" in any letter case,
                    // so "1" or "yes" is read as false.
                    customerCreated = Boolean.parseBoolean(primitive.toString());
                }
                else if (obj instanceof Boolean){
                    customerCreated = (Boolean)obj;
                }
            }
        }
        if (soapObject.hasProperty("customerId")) {
            Object obj = soapObject.getProperty("customerId");
            if (obj!= null) {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) obj;
                    // Integer.parseInt turns text such as "42" into 42. Non-numeric text throws
                    // NumberFormatException, which leaves this constructor.
                    customerId = Integer.parseInt(primitive.toString());
                }
                else if (obj instanceof Number){
                    customerId = (Integer)obj;
                }
            }
        }
        if (soapObject.hasProperty("success")) {
            Object obj = soapObject.getProperty("success");
            if (obj!= null) {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) obj;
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
        // Indexes 0 to 3 here must match the names and types in getPropertyInfo; any other index
        // returns null.
        switch(index){
        case 0:
            return errorMessage;
        case 1:
            return customerCreated;
        case 2:
            return customerId;
        case 3:
            return success;
        }
        return null;
    }
    
    @Override
    public int getPropertyCount() {
        return 4;
    }
    
    /**
     * Sets only the type and name on info. An index outside 0 to 3 leaves info unchanged.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
        case 0:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "errorMessage";
            break;
        case 1:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "customerCreated";
            break;
        case 2:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "customerId";
            break;
        case 3:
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
