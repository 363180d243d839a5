package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Has only the implicit no-arg constructor and is filled with add. Every element is described as
 * "key_pair" of type key_pair.
 */
public class Vectorkey_pair extends Vector<key_pair> implements KvmSerializable
{

    @Override
    public java.lang.Object getProperty(int propertyIndex) {
        return this.get(propertyIndex);
    }

    @Override
    public int getPropertyCount() {
        return this.size();
    }

    @Override
    public void setProperty(int index, java.lang.Object arg1) {
    
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        info.name="key_pair";
        info.type = key_pair.class;
    }

}
