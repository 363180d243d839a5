/*
 * Shows an account page where a customer can change their password or ask for a password reset by
 * email. The constructor inflates the layout, wires the two action buttons and the live "passwords
 * match" labels, and loadAccount supplies the email, current password and profile fields that
 * later requests reuse. An update runs in two steps: it first authenticates with the current
 * password, and only when that result arrives does it send the profile update with the new or
 * unchanged password. A reset is a single request. Results and exceptions arrive through the
 * web-service callbacks, which move to the UI thread, show a dialog, re-enable the button and
 * dismiss the progress dialog.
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
import com.FensaLio.WebServices.POSPayments.Customer;
import com.FensaLio.WebServices.POSPayments.CustomerProfileAuthenticateResult;
import com.FensaLio.WebServices.POSPayments.CustomerProfilePasswordResetResult;
import com.FensaLio.WebServices.POSPayments.CustomerProfileUpdateResult;
import com.FensaLio.WebServices.POSPayments.IFensaLioEvents;
import com.FensaLio.WebServices.POSPayments.POSPayments;

//Change Password
public class ChangePasswordPage extends FrameLayout implements IFensaLioEvents, com.FensaLio.WebServices.POSLoyalty.IFensaLioEvents,  com.FensaLio.WebServices.POSV2Service.IFensaLioEvents
{
    /**
     * A new client is created for every request, with this page as the event handler, so all
     * results come back to FensaLioFinished.
     */
    private POSPayments ws;

    /**
     * Hosting activity. It supplies strings, app assets and UI-thread dispatch, and it receives
     * the saved token and credentials. Most methods use it without a null check, so it must be set
     * before any request starts.
     */
    private LocationsActivity mainContext;

    /**
     * Disabled and dimmed in the constructor, so its text comes only from loadAccount, and every
     * request reads the email from it.
     */
    private EditText emailTextView;
    /**
     * New password. When blank, the update keeps the current password.
     */
    private EditText passwordTextView;
    /**
     * Compared with the new password both live, by the text watchers, and on submit, by
     * UpdateAccount.
     */
    private EditText verifyPasswordTextView;
    /**
     * Shown only while the field being edited is non-empty and both password fields are equal.
     */
    private TextView passwordsMatchTextView;
    /**
     * Shown only while the field being edited is non-empty and the two password fields differ.
     */
    private TextView passwordsDontMatchTextView;
    /**
     * Disabled while a reset is in flight and re-enabled by the reset handler, the exception
     * callback or a synchronous failure.
     */
    private Button resetPasswordButton;
    /**
     * Disabled while an update is in flight, covering both the authenticate step and the update
     * step.
     */
    private Button updateButton;
    /**
     * Non-null exactly while a reset is in flight. The exception callback uses this to tell which
     * flow failed.
     */
    private ProgressDialog resetProgress;
    /**
     * Non-null while an update is in flight. Any showMessage call dismisses it and clears it, so
     * every message shown during an update also ends that update's busy state.
     */
    private ProgressDialog updateProgress;
    /**
     * Refreshed from the email field before each request. The update handler later passes it to
     * saveCustomer.
     */
    private String email;
    /**
     * Password actually sent in the update. It falls back to currentPassword when the new-password
     * field is blank.
     */
    private String password;
    /**
     * Set only by loadAccount. It is used to authenticate and as the fallback password.
     */
    private String currentPassword;
    /**
     * Passed through unchanged to the profile update, together with lastName and phone.
     */
    private String firstName;
    private String lastName;
    private String phone;

    /**
     * Builds the page from the change_password layout. It wires the email, reset and update
     * controls and styles them from the host's app assets.
     */
    public ChangePasswordPage(LocationsActivity context)
    {
        super(context);

        mainContext = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent and attached by addView at the end of the constructor, so the
        // page owns the whole layout.
        View view = inflater.inflate(R.layout.change_password, null);
        if (context != null)
            context.setupAppPage(view);

        Button backButton = (Button) view.findViewById(R.id.buttonPaymentBack);
        if (backButton != null)
        {
            backButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                }
            });
        }

         // The email is read-only here because the user edits the new password, not the account
         // identity.
         emailTextView = (EditText) view.findViewById(R.id.editTextEmail);
        if (emailTextView != null)
        {
            Utils.SetupEditText(emailTextView, mainContext.appAssets);
            emailTextView.setEnabled(false);
            emailTextView.setAlpha(.5f);
        }

        resetPasswordButton = (Button) view.findViewById(R.id.buttonResetPassword);
        if (resetPasswordButton != null)
        {
            // Reset flow. It reads the email, refuses an empty one, then asks for confirmation
            // before any request is made.
            resetPasswordButton.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View view)
                {
                    if (mainContext != null)
                    {
                        email = getText(emailTextView);
                        if (email == null || email.length() < 1)
                        {
                            showMessage(mainContext.getString(R.string.message), mainContext.getString(R.string.enter_email));
                            return;
                        }

                        // Yes disables the button, shows the reset progress dialog and starts
                        // ResetPassword. No leaves the page untouched.
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                switch (which)
                                {
                                    case DialogInterface.BUTTON_POSITIVE:
                                    {
                                        resetPasswordButton.setEnabled(false);
                                        resetProgress = new ProgressDialog(mainContext);
                                        resetProgress.setTitle(mainContext.getString(R.string.please_wait));
                                        resetProgress.setMessage(mainContext.getString(R.string.resetting_password));
                                        resetProgress.show();
                                        ResetPassword();
                                        break;
                                    }

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        //No button clicked
                                        break;
                                }
                            }
                        };

                        // The confirmation text is built by formatting the email into the resource
                        // format string.
                        String msg = String.format(mainContext.getString(R.string.reset_password_with_email_format), email);
                        AlertDialog.Builder builder = new AlertDialog.Builder(mainContext);
                        builder.setMessage(msg).setPositiveButton(mainContext.getString(R.string.yes), dialogClickListener)
                                .setNegativeButton(mainContext.getString(R.string.no), dialogClickListener).show();
                    }
                }
            });
            if (mainContext != null)
            {
                AppAssets appAssets = mainContext.appAssets;
                if (appAssets != null)
                {
                    // Applies the app's normal, pressed and text colours to the button.
                    Utils.SetupButton(mainContext, resetPasswordButton, appAssets.buttonBackgroundColorInt, appAssets.buttonDownColorInt, appAssets.buttonTextColorInt);
                }
            }
        }

        updateButton = (Button) view.findViewById(R.id.buttonUpdateAccount);
        if (updateButton != null)
        {
            updateButton.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View view)
                {
                    if(mainContext != null)
                    {
                        // Cleared as soon as the update starts, before any validation or server
                        // reply.
                        mainContext.isGuest = false;

                        // The button is disabled and the progress dialog is shown before
                        // UpdateAccount runs. That is why each validation failure inside
                        // UpdateAccount must undo both.
                        updateButton.setEnabled(false);
                        updateProgress = new ProgressDialog(mainContext);
                        updateProgress.setTitle(mainContext.getString(R.string.please_wait));
                        updateProgress.setMessage(mainContext.getString(R.string.updating_account));
                        updateProgress.show();
                        UpdateAccount();
                    }
                }
            });
            if (mainContext != null)
            {
                AppAssets appAssets = mainContext.appAssets;
                if (appAssets != null)
                {
                    Utils.SetupButton(mainContext, updateButton, appAssets.buttonBackgroundColorInt, appAssets.buttonDownColorInt, appAssets.buttonTextColorInt);
                }
            }
        }

        passwordTextView = (EditText) view.findViewById(R.id.editTextPassword);
        if (passwordTextView != null)
        {
            if (mainContext != null)
                Utils.SetupEditText(passwordTextView, mainContext.appAssets);

            // Live match check keyed on the password field. It compares against the verify field
            // at each edit.
            passwordTextView.addTextChangedListener(new TextWatcher()
            {
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
                {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }

                public void afterTextChanged(Editable s)
                {
                    String p1 = getText(passwordTextView);
                    String p2 = getText(verifyPasswordTextView);
                    // Example: password "secret1" with verify "secret" shows the don't-match
                    // label. Clearing the password field hides both labels.
                    if (p1 != null && p1.length() >= 1)
                    {
                        if (Utils.StringsEqual(p1, p2))
                        {
                            if (passwordsMatchTextView != null)
                                passwordsMatchTextView.setVisibility(VISIBLE);

                            if (passwordsDontMatchTextView != null)
                                passwordsDontMatchTextView.setVisibility(GONE);
                        }
                        else
                        {
                            if (passwordsMatchTextView != null)
                                passwordsMatchTextView.setVisibility(GONE);

                            if (passwordsDontMatchTextView != null)
                                passwordsDontMatchTextView.setVisibility(VISIBLE);
                        }
                    }
                    else
                    {
                        if (passwordsMatchTextView != null)
                            passwordsMatchTextView.setVisibility(GONE);

                        if (passwordsDontMatchTextView != null)
                            passwordsDontMatchTextView.setVisibility(GONE);
                    }
                }
            });
        }

        // These labels are looked up after the first watcher is attached. This works because the
        // watchers read the fields only when text changes.
        passwordsMatchTextView = (TextView) view.findViewById(R.id.textViewPasswordsMatch);
        passwordsDontMatchTextView = (TextView) view.findViewById(R.id.textViewPasswordsDontMatch);

        verifyPasswordTextView = (EditText) view.findViewById(R.id.editTextVerifyPassword);
        if (verifyPasswordTextView != null)
        {
            if (mainContext != null)
                Utils.SetupEditText(verifyPasswordTextView, mainContext.appAssets);

            // Mirror of the password watcher. Here the labels appear only while the verify field
            // is non-empty.
            verifyPasswordTextView.addTextChangedListener(new TextWatcher()
            {
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
                {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }

                public void afterTextChanged(Editable s)
                {
                    String p1 = getText(passwordTextView);
                    String p2 = getText(verifyPasswordTextView);
                    // Example: verify "abc" against password "abcd" shows don't-match. Typing the
                    // final "d" makes StringsEqual true and shows the match label.
                    if (p2 != null && p2.length() >= 1)
                    {
                        if (Utils.StringsEqual(p1, p2))
                        {
                            if (passwordsMatchTextView != null)
                                passwordsMatchTextView.setVisibility(VISIBLE);

                            if (passwordsDontMatchTextView != null)
                                passwordsDontMatchTextView.setVisibility(GONE);
                        }
                        else
                        {
                            if (passwordsMatchTextView != null)
                                passwordsMatchTextView.setVisibility(GONE);

                            if (passwordsDontMatchTextView != null)
                                passwordsDontMatchTextView.setVisibility(VISIBLE);
                        }
                    }
                    else
                    {
                        if (passwordsMatchTextView != null)
                            passwordsMatchTextView.setVisibility(GONE);

                        if (passwordsDontMatchTextView != null)
                            passwordsDontMatchTextView.setVisibility(GONE);
                    }
                }
            });
        }

        if (mainContext != null)
        {
            AppAssets appAssets = mainContext.appAssets;
            if (appAssets != null)
            {
                // Tints the update message text with the app text colour.
                TextView textViewUpdateMessage = (TextView) view.findViewById(R.id.textViewUpdateMessage);
                if (textViewUpdateMessage != null)
                {
                    textViewUpdateMessage.setTextColor(mainContext.appAssets.textColorInt);
                }
            }
        }

        addView(view);
    }

    /**
     * Must run before an update, because currentPassword is set nowhere else. The profile fields
     * stored here are sent back unchanged in the update.
     */
    public void loadAccount(String email, String currentPassword, String firstName, String lastName, String phone)
    {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        emailTextView.setText(email);
        this.currentPassword = currentPassword;
    }

    /**
     * Returns "" for a missing view, so callers can test length without a null check.
     */
    private String getText(EditText view)
    {
        if (view == null)
            return ("");

        return view.getText().toString();
    }

    /**
     * Validates the form, then sends only the authenticate request. The actual profile update is
     * sent later by handleCustomerProfileAuthenticate. Each early return re-enables the button,
     * dismisses and clears the progress dialog, then shows the reason.
     */
    private void UpdateAccount()
    {
        // A fresh client is made for each request, with this page as its event handler, so the
        // result returns through the finished callback.
        ws = new POSPayments();
		ws.setUrl(Utils.urlPOSPayments());
        ws.eventHandler = this;

        String appPassword = Utils.getAppPassword();

        email = getText(emailTextView);
        password = getText(passwordTextView);
        String verifyPassword = getText(verifyPasswordTextView);
        if (Utils.isBlank(email))
        {
            updateButton.setEnabled(true);
            updateProgress.dismiss();
            updateProgress = null;
            showMessage(mainContext.getString(R.string.message), mainContext.getString(R.string.enter_email));
            return;
        }
        if (Utils.isBlank(currentPassword))
        {
            updateButton.setEnabled(true);
            updateProgress.dismiss();
            updateProgress = null;
            showMessage(mainContext.getString(R.string.message), mainContext.getString(R.string.enter_current_password));
            return;
        }
        // A blank new password means "keep the current one". In that case the length and verify
        // checks are skipped.
        if (Utils.isBlank(password))
        {
            password = currentPassword;
        }
        else
        {
            // Example: new password "abc12" has 5 characters, so it is rejected here. "abc123"
            // passes and goes on to the verify check.
            if (password != null && password.length() < 6)
            {
                updateButton.setEnabled(true);
                updateProgress.dismiss();
                updateProgress = null;
                showMessage(mainContext.getString(R.string.message), mainContext.getString(R.string.enter_new_password));
                return;
            }
            // Example: new "abc123" with verify "abc124" stops here with the "new passwords don't
            // match" error.
            if (password == null || !password.equals(verifyPassword))
            {
                updateButton.setEnabled(true);
                updateProgress.dismiss();
                updateProgress = null;
                showMessage(mainContext.getString(R.string.error), mainContext.getString(R.string.new_passwords_dont_match));
                return;
            }
        }

        try
        {
            Log.d("WebServer", "CustomerProfileAuthenticate");
            // Authenticates with the stored current password, not the new one. The null argument
            // is passed through as given.
            ws.CustomerProfileAuthenticateAsync(Utils.getAppName(mainContext), appPassword, email, null, currentPassword);
        }
        catch (Exception ex)
        {
            // A synchronous failure unwinds the busy state without showing a dialog.
            System.out.println(ex.toString());
            updateButton.setEnabled(true);
            updateProgress.dismiss();
            updateProgress = null;
        }
    }

    /**
     * Sends one reset request for the displayed email. The outcome arrives in
     * handleCustomerProfilePasswordReset.
     */
    private void ResetPassword()
    {
        ws = new POSPayments();
		ws.setUrl(Utils.urlPOSPayments());
        ws.eventHandler = this;

        String appPassword = Utils.getAppPassword();

        email = getText(emailTextView);
        if (Utils.isBlank(email))
        {
            resetPasswordButton.setEnabled(true);
            resetProgress.dismiss();
            resetProgress = null;
            showMessage(mainContext.getString(R.string.message), mainContext.getString(R.string.enter_email));
            return;
        }

        try
        {
            Log.d("WebServer", "CustomerProfilePasswordReset");
            // The device IP address is sent along with the reset request.
            String ipAddress = Utils.getIPAddress(true);
            // Nothing else happens here. The reset progress dialog stays up until the handler or
            // the exception callback clears it.
            ws.CustomerProfilePasswordResetAsync(Utils.getAppName(mainContext), appPassword, ipAddress, email);
        }
        catch (Exception ex)
        {
            // A synchronous failure re-enables the reset button and drops the progress dialog
            // without showing a message.
            System.out.println(ex.toString());
            resetPasswordButton.setEnabled(true);
            resetProgress.dismiss();
            resetProgress = null;
        }
    }

    /**
     * Shows a non-cancelable dialog whose two buttons both just close it. Before that, it ends any
     * in-flight update so that update's button is usable again. It does not touch the reset
     * dialog.
     */
    private void showMessage(String title, String msg)
    {
        if (updateProgress != null)
        {
            updateButton.setEnabled(true);
            updateProgress.dismiss();
            updateProgress = null;
        }

        AlertDialog.Builder alt_bld = new AlertDialog.Builder(mainContext);
        alt_bld.setTitle(title);
        alt_bld.setMessage(msg).setCancelable(false).setPositiveButton(mainContext.getString(R.string.ok), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // Action for 'OK' Button
                        dialog.cancel();
                    }
                }).setNegativeButton(mainContext.getString(R.string.cancel), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // Action for 'Cancel' Button
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alt_bld.create();
        alert.show();
    }

    /**
     * Second step of the update. A result that is success with no error message and
     * customerAuthenticated set leads to the profile update. A success carrying an error message
     * shows that message. Every other case shows a failure. Each failure path goes through
     * showMessage, which also ends the update busy state.
     */
    private void handleCustomerProfileAuthenticate(final CustomerProfileAuthenticateResult result)
    {
        if(result != null)
        {
            if (result.success)
            {
                if(result.errorMessage != null && result.errorMessage.length() > 0)
                {
                    System.out.println(String.format("CustomerProfileAuthenticate: success:%s errorMessage:%s", result.success ? "true" : "false", result.errorMessage));
                    showMessage(mainContext.getString(R.string.failure), result.errorMessage);
                }
                else if(result.customerAuthenticated)
                {
                    if (mainContext != null)
                    {
                        // The token is saved before the update is sent, so it stays saved even if
                        // the update then fails.
                        mainContext.saveCustomerToken(result.customerToken);

                        ws = new POSPayments();
						ws.setUrl(Utils.urlPOSPayments());
                        ws.eventHandler = this;

                        String appPassword = Utils.getAppPassword();
                        // The password field is read again here, with the same blank fallback as
                        // in UpdateAccount.
                        password = getText(passwordTextView);
                        if (Utils.isBlank(password))
                            password = currentPassword;

                        // Copies the address, loyalty and birth-date fields from the authenticated
                        // record, so the update sends them back unchanged. Name and phone come
                        // from loadAccount instead. If the result has no customer, an empty
                        // Customer is sent.
                        Customer customer = new Customer();
                        if(result.customer != null)
                        {
                            customer.address1 = result.customer.address1;
                            customer.address2 = result.customer.address2;
                            customer.city = result.customer.city;
                            customer.currentLoyaltyPoints = result.customer.currentLoyaltyPoints;
                            customer.customerId = result.customer.customerId;
                            customer.loyaltyId = result.customer.loyaltyId;
                            customer.dateOfBirth = result.customer.dateOfBirth;
                            customer.state = result.customer.state;
                            customer.zipCode = result.customer.zipCode;
                        }

                        try
                        {
                            // Uses the token just returned by authentication. The update result
                            // comes back as the "CustomerProfileUpdate" callback.
                            ws.CustomerProfileUpdateAsync(Utils.getAppName(mainContext), appPassword, result.customerToken, email, password, firstName, lastName, phone, customer);
                        }
                        catch (Exception ex)
                        {
                            System.out.println(ex.toString());
                            // If the update call throws synchronously, the update busy state is
                            // ended here without showing a dialog.
                            updateButton.setEnabled(true);
                            if (updateProgress != null) {
                                updateProgress.dismiss();
                                updateProgress = null;
                            }
                        }
                    }
                }
                else
                {
                    showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.account_not_authenticated));
                }
            }
            else
            {
                if(result.errorMessage != null && result.errorMessage.length() > 0)
                    showMessage(mainContext.getString(R.string.failure), result.errorMessage);
                else
                    showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.account_not_authenticated));
            }
        }
        else
        {
            showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.account_not_authenticated));
        }
    }

    /**
     * Reports the update outcome with the same branching as authentication. On a saved customer,
     * it stores email and password so the kept credentials match the new password. The busy state
     * is always cleared at the end.
     */
    private void handleCustomerProfileUpdate(final CustomerProfileUpdateResult result)
    {
        if(result != null)
        {
            if (result.success)
            {
                if(result.errorMessage != null && result.errorMessage.length() > 0)
                {
                    System.out.println(String.format("CustomerProfileUpdate: success:%s errorMessage:%s", result.success ? "true" : "false", result.errorMessage));
                    showMessage(mainContext.getString(R.string.failure), result.errorMessage);
                }
                else if(result.customerSaved)
                {
                    if (mainContext != null)
                    {
                        // Saves the password actually sent, which is the current password when the
                        // new-password field was blank.
                        mainContext.saveCustomer(email, password);
                        showMessage(mainContext.getString(R.string.success), mainContext.getString(R.string.account_updated));
                    }
                }
                else
                {
                    showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.account_not_updated));
                }
            }
            else
            {
                if(result.errorMessage != null && result.errorMessage.length() > 0)
                    showMessage(mainContext.getString(R.string.failure), result.errorMessage);
                else
                    showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.account_not_updated));
            }
        }
        else
        {
            showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.account_not_updated));
        }

        // showMessage has usually already cleared updateProgress by now. The null check avoids
        // dismissing it twice.
        updateButton.setEnabled(true);
        if (updateProgress != null)
        {
            updateProgress.dismiss();
            updateProgress = null;
        }
    }

    /**
     * Reports the reset outcome. A success with no error message and passwordReset set tells the
     * user to check their email. showMessage does not touch the reset dialog, so it is dismissed
     * here at the end.
     */
    private void handleCustomerProfilePasswordReset(final CustomerProfilePasswordResetResult result)
    {
        if(result != null)
        {
            if (result.success)
            {
                if(result.errorMessage != null && result.errorMessage.length() > 0)
                {
                    System.out.println(String.format("CustomerProfilePasswordReset: success:%s errorMessage:%s", result.success ? "true" : "false", result.errorMessage));
                    showMessage(mainContext.getString(R.string.failure), result.errorMessage);
                }
                else if(result.passwordReset)
                {
                    showMessage(mainContext.getString(R.string.success), mainContext.getString(R.string.check_your_email));
                }
                else
                {
                    showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.password_not_reset));
                }
            }
            else
            {
                if(result.errorMessage != null && result.errorMessage.length() > 0)
                    showMessage(mainContext.getString(R.string.failure), result.errorMessage);
                else
                    showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.password_not_reset));
            }
        }
        else
        {
            showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.password_not_reset));
        }

        resetPasswordButton.setEnabled(true);
        if (resetProgress != null)
        {
            resetProgress.dismiss();
            resetProgress = null;
        }
    }

    /**
     * Routes each completed request by method name. The data is cast to that method's result type,
     * and the matching handler is posted to the UI thread.
     */
    @Override
    public void FensaLioFinished(String methodName, Object data)
    {
        // All user interface code must run on the main thread - use a Runnable:
        switch(methodName)
        {
            case "CustomerProfileAuthenticate":
            {
                // The cast happens on the calling thread, before the post, so a result of another
                // type fails here and never reaches the handler.
                final CustomerProfileAuthenticateResult result = (CustomerProfileAuthenticateResult) data;
                mainContext.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        handleCustomerProfileAuthenticate(result);
                    }
                });
                break;
            }
            case "CustomerProfileUpdate":
            {
                final CustomerProfileUpdateResult result = (CustomerProfileUpdateResult) data;
                mainContext.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        handleCustomerProfileUpdate(result);
                    }
                });
                break;
            }
            case "CustomerProfilePasswordReset":
            {
                final CustomerProfilePasswordResetResult result = (CustomerProfilePasswordResetResult) data;
                mainContext.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        handleCustomerProfilePasswordReset(result);
                    }
                });
                break;
            }
            // An unexpected method name is shown as the message body under an "unknown method"
            // title.
            default:
            {
                showMessage(mainContext.getString(R.string.unknown_method_finished), methodName);
                break;
            }
        }
    }

    /**
     * No UI change happens when a request starts. The busy state is set by the click handlers
     * instead.
     */
    @Override
    public void FensaLioStartedRequest()
    {
    }

    /**
     * One callback serves both flows, so it checks which progress dialog is non-null to decide
     * which one failed. If the exception has no localized message, a flow-specific resource string
     * is shown.
     */
    @Override
    public void FensaLioFinishedWithException(final Exception ex)
    {
        final String errorMessage = ex.getLocalizedMessage();
        System.out.println(ex.toString());
        mainContext.runOnUiThread(new Runnable()
        {
            public void run()
            {
                // The update button is re-enabled on any exception, including one from a reset.
                updateButton.setEnabled(true);
                if (updateProgress != null)
                {
                    updateButton.setEnabled(true);
                    updateProgress.dismiss();
                    updateProgress = null;
                    String message = errorMessage;
                    if(message == null)
                        message = mainContext.getString(R.string.unable_to_update_account);
                    showMessage(mainContext.getString(R.string.error), message);
                }

                // The reset busy state is cleared independently, so if both flows were somehow in
                // flight, both are unwound.
                if (resetProgress != null)
                {
                    resetPasswordButton.setEnabled(true);
                    resetProgress.dismiss();
                    resetProgress = null;
                    String message = errorMessage;
                    if(message == null)
                        message = mainContext.getString(R.string.unable_to_reset_password);
                    showMessage(mainContext.getString(R.string.error), message);
                }
            }
        });
    }

    /**
     * Nothing is done when a request ends. Cleanup happens in the result handlers.
     */
    @Override
    public void FensaLioEndedRequest()
    {
    }
}
