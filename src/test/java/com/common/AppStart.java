package com.common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): starts stubs/pos-server, launches LocationsActivity under
 * Robolectric with Utils pointed at it, and prints what the first page and then the home page show.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        AppRun.server();
        System.out.println("POS stand-in at " + AppRun.server.baseUrl());
        LocationsActivity activity = Robolectric.buildActivity(LocationsActivity.class).setup().get();
        System.out.println("First page: " + AppRun.page(activity).getClass().getSimpleName() + " " + AppRun.visibleTexts(AppRun.page(activity)));
        AppRun.waitForHome(activity);
        System.out.println("Home page: " + AppRun.visibleTexts(AppRun.page(activity)));
    }
}
