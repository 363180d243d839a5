/*
 * Drives the home page's About Us and Our Website entries and checks what they show. Each test
 * starts the app, presses a home row found by its text, waits for the page class, then compares
 * the view with the server data's assets element. The empty-webUrl test edits that shared element
 * under its lock and restores the old value in a finally block, so later tests see the original
 * URL.
 */
package com.common;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The information pages from the home page: About and the website. */
@RunWith(RobolectricTestRunner.class)
public class InfoJobsTest {

    @Test
    public void aboutShowsTheAssetsTextAndOrderNowLeadsToTheStores() {
        LocationsActivity activity = AppRun.startApp();
        pressHomeButton(activity, "About Us");
        AppRun.waitForPage(activity, AboutPage.class);
        View about = AppRun.page(activity);
        String aboutText;
        // The server data is shared with the code answering the app's requests, so the element is
        // read under its lock; the trimmed text must equal the About view's text exactly.
        synchronized (AppRun.server.data) {
            aboutText = AppRun.server.data.assets.getElementsByTagName("aboutText").item(0).getTextContent().trim();
        }
        assertEquals(aboutText, ((TextView) about.findViewById(R.id.textViewAbout)).getText().toString());

        AppRun.click(about, R.id.buttonOrderNow2);
        AppRun.waitForPage(activity, LocationsPage.class);
        View stores = AppRun.page(activity);
        // The stores arrive asynchronously, so the check is polled until each name is among the
        // list's texts; other rows may also be present.
        AppRun.waitUntil("the stores", () -> AppRun.visibleTexts(stores.findViewById(R.id.listViewLocations)).containsAll(
                List.of("Reggies Downtown", "Reggies Riverside", "Reggies Airport")));
    }

    @Test
    public void websiteLoadsTheAssetsWebUrl() {
        assertEquals("https://www.example.com/reggies", loadedUrl());
    }

    @Test
    public void websiteLoadsTheWebsiteStringWhenTheAssetsWebUrlIsEmpty() {
        String webUrl;
        synchronized (AppRun.server().data) {
            webUrl = AppRun.server.data.assets.getAttribute("webUrl");
            // With the attribute blank, the app is expected to fall back to its own website
            // string.
            AppRun.server.data.assets.setAttribute("webUrl", "");
        }
        try {
            assertEquals("https://www.example.com/", loadedUrl());
        } finally {
            synchronized (AppRun.server.data) {
                AppRun.server.data.assets.setAttribute("webUrl", webUrl);
            }
        }
    }

    /** From the app's start, "Our Website": the URL its WebView was asked to load (the Order Now button shows). */
    private static String loadedUrl() {
        LocationsActivity activity = AppRun.startApp();
        pressHomeButton(activity, "Our Website");
        AppRun.waitForPage(activity, FacebookPage.class);
        View web = AppRun.page(activity);
        assertTrue(AppRun.visibleTexts(web).contains(activity.getString(R.string.order_now)));
        // Robolectric's WebView shadow records the last URL passed to a load call, so no network
        // access is needed.
        return shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static void pressHomeButton(LocationsActivity activity, String text) {
        ListView buttons = AppRun.page(activity).findViewById(R.id.listViewButtons);
        // Rows are built through getView with no recycled view, so off-screen rows are checked
        // too; the first match is clicked.
        for (int i = 0; i < buttons.getAdapter().getCount(); i++)
            if (AppRun.visibleTexts(buttons.getAdapter().getView(i, null, buttons)).contains(text)) {
                AppRun.clickRow(buttons, i);
                return;
            }
        throw new AssertionError("no home button " + text);
    }
}
