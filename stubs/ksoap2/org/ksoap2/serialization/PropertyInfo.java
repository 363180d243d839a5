// A small stand-in for the ksoap2 library (org.ksoap2), written from this project's callers
// (com.FensaLio.WebServices.*). Only what those callers and this stand-in use is here.
package org.ksoap2.serialization;

/**
 * Name and type of one property, filled in by KvmSerializable.getPropertyInfo. The type is only
 * informative here: values are written by their own class.
 */
public class PropertyInfo {
    public static final Class<?> STRING_CLASS = String.class;
    public static final Class<?> INTEGER_CLASS = Integer.class;
    public static final Class<?> BOOLEAN_CLASS = Boolean.class;
    public static final Class<?> VECTOR_CLASS = java.util.Vector.class;

    public String name;
    public Object type;
}
