/*
 * A string key and value exposed to ksoap2 as two ordered properties. Index 0 maps to key and
 * index 1 maps to value in both getProperty and getPropertyInfo, and getPropertyCount fixes the
 * count at two. Any other index returns null and leaves the PropertyInfo untouched.
 */
package com.FensaLio.WebServices.POSPayments;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class key_pair implements KvmSerializable {
    public String key;
    public String value;
    @Override
    public Object getProperty(int arg0) {
        switch(arg0){
            case 0:
                return key;
            case 1:
                return value;
        }
        return null;
    }

    @Override
    public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
        switch(arg0){
            case 0:
                arg2.type = PropertyInfo.STRING_CLASS;
                arg2.name = "key";
                break;
            case 1:
                arg2.type = PropertyInfo.STRING_CLASS;
                arg2.name = "value";
                break;
        }

    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public void setProperty(int arg0, Object arg1) {

    }
}
