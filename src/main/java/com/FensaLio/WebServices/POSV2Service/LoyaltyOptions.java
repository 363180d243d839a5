/*
 * Holds a loyalty program's redemption settings as received from a SOAP service and lets them be
 * passed between Android components. The SoapObject constructor fills each field from the property
 * of the same name. getProperty, getPropertyInfo and getPropertyCount expose the same eight fields
 * by index for ksoap2 serialization, so indices 0 to 7 must line up across all three.
 * writeToParcel and the private Parcel constructor form a pair that must write and read values in
 * one fixed order, and CREATOR is how Android rebuilds an instance from a Parcel.
 */
package com.FensaLio.WebServices.POSV2Service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class LoyaltyOptions implements KvmSerializable, Parcelable
{   
	public float minimumRedemptionAmount;
	
	public boolean alwaysChargedMinimum;
	
	public boolean redeemOverMinimum;
	
	public boolean includesTexts;
	
	public boolean includesEmails;
	
	public boolean allowPartialRedemptions;
	
	public boolean receiptTexts;
	
	/**
	 * Nested collection built from the conversionRates child element; it stays null when the
	 * response has no such element.
	 */
	public VectorConversionRate conversionRates;
	
	
    /**
     * Leaves every field at its Java default (0.0f, false, null), for building an instance
     * locally.
     */
    public LoyaltyOptions()
    {
    }
    
    public LoyaltyOptions(SoapObject soapObject)
    {
    	// A null input gives an object with all defaults rather than an exception.
    	if (soapObject == null)
    		return;
    	// Each property is optional, and an absent key leaves the field at its default. Only an
    	// exact SoapPrimitive is parsed from its text, so "12.5" becomes 12.5f, while an already
    	// typed Number is narrowed with floatValue.
    	if (soapObject.hasProperty("minimumRedemptionAmount"))
		{
			Object obj = soapObject.getProperty("minimumRedemptionAmount");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				// Text that is not a number makes Float.parseFloat throw NumberFormatException,
				// which escapes the constructor.
				minimumRedemptionAmount = Float.parseFloat(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				minimumRedemptionAmount = ((Number) obj).floatValue();
			}
		}
    	if (soapObject.hasProperty("alwaysChargedMinimum"))
		{
			Object obj = soapObject.getProperty("alwaysChargedMinimum");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				// Boolean.parseBoolean returns true only for "true" in any letter case, so text
				// such as "1" or "yes" gives false; the same rule holds for every boolean field
				// below.
				alwaysChargedMinimum = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				alwaysChargedMinimum = (Boolean) obj;
			}
		}
    	if (soapObject.hasProperty("redeemOverMinimum"))
		{
			Object obj = soapObject.getProperty("redeemOverMinimum");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				redeemOverMinimum = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				redeemOverMinimum = (Boolean) obj;
			}
		}
    	if (soapObject.hasProperty("includesTexts"))
		{
			Object obj = soapObject.getProperty("includesTexts");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				includesTexts = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				includesTexts = (Boolean) obj;
			}
		}
    	if (soapObject.hasProperty("includesEmails"))
		{
			Object obj = soapObject.getProperty("includesEmails");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				includesEmails = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				includesEmails = (Boolean) obj;
			}
		}
    	if (soapObject.hasProperty("allowPartialRedemptions"))
		{
			Object obj = soapObject.getProperty("allowPartialRedemptions");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				allowPartialRedemptions = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				allowPartialRedemptions = (Boolean) obj;
			}
		}
    	if (soapObject.hasProperty("receiptTexts"))
		{
			Object obj = soapObject.getProperty("receiptTexts");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				receiptTexts = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				receiptTexts = (Boolean) obj;
			}
		}
    	if (soapObject.hasProperty("conversionRates"))
		{
			// The cast expects a complex element; VectorConversionRate then builds its items from
			// that element.
			SoapObject j = (SoapObject)soapObject.getProperty("conversionRates");
			conversionRates =new VectorConversionRate(j);  
		}
    }
	/**
	 * Indices follow the same order as getPropertyInfo, and primitives are boxed on return; any
	 * index outside 0 to 7 gives null.
	 */
	@Override
	public Object getProperty(int propertyIndex) {
		
		switch(propertyIndex)
        {
            case 0:
            	return minimumRedemptionAmount;
            case 1:
            	return alwaysChargedMinimum;
            case 2:
            	return redeemOverMinimum;
            case 3:
            	return includesTexts;
            case 4:
            	return includesEmails;
            case 5:
            	return allowPartialRedemptions;
            case 6:
            	return receiptTexts;
            case 7:
            	return conversionRates;
        }
        return null;
	}

	@Override
	public int getPropertyCount() {
		// ksoap2 visits indices 0 to count-1, so this must equal the number of indexed cases in
		// getProperty and getPropertyInfo.
		return 8;
	}

	@Override
	public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable arg1,
			PropertyInfo info) {
		 switch(propertyIndex)
	        {
	            case 0:
	            	info.type = Float.class;
	                info.name = "minimumRedemptionAmount";
	                break;
	            case 1:
	            	info.type = PropertyInfo.BOOLEAN_CLASS;
	                info.name = "alwaysChargedMinimum";
	                break;
	            case 2:
	            	info.type = PropertyInfo.BOOLEAN_CLASS;
	                info.name = "redeemOverMinimum";
	                break;
	            case 3:
	            	info.type = PropertyInfo.BOOLEAN_CLASS;
	                info.name = "includesTexts";
	            	break;
	            case 4:
	            	info.type = PropertyInfo.BOOLEAN_CLASS;
	                info.name = "includesEmails";
	            	break;
	            case 5:
	            	info.type = PropertyInfo.BOOLEAN_CLASS;
	                info.name = "allowPartialRedemptions";
	            	break;
	            case 6:
	            	info.type = PropertyInfo.BOOLEAN_CLASS;
	                info.name = "receiptTexts";
	            	break;
	            case 7:
	            	// Marks the field as a list, so the serializer writes it as a sequence of
	            	// items.
	            	info.type = PropertyInfo.VECTOR_CLASS;
	                info.name = "conversionRates";
	            	break;
	            default:
	                break;
	        }
	}

	/**
	 * Leaves the object unchanged whatever index or value is passed, so fields are set only
	 * through the constructors or by direct assignment.
	 */
	@Override
	public void setProperty(int arg0, Object arg1) {
		
	}
	
    @Override
	public int describeContents() {
		// Nothing written holds file descriptors, so no special content flags apply.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Booleans are written as 1 or 0 ints. The write order here must match the read order in
		// the private Parcel constructor exactly, or each later field would be read from the wrong
		// slot.
		dest.writeFloat(minimumRedemptionAmount);
		dest.writeInt(alwaysChargedMinimum ? 1 : 0);
		dest.writeInt(redeemOverMinimum ? 1 : 0);
		dest.writeInt(includesTexts ? 1 : 0);
		dest.writeInt(includesEmails ? 1 : 0);
		dest.writeInt(allowPartialRedemptions ? 1 : 0);
		dest.writeInt(receiptTexts ? 1 : 0);
	}
	
	/**
	 * Android calls this to rebuild instances from a Parcel; because the Creator type is raw,
	 * createFromParcel returns Object.
	 */
	public static final Parcelable.Creator CREATOR = new Creator() {

		@Override
		public Object[] newArray(int size) {
			return new LoyaltyOptions[size];
		}

		@Override
		public Object createFromParcel(Parcel source) {
			return new LoyaltyOptions(source);
		}
	};

	/**
	 * Reads values back in the order writeToParcel wrote them; a flag is true only when its int is
	 * 1, so a written 0 comes back as false.
	 */
	private LoyaltyOptions(Parcel parcel) {
		minimumRedemptionAmount = parcel.readFloat();
		alwaysChargedMinimum = parcel.readInt() == 1;
		redeemOverMinimum = parcel.readInt() == 1;
		includesTexts = parcel.readInt() == 1;
		includesEmails = parcel.readInt() == 1;
		allowPartialRedemptions = parcel.readInt() == 1;
		receiptTexts = parcel.readInt() == 1;
	}
}
