/*
 * Turns a SOAP array of integers into a Vector of Number and presents it back to ksoap2 as an
 * indexed property list. The constructor parses each primitive child in order, and a null source
 * leaves the vector empty.
 */
package com.FensaLio.WebServices.POSLoyalty;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class VectorInt32 extends Vector<Number> implements KvmSerializable {

    public VectorInt32(SoapObject soapObject)
    {
        if (soapObject== null)
            return;
        if (soapObject!= null)
        {
            int count = soapObject.getPropertyCount();
            for (int i=0;i<count;i++) {
                Object obj = soapObject.getProperty(i);
                // Non-primitive children are skipped, so the vector can hold fewer entries than
                // the source has children. Text such as "7" becomes the Integer 7.
                if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
                {
                    this.add(Integer.parseInt(((SoapPrimitive)soapObject.getProperty(i)).toString()));
                }
            }
        }

    }

    @Override
    public Object getProperty(int index) {
        return this.get(index);
    }

    @Override
    public int getPropertyCount() {
        return this.size();
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Every element reports the same name and the int type.
        info.name = "int";
        info.type = int.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
