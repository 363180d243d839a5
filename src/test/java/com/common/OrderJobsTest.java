/*
 * Runs the ordering flows end to end: each test starts the app, walks pages by tapping views found
 * by id or visible text, waits for the expected page class, then checks the views, the activity's
 * order state or the server's data. Tests that change shared server data (a store's ordering flag,
 * the store map) do it under the data's lock and restore it in a finally block, so later tests see
 * the full data. The private helpers chain in a fixed order: homeButton, then openStore on
 * LocationsPage, waitForPlaceOrder, and from OrderPage addMenuItem, modifier and placeGuestOrder.
 */
package com.common;

import android.content.DialogInterface;
import android.location.Location;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.SelbeTec.Reggies.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import posserver.Data;

import static com.common.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order jobs run from the app's start against the POS stand-in: find a store, build an order
 * from its menu, re-order a past order, pick order type, address and time, review it and finish it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * The stores list by distance, a store that takes no orders, a store's detail with its links;
     * "Place order" on a store over 20 miles away asks first.
     */
    @Test
    public void findStoreAndViewDetails() {
        LocationsActivity activity = startApp();
        // The fix Play services would give (it has no host here): east of the stores, 26 to 36 miles away.
        activity.currentLocation = new Location("");
        activity.currentLocation.setLatitude(44.05);
        activity.currentLocation.setLongitude(-122.5);
        // Store 102 is the one shown as Riverside; turning off its online ordering is what makes
        // its detail page show the refusal text and hide Place order.
        Data.Store riverside = server.data.stores.get(102);
        synchronized (server.data) { riverside.el.setAttribute("onlineOrderingEnabled", "false"); }
        try {
            homeButton(activity, "Locations");
            waitForPage(activity, LocationsPage.class);
            ListView list = page(activity).findViewById(R.id.listViewLocations);
            // Exactly three rows are expected, so this waits for the full list rather than the
            // first row to arrive.
            waitUntil("the stores", () -> list.getAdapter().getCount() == 3);
            // The order comes from distance to the set location: Downtown is nearest and Airport
            // farthest.
            assertEquals(Arrays.asList("Reggies Downtown", "Reggies Riverside", "Reggies Airport"), storeRows(list));
            openStore(activity, "Reggies Riverside");
            TextView accepts = page(activity).findViewById(R.id.textViewAcceptsOrders);
            waitUntil("the answer", () -> accepts.getVisibility() == View.VISIBLE);
            assertEquals("This location is not accepting online orders right now. Online ordering is not available at this store.",
                    accepts.getText().toString());
            assertNotEquals(View.VISIBLE, page(activity).findViewById(R.id.locationPlaceOrderButton).getVisibility());
        } finally {
            // Restored in finally so a failed assertion above still leaves Riverside taking orders
            // for the rest of the run.
            synchronized (server.data) { riverside.el.setAttribute("onlineOrderingEnabled", "true"); }
        }

        click(page(activity), R.id.buttonLocationBack);
        waitForHome(activity);
        homeButton(activity, "Locations");
        openStore(activity, "Reggies Downtown");
        waitForPlaceOrder(activity);
        TextView store = page(activity).findViewById(R.id.textViewStore);
        assertTrue(store.getText().toString().startsWith("Reggies Downtown\n120 Main Street\nSpringfield OR 97477"));
        List<String> links = new ArrayList<>();
        // The store text carries URL spans; they are collected in text order to check the map,
        // phone and web links.
        for (URLSpan span : ((Spanned) store.getText()).getSpans(0, store.length(), URLSpan.class))
            links.add(span.getURL());
        // The geo link holds the two-line address URL-encoded, with the line break as %0A and
        // spaces as plus signs.
        assertEquals(Arrays.asList("geo:0,0?q=120+Main+Street%0ASpringfield+OR+97477", "tel:5415550101",
                "https://www.example.com/reggies/downtown"), links);
        // The store's menu is loaded along with its detail, so its id can be checked before Place
        // order is pressed.
        assertEquals(1001, activity.menu.menuId);

        click(page(activity), R.id.locationPlaceOrderButton);
        float[] metres = new float[1];
        // The expected distance is computed with the same Android call from the set location to
        // Downtown's coordinates, about 42 km, so the message reads about 26.1 miles.
        Location.distanceBetween(44.05, -122.5, 44.0462f, -123.022f, metres);
        // The message is expected to show the metres divided by 1600, to one decimal place.
        assertEquals(String.format("Reggies Downtown is %.1f miles away from your current location. Are you sure you want to place this order?",
                metres[0] / 1600), dialogMessage());
        // Confirming the distance warning is what lets Place order go on to OrderPage.
        dismissDialog(DialogInterface.BUTTON_POSITIVE);
        waitForPage(activity, OrderPage.class);
    }

    /** With one store, Order Now goes straight to its detail, first after loading the list, then at once. */
    @Test
    public void orderNowWithOneStore() {
        LocationsActivity activity = startApp();
        Map<Integer, Data.Store> all;
        synchronized (server.data) {
            // The full map is copied first, in its iteration order, so it can be put back exactly
            // afterwards.
            all = new LinkedHashMap<>(server.data.stores);
            // Keeping only key 101 leaves one store, which is the case where Order Now skips the
            // list.
            server.data.stores.keySet().retainAll(Set.of(101));
        }
        try {
            homeButton(activity, "Order Now");
            waitForPage(activity, LocationDetailPage.class);
            waitForPlaceOrder(activity);
            assertEquals("Reggies Downtown", activity.currentStore.storeName);

            click(page(activity), R.id.buttonLocationBack);
            waitForHome(activity);
            homeButton(activity, "Order Now");
            // No wait here: the second time the one store is already known, so the detail page
            // must be showing straight after the press.
            assertTrue(page(activity) instanceof LocationDetailPage);
            waitForPlaceOrder(activity);
            assertTrue(((TextView) page(activity).findViewById(R.id.textViewStore)).getText().toString().startsWith("Reggies Downtown"));
        } finally {
            synchronized (server.data) {
                // Clearing and refilling restores both the entries and their order from the saved
                // copy.
                server.data.stores.clear();
                server.data.stores.putAll(all);
            }
        }
    }

    /** Next on an empty order is refused; items added, one deleted, then cleared; the total follows. */
    @Test
    public void buildOrderFromMenu() {
        LocationsActivity activity = startApp();
        openOrderPage(activity, "Reggies Downtown");
        click(page(activity), R.id.buttonOrderNext);
        // With no items, Next is refused with a dialog and the page stays on OrderPage.
        assertEquals("Please select the items you want to order before selecting Next", dialogMessage());
        dismissDialog(DialogInterface.BUTTON_POSITIVE);

        addMenuItem(activity, "Sides", "French Fries");
        addMenuItem(activity, "Drinks", "Iced Tea");
        addMenuItem(activity, "Drinks", "Fountain Drink");
        // Worked figure: 2.95 + 2.25 + 1.95 = 7.15, and 7.15 × 1.08 = 7.722, shown as $7.72.
        assertEquals("$7.72", total(activity));     // (2.95 + 2.25 + 1.95) + 8% tax
        // OrderPage shows only the total; the subtotal and tax lines stay hidden until the
        // confirmation page.
        assertEquals(View.GONE, page(activity).findViewById(R.id.textViewSubTotal).getVisibility());
        assertEquals(View.GONE, page(activity).findViewById(R.id.textViewTax).getVisibility());

        ListView order = page(activity).findViewById(R.id.listViewOrder);
        // The shadow lays out the list's rows so getChildAt returns real row views; without it
        // child 1 would not exist.
        shadowOf(order).populateItems();
        // Row 1 is Iced Tea, the second item added, so French Fries and Fountain Drink remain.
        order.getChildAt(1).findViewById(R.id.imageViewDelete).performClick();
        // The delete click's work is posted to the main looper, so it is run before the items and
        // total are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("French Fries", "Fountain Drink"), names(activity.orderItems));
        // 2.95 + 1.95 = 4.90, and 4.90 × 1.08 = 5.292, shown as $5.29.
        assertEquals("$5.29", total(activity));     // (2.95 + 1.95) + 8% tax

        click(page(activity), R.id.buttonOrderClear);
        assertTrue(activity.orderItems.isEmpty());
        // Clear empties both the activity's item list and the list adapter shown on the page.
        assertEquals(0, order.getAdapter().getCount());
        assertEquals("$0.00", total(activity));
    }

    /** A required group left empty is refused; free, counted and "without" modifiers; Cancel adds nothing. */
    @Test
    public void customiseItemWithModifiers() {
        LocationsActivity activity = startApp();
        openOrderPage(activity, "Reggies Downtown");
        addMenuItem(activity, "Sandwiches", "Turkey Club");
        waitForPage(activity, ModifiersPage.class);
        click(page(activity), R.id.buttonModifiersSave);
        // Bread is a required group, so Save with nothing picked is refused and names the group.
        assertEquals("Please select an option from the Bread group", dialogMessage());
        dismissDialog(DialogInterface.BUTTON_POSITIVE);

        modifier(activity, "Bread", "Wheat", R.id.imageViewAdd);       // first Bread pick: free
        modifier(activity, "Extras", "Cheese", R.id.imageViewAdd);     // first Extras pick: free
        modifier(activity, "Extras", "Bacon", R.id.imageViewAdd);
        modifier(activity, "Extras", "Bacon", R.id.imageViewAdd);      // 2 x $1.50
        modifier(activity, "Extras", "Avocado", R.id.imageViewDelete); // without
        click(page(activity), R.id.buttonModifiersSave);
        waitForPage(activity, OrderPage.class);
        // Price: 8.95 for the sandwich plus 2 × 1.50 Bacon = 11.95; Wheat and Cheese cost nothing
        // as first picks, and the without entry adds no charge.
        assertEquals(Arrays.asList("Turkey Club", "add Wheat, add Cheese, add Bacon x2 @$1.50, w/o Avocado", "$11.95"),
                rowTexts(activity, 0));
        // 11.95 × 1.08 = 12.906, rounded to $12.91.
        assertEquals("$12.91", total(activity));    // 11.95 + 8% tax

        addMenuItem(activity, "Sandwiches", "Veggie Delight");
        waitForPage(activity, ModifiersPage.class);
        modifier(activity, "Bread", "Rye", R.id.imageViewAdd);
        click(page(activity), R.id.buttonModifiersCancel);
        waitForPage(activity, OrderPage.class);
        // Cancel on the second sandwich's modifiers drops that item and leaves only the Turkey
        // Club from before.
        assertEquals(Arrays.asList("Turkey Club"), names(activity.orderItems));
    }

    /** A finished order is in the store's history; Select needs a row; the row loads its items again. */
    @Test
    public void reorderPastOrder() {
        LocationsActivity activity = startApp();
        openOrderPage(activity, "Reggies Downtown");
        addMenuItem(activity, "Sandwiches", "Turkey Club");
        waitForPage(activity, ModifiersPage.class);
        modifier(activity, "Bread", "Rye", R.id.imageViewAdd);
        modifier(activity, "Extras", "Cheese", R.id.imageViewAdd);
        for (int i = 0; i < 3; i++)
            modifier(activity, "Extras", "Bacon", R.id.imageViewAdd);
        click(page(activity), R.id.buttonModifiersSave);
        waitForPage(activity, OrderPage.class);
        addMenuItem(activity, "Drinks", "Bottled Water");
        // The rows and total are captured before placing the order so the re-ordered page can be
        // compared with them.
        List<String> ordered = Arrays.asList(rowTexts(activity, 0).toString(), rowTexts(activity, 1).toString(), total(activity));
        placeGuestOrder(activity, "Pickup");
        click(page(activity), R.id.buttonDone);
        waitForHome(activity);

        openOrderPage(activity, "Reggies Downtown");
        click(page(activity), R.id.buttonHistory);
        waitForPage(activity, OrderHistoryPage.class);
        // Select with no row chosen is refused with a dialog.
        click(page(activity), R.id.buttonSelect);
        assertEquals("Please select an order before touching Select", dialogMessage());
        dismissDialog(DialogInterface.BUTTON_POSITIVE);
        ListView history = page(activity).findViewById(R.id.listViewOrder);
        // Only the one order placed in this test is expected in Downtown's history.
        assertEquals(1, history.getAdapter().getCount());
        // A history row's first text joins the order's item names with a comma and space.
        assertEquals("Turkey Club, Bottled Water", visibleTexts(history.getAdapter().getView(0, null, history)).get(0));
        clickRow(history, 0);
        waitForPage(activity, OrderPage.class);
        assertEquals(ordered, Arrays.asList(rowTexts(activity, 0).toString(), rowTexts(activity, 1).toString(), total(activity)));
        // 8.95 + 3 × 1.50 Bacon = 13.45; Rye and Cheese are free first picks of their groups.
        assertEquals("[Turkey Club, add Rye, add Cheese, add Bacon x3 @$1.50, $13.45]", ordered.get(0));
    }

    /** Delivery asks for the address (all four parts needed) and adds the charge; Pickup drops both; a time given up for "as soon as possible" is dropped. */
    @Test
    public void orderTypeAndDeliveryAddress() {
        LocationsActivity activity = startApp();
        openOrderPage(activity, "Reggies Downtown");
        addMenuItem(activity, "Sides", "Cup of Soup");
        click(page(activity), R.id.buttonOrderNext);
        waitForPage(activity, OrderTypePage.class);
        // The page's texts in order: the title, then each order type with its hours.
        assertEquals(Arrays.asList("Select Order Type", "Pickup", "12:00 AM - 11:59 PM", "Delivery", "12:00 AM - 11:59 PM"),
                visibleTexts(page(activity)));
        click(page(activity), R.id.button2);
        waitForPage(activity, DeliveryCustomerPage.class);
        type(page(activity), R.id.editTextName, "Ann Lee");
        type(page(activity), R.id.editTextPhone, "5415550199");
        type(page(activity), R.id.editTextCity, "Springfield");
        // Name, phone and city are filled but street is not, so Next is refused.
        click(page(activity), R.id.buttonNext);
        assertEquals("Please enter your name, phone, street and city.", dialogMessage());
        dismissDialog(DialogInterface.BUTTON_POSITIVE);
        type(page(activity), R.id.editTextStreet, "1 Oak Street");
        click(page(activity), R.id.buttonNext);
        waitForPage(activity, ConfirmOrderPage.class);
        String confirm = orderText(activity);
        // 3.95 × 0.08 = 0.316, shown as $0.32; 3.95 + 0.32 + 2.50 delivery = $6.77.
        assertTrue(confirm, confirm.endsWith("SubTotal: $3.95\nTAX: $0.32\nDelivery Charge: $2.50\nTotal: $6.77\n"));
        assertEquals("1 Oak Street", activity.getDeliveryAddress().address);

        // Going back to OrderPage and choosing again shows that switching to Pickup drops the
        // delivery charge and contact.
        click(page(activity), R.id.buttonConfirmBack);
        waitForPage(activity, OrderPage.class);
        click(page(activity), R.id.buttonOrderNext);
        waitForPage(activity, OrderTypePage.class);
        click(page(activity), R.id.button1);
        waitForPage(activity, ConfirmOrderPage.class);
        confirm = orderText(activity);
        // The same items without delivery: 3.95 + 0.32 = $4.27.
        assertTrue(confirm, confirm.endsWith("SubTotal: $3.95\nTAX: $0.32\nTotal: $4.27\n"));
        assertNull(activity.deliveryContact);

        // a time refused as past, then given up for "as soon as possible", is not kept
        click(page(activity), R.id.buttonCheckout);
        waitForPage(activity, OrderTimePage.class);
        RadioGroup group = page(activity).findViewById(R.id.radioGroup);
        // Future is chosen first so the picked date is checked and refused before ASAP is chosen.
        group.check(R.id.radioButtonFuture);
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, -1);
        pickTime(activity, when);
        click(page(activity), R.id.buttonCheckout);
        assertEquals("Please enter a date in the future", dialogMessage());
        dismissDialog(DialogInterface.BUTTON_POSITIVE);
        group.check(R.id.radioButtonASAP);
        click(page(activity), R.id.buttonCheckout);
        waitForPage(activity, SignInPage.class);
        // ASAP after a refused future time leaves no order time on the activity.
        assertNull(activity.orderTime);
    }

    /** At a store closed today, "Place order" asks for a time first; a past time is refused, tomorrow noon taken. */
    @Test
    public void pickupTimeForAFutureDay() {
        LocationsActivity activity = startApp();
        homeButton(activity, "Locations");
        openStore(activity, "Reggies Airport");
        waitForPlaceOrder(activity);
        // Airport is set up closed today, so the detail page marks the order as a future order.
        assertTrue(activity.futureOrder);
        click(page(activity), R.id.locationPlaceOrderButton);
        waitForPage(activity, OrderTimePage.class);
        // For a future order ASAP is hidden and the checkout button reads Next, leading back to
        // OrderPage instead of sign-in.
        assertEquals(View.GONE, page(activity).findViewById(R.id.radioButtonASAP).getVisibility());
        assertEquals("Next", ((Button) page(activity).findViewById(R.id.buttonCheckout)).getText().toString());

        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, -1);        // this time yesterday
        pickTime(activity, when);
        click(page(activity), R.id.buttonCheckout);
        assertEquals("Please enter a date in the future", dialogMessage());
        dismissDialog(DialogInterface.BUTTON_POSITIVE);

        // Yesterday plus two days is tomorrow; seconds and milliseconds are zeroed because the
        // pickers set only the date, hour and minute, and the Date comparison below needs them
        // equal.
        when.add(Calendar.DAY_OF_MONTH, 2);
        when.set(Calendar.HOUR_OF_DAY, 12);
        when.set(Calendar.MINUTE, 0);
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        pickTime(activity, when);
        click(page(activity), R.id.buttonCheckout);
        waitForPage(activity, OrderPage.class);
        // The chosen time is kept on the activity and comes back through Next to OrderPage.
        assertEquals(when.getTime(), activity.orderTime);

        addMenuItem(activity, "Drinks", "Iced Tea");
        click(page(activity), R.id.buttonOrderNext);
        waitForPage(activity, OrderTypePage.class);
        click(page(activity), R.id.button1);
        waitForPage(activity, ConfirmOrderPage.class);
        // The confirmation prints the chosen time in receipt form under its own Prepare for line.
        assertTrue(orderText(activity).contains("\nPrepare for\n" + Utils.dateToReceiptString(when.getTime()) + "\n"));
    }

    /** The order text with its lines, modifiers and totals; Cancel Order empties the order and goes home. */
    @Test
    public void confirmOrCancelOrder() {
        LocationsActivity activity = startApp();
        openOrderPage(activity, "Reggies Downtown");
        addMenuItem(activity, "Sandwiches", "Turkey Club");
        waitForPage(activity, ModifiersPage.class);
        modifier(activity, "Bread", "White", R.id.imageViewAdd);
        modifier(activity, "Extras", "Cheese", R.id.imageViewAdd);
        modifier(activity, "Extras", "Avocado", R.id.imageViewAdd);
        click(page(activity), R.id.buttonModifiersSave);
        waitForPage(activity, OrderPage.class);
        addMenuItem(activity, "Sides", "French Fries");
        click(page(activity), R.id.buttonOrderNext);
        waitForPage(activity, OrderTypePage.class);
        click(page(activity), R.id.button1);
        waitForPage(activity, ConfirmOrderPage.class);
        String text = orderText(activity);
        // The first line of the order text is skipped by cutting after its first line break; the
        // rest is compared whole. 10.20 is 8.95 plus Avocado at 1.25, 13.15 × 0.08 = 1.052 gives
        // $1.05, and 13.15 + 1.05 = $14.20.
        assertEquals("---------------------------\n"
                + "Turkey Club x1 @ $10.20\n add White\n add Cheese\n add Avocado @ $1.25\n"
                + "French Fries x1 @ $2.95\n\n"
                + "SubTotal: $13.15\nTAX: $1.05\nTotal: $14.20\n", text.substring(text.indexOf('\n') + 1));

        // Cancel Order goes home and empties the activity's item list.
        click(page(activity), R.id.buttonCancelOrder);
        waitForHome(activity);
        assertTrue(activity.orderItems.isEmpty());
    }

    /** A guest order paid by card shows its confirmation; Done empties the order, keeps it in history, goes home. */
    @Test
    public void orderConfirmationDone() {
        LocationsActivity activity = startApp();
        openOrderPage(activity, "Reggies Downtown");
        addMenuItem(activity, "Sides", "Side Salad");
        addMenuItem(activity, "Drinks", "Fountain Drink");
        placeGuestOrder(activity, "Pickup");
        String placed = orderText(activity);
        // 3.50 + 1.95 = 5.45; 5.45 × 0.08 = 0.436 gives $0.44, so $5.89.
        assertTrue(placed, placed.endsWith("Side Salad x1 @ $3.50\nFountain Drink x1 @ $1.95\n\nSubTotal: $5.45\nTAX: $0.44\nTotal: $5.89\n"));
        // The newest entry in myOrders holds the ticket number this order just got.
        String ticket = activity.myOrders.get(activity.myOrders.size() - 1).ticketNumber;
        synchronized (server.data) {
            // The ticket's total on the server is a double, so it is compared within half a cent.
            assertEquals(5.89, server.data.tickets.get(ticket).total, 0.005);
        }

        click(page(activity), R.id.buttonDone);
        waitForHome(activity);
        assertTrue(activity.orderItems.isEmpty());
        // Done ends guest mode as well as emptying the items.
        assertFalse(activity.isGuest);
        // The history is loaded again before it is read, so the check sees what was saved when the
        // order was placed.
        activity.loadOrderHistory();
        assertEquals(1, activity.historyOrders.size());
        assertEquals(Arrays.asList("Side Salad", "Fountain Drink"), names(activity.historyOrders.get(0).orderItems));
    }

    // ----------------------------------------------------------------------------------------------

    /**
     * From OrderPage with items: Next, the order type, Checkout, ASAP, then as a guest paying by card
     * (a card the server approves); waits for OrderPlacedPage.
     */
    private static void placeGuestOrder(LocationsActivity activity, String orderType) {
        click(page(activity), R.id.buttonOrderNext);
        waitForPage(activity, OrderTypePage.class);
        // Pickup presses button1; any other value presses button2.
        click(page(activity), "Pickup".equals(orderType) ? R.id.button1 : R.id.button2);
        waitForPage(activity, ConfirmOrderPage.class);
        click(page(activity), R.id.buttonCheckout);
        waitForPage(activity, OrderTimePage.class);
        // The second Checkout is on OrderTimePage with its default choice, which is then expected
        // to lead to sign-in.
        click(page(activity), R.id.buttonCheckout);
        waitForPage(activity, SignInPage.class);
        click(page(activity), R.id.buttonContinueAsGuest);
        waitForPage(activity, GuestCheckinPage.class);
        type(page(activity), R.id.editTextName, "Ann");
        type(page(activity), R.id.editTextLastName, "Lee");
        type(page(activity), R.id.editTextPhoneNumber, "5415550199");
        click(page(activity), R.id.buttonContinueAsGuest);
        waitForPage(activity, OrderPaymentPage.class);
        type(page(activity), R.id.editTextCardNumber, "4111111111111111");
        type(page(activity), R.id.editTextName, "Ann Lee");
        // The expiry is typed as four digits, month then year.
        type(page(activity), R.id.editTextExp, "1230");
        type(page(activity), R.id.editTextCVV, "123");
        type(page(activity), R.id.editTextZipCode, "97477");
        type(page(activity), R.id.editTextPhoneNumber, "5415550199");
        click(page(activity), R.id.buttonPlaceOrder);
        waitForPage(activity, OrderPlacedPage.class);
    }

    /** From home: Locations, the store, Place order; waits for OrderPage. */
    private static void openOrderPage(LocationsActivity activity, String storeName) {
        homeButton(activity, "Locations");
        openStore(activity, storeName);
        waitForPlaceOrder(activity);
        click(page(activity), R.id.locationPlaceOrderButton);
        waitForPage(activity, OrderPage.class);
    }

    /** Presses the home page's button with this text, through the buttons list's own item click. */
    private static void homeButton(LocationsActivity activity, String text) {
        ListView list = page(activity).findViewById(R.id.listViewButtons);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (visibleTexts(list.getAdapter().getView(i, null, list)).contains(text)) {
                clickRow(list, i);
                return;
            }
        }
        // The home list is read once with no wait, so callers must already be on the home page
        // with its buttons loaded.
        fail("no home button " + text);
    }

    private static List<String> storeRows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add(visibleTexts(list.getAdapter().getView(i, null, list)).get(0));
        return names;
    }

    /** Taps the store's row on LocationsPage once the list is loaded. */
    private static void openStore(LocationsActivity activity, String storeName) {
        waitForPage(activity, LocationsPage.class);
        ListView list = page(activity).findViewById(R.id.listViewLocations);
        waitUntil("the stores", () -> list.getAdapter().getCount() > 0);
        // indexOf gives -1 for a missing name, which the next assertion reports with the store's
        // name.
        int row = storeRows(list).indexOf(storeName);
        assertTrue("no store " + storeName, row >= 0);
        clickRow(list, row);
        waitForPage(activity, LocationDetailPage.class);
    }

    private static void waitForPlaceOrder(LocationsActivity activity) {
        View button = page(activity).findViewById(R.id.locationPlaceOrderButton);
        waitUntil("Place order", () -> button.getVisibility() == View.VISIBLE);
    }

    /** Taps the section header (if it is closed) and then the item, as a user does on the menu list. */
    private static void addMenuItem(LocationsActivity activity, String section, String item) {
        ExpandableListView menu = page(activity).findViewById(R.id.listViewMenu);
        ExpandableMenuListAdapter adapter = (ExpandableMenuListAdapter) menu.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Groups are matched by their header view's texts, since the menu adapter's group
            // object is not used here.
            if (!visibleTexts(adapter.getGroupView(g, false, null, menu)).contains(section))
                continue;
            // A click on a group header toggles it, so the header is clicked only when closed;
            // clicking an open one would close it.
            if (!menu.isGroupExpanded(g)) {
                int flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
                menu.performItemClick(adapter.getGroupView(g, false, null, menu), flat, g);
            }
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, menu);
                if (visibleTexts(row).contains(item)) {
                    // performItemClick needs the row's flat position in the list, worked out from
                    // the packed group and child numbers.
                    int flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    menu.performItemClick(row, flat, c);
                    // Work posted by the item click, such as opening ModifiersPage, runs before
                    // the caller goes on.
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        fail("no menu item " + section + "/" + item);
    }

    /** Taps the add or remove icon of a modifier row on ModifiersPage. */
    private static void modifier(LocationsActivity activity, String group, String name, int icon) {
        ExpandableListView list = page(activity).findViewById(R.id.listViewModifiers);
        ExpandableModifierListAdapter adapter = (ExpandableModifierListAdapter) list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // This adapter's group objects are compared with the group's name as a string.
            if (!group.equals(adapter.getGroup(g)))
                continue;
            if (!list.isGroupExpanded(g)) {
                int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
                list.performItemClick(adapter.getGroupView(g, false, null, list), flat, g);
            }
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, list);
                if (visibleTexts(row).contains(name)) {
                    // The icon id chooses the action: imageViewAdd adds the modifier and
                    // imageViewDelete marks it as without.
                    row.findViewById(icon).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        fail("no modifier " + group + "/" + name);
    }

    /** On a date and time picker page: the date on the date picker, the time on the time picker. */
    private static void pickTime(LocationsActivity activity, Calendar when) {
        ((DatePicker) page(activity).findViewById(R.id.datePicker)).updateDate(when.get(Calendar.YEAR),
                when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        TimePicker time = page(activity).findViewById(R.id.timePicker);
        // setHour takes the 24-hour value, so afternoon times need no AM or PM step.
        time.setHour(when.get(Calendar.HOUR_OF_DAY));
        time.setMinute(when.get(Calendar.MINUTE));
    }

    /** The texts of one row of the order list on OrderPage. */
    private static List<String> rowTexts(LocationsActivity activity, int row) {
        ListView list = page(activity).findViewById(R.id.listViewOrder);
        // The row is built fresh from the adapter, so it can be read whether or not it is laid out
        // on screen.
        return visibleTexts(list.getAdapter().getView(row, null, list));
    }

    private static String total(LocationsActivity activity) {
        return ((TextView) page(activity).findViewById(R.id.textViewTotal)).getText().toString();
    }

    private static String orderText(LocationsActivity activity) {
        return ((TextView) page(activity).findViewById(R.id.textViewOrder)).getText().toString();
    }

    private static List<String> names(List<MenuListItem> items) {
        List<String> names = new ArrayList<>();
        for (MenuListItem item : items)
            names.add(item.name);
        return names;
    }
}
