// Stand-in for the chain's POS web services (stubs/pos-server): not the real service.
// Reads the parameters of one SOAP request element by local name; an element with i:null="true" is absent.
package posserver;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class Req {
    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** A malformed request: answered with a soap:Client fault. */
    static final class Fault extends RuntimeException {
        Fault(String message) {
            super(message);
        }
    }

    final Element op;
    /** Scheme, host and port the client used, for URLs handed back to it. */
    final String base;

    Req(Element op, String base) {
        this.op = op;
        this.base = base;
    }

    String s(String name) { return s(op, name); }
    int i(String name) { return i(op, name); }
    double f(String name) { return f(op, name); }
    boolean b(String name) { return b(op, name); }
    Element el(String name) { return el(op, name); }

    static Element el(Element parent, String name) {
        if (parent == null)
            return null;
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && name.equals(n.getLocalName()))
                return nil((Element) n) ? null : (Element) n;
        return null;
    }

    static List<Element> items(Element vector) {
        List<Element> items = new ArrayList<>();
        if (vector != null)
            for (Node n = vector.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element && !nil((Element) n))
                    items.add((Element) n);
        return items;
    }

    static String s(Element parent, String name) {
        Element e = el(parent, name);
        return e == null ? null : e.getTextContent();
    }

    static int i(Element parent, String name) {
        String t = s(parent, name);
        try {
            return t == null || t.isBlank() ? 0 : Integer.parseInt(t.trim());
        } catch (NumberFormatException e) {
            throw new Fault("Invalid integer for " + name + ": " + t);
        }
    }

    static double f(Element parent, String name) {
        String t = s(parent, name);
        try {
            return t == null || t.isBlank() ? 0 : Double.parseDouble(t.trim());
        } catch (NumberFormatException e) {
            throw new Fault("Invalid number for " + name + ": " + t);
        }
    }

    static boolean b(Element parent, String name) {
        return "true".equalsIgnoreCase(trim(s(parent, name)));
    }

    static String trim(String s) {
        return s == null ? null : s.trim();
    }

    private static boolean nil(Element e) {
        return "true".equals(e.getAttributeNS(XSI, "null")) || "true".equals(e.getAttributeNS(XSI, "nil"));
    }
}
