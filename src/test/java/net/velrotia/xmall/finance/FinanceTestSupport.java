package net.velrotia.xmall.finance;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.Network;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.util.PrefsUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/**
 * What the finance-account tests (J093-J104) share: member 13800000001 (user 1001, garage 501,
 * workshop 601) logged in as the app leaves it after log-in, starting a screen and letting its
 * requests finish, reading what lists show, the SMS code the server sent, and calling the server
 * through the app's HTTP layer.
 */
final class FinanceTestSupport {
    static final long USER_ID = 1001L;
    static final long GARAGE_ID = 501L;
    static final String MOBILE = "13800000001";

    private FinanceTestSupport() {
    }

    static void loggedIn() {
        Context c = RuntimeEnvironment.getApplication();
        JsonObject member = Server.get().tokens().sessionFor(MOBILE);
        SharedPreferences http = c.getSharedPreferences(PrefsUtil.PREFS_NAME, Context.MODE_PRIVATE);
        PrefsUtil.putString(http, "userToken", member.get("token").getAsString());
        PrefsUtil.putString(http, "optToken", member.get("optToken").getAsString());
        c.getSharedPreferences("velrotia_xmall", Context.MODE_PRIVATE).edit()
                .putLong("userId", USER_ID)
                .putLong("garageId", GARAGE_ID)
                .putInt("serviceShopId", 601)
                .putString("realName", "张师傅")
                .putString("garageName", "顺达汽车维修厂")
                .putString("username", MOBILE)
                .commit();
    }

    /** Member 13800000001 logs in and taps the home page's 充值, which opens 我的账户 (MyAccountActivity). */
    static Activity myAccount() throws Exception {
        net.velrotia.xmall.ui.MainActivity main = net.velrotia.xmall.StartSupport.logIn();
        return net.velrotia.xmall.StartSupport.tapOpen(main, net.velrotia.xmall.R.id.ll_main_recharge);
    }

    /** Member 13800000001 logs in, opens the My tab and taps the entry showing this text. */
    static Activity myTab(String entry) throws Exception {
        net.velrotia.xmall.ui.MainActivity main = net.velrotia.xmall.StartSupport.logIn();
        main.findViewById(net.velrotia.xmall.R.id.btn_my).performClick();
        Network.settle();
        return net.velrotia.xmall.StartSupport.tapOpen(main, entry);
    }

    /** Opens the screen the app started from this one (as the system would), its requests answered. */
    static Activity next(Activity from) throws Exception {
        Intent intent = net.velrotia.xmall.StartSupport.started(from);
        assertTrue(from.getClass().getSimpleName() + " opened no screen", intent != null);
        return net.velrotia.xmall.StartSupport.open(intent);
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = (intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent))
                .setup().get();
        Network.settle();
        return activity;
    }

    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** Clicks a view and lets the requests it starts finish. */
    static void click(View v) {
        assertTrue("not clickable: " + v, v.performClick());
        Network.settle();
    }

    /** Taps the view as a user does: shown on the phone's screen with a size (StartSupport.onScreen). */
    static void tap(View v) {
        click(net.velrotia.xmall.StartSupport.onScreen(v));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of every row a RecyclerView's adapter holds (headers included), in order. */
    static List<String> rows(RecyclerView list) {
        int l = list.getLeft(), t = list.getTop(), r = list.getRight(), b = list.getBottom();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts(list.getChildAt(i), out);
        }
        // back to the list's own place on the phone, as the user sees it
        list.measure(View.MeasureSpec.makeMeasureSpec(r - l, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(b - t, View.MeasureSpec.EXACTLY));
        list.layout(l, t, r, b);
        return out;
    }

    /** The texts of every row of a list adapter (header and footer views included). */
    static List<String> rows(ListAdapter adapter, ViewGroup parent) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts(adapter.getView(i, null, parent), out);
        }
        return out;
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        texts(root, out);
        return out;
    }

    private static void texts(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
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

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String lastToast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    /** Whether a toast with this text was shown during the test. */
    static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    /** The SMS code the server last sent to mobile. */
    static String smsCode(String mobile) {
        String code = null;
        for (JsonObject c : Server.get().store().where("sms_codes", "mobile", mobile)) {
            code = c.get("code").getAsString();
        }
        return code;
    }

    static JsonObject record(String table, String field, Object value) {
        return Server.get().store().first(table, field, value);
    }

    static List<JsonObject> records(String table, String field, Object value) {
        return Server.get().store().where(table, field, value);
    }

    static JsonObject member() {
        return record("members", "userId", USER_ID);
    }

    static String requests() {
        return Server.requests().toString();
    }

    static boolean asked(String path) {
        for (String r : Server.requests()) {
            if (r.endsWith(" " + path)) {
                return true;
            }
        }
        return false;
    }

    static final class Seen<T> implements RestCallback<T> {
        T vo;
        boolean finished;

        @Override public void onStart() { }
        @Override public void onSuccess(T o) { vo = o; }
        @Override public void onFailure(Exception e) { }
        @Override public void onFinish(Object... responses) { finished = true; }
    }

    /** A request through the app's HTTP layer: method 1 GET, 2 form, 3 JSON body. */
    static <T> T call(String url, int method, Object params, Class<T> clazz) {
        Seen<T> seen = new Seen<T>();
        RestRequest.Builder<T> b = new RestRequest.Builder<T>().url(url).method(method).clazz(clazz).flag("test")
                .setContext(RuntimeEnvironment.getApplication());
        if (method == 3) {
            b.paramJSON(params);
        } else if (params != null) {
            b.params((java.util.Map<String, Object>) params);
        }
        b.build().request(seen);
        Network.settle();
        assertTrue("request did not finish: " + url, seen.finished);
        return seen.vo;
    }
}
