/*
 * Exercises the app's on-device storage and the crop flow under Robolectric with native graphics,
 * so bitmaps carry real pixels that can be read back. Each test stores through Utils or
 * LocationsActivity and then reads the result back, checking ids, row counts, order and what a
 * repeated save replaces. The helpers at the end build the pictures, gift cards and receipts that
 * are saved. They also drive the cropper through the intents Robolectric records instead of
 * launching.
 */
package com.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.FensaLio.WebServices.POSPayments.CustomerReceipt;
import com.FensaLio.WebServices.POSPayments.CustomerReceiptEntry;
import com.FensaLio.WebServices.POSPayments.ReceiptEntryModifier;
import com.FensaLio.WebServices.POSPayments.VectorCustomerReceiptEntry;
import com.FensaLio.WebServices.POSPayments.VectorReceiptEntryModifier;
import com.common.crop.CropImage;
import com.common.crop.CropImageActivity;
import com.common.crop.CropImageView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the device-to-store jobs rest on: Utils.encodeQR, the gift card and image storage in
 * Utils, the receipts' save and load (CustomerReceiptOpenHelper), and the crop activity's answer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StorageRulesTest {

    @Test
    public void encodeQRDrawsTheValueAsA512QRCodeAndNothingForAnEmptyValue() throws Exception {
        // A round trip: the bitmap must be 512 square with a white corner, and decoding its pixels
        // with ZXing must give back exactly the text that went in.
        Bitmap qr = Utils.encodeQR("alert:5f1c");
        assertEquals(List.of(512, 512), List.of(qr.getWidth(), qr.getHeight()));
        assertEquals(Color.WHITE, qr.getPixel(0, 0));
        int[] pixels = new int[512 * 512];
        qr.getPixels(pixels, 0, 512, 0, 0, 512, 512);
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(512, 512, pixels)))).getText();
        assertEquals("alert:5f1c", decoded);

        // An empty value gives null, not a blank bitmap.
        assertNull(Utils.encodeQR(""));
    }

    @Test
    public void giftCardsAreSavedWithTheirPhotoListedUpdatedAndDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        // Before any card is saved the list is null, not an empty array.
        assertNull(Utils.GetGiftCards(context));

        GiftCardEntry withPhoto = card("6006491000000101", picture(40, 20, Color.BLUE));
        GiftCardEntry typed = card("6006491000000102", null);
        Utils.SaveGiftCard(context, withPhoto);
        Utils.SaveGiftCard(context, typed);
        // Each save of a card whose imageId is -1 assigns a fresh positive id, and the later card
        // gets the larger one.
        assertTrue(withPhoto.imageId > 0 && typed.imageId > withPhoto.imageId);
        assertEquals(List.of("6006491000000101", "6006491000000102"), numbers(Utils.GetGiftCards(context)));
        Bitmap photo = Utils.GetGiftCardImage(context, withPhoto.imageId);
        assertEquals(List.of(40, 20), List.of(photo.getWidth(), photo.getHeight()));
        // The stored photo keeps its 40 by 20 size and its blue. A card saved without a photo
        // answers null for its id.
        assertTrue(Color.blue(photo.getPixel(20, 10)) > 200);
        assertNull(Utils.GetGiftCardImage(context, typed.imageId));

        // Saving a stored card again updates its row
        typed.cardNumber = "6006491000000103";
        Utils.SaveGiftCard(context, typed);
        // Still two cards, with the changed one in its old place: 0101 first, then 0103.
        assertEquals(List.of("6006491000000101", "6006491000000103"), numbers(Utils.GetGiftCards(context)));

        // Deletion is keyed by the card's imageId, not its number.
        Utils.DeleteGiftCard(context, withPhoto.imageId);
        assertEquals(List.of("6006491000000103"), numbers(Utils.GetGiftCards(context)));
    }

    @Test
    public void imagesAreStoredByIdAndReplacedOnSave() {
        Context context = RuntimeEnvironment.getApplication();
        // Two saves under id 7: the second, 20 by 20 green, must win and leave exactly one row
        // with that image_id.
        Utils.SaveImage(context, 7, picture(30, 10, Color.RED));
        Utils.SaveImage(context, 7, picture(20, 20, Color.GREEN));
        Bitmap image = Utils.GetImage(context, 7);
        assertEquals(List.of(20, 20, Color.GREEN), List.of(image.getWidth(), image.getHeight(), image.getPixel(10, 10)));
        assertEquals(1, new DataOpenHelper(context).getReadableDatabase().query("images", null, "image_id = ?", new String[] {"7"}, null, null, null).getCount());

        // Saving null under a new id leaves nothing readable, so GetImage answers null.
        Utils.SaveImage(context, 8, null);
        assertNull(Utils.GetImage(context, 8));
    }

    @Test
    public void receiptIsSavedAndLoadedWithItsEntriesAndModifiersNewestFirst() {
        // Built without setup, so no lifecycle callbacks run. saveReceipt and getReceipts work on
        // the bare instance.
        LocationsActivity activity = Robolectric.buildActivity(LocationsActivity.class).get();
        CustomerReceipt first = receipt("R101-7001", 2);
        activity.saveReceipt(first);
        activity.saveReceipt(receipt("R101-7001", 3));     // the same number again replaces it
        activity.saveReceipt(receipt("R101-7002", 1));
        CustomerReceipt empty = new CustomerReceipt();
        empty.receiptNumber = "R101-7003";
        empty.receiptEntries = new VectorCustomerReceiptEntry();
        activity.saveReceipt(empty);                       // nothing to keep

        List<CustomerReceipt> saved = activity.getReceipts();
        // Two receipts, not four: 7001 was replaced, and 7003, with no entries, was dropped. The
        // later save, 7002, comes first.
        assertEquals(2, saved.size());
        assertEquals(List.of("R101-7002", "R101-7001"), List.of(saved.get(0).receiptNumber, saved.get(1).receiptNumber));
        CustomerReceipt loaded = saved.get(1);
        assertEquals(List.of("41", "TAX-9"), List.of(loaded.tag, loaded.taxExemptIdentifier));
        CustomerReceiptEntry club = loaded.receiptEntries.get(0);
        // A quantity of 3 shows the kept 7001 is the replacing save, not the first one with 2.
        assertEquals(List.of(101, "Turkey Club", 3f, 8.95f, 0.08f), List.of(club.itemId, club.itemName, club.quantity, club.price, club.taxRate));
        ReceiptEntryModifier rye = club.addedModifiers.get(0);
        assertEquals(Arrays.asList(203, "Rye", "Rye", 1, 0.75f), Arrays.asList(rye.modifierId, rye.name, rye.modifierName, rye.modifierCount, rye.price));
        assertEquals("Mayo", club.removedModifiers.get(0).modifierName);
        assertEquals("French Fries", loaded.receiptEntries.get(1).itemName);
        // An entry saved with no added modifiers loads with a null list, not an empty vector.
        assertNull(loaded.receiptEntries.get(1).addedModifiers);
    }

    @Test
    public void cropAnswersTheMiddleOfThePictureOrAnErrorThatTheAppReports() throws Exception {
        LocationsActivity activity = AppRun.startApp();
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        Bitmap picture = picture(300, 200, Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // A red 300 by 200 picture with a blue 240 by 160 rectangle in its middle. That leaves a
        // red border of 30 pixels left and right and 20 pixels top and bottom.
        new Canvas(picture).drawRect(30, 20, 270, 180, blue);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // JPEG at quality 95 shifts colours slightly, so the colour checks below use
            // thresholds rather than exact values.
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }

        CropImageActivity cropper = startCrop(activity, Uri.fromFile(photo));
        // Crop is pressed without moving the crop window, so the result is the cropper's default
        // window.
        pressCrop(cropper.getWindow().getDecorView());
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        CropImageView.CropResult result = CropImage.getActivityResult(shadowOf(cropper).getResultIntent());
        Bitmap cropped;
        try (FileInputStream in = new FileInputStream(result.getUri().getPath())) {
            cropped = BitmapFactory.decodeStream(in);
        }
        // The default window is exactly the blue rectangle: 300 minus 2 times 30 is 240, and 200
        // minus 2 times 20 is 160. The pixel near its corner is blue, so no red border is left.
        assertEquals(List.of(240, 160), List.of(cropped.getWidth(), cropped.getHeight()));
        assertTrue(Color.blue(cropped.getPixel(4, 4)) > 200 && Color.red(cropped.getPixel(4, 4)) < 60);

        // A picture that cannot be read: the cropper answers 204 with the error, the app says so
        ShadowActivity.IntentForResult started = startCropIntent(activity, Uri.fromFile(new File(activity.getCacheDir(), "none.jpg")));
        // none.jpg is never written, so the cropper fails during setup and finishes with its error
        // result.
        CropImageActivity failed = Robolectric.buildActivity(CropImageActivity.class, started.intent).setup().get();
        assertEquals(204, shadowOf(failed).getResultCode());
        assertTrue(CropImage.getActivityResult(shadowOf(failed).getResultIntent()).getError() != null);
        // Robolectric does not deliver results by itself. The failure is handed to the host as the
        // answer to the recorded intent, so the host's result handling shows the toast.
        shadowOf(activity).receiveResult(started.intent, 204, shadowOf(failed).getResultIntent());
        assertEquals("Unable to crop the image", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private static ShadowActivity.IntentForResult startCropIntent(Activity host, Uri uri) {
        // Starting only records the intent in Robolectric, and the callers build the cropper from
        // it themselves. The request code is pinned at 203.
        CropImage.activity(uri).setGuidelines(CropImageView.Guidelines.ON).start(host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(203, started.requestCode);
        return started;
    }

    private static CropImageActivity startCrop(Activity host, Uri uri) {
        return Robolectric.buildActivity(CropImageActivity.class, startCropIntent(host, uri).intent).setup().get();
    }

    /**
     * Walks the view tree depth first and clicks every Button whose text is exactly Crop.
     */
    private static void pressCrop(View view) {
        if (view instanceof Button && "Crop".contentEquals(((Button) view).getText()))
            view.performClick();
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                pressCrop(((ViewGroup) view).getChildAt(i));
    }

    private static Bitmap picture(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Fills every pixel with one colour, so any pixel read back shows whether the stored image
        // kept it.
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static GiftCardEntry card(String number, Bitmap image) {
        GiftCardEntry entry = new GiftCardEntry();
        entry.cardNumber = number;
        // -1 marks a card not yet stored; the gift card test expects SaveGiftCard to replace it
        // with a positive id.
        entry.imageId = -1;
        entry.image = image;
        return entry;
    }

    /**
     * The card numbers in the order GetGiftCards returns them, so the tests can compare order as
     * well as content.
     */
    private static List<String> numbers(GiftCardEntry[] entries) {
        List<String> numbers = new ArrayList<>();
        for (GiftCardEntry e : entries)
            numbers.add(e.cardNumber);
        return numbers;
    }

    /** A receipt as the device-to-store page builds it from GetReceiptForMobileApp, with a tag and tax id. */
    private static CustomerReceipt receipt(String number, float clubs) {
        CustomerReceipt r = new CustomerReceipt();
        r.receiptNumber = number;
        r.tag = "41";
        r.taxExemptIdentifier = "TAX-9";
        r.receiptEntries = new VectorCustomerReceiptEntry();
        // The club line has one added and one removed modifier; the fries line has neither, so its
        // lists stay null.
        CustomerReceiptEntry club = entry(101, "Turkey Club", clubs, 8.95f);
        club.addedModifiers = new VectorReceiptEntryModifier();
        club.addedModifiers.add(modifier(203, "Rye", 0.75f));
        club.removedModifiers = new VectorReceiptEntryModifier();
        club.removedModifiers.add(modifier(301, "Mayo", 0));
        r.receiptEntries.add(club);
        r.receiptEntries.add(entry(121, "French Fries", 1, 2.95f));
        return r;
    }

    private static CustomerReceiptEntry entry(int itemId, String name, float quantity, float price) {
        CustomerReceiptEntry e = new CustomerReceiptEntry();
        e.itemId = itemId;
        e.itemName = name;
        // quantity and itemCount get the same value; the load check reads quantity.
        e.quantity = e.itemCount = quantity;
        e.price = price;
        e.taxRate = 0.08f;
        return e;
    }

    private static ReceiptEntryModifier modifier(int id, String name, float price) {
        ReceiptEntryModifier m = new ReceiptEntryModifier();
        m.modifierId = id;
        // modifierName and name get the same text, and the load check expects both back.
        m.modifierName = m.name = name;
        m.modifierCount = 1;
        m.price = price;
        return m;
    }
}
