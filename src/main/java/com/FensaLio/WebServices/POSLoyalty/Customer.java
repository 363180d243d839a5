/*
 * Builds a fifteen-field customer record from a ksoap2 SoapObject and offers those fields back to
 * ksoap2 through the KvmSerializable index protocol. The constructor looks each field up by its
 * wire name, so the order of properties in the reply does not matter. getProperty and
 * getPropertyInfo instead address fields by a fixed index from 0 to 14, and that index also sets
 * the order in which they are serialized. Those two methods and getPropertyCount must stay in
 * step. The one nested list, cardNumbers, is handed to VectorString.
 */
package com.FensaLio.WebServices.POSLoyalty;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class Customer implements KvmSerializable {
    /**
     * Both consent flags default to false and stay false when the reply omits them or sends a
     * value of another type.
     */
    public boolean allowEmail;
    public boolean allowTexts;
    public String address1;
    public String address2;
    /**
     * A single card number kept alongside the cardNumbers list; the constructor reads the two
     * independently and neither is derived from the other.
     */
    public String cardNumber;
    public VectorString cardNumbers;
    public String city;
    /**
     * Kept as the raw text from the reply; no date parsing or format check is applied.
     */
    public String dateOfBirth;
    public String emailAddress;
    public String firstName;
    public String lastName;
    public String note;
    public String phoneNumber;
    public String state;
    public String zipCode;

    /**
     * A null SoapObject returns at once, leaving every String and cardNumbers null and both flags
     * false. A scalar field is set when its property's class is exactly SoapPrimitive, taking its
     * text, or when the value is already a String (or a Boolean for the flags). A null value, a
     * SoapPrimitive subclass or any other type leaves the field at its default.
     */
    public Customer(SoapObject soapObject) {
        if (soapObject == null) {
            return;
        }
        if (soapObject.hasProperty("firstName")) {
            Object property = soapObject.getProperty("firstName");
            // The exact-class test means only plain SoapPrimitive values take this branch; the
            // same two-branch pattern repeats for each String field below.
            if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                this.firstName = ((SoapPrimitive) property).toString();
            } else if (property != null && property instanceof String) {
                this.firstName = (String) property;
            }
        }
        if (soapObject.hasProperty("lastName")) {
            Object property2 = soapObject.getProperty("lastName");
            if (property2 != null && property2.getClass().equals(SoapPrimitive.class)) {
                this.lastName = ((SoapPrimitive) property2).toString();
            } else if (property2 != null && property2 instanceof String) {
                this.lastName = (String) property2;
            }
        }
        if (soapObject.hasProperty("address1")) {
            Object property3 = soapObject.getProperty("address1");
            if (property3 != null && property3.getClass().equals(SoapPrimitive.class)) {
                this.address1 = ((SoapPrimitive) property3).toString();
            } else if (property3 != null && property3 instanceof String) {
                this.address1 = (String) property3;
            }
        }
        if (soapObject.hasProperty("address2")) {
            Object property4 = soapObject.getProperty("address2");
            if (property4 != null && property4.getClass().equals(SoapPrimitive.class)) {
                this.address2 = ((SoapPrimitive) property4).toString();
            } else if (property4 != null && property4 instanceof String) {
                this.address2 = (String) property4;
            }
        }
        if (soapObject.hasProperty("city")) {
            Object property5 = soapObject.getProperty("city");
            if (property5 != null && property5.getClass().equals(SoapPrimitive.class)) {
                this.city = ((SoapPrimitive) property5).toString();
            } else if (property5 != null && property5 instanceof String) {
                this.city = (String) property5;
            }
        }
        if (soapObject.hasProperty("state")) {
            Object property6 = soapObject.getProperty("state");
            if (property6 != null && property6.getClass().equals(SoapPrimitive.class)) {
                this.state = ((SoapPrimitive) property6).toString();
            } else if (property6 != null && property6 instanceof String) {
                this.state = (String) property6;
            }
        }
        if (soapObject.hasProperty("zipCode")) {
            Object property7 = soapObject.getProperty("zipCode");
            if (property7 != null && property7.getClass().equals(SoapPrimitive.class)) {
                this.zipCode = ((SoapPrimitive) property7).toString();
            } else if (property7 != null && property7 instanceof String) {
                this.zipCode = (String) property7;
            }
        }
        if (soapObject.hasProperty("note")) {
            Object property8 = soapObject.getProperty("note");
            if (property8 != null && property8.getClass().equals(SoapPrimitive.class)) {
                this.note = ((SoapPrimitive) property8).toString();
            } else if (property8 != null && property8 instanceof String) {
                this.note = (String) property8;
            }
        }
        if (soapObject.hasProperty("phoneNumber")) {
            Object property9 = soapObject.getProperty("phoneNumber");
            if (property9 != null && property9.getClass().equals(SoapPrimitive.class)) {
                this.phoneNumber = ((SoapPrimitive) property9).toString();
            } else if (property9 != null && property9 instanceof String) {
                this.phoneNumber = (String) property9;
            }
        }
        if (soapObject.hasProperty("emailAddress")) {
            Object property10 = soapObject.getProperty("emailAddress");
            if (property10 != null && property10.getClass().equals(SoapPrimitive.class)) {
                this.emailAddress = ((SoapPrimitive) property10).toString();
            } else if (property10 != null && property10 instanceof String) {
                this.emailAddress = (String) property10;
            }
        }
        // cardNumber is read like the other String fields, separately from the cardNumbers list
        // that follows.
        if (soapObject.hasProperty("cardNumber")) {
            Object property11 = soapObject.getProperty("cardNumber");
            if (property11 != null && property11.getClass().equals(SoapPrimitive.class)) {
                this.cardNumber = ((SoapPrimitive) property11).toString();
            } else if (property11 != null && property11 instanceof String) {
                this.cardNumber = (String) property11;
            }
        }
        // The value is cast straight to SoapObject, so a primitive value here throws
        // ClassCastException; the list contents are parsed by VectorString.
        if (soapObject.hasProperty("cardNumbers")) {
            this.cardNumbers = new VectorString((SoapObject) soapObject.getProperty("cardNumbers"));
        }
        if (soapObject.hasProperty("dateOfBirth")) {
            Object property12 = soapObject.getProperty("dateOfBirth");
            if (property12 != null && property12.getClass().equals(SoapPrimitive.class)) {
                this.dateOfBirth = ((SoapPrimitive) property12).toString();
            } else if (property12 != null && property12 instanceof String) {
                this.dateOfBirth = (String) property12;
            }
        }
        // parseBoolean returns true only for the text true in any letter case, so a reply of 1 or
        // yes leaves allowTexts false; allowEmail below is read the same way.
        if (soapObject.hasProperty("allowTexts")) {
            Object property13 = soapObject.getProperty("allowTexts");
            if (property13 != null && property13.getClass().equals(SoapPrimitive.class)) {
                this.allowTexts = Boolean.parseBoolean(((SoapPrimitive) property13).toString());
            } else if (property13 != null && property13 instanceof Boolean) {
                this.allowTexts = (Boolean) property13;
            }
        }
        if (soapObject.hasProperty("allowEmail")) {
            Object property14 = soapObject.getProperty("allowEmail");
            if (property14 != null && property14.getClass().equals(SoapPrimitive.class)) {
                this.allowEmail = Boolean.parseBoolean(((SoapPrimitive) property14).toString());
            } else if (property14 != null && property14 instanceof Boolean) {
                this.allowEmail = (Boolean) property14;
            }
        }
    }

    /**
     * The no-argument constructor leaves all fields at their defaults, so callers can fill them by
     * direct assignment before serializing.
     */
    public Customer() {
    }

    /**
     * Index order is the serialization order and differs from the field declaration order: 0 is
     * firstName, 11 is cardNumbers and 14 is allowEmail. The two flags are boxed with
     * Boolean.valueOf because the method returns Object. Any index outside 0 to 14 returns null.
     */
    public Object getProperty(int i) {
        switch (i) {
            case 0:
                return this.firstName;
            case 1:
                return this.lastName;
            case 2:
                return this.address1;
            case 3:
                return this.address2;
            case 4:
                return this.city;
            case 5:
                return this.state;
            case 6:
                return this.zipCode;
            case 7:
                return this.note;
            case 8:
                return this.phoneNumber;
            case 9:
                return this.emailAddress;
            case 10:
                return this.cardNumber;
            case 11:
                return this.cardNumbers;
            case 12:
                return this.dateOfBirth;
            case 13:
                return Boolean.valueOf(this.allowTexts);
            case 14:
                return Boolean.valueOf(this.allowEmail);
            default:
                return null;
        }
    }

    /**
     * Must equal the number of indexes handled by getProperty and getPropertyInfo, since ksoap2
     * uses it to walk indexes 0 to 14.
     */
    public int getPropertyCount() {
        return 15;
    }

    /**
     * Fields are filled only through the SoapObject constructor or by direct assignment; this
     * method changes nothing.
     */
    public void setProperty(int i, Object obj) {
    }

    /**
     * Sets the wire name and type for each index, matching getProperty case by case. For example,
     * index 11 reports cardNumbers as VECTOR_CLASS and index 13 reports allowTexts as
     * BOOLEAN_CLASS. The Hashtable argument is not used, and an index outside 0 to 14 leaves
     * propertyInfo as passed in.
     */
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        switch (i) {
            case 0:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "firstName";
                return;
            case 1:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "lastName";
                return;
            case 2:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "address1";
                return;
            case 3:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "address2";
                return;
            case 4:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "city";
                return;
            case 5:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "state";
                return;
            case 6:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "zipCode";
                return;
            case 7:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "note";
                return;
            case 8:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "phoneNumber";
                return;
            case 9:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "emailAddress";
                return;
            case 10:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "cardNumber";
                return;
            case 11:
                // cardNumbers is the only entry typed as a vector; every other index is a String
                // or a Boolean.
                propertyInfo.type = PropertyInfo.VECTOR_CLASS;
                propertyInfo.name = "cardNumbers";
                return;
            case 12:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "dateOfBirth";
                return;
            case 13:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "allowTexts";
                return;
            case 14:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "allowEmail";
                return;
            default:
                return;
        }
    }
}
