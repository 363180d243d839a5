/*
 * Shows the current order for confirmation and decides where checkout goes next. The constructor
 * inflates the confirm_order layout and hands it to the activity's setupAppPage. It then wires and
 * styles the back, cancel and checkout buttons, fills the order text and adds the view to itself.
 * For a signed-in customer with no cached payment profiles, checkout calls fetchProfiles. That
 * method shows a progress dialog and starts a payments-service request with this page as its event
 * handler. The service answers through the callback methods, which hop to the UI thread, turn the
 * result into local profiles and move on to payment selection.
 */
package com.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;
import com.FensaLio.WebServices.POSPayments.CustomerPaymentProfilesFetchResult;
import com.FensaLio.WebServices.POSPayments.IFensaLioEvents;
import com.FensaLio.WebServices.POSPayments.POSPayments;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderPage extends FrameLayout implements IFensaLioEvents {

	/**
	 * Hosting activity that holds the order, store, customer and navigation state the handlers
	 * read and write.
	 */
	private LocationsActivity mainContext;
	private TextView orderTextView;
	/**
	 * Non-null only while a profiles fetch is running. It is created in fetchProfiles and
	 * dismissed and nulled by whichever path ends that fetch.
	 */
	private ProgressDialog profilesProgress;

	public ConfirmOrderPage(LocationsActivity main){
		super(main);

		mainContext = main;
		View view = LayoutInflater.from(main).inflate(R.layout.confirm_order, null);

		if(main != null)
		{
			main.setupAppPage(view);
		}

		Button button;
		button = (Button)view.findViewById(R.id.buttonConfirmBack);

		if(button != null)
		{
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if(mainContext != null)
					{
						mainContext.NavigateToOrderPage(LocationsActivity.NavigationDirection.NavigateBackward);
					}
				}
			});

			if(mainContext != null && mainContext.appAssets != null) {
				Utils.SetupButton(mainContext, button, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt,
						mainContext.appAssets.buttonTextColorInt);
			}
		}

		button = (Button)view.findViewById(R.id.buttonCancelOrder);

		if(button != null)
		{
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if(mainContext != null)
					{
						// Cancel drops guest mode and empties the order items, after navigating
						// home, so the next order starts from nothing.
						mainContext.isGuest = false;
						mainContext.NavigateBackToHomePage();
						mainContext.orderItems.clear();
					}
				}
			});

			if(mainContext != null && mainContext.appAssets != null) {
				Utils.SetupButton(mainContext, button, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt,
						mainContext.appAssets.buttonTextColorInt);
			}
		}

		button = (Button)view.findViewById(R.id.buttonCheckout);

		if(button != null)
		{
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if(mainContext != null)
					{
						// The branches are tried in order and the first match wins. If an order
						// time is required, futureOrder is forced on and the order time page
						// opens. Otherwise a store that allows future orders sends the user there
						// while futureOrder is false. Both of these set loginDestination to
						// PaymentSelection. Guests go straight to payment. A customer with a token
						// goes to payment selection when at least one profile is cached, and
						// otherwise profiles are fetched first. Anyone else is sent to login with
						// PaymentSelection as the destination.
						if(mainContext.orderTimeNeeded(mainContext.orderType)){
							mainContext.futureOrder = true;
							mainContext.loginDestination = LocationsActivity.CurrentPage.PaymentSelection;
							mainContext.NavigateToOrderTimePage(LocationsActivity.NavigationDirection.NavigateForward);
						}
						else if(mainContext.currentStore.allowFutureOrders && !mainContext.futureOrder){
							mainContext.loginDestination = LocationsActivity.CurrentPage.PaymentSelection;
							mainContext.NavigateToOrderTimePage(LocationsActivity.NavigationDirection.NavigateForward);
						}
						else if(mainContext.isGuest){
							mainContext.NavigateToPaymentPage(LocationsActivity.NavigationDirection.NavigateForward);
						}
						else if(!Utils.isBlank(mainContext.customerToken))
						{
							if(mainContext.profiles != null && mainContext.profiles.size() >= 1) {
								mainContext.NavigateToPaymentSelectionPage(LocationsActivity.NavigationDirection.NavigateForward);
							}
							else {
								fetchProfiles();
							}
						}
						else
						{
							mainContext.loginDestination = LocationsActivity.CurrentPage.PaymentSelection;
							mainContext.NavigateToLoginPage(true, LocationsActivity.NavigationDirection.NavigateForward);
						}
					}
				}
			});

			if(mainContext != null && mainContext.appAssets != null) {
				Utils.SetupButton(mainContext, button, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt,
						mainContext.appAssets.buttonTextColorInt);
			}
		}

		orderTextView = (TextView)view.findViewById(R.id.textViewOrder);

		if(mainContext != null && mainContext.appAssets != null) {
			TextView textViewConfirm = (TextView)view.findViewById(R.id.textViewConfirmOrder);
			if (textViewConfirm != null) {
				textViewConfirm.setTextColor(mainContext.appAssets.textColorInt);
			}
		}

		// The order text is filled before the view is attached; LoadOrder can be called again
		// later to refresh it.
		LoadOrder();

		addView(view);
	}

	/**
	 * Puts the activity's GetOrderString into the order text, and does nothing if the text view or
	 * activity is missing.
	 */
	public void LoadOrder()
	{
		if(orderTextView != null)
		{
			if(mainContext != null)
			{
				orderTextView.setText(mainContext.GetOrderString());
			}
		}
	}

	/**
	 * Shows a dialog that the back key cannot dismiss; its OK and Cancel buttons both just close
	 * it.
	 */
	private void showMessage(String title, String message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mainContext);
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder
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

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	private void fetchProfiles()
	{
		profilesProgress = new ProgressDialog(mainContext);
		profilesProgress.setTitle(mainContext.getString(R.string.please_wait));
		profilesProgress.setMessage("Fetching profiles...");
		profilesProgress.show();

		POSPayments posPayments = new POSPayments();
		posPayments.setUrl(Utils.urlPOSPayments());
		// Routes the service's callbacks to FensaLioFinished and FensaLioFinishedWithException
		// on this page.
		posPayments.eventHandler = this;

		try {

			Log.d("WebServer", "CustomerPaymentProfilesFetch");
			// The result arrives later through the callbacks, not as a return value. If starting
			// the request throws, only the progress dialog is closed, with no message or
			// navigation.
			posPayments.CustomerPaymentProfilesFetchAsync(Utils.getAppName(mainContext), mainContext.currentStore.storeGuid, mainContext.currentStore.storeIdentifier,
					mainContext.currentStore.storePassword, mainContext.customerToken);
		}
		catch (Exception e1)
		{
			System.out.println(e1.toString());

			if(profilesProgress != null)
			{
				profilesProgress.dismiss();
				profilesProgress = null;
			}
		}
	}

	/**
	 * Always ends by closing the progress dialog and moving to payment selection, whatever the
	 * result. Only a successful result with an empty error message changes the cached profiles.
	 * Each service profile is copied into a local PaymentProfile carrying the contact's phone, or
	 * null with no contact. Its display string is built, and the list is saved for the current
	 * store and kept on the activity.
	 */
	private void handleCustomerPaymentProfilesFetch(CustomerPaymentProfilesFetchResult result) {
		if(result != null) {
			if (result.success) {
				if (result.errorMessage != null && result.errorMessage.length() > 0) {
					System.out.println(String.format("CustomerPaymentProfilesFetch: success:%s errorMessage:%s", result.success ? "true" : "false", result.errorMessage));
				} else {

					if(mainContext != null) {
						if (result.userPaymentProfiles != null) {

							List<com.common.PaymentProfile> profiles = new ArrayList<>();
							for (com.FensaLio.WebServices.POSPayments.PaymentProfile userPaymentProfile : result.userPaymentProfiles) {
								com.common.PaymentProfile paymentProfile = new com.common.PaymentProfile();

								paymentProfile.profileIdentifier = userPaymentProfile.profileIdentifier;
								paymentProfile.cardExpDate = userPaymentProfile.cardExpDate;
								paymentProfile.cardLastFour = userPaymentProfile.cardLastFour;
								paymentProfile.cardType = userPaymentProfile.cardType;
								paymentProfile.phoneNumber = mainContext.contact != null ? mainContext.contact.phone : null;

								paymentProfile.generateDisplayString();

								profiles.add(paymentProfile);
							}

							mainContext.saveProfiles(profiles, mainContext.currentStore);

							mainContext.profiles = profiles;
						} else {

							// With no profile list, an empty list is saved for the store and the
							// activity's profiles stay null, so the next checkout fetches again.
							ArrayList<PaymentProfile> profiles = new ArrayList<PaymentProfile>();

							mainContext.saveProfiles(profiles, mainContext.currentStore);

							mainContext.profiles = null;
						}
					}
				}
			}
		}

		if(profilesProgress != null)
		{
			profilesProgress.dismiss();
			profilesProgress = null;
		}

		if(mainContext != null) {
			mainContext.NavigateToPaymentSelectionPage(LocationsActivity.NavigationDirection.NavigateForward);
		}
	}

	@Override
	public void FensaLioStartedRequest() {

	}

	@Override
	public void FensaLioFinished(String methodName, Object Data) {

		// Only the profiles fetch is handled; other method names are ignored. Handling is moved to
		// the UI thread because dialogs and navigation must run there.
		switch (methodName) {
			case "CustomerPaymentProfilesFetch": {
				final CustomerPaymentProfilesFetchResult result = (CustomerPaymentProfilesFetchResult)Data;

				mainContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						handleCustomerPaymentProfilesFetch(result);
					}
				});

				break;
			}
		}
	}

	@Override
	public void FensaLioFinishedWithException(final Exception ex) {

		System.out.println(ex.toString());

		// On a request failure the progress dialog is closed and an error dialog is shown; the
		// page stays where it is.
		mainContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(profilesProgress != null)
				{
					profilesProgress.dismiss();
					profilesProgress = null;
				}

				if(mainContext != null) {

					showMessage("Error", mainContext.getString(R.string.doesnt_accept_orders));
				}
			}
		});
	}

	@Override
	public void FensaLioEndedRequest() {

	}
}
