package com.common;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.FensaLio.WebServices.POSPayments.CustomerProfileCreateResult;
import com.FensaLio.WebServices.POSPayments.POSPayments;
import com.FensaLio.WebServices.POSV2Service.AppCoupon;
import com.SelbeTec.Reggies.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

import java.util.Calendar;
import java.util.List;

import static com.common.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Offers page (loyalty cash and coupons) and using a coupon, each run
 * from the app's start against the POS stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OffersJobsTest {

    static final String PASSWORD = "coupons9";
    static final String LATER = "Pancakes on a later day", FUTURE = "Opening soon: free soup";

    /**
     * Logged out, Offers shows the login placeholders and its Login button; after signing in
     * there, a customer without loyalty joins it, and the coupons allowed on mobile and not expired
     * are listed, the one not valid today dimmed.
     */
    @Test
    public void loyaltyCashAndCoupons() {
        String email = account("offers");
        LocationsActivity a = startApp();
        homeButton(a, "Offers");
        waitForPage(a, OffersPage.class);
        List<String> before = visibleTexts(page(a));
        assertTrue(before.toString(), before.contains("Login to view your Loyalty Cash"));
        assertTrue(before.contains("Login to view available coupons"));
        assertTrue(before.contains("Login"));

        withExtraCoupons(() -> {
            signInOnOffers(a, email);
            List<String> texts = visibleTexts(page(a));
            assertTrue(texts.toString(), texts.contains("No Loyalty Cash earned yet"));
            assertTrue(texts.contains("10% off your order"));
            assertTrue(texts.contains("$2 off a sandwich at Downtown"));
            assertTrue(texts.contains("Iced tea for $1"));
            assertTrue(texts.contains(LATER));
            assertFalse("not allowed on mobile", texts.contains("Register only: free cookie"));
            assertFalse("ended in 2021", texts.contains("Summer 2021 special"));
            assertFalse("not started yet", texts.contains(FUTURE));
            assertFalse("Login hidden", texts.contains("Login"));
            assertEquals(0.5f, row(a, LATER).getAlpha(), 0.001);
            assertEquals(1.0f, row(a, "Iced tea for $1").getAlpha(), 0.001);
        });

        int loyaltyId = a.currentCustomer.loyaltyId;
        assertTrue("joined loyalty", loyaltyId > 0);
        synchronized (server.data) {
            assertTrue(server.data.customers.values().stream().anyMatch(c -> c.loyaltyId == loyaltyId && c.id == a.currentCustomer.customerId));
        }
    }

    /**
     * A tap on a coupon not valid today does nothing; a tap on the Downtown sandwich coupon
     * opens that store, and a sandwich ordered there costs $2 less.
     */
    @Test
    public void useCoupon() {
        String email = account("coupon");
        LocationsActivity a = startApp();
        homeButton(a, "Offers");
        waitForPage(a, OffersPage.class);
        withExtraCoupons(() -> {
            signInOnOffers(a, email);
            tapCoupon(a, LATER);
            assertTrue(page(a) instanceof OffersPage);
            assertNull(a.selectedCoupon);
            tapCoupon(a, "$2 off a sandwich at Downtown");
        });

        assertEquals(2, a.selectedCoupon.couponId);
        waitUntil("Downtown's Place order", () -> page(a) instanceof LocationDetailPage
                && page(a).findViewById(R.id.locationPlaceOrderButton).getVisibility() == View.VISIBLE);
        assertEquals("Reggies Downtown", a.currentStore.storeName);
        click(page(a), R.id.locationPlaceOrderButton);
        waitForPage(a, OrderPage.class);
        addMenuItem(a, "Turkey Club");
        waitForPage(a, ModifiersPage.class);
        pickModifier(a, "White");
        click(page(a), R.id.buttonModifiersSave);
        waitForPage(a, OrderPage.class);
        MenuListItem club = a.orderItems.get(0);
        assertEquals(2, club.couponId);
        assertEquals(Discounts.DiscountDiscount, club.discountCode);
        // $8.95 - $2.00 = $6.95, plus 8% tax
        assertEquals("$7.51", ((android.widget.TextView) page(a).findViewById(R.id.textViewTotal)).getText().toString());
    }

    // ---- helpers ----

    /** An app account made earlier (as the app's sign-up does), not yet in loyalty. */
    static String account(String name) {
        server();
        String email = name + "." + System.nanoTime() + "@example.com";
        POSPayments payments = new POSPayments();
        payments.setUrl(Utils.urlPOSPayments());
        try {
            CustomerProfileCreateResult r = payments.CustomerProfileCreate("Reggies", Utils.getAppPassword(), email, PASSWORD,
                    "Casey", "Offers", "541555" + (System.nanoTime() % 10000 + 10000), null);
            assertTrue(r.customerSaved);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return email;
    }

    /** Presses the home page's button with this text, through the buttons list's own item click. */
    static void homeButton(LocationsActivity a, String text) {
        ListView list = page(a).findViewById(R.id.listViewButtons);
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (visibleTexts(list.getAdapter().getView(i, null, list)).contains(text)) {
                clickRow(list, i);
                return;
            }
        fail("no home button " + text);
    }

    /** Offers' Login button, then email and password on the sign-in page; back on Offers once the coupons are in. */
    private static void signInOnOffers(LocationsActivity a, String email) {
        View login = page(a).findViewById(R.id.buttonLogin2);
        login.performClick();
        waitForPage(a, SignInPage.class);
        type(page(a), R.id.editTextEmail, email);
        type(page(a), R.id.editTextCurrentPassword, PASSWORD);
        click(page(a), R.id.buttonLogin);
        waitUntil("the coupons", () -> page(a) instanceof OffersPage && visibleTexts(page(a)).contains("10% off your order"));
    }

    private static ListView coupons(LocationsActivity a) {
        return page(a).findViewById(R.id.listViewCouponsAndOffers);
    }

    private static int position(LocationsActivity a, String name) {
        ListView list = coupons(a);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (name.equals(((AppCoupon) list.getAdapter().getItem(i)).name))
                return i;
        throw new AssertionError("no coupon " + name);
    }

    private static View row(LocationsActivity a, String name) {
        ListView list = coupons(a);
        return list.getAdapter().getView(position(a, name), null, list);
    }

    private static void tapCoupon(LocationsActivity a, String name) {
        clickRow(coupons(a), position(a, name));
    }

    /** Taps the item on the menu list, opening its section first, as a user does. */
    private static void addMenuItem(LocationsActivity a, String item) {
        ExpandableListView menu = page(a).findViewById(R.id.listViewMenu);
        ExpandableMenuListAdapter adapter = (ExpandableMenuListAdapter) menu.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++)
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, menu);
                if (visibleTexts(row).contains(item)) {
                    menu.expandGroup(g);
                    int flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    menu.performItemClick(row, flat, c);
                    shadowOf(android.os.Looper.getMainLooper()).idle();
                    return;
                }
            }
        fail("no menu item " + item);
    }

    /** The add button of the modifier's row on the modifiers page. */
    private static void pickModifier(LocationsActivity a, String name) {
        ExpandableListView list = page(a).findViewById(R.id.listViewModifiers);
        android.widget.ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++)
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, list);
                if (visibleTexts(row).contains(name)) {
                    row.findViewById(R.id.imageViewAdd).performClick();
                    return;
                }
            }
        fail("no modifier " + name);
    }

    /**
     * Runs the steps while the server also holds two coupons of this test's making: one only for
     * the day after tomorrow's weekday (listed, not valid today) and one starting tomorrow (sent by
     * the server, which drops only ended coupons; not listed by the app).
     */
    private static void withExtraCoupons(Runnable steps) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 2);
        Element later, future;
        synchronized (server.data) {
            later = (Element) server.data.coupons.get(0).getOwnerDocument().createElement("coupon");
            later.setAttribute("couponId", "91");
            later.setAttribute("name", LATER);
            later.setAttribute("discountCode", "DiscountPercentage");
            later.setAttribute("discountValue", "0.5");
            later.setAttribute("weekDays", String.valueOf(c.get(Calendar.DAY_OF_WEEK)));
            later.setAttribute("allowMobile", "true");
            c.add(Calendar.DAY_OF_MONTH, -1);
            future = (Element) later.cloneNode(false);
            future.setAttribute("couponId", "92");
            future.setAttribute("name", FUTURE);
            future.removeAttribute("weekDays");
            future.setAttribute("startDate", Utils.dateToString(c.getTime()));
            server.data.coupons.add(later);
            server.data.coupons.add(future);
        }
        try {
            steps.run();
        } finally {
            synchronized (server.data) {
                server.data.coupons.remove(later);
                server.data.coupons.remove(future);
            }
        }
    }
}
