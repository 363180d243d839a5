/*
 * Wraps operations of one SOAP 1.1 service as Java calls, using ksoap2. For every operation, a
 * blocking method packs its arguments into a request element and posts it with HttpTransportSE to
 * url within timeOut. It then turns the first child of the response element into a typed result
 * object, or returns null after reporting a fault or exception to eventHandler. Two Async
 * overloads per operation run that blocking method inside an AsyncTask and report progress through
 * eventHandler. The three public fields are the only state the operations share, and url has to be
 * set before the first call.
 */
package com.FensaLio.WebServices.POSPayments;

import android.os.AsyncTask;

import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * One instance can serve any number of calls, because every blocking method builds its own
 * envelope, request and transport. The only values carried between calls are the three fields,
 * which are read at the moment a call uses them rather than copied when it starts.
 */
public class POSPayments {
    /**
     * Read each time a blocking method constructs its HttpTransportSE, so it must be assigned
     * through setUrl or directly before the first request. A change affects only calls whose
     * transport is built after the change, including queued async calls that have not reached
     * doInBackground yet.
     */
    public String url = "";
    /**
     * Milliseconds handed to every HttpTransportSE this class builds; 180000 ms is 180 seconds, or
     * three minutes, per request. A call that exceeds it fails inside the try block and is
     * reported through FensaLioFinishedWithException, then the method returns null.
     */
    public int timeOut = 180000;
    /**
     * Receives the start, end and finished callbacks from the async wrappers and the error
     * callbacks from the blocking methods. Blocking methods skip error reporting when it is null.
     * The async wrappers dereference it on the main thread, so it must be set before any Async
     * method is called.
     */
    public IFensaLioEvents eventHandler;

    /**
     * Plain assignment with no checking of the value; the new address is picked up by the next
     * transport a blocking method creates.
     */
    public void setUrl(String url) { this.url = url; }

    /**
     * The overload without headers does the null check up front, so a missing handler surfaces as
     * a checked Exception to the caller before any task is created. It passes null headers, which
     * selects the two-argument transport call.
     */
    public void CustomerProfileAuthenticateAsync(final String appName, final String appPassword, final String emailAddress, final String phoneNumber, final String customerPassword) throws Exception
    {
        // This guard exists only in the no-headers overloads; callers that pass headers directly
        // get no such check and need eventHandler set beforehand.
        if (eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");
        CustomerProfileAuthenticateAsync(appName, appPassword, emailAddress, phoneNumber, customerPassword, null);
    }

    /**
     * Parameters are final so the anonymous AsyncTask can capture them. Callback order is
     * FensaLioStartedRequest, then the blocking call on a worker thread, then
     * FensaLioEndedRequest, then FensaLioFinished for a non-null result only.
     */
    public void CustomerProfileAuthenticateAsync(final String appName, final String appPassword, final String emailAddress, final String phoneNumber, final String customerPassword, final List<HeaderProperty> headers) throws Exception
    {
        // A fresh anonymous task is built per invocation because an AsyncTask instance can be
        // executed only once. It captures the final parameters and the enclosing instance, so
        // eventHandler is read each time a callback runs, not when the task is created.
        AsyncTask<Void, Void, CustomerProfileAuthenticateResult> asyncTask = new AsyncTask<Void, Void, CustomerProfileAuthenticateResult>(){
            @Override
            protected void onPreExecute() {
                // Runs synchronously on the thread that calls execute, before any network work
                // starts, so the handler sees the start notification even if the request later
                // fails.
                eventHandler.FensaLioStartedRequest();
            }

            @Override
            protected CustomerProfileAuthenticateResult doInBackground(Void... voids) {
                // Runs off the main thread. Any FensaLioFinishedWithException raised by the
                // blocking call fires here, on this worker thread, before FensaLioEndedRequest.
                return CustomerProfileAuthenticate(appName, appPassword, emailAddress, phoneNumber, customerPassword, headers);
            }

            @Override
            protected void onPostExecute(CustomerProfileAuthenticateResult result) {
                // FensaLioEndedRequest fires for every outcome. A fault or exception therefore
                // gives an error callback plus Ended. An empty response body gives Ended alone,
                // with no result and no error.
                eventHandler.FensaLioEndedRequest();
                // The tag passed with the result is the operation name, which lets one handler
                // tell the results apart before casting the Object it receives.
                if (result != null) eventHandler.FensaLioFinished("CustomerProfileAuthenticate", result);
            }
        };
        // Returns at once; the blocking call runs on AsyncTask's worker, and the callbacks follow
        // on the main thread. AsyncTask expects execute to be called from the main thread.
        asyncTask.execute();
    }

    /**
     * Blocking call that performs network I/O on the calling thread, which is why the Async
     * overloads move it onto a worker. It returns a result only when the response parses into a
     * SoapObject with at least one child. A SOAP fault, an empty response element or any exception
     * yields null, with an error callback in the fault and exception cases.
     */
    public CustomerProfileAuthenticateResult CustomerProfileAuthenticate(String appName, String appPassword, String emailAddress, String phoneNumber, String customerPassword, List<HeaderProperty> headers)
    {
        // SOAP 1.1 envelope; the version also decides the envelope namespace the transport writes
        // and the way faults are parsed.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Suppresses the type attributes ksoap2 would otherwise attach to values that have no
        // explicit mapping, keeping the request elements untyped.
        envelope.implicitTypes = true;
        // Switches the serializer to the encoding .NET-hosted services expect, which includes
        // writing the request parameters in the operation's namespace.
        envelope.dotNet = true;
        // The namespace and element name here must match the operation the service exposes; the
        // same namespace, followed by a slash and the operation name, forms the SOAPAction below.
        SoapObject request = new SoapObject("http://payments.example", "CustomerProfileAuthenticate");
        // Properties are written in the order they are added, so reordering these lines changes
        // the element order of the outgoing message.
        request.addProperty("appName", appName);
        request.addProperty("appPassword", appPassword);
        request.addProperty("emailAddress", emailAddress);
        request.addProperty("phoneNumber", phoneNumber);
        request.addProperty("customerPassword", customerPassword);
        // Places the request element in the envelope body; serialization itself happens later,
        // inside the transport call, so any error in writing a property value is raised there and
        // caught below.
        envelope.setOutputSoapObject(request);
        // A new transport per call means concurrent calls share no connection state; the current
        // url and timeOut are read right here.
        org.ksoap2.transport.HttpTransportSE androidHttpTransport = new org.ksoap2.transport.HttpTransportSE(url, timeOut);
        try
        {
            // With headers, the three-argument call adds the given HTTP headers to the request.
            // The list of response headers that this call returns is ignored.
            if (headers != null) {
                // The SOAPAction string must equal the namespace plus the operation name; if it
                // drifts from the request element above, the two no longer name the same
                // operation.
                androidHttpTransport.call("http://payments.example/CustomerProfileAuthenticate", envelope, headers);
            } else {
                androidHttpTransport.call("http://payments.example/CustomerProfileAuthenticate", envelope);
            }
            // After a successful call, bodyIn holds the parsed body content: a SoapFault object
            // when the service answered with a fault, otherwise the response element.
            Object response = envelope.bodyIn;
            // A fault can reach this method two ways: as bodyIn, handled in this branch, or as an
            // exception thrown by call, handled by the catch. Both end in
            // FensaLioFinishedWithException and a null return.
            if (response instanceof org.ksoap2.SoapFault) {
                // Only the fault string is kept as the exception message. The fault code and
                // detail are dropped, so the handler sees text only.
                Exception exception = new Exception(((org.ksoap2.SoapFault) response).faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(exception);
            } else {
                // If bodyIn is some other type, this cast throws ClassCastException. The catch
                // below turns it into an error callback instead of a crash.
                SoapObject result = (SoapObject)response;
                // Guard for a response element with no children: it falls through to return null
                // without any callback, the Ended-only case the async wrapper describes.
                if(result.getPropertyCount() > 0){
                    // Index 0 is the operation's result element. If the service returned a simple
                    // value there instead of a structure, the cast fails and is reported through
                    // the catch.
                    SoapObject j_CustomerProfileAuthenticateResult = (SoapObject) result.getProperty(0);
                    // Field extraction from the SoapObject is left to the result class
                    // constructor. An exception thrown while it reads the fields is still inside
                    // the try and is reported the same way.
                    return new CustomerProfileAuthenticateResult(j_CustomerProfileAuthenticateResult);
                }
            }
        }
        catch (Exception exception) {
            // Catches every checked and unchecked exception from serialization, transport, parsing
            // and result construction, so a blocking method never throws; callers learn of a
            // failure only through the callback or the null return.
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(exception);
            // The stack trace is printed in addition to the callback, after it, and on the same
            // thread the call ran on.
            exception.printStackTrace();
        }
        // Reached for a fault, for an exception, and for an empty response element; only the first
        // two notify the handler, so a null return alone doesn't tell which case happened.
        return null;
    }

    /**
     * No-headers entry point for fetching a profile by customerToken; it rejects a null
     * eventHandler up front and then delegates with null headers.
     */
    public void GetCustomerProfileAsync(final String appName, final String appPassword, final String customerToken) throws Exception
    {
        if (eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");
        GetCustomerProfileAsync(appName, appPassword, customerToken, null);
    }

    /**
     * Builds and starts a task without checking eventHandler. If the field is null, onPreExecute
     * throws NullPointerException on the calling thread before any request is made.
     */
    public void GetCustomerProfileAsync(final String appName, final String appPassword, final String customerToken, final List<HeaderProperty> headers) throws Exception
    {
        AsyncTask<Void, Void, GetCustomerProfileResult> asyncTask = new AsyncTask<Void, Void, GetCustomerProfileResult>(){
            @Override
            protected void onPreExecute() {
                eventHandler.FensaLioStartedRequest();
            }

            @Override
            protected GetCustomerProfileResult doInBackground(Void... voids) {
                // Runs on the worker thread; errors raised by GetCustomerProfile reach
                // FensaLioFinishedWithException from this thread, not the main one.
                return GetCustomerProfile(appName, appPassword, customerToken, headers);
            }

            @Override
            protected void onPostExecute(GetCustomerProfileResult result) {
                eventHandler.FensaLioEndedRequest();
                // The handler receives a GetCustomerProfileResult under the tag
                // GetCustomerProfile, and only when the response had at least one child.
                if (result != null) eventHandler.FensaLioFinished("GetCustomerProfile", result);
            }
        };
        asyncTask.execute();
    }

    /**
     * Same request-and-parse sequence as the other blocking methods, with three string parameters.
     * A missing or empty result element gives null without a callback; faults and exceptions give
     * null after FensaLioFinishedWithException.
     */
    public GetCustomerProfileResult GetCustomerProfile(String appName, String appPassword, String customerToken, List<HeaderProperty> headers)
    {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        // The element name must stay in step with the SOAPAction strings below; both are spelled
        // out separately rather than derived from one constant.
        SoapObject request = new SoapObject("http://payments.example", "GetCustomerProfile");
        request.addProperty("appName", appName);
        request.addProperty("appPassword", appPassword);
        request.addProperty("customerToken", customerToken);
        envelope.setOutputSoapObject(request);
        org.ksoap2.transport.HttpTransportSE androidHttpTransport = new org.ksoap2.transport.HttpTransportSE(url, timeOut);
        try
        {
            if (headers != null) {
                androidHttpTransport.call("http://payments.example/GetCustomerProfile", envelope, headers);
            } else {
                androidHttpTransport.call("http://payments.example/GetCustomerProfile", envelope);
            }
            // Either a SoapFault or the response element; the instanceof test below chooses
            // between the error path and the parse path.
            Object response = envelope.bodyIn;
            if (response instanceof org.ksoap2.SoapFault) {
                Exception exception = new Exception(((org.ksoap2.SoapFault) response).faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(exception);
            } else {
                SoapObject result = (SoapObject)response;
                // Empty response element: null is returned and the async wrapper then fires
                // FensaLioEndedRequest with no result and no error.
                if(result.getPropertyCount() > 0){
                    SoapObject j_GetCustomerProfileResult = (SoapObject) result.getProperty(0);
                    return new GetCustomerProfileResult(j_GetCustomerProfileResult);
                }
            }
        }
        catch (Exception exception) {
            // The handler may be null for direct blocking use, in which case the stack trace below
            // is the only trace of the failure.
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(exception);
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches payment profiles for a customer within one store. This overload validates
     * eventHandler, then delegates with null headers.
     */
    public void CustomerPaymentProfilesFetchAsync(final String appName, final String companyGuid, final int storeId, final String storePassword, final String customerToken) throws Exception
    {
        if (eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");
        CustomerPaymentProfilesFetchAsync(appName, companyGuid, storeId, storePassword, customerToken, null);
    }

    /**
     * The result is tagged "CustomerPaymentProfilesFetch" in FensaLioFinished.
     */
    public void CustomerPaymentProfilesFetchAsync(final String appName, final String companyGuid, final int storeId, final String storePassword, final String customerToken, final List<HeaderProperty> headers) throws Exception
    {
        // The task's result type is CustomerPaymentProfilesFetchResult, which is the object later
        // handed to FensaLioFinished.
        AsyncTask<Void, Void, CustomerPaymentProfilesFetchResult> asyncTask = new AsyncTask<Void, Void, CustomerPaymentProfilesFetchResult>(){
            @Override
            protected void onPreExecute() {
                eventHandler.FensaLioStartedRequest();
            }

            @Override
            protected CustomerPaymentProfilesFetchResult doInBackground(Void... voids) {
                // All six values, storeId included, were captured as finals when the task was
                // built, so the request uses exactly what the caller passed.
                return CustomerPaymentProfilesFetch(appName, companyGuid, storeId, storePassword, customerToken, headers);
            }

            @Override
            protected void onPostExecute(CustomerPaymentProfilesFetchResult result) {
                eventHandler.FensaLioEndedRequest();
                // Fires only after FensaLioEndedRequest, so a handler that tracks busy state sees
                // it cleared before the result arrives.
                if (result != null) eventHandler.FensaLioFinished("CustomerPaymentProfilesFetch", result);
            }
        };
        asyncTask.execute();
    }

    /**
     * Mixes string credentials with an int storeId; ksoap2 writes int values natively, which is
     * why this method registers no MarshalFloat.
     */
    public CustomerPaymentProfilesFetchResult CustomerPaymentProfilesFetch(String appName, String companyGuid, int storeId, String storePassword, String customerToken, List<HeaderProperty> headers)
    {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://payments.example", "CustomerPaymentProfilesFetch");
        request.addProperty("appName", appName);
        request.addProperty("companyGuid", companyGuid);
        // storeId is boxed to Integer here and written as a plain number; for example, 12 becomes
        // the element text 12.
        request.addProperty("storeId", storeId);
        request.addProperty("storePassword", storePassword);
        request.addProperty("customerToken", customerToken);
        envelope.setOutputSoapObject(request);
        org.ksoap2.transport.HttpTransportSE androidHttpTransport = new org.ksoap2.transport.HttpTransportSE(url, timeOut);
        try
        {
            if (headers != null) {
                androidHttpTransport.call("http://payments.example/CustomerPaymentProfilesFetch", envelope, headers);
            } else {
                androidHttpTransport.call("http://payments.example/CustomerPaymentProfilesFetch", envelope);
            }
            // The response is read only after call returns; a transport timeout after timeOut
            // milliseconds skips this and goes to the catch.
            Object response = envelope.bodyIn;
            if (response instanceof org.ksoap2.SoapFault) {
                Exception exception = new Exception(((org.ksoap2.SoapFault) response).faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(exception);
            } else {
                SoapObject result = (SoapObject)response;
                // A zero property count is the empty-response case, returning null silently; any
                // count of one or more uses only the first child and ignores the rest.
                if(result.getPropertyCount() > 0){
                    SoapObject j_CustomerPaymentProfilesFetchResult = (SoapObject) result.getProperty(0);
                    return new CustomerPaymentProfilesFetchResult(j_CustomerPaymentProfilesFetchResult);
                }
            }
        }
        catch (Exception exception) {
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(exception);
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * No-headers async entry for creating a paid ticket against a stored payment profile. The long
     * positional list has many adjacent String parameters, so a swapped argument compiles cleanly
     * and is sent under the wrong element name.
     */
    public void CreateProfilePaidTicketAsync(final String companyGuid, final int storeId, final String storePassword, final String ticketNumber, final String register, final int employeeId, final String discountCode, final float discountValue, final String table, final String note, final String tag, final String createdDate, final VectorTicketEntry ticketEntries, final Vectorkey_pair loyaltyData, final int couponId, final String taxExemptIdentifier, final int customerId, final int serviceEmployeeId, final Vectorkey_pair data, final String serviceDate, final String orderType, final String orderSource, final String appName, final String paymentNumber, final String customerToken, final String ipAddress, final String profileIdentifier, final String cardCVV2, final float paymentAmount, final String tipAmount, final VectorString ticketState, final String deliveryCharge, final String serviceCharge, final GiftCardPayment gcPayment, final float loyaltyRedemptionAmount, final DeliveryAddress address, final VectorTicketDiscount discount, final VectorGiftCardPayment payment, final String buildNumber) throws Exception
    {
        if (eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");
        CreateProfilePaidTicketAsync(companyGuid, storeId, storePassword, ticketNumber, register, employeeId, discountCode, discountValue, table, note, tag, createdDate, ticketEntries, loyaltyData, couponId, taxExemptIdentifier, customerId, serviceEmployeeId, data, serviceDate, orderType, orderSource, appName, paymentNumber, customerToken, ipAddress, profileIdentifier, cardCVV2, paymentAmount, tipAmount, ticketState, deliveryCharge, serviceCharge, gcPayment, loyaltyRedemptionAmount, address, discount, payment, buildNumber, null);
    }

    public void CreateProfilePaidTicketAsync(final String companyGuid, final int storeId, final String storePassword, final String ticketNumber, final String register, final int employeeId, final String discountCode, final float discountValue, final String table, final String note, final String tag, final String createdDate, final VectorTicketEntry ticketEntries, final Vectorkey_pair loyaltyData, final int couponId, final String taxExemptIdentifier, final int customerId, final int serviceEmployeeId, final Vectorkey_pair data, final String serviceDate, final String orderType, final String orderSource, final String appName, final String paymentNumber, final String customerToken, final String ipAddress, final String profileIdentifier, final String cardCVV2, final float paymentAmount, final String tipAmount, final VectorString ticketState, final String deliveryCharge, final String serviceCharge, final GiftCardPayment gcPayment, final float loyaltyRedemptionAmount, final DeliveryAddress address, final VectorTicketDiscount discount, final VectorGiftCardPayment payment, final String buildNumber, final List<HeaderProperty> headers) throws Exception
    {
        // The result type is CreatePaidTicketResult, which CreatePaidTicket also uses; the tag in
        // onPostExecute is what separates the two operations for the handler.
        AsyncTask<Void, Void, CreatePaidTicketResult> asyncTask = new AsyncTask<Void, Void, CreatePaidTicketResult>(){
            @Override
            protected void onPreExecute() {
                eventHandler.FensaLioStartedRequest();
            }

            @Override
            protected CreatePaidTicketResult doInBackground(Void... voids) {
                // Forwards all 39 values plus headers in the same order the blocking method
                // declares them; an insertion or removal has to change the blocking method's
                // signature and both Async overloads together.
                return CreateProfilePaidTicket(companyGuid, storeId, storePassword, ticketNumber, register, employeeId, discountCode, discountValue, table, note, tag, createdDate, ticketEntries, loyaltyData, couponId, taxExemptIdentifier, customerId, serviceEmployeeId, data, serviceDate, orderType, orderSource, appName, paymentNumber, customerToken, ipAddress, profileIdentifier, cardCVV2, paymentAmount, tipAmount, ticketState, deliveryCharge, serviceCharge, gcPayment, loyaltyRedemptionAmount, address, discount, payment, buildNumber, headers);
            }

            @Override
            protected void onPostExecute(CreatePaidTicketResult result) {
                eventHandler.FensaLioEndedRequest();
                // Tagged CreateProfilePaidTicket even though the object is a
                // CreatePaidTicketResult, so a handler switching on class alone can't tell this
                // from CreatePaidTicket.
                if (result != null) eventHandler.FensaLioFinished("CreateProfilePaidTicket", result);
            }
        };
        asyncTask.execute();
    }

    /**
     * Builds the largest request in the class: scalar ticket fields, vector types for entries, key
     * pairs, ticket state, discounts and gift-card payments, and two mapped complex objects.
     * Floats need the MarshalFloat registered below, and the two addMapping calls tie element
     * names to classes. A fault or exception gives null plus an error callback; an empty response
     * element gives null alone.
     */
    public CreatePaidTicketResult CreateProfilePaidTicket(String companyGuid, int storeId, String storePassword, String ticketNumber, String register, int employeeId, String discountCode, float discountValue, String table, String note, String tag, String createdDate, VectorTicketEntry ticketEntries, Vectorkey_pair loyaltyData, int couponId, String taxExemptIdentifier, int customerId, int serviceEmployeeId, Vectorkey_pair data, String serviceDate, String orderType, String orderSource, String appName, String paymentNumber, String customerToken, String ipAddress, String profileIdentifier, String cardCVV2, float paymentAmount, String tipAmount, VectorString ticketState, String deliveryCharge, String serviceCharge, GiftCardPayment gcPayment, float loyaltyRedemptionAmount, DeliveryAddress address, VectorTicketDiscount discount, VectorGiftCardPayment payment, String buildNumber, List<HeaderProperty> headers)
    {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://payments.example", "CreateProfilePaidTicket");
        // ksoap2 has no built-in marshaling for float, so without this registration, writing
        // discountValue, paymentAmount or loyaltyRedemptionAmount raises a serialization error
        // inside call, which the catch reports.
        MarshalFloat marshalFloat = new MarshalFloat();
        // Registration mutates this envelope only; because each call builds its own envelope, it
        // has to be repeated in every method that sends floats.
        marshalFloat.register(envelope);
        // Maps the element name gcPayment in the service namespace to GiftCardPayment, so that
        // type is written under that name and qualified name.
        envelope.addMapping("http://payments.example", "gcPayment", GiftCardPayment.class);
        // Same for address and DeliveryAddress. The names match the property names added below,
        // and renaming either side breaks the pairing.
        envelope.addMapping("http://payments.example", "address", DeliveryAddress.class);
        request.addProperty("companyGuid", companyGuid);
        request.addProperty("storeId", storeId);
        request.addProperty("storePassword", storePassword);
        request.addProperty("ticketNumber", ticketNumber);
        request.addProperty("register", register);
        request.addProperty("employeeId", employeeId);
        request.addProperty("discountCode", discountCode);
        // float goes through the MarshalFloat registered above; for example, 2.5f is written as
        // the text 2.5.
        request.addProperty("discountValue", discountValue);
        request.addProperty("table", table);
        request.addProperty("note", note);
        request.addProperty("tag", tag);
        request.addProperty("createdDate", createdDate);
        request.addProperty("ticketEntries", ticketEntries);
        request.addProperty("loyaltyData", loyaltyData);
        request.addProperty("couponId", couponId);
        request.addProperty("taxExemptIdentifier", taxExemptIdentifier);
        request.addProperty("customerId", customerId);
        request.addProperty("serviceEmployeeId", serviceEmployeeId);
        request.addProperty("data", data);
        request.addProperty("serviceDate", serviceDate);
        request.addProperty("orderType", orderType);
        request.addProperty("orderSource", orderSource);
        request.addProperty("appName", appName);
        request.addProperty("paymentNumber", paymentNumber);
        request.addProperty("customerToken", customerToken);
        request.addProperty("ipAddress", ipAddress);
        request.addProperty("profileIdentifier", profileIdentifier);
        request.addProperty("cardCVV2", cardCVV2);
        // paymentAmount is float here, while tipAmount on the next line is a String and goes out
        // as whatever text the caller supplies, with no numeric formatting.
        request.addProperty("paymentAmount", paymentAmount);
        // In this operation tipAmount is typed String, while CreateHostedTicket and
        // CreatePaidTicket take it as float; callers must format it themselves here.
        request.addProperty("tipAmount", tipAmount);
        request.addProperty("ticketState", ticketState);
        request.addProperty("deliveryCharge", deliveryCharge);
        request.addProperty("serviceCharge", serviceCharge);
        request.addProperty("gcPayment", gcPayment);
        // Also float, so it also depends on the MarshalFloat registration; removing that
        // registration breaks this value and the two amounts above.
        request.addProperty("loyaltyRedemptionAmount", loyaltyRedemptionAmount);
        request.addProperty("address", address);
        // The parameter is named discount, but the element is written as discounts, and the
        // service sees only the element name.
        request.addProperty("discounts", discount);
        // Likewise, payment is sent as gcPayments, which sits alongside the single gcPayment
        // object added above; both are written.
        request.addProperty("gcPayments", payment);
        request.addProperty("buildNumber", buildNumber);
        // All properties must be added before the transport call serializes the envelope; anything
        // added after call would not be sent.
        envelope.setOutputSoapObject(request);
        org.ksoap2.transport.HttpTransportSE androidHttpTransport = new org.ksoap2.transport.HttpTransportSE(url, timeOut);
        try
        {
            if (headers != null) {
                androidHttpTransport.call("http://payments.example/CreateProfilePaidTicket", envelope, headers);
            } else {
                androidHttpTransport.call("http://payments.example/CreateProfilePaidTicket", envelope);
            }
            Object response = envelope.bodyIn;
            if (response instanceof org.ksoap2.SoapFault) {
                Exception exception = new Exception(((org.ksoap2.SoapFault) response).faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(exception);
            } else {
                SoapObject result = (SoapObject)response;
                if(result.getPropertyCount() > 0){
                    // The first child becomes a CreatePaidTicketResult, the same type
                    // CreatePaidTicket produces, so both operations share one parser.
                    SoapObject j_CreatePaidTicketResult = (SoapObject) result.getProperty(0);
                    return new CreatePaidTicketResult(j_CreatePaidTicketResult);
                }
            }
        }
        catch (Exception exception) {
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(exception);
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * No-headers async entry for creating a hosted ticket. Compared with CreateProfilePaidTicket,
     * it takes no paymentNumber, profileIdentifier or cardCVV2, makes tipAmount a float, and moves
     * customerToken after ticketState.
     */
    public void CreateHostedTicketAsync(final String companyGuid, final int storeId, final String storePassword, final String ticketNumber, final String register, final int employeeId, final String discountCode, final float discountValue, final String table, final String note, final String tag, final String createdDate, final VectorTicketEntry ticketEntries, final Vectorkey_pair loyaltyData, final int couponId, final String taxExemptIdentifier, final int customerId, final int serviceEmployeeId, final Vectorkey_pair data, final String serviceDate, final String orderType, final String orderSource, final String appName, final float paymentAmount, final float tipAmount, final String ipAddress, final VectorString ticketState, final String customerToken, final String deliveryCharge, final String serviceCharge, final GiftCardPayment gcPayment, final float loyaltyRedemptionAmount, final DeliveryAddress address, final VectorTicketDiscount discount, final VectorGiftCardPayment payment, final String buildNumber) throws Exception
    {
        if (eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");
        CreateHostedTicketAsync(companyGuid, storeId, storePassword, ticketNumber, register, employeeId, discountCode, discountValue, table, note, tag, createdDate, ticketEntries, loyaltyData, couponId, taxExemptIdentifier, customerId, serviceEmployeeId, data, serviceDate, orderType, orderSource, appName, paymentAmount, tipAmount, ipAddress, ticketState, customerToken, deliveryCharge, serviceCharge, gcPayment, loyaltyRedemptionAmount, address, discount, payment, buildNumber, null);
    }

    public void CreateHostedTicketAsync(final String companyGuid, final int storeId, final String storePassword, final String ticketNumber, final String register, final int employeeId, final String discountCode, final float discountValue, final String table, final String note, final String tag, final String createdDate, final VectorTicketEntry ticketEntries, final Vectorkey_pair loyaltyData, final int couponId, final String taxExemptIdentifier, final int customerId, final int serviceEmployeeId, final Vectorkey_pair data, final String serviceDate, final String orderType, final String orderSource, final String appName, final float paymentAmount, final float tipAmount, final String ipAddress, final VectorString ticketState, final String customerToken, final String deliveryCharge, final String serviceCharge, final GiftCardPayment gcPayment, final float loyaltyRedemptionAmount, final DeliveryAddress address, final VectorTicketDiscount discount, final VectorGiftCardPayment payment, final String buildNumber, final List<HeaderProperty> headers) throws Exception
    {
        // Result type CreateHostedTicketResult is specific to this operation, unlike the two
        // paid-ticket operations, which share one type.
        AsyncTask<Void, Void, CreateHostedTicketResult> asyncTask = new AsyncTask<Void, Void, CreateHostedTicketResult>(){
            @Override
            protected void onPreExecute() {
                eventHandler.FensaLioStartedRequest();
            }

            @Override
            protected CreateHostedTicketResult doInBackground(Void... voids) {
                return CreateHostedTicket(companyGuid, storeId, storePassword, ticketNumber, register, employeeId, discountCode, discountValue, table, note, tag, createdDate, ticketEntries, loyaltyData, couponId, taxExemptIdentifier, customerId, serviceEmployeeId, data, serviceDate, orderType, orderSource, appName, paymentAmount, tipAmount, ipAddress, ticketState, customerToken, deliveryCharge, serviceCharge, gcPayment, loyaltyRedemptionAmount, address, discount, payment, buildNumber, headers);
            }

            @Override
            protected void onPostExecute(CreateHostedTicketResult result) {
                eventHandler.FensaLioEndedRequest();
                // Tagged CreateHostedTicket; as elsewhere, null results from faults, exceptions or
                // empty responses produce no finished callback.
                if (result != null) eventHandler.FensaLioFinished("CreateHostedTicket", result);
            }
        };
        asyncTask.execute();
    }

    /**
     * Same envelope setup as CreateProfilePaidTicket, including MarshalFloat and the gcPayment and
     * address mappings. Element order differs: paymentAmount, tipAmount and ipAddress follow
     * appName, and customerToken comes after ticketState.
     */
    public CreateHostedTicketResult CreateHostedTicket(String companyGuid, int storeId, String storePassword, String ticketNumber, String register, int employeeId, String discountCode, float discountValue, String table, String note, String tag, String createdDate, VectorTicketEntry ticketEntries, Vectorkey_pair loyaltyData, int couponId, String taxExemptIdentifier, int customerId, int serviceEmployeeId, Vectorkey_pair data, String serviceDate, String orderType, String orderSource, String appName, float paymentAmount, float tipAmount, String ipAddress, VectorString ticketState, String customerToken, String deliveryCharge, String serviceCharge, GiftCardPayment gcPayment, float loyaltyRedemptionAmount, DeliveryAddress address, VectorTicketDiscount discount, VectorGiftCardPayment payment, String buildNumber, List<HeaderProperty> headers)
    {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://payments.example", "CreateHostedTicket");
        // Needed here for four floats: discountValue, paymentAmount, tipAmount and
        // loyaltyRedemptionAmount.
        MarshalFloat marshalFloat = new MarshalFloat();
        marshalFloat.register(envelope);
        envelope.addMapping("http://payments.example", "gcPayment", GiftCardPayment.class);
        envelope.addMapping("http://payments.example", "address", DeliveryAddress.class);
        request.addProperty("companyGuid", companyGuid);
        request.addProperty("storeId", storeId);
        request.addProperty("storePassword", storePassword);
        request.addProperty("ticketNumber", ticketNumber);
        request.addProperty("register", register);
        request.addProperty("employeeId", employeeId);
        request.addProperty("discountCode", discountCode);
        request.addProperty("discountValue", discountValue);
        request.addProperty("table", table);
        request.addProperty("note", note);
        request.addProperty("tag", tag);
        request.addProperty("createdDate", createdDate);
        request.addProperty("ticketEntries", ticketEntries);
        request.addProperty("loyaltyData", loyaltyData);
        request.addProperty("couponId", couponId);
        request.addProperty("taxExemptIdentifier", taxExemptIdentifier);
        request.addProperty("customerId", customerId);
        request.addProperty("serviceEmployeeId", serviceEmployeeId);
        request.addProperty("data", data);
        request.addProperty("serviceDate", serviceDate);
        request.addProperty("orderType", orderType);
        request.addProperty("orderSource", orderSource);
        request.addProperty("appName", appName);
        request.addProperty("paymentAmount", paymentAmount);
        // tipAmount is float in this operation, so it is marshaled like the other amounts; for
        // example, 1.0f is written as 1.0.
        request.addProperty("tipAmount", tipAmount);
        request.addProperty("ipAddress", ipAddress);
        request.addProperty("ticketState", ticketState);
        // customerToken sits between ticketState and deliveryCharge here; it follows
        // loyaltyRedemptionAmount in CreatePaidTicket and paymentNumber in
        // CreateProfilePaidTicket.
        request.addProperty("customerToken", customerToken);
        request.addProperty("deliveryCharge", deliveryCharge);
        request.addProperty("serviceCharge", serviceCharge);
        request.addProperty("gcPayment", gcPayment);
        request.addProperty("loyaltyRedemptionAmount", loyaltyRedemptionAmount);
        request.addProperty("address", address);
        // Element names discounts and gcPayments again differ from the Java parameter names
        // discount and payment.
        request.addProperty("discounts", discount);
        request.addProperty("gcPayments", payment);
        request.addProperty("buildNumber", buildNumber);
        envelope.setOutputSoapObject(request);
        org.ksoap2.transport.HttpTransportSE androidHttpTransport = new org.ksoap2.transport.HttpTransportSE(url, timeOut);
        try
        {
            if (headers != null) {
                androidHttpTransport.call("http://payments.example/CreateHostedTicket", envelope, headers);
            } else {
                androidHttpTransport.call("http://payments.example/CreateHostedTicket", envelope);
            }
            Object response = envelope.bodyIn;
            if (response instanceof org.ksoap2.SoapFault) {
                Exception exception = new Exception(((org.ksoap2.SoapFault) response).faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(exception);
            } else {
                SoapObject result = (SoapObject)response;
                if(result.getPropertyCount() > 0){
                    SoapObject j_CreateHostedTicketResult = (SoapObject) result.getProperty(0);
                    // The hosted-ticket result is built from the first child only; the parse rules
                    // match the other blocking methods.
                    return new CreateHostedTicketResult(j_CreateHostedTicketResult);
                }
            }
        }
        catch (Exception exception) {
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(exception);
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * No-headers async entry for querying a hosted payment's status. It validates eventHandler,
     * then delegates with null headers.
     */
    public void GetHostedPaymentStatusAsync(final String companyGuid, final int storeId, final String storePassword, final String appName, final String paymentNumber, final float paymentAmount, final int waitSeconds, final String customerToken, final boolean createProfile) throws Exception
    {
        if (eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");
        GetHostedPaymentStatusAsync(companyGuid, storeId, storePassword, appName, paymentNumber, paymentAmount, waitSeconds, customerToken, createProfile, null);
    }

    public void GetHostedPaymentStatusAsync(final String companyGuid, final int storeId, final String storePassword, final String appName, final String paymentNumber, final float paymentAmount, final int waitSeconds, final String customerToken, final boolean createProfile, final List<HeaderProperty> headers) throws Exception
    {
        // The result type is PaymentResult, and the finished callback is tagged
        // GetHostedPaymentStatus.
        AsyncTask<Void, Void, PaymentResult> asyncTask = new AsyncTask<Void, Void, PaymentResult>(){
            @Override
            protected void onPreExecute() {
                eventHandler.FensaLioStartedRequest();
            }

            @Override
            protected PaymentResult doInBackground(Void... voids) {
                // The call blocks the worker for the whole round trip, which timeOut caps at
                // 180000 ms (180 s) by default.
                return GetHostedPaymentStatus(companyGuid, storeId, storePassword, appName, paymentNumber, paymentAmount, waitSeconds, customerToken, createProfile, headers);
            }

            @Override
            protected void onPostExecute(PaymentResult result) {
                eventHandler.FensaLioEndedRequest();
                if (result != null) eventHandler.FensaLioFinished("GetHostedPaymentStatus", result);
            }
        };
        asyncTask.execute();
    }

    /**
     * Sends a float amount, an int waitSeconds and a boolean createProfile along with store
     * credentials. waitSeconds is only passed through: the client's own limit is timeOut. If the
     * reply takes longer than 180 s with the default, the transport fails and the failure is
     * reported as an exception.
     */
    public PaymentResult GetHostedPaymentStatus(String companyGuid, int storeId, String storePassword, String appName, String paymentNumber, float paymentAmount, int waitSeconds, String customerToken, boolean createProfile, List<HeaderProperty> headers)
    {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://payments.example", "GetHostedPaymentStatus");
        // Required for paymentAmount, the only float in this request.
        MarshalFloat marshalFloat = new MarshalFloat();
        marshalFloat.register(envelope);
        request.addProperty("companyGuid", companyGuid);
        request.addProperty("storeId", storeId);
        request.addProperty("storePassword", storePassword);
        request.addProperty("appName", appName);
        request.addProperty("paymentNumber", paymentNumber);
        request.addProperty("paymentAmount", paymentAmount);
        // Written as an int element; nothing here checks its range or relates it to timeOut.
        request.addProperty("waitSeconds", waitSeconds);
        request.addProperty("customerToken", customerToken);
        // booleans are written natively by ksoap2, with no marshal registration needed.
        request.addProperty("createProfile", createProfile);
        envelope.setOutputSoapObject(request);
        org.ksoap2.transport.HttpTransportSE androidHttpTransport = new org.ksoap2.transport.HttpTransportSE(url, timeOut);
        try
        {
            if (headers != null) {
                androidHttpTransport.call("http://payments.example/GetHostedPaymentStatus", envelope, headers);
            } else {
                androidHttpTransport.call("http://payments.example/GetHostedPaymentStatus", envelope);
            }
            Object response = envelope.bodyIn;
            if (response instanceof org.ksoap2.SoapFault) {
                Exception exception = new Exception(((org.ksoap2.SoapFault) response).faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(exception);
            } else {
                SoapObject result = (SoapObject)response;
                if(result.getPropertyCount() > 0){
                    SoapObject j_PaymentResult = (SoapObject) result.getProperty(0);
                    // The first child is wrapped in PaymentResult; an empty response element
                    // returns null without a callback.
                    return new PaymentResult(j_PaymentResult);
                }
            }
        }
        catch (Exception exception) {
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(exception);
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * No-headers async entry for listing orders tied to a customer token, with a record cap and an
     * open-only flag.
     */
    public void GetProfileCustomerAppOrdersAsync(final String appName, final String appPassword, final String customerToken, final int maxRecords, final boolean openOnly) throws Exception
    {
        if (eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");
        GetProfileCustomerAppOrdersAsync(appName, appPassword, customerToken, maxRecords, openOnly, null);
    }

    public void GetProfileCustomerAppOrdersAsync(final String appName, final String appPassword, final String customerToken, final int maxRecords, final boolean openOnly, final List<HeaderProperty> headers) throws Exception
    {
        // The result type GetProfileCustomerOrdersResult differs in name from the operation, so
        // handlers should rely on the tag, GetProfileCustomerAppOrders, rather than the name.
        AsyncTask<Void, Void, GetProfileCustomerOrdersResult> asyncTask = new AsyncTask<Void, Void, GetProfileCustomerOrdersResult>(){
            @Override
            protected void onPreExecute() {
                eventHandler.FensaLioStartedRequest();
            }

            @Override
            protected GetProfileCustomerOrdersResult doInBackground(Void... voids) {
                // maxRecords and openOnly are captured as finals and forwarded unchanged.
                return GetProfileCustomerAppOrders(appName, appPassword, customerToken, maxRecords, openOnly, headers);
            }

            @Override
            protected void onPostExecute(GetProfileCustomerOrdersResult result) {
                eventHandler.FensaLioEndedRequest();
                if (result != null) eventHandler.FensaLioFinished("GetProfileCustomerAppOrders", result);
            }
        };
        asyncTask.execute();
    }

    /**
     * Sends two credentials, a token, an int and a boolean. No value is checked locally; for
     * example, a maxRecords of 0 or a negative number is sent as given.
     */
    public GetProfileCustomerOrdersResult GetProfileCustomerAppOrders(String appName, String appPassword, String customerToken, int maxRecords, boolean openOnly, List<HeaderProperty> headers)
    {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://payments.example", "GetProfileCustomerAppOrders");
        request.addProperty("appName", appName);
        request.addProperty("appPassword", appPassword);
        request.addProperty("customerToken", customerToken);
        // int, written natively; any limit on it is left to the service.
        request.addProperty("maxRecords", maxRecords);
        // boolean, written natively; for example, true is sent as the text true.
        request.addProperty("openOnly", openOnly);
        envelope.setOutputSoapObject(request);
        org.ksoap2.transport.HttpTransportSE androidHttpTransport = new org.ksoap2.transport.HttpTransportSE(url, timeOut);
        try
        {
            if (headers != null) {
                androidHttpTransport.call("http://payments.example/GetProfileCustomerAppOrders", envelope, headers);
            } else {
                androidHttpTransport.call("http://payments.example/GetProfileCustomerAppOrders", envelope);
            }
            Object response = envelope.bodyIn;
            if (response instanceof org.ksoap2.SoapFault) {
                Exception exception = new Exception(((org.ksoap2.SoapFault) response).faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(exception);
            } else {
                SoapObject result = (SoapObject)response;
                if(result.getPropertyCount() > 0){
                    SoapObject j_GetProfileCustomerOrdersResult = (SoapObject) result.getProperty(0);
                    // The first child is parsed into GetProfileCustomerOrdersResult; other
                    // children, if present, are ignored.
                    return new GetProfileCustomerOrdersResult(j_GetProfileCustomerOrdersResult);
                }
            }
        }
        catch (Exception exception) {
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(exception);
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * No-headers async entry for a gift card balance lookup by store credentials and card
     * identifier.
     */
    public void GetGiftCardBalanceAsync(final String companyGuid, final int storeId, final String storePassword, final String giftCardIdentifier) throws Exception
    {
        if (eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");
        GetGiftCardBalanceAsync(companyGuid, storeId, storePassword, giftCardIdentifier, null);
    }

    public void GetGiftCardBalanceAsync(final String companyGuid, final int storeId, final String storePassword, final String giftCardIdentifier, final List<HeaderProperty> headers) throws Exception
    {
        // The task yields a GetGiftCardBalanceResult, tagged GetGiftCardBalance on success.
        AsyncTask<Void, Void, GetGiftCardBalanceResult> asyncTask = new AsyncTask<Void, Void, GetGiftCardBalanceResult>(){
            @Override
            protected void onPreExecute() {
                eventHandler.FensaLioStartedRequest();
            }

            @Override
            protected GetGiftCardBalanceResult doInBackground(Void... voids) {
                return GetGiftCardBalance(companyGuid, storeId, storePassword, giftCardIdentifier, headers);
            }

            @Override
            protected void onPostExecute(GetGiftCardBalanceResult result) {
                eventHandler.FensaLioEndedRequest();
                if (result != null) eventHandler.FensaLioFinished("GetGiftCardBalance", result);
            }
        };
        asyncTask.execute();
    }

    /**
     * A four-value request with no floats or mapped types, so the envelope needs no extra
     * registration before the call.
     */
    public GetGiftCardBalanceResult GetGiftCardBalance(String companyGuid, int storeId, String storePassword, String giftCardIdentifier, List<HeaderProperty> headers)
    {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://payments.example", "GetGiftCardBalance");
        request.addProperty("companyGuid", companyGuid);
        request.addProperty("storeId", storeId);
        request.addProperty("storePassword", storePassword);
        // The identifier is sent as plain text, exactly as given.
        request.addProperty("giftCardIdentifier", giftCardIdentifier);
        envelope.setOutputSoapObject(request);
        org.ksoap2.transport.HttpTransportSE androidHttpTransport = new org.ksoap2.transport.HttpTransportSE(url, timeOut);
        try
        {
            if (headers != null) {
                androidHttpTransport.call("http://payments.example/GetGiftCardBalance", envelope, headers);
            } else {
                androidHttpTransport.call("http://payments.example/GetGiftCardBalance", envelope);
            }
            Object response = envelope.bodyIn;
            if (response instanceof org.ksoap2.SoapFault) {
                Exception exception = new Exception(((org.ksoap2.SoapFault) response).faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(exception);
            } else {
                SoapObject result = (SoapObject)response;
                if(result.getPropertyCount() > 0){
                    SoapObject j_GetGiftCardBalanceResult = (SoapObject) result.getProperty(0);
                    // Construction from the first child happens inside the try, so parse errors in
                    // the result class are reported, not thrown.
                    return new GetGiftCardBalanceResult(j_GetGiftCardBalanceResult);
                }
            }
        }
        catch (Exception exception) {
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(exception);
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * No-headers async entry for creating a paid ticket with card details in the request. It
     * carries 44 values, many of them adjacent Strings and ints, so argument order must match the
     * declaration exactly.
     */
    public void CreatePaidTicketAsync(final String companyGuid, final int storeId, final String storePassword, final String ticketNumber, final String register, final int employeeId, final String discountCode, final float discountValue, final String table, final String note, final String tag, final String createdDate, final VectorTicketEntry ticketEntries, final Vectorkey_pair loyaltyData, final int couponId, final String taxExemptIdentifier, final int customerId, final int serviceEmployeeId, final Vectorkey_pair data, final String serviceDate, final String orderType, final String orderSource, final String appName, final String paymentNumber, final float paymentAmount, final float tipAmount, final String cardNumber, final int cardExpMonth, final int cardExpYear, final String cardName, final String cardCVV2, final String zipCode, final String phoneNumber, final String ipAddress, final VectorString ticketState, final String deliveryCharge, final String serviceCharge, final GiftCardPayment gcPayment, final float loyaltyRedemptionAmount, final String customerToken, final DeliveryAddress address, final VectorTicketDiscount discount, final VectorGiftCardPayment payment, final String buildNumber) throws Exception
    {
        if (eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");
        CreatePaidTicketAsync(companyGuid, storeId, storePassword, ticketNumber, register, employeeId, discountCode, discountValue, table, note, tag, createdDate, ticketEntries, loyaltyData, couponId, taxExemptIdentifier, customerId, serviceEmployeeId, data, serviceDate, orderType, orderSource, appName, paymentNumber, paymentAmount, tipAmount, cardNumber, cardExpMonth, cardExpYear, cardName, cardCVV2, zipCode, phoneNumber, ipAddress, ticketState, deliveryCharge, serviceCharge, gcPayment, loyaltyRedemptionAmount, customerToken, address, discount, payment, buildNumber, null);
    }

    public void CreatePaidTicketAsync(final String companyGuid, final int storeId, final String storePassword, final String ticketNumber, final String register, final int employeeId, final String discountCode, final float discountValue, final String table, final String note, final String tag, final String createdDate, final VectorTicketEntry ticketEntries, final Vectorkey_pair loyaltyData, final int couponId, final String taxExemptIdentifier, final int customerId, final int serviceEmployeeId, final Vectorkey_pair data, final String serviceDate, final String orderType, final String orderSource, final String appName, final String paymentNumber, final float paymentAmount, final float tipAmount, final String cardNumber, final int cardExpMonth, final int cardExpYear, final String cardName, final String cardCVV2, final String zipCode, final String phoneNumber, final String ipAddress, final VectorString ticketState, final String deliveryCharge, final String serviceCharge, final GiftCardPayment gcPayment, final float loyaltyRedemptionAmount, final String customerToken, final DeliveryAddress address, final VectorTicketDiscount discount, final VectorGiftCardPayment payment, final String buildNumber, final List<HeaderProperty> headers) throws Exception
    {
        // Shares the CreatePaidTicketResult type with CreateProfilePaidTicket; the tag
        // CreatePaidTicket distinguishes them.
        AsyncTask<Void, Void, CreatePaidTicketResult> asyncTask = new AsyncTask<Void, Void, CreatePaidTicketResult>(){
            @Override
            protected void onPreExecute() {
                eventHandler.FensaLioStartedRequest();
            }

            @Override
            protected CreatePaidTicketResult doInBackground(Void... voids) {
                // Forwards every value plus headers to the blocking method; both async overloads
                // and the blocking method must change together.
                return CreatePaidTicket(companyGuid, storeId, storePassword, ticketNumber, register, employeeId, discountCode, discountValue, table, note, tag, createdDate, ticketEntries, loyaltyData, couponId, taxExemptIdentifier, customerId, serviceEmployeeId, data, serviceDate, orderType, orderSource, appName, paymentNumber, paymentAmount, tipAmount, cardNumber, cardExpMonth, cardExpYear, cardName, cardCVV2, zipCode, phoneNumber, ipAddress, ticketState, deliveryCharge, serviceCharge, gcPayment, loyaltyRedemptionAmount, customerToken, address, discount, payment, buildNumber, headers);
            }

            @Override
            protected void onPostExecute(CreatePaidTicketResult result) {
                eventHandler.FensaLioEndedRequest();
                if (result != null) eventHandler.FensaLioFinished("CreatePaidTicket", result);
            }
        };
        asyncTask.execute();
    }

    /**
     * Like CreateProfilePaidTicket, but it adds the raw card fields (number, expiry month and
     * year, name, zip code, phone) and drops profileIdentifier. tipAmount is float, and
     * customerToken sits after loyaltyRedemptionAmount. MarshalFloat and the two mappings are
     * needed for the same reasons.
     */
    public CreatePaidTicketResult CreatePaidTicket(String companyGuid, int storeId, String storePassword, String ticketNumber, String register, int employeeId, String discountCode, float discountValue, String table, String note, String tag, String createdDate, VectorTicketEntry ticketEntries, Vectorkey_pair loyaltyData, int couponId, String taxExemptIdentifier, int customerId, int serviceEmployeeId, Vectorkey_pair data, String serviceDate, String orderType, String orderSource, String appName, String paymentNumber, float paymentAmount, float tipAmount, String cardNumber, int cardExpMonth, int cardExpYear, String cardName, String cardCVV2, String zipCode, String phoneNumber, String ipAddress, VectorString ticketState, String deliveryCharge, String serviceCharge, GiftCardPayment gcPayment, float loyaltyRedemptionAmount, String customerToken, DeliveryAddress address, VectorTicketDiscount discount, VectorGiftCardPayment payment, String buildNumber, List<HeaderProperty> headers)
    {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://payments.example", "CreatePaidTicket");
        // Covers discountValue, paymentAmount, tipAmount and loyaltyRedemptionAmount, all float in
        // this operation.
        MarshalFloat marshalFloat = new MarshalFloat();
        marshalFloat.register(envelope);
        envelope.addMapping("http://payments.example", "gcPayment", GiftCardPayment.class);
        envelope.addMapping("http://payments.example", "address", DeliveryAddress.class);
        request.addProperty("companyGuid", companyGuid);
        request.addProperty("storeId", storeId);
        request.addProperty("storePassword", storePassword);
        request.addProperty("ticketNumber", ticketNumber);
        request.addProperty("register", register);
        request.addProperty("employeeId", employeeId);
        request.addProperty("discountCode", discountCode);
        request.addProperty("discountValue", discountValue);
        request.addProperty("table", table);
        request.addProperty("note", note);
        request.addProperty("tag", tag);
        request.addProperty("createdDate", createdDate);
        request.addProperty("ticketEntries", ticketEntries);
        request.addProperty("loyaltyData", loyaltyData);
        request.addProperty("couponId", couponId);
        request.addProperty("taxExemptIdentifier", taxExemptIdentifier);
        request.addProperty("customerId", customerId);
        request.addProperty("serviceEmployeeId", serviceEmployeeId);
        request.addProperty("data", data);
        request.addProperty("serviceDate", serviceDate);
        request.addProperty("orderType", orderType);
        request.addProperty("orderSource", orderSource);
        request.addProperty("appName", appName);
        request.addProperty("paymentNumber", paymentNumber);
        request.addProperty("paymentAmount", paymentAmount);
        request.addProperty("tipAmount", tipAmount);
        request.addProperty("cardNumber", cardNumber);
        // Month and year are separate int elements with no local range check; for example, a month
        // of 13 is sent unchanged.
        request.addProperty("cardExpMonth", cardExpMonth);
        request.addProperty("cardExpYear", cardExpYear);
        request.addProperty("cardName", cardName);
        request.addProperty("cardCVV2", cardCVV2);
        request.addProperty("zipCode", zipCode);
        request.addProperty("phoneNumber", phoneNumber);
        request.addProperty("ipAddress", ipAddress);
        request.addProperty("ticketState", ticketState);
        request.addProperty("deliveryCharge", deliveryCharge);
        request.addProperty("serviceCharge", serviceCharge);
        request.addProperty("gcPayment", gcPayment);
        request.addProperty("loyaltyRedemptionAmount", loyaltyRedemptionAmount);
        // customerToken is placed after loyaltyRedemptionAmount and before address; the three
        // ticket operations each put it in a different place.
        request.addProperty("customerToken", customerToken);
        request.addProperty("address", address);
        // As in the other ticket operations, discount and payment go out as discounts and
        // gcPayments.
        request.addProperty("discounts", discount);
        request.addProperty("gcPayments", payment);
        request.addProperty("buildNumber", buildNumber);
        envelope.setOutputSoapObject(request);
        org.ksoap2.transport.HttpTransportSE androidHttpTransport = new org.ksoap2.transport.HttpTransportSE(url, timeOut);
        try
        {
            if (headers != null) {
                androidHttpTransport.call("http://payments.example/CreatePaidTicket", envelope, headers);
            } else {
                androidHttpTransport.call("http://payments.example/CreatePaidTicket", envelope);
            }
            Object response = envelope.bodyIn;
            if (response instanceof org.ksoap2.SoapFault) {
                Exception exception = new Exception(((org.ksoap2.SoapFault) response).faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(exception);
            } else {
                SoapObject result = (SoapObject)response;
                if(result.getPropertyCount() > 0){
                    SoapObject j_CreatePaidTicketResult = (SoapObject) result.getProperty(0);
                    // Same result type and parse path as CreateProfilePaidTicket.
                    return new CreatePaidTicketResult(j_CreatePaidTicketResult);
                }
            }
        }
        catch (Exception exception) {
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(exception);
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * No-headers async entry for storing a card as a payment profile under a customer token.
     */
    public void PaymentProfileCreateAsync(final String companyGuid, final int storeId, final String storePassword, final String appName, final String customerToken, final String cardNumber, final int cardExpMonth, final int cardExpYear, final String cardName, final String cardCVV2, final String zipCode, final String phoneNumber, final String ipAddress) throws Exception
    {
        if (eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");
        PaymentProfileCreateAsync(companyGuid, storeId, storePassword, appName, customerToken, cardNumber, cardExpMonth, cardExpYear, cardName, cardCVV2, zipCode, phoneNumber, ipAddress, null);
    }

    public void PaymentProfileCreateAsync(final String companyGuid, final int storeId, final String storePassword, final String appName, final String customerToken, final String cardNumber, final int cardExpMonth, final int cardExpYear, final String cardName, final String cardCVV2, final String zipCode, final String phoneNumber, final String ipAddress, final List<HeaderProperty> headers) throws Exception
    {
        // The result type is PaymentProfileCreateResult, tagged PaymentProfileCreate.
        AsyncTask<Void, Void, PaymentProfileCreateResult> asyncTask = new AsyncTask<Void, Void, PaymentProfileCreateResult>(){
            @Override
            protected void onPreExecute() {
                eventHandler.FensaLioStartedRequest();
            }

            @Override
            protected PaymentProfileCreateResult doInBackground(Void... voids) {
                return PaymentProfileCreate(companyGuid, storeId, storePassword, appName, customerToken, cardNumber, cardExpMonth, cardExpYear, cardName, cardCVV2, zipCode, phoneNumber, ipAddress, headers);
            }

            @Override
            protected void onPostExecute(PaymentProfileCreateResult result) {
                eventHandler.FensaLioEndedRequest();
                if (result != null) eventHandler.FensaLioFinished("PaymentProfileCreate", result);
            }
        };
        asyncTask.execute();
    }

    /**
     * All values are Strings or ints, so no MarshalFloat is registered; adding a float parameter
     * later would need one.
     */
    public PaymentProfileCreateResult PaymentProfileCreate(String companyGuid, int storeId, String storePassword, String appName, String customerToken, String cardNumber, int cardExpMonth, int cardExpYear, String cardName, String cardCVV2, String zipCode, String phoneNumber, String ipAddress, List<HeaderProperty> headers)
    {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://payments.example", "PaymentProfileCreate");
        request.addProperty("companyGuid", companyGuid);
        request.addProperty("storeId", storeId);
        request.addProperty("storePassword", storePassword);
        request.addProperty("appName", appName);
        request.addProperty("customerToken", customerToken);
        request.addProperty("cardNumber", cardNumber);
        // Expiry month and year are ints written natively as separate elements.
        request.addProperty("cardExpMonth", cardExpMonth);
        request.addProperty("cardExpYear", cardExpYear);
        request.addProperty("cardName", cardName);
        request.addProperty("cardCVV2", cardCVV2);
        request.addProperty("zipCode", zipCode);
        request.addProperty("phoneNumber", phoneNumber);
        request.addProperty("ipAddress", ipAddress);
        envelope.setOutputSoapObject(request);
        org.ksoap2.transport.HttpTransportSE androidHttpTransport = new org.ksoap2.transport.HttpTransportSE(url, timeOut);
        try
        {
            if (headers != null) {
                androidHttpTransport.call("http://payments.example/PaymentProfileCreate", envelope, headers);
            } else {
                androidHttpTransport.call("http://payments.example/PaymentProfileCreate", envelope);
            }
            Object response = envelope.bodyIn;
            if (response instanceof org.ksoap2.SoapFault) {
                Exception exception = new Exception(((org.ksoap2.SoapFault) response).faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(exception);
            } else {
                SoapObject result = (SoapObject)response;
                if(result.getPropertyCount() > 0){
                    SoapObject j_PaymentProfileCreateResult = (SoapObject) result.getProperty(0);
                    // The first child is wrapped in PaymentProfileCreateResult; fault and
                    // exception paths return null after the callback.
                    return new PaymentProfileCreateResult(j_PaymentProfileCreateResult);
                }
            }
        }
        catch (Exception exception) {
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(exception);
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * No-headers async entry for creating a customer profile from app credentials and personal
     * details.
     */
    public void CustomerProfileCreateAsync(final String appName, final String appPassword, final String emailAddress, final String customerPassword, final String firstName, final String lastName, final String phoneNumber) throws Exception
    {
        if (eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");
        CustomerProfileCreateAsync(appName, appPassword, emailAddress, customerPassword, firstName, lastName, phoneNumber, null);
    }

    public void CustomerProfileCreateAsync(final String appName, final String appPassword, final String emailAddress, final String customerPassword, final String firstName, final String lastName, final String phoneNumber, final List<HeaderProperty> headers) throws Exception
    {
        // The result type is CustomerProfileCreateResult, delivered under the tag
        // CustomerProfileCreate.
        AsyncTask<Void, Void, CustomerProfileCreateResult> asyncTask = new AsyncTask<Void, Void, CustomerProfileCreateResult>(){
            @Override
            protected void onPreExecute() {
                eventHandler.FensaLioStartedRequest();
            }

            @Override
            protected CustomerProfileCreateResult doInBackground(Void... voids) {
                return CustomerProfileCreate(appName, appPassword, emailAddress, customerPassword, firstName, lastName, phoneNumber, headers);
            }

            @Override
            protected void onPostExecute(CustomerProfileCreateResult result) {
                eventHandler.FensaLioEndedRequest();
                if (result != null) eventHandler.FensaLioFinished("CustomerProfileCreate", result);
            }
        };
        asyncTask.execute();
    }

    /**
     * Seven string values, written in declaration order; no registrations are needed because no
     * floats or complex objects are sent.
     */
    public CustomerProfileCreateResult CustomerProfileCreate(String appName, String appPassword, String emailAddress, String customerPassword, String firstName, String lastName, String phoneNumber, List<HeaderProperty> headers)
    {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://payments.example", "CustomerProfileCreate");
        request.addProperty("appName", appName);
        request.addProperty("appPassword", appPassword);
        request.addProperty("emailAddress", emailAddress);
        request.addProperty("customerPassword", customerPassword);
        request.addProperty("firstName", firstName);
        request.addProperty("lastName", lastName);
        request.addProperty("phoneNumber", phoneNumber);
        envelope.setOutputSoapObject(request);
        org.ksoap2.transport.HttpTransportSE androidHttpTransport = new org.ksoap2.transport.HttpTransportSE(url, timeOut);
        try
        {
            if (headers != null) {
                androidHttpTransport.call("http://payments.example/CustomerProfileCreate", envelope, headers);
            } else {
                androidHttpTransport.call("http://payments.example/CustomerProfileCreate", envelope);
            }
            Object response = envelope.bodyIn;
            if (response instanceof org.ksoap2.SoapFault) {
                Exception exception = new Exception(((org.ksoap2.SoapFault) response).faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(exception);
            } else {
                SoapObject result = (SoapObject)response;
                if(result.getPropertyCount() > 0){
                    SoapObject j_CustomerProfileCreateResult = (SoapObject) result.getProperty(0);
                    // Built from the first child; an empty response element returns null without
                    // notifying the handler.
                    return new CustomerProfileCreateResult(j_CustomerProfileCreateResult);
                }
            }
        }
        catch (Exception exception) {
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(exception);
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * No-headers async entry for updating a profile, sending both individual fields and a Customer
     * object in one request.
     */
    public void CustomerProfileUpdateAsync(final String appName, final String appPassword, final String customerToken, final String emailAddress, final String customerPassword, final String firstName, final String lastName, final String phoneNumber, final Customer customer) throws Exception
    {
        if (eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");
        CustomerProfileUpdateAsync(appName, appPassword, customerToken, emailAddress, customerPassword, firstName, lastName, phoneNumber, customer, null);
    }

    public void CustomerProfileUpdateAsync(final String appName, final String appPassword, final String customerToken, final String emailAddress, final String customerPassword, final String firstName, final String lastName, final String phoneNumber, final Customer customer, final List<HeaderProperty> headers) throws Exception
    {
        // The result type is CustomerProfileUpdateResult, tagged CustomerProfileUpdate.
        AsyncTask<Void, Void, CustomerProfileUpdateResult> asyncTask = new AsyncTask<Void, Void, CustomerProfileUpdateResult>(){
            @Override
            protected void onPreExecute() {
                eventHandler.FensaLioStartedRequest();
            }

            @Override
            protected CustomerProfileUpdateResult doInBackground(Void... voids) {
                return CustomerProfileUpdate(appName, appPassword, customerToken, emailAddress, customerPassword, firstName, lastName, phoneNumber, customer, headers);
            }

            @Override
            protected void onPostExecute(CustomerProfileUpdateResult result) {
                eventHandler.FensaLioEndedRequest();
                if (result != null) eventHandler.FensaLioFinished("CustomerProfileUpdate", result);
            }
        };
        asyncTask.execute();
    }

    /**
     * Sends the scalar fields and a Customer object in the same request; both are written, and
     * nothing here reconciles them. Customer is mapped by element name, and MarshalFloat is
     * registered for any float, double or BigDecimal values in the outgoing object graph.
     */
    public CustomerProfileUpdateResult CustomerProfileUpdate(String appName, String appPassword, String customerToken, String emailAddress, String customerPassword, String firstName, String lastName, String phoneNumber, Customer customer, List<HeaderProperty> headers)
    {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://payments.example", "CustomerProfileUpdate");
        // Ties the element name customer to the Customer class. This matches the property name
        // used below, and renaming either side breaks the pairing.
        envelope.addMapping("http://payments.example", "customer", Customer.class);
        // Registration order relative to addMapping doesn't matter; both only prepare the envelope
        // before serialization happens inside call.
        MarshalFloat marshalFloat = new MarshalFloat();
        marshalFloat.register(envelope);
        request.addProperty("appName", appName);
        request.addProperty("appPassword", appPassword);
        request.addProperty("customerToken", customerToken);
        request.addProperty("emailAddress", emailAddress);
        request.addProperty("customerPassword", customerPassword);
        request.addProperty("firstName", firstName);
        request.addProperty("lastName", lastName);
        request.addProperty("phoneNumber", phoneNumber);
        // customer is added last, so its element follows phoneNumber in the message.
        request.addProperty("customer", customer);
        envelope.setOutputSoapObject(request);
        org.ksoap2.transport.HttpTransportSE androidHttpTransport = new org.ksoap2.transport.HttpTransportSE(url, timeOut);
        try
        {
            if (headers != null) {
                androidHttpTransport.call("http://payments.example/CustomerProfileUpdate", envelope, headers);
            } else {
                androidHttpTransport.call("http://payments.example/CustomerProfileUpdate", envelope);
            }
            Object response = envelope.bodyIn;
            if (response instanceof org.ksoap2.SoapFault) {
                Exception exception = new Exception(((org.ksoap2.SoapFault) response).faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(exception);
            } else {
                SoapObject result = (SoapObject)response;
                if(result.getPropertyCount() > 0){
                    SoapObject j_CustomerProfileUpdateResult = (SoapObject) result.getProperty(0);
                    // Parsed into CustomerProfileUpdateResult from the first child, like the other
                    // operations.
                    return new CustomerProfileUpdateResult(j_CustomerProfileUpdateResult);
                }
            }
        }
        catch (Exception exception) {
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(exception);
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * No-headers async entry for counting a customer's orders by token.
     */
    public void GetCustomerProfileOrderCountAsync(final String appName, final String appPassword, final String customerToken) throws Exception
    {
        if (eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");
        GetCustomerProfileOrderCountAsync(appName, appPassword, customerToken, null);
    }

    public void GetCustomerProfileOrderCountAsync(final String appName, final String appPassword, final String customerToken, final List<HeaderProperty> headers) throws Exception
    {
        // The result type is CustomerProfileOrdersResult, tagged GetCustomerProfileOrderCount, not
        // named after the operation.
        AsyncTask<Void, Void, CustomerProfileOrdersResult> asyncTask = new AsyncTask<Void, Void, CustomerProfileOrdersResult>(){
            @Override
            protected void onPreExecute() {
                eventHandler.FensaLioStartedRequest();
            }

            @Override
            protected CustomerProfileOrdersResult doInBackground(Void... voids) {
                return GetCustomerProfileOrderCount(appName, appPassword, customerToken, headers);
            }

            @Override
            protected void onPostExecute(CustomerProfileOrdersResult result) {
                eventHandler.FensaLioEndedRequest();
                if (result != null) eventHandler.FensaLioFinished("GetCustomerProfileOrderCount", result);
            }
        };
        asyncTask.execute();
    }

    /**
     * Three string values and no extra registrations; the count arrives inside the first child,
     * parsed by CustomerProfileOrdersResult.
     */
    public CustomerProfileOrdersResult GetCustomerProfileOrderCount(String appName, String appPassword, String customerToken, List<HeaderProperty> headers)
    {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://payments.example", "GetCustomerProfileOrderCount");
        request.addProperty("appName", appName);
        request.addProperty("appPassword", appPassword);
        request.addProperty("customerToken", customerToken);
        envelope.setOutputSoapObject(request);
        org.ksoap2.transport.HttpTransportSE androidHttpTransport = new org.ksoap2.transport.HttpTransportSE(url, timeOut);
        try
        {
            if (headers != null) {
                androidHttpTransport.call("http://payments.example/GetCustomerProfileOrderCount", envelope, headers);
            } else {
                androidHttpTransport.call("http://payments.example/GetCustomerProfileOrderCount", envelope);
            }
            Object response = envelope.bodyIn;
            if (response instanceof org.ksoap2.SoapFault) {
                Exception exception = new Exception(((org.ksoap2.SoapFault) response).faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(exception);
            } else {
                SoapObject result = (SoapObject)response;
                if(result.getPropertyCount() > 0){
                    SoapObject j_CustomerProfileOrdersResult = (SoapObject) result.getProperty(0);
                    // An empty response element returns null silently; faults and exceptions
                    // return null after FensaLioFinishedWithException.
                    return new CustomerProfileOrdersResult(j_CustomerProfileOrdersResult);
                }
            }
        }
        catch (Exception exception) {
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(exception);
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * No-headers async entry for a password reset request by email address.
     */
    public void CustomerProfilePasswordResetAsync(final String appName, final String appPassword, final String ipAddress, final String emailAddress) throws Exception
    {
        if (eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");
        CustomerProfilePasswordResetAsync(appName, appPassword, ipAddress, emailAddress, null);
    }

    public void CustomerProfilePasswordResetAsync(final String appName, final String appPassword, final String ipAddress, final String emailAddress, final List<HeaderProperty> headers) throws Exception
    {
        // The result type is CustomerProfilePasswordResetResult, tagged
        // CustomerProfilePasswordReset.
        AsyncTask<Void, Void, CustomerProfilePasswordResetResult> asyncTask = new AsyncTask<Void, Void, CustomerProfilePasswordResetResult>(){
            @Override
            protected void onPreExecute() {
                eventHandler.FensaLioStartedRequest();
            }

            @Override
            protected CustomerProfilePasswordResetResult doInBackground(Void... voids) {
                return CustomerProfilePasswordReset(appName, appPassword, ipAddress, emailAddress, headers);
            }

            @Override
            protected void onPostExecute(CustomerProfilePasswordResetResult result) {
                eventHandler.FensaLioEndedRequest();
                if (result != null) eventHandler.FensaLioFinished("CustomerProfilePasswordReset", result);
            }
        };
        asyncTask.execute();
    }

    /**
     * Four string values written in order, with the same envelope, transport and parse rules as
     * the other simple operations.
     */
    public CustomerProfilePasswordResetResult CustomerProfilePasswordReset(String appName, String appPassword, String ipAddress, String emailAddress, List<HeaderProperty> headers)
    {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://payments.example", "CustomerProfilePasswordReset");
        request.addProperty("appName", appName);
        request.addProperty("appPassword", appPassword);
        request.addProperty("ipAddress", ipAddress);
        request.addProperty("emailAddress", emailAddress);
        envelope.setOutputSoapObject(request);
        org.ksoap2.transport.HttpTransportSE androidHttpTransport = new org.ksoap2.transport.HttpTransportSE(url, timeOut);
        try
        {
            if (headers != null) {
                androidHttpTransport.call("http://payments.example/CustomerProfilePasswordReset", envelope, headers);
            } else {
                androidHttpTransport.call("http://payments.example/CustomerProfilePasswordReset", envelope);
            }
            Object response = envelope.bodyIn;
            if (response instanceof org.ksoap2.SoapFault) {
                Exception exception = new Exception(((org.ksoap2.SoapFault) response).faultstring);
                if (eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(exception);
            } else {
                SoapObject result = (SoapObject)response;
                if(result.getPropertyCount() > 0){
                    SoapObject j_CustomerProfilePasswordResetResult = (SoapObject) result.getProperty(0);
                    // The first child becomes CustomerProfilePasswordResetResult; with no
                    // children, the method falls through to the null return.
                    return new CustomerProfilePasswordResetResult(j_CustomerProfilePasswordResetResult);
                }
            }
        }
        catch (Exception exception) {
            if (eventHandler != null)
                eventHandler.FensaLioFinishedWithException(exception);
            exception.printStackTrace();
        }
        // Null here covers a fault, an exception or an empty response element, matching every
        // other blocking method.
        return null;
    }
}
