/*
 * Collects the text of each primitive child of a SOAP array into a Vector of String, in source
 * order, and serves it back to ksoap2 by index. A null source yields an empty vector.
 */
package com.FensaLio.WebServices.POSLoyalty;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class VectorString extends Vector<String> implements KvmSerializable {

    public VectorString(SoapObject soapObject)
    {
        if (soapObject== null)
            return;
        if (soapObject!= null)
        {
            int count = soapObject.getPropertyCount();
            for (int i=0;i<count;i++) {
                Object obj = soapObject.getProperty(i);
                // Children whose class is not exactly SoapPrimitive, including nested objects, are
                // dropped without error.
                if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
                {
                    this.add(((SoapPrimitive)soapObject.getProperty(i)).toString());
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
        // Every element is described with the same name and the String type.
        info.name = "String";
        info.type = String.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
