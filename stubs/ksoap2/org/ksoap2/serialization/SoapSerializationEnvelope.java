// A small stand-in for the ksoap2 library (org.ksoap2), written from this project's callers
// (com.FensaLio.WebServices.*). Only what those callers and this stand-in use is here.
package org.ksoap2.serialization;

import java.util.Hashtable;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes the request SoapObject in the .NET style with implicit types (every caller sets dotNet
 * and implicitTypes, and this stand-in always writes that way): <Op xmlns="ns"> with unprefixed
 * children in addProperty order, scalars as text, null as i:null="true", KvmSerializable values
 * (vectors included) as elements of their properties. Reads the response Body's first element
 * into SoapObject / SoapPrimitive / null trees.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean implicitTypes;
    public boolean dotNet;

    /** Set by MarshalFloat.register. */
    boolean floatMarshal;
    /** Kept as given; only ksoap2's typed reading and xsi:type naming would use it. */
    private final Hashtable<String, Class<?>> mappings = new Hashtable<String, Class<?>>();

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public void addMapping(String namespace, String name, Class<?> clazz) {
        mappings.put(namespace + "/" + name, clazz);
    }

    @Override
    public void writeBody(StringBuilder out) {
        SoapObject request = (SoapObject) bodyOut;
        out.append('<').append(request.getName()).append(" xmlns=\"")
                .append(escape(request.getNamespace())).append("\">");
        for (int i = 0; i < request.getPropertyCount(); i++)
            writeProperty(out, request.getPropertyName(i), request.getProperty(i));
        out.append("</").append(request.getName()).append('>');
    }

    private void writeProperty(StringBuilder out, String name, Object value) {
        if (value == null) {
            out.append('<').append(name).append(" i:null=\"true\"/>");
            return;
        }
        out.append('<').append(name).append('>');
        if (value instanceof KvmSerializable) {
            KvmSerializable object = (KvmSerializable) value;
            Hashtable<Object, Object> properties = new Hashtable<Object, Object>();
            for (int i = 0; i < object.getPropertyCount(); i++) {
                PropertyInfo info = new PropertyInfo();
                object.getPropertyInfo(i, properties, info);
                writeProperty(out, info.name, object.getProperty(i));
            }
        } else if (value instanceof String || value instanceof Integer || value instanceof Long
                || value instanceof Boolean) {
            out.append(escape(value.toString()));
        } else if ((value instanceof Float || value instanceof Double) && floatMarshal) {
            out.append(value.toString());
        } else {
            throw new RuntimeException("Cannot serialize: " + value);
        }
        out.append("</").append(name).append('>');
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    @Override
    public void parseBody(Element element) {
        bodyIn = read(element);
    }

    /**
     * nil (or null) "true"/"1" -> null; child elements -> SoapObject of them in document order
     * (text between them is ignored); text only -> SoapPrimitive; nothing -> empty SoapObject.
     */
    private static Object read(Element element) {
        String nil = element.getAttributeNS(XSI, "nil");
        if (nil == null || nil.length() == 0)
            nil = element.getAttributeNS(XSI, "null");
        if ("true".equals(nil) || "1".equals(nil))
            return null;
        SoapObject object = null;
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE)
                continue;
            if (object == null)
                object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
            object.addProperty(n.getLocalName(), read((Element) n));
        }
        if (object != null)
            return object;
        String text = element.getTextContent();
        if (text.length() == 0)
            return new SoapObject(element.getNamespaceURI(), element.getLocalName());
        return new SoapPrimitive(element.getNamespaceURI(), element.getLocalName(), text);
    }
}
