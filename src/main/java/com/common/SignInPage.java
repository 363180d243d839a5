/*
 * Builds a sign-in view inside a frame and runs the customer login and password-reset flows
 * against web services. Button listeners read the email and password fields, show a progress
 * dialog and start an async request. Replies come back through FensaLioFinished, which moves to
 * the UI thread and passes each result to its handle method. Login state is shared through the
 * host activity (contact, customer token, current store, payment profiles) and through the two
 * progress-dialog fields, whose being non-null marks which flow is running. Each handler either
 * starts the next request and leaves the dialog up, or re-enables the button and dismisses the
 * dialog.
 */
package com.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;
import com.FensaLio.WebServices.POSLoyalty.POSLoyalty;
import com.FensaLio.WebServices.POSPayments.Customer;
import com.FensaLio.WebServices.POSPayments.IFensaLioEvents;
import com.FensaLio.WebServices.POSPayments.POSPayments;
import com.FensaLio.WebServices.POSV2Service.AppStore;
import com.FensaLio.WebServices.POSV2Service.CreateCustomerResult;
import com.FensaLio.WebServices.POSV2Service.POSV2Service;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in screen for a customer account. It listens for replies from three generated web-service
 * clients (payments, POS, loyalty), and every reply arrives through the one FensaLioFinished
 * callback. A login keeps its progress dialog up across a chain of requests: authenticate, create
 * the customer if needed, join loyalty, fetch payment profiles, then navigate. Each step either
 * starts the next request or ends the login.
 */
public class SignInPage extends FrameLayout implements IFensaLioEvents, com.FensaLio.WebServices.POSV2Service.IFensaLioEvents, com.FensaLio.WebServices.POSLoyalty.IFensaLioEvents
{
    /**
     * Host activity that holds the state shared across screens (customer email and password,
     * contact, current store, token, profiles); every handler reads or writes through it and also
     * uses it to post work to the UI thread.
     */
    private LocationsActivity mainContext;
    private Button guestButton;
    private Button loginButton;
    private Button resetPasswordButton;
    private Button createButton;
    /**
     * Email and password as captured by getFields when a login starts; the authenticate handler
     * persists these same values, so they must still match what was sent. The reset flow also
     * overwrites email.
     */
    private String email;
    private String password;
    private EditText emailTextView;
    private EditText passwordTextView;
    /**
     * Non-null only while a login chain is running; FensaLioFinishedWithException checks it
     * together with resetProgress to tell which flow failed, and each end point of the chain
     * dismisses it and sets it back to null.
     */
    private ProgressDialog loginProgress;
    /**
     * Non-null only while a password reset is running; when an exception reply arrives, it is
     * checked before loginProgress.
     */
    private ProgressDialog resetProgress;
    /**
     * Client for the latest authenticate or reset request; each new request replaces it with a
     * fresh instance wired to this view as its event handler.
     */
    private POSPayments ws;

    public SignInPage(LocationsActivity context)
    {

        super(context);
        mainContext = context;

        // Inflated with no parent, handed to the activity for page setup, and added to this frame
        // at the end of the constructor.
        final LayoutInflater lf = LayoutInflater.from(context);
        final View view = lf.inflate(R.layout.sign_in, null);

        if (context != null)
        {
            context.setupAppPage(view);
        }

        // Every lookup below is null-checked so a layout missing a control still builds; that
        // control's listener and styling are simply skipped.
        guestButton = (Button)view.findViewById(R.id.buttonContinueAsGuest);

        if (guestButton != null)
        {
            guestButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mainContext != null) {

                        // Whatever is in the fields, including empty text, is copied to the
                        // activity before going to guest check-in, overwriting any earlier values.
                        mainContext.customerEmail = getText(emailTextView);
                        mainContext.customerPassword = getText(passwordTextView);

                        mainContext.isGuest = true;
                        mainContext.NavigateToGuestCheckInPage(LocationsActivity.NavigationDirection.NavigateForward);
                    }
                }
            });

            if (context != null )
            {
                AppAssets aa = context.appAssets;

                if (aa != null )
                {
                    Utils.SetupButton(context, guestButton, aa.buttonBackgroundColorInt, aa.buttonDownColorInt, aa.buttonTextColorInt);
                }
            }
        }

        loginButton = (Button)view.findViewById(R.id.buttonLogin);

        if (loginButton != null)
        {
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mainContext != null) {
                        mainContext.isGuest = false;

                        // The button is disabled and the dialog shown before Login runs, so Login
                        // and every handler after it must re-enable the button and dismiss the
                        // dialog on any path that does not start the next request.
                        loginButton.setEnabled(false);
                        loginProgress = new ProgressDialog(mainContext);
                        loginProgress.setTitle(mainContext.getString(R.string.please_wait));
                        loginProgress.setMessage("Verifying Credentials...");
                        loginProgress.show();

                        Login();
                    }
                }
            });

            if (context != null )
            {
                AppAssets aa = context.appAssets;

                if (aa != null )
                {
                    Utils.SetupButton(context, loginButton, aa.buttonBackgroundColorInt, aa.buttonDownColorInt, aa.buttonTextColorInt);
                }
            }
        }

        resetPasswordButton = (Button)view.findViewById(R.id.buttonResetPassword);

        if (resetPasswordButton != null)
        {
            resetPasswordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mainContext != null) {

                        // Email is read here only to validate it and build the confirmation text;
                        // ResetPassword reads the field again before sending.
                        email = getText(emailTextView);

                        // An empty field stops here with a message and no confirmation; getText
                        // returns "" rather than null when the field is missing, so the length
                        // check covers that case too.
                        if (email == null || email.length() < 1) {

                            showMessage(mainContext.getString(R.string.message), mainContext.getString(R.string.enter_email));
                            return;
                        }

                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Only the Yes choice starts the reset; it locks the
                                        // button and raises resetProgress, which ResetPassword or
                                        // the reply handlers must clear.
                                        resetPasswordButton.setEnabled(false);
                                        resetProgress = new ProgressDialog(mainContext);
                                        resetProgress.setTitle(mainContext.getString(R.string.please_wait));
                                        resetProgress.setMessage(mainContext.getString(R.string.resetting_password));
                                        resetProgress.show();
                                        ResetPassword();
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:

                                        break;
                                }
                            }
                        };

                        // The email is passed as the argument to the resource format string, so
                        // the question shows the address the reset will use.
                        String message = String.format(mainContext.getString(R.string.reset_password_with_email_format), email);

                        AlertDialog.Builder builder = new AlertDialog.Builder(mainContext);
                        builder.setMessage(message).setPositiveButton(mainContext.getString(R.string.yes), dialogClickListener)
                                .setNegativeButton(mainContext.getString(R.string.no), dialogClickListener).show();
                    }
                }
            });

            if (context != null )
            {
                AppAssets aa = context.appAssets;

                if (aa != null )
                {
                    Utils.SetupButton(context, resetPasswordButton, aa.buttonBackgroundColorInt, aa.buttonDownColorInt, aa.buttonTextColorInt);
                }
            }
        }

        createButton  = (Button)view.findViewById(R.id.buttonCreateAccount);

        if (createButton != null)
        {
            createButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mainContext != null) {
                        mainContext.isGuest = false;

                        // Unlike the guest button, only non-blank values are copied, so an empty
                        // field keeps whatever email or password the activity already held for the
                        // create-account page.
                        String email =getText(emailTextView);

                        if (!Utils.isBlank(email))
                        {
                            mainContext.customerEmail = email;
                        }

                        String password =getText(passwordTextView);

                        if (!Utils.isBlank(password))
                        {
                            mainContext.customerPassword = password;
                        }

                        mainContext.NavigateToCreateAccountPage(LocationsActivity.NavigationDirection.NavigateForward);
                    }
                }
            });

            if (context != null )
            {
                AppAssets aa = context.appAssets;

                if (aa != null )
                {
                    Utils.SetupButton(context, createButton, aa.buttonBackgroundColorInt, aa.buttonDownColorInt, aa.buttonTextColorInt);
                }
            }
        }

        // These lookups come after the button listeners are attached, which works because the
        // listeners read the fields only when clicked, through getText, which tolerates a null
        // field.
        emailTextView  = (EditText)view.findViewById(R.id.editTextEmail);

        if (emailTextView != null && context != null)
        {
            Utils.SetupEditText(emailTextView, context.appAssets);
        }

        passwordTextView  = (EditText)view.findViewById(R.id.editTextCurrentPassword);

        if (passwordTextView != null && context != null)
        {
            Utils.SetupEditText(passwordTextView, context.appAssets);
        }

        // Label colours are applied only when theme assets exist, and each label is skipped if the
        // layout lacks it.
        if (context != null )
        {
            AppAssets aa = context.appAssets;

            if (aa != null )
            {
                TextView tv = (TextView)view.findViewById(R.id.textViewLoginMessage);

                if (tv != null)
                {
                    tv.setTextColor(context.appAssets.textColorInt);
                }

                tv = (TextView)view.findViewById(R.id.textViewLogin);

                if (tv != null)
                {
                    tv.setTextColor(context.appAssets.textColorInt);
                }
            }
        }

        this.addView(view);
    }

    /**
     * Shows or removes the guest button; GONE also frees its layout space, unlike INVISIBLE. Does
     * nothing if the layout has no such button.
     */
    public void GuestAllowed(boolean canShow)
    {
        if (guestButton == null)
        {
            return ;
        }

        if (canShow)
        {
            guestButton.setVisibility(View.VISIBLE);
        }
        else
        {
            guestButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only fills the password field; the contact is checked for null but none of its fields are
     * copied, and the email field is left as it is.
     */
    public void LoadCustomer(Contact contact, String password)
    {
        if (contact == null || passwordTextView == null)
        {
            return ;
        }

        passwordTextView.setText(password);
    }

    /**
     * Snapshots both fields into the email and password members that the login request and the
     * authenticate handler both use.
     */
    private void getFields()
    {
        email = getText(emailTextView);
        password = getText(passwordTextView);
    }

    /**
     * Returns "" for a missing field, so callers never receive null from here.
     */
    private String getText(EditText et)
    {
        if (et == null)
        {
            return "";
        }

        return et.getText().toString();
    }

    /**
     * Starts the first step of the login chain. On an empty email or password it ends the login at
     * once by re-enabling the button, dismissing the dialog and showing a message. If starting the
     * async call throws, it re-enables and dismisses without a message. Otherwise the dialog stays
     * up until a reply handler ends it.
     */
    private void Login()
    {
        ws = new POSPayments();
        ws.setUrl(Utils.urlPOSPayments());
        ws.eventHandler = this;

        String appPassword = Utils.getAppPassword();

        // Must run before validation and before the call, since both use the captured fields
        // rather than the live text.
        getFields();

        if (email == null || email.length() < 1) {
            loginButton.setEnabled(true);
            loginProgress.dismiss();
            loginProgress = null;

            showMessage("Message", "Please enter your email address before proceeding");
            return;
        }

        if (password == null || password.length() < 1) {
            loginButton.setEnabled(true);
            loginProgress.dismiss();
            loginProgress = null;

            showMessage("Message", "Please enter your password before proceeding");
            return;
        }

        try
        {
            Log.d("WebServer", "CustomerProfileAuthenticate");
            // Only the request start happens here; the reply comes back through FensaLioFinished
            // under the name CustomerProfileAuthenticate.
            ws.CustomerProfileAuthenticateAsync(Utils.getAppName(mainContext), appPassword, email, null, password);
        }
        catch (Exception ex)
        {
            System.out.println(ex.toString());

            loginButton.setEnabled(true);
            loginProgress.dismiss();
            loginProgress = null;
        }
    }

    /**
     * Mirrors Login for the reset flow: a validation failure, or a throw while starting the
     * request, re-enables the reset button and clears resetProgress; otherwise the reply reaches
     * handleCustomerProfilePasswordReset.
     */
    private void ResetPassword()
    {
        ws = new POSPayments();
        ws.setUrl(Utils.urlPOSPayments());
        ws.eventHandler = this;

        String appPassword = Utils.getAppPassword();

        email = getText(emailTextView);

        if (email == null || email.length() < 1) {
            resetPasswordButton.setEnabled(true);
            resetProgress.dismiss();
            resetProgress = null;

            showMessage(mainContext.getString(R.string.message), mainContext.getString(R.string.enter_email));
            return;
        }

        try
        {
            Log.d("WebServer", "CustomerProfilePasswordReset");
            boolean ipv4 = true;
            // The device address, fetched with the IPv4 flag set, is sent along with the email in
            // the reset request.
            String ipAdress = Utils.getIPAddress(ipv4);
            ws.CustomerProfilePasswordResetAsync(Utils.getAppName(mainContext), appPassword, ipAdress, email);
        }
        catch (Exception ex)
        {
            System.out.println(ex.toString());

            resetPasswordButton.setEnabled(true);
            resetProgress.dismiss();
            resetProgress = null;
        }
    }

    /**
     * Before showing the alert, any open progress dialog of either flow is dismissed and its field
     * cleared, so a message always replaces the spinner.
     */
    private void showMessage(String title, final String message)
    {
        if (loginProgress != null) {
            loginProgress.dismiss();
            loginProgress = null;
        }

        if (resetProgress != null) {
            resetProgress.dismiss();
            resetProgress = null;
        }

        if (loginProgress != null) {
            loginButton.setEnabled(true);
            loginProgress.dismiss();
            loginProgress = null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mainContext);
        builder.setTitle(title);
        // The alert cannot be dismissed by back or an outside touch; OK and Cancel both just close
        // it, so the two buttons carry no different meaning.
        builder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Handles the authenticate reply, the branch point of the login chain. Failures show a
     * message; a successful authentication stores the token and credentials, rebuilds the local
     * contact from the reply, then picks the next step. Example: with a current store and a
     * contact id still 0 or below it creates the customer on the POS service; with an id but a
     * blank token it navigates; with both it fetches payment profiles; with no current store it
     * navigates at once.
     */
    private void handleCustomerProfileAuthenticate(com.FensaLio.WebServices.POSPayments.CustomerProfileAuthenticateResult result)
    {
        // Stays true unless a follow-up request was started successfully
        boolean resetLogin = true;

        // Order matters: a missing or failed result is checked first, then a success that still
        // carries an error message, then a success where the customer was not authenticated; only
        // after all three does anything get saved.
        if (result == null || !result.success)
        {
            if (result != null && result.errorMessage != null && result.errorMessage.length() > 0)
            {
                showMessage("Failure", result.errorMessage);
            }
            else
            {
                showMessage("Failure", "Account not authenticated");
            }
        }
        else if (result.errorMessage != null && result.errorMessage.length() > 0) {
            System.out.println(String.format("CustomerProfileAuthenticate: success:%s errorMessage:%s",
                    result.success ? "true" : "false",
                    result.errorMessage));

            showMessage("Failure", result.errorMessage);
        }
        else if (!result.customerAuthenticated)
        {
            showMessage("Failure", "Account not authenticated");
        }
        else if (mainContext != null)
        {
            // Token and credentials are saved first; the branch below tests
            // mainContext.customerToken to choose between navigating and fetching profiles.
            mainContext.saveCustomerToken(result.customerToken);

            mainContext.saveCustomer(email, password);

            // The stored contact is deleted here and reinserted after its fields are overwritten,
            // so the persisted copy matches the authenticate reply.
            mainContext.DeleteContact();

            if (mainContext.contact == null)
            {
                mainContext.contact = new Contact();
            }

            mainContext.contact.firstName = result.firstName;
            mainContext.contact.lastName = result.lastName;
            mainContext.contact.phone = result.phoneNumber;
            mainContext.contact.notes = null;

            // Ids from the reply are copied only when positive, so a 0 from the service keeps
            // whatever id the contact already had; address fields are copied even when null.
            if (result.customer != null)
            {
                if (result.customer.customerId > 0)
                {
                    mainContext.contact.contactId = result.customer.customerId;
                }
                if (result.customer.loyaltyId > 0)
                {
                    mainContext.contact.loyaltyId = result.customer.loyaltyId;
                }

                mainContext.contact.street = result.customer.address1;
                mainContext.contact.city = result.customer.city;
                mainContext.contact.state = result.customer.state;
                mainContext.contact.zip = result.customer.zipCode;
            }

            mainContext.InsertContact();

            if (mainContext.currentStore != null)
            {
                // A contact id of 0 or below means no POS customer record is known yet, so one is
                // created for the current store before any payment profiles are fetched.
                if (mainContext.contact.contactId <= 0)
                {
                    POSV2Service posService = new POSV2Service();
                    posService.setUrl(Utils.urlPOSV2());
                    posService.eventHandler = this;

                    try {
                        Log.d("WebServer", "CreateCustomer");
                        posService.CreateCustomerAsync(
                                mainContext.currentStore.storeGuid,
                                mainContext.currentStore.storeIdentifier,
                                mainContext.currentStore.storePassword,
                                mainContext.contact.firstName,
                                mainContext.contact.lastName,
                                mainContext.contact.phone,
                                null,
                                mainContext.contact.street,
                                null,
                                mainContext.contact.city,
                                mainContext.contact.state,
                                mainContext.contact.zip,
                                mainContext.contact.notes,
                                null);

                        // Set only after the async call started without throwing, so a throw falls
                        // through to the reset at the end.
                        resetLogin = false;
                    } catch (Exception ex) {
                        System.out.println(ex.toString());
                    }
                }
                else if (Utils.isBlank(mainContext.customerToken)) {
                    mainContext.navigateAfterLogin();
                }
                else
                {
                    // Locally stored profiles for the store are loaded first, so the activity has
                    // a list even if the fetch fails; a successful fetch reply replaces it.
                    mainContext.profiles = mainContext.getProfiles(mainContext.currentStore);

                    POSPayments posPayments = new POSPayments();
                    posPayments.setUrl(Utils.urlPOSPayments());
                    posPayments.eventHandler = this;
                    String appPassword = Utils.getAppPassword();

                    try {
                        Log.d("WebServer", "CustomerPaymentProfilesFetch");

                        posPayments.CustomerPaymentProfilesFetchAsync(
                                Utils.getAppName(mainContext),
                                mainContext.currentStore.storeGuid,
                                mainContext.currentStore.storeIdentifier,
                                mainContext.currentStore.storePassword,
                                mainContext.customerToken);

                        resetLogin = false;
                    } catch (Exception ex) {
                        System.out.println(ex.toString());
                    }
                }
            }
            else
            {
                mainContext.navigateAfterLogin();
            }
        }

        // Reached on every failure branch, on a throw when starting a follow-up request, and after
        // a direct navigation.
        if (resetLogin) {
            loginButton.setEnabled(true);
            if (loginProgress != null) {
                loginProgress.dismiss();
                loginProgress = null;
            }
        }
    }

    /**
     * Starts the payment-profile fetch for the current store and customer token. Returns true when
     * the request was started, in which case its reply ends the login through
     * handleCustomerPaymentProfilesFetch, and false when starting threw, leaving the caller to end
     * the login. Expects currentStore to be non-null.
     */
    private boolean getProfiles()
    {
        POSPayments posPayments = new POSPayments();
        posPayments.setUrl(Utils.urlPOSPayments());
        posPayments.eventHandler = this;
        String appPassword = Utils.getAppPassword();

        try {
            Log.d("WebServer", "CustomerPaymentProfilesFetch");

            posPayments.CustomerPaymentProfilesFetchAsync(
                    Utils.getAppName(mainContext),
                    mainContext.currentStore.storeGuid,
                    mainContext.currentStore.storeIdentifier,
                    mainContext.currentStore.storePassword,
                    mainContext.customerToken);

            return true;
        } catch (Exception ex) {
            System.out.println(ex.toString());
        }

        return false;
    }

    /**
     * Starts a loyalty enrolment and returns whether the caller must carry on itself. True means
     * no request is pending: no store, the store is not linked to loyalty, or starting the call
     * threw. False means the reply will arrive in handleJoinLoyalty, which continues the chain.
     * Callers therefore treat true as a signal to go on to the profile fetch.
     */
    private boolean joinLoyalty()
    {
        POSLoyalty posLoyalty = new POSLoyalty();
        posLoyalty.setUrl(Utils.urlPOSLoyalty());
        posLoyalty.eventHandler = this;

        String appPassword = Utils.getAppPassword();

        try {
            Log.d("WebServer", "JoinLoyalty");

            // Any store from the activity is used here, not the current store, so that store's
            // linkPOSLoyalty flag decides whether enrolment happens.
            AppStore store = mainContext.getAnyStore();

            if (store ==  null)
            {
                return true;
            }

            if (!store.linkPOSLoyalty)
            {
                return true;
            }

            // The loyalty customer is built from the contact saved by the create step; address1
            // comes from contact.address, not from the street field filled from the authenticate
            // reply.
            com.FensaLio.WebServices.POSLoyalty.Customer customer = new com.FensaLio.WebServices.POSLoyalty.Customer();

            customer.firstName = mainContext.contact.firstName;
            customer.lastName = mainContext.contact.lastName;
            customer.address1 = mainContext.contact.address;
            customer.address2 = null;
            customer.city = mainContext.contact.city;
            customer.state = mainContext.contact.state;
            customer.zipCode = mainContext.contact.zip;
            customer.note = mainContext.contact.notes;
            customer.phoneNumber = mainContext.contact.phone;
            customer.emailAddress = mainContext.contact.email;
            customer.cardNumber = null;
            customer.dateOfBirth = "0001-01-01T00:00:00";
            customer.allowTexts = mainContext.contact.allowTexts;
            customer.allowEmail = mainContext.contact.allowEmails;

            posLoyalty.JoinLoyaltyAsync(
                    store.storeGuid,
                    store.storeIdentifier,
                    store.storePassword,
                    customer);

            return false;
        } catch (Exception ex) {
            String errorMessage = ex.toString();
            System.out.println(errorMessage);
            Log.e("WebService", String.format("JoinLoyaltyAsync failed: %s", errorMessage));
        }

        return true;
    }

    /**
     * Handles the loyalty reply. Whatever the outcome, the chain goes on to the payment-profile
     * fetch; only a success with no error message updates ids. Example: a reply with customerId 12
     * and loyaltyId 0 sets both the current customer's and the contact's customer id to 12, leaves
     * the loyalty ids as they were, and re-saves the contact.
     */
    private void handleJoinLoyalty(com.FensaLio.WebServices.POSLoyalty.JoinLoyaltyResult result)
    {
        if (result != null)
        {
            if (result.success)
            {
                if (result.errorMessage != null && result.errorMessage.length() > 0) {
                    System.out.println(String.format("JoinLoyalty: success:%s errorMessage:%s",
                            result.success ? "true" : "false",
                            result.errorMessage));

                } else {
                    if (mainContext != null) {
                        // A current customer is created on demand so the returned ids have
                        // somewhere to be recorded.
                        if (mainContext.currentCustomer == null) {
                            mainContext.currentCustomer = new Customer();
                        }

                        if (result.customerId > 0) {
                            mainContext.currentCustomer.customerId = result.customerId;

                            if (mainContext.contact != null) {
                                mainContext.contact.contactId = result.customerId;
                            }
                        }

                        if (result.loyaltyId > 0) {
                            mainContext.currentCustomer.loyaltyId = result.loyaltyId;

                            if (mainContext.contact != null) {
                                mainContext.contact.loyaltyId = result.loyaltyId;
                            }
                        }

                        // The contact is re-saved only when a new customer id arrived; a loyalty
                        // id alone updates the contact in memory but is not persisted here.
                        if (mainContext.contact != null && result.customerId > 0) {
                            mainContext.DeleteContact();
                            mainContext.InsertContact();
                        }
                    }
                }
            }
        }

        // If the fetch cannot be started, the login ends here; otherwise the fetch reply ends it.
        if (!getProfiles()) {

            loginButton.setEnabled(true);
            if (loginProgress != null) {
                loginProgress.dismiss();
                loginProgress = null;
            }
            return;
        }
    }

    /**
     * Handles the POS create-customer reply. A created customer is saved under the returned id,
     * then loyalty enrolment is tried, and if that started nothing, profiles are fetched directly.
     * The login ends here only when the create failed or neither follow-up request was started.
     */
    private void handleCreateCustomer(CreateCustomerResult result)
    {
        // Stays true unless a follow-up request was started successfully
        boolean resetLogin = true;

        // A null or unsuccessful result shows no message; it only ends the login below.
        if (result != null && result.success)
        {
            if (result.errorMessage != null && result.errorMessage.length() > 0)
            {
                System.out.println(String.format("CreateCustomer: success:%s errorMessage:%s",
                        result.success ? "true" : "false",
                        result.errorMessage));

                showMessage("Error", "Unable to create a customer:\n" + result.errorMessage);
            }
            else if (mainContext != null)
            {
                if (result.customerCreated) {

                    // The contact is saved with its new id before joinLoyalty reads the contact
                    // fields.
                    mainContext.SaveContact(result.customerId);

                    mainContext.profiles = mainContext.getProfiles(mainContext.currentStore);

                    // Example: the store is not linked to loyalty, so joinLoyalty returns true;
                    // getProfiles then starts the fetch and returns true, resetLogin becomes
                    // false, and the dialog stays up for the fetch reply.
                    resetLogin = joinLoyalty();

                    if (resetLogin)
                    {
                        resetLogin =  !getProfiles();
                    }
                }
                else {
                    showMessage("Error", "Unable to create a customer");
                }
            }
        }

        if (resetLogin) {
            loginButton.setEnabled(true);
            if (loginProgress != null) {
                loginProgress.dismiss();
                loginProgress = null;
            }
        }
    }

    /**
     * Final step of the login chain. Converts the service's payment profiles to local
     * PaymentProfile objects and saves them for the current store, then always ends the login and
     * navigates. On a null or failed result the activity keeps the profiles loaded earlier from
     * local storage.
     */
    private void handleCustomerPaymentProfilesFetch(com.FensaLio.WebServices.POSPayments.CustomerPaymentProfilesFetchResult result)
    {
        if (result != null && result.success)
        {
            if (result.errorMessage != null && result.errorMessage.length() > 0)
            {
                System.out.println(String.format("CustomerPaymentProfilesFetch: success:%s errorMessage:%s",
                        result.success ? "true" : "false",
                        result.errorMessage));
            }
            else if (mainContext != null)
            {
                if (result.userPaymentProfiles != null)
                {
                    List<PaymentProfile> paymentProfiles = new ArrayList<>();

                    // Each remote profile maps to one local profile, so two cards in the reply
                    // give a list of two; the phone is taken from the contact, or null when no
                    // contact is loaded.
                    for (com.FensaLio.WebServices.POSPayments.PaymentProfile pp : result.userPaymentProfiles) {

                        PaymentProfile profile = new PaymentProfile();

                        profile.profileIdentifier = pp.profileIdentifier;
                        profile.cardExpDate = pp.cardExpDate;
                        profile.cardLastFour = pp.cardLastFour;
                        profile.cardType = pp.cardType;
                        profile.phoneNumber = mainContext.contact != null ? mainContext.contact.phone : null;
                        profile.generateDisplayString();
                        paymentProfiles.add(profile);
                    }

                    mainContext.saveProfiles(paymentProfiles, mainContext.currentStore);
                    mainContext.profiles = paymentProfiles;
                }
                else
                {
                    // A null list saves an empty list for the store but leaves the activity's
                    // profiles null.
                    ArrayList<PaymentProfile> paymentProfiles = new ArrayList<>();

                    mainContext.saveProfiles(paymentProfiles, mainContext.currentStore);
                    mainContext.profiles = null;
                }
            }
        }

        // The login ends here for every outcome, success or not.
        loginButton.setEnabled(true);

        if (loginProgress != null) {
            loginProgress.dismiss();
            loginProgress = null;
        }

        if (mainContext != null) {
            mainContext.navigateAfterLogin();
        }
    }

    /**
     * Called when any request fails with an exception. The work is moved to the UI thread, where
     * an open reset dialog is checked first and gets the reset error; otherwise the login flow is
     * ended with its error. If neither dialog is open, only the create button is re-enabled and no
     * message is shown.
     */
    @Override
    public void  FensaLioFinishedWithException(Exception ex)
    {
        // The localized message may be null, so each branch below has a fallback text; it is read
        // here so the runnable can capture it as a final value.
        final String errorMessage = ex.getLocalizedMessage();

        System.out.println(ex.toString());

        mainContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
        if (resetProgress != null) {
            resetPasswordButton.setEnabled(true);
            resetProgress.dismiss();
            resetProgress = null;

            final String str = (errorMessage == null) ? mainContext.getString(R.string.unable_to_reset_password) : errorMessage;

            showMessage(mainContext.getString(R.string.error), str);
        }
        else {
            mainContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    createButton.setEnabled(true);

                    if (loginProgress != null) {
                        loginButton.setEnabled(true);
                        loginProgress.dismiss();
                        loginProgress = null;

                        String errStr = errorMessage;
                        if (errStr == null) {
                            errStr = "Unable to authenticate the credentials";
                        }

                        showMessage("Error", errStr);
                    }
                }
            });
        }
            }
        });
    }

    /**
     * Handles the reset reply, and every outcome shows a message. A success with an error message
     * shows that message, a success with passwordReset asks the user to check their email, and any
     * other success reports the password was not reset. A failure shows its error message or the
     * default text, and a null result shows the default text.
     */
    private void handleCustomerProfilePasswordReset(com.FensaLio.WebServices.POSPayments.CustomerProfilePasswordResetResult result)
    {
        if (result != null )
        {
            if (result.success)
            {
                if (result.errorMessage != null && result.errorMessage.length() > 0)
                {
                    System.out.println(String.format("CustomerProfilePasswordReset: success:%s errorMessage:%s",
                            result.success ? "true" : "false",
                            result.errorMessage));
                    showMessage(mainContext.getString(R.string.failure), result.errorMessage);
                }
                else if (result.passwordReset)
                {
                    showMessage(mainContext.getString(R.string.success), mainContext.getString(R.string.check_your_email));
                }
                else
                {
                    showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.password_not_reset));
                }
            }
            else {
                if (result.errorMessage != null && result.errorMessage.length() > 0) {
                    showMessage(mainContext.getString(R.string.failure), result.errorMessage);
                } else {
                    showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.password_not_reset));
                }
            }
        }
        else
        {
            showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.password_not_reset));
        }

        // showMessage has already dismissed and cleared resetProgress, so the null check keeps
        // this from dismissing twice; re-enabling the button is the part that still matters.
        resetPasswordButton.setEnabled(true);
        if (resetProgress != null) {
            resetProgress.dismiss();
            resetProgress = null;
        }
    }
    /**
     * Single entry point for replies from all three clients, keyed by the service method name.
     * Each case casts data to that method's result type and posts its handler through
     * runOnUiThread, so handlers that touch views and dialogs run on the UI thread. An unknown
     * name does nothing, and a null name throws, as any switch on a null String does.
     */
    @Override
    public void FensaLioFinished(String methodName, Object data)
    {
        switch (methodName)
        {
            case "CustomerProfilePasswordReset":
                {
                    final com.FensaLio.WebServices.POSPayments.CustomerProfilePasswordResetResult result = (com.FensaLio.WebServices.POSPayments.CustomerProfilePasswordResetResult)data;
                    mainContext.runOnUiThread(new Runnable() {
                        public void run()
                        {
                            handleCustomerProfilePasswordReset(result);
                        }
                    });
                }
            break;

            case "JoinLoyalty":
                {
                    final com.FensaLio.WebServices.POSLoyalty.JoinLoyaltyResult result = (com.FensaLio.WebServices.POSLoyalty.JoinLoyaltyResult)data;

                    // Only this case checks the activity; if it is null the reply is dropped and
                    // the login dialog is left as it is.
                    if (mainContext == null)
                    {
                        break;
                    }

                    mainContext.runOnUiThread(new Runnable() {
                        public void run() {
                            handleJoinLoyalty(result);
                        }
                    });
                 }
            break;

            case "CustomerPaymentProfilesFetch":
                {
                    final com.FensaLio.WebServices.POSPayments.CustomerPaymentProfilesFetchResult result = (com.FensaLio.WebServices.POSPayments.CustomerPaymentProfilesFetchResult)data;
                    mainContext.runOnUiThread(new Runnable() {
                        public void run() {
                            handleCustomerPaymentProfilesFetch(result);
                        }
                    });
                }
            break;

            case "CustomerProfileAuthenticate":
                {
                    final com.FensaLio.WebServices.POSPayments.CustomerProfileAuthenticateResult result = (com.FensaLio.WebServices.POSPayments.CustomerProfileAuthenticateResult)data;
                    mainContext.runOnUiThread(new Runnable() {
                        public void run() {
                            handleCustomerProfileAuthenticate(result);
                        }
                    });
                }
            break;

            case "CreateCustomer":
                {
                    final CreateCustomerResult result = (CreateCustomerResult)data;
                    mainContext.runOnUiThread(new Runnable() {
                        public void run() {
                            handleCreateCustomer(result);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Start and end notifications are ignored; progress is shown and cleared by the click
     * listeners and reply handlers instead.
     */
    @Override
    public void FensaLioEndedRequest()
    {
    }

    @Override
    public void FensaLioStartedRequest()
    {
    }
}
