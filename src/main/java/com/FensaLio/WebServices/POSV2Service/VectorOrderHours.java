/*
 * Holds OrderHours records, either parsed from a SOAP element or built up by the caller from
 * empty, and lets ksoap2 serialize them as repeated OrderHours elements.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("serial")
public class VectorOrderHours extends
		java.util.Vector<OrderHours> implements KvmSerializable {

	public VectorOrderHours(SoapObject soapObject) {
		if (soapObject == null)
			return;
		if (soapObject != null) {
			int size = soapObject.getPropertyCount();
			for (int i0=0; i0< size; i0++) {
				Object obj = soapObject.getProperty(i0);
				// A child becomes an OrderHours only when its class is exactly SoapObject; other
				// children are dropped, so indexes here need not match the source's.
				if (obj !=null && obj.getClass().equals(SoapObject.class)){
					SoapObject itemObject =(SoapObject) soapObject.getProperty(i0);
					OrderHours item = new OrderHours(itemObject);
					add(item);
				}
			}
		}
	}
	/**
	 * Starts an empty list for the caller to fill with add.
	 */
	public VectorOrderHours() 
	{
	}
	
	public Object getProperty(int index) {
		return get(index);
	}


	public int getPropertyCount() {
		return size();
	}

	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		info.name = "OrderHours";
		info.type = OrderHours.class;
	}
	public void setProperty(int index, Object value) {
	}

}
