/*
 * Builds an eight-field result from a ksoap2 SoapObject: an error message, two integer ids, a
 * float points total, a PIN string, a success flag, a nested Customer, and a coupon list handed to
 * VectorLoyaltyCoupon. The constructor reads each field by its wire name. getProperty and
 * getPropertyInfo use fixed indexes 0 to 7, and getPropertyCount must match them.
 */
package com.FensaLio.WebServices.POSLoyalty;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class JoinLoyaltyResult implements KvmSerializable {
    /**
     * Read from and reported under the wire name PIN in upper case, though the field itself is
     * spelled pIN.
     */
    public String pIN;
    public VectorLoyaltyCoupon couponList;
    /**
     * Held as a float, so SoapPrimitive text such as 12.5 parses to 12.5f.
     */
    public float currentLoyaltyPoints;
    public int customerId;
    public String errorMessage;
    public Customer loyaltyCustomer;
    public int loyaltyId;
    public boolean success;

    /**
     * A null SoapObject returns at once, leaving errorMessage, pIN, loyaltyCustomer and couponList
     * null, the numbers 0 and success false. A missing property likewise keeps its default.
     */
    public JoinLoyaltyResult(SoapObject soapObject) {
        if (soapObject == null) {
            return;
        }
        if (soapObject.hasProperty("errorMessage")) {
            Object property = soapObject.getProperty("errorMessage");
            if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                this.errorMessage = ((SoapPrimitive) property).toString();
            } else if (property != null && property instanceof String) {
                this.errorMessage = (String) property;
            }
        }
        if (soapObject.hasProperty("loyaltyId")) {
            Object property2 = soapObject.getProperty("loyaltyId");
            if (property2 != null && property2.getClass().equals(SoapPrimitive.class)) {
                // Integer.parseInt throws NumberFormatException on text that is not a whole
                // number, such as 12.5, and that aborts the whole constructor; customerId below is
                // parsed the same way.
                this.loyaltyId = Integer.parseInt(((SoapPrimitive) property2).toString());
            } else if (property2 != null && property2 instanceof Number) {
                this.loyaltyId = ((Integer) property2).intValue();
            }
        }
        if (soapObject.hasProperty("currentLoyaltyPoints")) {
            Object property3 = soapObject.getProperty("currentLoyaltyPoints");
            if (property3 != null && property3.getClass().equals(SoapPrimitive.class)) {
                this.currentLoyaltyPoints = Float.parseFloat(((SoapPrimitive) property3).toString());
            } else if (property3 != null && property3 instanceof Number) {
                this.currentLoyaltyPoints = (float) ((Integer) property3).intValue();
            }
        }
        if (soapObject.hasProperty("customerId")) {
            Object property4 = soapObject.getProperty("customerId");
            if (property4 != null && property4.getClass().equals(SoapPrimitive.class)) {
                this.customerId = Integer.parseInt(((SoapPrimitive) property4).toString());
            } else if (property4 != null && property4 instanceof Number) {
                this.customerId = ((Integer) property4).intValue();
            }
        }
        if (soapObject.hasProperty("loyaltyCustomer")) {
            // The value is cast to SoapObject before Customer is built. If the value is null, the
            // Customer constructor returns early, giving a Customer whose fields are all defaults
            // rather than a null loyaltyCustomer.
            this.loyaltyCustomer = new Customer((SoapObject) soapObject.getProperty("loyaltyCustomer"));
        }
        if (soapObject.hasProperty("PIN")) {
            Object property5 = soapObject.getProperty("PIN");
            if (property5 != null && property5.getClass().equals(SoapPrimitive.class)) {
                this.pIN = ((SoapPrimitive) property5).toString();
            } else if (property5 != null && property5 instanceof String) {
                this.pIN = (String) property5;
            }
        }
        if (soapObject.hasProperty("couponList")) {
            // The same cast as for loyaltyCustomer; the coupon entries are parsed by
            // VectorLoyaltyCoupon.
            this.couponList = new VectorLoyaltyCoupon((SoapObject) soapObject.getProperty("couponList"));
        }
        if (soapObject.hasProperty("success")) {
            Object property6 = soapObject.getProperty("success");
            if (property6 != null && property6.getClass().equals(SoapPrimitive.class)) {
                this.success = Boolean.parseBoolean(((SoapPrimitive) property6).toString());
            } else if (property6 != null && property6 instanceof Boolean) {
                this.success = (Boolean) property6;
            }
        }
    }

    public JoinLoyaltyResult() {
    }

    /**
     * Primitive fields are boxed for the Object return; for example, a loyaltyId of 42 comes back
     * as Integer 42. Index order 0 to 7 must match getPropertyInfo, and any other index returns
     * null.
     */
    public Object getProperty(int i) {
        switch (i) {
            case 0:
                return this.errorMessage;
            case 1:
                return Integer.valueOf(this.loyaltyId);
            case 2:
                return Float.valueOf(this.currentLoyaltyPoints);
            case 3:
                return Integer.valueOf(this.customerId);
            case 4:
                return this.loyaltyCustomer;
            case 5:
                return this.pIN;
            case 6:
                return this.couponList;
            case 7:
                return Boolean.valueOf(this.success);
            default:
                return null;
        }
    }

    public int getPropertyCount() {
        return 8;
    }

    /**
     * Does nothing; the result is filled only by the SoapObject constructor or by direct
     * assignment.
     */
    public void setProperty(int i, Object obj) {
    }

    /**
     * Index 2 is typed with Float.class and index 4 with Customer.class rather than a PropertyInfo
     * constant. Index 5 uses the wire name PIN, so serialization matches the key the constructor
     * reads. An index outside 0 to 7 leaves propertyInfo unchanged.
     */
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        switch (i) {
            case 0:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "errorMessage";
                return;
            case 1:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "loyaltyId";
                return;
            case 2:
                propertyInfo.type = Float.class;
                propertyInfo.name = "currentLoyaltyPoints";
                return;
            case 3:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "customerId";
                return;
            case 4:
                propertyInfo.type = Customer.class;
                propertyInfo.name = "loyaltyCustomer";
                return;
            case 5:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "PIN";
                return;
            case 6:
                propertyInfo.type = PropertyInfo.VECTOR_CLASS;
                propertyInfo.name = "couponList";
                return;
            case 7:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "success";
                return;
            default:
                return;
        }
    }
}
