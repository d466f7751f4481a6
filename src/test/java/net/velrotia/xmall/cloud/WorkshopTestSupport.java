package net.velrotia.xmall.cloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;

import net.velrotia.http.Network;
import net.velrotia.http.util.PrefsUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.Server;

/**
 * What the workshop and car-owner screen tests share: member 13800000001 (garage 501, workshop
 * 601) logged in as the app leaves it after log-in and the home page (tokens in "XCR_HTTP",
 * userId / garageId / serviceShopId in the app's prefs), and starting a screen and letting its
 * requests finish.
 */
public final class WorkshopTestSupport {
    public static final long USER_ID = 1001L;
    public static final long GARAGE_ID = 501L;
    public static final int SERVICE_SHOP_ID = 601;

    private WorkshopTestSupport() {
    }

    public static void loggedIn() {
        clickable();
        Context c = RuntimeEnvironment.getApplication();
        JsonObject member = Server.get().tokens().sessionFor("13800000001");
        SharedPreferences http = c.getSharedPreferences(PrefsUtil.PREFS_NAME, Context.MODE_PRIVATE);
        PrefsUtil.putString(http, "userToken", member.get("token").getAsString());
        PrefsUtil.putString(http, "optToken", member.get("optToken").getAsString());
        c.getSharedPreferences("velrotia_xmall", Context.MODE_PRIVATE).edit()
                .putLong("userId", USER_ID)
                .putLong("garageId", GARAGE_ID)
                .putInt("serviceShopId", SERVICE_SHOP_ID)
                .putString("realName", "张师傅")
                .putString("username", "13800000001")
                .commit();
    }

    /**
     * Where the workshop jobs begin: member 13800000001 logs in, taps the My tab and then its
     * entry with this text ("汽修管理", "车主服务", ...); returns the screen the entry opened.
     */
    public static Activity fromMyTab(String entry) throws Exception {
        clickable();
        net.velrotia.xmall.ui.MainActivity main = net.velrotia.xmall.StartSupport.logIn();
        main.findViewById(net.velrotia.xmall.R.id.btn_my).performClick();
        Network.settle();
        return net.velrotia.xmall.StartSupport.tapOpen(main, entry);
    }

    /** Taps row (adapter position) of the list and returns the screen it opened. */
    public static Activity tapRow(Activity from, android.widget.AdapterView<?> list, int position) throws Exception {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        Network.settle();
        Intent intent = net.velrotia.xmall.StartSupport.started(from);
        org.junit.Assert.assertNotNull(from.getClass().getSimpleName() + ": row " + position + " opened no screen", intent);
        return net.velrotia.xmall.StartSupport.open(intent);
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return control(cls, intent).get();
    }

    /** Builds the screen as the system would, waits for its answers, and keeps its controller to recreate or close it. */
    public static <T extends Activity> ActivityController<T> control(Class<T> cls, Intent intent) {
        ActivityController<T> screen = (intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent))
                .setup();
        Network.settle();
        return screen;
    }

    /**
     * ButterKnife's click debounce is one static flag, set back by a runnable posted on the main
     * looper of the test that clicked; a test that ended right after a click leaves it off, and
     * every bound button of the next test would ignore its first tap. Each test starts with it on.
     */
    private static void clickable() {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Taps the photo grid's add cell (the one past the photos), 照片选择's 相册, and answers the
     * album with a small picture; waits until the grid shows it.
     */
    public static void pickPhoto(Activity screen, android.widget.GridView grid, int addCell) throws Exception {
        final int cells = grid.getAdapter().getCount();
        grid.performItemClick(net.velrotia.xmall.StartSupport.onScreen(grid.getChildAt(addCell - grid.getFirstVisiblePosition())), addCell, 0);
        net.velrotia.xmall.StartSupport.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        Intent album = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        java.io.File photo = java.io.File.createTempFile("photo", ".png", screen.getCacheDir());
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        org.robolectric.Shadows.shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        net.velrotia.xmall.StartSupport.waitFor("the photo in the grid", () -> grid.getAdapter().getCount() > cells);
    }

    /** Lets the requests a click or a tab change started finish. */
    public static void settle() {
        Network.settle();
    }
}
