package net.velrotia.xmall.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;

import net.velrotia.http.Network;
import net.velrotia.http.util.PrefsUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/**
 * What the account, message-centre and article tests share: the seeded member 1001 logged in as
 * the log-in screen leaves him, starting a screen and letting its requests finish.
 */
public final class MemberTestSupport {

    private MemberTestSupport() {
    }

    /** Member 13800000001 (id 1001) is logged in. */
    public static void loggedIn() {
        Context context = RuntimeEnvironment.getApplication();
        JsonObject member = Server.get().tokens().sessionFor("13800000001");
        SharedPreferences prefs = context.getSharedPreferences(PrefsUtil.PREFS_NAME, Context.MODE_PRIVATE);
        PrefsUtil.putString(prefs, "userToken", member.get("token").getAsString());
        PrefsUtil.putString(prefs, "optToken", member.get("optToken").getAsString());
        prefs.edit().putLong("userId", 1001L).commit();
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = (intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent))
                .setup().get();
        settle();
        return activity;
    }

    public static void settle() {
        Network.settle();
        shadowOf(Looper.getMainLooper()).idle();
        Network.settle();
    }

    /** The rows a list shows, without its header and footer views. */
    public static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
