/*
 * Turns a SOAP element's nested child objects into Printer items and exposes the resulting list to
 * ksoap2 through getPropertyCount, getProperty and getPropertyInfo.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("serial")
public class VectorPrinter extends
		java.util.Vector<Printer> implements KvmSerializable {

	public VectorPrinter(SoapObject soapObject) {
		if (soapObject == null)
			return;
		if (soapObject != null) {
			int size = soapObject.getPropertyCount();
			for (int i0=0; i0< size; i0++) {
				Object obj = soapObject.getProperty(i0);
				if (obj !=null && obj.getClass().equals(SoapObject.class)){
					SoapObject itemObject =(SoapObject) soapObject.getProperty(i0);
					// Each nested SoapObject is passed whole to the Printer constructor; null or
					// primitive children never reach it.
					Printer item = new Printer(itemObject);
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
	 * The index is ignored: every element is described as Printer.
	 */
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		info.name = "Printer";
		info.type = Printer.class;
	}
	public void setProperty(int index, Object value) {
	}

}
