/*
 * Carries a three-field result, an error message and two flags, built from a ksoap2 SoapObject,
 * and exposes the same fields back to ksoap2 through the KvmSerializable index protocol. The
 * constructor pulls each field by name, while getProperty and getPropertyInfo address fields by
 * position 0 to 2, so those two methods and getPropertyCount must agree on order.
 */
package com.FensaLio.WebServices.POSLoyalty;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AssignReceiptPointsResult implements KvmSerializable {
    public String errorMessage;
    public boolean pointsAssigned;
    public boolean success;

    /**
     * A null SoapObject or a missing property leaves the defaults: errorMessage null and both
     * flags false. Each value is taken either as a SoapPrimitive, using its text, or as an
     * already-typed String or Boolean; any other type is ignored.
     */
    public AssignReceiptPointsResult(SoapObject soapObject) {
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
        if (soapObject.hasProperty("pointsAssigned")) {
            Object property2 = soapObject.getProperty("pointsAssigned");
            if (property2 != null && property2.getClass().equals(SoapPrimitive.class)) {
                // parseBoolean is true only for the text true in any letter case, so a reply of 1
                // gives false.
                this.pointsAssigned = Boolean.parseBoolean(((SoapPrimitive) property2).toString());
            } else if (property2 != null && property2 instanceof Boolean) {
                this.pointsAssigned = (Boolean) property2;
            }
        }
        if (soapObject.hasProperty("success")) {
            Object property3 = soapObject.getProperty("success");
            if (property3 != null && property3.getClass().equals(SoapPrimitive.class)) {
                this.success = Boolean.parseBoolean(((SoapPrimitive) property3).toString());
            } else if (property3 != null && property3 instanceof Boolean) {
                this.success = (Boolean) property3;
            }
        }
    }

    public AssignReceiptPointsResult() {
    }

    public Object getProperty(int i) {
        if (i == 0) {
            return this.errorMessage;
        }
        if (i == 1) {
            return this.pointsAssigned;
        }
        if (i != 2) {
            return null;
        }
        return this.success;
    }

    public int getPropertyCount() {
        return 3;
    }

    public void setProperty(int i, Object obj) {
    }

    /**
     * An index outside 0 to 2 leaves propertyInfo unchanged.
     */
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        if (i == 0) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "errorMessage";
        } else if (i == 1) {
            propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
            propertyInfo.name = "pointsAssigned";
        } else if (i == 2) {
            propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
            propertyInfo.name = "success";
        }
    }
}
