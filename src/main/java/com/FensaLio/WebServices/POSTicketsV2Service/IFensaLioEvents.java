/*
 * Callbacks through which POSTicketsV2Service reports the start, end, result and failure of each
 * request.
 */
package com.FensaLio.WebServices.POSTicketsV2Service;

public interface IFensaLioEvents
{

    void FensaLioFinished(String methodName, Object Data);
    void FensaLioEndedRequest();
    void FensaLioStartedRequest();
    void FensaLioFinishedWithException(Exception ex);
}
