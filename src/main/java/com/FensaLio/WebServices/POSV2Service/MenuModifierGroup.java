/*
 * Reads a menu modifier group from a SOAP object: a description, a count of free modifiers,
 * required and allow-multiple flags, and a nested modifier list. The constructor checks each
 * scalar property for null before converting it. It hands the nested list to VectorMenuModifier's
 * SoapObject constructor. getProperty, getPropertyCount and getPropertyInfo expose the five values
 * by position for ksoap2 and must keep the same order.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Modifier group of a menu section. Indexes 0 to 4 are description, freeModifiers, required,
 * allowMultiple and modifiers.
 */
public class MenuModifierGroup implements KvmSerializable 
{

	public String description;
	/**
	 * Stays 0 when absent, the same as a real count of zero.
	 */
	public int freeModifiers;
	public boolean required;
	public boolean allowMultiple;
	public VectorMenuModifier modifiers;

	public MenuModifierGroup() {
	
	}
		
	/**
	 * A null object or a missing property leaves the field at its default.
	 */
	public MenuModifierGroup(SoapObject soapObject) {
		if (soapObject == null)
			return;
		if (soapObject.hasProperty("description"))
		{
			Object obj = soapObject.getProperty("description");
			
			if (obj != null){
				// The class test is exact, so a subclass of SoapPrimitive is ignored.
				if (obj.getClass().equals(SoapPrimitive.class))
					description =  ((SoapPrimitive)obj).toString();	
				else if (obj instanceof java.lang.String)
					description = (java.lang.String)obj;
			}			
		}
		if (soapObject.hasProperty("freeModifiers"))
		{
			Object obj = soapObject.getProperty("freeModifiers");
			
			if (obj != null){
				// parseInt needs whole-number text: "3" gives 3, while "3.0" throws
				// NumberFormatException out of the constructor.
				if (obj.getClass().equals(SoapPrimitive.class))
					freeModifiers =  Integer.parseInt(((SoapPrimitive)obj).toString());	
				else if (obj instanceof Number)
					freeModifiers = ((Number)obj).intValue();
			}			
		}
		if (soapObject.hasProperty("required"))
		{
			Object obj = soapObject.getProperty("required");
			
			if (obj != null){
				// true only for the text true in any case, so "1" gives false.
				if (obj.getClass().equals(SoapPrimitive.class))
					required =  Boolean.parseBoolean(((SoapPrimitive)obj).toString());	
				else if (obj instanceof Boolean)
					required = (Boolean)obj;
			}			
		}
		if (soapObject.hasProperty("allowMultiple"))
		{
			Object obj = soapObject.getProperty("allowMultiple");
			
			if (obj != null){
				if (obj.getClass().equals(SoapPrimitive.class))
					allowMultiple =  Boolean.parseBoolean(((SoapPrimitive)obj).toString());	
				else if (obj instanceof Boolean)
					allowMultiple = (Boolean)obj;
			}			
		}
		if (soapObject.hasProperty("modifiers"))
		{
			// Must be a SoapObject, or the cast throws ClassCastException.
			SoapObject j = (SoapObject)soapObject.getProperty("modifiers");
			// The field is set only here, so a missing modifiers property leaves it null.
			modifiers = new VectorMenuModifier(j);
		}
	}

	@Override
	public Object getProperty(int index) {
		
		switch(index)
		{
			case 0:
				return description;
			case 1:
				// The int and the booleans come back autoboxed as Integer and Boolean.
				return freeModifiers;
			case 2:
				return required;
			case 3:
				return allowMultiple;
			case 4:
				return modifiers;
		}
		// An index outside 0 to 4 returns null.
		return null;	
	}

	@Override
	public int getPropertyCount() {
		// Must equal the five cases in getProperty and getPropertyInfo, because ksoap2 walks
		// indexes 0 up to this count.
		return 5;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "description";
				break;
			case 1:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "freeModifiers";
				break;
			case 2:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "required";
				break;
			case 3:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "allowMultiple";
				break;
			case 4:
				// The list is described with the generic VECTOR_CLASS type, and an index outside 0
				// to 4 leaves info unchanged.
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "modifiers";
				break;
		}
		
	}

	@Override
	public void setProperty(int index, Object value) {
		
		
	}

}
