/*
 * String constants that name the discount kinds and the loyalty redemption label for shared use
 * across the package.
 */
package com.common;

public class Discounts 
{
	public static String	DiscountAdjustedPrice	= "DiscountAdjustedPrice";
	public static String	DiscountDiscount		= "DiscountDiscount";
	public static String	DiscountPercentage		= "DiscountPercentage";
	public static String	DiscountNone			= "DiscountNone";
	public static String	LoyaltyRedemption		= "Loyalty Redemption";
}
