package net.velrotia.xmall;

import static net.velrotia.xmall.StartSupport.pass;
import static net.velrotia.xmall.StartSupport.show;
import static net.velrotia.xmall.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README, "Start"): {@code mvn -B test -Dtest=StartRun}. It starts the server stand-in,
 * sets the setting, launches the manifest's launcher under XmallApplication and goes through the
 * first run as a user would: agree to the privacy dialog, allow storage, swipe the guide to its last
 * page and tap it, log in with the seeded account 13800000001 / xmall123 and land on the main
 * screen. Each screen is printed and saved as target/screenshots/start-N-NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun {

    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        StartSupport.resetStatics();
    }

    /** The manifest's MAIN/LAUNCHER activity. */
    static Class<? extends Activity> launcher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals("one launcher activity in the manifest", 1, found.size());
        return Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
    }

    /** The screen the activity started last, built and shown. */
    static Activity next(Activity from) throws Exception {
        Intent intent = StartSupport.started(from);
        assertNotNull(from.getClass().getSimpleName() + " opened no screen", intent);
        return StartSupport.open(intent);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue("runs under the manifest's application", app instanceof XmallApplication);

        // 1. the launcher
        final Activity splash = Robolectric.buildActivity(launcher()).setup().get();
        assertEquals("SplashActivity", splash.getClass().getSimpleName());
        show("start-1-splash", splash);

        // 2. the privacy dialog: agree
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull("privacy dialog shown", privacy);
        assertTrue(privacy.isShowing());
        show("start-2-privacy", privacy);
        StartSupport.button(privacy.getWindow().getDecorView(), "同意").performClick();

        // 3. after 2.5 s the app asks for storage: the user allows it
        pass(2600);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // 4. version check answered, first run of 6.0.9: the guide
        waitFor("the guide", () -> splash.isFinishing());
        Activity guide = next(splash);
        assertEquals("SplashGuideActivity", guide.getClass().getSimpleName());
        show("start-3-guide", guide);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guideViewPager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        pass(100);
        show("start-4-guide-last", guide);
        View lastPage = pager.getChildAt(pager.getChildCount() - 1);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(R.id.startImg).getVisibility() == View.VISIBLE) {
                lastPage = page;
            }
        }
        lastPage.findViewById(R.id.splashImage).performClick();

        // 5. log in with the seeded account
        final Activity login = next(guide);
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        ((EditText) login.findViewById(R.id.et_mobile_number)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("xmall123");
        show("start-5-login", login);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("log in", () -> login.isFinishing());

        // 6. the main screen
        Activity main = next(login);
        assertEquals("MainActivity", main.getClass().getSimpleName());
        Network.settle();
        show("start-6-main", main);
        assertTrue(main.findViewById(R.id.btn_main).isSelected());
    }
}
