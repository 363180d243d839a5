/*
 * Builds a device-to-device screen with four sections (loyalty, payment, receipt and gift card),
 * of which only one is visible at a time. The send button packs whatever is selected in each
 * section into one comma-separated string. When only the loyalty phone number is set, that string
 * is dropped and the phone is shown as a QR code. Otherwise the string is uploaded as an alert
 * under a fresh UUID, and "alert:" plus that ID is shown as the QR code. Every web request
 * (stores, customer profile, payment profile, receipt list, single receipts, loyalty points,
 * alerts) is asynchronous with this page as its event handler, and each reply is routed by method
 * name to a handle method on the UI thread. Store list, profiles, selected profile, contact and
 * current customer live on the hosting LocationsActivity and are read and written from here.
 */
package com.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SelbeTec.Reggies.R;
import com.FensaLio.WebServices.POSLoyalty.AssignReceiptPointsResult;
import com.FensaLio.WebServices.POSLoyalty.POSLoyalty;
import com.FensaLio.WebServices.POSPayments.Customer;
import com.FensaLio.WebServices.POSPayments.CustomerReceipt;
import com.FensaLio.WebServices.POSPayments.CustomerReceiptEntry;
import com.FensaLio.WebServices.POSPayments.GetCustomerProfileResult;
import com.FensaLio.WebServices.POSPayments.POSPayments;
import com.FensaLio.WebServices.POSPayments.PaymentProfileCreateResult;
import com.FensaLio.WebServices.POSPayments.ReceiptEntryModifier;
import com.FensaLio.WebServices.POSPayments.VectorCustomerReceiptEntry;
import com.FensaLio.WebServices.POSPayments.VectorReceiptEntryModifier;
import com.FensaLio.WebServices.POSTicketsV2Service.GetTicketStatusResult;
import com.FensaLio.WebServices.POSTicketsV2Service.VectorString;
import com.FensaLio.WebServices.POSV2Service.AppStore;
import com.FensaLio.WebServices.POSV2Service.AppStoresResult;
import com.FensaLio.WebServices.POSV2Service.CreateAlertResult;
import com.FensaLio.WebServices.POSV2Service.GetAppCustomerReceiptsResult;
import com.FensaLio.WebServices.POSV2Service.GetReceiptForMobileAppResult;
import com.FensaLio.WebServices.POSV2Service.IFensaLioEvents;
import com.FensaLio.WebServices.POSV2Service.MobileEntryModifier;
import com.FensaLio.WebServices.POSV2Service.POSV2Service;
import com.FensaLio.WebServices.POSV2Service.ReceiptEntryForMobileApp;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One instance serves as scan callback and as event handler for all four service packages, so
 * every request it starts reports back to the single finished and exception callbacks below, which
 * tell replies apart by method name.
 */
public class DeviceToDevicePage extends RelativeLayout implements ScanCallback, IFensaLioEvents,
        com.FensaLio.WebServices.POSTicketsV2Service.IFensaLioEvents,
        com.FensaLio.WebServices.POSLoyalty.IFensaLioEvents, com.FensaLio.WebServices.POSPayments.IFensaLioEvents {
    /**
     * Hosting activity that owns the shared state this page reads and writes: store list, saved
     * profiles, selected profile, contact, current customer and customer token; most code paths
     * null-check it before use.
     */
    private LocationsActivity mainContext;
    private View paymentsView;
    /**
     * Shown while a scanned or downloaded receipt is loading; whichever of the receipt handler,
     * the loyalty handler on failure or the exception callback finishes first dismisses it and
     * sets it back to null.
     */
    private ProgressDialog receiptProgress;
    /**
     * Shown only while the store list is being fetched from the constructor; dismissed by
     * handleGetAppStores or by the exception callback.
     */
    private ProgressDialog loadingProgress;
    private View loyaltyView;
    private ImageView qrImageView;
    private View receiptView;
    private ImageView giftCardQRImageView;
    /**
     * Panel that replaces the profile list once a profile has been tapped, holding the selected
     * profile's text and the button to return to the list.
     */
    private View selectedPaymentView;

    /**
     * Highlight state per section; the send handler recomputes all four from the current
     * selections and then uses them to choose between the phone QR and an uploaded alert.
     */
    private boolean paymentHighlighted;
    private boolean loyaltyHighlighted;
    private boolean receiptHighlighted;
    private boolean giftCardHighlighted;
    private Button paymentButton;
    private Button loyaltyButton;
    private Button receiptButton;
    private Button giftCardButton;
    private Button scanReceiptButton;
    private Button giftCardListButton;
    private OrderListAdapter orderAdapter;
    private MyOrder order;
    /**
     * Cleared only after a receipt-button click that actually starts the server receipt fetch, so
     * the server list is requested at most once for the life of this page.
     */
    private boolean firstReceiptClicked = true;
    private GenericListAdapter receiptsAdapter;
    /**
     * Receipt whose order the send button encodes; set by tapping the receipt strip or through
     * loadReceipt, and null when no receipt is chosen.
     */
    private CustomerReceipt selectedReceipt;
    /**
     * ID of the receipt being fetched; handleGetReceipt copies it into the receipt it builds, so
     * it has to be set before every getReceipt call.
     */
    private String currentReceiptId;
    /**
     * In-memory receipts already placed in the strip; addReceipt uses it to reject duplicates and
     * handleGetReceipts to skip IDs already present. Created lazily by addReceipt.
     */
    private List<CustomerReceipt> receipts; //local list

    /**
     * Values captured by createProfile so that handlePaymentProfileCreate can build the saved
     * profile when the reply arrives; the create button stays disabled until then, which keeps a
     * second request from overwriting them mid-flight.
     */
    private String cardNumber;
    private String phone;
    private String expMonth;
    private String expYear;
    private EditText cardNumberTextView;
    private EditText nameTextView;
    private EditText expTextView;
    private EditText cvvTextView;
    private EditText zipTextView;
    private Button createProfileButton;
    private ImageView visaImage;
    private ImageView mcImage;
    private ImageView amexImage;
    private ImageView discoverImage;
    private TextView textViewLoyaltyInstructions;
    private TextView textViewPaymentsInstructions;

    private ListView paymentProfilesListView;
    private PaymentSelectionListAdapter paymentsListAdapter;
    private TextView textViewSelectedPayment;
    private View newPaymentProfileView;
    private ProgressDialog createProfileProgress;
    /**
     * Store used when creating a payment profile: the first entry of the activity's store list, or
     * null until stores are known, in which case the create button stays disabled.
     */
    private AppStore store;
    private View giftCardView;
    /**
     * Queue of receipt IDs the server listed but the strip lacks; handleGetReceipts fills it and
     * each handleGetReceipt reply pops the next ID until it is empty.
     */
    private ArrayList<String> downloadingReceiptIds; //list of IDs that we need to download
    private TextView textViewGiftCardInstructions;
    private GiftCardListAdapter giftCardsAdapter;
    /**
     * Gift card whose number the send button includes; reset to null when the user returns to the
     * gift card list.
     */
    private GiftCardEntry selectedGiftCard;
    private ListView giftCardListView;

    /**
     * Inflates the layout, wires the sections, colors the labels, shows the loyalty section,
     * refreshes saved profiles and attaches the view. When the activity has no cached stores, it
     * also starts the store download whose reply enables profile creation.
     */
    public DeviceToDevicePage(LocationsActivity context){
        super(context);
        mainContext = context;

        // Read the layout from the xml file
        View view = LayoutInflater.from(context).inflate(R.layout.device_to_device, null);
        // Setup the background
        if (context != null){
            context.setupAppPage(view);
        }

        // Setup the back button
        Button backButton = (Button)view.findViewById(R.id.buttonDeviceToDeviceBack);
        if (backButton != null){
            // Add a click handler to the button
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If you click the back button, call back to the activity to go back to the home screen
                    if (mainContext != null){
                        mainContext.NavigateBackToHomePage();
                    }
                }
            });
            if (mainContext != null && mainContext.appAssets != null) {
                Utils.SetupButton(mainContext, backButton, mainContext.appAssets);
            }
        }

        // Setup the payments, loyalty, receipt, and gift card views
        setupPaymentsView(view);
        // All four section views must be looked up before hideViewsExcept runs below; it skips
        // null views, so any section not yet assigned would be left in its layout default
        // visibility.
        setupLoyaltyView(view);
        setupReceiptView(view);
        setupGiftCardView(view);

        // Setup the send button
        setupSendButton(view);

        // Customize colors for the page
        if (mainContext != null && mainContext.appAssets != null){
            // Payment view
            TextView textViewPayments = (TextView)view.findViewById(R.id.textViewPayments);
            if (textViewPayments != null){
                textViewPayments.setTextColor(mainContext.appAssets.textColorInt);
            }
            // These locals share names with fields but are used here only for coloring; the fields
            // themselves are assigned inside setupPaymentsView, setupLoyaltyView and
            // setupGiftCardView.
            TextView textViewPaymentsInstructions = (TextView)view.findViewById(R.id.textViewPaymentInstructions);
            if (textViewPaymentsInstructions != null){
                textViewPaymentsInstructions.setTextColor(mainContext.appAssets.textColorInt);
            }
            TextView textViewSelectedPayment = (TextView)view.findViewById(R.id.textViewSelectedPayment);
            if (textViewSelectedPayment != null){
                textViewSelectedPayment.setTextColor(mainContext.appAssets.textColorInt);
            }

            // Loyalty view
            TextView textViewLoyalty = (TextView)view.findViewById(R.id.textViewLoyalty);
            if (textViewLoyalty != null){
                textViewLoyalty.setTextColor(mainContext.appAssets.textColorInt);
            }
            TextView textViewLoyaltyInstructions = (TextView)view.findViewById(R.id.textViewLoyaltyInstructions);
            if (textViewLoyaltyInstructions != null){
                textViewLoyaltyInstructions.setTextColor(mainContext.appAssets.textColorInt);
            }

            // Receipt view
            TextView textViewReceipts = (TextView)view.findViewById(R.id.textViewReceipts);
            if (textViewReceipts != null){
                textViewReceipts.setTextColor(mainContext.appAssets.textColorInt);
            }
            TextView textViewReceiptInstructions = (TextView)view.findViewById(R.id.textViewReceiptInstructions);
            if (textViewReceiptInstructions != null){
                textViewReceiptInstructions.setTextColor(mainContext.appAssets.textColorInt);
            }

            // Gift cards view
            TextView textViewGiftCards = (TextView)view.findViewById(R.id.textViewGiftCards);
            if (textViewGiftCards != null){
                textViewGiftCards.setTextColor(mainContext.appAssets.textColorInt);
            }
            TextView textViewGiftCardInstructions = (TextView)view.findViewById(R.id.textViewGiftCardInstructions);
            if (textViewGiftCardInstructions != null){
                textViewGiftCardInstructions.setTextColor(mainContext.appAssets.textColorInt);
            }
        }

        // By default, only loyalty is shown
        hideViewsExcept(loyaltyView);

        // update payment profiles
        if (mainContext != null) {
            // Rereads the saved profiles into the shared list and tells the adapter created in
            // setupPaymentsView to redraw from it.
            mainContext.profiles = mainContext.getAllProfiles();
            if (paymentsListAdapter != null) {
                paymentsListAdapter.notifyDataSetChanged();
            }
        }

        // Now add view to the page
        addView(view);

        // If we haven't loaded the stores yet, go to the server and retrieve the store list
        if (mainContext != null && (mainContext.storeList == null || mainContext.storeList.size() < 1)){
            // Modal feedback while the store list loads; dismissed in handleGetAppStores or in the
            // exception callback.
            loadingProgress = new ProgressDialog(mainContext);
            loadingProgress.setTitle(mainContext.getString(R.string.please_wait));
            loadingProgress.setMessage(mainContext.getString(R.string.loading_locations));
            loadingProgress.show();

            // Create and call get app stores
            POSV2Service service = new POSV2Service();
            service.setUrl(Utils.urlPOSV2());
            service.eventHandler = this;
            String pwd = Utils.getAppPassword();
            try{
                Log.d("WebServer", "GetAppStores");
                service.GetAppStoresAsync(Utils.getAppName(mainContext), pwd);
            }
            catch(Exception e){
                String msg = e.toString();
                System.out.println(msg);
                Log.e("Locations", String.format("GetAppStoresAsync failed: %s", msg));
            }
        }
    }

    /**
     * Wires the payment section. It has three mutually exclusive states: the profile list, the
     * selected-profile panel and the new-profile form. The create-profile button's state depends
     * on whether a store is already known.
     */
    private void setupPaymentsView(View view) {
        paymentsView = view.findViewById(R.id.relativeLayoutPayment);

        // Enable the payments button
        paymentButton = (Button)view.findViewById(R.id.buttonSendPayment);
        if (paymentButton != null){
            paymentButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mainContext != null){
                        // Set only here and in the send handler; the send handler resets it to
                        // false again whenever no profile is selected.
                        if (!paymentHighlighted){
                            paymentHighlighted = true;
                        }

                        Utils.HighlightButton(paymentButton);

                        hideViewsExcept(paymentsView);
                    }
                }
            });
            if (mainContext != null && mainContext.appAssets != null) {
                Utils.SetupButton(mainContext, paymentButton, mainContext.appAssets);
            }
        }

        // Find the payment instructions text
        textViewPaymentsInstructions = (TextView)view.findViewById(R.id.textViewPaymentInstructions);

        // Setup the payment profiles list
        paymentProfilesListView = (ListView)view.findViewById(R.id.listViewPaymentProfiles);
        if (paymentProfilesListView != null){
            // Built over the activity's profile list. The click handler below treats row index
            // profiles.size(), one past the last profile, as the create-profile entry.
            paymentsListAdapter = new PaymentSelectionListAdapter(mainContext, paymentProfilesListView, true);
            paymentProfilesListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            paymentProfilesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    if (mainContext != null) {
                        if (mainContext.profiles != null) {
                            // Example: with three profiles, rows 0 to 2 select a profile and row 3
                            // opens the new-profile form; any higher position is ignored.
                            if (position < mainContext.profiles.size()) {
                                // Pick the selected profile
                                mainContext.selectedProfile = mainContext.profiles.get(position);
                                // The activity's cvv is cleared on every selection change, both
                                // here and when create-profile is chosen.
                                mainContext.cvv = null;

                                // Display the selected profile information
                                if (textViewSelectedPayment != null && mainContext.selectedProfile != null) {
                                    // The display string is generated lazily on first selection
                                    // when a stored profile lacks one.
                                    if (mainContext.selectedProfile.profileDisplayString == null || mainContext.selectedProfile.profileDisplayString.length() < 1) {
                                        mainContext.selectedProfile.generateDisplayString();
                                    }
                                    textViewSelectedPayment.setText(mainContext.selectedProfile.profileDisplayString);

                                    // Picking a profile swaps the list for the selected-profile
                                    // panel; the change-payment button reverses this.
                                    if (paymentProfilesListView != null) {
                                        paymentProfilesListView.setVisibility(View.GONE);
                                    }
                                    if (selectedPaymentView != null) {
                                        selectedPaymentView.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else if (position == mainContext.profiles.size()) {
                                // Create profile selected
                                mainContext.selectedProfile = null;
                                mainContext.cvv = null;
                                mainContext.createProfile = true;

                                if (newPaymentProfileView != null) {
                                    newPaymentProfileView.setVisibility(View.VISIBLE);
                                }
                                paymentProfilesListView.setVisibility(View.GONE);

                                // Display the new payment profile instructions
                                if (textViewPaymentsInstructions != null) {
                                    textViewPaymentsInstructions.setText(R.string.new_payment_instructions);
                                }
                            }
                        } else {
                            // No profiles
                            if (position == 0) {
                                // Create profile selected
                                mainContext.selectedProfile = null;
                                mainContext.cvv = null;
                                mainContext.createProfile = true;

                                if (newPaymentProfileView != null) {
                                    newPaymentProfileView.setVisibility(View.VISIBLE);
                                }
                                paymentProfilesListView.setVisibility(View.GONE);

                                // Display the new payment profile instructions
                                if (textViewPaymentsInstructions != null) {
                                    textViewPaymentsInstructions.setText(R.string.new_payment_instructions);
                                }
                            }
                        }
                    }
                }
            });
        }

        // Make sure the new payment profile view is not visible
        newPaymentProfileView = view.findViewById(R.id.scrollViewNewPaymentProfile);
        // The new-profile form starts hidden and appears only after the create-profile row is
        // tapped.
        if (newPaymentProfileView != null){
            newPaymentProfileView.setVisibility(View.GONE);
        }

        // Assign the first store, if the store list is already loaded
        store = null;
        createProfileButton = (Button)view.findViewById(R.id.buttonCreatePaymentProfile);
        if (createProfileButton != null){
            createProfileButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When create profile is clicked, go to the internet and create it
                    if (mainContext != null){
                        // Disabled before the request and re-enabled on every early return of
                        // createProfile, in handlePaymentProfileCreate and in the exception
                        // callback.
                        createProfileButton.setEnabled(false);
                        // createProfile dismisses this dialog on its validation failure paths
                        // without a null check, so it must exist before createProfile is called.
                        createProfileProgress = new ProgressDialog(mainContext);
                        createProfileProgress.setTitle(mainContext.getString(R.string.please_wait));
                        createProfileProgress.setMessage(mainContext.getString(R.string.creating_profile));
                        createProfileProgress.show();

                        createProfile();
                    }
                }
            });
            if (mainContext != null && mainContext.appAssets != null) {
                Utils.SetupButton(mainContext, createProfileButton, mainContext.appAssets);
            }
            // Disabled until a store is known; if stores are not loaded yet, handleGetAppStores
            // enables it once they arrive.
            createProfileButton.setEnabled(false);
            if (mainContext != null && mainContext.storeList != null && mainContext.storeList.size() > 0) {
                store = mainContext.storeList.get(0);
                createProfileButton.setEnabled(true);
            }
        }

        // The cancel button cancels out of the new payment profile view
        Button cancelButton = (Button)view.findViewById(R.id.buttonCancelCreateProfile);
        // Cancel returns from the form to the list and restores the list instructions, leaving the
        // activity's selection as the create row left it (null).
        if (cancelButton != null){
            cancelButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hide the new profile view
                    if (newPaymentProfileView != null){
                        newPaymentProfileView.setVisibility(View.GONE);
                    }

                    // Show the payment list
                    if (paymentProfilesListView != null){
                        paymentProfilesListView.setVisibility(View.VISIBLE);
                    }

                    // Restore the text instructions
                    if (textViewPaymentsInstructions != null){
                        textViewPaymentsInstructions.setText(R.string.payment_instructions);
                    }
                }
            });
            if (mainContext != null && mainContext.appAssets != null) {
                Utils.SetupButton(mainContext, cancelButton, mainContext.appAssets);
            }
        }

        // Setup the credit card information
        cardNumberTextView = (EditText)view.findViewById(R.id.editTextCardNumber);
        if (cardNumberTextView != null) {
            if (cardNumberTextView != null && mainContext != null) {
                Utils.SetupEditText(cardNumberTextView, mainContext.appAssets);
            }
            cardNumberTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Below eight characters the text color is reset to black and the brand icons
                    // keep their previous state. From eight characters on, all four icons drop to
                    // half opacity and only the detected brand returns to full; an invalid number
                    // turns red with no icon highlighted.
                    String val = getText(cardNumberTextView);
                    cardNumberTextView.setTextColor(Color.BLACK);
                    if (val == null) {
                        return;
                    } else if (val.length() < 8) {
                        return;
                    }
                    // The brand icons are looked up later in this method; the watcher reads them
                    // only when the text changes, by which point they are assigned.
                    ImageView imageView = null;
                    switch (Utils.getCreditCardType(val)) {
                        case ccInvalid:
                            cardNumberTextView.setTextColor(Color.RED);
                            break;
                        case ccAMEX:
                            imageView = amexImage;
                            break;
                        case ccDiscover:
                            imageView = discoverImage;
                            break;
                        case ccMastercard:
                            imageView = mcImage;
                            break;
                        case ccVisa:
                            imageView = visaImage;
                            break;
                        default:
                            break;
                    }
                    if (visaImage != null) {
                        visaImage.setAlpha(0.5f);
                    }
                    if (mcImage != null) {
                        mcImage.setAlpha(0.5f);
                    }
                    if (amexImage != null) {
                        amexImage.setAlpha(0.5f);
                    }
                    if (discoverImage != null) {
                        discoverImage.setAlpha(0.5f);
                    }
                    if (imageView != null) {
                        imageView.setAlpha(1.0f);
                    }
                }
            });
        }

        // Name on the card
        nameTextView = (EditText)view.findViewById(R.id.editTextName);
        if (nameTextView != null && mainContext != null){
            Utils.SetupEditText(nameTextView, mainContext.appAssets);
        }

        // The expiry field is free text; parseExpirationDate splits it when a profile is created.
        expTextView = (EditText)view.findViewById(R.id.editTextExp);
        if (expTextView != null && mainContext != null){
            Utils.SetupEditText(expTextView, mainContext.appAssets);
        }

        cvvTextView = (EditText)view.findViewById(R.id.editTextCVV);
        if (cvvTextView != null && mainContext != null){
            Utils.SetupEditText(cvvTextView, mainContext.appAssets);
        }

        zipTextView = (EditText)view.findViewById(R.id.editTextZipCode);
        if (zipTextView != null && mainContext != null){
            Utils.SetupEditText(zipTextView, mainContext.appAssets);
        }

        // Null icons are tolerated, since the watcher null-checks each one before changing its
        // opacity.
        visaImage = (ImageView) view.findViewById(R.id.imageViewVisa);
        mcImage = (ImageView)view.findViewById(R.id.imageViewMasterCard);
        amexImage = (ImageView)view.findViewById(R.id.imageViewAMEX);
        discoverImage = (ImageView)view.findViewById(R.id.imageViewDiscover);

        // Setup the view for what payment profile was selected
        selectedPaymentView = view.findViewById(R.id.relativeLayoutSelectedPayment);
        if (selectedPaymentView != null){
            selectedPaymentView.setVisibility(View.GONE);
        }

        // Returns from the selected-profile panel or the form to the list without clearing the
        // activity's selected profile.
        Button changePaymentButton = (Button)view.findViewById(R.id.buttonPaymentList);
        if (changePaymentButton != null){
            changePaymentButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If payment list is clicked, load up the payment list again
                    if (newPaymentProfileView != null){
                        newPaymentProfileView.setVisibility(View.GONE);
                    }
                    if (selectedPaymentView != null){
                        selectedPaymentView.setVisibility(View.GONE);
                    }
                    if (paymentProfilesListView != null){
                        paymentProfilesListView.setVisibility(View.VISIBLE);
                    }

                    // Make sure the payment profile instructions show up
                    if (textViewPaymentsInstructions != null) {
                        textViewPaymentsInstructions.setText(R.string.payment_instructions);
                    }
                }
            });
            if (mainContext != null && mainContext.appAssets != null) {
                Utils.SetupButton(mainContext, changePaymentButton, mainContext.appAssets);
            }
        }

        // Assigned last; the list click handler reads it only when a row is tapped, after setup is
        // complete.
        textViewSelectedPayment = (TextView)view.findViewById(R.id.textViewSelectedPayment);
    }


    /**
     * Wires the loyalty section, whose image shows either the contact phone as a QR code or, after
     * a send, an alert QR.
     */
    private void setupLoyaltyView(View view) {
        loyaltyView = view.findViewById(R.id.relativeLayoutLoyalty);
        textViewLoyaltyInstructions = (TextView)view.findViewById(R.id.textViewLoyaltyInstructions);

        // Enable the loyalty button
        loyaltyButton = (Button)view.findViewById(R.id.buttonSendLoyalty);
        if (loyaltyButton != null){
            loyaltyButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mainContext != null){
                        if (!loyaltyHighlighted){
                            loyaltyHighlighted = true;
                        }

                        Utils.HighlightButton(loyaltyButton);

                        hideViewsExcept(loyaltyView);

                        // Show the loyalty instructions and the phone number as a QR code
                        if (textViewLoyaltyInstructions != null){
                            textViewLoyaltyInstructions.setText(R.string.loyalty_instructions);
                        }
                        // Redraws the phone QR and resets the instructions because the send button
                        // may have replaced them with an alert QR and send instructions.
                        if (mainContext.contact != null && mainContext.contact.phone != null && mainContext.contact.phone.length() > 0 && qrImageView != null) {
                            Bitmap myBitmap = Utils.encodeQR(mainContext.contact.phone);
                            qrImageView.setImageBitmap(myBitmap);
                        }
                    }
                }
            });
            if (mainContext != null && mainContext.appAssets != null) {
                Utils.SetupButton(mainContext, loyaltyButton, mainContext.appAssets);
            }
        }

        // Show the phone number as a QR code
        qrImageView = (ImageView)view.findViewById(R.id.imageViewQRCode);
        if (qrImageView != null){
            // The initial QR is drawn only for a non-empty phone; otherwise the image keeps
            // whatever the layout provides.
            if (mainContext != null && mainContext.contact != null && mainContext.contact.phone != null && mainContext.contact.phone.length() > 0 && qrImageView != null) {
                Bitmap myBitmap = Utils.encodeQR(mainContext.contact.phone);
                qrImageView.setImageBitmap(myBitmap);
            }
        }
    }

    /**
     * Wires the receipt section. It includes a horizontal strip of known receipts, an order list
     * for the chosen receipt, and a scan button that stays disabled until a payment customer is
     * known.
     */
    private void setupReceiptView(View view) {
        receiptView = view.findViewById(R.id.relativeLayoutReceipt);

        // Enable the receipt button
        receiptButton = (Button)view.findViewById(R.id.buttonSendReceipt);
        if (receiptButton != null){
            receiptButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mainContext != null){
                        if (!receiptHighlighted){
                            receiptHighlighted = true;
                        }

                        Utils.HighlightButton(receiptButton);

                        hideViewsExcept(receiptView);

                        // The activity's stored receipts are merged in on every click; addReceipt
                        // drops any already present, so repeated clicks do not duplicate strip
                        // entries.
                        List<CustomerReceipt> receipts = mainContext.getReceipts();
                        if (receipts != null && receipts.size() > 0) {
                            for (CustomerReceipt receipt : receipts) {
                                addReceipt(receipt);
                            }
                        }

                        // Get any new receipts from the server
                        if (firstReceiptClicked) {
                            if (mainContext != null && mainContext.contact != null && receiptsAdapter != null) {
                                firstReceiptClicked = false;
                                getReceipts();
                            }
                        }

                    }
                }
            });
            if (mainContext != null && mainContext.appAssets != null) {
                Utils.SetupButton(mainContext, receiptButton, mainContext.appAssets);
            }
        }

        // Set up the scan button so they can scan in their receipt
        scanReceiptButton = (Button)view.findViewById(R.id.buttonScanReceipt);
        if (scanReceiptButton != null){
            // Captured outside the listener because inside the anonymous class this refers to the
            // listener, not the page.
            final ScanCallback callback = this;
            scanReceiptButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // If you click the scan button, launch the camera
                    if (mainContext != null){
                        mainContext.startScan(callback);
                    }
                }
            });
            if (mainContext != null && mainContext.appAssets != null) {
                Utils.SetupButton(mainContext, scanReceiptButton, mainContext.appAssets);
            }
            // Scanning needs a current customer for the loyalty request; lookupCustomer or
            // handleGetCustomerProfile enables the button once one exists.
            scanReceiptButton.setEnabled(false);
        }

        // No receipt by default.
        ListView orderListView = (ListView)view.findViewById(R.id.listViewOrder);
        if (orderListView != null){
            orderAdapter = new OrderListAdapter(mainContext, false, false);

            // Hook the adapter up to the list
            orderListView.setAdapter(orderAdapter);
        }

        // Load up the receipt list
        HorizontalListView receiptListView = (HorizontalListView)view.findViewById(R.id.horizontalListViewReceipts);
        if (receiptListView != null){
            // The strip starts empty and is filled through addReceipt, from the activity's stored
            // receipts and from server downloads.
            receiptsAdapter = new GenericListAdapter(mainContext);

            // Until receipts are looked-up, don't show anything
            receiptListView.setAdapter(receiptsAdapter);
            receiptListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            receiptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    if (receiptsAdapter != null){
                        // loadReceipt turns the tapped receipt into an order, makes it the
                        // selected receipt for sending, and re-adds it through the duplicate
                        // check.
                        selectedReceipt = receiptsAdapter.getItem(position);
                        loadReceipt(selectedReceipt);
                    }
                }
            });
        }

        // Load-up the customer if it is already available.
        lookupCustomer();
    }

    /**
     * Wires the gift card section. It switches between the card list and a single card shown as a
     * QR code, with a list button to go back and an add button that opens the gift card management
     * page.
     */
    private void setupGiftCardView(View view) {
        giftCardView = view.findViewById(R.id.relativeLayoutGiftCard);

        // Enable the gift card button
        giftCardButton = (Button)view.findViewById(R.id.buttonSendGiftCard);
        textViewGiftCardInstructions = (TextView)view.findViewById(R.id.textViewGiftCardInstructions);

        if (giftCardButton != null){
            giftCardButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mainContext != null){
                        if (!giftCardHighlighted){
                            giftCardHighlighted = true;
                        }

                        Utils.HighlightButton(giftCardButton);

                        hideViewsExcept(giftCardView);
                    }
                }
            });
            if (mainContext != null && mainContext.appAssets != null) {
                Utils.SetupButton(mainContext, giftCardButton, mainContext.appAssets);
            }
        }

        // Enable the add gift card button
        Button addGiftCardButton = (Button)view.findViewById(R.id.buttonAddGiftCard);
        if (addGiftCardButton != null){
            addGiftCardButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mainContext != null){
                        // Launch the gift card management page
                        mainContext.NavigateToGiftCardManagementPage(LocationsActivity.NavigationDirection.NavigateForward);
                    }
                }
            });
            if (mainContext != null && mainContext.appAssets != null) {
                Utils.SetupButton(mainContext, addGiftCardButton, mainContext.appAssets);
            }
        }

        // Make sure the gift card QR image is hidden by default
        giftCardQRImageView = (ImageView)view.findViewById(R.id.imageViewGiftCardQRCode);
        if (giftCardQRImageView != null){
            // Hidden until a card is tapped; the list button hides it again.
            giftCardQRImageView.setVisibility(GONE);
        }

        // Hook up the gift card list button
        giftCardListButton = (Button)view.findViewById(R.id.buttonGiftCardList);
        if (giftCardListButton != null){
            giftCardListButton.setVisibility(GONE);
            giftCardListButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mainContext != null){
                        // Clear the selection and go back to the gift card list
                        selectedGiftCard = null;
                        giftCardListButton.setVisibility(GONE);
                        if (giftCardQRImageView != null){
                            giftCardQRImageView.setVisibility(GONE);
                        }
                        if (giftCardListView != null){
                            giftCardListView.setVisibility(VISIBLE);
                        }

                        if (textViewGiftCardInstructions != null){
                            textViewGiftCardInstructions.setText(R.string.giftcard_instructions);
                        }
                    }
                }
            });
            if (mainContext != null && mainContext.appAssets != null) {
                Utils.SetupButton(mainContext, giftCardListButton, mainContext.appAssets);
            }
        }

        // Hook up the gift card view
        giftCardListView = (ListView)view.findViewById(R.id.listViewGiftCards);
        if (giftCardListView != null){
            giftCardsAdapter = new GiftCardListAdapter(mainContext);
            giftCardListView.setAdapter(giftCardsAdapter);
            giftCardListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            giftCardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    // Manage the selected gift card, if one has been selected
                    if (giftCardsAdapter != null){
                        selectedGiftCard = giftCardsAdapter.getItem(position);
                        // The display switches to the QR view only when the tapped card has a
                        // number; the selection itself is stored before this check.
                        if (giftCardQRImageView != null && selectedGiftCard != null && selectedGiftCard.cardNumber != null){
                            if (textViewGiftCardInstructions != null){
                                textViewGiftCardInstructions.setText(selectedGiftCard.cardNumber);
                            }
                            // Change the gift card into a QR image, for easy redemption
                            Bitmap myBitmap = Utils.encodeQR(selectedGiftCard.cardNumber);
                            giftCardQRImageView.setImageBitmap(myBitmap);
                            giftCardQRImageView.setVisibility(VISIBLE);
                            if (giftCardListButton != null){
                                giftCardListButton.setVisibility(VISIBLE);
                            }
                            if (giftCardListView != null){
                                giftCardListView.setVisibility(GONE);
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Wires the send button, which rebuilds the highlight flags from the current selections and
     * then shows either the phone QR or an alert QR.
     */
    private void setupSendButton(View view) {
        final Button sendButton = (Button)view.findViewById(R.id.buttonSend);
        if (sendButton != null){
            // When you click send, the value changes.
            sendButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mainContext != null){
                        // Always four fields separated by three commas, in the order loyalty,
                        // payment, receipt, gift card, with empty fields for unset values.
                        // Example: only a gift card set gives ",,,G"; phone and receipt set gives
                        // "L,,R,".
                        StringBuilder strValue = new StringBuilder();

                        // Get the current loyalty value
                        String loyaltyValue = "";
                        if (mainContext.contact != null && mainContext.contact.phone != null){
                            loyaltyValue = Utils.encodeBase64(mainContext.contact.phone);
                            strValue.append(loyaltyValue);
                            strValue.append(",");
                            loyaltyHighlighted = true;
                            // Highlighting follows the data: a section is highlighted only when it
                            // has a value, and its button colors are reset otherwise.
                            Utils.HighlightButton(loyaltyButton);
                        }
                        else{
                            strValue.append(",");
                            Utils.SetupButtonColors(mainContext, loyaltyButton, mainContext.appAssets);
                            loyaltyHighlighted = false;
                        }

                        // Get the current payment value
                        String paymentValue = "";
                        if (mainContext.selectedProfile != null){
                            paymentValue = Utils.encodeBase64(mainContext.selectedProfile.profileIdentifier);
                            strValue.append(paymentValue);
                            strValue.append(",");
                            paymentHighlighted = true;
                            Utils.HighlightButton(paymentButton);
                        }
                        else{
                            strValue.append(",");
                            Utils.SetupButtonColors(mainContext, paymentButton, mainContext.appAssets);
                            paymentHighlighted = false;
                        }

                        // Get the current receipt value
                        String receiptValue = "";
                        if (selectedReceipt != null){
                            // Encode the order and send it along
                            String orderValue = CustomerReceiptHelper.toOrderString(selectedReceipt, 0);
                            receiptValue = Utils.encodeBase64(orderValue);
                            strValue.append(receiptValue);
                            strValue.append(",");
                            receiptHighlighted = true;
                            Utils.HighlightButton(receiptButton);
                        }
                        else{
                            strValue.append(",");
                            Utils.SetupButtonColors(mainContext, receiptButton, mainContext.appAssets);
                            receiptHighlighted = false;
                        }

                        // Get the current gift card value
                        String giftCardValue = "";
                        // The last field has no trailing comma, so the field count stays at four.
                        if (selectedGiftCard != null){
                            giftCardValue = Utils.encodeBase64(selectedGiftCard.cardNumber);
                            strValue.append(giftCardValue);
                            giftCardHighlighted = true;
                            Utils.HighlightButton(giftCardButton);
                        }
                        else{
                            Utils.SetupButtonColors(mainContext, giftCardButton, mainContext.appAssets);
                            giftCardHighlighted = false;
                        }

                        // If only the loyalty value was set, default to a loyalty value
                        if (loyaltyHighlighted && !paymentHighlighted && !receiptHighlighted && !giftCardHighlighted){
                            // If only the loyalty is highlighted, default to showing the loyalty QR code
                            if (mainContext.contact != null && mainContext.contact.phone != null) {
                                Bitmap myBitmap = Utils.encodeQR(mainContext.contact.phone);
                                qrImageView.setImageBitmap(myBitmap);
                                if (textViewLoyaltyInstructions != null) {
                                    textViewLoyaltyInstructions.setText(R.string.loyalty_instructions);
                                }
                            }
                        }
                        else {
                            // This branch also runs when nothing at all is selected, in which case
                            // the uploaded value is ",,,".
                            String alertId = createAlert(strValue);

                            // Otherwise create a unique alert on the server holding the values
                            // and show its ID as a QR image
                            Bitmap myBitmap = Utils.encodeQR("alert:" + alertId);
                            qrImageView.setImageBitmap(myBitmap);
                            if (textViewLoyaltyInstructions != null) {
                                textViewLoyaltyInstructions.setText(R.string.send_instructions);
                            }
                        }

                        // Hide all of the special views
                        hideViewsExcept(loyaltyView);
                    }
                }
            });
            if (mainContext != null && mainContext.appAssets != null) {
                Utils.SetupButton(mainContext, sendButton, mainContext.appAssets);
            }
        }
    }

    /**
     * Returns an empty string for a missing field, so callers can test length without a null
     * check.
     */
    private String getText(EditText editText){
        if (editText == null){
            return "";
        }
        else{
            return editText.getText().toString();
        }
    }

    /**
     * Splits the expiry text into month and year strings, both left empty when the format is not
     * recognised. Examples: "12/25" gives "12" and "25"; "1225" gives "12" and "25"; "122025"
     * gives "12" and "2025"; "125" gives "1" and "25". Two characters or fewer leaves both empty.
     */
    private void parseExpirationDate(){
        expMonth = "";
        expYear = "";

        String val = getText(expTextView);
        if (val == null){
            return;
        }
        val = val.trim();

        String[] parts = val.split("/");
        if (parts != null && parts.length > 1){
            expMonth = parts[0].trim();
            expYear = parts[1].trim();
        }
        else{
            // Without a slash, more than four characters are read as a four-digit year at the end
            // and more than two as a two-digit year; the month is whatever precedes it.
            if (val.length() > 4){
                int pos = val.length() - 4;
                expMonth = val.substring(0, pos);
                expYear = val.substring(pos);
            }
            else if (val.length() > 2){
                int pos = val.length() - 2;
                expMonth = val.substring(0, pos);
                expYear = val.substring(pos);
            }
        }
    }

    /**
     * Validates the form in order (card number, name, expiry, month range, CVV, year) and then
     * sends the creation request. Each failure shows a message, re-enables the button and
     * dismisses the progress dialog that the click handler opened.
     */
    private void createProfile(){
        // Without a store there are no store credentials to send, so the request is abandoned and
        // the UI is restored.
        if (mainContext == null || store == null){
            createProfileButton.setEnabled(true);
            createProfileProgress.dismiss();
            createProfileProgress = null;
            return;
        }

        // Kept in a field rather than a local because handlePaymentProfileCreate derives the last
        // four digits from it.
        cardNumber = getText(cardNumberTextView);
        String name = getText(nameTextView);
        String cvv = getText(cvvTextView);

        // If no credit card was entered, display an error message
        if (cardNumber.length() < 1){
            showMessage(mainContext.getString(R.string.missing_field), mainContext.getString(R.string.enter_credit_card));
            createProfileButton.setEnabled(true);
            createProfileProgress.dismiss();
            createProfileProgress = null;
            return;
        }

        // If no name on cc, then display an error
        if (name.length() < 1){
            showMessage(mainContext.getString(R.string.missing_field), mainContext.getString(R.string.enter_credit_card_name));
            createProfileButton.setEnabled(true);
            createProfileProgress.dismiss();
            createProfileProgress = null;
            return;
        }

        // Now make sure the expiration date was entered in the correct format
        parseExpirationDate();
        if (expMonth.length() < 1 || expYear.length() < 1){
            showMessage(mainContext.getString(R.string.missing_field), mainContext.getString(R.string.enter_exp_date));
            createProfileButton.setEnabled(true);
            createProfileProgress.dismiss();
            createProfileProgress = null;
            return;
        }

        // Convert the exp Month to an integer and validate
        int expMonthValue;
        try {
            expMonthValue = Integer.parseInt(expMonth);
        } catch (NumberFormatException e) {
            expMonthValue = 0;
        }
        if (expMonthValue < 1 || expMonthValue > 12){
            showMessage(mainContext.getString(R.string.invalid_field), mainContext.getString(R.string.enter_valid_exp_date));
            createProfileButton.setEnabled(true);
            createProfileProgress.dismiss();
            createProfileProgress = null;
            return;
        }

        if (cvv.length() < 1){
            showMessage(mainContext.getString(R.string.missing_field), mainContext.getString(R.string.enter_cvv));
            createProfileButton.setEnabled(true);
            createProfileProgress.dismiss();
            createProfileProgress = null;
            return;
        }

        // The zip code is not validated and is sent as typed, possibly empty.
        String zip = getText(zipTextView);

        // The cc looks like it would be good.  Let's try to create a profile.
        POSPayments service = new POSPayments();
        service.setUrl(Utils.urlPOSPayments());
        service.eventHandler = this;
        String ipAddress = Utils.getIPAddress(true);
        // The year is only checked to be numeric and is sent as typed: "25" sends 25, "2025" sends
        // 2025.
        int expYearValue;
        try {
            expYearValue = Integer.parseInt(expYear);
        } catch (NumberFormatException e) {
            showMessage(mainContext.getString(R.string.invalid_field), mainContext.getString(R.string.enter_valid_exp_date));
            createProfileButton.setEnabled(true);
            createProfileProgress.dismiss();
            createProfileProgress = null;
            return;
        }

        try {
            // Captured into the field so the saved profile carries the phone number used for
            // loyalty, even if the contact changes before the reply.
            phone = null;
            if (mainContext.contact != null){
                phone = mainContext.contact.phone;
            }
            Log.d("WebServer", "PaymentProfileCreate");
            // The reply arrives under "PaymentProfileCreate" and is handled by
            // handlePaymentProfileCreate, which builds the local profile from the fields captured
            // above.
            service.PaymentProfileCreateAsync(store.storeGuid, store.storeIdentifier, store.storePassword, Utils.getAppName(mainContext), mainContext.customerToken, cardNumber, expMonthValue, expYearValue, name, cvv, zip, phone, ipAddress);
        }
        catch(Exception e){
            e.printStackTrace();
            System.out.println(e.toString());
            if (createProfileButton != null){
                createProfileButton.setEnabled(true);
            }
            if (createProfileProgress != null){
                createProfileProgress.dismiss();
                createProfileProgress = null;
            }
            showMessage(mainContext.getString(R.string.error), String.format("Unable to create a profile. Please try again later.\n%s", e.toString()));
        }
    }

    /**
     * Public so other code can remove a card. It deletes the stored card by its image ID and then
     * drops the entry from the list; entry must be non-null.
     */
    public void deleteGiftCard(GiftCardEntry entry){
        Utils.DeleteGiftCard(mainContext, entry.imageId);
        if (giftCardsAdapter != null){
            giftCardsAdapter.removeItem(entry);
        }
    }

    /**
     * Enforces the one-visible-section rule by hiding all four sections before showing the
     * requested one; passing null hides everything.
     */
    private void hideViewsExcept(View view){
        // Hide every section, then show the given one
        if (paymentsView != null){
            paymentsView.setVisibility(GONE);
        }
        if (loyaltyView != null){
            loyaltyView.setVisibility(GONE);
        }
        if (receiptView != null){
            receiptView.setVisibility(GONE);
        }
        if (giftCardView != null){
            giftCardView.setVisibility(GONE);
        }
        if (view != null){
            view.setVisibility(VISIBLE);
        }
    }

    /**
     * Makes sure the payment customer is known so scanning can attach loyalty points. Without a
     * customer token nothing happens. A cached customer enables scanning at once, and otherwise
     * the profile is fetched and handleGetCustomerProfile enables scanning on success.
     */
    private void lookupCustomer(){
        // If the customer has not been created, look them up
        if (mainContext == null || mainContext.customerToken == null || mainContext.customerToken.length() < 1) {
            return;
        }

        // If the current customer is not null, we don't need to worry about looking up the customer
        if (mainContext.currentCustomer != null){
            // Not null-checked, so this relies on setupReceiptView having found the scan button
            // before calling here.
            scanReceiptButton.setEnabled(true);
            return;
        }

        // Create the web service, and lookup the payment customer
        POSPayments service = new POSPayments();
        service.setUrl(Utils.urlPOSPayments());
        service.eventHandler = this;
        String pwd = Utils.getAppPassword();
        try{
            String app_name = Utils.getAppName(mainContext);
            Log.d("WebServer", String.format("GetCustomerProfile(%s)", app_name));
            service.GetCustomerProfileAsync(app_name, pwd, mainContext.customerToken);
        }
        catch(Exception e){
            System.out.println(e.toString());
        }
    }

    /**
     * Uploads the packed selection as an alert under a new random UUID and returns that ID right
     * away, without waiting for the reply, so the QR can be drawn immediately. Returns null when
     * there is no activity.
     */
    private String createAlert(StringBuilder strValue){
        if (mainContext == null){
            return null;
        }

        final String alertId = UUID.randomUUID().toString();
        String sValue = strValue.toString();

        // Send the alert data up to the server
        POSV2Service service = new POSV2Service();
        service.setUrl(Utils.urlPOSV2());
        service.eventHandler = this;
        String pwd = Utils.getAppPassword();
        try{
            Log.d("WebServer", "CreateAppAlert");
            service.CreateAppAlertAsync(Utils.getAppName(mainContext), pwd, alertId, sValue, 15);
        }
        catch(Exception e){
            System.out.println(e.toString());
        }

        // Return the unique alert ID
        return alertId;
    }

    /**
     * Recomputes the loaded order's totals, telling the order whether menu prices already include
     * tax; a missing menu counts as not including tax.
     */
    private void calculateTotals(){
        if (orderAdapter == null){
            return;
        }

        if (order != null){
            order.CalculateTotals(mainContext.menu != null && mainContext.menu.priceIncludesTax);
        }
    }

    /**
     * Public reload of the gift card list from local storage. A null result leaves the current
     * list as it is, while an empty array clears it.
     */
    public void LoadGiftCards(){
        if (giftCardsAdapter == null){
            return;
        }

        // Get the gift cards from the internal database
        GiftCardEntry[] values = Utils.GetGiftCards(mainContext);
        if (values == null){
            return;
        }

        giftCardsAdapter.clear();
       for (GiftCardEntry entry : values){
            giftCardsAdapter.addItem(entry);
       }
    }

    /**
     * Public entry point for showing an order in the receipt section. It replaces the order list
     * contents with the order's items and recalculates totals; a null order empties the list.
     */
    public void LoadOrder(MyOrder order){
        this.order = order;
        if (orderAdapter != null){
            orderAdapter.clear();
            if (order != null && order.orderItems != null){
                for (MenuListItem listItem : order.orderItems){
                    orderAdapter.addItem(listItem);
                }
            }
        }
        calculateTotals();
    }

    /**
     * Adds a receipt to the strip unless it is already present. The first check compares receipt
     * numbers ignoring case, and the second uses CustomerReceiptHelper.areEqual for receipts whose
     * numbers differ or are missing. Example: an existing "R100" blocks an incoming "r100".
     */
    private void addReceipt(CustomerReceipt receipt){
        // don't add duplicates!
        if (receipts == null){
            receipts = new ArrayList<>();
        }

        boolean exists = false;
        // First check to see if the receipt already exists...
        for (CustomerReceipt tempReceipt : receipts){
            if (tempReceipt.receiptNumber != null){
                if (tempReceipt.receiptNumber.equalsIgnoreCase(receipt.receiptNumber)){
                    exists = true;
                    break;
                }
            }
        }

        // Not found so check to see if it is already in the list
        if (!exists) {
            for (CustomerReceipt tempReceipt : receipts) {
                if (CustomerReceiptHelper.areEqual(tempReceipt, receipt)) {
                    exists = true;
                    break;
                }
            }
        }

        if (!exists){
            receipts.add(receipt);
            if (receiptsAdapter != null){
                receiptsAdapter.addItem(receipt);
            }
        }
    }

    /**
     * Converts a receipt into a MyOrder, records it as the selected receipt and shows it in the
     * order list. A null receipt yields an empty order and clears the selection, so the next send
     * omits the receipt field.
     */
    public void loadReceipt(CustomerReceipt receipt){
        if (mainContext == null) {
            return;
        }

        // Load up the order and turn it from a receipt into an order object
        MyOrder order = new MyOrder();
        if (receipt != null) {
            order.date = Utils.dateFromString(receipt.date);
            order.ticketNumber = receipt.receiptNumber;
            order.tag = receipt.tag;

            // Look-up the store
            if (mainContext.storeList != null) {
                for (AppStore store : mainContext.storeList) {
                    // The receipt's store is matched against the activity's loaded stores; when
                    // none matches or stores are not loaded, the order has no store.
                    if (store.storeIdentifier == receipt.storeIdentifier) {
                        order.store = store;
                        break;
                    }
                }
            }

            order.orderItems = new ArrayList<>();
            if (receipt.receiptEntries != null) {
                for (CustomerReceiptEntry entry : receipt.receiptEntries) {
                    // Create a menu item for each order item
                    MenuListItem item = new MenuListItem(entry.itemName, "", entry.price, entry.taxRate);

                    // Add in the modifiers
                    if (entry.addedModifiers != null && entry.addedModifiers.size() > 0) {
                        for (ReceiptEntryModifier modifier : entry.addedModifiers) {
                            MenuListItem mod = new MenuListItem(modifier.modifierName, "", modifier.price, 0.0);
                            item.addedModifiers.add(mod);
                        }
                    }

                    if (entry.removedModifiers != null && entry.removedModifiers.size() > 0) {
                        for (ReceiptEntryModifier modifier : entry.removedModifiers) {
                            MenuListItem mod = new MenuListItem(modifier.modifierName, "", modifier.price, 0.0);
                            item.removedModifiers.add(mod);
                        }
                    }

                    order.orderItems.add(item);
                }
            }

            // Add the receipt to the list of receipts
            addReceipt(receipt);
        }

        // Assign the selected receipt
        selectedReceipt = receipt;

        // Load up the receipt into the order screen as well.
        LoadOrder(order);
    }

    /**
     * Scan callback holding the receipt ID read by the camera. An empty result shows a toast. With
     * a current customer, loyalty points are requested and the receipt is fetched in parallel
     * under one progress dialog; without a customer, only the ID is recorded.
     */
    public void scanSucceeded(String result){
        this.currentReceiptId = result;

        // Assign loyalty for the scanned receipt and load it
        if (currentReceiptId == null || currentReceiptId.length() < 1){
            // No receipt ID chosen
            Toast.makeText(mainContext, mainContext.getString(R.string.no_receipt_id_scanned), Toast.LENGTH_SHORT).show();
        }
        else if (mainContext != null && mainContext.currentCustomer != null){
            receiptProgress = new ProgressDialog(mainContext);
            receiptProgress.setTitle(mainContext.getString(R.string.please_wait));
            receiptProgress.setMessage(mainContext.getString(R.string.loading_receipt));
            receiptProgress.show();

            // Take the receipt ID and attach it to the profile ID, then query the receipts
            assignReceiptLoyalty(mainContext.currentCustomer.loyaltyId, currentReceiptId);

            // Get the receipt from the server
            getReceipt(currentReceiptId);
        }
    }

    /**
     * Requests one receipt's entries. The reply goes to handleGetReceipt, which reads
     * currentReceiptId for the receipt number and may chain the next queued download.
     */
    private void getReceipt(String receiptId){
        // Get the receipt with the given ID
        // This call will lookup the products for the receipt
        POSV2Service service = new POSV2Service();
        service.setUrl(Utils.urlPOSV2());
        service.eventHandler = this;
        String pwd = Utils.getAppPassword();
        try{
            Log.d("WebServer", "GetReceiptForMobileApp");
            service.GetReceiptForMobileAppAsync(Utils.getAppName(mainContext), pwd, receiptId);
        }
        catch(Exception e){
            String msg = e.toString();
            System.out.println(msg);
            Log.e("Locations", String.format("GetReceiptForMobileAppAsync failed: %s", msg));
            if (receiptProgress != null){
                receiptProgress.dismiss();
                receiptProgress = null;
            }
        }
    }

    /**
     * Asks the server for the contact's receipt IDs; handleGetReceipts then queues the IDs the
     * strip lacks. Without a contact it only closes any receipt dialog.
     */
    private void getReceipts(){
        // If there is no current contact ID then we are done
        if (mainContext == null || mainContext.contact == null){
            if (receiptProgress != null){
                receiptProgress.dismiss();
                receiptProgress = null;
            }
            return;
        }

        // Create the service to retrieve the list of receipts
        POSV2Service service = new POSV2Service();
        service.setUrl(Utils.urlPOSV2());
        service.eventHandler = this;
        String pwd = Utils.getAppPassword();
        try{
            Log.d("WebServer", "GetAppCustomerReceipts");
            service.GetAppCustomerReceiptsAsync(Utils.getAppName(mainContext), pwd, mainContext.contact.contactId, 5);
        }
        catch(Exception e){
            String msg = e.toString();
            System.out.println(msg);
            Log.e("Locations", String.format("GetAppCustomerReceiptsAsync failed: %s", msg));
            if (receiptProgress != null){
                receiptProgress.dismiss();
                receiptProgress = null;
            }
        }
    }

    /**
     * Requests loyalty points for a receipt. The request uses the currentReceiptId field, which
     * scanSucceeded sets to the same value it passes in as receiptId.
     */
    private void assignReceiptLoyalty(int loyaltyId, String receiptId){
        POSLoyalty service = new POSLoyalty();
        service.setUrl(Utils.urlPOSLoyalty());
        service.eventHandler = this;
        String pwd = Utils.getAppPassword();
        try{
            Log.d("WebServer", "AssignAppReceiptPoints");
            service.AssignAppReceiptPointsAsync(Utils.getAppName(mainContext), pwd, loyaltyId, currentReceiptId);
        }
        catch(Exception e){
            String msg = e.toString();
            System.out.println(msg);
            Log.e("Locations", String.format("AssignAppReceiptPointsAsync failed: %s", msg));
            if (receiptProgress != null){
                receiptProgress.dismiss();
                receiptProgress = null;
            }
        }
    }

    @Override
    public void scanCancelled(){
        // Cancel the scan out
        currentReceiptId = null;
    }

    /**
     * Non-cancelable dialog in which both buttons just close it; used for validation errors and
     * server failures.
     */
    private void showMessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainContext);
        builder.setTitle(title);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(mainContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog
                                .cancel();
                    }
                })
                .setNegativeButton(mainContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog
                                .cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * No-op when there is no activity to show the toast on.
     */
    private void toast(String msg) {
        if (mainContext == null) {
            return;
        }
        Toast.makeText(mainContext, msg, Toast.LENGTH_SHORT).show();
    }

    private void handleGetTicketStatus(GetTicketStatusResult result) {
        if (result != null && result.success) {
            if (result.errorMessage != null && result.errorMessage.length() > 0) {
                System.out.println(String.format("GetTicketStatus: success:%s errorMessage:%s", result.success ? "true" : "false", result.errorMessage));
            } else {
                VectorString ticketState = result.ticketState;
            }
        }
    }

    /**
     * Stores the fetched payment customer on the activity and enables scanning. A null result or a
     * failure shows a toast with the server's message, if it gave one, or a generic lookup
     * failure.
     */
    private void handleGetCustomerProfile(GetCustomerProfileResult result) {
        if (result == null) {
            toast(mainContext.getString(R.string.lookup_customer_failure));
        } else {
            if (result.success) {
                if (mainContext != null) {
                    // Check for a customer
                    if (result.customer != null) {
                        // Keep the customer on the activity
                        mainContext.currentCustomer = result.customer;
                        // A point balance of -1 is normalised to 0 before anything reads it.
                        // Example: a new customer reported with -1 points shows 0.
                        if (mainContext.currentCustomer.currentLoyaltyPoints == -1) {
                            mainContext.currentCustomer.currentLoyaltyPoints = 0;
                        }

                        // Update the page, enable the scan button
                        mainContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (scanReceiptButton != null){
                                    scanReceiptButton.setEnabled(true);
                                }
                            }
                        });
                    }
                }
            } else {
                // Display an error
                if (result.errorMessage != null && result.errorMessage.length() > 0) {
                    toast(mainContext.getString(R.string.failure) + "\n" + result.errorMessage);
                } else {
                    toast(mainContext.getString(R.string.lookup_customer_failure));
                }
            }
        }
    }

    /**
     * Reports the loyalty outcome. An error equal to the localised already-applied text is shown
     * as success; other errors close the receipt dialog and show a dialog; plain success only
     * shows a toast and leaves the dialog for the receipt reply.
     */
    private void handleAssignReceiptPoints(AssignReceiptPointsResult result) {
        if (result != null) {
            // Display the error, unless the points were already applied
            if (result.errorMessage != null && result.errorMessage.length() > 0) {
                // Compared against a localised string, so this case is recognised only when the
                // server's text matches the app's resource exactly.
                if (result.errorMessage.equals(mainContext.getString(R.string.already_applied))) {
                    toast(mainContext.getString(R.string.loyalty_points_assigned));
                } else {
                    if (receiptProgress != null) {
                        receiptProgress.dismiss();
                        receiptProgress = null;
                    }
                    System.out.println(String.format("AssignAppReceiptPoints: success:%s errorMessage:%s", result.success ? "true" : "false", result.errorMessage != null ? result.errorMessage : "null"));
                    showMessage(mainContext.getString(R.string.assign_points_failed), result.errorMessage);
                }
                return;
            } else if (result.success) {
                // Inform that the points were assigned
                toast(mainContext.getString(R.string.loyalty_points_assigned));

                return;
            } else {
                if (receiptProgress != null) {
                    receiptProgress.dismiss();
                    receiptProgress = null;
                }
                showMessage(mainContext.getString(R.string.assign_points_failed), "");
            }
        }

        // Reached only for a null result or the unsuccessful case without a message, both of which
        // also close the receipt dialog.
        if (receiptProgress != null) {
            receiptProgress.dismiss();
            receiptProgress = null;
        }
    }

    /**
     * Builds a CustomerReceipt from the downloaded entries and saves it to the activity unless an
     * equal one is already in the strip. It then either starts the next queued download or, when
     * the queue is empty, loads the receipt. Only the last receipt of a chain is loaded into the
     * order view and strip; earlier ones are only saved.
     */
    private void handleGetReceipt(GetReceiptForMobileAppResult result) {
        // Closed first, so every reply, including an error, ends the dialog for this request.
        if (receiptProgress != null) {
            receiptProgress.dismiss();
            receiptProgress = null;
        }

        if (result != null) {
            if (result.errorMessage != null && result.errorMessage.length() > 0) {
                System.out.println(String.format("GetReceiptForMobileApp: success:%s errorMessage:%s", result.success ? "true" : "false", result.errorMessage != null ? result.errorMessage : "null"));
                showMessage(mainContext.getString(R.string.get_receipt_failed), result.errorMessage);
                return;
            } else if (result.success) {
                // Create a customer receipt, and display the order page with the current receipt
                CustomerReceipt receipt = new CustomerReceipt();
                receipt.receiptEntries = new VectorCustomerReceiptEntry();
                if (result.receiptEntries != null) {
                    for (ReceiptEntryForMobileApp entry : result.receiptEntries) {
                        CustomerReceiptEntry temp = new CustomerReceiptEntry();
                        temp.itemName = entry.itemName;
                        temp.itemId = entry.itemId;
                        temp.quantity = entry.quantity;

                        if (entry.addedModifiers != null && entry.addedModifiers.size() > 0) {
                            temp.addedModifiers = new VectorReceiptEntryModifier();
                            for (MobileEntryModifier modifier : entry.addedModifiers) {
                                ReceiptEntryModifier mod = new ReceiptEntryModifier();
                                mod.modifierId = modifier.modifierId;
                                mod.modifierCount = modifier.modifierCount;
                                // The modifier name is written to both name and modifierName on
                                // the receipt modifier.
                                mod.modifierName = mod.name = modifier.name;
                                temp.addedModifiers.add(mod);
                            }
                        }

                        if (entry.removedModifiers != null && entry.removedModifiers.size() > 0) {
                            temp.removedModifiers = new VectorReceiptEntryModifier();
                            for (MobileEntryModifier modifier : entry.removedModifiers) {
                                ReceiptEntryModifier mod = new ReceiptEntryModifier();
                                mod.modifierId = modifier.modifierId;
                                mod.modifierCount = modifier.modifierCount;
                                mod.modifierName = mod.name = modifier.name;
                                temp.removedModifiers.add(mod);
                            }
                        }

                        receipt.receiptEntries.add(temp);
                    }
                }

                // Fill in the receipt number
                receipt.receiptNumber = currentReceiptId;

                // Check whether an equal receipt is already in the list
                boolean exists = false;
                if (receipts != null && receipts.size() > 0){
                    for (CustomerReceipt temp : receipts){
                        if (CustomerReceiptHelper.areEqual(temp, receipt)){
                            exists = true;
                            break;
                        }
                    }
                }

                // Save the receipt to the local directory so we know this is always available
                if (!exists) {
                    mainContext.saveReceipt(receipt);
                }

                // If there are any more receipts to download, get the next one
                if (downloadingReceiptIds != null && downloadingReceiptIds.size() > 0) {
                    currentReceiptId = downloadingReceiptIds.get(0);
                    downloadingReceiptIds.remove(0);
                    getReceipt(currentReceiptId);
                } else {
                    // Load up the receipt
                    loadReceipt(receipt);
                }
            }
        }
    }

    /**
     * Turns the server's list of receipt IDs into a download queue of those missing from the strip
     * (compared ignoring case) and starts the first download. The remaining IDs are fetched one
     * after another by handleGetReceipt.
     */
    private void handleGetReceipts(GetAppCustomerReceiptsResult result){
        if (result != null) {
            if (result.errorMessage != null && result.errorMessage.length() > 0) {
                System.out.println(String.format("GetAppCustomerReceipts: success:%s errorMessage:%s", result.success ? "true" : "false", result.errorMessage != null ? result.errorMessage : "null"));
                showMessage(mainContext.getString(R.string.get_receipt_failed), result.errorMessage);
                return;
            } else if (result.success) {
                // Ensure the receipt ids are not already downloaded
                if (result.customerReceipts != null && result.customerReceipts.size() > 0) {
                    // Go into a loop to get the receipts
                    downloadingReceiptIds = new ArrayList<>();

                    for (String receiptId : result.customerReceipts) {
                        // Search the already downloaded receipts to see if this receipt is in the list, if not add it
                        System.out.println(String.format("Receipt ID: %s", receiptId));
                        boolean found = false;
                        if (receipts != null && receipts.size() > 0){
                            for (CustomerReceipt receipt : receipts) {
                                if (receipt.receiptNumber != null && receipt.receiptNumber.equalsIgnoreCase(receiptId)) {
                                    found = true;
                                    break;
                                }
                            }
                        }

                        // If it was not found, then add it
                        if (!found){
                            downloadingReceiptIds.add(receiptId);
                        }
                    }

                    // If there are any more receipts to download, get the next one
                    if (downloadingReceiptIds.size() > 0) {
                        currentReceiptId = downloadingReceiptIds.get(0);
                        downloadingReceiptIds.remove(0);
                        getReceipt(currentReceiptId);
                    }
                }
            }
        }
    }

    /**
     * Restores the create button and dialog first, whatever the outcome. A saved profile is
     * rebuilt locally from the captured card fields, stored, selected and shown in a refreshed
     * list. A null result shows an error; a result whose profile was not saved changes nothing
     * else.
     */
    private void handlePaymentProfileCreate(PaymentProfileCreateResult result) {

        // Re-enable the button
        if (createProfileButton != null) {
            createProfileButton.setEnabled(true);
        }
        if (createProfileProgress != null) {
            createProfileProgress.dismiss();
            createProfileProgress = null;
        }

        // If you are able to create a profile, display payment information
        if (result != null) {
            // Look to see if the profile was saved, or if we were not successful.
            if (result.profileSaved) {
                PaymentProfile profile = new PaymentProfile();
                profile.profileIdentifier = result.profileIdentifier;
                // Example: month "4" and year "2027" give an expiry of "4/2027", exactly as typed.
                profile.cardExpDate = String.format("%s/%s", expMonth, expYear);
                profile.cardType = result.cardType;
                String cardLastFour;
                // Example: "4111111111111111" keeps "1111"; a number of four or fewer characters
                // is kept whole.
                if (cardNumber.length() > 4) {
                    cardLastFour = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
                } else {
                    cardLastFour = cardNumber;
                }
                profile.cardLastFour = cardLastFour;

                // Include the phone number, so that we can apply loyalty to this user
                profile.phoneNumber = phone;

                // Generate the display string for the profile
                profile.generateDisplayString();

                // Save the profile to the local database
                mainContext.saveProfile(profile, store);

                // Select the new profile
                mainContext.selectedProfile = profile;

                // Reload-up the profile list
                mainContext.profiles = mainContext.getAllProfiles();
                if (paymentsListAdapter != null) {
                    paymentsListAdapter.notifyDataSetChanged();
                }

                // Automatically cancel out of the profile
                if (newPaymentProfileView != null) {
                    newPaymentProfileView.setVisibility(View.GONE);
                }
                if (paymentProfilesListView != null) {
                    paymentProfilesListView.setVisibility(View.VISIBLE);
                }
                if (textViewPaymentsInstructions != null) {
                    textViewPaymentsInstructions.setText(R.string.payment_instructions);
                }
            }
        } else {
            // Some type of error occurred, so display a message to the user
            showMessage(mainContext.getString(R.string.error), mainContext.getString(R.string.unable_to_create_profile));
        }
    }

    private void handleCreateAppAlert(CreateAlertResult result) {
    }

    /**
     * Rebuilds the activity's store list from the reply and sorts it, then picks the first store
     * for profile creation and enables the create button. It also refreshes the saved profiles.
     */
    private void handleGetAppStores(AppStoresResult result) {
        if (loadingProgress != null) {
            loadingProgress.dismiss();
            loadingProgress = null;
        }

        //init the store list
        mainContext.storeList = new ArrayList<>();

        if (result != null) {
            if (result.appStoreList == null) {
                System.out.println(String.format("success:%s errorMessage:%s", result.success ? "true" : "false", result.errorMessage));
            }

            // Load the list of stores
            if (result.appStoreList != null && mainContext != null) {
                if (result.appStoreList != null) {
                    for (AppStore appStore : result.appStoreList) {
                        mainContext.addStore(appStore);
                    }
                }

                // Sort the stores
                mainContext.sortStores();
                // Example: after sorting, entry 0 becomes the store used for every payment profile
                // this page creates.
                if ((mainContext.storeList != null) && (mainContext.storeList.size() > 0)) {
                    store = mainContext.storeList.get(0);
                    if (createProfileButton != null) {
                        createProfileButton.setEnabled(true);
                    }
                }

                // Reload the profiles to update them
                mainContext.profiles = mainContext.getAllProfiles();
                if (paymentsListAdapter != null) {
                    paymentsListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Single completion callback for every service this page calls. Replies may come off the UI
     * thread, so each result is cast to the type its method name implies and handed to its handler
     * through runOnUiThread, since the handlers touch views and dialogs.
     */
    @Override
    public void FensaLioFinished(String methodName, Object Data) {
        if (mainContext == null) {
            System.out.println(String.format("WebService finished but mainContext is null: %s", methodName));
            return;
        }

        // The case strings must match the method names the services report; any other name is only
        // logged.
        switch (methodName) {
            case "CreateAppAlert":
            {
                final CreateAlertResult result = (CreateAlertResult)Data;
                mainContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleCreateAppAlert(result);
                    }
                });
                break;
            }
            case "GetAppStores": {
                final AppStoresResult result = (AppStoresResult) Data;
                mainContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleGetAppStores(result);
                    }
                });
                break;
            }
            case "PaymentProfileCreate": {
                final PaymentProfileCreateResult result = (PaymentProfileCreateResult) Data;
                mainContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlePaymentProfileCreate(result);
                    }
                });
                break;
            }
            case "GetCustomerProfile": {
                final GetCustomerProfileResult result = (GetCustomerProfileResult) Data;
                mainContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleGetCustomerProfile(result);
                    }
                });
                break;
            }
            case "GetTicketStatus": {
                final GetTicketStatusResult result = (GetTicketStatusResult) Data;
                mainContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleGetTicketStatus(result);
                    }
                });
                break;
            }
            case "AssignAppReceiptPoints": {
                final AssignReceiptPointsResult result = (AssignReceiptPointsResult) Data;
                mainContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleAssignReceiptPoints(result);
                    }
                });
                break;
            }
            case "GetReceiptForMobileApp": {
                final GetReceiptForMobileAppResult result = (GetReceiptForMobileAppResult) Data;
                mainContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleGetReceipt(result);
                    }
                });
                break;
            }
            case "GetAppCustomerReceipts": {
                final GetAppCustomerReceiptsResult result = (GetAppCustomerReceiptsResult) Data;
                mainContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleGetReceipts(result);
                    }
                });
                break;
            }
            default:
                System.out.println(String.format("Unknown web service method: %s", methodName));
                break;
        }
    }

    /**
     * A failure does not say which request failed, so every progress dialog is closed; the create
     * button is re-enabled only if a profile request was pending.
     */
    @Override
    public void FensaLioFinishedWithException(Exception ex) {
        //set error message
        final String errorMessage = ex.getLocalizedMessage();
        System.out.println(ex.toString());

        if (mainContext != null) {
            mainContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Stop the refreshing popup
                    if (receiptProgress != null) {
                        receiptProgress.dismiss();
                        receiptProgress = null;
                    }

                    if (loadingProgress != null) {
                        loadingProgress.dismiss();
                        loadingProgress = null;
                    }

                    if (createProfileProgress != null) {
                        createProfileProgress.dismiss();
                        createProfileProgress = null;
                        if (createProfileButton != null) {
                            createProfileButton.setEnabled(true);
                        }
                    }

                    String message = errorMessage;
                    // Falls back to a generic localised text when the exception has no message.
                    if (message == null) {
                        message = mainContext.getString(R.string.unknown_error);
                    }

                    // Display the message
                    showMessage(mainContext.getString(R.string.error), message);
                }
            });
        }
    }

    @Override
    public void FensaLioEndedRequest() {

    }

    @Override
    public void FensaLioStartedRequest() {

    }
}
