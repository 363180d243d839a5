package com.common;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.FensaLio.WebServices.POSPayments.CustomerProfileCreateResult;
import com.FensaLio.WebServices.POSPayments.POSPayments;
import com.FensaLio.WebServices.POSPayments.PaymentProfileCreateResult;
import com.FensaLio.WebServices.POSTicketsV2Service.GetTicketStatusResult;
import com.FensaLio.WebServices.POSTicketsV2Service.VectorString;
import com.SelbeTec.Reggies.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Date;

import posserver.PosServer;

import static com.common.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * My open orders and their status, "I'm here", and the order-ready alert, each
 * run from the app's start against the POS stand-in, on an order placed through the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersJobsTest {

    static final String PASSWORD = "myorders9";

    /**
     * After an order, the app opened again shows My Orders on home (the count says orders are open); it
     * lists the order, and the order's page shows its items, total and "Order Received". Once the
     * store completes it, home hides My Orders again.
     */
    @Test
    public void myOpenOrdersAndStatus() {
        String email = member("orders");
        String ticket = placeOrder(startApp(), email);
        // The app is opened again: the token is kept, and no store or menu is loaded yet.
        LocationsActivity a = org.robolectric.Robolectric.buildActivity(LocationsActivity.class).setup().get();
        waitForHome(a);
        View myOrders = page(a).findViewById(R.id.buttonMyOrders);
        waitUntil("My Orders on home", () -> myOrders.getVisibility() == View.VISIBLE);
        tap(myOrders);
        waitForPage(a, MyOrdersPage.class);
        ListView list = page(a).findViewById(R.id.listViewOrder);
        // On opening, the app's order-ready check holds its one request thread for up to 20 s.
        waitUntil("the open order", 45, () -> list.getAdapter().getCount() == 1);
        clickRow(list, 0);
        waitForPage(a, MyOrderPage.class);
        TextView status = page(a).findViewById(R.id.textViewStatus);
        waitUntil("the status", () -> status.getText().length() > 0);
        assertEquals("Order Received", status.getText().toString());
        assertTrue(visibleTexts(page(a)).contains("Cup of Soup"));
        assertEquals("$4.27", ((TextView) page(a).findViewById(R.id.textViewTotal)).getText().toString());
        synchronized (server.data) {
            assertEquals("Order " + server.data.tickets.get(ticket).tag, ((TextView) page(a).findViewById(R.id.textViewMyOrder)).getText().toString());
        }

        PosServer.setTicketState(ticket, "Completed");
        click(page(a), R.id.buttonDone);
        waitForHome(a);
        waitUntil("My Orders gone: no open orders", () -> page(a).findViewById(R.id.buttonMyOrders).getVisibility() == View.GONE);
    }

    /**
     * Home I'm Here goes to the one open order and on to the message page; an empty message
     * gives missing_im_here_message; a message is sent to the store as "ticket:message", and the
     * user is told and taken home.
     */
    @Test
    public void imHere() {
        String email = member("here");
        LocationsActivity a = startApp();
        String ticket = placeOrder(a, email);
        homeButton(a, "I'm Here");
        waitForPage(a, NotifyStorePage.class);

        click(page(a), R.id.buttonNotifyStore);
        assertEquals(a.getString(R.string.missing_im_here_message), dialogMessage());
        dismissDialog(DialogInterface.BUTTON_POSITIVE);

        type(page(a), R.id.editTextStall, "Blue car, bay 3");
        click(page(a), R.id.buttonNotifyStore);
        waitForDialog(a.getString(R.string.store_notified_message));
        synchronized (server.data) {
            assertTrue(server.data.alerts.stream().anyMatch(al -> al.type.equals("CustomerArrived") && al.data.equals(ticket + ":Blue car, bay 3")));
        }
        dismissDialog(DialogInterface.BUTTON_POSITIVE);
        waitForHome(a);
    }

    /**
     * Once the store sets the order's ticket to Ready, the next check (every 30 s) shows
     * "Order Up" and records the ticket in order_up; the check after that shows nothing more.
     */
    @Test
    public void orderReadyAlert() {
        String email = member("ready");
        LocationsActivity a = startApp();
        String ticket = placeOrder(a, email);
        int dialogs = ShadowDialog.getShownDialogs().size();

        PosServer.setTicketState(ticket, "Ready");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitForDialog("Your order is ready!");
        assertEquals("Order Up", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(1, orderUpRows(a, ticket));
        dismissDialog(DialogInterface.BUTTON_POSITIVE);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitUntil("the next check", () -> true);
        assertEquals("shown once", dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertNull(dialogMessage());
    }

    /** The status text MyOrderPage makes of each GetTicketStatus answer. */
    @Test
    public void statusText() {
        LocationsActivity a = startApp();
        MyOrderPage page = new MyOrderPage(a);
        String soon = Utils.dateToString(new Date(System.currentTimeMillis() + 25 * 60_000L + 30_000L));
        String halfMinute = Utils.dateToString(new Date(System.currentTimeMillis() + 30_000L));

        assertEquals("Order Received", status(page, null, "ticketState:New", "completionTime:" + soon));
        assertEquals("Ready", status(page, null, "ticketState:Ready"));
        assertEquals("Preparing in 25 minutes", status(page, null, "ticketState:Preparing", "completionTime:" + soon));
        assertEquals("under a minute left", "Preparing", status(page, null, "ticketState:Preparing", "completionTime:" + halfMinute));
        assertEquals("past its time", "Preparing", status(page, null, "ticketState:Preparing", "completionTime:2020-01-01T00:00:00"));
        assertEquals("Completed", status(page, null, "ticketState:Completed"));
        assertEquals("an unknown state", "", status(page, null, "ticketState:OnHold"));
        assertEquals("Prepared", status(page, null, "payment:true", "prepared:1"));
        assertEquals("Delivered", status(page, null, "delivered:true"));
        assertEquals("", status(page, null, "prepared:false"));
        assertEquals("no states: the plain status", "In the oven", status(page, "In the oven"));
    }

    // ---- helpers ----

    private static String status(MyOrderPage page, String ticketStatus, String... states) {
        GetTicketStatusResult r = new GetTicketStatusResult();
        r.success = true;
        r.ticketStatus = ticketStatus;
        r.ticketState = new VectorString(null);
        for (String s : states)
            r.ticketState.add(s);
        ReflectionHelpers.callInstanceMethod(page, "handleGetTicketStatus", ReflectionHelpers.ClassParameter.from(GetTicketStatusResult.class, r));
        return ((TextView) page.findViewById(R.id.textViewStatus)).getText().toString();
    }

    private static int orderUpRows(LocationsActivity a, String ticket) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(a.getDatabasePath("order_up").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM order_up WHERE ticket_number = ?", new String[] {ticket})) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }

    /** An app account made earlier (as the app's sign-up does) with a Visa saved at Downtown. */
    private static String member(String name) {
        server();
        String email = name + "." + System.nanoTime() + "@example.com";
        POSPayments payments = new POSPayments();
        payments.setUrl(Utils.urlPOSPayments());
        try {
            CustomerProfileCreateResult account = payments.CustomerProfileCreate("Reggies", Utils.getAppPassword(), email, PASSWORD,
                    "Jordan", "Orders", "541555" + (System.nanoTime() % 10000 + 10000), null);
            assertTrue(account.customerSaved);
            PaymentProfileCreateResult card = payments.PaymentProfileCreate("7d3f5b2a-91c4-4e8b-a6d2-0c5e8f1b3a77", 101, "downtown-101",
                    "Reggies", account.customerToken, "4111111111111111", 12, 2031, "Jordan Orders", "123", "97477", "5415550177", null, null);
            assertTrue(card.profileSaved);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return email;
    }

    /**
     * A cup of soup for pickup at Downtown as soon as possible, signed in at checkout, paid with the saved card (CVV);
     * Done on the confirmation leads home. Gives the ticket number.
     */
    private static String placeOrder(LocationsActivity a, String email) {
        homeButton(a, "Order Now");
        ListView stores = page(a).findViewById(R.id.listViewLocations);
        waitUntil("the stores", () -> page(a) instanceof LocationsPage && stores.getAdapter().getCount() > 0);
        for (int i = 0; i < stores.getAdapter().getCount(); i++)
            if (visibleTexts(stores.getAdapter().getView(i, null, stores)).contains("Reggies Downtown"))
                clickRow(stores, i);
        waitUntil("Place order", () -> page(a) instanceof LocationDetailPage
                && page(a).findViewById(R.id.locationPlaceOrderButton).getVisibility() == View.VISIBLE);
        click(page(a), R.id.locationPlaceOrderButton);
        waitForPage(a, OrderPage.class);
        ExpandableListView menu = page(a).findViewById(R.id.listViewMenu);
        ExpandableMenuListAdapter adapter = (ExpandableMenuListAdapter) menu.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++)
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, menu);
                if (visibleTexts(row).contains("Cup of Soup")) {
                    menu.expandGroup(g);
                    menu.performItemClick(row, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), c);
                }
            }
        click(page(a), R.id.buttonOrderNext);
        waitForPage(a, OrderTypePage.class);
        View types = page(a);
        for (int id : new int[] {R.id.button1, R.id.button2, R.id.button3})
            if ("Pickup".contentEquals(((Button) types.findViewById(id)).getText()))
                click(types, id);
        waitForPage(a, ConfirmOrderPage.class);
        click(page(a), R.id.buttonCheckout);
        waitForPage(a, OrderTimePage.class);
        click(page(a), R.id.buttonCheckout);
        waitForPage(a, SignInPage.class);
        type(page(a), R.id.editTextEmail, email);
        type(page(a), R.id.editTextCurrentPassword, PASSWORD);
        click(page(a), R.id.buttonLogin);
        waitForPage(a, PaymentSelectionPage.class);
        clickRow(page(a).findViewById(R.id.listView), 0);
        waitForPage(a, OrderCVVPage.class);
        type(page(a), R.id.editTextCVV, "123");
        click(page(a), R.id.buttonPlaceOrder);
        waitForPage(a, OrderPlacedPage.class);
        click(page(a), R.id.buttonDone);
        waitForHome(a);
        return a.myOrders.get(a.myOrders.size() - 1).ticketNumber;
    }

    /** A finger's tap: down and up on the view (the home My Orders button answers touches). */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the home page's button with this text, through the buttons list's own item click. */
    private static void homeButton(LocationsActivity a, String text) {
        ListView list = page(a).findViewById(R.id.listViewButtons);
        waitUntil("home button " + text, () -> {
            shadowOf(list).populateItems();
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                if (visibleTexts(list.getAdapter().getView(i, null, list)).contains(text))
                    return true;
            return false;
        });
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (visibleTexts(list.getAdapter().getView(i, null, list)).contains(text)) {
                clickRow(list, i);
                return;
            }
    }
}
