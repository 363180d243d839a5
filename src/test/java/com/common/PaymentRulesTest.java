package com.common;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListAdapter;

import com.SelbeTec.Reggies.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import posserver.Data;

import static com.common.AppRun.*;
import static com.common.PaymentJobsTest.*;
import static com.common.Utils.CreditCardType.*;
import static org.junit.Assert.*;

/**
 * The rules the payment jobs rest on: card type and check digit, expiry parsing, and the amounts
 * a ticket carries to the server (items, modifiers, tax, delivery, discount, and a gift card that pays part).
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentRulesTest {

    /** Utils: the check digit over the digits of the text, then the card type from the prefix (8 characters or more). */
    @Test
    public void cardTypeAndCheckDigit() {
        Object[][] cards = {
                {"4111111111111111", ccVisa}, {"4000000000000002", ccVisa}, {"5555555555554444", ccMastercard},
                {"5105105105105100", ccMastercard}, {"378282246310005", ccAMEX}, {"6011111111111117", ccDiscover},
                {"30569309025904", ccDinersClub}, {"38520000023237", ccDinersClub}, {"3530111333300000", ccJCB},
                {"1234567812345670", ccUnsupported},
                {"4111111111111112", ccInvalid}, {"5555555555554445", ccInvalid}, {"4111111", ccInvalid}, {null, ccInvalid},
                // the check digit reads digits only, the prefix rules the whole text
                {"4111 1111 1111 1111", ccUnsupported},
        };
        for (Object[] card : cards)
            assertEquals(String.valueOf(card[0]), card[1], Utils.getCreditCardType((String) card[0]));
        assertTrue(Utils.isValidCreditCardNumber("4111-1111-1111-1111"));
        assertFalse(Utils.isValidCreditCardNumber("4111-1111-1111-1112"));
        assertFalse(Utils.isValidCreditCardNumber(null));
    }

    /** OrderPaymentPage: "MM/YY" or "MM/YYYY", else digits with the year last (4 digits past 4 characters, else 2). */
    @Test
    public void expiryParsing() {
        LocationsActivity a = startApp();
        OrderPaymentPage p = new OrderPaymentPage(a);
        String[][] cases = {
                {"12/25", "12", "25"}, {" 3 / 2031 ", "3", "2031"}, {"1225", "12", "25"}, {"125", "1", "25"},
                {"122025", "12", "2025"}, {"12025", "1", "2025"}, {"12", "", ""}, {"", "", ""}, {"12/", "1", "2/"},
        };
        for (String[] c : cases) {
            type(p, R.id.editTextExp, c[0]);
            ReflectionHelpers.callInstanceMethod(p, "parseExpirationDate");
            assertEquals(c[0], c[1], ReflectionHelpers.getField(p, "expMonth"));
            assertEquals(c[0], c[2], ReflectionHelpers.getField(p, "expYear"));
        }
    }

    /**
     * One delivery order with modifiers and a 10% coupon, paid $5 by a gift card and the rest by a new card:
     * the server's ticket has the app's items, modifiers, tax, delivery, discount and the split payment.
     */
    @Test
    public void ticketAmounts() {
        Member m = member("rules", false, 0);
        String gift = giftCard(5, true);
        LocationsActivity a = startApp();
        couponFromOffers(a, m, "No Loyalty Cash earned yet", "10% off your order");
        orderAt(a, "Reggies Downtown", "Turkey Club");
        waitForPage(a, ModifiersPage.class);
        modifier(a, "Rye", R.id.imageViewAdd, 1);
        modifier(a, "Cheese", R.id.imageViewAdd, 1);
        modifier(a, "Bacon", R.id.imageViewAdd, 2);
        modifier(a, "Avocado", R.id.imageViewDelete, 1);
        click(page(a), R.id.buttonModifiersSave);
        waitForPage(a, OrderPage.class);
        pickMenuItem(a, "French Fries");
        assertEquals("$14.48", text(page(a), R.id.textViewTotal));
        checkout(a, "Delivery");
        waitForPage(a, PaymentSelectionPage.class);
        clickRow(page(a).findViewById(R.id.listView), 2);
        waitForPage(a, GiftCardPaymentPage.class);
        type(page(a), R.id.editTextCardNumber, gift);
        click(page(a), R.id.buttonUseCard);
        waitForPage(a, PaymentSelectionPage.class);
        clickRow(page(a).findViewById(R.id.listView), 0);
        waitForPage(a, OrderPaymentPage.class);
        View p = page(a);
        type(p, R.id.editTextCardNumber, "4111111111111111");
        type(p, R.id.editTextExp, "08/33");
        type(p, R.id.editTextCVV, "135");
        click(p, R.id.buttonPlaceOrder);
        waitForPage(a, OrderPlacedPage.class);

        Data.Ticket t = placedTicket(a);
        Data.Entry club = t.entries.get(0), fries = t.entries.get(1);
        assertEquals(101, club.itemId);
        assertEquals(8.95, club.price, 0.001);
        assertEquals(0.08, club.taxRate, 0.0001);
        assertEquals(List.of("Rye 0.0 x1", "Cheese 0.0 x1", "Bacon 1.5 x2"), mods(club.added));
        assertEquals(List.of("Avocado 1.25 x0"), mods(club.removed));
        assertEquals(121, fries.itemId);
        assertEquals(2.95, fries.price, 0.001);
        assertEquals("DiscountPercentage", t.discountCode);
        assertEquals(0.1, t.discountValue, 0.0001);
        assertEquals(2.5, t.delivery, 0.001);
        assertEquals(13.41, t.subTotal, 0.001);
        assertEquals(1.07, t.tax, 0.001);
        assertEquals(16.98, t.total, 0.001);
        assertEquals(Map.of("Name", "Robin Payer", "Address", "77 Elm Street", "City", "Springfield", "ZipCode", "",
                "PhoneNumber", "5415550199", "Notes", ""), t.address);
        assertEquals(2, t.payments.size());
        assertTrue(t.payments.get(0), t.payments.get(0).startsWith("Visa ****1111 11.98"));
        assertEquals("Gift card " + gift + " 5", t.payments.get(1));
        synchronized (server.data) {
            assertEquals(0, server.data.giftCards.get(gift).balance, 0.001);
        }
    }

    private static List<String> mods(List<Data.Mod> mods) {
        List<String> list = new java.util.ArrayList<>();
        for (Data.Mod mod : mods)
            list.add(mod.name + " " + mod.price + " x" + mod.count);
        return list;
    }

    /** Presses a modifier's add or remove button on the modifiers page. */
    private static void modifier(LocationsActivity a, String name, int button, int presses) {
        ExpandableListView list = page(a).findViewById(R.id.listViewModifiers);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++)
            for (int c = 0; c < adapter.getChildrenCount(g); c++)
                if (name.equals(((MenuListItem) adapter.getChild(g, c)).name)) {
                    View cell = adapter.getChildView(g, c, false, null, list);
                    for (int i = 0; i < presses; i++)
                        cell.findViewById(button).performClick();
                    return;
                }
        fail("no modifier " + name);
    }
}
