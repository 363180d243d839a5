/*
 * Adapts modifier choices to an ExpandableListView. Group i is titled by sectionTitles[i] and its
 * children are the MenuListItems in modifierGroups[i], but the group count comes only from
 * sectionTitles, so the two lists must stay aligned by index. Children are drawn by ModifierCell
 * views that keep a reference back to this adapter. uncheckAllBut clears the added flag on the
 * other items in the group holding a given item and then refreshes the list. Headers reuse the
 * menu_header layout with colors from the LocationsActivity's appAssets.
 */
package com.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;

import java.util.List;

//=====================================================================================================================

public class ExpandableModifierListAdapter extends BaseExpandableListAdapter 
{	
	//-----------------------------------------------------------------------------------------------------------------
	
	public	List<String>			sectionTitles;
	/**
	 * One list per section title, each holding MenuListItem objects; because the List type is raw,
	 * elements are cast when read.
	 */
	public	List<List>				modifierGroups; // MenuListItems

	private Context					context;
	private LayoutInflater			mInflater;
	
	//=================================================================================================================	
	
	public static class ViewHolder
	{
		public TextView		textViewName;
		public TextView		textViewDescription;
		public TextView		textViewPrice;
	}
	
	//=================================================================================================================
 
	public ExpandableModifierListAdapter(Context context) 
	{
		this.context = context;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	//-----------------------------------------------------------------------------------------------------------------
 
	@Override
	public Object getChild(int groupPosition, int childPosition) 
	{
		List<MenuListItem> group;
		
		// Out-of-range positions or a null group yield null, and ModifierCell.LoadModifier then
		// receives null.
		if ((modifierGroups != null) && (groupPosition < modifierGroups.size()))
		{
		    group = modifierGroups.get(groupPosition);
		
			if ((group != null) && (childPosition < group.size()))
				return group.get(childPosition);
		}
		
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) 
	{
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) 
	{
		ModifierCell cell;
		MenuListItem item = (MenuListItem)getChild(groupPosition, childPosition);

		// A new ModifierCell is its own tag, so any convertView passed in must be a cell made by
		// this method for the cast below to hold.
		if (convertView == null)
		{
			cell = new ModifierCell(context);
			cell.eListAdapter = this;
			cell.LoadModifier(item);
			cell.setTag(cell);
			convertView = cell;
		}
		else
			cell = (ModifierCell)convertView.getTag();

		// The item is loaded on every call, so a recycled cell always shows the item at the
		// current position.
		cell.LoadModifier(item);
		return convertView;
	}
 
	@Override
	public int getChildrenCount(int groupPosition) 
	{
		List<MenuListItem> group;

		if ((modifierGroups != null) && (groupPosition < modifierGroups.size()))
		{
		    group = modifierGroups.get(groupPosition);
		
			if ((group != null))
				return group.size();
		}
		
		return 0;
	}

	//-----------------------------------------------------------------------------------------------------------------
	
	@Override
	public Object getGroup(int groupPosition) 
	{
		// A group is represented only by its title string; the modifiers are reached through
		// getChild.
		if ((sectionTitles != null) && (groupPosition < sectionTitles.size()))
			return sectionTitles.get(groupPosition);

		return null;
	}
 
	@Override
	public int getGroupCount() 
	{
		if (sectionTitles != null)
			return sectionTitles.size();
		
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
		View		view;
		
		if (convertView == null) 
		{
			viewHolder = new ViewHolder();

			view = mInflater.inflate(R.layout.menu_header, null);

			viewHolder.textViewName = (TextView)view.findViewById(R.id.textViewMenuSectionName);
			viewHolder.textViewDescription = (TextView)view.findViewById(R.id.textViewMenuSectionDescription);
			viewHolder.textViewPrice = null;
			
			if ((context != null) && ((context instanceof LocationsActivity) == true))
			{
				LocationsActivity mainActivity = (LocationsActivity)context;
				
				if (mainActivity.appAssets != null)
				{				
					viewHolder.textViewName.setTextColor(mainActivity.appAssets.buttonTextColorInt);
					viewHolder.textViewDescription.setTextColor(mainActivity.appAssets.textColorInt);
					
					Utils.setBackgroundColor(view, mainActivity.appAssets.buttonBackgroundColorInt);
				}
			}
			
			view.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder)convertView.getTag();
			view = convertView;
		}
		
		if (viewHolder.textViewName != null)
		{
			String menuSection = null;
			
			if ((sectionTitles != null) && (groupPosition < sectionTitles.size()))
				menuSection = sectionTitles.get(groupPosition);
			
			if (menuSection != null)
				viewHolder.textViewName.setText(menuSection);
			else
				viewHolder.textViewName.setText("");
		}
		
		// Modifier headers have no subtitle, so the description line is always cleared.
		if (viewHolder.textViewDescription != null)
			viewHolder.textViewDescription.setText("");
		
		if (viewHolder.textViewPrice != null)
			viewHolder.textViewPrice.setText("");
		
		return view;
	}
	
	//-----------------------------------------------------------------------------------------------------------------
	
	@Override
	public boolean hasStableIds() 
	{
		return false;
	}
 
	@Override
	public boolean isChildSelectable(int i, int j) 
	{
		return true;
	}

	/**
	 * Leaves item as the only entry in its group that can still have added set: only the first
	 * group found to contain item is changed, and item's own flag is not touched.
	 * notifyDataSetChanged runs even when no group matched.
	 */
	public void uncheckAllBut(MenuListItem item)
	{
		if (item == null)
			return;
		
		if (modifierGroups == null)
			return;

		for (List group : modifierGroups)
		{
			if (group == null)
				continue;
			// contains matches by equals, while the loop below skips only the identical instance,
			// so an equal but distinct object in the group is also cleared.
			if (group.contains(item) == false)
				continue;
			
			for (MenuListItem menuItem : (List<MenuListItem>)group)
			{
				if (menuItem != item)
					menuItem.added = false;
			}
			break;
		}
		notifyDataSetChanged();
  }

	//-----------------------------------------------------------------------------------------------------------------	
} 

//=====================================================================================================================
