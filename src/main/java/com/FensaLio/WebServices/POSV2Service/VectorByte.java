/*
 * Holds a byte array that arrives as Base64 text in a SoapPrimitive, storing each decoded byte as
 * one Byte element. toBytes copies the elements back into a byte array in order, and toString
 * Base64-encodes that array, so decoding and then calling toString round-trips the bytes. The text
 * from Base64.DEFAULT may contain line breaks. A null primitive leaves the vector empty.
 */
package com.FensaLio.WebServices.POSV2Service;

import android.util.Base64;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapPrimitive;

public class VectorByte extends Vector<Byte> implements KvmSerializable  { 

public VectorByte(SoapPrimitive soapObject)
{
   if (soapObject == null)
      return;
   if (soapObject != null)
   {
		String value = soapObject.toString();
		if (value != "")
		{
		// Если тип возвращаемого значения Base64Binary (массив байтов)
			byte[] mybyte = Base64.decode(value,Base64.DEFAULT);
			for (byte b : mybyte) {
				add(b);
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
   info.name = "Byte";
   info.type = Byte.class;
}

@Override
public void setProperty(int index, Object value) {
	
	
}


public byte[] toBytes()
{
    // The array is sized from size() before iterating, so the vector must not change during the
    // copy.
    byte[] retVal = new byte[this.size()];
    Iterator<Byte> iterator = this.iterator();
    int i = 0;
    while (iterator.hasNext())
    {
        retVal[i++] = iterator.next();
    }

    return retVal;
}

@Override
public String toString()
{
    return Base64.encodeToString(this.toBytes(),Base64.DEFAULT);
}
}
