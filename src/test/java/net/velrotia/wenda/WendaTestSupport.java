package net.velrotia.wenda;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.Security;
import net.velrotia.http.ServerSetting;
import net.velrotia.wenda.util.PrefsUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.Server;

/**
 * What the Q&A tests share: the server stand-in with the app's setting pointed at it, the Q&A
 * log-in as the mall's main screen leaves it (prefs "userId" / "wendaId"), starting a screen and
 * waiting for its requests, and reading what a list shows.
 */
final class WendaTestSupport {

    /** Seeded mall member 1001 and his Q&A user id. */
    static final long MEMBER_ID = 1001L;
    static final int WENDA_ID = 1;

    private WendaTestSupport() {
    }

    static void startServer() {
        int port = Server.start(0);
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + port);
        JsonObject client = Server.get().store().table("oauth_clients").get(0);
        System.setProperty(Security.PROPERTY_CLIENT, client.get("client").getAsString());
        System.setProperty(Security.PROPERTY_SECRET, client.get("secret").getAsString());
    }

    static void stopServer() {
        String stoppedServer = System.getProperty(ServerSetting.PROPERTY);
        Server.stop();
        // Kept pointing at the stopped stand-in: image loads still queued after the test are
        // refused on this machine instead of going to the hosts the code names.
        if (stoppedServer != null) {
            System.setProperty(ServerSetting.PROPERTY, stoppedServer);
        }
        System.clearProperty(Security.PROPERTY_CLIENT);
        System.clearProperty(Security.PROPERTY_SECRET);
    }

    /** The mall member is logged in and has his Q&A id, as after the main screen's Q&A log-in. */
    static void loggedIn() {
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences(PrefsUtil.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putLong("userId", MEMBER_ID).commit();
        PrefsUtil.setPrefInt(c, "wendaId", WENDA_ID);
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
        shadowOf(Looper.getMainLooper()).idle();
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
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), out);
        }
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
