/*
 * Describes one ticket line as thirteen public fields for ksoap2 serialization. Callers fill in
 * the fields directly, and the serializer reads getPropertyCount and then asks getPropertyInfo and
 * getProperty for each index in the same order. Three of the fields are typed as VECTOR_CLASS, so
 * they are written as lists. Those three are data, addedModifiers and removedModifiers.
 */
package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class TicketEntry implements KvmSerializable
{

    
    public int itemId;

    
    public float quantity;

    
    public float itemCount;

    
    public float price;

    
    public float taxRate;

    
    public String redemptionCode;

    
    public String discountCode;

    
    public float discountValue;

    
    public int couponId;

    
    public boolean printed;

    
    /**
     * Serialized under index 10 as a vector. getProperty returns whatever reference is held here,
     * including null.
     */
    public Vectorkey_pair data;

    
    /**
     * The added and removed modifier lists share the type VectorEntryModifier but sit at separate
     * indexes, 11 and 12.
     */
    public VectorEntryModifier addedModifiers;

    
    public VectorEntryModifier removedModifiers;
    /**
     * Maps each index from 0 to 12 to its field in the order used by getPropertyInfo, boxing the
     * primitive fields. Any other index yields null.
     */
    @Override
    public java.lang.Object getProperty(int propertyIndex) {
        switch(propertyIndex)
        {
            case 0:
                return itemId;
            case 1:
                return quantity;
            case 2:
                return itemCount;
            case 3:
                return price;
            case 4:
                return taxRate;
            case 5:
                return redemptionCode;
            case 6:
                return discountCode;
            case 7:
                return discountValue;
            case 8:
                return couponId;
            case 9:
                return printed;
            case 10:
                return data;
            case 11:
                return addedModifiers;
            case 12:
                return removedModifiers;
        }
        return null;
    }

    /**
     * Must equal the thirteen cases in both switches.
     */
    @Override
    public int getPropertyCount() {
        return 13;
    }

    @Override
    public void setProperty(int index, java.lang.Object arg1) {
    
    }

    /**
     * Gives the name and type written for each index. quantity, itemCount, price, taxRate and
     * discountValue use Float.class, while the ksoap2 constants cover the int, text, boolean and
     * vector fields. An index outside 0 to 12 leaves info unchanged.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        switch(index)
        {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "itemId";
                break;
            case 1:
                info.type = Float.class;
                info.name = "quantity";
                break;
            case 2:
                info.type = Float.class;
                info.name = "itemCount";
                break;
            case 3:
                info.type = Float.class;
                info.name = "price";
                break;
            case 4:
                info.type = Float.class;
                info.name = "taxRate";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "redemptionCode";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "discountCode";
                break;
            case 7:
                info.type = Float.class;
                info.name = "discountValue";
                break;
            case 8:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "couponId";
                break;
            case 9:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "printed";
                break;
            case 10:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "data";
                break;
            case 11:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "addedModifiers";
                break;
            case 12:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "removedModifiers";
                break;
        }
    }

}
