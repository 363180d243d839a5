/*
 * Represents one modifier on a receipt entry as ten public fields and converts it to and from
 * ksoap2 SOAP objects. The SoapObject constructor looks up each property by name. It parses a
 * SoapPrimitive's text with the matching parse method, or copies a value that already has a
 * Number, String or Boolean type. Properties that are absent, null or of another type leave the
 * field at 0, 0.0f, false or null. getPropertyCount, getProperty and getPropertyInfo must agree on
 * one index order, running from modifierId at 0 to modifierCount at 9. The serializer pairs the
 * value and the description by that index.
 */
package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ReceiptEntryModifier implements KvmSerializable
{

    
    public int modifierId;

    
    public String modifierName;

    
    public int couponId;

    
    public String couponName;

    
    public String discountCode;

    
    public float discountValue;

    
    public float price;

    
    public String name;

    
    public boolean modifierRefunded;

    
    public int modifierCount;
    
    /**
     * Leaves every field at its default, for code that builds a modifier by assigning fields.
     */
    public ReceiptEntryModifier()
    {}
    /**
     * Each property is read independently, so the order of the blocks below does not matter,
     * except that a parse exception stops all later blocks. A null argument returns immediately.
     */
    public ReceiptEntryModifier(SoapObject soapObject)
    {
    	if (soapObject == null)
    		return;
    	if (soapObject.hasProperty("modifierId"))
        {
            java.lang.Object obj = soapObject.getProperty("modifierId");
            // Only an object whose class is exactly SoapPrimitive takes this path.
            // Integer.parseInt then needs whole-number text such as "42"; "42.0" throws
            // NumberFormatException.
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                this.modifierId = Integer.parseInt(j.toString());
            }
            else if (obj!= null && obj instanceof java.lang.Number){
                this.modifierId = ((java.lang.Number) obj).intValue();
            }
        }
        if (soapObject.hasProperty("modifierName"))
        {
            java.lang.Object obj = soapObject.getProperty("modifierName");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                this.modifierName = j.toString();
            }
            else if (obj!= null && obj instanceof java.lang.String){
                this.modifierName = (java.lang.String) obj;
            }
        }
        if (soapObject.hasProperty("couponId"))
        {
            java.lang.Object obj = soapObject.getProperty("couponId");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                this.couponId = Integer.parseInt(j.toString());
            }
            else if (obj!= null && obj instanceof java.lang.Number){
                this.couponId = ((java.lang.Number) obj).intValue();
            }
        }
        if (soapObject.hasProperty("couponName"))
        {
            java.lang.Object obj = soapObject.getProperty("couponName");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                this.couponName = j.toString();
            }
            else if (obj!= null && obj instanceof java.lang.String){
                this.couponName = (java.lang.String) obj;
            }
        }
        if (soapObject.hasProperty("discountCode"))
        {
            java.lang.Object obj = soapObject.getProperty("discountCode");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                this.discountCode = j.toString();
            }
            else if (obj!= null && obj instanceof java.lang.String){
                this.discountCode = (java.lang.String) obj;
            }
        }
        if (soapObject.hasProperty("discountValue"))
        {
            java.lang.Object obj = soapObject.getProperty("discountValue");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                // Float.parseFloat turns "1.75" into 1.75f and throws NumberFormatException on
                // non-numeric text.
                this.discountValue = Float.parseFloat(j.toString());
            }
            else if (obj!= null && obj instanceof java.lang.Number){
                this.discountValue = ((java.lang.Number) obj).floatValue();
            }
        }
        if (soapObject.hasProperty("price"))
        {
            java.lang.Object obj = soapObject.getProperty("price");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                // Price uses the same float rule: "3.99" gives the float nearest 3.99, and text
                // with a currency symbol throws.
                this.price = Float.parseFloat(j.toString());
            }
            else if (obj!= null && obj instanceof java.lang.Number){
                this.price = ((java.lang.Number) obj).floatValue();
            }
        }
        if (soapObject.hasProperty("name"))
        {
            java.lang.Object obj = soapObject.getProperty("name");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                // The property name is the plain word "name", separate from modifierName; each
                // fills its own field.
                this.name = j.toString();
            }
            else if (obj!= null && obj instanceof java.lang.String){
                this.name = (java.lang.String) obj;
            }
        }
        if (soapObject.hasProperty("modifierRefunded"))
        {
            java.lang.Object obj = soapObject.getProperty("modifierRefunded");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                // Only the text "true", in any case, gives true. Values such as "1" or "yes" give
                // false, the same result as an absent property.
                this.modifierRefunded = Boolean.parseBoolean(j.toString());
            }
            else if (obj!= null && obj instanceof java.lang.Boolean){
                // The Boolean is unboxed into the primitive field.
                this.modifierRefunded = (java.lang.Boolean) obj;
            }
        }
        if (soapObject.hasProperty("modifierCount"))
        {
            java.lang.Object obj = soapObject.getProperty("modifierCount");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                // Integer.parseInt needs whole-number text: "2" gives 2, and "2.5" throws.
                this.modifierCount = Integer.parseInt(j.toString());
            }
            else if (obj!= null && obj instanceof java.lang.Number){
                this.modifierCount = ((java.lang.Number) obj).intValue();
            }
        }
    }

    /**
     * Returns the field for an index, boxing the primitive fields. An index outside 0 to 9 yields
     * null.
     */
    @Override
    public java.lang.Object getProperty(int propertyIndex) {
        switch(propertyIndex)
        {
            case 0:
                return modifierId;
            case 1:
                return modifierName;
            case 2:
                return couponId;
            case 3:
                return couponName;
            case 4:
                return discountCode;
            case 5:
                return discountValue;
            case 6:
                return price;
            case 7:
                return name;
            case 8:
                return modifierRefunded;
            case 9:
                return modifierCount;
        }
        return null;
    }

    /**
     * Must equal the ten cases of both switches. A mismatch makes the serializer read null slots
     * or skip trailing fields.
     */
    @Override
    public int getPropertyCount() {
        return 10;
    }

    @Override
    public void setProperty(int index, java.lang.Object arg1) {
    
    }

    /**
     * Gives the name and type the serializer uses for each index. The int fields use
     * INTEGER_CLASS, discountValue and price use Float.class, modifierRefunded uses BOOLEAN_CLASS
     * and the text fields use STRING_CLASS. An index outside 0 to 9 leaves info unchanged.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        switch(index)
        {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "modifierId";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "modifierName";
                break;
            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "couponId";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "couponName";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "discountCode";
                break;
            case 5:
                info.type = Float.class;
                info.name = "discountValue";
                break;
            case 6:
                info.type = Float.class;
                info.name = "price";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "name";
                break;
            case 8:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "modifierRefunded";
                break;
            case 9:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "modifierCount";
                break;
        }
    }

}
