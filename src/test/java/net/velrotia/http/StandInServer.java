package net.velrotia.http;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;

import net.velrotia.http.util.PrefsUtil;

import java.util.Map;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/**
 * For tests: {@code @Rule public final StandInServer server = new StandInServer();} starts the
 * server stand-in (stubs/server, fresh seed data) on a free port before each test, points the app
 * at it (the setting xmall.server and the OAuth client properties) and stops it after the test.
 * Before that it clears what an earlier test left in the app's static state (StartSupport).
 */
public final class StandInServer extends ExternalResource {

    private int port;

    @Override
    protected void before() throws Throwable {
        // Each test runs in a new application: static state of an earlier test (the preferences
        // singleton bound to the old application, the IM session) must not carry over.
        net.velrotia.xmall.StartSupport.resetStatics();
        port = Server.startForApp();
    }

    @Override
    protected void after() {
        Server.stop();
        // Work the app queued may still run after the test (Universal-Image-Loader's and Glide's
        // image loads): it stays pointed at this machine, where the stopped stand-in's port refuses
        // it, instead of going to the hosts the code names.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + port);
    }

    public int port() {
        return port;
    }

    public Server get() {
        return Server.get();
    }

    /** Signs the seeded member with this phone in: its session tokens go where a log-in keeps them. */
    public void signIn(String phone) {
        JsonObject member = Server.get().tokens().sessionFor(phone);
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences(PrefsUtil.PREFS_NAME, Context.MODE_PRIVATE);
        PrefsUtil.putString(prefs, "userToken", member.get("token").getAsString());
        PrefsUtil.putString(prefs, "optToken", member.get("optToken").getAsString());
    }

    /**
     * Sends one request through the app's RestRequest (method 1 GET, 2 form, 3 JSON; params and json
     * may be null), waits until it has finished and returns what it parsed, or null on a failure.
     */
    public <T> T send(String url, int method, Map<String, Object> params, Object json, Class<T> clazz) {
        final Object[] answer = new Object[1];
        final boolean[] finished = new boolean[1];
        RestRequest.Builder<T> builder = new RestRequest.Builder<T>().url(url).method(method).clazz(clazz)
                .flag("test").setContext(RuntimeEnvironment.getApplication());
        if (params != null) {
            builder.params(params);
        }
        if (json != null) {
            builder.paramJSON(json);
        }
        builder.build().request(new RestCallback<T>() {
            @Override public void onStart() { }
            @Override public void onSuccess(T o) { answer[0] = o; }
            @Override public void onFailure(Exception e) { }
            @Override public void onFinish(Object... responses) { finished[0] = true; }
        });
        Network.settle();
        assertTrue("request did not finish: " + url, finished[0]);
        return clazz.cast(answer[0]);
    }

    /** {@link #send}, for a request that must be answered. */
    public <T> T call(String url, int method, Map<String, Object> params, Object json, Class<T> clazz) {
        T answer = send(url, method, params, json, clazz);
        assertNotNull("no answer from " + url, answer);
        return answer;
    }
}
