/*
 * Holds one day's opening hours as exchanged with a SOAP service through ksoap2, and lets the
 * record be passed between Android components as a Parcel. The SoapObject constructor reads each
 * of the four fields by name and keeps the field's default when the property is absent or null.
 * getProperty, getPropertyCount and getPropertyInfo expose the same four fields by index 0 to 3
 * for serialization. writeToParcel and the private Parcel constructor must write and read the
 * fields in the same order: dayOfWeek, isClosed, openTime, closeTime.
 */
package com.FensaLio.WebServices.POSV2Service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class StoreHours implements KvmSerializable, Parcelable
{


	public int dayOfWeek = 0;
	public boolean isClosed = false;
	public java.lang.String openTime;
	public java.lang.String closeTime;

	

    public StoreHours() {
	}
		
	public StoreHours(SoapObject soapObject) {
		if (soapObject == null)
			return;
		// A SoapPrimitive holds the value as text, so it is parsed, and text "3" gives dayOfWeek
		// 3. Any other value is used only when it is a Number.
		if (soapObject.hasProperty("dayOfWeek"))
		{
			Object obj = soapObject.getProperty("dayOfWeek");
			if (obj != null){
				if (obj.getClass().equals(SoapPrimitive.class))
					dayOfWeek =  Integer.parseInt(((SoapPrimitive)obj).toString());	
				else if (obj instanceof Number)
					dayOfWeek = (Integer)obj;
			}	
			
		}
		if (soapObject.hasProperty("isClosed"))
		{
			Object obj = soapObject.getProperty("isClosed");
			
			if (obj != null){
				// Boolean.parseBoolean yields true only for the text "true", ignoring case, so
				// text such as "1" leaves isClosed false.
				if (obj.getClass().equals(SoapPrimitive.class))
					isClosed =  Boolean.parseBoolean(((SoapPrimitive)obj).toString());	
				else if (obj instanceof Boolean)
					isClosed = (Boolean)obj;
			}				
		}
		
		if (soapObject.hasProperty("openTime"))
		{
			Object obj = soapObject.getProperty("openTime");
			
			if (obj != null){
				if (obj.getClass().equals(SoapPrimitive.class))
					openTime =  ((SoapPrimitive)obj).toString();	
				else if (obj instanceof java.lang.String)
					openTime = (java.lang.String)obj;
			}			
		}
		
		if (soapObject.hasProperty("closeTime"))
		{
			Object obj = soapObject.getProperty("closeTime");
			
			if (obj != null){
				if (obj.getClass().equals(SoapPrimitive.class))
					closeTime =  ((SoapPrimitive)obj).toString();	
				else if (obj instanceof java.lang.String)
					closeTime = (java.lang.String)obj;
			}			
		}
		
	}

	@Override
	public Object getProperty(int index) {
		
		// The indexes match getPropertyInfo: 0 is dayOfWeek, 1 is isClosed, 2 is openTime and 3 is
		// closeTime. Any other index returns null.
		switch(index)
		{
			case 0:
				return dayOfWeek;
			case 1:
				return isClosed;
			case 2:
				return openTime;
			case 3:
				return closeTime;
			
		}
		return null;	
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "dayOfWeek";
				break;
			case 1:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isClosed";
				break;
			case 2:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "openTime";
				break;
			case 3:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "closeTime";
				break;
		}
		
	}

	@Override
	public void setProperty(int index, Object value) {
		
		
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(dayOfWeek);
		// The flag travels as the int 1 or 0, and the Parcel constructor turns it back into a
		// boolean by comparing with 1.
		dest.writeInt(isClosed ? 1 : 0);
		dest.writeString(openTime);
		dest.writeString(closeTime);
	}
	

	public int describeContents() {
		return 0;
	}
	
	/**
	 * Android uses this creator to rebuild a StoreHours from a Parcel. newArray only allocates an
	 * array of nulls.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public StoreHours createFromParcel(Parcel in) {
            return new StoreHours(in);
        }

        public StoreHours[] newArray(int size) {
            return new StoreHours[size];
        }
    };

	private StoreHours(Parcel in) {
		dayOfWeek = in.readInt();
		isClosed = (in.readInt() == 1) ? true : false;
		openTime = in.readString();
		closeTime = in.readString();
	}

}
