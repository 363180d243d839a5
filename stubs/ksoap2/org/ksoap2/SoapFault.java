// A small stand-in for the ksoap2 library (org.ksoap2), written from this project's callers
// (com.FensaLio.WebServices.*). Only what those callers and this stand-in use is here.
package org.ksoap2;

import java.io.IOException;

/**
 * A SOAP 1.1 Fault read from a response. HttpTransportSE puts it into the envelope's bodyIn
 * instead of throwing it, as ksoap2 does.
 */
public class SoapFault extends IOException {
    public String faultstring;

    public SoapFault(String faultstring) {
        super(faultstring);
        this.faultstring = faultstring;
    }
}
