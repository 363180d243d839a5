/*
 * Turns a SOAP array into a list of ItemInventory objects, one for each child element, and exposes
 * the list to the ksoap2 serializer. Every entry is described as "ItemInventory".
 */
package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorItemInventory extends Vector<ItemInventory> implements KvmSerializable
{
	
    
	/**
	 * A null argument gives an empty list.
	 */
	public VectorItemInventory(SoapObject soapObject)
    {
    	if (soapObject == null)
    		return;
    	if (soapObject!=null) 
    	{
    		int cnt=soapObject.getPropertyCount();
    		for (int i=0; i<cnt; i++)
    		{
    			Object obj = soapObject.getProperty(i);
    			// Only children whose class is exactly SoapObject are converted. Others are
    			// skipped, so the list can be shorter than getPropertyCount.
    			if (obj!=null && obj.getClass().equals(SoapObject.class)){
    				SoapObject j =(SoapObject) soapObject.getProperty(i);
    				this.add(new ItemInventory(j));
    			}
	        }
        }
	}

    

    @Override
    public java.lang.Object getProperty(int propertyIndex) {
        // Delegates to Vector.get, which throws for an index outside the list.
        return this.get(propertyIndex);
    }

    @Override
    public int getPropertyCount() {
        return this.size();
    }

    @Override
    public void setProperty(int index, java.lang.Object arg1) {
    
    }

    /**
     * Every index gets the same name and type.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        info.name="ItemInventory";
        info.type = ItemInventory.class;
    }

}
