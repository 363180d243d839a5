/*
 * Maps one menu item between a SOAP response and ksoap2's indexed property model. The SoapObject
 * constructor looks up each property by name. It converts SoapPrimitive text with the matching
 * parse method, or takes a value that is already typed, and it wraps nested lists in the Vector*
 * container types. For writing, ksoap2 walks the indices 0 to getPropertyCount()-1, taking each
 * name and type from getPropertyInfo and each value from getProperty, so those three methods must
 * keep one shared index order. setProperty does nothing, so an instance is filled only by the
 * SoapObject constructor or by writing its public fields directly.
 */
package com.FensaLio.WebServices.POSV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Any field the constructor does not find, or finds with an unexpected type, keeps its Java
 * default: 0 for int, 0.0f for float, false for boolean and null for strings and lists.
 */
public class MenuItem implements KvmSerializable {
    public int menuItemId;
    public int position;
    public String title;
    public String description;
    public float price;
    public float taxRate;
    public boolean weighable;
    public String itemNumber;
    public boolean giftCard;
    public String upc;
    public boolean forceModifiers;
    public int printerNumber;
    public int minimumAge;
    public String timeSpanCode;
    public VectorString upcCodes;
    public VectorItemModifier modifiers;
    public VectorInt32 selectedModifiers;
    public VectorMenuItemPriceOption priceOptions;
    public float loyaltyPointsPrice;
    /**
     * Held as text rather than boolean: the constructor copies the SOAP value unchanged and
     * getPropertyInfo declares it STRING_CLASS, so no parsing is applied.
     */
    public String enableLoyalty;
    public VectorPrinter assignedPrinters;
    public boolean freeItem;
    public int imageId;
    public int color;
    public VectorString itemBumpServers;
    public String shortName;
    /**
     * Like enableLoyalty, this is stored and sent as a string, not parsed into a boolean.
     */
    public String isAlcohol;
    public boolean online;
    public boolean requiresActivation;
    /**
     * Leaves every field at its default, to be filled by direct field assignment, since
     * setProperty ignores its input.
     */
    public MenuItem(){}
    /**
     * Reads each scalar property in three steps: check it is present, parse it if it is a
     * SoapPrimitive, otherwise accept it if it already has the field's Java type. Each property is
     * read independently, so their order does not matter.
     */
    public MenuItem(SoapObject paramSoap){
    // A null argument gives the same all-default object as the no-argument constructor.
    if (paramSoap == null)
    return;
    if (paramSoap.hasProperty("menuItemId"))
    {
    Object obj =  paramSoap.getProperty("menuItemId");
    // getClass().equals is an exact class match, so only a plain SoapPrimitive takes the parsing
    // branch. A null value (an element with no content) skips both branches and leaves the field
    // unchanged.
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    // Text "42" gives 42. Text such as "4.5" or "abc" makes parseInt throw NumberFormatException,
    // and the exception leaves the constructor, so no item is built.
    this.menuItemId = Integer.parseInt(primitive.toString());
    }
    else if (obj!= null && obj instanceof Number){
    this.menuItemId = (int)obj;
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

    if (paramSoap.hasProperty("title"))
    {
    Object obj =  paramSoap.getProperty("title");
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    this.title = primitive.toString();
    }
    else if (obj!= null && obj instanceof String){
    // A value that is neither a SoapPrimitive nor a String leaves title null.
    this.title = (String)obj;
    }
    }

    if (paramSoap.hasProperty("description"))
    {
    Object obj =  paramSoap.getProperty("description");
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    this.description = primitive.toString();
    }
    else if (obj!= null && obj instanceof String){
    this.description = (String)obj;
    }
    }

    if (paramSoap.hasProperty("price"))
    {
    Object obj =  paramSoap.getProperty("price");
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    // parseFloat accepts decimal text such as "12.50", giving 12.5f; text that is not numeric
    // throws NumberFormatException.
    this.price = Float.parseFloat(primitive.toString());
    }
    else if (obj!= null && obj instanceof Number){
    // floatValue() narrows any Number to float, so a Double such as 0.0825 becomes the nearest
    // float value.
    this.price = ((Number)obj).floatValue();
    }
    }

    if (paramSoap.hasProperty("taxRate"))
    {
    Object obj =  paramSoap.getProperty("taxRate");
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    this.taxRate = Float.parseFloat(primitive.toString());
    }
    else if (obj!= null && obj instanceof Number){
    this.taxRate = ((Number)obj).floatValue();
    }
    }

    if (paramSoap.hasProperty("weighable"))
    {
    Object obj =  paramSoap.getProperty("weighable");
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    // parseBoolean returns true only for the text "true" in any letter case; "1", "yes" or "true "
    // with a trailing space all give false.
    this.weighable = Boolean.parseBoolean(primitive.toString());
    }
    else if (obj!= null && obj instanceof Boolean){
    // Accepts a value that is already a Boolean and unboxes it.
    this.weighable = (boolean)obj;
    }
    }

    if (paramSoap.hasProperty("itemNumber"))
    {
    Object obj =  paramSoap.getProperty("itemNumber");
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    this.itemNumber = primitive.toString();
    }
    else if (obj!= null && obj instanceof String){
    this.itemNumber = (String)obj;
    }
    }

    if (paramSoap.hasProperty("giftCard"))
    {
    Object obj =  paramSoap.getProperty("giftCard");
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    this.giftCard = Boolean.parseBoolean(primitive.toString());
    }
    else if (obj!= null && obj instanceof Boolean){
    this.giftCard = (boolean)obj;
    }
    }

    if (paramSoap.hasProperty("upc"))
    {
    Object obj =  paramSoap.getProperty("upc");
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    this.upc = primitive.toString();
    }
    else if (obj!= null && obj instanceof String){
    this.upc = (String)obj;
    }
    }

    if (paramSoap.hasProperty("forceModifiers"))
    {
    Object obj =  paramSoap.getProperty("forceModifiers");
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    this.forceModifiers = Boolean.parseBoolean(primitive.toString());
    }
    else if (obj!= null && obj instanceof Boolean){
    this.forceModifiers = (boolean)obj;
    }
    }

    if (paramSoap.hasProperty("printerNumber"))
    {
    Object obj =  paramSoap.getProperty("printerNumber");
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    // Uses the same integer parsing as menuItemId, so non-integer text throws
    // NumberFormatException here too.
    this.printerNumber = Integer.parseInt(primitive.toString());
    }
    else if (obj!= null && obj instanceof Number){
    this.printerNumber = (int)obj;
    }
    }

    if (paramSoap.hasProperty("minimumAge"))
    {
    Object obj =  paramSoap.getProperty("minimumAge");
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    this.minimumAge = Integer.parseInt(primitive.toString());
    }
    else if (obj!= null && obj instanceof Number){
    this.minimumAge = (int)obj;
    }
    }

    if (paramSoap.hasProperty("timeSpanCode"))
    {
    Object obj =  paramSoap.getProperty("timeSpanCode");
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    this.timeSpanCode = primitive.toString();
    }
    else if (obj!= null && obj instanceof String){
    this.timeSpanCode = (String)obj;
    }
    }

    if (paramSoap.hasProperty("upcCodes"))
    {
        Object obj =  paramSoap.getProperty("upcCodes");
        // The value is cast straight to SoapObject and passed to VectorString, which builds the
        // list of codes from the nested element.
        SoapObject soapObject =(SoapObject) obj;
        VectorString innerObj =new VectorString (soapObject);
        this.upcCodes = innerObj;
    }

    if (paramSoap.hasProperty("modifiers"))
    {
        Object obj =  paramSoap.getProperty("modifiers");
        SoapObject soapObject =(SoapObject) obj;
        // The nested modifier list is handed whole to VectorItemModifier, which reads its entries.
        VectorItemModifier innerObj =new VectorItemModifier (soapObject);
        this.modifiers = innerObj;
    }

    if (paramSoap.hasProperty("selectedModifiers"))
    {
        Object obj =  paramSoap.getProperty("selectedModifiers");
        SoapObject soapObject =(SoapObject) obj;
        // Selected modifiers arrive as a nested list of integers and are wrapped in VectorInt32.
        VectorInt32 innerObj =new VectorInt32 (soapObject);
        this.selectedModifiers = innerObj;
    }

    if (paramSoap.hasProperty("priceOptions"))
    {
        Object obj =  paramSoap.getProperty("priceOptions");
        SoapObject soapObject =(SoapObject) obj;
        // Price alternatives are wrapped in VectorMenuItemPriceOption, built from the nested
        // SoapObject.
        VectorMenuItemPriceOption innerObj =new VectorMenuItemPriceOption (soapObject);
        this.priceOptions = innerObj;
    }

    if (paramSoap.hasProperty("loyaltyPointsPrice"))
    {
    Object obj =  paramSoap.getProperty("loyaltyPointsPrice");
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    // Parsed in the same way as price: text "150" gives 150.0f.
    this.loyaltyPointsPrice = Float.parseFloat(primitive.toString());
    }
    else if (obj!= null && obj instanceof Number){
    this.loyaltyPointsPrice = ((Number)obj).floatValue();
    }
    }

    if (paramSoap.hasProperty("enableLoyalty"))
    {
    Object obj =  paramSoap.getProperty("enableLoyalty");
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    // The loyalty flag is kept as its raw text and is not turned into a boolean.
    this.enableLoyalty = primitive.toString();
    }
    else if (obj!= null && obj instanceof String){
    this.enableLoyalty = (String)obj;
    }
    }

    if (paramSoap.hasProperty("assignedPrinters"))
    {
        Object obj =  paramSoap.getProperty("assignedPrinters");
        // Only this list property in the constructor checks the type first: a value that is not a
        // SoapObject, including null, leaves assignedPrinters null.
        if (obj instanceof SoapObject)
        {
        SoapObject soapObject =(SoapObject) obj;
        VectorPrinter innerObj =new VectorPrinter (soapObject);
        this.assignedPrinters = innerObj;
        }
    }

    if (paramSoap.hasProperty("freeItem"))
    {
    Object obj =  paramSoap.getProperty("freeItem");
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    // Same boolean rule as weighable: only "true" (ignoring case) sets the flag.
    this.freeItem = Boolean.parseBoolean(primitive.toString());
    }
    else if (obj!= null && obj instanceof Boolean){
    this.freeItem = (boolean)obj;
    }
    }

    if (paramSoap.hasProperty("imageId"))
    {
    Object obj =  paramSoap.getProperty("imageId");
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    this.imageId = Integer.parseInt(primitive.toString());
    }
    else if (obj!= null && obj instanceof Number){
    this.imageId = (int)obj;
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

    if (paramSoap.hasProperty("itemBumpServers"))
    {
        Object obj =  paramSoap.getProperty("itemBumpServers");
        // Built the same way as upcCodes, with a direct cast to SoapObject and a VectorString
        // wrapper.
        SoapObject soapObject =(SoapObject) obj;
        VectorString innerObj =new VectorString (soapObject);
        this.itemBumpServers = innerObj;
    }

    if (paramSoap.hasProperty("shortName"))
    {
    Object obj =  paramSoap.getProperty("shortName");
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    this.shortName = primitive.toString();
    }
    else if (obj!= null && obj instanceof String){
    this.shortName = (String)obj;
    }
    }

    if (paramSoap.hasProperty("isAlcohol"))
    {
    Object obj =  paramSoap.getProperty("isAlcohol");
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    // Stored as text, matching the STRING_CLASS type declared for index 26.
    this.isAlcohol = primitive.toString();
    }
    else if (obj!= null && obj instanceof String){
    this.isAlcohol = (String)obj;
    }
    }

    if (paramSoap.hasProperty("online"))
    {
    Object obj =  paramSoap.getProperty("online");
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    // Uses the boolean rule shared by all flag fields.
    this.online = Boolean.parseBoolean(primitive.toString());
    }
    else if (obj!= null && obj instanceof Boolean){
    this.online = (boolean)obj;
    }
    }

    if (paramSoap.hasProperty("requiresActivation"))
    {
    Object obj =  paramSoap.getProperty("requiresActivation");
    if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
    {
    SoapPrimitive primitive =(SoapPrimitive) obj;
    this.requiresActivation = Boolean.parseBoolean(primitive.toString());
    }
    else if (obj!= null && obj instanceof Boolean){
    this.requiresActivation = (boolean)obj;
    }
    }
    }
    /**
     * Returns the field stored at a position in the shared index order. Primitive fields come back
     * autoboxed (int as Integer, float as Float, boolean as Boolean), and string or list fields
     * that were never set come back as null.
     */
    @Override
    public Object getProperty(int index) {
    switch (index) {
    case 0:
    return this.menuItemId;
    case 1:
    return this.position;
    case 2:
    return this.title;
    case 3:
    return this.description;
    case 4:
    return this.price;
    case 5:
    return this.taxRate;
    case 6:
    return this.weighable;
    case 7:
    return this.itemNumber;
    case 8:
    return this.giftCard;
    case 9:
    return this.upc;
    case 10:
    return this.forceModifiers;
    case 11:
    return this.printerNumber;
    case 12:
    return this.minimumAge;
    case 13:
    return this.timeSpanCode;
    case 14:
    return this.upcCodes;
    case 15:
    return this.modifiers;
    case 16:
    return this.selectedModifiers;
    case 17:
    return this.priceOptions;
    case 18:
    return this.loyaltyPointsPrice;
    case 19:
    return this.enableLoyalty;
    case 20:
    return this.assignedPrinters;
    case 21:
    return this.freeItem;
    case 22:
    return this.imageId;
    case 23:
    return this.color;
    case 24:
    return this.itemBumpServers;
    case 25:
    return this.shortName;
    case 26:
    return this.isAlcohol;
    case 27:
    return this.online;
    case 28:
    return this.requiresActivation;
    // Indices outside 0 to 28 return null instead of throwing.
    default:
    return null;
    }
    }
    /**
     * 29 is the number of cases in both getProperty and getPropertyInfo. ksoap2 serializes only
     * indices below this count, so a new field needs a case in both switches and a higher count,
     * or it is silently left out.
     */
    @Override
    public int getPropertyCount() {
    return 29;
    }
    /**
     * Sets the element name and type for each index. The names match the ones the constructor
     * reads, so an item that is written and then read back keeps its fields. An unknown index
     * leaves info untouched, and the properties table is never read.
     */
    @Override
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
    switch(index)
    {
    case 0:
    info.type = PropertyInfo.INTEGER_CLASS;
    info.name = "menuItemId";
    break;
    case 1:
    info.type = PropertyInfo.INTEGER_CLASS;
    info.name = "position";
    break;
    case 2:
    info.type = PropertyInfo.STRING_CLASS;
    info.name = "title";
    break;
    case 3:
    info.type = PropertyInfo.STRING_CLASS;
    info.name = "description";
    break;
    case 4:
    // The float fields (price, taxRate, loyaltyPointsPrice) use Float.class directly as their
    // declared type.
    info.type = Float.class;
    info.name = "price";
    break;
    case 5:
    info.type = Float.class;
    info.name = "taxRate";
    break;
    case 6:
    info.type = PropertyInfo.BOOLEAN_CLASS;
    info.name = "weighable";
    break;
    case 7:
    info.type = PropertyInfo.STRING_CLASS;
    info.name = "itemNumber";
    break;
    case 8:
    info.type = PropertyInfo.BOOLEAN_CLASS;
    info.name = "giftCard";
    break;
    case 9:
    info.type = PropertyInfo.STRING_CLASS;
    info.name = "upc";
    break;
    case 10:
    info.type = PropertyInfo.BOOLEAN_CLASS;
    info.name = "forceModifiers";
    break;
    case 11:
    info.type = PropertyInfo.INTEGER_CLASS;
    info.name = "printerNumber";
    break;
    case 12:
    info.type = PropertyInfo.INTEGER_CLASS;
    info.name = "minimumAge";
    break;
    case 13:
    info.type = PropertyInfo.STRING_CLASS;
    info.name = "timeSpanCode";
    break;
    case 14:
    // Each list-valued field (indices 14 to 17, 20 and 24) is declared VECTOR_CLASS, and its
    // element type comes from the Vector* object it holds.
    info.type = PropertyInfo.VECTOR_CLASS;
    info.name = "upcCodes";
    break;
    case 15:
    info.type = PropertyInfo.VECTOR_CLASS;
    info.name = "modifiers";
    break;
    case 16:
    info.type = PropertyInfo.VECTOR_CLASS;
    info.name = "selectedModifiers";
    break;
    case 17:
    info.type = PropertyInfo.VECTOR_CLASS;
    info.name = "priceOptions";
    break;
    case 18:
    info.type = Float.class;
    info.name = "loyaltyPointsPrice";
    break;
    case 19:
    info.type = PropertyInfo.STRING_CLASS;
    info.name = "enableLoyalty";
    break;
    case 20:
    info.type = PropertyInfo.VECTOR_CLASS;
    info.name = "assignedPrinters";
    break;
    case 21:
    info.type = PropertyInfo.BOOLEAN_CLASS;
    info.name = "freeItem";
    break;
    case 22:
    info.type = PropertyInfo.INTEGER_CLASS;
    info.name = "imageId";
    break;
    case 23:
    info.type = PropertyInfo.INTEGER_CLASS;
    info.name = "color";
    break;
    case 24:
    info.type = PropertyInfo.VECTOR_CLASS;
    info.name = "itemBumpServers";
    break;
    case 25:
    info.type = PropertyInfo.STRING_CLASS;
    info.name = "shortName";
    break;
    case 26:
    info.type = PropertyInfo.STRING_CLASS;
    info.name = "isAlcohol";
    break;
    case 27:
    info.type = PropertyInfo.BOOLEAN_CLASS;
    info.name = "online";
    break;
    case 28:
    info.type = PropertyInfo.BOOLEAN_CLASS;
    info.name = "requiresActivation";
    break;
    }
    }
    /**
     * Empty: values that ksoap2 passes in here are dropped, so a response has to be read through
     * the SoapObject constructor.
     */
    @Override
    public void setProperty(int index, Object value)
    {
    }

}
