/*
 * Turns a list of saved orders into rows that show a summary of the items, the order date and an
 * empty price field. Orders are added one at a time or cleared all at once, and each change
 * notifies the attached list. Rows are reused through a holder kept in the view's tag.
 */
package com.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;

import java.util.ArrayList;

public class OrderHistoryListAdapter extends BaseAdapter 
{
    /**
     * Caches the row's text views so a reused row avoids repeated lookups.
     */
    public static class ViewHolder 
    {
    	public TextView textViewName;
        public TextView textViewDescription;
        public TextView textViewPrice;
    }

    private ArrayList<MyOrder> mData = new ArrayList<MyOrder>();
    private LayoutInflater mInflater;
    /**
     * Fixed at construction and controls whether each row shows the delete icon.
     */
    private boolean showDeleteButton;

    public OrderHistoryListAdapter(Context context, boolean showDeleteButton)
    {
    	super();
    	
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        this.showDeleteButton = showDeleteButton;
    }

    public void addItem(final MyOrder item) 
    {
        mData.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() 
    {
        return mData.size();
    }

    @Override
    public MyOrder getItem(int position) 
    {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) 
    {
        // The position serves as the id, so ids shift whenever the list is cleared and refilled.
        return position;
    }

    public void clear()
    {
    	mData.clear();
    	notifyDataSetChanged();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        ViewHolder holder;
        getItemViewType(position);
        View v = convertView;

        if (convertView == null) 
        {
        	holder = new ViewHolder();
        	
            v = mInflater.inflate(R.layout.order_item, null);
            
            holder.textViewName = (TextView) v.findViewById(R.id.textViewMenuItemName);
            holder.textViewDescription = (TextView) v.findViewById(R.id.textViewMenuItemDescription);
            holder.textViewPrice = (TextView) v.findViewById(R.id.textViewMenuItemPrice);
            
            ImageView imageView = (ImageView) v.findViewById(R.id.imageViewDelete);
            if (imageView != null)
            	imageView.setVisibility(showDeleteButton ? ImageView.VISIBLE : ImageView.INVISIBLE);
            
            v.setTag(holder);
        } 
        else 
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Bind the data for this item
        MyOrder item = mData.get(position);
        
        if ((holder.textViewName != null) && (item != null))
        {
        	// Requires a non-null item list. An order with no items shows an empty name and one
        	// item shows its name. Two items are joined with a comma, and five items show "5
        	// items".
        	int itemCount = item.orderItems.size();
        	
        	switch (itemCount)
        	{
        	case 0:
        		{
        			holder.textViewName.setText("");
        		}
        		break;
        	    
        	case 1:
	    		{
	    			MenuListItem listItemMenuItem = item.orderItems.get(0);
	    			holder.textViewName.setText(listItemMenuItem.name);
	    		}
	    		break;
        	    
        	case 2:
		    	{
		    		MenuListItem listItemMenuItem1 = item.orderItems.get(0);
			    	MenuListItem listItemMenuItem2 = item.orderItems.get(1);
         	   
				   	holder.textViewName.setText(String.format("%s, %s", listItemMenuItem1.name, listItemMenuItem2.name));
		    	}
     		    break;
              
        	default:
        		holder.textViewName.setText(String.format("%d items", item.orderItems.size()));
        		break;
        	}
        }
        
        // A missing date writes an empty string, so a reused row does not keep an earlier order's
        // date.
        if ((holder.textViewDescription != null) && (item.date != null))
        	holder.textViewDescription.setText(item.date.toString());
        else if (holder.textViewDescription != null)
        	holder.textViewDescription.setText("");
        
        // The price is always blanked, which also clears any text left on a reused row.
        if (holder.textViewPrice != null)
        	holder.textViewPrice.setText("");

        return v;
    }
}
