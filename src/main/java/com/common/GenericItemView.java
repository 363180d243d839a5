/*
 * A list row holding one themed button whose label is set through LoadText. The button consumes
 * taps, so its listener passes each one on as an item click on the parent AdapterView. This lets
 * the list's own item-click handling still run.
 */
package com.common;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.SelbeTec.Reggies.R;

public class GenericItemView extends RelativeLayout {

	private LocationsActivity mainContext = null;
	private Button button;
	
	public GenericItemView(LocationsActivity context) {
		super(context);

		mainContext = context;
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.generic_item, null);

		button = (Button) v.findViewById(R.id.buttonItem);
		if(button != null) {

			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(mainContext != null) {
						// The button takes the tap, so it is handed on as the list's item click.
						if(getParent() instanceof AdapterView) {
							AdapterView<?> list = (AdapterView<?>) getParent();
							int position = list.getPositionForView(GenericItemView.this);
							// A row not currently mapped to an adapter position gets
							// INVALID_POSITION, and the tap is dropped.
							if(position != AdapterView.INVALID_POSITION)
								list.performItemClick(GenericItemView.this, position, list.getItemIdAtPosition(position));
						}
					}
				}

			});
		
			if(mainContext != null && mainContext.appAssets != null) {
				// Styling is applied only once the activity has app assets loaded.
				Utils.SetupButton(mainContext, button, mainContext.appAssets);
			}
		}
		
		addView(v);
	}

	public void LoadText(String text) {
		if(button != null) {
			button.setText(text);
		}
	}
}
