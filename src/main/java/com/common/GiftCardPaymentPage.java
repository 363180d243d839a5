/*
 * Looks up a gift card's balance by card number. When the Use Card button started the lookup, it
 * also attaches the card to the current order and returns to payment selection. The number comes
 * from the text field or a scan. Get Balance, Use Card and a successful scan each disable Get
 * Balance, show a progress dialog and call GetBalance, which starts an asynchronous POSPayments
 * request. The reply reaches FensaLioFinished and is handled on the UI thread by handleGetBalance,
 * which re-enables the button, dismisses the dialog and caches positive balances by card number.
 * The useGiftCard flag, set before each request, decides whether the reply navigates away, and a
 * cached balance lets Use Card skip the request.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;
import com.FensaLio.WebServices.POSPayments.GetGiftCardBalanceResult;
import com.FensaLio.WebServices.POSPayments.POSPayments;
import com.FensaLio.WebServices.POSTicketsV2Service.IFensaLioEvents;
import com.FensaLio.WebServices.POSV2Service.AppStore;

import java.util.Hashtable;

/**
 * Page for entering or scanning a gift card number and looking up its balance through POSPayments.
 * It either shows the balance or passes the card on to payment selection. Both IFensaLioEvents
 * interfaces are implemented so one page can receive the service callbacks.
 */
public class GiftCardPaymentPage extends RelativeLayout implements IFensaLioEvents, com.FensaLio.WebServices.POSPayments.IFensaLioEvents, ScanCallback {
	/**
	 * Activity that holds the shared checkout state (current gift card, store, order flags) and
	 * does navigation; the constructor's click listeners null-check it, while the scan and service
	 * callbacks use it directly.
	 */
	private LocationsActivity mainContext;
	private EditText cardNumberTextView;
	private Button getBalanceButton;
	private TextView balanceTextView;
	/**
	 * Number of the latest lookup; GetBalance overwrites it from the text field, and
	 * handleGetBalance uses it as the cache key and stores it on the current gift card.
	 */
	private String cardNumber;
	/**
	 * Balances from successful lookups, keyed by card number; only balances above zero for
	 * existing, active cards are stored, so a hit lets Use Card skip the request.
	 */
	private Hashtable<String, Number> cardBalances;
	private ProgressDialog scanProgress;
	private ProgressDialog getBalanceProgress;
	/**
	 * Set before each request: true when Use Card started it, so handleGetBalance navigates to
	 * payment selection after a cacheable balance; false for Get Balance and scans, which only
	 * display the balance.
	 */
	private boolean useGiftCard;

	public GiftCardPaymentPage(LocationsActivity mainContext) {
		super(mainContext);
		this.mainContext = mainContext;
		LayoutInflater inflater = LayoutInflater.from(mainContext);
		// Captured so the scan listener passes this page, not the anonymous listener, as the
		// ScanCallback.
		final GiftCardPaymentPage callback = this;
		View view = inflater.inflate(R.layout.gift_card_payment, null);
		if (mainContext != null) {
			mainContext.setupAppPage(view);
		}
		cardBalances = new Hashtable<String, Number>();

		Button cancelButton = (Button) view.findViewById(R.id.buttonCancel);
		if (cancelButton != null) {
			cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (mainContext != null) {
						// Leaving the page drops guest mode and any pending order items before
						// returning home.
						mainContext.isGuest = false;
						if (mainContext.orderItems != null) {
							mainContext.orderItems.clear();
						}
						mainContext.NavigateBackToHomePage();
					}
				}
			});
			// Setup the button based on the app's style.
			if (mainContext != null && mainContext.appAssets != null) {
				Utils.SetupButton(mainContext, cancelButton, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt);
			}
		}
		
		Button useCardButton = (Button) view.findViewById(R.id.buttonUseCard);
		if (useCardButton != null) {
			useCardButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (mainContext != null) {
						// getText returns an empty string for a missing field, so this length
						// check needs no null test.
						cardNumber = getText(cardNumberTextView);
						if (cardNumber.length() < 1) {
							showMessage("Missing Input", "Please enter the card number on the selected gift card");
							cardNumberTextView.requestFocus();
						} else {
							if (mainContext.currentGiftCard == null) {
								mainContext.currentGiftCard = new GiftCard();
							}
							mainContext.currentGiftCard.cardNumber = cardNumber;
							// Cache hit example: a card looked up earlier at 25.00 goes straight
							// to payment selection with cardBalance 25.0 and no new request.
							Number balance = cardBalances.get(cardNumber);
							if (balance != null) {
								mainContext.payWithGiftCard = true;
								mainContext.currentGiftCard.cardNumber = cardNumber;
								mainContext.currentGiftCard.cardBalance = balance.floatValue();
								mainContext.NavigateToPaymentSelectionPage(LocationsActivity.NavigationDirection.NavigateBackward);								
							} else {
								// No cached balance, so look it up; the true flag makes the reply
								// navigate if the balance is positive.
								useGiftCard = true;
								getBalanceButton.setEnabled(false);
								getBalanceProgress = new ProgressDialog(mainContext);
								getBalanceProgress.setTitle(mainContext.getString(R.string.please_wait));
								getBalanceProgress.setMessage("Getting the balance...");
								getBalanceProgress.show();
								GetBalance();
							}
						}
					}
				}
			});
			// Setup the button based on the app's style.
			if (mainContext != null && mainContext.appAssets != null) {
				Utils.SetupButton(mainContext, useCardButton, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt);
			}
		}

		Button scanButton = (Button) view.findViewById(R.id.buttonScan);
		if (scanButton != null) {
			scanButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (mainContext != null) {
						mainContext.startScan(callback);
					}
				}
			});
			// Setup the button based on the app's style.
			if (mainContext != null && mainContext.appAssets != null) {
				Utils.SetupButton(mainContext, scanButton, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt);
			}
		}

		// getBalanceButton and cardNumberTextView are assigned after the earlier listeners were
		// registered, which works because those listeners read the fields only when clicked.
		getBalanceButton = (Button) view.findViewById(R.id.buttonGetBalance);
		if (getBalanceButton  != null) {
			getBalanceButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (mainContext != null) {
						cardNumber = getText(cardNumberTextView);
						if (cardNumber == null || cardNumber.length() < 1) {
							showMessage("Missing Input", "Please enter the card number on the selected gift card");
							cardNumberTextView.requestFocus();
						} else {
							if (mainContext.currentGiftCard == null) {
								mainContext.currentGiftCard = new GiftCard();
							}
							mainContext.currentGiftCard.cardNumber = cardNumber;
							// Display-only lookup, so the reply will not navigate.
							useGiftCard = false;
							getBalanceButton.setEnabled(false);
							getBalanceProgress = new ProgressDialog(mainContext);
							getBalanceProgress.setTitle(mainContext.getString(R.string.please_wait));
							getBalanceProgress.setMessage("Getting the balance...");
							getBalanceProgress.show();
							GetBalance();
						}
					}
				}
			});
			// Setup the button based on the app's style.
			if (mainContext != null && mainContext.appAssets != null) {
				Utils.SetupButton(mainContext, getBalanceButton, mainContext.appAssets.buttonBackgroundColorInt, mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt);
			}
		}

		cardNumberTextView = (EditText) view.findViewById(R.id.editTextCardNumber);
		if (cardNumberTextView != null && mainContext != null) {
			Utils.SetupEditText(cardNumberTextView, mainContext.appAssets);
		}
		// Prefills the number of a card chosen earlier, if there is one.
		if (mainContext != null && mainContext.currentGiftCard != null 
				&& cardNumberTextView != null) {
			cardNumberTextView.setText(mainContext.currentGiftCard.cardNumber);
		}

		balanceTextView = (TextView) view.findViewById(R.id.textViewBalance);
		if (mainContext != null && mainContext.appAssets != null) {
			TextView textView = (TextView) view.findViewById(R.id.textView);
			if (textView != null) {
				textView.setTextColor(mainContext.appAssets.textColorInt);
			}
			if (balanceTextView != null) {
				balanceTextView.setTextColor(mainContext.appAssets.textColorInt);
			}
		}

		addView(view);
	}
	
	@Override
	public void scanSucceeded(String barcode) {
		if (scanProgress != null) {
			scanProgress.dismiss();
		}
		scanProgress = null;
		cardNumberTextView.setText(barcode);
		cardNumber = barcode;
		// An empty scan just focuses the field for manual entry.
		if (cardNumber == null || cardNumber.length() < 1) {
			cardNumberTextView.requestFocus();
		} else {
			if (mainContext.currentGiftCard == null) {
				mainContext.currentGiftCard = new GiftCard();
			}
			mainContext.currentGiftCard.cardNumber = cardNumber;
			useGiftCard = false;
			getBalanceButton.setEnabled(false);
			getBalanceProgress = new ProgressDialog(mainContext);
			getBalanceProgress.setTitle(mainContext.getString(R.string.please_wait));
			getBalanceProgress.setMessage("Getting the balance...");
			getBalanceProgress.show();
			GetBalance();
		}
	}

	@Override
	public void scanCancelled() {
		if (scanProgress != null) {
			scanProgress.dismiss();
		}
		scanProgress = null;
		cardNumberTextView.setText("");
		cardNumber = "";
	}

	/**
	 * Modal alert that back or an outside touch cannot cancel; both buttons simply close it.
	 */
	private void showMessage(String title, String message) {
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

	private String getText(EditText textView) {
		return textView == null ? "" : textView.getText().toString();
	}

	/**
	 * Callers must have disabled the button and shown getBalanceProgress first; each early return
	 * here undoes both. The field is read again so the lookup uses its current text. The result
	 * arrives in FensaLioFinished.
	 */
	private void GetBalance() {
		if (mainContext == null) {
			getBalanceButton.setEnabled(true);
			getBalanceProgress.dismiss();
			return;
		}
		cardNumber = getText(cardNumberTextView);
		// Verify input fields.
		if (cardNumber.length() < 1) {
			showMessage("Missing Field", "Please enter the card number on the gift card before proceeding");
			getBalanceButton.setEnabled(true);
			getBalanceProgress.dismiss();
			return;
		}
		POSPayments service = new POSPayments();
		service.setUrl(Utils.urlPOSPayments());
		service.eventHandler = this;
		Utils.getAppPassword();

		// Only exceptions raised while starting the request are caught here; a null currentStore
		// also throws inside this block, which re-enables the button and dismisses the dialog.
		try {
			Log.d("WebServer", "GetGiftCardBalance");
			AppStore current = mainContext.currentStore;
			service.GetGiftCardBalanceAsync(current.storeGuid, current.storeIdentifier, current.storePassword, cardNumber);
		} catch (Exception e) {
			System.out.println(e.toString());
			getBalanceButton.setEnabled(true);
			getBalanceProgress.dismiss();
		}
	}

	/**
	 * Runs on the UI thread. A success flag with a non-empty errorMessage still counts as an
	 * error. A clean reply always shows the balance, but only a positive balance on an existing,
	 * active card is kept on the activity and cached; otherwise currentGiftCard is cleared.
	 */
	private void handleGetBalance(final GetGiftCardBalanceResult result) {
		if (result != null) {
			if (result.success) {
				if (result.errorMessage != null && result.errorMessage.length() > 0) {
					System.out.println(String.format("GetGiftCardBalance: success:%s errorMessage:%s", result.success ? "true" : "false", result.errorMessage));
					getBalanceButton.setEnabled(true);
					getBalanceProgress.dismiss();
					showMessage("Error", result.errorMessage);
					balanceTextView.setText("");
				} else {
					getBalanceButton.setEnabled(true);
					getBalanceProgress.dismiss();
					// Example: a balance of 0.00 or an inactive card clears currentGiftCard, so no
					// card is carried into payment, while the label still reads Balance: $0.00.
					if (result.currentBalance > 0.0f && result.exists && result.active) {
						if (mainContext.currentGiftCard == null) {
							mainContext.currentGiftCard = new GiftCard();
						}
						mainContext.currentGiftCard.cardBalance = result.currentBalance;
						mainContext.currentGiftCard.cardNumber = cardNumber;
						cardBalances.put(cardNumber, result.currentBalance);
						if (useGiftCard) {
							mainContext.payWithGiftCard = true;
							mainContext.NavigateToPaymentSelectionPage(LocationsActivity.NavigationDirection.NavigateBackward);								
						}
					} else {
						mainContext.currentGiftCard = null;
					}
					// The format rounds to two decimals, e.g. 12.5 becomes Balance: $12.50.
					balanceTextView.setText(String.format("Balance: $%.02f", result.currentBalance));
				}
			} else {
				getBalanceButton.setEnabled(true);
				getBalanceProgress.dismiss();
				showMessage("Error", "Get balance failed");
			}
		} else {
			getBalanceButton.setEnabled(true);
			getBalanceProgress.dismiss();
			showMessage("Error", "Get balance failed");
		} 
	}

	/**
	 * Only GetGiftCardBalance replies are handled; handleGetBalance touches views, so it is posted
	 * to the UI thread.
	 */
	public void FensaLioFinished(String methodName, Object data) {
		if (methodName.equals("GetGiftCardBalance")) {
			final GetGiftCardBalanceResult result = (GetGiftCardBalanceResult) data;
			mainContext.runOnUiThread(new Runnable() {
				public void run() {
					handleGetBalance(result);
				}
			});
		}
	}

	@Override
	public void FensaLioFinishedWithException(Exception ex) {
		final String errorMessage = ex.getLocalizedMessage();
		System.out.println(ex.toString());
		mainContext.runOnUiThread(new Runnable() {
			public void run() {
				getBalanceButton.setEnabled(true);
				// Null-checked because the field stays null until a lookup has started on this
				// page.
				if (getBalanceProgress != null) {
					getBalanceProgress.dismiss();
				}
				getBalanceProgress = null;
				if (scanProgress != null) {
					scanProgress.dismiss();
				}
				scanProgress = null;
				String message = errorMessage == null ? "Unknown error." : errorMessage;
				showMessage("Error", message);
			}
		});
	}

	@Override
	public void FensaLioEndedRequest() {
	}

	@Override
	public void FensaLioStartedRequest() {
	}
}
