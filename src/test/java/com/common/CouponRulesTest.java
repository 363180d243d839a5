/*
 * Checks the coupon rules on their own: Utils.valid against a fixed moment, Utils.expired against
 * the current clock, and OrderPage.applyCoupons. applyCoupons is called by reflection on an
 * activity started against the local server, with its menu and order replaced by blank ones. The
 * coupon helper sets only the start and end dates, so each case adds just the field it tests. The
 * item helper builds order lines whose menuItemId is what a coupon's item list matches.
 */
package com.common;

import com.FensaLio.WebServices.POSV2Service.AppCoupon;
import com.FensaLio.WebServices.POSV2Service.Menu;
import com.FensaLio.WebServices.POSV2Service.VectorInt32;
import com.FensaLio.WebServices.POSV2Service.VectorString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import static com.common.AppRun.startApp;
import static org.junit.Assert.*;

/**
 * The rules the coupon jobs rest on: when a coupon is valid (Utils.valid) or
 * expired (Utils.expired), and how OrderPage.applyCoupons decides what a coupon takes off.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponRulesTest {

    /** Utils.valid at a fixed moment, Wednesday 12 March 2025 10:15: dates, weekdays, hours. */
    @Test
    public void validByDateWeekdayAndHours() {
        // A Wednesday at 10:15 in the default time zone; time() builds other minutes of the same
        // day.
        Date at = new GregorianCalendar(2025, Calendar.MARCH, 12, 10, 15).getTime();

        assertTrue(Utils.valid(coupon("2025-03-01T00:00:00", "2025-03-31T23:59:59"), at));
        assertFalse("starts tomorrow", Utils.valid(coupon("2025-03-13T00:00:00", null), at));
        // Passes because the start counts by day: a start later on the checked day still admits
        // the coupon.
        assertTrue("starts later the same day", Utils.valid(coupon("2025-03-12T18:00:00", null), at));
        assertFalse("ended yesterday", Utils.valid(coupon(null, "2025-03-11T23:59:59"), at));
        // An end stamped at midnight covers that whole day, so a start and an end at the same
        // midnight make a one-day coupon.
        assertTrue("a one-day coupon dated at midnight", Utils.valid(coupon("2025-03-12T00:00:00", "2025-03-12T00:00:00"), at));
        assertTrue("its last day, ending at midnight", Utils.valid(coupon("2025-03-01T00:00:00", "2025-03-12T00:00:00"), at));
        assertFalse("a one-day coupon of an earlier day", Utils.valid(coupon("2025-03-11T00:00:00", "2025-03-11T00:00:00"), at));

        AppCoupon days = coupon(null, null);
        days.weekDays = new VectorString();
        // Weekday strings follow Calendar.DAY_OF_WEEK numbering, where Sunday is 1, so 2 and 6 are
        // Monday and Friday and 4 is Wednesday.
        days.weekDays.add("2");
        days.weekDays.add("6");
        assertFalse("Mondays and Fridays only", Utils.valid(days, at));
        days.weekDays.add("4");
        assertTrue("Wednesday added", Utils.valid(days, at));

        AppCoupon hours = coupon(null, null);
        // Comma-separated H:mm-H:mm ranges with both ends included: 10:15 opens the second range,
        // 11:30 is still in and 11:31 is out.
        hours.hoursAllowed = "7:00-9:30,10:15-11:30";
        assertTrue("first minute of the second range", Utils.valid(hours, at));
        assertTrue("last minute of a range", Utils.valid(hours, time(11, 30)));
        assertFalse("a minute after the range", Utils.valid(hours, time(11, 31)));
        assertFalse("between the ranges", Utils.valid(hours, time(9, 31)));
        assertFalse("before the first range", Utils.valid(hours, time(6, 59)));
        // Its only range can't be read, so no range matches, and an hours string that is set but
        // unusable rejects the coupon.
        hours.hoursAllowed = "10-11";
        assertFalse("a range without minutes is skipped", Utils.valid(hours, at));

        assertFalse("no date", Utils.valid(coupon(null, null), null));
    }

    /** Utils.expired, against the current time: a start still to come or an end gone by. */
    @Test
    public void expiredByStartAndEnd() {
        // Today at midnight, formatted by Utils.dateToString; the same calendar then steps to
        // tomorrow (+1) and back to yesterday (-2 from tomorrow), each at midnight.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        String midnight = Utils.dateToString(today.getTime());
        today.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrow = Utils.dateToString(today.getTime());
        today.add(Calendar.DAY_OF_MONTH, -2);
        String yesterday = Utils.dateToString(today.getTime());

        assertFalse("no dates", Utils.expired(coupon(null, null)));
        assertTrue("starts tomorrow", Utils.expired(coupon(tomorrow, null)));
        assertFalse("started yesterday, ends tomorrow", Utils.expired(coupon(yesterday, tomorrow)));
        assertTrue("ended yesterday", Utils.expired(coupon(null, yesterday)));
        // Like valid, expired treats an end at midnight as covering that day, so an end today
        // isn't expired yet.
        assertFalse("ends today at midnight: the whole day counts", Utils.expired(coupon(null, midnight)));
        assertFalse("started yesterday, ends today at midnight", Utils.expired(coupon(yesterday, midnight)));
        assertTrue("a one-day coupon of yesterday", Utils.expired(coupon(yesterday, yesterday)));
    }

    /** A coupon for listed items: the minimum count of them, the maximum uses, loyalty-paid items. */
    @Test
    public void itemListMinimumCountAndMaximumUses() {
        LocationsActivity a = orderApp();
        OrderPage page = new OrderPage(a);
        // Takes 2.00 off each listed item (menu items 101 and 103), needs at least two of them in
        // the order and applies at most twice.
        AppCoupon twoOff = coupon(null, null);
        twoOff.couponId = 2;
        twoOff.discountCode = Discounts.DiscountDiscount;
        twoOff.discountValue = 2;
        twoOff.items = new VectorInt32();
        twoOff.items.add(101);
        twoOff.items.add(103);
        twoOff.minimumItemCount = 2;
        twoOff.maximumUseCount = 2;
        a.selectedCoupon = twoOff;

        MenuListItem club = item(101, 8.95), fries = item(121, 2.95);
        a.orderItems.add(club);
        a.orderItems.add(fries);
        apply(page);
        // Only the club is listed (the fries are 121), which is one of the two items required, so
        // nothing is discounted.
        assertEquals("one listed item of the two needed", 0, club.couponId);

        MenuListItem reuben = item(103, 10.50), club2 = item(101, 8.95);
        a.orderItems.add(reuben);
        a.orderItems.add(club2);
        // There are three listed items now, so the two uses go in order-list order to the club and
        // the reuben.
        apply(page);
        assertEquals(2, club.couponId);
        assertEquals(2, reuben.couponId);
        assertEquals("past the two uses", 0, club2.couponId);
        assertEquals("the unlisted item", 0, fries.couponId);
        // 31.35 in items, less two 2.00 discounts, gives 27.35.
        assertEquals(8.95 + 2.95 + 10.50 + 8.95 - 4.00, a.getOrderSubTotal(), 0.005);

        club.redemptionCode = Discounts.LoyaltyRedemption;
        // Clears what the previous call assigned, so the club starts this run unassigned.
        club.couponId = 0;
        club.discountCode = Discounts.DiscountNone;
        apply(page);
        assertEquals("a loyalty-paid item takes no coupon", 0, club.couponId);
        assertEquals(2, reuben.couponId);
        assertEquals("the freed use goes to the next listed item", 2, club2.couponId);

        // A cap of 0 means no cap; with the loyalty mark removed, all three listed items take the
        // coupon.
        twoOff.maximumUseCount = 0;
        club.redemptionCode = null;
        apply(page);
        assertEquals("0 uses: no cap", 2, club.couponId);
        assertEquals(2, reuben.couponId);
        assertEquals(2, club2.couponId);
    }

    // ---- helpers ----

    private static AppCoupon coupon(String start, String end) {
        AppCoupon c = new AppCoupon();
        c.startDate = start;
        c.endDate = end;
        return c;
    }

    private static Date time(int hour, int minute) {
        return new GregorianCalendar(2025, Calendar.MARCH, 12, hour, minute).getTime();
    }

    /** The app at home with an empty order on a menu whose prices don't include tax. */
    private static LocationsActivity orderApp() {
        // startApp waits for the home page first; the fresh Menu and the empty list then replace
        // what the app loaded.
        LocationsActivity a = startApp();
        a.menu = new Menu();
        a.orderItems = new ArrayList<>();
        return a;
    }

    private static MenuListItem item(int menuItemId, double price) {
        // menuItemId is set after construction; it is the id that the coupon's items list is
        // matched against.
        MenuListItem i = new MenuListItem("item " + menuItemId, "", price, 0.08);
        i.menuItemId = menuItemId;
        return i;
    }

    private static void apply(OrderPage page) {
        ReflectionHelpers.callInstanceMethod(page, "applyCoupons");
    }
}
