/*
 * Converts the children of a SOAP response element into a list of MenuSection objects, and exposes
 * that list back to ksoap2 as indexed properties so one type serves for reading and writing the
 * array.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("serial")
public class VectorMenuSection extends
		java.util.Vector<MenuSection> implements KvmSerializable {

	public VectorMenuSection(SoapObject soapObject) {
		if (soapObject == null)
			return;
		if (soapObject != null) {
			int size = soapObject.getPropertyCount();
			for (int i0=0; i0< size; i0++) {
				Object obj = soapObject.getProperty(i0);
				// Only children whose class is exactly SoapObject become items; null, primitive or
				// subclassed children are skipped, so the list can be shorter than the property
				// count.
				if (obj !=null && obj.getClass().equals(SoapObject.class)){
					SoapObject itemObject =(SoapObject) soapObject.getProperty(i0);
					MenuSection item = new MenuSection(itemObject);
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

	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		info.name = "MenuSection";
		info.type = MenuSection.class;
	}
	public void setProperty(int index, Object value) {
	}

}
