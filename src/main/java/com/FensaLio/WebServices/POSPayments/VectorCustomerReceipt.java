/*
 * Turns a SOAP array of receipts into a list and serializes it back. The constructor wraps each
 * child SoapObject in a CustomerReceipt. The KvmSerializable methods then expose the list entries
 * as properties, all named "CustomerReceipt".
 */
package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCustomerReceipt extends Vector<CustomerReceipt> implements KvmSerializable
{
	
	/**
	 * A null argument gives an empty list.
	 */
	public VectorCustomerReceipt(SoapObject soapObject)
    {
    	if (soapObject == null)
    		return;
    	if (soapObject!=null) 
    	{
    		int cnt=soapObject.getPropertyCount();
    		for (int i=0; i<cnt; i++)
    		{
    			Object obj = soapObject.getProperty(i);
    			// Only children whose class is exactly SoapObject are kept. Other children are
    			// skipped, so list positions can be lower than source positions.
    			if (obj!=null && obj.getClass().equals(SoapObject.class)){
    				SoapObject j =(SoapObject) soapObject.getProperty(i);
    				this.add(new CustomerReceipt(j));
    			}
	        }
        }
	}

    

    @Override
    public java.lang.Object getProperty(int propertyIndex) {
        // Delegates to Vector.get, which throws for an index outside the current size.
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
     * Every element shares one name and type, whatever the index.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        info.name="CustomerReceipt";
        info.type = CustomerReceipt.class;
    }

}
