package net.velrotia.xmall.order;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.velrotia.http.Network;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.util.PrefsUtil;

import org.robolectric.RuntimeEnvironment;

import server.Server;

/**
 * What the order, shop and bulk-order tests share: member 13800000001 logged in as LoginActivity
 * leaves him, and requests sent through the app's own RestRequest and value objects.
 */
public final class OrderTestSupport {

    private OrderTestSupport() {
    }

    static final class Seen<T> implements RestCallback<T> {
        T vo;
        boolean finished;

        @Override public void onStart() { }
        @Override public void onSuccess(T o) { vo = o; }
        @Override public void onFailure(Exception e) { }
        @Override public void onFinish(Object... responses) { finished = true; }
    }

    public static void logIn() {
        Context context = RuntimeEnvironment.getApplication();
        JsonObject member = Server.get().tokens().sessionFor("13800000001");
        SharedPreferences prefs = context.getSharedPreferences(PrefsUtil.PREFS_NAME, Context.MODE_PRIVATE);
        PrefsUtil.putString(prefs, "userToken", member.get("token").getAsString());
        PrefsUtil.putString(prefs, "optToken", member.get("optToken").getAsString());
    }

    /** method 1 = GET (query in the url), 2 = form POST, 3 = JSON body. */
    public static <T> T call(int method, String url, Map<String, Object> params, Class<T> clazz) {
        Seen<T> seen = new Seen<T>();
        RestRequest.Builder<T> b = new RestRequest.Builder<T>().url(url).method(method).clazz(clazz).flag("test")
                .setContext(RuntimeEnvironment.getApplication());
        if (params != null) {
            if (method == 3) b.paramJSON(params); else b.params(params);
        }
        b.build().request(seen);
        Network.settle();
        assertTrue("request did not finish: " + url, seen.finished);
        assertNotNull("no answer from " + url, seen.vo);
        return seen.vo;
    }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }
}
