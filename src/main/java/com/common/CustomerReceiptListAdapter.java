/*
 * Fills a list view with saved customer receipts, one row per receipt, inflated from the
 * order_item layout. Rows are recycled through a ViewHolder kept in the view's tag, so getView
 * rebinds every text field on each call. The name shows a summary of the entries, the description
 * shows the receipt date reformatted, and the price is always blank. addItem and clear change the
 * backing list, then notify the view so it redraws.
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
import com.FensaLio.WebServices.POSPayments.CustomerReceipt;
import com.FensaLio.WebServices.POSPayments.CustomerReceiptEntry;

import java.util.ArrayList;

public class CustomerReceiptListAdapter extends BaseAdapter {
    /**
     * Display order matches insertion order; the list view's positions index into it directly, and
     * getItemId returns the position itself.
     */
    private ArrayList<CustomerReceipt> mData = new ArrayList<CustomerReceipt>();
    private LayoutInflater mInflater;

    /**
     * showDeleteButton stays fixed for the adapter's lifetime, so getView applies it only when a
     * row is first inflated, and recycled rows keep that setting.
     */
    public CustomerReceiptListAdapter(Context context, boolean showDeleteButton) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showDeleteButton = showDeleteButton;
    }

    public void addItem(final CustomerReceipt item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public CustomerReceipt getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    // View lookup cache
    public static class ViewHolder {
        public TextView textViewName;
        public TextView textViewDescription;
        public TextView textViewPrice;
    }

    private boolean showDeleteButton;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.order_item, null);
            holder.textViewName = (TextView) convertView.findViewById(R.id.textViewMenuItemName);
            holder.textViewDescription = (TextView) convertView.findViewById(R.id.textViewMenuItemDescription);
            holder.textViewPrice = (TextView) convertView.findViewById(R.id.textViewMenuItemPrice);

            // The delete icon is optional in the layout. When present and not wanted, it becomes
            // INVISIBLE, which keeps its space in the row, rather than GONE.
            ImageView imageViewDelete = (ImageView) convertView.findViewById(R.id.imageViewDelete);
            if (imageViewDelete != null) {
                imageViewDelete.setVisibility(showDeleteButton ? View.VISIBLE : View.INVISIBLE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Bind the data efficiently with the holder.
        CustomerReceipt receipt = mData.get(position);

        if (holder.textViewName != null && receipt != null) {
            // The name depends on the entry count. None gives an empty string, one gives its name,
            // two give both names separated by a comma, and three or more give a count, for
            // example 4 items.
            switch (receipt.receiptEntries.size()) {
                case 0:
                    holder.textViewName.setText("");
                    break;
                case 1:
                    CustomerReceiptEntry firstEntry = receipt.receiptEntries.get(0);
                    holder.textViewName.setText(firstEntry.itemName);
                    break;
                case 2:
                    CustomerReceiptEntry firstEntry1 = receipt.receiptEntries.get(0);
                    CustomerReceiptEntry secondEntry = receipt.receiptEntries.get(1);

                    holder.textViewName.setText(String.format("%s, %s", firstEntry1.itemName, secondEntry.itemName));
                    break;

                default:
                    holder.textViewName.setText(String.format("%d items", receipt.receiptEntries.size()));
                    break;
            }
        }

        if (holder.textViewDescription != null) {
            // Utils parses the stored date text and reformats it for display. A receipt without a
            // date gets an empty description, so a recycled row does not keep another receipt's
            // date.
            if (receipt.date != null) {
                String dateString = Utils.dateToCustomerString(Utils.dateFromString(receipt.date));
                holder.textViewDescription.setText(dateString);
            } else {
                holder.textViewDescription.setText("");
            }
        }

        if (holder.textViewPrice != null) {
            // The price is cleared on every bind, so this list never shows a total.
            holder.textViewPrice.setText("");
        }

        return convertView;
    }
}
