/*
 * Turns a SOAP array of receipt entries into a list of CustomerReceiptEntry objects and serializes
 * it back. The list's size and contents serve as the property count and values. The no-argument
 * constructor gives an empty list for callers to fill with Vector methods.
 */
package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCustomerReceiptEntry extends Vector<CustomerReceiptEntry> implements KvmSerializable
{
	public VectorCustomerReceiptEntry() {}
    
	/**
	 * A null argument gives an empty list.
	 */
	public VectorCustomerReceiptEntry(SoapObject soapObject)
    {
    	if (soapObject == null)
    		return;
    	if (soapObject!=null) 
    	{
    		int cnt=soapObject.getPropertyCount();
    		for (int i=0; i<cnt; i++)
    		{
    			Object obj = soapObject.getProperty(i);
    			// Only children whose class is exactly SoapObject become entries. Skipped children
    			// shift the later ones down, so a third child follows a dropped first one at index
    			// 1.
    			if (obj!=null && obj.getClass().equals(SoapObject.class)){
    				SoapObject j =(SoapObject) soapObject.getProperty(i);
    				this.add(new CustomerReceiptEntry(j));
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
        info.name="CustomerReceiptEntry";
        info.type = CustomerReceiptEntry.class;
    }

}
