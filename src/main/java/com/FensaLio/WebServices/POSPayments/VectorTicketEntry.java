package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Has only the implicit no-arg constructor and is filled with add. Every element is described as
 * "TicketEntry" of type TicketEntry.
 */
public class VectorTicketEntry extends Vector<TicketEntry> implements KvmSerializable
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
        info.name="TicketEntry";
        info.type = TicketEntry.class;
    }

}
