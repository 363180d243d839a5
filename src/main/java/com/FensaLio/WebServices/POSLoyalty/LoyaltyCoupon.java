/*
 * Holds one coupon as returned by the loyalty SOAP service and maps it both ways for ksoap2. The
 * SoapObject constructor copies each element it finds into a public field, handing the two list
 * elements to VectorInt32 and VectorString. getProperty, getPropertyCount and getPropertyInfo then
 * expose the same twelve fields by index, so the envelope can write the object back out. The three
 * index-based methods share one fixed order, 0 for couponId through 11 for lastUsed, and must stay
 * in step whenever a field is added or moved.
 */
package com.FensaLio.WebServices.POSLoyalty;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class LoyaltyCoupon implements KvmSerializable{
    /**
     * Stays 0 when the response has no couponId element or it is nil, so a real id of 0 cannot be
     * told apart from a missing one.
     */
    public int couponId;
    public String name;
    public String startDate;
    public String endDate;
    /**
     * Left null when the response has no items element; otherwise built from its child values,
     * skipping any child that is not a primitive.
     */
    public VectorInt32 items;
    public String discountCode;
    public float discountValue;
    public VectorString weekDays;
    public int menuId;
    public String couponCode;
    /**
     * False both when the service sends false and when the element is missing or its text is not
     * "true".
     */
    public boolean valid;
    public String lastUsed;
    /**
     * Leaves every field at its Java default: 0, 0.0f, false or null.
     */
    public LoyaltyCoupon(){
    }
    /**
     * Each property is looked up by element name, so the order of elements in the response does
     * not matter, and absent or nil elements leave the field at its default. A SoapPrimitive is
     * read through its text; any other value is accepted only if it already has the field's Java
     * type.
     */
    public LoyaltyCoupon(SoapObject soapObject)
    {
        // A null response yields an all-default coupon instead of an exception.
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("couponId"))
        {
            Object obj = soapObject.getProperty("couponId");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // The text "12" becomes 12, while text such as "12a" throws NumberFormatException
                // out of this constructor, so no coupon is built.
                couponId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                couponId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("name"))
        {
            Object obj = soapObject.getProperty("name");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                name = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                name = (String) obj;
            }
        }
        if (soapObject.hasProperty("startDate"))
        {
            Object obj = soapObject.getProperty("startDate");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                startDate = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                startDate = (String) obj;
            }
        }
        if (soapObject.hasProperty("endDate"))
        {
            Object obj = soapObject.getProperty("endDate");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                endDate = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                endDate = (String) obj;
            }
        }
        if (soapObject.hasProperty("items"))
        {
            // A nil items element casts to null, and VectorInt32 turns that into an empty vector
            // rather than leaving items null.
            SoapObject itemsObject = (SoapObject)soapObject.getProperty("items");
            items = new VectorInt32(itemsObject);
        }
        if (soapObject.hasProperty("discountCode"))
        {
            Object obj = soapObject.getProperty("discountCode");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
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
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // The text "2.5" becomes 2.5f; text that does not parse throws
                // NumberFormatException.
                discountValue = Float.parseFloat(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                discountValue = ((Number) obj).floatValue();
            }
        }
        if (soapObject.hasProperty("weekDays"))
        {
            SoapObject weekDaysObject = (SoapObject)soapObject.getProperty("weekDays");
            weekDays = new VectorString(weekDaysObject);
        }
        if (soapObject.hasProperty("menuId"))
        {
            Object obj = soapObject.getProperty("menuId");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                menuId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                menuId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("couponCode"))
        {
            Object obj = soapObject.getProperty("couponCode");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                couponCode = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                couponCode = (String) obj;
            }
        }
        if (soapObject.hasProperty("valid"))
        {
            Object obj = soapObject.getProperty("valid");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // parseBoolean returns true only for the text "true" in any letter case, so "1"
                // gives false.
                valid = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                valid = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("lastUsed"))
        {
            Object obj = soapObject.getProperty("lastUsed");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                lastUsed = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                lastUsed = (String) obj;
            }
        }
    }
    /**
     * Returns the fields in the same index order that getPropertyInfo names. Primitive fields come
     * back boxed, and an index outside 0 to 11 returns null.
     */
    @Override
    public Object getProperty(int index) {
        switch(index){
	        case 0:
	            return couponId;
	        case 1:
	            return name;
	        case 2:
	            return startDate;
	        case 3:
	            return endDate;
	        case 4:
	            return items;
	        case 5:
	            return discountCode;
	        case 6:
	            return discountValue;
	        case 7:
	            return weekDays;
	        case 8:
	            return menuId;
	        case 9:
	            return couponCode;
	        case 10:
	            return valid;
	        case 11:
	            return lastUsed;
        }
        return null;
    }
    @Override
    public int getPropertyCount() {
        // Must equal the number of cases in getProperty and getPropertyInfo, since the serializer
        // walks indices 0 to this count minus 1.
        return 12;
    }
    /**
     * Sets the element name and type for one index. The name written here is the same one the
     * constructor reads, so a rename has to change both places. An unknown index leaves info
     * unchanged.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
	        case 0:
	            info.type = PropertyInfo.INTEGER_CLASS;
	            info.name = "couponId";
	            break;
	        case 1:
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "name";
	            break;
	        case 2:
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "startDate";
	            break;
	        case 3:
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "endDate";
	            break;
	        case 4:
	            info.type = PropertyInfo.VECTOR_CLASS;
	            info.name = "items";
	            break;
	        case 5:
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "discountCode";
	            break;
	        case 6:
	            // discountValue is the only field typed with a plain Java class rather than a
	            // PropertyInfo constant.
	            info.type = Float.class;
	            info.name = "discountValue";
	            break;
	        case 7:
	            info.type = PropertyInfo.VECTOR_CLASS;
	            info.name = "weekDays";
	            break;
	        case 8:
	            info.type = PropertyInfo.INTEGER_CLASS;
	            info.name = "menuId";
	            break;
	        case 9:
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "couponCode";
	            break;
	        case 10:
	            info.type = PropertyInfo.BOOLEAN_CLASS;
	            info.name = "valid";
	            break;
	        case 11:
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "lastUsed";
	            break;
        }
    }
    @Override
    public void setProperty(int index, Object value) {
    }
}
