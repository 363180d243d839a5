/*
 * Reads one item's id and name from a SOAP object and exposes both back to ksoap2 by position. The
 * constructor converts the id from text. getProperty, getPropertyCount and getPropertyInfo must
 * keep the same two indexes in the same order.
 */
package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Item named in the inventoryFailures of a ticket result. Indexes 0 and 1 are itemId and itemName.
 */
public class ItemInventory implements KvmSerializable
{

    /**
     * Stays 0 when absent, which cannot be told apart from a real id of 0.
     */
    public int itemId;

    public String itemName;

    public ItemInventory()
    {
    }
    /**
     * A null argument or a missing property leaves the field at its default.
     */
    public ItemInventory(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("itemId"))
        {
            java.lang.Object obj = soapObject.getProperty("itemId");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                // parseInt accepts only whole-number text: "42" gives 42, while "42.0" or a value
                // above 2147483647 throws NumberFormatException out of the constructor.
                this.itemId = Integer.parseInt(j.toString());
            }
            else if (obj!= null && obj instanceof java.lang.Number){
                // Another Number kind is narrowed with intValue, so a fraction is dropped (4.9
                // becomes 4) and a Long beyond int range wraps.
                this.itemId = ((java.lang.Number) obj).intValue();
            }
        }
        if (soapObject.hasProperty("itemName"))
        {
            java.lang.Object obj = soapObject.getProperty("itemName");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;
                this.itemName = j.toString();
            }
            else if (obj!= null && obj instanceof java.lang.String){
                this.itemName = (java.lang.String) obj;
            }
        }
    }

    /**
     * Indexes 0 to 1 must line up with getPropertyInfo. Any other index returns null.
     */
    @Override
    public java.lang.Object getProperty(int propertyIndex) {
        switch(propertyIndex)
        {
            case 0:
                // Autoboxed, so callers receive an Integer.
                return itemId;
            case 1:
                return itemName;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must match the two cases in getProperty and getPropertyInfo, as ksoap2 asks for indexes
        // 0 up to this count.
        return 2;
    }

    @Override
    public void setProperty(int index, java.lang.Object arg1) {
    
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        // An index outside 0 to 1 leaves info unchanged.
        switch(index)
        {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "itemId";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "itemName";
                break;
        }
    }

}
