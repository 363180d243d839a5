/*
 * Callback contract for a request's start and end, its result keyed by method name, and any
 * exception.
 */
package com.FensaLio.WebServices.POSPayments;

public interface IFensaLioEvents {
    void FensaLioFinished(String methodName, Object Data);
	
	void FensaLioFinishedWithException(Exception ex);
	
	void FensaLioEndedRequest();
	
	void FensaLioStartedRequest();
}
