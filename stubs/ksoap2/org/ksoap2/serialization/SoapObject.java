// A small stand-in for the ksoap2 library (org.ksoap2), written from this project's callers
// (com.FensaLio.WebServices.*). Only what those callers and this stand-in use is here.
package org.ksoap2.serialization;

import java.util.ArrayList;

/**
 * An element with named child properties in order: the request of an operation (filled with
 * addProperty), or a response element that had child elements (or none at all). Response values
 * are SoapObject, SoapPrimitive or null (for a nil element); names are local names.
 */
public class SoapObject {
    private final String namespace;
    private final String name;
    private final ArrayList<String> names = new ArrayList<String>();
    private final ArrayList<Object> values = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public int getPropertyCount() {
        return values.size();
    }

    public Object getProperty(int index) {
        return values.get(index);
    }

    /** The name of property index; used when the request is written. */
    public String getPropertyName(int index) {
        return names.get(index);
    }

    public boolean hasProperty(String name) {
        return names.indexOf(name) >= 0;
    }

    /** The first property of that name; like ksoap2, throws when there is none. */
    public Object getProperty(String name) {
        int index = names.indexOf(name);
        if (index < 0)
            throw new RuntimeException("illegal property: " + name);
        return values.get(index);
    }
}
