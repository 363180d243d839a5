// A small stand-in for the ksoap2 library (org.ksoap2), written from this project's callers
// (com.FensaLio.WebServices.*). Only what those callers and this stand-in use is here.
package org.ksoap2;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A SOAP 1.1 envelope. write gives the request document around writeBody; parse reads a
 * response document and sets bodyIn to a SoapFault or, through parseBody, to the Body's first
 * element.
 */
public abstract class SoapEnvelope {
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** The response body after parse: a SoapFault, the first Body element read, or null. */
    public Object bodyIn;
    /** The request body that writeBody writes. */
    public Object bodyOut;
    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** The whole request document, prolog included. */
    public String write() {
        StringBuilder out = new StringBuilder();
        out.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        out.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:c=\"").append(ENC).append("\" xmlns:v=\"").append(ENV).append("\">");
        out.append("<v:Header/><v:Body>");
        writeBody(out);
        out.append("</v:Body></v:Envelope>");
        return out.toString();
    }

    public abstract void writeBody(StringBuilder out);

    /**
     * Reads a response document. Throws IOException when it is not XML or has no Envelope/Body.
     */
    public void parse(byte[] response) throws IOException {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setCoalescing(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // Fails with the exception instead of also printing it to stderr.
            builder.setErrorHandler(new DefaultHandler());
            document = builder.parse(new ByteArrayInputStream(response));
        } catch (Exception e) {
            throw new IOException("Response is not XML: " + e.getMessage(), e);
        }
        Element root = document.getDocumentElement();
        Element body = "Envelope".equals(root.getLocalName()) ? firstChild(root, "Body") : null;
        if (body == null)
            throw new IOException("Response is not a SOAP envelope");
        bodyIn = null;
        Element first = firstChild(body, null);
        if (first == null)
            return;
        if ("Fault".equals(first.getLocalName())) {
            Element faultstring = firstChild(first, "faultstring");
            bodyIn = new SoapFault(faultstring != null ? faultstring.getTextContent() : null);
        } else {
            parseBody(first);
        }
    }

    /** Sets bodyIn from the Body's first element (not a Fault). */
    public abstract void parseBody(Element element);

    /** The first child element with that local name, or the first child element for null. */
    public static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE
                    && (localName == null || localName.equals(n.getLocalName())))
                return (Element) n;
        }
        return null;
    }
}
