/*
 * Builds a list of MobileEntryModifier objects from a SOAP element's children, and reports the
 * list to ksoap2 as a sequence of properties when it is serialized.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("serial")
public class VectorMobileEntryModifier extends
		java.util.Vector<MobileEntryModifier> implements KvmSerializable {

	/**
	 * A null SoapObject yields an empty list rather than an exception.
	 */
	public VectorMobileEntryModifier(SoapObject soapObject) {
		if (soapObject == null)
			return;
		if (soapObject != null) {
			int size = soapObject.getPropertyCount();
			for (int i0=0; i0< size; i0++) {
				Object obj = soapObject.getProperty(i0);
				if (obj !=null && obj.getClass().equals(SoapObject.class)){
					SoapObject itemObject =(SoapObject) soapObject.getProperty(i0);
					MobileEntryModifier item = new MobileEntryModifier(itemObject);
					add(item);
				}
			}
		}
	}
	
	public Object getProperty(int index) {
		return get(index);
	}


	public int getPropertyCount() {
		return size();
	}

	/**
	 * Every index gets the same element name and class, since all entries share one type.
	 */
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		info.name = "MobileEntryModifier";
		info.type = MobileEntryModifier.class;
	}
	public void setProperty(int index, Object value) {
	}

}
