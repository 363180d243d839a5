/*
 * Carries the result of a customer update call returned by a SOAP service: an error message text
 * and two flags, customerUpdated and success. The SoapObject constructor reads each property by
 * name and falls back to null or false when it is absent or null, so a null response gives an
 * object with both flags false. The index methods map 0 to errorMessage, 1 to customerUpdated and
 * 2 to success, and getPropertyCount's 3 must match that mapping.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class UpdateCustomerResult implements KvmSerializable 
{

	public java.lang.String errorMessage;
	public boolean customerUpdated = false;
	public boolean success = false;

	public UpdateCustomerResult() {
	
	}
		
	public UpdateCustomerResult(SoapObject soapObject) {
		if (soapObject == null)
			return;
		if (soapObject.hasProperty("errorMessage"))
		{
			Object obj = soapObject.getProperty("errorMessage");
			
			if (obj != null){
				if (obj.getClass().equals(SoapPrimitive.class))
					errorMessage =  ((SoapPrimitive)obj).toString();	
				else if (obj instanceof java.lang.String)
					errorMessage = (java.lang.String)obj;
			}			
		}
		if (soapObject.hasProperty("customerUpdated"))
		{
			Object obj = soapObject.getProperty("customerUpdated");
			
			if (obj != null){
				// Boolean.parseBoolean gives true only for the text "true", ignoring case; "1" or
				// "yes" give false.
				if (obj.getClass().equals(SoapPrimitive.class))
					customerUpdated =  Boolean.parseBoolean(((SoapPrimitive)obj).toString());	
				else if (obj instanceof Boolean)
					customerUpdated = (Boolean)obj;
			}				
		}
		if (soapObject.hasProperty("success"))
		{
			Object obj = soapObject.getProperty("success");
			
			if (obj != null){
				if (obj.getClass().equals(SoapPrimitive.class))
					success =  Boolean.parseBoolean(((SoapPrimitive)obj).toString());	
				else if (obj instanceof Boolean)
					success = (Boolean)obj;
			}				
		}
		
	}

	@Override
	public Object getProperty(int index) {
		
		// Indexes outside 0 to 2 fall through to null instead of throwing.
		switch(index)
		{
			case 0:
				return errorMessage;
			case 1:
				return customerUpdated;
			case 2:
				return success;
			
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
				info.name = "errorMessage";
				break;
			case 1:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "customerUpdated";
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
