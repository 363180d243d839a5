/*
 * Runs the device-to-store jobs end to end. Each test signs in through the app's own screens,
 * presses the page's buttons and checks both the views and the server's Data, which it reads under
 * a lock on that Data because server threads change it. The barcode scanner and camera apps are
 * registered with the shadow package manager so the app's intents resolve. The test then takes
 * each started-for-result intent and feeds back a result as that app would. QR codes on screen are
 * read back with QRCodeReader, which needs the real pixels that native graphics mode draws.
 */
package com.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.FensaLio.WebServices.POSPayments.CustomerReceipt;
import com.SelbeTec.Reggies.R;
import com.common.crop.CropImageActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import posserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Device to store (DeviceToDevicePage), reached from the app's start through the Buttons page and
 * the sign-in page: loyalty QR, saved card, receipts and points, send, gift cards.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceToStoreJobsTest {
    /**
     * The member account in the server's data; sign-in uses it, and every server lookup below keys
     * on it.
     */
    private static final String EMAIL = "pat.member@example.com";

    @Test
    public void loyaltyCodeIsThePhoneAsQR() throws Exception {
        LocationsActivity activity = signInToDeviceToStore();
        View page = AppRun.page(activity);
        AppRun.click(page, R.id.buttonSendLoyalty);
        assertEquals(activity.getString(R.string.loyalty_instructions), text(page, R.id.textViewLoyaltyInstructions));
        // The QR image must decode to the member's phone number as the server stores it.
        assertEquals(memberPhone(), decodeQR((ImageView) page.findViewById(R.id.imageViewQRCode)));
    }

    @Test
    public void receiptsAreTheCustomersAndAScannedReceiptEarnsPointsOnce() throws Exception {
        // Both tickets go into the server before sign-in. One belongs to the member's customer;
        // the other has customer 0, a paper receipt that no one owns until it is scanned. The
        // paper receipt's 8.95 and 2.95 make an 11.90 subtotal.
        String earlier = receipt(memberCustomerId(), entry(102, "Veggie Delight", 7.5, 0, null), entry(132, "Iced Tea", 2.25, 0, null));
        String paper = receipt(0, entry(101, "Turkey Club", 8.95, 203, "Rye"), entry(121, "French Fries", 2.95, 0, null));
        LocationsActivity activity = signInToDeviceToStore();
        View page = AppRun.page(activity);
        AppRun.click(page, R.id.buttonSendReceipt);
        HorizontalListView list = page.findViewById(R.id.horizontalListViewReceipts);
        // Receipts arrive from a background call, so the test waits for the adapter to fill.
        AppRun.waitUntil("the member's receipts downloaded", () -> list.getAdapter().getCount() > 0);
        assertTrue(savedReceipt(activity, earlier) != null);

        // Claim the points of the paper receipt
        View scan = page.findViewById(R.id.buttonScanReceipt);
        // Scanning waits until the page enables the button.
        AppRun.waitUntil("Scan Receipt enabled", scan::isEnabled);
        double before = points();
        scan(activity, page, paper);
        AppRun.waitUntil("points toast", () -> activity.getString(R.string.loyalty_points_assigned).equals(ShadowToast.getTextOfLatestToast()));
        // The order rows list each item, with its modifier as an add line under it.
        AppRun.waitUntil("receipt shown", () -> AppRun.visibleTexts(page.findViewById(R.id.listViewOrder)).equals(List.of("Turkey Club", "add Rye", "French Fries")));
        // 1.19 points, a tenth of the paper receipt's 11.90 subtotal.
        assertEquals(before + 1.19, points(), 0.001);
        CustomerReceipt saved = savedReceipt(activity, paper);
        // The saved copy keeps the modifier as an added modifier of the first entry.
        assertEquals("Rye", saved.receiptEntries.get(0).addedModifiers.get(0).name);

        // The same receipt again: already applied, no more points
        ShadowToast.reset();
        // The toast was cleared first, so the wait below sees a new toast rather than the one
        // already shown; the points stay where the first scan left them.
        scan(activity, page, paper);
        AppRun.waitUntil("points toast", () -> activity.getString(R.string.loyalty_points_assigned).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1.19, points(), 0.001);

        // An empty scan
        scan(activity, page, "");
        // An empty code is answered at once, so the toast is checked without waiting.
        assertEquals(activity.getString(R.string.no_receipt_id_scanned), ShadowToast.getTextOfLatestToast());

        // Browse: the Receipts tab lists the saved receipts (the scanned one, with no date, by its number);
        // the earlier one shows its items
        AppRun.click(page, R.id.buttonSendReceipt);
        // Pressing Receipts again brings back the receipt list; both rows are found by number, and
        // a row left at -1 would make the lookups below fail.
        int row = -1, paperRow = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String number = ((CustomerReceipt) list.getAdapter().getItem(i)).receiptNumber;
            row = earlier.equals(number) ? i : row;
            paperRow = paper.equals(number) ? i : paperRow;
        }
        assertEquals(List.of(paper), AppRun.visibleTexts(list.getAdapter().getView(paperRow, null, list)));
        // The row index doubles as the item id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertEquals(List.of("Veggie Delight", "Iced Tea"), AppRun.visibleTexts(page.findViewById(R.id.listViewOrder)));
    }

    @Test
    public void cardIsSavedAsPaymentProfileAfterTheFieldChecks() {
        LocationsActivity activity = signInToDeviceToStore();
        View page = AppRun.page(activity);
        AppRun.click(page, R.id.buttonSendPayment);
        ListView profiles = page.findViewById(R.id.listViewPaymentProfiles);
        // Picks the Credit Card row, which opens the new-card form.
        AppRun.clickRow(profiles, rowWithText(profiles, "Credit Card"));
        assertEquals(activity.getString(R.string.new_payment_instructions), text(page, R.id.textViewPaymentInstructions));
        AppRun.waitUntil("Create enabled", () -> page.findViewById(R.id.buttonCreatePaymentProfile).isEnabled());

        // Each Create press with a field still missing shows one alert naming the first gap, in
        // the order number, name, expiry, valid expiry, CVV; month 13 fails only the validity
        // check.
        createWithMessage(page, R.string.enter_credit_card);
        AppRun.type(page, R.id.editTextCardNumber, "4111111111111111");
        createWithMessage(page, R.string.enter_credit_card_name);
        AppRun.type(page, R.id.editTextName, "Pat Member");
        createWithMessage(page, R.string.enter_exp_date);
        AppRun.type(page, R.id.editTextExp, "13/30");
        createWithMessage(page, R.string.enter_valid_exp_date);
        AppRun.type(page, R.id.editTextExp, "12/30");
        createWithMessage(page, R.string.enter_cvv);
        AppRun.type(page, R.id.editTextCVV, "123");
        // The zip code is filled in, but no check of its own is exercised here.
        AppRun.type(page, R.id.editTextZipCode, "97477");
        AppRun.click(page, R.id.buttonCreatePaymentProfile);
        // The form hides itself once the save has gone through.
        AppRun.waitUntil("the form closed", () -> page.findViewById(R.id.scrollViewNewPaymentProfile).getVisibility() == View.GONE);

        PaymentProfile saved = activity.getAllProfiles().get(0);
        // The list now leads with the saved card's display string, ahead of the New Credit Card
        // row and its hint.
        assertEquals(List.of(saved.profileDisplayString, "New Credit Card", "Enter payment info for a credit card"), AppRun.visibleTexts(profiles));
        synchronized (AppRun.server.data) {
            Data.PayProfile onServer = AppRun.server.data.paymentProfiles.get(saved.profileIdentifier);
            // The server's copy holds the card type, the last four digits, the expiry and the
            // member profile's token.
            assertEquals(List.of("Visa", "1111", "12/30", AppRun.server.data.profiles.get(EMAIL).token),
                    List.of(onServer.type, onServer.lastFour, onServer.exp, onServer.token));
        }
        assertEquals(List.of("Visa", "1111", "12/30"), List.of(saved.cardType, saved.cardLastFour, saved.cardExpDate));
    }

    @Test
    public void sendShowsTheLoyaltyCodeOrAnAlertHoldingTheChosenParts() throws Exception {
        LocationsActivity activity = signInToDeviceToStore();
        View page = AppRun.page(activity);

        // Nothing chosen: the loyalty code
        AppRun.click(page, R.id.buttonSend);
        // With nothing chosen, Send falls back to the same loyalty code that the loyalty button
        // shows.
        assertEquals(activity.getString(R.string.loyalty_instructions), text(page, R.id.textViewLoyaltyInstructions));
        assertEquals(memberPhone(), decodeQR((ImageView) page.findViewById(R.id.imageViewQRCode)));

        // Choose a gift card (added by typing its number), then send
        String number = "6006491000007772";
        // The gift card is added by typing its number on the management page, which returns to
        // this page on Add.
        AppRun.click(page, R.id.buttonSendGiftCard);
        AppRun.click(page, R.id.buttonAddGiftCard);
        AppRun.waitForPage(activity, GiftCardManagementPage.class);
        AppRun.type(AppRun.page(activity), R.id.editTextGiftCardNumber, number);
        AppRun.click(AppRun.page(activity), R.id.buttonAdd);
        AppRun.waitForPage(activity, DeviceToDevicePage.class);
        // Tapping the card's row before Send is what puts the card into the sent parts.
        AppRun.clickRow(page.findViewById(R.id.listViewGiftCards), 0);
        AppRun.click(page, R.id.buttonSend);
        assertEquals(activity.getString(R.string.send_instructions), text(page, R.id.textViewLoyaltyInstructions));
        String code = decodeQR((ImageView) page.findViewById(R.id.imageViewQRCode));
        // With a part chosen, the QR holds alert: followed by an alert type.
        assertTrue(code, code.startsWith("alert:"));
        String alertType = code.substring("alert:".length());
        // The alert reaches the server from a background call, so the test waits until one of that
        // type is stored.
        AppRun.waitUntil("the alert on the server", () -> alertData(alertType) != null);
        List<String> parts = new java.util.ArrayList<>();
        // The limit -1 keeps trailing empty fields; each field is MIME Base64 and decodes to four
        // parts: the phone, two empty middle parts, and the card number.
        for (String part : alertData(alertType).split(",", -1))
            parts.add(new String(java.util.Base64.getMimeDecoder().decode(part)));
        assertEquals(List.of(memberPhone(), "", "", number), parts);
    }

    @Test
    public void giftCardIsScannedPhotographedCroppedSavedShownAndDeleted() throws Exception {
        LocationsActivity activity = signInToDeviceToStore();
        View page = AppRun.page(activity);
        AppRun.click(page, R.id.buttonSendGiftCard);
        AppRun.click(page, R.id.buttonAddGiftCard);
        AppRun.waitForPage(activity, GiftCardManagementPage.class);
        View add = AppRun.page(activity);

        // Scan the card's barcode
        String number = "6006491000007771";
        // The scanned number fills the number field and is shown as a QR code straight away.
        scan(activity, add, R.id.buttonScan, number);
        assertEquals(number, text(add, R.id.editTextGiftCardNumber));
        assertEquals(number, decodeQR((ImageView) add.findViewById(R.id.imageViewQRCode)));

        // Photograph the card (1000 x 500), crop it in the app's crop activity
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // An activity that answers ACTION_IMAGE_CAPTURE in the default category lets the app's
        // camera intent resolve.
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, capture);
        // The media provider class is registered under MediaStore's authority, so the output Uri
        // that the app hands the camera can be queried.
        Robolectric.setupContentProvider(mediaprovider.MediaProviderStandIn.class, MediaStore.AUTHORITY);
        AppRun.click(add, R.id.buttonCamera);
        ShadowActivity.IntentForResult photo = shadowOf(activity).getNextStartedActivityForResult();
        // The request code the app passes for the camera launch; the crop launch uses its own.
        assertEquals(1482, photo.requestCode);
        // A 1000 x 500 red picture with a blue 800 x 400 rectangle, leaving a 100 px border at the
        // sides and 50 px at the top and bottom.
        Bitmap picture = Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        new Canvas(picture).drawRect(100, 50, 900, 450, paint(Color.BLUE));
        String path;
        // As a camera app would, the test finds the file behind EXTRA_OUTPUT through the DATA
        // column and writes the JPEG there.
        try (Cursor c = activity.getContentResolver().query(photo.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class),
                new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            c.moveToFirst();
            path = c.getString(0);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data; the app reads the photo from the output it chose.
        shadowOf(activity).receiveResult(photo.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        // The cropper runs with the app's own intent; its Crop button is found by its text, and
        // its result is handed back to the app.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        clickButton(cropper.getWindow().getDecorView(), "Crop");
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The gift card image view now shows the cropped photo.
        assertPhoto(((BitmapDrawable) ((ImageView) add.findViewById(R.id.imageViewGiftCard)).getDrawable()).getBitmap());

        // Add: back on the gift card list, with the photo stored
        AppRun.click(add, R.id.buttonAdd);
        // Add saves the card and returns to the device page, whose list shows only the number.
        AppRun.waitForPage(activity, DeviceToDevicePage.class);
        ListView cards = page.findViewById(R.id.listViewGiftCards);
        assertEquals(List.of(number), AppRun.visibleTexts(cards));
        GiftCardEntry saved = Utils.GetGiftCards(activity)[0];
        // The image stored under the saved entry's imageId is the same crop.
        assertPhoto(Utils.GetGiftCardImage(activity, saved.imageId));

        // Tap: the number as a QR code
        AppRun.clickRow(cards, 0);
        // Tapping the row shows the number both as text and as a QR code.
        assertEquals(number, text(page, R.id.textViewGiftCardInstructions));
        assertEquals(number, decodeQR((ImageView) page.findViewById(R.id.imageViewGiftCardQRCode)));

        // Back to the list, delete it
        AppRun.click(page, R.id.buttonGiftCardList);
        // populateItems lays out the rows, so getChildAt(0) is a real row with its delete icon.
        shadowOf(cards).populateItems();
        cards.getChildAt(0).findViewById(R.id.imageViewDelete).performClick();
        assertEquals(0, cards.getAdapter().getCount());
        // With no cards left, GetGiftCards returns null rather than an empty array.
        assertNull(Utils.GetGiftCards(activity));
    }

    // ---- helpers ----

    /** The cropped part (the blue middle, without the red border) scaled into 400 x 200. */
    private static void assertPhoto(Bitmap photo) {
        // 400 x 200 keeps the 2:1 shape of the 800 x 400 blue area; a pixel 20 in from the corner
        // must be blue, which shows the red border was cut off, with slack for JPEG and scaling
        // error.
        assertEquals(List.of(400, 200), List.of(photo.getWidth(), photo.getHeight()));
        int corner = photo.getPixel(20, 20);
        assertTrue(Color.blue(corner) > 200 && Color.red(corner) < 60);
    }

    private static Paint paint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        return paint;
    }

    private static void clickButton(View root, String text) {
        // Depth first, and a match doesn't end the search in other branches, so every Button with
        // that text is clicked.
        if (root instanceof android.widget.Button && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++)
                clickButton(((android.view.ViewGroup) root).getChildAt(i), text);
    }

    /**
     * Presses Create and expects exactly that alert, then dismisses it with the positive button so
     * the next press's dialog is the latest one.
     */
    private static void createWithMessage(View page, int message) {
        AppRun.click(page, R.id.buttonCreatePaymentProfile);
        assertEquals(page.getContext().getString(message), AppRun.dialogMessage());
        AppRun.dismissDialog(android.content.DialogInterface.BUTTON_POSITIVE);
    }

    /** From the app's start: Buttons page, "Device to Store", sign in as the member. */
    private static LocationsActivity signInToDeviceToStore() {
        LocationsActivity activity = AppRun.startApp();
        // The thumb image on the home page opens the Buttons page.
        AppRun.click(AppRun.page(activity), R.id.imageViewThumbButton);
        AppRun.waitForPage(activity, ButtonsPage.class);
        ListView buttons = AppRun.page(activity).findViewById(R.id.listViewButtons);
        AppRun.clickRow(buttons, rowWithText(buttons, "Device to Store"));
        AppRun.waitForPage(activity, SignInPage.class);
        View signIn = AppRun.page(activity);
        AppRun.type(signIn, R.id.editTextEmail, EMAIL);
        AppRun.type(signIn, R.id.editTextCurrentPassword, "reggies1");
        AppRun.click(signIn, R.id.buttonLogin);
        // A successful sign-in lands on the device page itself.
        AppRun.waitForPage(activity, DeviceToDevicePage.class);
        return activity;
    }

    private static int rowWithText(ListView list, String text) {
        // A row matches when any of its visible texts equals the text; the first match wins, and
        // no match fails the test.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (AppRun.visibleTexts(list.getAdapter().getView(i, null, list)).contains(text))
                return i;
        throw new AssertionError("no row " + text);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String decodeQR(ImageView view) throws Exception {
        // Reads the drawable's ARGB pixels, binarizes them and decodes them; the reader throws if
        // it finds no QR code.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    private static String memberPhone() {
        synchronized (AppRun.server.data) {
            return AppRun.server.data.profiles.get(EMAIL).phone;
        }
    }

    private static String alertData(String type) {
        synchronized (AppRun.server.data) {
            for (Data.Alert a : AppRun.server.data.alerts)
                if (a.type.equals(type))
                    return a.data;
            return null;
        }
    }

    private static double points() {
        synchronized (AppRun.server.data) {
            // The points of the customer record linked to the member's profile.
            return AppRun.server.data.customers.get(AppRun.server.data.profiles.get(EMAIL).customerId).points;
        }
    }

    private static int memberCustomerId() {
        // Calls server() rather than reading the field, because receipts are seeded before
        // startApp has started the server.
        synchronized (AppRun.server().data) {
            return AppRun.server.data.profiles.get(EMAIL).customerId;
        }
    }

    private static Data.Entry entry(int itemId, String name, double price, int modifierId, String modifier) {
        Data.Entry e = new Data.Entry();
        e.itemId = itemId;
        e.name = name;
        // Quantity and item count are both 1; the modifier is added only when its name is given.
        e.quantity = e.itemCount = 1;
        e.price = price;
        if (modifier != null) {
            Data.Mod m = new Data.Mod();
            m.id = modifierId;
            m.name = modifier;
            m.count = 1;
            e.added.add(m);
        }
        return e;
    }

    /** A paid receipt of store 101's register (of a customer when customerId > 0); returns its number. */
    private static String receipt(int customerId, Data.Entry... entries) {
        Data data = AppRun.server().data;
        synchronized (data) {
            Data.Ticket t = new Data.Ticket();
            // Numbers follow the ticket count, so with three tickets stored the next one is
            // R101-9003.
            t.number = "R101-" + (9000 + data.tickets.size());
            t.store = data.stores.get(101);
            t.created = "2025-04-02T12:30:00";
            t.orderType = "In store";
            t.customerId = customerId;
            for (Data.Entry e : entries) {
                t.entries.add(e);
                // The subtotal is the plain sum of the entry prices, for example 8.95 + 2.95 =
                // 11.90.
                t.subTotal += e.price;
            }
            t.paid = true;
            t.stateOverride = "Completed";
            data.tickets.put(t.number, t);
            return t.number;
        }
    }

    private static CustomerReceipt savedReceipt(LocationsActivity activity, String number) {
        // getReceipts may give null before any download; null is also returned when no receipt
        // matches.
        List<CustomerReceipt> receipts = activity.getReceipts();
        if (receipts != null)
            for (CustomerReceipt r : receipts)
                if (number.equals(r.receiptNumber))
                    return r;
        return null;
    }

    private static void scan(LocationsActivity activity, View page, String code) throws Exception {
        scan(activity, page, R.id.buttonScanReceipt, code);
    }

    /** Presses a Scan button; the barcode scanner app (ZXing's) answers with the code. */
    private static void scan(LocationsActivity activity, View page, int button, String code) throws Exception {
        // Registers a scanner activity for the SCAN action so the app's scan intent resolves.
        ComponentName scanner = new ComponentName("com.google.zxing.client.android", "com.google.zxing.client.android.CaptureActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(scanner);
        IntentFilter filter = new IntentFilter("com.google.zxing.client.android.SCAN");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(scanner, filter);
        AppRun.click(page, button);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The request code the app uses for the scan launch.
        assertEquals(49374, started.requestCode);
        // The code comes back in the SCAN_RESULT extra, as the scanner app reports it.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
    }
}
