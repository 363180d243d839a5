/*
 * Builds a Vector of AppCoupon from the children of a SOAP array and serves it back to ksoap2 by
 * index. Each child whose class is exactly SoapObject becomes one AppCoupon, in source order. Null
 * or primitive children are dropped, so indexes may not line up with the source. A null SoapObject
 * leaves the vector empty.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorAppCoupon extends Vector<AppCoupon> implements KvmSerializable {

public VectorAppCoupon(SoapObject soapObject)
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
            AppCoupon item = new AppCoupon(itemObject);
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
   // The name and type are the same for every element, so the index is ignored.
   info.name = "AppCoupon";
   info.type = AppCoupon.class;
}

@Override
public void setProperty(int index, Object value) {
	
	
}
}
