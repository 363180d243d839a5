/*
 * Client for a SOAP ticketing service built on ksoap2. Each operation has a blocking method that
 * builds a SOAP 1.1 request from its arguments, posts it to url within timeOut, and parses the
 * first child of the response body into a result object. Each operation also has two async
 * wrappers that run the blocking method in an AsyncTask. eventHandler receives a started callback,
 * then any failure from inside the blocking method, then ended, then finished with the method name
 * and result. The header-taking async overloads call eventHandler without a null check, so it must
 * be set before they run. The blocking methods use it only if present and return null on a fault,
 * an empty body or an error.
 */
package com.FensaLio.WebServices.POSTicketsV2Service;

import android.os.AsyncTask;

import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class POSTicketsV2Service
{
    public POSTicketsV2Service()
    {
        // url starts empty and must be set before a call; each request reads it when the request
        // is made.
        this.url = "";
        // Passed to HttpTransportSE for every call, in milliseconds, so 180000 is three minutes.
        this.timeOut = 180000;
    }

    public String url;
    public int timeOut;
    /**
     * Optional for the blocking methods and required for the async ones.
     */
    public IFensaLioEvents eventHandler;

    public void setUrl(String value)
    {
        this.url = value;
    }
    



    /**
     * Checks eventHandler before any task starts, so a missing handler raises this exception to
     * the caller. Null headers make the blocking call use the plain transport call.
     */
    public void GetTicketStatusAsync(final String companyGuid, final int storeId, final String storePassword, final String ticketNumber) throws Exception {
       if(this.eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");
        GetTicketStatusAsync(companyGuid, storeId, storePassword, ticketNumber,null);
    }

    public void GetTicketStatusAsync(final String companyGuid, final int storeId, final String storePassword, final String ticketNumber, final List<HeaderProperty> headers) throws Exception
    {
        // AsyncTask runs onPreExecute and onPostExecute on the main thread and doInBackground on a
        // worker.
        new AsyncTask<Void, Void, GetTicketStatusResult>()
        {
            @Override
            protected void onPreExecute()
            {
                eventHandler.FensaLioStartedRequest();
            }

            @Override
            protected GetTicketStatusResult doInBackground(Void... params)
            {
                // This runs on a worker thread. FensaLioFinishedWithException is raised there,
                // before FensaLioEndedRequest runs on the main thread.
                return GetTicketStatus(companyGuid, storeId, storePassword, ticketNumber, headers);
            }

            @Override
            protected void onPostExecute(GetTicketStatusResult result)
            {
                eventHandler.FensaLioEndedRequest();
                // A fault or a caught error returns null after FensaLioFinishedWithException has
                // already been raised. An empty response body also returns null, but with no
                // callback beyond FensaLioEndedRequest, so only a non-null result reaches
                // FensaLioFinished.
                if(result != null)
                    eventHandler.FensaLioFinished("GetTicketStatus", result);

            }
        }.execute();
    }

    public GetTicketStatusResult GetTicketStatus(String companyGuid, int storeId, String storePassword, String ticketNumber,List<HeaderProperty> headers)
    {
        // SOAP 1.1 envelope; implicitTypes leaves xsi:type attributes off the request, and dotNet
        // selects ksoap2's .NET-style encoding.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        // The namespace and operation name here must agree with the SOAPAction passed to call
        // below.
        SoapObject request = new SoapObject("http://ticketing.example", "GetTicketStatus");
        request.addProperty("companyGuid", companyGuid);
        request.addProperty("storeId", storeId);
        request.addProperty("storePassword", storePassword);
        request.addProperty("ticketNumber", ticketNumber);
        envelope.setOutputSoapObject(request);
        // A new transport is created per call from the current url and timeOut, so changes to
        // those fields apply to the next request.
        org.ksoap2.transport.HttpTransportSE androidHttpTransport = new org.ksoap2.transport.HttpTransportSE(this.url, this.timeOut);
        try
        {
            // With headers the extra HTTP headers are sent; otherwise the two-argument call is
            // used.
            if(headers !=null){
                androidHttpTransport.call("http://ticketing.example/GetTicketStatus",envelope,headers);
            }
            else
                androidHttpTransport.call("http://ticketing.example/GetTicketStatus",envelope);
            // A SOAP fault becomes an Exception carrying faultstring and is reported, then control
            // falls through to return null.
            if(envelope.bodyIn instanceof org.ksoap2.SoapFault)
            {
                org.ksoap2.SoapFault fault=(org.ksoap2.SoapFault) envelope.bodyIn;
                Exception ex = new Exception(fault.faultstring);
                if(this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                // bodyIn is the response wrapper; its first child is the result element that the
                // result constructor parses by name.
                SoapObject result = (SoapObject) envelope.bodyIn;
                // An empty wrapper skips parsing and falls through to return null with no
                // callback.
                if(result.getPropertyCount() > 0)
                {
                    SoapObject j =(SoapObject) result.getProperty(0);
                    GetTicketStatusResult resultVariable = new  GetTicketStatusResult(j);
                    return resultVariable;
                }
            }
        } catch(Exception ex) {
            if(this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(ex);
            ex.printStackTrace();
        }

        return null;
    }


    /**
     * Same guard as GetTicketStatusAsync: the handler is checked before the task starts, then the
     * call is passed on with null headers.
     */
    public void WaitForTicketStateAsync(final String companyGuid, final int storeId, final String storePassword, final String ticketNumber, final String stateStr, final int timeoutInSeconds) throws Exception {
       if(this.eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");
        WaitForTicketStateAsync(companyGuid, storeId, storePassword, ticketNumber, stateStr, timeoutInSeconds,null);
    }

    public void WaitForTicketStateAsync(final String companyGuid, final int storeId, final String storePassword, final String ticketNumber, final String stateStr, final int timeoutInSeconds, final List<HeaderProperty> headers) throws Exception
    {
        new AsyncTask<Void, Void, WaitForTicketStateResult>()
        {
            @Override
            protected void onPreExecute()
            {
                eventHandler.FensaLioStartedRequest();
            }

            @Override
            protected WaitForTicketStateResult doInBackground(Void... params)
            {
                return WaitForTicketState(companyGuid, storeId, storePassword, ticketNumber, stateStr, timeoutInSeconds, headers);
            }

            @Override
            protected void onPostExecute(WaitForTicketStateResult result)
            {
                // Ended is raised before finished, and finished is raised only for a non-null
                // result.
                eventHandler.FensaLioEndedRequest();
                if(result != null)
                    eventHandler.FensaLioFinished("WaitForTicketState", result);

            }
        }.execute();
    }

    /**
     * Asks the service to wait until the ticket reaches stateStr or timeoutInSeconds passes. The
     * HTTP transport still gives up after timeOut milliseconds, so timeoutInSeconds needs to stay
     * under timeOut/1000, which is 180 by default, for the reply to arrive.
     */
    public WaitForTicketStateResult WaitForTicketState(String companyGuid, int storeId, String storePassword, String ticketNumber, String stateStr, int timeoutInSeconds,List<HeaderProperty> headers)
    {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://ticketing.example", "WaitForTicketState");
        request.addProperty("companyGuid", companyGuid);
        request.addProperty("storeId", storeId);
        request.addProperty("storePassword", storePassword);
        request.addProperty("ticketNumber", ticketNumber);
        request.addProperty("stateStr", stateStr);
        // The server-side wait limit travels as an ordinary request parameter, separate from the
        // transport timeout.
        request.addProperty("timeoutInSeconds", timeoutInSeconds);
        envelope.setOutputSoapObject(request);
        org.ksoap2.transport.HttpTransportSE androidHttpTransport = new org.ksoap2.transport.HttpTransportSE(this.url, this.timeOut);
        try
        {
            if(headers !=null){
                androidHttpTransport.call("http://ticketing.example/WaitForTicketState",envelope,headers);
            }
            else
                androidHttpTransport.call("http://ticketing.example/WaitForTicketState",envelope);
            // A fault is reported through the handler and turned into a null return, not a thrown
            // exception.
            if(envelope.bodyIn instanceof org.ksoap2.SoapFault)
            {
                org.ksoap2.SoapFault fault=(org.ksoap2.SoapFault) envelope.bodyIn;
                Exception ex = new Exception(fault.faultstring);
                if(this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject) envelope.bodyIn;
                if(result.getPropertyCount() > 0)
                {
                    SoapObject j =(SoapObject) result.getProperty(0);
                    // WaitForTicketStateResult is built from the first child of the response
                    // wrapper.
                    WaitForTicketStateResult resultVariable = new  WaitForTicketStateResult(j);
                    return resultVariable;
                }
            }
        } catch(Exception ex) {
            // Errors are reported only when a handler is set; stack traces are printed either way.
            if(this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(ex);
            ex.printStackTrace();
        }

        return null;
    }


    /**
     * Refuses to start without eventHandler, then passes the eight request values on with null
     * headers.
     */
    public void AcceptsTicketsAsync(final String companyGuid, final int storeId, final String storePassword, final String appName, final String appPassword, final String serviceDate, final String buildNumber, final String orderType) throws Exception {
       if(this.eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");
        AcceptsTicketsAsync(companyGuid, storeId, storePassword, appName, appPassword, serviceDate, buildNumber, orderType,null);
    }

    public void AcceptsTicketsAsync(final String companyGuid, final int storeId, final String storePassword, final String appName, final String appPassword, final String serviceDate, final String buildNumber, final String orderType, final List<HeaderProperty> headers) throws Exception
    {
        new AsyncTask<Void, Void, AcceptsTicketsResult>()
        {
            @Override
            protected void onPreExecute()
            {
                eventHandler.FensaLioStartedRequest();
            }

            @Override
            protected AcceptsTicketsResult doInBackground(Void... params)
            {
                return AcceptsTickets(companyGuid, storeId, storePassword, appName, appPassword, serviceDate, buildNumber, orderType, headers);
            }

            @Override
            protected void onPostExecute(AcceptsTicketsResult result)
            {
                // Ended always fires after the background call; finished fires only with a parsed
                // result.
                eventHandler.FensaLioEndedRequest();
                if(result != null)
                    eventHandler.FensaLioFinished("AcceptsTickets", result);

            }
        }.execute();
    }

    /**
     * Parameters are added in this order, which is the element order of the request body; the
     * parsed result is an AcceptsTicketsResult.
     */
    public AcceptsTicketsResult AcceptsTickets(String companyGuid, int storeId, String storePassword, String appName, String appPassword, String serviceDate, String buildNumber, String orderType,List<HeaderProperty> headers)
    {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://ticketing.example", "AcceptsTickets");
        request.addProperty("companyGuid", companyGuid);
        request.addProperty("storeId", storeId);
        request.addProperty("storePassword", storePassword);
        request.addProperty("appName", appName);
        request.addProperty("appPassword", appPassword);
        request.addProperty("serviceDate", serviceDate);
        request.addProperty("buildNumber", buildNumber);
        request.addProperty("orderType", orderType);
        envelope.setOutputSoapObject(request);
        org.ksoap2.transport.HttpTransportSE androidHttpTransport = new org.ksoap2.transport.HttpTransportSE(this.url, this.timeOut);
        try
        {
            if(headers !=null){
                androidHttpTransport.call("http://ticketing.example/AcceptsTickets",envelope,headers);
            }
            else
                androidHttpTransport.call("http://ticketing.example/AcceptsTickets",envelope);
            if(envelope.bodyIn instanceof org.ksoap2.SoapFault)
            {
                org.ksoap2.SoapFault fault=(org.ksoap2.SoapFault) envelope.bodyIn;
                Exception ex = new Exception(fault.faultstring);
                if(this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject) envelope.bodyIn;
                // A response wrapper without children yields null, with no exception callback.
                if(result.getPropertyCount() > 0)
                {
                    SoapObject j =(SoapObject) result.getProperty(0);
                    AcceptsTicketsResult resultVariable = new  AcceptsTicketsResult(j);
                    return resultVariable;
                }
            }
        } catch(Exception ex) {
            if(this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(ex);
            // The error has already been reported to the handler above, and the method then
            // returns null.
            ex.printStackTrace();
        }

        return null;
    }


}
