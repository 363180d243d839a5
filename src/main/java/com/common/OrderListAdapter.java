/*
 * Supplies the rows of an Android list that shows order entries. Each MenuListItem in an in-memory
 * list becomes an inflated order_item row with a name, a modifier description, a price, an
 * optional cached image, a delete icon and a loyalty toggle. addItem, removeItem and clear change
 * the list and call notifyDataSetChanged, so the list view asks for fresh rows through getView.
 * Clicks on the delete and loyalty icons never touch the list here; they hand the entry to its
 * parentPage. Bitmaps that are not cached yet are loaded through a Utils created on first need,
 * which takes imageLoadedHandler at that moment.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;
import com.FensaLio.WebServices.POSV2Service.MenuItem;

import java.util.ArrayList;

public class OrderListAdapter extends BaseAdapter
{
    /**
     * Rows in display order. The positions given to getView and stored in delete-icon tags index
     * into this list.
     */
    private ArrayList<MenuListItem> mData = new ArrayList<MenuListItem>();
    private LayoutInflater mInflater;
    /**
     * Set once in the constructor and applied to every row inflated afterwards.
     */
    private boolean showDeleteButton;
    private boolean showLoyalty;
    /**
     * Copied into the Utils instance only when that instance is created. A handler assigned after
     * the first uncached image has been requested never reaches that Utils.
     */
    public Handler imageLoadedHandler;
    private Utils utils;
    /**
     * Supplies adjustedPoints for the loyalty checks, plus the Context and Resources used to fetch
     * and wrap item bitmaps.
     */
    private LocationsActivity mainContext;

    public OrderListAdapter(LocationsActivity context, boolean showDeleteButton, boolean showLoyalty) {
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showDeleteButton = showDeleteButton;
        this.showLoyalty = showLoyalty;
        this.mainContext = context;
    }

    public void addItem(final MenuListItem item)
    {
        mData.add(item);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to item, or nothing if it is absent. Either way the list is
     * told to refresh.
     */
    public void removeItem(final MenuListItem item)
    {
        mData.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return mData.size();
    }

    @Override
    public MenuListItem getItem(int position)
    {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position itself is used as the id, so ids shift for later rows when an earlier row
        // is removed.
        return position;
    }
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * New views get a ViewHolder and a delete listener once; recycled views reuse the holder from
     * their tag. In both branches the loyalty icon is rebuilt, because its listener captures this
     * call's index. The fields below are then refilled on every call, so no value from a recycled
     * row survives.
     */
    @Override
    public View getView(final int index, View convertView, ViewGroup parent)
    {
        View view = convertView;
        ViewHolder holder;
        if (view == null)
        {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.order_item, null);
            holder.textViewName = (TextView)view.findViewById(R.id.textViewMenuItemName);
            holder.textViewDescription = (TextView)view.findViewById(R.id.textViewMenuItemDescription);
            holder.textViewPrice = (TextView)view.findViewById(R.id.textViewMenuItemPrice);
            holder.itemImageView = (ImageView)view.findViewById(R.id.imageViewItem);
            ImageView deleteImageView = (ImageView)view.findViewById(R.id.imageViewDelete);
            if (deleteImageView != null) {
                deleteImageView.setVisibility(showDeleteButton ? View.VISIBLE : View.INVISIBLE);

                // Attached once per inflated view. It reads the position from the view's tag,
                // which is reset on every bind, so a recycled row deletes the entry it currently
                // shows.
                deleteImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (Integer) v.getTag();
                        OrderPage page = mData.get(position).parentPage;
                        if (page != null) {
                            page.DeleteEntry(position);
                        }
                    }
                });
            }

            ImageView loyaltyImageView = (ImageView)view.findViewById(R.id.imageViewLoyalty);
            holder.loyaltyImageView = loyaltyImageView;

            if (holder.loyaltyImageView != null) {
                if (showLoyalty) {
                    // The item is read from this index here, before the shared item lookup further
                    // down, because loyalty state is needed while the holder is being built.
                    MenuListItem item = mData.get(index);
                    double itemPrice = item.calculateItemPrice();
                    boolean  itemRedeemed  = ((item.redemptionCode != null) && (item.redemptionCode.equals(Discounts.LoyaltyRedemption)));

                    if (itemRedeemed) {
                        holder.loyaltyImageView.setImageResource(R.drawable.loyalty_used);
                    }
                    else {
                        holder.loyaltyImageView.setImageResource(R.drawable.loyalty_unused);
                    }

                    // The icon is shown only if the item is already redeemed, or if its price is
                    // positive and adjustedPoints covers it. For example, a price of 4.50 with 5
                    // points shows it; with 3 points, or at a price of 0, it stays hidden unless
                    // redeemed. INVISIBLE keeps the icon's space in the row.
                    if (mainContext == null || !(itemRedeemed || (itemPrice > 0 && mainContext.adjustedPoints >= itemPrice))) {
                        holder.loyaltyImageView.setOnClickListener(null);
                        holder.loyaltyImageView.setVisibility(View.INVISIBLE);
                    }
                    else {
                        holder.loyaltyImageView.setVisibility(View.VISIBLE);
                        // At click time the entry is looked up again by the captured index. The
                        // icon is flipped immediately, and the page is asked to store the opposite
                        // of the current redeemed state.
                        holder.loyaltyImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MenuListItem itemToChange = mData.get(index);
                                boolean  itemRedeemed2  = ((itemToChange.redemptionCode != null) && (itemToChange.redemptionCode.equals(Discounts.LoyaltyRedemption)));
                                if (itemRedeemed2) {
                                    holder.loyaltyImageView.setImageResource(R.drawable.loyalty_unused);
                                }
                                else {
                                    holder.loyaltyImageView.setImageResource(R.drawable.loyalty_used);
                                }
                                OrderPage page = itemToChange.parentPage;
                                if (page != null) {
                                    page.SetEntryRedeemed(itemToChange, !itemRedeemed2);
                                }
                            }
                        });

                    }
                }
                else {
                    // GONE, unlike INVISIBLE above, removes the icon's space when loyalty is
                    // turned off for the whole adapter.
                    holder.loyaltyImageView.setVisibility(View.GONE);
                }
            }

            // Stored so that recycled views skip the findViewById lookups.
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
            if (holder.loyaltyImageView != null) {
                if (showLoyalty) {
                    MenuListItem item = mData.get(index);
                    double itemPrice = item.calculateItemPrice();
                    boolean  itemRedeemed  = ((item.redemptionCode != null) && (item.redemptionCode.equals(Discounts.LoyaltyRedemption)));

                    if (itemRedeemed) {
                        holder.loyaltyImageView.setImageResource(R.drawable.loyalty_used);
                    }
                    else {
                        holder.loyaltyImageView.setImageResource(R.drawable.loyalty_unused);
                    }

                    // Same eligibility rule as for new views; it must be rechecked here because
                    // the recycled row may have shown a different item.
                    if (mainContext == null || !(itemRedeemed || (itemPrice > 0 && mainContext.adjustedPoints >= itemPrice))) {
                        holder.loyaltyImageView.setOnClickListener(null);
                        holder.loyaltyImageView.setVisibility(View.INVISIBLE);
                    }
                    else {
                        holder.loyaltyImageView.setVisibility(View.VISIBLE);
                        holder.loyaltyImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MenuListItem itemToChange = mData.get(index);
                                boolean  itemRedeemed2  = ((itemToChange.redemptionCode != null) && (itemToChange.redemptionCode.equals(Discounts.LoyaltyRedemption)));
                                if (itemRedeemed2) {
                                    holder.loyaltyImageView.setImageResource(R.drawable.loyalty_unused);
                                }
                                else {
                                    holder.loyaltyImageView.setImageResource(R.drawable.loyalty_used);
                                }
                                OrderPage page = itemToChange.parentPage;
                                if (page != null) {
                                    page.SetEntryRedeemed(itemToChange, !itemRedeemed2);
                                }
                            }
                        });

                    }

                }
                else {
                    // Drops a listener that may remain from an earlier binding before hiding the
                    // icon.
                    holder.loyaltyImageView.setOnClickListener(null);
                    holder.loyaltyImageView.setVisibility(View.GONE);
                }
            }
        }

        View deleteView = view.findViewById(R.id.imageViewDelete);
        if (deleteView != null) {
            // Refreshed on every bind, because the delete listener is attached only once per view.
            deleteView.setTag(index);
        }

        MenuListItem item = mData.get(index);

        //Image
        if (holder.itemImageView != null)
        {
            // Hidden first, so a recycled row shows no earlier item's picture while this item's
            // bitmap is not cached.
            holder.itemImageView.setVisibility(View.GONE);
            if (item != null)
            {
                MenuItem w2cItem = item.menuItem;
                if (w2cItem != null)
                {
                    if (this.mainContext != null && w2cItem != null)
                    {
                        // An id of 0 or -1 is treated as no image.
                        if (w2cItem.imageId != 0 && w2cItem.imageId != -1)
                        {
                            // Returns the cached bitmap, or null when it is not available yet.
                            Bitmap image = Utils.GetImage(this.mainContext, w2cItem.imageId);
                            if (image == null)
                            {
                                // Not cached yet: start loading it, the handler is notified when done
                                if (utils == null){
                                    utils = new Utils();
                                    utils.imageLoadedHandler = imageLoadedHandler;
                                }
                                // An uncached row calls this again on each bind. The image appears
                                // only on a later getView, once GetImage returns the bitmap.
                                utils.LoadImage(this.mainContext, w2cItem.imageId);
                            }
                            else
                            {
                                if (this.mainContext != null)
                                {
                                    if (image != null)
                                    {
                                        BitmapDrawable imageBitmap = new BitmapDrawable(this.mainContext.getResources(), image);
                                        // setBackground exists from API 16; older devices use the
                                        // deprecated setBackgroundDrawable.
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                            //noinspection deprecation
                                            holder.itemImageView.setBackgroundDrawable(imageBitmap);
                                        } else {
                                            holder.itemImageView.setBackground(imageBitmap);
                                        }
                                        holder.itemImageView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        //Name
        if (holder.textViewName != null)
        {
            // A null name still clears the text, so a recycled row never keeps the previous name.
            String name = item.name;
            if (name != null)
                holder.textViewName.setText(name);
            else
                holder.textViewName.setText("");
        }
        //Description
        if (holder.textViewDescription != null)
        {
            // When the item has modifiers they replace the item's own description; the flags
            // record whether either list had entries.
            boolean noAdd = true;
            boolean noRemove = true;
            StringBuilder sb = null;
            if (item.addedModifiers != null && item.addedModifiers.size() > 0)
            {
                noAdd = false;
                sb = new StringBuilder();
                // Each entry reads "add name", followed by " xN" when the count is over 1 and "
                // @$price" when the price is positive, with ", " between entries. For example,
                // cheese with count 2 at 0.5 and bacon with count 1 at 0 gives "add cheese x2
                // @$0.50, add bacon".
                for (int j = 0; j < item.addedModifiers.size(); j++)
                {
                    String plural = "";
                    MenuListItem mod = item.addedModifiers.get(j);
                    if (mod.count > 1)
                    {
                        plural = String.format(" x%d", mod.count);
                    }
                    String price = "";
                    if (mod.fPrice > 0)
                    {
                        price = String.format(" @$%.02f", mod.fPrice);
                    }

                    if (j < item.addedModifiers.size() - 1)
                        sb.append(String.format("add %s%s%s, ", mod.name, plural, price));
                    else
                        sb.append(String.format("add %s%s%s", mod.name, plural, price));
                }
            }

            if (item.removedModifiers != null && item.removedModifiers.size() > 0)
            {
                noRemove = false;
                // ", " is inserted only when added-modifier text already exists. Adding onion as
                // removed to the example above gives "add cheese x2 @$0.50, add bacon, w/o onion".
                if (sb == null)
                    sb = new StringBuilder();
                else
                    sb.append(", ");

                for (int k = 0; k < item.removedModifiers.size(); k++)
                {
                    MenuListItem mod = item.removedModifiers.get(k);
                    if (k < item.removedModifiers.size() - 1)
                        sb.append(String.format("w/o %s, ", mod.name));
                    else
                        sb.append(String.format("w/o %s", mod.name));
                }
            }

            // Without added or removed modifiers, the item's description is shown, or blank when
            // it is null.
            if (noAdd && noRemove) //No modifications
            {
                String description = item.description;
                if (description != null)
                {
                    holder.textViewDescription.setText(description);
                }
                else
                    holder.textViewDescription.setText("");
            }
            else
            {
                // sb is non-null here, because reaching this branch means at least one modifier
                // loop ran.
                String descriptionString = sb.toString();
                holder.textViewDescription.setText(descriptionString);
            }
        }
        //Price
        if (holder.textViewPrice != null)
        {
            // A null price leaves the field blank; otherwise the shown amount comes from
            // calculateItemPrice, not from the raw price.
            if (item.price != null)
            {
                double itemPrice = item.calculateItemPrice();
                String priceString = "";
                // The field stays blank only when both the computed price and fPrice are zero. A
                // computed 3.5 shows "$3.50"; a computed 0 with a non-zero fPrice shows "$0.00".
                if (itemPrice != 0 || item.fPrice != 0) {
                    priceString = String.format("$%.02f", itemPrice);
                }
                holder.textViewPrice.setText(priceString);
            }
            else
            {
                holder.textViewPrice.setText("");
            }
        }
        return view;
    }

    /**
     * Holds the row's subviews, looked up once. Any of them is null when the layout lacks that id,
     * which is why each use is checked.
     */
    public static class ViewHolder
    {
        public TextView textViewName;
        public TextView textViewDescription;
        public TextView textViewPrice;
        public ImageView itemImageView;
        public ImageView loyaltyImageView;
    }
}
