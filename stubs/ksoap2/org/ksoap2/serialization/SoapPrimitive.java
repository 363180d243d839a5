// A small stand-in for the ksoap2 library (org.ksoap2), written from this project's callers
// (com.FensaLio.WebServices.*). Only what those callers and this stand-in use is here.
package org.ksoap2.serialization;

/**
 * A response element that held only text; toString() gives that text.
 */
public class SoapPrimitive {
    private final String namespace;
    private final String name;
    private final Object value;

    public SoapPrimitive(String namespace, String name, Object value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return value != null ? value.toString() : null;
    }
}
