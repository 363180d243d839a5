/*
 * Builds the sign-in screen where a customer can log in, create an account, open account settings
 * or continue as a guest, and runs the web-service calls behind each choice. Button listeners set
 * up in the constructor check the form and start asynchronous calls on a POSPayments client, with
 * this view registered as the event handler. Results arrive in FensaLioFinished, which moves to
 * the UI thread and hands each result to a matching handle method. A login made while the activity
 * has a current store chains three calls: profile authentication, store customer creation and a
 * payment profile fetch, and the fetch handler is where that path normally moves on. Shared state
 * lives on the LocationsActivity: contact, guestContact, isGuest, profiles and the saved
 * credentials.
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
import com.FensaLio.WebServices.POSPayments.Customer;
import com.FensaLio.WebServices.POSPayments.CustomerPaymentProfilesFetchResult;
import com.FensaLio.WebServices.POSPayments.CustomerProfileAuthenticateResult;
import com.FensaLio.WebServices.POSPayments.CustomerProfileCreateResult;
import com.FensaLio.WebServices.POSPayments.IFensaLioEvents;
import com.FensaLio.WebServices.POSPayments.POSPayments;
import com.FensaLio.WebServices.POSV2Service.AppStore;
import com.FensaLio.WebServices.POSV2Service.CreateCustomerResult;
import com.FensaLio.WebServices.POSV2Service.POSV2Service;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both FensaLio event interfaces so the same instance can receive callbacks from the
 * POSPayments client and from the POSV2Service client started after a successful login.
 */
public class LoginPage extends FrameLayout implements IFensaLioEvents, com.FensaLio.WebServices.POSV2Service.IFensaLioEvents {

   /**
    * The hosting activity, which holds the shared customer state and does the navigation; every
    * listener checks it for null before using it.
    */
   private LocationsActivity mainContext;
   private EditText emailTextView;
   private EditText passwordTextView;
    private Button loginButton;
    /**
     * Snapshots of the form, taken when a request starts. The result handlers reuse email and
     * password when saving the customer, so the saved credentials are the ones that were sent even
     * if the fields are edited while the call runs.
     */
    private String email;
    private String password;
    /**
     * Client for the latest login or create request; each request replaces it with a fresh
     * instance.
     */
    private POSPayments ws;
    /**
     * Non-null only while a login request is pending; showMessage and the exception callback test
     * it to decide which button to re-enable and which dialog to dismiss.
     */
    private ProgressDialog loginProgress;

    private EditText verifyPasswordTextView;
    private EditText firstNameTextView;
    private EditText lastNameTextView;
    private EditText phoneTextView;
    private String verifyPassword;
    private String firstName;
    private String lastName;
    private String phone;
    private Button createButton;
    /**
     * Same role as loginProgress, but for a pending create-account request.
     */
    private ProgressDialog createProgress;


    /**
     * Inflates the login layout, wires each button and field the layout provides, and adds the
     * view to this frame at the end. Each lookup is null-checked, so a layout without a control
     * leaves that feature off, and styling only happens when the context and its appAssets exist.
     */
    public LoginPage(final LocationsActivity context){

        super(context);

        this.mainContext = context;

        // Setup Initial View
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.login, null);

        if (this.mainContext != null) {
            // The inflated view goes to the activity before addView attaches it to this frame at
            // the end of the constructor.
            this.mainContext.setupAppPage(view);
        }

        // Setup the back button
        Button button = view.findViewById(R.id.buttonPaymentBack);
        if (button != null) {

            // Implement the onclicklistener
            button.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (mainContext != null) {
                        // Back returns to the confirm-order page with a backward transition.
                        mainContext.NavigateToConfirmOrderPage(LocationsActivity.NavigationDirection.NavigateBackward);
                    }
                }

            });

            if (context != null) {
                AppAssets assets = context.appAssets;
                if (assets != null) {
                    Utils.SetupButton(context, button, assets.buttonBackgroundColorInt, assets.buttonDownColorInt, assets.buttonTextColorInt);
                }
            }
        }

        // The guest button skips authentication and keeps only the details needed to find the
        // order.
        button = (Button) view.findViewById(R.id.buttonContinueAsGuest);
        if (button != null) {

            // Implement the onclicklistener
            button.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (mainContext != null) {
                        firstName = getText(firstNameTextView);
                        lastName = getText(lastNameTextView);
                        phone = getText(phoneTextView);
                        // Guest checkout needs a phone number and at least one part of the name.
                        // Example: first name "Ann" with a blank last name and phone "5551234"
                        // passes; two blank names, or a blank phone, shows the message.
                        if ((Utils.isBlank(firstName) && Utils.isBlank(lastName)) || Utils.isBlank(phone)) {
                            showMessage("Missing Input", "Please enter your name and phone number before continuing as guest. Your name and phone number are required to look up your order");
                        } else {
                            // A new guest contact replaces any earlier one; the address fields and
                            // notes are set to null so only name and phone are carried.
                            mainContext.guestContact = new Contact();
                            mainContext.guestContact.firstName = firstName;
                            mainContext.guestContact.lastName = lastName;
                            mainContext.guestContact.phone = phone;
                            mainContext.guestContact.street = null;
                            mainContext.guestContact.city = null;
                            mainContext.guestContact.state = null;
                            mainContext.guestContact.zip = null;
                            mainContext.guestContact.notes = null;
                            // Marks the session as a guest; the login and create buttons set this
                            // back to false.
                            mainContext.isGuest = true;
                            mainContext.navigateAfterLogin();
                        }
                    }
                }

            });

            if (context != null) {
                AppAssets assets = context.appAssets;
                if (assets != null) {
                    Utils.SetupButton(context, button, assets.buttonBackgroundColorInt, assets.buttonDownColorInt, assets.buttonTextColorInt);
                }
            }
        }

        button = (Button) view.findViewById(R.id.buttonAccountSettings);
        if (button != null) {

            // Implement the onclicklistener
            button.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (mainContext != null) {
                        // Only the email is required here. The password is copied to the activity
                        // only when one was typed, so an empty field leaves an earlier stored
                        // password in place.
                        getFields();
                        if (email == null || email.length() < 1) {
                            showMessage("Missing Field", "Please enter your email address before accessing the account settings page");
                        } else {
                            mainContext.customerEmail = email;
                            if (password != null && password.length() > 0) {
                                mainContext.customerPassword = password;
                            }
                            mainContext.NavigateToAccountSettingsPage(LocationsActivity.NavigationDirection.NavigateForward);
                        }
                    }
                }

            });

            if (context != null) {
                AppAssets assets = context.appAssets;
                if (assets != null) {
                    Utils.SetupButton(context, button, assets.buttonBackgroundColorInt, assets.buttonDownColorInt, assets.buttonTextColorInt);
                }
            }
        }

        // Setup the login button
        loginButton = view.findViewById(R.id.buttonLogin);
        if (loginButton != null) {

            // Implement the onclicklistener
            loginButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (mainContext != null) {
                        // Disabling the button and showing a progress dialog before Login() blocks
                        // a second tap; every exit path, including failed validation, re-enables
                        // the button and dismisses the dialog.
                        mainContext.isGuest = false;
                        loginButton.setEnabled(false);
                        loginProgress = new ProgressDialog(mainContext);
                        loginProgress.setTitle(mainContext.getString(R.string.please_wait));
                        loginProgress.setMessage("Verifying Credentials...");
                        loginProgress.show();
                        Login();
                    }
                }

            });

            if (context != null) {
                AppAssets assets = context.appAssets;
                if (assets != null) {
                    Utils.SetupButton(context, loginButton, assets.buttonBackgroundColorInt, assets.buttonDownColorInt, assets.buttonTextColorInt);
                }
            }
        }

        // Setup the create account button
        createButton = view.findViewById(R.id.buttonCreateAccount);
        if (createButton != null) {

            // Implement the onclicklistener
            createButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (mainContext != null) {
                        // Same guard as the login button: the button stays disabled and the dialog
                        // stays up until CreateAccount or its result handler ends the request.
                        mainContext.isGuest = false;
                        createButton.setEnabled(false);
                        createProgress = new ProgressDialog(mainContext);
                        createProgress.setTitle(mainContext.getString(R.string.please_wait));
                        createProgress.setMessage("Creating Account...");
                        createProgress.show();
                        CreateAccount();
                    }
                }

            });

            if (context != null) {
                AppAssets assets = context.appAssets;
                if (assets != null) {
                    Utils.SetupButton(context, createButton, assets.buttonBackgroundColorInt, assets.buttonDownColorInt, assets.buttonTextColorInt);
                }
            }
        }
        // Each text field is styled from the app assets when the activity is present.
        emailTextView = (EditText)view.findViewById(R.id.editTextEmail);
        if (emailTextView != null) {
            if (this.mainContext != null) {
                Utils.SetupEditText(emailTextView, this.mainContext.appAssets);
            }
        }
        firstNameTextView = (EditText)view.findViewById(R.id.editTextName);
        if (firstNameTextView != null) {
            if (this.mainContext != null) {
                Utils.SetupEditText(firstNameTextView, this.mainContext.appAssets);
            }
        }
        lastNameTextView = (EditText)view.findViewById(R.id.editTextLastName);
        if (lastNameTextView != null) {
            if (this.mainContext != null) {
                Utils.SetupEditText(lastNameTextView, this.mainContext.appAssets);
            }
        }
        passwordTextView = (EditText)view.findViewById(R.id.editTextCurrentPassword);
        if (passwordTextView != null) {
            if (this.mainContext != null) {
                Utils.SetupEditText(passwordTextView, this.mainContext.appAssets);
            }
        }
        verifyPasswordTextView = (EditText)view.findViewById(R.id.editTextVerifyPassword);
        if (verifyPasswordTextView != null) {
            if (this.mainContext != null) {
                Utils.SetupEditText(verifyPasswordTextView, this.mainContext.appAssets);
            }
        }
        phoneTextView = (EditText)view.findViewById(R.id.editTextPhoneNumber);
        if (phoneTextView != null) {
            if (this.mainContext != null) {
                Utils.SetupEditText(phoneTextView, this.mainContext.appAssets);
            }
        }
        // The two message labels take the theme text color only when assets are available.
        if (mainContext != null && mainContext.appAssets != null) {
            TextView textView = view.findViewById(R.id.textViewLoginMessage);
            if (textView != null) {
                textView.setTextColor(this.mainContext.appAssets.textColorInt);
            }
            textView = view.findViewById(R.id.textViewLogin);
            if (textView != null) {
                textView.setTextColor(this.mainContext.appAssets.textColorInt);
            }
        }

        // Attaching the inflated layout makes it visible as this frame's content.
        this.addView(view);
    }

    /**
     * Fills the form from a stored contact and password. The password goes into both password
     * boxes so a later create request passes the match check. Email is not filled, and a null
     * contact leaves every field unchanged.
     */
    public void LoadCustomer(Contact contact, String password) {
        if (contact != null) {
            if (passwordTextView != null) {
                passwordTextView.setText(password);
            }
            if (verifyPasswordTextView != null) {
                verifyPasswordTextView.setText(password);
            }
            if (firstNameTextView != null) {
                firstNameTextView.setText(contact.firstName);
            }
            if (lastNameTextView != null) {
                lastNameTextView.setText(contact.lastName);
            }
            if (phoneTextView != null) {
                phoneTextView.setText(contact.phone);
            }
        }
    }
    /**
     * Reads every form field into the snapshot fields in one pass; used by the account-settings
     * button.
     */
    private void getFields() {
        this.email = getText(emailTextView);
        this.password = getText(passwordTextView);
        this.verifyPassword = getText(verifyPasswordTextView);
        this.firstName = getText(firstNameTextView);
        this.lastName = getText(lastNameTextView);
        this.phone = getText(phoneTextView);
    }

    /**
     * Returns an empty string instead of null when a field is missing from the layout, so an
     * absent field reads like a blank one and the callers' length checks are what reject it.
     */
    private String getText(EditText textView) {
        if (textView == null) {
            return "";
        }
        return textView.getText().toString();
    }

    /**
     * Reads email, phone and password, rejects a blank email or password locally, then starts an
     * asynchronous profile authentication whose result comes back through FensaLioFinished. The
     * phone is sent as typed and may be empty.
     */
    private void Login() {
        // Create our callback object
        ws = new POSPayments();
        ws.setUrl(Utils.urlPOSPayments());
        ws.eventHandler = this;
        String pwd = Utils.getAppPassword();

        email = getText(emailTextView);
        phone = getText(phoneTextView);
        password = getText(passwordTextView);

        if (email == null || email.length() < 1) {
            loginButton.setEnabled(true);
            // The progress field is cleared after dismissing, so showMessage, which dismisses any
            // non-null dialog, leaves it alone.
            loginProgress.dismiss();
            loginProgress = null;

            showMessage("Message", "Please enter your email address before proceeding");
            return;
        } else if (password == null || password.length() < 1) {
            loginButton.setEnabled(true);
            loginProgress.dismiss();
            loginProgress = null;

            showMessage("Message", "Please enter your password before proceeding");
            return;
        }

        try {
            Log.d("WebServer", "CustomerProfileAuthenticate");
            // The argument order is app name, app password, email, phone, password.
            ws.CustomerProfileAuthenticateAsync(Utils.getAppName(this.mainContext), pwd, email, phone, password);
        } catch (Exception err) {
            // A failure to start the call is handled like a failed login: the button comes back
            // on, the dialog closes and an error is shown.
            System.out.println(err.toString());
            loginButton.setEnabled(true);
            loginProgress.dismiss();
            loginProgress = null;
            showMessage("Error", "Unable to authenticate the credentials");
        }

    }

    /**
     * Checks the whole form in a fixed order and stops at the first problem: email, password
     * present, password length, password match, a name, a phone. Example: the password "abc12" has
     * five characters and is refused before the match check runs.
     */
    private void CreateAccount() {
        // Create our callback object
        ws = new POSPayments();
        ws.setUrl(Utils.urlPOSPayments());
        ws.eventHandler = this;
        String pwd = Utils.getAppPassword();

        email = getText(emailTextView);
        password = getText(passwordTextView);
        verifyPassword = getText(verifyPasswordTextView);
        firstName = getText(firstNameTextView);
        lastName = getText(lastNameTextView);
        phone = getText(phoneTextView);

        if (Utils.isBlank(email)) {
            createButton.setEnabled(true);
            createProgress.dismiss();
            createProgress = null;

            showMessage("Message", "Please enter your email address before proceeding");
            return;
        } else if (Utils.isBlank(password)) {
            createButton.setEnabled(true);
            createProgress.dismiss();
            createProgress = null;

            showMessage("Message", "Please enter your password before proceeding");
            return;
        } else if(password != null && (password.length() < 6)) {
            createButton.setEnabled(true);
            createProgress.dismiss();
            createProgress = null;

            showMessage("Message", "Please enter a password that is at least six characters long");
            return;
        } else if(password == null || !password.equals(verifyPassword)) {
            createButton.setEnabled(true);
            createProgress.dismiss();
            createProgress = null;

            showMessage("Error", "The passwords don't match. Please enter them again");
            return;
        } else if ((Utils.isBlank(firstName) && Utils.isBlank(lastName))) {
            createButton.setEnabled(true);
            createProgress.dismiss();
            createProgress = null;

            showMessage("Message", "Please enter your name before proceeding");
            return;
        } else if (Utils.isBlank(phone)) {
            createButton.setEnabled(true);
            createProgress.dismiss();
            createProgress = null;

            showMessage("Message", "Please enter your phone number before proceeding");
            return;
        }

        // The local contact is replaced with the typed details before the remote call starts, so
        // it is stored whether or not the server later accepts the account.
        if (mainContext != null) {
            mainContext.DeleteContact();
            if (mainContext.contact == null) {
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
            // The asynchronous create call reports back through FensaLioFinished under the method
            // name CustomerProfileCreate.
            ws.CustomerProfileCreateAsync(Utils.getAppName(this.mainContext), pwd, email, password, firstName, lastName, phone);
        } catch (Exception err) {
            System.out.println(err.toString());
            createButton.setEnabled(true);
            createProgress.dismiss();
            createProgress = null;
            showMessage("Error", "Unable to create the account.");
        }

    }

    /**
     * Closes whichever progress dialog is still open and re-enables its button before showing the
     * alert, so any error path that calls it leaves the screen usable. The alert can't be
     * cancelled from outside; OK and Cancel both just close it.
     */
    private void showMessage(String title, String message) {
        if (createProgress != null) {
            createButton.setEnabled(true);
            createProgress.dismiss();
            createProgress = null;
        }
        if (loginProgress != null) {
            loginButton.setEnabled(true);
            loginProgress.dismiss();
            loginProgress = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mainContext);
        builder.setTitle(title);
        builder.setMessage(message)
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
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Runs on the UI thread. A result marked success that also carries a non-empty errorMessage
     * counts as a failure, and the server's text is shown.
     */
    private void handleCustomerProfileAuthenticate(CustomerProfileAuthenticateResult result) {
        if (result != null) {
            if (result.success) {
                if (result.errorMessage != null && result.errorMessage.length() > 0) {
                    System.out.println(String.format("CustomerProfileAuthenticate: success:%s errorMessage:%s", (result.success ? "true" : "false"), result.errorMessage));
                    showMessage("Failure", result.errorMessage);
                } else {
                    // On authentication, the token and the sent credentials are saved and the
                    // local contact is rebuilt from the server's profile.
                    if (result.customerAuthenticated) {
                        if (mainContext != null) {
                            mainContext.saveCustomerToken(result.customerToken);
                            mainContext.saveCustomer(email, password);
                            mainContext.DeleteContact();
                            if (mainContext.contact == null) {
                                mainContext.contact = new Contact();
                            }
                            mainContext.contact.firstName = result.firstName;
                            mainContext.contact.lastName = result.lastName;
                            mainContext.contact.phone = result.phoneNumber;
                            if (result.customer != null) {
                                // Ids are copied only when positive, so a zero or negative id from
                                // the server keeps whatever the contact already held.
                                if (result.customer.customerId > 0) {
                                    mainContext.contact.contactId = result.customer.customerId;
                                }
                                if (result.customer.loyaltyId > 0) {
                                    mainContext.contact.loyaltyId = result.customer.loyaltyId;
                                }
                                mainContext.contact.street = result.customer.address1;
                                mainContext.contact.city = result.customer.city;
                                mainContext.contact.state = result.customer.state;
                                mainContext.contact.zip = result.customer.zipCode;
                                mainContext.contact.notes = null;
                            }
                            mainContext.InsertContact();
                            // With a current store, the customer is also created on that store's
                            // POS service and navigation waits for that chain; without a store,
                            // the app moves on straight away.
                            if (mainContext.currentStore != null) {
                                POSV2Service service = new POSV2Service();
                                service.setUrl(Utils.urlPOSV2());
                                service.eventHandler = this;
                                try {
                                    Log.d("WebServer", "CreateCustomer");
                                    // Passes the store's guid, identifier and password, then the
                                    // contact's name, phone, street, city, state, zip and notes;
                                    // three positions are passed as null.
                                    service.CreateCustomerAsync(mainContext.currentStore.storeGuid, mainContext.currentStore.storeIdentifier, mainContext.currentStore.storePassword, mainContext.contact.firstName, mainContext.contact.lastName, mainContext.contact.phone, null, mainContext.contact.street, null, mainContext.contact.city, mainContext.contact.state, mainContext.contact.zip, mainContext.contact.notes, null);
                                } catch (Exception err) {
                                    System.out.println(err.toString());
                                }
                            } else {
                                mainContext.navigateAfterLogin();
                            }
                        }
                    } else {
                        showMessage("Failure", "Account not authenticated");
                    }
                }
            } else {
                if (result.errorMessage != null && result.errorMessage.length() > 0) {
                    showMessage("Failure", result.errorMessage);
                } else {
                    showMessage("Failure", "Account not authenticated");
                }
            }
        } else {
            showMessage("Failure", "Account not authenticated");
        }
        // Reached on every path, so the login button is re-enabled and the dialog closed even when
        // showMessage already did so; the null check avoids a second dismiss.
        loginButton.setEnabled(true);
        if (loginProgress != null) {
            loginProgress.dismiss();
            loginProgress = null;
        }
    }

    /**
     * Runs on the UI thread after the create call. Unlike the login handler it trims the error
     * text first, so an errorMessage of only spaces, such as "  ", counts as no error and
     * customerSaved decides the outcome.
     */
    private void handleCustomerProfileCreate(CustomerProfileCreateResult result) {
        if (result != null) {
            if (result.success) {
                String errorMessage = result.errorMessage;
                if (errorMessage != null) {
                    errorMessage = errorMessage.trim();
                }
                if (errorMessage != null && errorMessage.length() > 0) {
                    System.out.println(String.format("CustomerProfileCreate: success:%s errorMessage:%s", (result.success ? "true" : "false"), result.errorMessage));
                    showMessage("Failure", result.errorMessage);
                } else {
                    // A saved customer stores the token and the credentials that were sent, then
                    // moves on directly; this path creates no store customer and fetches no
                    // payment profiles.
                    if (result.customerSaved) {
                        if (mainContext != null) {
                            mainContext.saveCustomerToken(result.customerToken);
                            mainContext.saveCustomer(email, password);
                            mainContext.navigateAfterLogin();
                        }
                    } else {
                        showMessage("Failure", "Account not created");
                    }
                }
            } else {
                if (result.errorMessage != null && result.errorMessage.length() > 0) {
                    showMessage("Failure", result.errorMessage);
                } else {
                    showMessage("Failure", "Account not created");
                }
            }
        } else {
            showMessage("Failure", "Account not created");
        }
        // Runs after every branch, giving the same cleanup as the login handler.
        createButton.setEnabled(true);
        if (createProgress != null) {
            createProgress.dismiss();
            createProgress = null;
        }
    }

    /**
     * Second step of the post-login chain. When the store reports the customer created, its id is
     * saved on the contact, the cached payment profiles for the store are loaded and a fresh fetch
     * is started. A null, failed or error-carrying result ends here without navigating; within
     * this method, only a failure to start the fetch navigates.
     */
    private void handleCreateCustomer(CreateCustomerResult result) {
        if (result != null && result.success) {
            if (result.errorMessage != null && result.errorMessage.length() > 0) {
                System.out.println(String.format("CreateCustomer: success:%s errorMessage:%s", (result.success ? "true" : "false"), result.errorMessage));
            } else {
                if (mainContext != null && result.customerCreated) {
                    mainContext.SaveContact(result.customerId);
                    // The locally stored profiles are loaded first, so the activity keeps them if
                    // the fetch below fails.
                    mainContext.profiles = mainContext.getProfiles(mainContext.currentStore);

                    // A local client, separate from the ws field; its reply still reaches this
                    // view as CustomerPaymentProfilesFetch.
                    POSPayments ws = new POSPayments();
                    ws.setUrl(Utils.urlPOSPayments());
                    ws.eventHandler = this;
                    Utils.getAppPassword();
                    try {
                        Log.d("WebServer", "CustomerPaymentProfilesFetch");
                        // Authenticates with the current store's credentials and the activity's
                        // customer token.
                        ws.CustomerPaymentProfilesFetchAsync(Utils.getAppName(mainContext), mainContext.currentStore.storeGuid, mainContext.currentStore.storeIdentifier, mainContext.currentStore.storePassword, mainContext.customerToken);
                    } catch (Exception err) {
                        System.out.println(err.toString());
                        mainContext.navigateAfterLogin();
                    }
                }
            }
        }
    }

    /**
     * Last step of the chain. On a clean success each server profile becomes a local
     * PaymentProfile, is given the contact's phone and a display string, and the list is saved for
     * the current store and set on the activity. A null list saves an empty list but sets the
     * activity's profiles to null.
     */
    private void handleCustomerPaymentProfilesFetch(CustomerPaymentProfilesFetchResult result) {
        if (result != null && result.success) {
            if (result.errorMessage != null && result.errorMessage.length() > 0) {
                System.out.println(String.format("CustomerPaymentProfilesFetch: success:%s errorMessage:%s", (result.success ? "true" : "false"), result.errorMessage));
            } else {
                if (mainContext != null) {
                    if (result.userPaymentProfiles != null) {
                        List<PaymentProfile> profiles = new ArrayList<PaymentProfile>();
                        for (com.FensaLio.WebServices.POSPayments.PaymentProfile profile : result.userPaymentProfiles) {
                            PaymentProfile saveProfile = new PaymentProfile();
                            // Only the identifier, expiry date, last four digits and card type are
                            // copied from each server profile.
                            saveProfile.profileIdentifier = profile.profileIdentifier;
                            saveProfile.cardExpDate = profile.cardExpDate;
                            saveProfile.cardLastFour = profile.cardLastFour;
                            saveProfile.cardType = profile.cardType;
                            saveProfile.phoneNumber = (mainContext.contact != null ? mainContext.contact.phone : null);
                            saveProfile.generateDisplayString();
                            profiles.add(saveProfile);
                        }
                        mainContext.saveProfiles(profiles, mainContext.currentStore);
                        mainContext.profiles = profiles;
                    } else {
                        List<PaymentProfile> profiles = new ArrayList<PaymentProfile>();
                        mainContext.saveProfiles(profiles, mainContext.currentStore);
                        // A missing list clears the store's saved profiles and leaves the activity
                        // with no profile list.
                        mainContext.profiles = null;
                    }
                }
            }
        }
        // Navigation runs for any result, failures included, so a failed fetch still moves on with
        // the profiles loaded earlier in handleCreateCustomer.
        if (mainContext != null) {
            mainContext.navigateAfterLogin();
        }
    }

    /**
     * Callback from either web-service client with the finished method's name and its result. Each
     * known name casts the result to its type and posts the matching handler to the UI thread,
     * because the handlers change views and dialogs; names not listed are ignored.
     */
    @Override
    public void FensaLioFinished(String methodName, Object Data)
    {
        switch (methodName) {
            case "CustomerProfileCreate":
                final CustomerProfileCreateResult createResult = (CustomerProfileCreateResult) Data;
                mainContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleCustomerProfileCreate(createResult);
                    }
                });
                break;
            case "CustomerProfileAuthenticate":
                final CustomerProfileAuthenticateResult authResult = (CustomerProfileAuthenticateResult) Data;
                mainContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleCustomerProfileAuthenticate(authResult);
                    }
                });
                break;
            case "CreateCustomer":
                final CreateCustomerResult createCustomerResult = (CreateCustomerResult)Data;
                mainContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleCreateCustomer(createCustomerResult);
                    }
                });
                break;
            case "CustomerPaymentProfilesFetch":
                final CustomerPaymentProfilesFetchResult profilesResult = (CustomerPaymentProfilesFetchResult)Data;
                mainContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleCustomerPaymentProfilesFetch(profilesResult);
                    }
                });
                break;
        }
    }

    /**
     * The exception doesn't say which request failed, so the pending progress dialogs decide. A
     * pending create shows the create fallback text and a pending login shows the login fallback,
     * each used only when the exception has no localized message.
     */
    @Override
    public void FensaLioFinishedWithException(Exception ex) {
        final String errorMessage = ex.getLocalizedMessage();
        System.out.println(ex.toString());
        mainContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The create button is re-enabled in every case, even when no create request was
                // pending.
                createButton.setEnabled(true);
                if(createProgress != null) {
                    createButton.setEnabled(true);
                    createProgress.dismiss();
                    createProgress = null;

                    String message = errorMessage;
                    if (message == null) {
                        message = "Unable to create the account.";
                    }
                    showMessage("Error", message);
                }
                if(loginProgress != null) {
                    loginButton.setEnabled(true);
                    loginProgress.dismiss();
                    loginProgress = null;

                    String message = errorMessage;
                    if (message == null) {
                        message = "Unable to authenticate the credentials";
                    }
                    showMessage("Error", message);
                }
            }
        });
    }

    /**
     * Request start and end notices are not used; progress is shown by the dialogs instead.
     */
    @Override
    public void FensaLioStartedRequest() {
    }

    @Override
    public void FensaLioEndedRequest() {
    }

}
