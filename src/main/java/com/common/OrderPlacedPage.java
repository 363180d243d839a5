/*
 * Shows the finished order as a single string from the activity. Its Done button resets guest
 * state, saves the order to history, empties the order and returns to the home page.
 */
package com.common;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;

public class OrderPlacedPage extends FrameLayout {
	private TextView orderTextView;
	private LocationsActivity mainContext;
	public OrderPlacedPage(LocationsActivity context) {
		super(context);
		
		this.mainContext = context;
		
		View view = LayoutInflater.from(context).inflate(R.layout.order_placed, null);

		if(context != null)
			context.setupAppPage(view);

		Button buttonDone = view.findViewById(R.id.buttonDone);
		if(buttonDone != null){			
			buttonDone.setOnClickListener(new Button.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(mainContext != null){
						// saveOrderHistory runs before orderItems is cleared, while the items are
						// still present.
						mainContext.isGuest = false;
						mainContext.guestContact = null;
						if(mainContext.orderItems != null){
							mainContext.saveOrderHistory();
							mainContext.orderItems.clear();
						}						
						mainContext.NavigateBackToHomePage();
					}
				}
			});
			if(context != null && context.appAssets != null){
				AppAssets assets = context.appAssets;
				Utils.SetupButton(context, buttonDone, assets.buttonBackgroundColorInt, assets.buttonDownColorInt, assets.buttonTextColorInt);
			}
		}
		orderTextView = view.findViewById(R.id.textViewOrder);

		if(context != null && context.appAssets != null){
			TextView textView = (TextView)view.findViewById(R.id.textViewOrderMessage);
			if(textView != null)
				textView.setTextColor(context.appAssets.textColorInt);
		}
		LoadOrder();
		
		addView(view);
	}
	
	/**
	 * Called once from the constructor; it is public so the text can be refreshed when the
	 * activity's order changes.
	 */
	public void LoadOrder(){
		if(orderTextView != null){
			if(mainContext != null){
				String orderString = (mainContext).GetOrderString();
				orderTextView.setText(orderString);				
			}
		}		
		
	}
}
