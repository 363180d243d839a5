/*
 * Holds a tare record read from a ksoap2 SoapObject: a name, a float weight and an increaseCount
 * flag, all exposed again through the KvmSerializable index methods. The constructor looks up each
 * property by name and keeps the field's default (null, 0 or false) when the property is missing
 * or null. getProperty and getPropertyInfo must keep the same index order, 0 tareName, 1 weight, 2
 * increaseCount, and getPropertyCount's 3 must match it.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class Tare implements KvmSerializable 
{

	public java.lang.String tareName;
	public float weight = 0;
	public boolean increaseCount = false;

	public Tare() {
	
	}
		
	public Tare(SoapObject soapObject) {
		if (soapObject == null)
			return;
		if (soapObject.hasProperty("tareName"))
		{
			Object obj = soapObject.getProperty("tareName");
			
			if (obj != null){
				if (obj.getClass().equals(SoapPrimitive.class))
					tareName =  ((SoapPrimitive)obj).toString();	
				else if (obj instanceof java.lang.String)
					tareName = (java.lang.String)obj;
			}			
		}
		if (soapObject.hasProperty("weight"))
		{
			Object obj = soapObject.getProperty("weight");
			if (obj != null){
				// Text from a SoapPrimitive goes through Float.parseFloat, so "2.5" gives 2.5f,
				// while non-numeric text throws NumberFormatException. Any other Number is
				// narrowed with floatValue.
				if (obj.getClass().equals(SoapPrimitive.class))
					weight =  Float.parseFloat(((SoapPrimitive)obj).toString());	
				else if (obj instanceof Number)
					weight = ((Number)obj).floatValue();
			}	
			
		}
		if (soapObject.hasProperty("increaseCount"))
		{
			Object obj = soapObject.getProperty("increaseCount");
			
			if (obj != null){
				// Only the text "true", in any case, sets the flag; any other text leaves it
				// false.
				if (obj.getClass().equals(SoapPrimitive.class))
					increaseCount =  Boolean.parseBoolean(((SoapPrimitive)obj).toString());	
				else if (obj instanceof Boolean)
					increaseCount = (Boolean)obj;
			}				
		}
		
	}

	@Override
	public Object getProperty(int index) {
		
		switch(index)
		{
			case 0:
				return tareName;
			case 1:
				return weight;
			case 2:
				return increaseCount;
			
		}
		return null;	
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "tareName";
				break;
			case 1:
				// The type is given as the boxed Float class rather than a PropertyInfo constant.
				info.type = Float.class;
				info.name = "weight";
				break;
			case 2:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "increaseCount";
				break;
		}
		
	}

	@Override
	public void setProperty(int index, Object value) {
		
		
	}

}
