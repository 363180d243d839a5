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
import com.FensaLio.WebServices.POSV2Service.CreateAlertResult;
import com.FensaLio.WebServices.POSV2Service.POSV2Service;

/**
 * Page that sends a "CustomerArrived" alert to the store. The alert joins the order's ticket
 * number with the message the user types.
 */
public class NotifyStorePage extends RelativeLayout implements com.FensaLio.WebServices.POSV2Service.IFensaLioEvents
{
    private LocationsActivity mainContext;
    private EditText messageTextView;
    private ProgressDialog placeOrderProgress;
    private String message;
    private MyOrder order;
    /**
     * Set only once the alert call finishes. From then on, either button of the message dialog
     * returns to the home page.
     */
    private boolean returnHome = false;
    private Button notifyStoreButton;

    public NotifyStorePage(LocationsActivity context) {
        super(context);
        // Save the main context
        this.mainContext = context;

        // Inflate the i am here layout and add it to the main view
        LayoutInflater inflater = LayoutInflater.from(context);
        View notifyStore = inflater.inflate(R.layout.i_am_here, null);
        if (context != null) context.setupAppPage(notifyStore);

        // Wire up the notify button to send the message on click
        notifyStoreButton = (Button)notifyStore.findViewById(R.id.buttonNotifyStore);
        if (notifyStoreButton != null)
        {
            notifyStoreButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    // Notify the store with the user's message
                    if (mainContext != null)
                    {
                        // getText never returns null, so the length check is safe here.
                        // NotifyStore repeats the same check.
                        message = getText(messageTextView);
                        // Ensure the user added a message
                        if (message.length() < 1) {
                            showMessage("Missing Input", mainContext.getString(R.string.missing_im_here_message));
                            messageTextView.requestFocus();
                            return;
                        }

                        // Disable the button to prevent multiple clicks
                        notifyStoreButton.setEnabled(false);

                        // Prompt the user to wait for the store to be notified
                        placeOrderProgress = new ProgressDialog(mainContext);
                        placeOrderProgress.setTitle(mainContext.getString(R.string.please_wait));
                        placeOrderProgress.setMessage("Notifying the store...");
                        placeOrderProgress.show();
                        NotifyStore();
                    }
                }
            });
            // Button colours come from the app assets. Without assets the button keeps its layout
            // style.
            if (context != null && context.appAssets != null)
            {
                Utils.SetupButton(context, notifyStoreButton, context.appAssets.buttonBackgroundColorInt, context.appAssets.buttonDownColorInt, context.appAssets.buttonTextColorInt);
            }
        }

        // Setup the text view to use the selected font and color
        messageTextView = (EditText)notifyStore.findViewById(R.id.editTextStall);
        if (context != null && context.appAssets != null)
        {
            Utils.SetupEditText(messageTextView, context.appAssets);
            TextView heading = (TextView)notifyStore.findViewById(R.id.textView);
            if (heading != null) heading.setTextColor(context.appAssets.textColorInt);
        }

        // Add the i am here layout to this container
        this.addView(notifyStore);
    }

    // Prepare this page to accept the user order
    public void load(MyOrder order)
    {
        // Must be called before the notify button is used. NotifyStore reads order.ticketNumber
        // and would fail on a null order.
        this.order = order;
    }


    // Show a message using an optional title.
    private void showMessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainContext);
        if (title != null) builder.setTitle(title);
        builder.setMessage(message).setCancelable(
                false).setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Only after a finished alert does dismissing the dialog leave this page.
                        // Input errors keep the user here to retry.
                        if (returnHome)
                            // Return to the home page
                            if (mainContext != null) mainContext.NavigateBackToHomePage();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                if (returnHome)
                    // Return to the home page
                    if (mainContext != null) mainContext.NavigateBackToHomePage();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    // Get the text from the passed in TextView as a String.
    private String getText(EditText textView)
    {
        // A missing text view counts as an empty message, which the callers reject.
        if(textView == null) return "";
        return textView.getText().toString();

    }

    private void NotifyStore()
    {
        // Verify the main context exists
        if (mainContext == null )
        {
            // Enable the button to allow the user to try notify the store again.
            notifyStoreButton.setEnabled(true);
            // Hide the progress dialog
            if (placeOrderProgress != null)
                placeOrderProgress.dismiss();
            return;
        }

        // Get the message from the text view
        message = getText(messageTextView);
        // Ensure the user added a message
        if (message == null || message.length() < 1)
        {
            showMessage("Missing Field", mainContext.getString(R.string.im_here));
            // Enable the button to allow the user to try again.
            notifyStoreButton.setEnabled(true);
            // Hide the progress dialog
            if (placeOrderProgress != null)
                placeOrderProgress.dismiss();
            return;
        }

        // Send the alert asynchronously
        POSV2Service webService = new POSV2Service();
        // Set the url and event handler
        webService.setUrl(Utils.urlPOSV2());
        webService.eventHandler = this;

        // Get the app password
        String appPassword = Utils.getAppPassword();

        // Combine the ticket number and message
        String fullMessage = String.format("%s:%s", order.ticketNumber, message);
        // The alert text is the ticket number, a colon, then the message: ticket 42 with "Blue
        // car" sends "42:Blue car".
        try {
            // Execute the create alert request asynchronously
            Log.d("WebServer", "CreateAppAlert");
            webService.CreateAppAlertAsync(Utils.getAppName(mainContext), appPassword, "CustomerArrived", fullMessage, 15);
        } catch (Exception e) {
            System.out.println(e.toString());
            // Enable the button to allow the user to try again.
            notifyStoreButton.setEnabled(true);

            // Hide the progress dialog
            if (placeOrderProgress != null)
                placeOrderProgress.dismiss();
        }
    }

    /**
     * Runs on the UI thread. returnHome is set before the dialog is shown so that either button
     * navigates home.
     */
    private void handleCreateAppAlert(CreateAlertResult result)
    {
        // Set the flag to return home when the alert is dismissed
        returnHome = true;

        // Hide the progress dialog
        if (placeOrderProgress != null)
            placeOrderProgress.dismiss();

        // Display the store notified message
        showMessage("Message Sent", mainContext.getString(R.string.store_notified_message));
    }

    // Web Service events

    public void FensaLioFinished(String methodName, Object data)
    {
        // Check if the main context has been removed
        if (mainContext == null)
        {
            System.out.println(String.format("WebService finished but mainContext is null: %s", methodName));
            return;
        }
        // Only CreateAppAlert is handled. Any other method name is only logged.
        if (methodName.equals("CreateAppAlert")) {
            final CreateAlertResult result = (CreateAlertResult)data;
            mainContext.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    handleCreateAppAlert(result);
                }
            });
        }
        else
        {
            System.out.println(String.format("Unknown web service method: %s", methodName));
        }
    }

    public void FensaLioFinishedWithException(final Exception ex) {
        // getLocalizedMessage can return null, hence the "Unknown error." fallback below.
        final String errorMessage = ex.getLocalizedMessage();
        System.out.println(ex.toString());

        // The button and dialogs must be touched on the UI thread.
        mainContext.runOnUiThread(new Runnable()
        {
            public void run ()
            {
                // Enable the button to allow the user to try again
                notifyStoreButton.setEnabled(true);
                // Hide the progress dialog
                if (placeOrderProgress != null)
                    placeOrderProgress.dismiss();

                String displayMessage = errorMessage == null ? "Unknown error." : errorMessage;
                showMessage("Error", displayMessage);
            }
        });
    }

    /**
     * Left empty; required by the event interface.
     */
    public void FensaLioEndedRequest()
    {
    }

    /**
     * Left empty; required by the event interface.
     */
    public void FensaLioStartedRequest()
    {
    }
}
