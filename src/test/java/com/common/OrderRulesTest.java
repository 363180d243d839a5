/*
 * Robolectric tests that check the ordering rules through the app's own objects: each test starts
 * the app with startApp, then fills public fields of the returned LocationsActivity directly, such
 * as menu, orderItems, discounts, coupon, stores and hours. After that it calls the method under
 * test and compares the results with values worked out by hand. The private helpers at the end
 * build menu items, coupons, stores and hour tables, and read back totals and rounded item prices.
 * A fresh activity is started in each test, so the tests share no state.
 */
package com.common;

import android.location.Location;

import com.FensaLio.WebServices.POSV2Service.AppCoupon;
import com.FensaLio.WebServices.POSV2Service.AppStore;
import com.FensaLio.WebServices.POSV2Service.Menu;
import com.FensaLio.WebServices.POSV2Service.StoreHours;
import com.FensaLio.WebServices.POSV2Service.VectorInt32;
import com.FensaLio.WebServices.POSV2Service.VectorStoreHours;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import static com.common.AppRun.startApp;
import static org.junit.Assert.*;

/**
 * The rules the order jobs rest on, through the app's own methods: order totals and
 * tax, OrderPage.applyCoupons, LocationsActivity.sortStores, orderTimeNeeded and GetOrderString.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    /** Item price with counted modifiers; tax on top or included; order discounts; the delivery charge. */
    @Test
    public void orderTotalsAndTax() {
        LocationsActivity activity = startApp();
        // A new Menu is needed because the totals read its priceIncludesTax flag. Here it is left
        // at its default, so tax is added on top of prices.
        activity.menu = new Menu();
        MenuListItem club = item("Turkey Club", 8.95, 0.08, 101);
        MenuListItem bacon = item("Bacon", 1.50, 0, 212);
        bacon.count = 2;
        club.addedModifiers.add(bacon);
        activity.orderItems.add(club);
        activity.orderItems.add(item("French Fries", 2.95, 0.08, 121));
        assertTotals(activity, 14.90, 1.19, 16.09);       // 8.95 + 2 x 1.50 + 2.95, 8% on top

        activity.deliveryCharge = 2.50;                   // untaxed
        assertTotals(activity, 14.90, 1.19, 18.59);
        activity.deliveryCharge = 0;

        activity.discountCode = Discounts.DiscountPercentage;
        activity.discountValue = 0.10;
        // 10% off 14.90 gives 13.41, and 8% of that is 1.0728, or 1.07, for a total of 14.48.
        assertTotals(activity, 13.41, 1.07, 14.48);
        activity.discountCode = Discounts.DiscountDiscount;
        activity.discountValue = 5;
        // A $5 discount on 14.90 leaves 9.90, and 8% of that is 0.792, or 0.79.
        assertTotals(activity, 9.90, 0.79, 10.69);
        activity.discountValue = 20;                      // never below zero
        assertTotals(activity, 0, 0, 0);
        activity.discountCode = Discounts.DiscountAdjustedPrice;
        activity.discountValue = 1;
        // An adjusted price of 1 replaces the subtotal itself, so the tax is 0.08.
        assertTotals(activity, 1.00, 0.08, 1.08);

        // Prices that include 8% tax: 21.60 is 20.00 plus 1.60 tax; $5 off or a $1 price is what is paid.
        activity.menu.priceIncludesTax = true;
        activity.orderItems.clear();
        activity.orderItems.add(item("Platter", 21.60, 0.08, 150));
        activity.discountCode = null;
        // 21.60 / 1.08 = 20.00, so the subtotal is the price with tax taken out, and the total is
        // what is paid.
        assertTotals(activity, 20.00, 1.60, 21.60);
        activity.discountCode = Discounts.DiscountPercentage;
        activity.discountValue = 0.10;
        assertTotals(activity, 18.00, 1.44, 19.44);
        activity.discountCode = Discounts.DiscountDiscount;
        activity.discountValue = 5;
        // The $5 comes off the paid amount, 21.60 - 5 = 16.60, which then splits into 16.60 / 1.08
        // = 15.37 before tax plus 1.23 tax.
        assertTotals(activity, 15.37, 1.23, 16.60);
        activity.discountCode = Discounts.DiscountAdjustedPrice;
        activity.discountValue = 1;
        // 1.00 / 1.08 = 0.926, so 0.93 before tax plus 0.07 tax.
        assertTotals(activity, 0.93, 0.07, 1.00);
    }

    /** Minimum purchase, the discount cap, item lists with their use count, loyalty items left alone. */
    @Test
    public void applyCoupons() {
        LocationsActivity activity = startApp();
        activity.menu = new Menu();
        OrderPage page = new OrderPage(activity);

        // 10% off an order of $10 or more, at most $5 off.
        activity.selectedCoupon = coupon(1, Discounts.DiscountPercentage, 0.1f, 10, 5, 0, 0);
        activity.orderItems.add(item("Turkey Club", 8.95, 0.08, 101));
        apply(page);
        // 8.95 is under the $10 minimum purchase, so the subtotal is unchanged.
        assertEquals(8.95, activity.getOrderSubTotal(), 0.001);
        activity.orderItems.add(item("French Fries", 2.95, 0.08, 121));
        apply(page);
        assertEquals(Discounts.DiscountPercentage, activity.discountCode);
        assertEquals(10.71, activity.getOrderSubTotal(), 0.001);        // 11.90 less 10%
        for (int i = 0; i < 5; i++)
            activity.orderItems.add(item("Turkey Club", 8.95, 0.08, 101));
        // 11.90 + 5 × 8.95 = 56.65, and 10% of that is 5.665, which is above the $5 cap. The test
        // expects the discount to switch to a flat $5.
        apply(page);
        assertEquals(Discounts.DiscountDiscount, activity.discountCode);
        assertEquals(51.65, activity.getOrderSubTotal(), 0.001);        // 56.65 less the $5 cap

        // $2 off one sandwich.
        activity.orderItems.clear();
        // The coupon lists menu items 101–103 and allows one use, so only the first matching item
        // is discounted.
        activity.selectedCoupon = coupon(2, Discounts.DiscountDiscount, 2, 0, 0, 1, 1, 101, 102, 103);
        apply(page);
        assertEquals(Discounts.DiscountNone, activity.discountCode);    // the order-level 10% is gone
        activity.orderItems.add(item("French Fries", 2.95, 0.08, 121));
        activity.orderItems.add(item("Turkey Club", 8.95, 0.08, 101));
        activity.orderItems.add(item("Veggie Delight", 7.50, 0.08, 102));
        apply(page);
        // Fries (121) are not on the list. The club drops to 8.95 - 2 = 6.95, and the Veggie
        // Delight keeps 7.50 because the single use is spent.
        assertEquals(Arrays.asList(2.95, 6.95, 7.50), prices(activity));

        // Iced tea for $1, twice, on orders of $5 or more; a tea paid with loyalty cash keeps its price.
        activity.orderItems.clear();
        activity.selectedCoupon = coupon(3, Discounts.DiscountAdjustedPrice, 1, 5, 0, 0, 2, 132);
        activity.orderItems.add(item("Iced Tea", 2.25, 0.08, 132));
        apply(page);
        // One tea at 2.25 is under the $5 minimum, so its price is untouched.
        assertEquals(Arrays.asList(2.25), prices(activity));
        MenuListItem loyaltyTea = item("Iced Tea", 2.25, 0.08, 132);
        loyaltyTea.redemptionCode = Discounts.LoyaltyRedemption;
        loyaltyTea.discountCode = Discounts.DiscountAdjustedPrice;
        loyaltyTea.discountValue = 0;
        // The loyalty tea is placed first and already carries an adjusted price of 0. The test
        // expects applyCoupons to leave it as it is and not count it against the two uses.
        activity.orderItems.add(0, loyaltyTea);
        activity.orderItems.add(item("Iced Tea", 2.25, 0.08, 132));
        activity.orderItems.add(item("Iced Tea", 2.25, 0.08, 132));
        apply(page);
        // The next two teas get the $1 price and the fourth keeps 2.25, because the use count of 2
        // is exhausted.
        assertEquals(Arrays.asList(0.0, 1.0, 1.0, 2.25), prices(activity));

        activity.selectedCoupon = null;
        apply(page);
        // With no coupon selected, the coupon prices are removed again, but the loyalty tea stays
        // at 0.
        assertEquals(Arrays.asList(0.0, 2.25, 2.25, 2.25), prices(activity));
    }

    /** addStore's distance from here: nearest first, no coordinates as far away, equal distances by state, city, name. */
    @Test
    public void sortStores() {
        LocationsActivity activity = startApp();
        // Distances are measured from this point. The provider name is not used by the test.
        activity.currentLocation = new Location("");
        activity.currentLocation.setLatitude(44.0);
        activity.currentLocation.setLongitude(-123.0);
        AppStore far = store("Far", "OR", "Salem", 45.0f, -123.0f);           // about 111 km
        AppStore noPlace = store("Unknown", "CA", "Arcata", 0, 0);
        AppStore tieB = store("Bravo", "OR", "Eugene", 44.05f, -123.0f);      // about 5.6 km, all three
        AppStore near = store("Near", "WA", "Yakima", 44.01f, -123.0f);       // about 1.1 km
        AppStore tieA = store("Alpha", "OR", "Eugene", 44.05f, -123.0f);
        AppStore tieCity = store("Zulu", "OR", "Albany", 44.05f, -123.0f);
        // Starting from null checks that addStore creates the list itself.
        activity.storeList = null;
        for (AppStore store : Arrays.asList(far, noPlace, tieB, near, tieA, tieCity))
            activity.addStore(store);
        // A null entry in the middle must end up last after sorting.
        activity.storeList.add(2, null);
        activity.sortStores();
        // The three stores at the same spot share a state, so they order by city (Albany before
        // Eugene), then by name (Alpha before Bravo).
        assertEquals(Arrays.asList(near, tieCity, tieA, tieB, far, noPlace, null), activity.storeList);
    }

    /** Today closed, now inside or outside the hours, ordering hours before store hours, no hours for today. */
    @Test
    public void orderTimeNeeded() {
        LocationsActivity activity = startApp();
        // With no current store the test expects no order time to be asked for.
        assertFalse("no store", activity.orderTimeNeeded("Pickup"));
        activity.currentStore = new AppStore();
        Calendar now = Calendar.getInstance();
        // Calendar counts days 1 (Sunday) to 7, which is the numbering the hours entries are built
        // with.
        int today = now.get(Calendar.DAY_OF_WEEK);
        // Two hours that exclude the present one, on the other half of the day.
        String[] outside = now.get(Calendar.HOUR_OF_DAY) < 12 ? new String[]{"20:00", "22:00"} : new String[]{"02:00", "04:00"};

        activity.currentStore.hours = hours(today, "00:00", "23:59", false);
        assertFalse(activity.orderTimeNeeded("Pickup"));
        activity.currentStore.hours = hours(today, outside[0], outside[1], false);
        assertTrue(activity.orderTimeNeeded("Pickup"));
        activity.currentStore.hours = hours(today, "00:00", "23:59", true);
        assertTrue("closed today", activity.orderTimeNeeded("Pickup"));

        activity.currentStore.orderingHours = hours(today, outside[0], outside[1], false);
        activity.currentStore.hours = hours(today, "00:00", "23:59", false);
        assertTrue("ordering hours first", activity.orderTimeNeeded("Pickup"));
        // today % 7 + 1 is tomorrow, wrapping 7 to 1. The ordering hours then have no entry for
        // today, and the test expects no order time to be needed, even though such hours exist.
        activity.currentStore.orderingHours = hours(today % 7 + 1, outside[0], outside[1], false);
        assertFalse("no entry for today", activity.orderTimeNeeded("Pickup"));
    }

    /** The order text: time to prepare for, counted and priced modifiers, the coupon, SubTotal, TAX, delivery, Total. */
    @Test
    public void getOrderString() {
        LocationsActivity activity = startApp();
        activity.menu = new Menu();
        MenuListItem club = item("Turkey Club", 8.95, 0.08, 101);
        MenuListItem wheat = item("Wheat", 0, 0, 202);
        wheat.count = 1;
        MenuListItem bacon = item("Bacon", 1.50, 0, 212);
        bacon.count = 2;
        club.addedModifiers.add(wheat);
        club.addedModifiers.add(bacon);
        club.removedModifiers.add(item("Avocado", 1.25, 0, 213));
        activity.orderItems.add(club);
        activity.orderItems.add(item("Iced Tea", 2.25, 0.08, 132));
        Date prepare = new GregorianCalendar(2030, Calendar.MARCH, 4, 17, 30).getTime();
        // Set so the text starts with the time to prepare for, shown on a 12-hour clock (17:30 as
        // 5:30 PM).
        activity.orderTime = prepare;
        activity.selectedCoupon = coupon(1, Discounts.DiscountPercentage, 0.1f, 10, 5, 0, 0);
        activity.selectedCoupon.name = "10% off your order";
        activity.discountCode = Discounts.DiscountPercentage;
        activity.discountValue = 0.1;
        activity.deliveryCharge = 2.50;
        String text = activity.GetOrderString();
        // The club line is 8.95 + 0 for Wheat + 2 × 1.50 = 11.95, and the removed Avocado adds
        // nothing. The subtotal is 10% off 14.20 = 12.78, tax is 8% of that = 1.02, and the total
        // is 12.78 + 1.02 + 2.50 = 16.30. The first line of the text is skipped.
        assertEquals("Prepare for\n2030-03-04 Time: 5:30 PM\n---------------------------\n"
                + "Turkey Club x1 @ $11.95\n add Wheat\n add Bacon x2 @ $1.50\n w/o Avocado\n"
                + "Iced Tea x1 @ $2.25\n\n10% off your order\n"
                + "SubTotal: $12.78\nTAX: $1.02\nDelivery Charge: $2.50\nTotal: $16.30\n",
                text.substring(text.indexOf('\n') + 1));
    }

    // ----------------------------------------------------------------------------------------------

    private static MenuListItem item(String name, double price, double taxRate, int id) {
        MenuListItem item = new MenuListItem(name, "", price, taxRate);
        // Coupons match items by this id, through the id list in AppCoupon.items.
        item.menuItemId = id;
        return item;
    }

    private static void assertTotals(LocationsActivity activity, double subTotal, double tax, double total) {
        LocationsActivity.OrderTotals totals = activity.getTotals();
        // A tolerance of half a cent lets values that round to the same cent pass.
        assertEquals("subtotal", subTotal, totals.subTotal, 0.005);
        assertEquals("tax", tax, totals.tax, 0.005);
        assertEquals("total", total, activity.getOrderTotal(), 0.005);
    }

    /**
     * The trailing ids become the coupon's item list, and with no ids the list stays empty. Zero
     * is passed where a limit is not used by a case, and the test treats that as no limit.
     */
    private static AppCoupon coupon(int id, String code, float value, float minimumPurchase, float maxDiscount,
                                    int minimumItemCount, int maximumUseCount, int... items) {
        AppCoupon coupon = new AppCoupon();
        coupon.couponId = id;
        coupon.discountCode = code;
        coupon.discountValue = value;
        coupon.minimumPurchase = minimumPurchase;
        coupon.maxDiscount = maxDiscount;
        coupon.minimumItemCount = minimumItemCount;
        coupon.maximumUseCount = maximumUseCount;
        coupon.items = new VectorInt32();
        for (int item : items)
            coupon.items.add(item);
        return coupon;
    }

    private static void apply(OrderPage page) {
        // Calls applyCoupons by name through reflection, so the call works whatever the method's
        // access.
        ReflectionHelpers.callInstanceMethod(page, "applyCoupons");
    }

    private static List<Double> prices(LocationsActivity activity) {
        List<Double> prices = new ArrayList<>();
        for (MenuListItem item : activity.orderItems)
            prices.add(Math.round(item.calculateItemPrice() * 100) / 100.0);
        return prices;
    }

    private static AppStore store(String name, String state, String city, float latitude, float longitude) {
        AppStore store = new AppStore();
        store.storeName = name;
        store.state = state;
        store.city = city;
        store.latitude = latitude;
        store.longitude = longitude;
        return store;
    }

    /**
     * Builds a table with a single entry. dayOfWeek follows Calendar numbering, and the times are
     * "HH:mm" strings.
     */
    private static VectorStoreHours hours(int day, String open, String close, boolean closed) {
        StoreHours h = new StoreHours();
        h.dayOfWeek = day;
        h.openTime = open;
        h.closeTime = close;
        h.isClosed = closed;
        VectorStoreHours hours = new VectorStoreHours();
        hours.add(h);
        return hours;
    }
}
