/*
 * Holds one named price alternative, a text name and a float price, and converts it to and from
 * ksoap2's indexed property model. The SoapObject constructor reads both properties by name, while
 * getProperty, getPropertyInfo and getPropertyCount expose optionName at index 0 and price at
 * index 1 for serialization.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class MenuItemPriceOption implements KvmSerializable {
    public String optionName;
    public float price;
    public MenuItemPriceOption(){}
    public MenuItemPriceOption(SoapObject paramSoap){
    // A null SoapObject leaves optionName null and price 0.0f.
    if (paramSoap == null)
    return;
    if (paramSoap.hasProperty("optionName"))
    {
    Object obj =  paramSoap.getProperty("optionName");
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    this.optionName = primitive.toString();
    }
    else if (obj!= null && obj instanceof String){
    this.optionName = (String)obj;
    }
    }

    if (paramSoap.hasProperty("price"))
    {
    Object obj =  paramSoap.getProperty("price");
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    // Text "3.5" becomes 3.5f; text that is not numeric throws NumberFormatException out of the
    // constructor.
    this.price = Float.parseFloat(primitive.toString());
    }
    else if (obj!= null && obj instanceof Number){
    this.price = ((Number)obj).floatValue();
    }
    }
    }
    @Override
    public Object getProperty(int index) {
    switch (index) {
    case 0:
    return this.optionName;
    case 1:
    return this.price;
    default:
    return null;
    }
    }
    @Override
    public int getPropertyCount() {
    // Must stay equal to the number of cases in both switches, or the serializer skips or
    // miscounts fields.
    return 2;
    }
    @Override
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
    switch(index)
    {
    case 0:
    info.type = PropertyInfo.STRING_CLASS;
    info.name = "optionName";
    break;
    case 1:
    info.type = Float.class;
    info.name = "price";
    break;
    }
    }
    /**
     * Ignores its arguments, so any property ksoap2 sets through this method is lost.
     */
    @Override
    public void setProperty(int index, Object value)
    {
    }

}
