package net.velrotia.wenda;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;

import net.velrotia.wenda.fragment.WendaMainFragment;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.MainActivity;


import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.Server;

/**
 * What the Q&A tests share (the server stand-in comes from the StandInServer rule): the start of a
 * Q&A job (log in, the 问答 tab), tapping through to a screen, waiting for the app's requests and
 * reading what a list shows.
 */
final class WendaTestSupport {

    /** The Q&A user id of the seeded mall member 1001 (13800000001). */
    static final int WENDA_ID = 1;

    private WendaTestSupport() {
    }

    /**
     * Where a Q&A job begins: the member logs in (StartSupport.logIn) and taps the 问答 tab; the
     * main screen's own Q&A log-in has run by then. Returns the main screen, the Q&A tab shown.
     */
    static MainActivity wendaTab() throws Exception {
        MainActivity main = StartSupport.logIn();
        StartSupport.onScreen(main.findViewById(R.id.btn_wenda)).performClick();
        settle();
        return main;
    }

    /** The view of the Q&A tab (its ids are looked up there, not among the other tabs'). */
    static View tab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WendaMainFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Q&A tab");
    }

    /** Taps the view and returns the screen the tap opened (from the activity), shown. */
    static Activity tapOpen(Activity from, View v) throws Exception {
        assertTrue(v != null);
        StartSupport.onScreen(v).performClick();
        settle();
        return opened(from);
    }

    /** Taps row position of the list (as the list's item click) and returns the screen it opened. */
    static Activity tapRow(Activity from, ListView list, int position) throws Exception {
        assertTrue("no such row: " + position, position >= 0);
        list.performItemClick(StartSupport.onScreen(shown(list, position)), position, position);
        settle();
        return opened(from);
    }

    /** The screen the activity started last, shown and its requests answered. */
    static Activity opened(Activity from) throws Exception {
        Intent intent = StartSupport.started(from);
        assertTrue(from.getClass().getSimpleName() + ": no screen opened", intent != null);
        Activity next = StartSupport.open(intent);
        settle();
        return next;
    }

    /** The list's row at position as the list shows it, scrolled to as a user scrolls. */
    static View shown(ListView list, int position) {
        list.setSelection(position);
        StartSupport.pass(50);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue("row " + position + " not shown", row != null);
        return row;
    }

    /** The position of the first row of the list showing text, -1 when none. */
    static int rowWith(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<String> out = new ArrayList<>();
            collect(list.getAdapter().getView(i, null, list), out);
            if (anyContains(out, text)) {
                return i;
            }
        }
        return -1;
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(cls)
                : Robolectric.buildActivity(cls, intent);
        T activity = controller.setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until the server has been quiet for a moment. */
    static void settle() {
        long end = System.currentTimeMillis() + 15000;
        int seen = -1;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 30) {
            shadowOf(Looper.getMainLooper()).idle();
            int n = Server.requests().size();
            quiet = n == seen ? quiet + 1 : 0;
            seen = n;
            sleep(10);
        }
        net.velrotia.http.Network.settle();
    }

    /** Waits until the server has been asked path (e.g. "POST /api/wenda/question/create.jhtml"). */
    static void awaitRequest(String request) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && !Server.requests().contains(request)) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
        assertTrue("server was not asked " + request + ": " + Server.requests(), Server.requests().contains(request));
        settle();
    }

    static boolean asked(String path) {
        for (String r : Server.requests()) {
            if (r.endsWith(" " + path)) {
                return true;
            }
        }
        return false;
    }

    /** All texts of the views a list shows (header and rows), in order. */
    static List<String> texts(ListView list) {
        int l = list.getLeft(), t = list.getTop(), r = list.getRight(), b = list.getBottom();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), out);
        }
        // back to the list's own place on the phone, as the user sees it
        list.measure(View.MeasureSpec.makeMeasureSpec(r - l, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(b - t, View.MeasureSpec.EXACTLY));
        list.layout(l, t, r, b);
        return out;
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static boolean anyContains(List<String> texts, String part) {
        for (String t : texts) {
            if (t.contains(part)) {
                return true;
            }
        }
        return false;
    }

    static JsonObject record(String table, String field, Object value) {
        return Server.get().store().first(table, field, value);
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
