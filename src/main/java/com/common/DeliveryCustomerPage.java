/*
 * Builds the delivery customer page by inflating the delivery_customer layout into this
 * RelativeLayout and styling its edit fields, Next button and header from the activity's
 * appAssets. loadContact fills the seven edit fields from a Contact, or clears them all. A Next
 * click reads the fields into the string members and requires name, phone, street and city to be
 * non-blank. On success it stores a new Contact in the activity's deliveryContact and asks the
 * activity to move forward to the confirm order page; on failure it only shows a dialog.
 */
package com.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;

public class DeliveryCustomerPage extends RelativeLayout
{
	// -----------------------------------------------------------------------------------------------------------------	
	
	private	LocationsActivity mainContext;
	
	/**
	 * Edit fields looked up in the inflated layout; any of them is null when the layout lacks its
	 * id, so every access checks for null first.
	 */
	private EditText nameTextView;
	private EditText phoneTextView;
	private EditText streetTextView;
	private EditText cityTextView;
	private EditText stateTextView;
	private EditText zipTextView;
	private EditText notesTextView;
	
	/**
	 * Texts copied from the edit fields on each Next click; they are overwritten on every click,
	 * including clicks that fail validation.
	 */
	private String name;
	private String phone;
	private String street;
	private String city;
	private String state;
	private String zip;
	private String notes;
	
    // -----------------------------------------------------------------------------------------------------------------	

    private String  getText(EditText editText)
    {
    	// A missing view yields an empty string, so the click handler can read all seven fields
    	// without its own null checks.
    	if (editText == null)
    		return "";
    	
        return editText.getText().toString();
    }
    
    /**
     * The dialog cannot be dismissed with the back key, and its OK and Cancel buttons both just
     * close it, so the user always stays on this page.
     */
    private void showMessage(String title, String message)
    {
    	AlertDialog.Builder builder = new AlertDialog.Builder(mainContext);
    	
    	builder.setTitle(title);
		builder
			.setMessage(message)
			.setCancelable(false)
			.setPositiveButton(mainContext.getString(R.string.ok),new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog,int id)
			{
				dialog.cancel();
			}
		})
		.setNegativeButton(mainContext.getString(R.string.cancel),new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog,int id)
			{
				dialog.cancel();
			}
		});
        
        // Create the alert dialog.
		AlertDialog alertDialog = builder.create();
  
        // Show the alert dialog.
        alertDialog.show();    
    }
    
	public void loadContact(Contact contact)
	{
		// A null contact clears every field, so reusing the page for another customer leaves no
		// earlier text behind.
		if (contact == null)
		{
			if (nameTextView != null)
				nameTextView.setText("");
			if (phoneTextView != null)
				phoneTextView.setText("");
			if (streetTextView != null)
				streetTextView.setText("");
			if (cityTextView != null)
				cityTextView.setText("");
			if (stateTextView != null)
				stateTextView.setText("");
			if (zipTextView != null)
				zipTextView.setText("");
			if (notesTextView != null)
				notesTextView.setText("");

			return;
		}
		
		if (nameTextView != null)
		{
			// First and last name are joined with one space, e.g. Ann and Lee give "Ann Lee"; if
			// only one is present it is shown alone, and if neither is present the field is
			// cleared.
			if (contact.firstName != null)
			{
				if (contact.lastName != null)
					nameTextView.setText(contact.firstName + " " + contact.lastName);
				else
					nameTextView.setText(contact.firstName);
			}
			else if (contact.lastName != null)
			{
				nameTextView.setText(contact.lastName);
			}
			else
				nameTextView.setText("");
		}
			
		// Each remaining field takes the contact's value, or is cleared when that value is null,
		// so nothing from an earlier load survives.
		if ((phoneTextView != null) && (contact.phone != null))
			phoneTextView.setText(contact.phone);
		else if (phoneTextView != null)
			phoneTextView.setText("");
		
		if ((streetTextView != null) && (contact.street != null))
			streetTextView.setText(contact.street);
		else if (streetTextView != null)
			streetTextView.setText("");
		
		if ((cityTextView != null) && (contact.city != null))
			cityTextView.setText(contact.city);
		else if (cityTextView != null)
			cityTextView.setText("");
		
		if ((stateTextView != null) && (contact.state != null))
			stateTextView.setText(contact.state);
		else if (stateTextView != null)
			stateTextView.setText("");
		
		if ((zipTextView != null) && (contact.zip != null))
			zipTextView.setText(contact.zip);
		else if (zipTextView != null)
			zipTextView.setText("");
		
		if ((notesTextView != null) && (contact.notes != null))
			notesTextView.setText(contact.notes);		
		else if (notesTextView != null)
			notesTextView.setText("");
	}
	
    // -----------------------------------------------------------------------------------------------------------------	

    public DeliveryCustomerPage(LocationsActivity context)
    {
        super(context);

        this.mainContext = context;
        LayoutInflater layoutInflator = LayoutInflater.from(context);
        // Inflated without a parent; the view is attached to this layout only at the end of the
        // constructor through addView.
        View Page = layoutInflator.inflate(R.layout.delivery_customer,null);

        // The activity's setupAppPage receives the page before any of the button and field lookups
        // below.
        if (context != null)
        	context.setupAppPage(Page);

        // Previous.
        Button previous = (Button)Page.findViewById(R.id.buttonPaymentBack);

        if (previous != null)
        {       
	    	final OnClickListener previousListner = new OnClickListener() 
            {
                @Override
                public void onClick(final View v) 
                {
                	// Back navigation is not handled by this page.
                }                    
            };

        	previous.setOnClickListener(previousListner);
        }

        // Next.
        Button next = (Button)Page.findViewById(R.id.buttonNext);

        if (next != null)
        {       
	    	final OnClickListener nextListner = new OnClickListener() 
            {
                @Override
                public void onClick(final View v) 
                {
                	// The listener reads the edit-field members when the click is handled; those
                	// members are assigned further down this constructor, so they are already set
                	// by then.
                	if (mainContext == null)
                		return;
                	
                	name = getText(nameTextView);
            		phone = getText(phoneTextView);
            		street = getText(streetTextView);
            		city = getText(cityTextView);
            		state = getText(stateTextView);
            		zip = getText(zipTextView);
            		notes = getText(notesTextView);
            		
                	// Name, phone, street and city are required, while state, zip and notes may be
                	// blank; if any required field is blank, nothing is stored and the page does
                	// not navigate.
                	if (Utils.isBlank(name) == true || Utils.isBlank(phone) == true || Utils.isBlank(street) == true || Utils.isBlank(city) == true)
                	{
                		showMessage("Missing Input", mainContext.getString(R.string.delivery_address_missing));
                	}
                	else
                	{
                		// A fresh Contact replaces any earlier deliveryContact; the whole name
                		// text goes into firstName, and lastName is not assigned here.
                		mainContext.deliveryContact = new Contact();
                		
                		mainContext.deliveryContact.firstName = name;            			
                		mainContext.deliveryContact.phone = phone;            			
                		mainContext.deliveryContact.street = street;            			
                		mainContext.deliveryContact.city = city;
                		mainContext.deliveryContact.state = state;
                		mainContext.deliveryContact.zip = zip;
                		mainContext.deliveryContact.notes = notes;                		
                		
                		// Navigation happens only after every field has been copied, so the next
                		// page reads a complete deliveryContact.
                		mainContext.NavigateToConfirmOrderPage(LocationsActivity.NavigationDirection.NavigateForward);
                	}
                }                    
            };

			next.setOnClickListener(nextListner);
        	
        	// Setup buttons.
			AppAssets appAssets = null;
				
			// The Next button is restyled only when the activity has loaded appAssets; otherwise
			// it keeps the look defined in the layout.
			if (mainContext != null)
				appAssets = mainContext.appAssets;

			if (appAssets != null) // If application assets loaded...
			{							
				// Setup button style and colors.
				Utils.SetupButton(mainContext, next, appAssets.buttonBackgroundColorInt, appAssets.buttonDownColorInt, appAssets.buttonTextColorInt);
			}
		}
        
        // Each edit field is styled through Utils.SetupEditText with the activity's appAssets,
        // which is passed even when it is null.
        nameTextView = (EditText)Page.findViewById(R.id.editTextName);
        
        if ((nameTextView != null) && (mainContext != null))
        {
        	Utils.SetupEditText(nameTextView, mainContext.appAssets);
        }
       
        phoneTextView = (EditText)Page.findViewById(R.id.editTextPhone);
        
        if ((phoneTextView != null) && (mainContext != null))
        {
        	Utils.SetupEditText(phoneTextView, mainContext.appAssets);        	
        }
        
        streetTextView = (EditText)Page.findViewById(R.id.editTextStreet);
        
        if ((streetTextView != null) && (mainContext != null))
        {
        	Utils.SetupEditText(streetTextView, mainContext.appAssets);        	
        }

        cityTextView = (EditText)Page.findViewById(R.id.editTextCity);
        
        if ((cityTextView != null) && (mainContext != null))
        {
        	Utils.SetupEditText(cityTextView, mainContext.appAssets);        	
        }

        stateTextView = (EditText)Page.findViewById(R.id.editTextState);
        
        if ((stateTextView != null) && (mainContext != null))
        {
        	Utils.SetupEditText(stateTextView, mainContext.appAssets);        	
        }
        
        zipTextView = (EditText)Page.findViewById(R.id.editTextZipCode);
        
        if ((zipTextView != null) && (mainContext != null))
        {
        	Utils.SetupEditText(zipTextView, mainContext.appAssets);        	
        }
        
        notesTextView = (EditText)Page.findViewById(R.id.editTextNotes);
        
        if ((notesTextView != null) && (mainContext != null))	
        {
        	Utils.SetupEditText(notesTextView, mainContext.appAssets);
        }
        
		AppAssets appAssets = null;
		
		if (mainContext != null)
			appAssets = mainContext.appAssets;

		// The header text color is set only when appAssets is loaded; otherwise the header keeps
		// the color from the layout.
		if ((mainContext != null) && (appAssets != null)) // If application assets loaded...
		{      
	        // Set the delivery address header text color.
        	TextView deliveryAddressView = (TextView)Page.findViewById(R.id.textViewDeliveryAddress);
        	
        	if (deliveryAddressView != null)
        		deliveryAddressView.setTextColor(mainContext.appAssets.textColorInt);
		}
        
        // Add page to the activity.
        this.addView(Page);
    }
    
    
    // -----------------------------------------------------------------------------------------------------------------
}
