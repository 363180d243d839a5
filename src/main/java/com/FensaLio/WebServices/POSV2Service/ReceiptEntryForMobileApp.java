/*
 * Holds one receipt line for the mobile app, read from a parsed ksoap2 SoapObject and described
 * back to ksoap2 by index. The constructor parses the id as an int and the quantity as a float. It
 * copies the name as text and gives the two nested modifier lists to VectorMobileEntryModifier,
 * which builds each one. getProperty, getPropertyCount and getPropertyInfo keep the five fields in
 * one shared order.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Receipt line for the mobile app. Indexes 0 to 4 are itemId, itemName, quantity, addedModifiers
 * and removedModifiers.
 */
public class ReceiptEntryForMobileApp implements KvmSerializable 
{

	public int itemId;
	public String itemName;
	public float quantity;
	public VectorMobileEntryModifier addedModifiers;
	public VectorMobileEntryModifier removedModifiers;

	public ReceiptEntryForMobileApp() {
	
	}
		
	/**
	 * A null object or a missing property leaves the field at its default.
	 */
	public ReceiptEntryForMobileApp(SoapObject soapObject) {
		if (soapObject == null)
			return;
		if (soapObject.hasProperty("itemId"))
		{
			Object obj = soapObject.getProperty("itemId");
			
			if (obj != null){
				// Text that is not a whole decimal number makes Integer.parseInt throw
				// NumberFormatException, which ends construction.
				if (obj.getClass().equals(SoapPrimitive.class))
					itemId =  Integer.parseInt(((SoapPrimitive)obj).toString());	
				else if (obj instanceof Number)
					itemId = ((Number)obj).intValue();
			}			
		}
		if (soapObject.hasProperty("itemName"))
		{
			Object obj = soapObject.getProperty("itemName");
			
			if (obj != null){
				if (obj.getClass().equals(SoapPrimitive.class))
					itemName =  ((SoapPrimitive)obj).toString();	
				else if (obj instanceof java.lang.String)
					itemName = (java.lang.String)obj;
			}			
		}
		if (soapObject.hasProperty("quantity"))
		{
			Object obj = soapObject.getProperty("quantity");
			
			if (obj != null){
				// Float.parseFloat accepts "1.5" or "2", so a quantity can be fractional. Text
				// such as "1,5" throws NumberFormatException.
				if (obj.getClass().equals(SoapPrimitive.class))
					quantity =  Float.parseFloat(((SoapPrimitive)obj).toString());	
				else if (obj instanceof Number)
					quantity = ((Number)obj).floatValue();
			}			
		}
		if (soapObject.hasProperty("addedModifiers"))
		{
			// Must be a SoapObject, or the cast throws ClassCastException.
			SoapObject j = (SoapObject)soapObject.getProperty("addedModifiers");
			// Added and removed modifiers share one list type and are told apart only by the
			// property name.
			addedModifiers = new VectorMobileEntryModifier(j);
		}
		if (soapObject.hasProperty("removedModifiers"))
		{
			// Must be a SoapObject, or the cast throws ClassCastException.
			SoapObject j = (SoapObject)soapObject.getProperty("removedModifiers");
			// Left null when the reply has no removedModifiers property.
			removedModifiers = new VectorMobileEntryModifier(j);
		}
	}

	@Override
	public Object getProperty(int index) {
		
		switch(index)
		{
			case 0:
				return itemId;
			case 1:
				return itemName;
			case 2:
				// The float is autoboxed to Float, which matches Float.class in getPropertyInfo.
				return quantity;
			case 3:
				return addedModifiers;
			case 4:
				return removedModifiers;
		}
		// An index outside 0 to 4 returns null.
		return null;	
	}

	@Override
	public int getPropertyCount() {
		// Five, matching cases 0 to 4 in both index methods.
		return 5;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "itemId";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "itemName";
				break;
			case 2:
				// quantity is typed with Float.class because the PropertyInfo constants used here
				// cover only string, integer, boolean and vector.
				info.type = Float.class;
				info.name = "quantity";
				break;
			case 3:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "addedModifiers";
				break;
			case 4:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "removedModifiers";
				break;
		}
		
	}

	@Override
	public void setProperty(int index, Object value) {
		
		
	}

}
