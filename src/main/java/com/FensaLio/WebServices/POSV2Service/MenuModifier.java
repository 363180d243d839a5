/*
 * Represents a menu modifier and moves it between a SOAP response and ksoap2's indexed property
 * model. A modifier has an id, a position, a name, a price, a printer number, an image id, a
 * color, a short name and two nested lists. The SoapObject constructor looks up each property by
 * name and either converts SoapPrimitive text with parseInt, parseFloat or toString, or accepts a
 * Number or String that is already typed. getProperty, getPropertyInfo and getPropertyCount share
 * the index order 0 to 9 that the serializer walks, and setProperty discards its input.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Any property missing from the response, or of an unexpected type, leaves its field at the Java
 * default (0, 0.0f or null).
 */
public class MenuModifier implements KvmSerializable {
    public int modifierId;
    public int position;
    public String name;
    public float price;
    public int modifierPrinterNo;
    public VectorPrinter assignedPrinters;
    public int modifierImageId;
    public int color;
    public VectorString modifierBumpServers;
    public String shortName;
    public MenuModifier(){}
    public MenuModifier(SoapObject paramSoap){
    // With a null argument every field stays at its default, the same as with the no-argument
    // constructor.
    if (paramSoap == null)
    return;
    if (paramSoap.hasProperty("modifierId"))
    {
    Object obj =  paramSoap.getProperty("modifierId");
    // Only an object whose class is exactly SoapPrimitive is parsed from text; a null value skips
    // both branches.
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    // Text "7" gives 7; text such as "7.0" or "abc" makes parseInt throw NumberFormatException, so
    // the constructor fails.
    this.modifierId = Integer.parseInt(primitive.toString());
    }
    else if (obj!= null && obj instanceof Number){
    this.modifierId = (int)obj;
    }
    }

    if (paramSoap.hasProperty("position"))
    {
    Object obj =  paramSoap.getProperty("position");
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    this.position = Integer.parseInt(primitive.toString());
    }
    else if (obj!= null && obj instanceof Number){
    this.position = (int)obj;
    }
    }

    if (paramSoap.hasProperty("name"))
    {
    Object obj =  paramSoap.getProperty("name");
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    this.name = primitive.toString();
    }
    else if (obj!= null && obj instanceof String){
    this.name = (String)obj;
    }
    }

    if (paramSoap.hasProperty("price"))
    {
    Object obj =  paramSoap.getProperty("price");
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    // parseFloat turns decimal text such as "0.75" into 0.75f.
    this.price = Float.parseFloat(primitive.toString());
    }
    else if (obj!= null && obj instanceof Number){
    // Narrows any Number to float, so a Double loses the precision that float cannot hold.
    this.price = ((Number)obj).floatValue();
    }
    }

    if (paramSoap.hasProperty("modifierPrinterNo"))
    {
    Object obj =  paramSoap.getProperty("modifierPrinterNo");
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    // Parsed in the same way as modifierId.
    this.modifierPrinterNo = Integer.parseInt(primitive.toString());
    }
    else if (obj!= null && obj instanceof Number){
    this.modifierPrinterNo = (int)obj;
    }
    }

    // List fields are built only when the value is a SoapObject; otherwise the field keeps its
    // default.
    if (paramSoap.hasProperty("assignedPrinters"))
    {
        Object obj =  paramSoap.getProperty("assignedPrinters");
        if (obj instanceof SoapObject)
        {
        SoapObject soapObject =(SoapObject) obj;
        VectorPrinter innerObj =new VectorPrinter (soapObject);
        this.assignedPrinters = innerObj;
        }
    }

    if (paramSoap.hasProperty("modifierImageId"))
    {
    Object obj =  paramSoap.getProperty("modifierImageId");
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    this.modifierImageId = Integer.parseInt(primitive.toString());
    }
    else if (obj!= null && obj instanceof Number){
    this.modifierImageId = (int)obj;
    }
    }

    if (paramSoap.hasProperty("color"))
    {
    Object obj =  paramSoap.getProperty("color");
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    // parseInt reads signed decimal text, so "255" parses but hex text such as "FF0000" throws
    // NumberFormatException.
    this.color = Integer.parseInt(primitive.toString());
    }
    else if (obj!= null && obj instanceof Number){
    this.color = (int)obj;
    }
    }

    // This uses the same SoapObject check as assignedPrinters.
    if (paramSoap.hasProperty("modifierBumpServers"))
    {
        Object obj =  paramSoap.getProperty("modifierBumpServers");
        if (obj instanceof SoapObject)
        {
        SoapObject soapObject =(SoapObject) obj;
        VectorString innerObj =new VectorString (soapObject);
        this.modifierBumpServers = innerObj;
        }
    }

    if (paramSoap.hasProperty("shortName"))
    {
    Object obj =  paramSoap.getProperty("shortName");
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    // A value that is neither a SoapPrimitive nor a String leaves shortName null.
    this.shortName = primitive.toString();
    }
    else if (obj!= null && obj instanceof String){
    this.shortName = (String)obj;
    }
    }
    }
    /**
     * Returns the field at each index in the shared order, with int and float fields autoboxed.
     * Lists and strings that were never set come back as null, and any index outside 0 to 9
     * returns null.
     */
    @Override
    public Object getProperty(int index) {
    switch (index) {
    case 0:
    return this.modifierId;
    case 1:
    return this.position;
    case 2:
    return this.name;
    case 3:
    return this.price;
    case 4:
    return this.modifierPrinterNo;
    case 5:
    return this.assignedPrinters;
    case 6:
    return this.modifierImageId;
    case 7:
    return this.color;
    case 8:
    return this.modifierBumpServers;
    case 9:
    return this.shortName;
    default:
    return null;
    }
    }
    /**
     * 10 matches the number of cases in getProperty and getPropertyInfo. Adding a field means
     * adding a case to both switches and raising this count.
     */
    @Override
    public int getPropertyCount() {
    return 10;
    }
    /**
     * Gives the serializer the element name and type for each index, using the same names the
     * constructor reads. An unknown index leaves info unchanged, and the properties table is not
     * used.
     */
    @Override
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
    switch(index)
    {
    case 0:
    info.type = PropertyInfo.INTEGER_CLASS;
    info.name = "modifierId";
    break;
    case 1:
    info.type = PropertyInfo.INTEGER_CLASS;
    info.name = "position";
    break;
    case 2:
    info.type = PropertyInfo.STRING_CLASS;
    info.name = "name";
    break;
    case 3:
    // The float price is declared with Float.class directly.
    info.type = Float.class;
    info.name = "price";
    break;
    case 4:
    info.type = PropertyInfo.INTEGER_CLASS;
    info.name = "modifierPrinterNo";
    break;
    case 5:
    // Both list fields (indices 5 and 8) are declared VECTOR_CLASS.
    info.type = PropertyInfo.VECTOR_CLASS;
    info.name = "assignedPrinters";
    break;
    case 6:
    info.type = PropertyInfo.INTEGER_CLASS;
    info.name = "modifierImageId";
    break;
    case 7:
    info.type = PropertyInfo.INTEGER_CLASS;
    info.name = "color";
    break;
    case 8:
    info.type = PropertyInfo.VECTOR_CLASS;
    info.name = "modifierBumpServers";
    break;
    case 9:
    info.type = PropertyInfo.STRING_CLASS;
    info.name = "shortName";
    break;
    }
    }
    /**
     * Empty, so values set through ksoap2's property interface are discarded, and only the
     * SoapObject constructor or direct field writes fill a modifier.
     */
    @Override
    public void setProperty(int index, Object value)
    {
    }

}
