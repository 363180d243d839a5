/*
 * Backs the gift card list with an in-memory list of entries. Add, remove and clear each change
 * that list and then call notifyDataSetChanged so the attached view redraws. Each row is a
 * GiftCardEntryView, reused whenever the list hands one back.
 */
package com.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class GiftCardListAdapter extends BaseAdapter {

	private ArrayList<GiftCardEntry> mData = new ArrayList<GiftCardEntry>();
    private LocationsActivity context;

    public GiftCardListAdapter(LocationsActivity context) {
    	this.context = context;
    }

    public void addItem(final GiftCardEntry item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(final GiftCardEntry item) {
        // GiftCardEntry does not override equals, so only the same instance is removed. Removing
        // an item that is absent still triggers a notification.
        mData.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public GiftCardEntry getItem(int position) {
        return mData.get(position);
    }

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so it does not stay stable across inserts or removals.
		return position;
	}

	public void clear() {
		mData.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GiftCardEntryView v = null;
		if(convertView == null) {
			v = new GiftCardEntryView(context);
		} else {
			// There is only one view type, so any recycled view passed in was created by this
			// adapter and the cast holds.
			v = (GiftCardEntryView) convertView;
		}
		
		if(mData != null) {
			v.LoadGiftCard(mData.get(position));
		}
		
		return v;
	}
}
