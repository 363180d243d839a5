/*
 * Holds ReceiptEntryModifier items read from a SOAP response and exposes them to ksoap2
 * serialization as an indexed property list. The SOAP constructor walks the children of the
 * incoming SoapObject in order, wraps each nested SoapObject child in a ReceiptEntryModifier and
 * appends it, and skips null and primitive children. getProperty and getPropertyCount then read
 * straight from the vector, so element order matches the response.
 */
package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorReceiptEntryModifier extends Vector<ReceiptEntryModifier>  implements KvmSerializable
{

    // Default Object Constructor.
	public VectorReceiptEntryModifier()
    {
    }

    // Web Service Constructor.
	public VectorReceiptEntryModifier(SoapObject soapObject)
    {
        if(soapObject == null)
            return;
        if(soapObject != null)
        {
            int size = soapObject.getPropertyCount();
            for(int i0=0 ; i0  < size; i0++) {
                if (soapObject.getProperty(i0) == null)
                    continue;
                // This is an exact class comparison, so only a child whose runtime class is
                // SoapObject itself is converted.
                if (soapObject.getProperty(i0).getClass().equals(SoapObject.class))
                {
                    SoapObject j = (SoapObject) soapObject.getProperty(i0);
                    ReceiptEntryModifier  result = new ReceiptEntryModifier (j);
                    this.add(result);
                }
            }
        }

    }


	@Override
	public Object getProperty(int arg0) {
        return this.get(arg0);
	}

	@Override
	public int getPropertyCount() {
        return this.size();
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1,
                                PropertyInfo info) {
        // The index is ignored because every element is described with the same name and type.
        info.name = "ReceiptEntryModifier";
        info.type = ReceiptEntryModifier.class;
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
	}

}
