/*
 * Callbacks for request start, request end, a named result, or an exception.
 */
package com.FensaLio.WebServices.POSLoyalty;

public interface IFensaLioEvents {
    void FensaLioEndedRequest();

    void FensaLioFinished(String methodName, Object Data);

    void FensaLioFinishedWithException(Exception ex);

    void FensaLioStartedRequest();
}
