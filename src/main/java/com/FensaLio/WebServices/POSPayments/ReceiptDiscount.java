/*
 * Describes one discount line as seven public fields and converts it to and from ksoap2 SOAP
 * objects. VectorReceiptDiscount builds one of these for each child element of a response by
 * calling the SoapObject constructor. That constructor parses SoapPrimitive text or takes an
 * already typed value, and it leaves absent properties at 0, 0.0f or null. For writing,
 * getPropertyCount, getProperty and getPropertyInfo share one index order: order, couponId,
 * discountCode, discountValue, couponName, discountNote, discountData. Any reordering must be
 * applied to both switches together.
 */
package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ReceiptDiscount implements KvmSerializable
{

    
    public int order;

    
    public int couponId;

    
    public String discountCode;

    
    public float discountValue;
    
    public String couponName;
    
    public String discountNote;
    
    public String discountData;
    
    /**
     * Leaves all fields at their defaults, for callers that fill them in directly.
     */
    public ReceiptDiscount()
    {}
    /**
     * A null argument returns at once with every field at its default.
     */
    public ReceiptDiscount(SoapObject soapObject)
    {
    	if (soapObject == null)
    		return;
    	if (soapObject.hasProperty("order"))
        {
            java.lang.Object obj = soapObject.getProperty("order");
            // Integer.parseInt accepts only whole-number text. "2" gives 2, while "2.0" or an
            // empty text throws NumberFormatException, which aborts construction before the later
            // properties are read.
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                this.order = Integer.parseInt(j.toString());
            }
            else if (obj!= null && obj instanceof java.lang.Number){
                this.order = ((java.lang.Number) obj).intValue();
            }
        }
        if (soapObject.hasProperty("couponId"))
        {
            java.lang.Object obj = soapObject.getProperty("couponId");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                // This follows the same parsing rule as order: "15" gives 15, and non-integer text
                // throws.
                this.couponId = Integer.parseInt(j.toString());
            }
            else if (obj!= null && obj instanceof java.lang.Number){
                this.couponId = ((java.lang.Number) obj).intValue();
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
                // A value already held as a String is stored as is; values of other types are
                // skipped.
                this.discountCode = (java.lang.String) obj;
            }
        }
        if (soapObject.hasProperty("discountValue"))
        {
            java.lang.Object obj = soapObject.getProperty("discountValue");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                // Float.parseFloat turns "5.25" into 5.25f and throws on text that is not numeric.
                this.discountValue = Float.parseFloat(j.toString());
            }
            else if (obj!= null && obj instanceof java.lang.Number){
                // Any Number is narrowed with floatValue, so a Double keeps only float precision.
                this.discountValue = ((java.lang.Number) obj).floatValue();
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
        if (soapObject.hasProperty("discountNote"))
        {
            java.lang.Object obj = soapObject.getProperty("discountNote");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                this.discountNote = j.toString();
            }
            else if (obj!= null && obj instanceof java.lang.String){
                this.discountNote = (java.lang.String) obj;
            }
        }
        if (soapObject.hasProperty("discountData"))
        {
            java.lang.Object obj = soapObject.getProperty("discountData");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                this.discountData = j.toString();
            }
            else if (obj!= null && obj instanceof java.lang.String){
                this.discountData = (java.lang.String) obj;
            }
        }
    }

    /**
     * Returns the field at the shared index, boxing the int and float fields. An index outside 0
     * to 6 yields null.
     */
    @Override
    public java.lang.Object getProperty(int propertyIndex) {
        switch(propertyIndex)
        {
            case 0:
                return order;
            case 1:
                return couponId;
            case 2:
                return discountCode;
            case 3:
                return discountValue;
            case 4:
                return couponName;
            case 5:
                return discountNote;
            case 6:
                return discountData;
        }
        return null;
    }

    /**
     * Must match the seven cases in getProperty and getPropertyInfo.
     */
    @Override
    public int getPropertyCount() {
        return 7;
    }

    @Override
    public void setProperty(int index, java.lang.Object arg1) {
    
    }

    /**
     * Supplies the name and type the serializer writes for each index. The int fields use
     * INTEGER_CLASS, discountValue uses Float.class and the rest use STRING_CLASS. An index
     * outside the range leaves info unchanged.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        switch(index)
        {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "order";
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "couponId";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "discountCode";
                break;
            case 3:
                info.type = Float.class;
                info.name = "discountValue";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "couponName";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "discountNote";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "discountData";
                break;
        }
    }

}
