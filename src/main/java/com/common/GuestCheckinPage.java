/*
 * Collects a guest's first name, last name and phone number and, once they pass a check, stores
 * them as a guest Contact on the activity and continues as after a login. LoadCustomer can prefill
 * the fields from an existing Contact. A CreateCustomer reply passed to FensaLioFinished is
 * handled on the UI thread. A created customer's id is stored on the guest contact before
 * navigating, and other outcomes show an error dialog. showMessage first dismisses any open
 * progress dialog.
 */
package com.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;
import com.FensaLio.WebServices.POSV2Service.CreateCustomerResult;
import com.FensaLio.WebServices.POSV2Service.IFensaLioEvents;

public class GuestCheckinPage extends FrameLayout implements IFensaLioEvents {
	private LocationsActivity mainContext;
	private EditText firstNameTextView;
	private EditText lastNameTextView;
	private EditText phoneTextView;
	private ProgressDialog progress;
	/**
	 * firstName, lastName and phone hold the field values most recently copied by getFields.
	 */
	private String firstName;
	private String lastName;
	private String phone;


	public GuestCheckinPage(LocationsActivity mainContext) {
		super(mainContext);
		this.mainContext = mainContext;
		LayoutInflater inflater = LayoutInflater.from(mainContext);
		View view = inflater.inflate(R.layout.guest_checkin, null);
		if (mainContext != null) {
			mainContext.setupAppPage(view);
		}

		Button continueButton = (Button) view.findViewById(R.id.buttonContinueAsGuest);
		if (continueButton != null) {
			continueButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (mainContext != null) {
						// All three fields are read fresh before validating.
						getFields();
						// Requires a non-blank phone plus at least one non-blank name, as judged
						// by Utils.isBlank; a first name alone with a phone passes, and two names
						// without a phone fail.
						if ((Utils.isBlank(firstName) && Utils.isBlank(lastName))
								|| Utils.isBlank(phone)) {
							showMessage("Missing Input", 
								"Please enter your name and phone number before continuing as guest. Your name and phone number are required to look up your order");
							return;
						}
						// Setup a guest contact for making an order.
						mainContext.guestContact = new Contact();
						mainContext.guestContact.firstName = firstName;
						mainContext.guestContact.lastName = lastName;
						mainContext.guestContact.phone = phone;
						// A new Contact is built on each continue with address and notes left
						// null, so only the name and phone describe the guest.
						mainContext.guestContact.street = null;
						mainContext.guestContact.city = null;
						mainContext.guestContact.state = null;
						mainContext.guestContact.zip = null;
						mainContext.guestContact.notes = null;
						mainContext.isGuest = true;
						mainContext.navigateAfterLogin();
					}
				}
			});
			// Setup the button based on the app's style.
			if (mainContext != null && mainContext.appAssets != null) {
				Utils.SetupButton(mainContext, continueButton, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt);
			}
		}
		
		firstNameTextView = (EditText) view.findViewById(R.id.editTextName);
		if (firstNameTextView != null && mainContext != null) {
			Utils.SetupEditText(firstNameTextView, mainContext.appAssets);
		}

		lastNameTextView = (EditText) view.findViewById(R.id.editTextLastName);
		if (lastNameTextView != null && mainContext != null) {
			Utils.SetupEditText(lastNameTextView, mainContext.appAssets);
		}

		phoneTextView = (EditText) view.findViewById(R.id.editTextPhoneNumber);
		if (phoneTextView != null && mainContext != null) {
			Utils.SetupEditText(phoneTextView, mainContext.appAssets);
		}
		
		if (mainContext != null && mainContext.appAssets != null) {
			TextView textView = (TextView) view.findViewById(R.id.textViewContinueAsGuestMessage);
			if (textView != null) {
				textView.setTextColor(mainContext.appAssets.textColorInt);
			}
		}

		addView(view);
	}

	/**
	 * Fills only the fields that exist, and only from a non-null Contact; a null customer leaves
	 * the fields unchanged.
	 */
	public void LoadCustomer(final Contact customer, final String errorMessage) {
		if (customer != null) {
			if (firstNameTextView != null) {
				firstNameTextView.setText(customer.firstName);
			}
			if (lastNameTextView != null) {
				lastNameTextView.setText(customer.lastName);
			}
			if (phoneTextView != null) {
				phoneTextView.setText(customer.phone);
			}
		}
	}

	private void getFields() {
		firstName = getText(firstNameTextView);
		lastName = getText(lastNameTextView);
		phone = getText(phoneTextView);
	}

	/**
	 * A missing field reads as an empty string.
	 */
	private String getText(EditText textView) {
		return textView == null ? "" : textView.getText().toString();
	}

	/**
	 * Dismisses and clears any progress dialog so it does not stay open behind the alert.
	 */
	private void showMessage(String title, String message) {
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mainContext);
		builder.setTitle(title);
		builder.setMessage(message).setCancelable(false)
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
	 * Outcomes: a created customer stores its id and navigates; success without an error but no
	 * customer created shows a specific error; success with an errorMessage shows that message; a
	 * null or failed result falls through to the generic guest error.
	 */
	private void handleCreateCustomer(final CreateCustomerResult result) {
		if (result != null && result.success) {
			if (result.errorMessage == null || result.errorMessage.length() < 1) {
				if (mainContext != null) {
					if (result.customerCreated) {
						// Get the customer id to associate with the order.
						mainContext.guestContact.contactId = result.customerId;
						mainContext.runOnUiThread(new Runnable() {
							public void run() {
								mainContext.navigateAfterLogin();
							}
						});
						return;
					} else {
						mainContext.runOnUiThread(new Runnable() {
							public void run() {
								showMessage("Error", "Unable to create a customer");
							}
						});
						return;
					}
				}
			} else {
				System.out.println(String.format("CreateCustomer: success:%s errorMessage:%s", result.success ? "true" : "false", result.errorMessage));
				showMessage("Error", "Unable to create a customer:\n" + result.errorMessage);
				return;
			}
		}
		mainContext.runOnUiThread(new Runnable() {
			public void run() {
				showMessage("Error", "Unable to create a guest customer");
			}
		});
	}

	/**
	 * Only CreateCustomer replies are handled, and they are posted to the UI thread.
	 */
	public void FensaLioFinished(String methodName, Object data) {
		if (methodName.equals("CreateCustomer")) {
			final CreateCustomerResult result = (CreateCustomerResult) data;
			mainContext.runOnUiThread(new Runnable() {
				public void run() {
					handleCreateCustomer(result);
				}
			});
		}
	}

	/**
	 * With a progress dialog present, the error is shown right away. Otherwise the message is
	 * shown when the posted task runs.
	 */
	@Override
	public void FensaLioFinishedWithException(Exception ex) {
		final String errorMessage = ex.getLocalizedMessage();
		System.out.println(ex.toString());
		if (progress != null) {
			progress.dismiss();
			progress = null;
			// When the exception has no message, this branch falls back to a string resource and
			// the other branch to a literal.
			String message = errorMessage == null ? mainContext.getString(R.string.unable_to_reset_password) : errorMessage;
			showMessage(mainContext.getString(R.string.error), message);
		} else {
			mainContext.runOnUiThread(new Runnable() {
				public void run() {
					if (progress != null) {
						progress.dismiss();
						progress = null;
					}
					String message = errorMessage == null ? "Unable to authenticate the credentials" : errorMessage;
					showMessage("Error", message);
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
