package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Printer assigned to a menu item or modifier. Index 0 is name.
 */
public class Printer implements KvmSerializable 
{

	public String name;

	public Printer() {
	
	}
		
	/**
	 * A null object or a missing property leaves the field at its default.
	 */
	public Printer(SoapObject soapObject) {
		if (soapObject == null)
			return;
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
	}

	@Override
	public Object getProperty(int index) {
		
		switch(index)
		{
			case 0:
				return name;
		}
		// An index outside 0 to 0 returns null.
		return null;	
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "name";
				break;
		}
		
	}

	@Override
	public void setProperty(int index, Object value) {
		
		
	}

}
