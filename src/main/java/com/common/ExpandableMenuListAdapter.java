/*
 * Adapts a Menu to an ExpandableListView, with each MenuSection as a group and each of its
 * MenuItems as a child. Every call reads the public menu field afresh, and replacing that field
 * does not by itself signal a change to the list. Header rows use the menu_header layout, tinted
 * from the LocationsActivity's appAssets. Item rows use menu_item and show the title, description,
 * price and image. An image that is not yet available is requested through a lazily created Utils,
 * which takes its imageLoadedHandler from this adapter's public field.
 */
package com.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;
import com.FensaLio.WebServices.POSV2Service.Menu;
import com.FensaLio.WebServices.POSV2Service.MenuItem;
import com.FensaLio.WebServices.POSV2Service.MenuSection;

// =====================================================================================================================

public class ExpandableMenuListAdapter extends BaseExpandableListAdapter 
{	
	// -----------------------------------------------------------------------------------------------------------------
	
	public Menu menu;

	private Context				context;
	private LayoutInflater		mInflater;
	private	Utils				utils;
	/**
	 * Copied into the Utils loader only once, when the first missing image is requested; assigning
	 * a new handler after that does not reach the existing loader.
	 */
	public	Handler				imageLoadedHandler;
	
	// -----------------------------------------------------------------------------------------------------------------		
	
	public static class ViewHolder
	{
		/**
		 * Row views cached in the row's tag so that recycled rows skip findViewById; header rows
		 * leave the price and image entries null.
		 */
		public TextView			textViewName;
		public TextView			textViewDescription;
		public TextView			textViewPrice;
		public ImageView		itemImageView;
	}
	
	// -----------------------------------------------------------------------------------------------------------------
 
	public ExpandableMenuListAdapter(Context context) 
	{
		// The context must be non-null here because the inflater is fetched from it at once; the
		// later null checks on context do not cover construction.
		this.context = context;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// -----------------------------------------------------------------------------------------------------------------
 
	@Override
	public Object getChild(int groupPosition, int childPosition) 
	{
		MenuSection section;
		
		// A null menu, section or item list, or a position at or past the end, yields null instead
		// of an exception.
		if ((menu != null) && (menu.sections != null) && (groupPosition < menu.sections.size()))
		{
			section = menu.sections.get(groupPosition);
		
			if ((section != null) && (section.items != null) && (childPosition < section.items.size()))
				return section.items.get(childPosition);
		}
		
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) 
	{
		// Ids are plain positions, which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) 
	{
		Bitmap	image;
		ViewHolder	viewHolder = null;
	
		// A new row is inflated and its holder attached as the tag; a recycled row is assumed to
		// carry a ViewHolder made by this method.
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.menu_item, null);
						
        	viewHolder.textViewName = (TextView)convertView.findViewById(R.id.textViewMenuItemName);
        	viewHolder.textViewDescription = (TextView)convertView.findViewById(R.id.textViewMenuItemDescription);
        	viewHolder.textViewPrice = (TextView)convertView.findViewById(R.id.textViewMenuItemPrice);
        	viewHolder.itemImageView = (ImageView)convertView.findViewById(R.id.imageViewItem);
						
			convertView.setTag(viewHolder);
		}
		else 
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// menuItem is null for a position out of range, and each text below is then shown blank.
		MenuItem menuItem = (MenuItem)getChild(groupPosition, childPosition);
		
		if (viewHolder.itemImageView != null)
		{
			// The image is hidden first so that a recycled row never shows the previous item's
			// picture; it becomes visible only once a bitmap is set below.
			viewHolder.itemImageView.setVisibility(View.GONE);
			
			// Ids 0 and -1 are skipped, so those items keep the image hidden.
			if ((menuItem != null) && (menuItem.imageId != 0) && (menuItem.imageId != -1))
			{
				image = Utils.GetImage(context, menuItem.imageId);  
							
				if (image == null) // If the image was not loaded yet...
				{
					// One Utils instance is created on first need and reused for every later image
					// request from this adapter.
					if (utils == null)
					{
						utils = new Utils();
						utils.imageLoadedHandler = this.imageLoadedHandler;
					}
					
					// The row stays without an image for now; this call does not set the row's
					// image.
					utils.LoadImage(context, menuItem.imageId);
				}
				else if ((context != null) && (image != null))
				{
					BitmapDrawable imageDrawable = new BitmapDrawable(context.getResources(), image);
					
					// setBackground is available only from API 16, so older devices use
					// setBackgroundDrawable.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) 
					{
						viewHolder.itemImageView.setBackgroundDrawable(imageDrawable);
					} 
					else // If the SDK version is >= 16...
					{
						viewHolder.itemImageView.setBackground(imageDrawable);
					}
					
					viewHolder.itemImageView.setVisibility(View.VISIBLE);
				}
			}
		}

		if (viewHolder.textViewName != null)
		{
			if ((menuItem != null) && (menuItem.title != null))
				viewHolder.textViewName.setText(menuItem.title);
			else
				viewHolder.textViewName.setText("");
		}
		
		if (viewHolder.textViewDescription != null)
		{
			if ((menuItem != null) && (menuItem.description != null))
				viewHolder.textViewDescription.setText(menuItem.description);
			else
				viewHolder.textViewDescription.setText("");
		}
		
		if (viewHolder.textViewPrice != null)
		{
			// Prices above zero are shown with a dollar sign and two decimals, e.g. 4.5 gives
			// "$4.50"; a price of zero or less shows nothing.
			if ((menuItem != null) && (menuItem.price > 0))
				viewHolder.textViewPrice.setText(String.format("$%.02f", menuItem.price));
			else
			{
				viewHolder.textViewPrice.setText("");
			}
		}

		return convertView;
	}
 
	@Override
	public int getChildrenCount(int groupPosition) 
	{
		MenuSection section;
		
		if ((menu != null) && (menu.sections != null) && (groupPosition < menu.sections.size()))
		{
			section = menu.sections.get(groupPosition);
		
			if ((section != null) && (section.items != null))
				return section.items.size();
		}
		
		return 0;
	}

	// -----------------------------------------------------------------------------------------------------------------
	
	@Override
	public Object getGroup(int groupPosition) 
	{
		if ((menu != null) && (menu.sections != null) && (groupPosition < menu.sections.size()))
			return menu.sections.get(groupPosition);

		return null;
	}
 
	@Override
	public int getGroupCount() 
	{
		if ((menu != null) && (menu.sections != null))
			return menu.sections.size();
		
		return 0;
	}
	
	@Override
	public long getGroupId(int groupPosition) 
	{
		return groupPosition;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) 
	{
		ViewHolder	viewHolder;
		
		if (convertView == null) 
		{
			viewHolder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.menu_header, null);

			viewHolder.textViewName = (TextView)convertView.findViewById(R.id.textViewMenuSectionName);
			viewHolder.textViewDescription = (TextView)convertView.findViewById(R.id.textViewMenuSectionDescription);
			viewHolder.textViewPrice = null;
			viewHolder.itemImageView = null;
			
			// Colors are applied only when a header row is first inflated, so a recycled header
			// keeps the colors it was given at creation.
			if ((context != null) && ((context instanceof LocationsActivity) == true))
			{
				LocationsActivity mainActivity = (LocationsActivity)context;
				
				if (mainActivity.appAssets != null)
				{				
					viewHolder.textViewName.setTextColor(mainActivity.appAssets.buttonTextColorInt);
					viewHolder.textViewDescription.setTextColor(mainActivity.appAssets.textColorInt);
					
					Utils.setBackgroundColor(convertView, mainActivity.appAssets.buttonBackgroundColorInt);
				}
			}
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		MenuSection menuSection = (MenuSection)getGroup(groupPosition);
		
		if (viewHolder.itemImageView != null)
			viewHolder.itemImageView.setVisibility(View.GONE);
		
		if (viewHolder.textViewName != null)
		{
			if ((menuSection != null) && (menuSection.title != null))
				viewHolder.textViewName.setText(menuSection.title);
			else
				viewHolder.textViewName.setText("");
		}
		
		if (viewHolder.textViewDescription != null)
		{
			if ((menuSection != null) && (menuSection.subTitle != null))
				viewHolder.textViewDescription.setText(menuSection.subTitle);
			else
				viewHolder.textViewDescription.setText("");
		}
		
		if (viewHolder.textViewPrice != null)
			viewHolder.textViewPrice.setText("");
		
		return convertView;
	}
	
	// -----------------------------------------------------------------------------------------------------------------
	
	@Override
	public boolean hasStableIds() 
	{
		// Ids are positions, so they change whenever the menu changes.
		return false;
	}
 
	@Override
	public boolean isChildSelectable(int i, int j) 
	{
		return true;
	}

	// -----------------------------------------------------------------------------------------------------------------	
} 

// =====================================================================================================================
