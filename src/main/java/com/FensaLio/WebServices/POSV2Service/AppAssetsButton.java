/*
 * Copies twenty string, int and boolean values out of a ksoap2 SoapObject into public fields and
 * hands them back to ksoap2 by index through KvmSerializable. The fields are a button's type,
 * order, text and url, then its visual settings, then a second, alt-prefixed set that mirrors
 * those settings one for one. The SoapObject constructor reads each named property on its own,
 * taking the text of a SoapPrimitive and parsing it into a String, int or boolean. getProperty,
 * getPropertyInfo and getPropertyCount share one index order, 0 to 19, which must stay aligned in
 * all three whenever a field is added or moved.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AppAssetsButton implements KvmSerializable {
	 public String type;

	 public int order;

	 public String text;

	 public String url;

	 public int imageId;

	 public int imageDownId;

	 public boolean imageVisible;

	 /**
	  * Colours are plain ints parsed from decimal text. A form such as "#FF0000" would make
	  * Integer.parseInt throw.
	  */
	 public int buttonColor;

	 public int buttonDownColor;

	 public int buttonTextColor;

	 public int buttonHeight;

	 public int cornerRadius;

	 /**
	  * altImageId through altCornerRadius repeat imageId through cornerRadius in the same order
	  * and with the same types.
	  */
	 public int altImageId;

	 public int altImageDownId;

	 public boolean altImageVisible;

	 public int altButtonColor;

	 public int altButtonDownColor;

	 public int altButtonTextColor;

	 public int altButtonHeight;

	 public int altCornerRadius;

	public AppAssetsButton()
	{
	}

	/**
	 * A null input returns at once with every field at its default: null strings, 0 ints and false
	 * booleans. Any property missing from inObj also keeps its default.
	 */
	public AppAssetsButton(SoapObject inObj)
	{
		if (inObj == null)
			return;
		// obj is reused for every property, and each block assigns it before testing it, so no
		// value carries over from one block to the next.
		Object obj = null;
		if (inObj.hasProperty("type"))
		{
			obj = inObj.getProperty("type");
			// Only an object whose class is exactly SoapPrimitive takes this branch, and its text
			// form is stored. A subclass falls through to the String check.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) obj;
				 type = j.toString();

			}
			else if (obj != null && obj instanceof java.lang.String){
				type = (String) obj;
			}
		}
		// Each property block stands on its own, so a missing order leaves 0 while the properties
		// after it are still read.
		if (inObj.hasProperty("order"))
		{
			obj = inObj.getProperty("order");
			// Integer.parseInt needs plain decimal text within int range. "3" gives 3, but "3.0",
			// "" or "3000000000" throw NumberFormatException, so the constructor fails instead of
			// returning.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) obj;
				 order = Integer.parseInt(j.toString());

			}
			else if (obj != null && obj instanceof Number)
			{
				order = (Integer) obj;
			}
		}
		if (inObj.hasProperty("text"))
		{
			obj = inObj.getProperty("text");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) obj;
				 text = j.toString();

			}
			else if (obj != null && obj instanceof java.lang.String){
				text = (String) obj;
			}
		}
		if (inObj.hasProperty("url"))
		{
			obj = inObj.getProperty("url");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) obj;
				 url = j.toString();

			}
			else if (obj != null && obj instanceof java.lang.String){
				url = (String) obj;
			}
		}
		if (inObj.hasProperty("imageId"))
		{
			obj = inObj.getProperty("imageId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) obj;
				 imageId = Integer.parseInt(j.toString());

			}
			else if (obj != null && obj instanceof Number)
			{
				imageId = (Integer) obj;
			}
		}
		if (inObj.hasProperty("imageDownId"))
		{
			obj = inObj.getProperty("imageDownId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) obj;
				 imageDownId = Integer.parseInt(j.toString());

			}
			else if (obj != null && obj instanceof Number)
			{
				imageDownId = (Integer) obj;
			}
		}
		if (inObj.hasProperty("imageVisible"))
		{
			obj = inObj.getProperty("imageVisible");
			// Boolean.parseBoolean treats only "true", in any case, as true. "1", "yes" or empty
			// text give false.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) obj;
				 imageVisible = Boolean.parseBoolean(j.toString());

			}
			else if (obj != null && obj instanceof java.lang.Boolean){
				imageVisible = (Boolean) obj;
			}
		}
		if (inObj.hasProperty("buttonColor"))
		{
			obj = inObj.getProperty("buttonColor");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) obj;
				 buttonColor = Integer.parseInt(j.toString());

			}
			else if (obj != null && obj instanceof Number)
			{
				buttonColor = (Integer) obj;
			}
		}
		if (inObj.hasProperty("buttonDownColor"))
		{
			obj = inObj.getProperty("buttonDownColor");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) obj;
				 buttonDownColor = Integer.parseInt(j.toString());

			}
			else if (obj != null && obj instanceof Number)
			{
				buttonDownColor = (Integer) obj;
			}
		}
		if (inObj.hasProperty("buttonTextColor"))
		{
			obj = inObj.getProperty("buttonTextColor");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) obj;
				 buttonTextColor = Integer.parseInt(j.toString());

			}
			else if (obj != null && obj instanceof Number)
			{
				buttonTextColor = (Integer) obj;
			}
		}
		if (inObj.hasProperty("buttonHeight"))
		{
			obj = inObj.getProperty("buttonHeight");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) obj;
				 buttonHeight = Integer.parseInt(j.toString());

			}
			else if (obj != null && obj instanceof Number)
			{
				buttonHeight = (Integer) obj;
			}
		}
		if (inObj.hasProperty("cornerRadius"))
		{
			obj = inObj.getProperty("cornerRadius");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) obj;
				 cornerRadius = Integer.parseInt(j.toString());

			}
			else if (obj != null && obj instanceof Number)
			{
				cornerRadius = (Integer) obj;
			}
		}
		// The alt blocks parse exactly like their unprefixed counterparts above, so the same
		// NumberFormatException and parseBoolean rules apply.
		if (inObj.hasProperty("altImageId"))
		{
			obj = inObj.getProperty("altImageId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) obj;
				 altImageId = Integer.parseInt(j.toString());

			}
			else if (obj != null && obj instanceof Number)
			{
				altImageId = (Integer) obj;
			}
		}
		if (inObj.hasProperty("altImageDownId"))
		{
			obj = inObj.getProperty("altImageDownId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) obj;
				 altImageDownId = Integer.parseInt(j.toString());

			}
			else if (obj != null && obj instanceof Number)
			{
				altImageDownId = (Integer) obj;
			}
		}
		if (inObj.hasProperty("altImageVisible"))
		{
			obj = inObj.getProperty("altImageVisible");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) obj;
				 altImageVisible = Boolean.parseBoolean(j.toString());

			}
			else if (obj != null && obj instanceof java.lang.Boolean){
				altImageVisible = (Boolean) obj;
			}
		}
		if (inObj.hasProperty("altButtonColor"))
		{
			obj = inObj.getProperty("altButtonColor");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) obj;
				 altButtonColor = Integer.parseInt(j.toString());

			}
			else if (obj != null && obj instanceof Number)
			{
				altButtonColor = (Integer) obj;
			}
		}
		if (inObj.hasProperty("altButtonDownColor"))
		{
			obj = inObj.getProperty("altButtonDownColor");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) obj;
				 altButtonDownColor = Integer.parseInt(j.toString());

			}
			else if (obj != null && obj instanceof Number)
			{
				altButtonDownColor = (Integer) obj;
			}
		}
		if (inObj.hasProperty("altButtonTextColor"))
		{
			obj = inObj.getProperty("altButtonTextColor");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) obj;
				 altButtonTextColor = Integer.parseInt(j.toString());

			}
			else if (obj != null && obj instanceof Number)
			{
				altButtonTextColor = (Integer) obj;
			}
		}
		if (inObj.hasProperty("altButtonHeight"))
		{
			obj = inObj.getProperty("altButtonHeight");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) obj;
				 altButtonHeight = Integer.parseInt(j.toString());

			}
			else if (obj != null && obj instanceof Number)
			{
				altButtonHeight = (Integer) obj;
			}
		}
		if (inObj.hasProperty("altCornerRadius"))
		{
			obj = inObj.getProperty("altCornerRadius");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) obj;
				 altCornerRadius = Integer.parseInt(j.toString());

			}
			else if (obj != null && obj instanceof Number)
			{
				altCornerRadius = (Integer) obj;
			}
		}
	}
	@Override
	public Object getProperty(int index)
	{
		// Indexes 0 to 19 follow the order in which the fields are declared. The ints and booleans
		// come back autoboxed, and any other index gives null.
		switch(index)
		{
			case 0:
				return type;
			case 1:
				return order;
			case 2:
				return text;
			case 3:
				return url;
			case 4:
				return imageId;
			case 5:
				return imageDownId;
			case 6:
				return imageVisible;
			case 7:
				return buttonColor;
			case 8:
				return buttonDownColor;
			case 9:
				return buttonTextColor;
			case 10:
				return buttonHeight;
			case 11:
				return cornerRadius;
			case 12:
				return altImageId;
			case 13:
				return altImageDownId;
			case 14:
				return altImageVisible;
			case 15:
				return altButtonColor;
			case 16:
				return altButtonDownColor;
			case 17:
				return altButtonTextColor;
			case 18:
				return altButtonHeight;
			case 19:
				return altCornerRadius;
		}
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		// This must equal the number of cases in getProperty and getPropertyInfo. Raising it
		// without adding cases would yield null values for the extra indexes and leave their info
		// unset.
		return 20;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Each case gives the wire name and ksoap2 type for the same index that getProperty uses.
		// The int fields use INTEGER_CLASS, the two visibility flags at 6 and 14 use
		// BOOLEAN_CLASS, and the strings use STRING_CLASS.
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "type";
				break;
			case 1:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "order";
				break;
			case 2:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "text";
				break;
			case 3:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "url";
				break;
			case 4:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "imageId";
				break;
			case 5:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "imageDownId";
				break;
			case 6:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "imageVisible";
				break;
			case 7:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "buttonColor";
				break;
			case 8:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "buttonDownColor";
				break;
			case 9:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "buttonTextColor";
				break;
			case 10:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "buttonHeight";
				break;
			case 11:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "cornerRadius";
				break;
			case 12:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "altImageId";
				break;
			case 13:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "altImageDownId";
				break;
			case 14:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "altImageVisible";
				break;
			case 15:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "altButtonColor";
				break;
			case 16:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "altButtonDownColor";
				break;
			case 17:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "altButtonTextColor";
				break;
			case 18:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "altButtonHeight";
				break;
			case 19:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "altCornerRadius";
				break;
		}

	}

	/**
	 * This does nothing, so values that ksoap2 passes in by index are not stored. The fields are
	 * filled only by the SoapObject constructor or by direct assignment.
	 */
	@Override
	public void setProperty(int index, Object value) {
	}

}
