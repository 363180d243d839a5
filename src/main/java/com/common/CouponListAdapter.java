/*
 * Feeds a list view with coupons, mixing coupon rows and section header rows in one list. addItem
 * and addSectionHeaderItem both append to the list. addSectionHeaderItem also records the new
 * position in sectionHeader, which getItemViewType reads to choose between the two recycled row
 * layouts. getView fills each row from its coupon. When an image is not cached, getView asks a
 * lazily created Utils to load it. clearFrom truncates the items and the header positions
 * together.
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
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;
import com.FensaLio.WebServices.POSV2Service.AppCoupon;

import java.util.ArrayList;
import java.util.Date;
import java.util.TreeSet;

public class CouponListAdapter extends BaseAdapter {

    /**
     * View references kept in the row's tag so recycled rows skip findViewById. Header rows leave
     * couponImage, webView and contentView null, so their coupon-only steps are skipped.
     */
    public static class ViewHolder {
        public TextView textViewTitle;
        public TextView textViewSubTitle;
        public ImageView couponImage;
        public WebView webView;
        public View contentView;
    }

    private Context context;
    private Utils utils;
    /**
     * Copied into the Utils instance only when that instance is created. It must be set before the
     * first image load, because later changes do not reach it.
     */
    public Handler imageLoadedHandler;
    private ArrayList<AppCoupon> mData = new ArrayList<>();
    /**
     * Positions in mData that are headers; kept sorted so clearFrom can drop every position from
     * an index onward with tailSet.
     */
    private TreeSet<Integer> sectionHeader = new TreeSet<Integer>();

    private LayoutInflater mInflater;

    public CouponListAdapter(Context context) {
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addItem(final AppCoupon item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addSectionHeaderItem(final AppCoupon item) {
        mData.add(item);
        sectionHeader.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Two recycled layouts: type 0 for coupon rows and type 1 for section headers, as
        // getItemViewType returns.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return sectionHeader.contains(position) ? 1 : 0;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public AppCoupon getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps only the first index items, and index must not exceed the current size. For example,
     * with five items and headers at 0 and 3, clearFrom(2) leaves items 0 and 1 and the header set
     * {0}.
     */
    public void clearFrom(int index) {
        Object[] iArray = mData.toArray();
        mData.clear();
        for (int i = 0; i < index; i++)
            mData.add((AppCoupon) iArray[i]);
        sectionHeader.tailSet(index).clear();
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        int type = getItemViewType(position);
        if (convertView == null) {
            holder = new ViewHolder();
            switch (type) {
                case 0:

                    convertView = mInflater.inflate(R.layout.coupon_item, null);
                    holder.textViewTitle = (TextView) convertView.findViewById(R.id.textViewTitle);
                    holder.textViewSubTitle = (TextView) convertView.findViewById(R.id.textViewSubTitle);
                    holder.couponImage = (ImageView) convertView.findViewById(R.id.imageViewCoupon);
                    holder.webView = (WebView) convertView.findViewById(R.id.webView);
                    holder.contentView = convertView;

                    break;
                case 1:
                    convertView = mInflater.inflate(R.layout.menu_header, null);
                    holder.textViewTitle = (TextView) convertView.findViewById(R.id.textViewMenuSectionName);
                    holder.textViewSubTitle = (TextView) convertView.findViewById(R.id.textViewMenuSectionDescription);

                    // Header colours come from the app assets only when the context is the hosting
                    // activity; otherwise the layout's own colours stay.
                    if (context != null && context instanceof LocationsActivity) {
                        LocationsActivity mainContext = (LocationsActivity) context;
                        if (mainContext.appAssets != null) {
                            holder.textViewTitle.setTextColor(mainContext.appAssets.buttonTextColorInt);
                            holder.textViewSubTitle.setTextColor(mainContext.appAssets.textColorInt);
                            convertView.setBackgroundColor(mainContext.appAssets.buttonBackgroundColorInt);
                        }
                    }

                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AppCoupon coupon = mData.get(position);

        if (holder.textViewTitle != null) {
            if (coupon.name != null) {
                holder.textViewTitle.setText(coupon.name);
            } else {
                holder.textViewTitle.setText("");
            }
        }

        if (holder.textViewSubTitle != null) {
            // couponId sets how a row shows. A value of -1 is a web row whose name is loaded as a
            // URL. A value of 0 shows the coupon code as subtitle with no image. Any positive id
            // shows its image and is dimmed when not currently valid.
            if (coupon.couponId == -1) {
                holder.textViewSubTitle.setText("");
            } else if (coupon.couponId == 0) {
                holder.textViewSubTitle.setText(coupon.couponCode);
            } else {
                holder.textViewSubTitle.setText("");
            }
        }

        if (holder.couponImage != null) {
            // Clears an image left by a recycled row; ids 0 and -1 mean the row gets no image.
            holder.couponImage.setBackgroundResource(0);
            if (coupon.imageId != 0 && coupon.imageId != -1) {
                Bitmap bmp = Utils.GetImage(context, coupon.imageId);

                // Not cached yet: the row stays blank for now and a load is requested, with
                // imageLoadedHandler handed to the loader.
                if (bmp == null) {

                    if (utils == null) {
                        utils = new Utils();
                        utils.imageLoadedHandler = imageLoadedHandler;
                    }

                    utils.LoadImage(context, coupon.imageId);
                } else if (context != null && bmp != null) {
                    BitmapDrawable bmpDrawable = new BitmapDrawable(context.getResources(), bmp);

                    // setBackground exists only from Jelly Bean on; older versions need
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        holder.couponImage.setBackgroundDrawable(bmpDrawable);
                    } else {
                        holder.couponImage.setBackground(bmpDrawable);
                    }
                }
            }

            if (coupon.couponId == -1) {
                holder.couponImage.setVisibility(View.INVISIBLE);
            } else if (coupon.couponId == 0) {
                holder.couponImage.setVisibility(View.INVISIBLE);
            } else {
                holder.couponImage.setVisibility(View.VISIBLE);
            }
        }

        if (holder.webView != null) {
            if (coupon.couponId == -1) {
                if (coupon.name != null && coupon.name.length() > 0) {

                    holder.webView.setVisibility(View.VISIBLE);
                    // A fresh web view client is attached each time the row is bound, before its
                    // URL is loaded.
                    RoxberryWebViewClient webviewClient = new RoxberryWebViewClient();
                    holder.webView.setWebViewClient(webviewClient);
                    holder.webView.loadUrl(coupon.name);
                } else {
                    holder.webView.setVisibility(View.GONE);
                }
            } else {
                holder.webView.setVisibility(View.GONE);
            }
        }

        if (holder.contentView != null) {
            // Rows with ids of 0 or below stay fully opaque. A positive-id coupon drops to half
            // alpha when Utils.valid reports it invalid at the current time.
            if (coupon == null || coupon.couponId <= 0) {
                holder.contentView.setAlpha(1.0f);
            } else {
                float alpha = Utils.valid(coupon, new Date()) ? 1.0f : 0.5f;
                holder.contentView.setAlpha(alpha);
            }
        }

        return convertView;
    }
}
