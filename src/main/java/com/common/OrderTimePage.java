/*
 * Builds the Android page where a customer picks when an order is placed: as soon as possible, or
 * at a date and time set with the pickers. The choice is written into the shared fields of the
 * LocationsActivity (orderTimeHour, orderTimeMinute, orderDate, orderTime), and the constructor
 * reads those same fields back when the page is rebuilt. Checkout asks the ticket service whether
 * the store accepts tickets at that time. If it does, the page routes to payment, login, order or
 * payment selection, and first fetches the customer's payment profiles when none are held. Service
 * results arrive through the two callback interfaces, are posted to the UI thread and are
 * dispatched by method name.
 */
package com.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.SelbeTec.Reggies.R;
import com.FensaLio.WebServices.POSPayments.CustomerPaymentProfilesFetchResult;
import com.FensaLio.WebServices.POSPayments.POSPayments;
import com.FensaLio.WebServices.POSTicketsV2Service.AcceptsTicketsResult;
import com.FensaLio.WebServices.POSTicketsV2Service.IFensaLioEvents;
import com.FensaLio.WebServices.POSTicketsV2Service.POSTicketsV2Service;
import com.common.LocationsActivity.CurrentPage;
import com.common.LocationsActivity.NavigationDirection;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements the event interfaces of both the ticket service and the payments service, so one page
 * object receives the callbacks for both of its requests.
 */
public class OrderTimePage extends FrameLayout implements IFensaLioEvents, com.FensaLio.WebServices.POSPayments.IFensaLioEvents{

	/**
	 * The activity that owns all order state this page reads and writes, and that performs every
	 * page navigation.
	 */
	private LocationsActivity mainContext;

	private TimePicker timePicker;
	private DatePicker datePicker;
	private ToggleButton dateToggleButton;
	private ToggleButton timeToggleButton;
	/**
	 * Each dialog is created just before its request and set to null once dismissed.
	 * FensaLioFinishedWithException relies on profilesProgress being non-null to tell that the
	 * profile fetch was the request that failed.
	 */
	private ProgressDialog acceptsTicketsProgress,profilesProgress;
	private RadioGroup group;
	private TextView preparationTimeTextView;
	private View futureView;

	@SuppressWarnings("deprecation")
	public OrderTimePage(LocationsActivity context) {
		super(context);
		mainContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.order_time, null);

		if(context != null){
			context.setupAppPage(view);
		}

		Button backButton = (Button)view.findViewById(R.id.buttonConfirmBack);
		if(backButton != null){
			backButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					if(mainContext != null)
						mainContext.NavigateToConfirmOrderPage(NavigationDirection.NavigateBackward);
				}
			});
			// Styling is applied only when app assets are loaded; otherwise the button keeps its
			// layout look.
			if(context != null && context.appAssets != null)
				Utils.SetupButton(context, backButton, context.appAssets.buttonBackgroundColorInt, context.appAssets.buttonDownColorInt, context.appAssets.buttonTextColorInt);
		}

		Button cancelButton = (Button)view.findViewById(R.id.buttonCancelOrder);
		if(cancelButton != null){
			cancelButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					if(mainContext != null){
						// Clears the guest flag and the order items along with leaving, so the
						// next order starts from an empty cart as a non-guest.
						mainContext.isGuest = false;
						mainContext.NavigateBackToHomePage();
						mainContext.orderItems.clear();
					}
				}
			});
			if(context != null && context.appAssets != null)
				Utils.SetupButton(context, cancelButton, context.appAssets.buttonBackgroundColorInt, context.appAssets.buttonDownColorInt, context.appAssets.buttonTextColorInt);
		}

		Button checkoutButton = (Button)view.findViewById(R.id.buttonCheckout);
		if(checkoutButton != null){

			// A future order shows Next rather than Checkout, because after acceptance it goes on
			// to payment selection or the order page instead of payment.
			if(context != null && context.futureOrder)
				checkoutButton.setText(R.string.next);
			else
				checkoutButton.setText(R.string.checkout);
			
			checkoutButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					if(mainContext != null){
						if(group != null && timePicker != null && datePicker != null){
							// With futureOrder set, the picker path is taken even though the radio
							// buttons are hidden, so the pickers always define the time.
							if(mainContext.futureOrder || group.getCheckedRadioButtonId() == R.id.radioButtonFuture){
								//construct order date from time and date pickers...
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
									mainContext.orderTimeHour = timePicker.getHour();
									mainContext.orderTimeMinute = timePicker.getMinute();
								}
								else {
									mainContext.orderTimeHour = timePicker.getCurrentHour();
									mainContext.orderTimeMinute = timePicker.getCurrentMinute();
								}
								mainContext.orderDate = Utils.getDateFromDatePicker(datePicker);
								mainContext.CalculateOrderTime();
								Date dtNow = new Date();
								// Positive when the chosen time is in the past. Integer division
								// truncates, so a time 20 minutes ago gives 20 and is rejected,
								// while one 15 minutes 59 seconds ago gives 15 and passes. A
								// future time gives a negative value.
								long diffInMinutes = (dtNow.getTime() - mainContext.orderTime.getTime()) / 60000L;
								if(diffInMinutes > 15L) {
									showMessage("Error", "Please enter a date in the future");
									return;
								}
							}
							else{
								//group is not "On a future day"
								mainContext.orderTimeHour = -1;
								// The -1 values mean no time is set; the constructor tests them to
								// decide whether to restore the pickers and preselect the future
								// option.
								mainContext.orderTimeMinute = -1;
								mainContext.orderDate = null;
								mainContext.orderTime = null;
							}
						}
						// Runs on both branches, and also when a picker or the group is missing.
						// In the ASAP branch orderTime is cleared, so checkOrderTime sends no
						// time, as on a first ASAP checkout, and the ticket carries none.
						checkOrderTime();
					}
				}
			});
			if(context != null && context.appAssets != null)
				Utils.SetupButton(context, checkoutButton, context.appAssets.buttonBackgroundColorInt, context.appAssets.buttonDownColorInt, context.appAssets.buttonTextColorInt);
		}

		dateToggleButton = (ToggleButton)view.findViewById(R.id.dateToggleButton);
		timeToggleButton = (ToggleButton)view.findViewById(R.id.timeToggleButton);

		if(dateToggleButton != null){
			// The date and time toggles act as a pair with exactly one checked. A checked date
			// toggle shows the date picker and hides the time picker, and the other toggle is set
			// to the opposite state. The pickers are read from fields at click time, so assigning
			// them later in the constructor still works.
			dateToggleButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					if(dateToggleButton != null){
						if(dateToggleButton.isChecked()){
							if(timePicker != null)
								timePicker.setVisibility(GONE);
							if(datePicker != null)
								datePicker.setVisibility(VISIBLE);
						}
						else{
							if(timePicker != null)
								timePicker.setVisibility(VISIBLE);
							if(datePicker != null)
								datePicker.setVisibility(GONE);
						}
					}
					if(timeToggleButton != null && dateToggleButton != null)
						timeToggleButton.setChecked(! dateToggleButton.isChecked());
				}			
			});
		}
		if(timeToggleButton != null){
			// Mirror of the date toggle handler: a checked time toggle shows the time picker,
			// hides the date picker and unchecks the date toggle.
			timeToggleButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					if(timeToggleButton != null){
						if(timeToggleButton.isChecked()){
							if(timePicker != null)
								timePicker.setVisibility(VISIBLE);
							if(datePicker != null)
								datePicker.setVisibility(GONE);
						}
						else{
							if(timePicker != null)
								timePicker.setVisibility(GONE);
							if(datePicker != null)
								datePicker.setVisibility(VISIBLE);
						}
					}
					if(dateToggleButton != null && timeToggleButton != null)
						dateToggleButton.setChecked(! timeToggleButton.isChecked());
				}			
			});
		}

		//get time picker ready
		timePicker = (TimePicker)view.findViewById(R.id.timePicker);
		if(timePicker != null){
			if(mainContext != null){
				// The picker uses 12-hour display, matching the AM/PM text that setTimeToggleTitle
				// puts on the toggle.
				timePicker.setIs24HourView(false);
				// Restores a previously chosen time. Otherwise the picker starts at the current
				// hour and minute, and the toggle title is set to match either way.
				if( mainContext.orderTimeHour != -1 &&  mainContext.orderTimeMinute != -1){
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						if(timePicker != null){
							timePicker.setHour(mainContext.orderTimeHour);
							timePicker.setMinute(mainContext.orderTimeMinute);
						}
					}
					else{
						if(timePicker != null){
							timePicker.setCurrentHour(mainContext.orderTimeHour);
							timePicker.setCurrentMinute(mainContext.orderTimeMinute);
						}
					}
					setTimeToggleTitle(mainContext.orderTimeHour, mainContext.orderTimeMinute);
				}
				else{
					Calendar calendar = Calendar.getInstance();
					if(calendar != null){
						int hour = calendar.get(Calendar.HOUR_OF_DAY);
						int minute = calendar.get(Calendar.MINUTE);

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							if(timePicker != null){
								timePicker.setHour(hour);
								timePicker.setMinute(minute);
							}
						}
						else{
							if(timePicker != null){
								timePicker.setCurrentHour(hour);
								timePicker.setCurrentMinute(minute);
							}
						}
						setTimeToggleTitle(hour, minute);
					}
				}
			}
			// Keeps the time toggle's label in step with the picker. Any exception from the update
			// is swallowed so a picker change never crashes the page.
			timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener(){
				@Override
				public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
					// set the button next to the timePicker so users can see how they've set the time...
					try{
						setTimeToggleTitle(hourOfDay, minute);
					}
					catch(Exception exception){
					}
				}				
			});
		}

		//get date picker ready
		datePicker = (DatePicker)view.findViewById(R.id.datePicker);
		if(datePicker != null){
			if(mainContext != null){
				Calendar calendar = Calendar.getInstance();
				if(calendar != null){
					// Without a stored order date the calendar stays at the current moment, so the
					// picker opens on today.
					if(mainContext.orderDate != null){
						calendar.setTime(mainContext.orderDate);
					}
					
					int year = calendar.get(Calendar.YEAR);
					int month = calendar.get(Calendar.MONTH);
					int day = calendar.get(Calendar.DAY_OF_MONTH);

					datePicker.init(year, month, day, new DatePicker.OnDateChangedListener(){
						@Override
						public void onDateChanged(DatePicker view,
								int year, int monthOfYear, int dayOfMonth) {
							// set toggle button here to indicate date is selected...
							if(dateToggleButton != null){
								// Calendar months are zero-based, so month index 2, day 5, year Y
								// shows as "3/5/Y".
								String title = String.format("%d/%d/%d", monthOfYear + 1, dayOfMonth, year);
								dateToggleButton.setTextOn(title);
								dateToggleButton.setTextOff(title);
								// Both on and off texts are set first, and re-applying the current
								// checked state makes the ToggleButton redraw with the new text.
								dateToggleButton.setChecked(dateToggleButton.isChecked());
							}

						}
					});
					if(dateToggleButton != null){
						String title = String.format("%d/%d/%d", month + 1, day, year);
						dateToggleButton.setTextOn(title);
						dateToggleButton.setTextOff(title);
						dateToggleButton.setChecked(dateToggleButton.isChecked());
					}
				}
			}
		}

		preparationTimeTextView = (TextView)view.findViewById(R.id.textViewPreparationTime);
		futureView = view.findViewById(R.id.futureView);

		group = (RadioGroup)view.findViewById(R.id.radioGroup); 
		if(group != null){
			// ASAP hides the pickers with INVISIBLE, which keeps their layout space, and shows the
			// preparation time. The future option shows the pickers and removes the preparation
			// text with GONE.
			group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				public void onCheckedChanged(RadioGroup rgp, int checkedId) {
					if (checkedId == R.id.radioButtonASAP) {
						// ASAP is checked
						if(futureView != null)
							futureView.setVisibility(INVISIBLE);
						if(preparationTimeTextView != null)
							preparationTimeTextView.setVisibility(VISIBLE);
					}

					else if (checkedId == R.id.radioButtonFuture) {
						// future is checked
						if(futureView != null)
							futureView.setVisibility(VISIBLE);

						if(preparationTimeTextView != null)
							preparationTimeTextView.setVisibility(GONE);
					}
				}
			});
			
			//if an order time is already set, select the future option
			if(mainContext != null){
				if(mainContext.orderTimeHour != -1 &&  mainContext.orderTimeMinute != -1){
					// preparationTimeTextView is already looked up, so the checked-change
					// listener fired here changes both futureView and the preparation text.
					group.check(R.id.radioButtonFuture);
				}
			}
		}
		
		//store hours
		TextView textViewStoreHours = (TextView)view.findViewById(R.id.textViewStoreHours);
		if(textViewStoreHours != null){
			
			if(mainContext != null){
				// A null hours string hides the label rather than showing empty text.
				String sStoreHours = mainContext.getOrderingHoursStr();
				if(sStoreHours != null){
					textViewStoreHours.setText(sStoreHours);
					textViewStoreHours.setVisibility(VISIBLE);
				}
				else{
					textViewStoreHours.setVisibility(GONE);
				}				
			}
			else
				textViewStoreHours.setVisibility(GONE);
			
		}		
		
		if(mainContext != null && mainContext.appAssets != null){

			TextView textViewWhen = (TextView)view.findViewById(R.id.textViewWhen);
			if(textViewWhen != null){
				textViewWhen.setTextColor(mainContext.appAssets.textColorInt);
			}

			RadioButton radioButtonASAP = (RadioButton) view.findViewById(R.id.radioButtonASAP);
			if(radioButtonASAP != null){
				radioButtonASAP.setTextColor(mainContext.appAssets.textColorInt);
			}

			RadioButton radioButtonFuture = (RadioButton) view.findViewById(R.id.radioButtonFuture);
			if(radioButtonFuture != null){
				radioButtonFuture.setTextColor(mainContext.appAssets.textColorInt);
			}

			if(preparationTimeTextView != null){
				preparationTimeTextView.setTextColor(mainContext.appAssets.textColorInt);
			}
			
			if(textViewStoreHours != null){
				textViewStoreHours.setTextColor(mainContext.appAssets.textColorInt);
			}
		}
		
		//location may be part of future order.
		if(mainContext != null && mainContext.futureOrder){
			
			if(group != null){
				group.check(R.id.radioButtonFuture);
			}

			RadioButton radioButtonASAP = (RadioButton) view.findViewById(R.id.radioButtonASAP);
			if(radioButtonASAP != null){
				radioButtonASAP.setVisibility(GONE);
			}
			
			if(preparationTimeTextView != null)
				preparationTimeTextView.setVisibility(GONE);

			RadioButton radioButtonFuture = (RadioButton) view.findViewById(R.id.radioButtonFuture);
			if(radioButtonFuture != null){
				radioButtonFuture.setVisibility(GONE);
			}
			
			if(futureView != null){
				futureView.setVisibility(VISIBLE);
			}
		}
		
		// The inflated layout becomes this FrameLayout's only child; nothing is shown until this
		// call.
		addView(view);
	}

	/**
	 * Converts a 24-hour value to 12-hour text. Hour 13 gives "1:05 PM" for minute 5, hour 12
	 * stays "12:05 PM", hour 0 becomes "12:05 AM" and hour 9 gives "9:05 AM". The work is posted
	 * to the UI thread, so the method can be called from any thread.
	 */
	private void setTimeToggleTitle(final int hour, final int minute) {

		if(mainContext == null)
			return;

		mainContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(timeToggleButton != null){
					String time;
					if(hour > 11){
						if(hour > 12)
							time = String.format("%d:%02d PM", hour - 12, minute);
						else
							time = String.format("%d:%02d PM", hour, minute);
					}

					else{
						// zero is midnight
						int displayHour = hour;
						if(hour == 0)
							displayHour = 12;
						time = String.format("%d:%02d AM", displayHour, minute);
					}

					// Setting both texts and re-applying the checked state refreshes the label
					// whichever state the toggle is in.
					timeToggleButton.setTextOff(time);
					timeToggleButton.setTextOn(time);
					timeToggleButton.setChecked(timeToggleButton.isChecked());						
				}
			}
		});
	}

	/**
	 * Shows the store's preparation time on the UI thread. A count of zero or less hides the text
	 * instead of showing a meaningless number.
	 */
	public void loadPreparationTime(final int minutes){

		if(preparationTimeTextView == null)
			return;
		
		if(mainContext == null)
			return;

		mainContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(minutes <= 0){
					preparationTimeTextView.setVisibility(GONE);
				}
				else{
					preparationTimeTextView.setText(String.format("The preparation time for your order is currently %d minutes", minutes));
					preparationTimeTextView.setVisibility(VISIBLE);
				}
			}
		});
	}
	
	//check if location accepts orders at this time
	
	private void checkOrderTime(){
		//setup progress dialogue
		acceptsTicketsProgress = new ProgressDialog(mainContext);
		// The dialog is kept in a field so showMessage and the result handlers can dismiss it when
		// the answer or an error arrives.
		acceptsTicketsProgress.setTitle(mainContext.getString(R.string.please_wait));
		acceptsTicketsProgress.setMessage("Verifying Order Time...");
		acceptsTicketsProgress.show();

		POSTicketsV2Service service = new POSTicketsV2Service();
		service.setUrl(Utils.urlPOSTicketsV2());
		// Results come back to FensaLioFinished or FensaLioFinishedWithException on this object.
		service.eventHandler = this;

		String sAppPassword = Utils.getAppPassword();

		try{
			Log.d("WebServer", "AcceptsTickets");
			// The order time is sent as text together with the store credentials, app name,
			// version and order type. The store decides whether it accepts tickets at that time.
			service.AcceptsTicketsAsync(mainContext.currentStore.storeGuid,  mainContext.currentStore.storeIdentifier, mainContext.currentStore.storePassword,
					Utils.getAppName(mainContext), sAppPassword,  Utils.dateToString(mainContext.orderTime), mainContext.version, mainContext.orderType);

		} catch(Exception exception){
			System.out.println(exception.toString());
			// If starting the request throws, no callback will come, so the dialog is closed here
			// and the user gets the not-accepting error.
			if(acceptsTicketsProgress != null){
				acceptsTicketsProgress.dismiss();
				acceptsTicketsProgress = null;
			}
			if(mainContext != null){
				showMessage("Error", mainContext.getString(R.string.doesnt_accept_orders));
			}
		}
	}
	
	@SuppressWarnings({ "deprecation" }) 
	private void showMessage(String title, String message) {		
		// Every error path closes the verification dialog through here, so the user is never left
		// behind a spinner. The user stays on this page after the dialog.
		if(acceptsTicketsProgress != null) {
			acceptsTicketsProgress.dismiss();
			acceptsTicketsProgress = null;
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

		AlertDialog alertDialog = builder.create();

		alertDialog.show();
	}

	private void handleAcceptsTickets(AcceptsTicketsResult result) {

		if(result != null)
		{
			if(result.success)
			{
				// A success flag with a non-empty error message is still treated as a refusal, and
				// the error message takes precedence over acceptsTickets.
				if(result.errorMessage != null && result.errorMessage.length() > 0)
				{
					// When the store allows future orders and the message reports a closed store,
					// the server text is shown on its own. Any other message is prefixed with the
					// not-accepting string.
					if(mainContext != null && mainContext.currentStore != null && mainContext.currentStore.allowFutureOrders && result.errorMessage != null && (result.errorMessage.contains("Store is not open") || result.errorMessage.contains("Store is closed"))){
						String message = result.errorMessage;
						showMessage("Error", message);
					}
					else{
						System.out.println(String.format("AcceptsTickets: success:%s errorMessage:%s", 
								result.success == true ? "true" : "false",
										result.errorMessage));
						String message= "Unable to determine if the order can be placed for the selected time";
						if(mainContext != null){
							message= String.format("%s %s", mainContext.getString(R.string.doesnt_accept_orders), result.errorMessage);
						}
						showMessage("Error", message);
					}
				}
				else if(result.acceptsTickets)
				{
					
					//location accepts tickets
					if(acceptsTicketsProgress != null) {
						acceptsTicketsProgress.dismiss();
						acceptsTicketsProgress = null;
					}

					if(mainContext != null){
						// A future order skips payment here: it goes to payment selection if login
						// was heading there, and otherwise back to the order page.
						if(mainContext.futureOrder){
							if(mainContext.loginDestination == CurrentPage.PaymentSelection){
								mainContext.NavigateToPaymentSelectionPage(NavigationDirection.NavigateForward);
								return;
							}
							else{
								mainContext.NavigateToOrderPage(NavigationDirection.NavigateForward);
								return;
							}
						}
						else{
							// Routing order for an immediate order: guests go straight to payment,
							// a missing customer token goes to login with payment selection as the
							// destination after sign-in, an empty profile list triggers a fetch,
							// and otherwise payment selection opens.
							if(mainContext.isGuest){
								mainContext.NavigateToPaymentPage(NavigationDirection.NavigateForward);
								return;
							}
							else if(Utils.isBlank(mainContext.customerToken)){
								//login
								mainContext.loginDestination = CurrentPage.PaymentSelection;
								mainContext.NavigateToLoginPage(true, NavigationDirection.NavigateForward);
								return;
							}
							else if(mainContext.profiles == null || mainContext.profiles.size() < 1){
								// fetchProfiles navigates to payment selection itself once its
								// result arrives.
								fetchProfiles();
								return;
							}
							mainContext.NavigateToPaymentSelectionPage(NavigationDirection.NavigateForward);
							return;
						}
					}
				}
				else
				{
					if(mainContext != null){
						String message= mainContext.getString(R.string.doesnt_accept_orders);
						showMessage("Error", message);
					}
				}
			}
			else
			{
				// A result without success, or one neither accepting nor carrying an error
				// message, shows the not-accepting string. A null result shows nothing, and the
				// progress dialog stays open.
				if(mainContext != null){					
					showMessage("Error", mainContext.getString(R.string.doesnt_accept_orders));
				}
			}
		}
		

	}
	
	/**
	 * If starting the fetch throws, only the progress dialog is closed. Navigation happens when a
	 * result callback, or the service's exception callback, arrives.
	 */
	private void fetchProfiles(){
		
		//setup progress dialogue
		profilesProgress = new ProgressDialog(mainContext);
		profilesProgress.setTitle(mainContext.getString(R.string.please_wait));
		profilesProgress.setMessage("Fetching profiles...");
		profilesProgress.show();
		
		// The same page is the event handler, so the result returns to FensaLioFinished under the
		// name CustomerPaymentProfilesFetch.
		POSPayments service = new POSPayments();
		service.setUrl(Utils.urlPOSPayments());
		service.eventHandler = this;
				
		try{
			Log.d("WebServer", "CustomerPaymentProfilesFetch");
			service.CustomerPaymentProfilesFetchAsync(Utils.getAppName(mainContext), mainContext.currentStore.storeGuid, mainContext.currentStore.storeIdentifier, mainContext.currentStore.storePassword, mainContext.customerToken);

		} catch(Exception exception){
			System.out.println(exception.toString());
			if(profilesProgress != null){
				profilesProgress.dismiss();
				profilesProgress = null;
			}
		}
	}
	
	private void handleCustomerPaymentProfilesFetch(CustomerPaymentProfilesFetchResult result) {
		
		// A failed result or one with an error message leaves the stored profiles untouched, but
		// the code below still closes the dialog and goes on to payment selection.
		if(result != null && result.success)
		{
			if(result.errorMessage != null && result.errorMessage.length() > 0)
			{
				System.out.println(String.format("CustomerPaymentProfilesFetch: success:%s errorMessage:%s", 
						result.success == true ? "true" : "false",
								result.errorMessage));
			}

			else{			
				if(mainContext != null)
				{
					if(result.userPaymentProfiles != null){
						List<PaymentProfile> myProfiles = new ArrayList<PaymentProfile>();

						for(com.FensaLio.WebServices.POSPayments.PaymentProfile iter : result.userPaymentProfiles){
							PaymentProfile profile = new PaymentProfile();
							profile.profileIdentifier = iter.profileIdentifier;
							profile.cardExpDate = iter.cardExpDate;
							profile.cardLastFour = iter.cardLastFour;
							profile.cardType = iter.cardType;
							// The phone number comes from the customer's contact, not from the
							// service, and is null when no contact is held.
							profile.phoneNumber = mainContext.contact != null ? mainContext.contact.phone : null;
							
							// The display string is built after all fields are copied, since it
							// depends on them.
							profile.generateDisplayString();
							
							myProfiles.add(profile);
						}
						
						// Profiles are saved per store and also kept in memory, so the check in
						// handleAcceptsTickets finds them on the next checkout.
						mainContext.saveProfiles(myProfiles, mainContext.currentStore);      
						mainContext.profiles = myProfiles;	
					}
					else{
						//no profiles, store empty list...
						List<PaymentProfile> myProfiles = new ArrayList<PaymentProfile>();
						mainContext.saveProfiles(myProfiles, mainContext.currentStore);
						// A null profile list from the server is saved as empty, while the
						// in-memory list becomes null, so the next checkout fetches again.
						mainContext.profiles = null;
					}
				}
			}
		}
		
		if(profilesProgress != null)
		{
			profilesProgress.dismiss();
			profilesProgress = null;
		}

		// Navigation happens whatever the fetch outcome, so payment selection opens even when the
		// profile fetch fails.
		if(mainContext != null)
			mainContext.NavigateToPaymentSelectionPage(NavigationDirection.NavigateForward);		
	}

	@Override
	public void FensaLioFinished(String methodName, Object data) {
		
		// Results are matched by method name; each handler is posted to the UI thread because it
		// shows dialogs and navigates. Any other method name is ignored.
		if(methodName.equals("AcceptsTickets")){
			final AcceptsTicketsResult result = (AcceptsTicketsResult) data;
			mainContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					handleAcceptsTickets(result);
				}
			});

			return;
		}
		else if(methodName.equals("CustomerPaymentProfilesFetch")){
			final CustomerPaymentProfilesFetchResult result = (CustomerPaymentProfilesFetchResult) data;
			mainContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					handleCustomerPaymentProfilesFetch(result);
				}
			});

			return;
		}
	}

	@Override
	public void FensaLioFinishedWithException(Exception ex) {
		System.out.println(ex.toString());
		mainContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// An open profiles dialog means the profile fetch failed. That path closes the
				// dialog and still moves on to payment selection. Otherwise the failure is treated
				// as the ticket check and shows the not-accepting error.
				if(profilesProgress != null){
					handleCustomerPaymentProfilesFetch(null);
					return;
				}
				if(mainContext != null){
					if(mainContext != null){
						showMessage("Error", mainContext.getString(R.string.doesnt_accept_orders));
					}
				}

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
