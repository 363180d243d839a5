/*
 * Holds one modifier of a mobile receipt entry, read from a parsed ksoap2 SoapObject and exposed
 * to ksoap2 by index. The constructor parses the two whole-number fields from primitive text or
 * any Number, and copies the name as text. getProperty, getPropertyCount and getPropertyInfo keep
 * the same order of the three fields.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Modifier of a receipt entry for the mobile app. Indexes 0 to 2 are modifierId, name and
 * modifierCount.
 */
public class MobileEntryModifier implements KvmSerializable 
{

	public int modifierId;
	public String name;
	public int modifierCount;

	public MobileEntryModifier() {
	
	}
		
	/**
	 * A null object or a missing property leaves the field at its default.
	 */
	public MobileEntryModifier(SoapObject soapObject) {
		if (soapObject == null)
			return;
		if (soapObject.hasProperty("modifierId"))
		{
			Object obj = soapObject.getProperty("modifierId");
			
			if (obj != null){
				// Integer.parseInt throws NumberFormatException on text that is not a whole
				// decimal number, such as "2.0" or empty text, and that aborts the whole
				// constructor. A Number of another type is truncated by intValue, so 2.7 becomes
				// 2.
				if (obj.getClass().equals(SoapPrimitive.class))
					modifierId =  Integer.parseInt(((SoapPrimitive)obj).toString());	
				else if (obj instanceof Number)
					modifierId = ((Number)obj).intValue();
			}			
		}
		if (soapObject.hasProperty("name"))
		{
			Object obj = soapObject.getProperty("name");
			
			if (obj != null){
				if (obj.getClass().equals(SoapPrimitive.class))
					name =  ((SoapPrimitive)obj).toString();	
				else if (obj instanceof java.lang.String)
					name = (java.lang.String)obj;
			}			
		}
		if (soapObject.hasProperty("modifierCount"))
		{
			Object obj = soapObject.getProperty("modifierCount");
			
			if (obj != null){
				// The same parsing rules as modifierId apply.
				if (obj.getClass().equals(SoapPrimitive.class))
					modifierCount =  Integer.parseInt(((SoapPrimitive)obj).toString());	
				else if (obj instanceof Number)
					modifierCount = ((Number)obj).intValue();
			}			
		}
	}

	@Override
	public Object getProperty(int index) {
		
		switch(index)
		{
			case 0:
				// Autoboxed to Integer; a missing property reads back as 0 here.
				return modifierId;
			case 1:
				return name;
			case 2:
				return modifierCount;
		}
		// An index outside 0 to 2 returns null.
		return null;	
	}

	@Override
	public int getPropertyCount() {
		// Three, matching cases 0 to 2 in getProperty and getPropertyInfo.
		return 3;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index)
		{
			case 0:
				// Both count fields are declared as integers, in step with their int fields.
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "modifierId";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "name";
				break;
			case 2:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "modifierCount";
				break;
		}
		
	}

	@Override
	public void setProperty(int index, Object value) {
		
		
	}

}
