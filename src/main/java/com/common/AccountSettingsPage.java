/*
 * Builds an Android account screen where a saved customer signs in, edits name, phone, password
 * and messaging opt-ins, or asks for a password reset, and runs the web-service calls behind each
 * action. A button handler disables its button, shows a progress dialog and starts an asynchronous
 * request on a new client whose eventHandler is this page. FensaLioFinished then moves to the UI
 * thread and dispatches by method name to a handle method. An account update is a chain:
 * authenticate with the updating flag set, then CustomerProfileUpdate, optionally GetAppStores,
 * then UpdateCustomerLoyalty or UpdateCustomer depending on the stored contact's ids. Which
 * progress dialogs are non-null records which operations are in flight; showMessage and
 * FensaLioFinishedWithException use that to close the right dialog and re-enable the right button,
 * while the host activity holds the shared customer, contact and store state.
 */
package com.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;
import com.FensaLio.WebServices.POSLoyalty.POSLoyalty;
import com.FensaLio.WebServices.POSLoyalty.UpdateCustomerLoyaltyResult;
import com.FensaLio.WebServices.POSPayments.Customer;
import com.FensaLio.WebServices.POSPayments.CustomerProfileAuthenticateResult;
import com.FensaLio.WebServices.POSPayments.CustomerProfileCreateResult;
import com.FensaLio.WebServices.POSPayments.CustomerProfilePasswordResetResult;
import com.FensaLio.WebServices.POSPayments.CustomerProfileUpdateResult;
import com.FensaLio.WebServices.POSPayments.IFensaLioEvents;
import com.FensaLio.WebServices.POSPayments.POSPayments;
import com.FensaLio.WebServices.POSV2Service.AppStore;
import com.FensaLio.WebServices.POSV2Service.AppStoresResult;
import com.FensaLio.WebServices.POSV2Service.POSV2Service;
import com.FensaLio.WebServices.POSV2Service.UpdateCustomerResult;

import java.util.ArrayList;

/**
 * Implements the callback interfaces of the payments, loyalty and V2 service clients, so one
 * instance can be the eventHandler of all three. The single FensaLioFinished override receives
 * every result and tells them apart by method name.
 */
public class AccountSettingsPage extends FrameLayout
  implements IFensaLioEvents,
             com.FensaLio.WebServices.POSLoyalty.IFensaLioEvents,
             com.FensaLio.WebServices.POSV2Service.IFensaLioEvents {
  /**
   * Host activity that supplies localized strings, app colours, the stored customer and contact,
   * the store list and navigation, and runs the result handlers on its UI thread.
   */
  private LocationsActivity mainContext;
  /**
   * Views looked up from the inflated layout. A lookup returns null if the layout lacks that id,
   * which is why most uses check for null first.
   */
  private EditText emailTextView;
  private EditText currentPasswordTextView;
  private EditText firstNameTextView;
  private EditText lastNameTextView;
  private EditText passwordTextView;
  private EditText verifyPasswordTextView;
  private EditText phoneTextView;
  /**
   * Opt-in checkboxes. loadAccount shows them only when the current customer or the stored contact
   * has a positive loyaltyId.
   */
  private CheckBox allowTextsCheckBox;
  private CheckBox allowEmailsCheckBox;

  private Button loginButton;
  private Button updateButton;
  private Button resetPasswordButton;
  /**
   * Container of the editable fields. It starts hidden and is shown by loadAccount or by a
   * successful plain login.
   */
  private View accountFieldsView;

  /**
   * Cached copies of the form values, refreshed from the fields when a request starts. Later
   * handlers use these copies (for example saveCustomer(email, password)) instead of reading the
   * fields again.
   */
  private String email;
  private String currentPassword;
  /**
   * Resolved new password: the new-password field's text, or the current password when that field
   * is blank.
   */
  private String password;
  private String verifyPassword;
  private String firstName;
  private String lastName;
  private String phone;
  /**
   * Kept in step with checkbox clicks and read again from the checkboxes in UpdateAccount, so the
   * checkbox state is what gets sent.
   */
  private boolean allowTexts;
  private boolean allowEmails;

  /**
   * Payments client of the latest request. Each operation replaces it with a new instance, so only
   * the newest request's client is held here.
   */
  private POSPayments ws;
  /**
   * A non-null dialog marks its operation as in flight. Handlers dismiss it and set it to null
   * when the operation ends, so the null checks elsewhere can tell which button to restore.
   */
  private ProgressDialog loginProgress;
  private ProgressDialog createProgress;
  private ProgressDialog updateProgress;
  private ProgressDialog resetProgress;
  /**
   * Set just before UpdateAccount's authenticate call. handleCustomerProfileAuthenticate reads it
   * to choose between continuing to the profile update and finishing a plain login. It is cleared
   * when that result is handled or when a request fails.
   */
  private boolean updating;

  /**
   * Inflates the account layout, hands it to the activity, wires each button and checkbox, and
   * applies the app colours. Each view lookup is null-checked so a layout without some control
   * still builds.
   */
  public AccountSettingsPage(final LocationsActivity cont) {
    super(cont);
    mainContext = cont;
    // Inflated with no parent. It becomes a child of this FrameLayout only through the addView at
    // the end of the constructor.
    View accountView = LayoutInflater.from(cont).inflate(
      R.layout.account_settings, null);
    if (cont != null) {
      cont.setupAppPage(accountView);
    }

    accountFieldsView = accountView.findViewById(R.id.accountFieldsLayout);
    // Hidden until account data is loaded or a login succeeds, so the user never edits an empty
    // form.
    if (accountFieldsView != null) {
      accountFieldsView.setVisibility(View.GONE);
    }

    Button backButton = accountView.findViewById(R.id.buttonPaymentBack);
    if (backButton != null) {
      backButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          // No action.
        }
      });
    }

    Button manageButton = accountView.findViewById(R.id.buttonManagePassword);
    if (manageButton != null) {
      manageButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          if (mainContext != null) {
            // Opens the change-password page with a forward transition. Nothing on this page
            // changes.
            mainContext.NavigateToChangePasswordPage(LocationsActivity.NavigationDirection.NavigateForward);
          }
        }
      });
      if (mainContext != null) {
        AppAssets a = mainContext.appAssets;
        if (a != null) {
          // Colours are applied only when the activity has loaded its app assets; otherwise the
          // button keeps its layout styling.
          Utils.SetupButton(mainContext, manageButton,
            a.buttonBackgroundColorInt, a.buttonDownColorInt,
            a.buttonTextColorInt);
        }
      }    }

    loginButton = accountView.findViewById(R.id.buttonLogin);
    if (loginButton != null) {
      loginButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          if (mainContext != null) {
            // Marks the session as a signed-in customer before the request starts, whatever the
            // outcome.
            mainContext.isGuest = false;
            // The button stays disabled and the dialog stays up until loginDone runs, from Login's
            // own failure paths, from the authenticate result or from the exception callback.
            loginButton.setEnabled(false);
            loginProgress = new ProgressDialog(mainContext);
            loginProgress.setTitle(
              mainContext.getString(R.string.please_wait));
            loginProgress.setMessage(
              mainContext.getString(R.string.verifying_credentials));
            loginProgress.show();

            Login();
          }
        }
      });
      if (mainContext != null) {
        AppAssets a = mainContext.appAssets;
        if (a != null) {
          Utils.SetupButton(mainContext, loginButton,
            a.buttonBackgroundColorInt, a.buttonDownColorInt,
            a.buttonTextColorInt);
        }
      }
    }

    emailTextView = accountView.findViewById(R.id.editTextEmail);
    if (emailTextView != null) {
      Utils.SetupEditText(emailTextView, mainContext.appAssets);
      // The email field is read-only and dimmed to half opacity. Its text comes only from
      // loadAccount, and Login, UpdateAccount and ResetPassword all read it back as the account
      // key.
      emailTextView.setEnabled(false);
      emailTextView.setAlpha(0.5f);
    }

    resetPasswordButton = accountView.findViewById(R.id.buttonResetPassword);
    if (resetPasswordButton != null) {
      resetPasswordButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          if (mainContext != null) {
            // Reads the email at click time. An empty field shows the enter-email prompt and no
            // request is made.
            email = getText(emailTextView);
            if ((email != null) && (email.length() >= 1)) {
              // Only the Yes button starts the reset. No just lets the dialog close.
              DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                  switch (which) {
                  case DialogInterface.BUTTON_POSITIVE:
                    // resetProgress is not touched by showMessage. It is closed by ResetPassword's
                    // failure paths, by handleCustomerProfilePasswordReset or by
                    // FensaLioFinishedWithException.
                    resetPasswordButton.setEnabled(false);
                    resetProgress = new ProgressDialog(mainContext);
                    resetProgress.setTitle(
                      mainContext.getString(R.string.please_wait));
                    resetProgress.setMessage(
                      mainContext.getString(R.string.resetting_password));
                    resetProgress.show();

                    ResetPassword();
                    break;

                  case DialogInterface.BUTTON_NEGATIVE:
                    break;
                  }
                }
              };
              // Inserts the email into the localized confirmation text, so the user sees which
              // address the reset goes to.
              String message = String.format(mainContext.getString(R.string.reset_password_with_email_format), email);
              AlertDialog.Builder builder = new AlertDialog.Builder(mainContext);
              builder.setMessage(message).
                      setPositiveButton(mainContext.getString(R.string.yes), dialogClickListener).
                      setNegativeButton(mainContext.getString(R.string.no), dialogClickListener).
                      show();
            }
            else {
              // showMessage also closes any create, login or update dialog still open before
              // showing the prompt.
              showMessage(mainContext.getString(R.string.message), mainContext.getString(R.string.enter_email));
            }
          }
        }
      });
      if (mainContext != null) {
        AppAssets a = mainContext.appAssets;
        if (a != null) {
          Utils.SetupButton(mainContext, resetPasswordButton,
            a.buttonBackgroundColorInt, a.buttonDownColorInt,
            a.buttonTextColorInt);
        }
      }
    }

    updateButton = accountView.findViewById(R.id.buttonUpdateAccount);
    if (updateButton != null) {
      updateButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          if (mainContext != null) {
            mainContext.isGuest = false;
            // The button stays disabled until a failed check, a failed start or the last handler
            // in the update chain re-enables it.
            updateButton.setEnabled(false);
            updateProgress = new ProgressDialog(mainContext);
            updateProgress.setTitle(
              mainContext.getString(R.string.please_wait));
            updateProgress.setMessage(
              mainContext.getString(R.string.updating_account));
            updateProgress.show();

            UpdateAccount();
          }
        }
      });
      if (mainContext != null) {
        AppAssets a = mainContext.appAssets;
        if (a != null) {
          Utils.SetupButton(mainContext, updateButton,
            a.buttonBackgroundColorInt, a.buttonDownColorInt,
            a.buttonTextColorInt);
        }
      }
    }

    Button dobButton = accountView.findViewById(R.id.buttonBirthday);
    if (dobButton != null) {
      dobButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          // No action.
        }
      });
      if (mainContext != null) {
        AppAssets a = mainContext.appAssets;
        if (a != null) {
          Utils.SetupButton(mainContext, dobButton,
            a.buttonBackgroundColorInt, a.buttonDownColorInt,
            a.buttonTextColorInt);
        }
      }
    }

    // The name, password and phone fields are only styled here. Their values come from loadAccount
    // or from the authenticate result.
    firstNameTextView = accountView.findViewById(R.id.editTextName);
    if (firstNameTextView != null) {
      if (mainContext != null) {
        Utils.SetupEditText(firstNameTextView, mainContext.appAssets);
      }
    }

    lastNameTextView = accountView.findViewById(R.id.editTextLastName);
    if (lastNameTextView != null) {
      if (mainContext != null) {
        Utils.SetupEditText(lastNameTextView, mainContext.appAssets);
      }
    }

    // The current-password field may be missing from the layout. Login and UpdateAccount then fall
    // back to the cached currentPassword.
    currentPasswordTextView = accountView.findViewById(R.id.editTextCurrentPassword);
    if (currentPasswordTextView != null) {
      if (mainContext != null) {
        Utils.SetupEditText(currentPasswordTextView, mainContext.appAssets);
      }
    }

    passwordTextView = accountView.findViewById(R.id.editTextPassword);
    if (passwordTextView != null) {
      if (mainContext != null) {
        Utils.SetupEditText(passwordTextView, mainContext.appAssets);
      }
    }

    verifyPasswordTextView = accountView.findViewById(R.id.editTextVerifyPassword);
    if (verifyPasswordTextView != null) {
      if (mainContext != null) {
        Utils.SetupEditText(verifyPasswordTextView, mainContext.appAssets);
      }
    }

    phoneTextView = accountView.findViewById(R.id.editTextPhoneNumber);
    if (phoneTextView != null) {
      if (mainContext != null) {
        Utils.SetupEditText(phoneTextView, mainContext.appAssets);
      }
    }

    allowTextsCheckBox = accountView.findViewById(R.id.checkBoxAllowTexts);
    if (allowTextsCheckBox != null) {
      // setChecked in loadAccount does not fire this click listener, so the boolean mirror only
      // follows user taps. UpdateAccount reads isChecked directly anyway.
      allowTextsCheckBox.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          allowTexts = allowTextsCheckBox.isChecked();
        }
      });
      if (mainContext != null) {
        AppAssets a = mainContext.appAssets;
        if (a != null) {
          allowTextsCheckBox.setTextColor(a.textColorInt);
        }
      }
    }

    allowEmailsCheckBox = accountView.findViewById(R.id.checkBoxAllowEmails);
    if (allowEmailsCheckBox != null) {
      allowEmailsCheckBox.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          allowEmails = allowEmailsCheckBox.isChecked();
        }
      });
      if (mainContext != null) {
        AppAssets a = mainContext.appAssets;
        if (a != null) {
          allowEmailsCheckBox.setTextColor(a.textColorInt);
        }
      }
    }

    // Label colours are applied only when both the activity and its assets exist.
    if ((mainContext != null) && (mainContext.appAssets != null)) {
      TextView updateMessage = accountView.findViewById(R.id.textViewUpdateMessage);
      if (updateMessage != null) {
        updateMessage.setTextColor(mainContext.appAssets.textColorInt);
      }

      TextView birthdayTV = accountView.findViewById(R.id.textViewBirthday);
      if (birthdayTV != null) {
        birthdayTV.setTextColor(mainContext.appAssets.textColorInt);
      }
    }
    addView(accountView);
  }

  /**
   * Fills the form from the caller's values and caches the strings, then decides whether the
   * opt-in checkboxes apply and reveals the fields. The two flags only set the checkboxes; the
   * allowTexts and allowEmails fields keep their earlier values.
   */
  public void loadAccount(String email, String password, String firstName,
                          String lastName, String phone,
                          boolean allowTexts, boolean allowEmails) {
    this.email = email;
    emailTextView.setText(email);
    this.currentPassword = password;
    // Only the current-password field is null-checked here. Its text becomes the current password
    // that later requests authenticate with.
    if (currentPasswordTextView != null) {
      currentPasswordTextView.setText(password);
    }
    this.firstName = firstName;
    firstNameTextView.setText(firstName);
    this.lastName = lastName;
    lastNameTextView.setText(lastName);
    this.phone = phone;
    phoneTextView.setText(phone);
    allowTextsCheckBox.setChecked(allowTexts);
    allowEmailsCheckBox.setChecked(allowEmails);

    // The current customer's loyaltyId is checked before the contact's. For example, with no
    // customer and a contact whose loyaltyId is 42 the checkboxes show; if both ids are 0, or
    // there is no activity, they are hidden.
    if (mainContext != null) {
      Customer c = mainContext.currentCustomer;
      Contact ct = mainContext.contact;
      if ((c != null) && (c.loyaltyId > 0)) {
        allowTextsCheckBox.setVisibility(View.VISIBLE);
        allowEmailsCheckBox.setVisibility(View.VISIBLE);
      }
      else if ((ct != null) && (ct.loyaltyId > 0)) {
        allowTextsCheckBox.setVisibility(View.VISIBLE);
        allowEmailsCheckBox.setVisibility(View.VISIBLE);
      }
      else {
        allowTextsCheckBox.setVisibility(View.GONE);
        allowEmailsCheckBox.setVisibility(View.GONE);
      }
    }
    else {
      allowTextsCheckBox.setVisibility(View.GONE);
      allowEmailsCheckBox.setVisibility(View.GONE);
    }

    // Revealed last, after every field holds the loaded values.
    if (accountFieldsView != null) {
      accountFieldsView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Starts a login without a tap, with the same steps as the login button: guest flag off, button
   * disabled, progress dialog shown, then Login. Unlike the click handler it tolerates a missing
   * login button.
   */
  public void login() {
    if (mainContext != null) {
      mainContext.isGuest = false;
      if (loginButton != null) {
        loginButton.setEnabled(false);
      }
      loginProgress = new ProgressDialog(mainContext);
      loginProgress.setTitle(mainContext.getString(R.string.please_wait));
      loginProgress.setMessage(
        mainContext.getString(R.string.verifying_credentials));
      loginProgress.show();

      Login();
    }
  }

  /**
   * A missing field reads as an empty string, which the Utils.isBlank checks then reject as
   * missing input.
   */
  private String getText(EditText et) {
    if (et == null) {
      return("");
    }
    else {
      return(et.getText().toString());
    }
  }

  /**
   * Ends a login attempt. Setting loginProgress to null also tells showMessage and
   * FensaLioFinishedWithException that no login is in flight.
   */
  private void loginDone() {
    if (loginButton != null) {
      loginButton.setEnabled(true);
    }
    if (loginProgress != null) {
      loginProgress.dismiss();
      loginProgress = null;
    }
  }

  /**
   * Each request gets a new payments client pointed at the configured URL, with this page as its
   * handler, so its result comes back through FensaLioFinished.
   */
  private void Login() {
    ws = new POSPayments();
    ws.setUrl(Utils.urlPOSPayments());
    ws.eventHandler = this;

    String appPassword = Utils.getAppPassword();
    // Email and phone are cached from the fields. The current password is cached only when its
    // field exists; otherwise the value from loadAccount is kept.
    this.email = getText(emailTextView);
    this.phone = getText(phoneTextView);
    if (currentPasswordTextView != null) {
      this.currentPassword = getText(currentPasswordTextView);
    }

    // Blank input ends the attempt before any request: loginDone restores the button, then the
    // prompt is shown.
    if (Utils.isBlank(email)) {
      loginDone();
      showMessage(mainContext.getString(R.string.message), mainContext.getString(R.string.enter_email));
      return;
    }
    if (Utils.isBlank(currentPassword)) {
      loginDone();
      showMessage(mainContext.getString(R.string.message), mainContext.getString(R.string.enter_password));
      return;
    }

    try {
      String msg = "CustomerProfileAuthenticate";
      Log.d("WebServer", msg);

      // Only starting the call is inside the try. The outcome arrives later as
      // "CustomerProfileAuthenticate" in FensaLioFinished, or through
      // FensaLioFinishedWithException.
      ws.CustomerProfileAuthenticateAsync(Utils.getAppName(mainContext), appPassword, email, phone, currentPassword);
    }
    catch (Exception e) {
      String msg = e.toString();
      System.out.println(msg);

      // A call that fails to start only restores the button and dialog; no message is shown.
      loginDone();
    }
  }

  /**
   * Collects and validates the whole form, rewrites the stored contact, then authenticates with
   * updating set. The profile update itself is sent from handleCustomerProfileAuthenticate once
   * the credentials are accepted.
   */
  private void UpdateAccount() {
    ws = new POSPayments();
    ws.setUrl(Utils.urlPOSPayments());
    ws.eventHandler = this;

    String appPassword = Utils.getAppPassword();
    email = getText(emailTextView);
    // With no current-password field the cached value is used. The new and verify values fall back
    // to that same password, so a layout without those fields passes the password checks
    // unchanged.
    String curPw = currentPassword;
    if (currentPasswordTextView != null) {
      curPw = getText(currentPasswordTextView);
    }
    currentPassword = curPw;
    String pw = curPw;
    if (passwordTextView != null) {
      pw = getText(passwordTextView);
    }
    String vpw = curPw;
    if (verifyPasswordTextView != null) {
      vpw = getText(verifyPasswordTextView);
    }
    firstName = getText(firstNameTextView);
    lastName = getText(lastNameTextView);
    phone = getText(phoneTextView);
    allowTexts = allowTextsCheckBox.isChecked();
    allowEmails = allowEmailsCheckBox.isChecked();

    this.password = pw;
    this.verifyPassword = vpw;

    // Each failed check re-enables the button and dismisses and clears updateProgress before
    // showMessage, so showMessage finds nothing left to close for the update.
    if (Utils.isBlank(email)) {
      updateButton.setEnabled(true);
      updateProgress.dismiss();
      updateProgress = null;
      showMessage(mainContext.getString(R.string.message), mainContext.getString(R.string.enter_email));
      return;
    }

    if (Utils.isBlank(curPw)) {
      updateButton.setEnabled(true);
      updateProgress.dismiss();
      updateProgress = null;
      showMessage(mainContext.getString(R.string.message), mainContext.getString(R.string.enter_current_password));
      return;
    }

    // Password rules: a blank new password keeps the current one and skips the verify check.
    // Otherwise "abc12" (5 characters) is rejected as too short, "abc123" with verify "abc124"
    // fails the match, and "abc123" in both passes.
    if (Utils.isBlank(password)) {
      password = curPw;
    }
    else if ((password != null) && (password.length() < 6)) {
      updateButton.setEnabled(true);
      updateProgress.dismiss();
      updateProgress = null;
      showMessage(mainContext.getString(R.string.message), mainContext.getString(R.string.enter_new_password));
      return;
    }
    else if ((password == null) || !password.equals(verifyPassword)) {
      updateButton.setEnabled(true);
      updateProgress.dismiss();
      updateProgress = null;
      showMessage(mainContext.getString(R.string.error), mainContext.getString(R.string.new_passwords_dont_match));
      return;
    }

    // Only a form with both names blank is rejected. First name "Ann" with an empty last name
    // passes.
    if (Utils.isBlank(firstName) && Utils.isBlank(lastName)) {
      updateButton.setEnabled(true);
      updateProgress.dismiss();
      updateProgress = null;
      showMessage(mainContext.getString(R.string.message), mainContext.getString(R.string.enter_name));
      return;
    }

    if (Utils.isBlank(phone)) {
      updateButton.setEnabled(true);
      updateProgress.dismiss();
      updateProgress = null;
      showMessage(mainContext.getString(R.string.message), mainContext.getString(R.string.enter_phone));
      return;
    }

    // The stored contact is rebuilt from the form before any server response, with its address and
    // notes cleared. It therefore reflects the form whatever the later result.
    if (mainContext != null) {
      mainContext.DeleteContact();
      // The contact object is reused if it still exists after DeleteContact; otherwise a new one
      // is created before the fields are set.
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
      mainContext.contact.allowTexts = allowTexts;
      mainContext.contact.allowEmails = allowEmails;

      mainContext.InsertContact();
    }

    try {
      String msg = "CustomerProfileUpdate";
      Log.d("WebServer", msg);

      // Authenticate first; the profile update is sent once authentication succeeds.
      updating = true;
      ws.CustomerProfileAuthenticateAsync(Utils.getAppName(mainContext), appPassword, email, phone, curPw);
    }
    catch (Exception e) {
      String msg = e.toString();
      System.out.println(msg);

      // A call that fails to start clears the chain flag and restores the button and dialog
      // without a message.
      updating = false;
      updateButton.setEnabled(true);
      updateProgress.dismiss();
      updateProgress = null;
    }
  }

  /**
   * Sends a password-reset request for the email in the field, together with the device IP address
   * from Utils.getIPAddress. The outcome arrives as "CustomerProfilePasswordReset".
   */
  private void ResetPassword() {
    ws = new POSPayments();
    ws.setUrl(Utils.urlPOSPayments());
    ws.eventHandler = this;

    String appPassword = Utils.getAppPassword();
    email = getText(emailTextView);

    // The email is checked again here, since the field could have changed after the confirmation
    // dialog opened.
    if (Utils.isBlank(email)) {
      resetPasswordButton.setEnabled(true);
      resetProgress.dismiss();
      resetProgress = null;
      showMessage(mainContext.getString(R.string.message), mainContext.getString(R.string.enter_email));
      return;
    }

    try {
      String msg = "CustomerProfilePasswordReset";
      Log.d("WebServer", msg);

      String ipAddress = Utils.getIPAddress(true);
      ws.CustomerProfilePasswordResetAsync(Utils.getAppName(mainContext), appPassword, ipAddress, email);
    }
    catch (Exception e) {
      String msg = e.toString();
      System.out.println(msg);

      // A call that fails to start restores the reset button and dialog without a message.
      resetPasswordButton.setEnabled(true);
      resetProgress.dismiss();
      resetProgress = null;
    }
  }

  /**
   * Shows a modal alert and, first, closes any open create, login or update progress dialog and
   * re-enables its button. Outcome paths can therefore just call this. The reset dialog is left to
   * its own handlers.
   */
  private void showMessage(String title, String msg) {
    if (createProgress != null) {
      // An open create dialog is tied to the update button, which is re-enabled with it.
      updateButton.setEnabled(true);
      createProgress.dismiss();
      createProgress = null;
    }
    if (loginProgress != null) {
      loginDone();
    }
    if (updateProgress != null) {
      updateButton.setEnabled(true);
      updateProgress.dismiss();
      updateProgress = null;
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(mainContext);
    builder.setTitle(title);
    // Not cancelable, so only the OK or Cancel button closes it; both simply dismiss.
    builder.setMessage(msg).
      setCancelable(false).
      setPositiveButton(mainContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {
          dialog.cancel();
        }
      }).
      setNegativeButton(mainContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {
          dialog.cancel();
        }
      });

    AlertDialog alert = builder.create();
    alert.show();
  }

  /**
   * Handles the authenticate result on the UI thread. A null result, a false success flag, a
   * non-empty errorMessage or an unauthenticated customer each end in a failure message. An
   * accepted login saves the token, then either continues the update chain (updating set) or loads
   * the server's profile into the stored contact and the form.
   */
  private void handleCustomerProfileAuthenticate(CustomerProfileAuthenticateResult result) {
    if (result != null) {
      if (result.success) {
        // A result flagged as successful but carrying an errorMessage is still treated as a
        // failure and logged to stdout.
        if ((result.errorMessage != null) && (result.errorMessage.length() > 0)) {
          String m = String.format("CustomerProfileAuthenticate: success:%s errorMessage:%s", result.success ? "true" : "false", result.errorMessage);
          System.out.println(m);

          showMessage(mainContext.getString(R.string.failure), result.errorMessage);
        } else if (result.customerAuthenticated) {
          if (mainContext != null) {
            // The token is saved before branching, so the update call below and later requests
            // both have it.
            mainContext.saveCustomerToken(result.customerToken);
            if (updating) {
              // A new client replaces the one that carried the authenticate call; its result will
              // arrive as "CustomerProfileUpdate".
              ws = new POSPayments();
              ws.setUrl(Utils.urlPOSPayments());
              ws.eventHandler = this;

              String appPassword = Utils.getAppPassword();
              // The passwords are re-read from the fields, because the user may have edited them
              // while authentication was in flight. A blank new password again falls back to the
              // current one, and the length and verify checks of UpdateAccount are applied again.
              String curPw = currentPassword;
              if (currentPasswordTextView != null) {
                curPw = getText(currentPasswordTextView);
              }
              currentPassword = curPw;
              String pw = curPw;
              if (passwordTextView != null) {
                pw = getText(passwordTextView);
              }
              this.password = pw;
              String vpw = curPw;
              if (verifyPasswordTextView != null) {
                vpw = getText(verifyPasswordTextView);
              }
              this.verifyPassword = vpw;
              if (Utils.isBlank(password)) {
                password = curPw;
              }
              else if (password.length() < 6) {
                // On a failed check the chain stops here. showMessage closes updateProgress and
                // re-enables the update button, and loginDone clears any login dialog.
                updating = false;
                showMessage(mainContext.getString(R.string.message), mainContext.getString(R.string.enter_new_password));
                loginDone();
                return;
              }
              else if (!password.equals(vpw)) {
                updating = false;
                showMessage(mainContext.getString(R.string.error), mainContext.getString(R.string.new_passwords_dont_match));
                loginDone();
                return;
              }
              // Only the address, ids, loyalty points and birth date come from the server's
              // customer record. Name, email, phone and password are sent as separate arguments
              // from the cached form values. Without a server record an empty Customer is sent.
              Customer c = new Customer();
              if (result.customer != null) {
                c.address1 = result.customer.address1;
                c.address2 = result.customer.address2;
                c.city = result.customer.city;
                c.currentLoyaltyPoints = result.customer.currentLoyaltyPoints;
                c.customerId = result.customer.customerId;
                c.loyaltyId = result.customer.loyaltyId;
                c.dateOfBirth = result.customer.dateOfBirth;
                c.state = result.customer.state;
                c.zipCode = result.customer.zipCode;
              }

              try {
                // Cleared before the call so a later plain login takes the login branch. The
                // return skips the trailing cleanup, leaving updateProgress open for
                // handleCustomerProfileUpdate.
                updating = false;
                ws.CustomerProfileUpdateAsync(Utils.getAppName(mainContext), appPassword, result.customerToken, email, password, firstName, lastName, phone, c);

                return;
              }
              catch (Exception e) {
                String msg = e.toString();
                System.out.println(msg);

                // If the update cannot start, the update button and dialog are restored here. The
                // code then falls through to the trailing flag reset and loginDone, with no
                // message.
                updateButton.setEnabled(true);
                if (updateProgress != null) {
                  updateProgress.dismiss();
                  updateProgress = null;
                }
              }
            } else {
              // Plain login path: the credentials are stored and the contact is rebuilt from the
              // server's answer. A zero customerId or loyaltyId leaves whatever id the contact
              // object already held.
              mainContext.saveCustomer(email, currentPassword);

              mainContext.DeleteContact();
              if (mainContext.contact == null) {
                mainContext.contact = new Contact();
              }
              mainContext.contact.email = email;
              mainContext.contact.firstName = result.firstName;
              mainContext.contact.lastName = result.lastName;
              mainContext.contact.phone = result.phoneNumber;
              if (result.customer != null) {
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
              }
              else {
                mainContext.contact.street = null;
                mainContext.contact.city = null;
                mainContext.contact.state = null;
                mainContext.contact.zip = null;
              }
              mainContext.contact.notes = null;
              mainContext.contact.allowEmails = result.acceptsEmail;
              mainContext.contact.allowTexts = result.acceptsTexts;

              mainContext.InsertContact();

              // An empty new-password field is filled with the current password in both password
              // boxes. An unedited form then submits the current password as its new and verify
              // values, which match.
              if (passwordTextView != null) {
                String pw = getText(passwordTextView);
                if ((pw == null) || (pw.length() < 1)) {
                  passwordTextView.setText(currentPassword);
                  if (verifyPasswordTextView != null) {
                    verifyPasswordTextView.setText(currentPassword);
                  }
                }
              }
              firstNameTextView.setText(result.firstName);
              lastNameTextView.setText(result.lastName);
              phoneTextView.setText(result.phoneNumber);
              allowTextsCheckBox.setChecked(result.acceptsTexts);
              allowEmailsCheckBox.setChecked(result.acceptsEmail);

              // Editing becomes available only after a successful plain login.
              updateButton.setVisibility(View.VISIBLE);
              accountFieldsView.setVisibility(View.VISIBLE);
            }
          }
        } else {
          showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.account_not_authenticated));
        }
      }
      else {
        if ((result.errorMessage != null) && (result.errorMessage.length() > 0)) {
          showMessage(mainContext.getString(R.string.failure), result.errorMessage);
        }
        else {
          showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.account_not_authenticated));
        }
      }
    }
    else {
      showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.account_not_authenticated));
    }

    // Every path that does not return above ends here, clearing the chain flag and any login
    // dialog.
    updating = false;
    loginDone();
  }

  /**
   * Handles an account-creation result. On success it saves the token and the cached email and
   * password, then moves to the locations page. Every path ends by re-enabling the update button
   * and clearing createProgress.
   */
  private void handleCustomerProfileCreate(CustomerProfileCreateResult result) {
    if (result != null) {
      if (result.success) {
        if ((result.errorMessage != null) && (result.errorMessage.length() > 0)) {
          String m = String.format("CustomerProfileCreate: success:%s errorMessage:%s", result.success ? "true" : "false", result.errorMessage);
          System.out.println(m);

          showMessage(mainContext.getString(R.string.failure), result.errorMessage);
        }
        else if (result.customerSaved) {
          if (mainContext != null) {
            mainContext.saveCustomerToken(result.customerToken);
            mainContext.saveCustomer(email, password);
            mainContext.NavigateToLocationsPage(LocationsActivity.NavigationDirection.NavigateForward);
          }
        }
        else {
          showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.account_not_created));
        }
      }
      else {
        if ((result.errorMessage != null) && (result.errorMessage.length() > 0)) {
          showMessage(mainContext.getString(R.string.failure), result.errorMessage);
        }
        else {
          showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.account_not_created));
        }
      }
    }
    else {
      showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.account_not_created));
    }

    updateButton.setEnabled(true);
    if (createProgress != null) {
      createProgress.dismiss();
      createProgress = null;
    }
  }

  /**
   * Sends the stored contact to the loyalty service under the first store the activity knows,
   * keyed by the contact's loyaltyId. It returns true once the call has started, so the caller
   * returns and leaves updateProgress for handleUpdateCustomerLoyalty. It returns false when
   * starting fails.
   */
  private boolean updateCustomerFromLoyalty() {
    // This local client shadows the field, so the ws field keeps the payments client.
    POSLoyalty ws = new POSLoyalty();
    ws.setUrl(Utils.urlPOSLoyalty());
    ws.eventHandler = this;

    Utils.getAppPassword();

    try {
      String msg = "UpdateCustomerLoyalty";
      Log.d("WebServer", msg);

      // With no known store, store is null and the later field access throws. The catch turns that
      // into a false return.
      AppStore store = mainContext.getAnyStore();
      com.FensaLio.WebServices.POSLoyalty.Customer c = new com.FensaLio.WebServices.POSLoyalty.Customer();
      c.firstName = mainContext.contact.firstName;
      c.lastName = mainContext.contact.lastName;
      c.address1 = mainContext.contact.address;
      c.address2 = null;
      c.city = mainContext.contact.city;
      c.state = mainContext.contact.state;
      c.zipCode = mainContext.contact.zip;
      c.note = mainContext.contact.notes;
      c.phoneNumber = mainContext.contact.phone;
      c.emailAddress = mainContext.contact.email;
      c.cardNumber = null;
      c.dateOfBirth = "0001-01-01T00:00:00";
      c.allowTexts = mainContext.contact.allowTexts;
      c.allowEmail = mainContext.contact.allowEmails;

      // The outcome arrives as "UpdateCustomerLoyalty".
      ws.UpdateCustomerLoyaltyAsync(store.storeGuid, store.storeIdentifier, store.storePassword, c, mainContext.contact.loyaltyId);
      return true;
    }
    catch (Exception e) {
      String m = e.toString();
      System.out.println(m);
      Log.e("WebService", String.format("UpdateCustomerLoyaltyAsync failed: %s", m));
    }

    return false;
  }

  /**
   * Sends the stored contact, including its contactId and loyaltyId, to the V2 service's customer
   * update under the first known store. The return value means the same as in
   * updateCustomerFromLoyalty. The outcome arrives as "UpdateCustomer".
   */
  private boolean updateCustomerFromCustomer() {
    POSV2Service ws = new POSV2Service();
    ws.setUrl(Utils.urlPOSV2());
    ws.eventHandler = this;

    try {
      String msg = "UpdateCustomer";
      Log.d("WebServer", msg);

      AppStore store = mainContext.getAnyStore();
      com.FensaLio.WebServices.POSV2Service.Customer c = new com.FensaLio.WebServices.POSV2Service.Customer();
      c.id = mainContext.contact.contactId;
      c.firstName = mainContext.contact.firstName;
      c.lastName = mainContext.contact.lastName;
      c.address1 = mainContext.contact.address;
      c.address2 = null;
      c.city = mainContext.contact.city;
      c.state = mainContext.contact.state;
      c.zipCode = mainContext.contact.zip;
      c.note = mainContext.contact.notes;
      c.phoneNumber = mainContext.contact.phone;
      c.emailAddress = mainContext.contact.email;
      c.dateOfBirth = "0001-01-01T00:00:00";
      c.loyaltyId = mainContext.contact.loyaltyId;
      // Points are sent as 0 together with the contact's ids and opt-in flags.
      c.currentLoyaltyPoints = 0;
      c.allowTexts = mainContext.contact.allowTexts;
      c.allowEmail = mainContext.contact.allowEmails;

      ws.UpdateCustomerAsync(store.storeGuid, store.storeIdentifier, store.storePassword, c);
      return true;
    }
    catch (Exception e) {
      String m = e.toString();
      System.out.println(m);
      Log.e("WebService", String.format("UpdateCustomerAsync failed: %s", m));
    }

    return false;
  }

  /**
   * Handles the profile-update result. On success it stores the credentials, then pushes the
   * contact to a store-level record: the loyalty service if loyaltyId is positive, else the V2
   * customer if contactId is positive, else it reports success at once. For example, loyaltyId 0
   * and contactId 17 lead to updateCustomerFromCustomer.
   */
  private void handleCustomerProfileUpdate(CustomerProfileUpdateResult result) {
    if (result != null) {
      if (result.success) {
        if ((result.errorMessage != null) && (result.errorMessage.length() > 0)) {
          String m = String.format("CustomerProfileUpdate: success:%s errorMessage:%s", result.success ? "true" : "false", result.errorMessage);
          System.out.println(m);

          showMessage(mainContext.getString(R.string.failure), result.errorMessage);
        } else if (result.customerSaved) {
          if (mainContext != null) {
            // The password saved is the one resolved in handleCustomerProfileAuthenticate, that is
            // the current password when no new one was typed.
            mainContext.saveCustomer(email, password);

            // With no stored contact, no message is shown; only the trailing lines restore the
            // button and dialog.
            if (mainContext.contact != null) {
              // Without a known store, load the stores first; the customer update continues in handleGetAppStores.
              if (mainContext.getAnyStore() == null) {
                POSV2Service ws = new POSV2Service();
                ws.setUrl(Utils.urlPOSV2());
                ws.eventHandler = this;

                String appName = Utils.getAppName(mainContext);
                String appPassword = Utils.getAppPassword();

                try {
                  String msg = "GetAppStores";
                  Log.d("WebServer", msg);
                  // The return leaves updateProgress open; handleGetAppStores resumes the chain
                  // once the stores arrive.
                  ws.GetAppStoresAsync(appName, appPassword);
                  return;
                }
                catch (Exception e) {
                  // If the fetch cannot start, the code falls through to the id-based choice below
                  // with no store known.
                  String s = e.toString();
                  System.out.println(s);
                  Log.e("Locations", String.format("GetAppStores failed: %s", s));
                }
              }
              if (mainContext.contact.loyaltyId > 0) {
                // A started follow-up request returns here so the trailing lines do not close the
                // dialog early. A false return falls through to them.
                if (updateCustomerFromLoyalty()) {
                  return;
                }
              } else if (mainContext.contact.contactId > 0) {
                if (updateCustomerFromCustomer()) {
                  return;
                }
              } else {
                showMessage(mainContext.getString(R.string.success), mainContext.getString(R.string.account_updated));
              }
            }
          }
        } else {
          showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.account_not_updated));
        }
      }
      else {
        if ((result.errorMessage != null) && (result.errorMessage.length() > 0)) {
          showMessage(mainContext.getString(R.string.failure), result.errorMessage);
        }
        else {
          showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.account_not_updated));
        }
      }
    }
    else {
      showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.account_not_updated));
    }

    // Trailing cleanup for every path that did not hand off to another request.
    updateButton.setEnabled(true);
    if (updateProgress != null) {
      updateProgress.dismiss();
      updateProgress = null;
    }
  }

  /**
   * Final step of the loyalty branch of the update chain: reports the outcome and restores the
   * update button. showMessage already closes updateProgress in each branch, so the trailing check
   * is normally a no-op for the dialog.
   */
  private void handleUpdateCustomerLoyalty(UpdateCustomerLoyaltyResult result) {
    if (result != null) {
      if (result.success) {
        if (Utils.notBlank(result.errorMessage)) {
          String m = String.format("UpdateCustomerLoyalty: success:%s errorMessage:%s", result.success ? "true" : "false", result.errorMessage);
          System.out.println(m);

          showMessage(mainContext.getString(R.string.failure), result.errorMessage);
        }
        else if (result.loyaltyCustomerUpdated) {
          showMessage(mainContext.getString(R.string.success), mainContext.getString(R.string.account_updated));
        } else {
          showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.account_not_updated));
        }
      }
      else {
        if ((result.errorMessage != null) && (result.errorMessage.length() > 0)) {
          showMessage(mainContext.getString(R.string.failure), result.errorMessage);
        }
        else {
          showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.account_not_updated));
        }
      }
    }
    else {
      showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.account_not_updated));
    }

    updateButton.setEnabled(true);
    if (updateProgress != null) {
      updateProgress.dismiss();
      updateProgress = null;
    }
  }

  /**
   * Final step of the V2 branch of the update chain, with the same outcome rules as the loyalty
   * handler but keyed on customerUpdated.
   */
  private void handleUpdateCustomer(UpdateCustomerResult result) {
    if (result != null) {
      if (result.success) {
        if ((result.errorMessage != null) && (result.errorMessage.length() > 0)) {
          String m = String.format("UpdateCustomer: success:%s errorMessage:%s", result.success ? "true" : "false", result.errorMessage);
          System.out.println(m);

          showMessage(mainContext.getString(R.string.failure), result.errorMessage);
        }
        else if (result.customerUpdated) {
          showMessage(mainContext.getString(R.string.success), mainContext.getString(R.string.account_updated));
        } else {
          showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.account_not_updated));
        }
      }
      else {
        if ((result.errorMessage != null) && (result.errorMessage.length() > 0)) {
          showMessage(mainContext.getString(R.string.failure), result.errorMessage);
        }
        else {
          showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.account_not_updated));
        }
      }
    }
    else {
      showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.account_not_updated));
    }

    updateButton.setEnabled(true);
    if (updateProgress != null) {
      updateProgress.dismiss();
      updateProgress = null;
    }
  }

  /**
   * Reports the reset outcome. Success asks the user to check their email. Because showMessage
   * does not handle resetProgress, the trailing lines close it and re-enable the reset button.
   */
  private void handleCustomerProfilePasswordReset(CustomerProfilePasswordResetResult result) {
    if (result != null) {
      if (result.success) {
        if ((result.errorMessage != null) && (result.errorMessage.length() > 0)) {
          String m = String.format("CustomerProfilePasswordReset: success:%s errorMessage:%s", result.success ? "true" : "false", result.errorMessage);
          System.out.println(m);

          showMessage(mainContext.getString(R.string.failure), result.errorMessage);
        }
        else if (result.passwordReset) {
          showMessage(mainContext.getString(R.string.success), mainContext.getString(R.string.check_your_email));
        }
        else {
          showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.password_not_reset));
        }
      }
      else {
        if ((result.errorMessage != null) && (result.errorMessage.length() > 0)) {
          showMessage(mainContext.getString(R.string.failure), result.errorMessage);
        }
        else {
          showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.password_not_reset));
        }
      }
    }
    else {
      showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.password_not_reset));
    }

    resetPasswordButton.setEnabled(true);
    if (resetProgress != null) {
      resetProgress.dismiss();
      resetProgress = null;
    }
  }

  /**
   * Resumes the update chain after the store list arrives. The list is rebuilt, profiles are
   * reloaded, then the same id-based choice as in handleCustomerProfileUpdate runs, now with a
   * store available.
   */
  private void handleGetAppStores(AppStoresResult result) {
    // The list is replaced before the result is checked, so a failed or empty fetch leaves the
    // activity with an empty store list.
    mainContext.storeList = new ArrayList<AppStore>();

    if (result != null) {
      if (result.appStoreList == null) {
        // A missing store list is only logged; control falls to the trailing failure report.
        String m = String.format("success:%s errorMessage:%s", result.success ? "true" : "false", result.errorMessage);
        System.out.println(m);
      }
      else {
        if (result.appStoreList != null) {
          if (mainContext != null) {
            for (AppStore s : result.appStoreList) {
              // Stores are added one by one and sorted once after the loop.
              mainContext.addStore(s);
            }
            mainContext.sortStores();

            mainContext.profiles = mainContext.getAllProfiles();

            if (mainContext.contact.loyaltyId > 0) {
              if (updateCustomerFromLoyalty()) {
                return;
              }
            } else if (mainContext.contact.contactId > 0) {
              if (updateCustomerFromCustomer()) {
                return;
              }
            } else {
              showMessage(mainContext.getString(R.string.success), mainContext.getString(R.string.account_updated));
            }
          }
        }
      }
    }

    // Reached when the chain is not continued. Unless an outcome was already reported, the progress
    // dialog is closed, the button re-enabled and the failure shown.
    if (updateProgress != null) {
      updateProgress.dismiss();
      updateProgress = null;
      updateButton.setEnabled(true);
      showMessage(mainContext.getString(R.string.failure), mainContext.getString(R.string.account_not_updated));
    }
  }

  /**
   * Called by any of the three clients when a request finishes, possibly off the UI thread. Data
   * is cast according to methodName, and the handler is posted with runOnUiThread because it
   * touches views and dialogs.
   */
  @Override
  public void FensaLioFinished(String methodName, Object Data) {
    switch (methodName) {
    case "CustomerProfileAuthenticate":
    {
      // The cast runs on the calling thread before posting. The final local is what the Runnable
      // captures.
      final CustomerProfileAuthenticateResult result = (CustomerProfileAuthenticateResult) Data;
      mainContext.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          handleCustomerProfileAuthenticate(result);
        }
      });
      break;
    }
    case "CustomerProfileCreate":
    {
      final CustomerProfileCreateResult result = (CustomerProfileCreateResult) Data;
      mainContext.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          handleCustomerProfileCreate(result);
        }
      });
      break;
    }
    case "CustomerProfileUpdate":
    {
      final CustomerProfileUpdateResult result = (CustomerProfileUpdateResult) Data;
      mainContext.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          handleCustomerProfileUpdate(result);
        }
      });
      break;
    }
    case "UpdateCustomerLoyalty":
    {
      final UpdateCustomerLoyaltyResult result = (UpdateCustomerLoyaltyResult) Data;
      mainContext.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          handleUpdateCustomerLoyalty(result);
        }
      });
      break;
    }
    case "UpdateCustomer":
    {
      final UpdateCustomerResult result = (UpdateCustomerResult) Data;
      mainContext.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          handleUpdateCustomer(result);
        }
      });
      break;
    }
    case "CustomerProfilePasswordReset":
    {
      final CustomerProfilePasswordResetResult result = (CustomerProfilePasswordResetResult) Data;
      mainContext.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          handleCustomerProfilePasswordReset(result);
        }
      });
      break;
    }
    case "GetAppStores":
    {
      final AppStoresResult result = (AppStoresResult) Data;
      mainContext.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          handleGetAppStores(result);
        }
      });
      break;
    }
    default:
    {
      // An unrecognised method name is shown directly, without runOnUiThread, with the name as the
      // message text.
      showMessage(mainContext.getString(R.string.unknown_method_finished), methodName);
      break;
    }
    }
  }

  /**
   * Single failure callback for every request. It carries no method name, so it uses the non-null
   * progress dialogs to tell which operations were in flight, closes each, restores its button,
   * and shows the exception's localized message or a per-operation fallback.
   */
  @Override
  public void FensaLioFinishedWithException(final Exception ex) {
    // Read before posting. If it is null, each branch substitutes its own text; for example, a
    // failed update shows the unable-to-update-account string.
    final String errorMessage = ex.getLocalizedMessage();
    System.out.println(ex.toString());

    mainContext.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // The chain flag and the update button are reset whatever was in flight.
        updating = false;
        updateButton.setEnabled(true);
        if (createProgress != null) {
          updateButton.setEnabled(true);
          createProgress.dismiss();
          createProgress = null;
          String s = errorMessage;
          if (s == null) {
            s = mainContext.getString(R.string.unable_to_create_account);
          }
          showMessage(mainContext.getString(R.string.error), s);
        }
        if (loginProgress != null) {
          // loginDone clears loginProgress before showMessage runs, so showMessage does not try to
          // close it again.
          loginDone();
          String s = errorMessage;
          if (s == null) {
            s = mainContext.getString(R.string.unable_to_authenticate);
          }
          showMessage(mainContext.getString(R.string.error), s);
        }
        if (updateProgress != null) {
          updateButton.setEnabled(true);
          updateProgress.dismiss();
          updateProgress = null;
          String s = errorMessage;
          if (s == null) {
            s = mainContext.getString(R.string.unable_to_update_account);
          }
          showMessage(mainContext.getString(R.string.error), s);
        }
        // The reset dialog is closed here because showMessage never closes it.
        if (resetProgress != null) {
          resetPasswordButton.setEnabled(true);
          resetProgress.dismiss();
          resetProgress = null;
          String s = errorMessage;
          if (s == null) {
            s = mainContext.getString(R.string.unable_to_reset_password);
          }
          showMessage(mainContext.getString(R.string.error), s);
        }
      } // run()
    });
  }

  /**
   * Start and end notifications need no action here; each operation's progress dialog is opened
   * and closed by its own handlers.
   */
  @Override
  public void FensaLioEndedRequest() {

  }

  @Override
  public void FensaLioStartedRequest() {

  }
}
