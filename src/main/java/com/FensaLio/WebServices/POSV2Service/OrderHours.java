package com.FensaLio.WebServices.POSV2Service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Hours for a set of order types. Property indices 0 and 1 are orderTypes and orderTypeHours.
 * getProperty, getPropertyInfo and getPropertyCount must keep this same order.
 */
public class OrderHours implements KvmSerializable, Parcelable
{


	public VectorString orderTypes;
	public VectorStoreHours orderTypeHours;

	

    public OrderHours() {
	}
		
	/**
	 * A null object or a missing property leaves the field null.
	 */
	public OrderHours(SoapObject soapObject) {
		if (soapObject == null)
			return;
		if (soapObject.hasProperty("orderTypes"))
		{
			// Must be a SoapObject, or the cast throws ClassCastException.
			SoapObject j = (SoapObject)soapObject.getProperty("orderTypes");
			orderTypes = new VectorString(j);
		}
		if (soapObject.hasProperty("orderTypeHours"))
		{
			// Must be a SoapObject, or the cast throws ClassCastException.
			SoapObject j = (SoapObject)soapObject.getProperty("orderTypeHours");
			orderTypeHours = new VectorStoreHours(j);
		}
	}

	@Override
	public Object getProperty(int index) {
		
		switch(index)
		{
			case 0:
				return orderTypes;
			case 1:
				return orderTypeHours;
		}
		// An index outside 0 to 1 returns null.
		return null;	
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "orderTypes";
				break;
			case 1:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "orderTypeHours";
				break;
		}
		
	}

	@Override
	public void setProperty(int index, Object value) {
		
		
	}


	/**
	 * The write order must match the Parcel constructor below. Both lists travel as arrays; a
	 * null list is written as an empty one.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeArray(orderTypes != null ? orderTypes.toArray() : new String[0]);
		dest.writeArray(orderTypeHours != null ? orderTypeHours.toArray() : new StoreHours[0]);
	}
	

	public int describeContents() {
		return 0;
	}
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public OrderHours createFromParcel(Parcel in) {
            return new OrderHours(in);
        }

        public OrderHours[] newArray(int size) {
            return new OrderHours[size];
        }
    };

	private OrderHours(Parcel in) {
		orderTypes = new VectorString();
		for (Object item : in.readArray(OrderHours.class.getClassLoader()))
			orderTypes.add((String) item);
		orderTypeHours = new VectorStoreHours();
		for (Object item : in.readArray(OrderHours.class.getClassLoader()))
			orderTypeHours.add((StoreHours) item);
	}

}
