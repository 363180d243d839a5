/*
 * Copies five values out of a ksoap2 SoapObject into public fields and hands them back to ksoap2
 * by index through KvmSerializable. The SoapObject constructor fills each field whose property is
 * present. getProperty, getPropertyInfo and getPropertyCount share one index order, 0 to 4, so
 * ksoap2 can pair each name with its value. A field whose property is absent, or holds an
 * unexpected type, keeps its Java default.
 */
package com.FensaLio.WebServices.POSTicketsV2Service;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class WaitForTicketStateResult implements KvmSerializable {
    public String errorMessage;

    public boolean stateMatched;

    public VectorString ticketState;

    public String ticketNumber;

    public boolean success;

    public WaitForTicketStateResult() {
    }

    /**
     * A null input returns at once and leaves every field at its default: null strings, null
     * ticketState and false booleans.
     */
    public WaitForTicketStateResult(SoapObject inObj) {
        if (inObj == null)
            return;
        // obj is reused for each property in turn, and every block assigns it before testing it.
        Object obj;

        if (inObj.hasProperty("errorMessage")) {
            obj = inObj.getProperty("errorMessage");
            // The class must equal SoapPrimitive exactly. A subclass falls through to the String
            // check and, if it is not a String, leaves errorMessage null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                errorMessage = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof java.lang.String) {
                errorMessage = (String) obj;
            }
        }

        if (inObj.hasProperty("stateMatched")) {
            obj = inObj.getProperty("stateMatched");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                // Boolean.parseBoolean gives true only for the text "true", in any case. "1",
                // "yes" or empty text give false.
                stateMatched = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Boolean) {
                stateMatched = (Boolean) obj;
            }
        }

        if (inObj.hasProperty("ticketState")) {
            SoapObject sj;
            // ticketState is read only as a nested SoapObject and passed whole to VectorString.
            obj = inObj.getProperty("ticketState");
            // A value that is not a SoapObject, null included, leaves ticketState null.
            if (obj instanceof SoapObject) {
                sj = (SoapObject) obj;
                this.ticketState = new VectorString(sj);
            }
        }

        if (inObj.hasProperty("ticketNumber")) {
            obj = inObj.getProperty("ticketNumber");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                ticketNumber = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof java.lang.String) {
                ticketNumber = (String) obj;
            }
        }

        if (inObj.hasProperty("success")) {
            obj = inObj.getProperty("success");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                success = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Boolean) {
                success = (Boolean) obj;
            }
        }

    }

    @Override
    public Object getProperty(int index) {
        // The indexes must match getPropertyInfo. The booleans come back autoboxed, and an index
        // outside 0 to 4 gives null.
        switch (index) {
            case 0:
                return errorMessage;
            case 1:
                return stateMatched;
            case 2:
                return ticketState;
            case 3:
                return ticketNumber;
            case 4:
                return success;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // This must equal the number of cases in getProperty and getPropertyInfo.
        return 5;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // An index with no case leaves info unchanged.
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "errorMessage";
                break;
            case 1:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "stateMatched";
                break;
            case 2:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "ticketState";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ticketNumber";
                break;
            case 4:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "success";
                break;
        }
    }

    /**
     * This does nothing, so values passed in by index are not stored. The fields are filled only
     * by the SoapObject constructor or by direct assignment.
     */
    @Override
    public void setProperty(int index, Object value) {
    }

}
