/*
 * Reads a SOAP array of stores into a Vector of AppStore and exposes the elements to ksoap2 by
 * index. Only children whose class is exactly SoapObject are converted, one AppStore each, in
 * order. Anything else is skipped, so the vector size can be less than the SOAP property count. A
 * null input gives an empty list.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorAppStore extends Vector<AppStore> implements KvmSerializable {

public VectorAppStore(SoapObject soapObject)
{
   if (soapObject == null)
      return;
   if (soapObject != null)
   {
      int size = soapObject.getPropertyCount();
      for (int i=0; i< size; i++)
      {
         Object obj = soapObject.getProperty(i);
         if (obj != null && obj.getClass().equals(SoapObject.class))
         {
            SoapObject itemObject = (SoapObject) soapObject.getProperty(i);
            AppStore item = new AppStore(itemObject);
            add(item);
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
   // The same element name and type are reported for every index.
   info.name = "AppStore";
   info.type = AppStore.class;
}

@Override
public void setProperty(int index, Object value) {
	
	
}
}
