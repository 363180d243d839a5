// A small stand-in for the ksoap2 library (org.ksoap2), written from this project's callers
// (com.FensaLio.WebServices.*). Only what those callers and this stand-in use is here.
package org.ksoap2;

/**
 * One extra HTTP request header, passed in the list of HttpTransportSE.call.
 */
public class HeaderProperty {
    private final String key;
    private final String value;

    public HeaderProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
