/*
 * Builds the about screen as a FrameLayout around an inflated layout. It styles the page through
 * the owning LocationsActivity, wires two order buttons that both navigate forward to the
 * locations page, and takes the about text and text colour from the activity's appAssets. When
 * assets are present only one of the two buttons stays visible: the image button if an order-now
 * image exists, otherwise the coloured text button.
 */
package com.common;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;

public class AboutPage extends FrameLayout
{	
	/**
	 * Kept so the click listeners can reach the activity for navigation and assets after the
	 * constructor returns.
	 */
	private LocationsActivity mainContext;
	
	public AboutPage(LocationsActivity context)
	{
		super(context);
		mainContext = context;
		
		///////////////////////////////////////////////////////////////
		// Setup the Page
		///////////////////////////////////////////////////////////////
						
		// Inflate the layout
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent and attached at the end with addView, so the layout's root
		// parameters are not resolved against this frame.
		View pageView = inflater.inflate(R.layout.about, null);
		
		// reconfigure look and feel based on app assets
		if(context != null)
			context.setupAppPage(pageView);
		
		///////////////////////////////////////////////////////////////
		// Setup the Order Now button
		///////////////////////////////////////////////////////////////		
		Button btnOrderNow = (Button)pageView.findViewById(R.id.buttonOrderNow);
		if(btnOrderNow != null)
		{
			btnOrderNow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {	
					if(mainContext != null)
						mainContext.NavigateToLocationsPage(LocationsActivity.NavigationDirection.NavigateForward);	
				}
			});

			// When appAssets is null this block is skipped, and the button keeps its layout
			// defaults and stays visible alongside the second one.
			if(context != null && mainContext.appAssets != null)
			{
				if(mainContext.appAssets.orderNowButtonImage != null)
					Utils.SetupButton(context, btnOrderNow, (int)Utils.dpToPx(mainContext.appAssets.buttonHeight), mainContext.appAssets.orderNowButtonImage, 
							mainContext.appAssets.orderNowButtonDownImage);
				else
					btnOrderNow.setVisibility(View.GONE);
			}
		}
		
		///////////////////////////////////////////////////////////////
		// Setup the Order Now 2 button
		///////////////////////////////////////////////////////////////
		Button btnOrderNow2 = (Button)pageView.findViewById(R.id.buttonOrderNow2);
		if(btnOrderNow2 != null)
		{
			btnOrderNow2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {	
					if(mainContext != null)
						mainContext.NavigateToLocationsPage(LocationsActivity.NavigationDirection.NavigateForward);	
				}
			});

			if(context != null && mainContext.appAssets != null)
			{
				// Mirror of the first button's test: this text button is set up only when no
				// order-now image exists, which keeps exactly one of the pair visible.
				if(mainContext.appAssets.orderNowButtonImage == null)
				{
					String buttonText = context.getResources().getString(R.string.order_now);
					Utils.SetupButton(context, btnOrderNow2, buttonText, (int)Utils.dpToPx(mainContext.appAssets.buttonHeight), mainContext.appAssets.buttonBackgroundColorInt, 
							mainContext.appAssets.buttonDownColorInt, mainContext.appAssets.buttonTextColorInt);
				}
				else
					btnOrderNow2.setVisibility(View.GONE);
			}
		}
		
		///////////////////////////////////////////////////////////////
		// Setup the about text
		///////////////////////////////////////////////////////////////
		if(mainContext != null && mainContext.appAssets != null)
		{
			TextView txtViewAbout = (TextView)pageView.findViewById(R.id.textViewAbout);
			if(txtViewAbout != null)
			{
				txtViewAbout.setText(mainContext.appAssets.aboutText);
				txtViewAbout.setTextColor(mainContext.appAssets.textColorInt);
			}
			
			TextView txtViewAboutTitle = (TextView)pageView.findViewById(R.id.textViewAboutTitle);
			if(txtViewAboutTitle != null)			
				txtViewAboutTitle.setTextColor(mainContext.appAssets.textColorInt);
		}
				
		addView(pageView);
	}
}
