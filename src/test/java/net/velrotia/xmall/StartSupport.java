package net.velrotia.xmall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;


/**
 * What the start and the start's tests share (the server stand-in comes from the StandInServer
 * rule): a fresh-install state, waiting for the app (its requests run on OkHttp's threads and
 * answer on the main looper), finding a button, opening the screen the app started, printing the
 * screen that shows and saving its screenshot under target/screenshots/.
 */
public final class StartSupport {

    private StartSupport() {
    }

    /**
     * Forgets what a previous run left in static fields (the preferences singleton keeps the
     * preferences of the application it was first given), so each run starts like a fresh install.
     */
    public static void resetStatics() throws Exception {
        Field f = net.velrotia.xmall.util.PreferenceUtil.class.getDeclaredField("preferenceUtil");
        f.setAccessible(true);
        f.set(null, null);
        // the permission flags the main screen's account check keeps go back to their start (off)
        for (Field flag : net.velrotia.xmall.util.UserAuthUtil.class.getDeclaredFields()) {
            if (flag.getType() == boolean.class && java.lang.reflect.Modifier.isStatic(flag.getModifiers())
                    && !java.lang.reflect.Modifier.isFinal(flag.getModifiers())) {
                flag.setAccessible(true);
                flag.setBoolean(null, false);
            }
        }
        com.tencent.imsdk.TIMManager.getInstance().logout(null);
        // screens of an earlier run no longer observe the IM events
        net.velrotia.chaim.event.MessageEvent.getInstance().deleteObservers();
        net.velrotia.chaim.event.RefreshEvent.getInstance().deleteObservers();
        // a tap of an earlier test must not make the double-tap guards ignore this test's first tap
        for (Class<?> guard : new Class<?>[] {net.velrotia.xmall.util.FastClickUtil.class,
                net.velrotia.chaim.util.FastClickUtil.class}) {
            Field last = guard.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        }
        // ButterKnife's click debounce (one static flag, set back by a runnable on the main looper
        // of the test that clicked) starts on, so the first tap of this test is taken
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // the app's Otto bus (BusProvider's one Bus) forgets the screens an earlier test registered
        for (String map : new String[] {"handlersByType", "producersByType"}) {
            Field handlers = com.squareup.otto.Bus.class.getDeclaredField(map);
            handlers.setAccessible(true);
            ((java.util.Map<?, ?>) handlers.get(net.velrotia.xmall.bus.BusProvider.getBus())).clear();
        }
    }

    /**
     * The program's start as a user passes it: the manifest's launcher (SplashActivity, which sets
     * up the IM SDK), the privacy dialog agreed to, storage allowed and, on a first run, the guide
     * passed; returns the screen it leads to (the login screen, unless a member is logged in).
     */
    public static Activity start() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name;
        final Activity splash = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class)).setup().get();
        Dialog privacy = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            button(privacy.getWindow().getDecorView(), "同意").performClick();
        }
        // storage is asked for only where it is not yet allowed (a second start goes on by itself)
        boolean asked = app.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != android.content.pm.PackageManager.PERMISSION_GRANTED;
        // on a phone the splash's first requests (the token refresh) are answered within its 2.5 s
        net.velrotia.http.Network.settle();
        pass(2600);
        if (asked) {
            shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            splash.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        }
        waitFor("the start", splash::isFinishing);
        Activity next = open(started(splash));
        if (next instanceof net.velrotia.xmall.ui.SplashGuideActivity) {
            android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) next.findViewById(R.id.guideViewPager);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            pass(100);
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (page.findViewById(R.id.startImg).getVisibility() == View.VISIBLE) {
                    page.findViewById(R.id.splashImage).performClick();
                }
            }
            next = open(started(next));
        }
        return next;
    }

    /**
     * Where a user's job begins: from the program's start, the login screen with the phone and
     * password typed in and 登录 tapped; returns the main screen it opens, its requests answered.
     */
    public static net.velrotia.xmall.ui.MainActivity logIn(String phone, String password) throws Exception {
        final Activity login = start();
        if (login instanceof net.velrotia.xmall.ui.MainActivity) {
            // started again in the same test: the app kept the log-in and opens the main screen
            net.velrotia.http.Network.settle();
            return (net.velrotia.xmall.ui.MainActivity) login;
        }
        assertTrue("the start leads to the login screen, not " + login.getClass().getSimpleName(),
                login instanceof net.velrotia.xmall.ui.login.LoginActivity);
        ((EditText) login.findViewById(R.id.et_mobile_number)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("log in", login::isFinishing);
        net.velrotia.xmall.ui.MainActivity main = (net.velrotia.xmall.ui.MainActivity) open(started(login));
        net.velrotia.http.Network.settle();
        return main;
    }

    /** The seeded member 13800000001 logs in. */
    public static net.velrotia.xmall.ui.MainActivity logIn() throws Exception {
        return logIn("13800000001", "xmall123");
    }

    /** Passes over screens started before a tap (Robolectric keeps one queue for the whole app). */
    public static void forgetStarted(Activity from) {
        while (started(from) != null) {
            // an earlier screen's start, already handled or not the tap's
        }
    }

    /** Taps the view with this id on the screen and returns the screen that the tap opened, shown. */
    public static Activity tapOpen(Activity from, int id) throws Exception {
        forgetStarted(from);
        onScreen(from.findViewById(id)).performClick();
        net.velrotia.http.Network.settle();
        Intent intent = started(from);
        assertTrue(from.getClass().getSimpleName() + ": the tap opened no screen", intent != null);
        return open(intent);
    }

    /** Taps the shown text on the screen (or its window's view tree) and returns the screen it opened. */
    public static Activity tapOpen(Activity from, String text) throws Exception {
        forgetStarted(from);
        click(from.getWindow().getDecorView(), text);
        net.velrotia.http.Network.settle();
        Intent intent = started(from);
        assertTrue(from.getClass().getSimpleName() + ": \"" + text + "\" opened no screen", intent != null);
        return open(intent);
    }

    /** Installs a WeChat that the WeChat SDK accepts (its package, signed as the SDK expects). */
    public static void installWeChat() throws Exception {
        java.lang.reflect.Field sign = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        sign.setAccessible(true);
        android.content.pm.PackageInfo wx = new android.content.pm.PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new android.content.pm.ApplicationInfo();
        wx.applicationInfo.packageName = "com.tencent.mm";
        wx.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature((String) sign.get(null))};
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** What the app handed to WeChat: the next screen started in WeChat's package. */
    public static Intent toWeChat(Activity from) {
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent() != null && "com.tencent.mm".equals(i.getComponent().getPackageName())) {
                return i;
            }
        }
        for (Intent i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
                i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            if (i.getComponent() != null && "com.tencent.mm".equals(i.getComponent().getPackageName())) {
                return i;
            }
        }
        return null;
    }

    /** Runs the main looper (and lets the network answer) until the condition holds. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, false);
    }

    /** Lets the main looper run for the given time (the app's postDelayed steps). */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Lets the screen draw its frames for a second, as a phone does while a page or drawer slides in. */
    public static void frames(View root) {
        Bitmap bmp = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60; i++) {
            pass(17);
            root.draw(new Canvas(bmp));
        }
    }

    /** The Button showing text under root, or null. */
    public static Button button(View root, String text) {
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                Button b = button(g.getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * The next screen the activity started (null when none); the system's permission requests the
     * app makes on the way are passed over.
     */
    public static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    /** Clicks the view under root that shows exactly text (a button, or a text used as one). */
    public static void click(View root, String text) {
        View v = withText(root, text);
        assertTrue("no \"" + text + "\" to tap", v != null);
        // a finger on a label taps the row that holds it
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        onScreen(v).performClick();
    }

    /**
     * Asserts that a user sees the view on the phone's screen (360×640dp): shown, with a size, and
     * once scrolled to (as a user scrolls a taller screen) wholly inside its window; returns it.
     */
    public static View onScreen(View v) {
        assertTrue(v + " is not shown", v.isShown());
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        android.graphics.Rect seen = new android.graphics.Rect();
        boolean visible = v.getGlobalVisibleRect(seen);
        android.view.View root = v.getRootView();
        String what = v + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "");
        assertTrue(what + " has no size: " + v.getWidth() + "x" + v.getHeight(), v.getWidth() > 0 && v.getHeight() > 0);
        assertTrue(what + " lies off the screen", visible);
        assertTrue(what + " is cut off: " + seen.width() + "x" + seen.height() + " of " + v.getWidth() + "x" + v.getHeight()
                + " seen in a " + root.getWidth() + "x" + root.getHeight() + " window",
                seen.width() >= Math.min(v.getWidth(), root.getWidth()) && seen.height() >= Math.min(v.getHeight(), root.getHeight()));
        return v;
    }

    /**
     * The contrast (1 to 21) of the view's word with what the screen draws behind it, taken at the
     * middle of its left eighth, where the word does not reach (the test runs in NATIVE graphics).
     */
    public static double contrast(TextView v) {
        View root = v.getRootView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float back = android.graphics.Color.luminance(bmp.getPixel(at[0] + v.getWidth() / 8, at[1] + v.getHeight() / 2));
        float word = android.graphics.Color.luminance(v.getCurrentTextColor());
        return (Math.max(back, word) + 0.05) / (Math.min(back, word) + 0.05);
    }

    /** The shown TextView under root whose text is exactly text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Builds and shows the screen of the intent, as the system would, and waits for its answers. */
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity opened = Robolectric.buildActivity(cls, intent).setup().get();
        net.velrotia.http.Network.settle();
        return opened;
    }

    /** The texts a user sees on the view tree, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof EditText) {
            CharSequence t = ((EditText) v).getText();
            CharSequence h = ((EditText) v).getHint();
            out.add("[" + (t != null && t.length() > 0 ? t : (h != null ? h : "")) + "]");
        } else if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Prints the screen (its class and texts) and saves its screenshot as target/screenshots/NAME.png. */
    public static File show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + name + ": " + activity.getClass().getSimpleName() + " ===");
        for (String t : texts(root)) {
            System.out.println("    " + t);
        }
        return screenshot(name, root);
    }

    /** The same for a dialog shown over a screen. */
    public static File show(String name, Dialog dialog) throws Exception {
        View root = dialog.getWindow().getDecorView();
        System.out.println("=== " + name + ": " + dialog.getClass().getSimpleName() + " ===");
        for (String t : texts(root)) {
            System.out.println("    " + t);
        }
        return screenshot(name, root);
    }

    public static File screenshot(String name, View root) throws Exception {
        int w = root.getWidth() > 0 ? root.getWidth() : 720;
        int h = root.getHeight() > 0 ? root.getHeight() : 1280;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, w, root.getMeasuredHeight());
            h = Math.max(1, root.getMeasuredHeight());
        }
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("    (screenshot " + out.getPath() + ")");
        return out;
    }
}
