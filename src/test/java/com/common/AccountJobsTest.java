/*
 * Robolectric tests that drive the app's account pages the way a user does, using the AppRun
 * helpers to click views and list rows, type text, and wait for pages and dialogs. Each test first
 * builds what it needs on the server, such as an account, a loyalty member or a card, by calling
 * the web-service clients directly. It then walks the UI and checks dialog messages, the visible
 * button texts, the token.txt and credentials.txt files, the single contact2 row, and the records
 * in server.data. Reads of server.data are synchronized on that object. Emails come from unique(),
 * so each test gets its own server profile.
 */
package com.common;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.FensaLio.WebServices.POSLoyalty.POSLoyalty;
import com.FensaLio.WebServices.POSPayments.POSPayments;
import com.FensaLio.WebServices.POSV2Service.AppStore;
import com.SelbeTec.Reggies.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import posserver.Data;

import static com.common.AppRun.*;
import static org.junit.Assert.*;

/**
 * The account jobs: sign in, reset a password, create an account, account settings, change password, log out.
 * Each starts the app, reaches its page the way a user does and checks what the user sees and what was stored.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Sent with store id 101 and server.data.companyGuid in both store-level calls below,
     * JoinLoyalty and PaymentProfileCreate.
     */
    private static final String DOWNTOWN_PASSWORD = "downtown-101";

    /** A wrong and an empty entry give their messages; the right password stores the login and fetches the cards. */
    @Test
    public void signIn() {
        // The account and its card exist before the UI is touched. Store 101 is picked first so
        // that currentStore is set for getProfiles and for the loyalty link made at sign-in.
        LocationsActivity app = startApp();
        String email = unique("j17");
        String token = newAccount(app, email, "secret17", "Jo", "Seventeen", "5550101717");
        addCard(app, token, "4111111111111111");
        pickStoreAndComeHome(app, 101);
        openButtons(app);
        press(app, ButtonsListAdapter.HomeButton.HomeButtonLogin);
        waitForPage(app, SignInPage.class);

        // The empty fields are checked in order: email, then password, then the credentials on the
        // server. Each dialog must be dismissed before the next click.
        click(page(app), R.id.buttonLogin);
        waitForDialog("Please enter your email address before proceeding");
        dismissDialog(DialogInterface.BUTTON_POSITIVE);
        type(page(app), R.id.editTextEmail, email);
        click(page(app), R.id.buttonLogin);
        waitForDialog("Please enter your password before proceeding");
        dismissDialog(DialogInterface.BUTTON_POSITIVE);
        // A wrong password, which differs from "secret17" only by swapped digits. The app stays
        // logged out, so customerToken is still null.
        type(page(app), R.id.editTextCurrentPassword, "secret71");
        click(page(app), R.id.buttonLogin);
        waitForDialog("Invalid email address or password.");
        dismissDialog(DialogInterface.BUTTON_POSITIVE);
        assertNull(app.customerToken);

        type(page(app), R.id.editTextCurrentPassword, "secret17");
        click(page(app), R.id.buttonLogin);
        waitForPage(app, ButtonsPage.class);
        List<String> texts = visibleTexts(page(app));
        // A successful sign-in swaps Login for Log Out and Account Settings on the same Buttons
        // page.
        assertTrue(texts.toString(), texts.contains("Log Out") && texts.contains("Account Settings") && !texts.contains("Login"));
        // token.txt holds the token that newAccount returned. credentials.txt holds email and
        // password joined by ':'.
        assertEquals(token, readUTF(app, "token.txt"));
        assertEquals(email + ":secret17", readUTF(app, "credentials.txt"));
        String[] contact = contactRow(app);
        assertEquals("Jo", contact[0]);
        assertEquals("Seventeen", contact[1]);
        assertEquals("5550101717", contact[2]);
        // No POS customer was linked, so the store made one and enrolled it in loyalty (store 101 links loyalty).
        assertTrue(Integer.parseInt(contact[3]) > 0 && Integer.parseInt(contact[4]) > 0);
        // The single card from addCard shows up under the current store, and its last four digits
        // come from "4111111111111111".
        List<PaymentProfile> cards = app.getProfiles(app.currentStore);
        assertEquals(1, cards.size());
        assertEquals("1111", cards.get(0).cardLastFour);
    }

    /** From the sign-in, settings and change-password pages; an unknown email gives the server's text. */
    @Test
    public void resetPassword() {
        LocationsActivity app = startApp();
        String email = unique("j18");
        newAccount(app, email, "secret18", "Di", "Eighteen", "5550101818");
        openButtons(app);
        press(app, ButtonsListAdapter.HomeButton.HomeButtonLogin);
        waitForPage(app, SignInPage.class);

        // With an empty email, the message comes before any confirm dialog.
        click(page(app), R.id.buttonResetPassword);
        waitForDialog("Please enter your email address.");
        dismissDialog(DialogInterface.BUTTON_POSITIVE);
        // An unknown address still goes through the confirm dialog and then shows the server's
        // message.
        type(page(app), R.id.editTextEmail, unique("nobody"));
        confirmReset(app, "No account was found for that email address.");
        type(page(app), R.id.editTextEmail, email);
        click(page(app), R.id.buttonResetPassword);
        waitForDialog("Reset the password for " + email + "?");
        // Answering No on the confirm sends nothing, so no mail is recorded for the address.
        dismissDialog(DialogInterface.BUTTON_NEGATIVE);
        assertNull(mailTo(email));
        confirmReset(app, "Please check your email for instructions to reset your password.");

        // The mailed temporary password signs in.
        type(page(app), R.id.editTextCurrentPassword, temporaryPassword(email));
        // The sign-in page keeps the email typed earlier, so only the password is entered.
        click(page(app), R.id.buttonLogin);
        waitForPage(app, ButtonsPage.class);

        // Settings has its own Reset button. Each reset mails a fresh temporary password, so the
        // before and after values differ.
        press(app, ButtonsListAdapter.HomeButton.HomeButtonSettings);
        waitForPage(app, AccountSettingsPage.class);
        // Settings signs in when it opens. Waiting here keeps confirmReset from clicking while
        // that sign-in's dialog or empty fields are still showing.
        waitForAccount(app, "Di");
        String before = temporaryPassword(email);
        confirmReset(app, "Please check your email for instructions to reset your password.");
        assertNotEquals(before, temporaryPassword(email));

        // The change-password page offers the same reset flow.
        click(page(app), R.id.buttonManagePassword);
        waitForPage(app, ChangePasswordPage.class);
        before = temporaryPassword(email);
        confirmReset(app, "Please check your email for instructions to reset your password.");
        assertNotEquals(before, temporaryPassword(email));
    }

    /** The messages in their order, then the account, its POS customer and loyalty, and on to the Buttons page. */
    @Test
    public void createAccount() {
        LocationsActivity app = startApp();
        String email = unique("j19");
        // Store 101 is picked first, so the new account gets a POS customer and a loyalty id.
        pickStoreAndComeHome(app, 101);
        openButtons(app);
        press(app, ButtonsListAdapter.HomeButton.HomeButtonLogin);
        waitForPage(app, SignInPage.class);
        // A password typed on the sign-in page is carried over to the create page.
        type(page(app), R.id.editTextCurrentPassword, "secret19");
        click(page(app), R.id.buttonCreateAccount);
        waitForPage(app, CreateAccountPage.class);
        assertEquals("secret19", text(app, R.id.editTextCurrentPassword));

        // Each create() call expects the next rule in order: email, password, length of at least
        // six, match, name, phone.
        create(app, "Please enter your email address before proceeding");
        type(page(app), R.id.editTextEmail, email);
        type(page(app), R.id.editTextCurrentPassword, "");
        create(app, "Please enter your password before proceeding");
        // "sec19" has five characters, one short of the minimum.
        type(page(app), R.id.editTextCurrentPassword, "sec19");
        create(app, "Please enter a password that is at least six characters long");
        type(page(app), R.id.editTextCurrentPassword, "secret19");
        // The match labels change as the text is typed, before Create is pressed.
        type(page(app), R.id.editTextVerifyPassword, "secret91");
        assertEquals(View.VISIBLE, page(app).findViewById(R.id.textViewPasswordsDontMatch).getVisibility());
        create(app, "The passwords don't match. Please enter them again");
        type(page(app), R.id.editTextVerifyPassword, "secret19");
        assertEquals(View.VISIBLE, page(app).findViewById(R.id.textViewPasswordsMatch).getVisibility());
        // The first name was never typed. Typing the last name alone clears this check, since the
        // phone message follows.
        create(app, "Please enter your name before proceeding");
        type(page(app), R.id.editTextLastName, "Nineteen");
        create(app, "Please enter your phone number before proceeding");
        type(page(app), R.id.editTextPhoneNumber, "5550101919");

        click(page(app), R.id.buttonCreateAccount);
        waitForPage(app, ButtonsPage.class);
        // The loyalty reply arrives after the page has switched. Idling the main looper then runs
        // any queued work, so the check below proves the app is still on the Buttons page.
        waitUntil("the loyalty reply", () -> app.contact.loyaltyId > 0);
        shadowIdle();
        assertTrue(page(app).getClass().getSimpleName(), page(app) instanceof ButtonsPage);
        Data.Profile profile;
        Data.Customer customer;
        synchronized (server.data) {
            profile = server.data.profiles.get(email);
            customer = server.data.customers.get(app.contact.contactId);
        }
        assertEquals("Nineteen", profile.lastName);
        assertEquals(profile.token, readUTF(app, "token.txt"));
        assertEquals(email + ":secret19", readUTF(app, "credentials.txt"));
        // The loyalty id is the same in the app, on the server customer and in the stored row,
        // where columns 3 and 4 are contactId and loyaltyId as text.
        assertEquals(app.contact.loyaltyId, customer.loyaltyId);
        assertEquals("Nineteen", customer.f.get("lastName"));
        String[] contact = contactRow(app);
        assertEquals("Nineteen", contact[1]);
        assertEquals(String.valueOf(customer.id), contact[3]);
        assertEquals(String.valueOf(customer.loyaltyId), contact[4]);
    }

    /** Settings signs in with the saved credentials and fills the page; Update saves name, phone and opt-ins. */
    @Test
    public void accountSettings() {
        LocationsActivity app = startApp();
        String email = unique("j20");
        // The member joins with emails on and texts left unset; the assertions below show texts
        // come back unchecked.
        int loyaltyId = newMember(app, email, "secret20", "Al", "Twenty", "5550102020");
        openButtons(app);
        // Settings pressed while signed out goes to the sign-in page first. After the login, the
        // app lands on Settings, not Buttons.
        press(app, ButtonsListAdapter.HomeButton.HomeButtonSettings);
        waitForPage(app, SignInPage.class);
        type(page(app), R.id.editTextEmail, email);
        type(page(app), R.id.editTextCurrentPassword, "secret20");
        click(page(app), R.id.buttonLogin);
        waitForPage(app, AccountSettingsPage.class);
        waitForAccount(app, "Al");
        assertEquals(email, text(app, R.id.editTextEmail));
        assertEquals("5550102020", text(app, R.id.editTextPhoneNumber));
        CheckBox texts = (CheckBox) page(app).findViewById(R.id.checkBoxAllowTexts);
        CheckBox emails = (CheckBox) page(app).findViewById(R.id.checkBoxAllowEmails);
        assertEquals(View.VISIBLE, texts.getVisibility());
        assertFalse(texts.isChecked());
        assertTrue(emails.isChecked());

        // Update requires the current password before any other check.
        type(page(app), R.id.editTextCurrentPassword, "");
        update(app, "Please enter your current password.");
        type(page(app), R.id.editTextCurrentPassword, "secret20");
        // "abc12" has five characters and is answered with the new-password message.
        type(page(app), R.id.editTextPassword, "abc12");
        update(app, "Please enter a new password.");
        type(page(app), R.id.editTextPassword, "abc123");
        type(page(app), R.id.editTextVerifyPassword, "abc124");
        update(app, "The new passwords do not match.");
        // Clearing the new password means this update changes no password. The name fields are
        // cleared to reach the name rule.
        type(page(app), R.id.editTextPassword, "");
        type(page(app), R.id.editTextName, "");
        type(page(app), R.id.editTextLastName, "");
        update(app, "Please enter your name.");
        type(page(app), R.id.editTextName, "Alma");
        type(page(app), R.id.editTextLastName, "Twentyone");
        type(page(app), R.id.editTextPhoneNumber, "");
        update(app, "Please enter your phone number.");
        type(page(app), R.id.editTextPhoneNumber, "5550102121");
        // Each click flips its box, so texts become allowed and emails refused.
        texts.performClick();
        emails.performClick();

        click(page(app), R.id.buttonUpdateAccount);
        waitForDialog("Your account has been updated.");
        synchronized (server.data) {
            Data.Profile profile = server.data.profiles.get(email);
            assertEquals("Alma", profile.firstName);
            assertEquals("Twentyone", profile.lastName);
            assertEquals("5550102121", profile.phone);
            // The server profile points, by customerId, to the loyalty customer that the update
            // also changed.
            Data.Customer member = server.data.customers.get(profile.customerId);
            assertEquals(loyaltyId, member.loyaltyId);
            assertEquals("Alma", member.f.get("firstName"));
            assertEquals("5550102121", member.f.get("phoneNumber"));
            assertTrue(member.allowTexts);
            assertFalse(member.allowEmail);
        }
        // The local contact row gets the new last name too.
        assertEquals("Twentyone", contactRow(app)[1]);
    }

    /** Account settings for a POS customer outside loyalty (signed in at a store without loyalty): Update goes to UpdateCustomer. */
    @Test
    public void accountSettingsOfACustomerWithoutLoyalty() {
        LocationsActivity app = startApp();
        String email = unique("j20pos");
        newAccount(app, email, "secret20", "Cy", "Twenty", "5550102222");
        // Store 103 gives the contact a POS customer id, while the loyalty id stays 0, as the
        // asserts show.
        pickStoreAndComeHome(app, 103);
        openButtons(app);
        signInFromButtons(app, email, "secret20");
        int customerId = app.contact.contactId;
        assertTrue(customerId > 0);
        assertEquals(0, app.contact.loyaltyId);
        press(app, ButtonsListAdapter.HomeButton.HomeButtonSettings);
        waitForPage(app, AccountSettingsPage.class);
        waitForAccount(app, "Cy");
        // Only the first name changes, and it reaches the POS customer's fields.
        type(page(app), R.id.editTextName, "Cyra");
        click(page(app), R.id.buttonUpdateAccount);
        waitForDialog("Your account has been updated.");
        synchronized (server.data) {
            assertEquals("Cyra", server.data.customers.get(customerId).f.get("firstName"));
        }
    }

    /** A mismatch is refused; the new password then signs in and the old one no longer does. */
    @Test
    public void changePassword() {
        LocationsActivity app = startApp();
        String email = unique("j21");
        newAccount(app, email, "secret21", "Bo", "Twentyone", "5550102121");
        openButtons(app);
        signInFromButtons(app, email, "secret21");
        press(app, ButtonsListAdapter.HomeButton.HomeButtonSettings);
        waitForPage(app, AccountSettingsPage.class);
        waitForAccount(app, "Bo");
        click(page(app), R.id.buttonManagePassword);
        waitForPage(app, ChangePasswordPage.class);
        assertEquals(email, text(app, R.id.editTextEmail));

        // Only the two new-password fields are filled; a mismatch is refused before anything is
        // sent.
        type(page(app), R.id.editTextPassword, "changed21");
        type(page(app), R.id.editTextVerifyPassword, "changed12");
        update(app, "The new passwords do not match.");
        type(page(app), R.id.editTextVerifyPassword, "changed21");
        click(page(app), R.id.buttonUpdateAccount);
        waitForDialog("Your account has been updated.");
        dismissDialog(DialogInterface.BUTTON_POSITIVE);
        // The saved credentials switch to the new password right after the update.
        assertEquals(email + ":changed21", readUTF(app, "credentials.txt"));

        // Two Backs go from Change Password through Settings to Buttons.
        app.onBackPressed();
        app.onBackPressed();
        waitForPage(app, ButtonsPage.class);
        // Log Out and Login are pressed on the same Buttons page; Login is found again by its
        // item, not by its position.
        press(app, ButtonsListAdapter.HomeButton.HomeButtonLogout);
        press(app, ButtonsListAdapter.HomeButton.HomeButtonLogin);
        waitForPage(app, SignInPage.class);
        type(page(app), R.id.editTextEmail, email);
        // The old password is now refused.
        type(page(app), R.id.editTextCurrentPassword, "secret21");
        click(page(app), R.id.buttonLogin);
        waitForDialog("Invalid email address or password.");
        dismissDialog(DialogInterface.BUTTON_POSITIVE);
        type(page(app), R.id.editTextCurrentPassword, "changed21");
        click(page(app), R.id.buttonLogin);
        waitForPage(app, ButtonsPage.class);
        assertFalse(Utils.isBlank(app.customerToken));
    }

    /** Log Out on the home page empties the token and hides Log Out and Settings; credentials and contact stay. */
    @Test
    public void logOut() {
        LocationsActivity app = startApp();
        String email = unique("j22");
        newAccount(app, email, "secret22", "Cy", "Twentytwo", "5550102222");
        openButtons(app);
        signInFromButtons(app, email, "secret22");
        // Back from Buttons returns to the home page, whose own button list is checked next.
        app.onBackPressed();
        waitForHome(app);
        List<String> texts = visibleTexts(page(app));
        assertTrue(texts.toString(), texts.contains("Log Out") && texts.contains("Account Settings"));

        pressIn((ListView) page(app).findViewById(R.id.listViewButtons), ButtonsListAdapter.HomeButton.HomeButtonLogout);
        texts = visibleTexts(page(app));
        assertFalse(texts.toString(), texts.contains("Log Out") || texts.contains("Account Settings"));
        assertNull(app.customerToken);
        // File.length is 0 for an empty file and for a missing one, so this passes in either case.
        assertEquals(0, new File(app.getFilesDir(), "token.txt").length());
        // Logging out keeps the credentials file and the contact row.
        assertEquals(email + ":secret22", readUTF(app, "credentials.txt"));
        assertEquals("Cy", contactRow(app)[0]);
    }

    // ---- helpers ----

    static String unique(String tag) {
        return tag + "-" + System.nanoTime() + "@example.com";
    }

    /** An account of the test's own making, created on the server through the app's own client; returns its token. */
    static String newAccount(LocationsActivity app, String email, String password, String first, String last, String phone) {
        // Calls the payments client with the app's name and password from Utils. A null token
        // fails the test here, before any UI step.
        POSPayments ws = new POSPayments();
        ws.setUrl(Utils.urlPOSPayments());
        String token = ws.CustomerProfileCreate(Utils.getAppName(app), Utils.getAppPassword(), email, password, first, last, phone, null).customerToken;
        assertNotNull(token);
        return token;
    }

    /** An account that is also a loyalty member (joined at store 101, texts off, emails on); returns the loyalty id. */
    private static int newMember(LocationsActivity app, String email, String password, String first, String last, String phone) {
        // The Customer's allowTexts is never set; only allowEmail is set to true.
        newAccount(app, email, password, first, last, phone);
        com.FensaLio.WebServices.POSLoyalty.Customer c = new com.FensaLio.WebServices.POSLoyalty.Customer();
        c.emailAddress = email;
        c.firstName = first;
        c.lastName = last;
        c.phoneNumber = phone;
        c.allowEmail = true;
        POSLoyalty ws = new POSLoyalty();
        ws.setUrl(Utils.urlPOSLoyalty());
        // Joins at store 101 with the company guid read from server.data. A loyalty id of 0 or
        // less fails here.
        int loyaltyId = ws.JoinLoyalty(server.data.companyGuid, 101, DOWNTOWN_PASSWORD, c, null).loyaltyId;
        assertTrue(loyaltyId > 0);
        return loyaltyId;
    }

    /**
     * Saves the card number as a payment profile for the token at store 101. A false profileSaved
     * stops the test here.
     */
    private static void addCard(LocationsActivity app, String token, String number) {
        POSPayments ws = new POSPayments();
        ws.setUrl(Utils.urlPOSPayments());
        assertTrue(ws.PaymentProfileCreate(server.data.companyGuid, 101, DOWNTOWN_PASSWORD, Utils.getAppName(app), token, number,
                12, 2030, "Jo Seventeen", "123", "97477", "5550101717", "127.0.0.1", null).profileSaved);
    }

    /** Locations, a tap on the store (it becomes the current store, its menu loads), then Back twice to the home page. */
    static void pickStoreAndComeHome(LocationsActivity app, int storeId) {
        // Uses pressIn on the home page's list, because press() reads the same list id from
        // whatever page is current.
        pressIn((ListView) page(app).findViewById(R.id.listViewButtons), ButtonsListAdapter.HomeButton.HomeButtonLocations);
        waitForPage(app, LocationsPage.class);
        // Waits until the store list has loaded its three stores before picking a row.
        waitUntil("the stores", () -> app.storeList != null && app.storeList.size() == 3);
        // The row is found by store id, so the order of the list does not matter.
        clickRow((ListView) page(app).findViewById(R.id.listViewLocations), indexOf(app.storeList, storeId));
        waitForPage(app, LocationDetailPage.class);
        assertEquals(storeId, app.currentStore.storeIdentifier);
        // The store's menu must be loaded before leaving the detail page.
        waitUntil("the store's menu", () -> app.menu != null);
        // Two Backs go from the detail page through Locations to the home page.
        app.onBackPressed();
        app.onBackPressed();
        waitForHome(app);
    }

    /**
     * Linear search by storeIdentifier. A missing store throws an AssertionError that names the
     * id, so the test fails instead of clicking row -1.
     */
    private static int indexOf(List<AppStore> stores, int storeId) {
        for (int i = 0; i < stores.size(); i++)
            if (stores.get(i).storeIdentifier == storeId)
                return i;
        throw new AssertionError("no store " + storeId);
    }

    /** The thumb icon on the home page opens the Buttons page. */
    static void openButtons(LocationsActivity app) {
        click(page(app), R.id.imageViewThumbButton);
        waitForPage(app, ButtonsPage.class);
    }

    /** Presses a button of the Buttons page (its list's own item click). */
    static void press(LocationsActivity app, ButtonsListAdapter.HomeButton button) {
        pressIn((ListView) page(app).findViewById(R.id.listViewButtons), button);
    }

    /**
     * Which buttons the list shows depends on the login state, so positions change. The row is
     * found by comparing each adapter item with the enum constant by identity.
     */
    private static void pressIn(ListView list, ButtonsListAdapter.HomeButton button) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) == button) {
                clickRow(list, i);
                return;
            }
        throw new AssertionError("no button " + button);
    }

    /**
     * Assumes a sign-in from Buttons returns to the Buttons page.
     */
    static void signInFromButtons(LocationsActivity app, String email, String password) {
        press(app, ButtonsListAdapter.HomeButton.HomeButtonLogin);
        waitForPage(app, SignInPage.class);
        type(page(app), R.id.editTextEmail, email);
        type(page(app), R.id.editTextCurrentPassword, password);
        click(page(app), R.id.buttonLogin);
        waitForPage(app, ButtonsPage.class);
    }

    /** Settings signs in on opening: waits until that sign-in has ended and filled the fields. */
    private static void waitForAccount(LocationsActivity app, String firstName) {
        // All three conditions must hold: the fields are shown, no dialog is open, and the first
        // name is filled. The name alone could appear while the sign-in dialog is still up.
        waitUntil("the account fields", () -> page(app).findViewById(R.id.accountFieldsLayout).getVisibility() == View.VISIBLE
                && dialogMessage() == null && firstName.equals(text(app, R.id.editTextName)));
    }

    /**
     * Pressing OK on each message leaves no dialog open for the next step.
     */
    private static void create(LocationsActivity app, String message) {
        click(page(app), R.id.buttonCreateAccount);
        waitForDialog(message);
        dismissDialog(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Same pattern as create(), for the Update button.
     */
    private static void update(LocationsActivity app, String message) {
        click(page(app), R.id.buttonUpdateAccount);
        waitForDialog(message);
        dismissDialog(DialogInterface.BUTTON_POSITIVE);
    }

    /** Reset Password, Yes on the confirm, then the outcome's message. */
    private static void confirmReset(LocationsActivity app, String outcome) {
        // Only the prefix of the confirm text is matched, because it ends with the email. Yes is
        // pressed, and then the outcome dialog is awaited and dismissed.
        click(page(app), R.id.buttonResetPassword);
        waitUntil("the confirm", () -> dialogMessage() != null && dialogMessage().startsWith("Reset the password for "));
        dismissDialog(DialogInterface.BUTTON_POSITIVE);
        waitForDialog(outcome);
        dismissDialog(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Returns the mail recorded for the address in sentMail, or null if none was sent.
     */
    private static String mailTo(String email) {
        synchronized (server.data) {
            return server.data.sentMail.get(email);
        }
    }

    private static String temporaryPassword(String email) {
        String mail = mailTo(email);
        assertNotNull(mail);
        // Keeps the word that follows "temporary password ". For example, "… temporary password
        // Ab12 now" gives "Ab12".
        return mail.replaceAll(".*temporary password (\\S+) .*", "$1");
    }

    /**
     * Only works for EditText views; any other view throws ClassCastException.
     */
    static String text(LocationsActivity app, int id) {
        return ((EditText) page(app).findViewById(id)).getText().toString();
    }

    private static void shadowIdle() {
        // Runs the tasks that are queued on the main looper right now.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The first string an app file holds (token.txt, credentials.txt: one writeUTF each). */
    static String readUTF(LocationsActivity app, String file) {
        // readUTF reads a two-byte length and then that many bytes. A missing, empty or short file
        // becomes an AssertionError that carries the file name.
        try (DataInputStream in = new DataInputStream(new FileInputStream(new File(app.getFilesDir(), file)))) {
            return in.readUTF();
        } catch (Exception e) {
            throw new AssertionError(file, e);
        }
    }

    /** The stored contact row: firstName, lastName, phone, contactId, loyaltyId. */
    static String[] contactRow(LocationsActivity app) {
        // Opens the contact database read-only and on its own. It requires exactly one row;
        // integer columns come back as text, so contactId 4242 reads "4242".
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("contact").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT firstName, lastName, phone, contactId, loyaltyId FROM contact2", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            return new String[] {c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)};
        }
    }
}
