/*
 * Describes one modifier with id, coupon, discount, price, name and count values, exposed to
 * ksoap2 as seven indexed properties. It has no SoapObject constructor, so its fields are filled
 * only by direct assignment and then read by index for serialization.
 */
package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class EntryModifier implements KvmSerializable {
    
    public int modifierId;
    public int couponId;
    public String discountCode;
    public float discountValue;
    public float price;
    public String name;
    public int modifierCount;
    
    /**
     * The only constructor; all fields start at their defaults until a caller sets them.
     */
    public EntryModifier()
    {
    }
    
    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex){
        case 0:
            return this.modifierId;
        case 1:
            return this.couponId;
        case 2:
            return this.discountCode;
        case 3:
            return this.discountValue;
        case 4:
            return this.price;
        case 5:
            return this.name;
        case 6:
            return this.modifierCount;
        }
        return null;
    }
    
    @Override
    public int getPropertyCount() {
        return 7;
    }
    
    @Override
    public void setProperty(int index, Object value) {
    }
    
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        switch(propertyIndex){
        case 0:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "modifierId";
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
            info.type = Float.class;
            info.name = "price";
            break;
        case 5:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "name";
            break;
        case 6:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "modifierCount";
            break;
        }
    }

}
