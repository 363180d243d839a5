/*
 * Builds the string list used for GetTicketStatusResult.ticketState from the children of a SOAP
 * element. It keeps their order and the text of each SoapPrimitive child, skips null children and
 * nested objects, and gives an empty list for a null element. ksoap2 reads the list back through
 * getProperty and getPropertyCount, which map straight onto the vector's indices and size.
 */
package com.FensaLio.WebServices.POSTicketsV2Service;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class VectorString extends Vector<String> implements KvmSerializable {

    // Web Service Constructor.
	public VectorString(SoapObject soapObject)
    {
        if(soapObject == null)
            return;
        if(soapObject != null)
        {
            int size = soapObject.getPropertyCount();
            for(int i0=0 ; i0  < size; i0++) {
                if (soapObject.getProperty(i0) == null)
                    continue;
                if (soapObject.getProperty(i0).getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j = (SoapPrimitive) soapObject.getProperty(i0);

                    this.add(j.toString());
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
        // Every index is described alike, as a String named "String".
        info.name = "String";
        info.type = String.class;
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
	}

}
