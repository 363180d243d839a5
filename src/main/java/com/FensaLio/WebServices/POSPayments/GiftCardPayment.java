package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Gift card part of a ticket payment, built by callers and only ever sent. Indexes 0 to 2 are
 * cardNumber, paymentAmount and paymentNumber in getProperty and getPropertyInfo.
 */
public class GiftCardPayment implements KvmSerializable
{

    public String cardNumber;

    public float paymentAmount;

    public String paymentNumber;

    public GiftCardPayment()
    {
    }

    /**
     * Indexes 0 to 2 must line up with getPropertyInfo. Any other index returns null.
     */
    @Override
    public java.lang.Object getProperty(int propertyIndex) {
        switch(propertyIndex)
        {
            case 0:
                return cardNumber;
            case 1:
                return paymentAmount;
            case 2:
                return paymentNumber;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 3;
    }

    @Override
    public void setProperty(int index, java.lang.Object arg1) {
    
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        switch(index)
        {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "cardNumber";
                break;
            case 1:
                info.type = Float.class;
                info.name = "paymentAmount";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "paymentNumber";
                break;
        }
    }

}
