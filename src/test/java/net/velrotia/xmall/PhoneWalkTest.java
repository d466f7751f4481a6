package net.velrotia.xmall;

import static net.velrotia.xmall.StartSupport.onScreen;
import static net.velrotia.xmall.StartSupport.pass;
import static net.velrotia.xmall.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The walk from the start on a phone of 360×740dp, by touch: each control is tapped with a finger
 * at its middle, so it must have a size, lie on the screen (scrolled to, as a user scrolls) and be
 * the control that the finger reaches, not one drawn over it: the tabs, then an inquiry's plate
 * on the wheels and its quality drop-down.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PhoneWalkTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** The clickable view that a finger at (x, y) of the view's coordinates reaches, or null. */
    private static View reached(View v, float x, float y) {
        if (v.getVisibility() != View.VISIBLE || x < 0 || y < 0 || x >= v.getWidth() || y >= v.getHeight()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                View hit = reached(c, x + g.getScrollX() - c.getLeft(), y + g.getScrollY() - c.getTop());
                if (hit != null) {
                    return hit;
                }
            }
        }
        return v.isClickable() ? v : null;
    }

    /**
     * A finger taps the middle of the control; the tap must reach it, a clickable view inside it or,
     * for a label, the row or list that holds it.
     */
    private static void touch(View v) {
        onScreen(v);
        Rect seen = new Rect();
        v.getGlobalVisibleRect(seen);
        View root = v.getRootView();
        View hit = reached(root, seen.exactCenterX(), seen.exactCenterY());
        boolean ours = false;
        for (View p = hit; p != null && !ours; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            ours = p == v;
        }
        for (View p = v; p != null && !ours; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            ours = p == hit;
        }
        assertTrue(v + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "") + " is not reached by a touch: "
                + (hit == null ? "nothing takes it" : hit + " lies over it"), ours);
        System.out.println("touch " + v + " at " + seen.toShortString());
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seen.exactCenterX(), seen.exactCenterY(), 0));
        pass(150);
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, seen.exactCenterX(), seen.exactCenterY(), 0));
        pass(300);
    }

    private static void touch(View root, String text) {
        View v = StartSupport.withText(root, text);
        assertTrue("no \"" + text + "\" to tap", v != null);
        touch(v);
    }

    @Test
    public void fromTheStartByTouch() throws Exception {
        Activity splash = Robolectric.buildActivity(StartRun.launcher()).setup().get();
        touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        pass(2600);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor("the guide", splash::isFinishing);

        Activity guide = StartRun.next(splash);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guideViewPager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        pass(100);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.startImg).getVisibility() == View.VISIBLE) {
                touch(pager.getChildAt(i).findViewById(R.id.splashImage));
            }
        }

        final Activity login = StartRun.next(guide);
        touch(login.findViewById(R.id.et_mobile_number));
        ((EditText) login.findViewById(R.id.et_mobile_number)).setText("13800000001");
        touch(login.findViewById(R.id.et_password));
        ((EditText) login.findViewById(R.id.et_password)).setText("xmall123");
        touch(login.findViewById(R.id.btn_login));
        waitFor("log in", login::isFinishing);

        Activity main = StartRun.next(login);
        Network.settle();
        for (int tab : new int[] {R.id.btn_order, R.id.btn_wenda, R.id.btn_car, R.id.btn_my, R.id.btn_main}) {
            touch(main.findViewById(tab));
            Network.settle();
            assertTrue(main.findViewById(tab).isSelected());
        }

        // the inquiry: the plate's province and letter are picked on the wheels and confirmed
        StartSupport.forgetStarted(main);
        touch(main.findViewById(R.id.rl_main_inquiry));
        Activity inquiry = StartRun.next(main);
        touch(inquiry.findViewById(R.id.tv_plate_province_cn));
        Dialog wheels = ShadowDialog.getLatestDialog();
        View sheet = wheels.getWindow().getDecorView();
        touch(sheet, "京");
        touch(sheet, "B");
        touch(sheet.findViewById(R.id.tv_ok));
        assertEquals("京", ((TextView) inquiry.findViewById(R.id.tv_plate_province_cn)).getText().toString());
        assertEquals("B", ((TextView) inquiry.findViewById(R.id.tv_plate_province_en)).getText().toString());

        // 下一步: the form's quality drop-down, where 原厂 is ticked off
        touch(inquiry.findViewById(R.id.nextBtn));
        Activity form = StartRun.next(inquiry);
        TextView quality = (TextView) form.findViewById(R.id.tv_quality_select);
        touch(quality);
        java.lang.reflect.Field popup = form.getClass().getDeclaredField("qualitypopupWindow");
        popup.setAccessible(true);
        touch(((android.widget.PopupWindow) popup.get(form)).getContentView(), "原厂");
        assertEquals("品牌/副厂/拆车", quality.getText().toString());
    }
}
