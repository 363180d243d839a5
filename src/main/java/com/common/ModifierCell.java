package com.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.SelbeTec.Reggies.R;


/**
 * Row for one modifier. LoadModifier must run before any button press, since both click handlers
 * use item.
 */
public class ModifierCell extends RelativeLayout
{
	private Context mainContext;
	private RelativeLayout preSelectedView;
	private TextView textViewName;
	private TextView textViewDescription;
	private TextView textViewPrice;
	private TextView textViewCount;
	private ImageView removeImage;
	private ImageView addImage;
	private MenuListItem item;	// the modifier being displayed
	
	// adapters that use the cell
	public ModifiersListAdapter listAdapter;
	public ExpandableModifierListAdapter eListAdapter;
	
	public ModifierCell(Context owner) 
	{
		super(owner);
		mainContext = owner;
		
        View myView = LayoutInflater.from(owner).inflate(R.layout.modifier_item, null);
        
        preSelectedView = (RelativeLayout)myView.findViewById(R.id.relativeLayoutCenter);
        textViewName = (TextView) myView.findViewById(R.id.textViewMenuItemName);
        textViewDescription = (TextView) myView.findViewById(R.id.textViewMenuItemDescription);
        textViewPrice = (TextView) myView.findViewById(R.id.textViewMenuItemPrice);
        textViewCount = (TextView) myView.findViewById(R.id.textViewCount);
        
        removeImage = (ImageView) myView.findViewById(R.id.imageViewDelete);
        if (removeImage != null)
        {
        	removeImage.setOnClickListener(new OnClickListener() {
            	@Override
                public void onClick(View v)
            	{
            		// Remove steps the count down. Below zero it marks a removal at -1, and a
            		// further press resets to 0, e.g. 2, 1, 0, -1, 0.
            		if (item.removed)
            		{
            			item.removed = false; // clear the destructive remove
            			item.count = 0;
            		}
            		else
            		{
            			--item.count;
            			if (item.count < 0)
            			{
	            			// take away from count, step it negatively, but if it goes negative, mark as destructive (unless already set to destructive)
	                        item.removed = true;
                			item.count = -1;
            			}
            		}
            		
            		loadCount();
            		
        			Drawable image = item.removed ? 
        					ContextCompat.getDrawable(mainContext, R.drawable.remove_red) : 
        						ContextCompat.getDrawable(mainContext, R.drawable.remove_gray); 
        			removeImage.setImageDrawable(image);
                    
        			// if removed, then don't leave it added
        			if (item.removed)
        				item.added = false;
        			
        			// if the count is 0, then it is no longer added, mark it as so
        			if (item.count <= 0)
        			{
            			Drawable addedImage = ContextCompat.getDrawable(mainContext, R.drawable.add_gray); 
                		addImage.setImageDrawable(addedImage);
        			}
            	}
        	});
        }

        addImage = (ImageView) myView.findViewById(R.id.imageViewAdd); 
        if (addImage != null)
        {
        	addImage.setOnClickListener(new OnClickListener() {
            	@Override
                public void onClick(View v)
            	{
            		// From a removed state at -1, one add press gives count 0, so the item is
            		// still not added.
            		if (item.allowMultiple)
            		{
            			// step the count up. to add a modifier all the user has to do is add it once. to step the count up higher, 
            			//	the add button will have to be pressed multiple times. this will allow the count to show up in the result panel
                		item.count = item.count + 1;
            			item.added = item.count > 0 ? true : false;
            		}
            		else
            		{
	            		// Single-choice modifiers toggle between count 0 and 1.
	            		item.added = !item.added;
	            		item.count = item.added ? 1 : 0;
            		}

        			loadCount();
        			
        			Drawable image = item.added ? 
        					ContextCompat.getDrawable(mainContext, R.drawable.add_green) : 
        						ContextCompat.getDrawable(mainContext, R.drawable.add_gray); 
            		addImage.setImageDrawable(image);

                    if (item.added)
                    {
                        // if the item now added, it cannot be removed
                    	if (item.allowMultiple == false)
                    	{
	                    	// listAdapter takes precedence when both adapters are set.
	                    	if (listAdapter != null)
	                    		listAdapter.uncheckAllBut(item);
	                    	else if (eListAdapter != null)
	                    		eListAdapter.uncheckAllBut(item);
                    	}
                    	
                        item.removed = false;
                    }
                    
        			// if the count is not negative, then it is no longer removed, mark it as so
        			if (item.count >= 0)
        			{
            			Drawable removedImage = ContextCompat.getDrawable(mainContext, R.drawable.remove_gray); 
                		removeImage.setImageDrawable(removedImage);
        			}
            	}
        	});
        }
        
        addView(myView);
	}
	
	private void loadCount()
	{
		if (textViewCount != null)
		{
			// A count of 0 or 1 shows blank. Only 2 and above are displayed.
			if (item.count > 1)
				textViewCount.setText(String.format("%d", item.count));
			else
				textViewCount.setText("");
		}
	}
	
	public void LoadModifier(MenuListItem e)
	{
		item = e;
		
		if (textViewName != null)
		{
			if (e.name != null)
				textViewName.setText(e.name);
			else
				textViewName.setText("");
		}

		if (textViewDescription != null)
		{
			if (e.description != null)
				textViewDescription.setText(e.description);
			else
				textViewDescription.setText("");
		}
		
		if (textViewPrice != null)
		{
			if (e.price != null)
			{
				// if there is no price, don't display it
				if (e.fPrice <= 0)
					textViewPrice.setText("");
				else
					textViewPrice.setText(e.price);
			}
			else
				textViewPrice.setText("");
		}
		
		loadCount();
		
		if (item.allowMultiple)
		{
			// if removed is set then show the red remove image, otherwise the gray one
			Drawable image = item.removed ? 
					ContextCompat.getDrawable(mainContext, R.drawable.remove_red) : 
						ContextCompat.getDrawable(mainContext, R.drawable.remove_gray); 
			removeImage.setImageDrawable(image);
			removeImage.setVisibility(View.VISIBLE);
		}
		else
		{
			// if allow multiple is not supported, then not use in this case the remove button
			removeImage.setVisibility(View.GONE);
		}
			
		Drawable image = item.added ? 
				ContextCompat.getDrawable(mainContext, R.drawable.add_green) : 
					ContextCompat.getDrawable(mainContext, R.drawable.add_gray); 
		addImage.setImageDrawable(image);

		// is this an existing modifier, then set the background color for the row to orange.
		// this information comes from the pos menu item's selectedModifiers, which has a list of existing modifiers
		if (preSelectedView != null)
		{
			boolean found = false;
			if (item.menuItem != null)
			{
				if (item.menuItem.selectedModifiers != null && item.menuItem.selectedModifiers.size() > 0)
				{
					// Preselected ids are compared by intValue against menuItemId.
					for (Number k: item.menuItem.selectedModifiers)
					{
						if (k.intValue() == item.menuItemId)
						{
							found = true;
							break;
						}
					}
				}
			}
			
			if (found)
			{
				// set the background to be orange
				preSelectedView.setBackgroundColor(android.graphics.Color.rgb(255, 128, 0));
			}
			else
			{
				// set the background to be the default (white)
				preSelectedView.setBackgroundColor(android.graphics.Color.rgb(255, 255, 255));
			}
		}
	}
}
