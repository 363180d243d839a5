/*
 * Turns a SOAP array of discounts into a list of ReceiptDiscount objects, each built by the
 * ReceiptDiscount SoapObject constructor, and serializes the list back. The no-argument
 * constructor gives an empty list for callers to fill.
 */
package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorReceiptDiscount extends Vector<ReceiptDiscount> implements KvmSerializable
{
	public VectorReceiptDiscount() {}
    
	/**
	 * A null argument gives an empty list.
	 */
	public VectorReceiptDiscount(SoapObject soapObject)
    {
    	if (soapObject == null)
    		return;
    	if (soapObject!=null) 
    	{
    		int cnt=soapObject.getPropertyCount();
    		for (int i=0; i<cnt; i++)
    		{
    			Object obj = soapObject.getProperty(i);
    			// Only children whose class is exactly SoapObject are converted, so other children
    			// are dropped and later positions shift down.
    			if (obj!=null && obj.getClass().equals(SoapObject.class)){
    				SoapObject j =(SoapObject) soapObject.getProperty(i);
    				this.add(new ReceiptDiscount(j));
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
     * Gives the same name and type for every index.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        info.name="ReceiptDiscount";
        info.type = ReceiptDiscount.class;
    }

}
