/*
 * Copies the reply of a menu request out of a parsed ksoap2 SoapObject into plain fields, and
 * describes those fields to ksoap2 by index when the object is serialized. The SoapObject
 * constructor converts text primitives to a String or boolean and hands the nested menu object to
 * Menu's own constructor. getProperty, getPropertyCount and getPropertyInfo must agree on the same
 * index order.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Result of the menu request. Indexes 0 to 2 are errorMessage, menu and success.
 */
public class MenuResult implements KvmSerializable 
{

	public String errorMessage;
	public Menu menu;
	public boolean success;

	public MenuResult() {
	
	}
		
	/**
	 * A null object or a missing property leaves the field at its default.
	 */
	public MenuResult(SoapObject soapObject) {
		if (soapObject == null)
			return;
		if (soapObject.hasProperty("errorMessage"))
		{
			Object obj = soapObject.getProperty("errorMessage");
			
			if (obj != null){
				// getClass().equals matches SoapPrimitive exactly, and its toString gives the
				// element text; a plain String is taken as is, and any other type leaves the field
				// unchanged.
				if (obj.getClass().equals(SoapPrimitive.class))
					errorMessage =  ((SoapPrimitive)obj).toString();	
				else if (obj instanceof java.lang.String)
					errorMessage = (java.lang.String)obj;
			}			
		}
		if (soapObject.hasProperty("menu"))
		{
			// Must be a SoapObject, or the cast throws ClassCastException.
			SoapObject j = (SoapObject)soapObject.getProperty("menu");
			menu = new Menu(j);
		}
		if (soapObject.hasProperty("success"))
		{
			Object obj = soapObject.getProperty("success");
			
			if (obj != null){
				// Boolean.parseBoolean is true only for "true" in any letter case, so a reply text
				// of "1" leaves success false.
				if (obj.getClass().equals(SoapPrimitive.class))
					success =  Boolean.parseBoolean(((SoapPrimitive)obj).toString());	
				else if (obj instanceof Boolean)
					success = (Boolean)obj;
			}			
		}
	}

	@Override
	public Object getProperty(int index) {
		
		switch(index)
		{
			case 0:
				return errorMessage;
			case 1:
				return menu;
			case 2:
				// The boolean is autoboxed to Boolean for ksoap2.
				return success;
		}
		// An index outside 0 to 2 returns null.
		return null;	
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases handled in getProperty and getPropertyInfo.
		return 3;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "errorMessage";
				break;
			case 1:
				// The class itself, not a PropertyInfo constant, marks menu as a nested object.
				info.type = Menu.class;
				info.name = "menu";
				break;
			case 2:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "success";
				break;
		}
		
	}

	@Override
	public void setProperty(int index, Object value) {
		
		
	}

}
