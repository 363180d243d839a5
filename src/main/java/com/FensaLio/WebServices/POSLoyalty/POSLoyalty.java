/*
 * Calls three operations of a loyalty SOAP service, each offered as a blocking method plus two
 * Async overloads. The blocking method builds a ksoap2 envelope, posts it through HttpTransportSE
 * to url within timeOut, and wraps the first child of the reply in a typed result, or returns
 * null. The Async overloads run that same method inside an AsyncTask and report through
 * eventHandler, calling FensaLioStartedRequest before the request and FensaLioEndedRequest after
 * it. url, timeOut and eventHandler are shared by all calls and are read each time a call runs.
 */
package com.FensaLio.WebServices.POSLoyalty;

import android.os.AsyncTask;

import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class POSLoyalty 
{
    /**
     * Read when each call creates its transport, so setUrl affects only calls that reach that
     * point afterward, including queued async tasks that have not yet entered doInBackground.
     */
    public String url = "";
    /**
     * Milliseconds passed to HttpTransportSE: 3 * 60000 = 180000, which is three minutes per
     * request.
     */
    public int timeOut = 3 * 60000;
    /**
     * The Async overloads call this in onPreExecute and onPostExecute without checking for null,
     * so it has to be set first. The blocking methods use it only to report errors and skip it
     * when it is null.
     */
    public IFensaLioEvents eventHandler;

    public void setUrl(String url){
    	this.url = url;
   	}
 
   	/**
   	 * Rejects a missing eventHandler before any task starts, then delegates with null headers, so
   	 * the request goes out without extra HTTP headers.
   	 */
   	public void JoinLoyaltyAsync(final String companyGuid, final int storeId, final String storePassword, final Customer loyaltyCustomer) 
           throws Exception{
       if (eventHandler==null)
           throw new Exception("Async Methods Requires IFensaLioEvents");
       else
           JoinLoyaltyAsync(companyGuid, storeId, storePassword, loyaltyCustomer, null);
   	}
    
    /**
     * Returns as soon as the task is queued, and the outcome arrives later through eventHandler.
     * As with any AsyncTask, execute has to be called from the UI thread, where onPreExecute and
     * onPostExecute also run.
     */
    public void JoinLoyaltyAsync(final String companyGuid, final int storeId, final String storePassword, final Customer loyaltyCustomer, final List<HeaderProperty> headers) 
            throws Exception{
    new AsyncTask<Void, Void, JoinLoyaltyResult>() {
        protected void onPreExecute (){
        	eventHandler.FensaLioStartedRequest();
        }
        protected JoinLoyaltyResult doInBackground(Void... params) {
            // Runs on a worker thread, so an error reported from inside JoinLoyalty reaches
            // FensaLioFinishedWithException before FensaLioEndedRequest fires on the UI thread.
            return JoinLoyalty(companyGuid, storeId, storePassword, loyaltyCustomer, headers);
        }
        
        // FensaLioEndedRequest fires on every outcome. FensaLioFinished fires only for a
        // non-null result, so faults and empty responses end without it.
        protected void onPostExecute(JoinLoyaltyResult result) {
            eventHandler.FensaLioEndedRequest();
            if (result!= null)
                eventHandler.FensaLioFinished("JoinLoyalty", result);
        }
    }.execute();
	}
	/**
	 * Blocking, so call it off the UI thread. Returns the parsed result, or null on a SOAP fault,
	 * a transport error or an empty response. Faults and exceptions go to
	 * FensaLioFinishedWithException on the calling thread, which is the worker when run from the
	 * Async method.
	 */
	public JoinLoyaltyResult JoinLoyalty(String companyGuid, int storeId, String storePassword, Customer loyaltyCustomer
            , List<HeaderProperty> Headers) {
		// SOAP_ACTION is NAMESPACE followed by METHOD_NAME, and both are sent with the request.
		final String NAMESPACE = "http://olympuspos.net";
        final String METHOD_NAME = "JoinLoyalty";
        final String SOAP_ACTION = "http://olympuspos.net/JoinLoyalty";
        SoapSerializationEnvelope envelope = 
        	new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// implicitTypes leaves xsi:type attributes off the written values, and dotNet makes ksoap2
		// write parameters in the form .NET services expect.
		envelope.implicitTypes = true;
		envelope.dotNet = true;		
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        // Registers Customer so the envelope can serialize the loyaltyCustomer parameter as a
        // complex object under the service namespace.
        envelope.addMapping(NAMESPACE, "loyaltyCustomer", Customer.class);
		request.addProperty("companyGuid", companyGuid);
		request.addProperty("storeId",storeId);
		request.addProperty("storePassword", storePassword);
		request.addProperty("loyaltyCustomer", loyaltyCustomer);
		envelope.setOutputSoapObject(request);
    	HttpTransportSE transport = new HttpTransportSE(url, timeOut);
		try {
            // When headers are given, the three-argument call sends them; null takes the plain
            // overload.
            if  (Headers!= null)
                transport.call(SOAP_ACTION, envelope, Headers);
            else
                transport.call(SOAP_ACTION, envelope);
			// A fault body becomes an Exception that carries only the fault string. It is reported
			// and answered with null, so callers see the same null as for a transport error.
			if (envelope.bodyIn instanceof SoapFault) {
                SoapFault fault = (SoapFault) envelope.bodyIn;
                Exception exception = new Exception(fault.faultstring);
                if (eventHandler!= null)
                	eventHandler.FensaLioFinishedWithException(exception);
                return null;
            }
            SoapObject response =(SoapObject) envelope.bodyIn;
            // An empty reply falls through to return null without notifying eventHandler, so the
            // async path then fires only FensaLioEndedRequest.
            if (response.getPropertyCount()>0){
            	Object resultObject = response.getProperty(0);
                // The first child is the operation's result element. If it is not a SoapObject,
                // the cast throws and the catch below reports it.
                return new JoinLoyaltyResult((SoapObject)resultObject);
            }
		}
		catch (Exception e) {
			if (eventHandler != null)
				eventHandler.FensaLioFinishedWithException(e);
			// The stack trace is printed whether or not a handler received the exception.
			e.printStackTrace();
		}
		return null;
	}

    /**
     * Same guard-and-delegate step as JoinLoyaltyAsync, with loyaltyId passed through as well.
     */
    public void UpdateCustomerLoyaltyAsync(final String companyGuid, final int storeId, final String storePassword, final Customer loyaltyCustomer, final int loyaltyId) 
           throws Exception{
       if (eventHandler==null)
           throw new Exception("Async Methods Requires IFensaLioEvents");
       else
           UpdateCustomerLoyaltyAsync(companyGuid, storeId, storePassword, loyaltyCustomer, loyaltyId, null);
   	}
    
    public void UpdateCustomerLoyaltyAsync(final String companyGuid, final int storeId, final String storePassword, final Customer loyaltyCustomer, final int loyaltyId
    		, final List<HeaderProperty> headers) 
            throws Exception{
    new AsyncTask<Void, Void, UpdateCustomerLoyaltyResult>() {
        protected void onPreExecute (){
        	eventHandler.FensaLioStartedRequest();
        }
        protected UpdateCustomerLoyaltyResult doInBackground(Void... params) {
            return UpdateCustomerLoyalty(companyGuid, storeId, storePassword, loyaltyCustomer, loyaltyId, headers);
        }
        
        protected void onPostExecute(UpdateCustomerLoyaltyResult result) {
            eventHandler.FensaLioEndedRequest();
            if (result!= null)
                eventHandler.FensaLioFinished("UpdateCustomerLoyalty", result);
        }
    }.execute();
	}
	/**
	 * Same request flow as JoinLoyalty, with loyaltyId sent as a fifth parameter after
	 * loyaltyCustomer. It returns null on a fault, an error or an empty reply.
	 */
	public UpdateCustomerLoyaltyResult UpdateCustomerLoyalty(String companyGuid, int storeId, String storePassword, Customer loyaltyCustomer, int loyaltyId
            , List<HeaderProperty> Headers) {
		final String NAMESPACE = "http://olympuspos.net";
        final String METHOD_NAME = "UpdateCustomerLoyalty";
        final String SOAP_ACTION = "http://olympuspos.net/UpdateCustomerLoyalty";
        SoapSerializationEnvelope envelope = 
        	new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;		
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        envelope.addMapping(NAMESPACE, "loyaltyCustomer", Customer.class);
		request.addProperty("companyGuid", companyGuid);
		request.addProperty("storeId",storeId);
		request.addProperty("storePassword", storePassword);
		request.addProperty("loyaltyCustomer", loyaltyCustomer);
		request.addProperty("loyaltyId",loyaltyId);
		envelope.setOutputSoapObject(request);
    	HttpTransportSE transport = new HttpTransportSE(url, timeOut);
		try {
            if  (Headers!= null)
                transport.call(SOAP_ACTION, envelope, Headers);
            else
                transport.call(SOAP_ACTION, envelope);
			if (envelope.bodyIn instanceof SoapFault) {
                SoapFault fault = (SoapFault) envelope.bodyIn;
                Exception exception = new Exception(fault.faultstring);
                if (eventHandler!= null)
                	eventHandler.FensaLioFinishedWithException(exception);
                return null;
            }
            SoapObject response =(SoapObject) envelope.bodyIn;
            if (response.getPropertyCount()>0){
            	Object resultObject = response.getProperty(0);
                return new UpdateCustomerLoyaltyResult((SoapObject)resultObject);
            }
		}
		catch (Exception e) {
			if (eventHandler != null)
				eventHandler.FensaLioFinishedWithException(e);
			e.printStackTrace();
		}
		return null;
	}

    /**
     * Guards eventHandler and delegates with null headers, like the other no-header Async
     * overloads.
     */
    public void AssignAppReceiptPointsAsync(final String appName, final String appPassword, final int loyaltyId, final String receiptNumber) 
           throws Exception{
       if (eventHandler==null)
           throw new Exception("Async Methods Requires IFensaLioEvents");
       else
           AssignAppReceiptPointsAsync(appName, appPassword, loyaltyId, receiptNumber, null);
   	}
    
    public void AssignAppReceiptPointsAsync(final String appName, final String appPassword, final int loyaltyId, final String receiptNumber
    		, final List<HeaderProperty> headers) 
            throws Exception{
    new AsyncTask<Void, Void, AssignReceiptPointsResult>() {
        protected void onPreExecute (){
        	eventHandler.FensaLioStartedRequest();
        }
        protected AssignReceiptPointsResult doInBackground(Void... params) {
            return AssignAppReceiptPoints(appName, appPassword, loyaltyId, receiptNumber, headers);
        }
        
        protected void onPostExecute(AssignReceiptPointsResult result) {
            eventHandler.FensaLioEndedRequest();
            if (result!= null)
                eventHandler.FensaLioFinished("AssignAppReceiptPoints", result);
        }
    }.execute();
	}
	/**
	 * Authenticates with appName and appPassword instead of company and store values. It sends
	 * only simple values, so no class mapping is registered, and it reads the reply the same way
	 * JoinLoyalty does.
	 */
	public AssignReceiptPointsResult AssignAppReceiptPoints(String appName, String appPassword, int loyaltyId, String receiptNumber
            , List<HeaderProperty> Headers) {
		final String NAMESPACE = "http://olympuspos.net";
        final String METHOD_NAME = "AssignAppReceiptPoints";
        final String SOAP_ACTION = "http://olympuspos.net/AssignAppReceiptPoints";
        SoapSerializationEnvelope envelope = 
        	new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;		
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("appName", appName);
		request.addProperty("appPassword", appPassword);
		request.addProperty("loyaltyId",loyaltyId);
		request.addProperty("receiptNumber", receiptNumber);
		envelope.setOutputSoapObject(request);
    	HttpTransportSE transport = new HttpTransportSE(url, timeOut);
		try {
            if  (Headers!= null)
                transport.call(SOAP_ACTION, envelope, Headers);
            else
                transport.call(SOAP_ACTION, envelope);
			if (envelope.bodyIn instanceof SoapFault) {
                SoapFault fault = (SoapFault) envelope.bodyIn;
                Exception exception = new Exception(fault.faultstring);
                if (eventHandler!= null)
                	eventHandler.FensaLioFinishedWithException(exception);
                return null;
            }
            SoapObject response =(SoapObject) envelope.bodyIn;
            if (response.getPropertyCount()>0){
            	Object resultObject = response.getProperty(0);
                return new AssignReceiptPointsResult((SoapObject)resultObject);
            }
		}
		catch (Exception e) {
			if (eventHandler != null)
				eventHandler.FensaLioFinishedWithException(e);
			e.printStackTrace();
		}
		return null;
	}
    

}
