/*
 * Drives the app under Robolectric through each way of paying for an order (choosing a method, a
 * saved card, a new card, a guest's card, the hosted web page, a gift card and loyalty cash) and
 * checks the ticket the test server recorded. Each test first seeds the server through the
 * web-service clients (member, giftCard), starts the app, walks the ordering pages with
 * orderAndCheckout, or orderAt and then checkout, and ends with placedTicket, which reloads the
 * app's saved orders and looks up the newest ticket number in server.data. Tests share the server
 * reached through the AppRun static import and the UNIQUE counter, and every read or write of
 * server.data holds that object's monitor. PaymentRulesTest reuses the non-private helpers through
 * a static import.
 */
package com.common;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.FensaLio.WebServices.POSLoyalty.JoinLoyaltyResult;
import com.FensaLio.WebServices.POSLoyalty.POSLoyalty;
import com.FensaLio.WebServices.POSPayments.CustomerProfileCreateResult;
import com.FensaLio.WebServices.POSPayments.POSPayments;
import com.FensaLio.WebServices.POSPayments.PaymentProfileCreateResult;
import com.FensaLio.WebServices.POSV2Service.AppCoupon;
import com.FensaLio.WebServices.POSV2Service.MenuItem;
import com.SelbeTec.Reggies.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import posserver.Data;

import static com.common.AppRun.*;
import static org.junit.Assert.*;

/**
 * Paying for an order, each job run from the app's start against the POS stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {
    /**
     * Company identifier passed to PaymentProfileCreate and JoinLoyalty when a member is seeded.
     */
    static final String COMPANY = "7d3f5b2a-91c4-4e8b-a6d2-0c5e8f1b3a77";
    /**
     * Every member is created with this password, and signIn and couponFromOffers type it back, so
     * the three must agree.
     */
    static final String PASSWORD = "paysafe7";
    /**
     * Seeded from the clock modulo 10^8 so separate runs are likely to start at different values;
     * each incrementAndGet gives a fresh suffix for an email, phone or gift card number, and the
     * atomic type keeps increments distinct across threads.
     */
    static final AtomicLong UNIQUE = new AtomicLong(System.currentTimeMillis() % 100000000L);

    /** The saved card, new card, guest and gift card rows each lead to their page; the page asks no CVV itself. */
    @Test
    public void pickPaymentMethod() {
        // A saved card is asked for so that the first selection row is that card.
        Member m = member("j9", true, 0);
        LocationsActivity a = startApp();
        orderAndCheckout(a, "Reggies Downtown", "Pickup", "French Fries");
        signIn(a, m.email);
        waitForPage(a, PaymentSelectionPage.class);
        ListView rows = page(a).findViewById(R.id.listView);
        // The saved card row comes first and the three fixed rows follow it; the leadsTo indices
        // below depend on this order.
        assertEquals(List.of("Visa ************1111 12/31", "New Credit Card", "Guest Checkout", "Gift Card"), rowTexts(rows));
        assertEquals(View.GONE, page(a).findViewById(R.id.editTextCVV).getVisibility());

        // Index i is the page expected after tapping row i of the list asserted above.
        Class<?>[] leadsTo = {OrderCVVPage.class, OrderPaymentPage.class, GuestCheckinPage.class, GiftCardPaymentPage.class};
        for (int row = 0; row < leadsTo.length; row++) {
            // page(a) is looked up again on each pass because the shown page changes after each
            // tap and back press.
            clickRow(page(a).findViewById(R.id.listView), row);
            assertTrue(row + " -> " + page(a), leadsTo[row].isInstance(page(a)));
            // The flags show which mode each row set on the activity; the gift card row (index 3)
            // is checked only by its page.
            if (row == 0)
                assertEquals("1111", a.selectedProfile.cardLastFour);
            if (row == 1)
                assertTrue(a.createProfile && !a.isGuest);
            if (row == 2)
                assertTrue(a.isGuest && !a.createProfile);
            // Back must return to the selection page before the next row can be tapped.
            a.onBackPressed();
            waitForPage(a, PaymentSelectionPage.class);
        }
    }

    /** A saved card and its CVV pay through CreateProfilePaidTicket; the order is kept in orders2.dat. */
    @Test
    public void payWithSavedCard() {
        Member m = member("j10", true, 0);
        LocationsActivity a = startApp();
        orderAndCheckout(a, "Reggies Downtown", "Pickup", "Cup of Soup");
        signIn(a, m.email);
        waitForPage(a, PaymentSelectionPage.class);
        clickRow(page(a).findViewById(R.id.listView), 0);
        waitForPage(a, OrderCVVPage.class);

        // The first press has no CVV, so the page has to refuse it with this dialog rather than
        // place the order.
        click(page(a), R.id.buttonPlaceOrder);
        waitForDialog("Please enter the CVV code on the selected credit card");
        dismissDialog(AlertDialog.BUTTON_POSITIVE);
        type(page(a), R.id.editTextCVV, "321");
        click(page(a), R.id.buttonPlaceOrder);
        waitForPage(a, OrderPlacedPage.class);

        Data.Ticket t = placedTicket(a);
        // The displayed total and the ticket total agree at 4.27, while the payment line carries
        // the unrounded 4.266.
        assertTrue(((TextView) page(a).findViewById(R.id.textViewOrder)).getText().toString().contains("Total: $4.27"));
        assertEquals(4.27, t.total, 0.001);
        assertEquals(1, t.payments.size());
        assertTrue(t.payments.get(0), t.payments.get(0).startsWith("Visa ****1111 4.266"));
        // assertSame requires the ticket to hold the very profile object the server keeps under
        // the member's lowercased email.
        assertSame(m.profile(), t.profile);
    }

    /** A member types a new card (logo, checks in their order), saves it and pays with it; the next order lists it. */
    @Test
    public void payWithNewCardAndSaveIt() {
        Member m = member("j11", true, 0);
        LocationsActivity a = startApp();
        orderAndCheckout(a, "Reggies Downtown", "Pickup", "Side Salad");
        signIn(a, m.email);
        waitForPage(a, PaymentSelectionPage.class);
        clickRow(page(a).findViewById(R.id.listView), 1);
        waitForPage(a, OrderPaymentPage.class);
        View p = page(a);
        // The new card page is prefilled from the signed-in member's account.
        assertEquals("Robin Payer", text(p, R.id.editTextName));
        assertEquals(m.phone, text(p, R.id.editTextPhoneNumber));

        // This number fails the check digit, so the field turns red; the next number passes, its
        // MasterCard logo goes to full alpha and Visa dims to 0.5.
        type(p, R.id.editTextCardNumber, "5555555555554445");
        assertEquals(Color.RED, ((EditText) p.findViewById(R.id.editTextCardNumber)).getCurrentTextColor());
        type(p, R.id.editTextCardNumber, "5555555555554444");
        assertEquals(1f, ((ImageView) p.findViewById(R.id.imageViewMasterCard)).getAlpha(), 0);
        assertEquals(.5f, ((ImageView) p.findViewById(R.id.imageViewVisa)).getAlpha(), 0);

        // Each refusal below fixes only the field just refused, which proves the order of the
        // checks: number, name, expiry present, expiry valid, CVV, then phone length.
        type(p, R.id.editTextCardNumber, "");
        placeOrderExpecting(p, "Please enter a credit card number before proceeding");
        type(p, R.id.editTextCardNumber, "5555555555554444");
        type(p, R.id.editTextName, "");
        placeOrderExpecting(p, "Please enter the name on the credit card before proceeding");
        type(p, R.id.editTextName, "Robin Payer");
        placeOrderExpecting(p, "Please enter the expiration date of the credit card before proceeding");
        // Month 13 is out of range, so the date is present but invalid.
        type(p, R.id.editTextExp, "13/30");
        placeOrderExpecting(p, "Please enter a valid expiration date of the credit card before processing");
        type(p, R.id.editTextExp, "11/30");
        placeOrderExpecting(p, "Please enter the 3 or 4 digit CVV2 number on the credit card before proceeding");
        type(p, R.id.editTextCVV, "987");
        // Only seven digits, so the 10-digit phone rule refuses it.
        type(p, R.id.editTextPhoneNumber, "555-0177");
        placeOrderExpecting(p, "Please enter a 10 digit phone number before proceeding");
        type(p, R.id.editTextPhoneNumber, m.phone);
        click(p, R.id.buttonPlaceOrder);
        waitForPage(a, OrderPlacedPage.class);

        Data.Ticket t = placedTicket(a);
        assertTrue(t.payments.get(0), t.payments.get(0).startsWith("MasterCard ****4444 3.78"));
        // Locked like every other access to server.data while streaming its payment profiles.
        synchronized (server.data) {
            assertTrue(server.data.paymentProfiles.values().stream()
                    .anyMatch(pp -> pp.token.equals(m.profile().token) && pp.lastFour.equals("4444") && pp.exp.equals("11/30")));
        }
        // The member now has two profiles, with the new card first.
        List<PaymentProfile> saved = a.getProfiles(a.currentStore);
        assertEquals(2, saved.size());
        assertEquals("4444", saved.get(0).cardLastFour);

        // No sign-in follows because the member stays signed in, so checkout goes straight to
        // payment selection.
        click(page(a), R.id.buttonDone);
        orderAndCheckout(a, "Reggies Downtown", "Pickup", "Side Salad");
        waitForPage(a, PaymentSelectionPage.class);
        // The new card is listed ahead of the older Visa, followed by the fixed rows.
        assertEquals(List.of("MasterCard ************4444 11/30", "Visa ************1111 12/31", "New Credit Card", "Guest Checkout", "Gift Card"),
                rowTexts(page(a).findViewById(R.id.listView)));
    }

    /** "Continue as guest" wants a name and phone, then the card pays through CreatePaidTicket. */
    @Test
    public void continueAsGuest() {
        // No member or gift card helper is called in this test, so server() is called directly.
        server();
        String phone = phone();
        LocationsActivity a = startApp();
        orderAndCheckout(a, "Reggies Downtown", "Pickup", "Bottled Water", "Fountain Drink");
        // With no sign-in, checkout stops on the sign-in page, which offers guest checkout.
        waitForPage(a, SignInPage.class);
        click(page(a), R.id.buttonContinueAsGuest);
        waitForPage(a, GuestCheckinPage.class);
        // The same message covers a missing phone and a missing name; both half-filled cases are
        // tried below.
        String missing = "Please enter your name and phone number before continuing as guest. Your name and phone number are required to look up your order";
        type(page(a), R.id.editTextName, "Sam");
        click(page(a), R.id.buttonContinueAsGuest);
        waitForDialog(missing);
        dismissDialog(AlertDialog.BUTTON_POSITIVE);
        type(page(a), R.id.editTextName, "");
        type(page(a), R.id.editTextPhoneNumber, phone);
        click(page(a), R.id.buttonContinueAsGuest);
        waitForDialog(missing);
        dismissDialog(AlertDialog.BUTTON_POSITIVE);
        type(page(a), R.id.editTextName, "Sam");
        type(page(a), R.id.editTextLastName, "Guestly");
        click(page(a), R.id.buttonContinueAsGuest);
        waitForPage(a, OrderPaymentPage.class);

        View p = page(a);
        type(p, R.id.editTextCardNumber, "4111111111111111");
        type(p, R.id.editTextName, "Sam Guestly");
        // Digits without a slash; as in PaymentRulesTest.expiryParsing, four digits read as month
        // 09 and year 32.
        type(p, R.id.editTextExp, "0932");
        type(p, R.id.editTextCVV, "456");
        type(p, R.id.editTextZipCode, "97477");
        type(p, R.id.editTextPhoneNumber, phone);
        click(p, R.id.buttonPlaceOrder);
        waitForPage(a, OrderPlacedPage.class);

        Data.Ticket t = placedTicket(a);
        assertNull(t.profile);
        assertTrue(t.payments.get(0), t.payments.get(0).startsWith("Visa ****1111 3.72"));
        synchronized (server.data) {
            // The server's customer record, found by the ticket's customerId, holds the guest's
            // first name and phone.
            Data.Customer c = server.data.customers.get(t.customerId);
            assertEquals("Sam", c.f.get("firstName"));
            assertEquals(phone, c.f.get("phoneNumber"));
        }
    }

    /** The hosted page, completed over HTTP as the browser would, pays for the order. */
    @Test
    public void payOnHostedPage() throws Exception {
        // Returns with the app on the hosted payment page and its URL already set.
        LocationsActivity a = hostedPageAsGuest();
        // A null form means GET; the reply is the form's HTML, which must name the store and have
        // a card number field.
        String form = http(a.hostedPaymentUrl, null);
        assertTrue(form, form.contains("Reggies Riverside") && form.contains("name=\"cardNumber\""));
        // The form is posted as a URL-encoded body, so the spaces in the card number are written
        // as '+'.
        String done = http(a.hostedPaymentUrl, "cardName=Pat+Guest&cardNumber=4111+1111+1111+1111&expMonth=10&expYear=2031&cvv=777&zipCode=97478");
        assertTrue(done, done.contains("Payment APPROVED"));
        // The app learns the result after the POST, so the test polls until the result dialog
        // shows the result, the status and an auth code.
        waitUntil("the result", () -> dialogMessage() != null && dialogMessage().startsWith("PaymentResult:APPROVED\nPaymentStatus:PROCESSED\nAuthCode:"));
        waitForPage(a, OrderPlacedPage.class);
        Data.Ticket t = placedTicket(a);
        assertTrue(t.paid);
        // An approved hosted payment records the auth code after " auth ".
        assertTrue(t.payments.get(0), t.payments.get(0).startsWith("Visa ****1111 2.42 auth "));
    }

    /** A declined card on the hosted page shows its result and places nothing. */
    @Test
    public void hostedPageDeclined() throws Exception {
        LocationsActivity a = hostedPageAsGuest();
        // This number is declined by the server even though it passes the check digit.
        String done = http(a.hostedPaymentUrl, "cardName=Pat+Guest&cardNumber=4000000000000002&expMonth=10&expYear=2031&cvv=777");
        assertTrue(done, done.contains("Payment DECLINED"));
        // A declined payment carries no auth code, shown as null.
        waitForDialog("PaymentResult:DECLINED\nPaymentStatus:PROCESSED\nAuthCode:null");
        assertTrue(page(a) instanceof OrderHostedPaymentPage);
        // Nothing was placed, so the app keeps no orders.
        assertTrue(a.myOrders == null || a.myOrders.isEmpty());
    }

    /**
     * No number, an unknown, an empty and an inactive card are refused; a card that covers the order pays it
     * (a card that pays part, the rest by credit card: PaymentRulesTest.ticketAmounts).
     */
    @Test
    public void payWithGiftCard() {
        // With no saved card, the rows are New Credit Card, Guest Checkout and Gift Card, so the
        // gift card is row 2.
        Member m = member("j14", false, 0);
        // A card with no balance, an inactive card with $25 and an active one with $50, each with
        // its own number.
        String zero = giftCard(0, true), inactive = giftCard(25, false), fifty = giftCard(50, true);
        LocationsActivity a = startApp();
        orderAndCheckout(a, "Reggies Downtown", "Pickup", "French Fries");
        signIn(a, m.email);
        waitForPage(a, PaymentSelectionPage.class);
        clickRow(page(a).findViewById(R.id.listView), 2);
        waitForPage(a, GiftCardPaymentPage.class);
        View p = page(a);

        // Both buttons refuse an empty number with the same dialog.
        click(p, R.id.buttonGetBalance);
        waitForDialog("Please enter the card number on the selected gift card");
        dismissDialog(AlertDialog.BUTTON_POSITIVE);
        click(p, R.id.buttonUseCard);
        waitForDialog("Please enter the card number on the selected gift card");
        dismissDialog(AlertDialog.BUTTON_POSITIVE);
        // An unknown number shows $0.00, the empty card $0.00 and the inactive card its $25.00,
        // yet none is taken: currentGiftCard stays null and the page stays.
        for (String[] card : new String[][] {{"6006499999999999", "Balance: $0.00"}, {zero, "Balance: $0.00"}, {inactive, "Balance: $25.00"}}) {
            type(p, R.id.editTextCardNumber, card[0]);
            ((TextView) p.findViewById(R.id.textViewBalance)).setText("");
            click(p, R.id.buttonUseCard);
            waitUntil(card[1], () -> card[1].equals(text(p, R.id.textViewBalance)));
            assertNull(a.currentGiftCard);
            assertTrue(page(a) instanceof GiftCardPaymentPage);
        }
        type(p, R.id.editTextCardNumber, fifty);
        click(p, R.id.buttonGetBalance);
        waitUntil("the balance", () -> "Balance: $50.00".equals(text(p, R.id.textViewBalance)));
        click(p, R.id.buttonUseCard);
        waitForPage(a, PaymentSelectionPage.class);
        // The gift card row now shows the card's last four digits; the numbers are 16 characters
        // long, so substring(12) is those four.
        assertEquals("Gift Card ****" + fifty.substring(12), rowTexts(page(a).findViewById(R.id.listView)).get(2));
        // The card covers the whole order, so the app places it with no further tap.
        waitForPage(a, OrderPlacedPage.class);

        Data.Ticket t = placedTicket(a);
        // The card paid the full 3.186.
        assertEquals(List.of("Gift card " + fifty + " 3.186"), t.payments);
        synchronized (server.data) {
            // 50 - 3.186 = 46.814, which matches 46.81 within 0.001.
            assertEquals(46.81, server.data.giftCards.get(fifty).balance, 0.001);
        }
    }

    /** Loyalty cash pays for an item (not for a coupon's item); the $0 order goes through PayWithLoyalty. */
    @Test
    public void redeemLoyaltyCash() {
        Member m = member("j15", false, 10);
        LocationsActivity a = startApp();
        // Taking the iced tea coupon makes that item coupon-discounted, so loyalty cash must be
        // refused for it.
        couponFromOffers(a, m, "$10.00 Loyalty Cash Available", "Iced tea for $1");
        orderAt(a, "Reggies Downtown", "Iced Tea", "French Fries");
        assertEquals("Loyalty Cash: $10.00", text(page(a), R.id.textViewLoyaltyCash));

        loyaltyIcon(a, "Iced Tea").performClick();
        waitForDialog("Loyalty points can't be used to purchase items discounted with a coupon.");
        dismissDialog(AlertDialog.BUTTON_POSITIVE);
        ImageView fries = loyaltyIcon(a, "French Fries");
        assertEquals(View.VISIBLE, fries.getVisibility());
        fries.performClick();
        // Fries at 2.95 are paid from loyalty: 10.00 - 2.95 = 7.05.
        assertEquals("Loyalty Cash: $7.05", text(page(a), R.id.textViewLoyaltyCash));
        // Removing the iced tea leaves only the loyalty-paid fries, so the total falls to $0.00.
        orderRow(a, "Iced Tea").findViewById(R.id.imageViewDelete).performClick();
        assertEquals("$0.00", text(page(a), R.id.textViewTotal));

        // The member signed in on the Offers page and the order costs $0, so checkout reaches the
        // placed page without a sign-in or payment selection.
        checkout(a, "Pickup");
        waitForPage(a, OrderPlacedPage.class);

        Data.Ticket t = placedTicket(a);
        assertEquals(List.of("Loyalty cash 2.95"), t.payments);
        assertEquals(0, t.total, 0.001);
        // The server's loyalty customer and the app's current customer both show the reduced 7.05.
        assertEquals(7.05, t.loyaltyCustomer.points, 0.001);
        assertEquals(7.05, a.currentCustomer.currentLoyaltyPoints, 0.001);
    }

    /** Offers, Login, the member's sign-in, then a tap on the coupon once the page shows the loyalty line. */
    static void couponFromOffers(LocationsActivity a, Member m, String loyaltyLine, String coupon) {
        pressHome(a, ButtonsListAdapter.HomeButton.HomeButtonOffers);
        waitForPage(a, OffersPage.class);
        click(page(a), R.id.buttonLogin2);
        type(page(a), R.id.editTextEmail, m.email);
        type(page(a), R.id.editTextCurrentPassword, PASSWORD);
        click(page(a), R.id.buttonLogin);
        // The loyalty line and coupons appear only after login completes, so both texts must be
        // visible before the list is searched.
        waitUntil("the loyalty cash and coupons", () -> page(a) instanceof OffersPage
                && visibleTexts(page(a)).containsAll(List.of(loyaltyLine, coupon)));
        ListView offers = page(a).findViewById(R.id.listViewCouponsAndOffers);
        // If no coupon has this name, the method returns without tapping anything and without
        // failing.
        for (int i = 0; i < offers.getAdapter().getCount(); i++)
            if (coupon.equals(((AppCoupon) offers.getAdapter().getItem(i)).name)) {
                clickRow(offers, i);
                return;
            }
    }

    /**
     * Finds the order row by item name and builds a new view for it with getView, so clicks on it
     * go through the listeners the adapter sets; a missing item fails the test.
     */
    private static View orderRow(LocationsActivity a, String name) {
        ListView order = page(a).findViewById(R.id.listViewOrder);
        for (int i = 0; i < order.getAdapter().getCount(); i++)
            if (name.equals(((MenuListItem) order.getAdapter().getItem(i)).name))
                return order.getAdapter().getView(i, null, order);
        throw new AssertionError("no order row " + name);
    }

    private static ImageView loyaltyIcon(LocationsActivity a, String name) {
        return orderRow(a, name).findViewById(R.id.imageViewLoyalty);
    }

    // ---- helpers ----

    private static LocationsActivity hostedPageAsGuest() {
        // A guest at this store with Curbside goes to the hosted payment page instead of
        // OrderPaymentPage.
        server();
        LocationsActivity a = startApp();
        orderAndCheckout(a, "Reggies Riverside", "Curbside", "Iced Tea");
        waitForPage(a, SignInPage.class);
        click(page(a), R.id.buttonContinueAsGuest);
        waitForPage(a, GuestCheckinPage.class);
        type(page(a), R.id.editTextName, "Pat");
        type(page(a), R.id.editTextLastName, "Guest");
        type(page(a), R.id.editTextPhoneNumber, phone());
        click(page(a), R.id.buttonContinueAsGuest);
        waitForPage(a, OrderHostedPaymentPage.class);
        // The page can show before its URL is known, so the test waits until hostedPaymentUrl is
        // set.
        waitUntil("the payment page's address", () -> a.hostedPaymentUrl != null);
        return a;
    }

    /**
     * Presses Place order expecting a refusal, dismisses it, and checks the button is enabled
     * again so the next attempt can be made.
     */
    private static void placeOrderExpecting(View page, String message) {
        click(page, R.id.buttonPlaceOrder);
        waitForDialog(message);
        dismissDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(page.findViewById(R.id.buttonPlaceOrder).isEnabled());
    }

    /** The server's ticket of the order the app placed last (and kept in orders2.dat). */
    static Data.Ticket placedTicket(LocationsActivity a) {
        // Clearing myOrders makes loadMyOrders read afresh, and the last entry is the order placed
        // most recently.
        a.myOrders = null;
        a.loadMyOrders();
        String number = a.myOrders.get(a.myOrders.size() - 1).ticketNumber;
        synchronized (server.data) {
            Data.Ticket t = server.data.tickets.get(number);
            // Fails with the ticket number as its message when the server has no such ticket.
            assertNotNull(number, t);
            return t;
        }
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static List<String> rowTexts(ListView rows) {
        List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
            texts.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.textViewLocationLine1)).getText().toString());
        return texts;
    }

    /**
     * Matches adapter items to the enum constant by identity and taps the first match; fails if
     * the home list lacks it.
     */
    static void pressHome(LocationsActivity a, ButtonsListAdapter.HomeButton button) {
        ListView home = page(a).findViewById(R.id.listViewButtons);
        for (int i = 0; i < home.getAdapter().getCount(); i++)
            if (home.getAdapter().getItem(i) == button) {
                clickRow(home, i);
                return;
            }
        fail("no home button " + button);
    }

    /** The short way to payment: Order Now, the store, Place order, the items, Next, the order type, Checkout. */
    static void orderAndCheckout(LocationsActivity a, String storeName, String orderType, String... items) {
        pressHome(a, ButtonsListAdapter.HomeButton.HomeButtonOrderNow);
        orderAt(a, storeName, items);
        checkout(a, orderType);
    }

    static void orderAt(LocationsActivity a, String storeName, String... items) {
        // Waits until the locations page shows and the store list has loaded.
        waitUntil("the stores", () -> page(a) instanceof LocationsPage && a.storeList != null && a.storeList.size() > 0);
        // Stays -1 if no store matches; with duplicate names the last match wins.
        int row = -1;
        for (int i = 0; i < a.storeList.size(); i++)
            if (storeName.equals(a.storeList.get(i).storeName))
                row = i;
        clickRow(page(a).findViewById(R.id.listViewLocations), row);
        waitUntil("Place order", () -> page(a) instanceof LocationDetailPage
                && page(a).findViewById(R.id.locationPlaceOrderButton).getVisibility() == View.VISIBLE);
        click(page(a), R.id.locationPlaceOrderButton);
        waitForPage(a, OrderPage.class);
        for (String item : items)
            pickMenuItem(a, item);
    }

    /**
     * Expands the item's group so the child has a flat position, then clicks it there; for
     * example, with group 0 collapsed and group 1 expanded, child (1,0) is flat position 2, after
     * the two group headers.
     */
    static void pickMenuItem(LocationsActivity a, String title) {
        ExpandableListView menu = page(a).findViewById(R.id.listViewMenu);
        for (int g = 0; g < menu.getExpandableListAdapter().getGroupCount(); g++)
            for (int c = 0; c < menu.getExpandableListAdapter().getChildrenCount(g); c++)
                if (title.equals(((MenuItem) menu.getExpandableListAdapter().getChild(g, c)).title)) {
                    menu.expandGroup(g);
                    int flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    menu.performItemClick(menu.getExpandableListAdapter().getChildView(g, c, false, null, menu), flat, 0);
                    return;
                }
        fail("no menu item " + title);
    }

    /** Next, the order type's button (a delivery address for Delivery), Checkout (and Checkout again on the order time page: as soon as possible). */
    static void checkout(LocationsActivity a, String orderType) {
        // Not every store shows an order type page, so the type buttons are tapped only when it
        // appears.
        click(page(a), R.id.buttonOrderNext);
        if (page(a) instanceof OrderTypePage)
            for (int id : new int[] {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7}) {
                Button b = page(a).findViewById(id);
                if (b.getVisibility() == View.VISIBLE && orderType.equals(b.getText().toString())) {
                    click(page(a), id);
                    break;
                }
            }
        // This fixed delivery address is what PaymentRulesTest.ticketAmounts expects in the
        // ticket's address.
        if (page(a) instanceof DeliveryCustomerPage) {
            type(page(a), R.id.editTextName, "Robin Payer");
            type(page(a), R.id.editTextPhone, "5415550199");
            type(page(a), R.id.editTextStreet, "77 Elm Street");
            type(page(a), R.id.editTextCity, "Springfield");
            click(page(a), R.id.buttonNext);
        }
        waitForPage(a, ConfirmOrderPage.class);
        click(page(a), R.id.buttonCheckout);
        // On the order time page a second Checkout accepts the default, as soon as possible.
        if (page(a) instanceof OrderTimePage)
            click(page(a), R.id.buttonCheckout);
    }

    /** On the sign-in page that checkout opened: email, password, Login. */
    static void signIn(LocationsActivity a, String email) {
        waitForPage(a, SignInPage.class);
        type(page(a), R.id.editTextEmail, email);
        type(page(a), R.id.editTextCurrentPassword, PASSWORD);
        click(page(a), R.id.buttonLogin);
    }

    static String phone() {
        // "541" and seven zero-padded digits from the counter modulo 10^7, giving the 10 digits
        // the payment page requires; counter 123457 gives 5410123457.
        return String.format("541%07d", UNIQUE.incrementAndGet() % 10000000L);
    }

    /** A gift card of this test's own. */
    static String giftCard(double balance, boolean active) {
        server();
        Data.GiftCard g = new Data.GiftCard();
        g.balance = balance;
        g.active = active;
        // An eight-digit fixed prefix and eight zero-padded counter digits make 16 characters,
        // which the substring(12) in payWithGiftCard relies on.
        String number = String.format("60064970%08d", UNIQUE.incrementAndGet() % 100000000L);
        synchronized (server.data) {
            server.data.giftCards.put(number, g);
        }
        return number;
    }

    static final class Member {
        String email, phone;

        /**
         * The server keys profiles by lowercased email; the result is null if the account has
         * none.
         */
        Data.Profile profile() {
            synchronized (server.data) {
                return server.data.profiles.get(email.toLowerCase());
            }
        }
    }

    /**
     * An app account made earlier through the services (as the app's sign-up does): with a saved Visa if asked,
     * and with loyalty cash if given (a loyalty member whose points the store has credited).
     */
    static Member member(String name, boolean savedCard, double loyaltyCash) {
        server();
        Member m = new Member();
        // The counter makes each call's email distinct, so repeated names such as "j9" never
        // collide.
        m.email = name + "." + UNIQUE.incrementAndGet() + "@example.com";
        m.phone = phone();
        POSPayments payments = new POSPayments();
        payments.setUrl(Utils.urlPOSPayments());
        try {
            // Creates the account as the app's sign-up does; customerSaved must be true for the
            // test to go on.
            CustomerProfileCreateResult account = payments.CustomerProfileCreate("Reggies", Utils.getAppPassword(), m.email, PASSWORD,
                    "Robin", "Payer", m.phone, null);
            assertTrue(account.customerSaved);
            if (savedCard) {
                // The card expires 12/2031, which is why its selection row reads "12/31".
                PaymentProfileCreateResult card = payments.PaymentProfileCreate(COMPANY, 101, "downtown-101", "Reggies",
                        account.customerToken, "4111111111111111", 12, 2031, "Robin Payer", "123", "97477", m.phone, null, null);
                assertTrue(card.profileSaved);
            }
            if (loyaltyCash > 0) {
                POSLoyalty loyalty = new POSLoyalty();
                loyalty.setUrl(Utils.urlPOSLoyalty());
                com.FensaLio.WebServices.POSLoyalty.Customer c = new com.FensaLio.WebServices.POSLoyalty.Customer();
                c.firstName = "Robin";
                c.lastName = "Payer";
                c.emailAddress = m.email;
                c.phoneNumber = m.phone;
                // Joining creates the loyalty customer; its points are then set straight in
                // server.data, under its lock, to the cash asked for.
                JoinLoyaltyResult joined = loyalty.JoinLoyalty(COMPANY, 101, "downtown-101", c, null);
                assertTrue(joined.loyaltyId > 0);
                synchronized (server.data) {
                    server.data.customers.get(joined.customerId).points = loyaltyCash;
                }
            }
        } catch (Exception e) {
            // Checked exceptions from the service calls are rethrown unchecked so the tests need
            // not declare them.
            throw new RuntimeException(e);
        }
        return m;
    }

    /** What the user's browser does on the hosted page: GET it, or POST its form. */
    static String http(String url, String form) throws Exception {
        // GET when form is null; otherwise a POST with the form as a URL-encoded UTF-8 body.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws for an error status, so a failing page fails the test instead of
        // returning its body.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Reads the whole reply and decodes it as UTF-8.
            in.transferTo(bytes);
            return bytes.toString(StandardCharsets.UTF_8);
        }
    }
}
