/*
 * Holds one coupon's settings as public fields and moves them between three forms. A SoapObject
 * response tree is read by one constructor. The ksoap2 serializer sees the fields by index through
 * getPropertyCount, getProperty and getPropertyInfo, so those three methods must agree on the same
 * index-to-field order. An Android Parcel is written by writeToParcel and read back through
 * CREATOR by the private Parcel constructor, so writer and reader must follow the same field
 * sequence. List fields are held in VectorInt32 and VectorString, built either from nested
 * SoapObjects or refilled element by element from a Parcel.
 */
package com.FensaLio.WebServices.POSV2Service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AppCoupon implements KvmSerializable, Parcelable{
    
    /**
     * Fields absent from the SOAP response keep Java defaults: 0 for ints, 0.0f for floats, false
     * for booleans and null for strings and lists.
     */
    public int couponId;
    /**
     * Stays null unless the response has a storeId element. After a Parcel round trip, a null list
     * comes back as an empty list rather than null.
     */
    public VectorInt32 storeId;
    public String name;
    public String startDate;
    public String endDate;
    public VectorInt32 items;
    public VectorInt32 modifiers;
    public String discountCode;
    public float discountValue;
    public VectorString weekDays;
    public int menuId;
    public String couponCode;
    public boolean requireInvite;
    public boolean autoApply;
    public boolean allowMobile;
    public boolean allowInStore;
    public String restrictedUseCodes;
    public String hoursAllowed;
    public boolean stackable;
    public boolean exclusive;
    public float minimumPurchase;
    public float maxDiscount;
    public int minimumItemCount;
    public int maximumUseCount;
    public int imageId;

    /**
     * Leaves every field at its Java default.
     */
    public AppCoupon ()
    {
    }
    
    public AppCoupon (SoapObject soapObject)
    {
        // A null tree yields the same all-default object as the no-argument constructor instead of
        // throwing.
        if (soapObject == null)
            return;
        // Each element is copied only if present. A scalar arrives either as a SoapPrimitive whose
        // text is parsed, or as an already-converted Java object. A null value leaves the field at
        // its default.
        if (soapObject.hasProperty("couponId"))
        {
            Object obj = soapObject.getProperty("couponId");
            // This is an exact class comparison, so a subclass of SoapPrimitive falls through to
            // the instanceof check below.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Text such as "42" gives 42. Non-numeric or empty text makes parseInt throw
                // NumberFormatException out of the constructor.
                couponId = Integer.parseInt(j.toString());
            }
            else if (obj instanceof Number){
                // The value is cast to Integer, so it must be an Integer instance; another Number
                // subtype throws ClassCastException.
                couponId = ((Integer)obj).intValue();
            }
        }
        if (soapObject.hasProperty("storeId"))
        {
            // The list element is cast to SoapObject and handed whole to VectorInt32. A primitive
            // in this position throws ClassCastException.
            SoapObject j = (SoapObject)soapObject.getProperty("storeId");
            storeId = new VectorInt32(j);
        }
        if (soapObject.hasProperty("name"))
        {
            Object obj = soapObject.getProperty("name");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                name = j.toString();
            }
            else if (obj instanceof String){
                name = (String)obj;
            }
        }
        if (soapObject.hasProperty("startDate"))
        {
            Object obj = soapObject.getProperty("startDate");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                startDate = j.toString();
            }
            else if (obj instanceof String){
                startDate = (String)obj;
            }
            
        }
        if (soapObject.hasProperty("endDate"))
        {
            Object obj = soapObject.getProperty("endDate");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                endDate = j.toString();
            }
            else if (obj instanceof String){
                endDate = (String)obj;
            }
            
        }
        if (soapObject.hasProperty("items"))
        {
            SoapObject j = (SoapObject)soapObject.getProperty("items");
            // Built the same way as storeId, from the nested items element.
            items = new VectorInt32(j);
        }
        if (soapObject.hasProperty("modifiers"))
        {
            SoapObject j = (SoapObject)soapObject.getProperty("modifiers");
            modifiers = new VectorInt32(j);
        }
        if (soapObject.hasProperty("discountCode"))
        {
            Object obj = soapObject.getProperty("discountCode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                discountCode = j.toString();
            }
            else if (obj instanceof String){
                discountCode = (String)obj;
            }
            
        }
        if (soapObject.hasProperty("discountValue"))
        {
            Object obj = soapObject.getProperty("discountValue");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Text such as "2.5" parses to 2.5f. Text that is not a number throws
                // NumberFormatException.
                discountValue = Float.parseFloat(j.toString());
            }
            else if (obj instanceof Number)
            {
                // Unlike the int fields, any Number is accepted here through floatValue, so a
                // Double 2.5 becomes 2.5f.
                discountValue = ((Number)obj).floatValue();
            }
        }
        if (soapObject.hasProperty("weekDays"))
        {
            SoapObject j = (SoapObject)soapObject.getProperty("weekDays");
            // The day list is kept as strings in a VectorString built from the nested element.
            weekDays = new VectorString(j);
        }
        if (soapObject.hasProperty("menuId"))
        {
            Object obj = soapObject.getProperty("menuId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                menuId = Integer.parseInt(j.toString());
            }
            else if (obj instanceof Number){
                // Same Integer-only cast as couponId; a Long or other Number subtype throws
                // ClassCastException.
                menuId = ((Integer)obj).intValue();
            }
        }
        if (soapObject.hasProperty("couponCode"))
        {
            Object obj = soapObject.getProperty("couponCode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                couponCode = j.toString();
            }
            else if (obj instanceof String){
                couponCode = (String)obj;
            }
            
        }
        if (soapObject.hasProperty("requireInvite"))
        {
            Object obj = soapObject.getProperty("requireInvite");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // parseBoolean returns true only for "true" in any letter case, so text such as
                // "1" or "yes" gives false.
                requireInvite = Boolean.parseBoolean(j.toString());
            }
            else if (obj instanceof Boolean){
                requireInvite = ((Boolean)obj).booleanValue();
            }
        }
        if (soapObject.hasProperty("autoApply"))
        {
            Object obj = soapObject.getProperty("autoApply");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                autoApply = Boolean.parseBoolean(j.toString());
            }
            else if (obj instanceof Boolean){
                autoApply = ((Boolean)obj).booleanValue();
            }
        }
        if (soapObject.hasProperty("allowMobile"))
        {
            Object obj = soapObject.getProperty("allowMobile");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                allowMobile = Boolean.parseBoolean(j.toString());
            }
            else if (obj instanceof Boolean){
                allowMobile = ((Boolean)obj).booleanValue();
            }
        }
        if (soapObject.hasProperty("allowInStore"))
        {
            Object obj = soapObject.getProperty("allowInStore");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                allowInStore = Boolean.parseBoolean(j.toString());
            }
            else if (obj instanceof Boolean){
                allowInStore = ((Boolean)obj).booleanValue();
            }
        }
        if (soapObject.hasProperty("restrictedUseCodes"))
        {
            Object obj = soapObject.getProperty("restrictedUseCodes");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                restrictedUseCodes = j.toString();
            }
            else if (obj instanceof String){
                restrictedUseCodes = (String)obj;
            }
            
        }
        if (soapObject.hasProperty("hoursAllowed"))
        {
            Object obj = soapObject.getProperty("hoursAllowed");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                hoursAllowed = j.toString();
            }
            else if (obj instanceof String){
                hoursAllowed = (String)obj;
            }
            
        }
        if (soapObject.hasProperty("stackable"))
        {
            Object obj = soapObject.getProperty("stackable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                stackable = Boolean.parseBoolean(j.toString());
            }
            else if (obj instanceof Boolean){
                stackable = ((Boolean)obj).booleanValue();
            }
        }
        if (soapObject.hasProperty("exclusive"))
        {
            Object obj = soapObject.getProperty("exclusive");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                exclusive = Boolean.parseBoolean(j.toString());
            }
            else if (obj instanceof Boolean){
                exclusive = ((Boolean)obj).booleanValue();
            }
        }
        if (soapObject.hasProperty("minimumPurchase"))
        {
            Object obj = soapObject.getProperty("minimumPurchase");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                minimumPurchase = Float.parseFloat(j.toString());
            }
            else if (obj instanceof Number)
            {
                minimumPurchase = ((Number)obj).floatValue();
            }
        }
        if (soapObject.hasProperty("maxDiscount"))
        {
            Object obj = soapObject.getProperty("maxDiscount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                maxDiscount = Float.parseFloat(j.toString());
            }
            else if (obj instanceof Number)
            {
                maxDiscount = ((Number)obj).floatValue();
            }
        }
        if (soapObject.hasProperty("minimumItemCount"))
        {
            Object obj = soapObject.getProperty("minimumItemCount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                minimumItemCount = Integer.parseInt(j.toString());
            }
            else if (obj instanceof Number)
            {
                // A non-primitive value must be an Integer instance because of this cast.
                minimumItemCount = ((Integer)obj).intValue();
            }
        }
        if (soapObject.hasProperty("maximumUseCount"))
        {
            Object obj = soapObject.getProperty("maximumUseCount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                maximumUseCount = Integer.parseInt(j.toString());
            }
            else if (obj instanceof Number)
            {
                maximumUseCount = ((Integer)obj).intValue();
            }
        }
        if (soapObject.hasProperty("imageId"))
        {
            Object obj = soapObject.getProperty("imageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                imageId = Integer.parseInt(j.toString());
            }
            else if (obj instanceof Number)
            {
                imageId = ((Integer)obj).intValue();
            }
            
        }
    }

    @Override
    public Object getProperty(int propertyIndex) {
        // Index order here must match getPropertyInfo, and the count of 25 in getPropertyCount.
        // Primitive fields are returned boxed, so index 8 yields a Float and index 12 a Boolean.
        switch(propertyIndex){
            case 0:
                return couponId;
            case 1:
                return storeId;
            case 2:
                return name;
            case 3:
                return startDate;
            case 4:
                return endDate;
            case 5:
                return items;
            case 6:
                return modifiers;
            case 7:
                return discountCode;
            case 8:
                return discountValue;
            case 9:
                return weekDays;
            case 10:
                return menuId;
            case 11:
                return couponCode;
            case 12:
                return requireInvite;
            case 13:
                return autoApply;
            case 14:
                return allowMobile;
            case 15:
                return allowInStore;
            case 16:
                return restrictedUseCodes;
            case 17:
                return hoursAllowed;
            case 18:
                return stackable;
            case 19:
                return exclusive;
            case 20:
                return minimumPurchase;
            case 21:
                return maxDiscount;
            case 22:
                return minimumItemCount;
            case 23:
                return maximumUseCount;
            case 24:
                return imageId;
        }
        // Any index outside 0 to 24 gives null.
        return null;
    }
    @Override
    public int getPropertyCount() {
        // The serializer walks indexes 0 through this count minus 1. Adding a field means raising
        // this number and adding matching cases to getProperty and getPropertyInfo.
        return 25;
    }
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        // Sets the element name and type the serializer uses for each index. The names are the
        // same element names the SoapObject constructor reads. An out-of-range index leaves info
        // unchanged.
        switch(propertyIndex){
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "couponId";
                break;
            case 1:
                // List fields are typed as VECTOR_CLASS whatever their element type.
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "storeId";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "name";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "startDate";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "endDate";
                break;
            case 5:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "items";
                break;
            case 6:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "modifiers";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "discountCode";
                break;
            case 8:
                // Float fields are described with Float.class rather than a PropertyInfo constant.
                info.type = Float.class;
                info.name = "discountValue";
                break;
            case 9:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "weekDays";
                break;
            case 10:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "menuId";
                break;
            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "couponCode";
                break;
            case 12:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "requireInvite";
                break;
            case 13:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "autoApply";
                break;
            case 14:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "allowMobile";
                break;
            case 15:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "allowInStore";
                break;
            case 16:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "restrictedUseCodes";
                break;
            case 17:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "hoursAllowed";
                break;
            case 18:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "stackable";
                break;
            case 19:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "exclusive";
                break;
            case 20:
                info.type = Float.class;
                info.name = "minimumPurchase";
                break;
            case 21:
                info.type = Float.class;
                info.name = "maxDiscount";
                break;
            case 22:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "minimumItemCount";
                break;
            case 23:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "maximumUseCount";
                break;
            case 24:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "imageId";
                break;
        }
    }
    @Override
    public void setProperty(int propertyIndex, Object value) {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is a contract: the private Parcel constructor reads fields back in exactly
        // this sequence. Adding or reordering a field needs the same change there, or every later
        // value is misread.
        dest.writeInt(couponId);
        if (storeId != null)
        {
            dest.writeArray(storeId.toArray());
        }
        else
        {
            // A null list is written as an empty array, so the reader rebuilds it as an empty
            // vector rather than null.
            dest.writeArray(new Integer[0]);
        }
        dest.writeString(name);
        dest.writeString(startDate);
        dest.writeString(endDate);
        if (items != null)
        {
            dest.writeArray(items.toArray());
        }
        else
        {
            dest.writeArray(new Integer[0]);
        }
        if (modifiers != null)
        {
            dest.writeArray(modifiers.toArray());
        }
        else
        {
            dest.writeArray(new Integer[0]);
        }
        dest.writeString(discountCode);
        dest.writeFloat(discountValue);
        if (weekDays != null)
        {
            dest.writeArray(weekDays.toArray());
        }
        else
        {
            // An empty String array stands in for a null day list, with the same
            // empty-after-round-trip effect.
            dest.writeArray(new String[0]);
        }
        dest.writeInt(menuId);
        dest.writeString(couponCode);
        // Booleans go out as 1 or 0 because the reader compares the int with 1.
        dest.writeInt(requireInvite ? 1 : 0);
        dest.writeInt(autoApply ? 1 : 0);
        dest.writeInt(allowMobile ? 1 : 0);
        dest.writeInt(allowInStore ? 1 : 0);
        dest.writeString(restrictedUseCodes);
        dest.writeString(hoursAllowed);
        dest.writeInt(stackable ? 1 : 0);
        dest.writeInt(exclusive ? 1 : 0);
        dest.writeFloat(minimumPurchase);
        dest.writeFloat(maxDiscount);
        dest.writeInt(minimumItemCount);
        dest.writeInt(maximumUseCount);
        dest.writeInt(imageId);

    }
    
    /**
     * Android finds this static field by name to rebuild AppCoupon instances, and arrays of them,
     * from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public AppCoupon createFromParcel(Parcel in) {
            return new AppCoupon(in);
        }

        public AppCoupon[] newArray(int size) {
            return new AppCoupon[size];
        }
    };
    
    /**
     * Reads in the same order writeToParcel wrote. A mismatch would shift every following field,
     * for example reading a string slot as an int.
     */
    private AppCoupon (Parcel in)
    {
        couponId = in.readInt();
        // Each element is later cast to Integer, so an element of another type throws
        // ClassCastException.
        Object [] storeIdTemplate = in.readArray(null);
        if (storeIdTemplate != null)
        {
            storeId = new VectorInt32();
            for (Object item: storeIdTemplate)
            {
                storeId.add((Integer)item);
            }
        }
        else
        {
            // writeToParcel substitutes an empty array for a null list, so this branch is reached
            // only if the array itself reads back as null.
            storeId = null;
        }
        name = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        Object [] itemsTemplate = in.readArray(null);
        if (itemsTemplate != null)
        {
            items = new VectorInt32();
            for (Object item: itemsTemplate)
            {
                items.add((Integer)item);
            }
        }
        else
        {
            items = null;
        }
        Object [] modifiersTemplate = in.readArray(null);
        if (modifiersTemplate != null)
        {
            modifiers = new VectorInt32();
            for (Object item: modifiersTemplate)
            {
                modifiers.add((Integer)item);
            }
        }
        else
        {
            modifiers = null;
        }
        discountCode = in.readString();
        discountValue = in.readFloat();
        Object [] weekDaysTemplate = in.readArray(null);
        if (weekDaysTemplate != null)
        {
            weekDays = new VectorString();
            for (Object item: weekDaysTemplate)
            {
                // Day entries are cast back to String, mirroring the String array written for
                // them.
                weekDays.add((String)item);
            }
        }
        else
        {
            weekDays = null;
        }
        menuId = in.readInt();
        couponCode = in.readString();
        // Any stored value other than 1 reads as false.
        requireInvite = in.readInt() == 1;
        autoApply = in.readInt() == 1;
        allowMobile = in.readInt() == 1;
        allowInStore = in.readInt() == 1;
        restrictedUseCodes = in.readString();
        hoursAllowed = in.readString();
        stackable = in.readInt() == 1;
        exclusive = in.readInt() == 1;
        minimumPurchase = in.readFloat();
        maxDiscount = in.readFloat();
        minimumItemCount = in.readInt();
        maximumUseCount = in.readInt();
        imageId = in.readInt();

    }
    
    
}
