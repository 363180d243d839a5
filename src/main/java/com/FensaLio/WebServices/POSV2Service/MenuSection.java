/*
 * Holds one menu section, read from a parsed ksoap2 SoapObject and described back to ksoap2 by
 * index. The SoapObject constructor reads each property only when present. It turns text
 * primitives into the two title strings and passes the nested item and modifier group lists to
 * VectorMenuItem and VectorMenuModifierGroup, which build themselves. getProperty,
 * getPropertyCount and getPropertyInfo share one index order, so a new field needs a matching case
 * in all three and a higher count.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Section of a menu. Indexes 0 to 3 are title, subTitle, items and modifierGroups.
 */
public class MenuSection implements KvmSerializable 
{

	public String title;
	public String subTitle;
	public VectorMenuItem items;
	public VectorMenuModifierGroup modifierGroups;

	public MenuSection() {
	
	}
		
	/**
	 * A null object or a missing property leaves the field at its default.
	 */
	public MenuSection(SoapObject soapObject) {
		if (soapObject == null)
			return;
		if (soapObject.hasProperty("title"))
		{
			Object obj = soapObject.getProperty("title");
			
			if (obj != null){
				// Only an object whose class is exactly SoapPrimitive takes this branch; its
				// toString is the element text.
				if (obj.getClass().equals(SoapPrimitive.class))
					title =  ((SoapPrimitive)obj).toString();	
				else if (obj instanceof java.lang.String)
					title = (java.lang.String)obj;
			}			
		}
		if (soapObject.hasProperty("subTitle"))
		{
			Object obj = soapObject.getProperty("subTitle");
			
			if (obj != null){
				if (obj.getClass().equals(SoapPrimitive.class))
					subTitle =  ((SoapPrimitive)obj).toString();	
				else if (obj instanceof java.lang.String)
					subTitle = (java.lang.String)obj;
			}			
		}
		if (soapObject.hasProperty("items"))
		{
			// Must be a SoapObject, or the cast throws ClassCastException.
			SoapObject j = (SoapObject)soapObject.getProperty("items");
			// items stays null when the reply has no items property, so readers must test for
			// null, not only for an empty list.
			items = new VectorMenuItem(j);
		}
		if (soapObject.hasProperty("modifierGroups"))
		{
			// Must be a SoapObject, or the cast throws ClassCastException.
			SoapObject j = (SoapObject)soapObject.getProperty("modifierGroups");
			// Same rule as items: absent means null.
			modifierGroups = new VectorMenuModifierGroup(j);
		}
	}

	@Override
	public Object getProperty(int index) {
		
		switch(index)
		{
			case 0:
				return title;
			case 1:
				return subTitle;
			case 2:
				return items;
			case 3:
				return modifierGroups;
		}
		// An index outside 0 to 3 returns null.
		return null;	
	}

	@Override
	public int getPropertyCount() {
		// Four, matching cases 0 to 3 in both index methods.
		return 4;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "title";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "subTitle";
				break;
			case 2:
				// Both lists are declared with the generic vector type rather than their own
				// classes.
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "items";
				break;
			case 3:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "modifierGroups";
				break;
		}
		
	}

	@Override
	public void setProperty(int index, Object value) {
		
		
	}

}
