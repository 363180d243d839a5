/*
 * Collects ReceiptEntryForMobileApp items from a SOAP element's children and presents them to
 * ksoap2 as an indexed list, where each element's count and value come straight from the
 * underlying Vector and all share one name.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("serial")
public class VectorReceiptEntryForMobileApp extends
		java.util.Vector<ReceiptEntryForMobileApp> implements KvmSerializable {

	public VectorReceiptEntryForMobileApp(SoapObject soapObject) {
		if (soapObject == null)
			return;
		if (soapObject != null) {
			int size = soapObject.getPropertyCount();
			for (int i0=0; i0< size; i0++) {
				Object obj = soapObject.getProperty(i0);
				// Exact class match on SoapObject: a null child or a SoapPrimitive is skipped, so
				// a source with 5 children of which 1 is null gives 4 entries.
				if (obj !=null && obj.getClass().equals(SoapObject.class)){
					SoapObject itemObject =(SoapObject) soapObject.getProperty(i0);
					ReceiptEntryForMobileApp item = new ReceiptEntryForMobileApp(itemObject);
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
		info.name = "ReceiptEntryForMobileApp";
		info.type = ReceiptEntryForMobileApp.class;
	}
	public void setProperty(int index, Object value) {
	}

}
