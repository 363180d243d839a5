/*
 * Holds one menu entry or modifier in an order: its display price string and numeric fPrice,
 * nested added and removed modifiers, and discount fields. Two price methods compute its cost, one
 * without a discount and one with it, both rounded to cents. It implements Parcelable, and
 * writeToParcel and the private Parcel constructor must read and write fields in the same order.
 */
package com.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.FensaLio.WebServices.POSV2Service.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class MenuListItem implements Parcelable
{	
	public String name;
    public String description;
    public String price;
    /**
     * Numeric form of price; 0 when the string is null or can't be parsed.
     */
    public double fPrice;
    public double taxRate;
    public int menuItemId;
    /**
     * calculateItemPrice treats a modifier count of zero or less as one unit.
     */
    public int count;
    public boolean added;
    public boolean removed;
    public boolean allowMultiple;
	public MenuItem menuItem;	// pos menu item this entry belongs to
    public String redemptionCode;
    public String discountCode;
    public double discountValue;
    public int couponId;
	public List<MenuListItem> addedModifiers;
	public List<MenuListItem> removedModifiers;
	/**
	 * Not written to the parcel, and neither is menuItem, so both are null after unparceling.
	 */
	public OrderPage parentPage;
	
	public MenuListItem(String s, String d, String p, double taxRate)
	{
        name = s;
        description = d;
    	price = p;
    	try
    	{
    		if (p != null)
    		{
    			// A leading "$" is stripped: "$4.50" gives 4.5, while text such as "free" throws
    			// and falls back to 0.
    			if (p.startsWith("$"))
    				fPrice = Float.parseFloat(p.substring(1));
    			else
    				fPrice = Float.parseFloat(p);
    		}
    		else
    		{
    			fPrice = 0f;
    		}
    	}
    	catch (Exception ex)
    	{	
    		fPrice = 0f;
    	}
    	this.taxRate = taxRate;
		addedModifiers = new ArrayList<MenuListItem>();
		removedModifiers = new ArrayList<MenuListItem>();
		count = 0;
    }	

	public MenuListItem(String s, String d, double p, double taxRate)
	{
        name = s;
        description = d;
    	// Builds the display string from the number, so 3.5 becomes "$3.50".
    	price = String.format("$%.02f", p);
    	fPrice = p;
    	this.taxRate = taxRate;
		addedModifiers = new ArrayList<MenuListItem>();
		removedModifiers = new ArrayList<MenuListItem>();
		count = 0;
    }	
	
    /// <summary>
    /// calculate the price of just this item and include the modifiers. do not include discount
    /// </summary>
    public double calculateItemPricePreDiscount()
    {
    	double result = fPrice;
    	
    	if (addedModifiers != null)
    	{
	    	for (MenuListItem mod : addedModifiers)
	    	{
	    		result += mod.fPrice;
	    	}
    	}
    	    	
    	// Adds each modifier once, ignoring its count: a 5.00 item with a 0.50 modifier of count 2
    	// gives 5.50 here and 6.00 from calculateItemPrice.
    	return (float)Math.round(result*100) * 0.01f;
    }

    /// <summary>
    /// calculate the price of just this item and include the modifiers. include any discount associated with this item
    /// </summary>
    public double calculateItemPrice()
    {
    	double result = fPrice;
    	
    	if (addedModifiers != null)
    	{
	    	for (MenuListItem mod : addedModifiers)
	    	{
	    		result += mod.fPrice * (mod.count > 0 ? (double)mod.count : 1);
	    	}
    	}

    	if (discountCode != null)
    	{
            // discountValue is a fraction here: 0.10 on 12.00 gives round(10.80 * 100) * 0.01 =
            // 10.80.
            if (discountCode.equals(Discounts.DiscountPercentage))
            {
            	// convert the percentage to a dollar amount
            	result = Math.round((result - (discountValue * result)) * 100) * 0.01f;
            }
            else if (discountCode.equals(Discounts.DiscountDiscount))
            {
            	// make sure result does not go negative as a result of the discount
            	double temp = (float)Math.round((result - discountValue) * 100) * 0.01f;
            	// A flat discount larger than the price clamps to zero: 3.00 minus 5.00 gives 0.
            	if (temp < 0)
            		result = 0f;
            	else
            		result = temp;
            }
            else if (discountCode.equals(Discounts.DiscountAdjustedPrice))
            {
            	// An adjusted price replaces the total outright, modifiers included, with no
            	// rounding.
            	result = discountValue;
            }
            else
            {
            	// round off the price
            	result = Math.round(result * 100) * 0.01f;
            }
    	}
    	else
    	{
        	// round off the price
        	result = Math.round(result * 100) * 0.01f;
    	}

    	return result;
    }

	
	/**
	 * Required by Parcelable; it is used both for this class and recursively for the modifier
	 * lists.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {  
        public MenuListItem createFromParcel(Parcel in) {  
            return new MenuListItem(in);  
        }  
  
        public MenuListItem[] newArray(int size) {  
            return new MenuListItem[size];  
        }  
  
    };

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		// The order of these writes must match the reads in the private constructor exactly; any
		// change to one needs the same change to the other.
		dest.writeString(name);
		dest.writeString(description);
		dest.writeString(price);
		dest.writeDouble(taxRate);
        dest.writeDouble(fPrice);
        dest.writeInt(menuItemId);
        
        if (addedModifiers == null)
        	addedModifiers = new ArrayList<MenuListItem>();
		dest.writeTypedList(addedModifiers);
        
        if (removedModifiers == null)
        	removedModifiers = new ArrayList<MenuListItem>();
		dest.writeTypedList(removedModifiers);
        
        // Booleans are written as 1 or 0 and read back by comparing with 1.
        dest.writeInt(added ? 1 : 0); 
        dest.writeInt(removed ? 1 : 0);       
        dest.writeInt(allowMultiple ? 1 : 0);       
        dest.writeString(redemptionCode);
        dest.writeString(discountCode);
        dest.writeDouble(discountValue);
        dest.writeInt(couponId);
        dest.writeInt(count);
	}
	
    private MenuListItem(Parcel in) 
    {  
        name = in.readString(); 
        description = in.readString(); 
        price = in.readString();
        taxRate = in.readDouble();
        fPrice = in.readDouble();
        menuItemId = in.readInt();
        
        // No field initializers exist, so both lists are always null here and are created before
        // readTypedList fills them.
        if (addedModifiers == null)
        	addedModifiers = new ArrayList<MenuListItem>();
        in.readTypedList(addedModifiers, MenuListItem.CREATOR);

        if (removedModifiers == null)
        	removedModifiers = new ArrayList<MenuListItem>();
        in.readTypedList(removedModifiers, MenuListItem.CREATOR);

        added = in.readInt() == 1; 
        removed = in.readInt() == 1; 
        allowMultiple = in.readInt() == 1;
        redemptionCode = in.readString();
        discountCode = in.readString();
        discountValue = in.readDouble();
        couponId = in.readInt();
        count = in.readInt();
    }  	
}
