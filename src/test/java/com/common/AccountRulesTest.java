package com.common;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static com.common.AppRun.*;
import static org.junit.Assert.*;

/**
 * The rules the account jobs rest on: the token, credential and contact storage, and navigateAfterLogin's routing.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /** token.txt and credentials.txt read back what was saved; a null token leaves the app logged out. */
    @Test
    public void tokenAndCredentialsRoundTrip() {
        LocationsActivity app = startApp();
        app.saveCustomerToken("token-1");
        app.customerToken = null;
        app.getCustomerToken();
        assertEquals("token-1", app.customerToken);
        app.saveCustomerToken(null);
        app.customerToken = "stale";
        app.getCustomerToken();
        assertNull(app.customerToken);

        // The password may hold the separator: only the first ':' ends the email.
        app.saveCustomer("ro@example.com", "pa:ss:1");
        app.customerEmail = null;
        app.customerPassword = null;
        ReflectionHelpers.callInstanceMethod(app, "getCustomerEmailAndPassword");
        assertEquals("ro@example.com", app.customerEmail);
        assertEquals("pa:ss:1", app.customerPassword);
        app.saveCustomer("ro@example.com", "");
        ReflectionHelpers.callInstanceMethod(app, "getCustomerEmailAndPassword");
        assertEquals("", app.customerPassword);
    }

    /** contact2 keeps one contact: insert, read back, the id update, delete; an older table gains the newer columns. */
    @Test
    public void contactRoundTrip() {
        LocationsActivity app = startApp();
        Contact c = new Contact();
        c.firstName = "Rae";
        c.lastName = "Round";
        c.phone = "5550103030";
        c.address = "1 Loop Rd";
        c.street = "1 Loop Rd";
        c.city = "Springfield";
        c.state = "OR";
        c.zip = "97477";
        c.loyaltyId = 9090;
        app.contact = c;
        app.InsertContact();
        assertTrue(c.id > 0);

        app.contact = null;
        app.GetContact();
        Contact back = app.contact;
        assertEquals(c.id, back.id);
        assertEquals("Rae", back.firstName);
        assertEquals("Round", back.lastName);
        assertEquals("5550103030", back.phone);
        assertEquals("1 Loop Rd", back.address);
        assertEquals("1 Loop Rd", back.street);
        assertEquals("Springfield", back.city);
        assertEquals("OR", back.state);
        assertEquals("97477", back.zip);
        assertEquals(0, back.contactId);
        assertEquals(9090, back.loyaltyId);

        // SaveContact(id) stores a new POS customer id in the same row.
        app.SaveContact(4242);
        app.contact = null;
        app.GetContact();
        assertEquals(4242, app.contact.contactId);
        assertEquals(c.id, app.contact.id);
        assertEquals("Rae", app.contact.firstName);

        // DeleteContact empties the table; GetContact then leaves the contact in memory as it was.
        app.DeleteContact();
        app.contact = null;
        app.GetContact();
        assertNull(app.contact);

        // A contact table of an older version (no email and opt-in columns) gets them, with its row kept.
        app.contactOpenHelper.close();
        app.deleteDatabase("contact");
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("contact"), null)) {
            old.execSQL("CREATE TABLE contact2 (\"id\" INTEGER PRIMARY KEY, \"firstName\" TEXT, \"lastName\" TEXT, \"phone\" TEXT, "
                    + "\"address\" TEXT, \"street\" TEXT, \"city\" TEXT, \"state\" TEXT, \"zip\" TEXT, \"contactId\" INTEGER, \"loyaltyId\" INTEGER)");
            old.execSQL("INSERT INTO contact2 (firstName, lastName, phone, contactId, loyaltyId) VALUES (?, ?, ?, ?, ?)",
                    new Object[] {"Old", "Timer", "5550104040", 77, 0});
            old.setVersion(4);
        }
        ReflectionHelpers.setStaticField(ContactOpenHelper.class, "firstInstance", true);
        app.contactOpenHelper = new ContactOpenHelper(app);
        app.GetContact();
        assertEquals("Old", app.contact.firstName);
        assertEquals(77, app.contact.contactId);
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("contact").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor row = db.rawQuery("SELECT email, allowEmail, allowTexts FROM contact2", null)) {
            assertTrue(row.moveToFirst());
            assertNull(row.getString(0));
            assertEquals(1, row.getInt(1));
            assertEquals(1, row.getInt(2));
            assertEquals(5, db.getVersion());
        }
    }

    /** navigateAfterLogin: guests go to hosted or card payment, members to the saved cards, other destinations as set. */
    @Test
    public void navigateAfterLoginRouting() {
        LocationsActivity app = startApp();
        AccountJobsTest.pickStoreAndComeHome(app, 101);

        route(app, true, true, null, OrderHostedPaymentPage.class);
        route(app, true, false, null, OrderPaymentPage.class);
        route(app, true, false, LocationsActivity.CurrentPage.PaymentSelection, OrderPaymentPage.class);
        route(app, false, true, null, PaymentSelectionPage.class);
        route(app, false, true, LocationsActivity.CurrentPage.PaymentSelection, PaymentSelectionPage.class);
        // Other destinations are taken as they are, for guests and members alike (a guest sent to card entry stays there).
        route(app, true, true, LocationsActivity.CurrentPage.Offers, OffersPage.class);
        route(app, false, false, LocationsActivity.CurrentPage.AccountSettings, AccountSettingsPage.class);
        route(app, false, false, LocationsActivity.CurrentPage.DeviceToDevice, DeviceToDevicePage.class);
        route(app, true, true, LocationsActivity.CurrentPage.OrderPayment, OrderPaymentPage.class);

        // Buttons is reached backwards: the Buttons page under the sign-in page shows again, no new one.
        app.NavigateBackToHomePage();
        AccountJobsTest.openButtons(app);
        ButtonsPage buttons = (ButtonsPage) page(app);
        app.NavigateToLoginPage(true, LocationsActivity.NavigationDirection.NavigateForward);
        app.loginDestination = LocationsActivity.CurrentPage.Buttons;
        app.navigateAfterLogin();
        assertSame(buttons, page(app));
        assertNull(app.loginDestination);
        int pages = ((android.widget.ViewFlipper) ReflectionHelpers.getField(app, "flipper")).getChildCount();
        assertEquals(2, pages);
    }

    private static void route(LocationsActivity app, boolean guest, boolean hosted, LocationsActivity.CurrentPage destination, Class<?> expected) {
        app.NavigateBackToHomePage();
        app.isGuest = guest;
        app.hostedPayments = hosted;
        app.loginDestination = destination;
        app.navigateAfterLogin();
        assertEquals((guest ? "guest " : "member ") + destination, expected, page(app).getClass());
        assertNull(app.loginDestination);
    }

    /** Without a current store (Buttons, Login, Create account from the start) no POS customer is made; the account is, and the app goes on. */
    @Test
    public void createAccountWithoutAStore() {
        LocationsActivity app = startApp();
        String email = AccountJobsTest.unique("j19-nostore");
        AccountJobsTest.openButtons(app);
        AccountJobsTest.press(app, ButtonsListAdapter.HomeButton.HomeButtonLogin);
        waitForPage(app, SignInPage.class);
        click(page(app), com.SelbeTec.Reggies.R.id.buttonCreateAccount);
        waitForPage(app, CreateAccountPage.class);
        type(page(app), com.SelbeTec.Reggies.R.id.editTextEmail, email);
        type(page(app), com.SelbeTec.Reggies.R.id.editTextCurrentPassword, "secret19");
        type(page(app), com.SelbeTec.Reggies.R.id.editTextVerifyPassword, "secret19");
        type(page(app), com.SelbeTec.Reggies.R.id.editTextName, "Noa");
        type(page(app), com.SelbeTec.Reggies.R.id.editTextPhoneNumber, "5550101920");
        click(page(app), com.SelbeTec.Reggies.R.id.buttonCreateAccount);
        waitUntil("the account", () -> { synchronized (server.data) { return server.data.profiles.containsKey(email); } });
        waitForPage(app, ButtonsPage.class);
        assertEquals(0, app.contact.contactId);
        assertEquals("Noa", AccountJobsTest.contactRow(app)[0]);
        assertFalse(Utils.isBlank(app.customerToken));
    }
}
