/*
 * Reads a SOAP array of simple values into a list of strings and exposes it to ksoap2 for writing
 * back as repeated String elements.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings("serial")
public class VectorString extends
		java.util.Vector<String> implements KvmSerializable {

	public VectorString(SoapObject soapObject) {
		if (soapObject == null)
			return;
		if (soapObject != null) {
			int size = soapObject.getPropertyCount();
			for (int i0=0; i0< size; i0++) {
				Object anyType = soapObject.getProperty(i0);
				// Unlike the object lists, this keeps only SoapPrimitive children and stores their
				// text via toString; nested SoapObject or null children are skipped.
				if (anyType !=null && anyType.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty(i0);
					add(primitive.toString());
				}
			}
		}
	}
	public VectorString() {
	}
	public Object getProperty(int index) {
		return get(index);
	}

	public int getPropertyCount() {
		return size();
	}

	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		// Every index reports the String type.
		info.name = "String";
		info.type = String.class;
	}
	public void setProperty(int index, Object value) {
	}

}
