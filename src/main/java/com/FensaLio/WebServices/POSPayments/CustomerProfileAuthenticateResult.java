/*
 * Holds the reply of a customer authentication call as public fields, filled from a ksoap2
 * SoapObject and handed back to ksoap2 through KvmSerializable. The SoapObject constructor copies
 * each element that is present, turning text into a String or a boolean, and passes the nested
 * customer element to Customer. getProperty, getPropertyInfo and getPropertyCount describe the
 * same ten fields by index 0 to 9, so all three must change together when a field is added or
 * moved. Any field missing from the reply keeps its Java default: null for the strings and
 * customer, false for the booleans.
 */
package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CustomerProfileAuthenticateResult implements KvmSerializable
    {
    
    public String errorMessage;
    
    /**
     * Stays false when the reply omits it or sends a value that does not parse as true, so a
     * partial reply reads as not authenticated.
     */
    public boolean customerAuthenticated;
    
    public String customerToken;
    
    public String firstName;
    
    public String lastName;
    
    public String phoneNumber;
    
    /**
     * Stays null unless the reply contains a customer element, so callers must check it before
     * use.
     */
    public Customer customer;
    
    public boolean acceptsTexts;
    
    public boolean acceptsEmail;
    
    public boolean success;
    
    /**
     * Leaves every field at its default; since the fields are public, callers can fill them
     * directly.
     */
    public CustomerProfileAuthenticateResult ()
        {
        };
    
    public CustomerProfileAuthenticateResult (SoapObject soapObject)
        {
        // A null reply returns at once, so the caller still gets an object whose strings are null
        // and whose booleans are false.
        if (soapObject == null)
        return;
        // The hasProperty check means an absent element is never read, so the field keeps its
        // default.
        if (soapObject.hasProperty("errorMessage"))
            {
            Object obj = soapObject.getProperty("errorMessage");
            // The class is compared exactly, so a subclass of SoapPrimitive fails here and also
            // fails the String test below, which leaves the field unchanged. A null value, as from
            // an empty element, also leaves it null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                errorMessage = primitive.toString();
                }
            else if (obj!= null && obj instanceof String){
                errorMessage = (String) obj;
            }
            }
        if (soapObject.hasProperty("customerAuthenticated"))
            {
            Object obj = soapObject.getProperty("customerAuthenticated");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // parseBoolean ignores case, so "true" or "TRUE" gives true, while "1", "yes",
                // "false" or an empty string all give false.
                customerAuthenticated = Boolean.parseBoolean(primitive.toString());
                }
            else if (obj!= null && obj instanceof Boolean){
                // Unboxes a Boolean value that has already been converted.
                customerAuthenticated = (Boolean) obj;
            }
            }
        if (soapObject.hasProperty("customerToken"))
            {
            Object obj = soapObject.getProperty("customerToken");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                customerToken = primitive.toString();
                }
            else if (obj!= null && obj instanceof String){
                customerToken = (String) obj;
            }
            }
        if (soapObject.hasProperty("firstName"))
            {
            Object obj = soapObject.getProperty("firstName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                firstName = primitive.toString();
                }
            else if (obj!= null && obj instanceof String){
                firstName = (String) obj;
            }
            }
        if (soapObject.hasProperty("lastName"))
            {
            Object obj = soapObject.getProperty("lastName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                lastName = primitive.toString();
                }
            else if (obj!= null && obj instanceof String){
                lastName = (String) obj;
            }
            }
        if (soapObject.hasProperty("phoneNumber"))
            {
            Object obj = soapObject.getProperty("phoneNumber");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                phoneNumber = primitive.toString();
                }
            else if (obj!= null && obj instanceof String){
                phoneNumber = (String) obj;
            }
            }
        if (soapObject.hasProperty("customer"))
            {
        	// Unlike the other elements, this one has no primitive or String branch; the value is
        	// cast straight to SoapObject and handed to the Customer constructor.
        	SoapObject customerObject = (SoapObject) soapObject.getProperty("customer");
            customer = new Customer(customerObject);
            }
        if (soapObject.hasProperty("acceptsTexts"))
            {
            Object obj = soapObject.getProperty("acceptsTexts");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                acceptsTexts = Boolean.parseBoolean(primitive.toString());
                }
            else if (obj!= null && obj instanceof Boolean){
                acceptsTexts = (Boolean) obj;
            }
            }
        if (soapObject.hasProperty("acceptsEmail"))
            {
            Object obj = soapObject.getProperty("acceptsEmail");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                acceptsEmail = Boolean.parseBoolean(primitive.toString());
                }
            else if (obj!= null && obj instanceof Boolean){
                acceptsEmail = (Boolean) obj;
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
        // The index order here must match getPropertyInfo. For example, index 6 returns customer
        // here, and getPropertyInfo names index 6 "customer".
        switch(index)
        {
        case 0:
        return errorMessage;
        case 1:
        // The boolean field is autoboxed to Boolean because the method returns Object.
        return customerAuthenticated;
        case 2:
        return customerToken;
        case 3:
        return firstName;
        case 4:
        return lastName;
        case 5:
        return phoneNumber;
        case 6:
        return customer;
        case 7:
        return acceptsTexts;
        case 8:
        return acceptsEmail;
        case 9:
        return success;
        }
        // Any index outside 0 to 9, for example 10 or -1, returns null.
        return null;
        }

    @Override
    public int getPropertyCount()
        {
          // Must equal the number of cases in getProperty and getPropertyInfo, or indices will
          // either be skipped or come back as null.
          return 10;
        }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info)
        {
        // Fills in the type and element name for one index. An index outside 0 to 9 leaves info
        // exactly as it was passed in.
        switch(index)
                {
                case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "errorMessage";
                break;
                case 1:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "customerAuthenticated";
                break;
                case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "customerToken";
                break;
                case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "firstName";
                break;
                case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "lastName";
                break;
                case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "phoneNumber";
                break;
                case 6:
                // Uses the Customer class itself as the type instead of one of the PropertyInfo
                // class constants used by the other fields.
                info.type = Customer.class;
                info.name = "customer";
                break;
                case 7:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "acceptsTexts";
                break;
                case 8:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "acceptsEmail";
                break;
                case 9:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "success";
                break;
                }
            }
        /**
         * Stores nothing for any index; fields change only through the SoapObject constructor or
         * by direct assignment.
         */
        @Override
        public void setProperty(int index, Object value)
            {
           
            }      
}
