/*
 * Reads a SOAP array of integers into a Vector of Number and exposes it to ksoap2 under the
 * element name "int". Only children whose class is exactly SoapPrimitive are parsed; all others
 * are skipped. The no-argument constructor gives an empty vector that can be filled before
 * sending.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class VectorInt32 extends Vector<Number> implements KvmSerializable {
	public VectorInt32() {
    }

public VectorInt32(SoapObject soapObject)
{
   if (soapObject == null)
      return;
   if (soapObject != null)
   {
      int size = soapObject.getPropertyCount();
      for (int i=0; i< size; i++)
      {
         Object obj = soapObject.getProperty(i);
         if (obj != null && obj.getClass().equals(SoapPrimitive.class))
         {
            // Integer.parseInt throws NumberFormatException on text such as "1.5" or an
            // out-of-range value such as "3000000000", which aborts the whole constructor.
            int value =  Integer.parseInt(((SoapPrimitive)soapObject.getProperty(i)).toString());
            add(Integer.valueOf(value));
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
   info.name = "int";
   info.type = int.class;
}

@Override
public void setProperty(int index, Object value) {
	
	
}
}
