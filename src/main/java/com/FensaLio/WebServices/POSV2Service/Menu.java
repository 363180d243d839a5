/*
 * Holds a menu returned by a SOAP service: its id, name, two tax rates, whether prices include
 * tax, and nested section and tare collections. The SoapObject constructor copies each named
 * property into its field. getProperty, getPropertyInfo and getPropertyCount expose the same seven
 * fields by index for ksoap2 serialization, so indices 0 to 6 must agree across all three methods.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class Menu implements KvmSerializable
{   
	public int menuId;
	
	public String name;
	
	public float taxRate;
	
	public float alcoholTaxRate;
	
	public VectorMenuSection sections;
	
	public VectorTare tares;
	
	public boolean priceIncludesTax;
	
	
    /**
     * All fields keep their Java defaults: 0, 0.0f, false and null.
     */
    public Menu()
    {
    }
    
    public Menu(SoapObject soapObject)
    {
    	// A null input leaves an all-default menu instead of throwing.
    	if (soapObject == null)
    		return;
    	// A missing key leaves the field at its default, so menuId stays 0 when the response has
    	// no such property. Text such as "42" goes through Integer.parseInt, which throws
    	// NumberFormatException for text like "4.2".
    	if (soapObject.hasProperty("menuId"))
		{
			Object obj = soapObject.getProperty("menuId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				menuId = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				menuId = (Integer) obj;
			}
		}
    	if (soapObject.hasProperty("name"))
		{
			Object obj = soapObject.getProperty("name");
			// The text of a primitive is kept as it is, and a String property is taken directly;
			// any other type leaves name null.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				name = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				name = (String) obj;
			}
		}
    	if (soapObject.hasProperty("taxRate"))
		{
			Object obj = soapObject.getProperty("taxRate");
			// The tax rates parse the same way, so "0.08" becomes 0.08f, and a typed Number is
			// narrowed with floatValue.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				taxRate = Float.parseFloat(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				taxRate = ((Number) obj).floatValue();
			}
		}
    	if (soapObject.hasProperty("alcoholTaxRate"))
		{
			Object obj = soapObject.getProperty("alcoholTaxRate");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				alcoholTaxRate = Float.parseFloat(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				alcoholTaxRate = ((Number) obj).floatValue();
			}
		}
    	// Both collections are built from child elements cast to SoapObject. An absent element
    	// leaves sections or tares null, so callers must check for null before iterating.
    	if (soapObject.hasProperty("sections"))
		{
			SoapObject j = (SoapObject)soapObject.getProperty("sections");
			sections =new VectorMenuSection(j);  
		}
    	if (soapObject.hasProperty("tares"))
		{
			SoapObject j = (SoapObject)soapObject.getProperty("tares");
			tares =new VectorTare(j);  
		}
    	if (soapObject.hasProperty("priceIncludesTax"))
		{
			Object obj = soapObject.getProperty("priceIncludesTax");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				// Only "true", in any letter case, gives true; any other text gives false.
				priceIncludesTax = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				priceIncludesTax = (Boolean) obj;
			}
		}
    }
	/**
	 * Returns the field for indices 0 to 6 in the order getPropertyInfo names them, boxing
	 * primitives; any other index gives null.
	 */
	@Override
	public Object getProperty(int propertyIndex) {
		
		switch(propertyIndex)
        {
            case 0:
            	return menuId;
            case 1:
            	return name;
            case 2:
            	return taxRate;
            case 3:
            	return alcoholTaxRate;
            case 4:
            	return sections;
            case 5:
            	return tares;
            case 6:
            	return priceIncludesTax;
        }
        return null;
	}

	@Override
	public int getPropertyCount() {
		// Must stay equal to the number of indexed cases so that ksoap2 visits each field exactly
		// once.
		return 7;
	}

	@Override
	public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable arg1,
			PropertyInfo info) {
		 switch(propertyIndex)
	        {
	            case 0:
	            	info.type = PropertyInfo.INTEGER_CLASS;
	                info.name = "menuId";
	                break;
	            case 1:
	            	info.type = PropertyInfo.STRING_CLASS;
	                info.name = "name";
	                break;
	            case 2:
	            	info.type = Float.class;
	                info.name = "taxRate";
	                break;
	            case 3:
	            	info.type = Float.class;
	                info.name = "alcoholTaxRate";
	                break;
	            case 4:
	            	info.type = PropertyInfo.VECTOR_CLASS;
	                info.name = "sections";
	            	break;
	            case 5:
	            	info.type = PropertyInfo.VECTOR_CLASS;
	                info.name = "tares";
	            	break;
	            case 6:
	            	info.type = PropertyInfo.BOOLEAN_CLASS;
	                info.name = "priceIncludesTax";
	            	break;
	            default:
	                break;
	        }
	}

	/**
	 * Ignores all input, so fields change only through the SoapObject constructor or by direct
	 * assignment.
	 */
	@Override
	public void setProperty(int arg0, Object arg1) {
		
	}

}
