/*
 * Holds one receipt exchanged with a SOAP service through ksoap2's KvmSerializable contract.
 * Incoming data goes through the SoapObject constructor, which copies each named element it finds
 * into a public field and builds the nested entry, ticket-state, discount and address objects from
 * child SoapObjects. Outgoing serialization reads the object by index: getPropertyCount gives the
 * count, and getPropertyInfo and getProperty give the name, type and value for each index from 0
 * up to that count. Those three methods must agree on the same fifteen indices in the same order.
 */
package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Fields are public and are read and written directly; the KvmSerializable methods below only
 * expose them by position.
 */
public class CustomerReceipt implements KvmSerializable {
    
    public String receiptNumber;
    public int couponId;
    public String couponName;
    public String discountCode;
    public float discountValue;
    public String tag;
    public String date;
    public String taxExemptIdentifier;
    public boolean refunded;
    /**
     * Built from a child SoapObject, exposed as property 9 and declared as a vector for
     * serialization.
     */
    public VectorCustomerReceiptEntry receiptEntries;
    public boolean openTicket;
    public VectorString ticketState;
    public int storeIdentifier;
    public VectorReceiptDiscount discounts;
    /**
     * Serialized as property 14 with DeliveryAddress.class as its declared type rather than as a
     * vector.
     */
    public DeliveryAddress address;
    
    /**
     * Leaves every field at its Java default (null, 0, 0.0f or false), so a caller can fill the
     * fields before serializing.
     */
    public CustomerReceipt()
    {
    }
    
    /**
     * Matches elements by exact name. An absent element leaves its field at the default, and a
     * null argument yields a receipt with all defaults.
     */
    public CustomerReceipt(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        // Each scalar element may arrive as a SoapPrimitive, whose text is parsed, or as a Java
        // value, which is assigned directly. Any other type, or null, is skipped and the field
        // keeps its default.
        if (soapObject.hasProperty("receiptNumber"))
        {
            Object obj = soapObject.getProperty("receiptNumber");
            // getClass().equals accepts only the exact SoapPrimitive class, so a subclass falls to
            // the else branch and, not being a String, is skipped.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                receiptNumber = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
               receiptNumber = (String) obj;
            }
        }
        if (soapObject.hasProperty("couponId"))
        {
            Object obj = soapObject.getProperty("couponId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // Text that is not a decimal integer, such as "12.5" or "abc", makes
                // Integer.parseInt throw NumberFormatException, which escapes the constructor and
                // stops all later fields from being read.
                couponId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
               couponId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("couponName"))
        {
            Object obj = soapObject.getProperty("couponName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                couponName = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
               couponName = (String) obj;
            }
        }
        if (soapObject.hasProperty("discountCode"))
        {
            Object obj = soapObject.getProperty("discountCode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                discountCode = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
               discountCode = (String) obj;
            }
        }
        if (soapObject.hasProperty("discountValue"))
        {
            Object obj = soapObject.getProperty("discountValue");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // Float.parseFloat accepts forms such as "2.5" or "1e3"; text it cannot parse
                // throws NumberFormatException out of the constructor.
                discountValue = Float.parseFloat(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
               discountValue = ((Number) obj).floatValue();
            }
        }
        if (soapObject.hasProperty("tag"))
        {
            Object obj = soapObject.getProperty("tag");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                tag = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
               tag = (String) obj;
            }
        }
        if (soapObject.hasProperty("date"))
        {
            Object obj = soapObject.getProperty("date");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                date = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
               date = (String) obj;
            }
        }
        if (soapObject.hasProperty("taxExemptIdentifier"))
        {
            Object obj = soapObject.getProperty("taxExemptIdentifier");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                taxExemptIdentifier = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
               taxExemptIdentifier = (String) obj;
            }
        }
        if (soapObject.hasProperty("refunded"))
        {
            Object obj = soapObject.getProperty("refunded");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // Boolean.parseBoolean gives true only for "true" in any letter case, so "1" or
                // "yes" becomes false instead of failing.
                refunded = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
               refunded = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("receiptEntries"))
        {
            Object obj = soapObject.getProperty("receiptEntries");
            // The child is cast without a type check: a value that is not a SoapObject throws
            // ClassCastException, while a null value passes the cast and reaches the
            // VectorCustomerReceiptEntry constructor as null.
            SoapObject nested = (SoapObject)obj;
            receiptEntries = new VectorCustomerReceiptEntry(nested);
        }
        if (soapObject.hasProperty("openTicket"))
        {
            Object obj = soapObject.getProperty("openTicket");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                openTicket = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
               openTicket = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("ticketState"))
        {
            Object obj = soapObject.getProperty("ticketState");
            SoapObject nested = (SoapObject)obj;
            // Same unchecked cast as receiptEntries; reading the individual ticket states is left
            // to VectorString.
            ticketState = new VectorString(nested);
        }
        if (soapObject.hasProperty("storeIdentifier"))
        {
            Object obj = soapObject.getProperty("storeIdentifier");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                storeIdentifier = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
               storeIdentifier = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("discounts"))
        {
            Object obj = soapObject.getProperty("discounts");
            SoapObject nested = (SoapObject)obj;
            discounts = new VectorReceiptDiscount(nested);
        }
        if (soapObject.hasProperty("address"))
        {
            Object obj = soapObject.getProperty("address");
            SoapObject nested = (SoapObject)obj;
            // A null address element reaches DeliveryAddress's constructor, which returns early,
            // leaving an address whose fields are all null.
            address = new DeliveryAddress(nested);
        }
    }
    
    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex){
        case 0:
            return this.receiptNumber;
        case 1:
            return this.couponId;
        case 2:
            return this.couponName;
        case 3:
            return this.discountCode;
        case 4:
            return this.discountValue;
        case 5:
            return this.tag;
        case 6:
            return this.date;
        case 7:
            return this.taxExemptIdentifier;
        case 8:
            return this.refunded;
        case 9:
            return this.receiptEntries;
        case 10:
            return this.openTicket;
        case 11:
            return this.ticketState;
        case 12:
            return this.storeIdentifier;
        case 13:
            return this.discounts;
        case 14:
            return this.address;
        }
        return null;
    }
    
    @Override
    public int getPropertyCount() {
        // Must equal the number of cases in getProperty and getPropertyInfo. Raising it without
        // adding both cases would make the new index return null and leave its PropertyInfo unset.
        return 15;
    }
    
    @Override
    public void setProperty(int index, Object value) {
    }
    
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        switch(propertyIndex){
        case 0:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "receiptNumber";
            break;
        case 1:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "couponId";
            break;
        case 2:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "couponName";
            break;
        case 3:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "discountCode";
            break;
        case 4:
            info.type = Float.class;
            info.name = "discountValue";
            break;
        case 5:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "tag";
            break;
        case 6:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "date";
            break;
        case 7:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "taxExemptIdentifier";
            break;
        case 8:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "refunded";
            break;
        case 9:
            // Collection properties are declared only as VECTOR_CLASS; their element types are not
            // given here.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "receiptEntries";
            break;
        case 10:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "openTicket";
            break;
        case 11:
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "ticketState";
            break;
        case 12:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "storeIdentifier";
            break;
        case 13:
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "discounts";
            break;
        case 14:
            info.type = DeliveryAddress.class;
            info.name = "address";
            break;
        }
    }

}
