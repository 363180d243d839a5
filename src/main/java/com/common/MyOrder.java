/*
 * Holds one order and derives its money totals. CalculateTotals recomputes subTotal, tax and total
 * from the order lines, the optional discount and deliveryCharge, and has to be called again after
 * any of those change since the fields are plain stored values. The order moves between Android
 * components as a Parcelable, with writeToParcel and the private Parcel constructor handling the
 * fields in one fixed order.
 */
package com.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.FensaLio.WebServices.POSV2Service.AppStore;

import java.util.ArrayList;
import java.util.Date;

public class MyOrder implements Parcelable {
	
	public AppStore store;
	public ArrayList<MenuListItem> orderItems;
	public String ticketNumber;
	public Date date;
	public String discountCode;
	public double discountValue;
	public int couponId;
	public String redemptionCode;
	public double total;
	public double subTotal;
	public double tax;
	public double deliveryCharge;
	public String tag;
	
	public MyOrder() {
		
	}
	
	/**
	 * Example with taxIncluded: one line priced 11.00 at taxRate 0.10 gives p = 11.00 / 1.10 =
	 * 10.00, subTotal 10.00 and tax 1.00.
	 */
	public void CalculateTotals(boolean taxIncluded) {
		total = 0;
		subTotal = 0;
		tax = 0;
		if (orderItems != null) {
			for (MenuListItem itm : orderItems) {
				double p = itm.calculateItemPrice();
				if (taxIncluded) {
					p = p * (1.0 / (1.0 + itm.taxRate));
				}
				subTotal += p;
				tax += p * itm.taxRate;
				
			}
		}
		// Without a discount code, or with an unrecognised one, subTotal is only rounded to cents
		// and tax is left unrounded.
		if (discountCode != null) {
			if (discountCode.equals(Discounts.DiscountPercentage)) {
				// discountValue is a fraction here, e.g. 0.2 turns subTotal 10.00 into 8.00 and
				// tax 1.00 into 0.80.
				subTotal = (double)(Math.round((subTotal - (subTotal * discountValue))*100.0) * 0.01f);
				tax = (double)(Math.round((tax - (tax * discountValue))*100.0) * 0.01f);
			}
			else if (discountCode.equals(Discounts.DiscountDiscount)) {
				// The overall tax ratio is kept so tax can be rebuilt after the amount is taken
				// off; a zero subtotal gives ratio 0 to avoid dividing by zero.
				double taxRate = subTotal != 0.0 ? tax / subTotal : 0.0;
				double dv = discountValue;
				if (taxIncluded) {
					// When tax is included, the discount amount is scaled by 1/(1 + rate) before
					// it is taken from the net subtotal.
					dv = dv * (1.0 / (1.0 + taxRate));
				}
				subTotal = (double)(Math.round((subTotal - dv) * 100.0) * 0.01f);
				if (subTotal < 0.0) subTotal = 0;
				// Example: subTotal 10.00, tax 1.00, taxIncluded and discountValue 2.20 give dv
				// 2.00, subTotal 8.00 and tax 0.80.
				tax = (float)(subTotal * taxRate);
			}
			else if (discountCode.equals(Discounts.DiscountAdjustedPrice)) {
				double taxRate = subTotal != 0.0 ? tax / subTotal : 0.0;
				if (taxIncluded) {
					// The discount value replaces the whole subtotal, with tax first removed from
					// it when prices include tax, e.g. 5.50 at ratio 0.10 becomes 5.00.
					subTotal = discountValue * (1.0 / (1.0 + taxRate));
				}
				else {
					subTotal = discountValue;
				}
				if (subTotal < 0.0) subTotal = 0;
				tax = (float)(subTotal * taxRate);
			}
			else {
				subTotal = (double)(Math.round(subTotal*100.0) * 0.01f);
			}
		}
		else {
			subTotal = (double)(Math.round(subTotal*100.0) * 0.01f);
		}
		
		// deliveryCharge is added as stored; nothing here derives or changes it.
		total = subTotal + tax + deliveryCharge;
	}
	
	/**
	 * Sums pre-discount line prices with no tax adjustment or rounding, so it need not match
	 * subTotal.
	 */
	public float getSubTotalWithoutDiscounts() {
		float subTotal = 0;
		if (orderItems != null) {
			for (MenuListItem itm : orderItems) {
				double p = itm.calculateItemPricePreDiscount();
				subTotal += p;
			}
		}
		return subTotal;
	}
	
	@Override
    public void writeToParcel(Parcel dest, int flags) { 
		// Null store, orderItems and date are written as fresh defaults, so an order read back
		// from a Parcel never has these three null.
		dest.writeParcelable(store != null ? store : new AppStore(), 0);
		dest.writeTypedList(orderItems != null ? orderItems : new ArrayList<MenuListItem>());
		dest.writeString(ticketNumber);
		dest.writeSerializable(date != null ? date : new Date());
		dest.writeString(discountCode);
		dest.writeDouble(discountValue);
		dest.writeInt(couponId);
		dest.writeString(redemptionCode);
		dest.writeDouble(total);
		dest.writeDouble(subTotal);
		dest.writeDouble(tax);
		dest.writeDouble(deliveryCharge);
		dest.writeString(tag);
    }
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public MyOrder createFromParcel(Parcel in) {
            return new MyOrder(in); 
        }

        public MyOrder[] newArray(int size) {
            return new MyOrder[size];
        }
    };
	
	/**
	 * Reads must follow exactly the write order in writeToParcel; reordering either side shifts
	 * every later field.
	 */
	private MyOrder(Parcel in) {
		store = in.readParcelable(MyOrder.class.getClassLoader());
		orderItems = new ArrayList<MenuListItem>(); in.readTypedList(orderItems, MenuListItem.CREATOR);
		ticketNumber = in.readString();
		date = (Date)in.readSerializable();
		discountCode = in.readString();
		discountValue = in.readDouble();
		couponId = in.readInt();
		redemptionCode = in.readString();
		total = in.readDouble();
		subTotal = in.readDouble();
		tax = in.readDouble();
		deliveryCharge = in.readDouble();
		tag = in.readString();
    }

	@Override
	public int describeContents() {
		return 0;
	}
	
}
