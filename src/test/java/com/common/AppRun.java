/*
 * Drives the app under Robolectric against one local PosServer that every test in the process
 * shares. server() starts it once and puts its base URL in the pos.server system property, so
 * startApp calls it before building LocationsActivity. waitUntil polls a condition while idling
 * the main looper. The page, click and dialog helpers build on waitUntil or idle the looper once
 * after acting, so work posted to the main thread runs before the test looks. visibleTexts walks a
 * view tree, expanding list adapters, and collects the non-empty texts.
 */
package com.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import posserver.PosServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a user would under Robolectric: starts the POS stand-in once, points Utils at it,
 * launches LocationsActivity and waits for the background SOAP calls.
 */
public class AppRun {
    /**
     * Static so that every test reads the same instance and its data; only server() assigns it.
     */
    static PosServer server;

    /**
     * Synchronized so two callers can't both see null and start two servers; the property is set
     * again on every call, not only the first.
     */
    static synchronized PosServer server() {
        if (server == null) {
            try {
                server = PosServer.start(0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        System.setProperty("pos.server", server.baseUrl());
        return server;
    }

    /** Starts the app and waits until the home page (built from the server's assets) shows. */
    static LocationsActivity startApp() {
        server();
        LocationsActivity activity = Robolectric.buildActivity(LocationsActivity.class).setup().get();
        waitForHome(activity);
        return activity;
    }

    /** Idles the main looper until the condition holds; background calls run on their own threads. */
    static void waitUntil(String what, BooleanSupplier condition) {
        waitUntil(what, 20, condition);
    }

    static void waitUntil(String what, int seconds, BooleanSupplier condition) {
        // The 1000L keeps the product in long arithmetic, so a large seconds value can't overflow
        // int.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            // Runs whatever background threads posted to the main looper before each check, since
            // nothing else drives that looper here.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            // The deadline is tested only after a check, so a condition that turns true at the
            // last moment still passes; fail throws and so ends the loop.
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    static View page(LocationsActivity activity) {
        // Reads the activity's private flipper field by reflection; the child it shows is the
        // current page.
        return ((android.widget.ViewFlipper) ReflectionHelpers.getField(activity, "flipper")).getCurrentView();
    }

    static void waitForHome(LocationsActivity activity) {
        waitUntil("the home page", () -> page(activity) instanceof HomeButtonsPage);
    }

    static void waitForPage(LocationsActivity activity, Class<?> pageClass) {
        waitUntil(pageClass.getSimpleName(), () -> pageClass.isInstance(page(activity)));
    }

    static void click(View page, int id) {
        View view = page.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    static void clickRow(ListView list, int position) {
        // Lets the shadow lay out the rows, then clicks with a fresh row view built by the adapter
        // for that position.
        shadowOf(list).populateItems();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the newest alert dialog that is showing, or null. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so a hidden one counts as none.
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing())
            return null;
        CharSequence message = shadowOf((AlertDialog) dialog).getMessage();
        return message == null ? null : message.toString();
    }

    static void waitForDialog(String message) {
        // Calls equals on the expected text, so a null message just keeps the wait going.
        waitUntil("dialog \"" + message + "\"", () -> message.equals(dialogMessage()));
    }

    static void dismissDialog(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a user sees on a page: every shown TextView (buttons included), in order. */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that isn't VISIBLE hides its whole subtree, so the walk stops here.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        // A ListView's children are only the rows laid out, so its rows are built from the adapter
        // instead, in adapter order and including rows off screen.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            if (list.getAdapter() != null)
                for (int i = 0; i < list.getAdapter().getCount(); i++)
                    collect(list.getAdapter().getView(i, null, list), texts);
        } else if (view instanceof ViewGroup) {
            // Other groups are walked depth first in child order, so the texts come out in layout
            // order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
