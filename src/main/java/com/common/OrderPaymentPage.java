/*
 * Builds a card-payment form as an Android view and mirrors each edit into the hosting activity's
 * currentPaymentFields, so that LoadContact can refill the form on a later visit. Order placement
 * is a chain of asynchronous service calls whose results arrive in a callback and are passed to
 * the UI thread with runOnUiThread before any handler touches views. Pressing Place Order disables
 * the button and opens a progress dialog; where a step ends the chain, the code re-enables the
 * button and dismisses the dialog so the user can try again. Guest state lives on the activity in
 * isGuest and guestContact, while the temporaryGuest field marks a guest mode this page switched
 * on itself after a failed profile save. The page also reads and changes the activity's
 * orderItems, currentGiftCard, selectedProfile and myOrders, and it expects
 * mainContext.currentStore to be set before Place Order is pressed.
 */
package com.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;
import com.FensaLio.WebServices.POSPayments.CreatePaidTicketResult;
import com.FensaLio.WebServices.POSPayments.GiftCardPayment;
import com.FensaLio.WebServices.POSPayments.POSPayments;
import com.FensaLio.WebServices.POSPayments.PaymentProfileCreateResult;
import com.FensaLio.WebServices.POSTicketsV2Service.AcceptsTicketsResult;
import com.FensaLio.WebServices.POSTicketsV2Service.IFensaLioEvents;
import com.FensaLio.WebServices.POSTicketsV2Service.POSTicketsV2Service;
import com.FensaLio.WebServices.POSV2Service.AppStore;
import com.FensaLio.WebServices.POSV2Service.CreateCustomerResult;
import com.FensaLio.WebServices.POSV2Service.POSV2Service;

import java.util.ArrayList;
import java.util.Date;

/**
 * One page of the ordering flow: collects card and contact details, then chains web service calls.
 * PlaceOrder validates and asks AcceptsTickets; a guest without a customer id goes through
 * CreateCustomer; createTicket then sends either CreatePaidTicket with the raw card data, or
 * PaymentProfileCreate followed by CreateProfilePaidTicket. All three services report back through
 * FensaLioFinished on this object.
 */
public class OrderPaymentPage extends FrameLayout implements IFensaLioEvents, com.FensaLio.WebServices.POSPayments.IFensaLioEvents, com.FensaLio.WebServices.POSV2Service.IFensaLioEvents {
    /**
     * Hosting activity that owns the shared order, guest and payment state; the page also uses it
     * to build dialogs, load string resources and switch to the UI thread.
     */
    private LocationsActivity mainContext;
    /**
     * Form inputs looked up from the inflated layout. Any of them is null if the layout lacks its
     * id, which is why most uses check for null first.
     */
    private EditText cardNumberTextView;
    private EditText nameTextView;
    private EditText expTextView;
    private EditText cvvTextView;
    private EditText zipTextView;
    private EditText phoneTextView;

    /**
     * Card logos that the card-number watcher dims to half opacity, brightening only the one that
     * matches the detected card type.
     */
    private ImageView visaImage;
    private ImageView mcImage;
    private ImageView amexImage;
    private ImageView discoverImage;

    /**
     * A new dialog is created on every Place Order tap, so this stays null until the first tap;
     * the exception callback is the one place that checks it for null before dismissing.
     */
    private ProgressDialog placeOrderProgress;
    /**
     * Disabled while an order request chain is running and re-enabled when the chain stops,
     * succeeds or fails.
     */
    private Button placeOrderButton;

    /**
     * Snapshots of the form taken by PlaceOrder and parseExpirationDate at submit time. The later
     * asynchronous steps, createTicket and handlePaymentProfileCreate, use these copies after the
     * network round trips instead of reading the form again.
     */
    private String cardNumber;
    private String name;
    private String expMonth;
    private String expYear;

    private String cvv;
    private String zip;
    /**
     * Holds the value returned by Utils.parsePhoneNumber rather than the text as typed; this is
     * what gets validated, sent and saved in a payment profile.
     */
    private String phone;

    /**
     * True only while this page, not the user, has turned on mainContext.isGuest, after a payment
     * profile could not be saved. The handlers and the exception callback check it so they can
     * turn guest mode off again once the retried chain ends or fails.
     */
    private boolean temporaryGuest;

    /**
     * Transaction id of the ticket currently being placed. handleCreatePaidTicket later stores it
     * as the order's ticket number and, when the server returns no tag, takes the order tag from
     * its last three characters.
     */
    private String txnId;

    /**
     * Inflates the payment layout, lets the activity apply its page setup, then wires the three
     * buttons and six text watchers before blanking the form. The inflated view is attached to
     * this frame only as the last step.
     */
    public OrderPaymentPage(LocationsActivity context) {
        super(context);
        mainContext = context;
        LayoutInflater inflater = LayoutInflater.from(mainContext);
        // Inflated with no parent, so the layout is not attached anywhere until addView runs at
        // the end of the constructor.
        View view = inflater.inflate(R.layout.order_payment,null,false);
        if (mainContext != null) {
            mainContext.setupAppPage(view);
        }

        final Button buttonBack = view.findViewById(R.id.buttonPaymentBack);
        if (buttonBack != null) {
            buttonBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mainContext != null) {
                        // Going back does not touch currentPaymentFields, so whatever was typed
                        // stays available for LoadContact to put back into the form later.
                        mainContext.NavigateToConfirmOrderPage(LocationsActivity.NavigationDirection.NavigateBackward);
                    }
                }
            });
            if (mainContext != null) {
                AppAssets appAssets = mainContext.appAssets;
                if (appAssets != null) {
                    Utils.SetupButton(mainContext, buttonBack, appAssets.buttonBackgroundColorInt, appAssets.buttonDownColorInt, appAssets.buttonTextColorInt);
                }
            }
        }

        final Button buttonCancel = view.findViewById(R.id.buttonPaymentCancelOrder);
        if (buttonCancel != null) {
            buttonCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mainContext != null) {
                        // Cancel discards the whole order, not just the form. It leaves guest mode
                        // and empties the shared item list because the activity keeps both of them
                        // across pages.
                        if (mainContext.isGuest) {
                            mainContext.isGuest = false;
                        }
                        if (mainContext.orderItems != null) {
                            mainContext.orderItems.clear();
                        }
                        // clear any credit card data
                        ClearFields();
                        // ClearFields fires every watcher, and a watcher may create a new
                        // PaymentFields or store a blank value. Setting the field to null only
                        // after that call is what actually discards the saved card data; doing it
                        // first would let the watchers recreate it.
                        mainContext.currentPaymentFields = null;
                        // navigate back to the home page
                        mainContext.NavigateBackToHomePage();
                    }
                }
            });
            if (mainContext != null) {
                AppAssets appAssets = mainContext.appAssets;
                if (appAssets != null) {
                    Utils.SetupButton(mainContext, buttonCancel, appAssets.buttonBackgroundColorInt, appAssets.buttonDownColorInt, appAssets.buttonTextColorInt);
                }
            }
        }

        placeOrderButton = view.findViewById(R.id.buttonPlaceOrder);
        if (placeOrderButton != null) {
            placeOrderButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mainContext != null) {
                        // The button is disabled and the dialog shown before PlaceOrder runs, so a
                        // second tap cannot start a parallel request chain. The failure paths
                        // further down reverse both steps.
                        placeOrderButton.setEnabled(false);
                        placeOrderProgress = new ProgressDialog(mainContext);
                        placeOrderProgress.setTitle(mainContext.getString(R.string.please_wait));
                        placeOrderProgress.setMessage("Processing the order...");
                        placeOrderProgress.show();
                        PlaceOrder();
                    }
                }
            });
            if (mainContext != null) {
                AppAssets appAssets = mainContext.appAssets;
                if (appAssets != null) {
                    Utils.SetupButton(mainContext, placeOrderButton, appAssets.buttonBackgroundColorInt, appAssets.buttonDownColorInt, appAssets.buttonTextColorInt);
                }
            }
        }

        cardNumberTextView = view.findViewById(R.id.editTextCardNumber);
        if (cardNumberTextView != null) {
            if (cardNumberTextView != null) {
                if (mainContext != null) {
                    // Styling comes from the activity's appAssets; each input below is set up the
                    // same way.
                    Utils.SetupEditText(cardNumberTextView,mainContext.appAssets);
                }
            }
            cardNumberTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Read back through getText so every watcher works from the same plain String
                    // form of the field's current contents.
                    String currentText = getText(cardNumberTextView);
                    if (mainContext != null) {
                        if (mainContext.currentPaymentFields == null) {
                            mainContext.currentPaymentFields = new PaymentFields();
                        }
                        // A value that Utils.notBlank accepts is always stored. A blank value is
                        // stored only when the saved value is exactly one character long, which is
                        // what happens when the user deletes the last remaining character.
                        // Example: deleting one character at a time from "41" stores "4" and then
                        // ""; but setText("") over a saved "4111", as ClearFields does, keeps
                        // "4111".
                        if (Utils.notBlank(currentText) || ((mainContext.currentPaymentFields.cardNumber != null) && (mainContext.currentPaymentFields.cardNumber.length() == 1))) {
                            mainContext.currentPaymentFields.cardNumber = currentText;
                        }
                    }
                    // make sure the credit card number is valid
                    if ((mainContext != null) && (mainContext.appAssets != null)) {
                        // The color is reset before the length check, so a number shown in red
                        // goes back to the normal color as soon as it is shortened below 8
                        // characters.
                        cardNumberTextView.setTextColor(mainContext.appAssets.textColorInt);
                    }
                    else {
                        cardNumberTextView.setTextColor(Color.BLACK);
                    }
                    if (currentText == null) {
                        return;
                    }
                    // Text shorter than 8 characters is never classified, and in that case the
                    // logos keep whatever opacity they had from the last check that ran.
                    if (currentText.length() < 8) {
                        return;
                    }
                    ImageView imageView = null;
                    // An invalid number turns red and leaves imageView null, and so does any card
                    // type that has no case here. In both situations all four logos end up dimmed
                    // after the reset below.
                    switch (Utils.getCreditCardType(currentText)) {
                        case ccInvalid:
                            cardNumberTextView.setTextColor(Color.RED);
                            break;
                        case ccVisa:
                            imageView = visaImage;
                            break;
                        case ccMastercard:
                            imageView = mcImage;
                            break;
                        case ccAMEX:
                            imageView = amexImage;
                            break;
                        case ccDiscover:
                            imageView = discoverImage;
                            break;
                    }
                    // reset the alpha
                    if (visaImage != null) {
                        visaImage.setAlpha(.5f);
                    }
                    if (mcImage!=null) {
                        mcImage.setAlpha(.5f);
                    }
                    if (amexImage != null) {
                        amexImage.setAlpha(.5f);
                    }
                    if (discoverImage != null) {
                        discoverImage.setAlpha(.5f);
                    }
                    if (imageView != null)
                    {
                        // Only the matched logo returns to full opacity. Example: a number
                        // classified as ccVisa leaves visaImage at 1.0 and the other three logos
                        // at 0.5.
                        imageView.setAlpha(1.f);
                    }
                }
            });
        }

        nameTextView = view.findViewById(R.id.editTextName);
        if (nameTextView != null) {
            if (mainContext != null) {
                Utils.SetupEditText(nameTextView,mainContext.appAssets);
            }
            nameTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mainContext != null) {
                        if (mainContext.currentPaymentFields == null) {
                            mainContext.currentPaymentFields = new PaymentFields();
                        }
                        String text = getText(nameTextView);
                        // Same storage rule as the card number: non-blank text is always saved,
                        // and a blank is saved only right after the last character has been
                        // deleted.
                        if (Utils.notBlank(text) || ((mainContext.currentPaymentFields.name != null) && (mainContext.currentPaymentFields.name.length() == 1))) {
                            mainContext.currentPaymentFields.name = text;
                        }
                    }
                }
            });
        }

        expTextView = view.findViewById(R.id.editTextExp);
        if (expTextView != null) {
            if (mainContext != null) {
                Utils.SetupEditText(expTextView,mainContext.appAssets);
            }
            expTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mainContext != null) {
                        if (mainContext.currentPaymentFields == null) {
                            mainContext.currentPaymentFields = new PaymentFields();
                        }
                        String text = getText(expTextView);
                        // expField keeps the raw text exactly as typed; it is split into a month
                        // and a year only in parseExpirationDate at submit time.
                        if (Utils.notBlank(text) || ((mainContext.currentPaymentFields.expField != null) && (mainContext.currentPaymentFields.expField.length() == 1))) {
                            mainContext.currentPaymentFields.expField = text;
                        }
                    }
                }
            });
        }

        cvvTextView = view.findViewById(R.id.editTextCVV);
        if (cvvTextView != null) {
            if (mainContext != null) {
                Utils.SetupEditText(cvvTextView,mainContext.appAssets);
            }
            cvvTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mainContext != null) {
                        if (mainContext.currentPaymentFields == null) {
                            mainContext.currentPaymentFields = new PaymentFields();
                        }
                        String text = getText(cvvTextView);
                        // The CVV is kept in the shared payment fields as typed, under the same
                        // blank-handling rule as the other inputs.
                        if (Utils.notBlank(text) || ((mainContext.currentPaymentFields.cvv != null) && (mainContext.currentPaymentFields.cvv.length() == 1))) {
                            mainContext.currentPaymentFields.cvv = text;
                        }
                    }
                }
            });
        }

        zipTextView = view.findViewById(R.id.editTextZipCode);
        if (zipTextView != null) {
            if (mainContext != null) {
                Utils.SetupEditText(zipTextView,mainContext.appAssets);
            }
            zipTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mainContext != null) {
                        if (mainContext.currentPaymentFields == null) {
                            mainContext.currentPaymentFields = new PaymentFields();
                        }
                        String text = getText(zipTextView);
                        // The zip code is stored here even though PlaceOrder never validates it.
                        if (Utils.notBlank(text) || ((mainContext.currentPaymentFields.zip != null) && (mainContext.currentPaymentFields.zip.length() == 1))) {
                            mainContext.currentPaymentFields.zip = text;
                        }
                    }
                }
            });
        }

        phoneTextView = view.findViewById(R.id.editTextPhoneNumber);
        if (phoneTextView != null) {
            if (mainContext != null) {
                Utils.SetupEditText(phoneTextView,mainContext.appAssets);
            }
            phoneTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mainContext != null) {
                        if (mainContext.currentPaymentFields == null) {
                            mainContext.currentPaymentFields = new PaymentFields();
                        }
                        String text = getText(phoneTextView);
                        // This stores the phone text as typed, while PlaceOrder later checks and
                        // sends the value returned by Utils.parsePhoneNumber instead.
                        if (Utils.notBlank(text) || ((mainContext.currentPaymentFields.phone != null) && (mainContext.currentPaymentFields.phone.length() == 1))) {
                            mainContext.currentPaymentFields.phone = text;
                        }
                    }
                }
            });
        }

        // The logos are looked up after the watchers are registered. That is enough because the
        // watchers read these fields only when they fire.
        visaImage = view.findViewById(R.id.imageViewVisa);
        mcImage = view.findViewById(R.id.imageViewMasterCard);
        amexImage = view.findViewById(R.id.imageViewAMEX);
        discoverImage = view.findViewById(R.id.imageViewDiscover);

        if ((mainContext != null) && (mainContext.appAssets != null)) {
            TextView textView = view.findViewById(R.id.textViewPayWithCreditCard);
            if (textView != null) {
                // Only the heading gets the theme text color here; the inputs were already styled
                // through Utils.SetupEditText.
                textView.setTextColor(mainContext.appAssets.textColorInt);
            }
        }

        // Runs after every watcher is attached, so blanking the inputs goes through the watchers.
        // When mainContext is set, this also creates currentPaymentFields if it was null.
        ClearFields();

        // add the view to the page
        this.addView(view);
    }

    /**
     * Blanks all six inputs with setText, which fires their watchers. Because the watchers ignore
     * a blank that replaces a longer saved value, this clears the screen without erasing
     * currentPaymentFields, unless a saved value was a single character.
     */
    private void ClearFields() {
        if (cardNumberTextView != null) {
            cardNumberTextView.setText("");
        }
        if (nameTextView != null) {
            nameTextView.setText("");
        }
        if (expTextView != null) {
            expTextView.setText("");
        }
        if (cvvTextView != null) {
            cvvTextView.setText("");
        }
        if (zipTextView != null) {
            zipTextView.setText("");
        }
        if (phoneTextView != null) {
            phoneTextView.setText("");
        }
    }

    /**
     * Refills the form when the page is shown. Saved values in currentPaymentFields win; otherwise
     * the name and phone come from guestContact when isGuest is set, or from the signed-in contact
     * when it is not. Nothing is filled, and the button is not re-enabled, unless
     * mainContext.contact is non-null, even for a guest.
     */
    public void LoadContact() {
        ClearFields();
        if ((mainContext!= null) && (mainContext.contact != null)) {
            if (placeOrderButton != null) {
                placeOrderButton.setEnabled(true);
            }
            String text;
            if (mainContext.isGuest) {
                if (mainContext.guestContact != null) {
                    if (nameTextView != null) {
                        // currentPaymentFields is read here without a null check. The ClearFields
                        // call at the top has just run the watchers, and they create the object
                        // whenever it was null.
                        if (Utils.notBlank(mainContext.currentPaymentFields.name)) {
                            nameTextView.setText(mainContext.currentPaymentFields.name);
                        }
                        else {
                            text = mainContext.guestContact.firstName;
                            // Builds "first last" when both parts are present, uses the last name
                            // alone when the first name is null, and otherwise uses the first name
                            // alone. Example: first "Ann" with a null last name gives "Ann".
                            if ((text != null) && (mainContext.guestContact.lastName != null)) {
                                text = mainContext.guestContact.firstName + " " + mainContext.guestContact.lastName;
                            } else if (text == null) {
                                text = mainContext.guestContact.lastName;
                            }
                            // Setting the text fires the name watcher, so the contact's name is
                            // also copied into currentPaymentFields.name.
                            nameTextView.setText(text);
                        }
                    }
                    if (phoneTextView != null) {
                        if (Utils.notBlank(mainContext.currentPaymentFields.phone)) {
                            phoneTextView.setText(mainContext.currentPaymentFields.phone);
                        }
                        else {
                            // Falls back to the guest contact's stored phone; its format is
                            // whatever the contact holds, and PlaceOrder parses it at submit time.
                            phoneTextView.setText(mainContext.guestContact.phone);
                        }
                    }
                }
            } else {
                if (nameTextView != null) {
                    if (Utils.notBlank(mainContext.currentPaymentFields.name)) {
                        nameTextView.setText(mainContext.currentPaymentFields.name);
                    }
                    else {
                        text = mainContext.contact.firstName;
                        if ((text != null) && (mainContext.contact.lastName != null)) {
                            text = mainContext.contact.firstName + " " + mainContext.contact.lastName;
                        } else if (text == null) {
                            text = mainContext.contact.lastName;
                        }
                        nameTextView.setText(text);
                    }
                }
                if (phoneTextView != null) {
                    if (Utils.notBlank(mainContext.currentPaymentFields.phone)) {
                        phoneTextView.setText(mainContext.currentPaymentFields.phone);
                    }
                    else {
                        phoneTextView.setText(mainContext.contact.phone);
                    }
                }
            }
            // payment fields
            if (mainContext.currentPaymentFields != null) {
                if (cardNumberTextView != null) {
                    cardNumberTextView.setText(mainContext.currentPaymentFields.cardNumber);
                }
                if (expTextView != null) {
                    expTextView.setText(mainContext.currentPaymentFields.expField);
                }
                if (cvvTextView != null) {
                    cvvTextView.setText(mainContext.currentPaymentFields.cvv);
                }
                if (zipTextView != null) {
                    zipTextView.setText(mainContext.currentPaymentFields.zip);
                }
            }
        }
    }

    /**
     * Returns "" when the view is missing, so callers can treat an absent input the same as an
     * empty one.
     */
    private String getText(EditText view) {
        if (view == null) {
            return "";
        }
        Editable editable = view.getText();
        return editable.toString();
    }

    /**
     * Both the OK and Cancel buttons only close the alert, so callers never learn which one was
     * pressed. setCancelable(false) keeps Back and outside taps from closing it. The builder needs
     * mainContext, which must be non-null here.
     */
    private void showMessage(String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mainContext);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog,int id) {
                dialog.cancel();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog,int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Splits the expiry text into expMonth and expYear. Both are reset to "" first, so text that
     * cannot be split leaves them blank and PlaceOrder reports a missing date. A slash takes
     * precedence: "7 / 26" gives "7" and "26". Without a slash, text longer than 4 characters uses
     * its last four as the year ("072026" gives "07" and "2026"). Three or four characters use the
     * last two as the year ("0726" gives "07" and "26").
     */
    private void parseExpirationDate() {
        expMonth = "";
        expYear = "";
        String exp = getText(expTextView);
        if (exp == null) {
            return;
        }
        exp = exp.trim();
        String[] components = exp.split("/");
        if ((components != null) && (components.length > 1)) {
            expMonth = components[0].trim();
            expYear = components[1].trim();
        }
        else
        if (exp.length() > 4) {
            // Everything before the final four characters becomes the month, so "12026" gives
            // month "1" and year "2026".
            int i = exp.length() - 4;
            expMonth = exp.substring(0, i);
            expYear = exp.substring(i);
        }
        else
        if (exp.length() > 2) {
            int i = exp.length() - 2;
            expMonth = exp.substring(0, i);
            expYear = exp.substring(i);
        }
    }

    /**
     * Validates the form, copying its values into the snapshot fields, and then starts the chain
     * by asking whether the store accepts tickets right now. Each validation failure shows a
     * message, re-enables the button and dismisses the dialog that the click handler opened. When
     * validation passes, both are left as they are for the later handlers to reset.
     */
    private void PlaceOrder() {
        if (mainContext == null) {
            placeOrderButton.setEnabled(true);
            placeOrderProgress.dismiss();
            return;
        }
        // The card number, name and CVV are kept exactly as typed; only Utils.isBlank is applied
        // to them here.
        cardNumber = getText(cardNumberTextView);
        name = getText(nameTextView);
        cvv = getText(cvvTextView);

        // validate credit card
        if (Utils.isBlank(cardNumber)) {
            showMessage("Missing Field", "Please enter a credit card number before proceeding");
            placeOrderButton.setEnabled(true);
            placeOrderProgress.dismiss();
            return;
        }
        if (Utils.isBlank(name)) {
            showMessage("Missing Field", "Please enter the name on the credit card before proceeding");
            placeOrderButton.setEnabled(true);
            placeOrderProgress.dismiss();
            return;
        }
        // parseExpirationDate also fills expMonth and expYear, which createTicket and
        // handlePaymentProfileCreate read later.
        parseExpirationDate();
        if (Utils.isBlank(expMonth) || Utils.isBlank(expYear)) {
            showMessage("Missing Field", "Please enter the expiration date of the credit card before proceeding");
            placeOrderButton.setEnabled(true);
            placeOrderProgress.dismiss();
            return;
        }
        int month;
        try {
            // The month must parse to an integer from 1 to 12, so "13" and "ab" both end up in the
            // catch below. The year is only checked for being non-blank here; createTicket parses
            // it later.
            month = Integer.parseInt(expMonth);
            if ((month < 1) || (month > 12)) {
                // Thrown on purpose so that an out-of-range month reaches the same catch, and the
                // same message, as a month that does not parse.
                throw new NumberFormatException("Invalid expiration month");
            }
        }
        catch(Exception ex) {
            showMessage("Invalid Field", "Please enter a valid expiration date of the credit card before processing");
            placeOrderButton.setEnabled(true);
            placeOrderProgress.dismiss();
            return;
        }
        if (Utils.isBlank(cvv)) {
            showMessage("Missing Field", "Please enter the 3 or 4 digit CVV2 number on the credit card before proceeding");
            placeOrderButton.setEnabled(true);
            placeOrderProgress.dismiss();
            return;
        }
        // The zip code is captured but not checked; a blank value is sent as it is.
        zip = getText(zipTextView);

        // validate phone
        phone = getText(phoneTextView);
        phone = Utils.parsePhoneNumber(phone);
        // The length test applies to the value that parsePhoneNumber returns, not to the typed
        // text. Fewer than 10 characters is rejected; longer values pass.
        if ((Utils.isBlank(phone)) || (phone.length() < 10)) {
            showMessage("Missing Field", "Please enter a 10 digit phone number before proceeding");
            placeOrderButton.setEnabled(true);
            placeOrderProgress.dismiss();
            return;
        }

        // Results arrive in FensaLioFinished under the method name "AcceptsTickets".
        POSTicketsV2Service POSTicketsV2Service = new POSTicketsV2Service();
        POSTicketsV2Service.setUrl(Utils.urlPOSTicketsV2());
        // The result comes back through the completion callback below, which hands it to
        // handleAcceptsTickets on the UI thread.
        POSTicketsV2Service.eventHandler = this;
        String password = Utils.getAppPassword();
        try {
            String method = "AcceptsTickets";
            Log.d("WebServer",method);
            // When no orderTime has been scheduled, the store is checked for the current time
            // instead.
            Date date = mainContext.orderTime;
            if (date == null) {
                date = new Date();
            }
            AppStore currentStore = mainContext.currentStore;
            // currentStore is used without a null check. If it is missing, or the call fails to
            // start, the exception lands in the catch, which resets the button and dialog without
            // showing a message.
            POSTicketsV2Service.AcceptsTicketsAsync(currentStore.storeGuid, currentStore.storeIdentifier, currentStore.storePassword, Utils.getAppName(mainContext), password, Utils.dateToString(date), mainContext.version, mainContext.orderType);
        }
        catch (Exception ex) {
            System.out.println(ex.toString());
            placeOrderButton.setEnabled(true);
            placeOrderProgress.dismiss();
        }
    }

    /**
     * Registers the guest contact as a customer so the ticket can carry a customer id. It is
     * called only from handleAcceptsTickets, and only when guestContact exists with a contactId of
     * 0 or below. The result goes to handleCreateCustomer, which stores the new id and then calls
     * createTicket.
     */
    private void createGuestCustomer() {
        POSV2Service POSV2Service = new POSV2Service();
        POSV2Service.setUrl(Utils.urlPOSV2());
        POSV2Service.eventHandler = this;
        try {
            String method = "CreateCustomer";
            Log.d("WebServer", method);
            AppStore currentStore = mainContext.currentStore;
            Contact contact = mainContext.guestContact;
            POSV2Service.CreateCustomerAsync(currentStore.storeGuid, currentStore.storeIdentifier,
                    currentStore.storePassword, contact.firstName, contact.lastName,
                    contact.phone, null, contact.street, null,
                    contact.city, contact.state, contact.zip, contact.notes, null);
        }
        catch (Exception ex) {
            System.out.println(ex.toString());
            placeOrderButton.setEnabled(true);
            placeOrderProgress.dismiss();
            // If the request cannot be started, no handler will run afterwards, so a guest mode
            // that handlePaymentProfileCreate switched on has to be undone here.
            if ((temporaryGuest) && (mainContext != null)) {
                temporaryGuest = false;
                mainContext.isGuest = false;
            }
        }
    }

    /**
     * Builds the ticket entries, optional location pairs and gift card split, and then sends one
     * of two requests. Guests, and users who did not ask to save the card, get CreatePaidTicket
     * with the raw card data. Everyone else gets PaymentProfileCreate, which stores the card
     * first. An exception while building or sending, including a year that does not parse, shows
     * an error and re-enables the button.
     */
    private void createTicket() {
        com.FensaLio.WebServices.POSPayments.POSPayments POSPayments = new com.FensaLio.WebServices.POSPayments.POSPayments();
        POSPayments.setUrl(Utils.urlPOSPayments());
        POSPayments.eventHandler = this;
        String customerIP = Utils.getIPAddress(true);
        // Starts as the full order total; any gift card share is subtracted below, and only the
        // remainder is charged to the card.
        double total = mainContext.getOrderTotal();
        Contact guestContact;
        GiftCard giftCard;
        com.FensaLio.WebServices.POSPayments.GiftCardPayment giftCardPayment;
        int month=0,year=0;
        try {
            // Month and year are parsed again from the snapshot strings. PlaceOrder already
            // checked the month range, but a year such as "26x" fails for the first time here and
            // ends up in the catch.
            month = Integer.parseInt(expMonth);
            year = Integer.parseInt(expYear);
            AppStore currentStore = mainContext.currentStore;
            // A fresh id is made for each attempt. On the profile path it is never sent, because
            // handlePaymentProfileCreate replaces it with another one.
            txnId = Utils.createTxnId(currentStore);
            Date time = new Date();
            com.FensaLio.WebServices.POSPayments.VectorTicketEntry items = new com.FensaLio.WebServices.POSPayments.VectorTicketEntry();
            // One TicketEntry is built per order line, always with quantity and itemCount set to
            // 1, whatever the line holds.
            for (MenuListItem listItem : mainContext.orderItems) {
                com.FensaLio.WebServices.POSPayments.TicketEntry ticketEntry = new com.FensaLio.WebServices.POSPayments.TicketEntry();
                // Lines backed by a menuItem take the id, price and tax rate from it; the else
                // branch below uses the line's own menuItemId and fPrice with a tax rate of 0.
                if (listItem.menuItem != null) {
                    ticketEntry.itemId = listItem.menuItem.menuItemId;
                    ticketEntry.quantity = 1f;
                    ticketEntry.itemCount = 1;
                    ticketEntry.price = listItem.menuItem.price;
                    ticketEntry.taxRate = listItem.menuItem.taxRate;
                    ticketEntry.redemptionCode = listItem.redemptionCode;
                    // A null discount code is sent as Discounts.DiscountNone, never as null. The
                    // same rule applies to modifiers and to the order-level discount.
                    ticketEntry.discountCode = (listItem.discountCode == null) ? Discounts.DiscountNone : listItem.discountCode;
                    ticketEntry.discountValue = (float) listItem.discountValue;
                    ticketEntry.couponId = listItem.couponId;
                    ticketEntry.printed = false;
                    ticketEntry.data = null;
                    // An empty or missing modifier list is sent as null rather than as an empty
                    // vector.
                    if ((listItem.addedModifiers == null) || (listItem.addedModifiers.size() <= 0)) {
                        ticketEntry.addedModifiers = null;
                    }
                    else {
                        ticketEntry.addedModifiers = new com.FensaLio.WebServices.POSPayments.VectorEntryModifier();
                        for (MenuListItem addedModifier : listItem.addedModifiers) {
                            com.FensaLio.WebServices.POSPayments.EntryModifier entryModifier = new com.FensaLio.WebServices.POSPayments.EntryModifier();
                            entryModifier.couponId = addedModifier.couponId;
                            entryModifier.discountCode = (addedModifier.discountCode == null) ? Discounts.DiscountNone : addedModifier.discountCode;
                            entryModifier.discountValue = (float) addedModifier.discountValue;
                            entryModifier.modifierId = addedModifier.menuItemId;
                            entryModifier.name = addedModifier.name;
                            entryModifier.price = (float) addedModifier.fPrice;
                            // Added modifiers carry a count, and a count of zero or less is sent
                            // as 1. Removed modifiers below carry no count at all.
                            entryModifier.modifierCount = (addedModifier.count <= 0) ? 1 : addedModifier.count;
                            ticketEntry.addedModifiers.add(entryModifier);
                        }
                    }
                    if ((listItem.removedModifiers == null) || (listItem.removedModifiers.size() <= 0)) {
                        ticketEntry.removedModifiers = null;
                    }
                    else {
                        ticketEntry.removedModifiers = new com.FensaLio.WebServices.POSPayments.VectorEntryModifier();
                        for (MenuListItem removedModifier : listItem.removedModifiers) {
                            com.FensaLio.WebServices.POSPayments.EntryModifier entryModifier = new com.FensaLio.WebServices.POSPayments.EntryModifier();
                            entryModifier.couponId = removedModifier.couponId;
                            entryModifier.discountCode = (removedModifier.discountCode == null) ? Discounts.DiscountNone : removedModifier.discountCode;
                            entryModifier.discountValue = (float) removedModifier.discountValue;
                            entryModifier.modifierId = removedModifier.menuItemId;
                            entryModifier.name = removedModifier.name;
                            entryModifier.price = (float) removedModifier.fPrice;
                            ticketEntry.removedModifiers.add(entryModifier);
                        }
                    }
                } else {
                    // Same mapping as the branch above, except for the item id, the price and the
                    // zero tax rate.
                    ticketEntry.itemId = listItem.menuItemId;
                    ticketEntry.quantity = 1f;
                    ticketEntry.quantity = 1;
                    ticketEntry.itemCount = 1;
                    ticketEntry.price = (float) listItem.fPrice;
                    ticketEntry.taxRate = 0;
                    ticketEntry.redemptionCode = listItem.redemptionCode;
                    ticketEntry.discountCode = (listItem.discountCode == null) ? Discounts.DiscountNone : listItem.discountCode;
                    ticketEntry.discountValue = (float) listItem.discountValue;
                    ticketEntry.couponId = listItem.couponId;
                    ticketEntry.printed = false;
                    ticketEntry.data = null;
                    if ((listItem.addedModifiers == null) || (listItem.addedModifiers.size() <= 0)) {
                        ticketEntry.addedModifiers = null;
                    }
                    else {
                        ticketEntry.addedModifiers = new com.FensaLio.WebServices.POSPayments.VectorEntryModifier();
                        for (MenuListItem addedModifier : listItem.addedModifiers) {
                            com.FensaLio.WebServices.POSPayments.EntryModifier entryModifier = new com.FensaLio.WebServices.POSPayments.EntryModifier();
                            entryModifier.couponId = addedModifier.couponId;
                            entryModifier.discountCode = (addedModifier.discountCode == null) ? Discounts.DiscountNone : addedModifier.discountCode;
                            entryModifier.discountValue = (float) addedModifier.discountValue;
                            entryModifier.modifierId = addedModifier.menuItemId;
                            entryModifier.name = addedModifier.name;
                            entryModifier.price = (float) addedModifier.fPrice;
                            entryModifier.modifierCount = (addedModifier.count <= 0) ? 1 : addedModifier.count;
                            ticketEntry.addedModifiers.add(entryModifier);
                        }
                    }
                    if ((listItem.removedModifiers == null) || (listItem.removedModifiers.size() <= 0)) {
                        ticketEntry.removedModifiers = null;
                    }
                    else {
                        ticketEntry.removedModifiers = new com.FensaLio.WebServices.POSPayments.VectorEntryModifier();
                        for (MenuListItem removedModifier : listItem.removedModifiers) {
                            com.FensaLio.WebServices.POSPayments.EntryModifier entryModifier = new com.FensaLio.WebServices.POSPayments.EntryModifier();
                            entryModifier.couponId = removedModifier.couponId;
                            entryModifier.discountCode = (removedModifier.discountCode == null) ? Discounts.DiscountNone : removedModifier.discountCode;
                            entryModifier.discountValue = (float) removedModifier.discountValue;
                            entryModifier.modifierId = removedModifier.menuItemId;
                            entryModifier.name = removedModifier.name;
                            entryModifier.price = (float) removedModifier.fPrice;
                            ticketEntry.removedModifiers.add(entryModifier);
                        }
                    }
                }
                items.add(ticketEntry);
            }
            com.FensaLio.WebServices.POSPayments.Vectorkey_pair vectorkey_pair = null;
            // The location is attached only when the contact has a non-zero latitude or longitude,
            // so a contact at exactly 0,0 sends no pairs. Both keys come from string resources,
            // and the values are Double.toString output.
            if ((mainContext.contact != null) && ((mainContext.contact.latitude != 0) || (mainContext.contact.longitude != 0))) {
                vectorkey_pair = new com.FensaLio.WebServices.POSPayments.Vectorkey_pair();
                com.FensaLio.WebServices.POSPayments.key_pair pair = new com.FensaLio.WebServices.POSPayments.key_pair();
                pair.key = mainContext.getString(R.string.customer_latitude);
                pair.value = Double.toString(mainContext.contact.latitude);
                vectorkey_pair.add(pair);
                pair = new com.FensaLio.WebServices.POSPayments.key_pair();
                pair.key = mainContext.getString(R.string.customer_longitude);
                pair.value = Double.toString(mainContext.contact.longitude);
                vectorkey_pair.add(pair);
            }
            com.FensaLio.WebServices.POSPayments.GiftCardPayment giftCardPayments = null;
            if (mainContext.currentGiftCard != null) {
                giftCard = mainContext.currentGiftCard;
                // Gift card split: a balance that covers the total pays all of it and the card
                // charge becomes 0, while a smaller positive balance is used in full. Example: a
                // 25.00 total with a 10.00 balance sends a 10.00 gift payment and charges 15.00;
                // with a 30.00 balance it sends 25.00 and charges 0. A zero or negative balance
                // sends no gift payment.
                if (giftCard.cardBalance >= total) {
                    giftCardPayment = new com.FensaLio.WebServices.POSPayments.GiftCardPayment();
                    giftCardPayment.cardNumber = giftCard.cardNumber;
                    giftCardPayment.paymentAmount = (float) total;
                    // The gift payment gets its own transaction id, separate from the ticket's
                    // txnId.
                    giftCardPayment.paymentNumber = Utils.createTxnId(mainContext.currentStore);
                    total = 0;
                    giftCardPayments = giftCardPayment;
                } else if (giftCard.cardBalance > 0) {
                    giftCardPayment = new com.FensaLio.WebServices.POSPayments.GiftCardPayment();
                    giftCardPayment.cardNumber = giftCard.cardNumber;
                    giftCardPayment.paymentAmount = giftCard.cardBalance;
                    giftCardPayment.paymentNumber = Utils.createTxnId(mainContext.currentStore);
                    total -= giftCardPayment.paymentAmount;
                    giftCardPayments = giftCardPayment;
                }
            }
            // Guests, and signed-in users who did not ask to save the card, pay directly with the
            // card data. A signed-in user with createProfile set saves the card as a payment
            // profile first.
            if ((mainContext.isGuest) || (!mainContext.createProfile)) {
                int customerId;
                String customerNotes;
                guestContact = mainContext.guestContact;
                // The guest contact's id is used when it is neither 0 nor -1, together with its
                // notes. Otherwise the id and notes come from the signed-in contact. Example: a
                // guest whose CreateCustomer call returned 57 sends 57.
                if ((guestContact != null) && (guestContact.contactId != 0) && (guestContact.contactId != -1)) {
                    customerId = (guestContact == null) ? 0 : guestContact.contactId;
                    customerNotes = guestContact.notes;
                } else {
                    customerId = (mainContext.contact != null) ? mainContext.contact.contactId : 0;
                    customerNotes = mainContext.contact.notes;
                }
                // A non-positive id is only logged; the request is still sent with it.
                if (customerId <= 0) {
                    Log.d("WebServer","Invalid customer id sent to CreatePaidTicket");
                }
                String method = "CreatePaidTicket";
                Log.d("WebServer",method);
                // orderTime is sent only when one is set, and null otherwise; a null orderType is
                // sent as "None". The charge amount is the total after any gift card share has
                // been removed.
                POSPayments.CreatePaidTicketAsync(currentStore.storeGuid, currentStore.storeIdentifier,
                        currentStore.storePassword, txnId, "0", 0,
                        (mainContext.discountCode == null) ? Discounts.DiscountNone : mainContext.discountCode, (float) mainContext.discountValue, "",
                        (customerNotes == null) ? "" : customerNotes, null,
                        Utils.dateToString(time), items, null, 0, null,
                        customerId, 0, vectorkey_pair, (mainContext.orderTime != null) ? Utils.dateToString(mainContext.orderTime) : null, (mainContext.orderType == null) ? "None" : mainContext.orderType,
                        Utils.getAppOrderSource(mainContext), Utils.getAppName(mainContext), txnId, (float) total, 0.0F,
                        cardNumber, month, year, name, cvv,
                        zip, phone, customerIP, null,
                        mainContext.deliveryChargeStr, null, giftCardPayments,
                        (float) mainContext.getPointsRedeemed(), null, mainContext.getDeliveryAddress(), null, null, mainContext.version);
            } else {
                String method = "PaymentProfileCreate";
                Log.d("WebServer",method);
                // Only the card and contact data go to PaymentProfileCreate, together with
                // customerToken. The ticket itself is sent later from handlePaymentProfileCreate,
                // which rebuilds the items, location pairs and gift split from the activity's
                // state.
                POSPayments.PaymentProfileCreateAsync(currentStore.storeGuid, currentStore.storeIdentifier,
                        currentStore.storePassword, Utils.getAppName(mainContext),
                        mainContext.customerToken, cardNumber, month, year, name, cvv, zip, phone, customerIP);
            }
        }
        catch(Exception ex) {
            // The exception text is appended to the message, so the user sees the underlying
            // failure as well.
            System.out.println(ex.toString());
            placeOrderButton.setEnabled(true);
            placeOrderProgress.dismiss();
            showMessage("Error", String.format("Unable to place an order. Please try again later.\n%s", ex.toString()));
        }
    }

    /**
     * Runs on the UI thread with the result of the availability check and picks the next step. A
     * guest whose contact has no id goes to createGuestCustomer, and every other accepted order
     * goes to createTicket. A null result, an error message, a false success flag or
     * acceptsTickets set to false each end the chain with a message.
     */
    private void handleAcceptsTickets(AcceptsTicketsResult result) {
        if (result == null) {
            placeOrderButton.setEnabled(true);
            placeOrderProgress.dismiss();
            showMessage("Error", "Unable to place an order. Please try again later.");
        }
        else if (result.success) {
            // A result marked successful but carrying a non-empty errorMessage is treated as a
            // failure.
            if ((result.errorMessage != null) && (result.errorMessage.length() > 0)) {
                System.out.println(String.format("AcceptsTickets: success:%s errorMessage:%s", result.success ? "true" : "false", result.errorMessage));
                placeOrderButton.setEnabled(true);
                placeOrderProgress.dismiss();
                showMessage("Error", String.format("Unable to determine if the store is accepting tickets right now:\n%s", result.errorMessage));
            }
            else if (result.acceptsTickets) {
                if (mainContext.isGuest) {
                    if (mainContext.guestContact != null) {
                        // A guest contact with an id of 0 or below has no customer record yet, so
                        // one is created first, and the ticket follows from handleCreateCustomer.
                        if (mainContext.guestContact.contactId <= 0) {
                            createGuestCustomer();
                            // handleCreateCustomer ends temporary guest mode after its createTicket call.
                            return;
                        } else {
                            createTicket();
                        }
                    }
                    else {
                        // A guest order needs guestContact, which normally holds the name and
                        // phone entered earlier in the flow.
                        placeOrderButton.setEnabled(true);
                        placeOrderProgress.dismiss();
                        showMessage("Error", "Please enter your name and phone number before placing a guest order");
                    }
                } else {
                    createTicket();
                }
            }
            else {
                placeOrderButton.setEnabled(true);
                placeOrderProgress.dismiss();
                showMessage("Message", "The store is not accepting online tickets right now. Please call the store to place an order or try again later.");
            }
        }
        else {
            placeOrderButton.setEnabled(true);
            placeOrderProgress.dismiss();
            showMessage("Message", "The store is not accepting online tickets right now. Please call the store to place an order or try again later.");
        }
        // Reached on every branch except the createGuestCustomer return, including right after
        // createTicket has merely started its request. createTicket has already read isGuest to
        // choose its path, so turning guest mode off here does not change the request in flight.
        if (temporaryGuest) {
            if (mainContext != null) {
                temporaryGuest = false;
                mainContext.isGuest = false;
            }
        }
    }

    /**
     * Any failure, including a null result, re-enables the button and reports the problem.
     */
    private void handleCreateCustomer(CreateCustomerResult result) {
        if (result != null) {
            if (result.success) {
                // As with the other results, a success flag paired with a non-empty errorMessage
                // is reported as an error.
                if ((result.errorMessage != null) && (result.errorMessage.length() > 0)) {
                    System.out.println(String.format("GetMenu: success:%s errorMessage:%s", result.success ? "true" : "false", result.errorMessage));
                    placeOrderButton.setEnabled(true);
                    placeOrderProgress.dismiss();
                    showMessage("Error", result.errorMessage);
                }
                else if (mainContext != null) {
                    if (result.customerCreated) {
                        // The new id is written into guestContact so that createTicket sends it as
                        // the customer id. guestContact is not null-checked because
                        // createGuestCustomer is only reached when it exists.
                        mainContext.guestContact.contactId = result.customerId;
                        createTicket();
                    }
                    else {
                        placeOrderButton.setEnabled(true);
                        placeOrderProgress.dismiss();
                        showMessage("Error","Unable to create the guest customer");
                    }
                }
            }
            else {
                placeOrderButton.setEnabled(true);
                placeOrderProgress.dismiss();
                showMessage("Error","Unable to create the guest customer");
            }
        }
        else {
            placeOrderButton.setEnabled(true);
            placeOrderProgress.dismiss();
            showMessage("Error","Unable to create the guest customer");
        }
        // Runs after createTicket has started its request, so a temporary guest mode ends here,
        // before the ticket result arrives.
        if (temporaryGuest) {
            if (mainContext != null) {
                temporaryGuest = false;
                mainContext.isGuest = false;
            }
        }
    }

    /**
     * When the profile was saved, stores a reduced card record locally, selects it and sends
     * CreateProfilePaidTicket using the profile identifier. When it was not saved, the order falls
     * back to a guest order. Temporary guest mode is turned on, the guest contact is filled from
     * the typed name and phone, and the chain restarts at AcceptsTickets, which then leads to
     * CreateCustomer or straight to createTicket.
     */
    private void handlePaymentProfileCreate(PaymentProfileCreateResult result) {
        if (result != null) {
            if (result.profileSaved) {
                PaymentProfile safeProfile = new PaymentProfile();
                safeProfile.profileIdentifier = result.profileIdentifier;
                // The local record keeps only the expiry, the card type returned by the server,
                // the last four characters and the phone. Example: month "7" and year "26" give
                // "7/26", and a 16-digit number ending in 5678 stores "5678". A number of four
                // characters or fewer is stored whole.
                safeProfile.cardExpDate = String.format("%s/%s", expMonth, expYear);
                safeProfile.cardType = result.cardType;
                safeProfile.cardLastFour = (cardNumber.length() > 4) ? cardNumber.substring(cardNumber.length() - 4, cardNumber.length()) : cardNumber;
                safeProfile.phoneNumber = phone;
                safeProfile.generateDisplayString();
                // The profile is saved for the current store and selected before the ticket
                // request, because that request reads the identifier back from selectedProfile.
                mainContext.saveProfile(safeProfile,mainContext.currentStore);
                mainContext.selectedProfile = safeProfile;
                POSPayments POSPayments = new POSPayments();
                POSPayments.setUrl(Utils.urlPOSPayments());
                POSPayments.eventHandler = this;
                Utils.getAppPassword();
                String customerIP = Utils.getIPAddress(true);
                // Items, location and gift split are rebuilt exactly as in createTicket, from the
                // activity's current order state.
                double total = mainContext.getOrderTotal();
                try {
                    AppStore currentStore = mainContext.currentStore;
                    // This new id replaces the one createTicket made, and it is the value that
                    // handleCreatePaidTicket later records on the order.
                    txnId = Utils.createTxnId(currentStore);
                    Date time = new Date();
                    com.FensaLio.WebServices.POSPayments.VectorTicketEntry vector = new com.FensaLio.WebServices.POSPayments.VectorTicketEntry();
                    for (MenuListItem listItem : mainContext.orderItems) {
                        com.FensaLio.WebServices.POSPayments.TicketEntry ticketEntry = new com.FensaLio.WebServices.POSPayments.TicketEntry();
                        if (listItem.menuItem != null) {
                            ticketEntry.itemId = listItem.menuItem.menuItemId;
                            ticketEntry.quantity = 1f;
                            ticketEntry.itemCount = 1;
                            ticketEntry.price = listItem.menuItem.price;
                            ticketEntry.taxRate = listItem.menuItem.taxRate;
                            ticketEntry.redemptionCode = listItem.redemptionCode;
                            ticketEntry.discountCode = (listItem.discountCode == null) ? Discounts.DiscountNone : listItem.discountCode;
                            ticketEntry.discountValue = (float) listItem.discountValue;
                            ticketEntry.couponId = listItem.couponId;
                            ticketEntry.printed = false;
                            ticketEntry.data = null;
                            if ((listItem.addedModifiers == null) || (listItem.addedModifiers.size() <= 0)) {
                                ticketEntry.addedModifiers = null;
                            }
                            else {
                                ticketEntry.addedModifiers = new com.FensaLio.WebServices.POSPayments.VectorEntryModifier();
                                for (MenuListItem addedModifier : listItem.addedModifiers) {
                                    com.FensaLio.WebServices.POSPayments.EntryModifier entryModifier = new com.FensaLio.WebServices.POSPayments.EntryModifier();
                                    entryModifier.couponId = addedModifier.couponId;
                                    entryModifier.discountCode = (addedModifier.discountCode == null) ? Discounts.DiscountNone : addedModifier.discountCode;
                                    entryModifier.discountValue = (float) addedModifier.discountValue;
                                    entryModifier.modifierId = addedModifier.menuItemId;
                                    entryModifier.name = addedModifier.name;
                                    entryModifier.price = (float) addedModifier.fPrice;
                                    entryModifier.modifierCount = (addedModifier.count <= 0) ? 1 : addedModifier.count;
                                    ticketEntry.addedModifiers.add(entryModifier);
                                }
                            }
                            if ((listItem.removedModifiers == null) || (listItem.removedModifiers.size() <= 0)) {
                                ticketEntry.removedModifiers = null;
                            }
                            else {
                                ticketEntry.removedModifiers = new com.FensaLio.WebServices.POSPayments.VectorEntryModifier();
                                for (MenuListItem removedModifier : listItem.removedModifiers) {
                                    com.FensaLio.WebServices.POSPayments.EntryModifier entryModifier = new  com.FensaLio.WebServices.POSPayments.EntryModifier();
                                    entryModifier.couponId = removedModifier.couponId;
                                    entryModifier.discountCode = (removedModifier.discountCode == null) ? Discounts.DiscountNone : removedModifier.discountCode;
                                    entryModifier.discountValue = (float) removedModifier.discountValue;
                                    entryModifier.modifierId = removedModifier.menuItemId;
                                    entryModifier.name = removedModifier.name;
                                    entryModifier.price = (float) removedModifier.fPrice;
                                    ticketEntry.removedModifiers.add(entryModifier);
                                }
                            }
                        } else {
                            ticketEntry.itemId = listItem.menuItemId;
                            ticketEntry.quantity = 1f;
                            ticketEntry.quantity = 1;
                            ticketEntry.itemCount = 1;
                            ticketEntry.price = (float) listItem.fPrice;
                            ticketEntry.taxRate = 0;
                            ticketEntry.redemptionCode = listItem.redemptionCode;
                            ticketEntry.discountCode = (listItem.discountCode == null) ? Discounts.DiscountNone : listItem.discountCode;
                            ticketEntry.discountValue = (float) listItem.discountValue;
                            ticketEntry.couponId = listItem.couponId;
                            ticketEntry.printed = false;
                            ticketEntry.data = null;
                            if ((listItem.addedModifiers == null) || (listItem.addedModifiers.size() <= 0)) {
                                ticketEntry.addedModifiers = null;
                            }
                            else {
                                ticketEntry.addedModifiers = new com.FensaLio.WebServices.POSPayments.VectorEntryModifier();
                                for (MenuListItem addedModifier : listItem.addedModifiers) {
                                    com.FensaLio.WebServices.POSPayments.EntryModifier entryModifier = new com.FensaLio.WebServices.POSPayments.EntryModifier();
                                    entryModifier.couponId = addedModifier.couponId;
                                    entryModifier.discountCode = (addedModifier.discountCode == null) ? Discounts.DiscountNone : addedModifier.discountCode;
                                    entryModifier.discountValue = (float) addedModifier.discountValue;
                                    entryModifier.modifierId = addedModifier.menuItemId;
                                    entryModifier.name = addedModifier.name;
                                    entryModifier.price = (float) addedModifier.fPrice;
                                    entryModifier.modifierCount = (addedModifier.count <= 0) ? 1 : addedModifier.count;
                                    ticketEntry.addedModifiers.add(entryModifier);
                                }
                            }
                            if ((listItem.removedModifiers == null) || (listItem.removedModifiers.size() <= 0)) {
                                ticketEntry.removedModifiers = null;
                            }
                            else {
                                ticketEntry.removedModifiers = new com.FensaLio.WebServices.POSPayments.VectorEntryModifier();
                                for (MenuListItem removedModifier : listItem.removedModifiers) {
                                    com.FensaLio.WebServices.POSPayments.EntryModifier entryModifier = new com.FensaLio.WebServices.POSPayments.EntryModifier();
                                    entryModifier.couponId = removedModifier.couponId;
                                    entryModifier.discountCode = (removedModifier.discountCode == null) ? Discounts.DiscountNone : removedModifier.discountCode;
                                    entryModifier.discountValue = (float) removedModifier.discountValue;
                                    entryModifier.modifierId = removedModifier.menuItemId;
                                    entryModifier.name = removedModifier.name;
                                    entryModifier.price = (float) removedModifier.fPrice;
                                    ticketEntry.removedModifiers.add(entryModifier);
                                }
                            }
                        }
                        vector.add(ticketEntry);
                    }
                    com.FensaLio.WebServices.POSPayments.Vectorkey_pair vectorkey_pair = null;
                    if ((mainContext.contact != null) && ((mainContext.contact.latitude != 0) || (mainContext.contact.longitude != 0))) {
                        vectorkey_pair = new com.FensaLio.WebServices.POSPayments.Vectorkey_pair();
                        com.FensaLio.WebServices.POSPayments.key_pair pair = new com.FensaLio.WebServices.POSPayments.key_pair();
                        pair.key = mainContext.getString(R.string.customer_latitude);
                        pair.value = Double.toString(mainContext.contact.latitude);
                        vectorkey_pair.add(pair);
                        pair = new com.FensaLio.WebServices.POSPayments.key_pair();
                        pair.key = mainContext.getString(R.string.customer_longitude);
                        pair.value = Double.toString(mainContext.contact.longitude);
                        vectorkey_pair.add(pair);
                    }
                    GiftCardPayment giftCardPayments = null;
                    if (mainContext.currentGiftCard != null) {
                        GiftCard giftCard = mainContext.currentGiftCard;
                        // Same split rule as in createTicket. Example: a 12.00 total with a 5.00
                        // balance charges 7.00 to the saved profile.
                        if (giftCard.cardBalance >= total) {
                            GiftCardPayment payment = new GiftCardPayment();
                            payment.cardNumber = giftCard.cardNumber;
                            payment.paymentAmount = (float) total;
                            payment.paymentNumber = Utils.createTxnId(mainContext.currentStore);
                            total = 0;
                            giftCardPayments = payment;
                        } else if (giftCard.cardBalance > 0) {
                            GiftCardPayment payment = new GiftCardPayment();
                            payment.cardNumber = giftCard.cardNumber;
                            payment.paymentAmount = giftCard.cardBalance;
                            payment.paymentNumber = Utils.createTxnId(mainContext.currentStore);
                            total -= payment.paymentAmount;
                            giftCardPayments = payment;
                        }
                    }
                    String method = "CreateProfilePaidTicket";
                    Log.d("WebServer",method);
                    // Unlike createTicket, this path never consults the guest contact, and a
                    // missing signed-in contact gives -1.
                    int customerId = (mainContext.contact != null) ? mainContext.contact.contactId : -1;
                    if (customerId <= 0) {
                        Log.d("WebServer","Invalid customer id sent to CreateProfilePaidTicket");
                    }
                    // The card number is not sent here. The saved profile identifier and
                    // the CVV typed on this page stand in for it.
                    POSPayments.CreateProfilePaidTicketAsync(currentStore.storeGuid, currentStore.storeIdentifier,
                            currentStore.storePassword, txnId, "0", 0,
                            (mainContext.discountCode == null) ? Discounts.DiscountNone : mainContext.discountCode, (float) mainContext.discountValue, "",
                            (mainContext.contact != null) ? mainContext.contact.notes : null, null,
                            Utils.dateToString(time), vector, null, 0, null,
                            customerId, 0, vectorkey_pair, (mainContext.orderTime != null) ? Utils.dateToString(mainContext.orderTime) : null,
                            (mainContext.orderType == null) ? "None" : mainContext.orderType, Utils.getAppOrderSource(mainContext),
                            Utils.getAppName(mainContext), txnId, mainContext.customerToken, customerIP,
                            mainContext.selectedProfile.profileIdentifier, cvv,
                            (float) total, "0", null, mainContext.deliveryChargeStr, null,
                            giftCardPayments, (float) mainContext.getPointsRedeemed(), mainContext.getDeliveryAddress(), null, null, mainContext.version);
                }
                catch(Exception ex) {
                    // A failure here comes after the profile has already been saved locally and
                    // selected, so that saved profile stays in place.
                    System.out.println(ex.toString());
                    placeOrderButton.setEnabled(true);
                    placeOrderProgress.dismiss();
                    showMessage("Error", String.format("Unable to place an order. Please try again later.\n%s", ex.toString()));
                }
            }
            else if (mainContext != null) {
                // Marks that this page turned guest mode on, so the handlers and the exception
                // callback know to turn it off when the retried chain finishes or fails.
                temporaryGuest = true;
                mainContext.isGuest = true;
                if (mainContext.guestContact == null) {
                    mainContext.guestContact = new Contact();
                }
                // Only firstName and phone are set: the full cardholder name goes into firstName,
                // and any other guest fields keep their old values.
                mainContext.guestContact.firstName = name;
                mainContext.guestContact.phone = phone;
                // The chain restarts from the availability check. createTicket then takes the
                // guest path because isGuest is now true, and it reuses the snapshot card, expiry,
                // CVV and phone values.
                POSTicketsV2Service POSTicketsV2Service = new POSTicketsV2Service();
                POSTicketsV2Service.setUrl(Utils.urlPOSTicketsV2());
                POSTicketsV2Service.eventHandler = this;
                String password = Utils.getAppPassword();
                try {
                    Log.d("WebServer", "AcceptsTickets");
                    Date time = mainContext.orderTime;
                    if (time == null) {
                        time = new Date();
                    }
                    AppStore currentStore = mainContext.currentStore;
                    POSTicketsV2Service.AcceptsTicketsAsync(currentStore.storeGuid, currentStore.storeIdentifier, currentStore.storePassword, Utils.getAppName(mainContext), password, Utils.dateToString(time), mainContext.version, mainContext.orderType);
                }
                catch (Exception ex) {
                    System.out.println(ex.toString());
                    placeOrderButton.setEnabled(true);
                    placeOrderProgress.dismiss();
                    // If the retry cannot be started, no handler will run, so guest mode is
                    // switched off again right here.
                    temporaryGuest = false;
                    mainContext.isGuest = false;
                }
            }
            else {
                placeOrderButton.setEnabled(true);
                placeOrderProgress.dismiss();
                showMessage("Error", "Unable to place an order. Please try again later.");
            }
        }
        else {
            // A null result is handled like any other failed attempt to place the order.
            placeOrderButton.setEnabled(true);
            placeOrderProgress.dismiss();
            showMessage("Error", "Unable to place an order. Please try again later.");
        }
    }

    /**
     * Handles both CreatePaidTicket and CreateProfilePaidTicket. On success without an
     * errorMessage, it records the order and moves to the order-placed page. A null or
     * unsuccessful result shows an error message and the button is re-enabled.
     */
    private void handleCreatePaidTicket(String method, CreatePaidTicketResult result) {
        // A success flag with a non-empty errorMessage shows that message, and the order is not
        // recorded.
        if (result != null && result.success) {
            if ((result.errorMessage != null) && (result.errorMessage.length() > 0)) {
                System.out.println(String.format("%s: success:%s errorMessage:%s", method, result.success ? "true" : "false", result.errorMessage));
                showMessage("Error", result.errorMessage);
            }
            else if (mainContext != null) {
                MyOrder order = new MyOrder();
                // The order keeps its own copy of the item list, so clearing orderItems later does
                // not empty the saved order. A null list stays null.
                order.orderItems = mainContext.orderItems;
                if (order.orderItems != null) {
                    order.orderItems = new ArrayList<>();
                    order.orderItems.addAll(mainContext.orderItems);
                }
                order.store = mainContext.currentStore;
                order.ticketNumber = txnId;
                if (Utils.isBlank(result.newTag)) {
                    // Without a server tag, the last three characters of txnId serve as the tag;
                    // for example, a txnId ending in "482" gives the tag "482".
                    order.tag = txnId.substring(txnId.length() - 3);
                }
                else {
                    order.tag = result.newTag;
                }
                order.date = new Date();
                if (mainContext.myOrders == null) {
                    mainContext.myOrders = new ArrayList<>();
                }
                mainContext.myOrders.add(order);
                // The order list is persisted before the redeemed points are updated and the page
                // moves on.
                mainContext.saveMyOrders();
                mainContext.updatePointsRedeemed();
                if (temporaryGuest) {
                    temporaryGuest = false;
                    mainContext.isGuest = false;
                }
                // The saved payment values are dropped only after a successful order, so a failed
                // attempt keeps them for the next try.
                mainContext.currentPaymentFields = null;
                mainContext.NavigateToOrderPlacedPage(LocationsActivity.NavigationDirection.NavigateForward);
            }
        }
        else {
            showMessage("Error", ((result != null) && Utils.notBlank(result.errorMessage)) ? result.errorMessage : "Unable to place an order. Please try again later.");
        }
        // Runs on every outcome, including success, so the button and dialog are always reset once
        // this handler finishes.
        placeOrderButton.setEnabled(true);
        placeOrderProgress.dismiss();
    }

    /**
     * Receives results from all three services. Each result is cast to its known type and passed
     * to its handler through runOnUiThread, so views are only touched on the UI thread. An unknown
     * method name is ignored. CreatePaidTicket and CreateProfilePaidTicket share one handler,
     * which is given the method name for its log line.
     */
    public void FensaLioFinished(String methodName, Object Data) {
        switch(methodName) {
            case "AcceptsTickets": {
                // A Data object of any other type would throw ClassCastException here, before
                // reaching the UI thread.
                final AcceptsTicketsResult result = (AcceptsTicketsResult) Data;
                mainContext.runOnUiThread(new Runnable() {
                    public void run() {
                        handleAcceptsTickets(result);
                    }
                });
                break;
            }
            case "CreateCustomer": {
                final CreateCustomerResult result = (CreateCustomerResult) Data;
                mainContext.runOnUiThread(new Runnable() {
                    public void run() {
                        handleCreateCustomer(result);
                    }
                });
                break;
            }
            case "PaymentProfileCreate": {
                final PaymentProfileCreateResult result = (PaymentProfileCreateResult) Data;
                mainContext.runOnUiThread(new Runnable() {
                    public void run() {
                        handlePaymentProfileCreate(result);
                    }
                });
                break;
            }
            case "CreatePaidTicket":
            case "CreateProfilePaidTicket": {
                final CreatePaidTicketResult result = (CreatePaidTicketResult) Data;
                mainContext.runOnUiThread(new Runnable() {
                    public void run() {
                        handleCreatePaidTicket(methodName, result);
                    }
                });
                break;
            }
        }
    }

    public void FensaLioFinishedWithException(Exception ex) {
        // The message is read before switching threads, and it is stored in a final local so the
        // Runnable can capture it.
        final String errorMessage = ex.getLocalizedMessage();
        System.out.println(ex.toString());
        mainContext.runOnUiThread(new Runnable() {
            public void run() {
                // Which request failed is not known here, so the same recovery applies to every
                // step: end temporary guest mode, reset the button and dialog, and show the
                // message.
                if ((temporaryGuest) && (mainContext != null)) {
                    temporaryGuest = false;
                    mainContext.isGuest = false;
                }
                placeOrderButton.setEnabled(true);
                if (placeOrderProgress != null) {
                    placeOrderProgress.dismiss();
                }
                // Exceptions without a localized message are shown as "Unknown error." instead of
                // an empty alert.
                String message = (errorMessage == null) ? "Unknown error." : errorMessage;
                showMessage("Error", message);
            }
        });
    }

    /**
     * Request start and end notifications are accepted but ignored. The progress dialog is managed
     * by the click handler and by the result handlers instead.
     */
    public void FensaLioEndedRequest() {

    }

    /**
     * Left empty for the same reason: nothing on this page depends on the start of a request.
     */
    public void FensaLioStartedRequest() {

    }
}
