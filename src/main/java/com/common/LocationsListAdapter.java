/*
 * Adapts the activity's storeList to a ListView, reading the list live on every call instead of
 * keeping a copy. It attaches itself to the given list view on construction. Rows are
 * LocationItemView instances, reused when the list offers a recycled view.
 */
package com.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.FensaLio.WebServices.POSV2Service.AppStore;

public class LocationsListAdapter extends ArrayAdapter<AppStore> {

	private LocationsActivity mainContext;
	
	public LocationsListAdapter(LocationsActivity context ,ListView lv) {
		// The resource id 0 is never inflated because getView is overridden, and the
		// ArrayAdapter's own item list stays empty.
		super(context, 0);
		mainContext = context;
		if (lv != null) {
			lv.setAdapter(this);
		}
	}
	
	@Override
	public int getCount() {
		// A missing activity or list counts as zero rows, so nothing is drawn before stores load.
		return (mainContext == null || mainContext.storeList == null) ? 0 : mainContext.storeList.size();
	}
	
	@Override
	public AppStore getItem(int position) {
		return (mainContext == null || mainContext.storeList == null) ? null : mainContext.storeList.get(position);
	}
	@Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		LocationItemView itemView;
		if(convertView == null){
			
			// no recycled view is available, so create a new one.
			itemView = new LocationItemView(mainContext);
		}
		else {
			// The cast relies on recycled views having been created by this getView.
			itemView = (LocationItemView)convertView;
		}
		if (mainContext != null && mainContext.storeList != null) {
			AppStore store = mainContext.storeList.get(position);
			itemView.SetStore(store);
		}
		return itemView;
	}
}
