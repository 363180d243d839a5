// A small stand-in for the ksoap2 library (org.ksoap2), written from this project's callers
// (com.FensaLio.WebServices.*). Only what those callers and this stand-in use is here.
package org.ksoap2.serialization;

/**
 * Lets an envelope write Float (and Double) values, as text from Float.toString. Without it
 * the envelope refuses them, as ksoap2 does.
 */
public class MarshalFloat {
    public void register(SoapSerializationEnvelope envelope) {
        envelope.floatMarshal = true;
    }
}
