/*
 * Builds the order screen: a menu in an expandable list beside the current order, with totals and
 * loyalty cash shown below. The order state itself lives on the LocationsActivity (orderItems,
 * selectedCoupon, the activity's coupon and discount fields, adjustedPoints), and this page keeps
 * its adapter in step with that list. Adding, deleting, reloading or toggling loyalty on an item
 * runs applyCoupons, then calculateTotals, then notifyDataSetChanged, so coupon fields are set
 * before totals are read and the list redraws last. The buttons navigate back, forward or to
 * history, or empty the order.
 */
package com.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;
import com.FensaLio.WebServices.POSV2Service.AppCoupon;
import com.FensaLio.WebServices.POSV2Service.MenuItem;

import java.util.ArrayList;

public class OrderPage extends FrameLayout {
	private ListView orderListView;
	private OrderListAdapter orderAdapter;
	private LocationsActivity mainContext;
	private ExpandableMenuListAdapter menuAdapter;
	private TextView textViewSubTotal;
	private TextView textViewTax;
	private TextView textViewTotal;
	/**
	 * Shown only when the customer's adjusted loyalty points are above zero; see loadOrder.
	 */
	private TextView textViewLoyaltyCash;
	public OrderPage(final LocationsActivity context) {
		super(context);
		
		this.mainContext = context;

		final View view = LayoutInflater.from(context).inflate(R.layout.order, null);
		
		if(context != null)
			context.setupAppPage(view);

		Button buttonBack = (Button)view.findViewById(R.id.buttonOrderBack);
		if(buttonBack != null){
			buttonBack.setOnClickListener(new Button.OnClickListener(){
				@Override
				public void onClick(View v) {
					LocationsActivity wrkContext = (LocationsActivity)mainContext;
					if(wrkContext != null)
						wrkContext.NavigateToLocationDetailPage(LocationsActivity.NavigationDirection.NavigateBackward);
				}
			});
            if(mainContext != null && mainContext.appAssets != null){
                AppAssets assets = mainContext.appAssets;
                Utils.SetupButton(mainContext, buttonBack, assets.buttonBackgroundColorInt, assets.buttonDownColorInt, assets.buttonTextColorInt);
            }
		}
		Button buttonNext = (Button)view.findViewById(R.id.buttonOrderNext);
		if(buttonNext != null){
			buttonNext.setOnClickListener(new Button.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(mainContext != null){
						// Next is refused on an empty order; the dialog's OK and Cancel buttons
						// both just close it.
						if(mainContext.orderItems.size() < 1){
							showMessage("Message", "Please select the items you want to order before selecting Next");
							return;
						}
						LocationsActivity wrkContext = (LocationsActivity)mainContext;
						if(wrkContext != null){
							// The store's useOrderTypes setting decides whether an order-type step
							// comes before the confirm page.
							if(mainContext.currentStore.useOrderTypes)
								wrkContext.NavigateToOrderTypePage(LocationsActivity.NavigationDirection.NavigateForward);
							else
								wrkContext.NavigateToConfirmOrderPage(LocationsActivity.NavigationDirection.NavigateForward);
						}
					}
				}
			});
			if(mainContext != null && mainContext.appAssets != null){
				AppAssets assets = mainContext.appAssets;
				Utils.SetupButton(mainContext, buttonNext, assets.buttonBackgroundColorInt, assets.buttonDownColorInt, assets.buttonTextColorInt);
			}			
		}
		Button buttonClear = (Button)view.findViewById(R.id.buttonOrderClear);
		if(buttonClear != null){
			buttonClear.setOnClickListener(new Button.OnClickListener(){
				@Override
				public void onClick(View v) {
					// The adapter and the shared list are both emptied so the two stay in step,
					// then the totals are recomputed for the empty order.
					if(orderAdapter != null)
						orderAdapter.clear();
					if(mainContext != null && mainContext.orderItems != null)
						mainContext.orderItems.clear();
					calculateTotals();
				}
			});
			if(mainContext != null && mainContext.appAssets != null){
				AppAssets assets = mainContext.appAssets;
				Utils.SetupButton(mainContext, buttonClear, assets.buttonBackgroundColorInt, assets.buttonDownColorInt, assets.buttonTextColorInt);
			}			
		}
		
		Button buttonHistory = view.findViewById(R.id.buttonHistory);

		if(buttonHistory != null){
			buttonHistory.setOnClickListener(new Button.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(mainContext != null){
						LocationsActivity wrkContext = (LocationsActivity)mainContext;
						if(wrkContext != null)
							wrkContext.NavigateToOrderHistoryPage(LocationsActivity.NavigationDirection.NavigateForward);
					}
				}
			});
			if(mainContext != null && mainContext.appAssets != null){
				AppAssets assets = mainContext.appAssets;
				Utils.SetupButton(mainContext, buttonHistory, assets.buttonBackgroundColorInt, assets.buttonDownColorInt, assets.buttonTextColorInt);
			}
		}
		
		orderListView = view.findViewById(R.id.listViewOrder);
		if (orderListView != null) {
			orderAdapter = new OrderListAdapter(mainContext, true, true);
			orderListView.setAdapter(orderAdapter);
			orderListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				}
				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {
				}
			});
		}

		textViewSubTotal = (TextView)view.findViewById(R.id.textViewSubTotal);
		textViewTax = (TextView)view.findViewById(R.id.textViewTax);
		textViewTotal = (TextView)view.findViewById(R.id.textViewTotal);
		textViewLoyaltyCash = (TextView)view.findViewById(R.id.textViewLoyaltyCash);

		TextView textViewSubTotalTitle = (TextView)view.findViewById(R.id.textViewSubTotalTitle);
		TextView textViewTaxTitle = (TextView)view.findViewById(R.id.textViewTaxTitle);
		TextView textViewTotalTitle = (TextView)view.findViewById(R.id.textViewTotalTitle);

		//Hide Sub Total and Tax
		int VISIBILITY = View.GONE;
		// Unlike most lookups here, these four views are used without a null check, so the layout
		// must define all of them.
		textViewSubTotal.setVisibility(VISIBILITY);
		textViewSubTotalTitle.setVisibility(VISIBILITY);
		textViewTax.setVisibility(VISIBILITY);
		textViewTaxTitle.setVisibility(VISIBILITY);

		final ExpandableListView menuListView = view.findViewById(R.id.listViewMenu);
		if(menuListView != null){
			menuAdapter = new ExpandableMenuListAdapter(context);
			menuListView.setAdapter(menuAdapter);
			menuListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
					
				}
				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {
				}
			});
			
			menuListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				@Override
				public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
					// The adapter's child is cast to MenuItem; its title, description, price and
					// tax rate are copied into a new order row, which also keeps the MenuItem and
					// its id.
					MenuItem menuItem = (MenuItem)menuAdapter.getChild(groupPosition, childPosition);
					MenuListItem listItem = new MenuListItem(menuItem.title, menuItem.description, menuItem.price, menuItem.taxRate);
					listItem.menuItem = menuItem;
					listItem.menuItemId = menuItem.menuItemId;
					// Items with modifiers are handed to the modifiers page, and this branch adds
					// nothing to the order and sets no parentPage.
					if(mainContext.menuItemHasModifiers(menuItem))
					{
						mainContext.NavigateToModifiersPage(listItem, LocationsActivity.NavigationDirection.NavigateForward);
					}
					else
					{
						// The parentPage link is set here, as loadOrder does for every row it
						// lists.
						listItem.parentPage = OrderPage.this;
						orderAdapter.addItem(listItem);
						if(mainContext != null)
							mainContext.orderItems.add(listItem);
						// Coupons go before totals so that the discount fields on items and on the
						// activity are current when the activity is asked for totals.
						applyCoupons();
						calculateTotals();
						orderAdapter.notifyDataSetChanged();

						if(orderListView != null)
						{
							// Posted rather than run directly so the selection happens after the
							// list has taken in the new row; getCount() - 1 is then that new last
							// row.
							orderListView.post(new Runnable() {
								public void run() {
									orderListView.setSelection(orderListView.getCount() - 1);
								}
							});
						}
					}
				// Returning false leaves the click unconsumed.
				return false;
				}
			});
		}

		if(context != null && context.appAssets != null){
			TextView textView = (TextView)view.findViewById(R.id.textViewMyOrder);
			if(textView != null)
				textView.setTextColor(mainContext.appAssets.textColorInt);
			textView = (TextView)view.findViewById(R.id.textViewMenu);
			if(textView != null)
				textView.setTextColor(mainContext.appAssets.textColorInt);
			textView = (TextView)view.findViewById(R.id.textViewSubTotalTitle);
			if(textView != null)
				textView.setTextColor(mainContext.appAssets.textColorInt);
			textView = (TextView)view.findViewById(R.id.textViewSubTotal);
			if(textView != null)
				textView.setTextColor(mainContext.appAssets.textColorInt);
			textView = (TextView)view.findViewById(R.id.textViewTaxTitle);
			if(textView != null)
				textView.setTextColor(mainContext.appAssets.textColorInt);
			textView = (TextView)view.findViewById(R.id.textViewTax);
			if(textView != null)
				textView.setTextColor(mainContext.appAssets.textColorInt);
			textView = (TextView)view.findViewById(R.id.textViewTotalTitle);
			if(textView != null)
				textView.setTextColor(mainContext.appAssets.textColorInt);
			textView = (TextView)view.findViewById(R.id.textViewTotal);
			if(textView != null)
				textView.setTextColor(mainContext.appAssets.textColorInt);
			textView = (TextView)view.findViewById(R.id.textViewLoyaltyCash);
			if(textView != null)
				textView.setTextColor(mainContext.appAssets.textColorInt);			
		}

		// The menu is bound once here; loadMenu can be called again to rebind after the activity's
		// menu changes.
		loadMenu();

		addView(view);
	}

	/**
	 * Removes the row at an adapter position from both the adapter and the shared list. Coupons
	 * are then re-applied, because the removal can drop the count of coupon items below the
	 * coupon's minimumItemCount.
	 */
	public void DeleteEntry(int position)
	{
		MenuListItem entry = orderAdapter.getItem(position);
		if(mainContext != null)
			mainContext.orderItems.remove(entry);
		if(entry != null){
			orderAdapter.removeItem(entry);
			applyCoupons();
			calculateTotals();
			orderAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Each total is formatted to two decimals with a dollar sign, e.g. 12.5 shows as "$12.50". The
	 * hidden subtotal and tax views are still updated; the loyalty label is not touched here.
	 */
	private void calculateTotals() {
		if(mainContext == null)
			return;
		LocationsActivity.OrderTotals orderTotals = mainContext.getTotals();
		
		
		if(textViewSubTotal != null){
			String stringSubTotal = String.format("$%.02f", orderTotals.subTotal);
			textViewSubTotal.setText(stringSubTotal);
		}
		
		if(textViewTax != null){
			String stringTax = String.format("$%.02f", orderTotals.tax);
			textViewTax.setText(stringTax);
		}
		
		if(textViewTotal != null){
			String stringTotal = String.format("$%.02f", orderTotals.total);
			textViewTotal.setText(stringTotal);
		}
	}

	/**
	 * Points the adapter at the activity's current menu; mainContext is not checked here, so it
	 * must be set.
	 */
	public void loadMenu(){
		if(menuAdapter != null){
			menuAdapter.menu = mainContext.menu;
			menuAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Rebuilds the adapter from the activity's own orderItems after clearing it, so rows are not
	 * listed twice.
	 */
	public void loadOrder(){
		if(orderAdapter != null)
			orderAdapter.clear();
		loadOrder(mainContext.orderItems);
	}
	
	/**
	 * Lists the given items. If a coupon is selected, it also adds a row named after the coupon,
	 * with zero price and zero tax rate, that carries the coupon id. That row goes into the
	 * adapter only, not into orderItems.
	 */
	private void loadOrder(ArrayList<MenuListItem> orderItems){
		if(mainContext == null || orderAdapter == null)
			return;
		
		if(orderItems != null){
			for (MenuListItem menuListItem : orderItems) {
				menuListItem.parentPage = this;
				orderAdapter.addItem(menuListItem);
			}
		}
		
		AppCoupon selectedCoupon = mainContext.selectedCoupon;
		if(selectedCoupon != null){
			MenuListItem listItem = new MenuListItem(selectedCoupon.name,  "", 0, 0);
			listItem.couponId = selectedCoupon.couponId;
			orderAdapter.addItem(listItem);
		}
		
		if(mainContext != null && mainContext.currentCustomer != null){
			// adjustedPoints is current points minus points redeemed in this order, e.g. 10.00 -
			// 3.50 = 6.50 shows "Loyalty Cash: $6.50". A result of zero or less hides the label.
			double amountRedeemed = mainContext.getPointsRedeemed();
			mainContext.adjustedPoints = mainContext.currentCustomer.currentLoyaltyPoints - amountRedeemed;
			if(textViewLoyaltyCash != null){
				if(mainContext.adjustedPoints <= 0){
					textViewLoyaltyCash.setVisibility(View.GONE);
				}else{
					textViewLoyaltyCash.setVisibility(View.VISIBLE);
					String message = String.format("Loyalty Cash: $%.02f", mainContext.adjustedPoints);
					textViewLoyaltyCash.setText(message);
				}
			}
		}
		
		// Same order of steps as an item click: coupon fields, then totals, then redraw, then
		// scroll to the last row.
		applyCoupons();
		calculateTotals();
		orderAdapter.notifyDataSetChanged();

		if(orderListView != null)
		{
			orderListView.post(new Runnable() {
				public void run() {
					orderListView.setSelection(orderListView.getCount() - 1);
				}
			});
		}
	}
	
	/**
	 * Replaces the shared order with the given order's items, then lists them. The adapter is
	 * cleared even when mainContext is null. The order argument must not be null.
	 */
	public void loadOrder(MyOrder order){

		if(orderAdapter != null)
			orderAdapter.clear();
		if(mainContext == null)
			return;
		
		mainContext.orderItems.clear();
		mainContext.orderItems.addAll(order.orderItems);
		loadOrder(order.orderItems);
	}
	
	/**
	 * The dialog can't be dismissed by tapping outside it; both buttons only close it.
	 */
	private void showMessage(String title, String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(mainContext);
		builder.setTitle(title);
		builder.setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});

		AlertDialog alert = builder.create();
		alert.show();		
	}

	/**
	 * Recomputes adjustedPoints as in loadOrder; currentCustomer and currentStore are used
	 * unchecked, so both must be set. The label text changes only when linkPOSLoyaltyType is
	 * "Cash". At zero or less it shows the zero_loyalty_cash string instead of hiding. Visibility
	 * is never changed here, so a label hidden by loadOrder stays hidden.
	 */
	public void updateAvailableCash(){
		double amountRedeemed = mainContext.getPointsRedeemed();
		mainContext.adjustedPoints = mainContext.currentCustomer.currentLoyaltyPoints - amountRedeemed;
		if((mainContext.currentStore.linkPOSLoyaltyType != null) && (!mainContext.currentStore.linkPOSLoyaltyType.equals("Points")) && mainContext.currentStore.linkPOSLoyaltyType.equals("Cash")){
			//Update Loyalty Cash values
			if(textViewLoyaltyCash != null){
				if(mainContext.adjustedPoints > 0)
				{
					String message = String.format("Loyalty Cash: $%.02f", mainContext.adjustedPoints);
					textViewLoyaltyCash.setText(message);
				}else{
					textViewLoyaltyCash.setText(mainContext.getString(R.string.zero_loyalty_cash));
				}
			}
		}
	}

	/**
	 * Turns loyalty redemption on or off for one order row. Turning it on is refused with a
	 * dialog, and nothing changes, when the row's menuItemId is among the selected coupon's item
	 * ids; ids of 0 or -1 in that list never match. When it does succeed, the row gets the loyalty
	 * redemption code and an adjusted-price discount of 0.0, and any coupon on it is cleared.
	 */
	public void SetEntryRedeemed(MenuListItem menuItem, boolean bFlag)
	{
		if(bFlag)
		{
			//determine if selectedItem is a member of the list of items selected for the selected coupon
			if(mainContext != null && mainContext.selectedCoupon != null && mainContext.selectedCoupon.items != null && mainContext.selectedCoupon.items.size() > 0)
			{
				for(Number couponItemId : mainContext.selectedCoupon.items)
				{
					int menuItemId = couponItemId.intValue();
					if(menuItemId != -1 && menuItemId != 0 && menuItemId == menuItem.menuItemId)
					{
						showMessage("Discounted Item", "Loyalty points can't be used to purchase items discounted with a coupon.");
						return;
					}
				}
			}
			menuItem.redemptionCode = Discounts.LoyaltyRedemption;
			menuItem.couponId = 0;
			menuItem.discountCode = Discounts.DiscountAdjustedPrice;
			menuItem.discountValue = 0.0;
		}
		else
		{
			menuItem.discountCode = Discounts.DiscountNone;
			menuItem.discountValue = 0.0;
			menuItem.couponId = 0;
			menuItem.redemptionCode = null;
		}
		 
		
		// The redemption code must be set before applyCoupons runs, because applyCoupons skips
		// loyalty-redeemed rows when it hands out coupon discounts.
		applyCoupons();
		calculateTotals();
		updateAvailableCash();
		orderAdapter.notifyDataSetChanged();
	}
	
	/**
	 * A couponId of 0 or -1 means no coupon, both on the activity and on rows. Rows marked for
	 * loyalty redemption keep their discount fields.
	 */
	private void removeAllCoupons()
	{
		if(mainContext == null)
			return;
		if(mainContext.couponId != -1 && mainContext.couponId != 0)
		{
			mainContext.discountCode = Discounts.DiscountNone;
			mainContext.discountValue = 0.0;
			mainContext.couponId = 0;
		}
		for(MenuListItem menuItem : mainContext.orderItems)
		{
			if(menuItem.couponId != -1 && menuItem.couponId != 0)
			{
				if(menuItem.redemptionCode != null && menuItem.redemptionCode.equals(Discounts.LoyaltyRedemption))
					continue;
				menuItem.redemptionCode = null;
				menuItem.discountCode = Discounts.DiscountNone;
				menuItem.discountValue = 0.0;
				menuItem.couponId = 0;
			}
		}
	}
	/**
	 * There are three outcomes. With no coupon selected, or an undiscounted subtotal under
	 * minimumPurchase (e.g. 15.00 against 20.00), every coupon is removed. With no item list, the
	 * coupon applies to the whole order. Otherwise it applies to matching rows.
	 */
	private void applyCoupons()
	{
		if(mainContext == null)
			return;
		AppCoupon selectedCoupon = mainContext.selectedCoupon;
		if(selectedCoupon == null)
		{
			removeAllCoupons();
			return;
		}
		if(selectedCoupon.minimumPurchase > 0.0f)
		{
			if(mainContext.getOrderSubTotalWithoutDiscounts() < mainContext.selectedCoupon.minimumPurchase)
			{
				removeAllCoupons();
				return;
			}
		}
		if(mainContext.selectedCoupon.items == null || mainContext.selectedCoupon.items.size() < 1)
		{
			mainContext.couponId = mainContext.selectedCoupon.couponId;
			mainContext.discountCode = mainContext.selectedCoupon.discountCode;
			mainContext.discountValue = mainContext.selectedCoupon.discountValue;
			// A positive maxDiscount caps a whole-order coupon. With an undiscounted subtotal of
			// 50 and a discounted one of 35, the saving is 15; against a cap of 10 the code
			// becomes "DiscountDiscount" with value 10. getOrderSubTotal is read after the coupon
			// fields have been set.
			if(mainContext.selectedCoupon.maxDiscount > 0.0f)
			{
				double subTotal = mainContext.getOrderSubTotal();
				if((mainContext.getOrderSubTotalWithoutDiscounts() - subTotal) > mainContext.selectedCoupon.maxDiscount)
				{
					mainContext.discountCode = "DiscountDiscount";
					mainContext.discountValue = mainContext.selectedCoupon.maxDiscount;					
				}
			}
			return;
		}
		
		// Valid coupon item ids are gathered first, dropping 0 and -1.
		ArrayList<Integer> couponItems = new ArrayList<Integer>();
		
		for(Number couponItemId : mainContext.selectedCoupon.items)
		{
			int menuItemId = couponItemId.intValue();
			if(menuItemId != -1 && menuItemId != 0)
				couponItems.add(menuItemId);
		}
		int countFound = 0;
		//count the number of coupon items in the order
		for(MenuListItem menuItem : mainContext.orderItems)
		{
			// The count includes loyalty-redeemed rows, even though those rows are skipped when
			// discounts are handed out below.
			if(!inArray(menuItem.menuItemId, couponItems))
				continue;
			countFound++;
		}
		if(countFound < mainContext.selectedCoupon.minimumItemCount)
		{
			//not enough coupon items ordered
			removeAllCoupons();
			return;
		}
		int appliedCount = 0;
		//Apply the coupon's target Discount to up to the coupon's maximum number of items
		for(MenuListItem menuItem : mainContext.orderItems)
		{
			if(!inArray(menuItem.menuItemId, couponItems))
					continue;
			if(menuItem.redemptionCode != null && menuItem.redemptionCode.equals(Discounts.LoyaltyRedemption))
				continue;
			appliedCount++;
			// The first matching row is always discounted; after that, rows up to maximumUseCount
			// are discounted, or every row when maximumUseCount is 0. With a maximum of 2 and
			// three matches, the first two are discounted, and the third loses this coupon if it
			// had it.
			if(appliedCount == 1 || appliedCount <= mainContext.selectedCoupon.maximumUseCount || mainContext.selectedCoupon.maximumUseCount == 0)
			{
				menuItem.couponId = mainContext.selectedCoupon.couponId;
				menuItem.discountCode = mainContext.selectedCoupon.discountCode;
				menuItem.discountValue = mainContext.selectedCoupon.discountValue;
			}
			else if(menuItem.couponId == mainContext.selectedCoupon.couponId)
			{
				menuItem.discountCode = Discounts.DiscountNone;
				menuItem.discountValue = 0.0;
				menuItem.couponId = 0;
			}
		}
	}
	/**
	 * A linear scan that unboxes each entry; a null list counts as no match.
	 */
	boolean inArray(int menuItemId, ArrayList<Integer> arr)
	{
		if(arr == null)
			return false;
		for(int value : arr)
		{
			if(menuItemId == value)
				return true;
		}
		return false;
	}
}
