/*
 * Builds a sign-up page: it inflates the account form, pre-fills email and password from the
 * activity, and shows a live match or mismatch notice while the confirm-password field is edited.
 * Tapping Create disables the button, shows a progress dialog, checks the fields in a fixed order,
 * rewrites the activity's stored contact, and starts an asynchronous profile-create call on the
 * payments service. Replies reach the finished callback, which posts them to the UI thread and
 * picks a handler by method name. A saved profile leads to a customer-create call at the current
 * store, and a created customer leads to an optional loyalty enrolment, each before the app
 * navigates on. The button state and the progress dialog mark a chain in flight: handlers return
 * early while a follow-up request is pending and otherwise re-enable the button and dismiss the
 * dialog.
 */
package com.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;
import com.FensaLio.WebServices.POSLoyalty.Customer;
import com.FensaLio.WebServices.POSLoyalty.JoinLoyaltyResult;
import com.FensaLio.WebServices.POSLoyalty.POSLoyalty;
import com.FensaLio.WebServices.POSPayments.CustomerProfileCreateResult;
import com.FensaLio.WebServices.POSPayments.POSPayments;
import com.FensaLio.WebServices.POSV2Service.AppStore;
import com.FensaLio.WebServices.POSV2Service.CreateCustomerResult;
import com.FensaLio.WebServices.POSV2Service.POSV2Service;

/**
 * CreateAccountPage displays fields for creating a new account. An error is displayed if the passwords don't match. The account is created then,
 * if necessary, a customer is created then, if necessary, the customer joins the loyalty program.
 */
public class CreateAccountPage extends FrameLayout implements com.FensaLio.WebServices.POSPayments.IFensaLioEvents, com.FensaLio.WebServices.POSV2Service.IFensaLioEvents, com.FensaLio.WebServices.POSLoyalty.IFensaLioEvents {

    //POSPayments service
    private POSPayments ws;

    /**
     * Dialog shown while a request chain runs. It is non-null only between the Create tap and the
     * point where a handler, showMessage or the error callback dismisses it and sets it back to
     * null, so null checks on it tell whether a chain is still active.
     */
    private ProgressDialog createProgress;

    //Form fields
    private EditText emailTextView;
    /**
     * Any of these field references can be null if the layout lacks the id; reads go through
     * getText, which turns a missing view into an empty string.
     */
    private EditText passwordTextView;
    private EditText verifyPasswordTextView;
    private EditText firstNameTextView;
    private EditText lastNameTextView;
    private EditText phoneTextView;

    //"Your passwords match" message.
    private TextView passwordsMatchTextView;

    //"Your passwords don't match" message.
    private TextView passwordsDontMatchTextView;

    //Create Account button.
    private Button createButton;

    //Email address entered in the Email Address field.
    private String email;

    //Password entered in the Password field.
    private String password;

    //Password entered in the Confirm Password field.
    private String verifyPassword;

    //First name entered in the First Name field.
    private String firstName;

    //Last name entered in the Last Name field.
    private String lastName;

    //Phone number entered in the Phone Number field.
    private String phone;

    //Reference to the LocationsActivity, which is where services are called.
    private LocationsActivity mainContext;

    //Constructor builds the fields and creates the button.
    public CreateAccountPage(LocationsActivity context) {

        // LocationsActivity is passed as the view's Context, and the same object is kept below to
        // reach shared app state and run service replies on the UI thread.
        super(context);

        //Save a reference to the LocationsActivity.
        mainContext = context;

        //Inflate the layout containing the fields and set up the page.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent so the layout's own root is returned; setupAppPage prepares it
        // here, and it is attached to this FrameLayout only by addView at the end of the
        // constructor.
        View view = inflater.inflate(R.layout.create_account, null);
		if (mainContext != null)
		{
			mainContext.setupAppPage(view);
		}

        //Implement the Back button.
        Button btn = (Button) view.findViewById(R.id.buttonPaymentBack);
        if (btn != null)
        {
            // Back leaves the form without touching any of its entered values or the stored
            // contact.
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    if (mainContext != null)
                    {
                        //Navigate back to the Confirm Order page.
                        mainContext.NavigateToConfirmOrderPage(LocationsActivity.NavigationDirection.NavigateBackward);
                    }
                }
            });

			//Apply App Assets to the button: background color, pressed and text color.
			if (mainContext != null && mainContext.appAssets != null)
			{
				Utils.SetupButton(mainContext, btn, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt);
			}
        }

        //Implement the Create Account button.
        createButton = (Button) view.findViewById(R.id.buttonCreateAccount);
        if (createButton != null) {

            createButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    if (mainContext != null) {
                        // Guest mode is cleared as soon as the button is tapped, before validation
                        // runs or any service replies, and nothing on this page sets it back if
                        // creation later fails.
                        mainContext.isGuest = false;

                        // Disabling the button stops a second tap from starting another chain,
                        // which would overwrite the field snapshot and the progress dialog still
                        // in use by the first.
                        createButton.setEnabled(false);

                        // The dialog must exist before CreateAccount runs, because its validation
                        // branches call createProgress.dismiss() without a null check.
                        createProgress = new ProgressDialog(mainContext);
                        createProgress.setTitle(mainContext.getString(R.string.please_wait));
                        createProgress.setMessage("Creating Account...");
                        createProgress.show();

                        //Create the new account.
                        CreateAccount();
                    }
                }
            });

			//Apply App Assets to the button: background color, pressed and text color.
			if (mainContext != null && mainContext.appAssets != null)
			{
				Utils.SetupButton(mainContext, createButton, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt);
			}
        }

        //Initialize the fields.
        emailTextView = (EditText) view.findViewById(R.id.editTextEmail);
        if (emailTextView != null && mainContext != null)
        {
            Utils.SetupEditText(emailTextView, mainContext.appAssets);

            // Email is pre-filled from the activity's stored customer email; the password field
            // below is pre-filled the same way.
            emailTextView.setText(mainContext.customerEmail);
        }

        firstNameTextView = (EditText) view.findViewById(R.id.editTextName);
        if (firstNameTextView != null && mainContext != null)
        {
            Utils.SetupEditText(firstNameTextView, mainContext.appAssets);
        }

        lastNameTextView = (EditText) view.findViewById(R.id.editTextLastName);
        if (lastNameTextView != null && mainContext != null)
        {
            Utils.SetupEditText(lastNameTextView, mainContext.appAssets);
        }

        passwordTextView = (EditText) view.findViewById(R.id.editTextCurrentPassword);
        if (passwordTextView != null && mainContext != null)
        {
            Utils.SetupEditText(passwordTextView, mainContext.appAssets);
            passwordTextView.setText(mainContext.customerPassword);
        }

        phoneTextView = (EditText) view.findViewById(R.id.editTextPhoneNumber);
        if (phoneTextView != null && mainContext != null)
        {
            Utils.SetupEditText(phoneTextView, mainContext.appAssets);
        }

		if (mainContext != null && mainContext.appAssets != null)
		{
			// Only the text colour of this message is set; the view is looked up only when app
			// assets exist.
			TextView textView = (TextView) view.findViewById(R.id.textViewUpdateMessage);
			if (textView != null)
			{
				textView.setTextColor(mainContext.appAssets.textColorInt);
			}
		}

        //Initialize the message saying the passwords match.
        passwordsMatchTextView = (TextView) view.findViewById(R.id.textViewPasswordsMatch);

        //Initialize the message saying the passwords don't match.
        passwordsDontMatchTextView = (TextView) view.findViewById(R.id.textViewPasswordsDontMatch);

        //Initialize the verify password field.
        verifyPasswordTextView = (EditText) view.findViewById(R.id.editTextVerifyPassword);
        if (verifyPasswordTextView != null)
        {
            if (verifyPasswordTextView != null && mainContext != null)
            {
                Utils.SetupEditText(verifyPasswordTextView, mainContext.appAssets);
            }

            //Check when the text changes.
            verifyPasswordTextView.addTextChangedListener(new TextWatcher() {

                // Runs only on edits to the confirm field, so changing the main password field
                // alone does not refresh the notice. Example: password "secret1", confirm "secret"
                // shows the mismatch notice; typing "1" into the confirm field swaps it for the
                // match notice; clearing the confirm field hides both.
                public void afterTextChanged(Editable s) {

                    //When the text changes, update the messages saying the passwords match or don't match.
                    String password = getText(passwordTextView);
                    String verifyPassword = getText(verifyPasswordTextView);

                    // An empty confirm field hides both notices rather than reporting a mismatch.
                    if (verifyPassword != null && verifyPassword.length() >= 1) {

                        if (Utils.StringsEqual(password, verifyPassword)) {

                            if (passwordsMatchTextView != null) {
                                passwordsMatchTextView.setVisibility(View.VISIBLE);
                            }

                            if (passwordsDontMatchTextView != null) {
                                passwordsDontMatchTextView.setVisibility(View.GONE);
                            }
                        } else {
                            //The passwords don't match.
                            if (passwordsMatchTextView != null) {
                                passwordsMatchTextView.setVisibility(View.GONE);
                            }

                            if (passwordsDontMatchTextView != null) {
                                passwordsDontMatchTextView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (passwordsMatchTextView != null) {
                            passwordsMatchTextView.setVisibility(View.GONE);
                        }

                        if (passwordsDontMatchTextView != null) {
                            passwordsDontMatchTextView.setVisibility(View.GONE);
                        }
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }

        //Add the fields.
        addView(view);
    }

    /**
     * Resets the form before showing the alert, so a caller can use it as the one exit step on
     * failure. The alert cannot be dismissed by tapping outside it, and both of its buttons only
     * close it.
     */
    private void showMessage(final String title, final String message)
    {
        createButton.setEnabled(true);

        if (createProgress != null)
        {
            createProgress.dismiss();
            createProgress = null;
        }

        if (createProgress != null) {
            createButton.setEnabled(true);
            createProgress.dismiss();
            createProgress = null;
        }

        // The activity is used as the dialog context, since an AlertDialog must be attached to an
        // activity window.
        AlertDialog.Builder a_builder = new AlertDialog.Builder(mainContext);
        a_builder.setTitle(title);
        a_builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = a_builder.create();
        alert.show();
    }

    /**
     * Fills the form from a saved contact. Writing the password into the confirm field fires the
     * text watcher, so a non-empty password makes the match notice appear at once. Email is left
     * as it is, and a null contact changes nothing.
     */
    public void LoadCustomer(Contact contact, String password)
    {
        if (contact != null)
        {
            if (passwordTextView != null)
            {
                passwordTextView.setText(password);
            }

            if (verifyPasswordTextView != null)
            {
                verifyPasswordTextView.setText(password);
            }

            if (firstNameTextView != null)
            {
                firstNameTextView.setText(contact.firstName);
            }

            if (lastNameTextView != null)
            {
                lastNameTextView.setText(contact.lastName);
            }

            if (phoneTextView != null)
            {
                phoneTextView.setText(contact.phone);
            }
        }
    }

    /**
     * Snapshots the form into fields. email and password are read again in
     * handleCustomerProfileCreate when the reply arrives, so they must stay unchanged until then;
     * the disabled button keeps a new tap from replacing them.
     */
    private void getFields()
    {
        email = getText(emailTextView);
        password = getText(passwordTextView);
        verifyPassword = getText(verifyPasswordTextView);
        firstName = getText(firstNameTextView);
        lastName = getText(lastNameTextView);
        phone = getText(phoneTextView);
    }

    /**
     * Never returns null: a missing view yields an empty string, which the blank checks in
     * CreateAccount then reject.
     */
    private String getText(EditText editText)
    {
        String result = "";

        if (editText != null)
        {
            result =  editText.getText().toString();
        }

        return result;
    }

    //Creates the new account.
    //====================================================================================================
    private void CreateAccount()
    {
        // Starts the chain. A fresh payments client is made per attempt and kept in the ws field,
        // with this page as its handler so the reply goes to the finished callback.
        String appPassword;

		ws = new POSPayments();
        ws.setUrl(Utils.urlPOSPayments());
		ws.eventHandler = this;

        appPassword = Utils.getAppPassword();

        // Checks run in order and the first failure stops the attempt: email, blank password,
        // password length, match with the confirm field, name, then phone. Example: a
        // five-character password gets the length message even when the confirm field also
        // differs.
        getFields();

        if (Utils.isBlank(email))
        {
            // Each failure branch resets the form itself and then calls showMessage, whose own
            // reset finds createProgress already null and skips it.
            createButton.setEnabled(true);
            createProgress.dismiss();
            createProgress = null;

            showMessage("Message", "Please enter your email address before proceeding");
            return;
        }
        else if (Utils.isBlank(password))
        {
            createButton.setEnabled(true);
            createProgress.dismiss();
            createProgress = null;

            showMessage("Message", "Please enter your password before proceeding");
            return;
        }
        else if (password != null && password.length() < 6)
        {
            createButton.setEnabled(true);
            createProgress.dismiss();
            createProgress = null;

            showMessage("Message", "Please enter a password that is at least six characters long");
            return;
        }
        else if (password == null || !password.equals(verifyPassword))
        {
            createButton.setEnabled(true);
            createProgress.dismiss();
            createProgress = null;
            showMessage("Error", "The passwords don't match. Please enter them again");
            return;
        }
        else if (Utils.isBlank(firstName) && Utils.isBlank(lastName))
        {
            createButton.setEnabled(true);
            createProgress.dismiss();
            createProgress = null;
            showMessage("Message", "Please enter your name before proceeding");
            return;
        }
        else if (Utils.isBlank(phone))
        {
            createButton.setEnabled(true);
            createProgress.dismiss();
            createProgress = null;
            showMessage("Message", "Please enter your phone number before proceeding");
            return;
        }

        // The stored contact is replaced before the service is called: the old record is deleted,
        // the name and phone are copied in, address and notes are cleared, and it is inserted
        // again. This local change stays even if the remote create fails.
        if (mainContext != null)
        {
            mainContext.DeleteContact();

            if (mainContext.contact == null)
            {
                mainContext.contact = new Contact();
            }

            mainContext.contact.firstName = firstName;
            mainContext.contact.lastName = lastName;
            mainContext.contact.phone = phone;
            mainContext.contact.street = null;
            mainContext.contact.city = null;
            mainContext.contact.state = null;
            mainContext.contact.zip = null;
            mainContext.contact.notes = null;

            mainContext.InsertContact();
        }

        try {
            Log.d("WebServer", "CustomerProfileCreate");

            // Asynchronous call; its reply arrives through the finished callback as
            // "CustomerProfileCreate", or through the exception callback.
            ws.CustomerProfileCreateAsync(Utils.getAppName(mainContext), appPassword, email, password, firstName, lastName, phone);

        } catch (Exception ex) {
            // A synchronous throw resets the form without showing any message to the user.
            System.out.println(ex.toString());

            createButton.setEnabled(true);
            createProgress.dismiss();
            createProgress = null;
        }
    }

    /**
     * Requests a customer record at the activity's current store, built from the stored contact,
     * and returns whether the caller should finish the flow itself. Missing store or contact data
     * throws inside the try and is caught, so the method then returns true.
     */
    private boolean createCustomer()
    {
        boolean result = true;

        //Create the POSV2Service and load custom service URL.
        POSV2Service ws = new POSV2Service();
        ws.setUrl(Utils.urlPOSV2());

        //Register the event handler. The FensaLioFinished and FensaLioFinishedWithException functions will be called
        //when the asynchronous web service call completes or fails.
        ws.eventHandler = this;

        try {
            Log.d("WebServer", "CreateCustomer");

            ws.CreateCustomerAsync(
                    mainContext.currentStore.storeGuid, mainContext.currentStore.storeIdentifier, mainContext.currentStore.storePassword,
                    mainContext.contact.firstName, mainContext.contact.lastName, mainContext.contact.phone, null, mainContext.contact.street,
                    null, mainContext.contact.city, mainContext.contact.state, mainContext.contact.zip, mainContext.contact.notes, null);

            // False means the request is in flight and its result will arrive through
            // FensaLioFinished. The caller uses this to decide whether to leave the progress
            // dialog showing.
            result = false;

        } catch (Exception ex) {
            System.out.println(ex.toString());

            result = true;
        }

        return result;
    }

    /**
     * Requests loyalty enrolment and returns false only when a request was started, true when
     * there is nothing to wait for. That covers no store being found, a store not linked to
     * loyalty, and any thrown exception.
     */
    private boolean joinLoyalty()
    {
        boolean result = false;

        POSLoyalty ws = new POSLoyalty();
        ws.setUrl(Utils.urlPOSLoyalty());

        //Register the event handler. The FensaLioFinished and FensaLioFinishedWithException functions will be called
        //when the asynchronous web service call completes or fails.
        ws.eventHandler = this;

        Utils.getAppPassword();

        try {
            Log.d("WebServer", "JoinLoyalty");

            AppStore store = mainContext.getAnyStore();

            //If no store was found or store is not linked to loyalty exit.
            if (store == null || !store.linkPOSLoyalty) {
                // Returning from inside the try still yields true, so handleCreateCustomer
                // navigates directly without waiting for a reply.
                return true;
            }

            //Populate the Customer object with the fields from the Account page.
            Customer customer = new Customer();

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
            // The form has no birth-date field, so a fixed date string is sent.
            customer.dateOfBirth = "0001-01-01T00:00:00";
            customer.allowTexts = mainContext.contact.allowTexts;
            customer.allowEmail = mainContext.contact.allowEmails;

            ws.JoinLoyaltyAsync(store.storeGuid, store.storeIdentifier, store.storePassword, customer);

        } catch (Exception ex) {
            result = true;

            String error = ex.toString();

            System.out.println(error);

            Log.e("WebService", String.format("JoinLoyaltyAsync failed: %s", error));
        }

        return result;
    }

    /**
     * Handles the enrolment reply. On success with no error text it copies the positive customer
     * and loyalty ids into the current customer and the contact. Whatever the outcome, it then
     * resets the form and navigates, so a failed enrolment does not stop the user.
     */
    private void handleJoinLoyalty(final JoinLoyaltyResult result)
    {
        if (result != null && result.success) {

            if (result.errorMessage != null && result.errorMessage.length() > 0) {
                System.out.println(String.format("JoinLoyalty: success:%s errorMessage:%s",
                    result.success ? "true" : "false",
                    result.errorMessage != null && result.errorMessage.length() > 0 ? result.errorMessage : "null"));
            } else {
                if (this.mainContext != null) {
                    if (this.mainContext.currentCustomer == null) {
                        // The payments Customer type is used here, because the activity's current
                        // customer is of that type rather than the loyalty service's one.
                        this.mainContext.currentCustomer = new com.FensaLio.WebServices.POSPayments.Customer();
                    }

                    int customerId = result.customerId;

                    // Ids of zero or below are ignored. Example: customerId 0 with loyaltyId 42
                    // stores only the loyalty id, and the contact is not saved again below.
                    if (customerId > 0) {
                        this.mainContext.currentCustomer.customerId = customerId;

                        if (this.mainContext.contact != null) {
                            this.mainContext.contact.contactId = customerId;
                        }
                    }

                    int loyaltyId = result.loyaltyId;

                    if (loyaltyId > 0) {
                        this.mainContext.currentCustomer.loyaltyId = loyaltyId;

                        if (this.mainContext.contact != null) {
                            this.mainContext.contact.loyaltyId = loyaltyId;
                        }
                    }

                    if (this.mainContext.contact != null && customerId > 0)
                    {
                        //Save the contact information to the database.
                        this.mainContext.DeleteContact();
                        // Delete then insert stores the contact again so the new ids are kept
                        // locally.
                        this.mainContext.InsertContact();
                    }
                }
            }
        }

        this.createButton.setEnabled(true);

        if (this.createProgress != null) {
            this.createProgress.dismiss();
            this.createProgress = null;
        }

        this.mainContext.navigateAfterLogin();
    }

    /**
     * Handles the store customer-create reply. A success flag with error text, a reply with
     * customerCreated false and a failed or null reply each show an error; a created customer is
     * saved, profiles are loaded and enrolment is tried.
     */
    private void handleCreateCustomer(final CreateCustomerResult result)
    {
        if (result != null && result.success)
        {
            if (result.errorMessage != null && result.errorMessage.length() > 0) {
                System.out.println(String.format("CreateCustomer: success:%s errorMessage:%s", result.success ? "true" : "false", result.errorMessage != null && result.errorMessage.length() > 0 ? result.errorMessage : "null"));

                showMessage("Error", "Unable to create a customer:\n" + result.errorMessage);
            }
            else
            {
                if (this.mainContext != null)
                {
                    if (result.customerCreated) {
                        // The server's customer id is handed to the activity when it saves the
                        // contact.
                        this.mainContext.SaveContact(result.customerId);

                        //Load the customer's profiles.
                        this.mainContext.profiles = mainContext.getProfiles(this.mainContext.currentStore);

                        // When enrolment was started, handleJoinLoyalty dismisses the dialog and
                        // navigates once its reply arrives; otherwise navigation happens here.
                        if (!joinLoyalty()) {
                            return;
                        }
                        // Reached when enrolment was skipped or threw; after navigation, control
                        // falls through to the reset below.
                        this.mainContext.navigateAfterLogin();
                    }
                    else
                    {
                        showMessage("Error", "Unable to create a customer");
                    }
                }
            }
        }
        else
        {
            showMessage("Error", result != null && result.errorMessage != null && result.errorMessage.length() > 0 ? "Unable to create a customer:\n" + result.errorMessage : "Unable to create a customer");
        }

        this.createButton.setEnabled(true);

        if (this.createProgress != null)
        {
            this.createProgress.dismiss();
            this.createProgress = null;
        }
    }

    /**
     * Handles the profile-create reply. Error text is trimmed before the check, so a
     * whitespace-only message counts as no error, but a real message is shown untrimmed. Example:
     * "  " proceeds to save the customer, while " Email in use " is shown as it came.
     */
    private void handleCustomerProfileCreate(final CustomerProfileCreateResult result)
    {
        if (result != null) {
            if (result.success)
            {
                String errorMessage = result.errorMessage != null ? result.errorMessage.trim() : null;

                if (errorMessage != null && errorMessage.length() > 0) {
                    System.out.println(String.format("CustomerProfileCreate: success:%s errorMessage:%s", result.success ? "true" : "false", result.errorMessage != null && result.errorMessage.length() > 0 ? result.errorMessage : "null"));
                    showMessage("Failure", result.errorMessage);
                }
                else
                {
                    if (result.customerSaved) {

                        //Save the customer information. The Customer Token was returned by the service.
                        if (mainContext != null)
                        {
                            // The token from the reply and the email and password snapshot taken
                            // by getFields are stored in the activity before the customer-create
                            // step.
                            mainContext.saveCustomerToken(result.customerToken);
                            mainContext.saveCustomer(email, password);

                            // createCustomer returns false once the CreateCustomer request has
                            // started, and the early return then keeps the button disabled and the
                            // progress dialog up until handleCreateCustomer dismisses them. A true
                            // result means the call threw (no current store), so the account as
                            // made goes on to the destination and control falls through and resets
                            // the form here.
                            if (!createCustomer())
                            {
                                return;
                            }
                            // Reached only when the customer-create request could not be started,
                            // so the user goes on with the account already saved.
                            mainContext.navigateAfterLogin();
                        }
                    }
                    else
                    {
                        showMessage("Failure", "Account not created");
                    }
                }
            }
            else {
                if (result.errorMessage != null && result.errorMessage.length() > 0)
                {
                    showMessage("Failure", result.errorMessage);
                }
                else
                {
                    showMessage("Failure", "Account not created");
                }
            }
        }
        else
        {
            showMessage("Failure", "Account not created");
        }

        // Shared exit for error and fall-through paths: early returns above skip it so the dialog
        // stays up while a follow-up request is pending.
        createButton.setEnabled(true);

        if (createProgress != null)
        {
            createProgress.dismiss();
            createProgress = null;
        }
    }

    /**
     * When a response from the service is received, the result is handled on the UI thread.
     */
    //====================================================================================================
    @Override
    public void FensaLioFinished(String method, Object data)
    {
        // Dispatches on the method name the service reports; an unknown name is ignored. Handlers
        // change views, so each is posted with runOnUiThread instead of being called directly.
        switch (method) {

            case "CustomerProfileCreate":
                // The cast relies on each method name arriving with its matching result type; a
                // mismatch would throw here, before anything is posted.
                final CustomerProfileCreateResult result = (CustomerProfileCreateResult) data;

                mainContext.runOnUiThread(new Runnable() {

                    public void run() {

                        handleCustomerProfileCreate(result);
                    }
                });
                break;

            case "JoinLoyalty":
                final JoinLoyaltyResult joinLoyaltyResult = (JoinLoyaltyResult) data;

                // Only this case checks for a missing activity; when it is null the enrolment
                // reply is dropped without resetting the form.
                if (this.mainContext != null) {
                    this.mainContext.runOnUiThread(new Runnable() {

                        public void run() {

                            handleJoinLoyalty(joinLoyaltyResult);
                        }
                    });
                }

                break;

            case "CreateCustomer":
                final CreateCustomerResult createCustomerResult = (CreateCustomerResult) data;

                mainContext.runOnUiThread(new Runnable() {

                    public void run() {

                        handleCreateCustomer(createCustomerResult);
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * When an error occurs calling the service, this function is called. The error message is displayed.
     */
    //====================================================================================================
    @Override
    public void FensaLioFinishedWithException(final Exception ex)
    {
        // Handles a failed service call at any step of the chain. The message is read here, off
        // the posted runnable, and a null message is replaced by generic text inside it.
        final String errorMsg = ex.getLocalizedMessage();

        System.out.println(ex.toString());

        mainContext.runOnUiThread(new Runnable() {

            public void run() {

                createButton.setEnabled(true);

                // The alert is shown only while a chain is still marked active; if the dialog was
                // already dismissed, only the button is re-enabled. showMessage then finds
                // createProgress null and skips its own dismiss.
                if (createProgress != null)
                {
                    createButton.setEnabled(true);
                    createProgress.dismiss();
                    createProgress = null;

                    String msg = errorMsg != null ? errorMsg : "Unable to create the account.";

					showMessage("Error", msg);
                }
            }
        });
    }

    /**
     * This is called at the time when the request to the service is about to begin.
     */
    //====================================================================================================
    @Override
    public void FensaLioStartedRequest()
    {
    }

    /**
     * This is called at the time when the request to the service has completed.
     */
    //====================================================================================================
    @Override
    public void FensaLioEndedRequest()
    {
    }
}
