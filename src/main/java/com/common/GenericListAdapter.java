package com.common;

import android.view.View;
import android.view.ViewGroup;

import com.FensaLio.WebServices.POSPayments.CustomerReceipt;

/**
 * The receipts of CustomerReceiptListAdapter shown as one GenericItemView button each, labelled
 * with the receipt date, or with the receipt number when the receipt has no date. A tap on the
 * button arrives as the list's item click.
 */
public class GenericListAdapter extends CustomerReceiptListAdapter {

	private LocationsActivity context;

	public GenericListAdapter(LocationsActivity context) {
		super(context, false);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GenericItemView v = null;
		if(convertView == null) {
			v = new GenericItemView(context);
		} else {
			v = (GenericItemView) convertView;
		}

		CustomerReceipt receipt = getItem(position);
		v.LoadText(receipt.date != null ? Utils.dateToCustomerString(Utils.dateFromString(receipt.date)) : receipt.receiptNumber);

		return v;
	}
}
