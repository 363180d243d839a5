/*
 * Wraps each operation of one SOAP 1.1 web service in a pair of methods. The blocking method
 * builds a ksoap2 request, posts it over HTTP and turns the first child of the reply into a typed
 * result. The async method runs that blocking method inside an AsyncTask. The fields url, timeOut
 * and eventHandler are shared by every call and read at the moment each request is built. In the
 * async path the listener hears FensaLioStartedRequest first, then FensaLioFinishedWithException
 * from inside the blocking call on a SOAP fault or exception, then FensaLioEndedRequest, and
 * FensaLioFinished only for a non-null result.
 */
package com.FensaLio.WebServices.POSV2Service;

import android.os.AsyncTask;

import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Keeps no per-request state beyond its three public fields, so changing url or timeOut while an
 * async task is pending affects only requests whose transport is built afterwards.
 */
public class POSV2Service {
    /**
     * Read whenever a transport is created; the empty default means setUrl or a direct assignment
     * has to come before the first request.
     */
    public String url = "";
    /**
     * Optional for the blocking methods, which null-check it before each use, but required by
     * every async method because the task callbacks call it with no check.
     */
    public IFensaLioEvents eventHandler;
    /**
     * Milliseconds handed to HttpTransportSE for each request: 180000 ms is 180 s, so a stalled
     * call can hold its thread for three minutes before the timeout exception reaches the catch
     * block.
     */
    public int timeOut = 180000;

    /**
     * Leaves url empty and eventHandler null; both are set afterwards through setUrl or the public
     * fields.
     */
    public POSV2Service()
    {

    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * Rejects a missing listener with a checked Exception before any task exists, then delegates
     * with a null header list so the transport takes its two-argument call.
     */
    public void CreateAppAlertAsync(final String appName, final String appPassword, final String alertType, final String alertData, final int expirationMinutes) throws Exception {
        if(eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");

        CreateAppAlertAsync(appName, appPassword, alertType, alertData, expirationMinutes, null);
    }

    /**
     * Has no listener check of its own, so a caller that passes headers directly must set
     * eventHandler first or onPreExecute fails. AsyncTask expects execute to be called from the
     * main thread, and the parameters are final so the anonymous task can capture them.
     */
    public void CreateAppAlertAsync(final String appName, final String appPassword, final String alertType, final String alertData, final int expirationMinutes, final List<HeaderProperty> headers) throws Exception {

        AsyncTask<Void, Void, CreateAlertResult> task = new AsyncTask<Void, Void, CreateAlertResult>() {
            @Override
            protected CreateAlertResult doInBackground(Void... params) {
                        // This runs on the worker thread. Errors are reported from inside
                        // CreateAppAlert, so FensaLioFinishedWithException fires on this thread.
                        // It comes after FensaLioStartedRequest and before FensaLioEndedRequest.
                        return CreateAppAlert(appName, appPassword, alertType, alertData, expirationMinutes, headers);
                    }

            @Override
            protected void onPreExecute() {
                // Runs on the main thread before doInBackground starts, so a progress indicator
                // can appear before any network work begins.
                eventHandler.FensaLioStartedRequest();
            }

            @Override
            protected void onPostExecute(CreateAlertResult result) {
                // Fires for every task, whether it failed or not, and always before
                // FensaLioFinished. Traced for a SOAP fault: started, then the exception callback,
                // then ended, and nothing after that.
                eventHandler.FensaLioEndedRequest();
                // A null result stands for a fault, an exception or an empty reply, and none of
                // these is forwarded; the operation name string lets one listener tell apart the
                // results of different calls.
                if(result != null)
                    eventHandler.FensaLioFinished("CreateAppAlert", result);
            }
        };
        // The default AsyncTask executor is serial, so two async calls made back to back run one
        // after another, and the second waits until the first finishes or times out.
        task.execute();
    }

        /**
         * Blocks for the whole round trip, so it belongs on a worker thread; Android throws
         * NetworkOnMainThreadException for network use on the main thread. Returns the parsed
         * result, or null once any failure has been handled.
         */
        public CreateAlertResult CreateAppAlert(final String appName, final String appPassword, final String alertType, final String alertData, final int expirationMinutes, final List<HeaderProperty> headers){
        // Builds a SOAP 1.1 envelope; the action string passed to call below is the SOAPAction
        // that the 1.1 HTTP binding sends with the request.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Leaves out xsi:type attributes on the parameters, so the server reads each value by its
        // own schema.
        envelope.implicitTypes = true;
        // Switches ksoap2 to the encoding style that .NET services expect; changing it alters how
        // each parameter element is written.
        envelope.dotNet = true;
        // The operation name, its namespace and the action string used in call must all agree with
        // the server; a mismatch comes back as a fault or an exception, and both end in a null
        // return.
        SoapObject request = new SoapObject("http://pos.example", "CreateAppAlert");
        // Parameters are written in the order they are added, which here follows the order of the
        // method's arguments.
        request.addProperty("appName", appName);
        request.addProperty("appPassword", appPassword);
        request.addProperty("alertType", alertType);
        request.addProperty("alertData", alertData);
        // Added as a boxed Integer, which ksoap2 writes as a plain number.
        request.addProperty("expirationMinutes", expirationMinutes);
        envelope.setOutputSoapObject(request);
        // Creates a fresh transport for each call, so no connection state carries over between
        // requests; it uses url and timeOut as they stand at this moment.
        HttpTransportSE transport = new HttpTransportSE(url, timeOut);
        try
        {
            // A non-null list is sent as extra HTTP headers on this request only; null takes the
            // overload that adds none.
            if(headers != null)
                transport.call("http://pos.example/CreateAppAlert", envelope, headers);
            else
                transport.call("http://pos.example/CreateAppAlert", envelope);
            // Holds the parsed response body, which is checked for a SoapFault before being
            // treated as a normal reply.
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault =(SoapFault) retObj;
                // Wraps the fault text instead of throwing it, so control skips the else branch
                // and reaches the final return null.
                Exception ex = new Exception(fault.faultstring);
                // A blocking caller with no listener sees only the null return, and the fault
                // message is not passed on.
                if(eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                // A null body passes this cast but fails on getPropertyCount with a
                // NullPointerException, which the catch below reports.
                SoapObject result=(SoapObject)retObj;
                // An empty reply returns null with no callback at all. The async path then shows
                // only started and ended, so a listener waiting for a result or an error gets
                // neither.
                if (result.getPropertyCount() > 0){
                    // Index 0 is taken as the result element. If the server sent a simple value
                    // there, the cast throws ClassCastException, which goes to the catch block.
                    SoapObject j =(SoapObject) result.getProperty(0);
                    CreateAlertResult resultVariable = new CreateAlertResult(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception e)
        {
            // Network errors, the timeout, parse errors and cast errors all land here, and each is
            // passed on only when a listener is set.
            if (eventHandler != null) {
                eventHandler.FensaLioFinishedWithException(e);
            }
            // Prints the stack trace whether or not a listener was told.
            e.printStackTrace();
        }
        // Reached after a fault, an empty reply or any caught exception.
        return null;
    }

    /**
     * Uses the same guard as the other listener-checked overloads, then forwards a null header
     * list.
     */
    public void GetReceiptForMobileAppAsync(final String appName, final String appPassword, final String receiptNumber) throws Exception {
        if(eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");

        GetReceiptForMobileAppAsync(appName, appPassword, receiptNumber, null);
    }

    /**
     * Reads eventHandler through the enclosing instance each time a callback runs, so a handler
     * swapped before the task finishes is the one that gets the later callbacks.
     */
    public void GetReceiptForMobileAppAsync(final String appName, final String appPassword, final String receiptNumber, final List<HeaderProperty> headers) throws Exception {

        AsyncTask<Void, Void, GetReceiptForMobileAppResult> task = new AsyncTask<Void, Void, GetReceiptForMobileAppResult>() {
            @Override
            protected GetReceiptForMobileAppResult doInBackground(Void... params) {
                        // The value returned here is delivered by AsyncTask to onPostExecute on
                        // the main thread.
                        return GetReceiptForMobileApp(appName, appPassword, receiptNumber, headers);
                    }

            @Override
            protected void onPreExecute() {
                eventHandler.FensaLioStartedRequest();
            }

            @Override
            protected void onPostExecute(GetReceiptForMobileAppResult result) {
                eventHandler.FensaLioEndedRequest();
                // The tag passed here matches the operation name sent to the server.
                if(result != null)
                    eventHandler.FensaLioFinished("GetReceiptForMobileApp", result);
            }
        };
        task.execute();
    }

        /**
         * Sends three strings; receiptNumber goes out as text exactly as given, with no parsing
         * here.
         */
        public GetReceiptForMobileAppResult GetReceiptForMobileApp(final String appName, final String appPassword, final String receiptNumber, final List<HeaderProperty> headers){
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://pos.example", "GetReceiptForMobileApp");
        request.addProperty("appName", appName);
        request.addProperty("appPassword", appPassword);
        request.addProperty("receiptNumber", receiptNumber);
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(url, timeOut);
        try
        {
            if(headers != null)
                transport.call("http://pos.example/GetReceiptForMobileApp", envelope, headers);
            else
                transport.call("http://pos.example/GetReceiptForMobileApp", envelope);
            Object retObj = envelope.bodyIn;
            // This check must come before the cast below because a SoapFault is an exception type,
            // not a SoapObject, so casting it would throw.
            if (retObj instanceof SoapFault)
            {
                SoapFault fault =(SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result=(SoapObject)retObj;
                if (result.getPropertyCount() > 0){
                    // Reads only the first child; any further children of the reply are ignored.
                    SoapObject j =(SoapObject) result.getProperty(0);
                    GetReceiptForMobileAppResult resultVariable = new GetReceiptForMobileAppResult(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception e)
        {
            if (eventHandler != null) {
                eventHandler.FensaLioFinishedWithException(e);
            }
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes thirteen strings and one int, and passes them on in the same order the blocking method
     * declares them.
     */
    public void CreateCustomerAsync(final String companyGuid, final int storeId, final String storePassword, final String firstName, final String lastName, final String phoneNumber, final String emailAddress, final String address1, final String address2, final String city, final String state, final String zipCode, final String note, final String dateOfBirth) throws Exception {
        if(eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");

        CreateCustomerAsync(companyGuid, storeId, storePassword, firstName, lastName, phoneNumber, emailAddress, address1, address2, city, state, zipCode, note, dateOfBirth, null);
    }

    public void CreateCustomerAsync(final String companyGuid, final int storeId, final String storePassword, final String firstName, final String lastName, final String phoneNumber, final String emailAddress, final String address1, final String address2, final String city, final String state, final String zipCode, final String note, final String dateOfBirth, final List<HeaderProperty> headers) throws Exception {

        AsyncTask<Void, Void, CreateCustomerResult> task = new AsyncTask<Void, Void, CreateCustomerResult>() {
            @Override
            protected CreateCustomerResult doInBackground(Void... params) {
                        // Thirteen of these arguments share the String type, so swapping two of
                        // them still compiles but sends the wrong data; keep this order aligned
                        // with the CreateCustomer signature.
                        return CreateCustomer(companyGuid, storeId, storePassword, firstName, lastName, phoneNumber, emailAddress, address1, address2, city, state, zipCode, note, dateOfBirth, headers);
                    }

            @Override
            protected void onPreExecute() {
                eventHandler.FensaLioStartedRequest();
            }

            @Override
            protected void onPostExecute(CreateCustomerResult result) {
                eventHandler.FensaLioEndedRequest();
                if(result != null)
                    eventHandler.FensaLioFinished("CreateCustomer", result);
            }
        };
        task.execute();
    }

        /**
         * Builds the largest request in the class; each field becomes one child element, in the
         * order it is added.
         */
        public CreateCustomerResult CreateCustomer(final String companyGuid, final int storeId, final String storePassword, final String firstName, final String lastName, final String phoneNumber, final String emailAddress, final String address1, final String address2, final String city, final String state, final String zipCode, final String note, final String dateOfBirth, final List<HeaderProperty> headers){
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://pos.example", "CreateCustomer");
        request.addProperty("companyGuid", companyGuid);
        // The only non-string field, written as a number.
        request.addProperty("storeId", storeId);
        request.addProperty("storePassword", storePassword);
        request.addProperty("firstName", firstName);
        request.addProperty("lastName", lastName);
        request.addProperty("phoneNumber", phoneNumber);
        request.addProperty("emailAddress", emailAddress);
        request.addProperty("address1", address1);
        request.addProperty("address2", address2);
        request.addProperty("city", city);
        request.addProperty("state", state);
        request.addProperty("zipCode", zipCode);
        request.addProperty("note", note);
        // Passed through as given, with no date parsing or formatting here, so the caller must
        // supply text the server accepts.
        request.addProperty("dateOfBirth", dateOfBirth);
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(url, timeOut);
        try
        {
            if(headers != null)
                transport.call("http://pos.example/CreateCustomer", envelope, headers);
            else
                transport.call("http://pos.example/CreateCustomer", envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault =(SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result=(SoapObject)retObj;
                // A result object is built only when the reply has at least one child.
                if (result.getPropertyCount() > 0){
                    SoapObject j =(SoapObject) result.getProperty(0);
                    CreateCustomerResult resultVariable = new CreateCustomerResult(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception e)
        {
            if (eventHandler != null) {
                eventHandler.FensaLioFinishedWithException(e);
            }
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends a whole Customer object instead of separate fields, which needs the extra envelope
     * setup in UpdateCustomer.
     */
    public void UpdateCustomerAsync(final String companyGuid, final int storeId, final String storePassword, final Customer customer) throws Exception {
        if(eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");

        UpdateCustomerAsync(companyGuid, storeId, storePassword, customer, null);
    }

    public void UpdateCustomerAsync(final String companyGuid, final int storeId, final String storePassword, final Customer customer, final List<HeaderProperty> headers) throws Exception {

        AsyncTask<Void, Void, UpdateCustomerResult> task = new AsyncTask<Void, Void, UpdateCustomerResult>() {
            @Override
            protected UpdateCustomerResult doInBackground(Void... params) {
                        return UpdateCustomer(companyGuid, storeId, storePassword, customer, headers);
                    }

            @Override
            protected void onPreExecute() {
                eventHandler.FensaLioStartedRequest();
            }

            @Override
            protected void onPostExecute(UpdateCustomerResult result) {
                eventHandler.FensaLioEndedRequest();
                if(result != null)
                    eventHandler.FensaLioFinished("UpdateCustomer", result);
            }
        };
        task.execute();
    }

        /**
         * Unlike every other operation in this class, this one sends a complex object, so its
         * envelope is configured further before the call.
         */
        public UpdateCustomerResult UpdateCustomer(final String companyGuid, final int storeId, final String storePassword, final Customer customer, final List<HeaderProperty> headers){
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://pos.example", "UpdateCustomer");
        // Maps the "customer" element in the service namespace to the Customer class so ksoap2 can
        // write it as a complex type; because each call creates a new envelope, the mapping is
        // registered again every time.
        envelope.addMapping("http://pos.example", "customer", Customer.class);
        // Registers ksoap2 marshalling for float, double and BigDecimal values, which the
        // envelope's default marshalling does not write.
        new MarshalFloat().register(envelope);
        request.addProperty("companyGuid", companyGuid);
        request.addProperty("storeId", storeId);
        request.addProperty("storePassword", storePassword);
        // Added as one object; its contents are written through the mapping registered above.
        request.addProperty("customer", customer);
        envelope.setOutputSoapObject(request);
        // Reads the same fields as the other methods; the explicit this changes nothing.
        HttpTransportSE transport = new HttpTransportSE(this.url, this.timeOut);
        try
        {
            if(headers != null)
                transport.call("http://pos.example/UpdateCustomer", envelope, headers);
            else
                transport.call("http://pos.example/UpdateCustomer", envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault =(SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result=(SoapObject)retObj;
                if (result.getPropertyCount() > 0){
                    SoapObject j =(SoapObject) result.getProperty(0);
                    UpdateCustomerResult resultVariable = new UpdateCustomerResult(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception e)
        {
            if (eventHandler != null) {
                eventHandler.FensaLioFinishedWithException(e);
            }
            e.printStackTrace();
        }
        return null;
    }

    /**
     * customerId and maxRecords are ints and are sent as numbers.
     */
    public void GetAppCustomerReceiptsAsync(final String appName, final String appPassword, final int customerId, final int maxRecords) throws Exception {
        if(eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");

        GetAppCustomerReceiptsAsync(appName, appPassword, customerId, maxRecords, null);
    }

    public void GetAppCustomerReceiptsAsync(final String appName, final String appPassword, final int customerId, final int maxRecords, final List<HeaderProperty> headers) throws Exception {

        AsyncTask<Void, Void, GetAppCustomerReceiptsResult> task = new AsyncTask<Void, Void, GetAppCustomerReceiptsResult>() {
            @Override
            protected GetAppCustomerReceiptsResult doInBackground(Void... params) {
                        return GetAppCustomerReceipts(appName, appPassword, customerId, maxRecords, headers);
                    }

            @Override
            protected void onPreExecute() {
                eventHandler.FensaLioStartedRequest();
            }

            @Override
            protected void onPostExecute(GetAppCustomerReceiptsResult result) {
                eventHandler.FensaLioEndedRequest();
                if(result != null)
                    eventHandler.FensaLioFinished("GetAppCustomerReceipts", result);
            }
        };
        task.execute();
    }

        /**
         * maxRecords is sent unchanged; no range check happens here, so 0 or a negative value
         * reaches the server as given.
         */
        public GetAppCustomerReceiptsResult GetAppCustomerReceipts(final String appName, final String appPassword, final int customerId, final int maxRecords, final List<HeaderProperty> headers){
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://pos.example", "GetAppCustomerReceipts");
        request.addProperty("appName", appName);
        request.addProperty("appPassword", appPassword);
        request.addProperty("customerId", customerId);
        request.addProperty("maxRecords", maxRecords);
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(url, timeOut);
        try
        {
            if(headers != null)
                transport.call("http://pos.example/GetAppCustomerReceipts", envelope, headers);
            else
                transport.call("http://pos.example/GetAppCustomerReceipts", envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault =(SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result=(SoapObject)retObj;
                if (result.getPropertyCount() > 0){
                    SoapObject j =(SoapObject) result.getProperty(0);
                    // Only the first child of the reply becomes the result, as in every other
                    // operation.
                    GetAppCustomerReceiptsResult resultVariable = new GetAppCustomerReceiptsResult(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception e)
        {
            if (eventHandler != null) {
                eventHandler.FensaLioFinishedWithException(e);
            }
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes only the app credentials, then delegates with no extra headers.
     */
    public void GetAppStoresAsync(final String appName, final String appPassword) throws Exception {
        if(eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");

        GetAppStoresAsync(appName, appPassword, null);
    }

    public void GetAppStoresAsync(final String appName, final String appPassword, final List<HeaderProperty> headers) throws Exception {

        AsyncTask<Void, Void, AppStoresResult> task = new AsyncTask<Void, Void, AppStoresResult>() {
            @Override
            protected AppStoresResult doInBackground(Void... params) {
                        return GetAppStores(appName, appPassword, headers);
                    }

            @Override
            protected void onPreExecute() {
                eventHandler.FensaLioStartedRequest();
            }

            @Override
            protected void onPostExecute(AppStoresResult result) {
                eventHandler.FensaLioEndedRequest();
                if(result != null)
                    eventHandler.FensaLioFinished("GetAppStores", result);
            }
        };
        task.execute();
    }

        /**
         * Has the smallest request shape in the class: just the two credential strings.
         */
        public AppStoresResult GetAppStores(final String appName, final String appPassword, final List<HeaderProperty> headers){
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://pos.example", "GetAppStores");
        request.addProperty("appName", appName);
        request.addProperty("appPassword", appPassword);
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(url, timeOut);
        try
        {
            if(headers != null)
                transport.call("http://pos.example/GetAppStores", envelope, headers);
            else
                transport.call("http://pos.example/GetAppStores", envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault =(SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result=(SoapObject)retObj;
                if (result.getPropertyCount() > 0){
                    SoapObject j =(SoapObject) result.getProperty(0);
                    AppStoresResult resultVariable = new AppStoresResult(j);
                    // The reply's first child becomes AppStoresResult; any other children are
                    // ignored.
                    return resultVariable;
                }
            }
        }
        catch (Exception e)
        {
            if (eventHandler != null) {
                eventHandler.FensaLioFinishedWithException(e);
            }
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Has the same guard and delegation as GetAppStoresAsync; only the operation differs.
     */
    public void GetAppAssetsAsync(final String appName, final String appPassword) throws Exception {
        if(eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");

        GetAppAssetsAsync(appName, appPassword, null);
    }

    public void GetAppAssetsAsync(final String appName, final String appPassword, final List<HeaderProperty> headers) throws Exception {

        AsyncTask<Void, Void, AppAssetsResult> task = new AsyncTask<Void, Void, AppAssetsResult>() {
            @Override
            protected AppAssetsResult doInBackground(Void... params) {
                        return GetAppAssets(appName, appPassword, headers);
                    }

            @Override
            protected void onPreExecute() {
                eventHandler.FensaLioStartedRequest();
            }

            @Override
            protected void onPostExecute(AppAssetsResult result) {
                eventHandler.FensaLioEndedRequest();
                if(result != null)
                    eventHandler.FensaLioFinished("GetAppAssets", result);
            }
        };
        task.execute();
    }

        /**
         * Differs from GetAppStores only in operation name, action string and the result type
         * built from the reply.
         */
        public AppAssetsResult GetAppAssets(final String appName, final String appPassword, final List<HeaderProperty> headers){
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://pos.example", "GetAppAssets");
        request.addProperty("appName", appName);
        request.addProperty("appPassword", appPassword);
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(url, timeOut);
        try
        {
            if(headers != null)
                transport.call("http://pos.example/GetAppAssets", envelope, headers);
            else
                transport.call("http://pos.example/GetAppAssets", envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault =(SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result=(SoapObject)retObj;
                if (result.getPropertyCount() > 0){
                    SoapObject j =(SoapObject) result.getProperty(0);
                    AppAssetsResult resultVariable = new AppAssetsResult(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception e)
        {
            if (eventHandler != null) {
                eventHandler.FensaLioFinishedWithException(e);
            }
            e.printStackTrace();
        }
        return null;
    }

    /**
     * menuId is an int; itemTypes is a string that is passed through without parsing.
     */
    public void GetMenuAsync(final String companyGuid, final int storeId, final String storePassword, final int menuId, final String itemTypes) throws Exception {
        if(eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");

        GetMenuAsync(companyGuid, storeId, storePassword, menuId, itemTypes, null);
    }

    public void GetMenuAsync(final String companyGuid, final int storeId, final String storePassword, final int menuId, final String itemTypes, final List<HeaderProperty> headers) throws Exception {

        AsyncTask<Void, Void, MenuResult> task = new AsyncTask<Void, Void, MenuResult>() {
            @Override
            protected MenuResult doInBackground(Void... params) {
                        return GetMenu(companyGuid, storeId, storePassword, menuId, itemTypes, headers);
                    }

            @Override
            protected void onPreExecute() {
                eventHandler.FensaLioStartedRequest();
            }

            @Override
            protected void onPostExecute(MenuResult result) {
                eventHandler.FensaLioEndedRequest();
                if(result != null)
                    eventHandler.FensaLioFinished("GetMenu", result);
            }
        };
        task.execute();
    }

        /**
         * Mixes store credentials with two query values, and all five are sent in the order added.
         */
        public MenuResult GetMenu(final String companyGuid, final int storeId, final String storePassword, final int menuId, final String itemTypes, final List<HeaderProperty> headers){
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://pos.example", "GetMenu");
        request.addProperty("companyGuid", companyGuid);
        request.addProperty("storeId", storeId);
        request.addProperty("storePassword", storePassword);
        request.addProperty("menuId", menuId);
        request.addProperty("itemTypes", itemTypes);
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(url, timeOut);
        try
        {
            if(headers != null)
                transport.call("http://pos.example/GetMenu", envelope, headers);
            else
                transport.call("http://pos.example/GetMenu", envelope);
            Object retObj = envelope.bodyIn;
            // A fault here is reported, and the method then returns null like any other failure.
            if (retObj instanceof SoapFault)
            {
                SoapFault fault =(SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result=(SoapObject)retObj;
                if (result.getPropertyCount() > 0){
                    SoapObject j =(SoapObject) result.getProperty(0);
                    MenuResult resultVariable = new MenuResult(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception e)
        {
            if (eventHandler != null) {
                eventHandler.FensaLioFinishedWithException(e);
            }
            e.printStackTrace();
        }
        return null;
    }

    /**
     * imageId is the only value besides the app credentials.
     */
    public void GetAppImageAsync(final String appName, final String appPassword, final int imageId) throws Exception {
        if(eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");

        GetAppImageAsync(appName, appPassword, imageId, null);
    }

    public void GetAppImageAsync(final String appName, final String appPassword, final int imageId, final List<HeaderProperty> headers) throws Exception {

        AsyncTask<Void, Void, ImageResult> task = new AsyncTask<Void, Void, ImageResult>() {
            @Override
            protected ImageResult doInBackground(Void... params) {
                        return GetAppImage(appName, appPassword, imageId, headers);
                    }

            @Override
            protected void onPreExecute() {
                eventHandler.FensaLioStartedRequest();
            }

            @Override
            protected void onPostExecute(ImageResult result) {
                eventHandler.FensaLioEndedRequest();
                if(result != null)
                    eventHandler.FensaLioFinished("GetAppImage", result);
            }
        };
        task.execute();
    }

        /**
         * The first child of the reply goes into ImageResult, as with every other operation.
         */
        public ImageResult GetAppImage(final String appName, final String appPassword, final int imageId, final List<HeaderProperty> headers){
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://pos.example", "GetAppImage");
        request.addProperty("appName", appName);
        request.addProperty("appPassword", appPassword);
        request.addProperty("imageId", imageId);
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(url, timeOut);
        try
        {
            if(headers != null)
                transport.call("http://pos.example/GetAppImage", envelope, headers);
            else
                transport.call("http://pos.example/GetAppImage", envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault =(SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result=(SoapObject)retObj;
                if (result.getPropertyCount() > 0){
                    SoapObject j =(SoapObject) result.getProperty(0);
                    ImageResult resultVariable = new ImageResult(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception e)
        {
            if (eventHandler != null) {
                eventHandler.FensaLioFinishedWithException(e);
            }
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keeps currentTime as a string, so the caller picks its format and time zone.
     */
    public void GetAppCouponsAsync(final String appName, final String appPassword, final String currentTime, final int customerId) throws Exception {
        if(eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");

        GetAppCouponsAsync(appName, appPassword, currentTime, customerId, null);
    }

    public void GetAppCouponsAsync(final String appName, final String appPassword, final String currentTime, final int customerId, final List<HeaderProperty> headers) throws Exception {

        AsyncTask<Void, Void, GetAppCouponResult> task = new AsyncTask<Void, Void, GetAppCouponResult>() {
            @Override
            protected GetAppCouponResult doInBackground(Void... params) {
                        return GetAppCoupons(appName, appPassword, currentTime, customerId, headers);
                    }

            @Override
            protected void onPreExecute() {
                eventHandler.FensaLioStartedRequest();
            }

            @Override
            protected void onPostExecute(GetAppCouponResult result) {
                eventHandler.FensaLioEndedRequest();
                if(result != null)
                    eventHandler.FensaLioFinished("GetAppCoupons", result);
            }
        };
        task.execute();
    }

        /**
         * Sends currentTime exactly as given; nothing here reads the device clock or checks the
         * value.
         */
        public GetAppCouponResult GetAppCoupons(final String appName, final String appPassword, final String currentTime, final int customerId, final List<HeaderProperty> headers){
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://pos.example", "GetAppCoupons");
        request.addProperty("appName", appName);
        request.addProperty("appPassword", appPassword);
        request.addProperty("currentTime", currentTime);
        request.addProperty("customerId", customerId);
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(url, timeOut);
        try
        {
            if(headers != null)
                transport.call("http://pos.example/GetAppCoupons", envelope, headers);
            else
                transport.call("http://pos.example/GetAppCoupons", envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault =(SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result=(SoapObject)retObj;
                if (result.getPropertyCount() > 0){
                    // A simple value in place of a complex one throws ClassCastException here, and
                    // the catch reports it.
                    SoapObject j =(SoapObject) result.getProperty(0);
                    GetAppCouponResult resultVariable = new GetAppCouponResult(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception e)
        {
            if (eventHandler != null) {
                eventHandler.FensaLioFinishedWithException(e);
            }
            e.printStackTrace();
        }
        // The final fallback, reached by every failure path and by an empty reply.
        return null;
    }
}
