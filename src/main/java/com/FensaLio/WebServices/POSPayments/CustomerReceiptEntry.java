/*
 * Holds one line of a receipt in the same ksoap2 KvmSerializable form as the receipt itself. The
 * SoapObject constructor pulls item, pricing, tax, coupon and discount values from named elements,
 * and builds two lists of entry modifiers from child SoapObjects. Serialization walks the thirteen
 * indices through getPropertyCount, getPropertyInfo and getProperty, which must all list the
 * fields in the same order. Nothing here computes totals; the numbers are carried exactly as
 * received.
 */
package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Public fields are the working state; the interface methods only map them to positions 0 to 12.
 */
public class CustomerReceiptEntry implements KvmSerializable {
    
    public int itemId;
    public String itemName;
    /**
     * Both quantity and itemCount are floats, so fractional amounts such as 0.5 are kept rather
     * than rounded.
     */
    public float quantity;
    public float itemCount;
    public float price;
    public float taxRate;
    public int couponId;
    public String couponName;
    public String discountCode;
    public float discountValue;
    /**
     * The added and removed modifier lists share one type, so each list is told apart only by its
     * element name.
     */
    public VectorReceiptEntryModifier addedModifiers;
    public VectorReceiptEntryModifier removedModifiers;
    public boolean entryRefunded;
    
    /**
     * Creates an entry with all defaults, to be filled by direct field assignment.
     */
    public CustomerReceiptEntry()
    {
    }
    
    /**
     * A null argument returns at once, leaving every field at its default. Otherwise each element
     * is read only if hasProperty reports it, so missing elements keep their defaults and never
     * cause an error.
     */
    public CustomerReceiptEntry(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("itemId"))
        {
            Object obj = soapObject.getProperty("itemId");
            // The exact-class check means only a plain SoapPrimitive is parsed as text; a Number
            // goes through the second branch instead.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // For example, the text "42" gives itemId 42, while "4.2" throws
                // NumberFormatException and abandons the rest of the constructor.
                itemId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
               itemId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("itemName"))
        {
            Object obj = soapObject.getProperty("itemName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                itemName = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
               itemName = (String) obj;
            }
        }
        if (soapObject.hasProperty("quantity"))
        {
            Object obj = soapObject.getProperty("quantity");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // Text such as "2.5" parses to 2.5f. A value already delivered as any Number is
                // narrowed with floatValue, so a Double 2.5 also ends up as 2.5f.
                quantity = Float.parseFloat(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
               quantity = ((Number) obj).floatValue();
            }
        }
        if (soapObject.hasProperty("itemCount"))
        {
            Object obj = soapObject.getProperty("itemCount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                itemCount = Float.parseFloat(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
               itemCount = ((Number) obj).floatValue();
            }
        }
        if (soapObject.hasProperty("price"))
        {
            Object obj = soapObject.getProperty("price");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // The price is parsed to the nearest float, so a value like 19.99 is held only
                // approximately.
                price = Float.parseFloat(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
               price = ((Number) obj).floatValue();
            }
        }
        if (soapObject.hasProperty("taxRate"))
        {
            Object obj = soapObject.getProperty("taxRate");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                taxRate = Float.parseFloat(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
               taxRate = ((Number) obj).floatValue();
            }
        }
        if (soapObject.hasProperty("couponId"))
        {
            Object obj = soapObject.getProperty("couponId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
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
                discountValue = Float.parseFloat(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
               discountValue = ((Number) obj).floatValue();
            }
        }
        if (soapObject.hasProperty("addedModifiers"))
        {
            Object obj = soapObject.getProperty("addedModifiers");
            // The child is cast to SoapObject without a check: a different type throws
            // ClassCastException, and a null value is handed on as null to the
            // VectorReceiptEntryModifier constructor.
            SoapObject nested = (SoapObject)obj;
            addedModifiers = new VectorReceiptEntryModifier(nested);
        }
        if (soapObject.hasProperty("removedModifiers"))
        {
            Object obj = soapObject.getProperty("removedModifiers");
            SoapObject nested = (SoapObject)obj;
            // Read separately from addedModifiers, so either list can be present without the
            // other, and a missing one stays null.
            removedModifiers = new VectorReceiptEntryModifier(nested);
        }
        if (soapObject.hasProperty("entryRefunded"))
        {
            Object obj = soapObject.getProperty("entryRefunded");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // Only "true", in any letter case, sets the flag; any other text leaves it false.
                entryRefunded = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
               entryRefunded = (Boolean) obj;
            }
        }
    }
    
    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex){
        case 0:
            return this.itemId;
        case 1:
            return this.itemName;
        case 2:
            return this.quantity;
        case 3:
            return this.itemCount;
        case 4:
            return this.price;
        case 5:
            return this.taxRate;
        case 6:
            return this.couponId;
        case 7:
            return this.couponName;
        case 8:
            return this.discountCode;
        case 9:
            return this.discountValue;
        case 10:
            return this.addedModifiers;
        case 11:
            return this.removedModifiers;
        case 12:
            return this.entryRefunded;
        }
        return null;
    }
    
    @Override
    public int getPropertyCount() {
        // Must match the thirteen cases in getProperty and getPropertyInfo.
        return 13;
    }
    
    @Override
    public void setProperty(int index, Object value) {
    }
    
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        switch(propertyIndex){
        case 0:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "itemId";
            break;
        case 1:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "itemName";
            break;
        case 2:
            info.type = Float.class;
            info.name = "quantity";
            break;
        case 3:
            info.type = Float.class;
            info.name = "itemCount";
            break;
        case 4:
            info.type = Float.class;
            info.name = "price";
            break;
        case 5:
            info.type = Float.class;
            info.name = "taxRate";
            break;
        case 6:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "couponId";
            break;
        case 7:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "couponName";
            break;
        case 8:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "discountCode";
            break;
        case 9:
            info.type = Float.class;
            info.name = "discountValue";
            break;
        case 10:
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "addedModifiers";
            break;
        case 11:
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "removedModifiers";
            break;
        case 12:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "entryRefunded";
            break;
        }
    }

}
