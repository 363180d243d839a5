/*
 * Runs the app twice in one Robolectric test. The first LocationsActivity opens on the loading
 * page and reaches home once its assets arrive. A second activity, built afterwards, opens
 * straight on the home buttons page with a logo, which shows that what the first run got outlives
 * that activity.
 */
package com.common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** A first run shows the loading page until the server's assets arrive; the next run restores them at once. */
    @Test
    public void firstRunLoadsAssetsAndTheNextRunRestoresThem() {
        // Called before any activity is built, so both runs below see it.
        AppRun.server();
        LocationsActivity first = Robolectric.buildActivity(LocationsActivity.class).setup().get();
        assertTrue(AppRun.page(first) instanceof LoadingAssetsPage);
        AppRun.waitForHome(first);
        assertEquals("About Us", first.appAssets.aboutButtonTitle);
        assertTrue(AppRun.visibleTexts(AppRun.page(first)).contains("Our Website"));

        // Built only after the first run reached home; it passes only if the assets that run
        // received were kept.
        LocationsActivity next = Robolectric.buildActivity(LocationsActivity.class).setup().get();
        assertTrue(AppRun.page(next) instanceof HomeButtonsPage);
        assertTrue(AppRun.visibleTexts(AppRun.page(next)).contains("Our Website"));
        assertTrue(next.appAssets.logoImage != null);
    }
}
