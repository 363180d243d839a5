/*
 * List type that ksoap2 can serialize, yet it reports zero properties and returns null for any
 * index, whatever the underlying vector holds.
 */
package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class VectorTicketDiscount extends Vector<Object> implements KvmSerializable {
   // Default Object Constructor.
	public VectorTicketDiscount()
    {
    }


	@Override
	public Object getProperty(int arg0) {
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 0;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1,
			PropertyInfo arg2) {

	}

	@Override
	public void setProperty(int arg0, Object arg1) {
	}

}
