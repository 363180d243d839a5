package com.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.FensaLio.WebServices.POSPayments.CustomerReceipt;
import com.SelbeTec.Reggies.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import posserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Device to store (DeviceToDevicePage), reached from the app's start through the Buttons page and
 * the sign-in page: J28 loyalty QR, J29 saved card, J30 receipts and points, J31 send, J32 gift cards.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceToStoreJobsTest {
    private static final String EMAIL = "pat.member@example.com";

    @Test
    public void loyaltyCodeIsThePhoneAsQR() throws Exception {
        LocationsActivity activity = signInToDeviceToStore();
        View page = AppRun.page(activity);
        AppRun.click(page, R.id.buttonSendLoyalty);
        assertEquals(activity.getString(R.string.loyalty_instructions), text(page, R.id.textViewLoyaltyInstructions));
        assertEquals(memberPhone(), decodeQR((ImageView) page.findViewById(R.id.imageViewQRCode)));
    }

    @Test
    public void receiptsAreTheCustomersAndAScannedReceiptEarnsPointsOnce() throws Exception {
        String earlier = receipt(memberCustomerId(), entry(102, "Veggie Delight", 7.5, 0, null), entry(132, "Iced Tea", 2.25, 0, null));
        String paper = receipt(0, entry(101, "Turkey Club", 8.95, 203, "Rye"), entry(121, "French Fries", 2.95, 0, null));
        LocationsActivity activity = signInToDeviceToStore();
        View page = AppRun.page(activity);
        AppRun.click(page, R.id.buttonSendReceipt);
        HorizontalListView list = page.findViewById(R.id.horizontalListViewReceipts);
        AppRun.waitUntil("the member's receipts downloaded", () -> list.getAdapter().getCount() > 0);
        assertTrue(savedReceipt(activity, earlier) != null);

        // Claim the points of the paper receipt
        View scan = page.findViewById(R.id.buttonScanReceipt);
        AppRun.waitUntil("Scan Receipt enabled", scan::isEnabled);
        double before = points();
        scan(activity, page, paper);
        AppRun.waitUntil("points toast", () -> activity.getString(R.string.loyalty_points_assigned).equals(ShadowToast.getTextOfLatestToast()));
        AppRun.waitUntil("receipt shown", () -> AppRun.visibleTexts(page.findViewById(R.id.listViewOrder)).equals(List.of("Turkey Club", "add Rye", "French Fries")));
        assertEquals(before + 1.19, points(), 0.001);
        CustomerReceipt saved = savedReceipt(activity, paper);
        assertEquals("Rye", saved.receiptEntries.get(0).addedModifiers.get(0).name);

        // The same receipt again: already applied, no more points
        ShadowToast.reset();
        scan(activity, page, paper);
        AppRun.waitUntil("points toast", () -> activity.getString(R.string.loyalty_points_assigned).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1.19, points(), 0.001);

        // An empty scan
        scan(activity, page, "");
        assertEquals(activity.getString(R.string.no_receipt_id_scanned), ShadowToast.getTextOfLatestToast());

        // Browse: the Receipts tab lists the saved receipts; the earlier one shows its items
        AppRun.click(page, R.id.buttonSendReceipt);
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (earlier.equals(((CustomerReceipt) list.getAdapter().getItem(i)).receiptNumber))
                row = i;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertEquals(List.of("Veggie Delight", "Iced Tea"), AppRun.visibleTexts(page.findViewById(R.id.listViewOrder)));
    }

    // ---- helpers ----

    /** From the app's start: Buttons page, "Device to Store", sign in as the member. */
    private static LocationsActivity signInToDeviceToStore() {
        LocationsActivity activity = AppRun.startApp();
        AppRun.click(AppRun.page(activity), R.id.imageViewThumbButton);
        AppRun.waitForPage(activity, ButtonsPage.class);
        ListView buttons = AppRun.page(activity).findViewById(R.id.listViewButtons);
        AppRun.clickRow(buttons, rowWithText(buttons, "Device to Store"));
        AppRun.waitForPage(activity, SignInPage.class);
        View signIn = AppRun.page(activity);
        AppRun.type(signIn, R.id.editTextEmail, EMAIL);
        AppRun.type(signIn, R.id.editTextCurrentPassword, "reggies1");
        AppRun.click(signIn, R.id.buttonLogin);
        AppRun.waitForPage(activity, DeviceToDevicePage.class);
        return activity;
    }

    private static int rowWithText(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (AppRun.visibleTexts(list.getAdapter().getView(i, null, list)).contains(text))
                return i;
        throw new AssertionError("no row " + text);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static String decodeQR(ImageView view) throws Exception {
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

    private static double points() {
        synchronized (AppRun.server.data) {
            return AppRun.server.data.customers.get(AppRun.server.data.profiles.get(EMAIL).customerId).points;
        }
    }

    private static int memberCustomerId() {
        synchronized (AppRun.server().data) {
            return AppRun.server.data.profiles.get(EMAIL).customerId;
        }
    }

    private static Data.Entry entry(int itemId, String name, double price, int modifierId, String modifier) {
        Data.Entry e = new Data.Entry();
        e.itemId = itemId;
        e.name = name;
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
            t.number = "R101-" + (9000 + data.tickets.size());
            t.store = data.stores.get(101);
            t.created = "2025-04-02T12:30:00";
            t.orderType = "In store";
            t.customerId = customerId;
            for (Data.Entry e : entries) {
                t.entries.add(e);
                t.subTotal += e.price;
            }
            t.paid = true;
            t.stateOverride = "Completed";
            data.tickets.put(t.number, t);
            return t.number;
        }
    }

    private static CustomerReceipt savedReceipt(LocationsActivity activity, String number) {
        List<CustomerReceipt> receipts = activity.getReceipts();
        if (receipts != null)
            for (CustomerReceipt r : receipts)
                if (number.equals(r.receiptNumber))
                    return r;
        return null;
    }

    /** Presses Scan receipt; the barcode scanner app answers with the code, as ZXing's would. */
    private static void scan(LocationsActivity activity, View page, String code) {
        ComponentName scanner = new ComponentName("com.google.zxing.client.android", "com.google.zxing.client.android.CaptureActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(scanner);
        IntentFilter filter = new IntentFilter("com.google.zxing.client.android.SCAN");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(scanner, filter);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        AppRun.click(page, R.id.buttonScanReceipt);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(49374, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
    }
}
