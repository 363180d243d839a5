/*
 * Abstract list adapter whose base uncheckAllBut throws NullPointerException whenever called.
 */
package com.common;

import android.widget.BaseAdapter;

public abstract class ModifiersListAdapter extends BaseAdapter {
	
	public void uncheckAllBut(MenuListItem target)
    {
		throw new NullPointerException();
    }

}
