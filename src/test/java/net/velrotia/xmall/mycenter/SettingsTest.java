package net.velrotia.xmall.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.EditText;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.login.LoginActivity;
import org.robolectric.RuntimeEnvironment;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.mycenter.PasswordEditActivity;
import net.velrotia.xmall.ui.mycenter.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/**
 * J083 logging out from the settings (confirmed in a dialog) and J084 changing the login password,
 * from the login through the My tab's 设置; both end on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** Member 13800000001 logs in and opens 设置 from the My tab. */
    private static MainActivity main;

    private static SettingActivity settings() throws Exception {
        main = StartSupport.logIn();
        main.findViewById(R.id.btn_my).performClick();
        Network.settle();
        return (SettingActivity) StartSupport.tapOpen(main, "设置");
    }

    /**
     * Hands the intent to MainActivity as the system does for its manifest launch mode: a
     * singleTask main screen already running gets it in onNewIntent, otherwise a new one starts.
     */
    private static void toMainScreen(Intent intent) throws Exception {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            new Instrumentation().callActivityOnNewIntent(main, intent);
        } else {
            main = (MainActivity) StartSupport.open(intent);
        }
        Network.settle();
    }

    @Test
    public void logoutIsConfirmedAndReachesTheLoginScreen() throws Exception {
        SettingActivity activity = settings();
        activity.findViewById(R.id.exitLayout).performClick();
        StartSupport.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Intent next = StartSupport.started(activity);
        assertEquals("logout", next.getStringExtra("action"));
        assertTrue(activity.isFinishing());
        toMainScreen(next);
        Intent login = StartSupport.started(main);
        assertNotNull("the main screen opened no screen", login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void passwordIsChangedAndTheLoginScreenFollows() throws Exception {
        PasswordEditActivity activity = (PasswordEditActivity) StartSupport.tapOpen(settings(), R.id.editPasswordLayout);
        ((EditText) activity.findViewById(R.id.oldPasswordEdit)).setText("xmall123");
        ((EditText) activity.findViewById(R.id.newPasswordEdit)).setText("newpass88");
        ((EditText) activity.findViewById(R.id.repeatPasswordEdit)).setText("newpass88");
        activity.findViewById(R.id.submitBtn).performClick();
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/members/changePassword.jhtml"));
        assertEquals("newpass88", Server.get().store().first("members", "userId", 1001).get("password").getAsString());
        toMainScreen(StartSupport.started(activity));
        assertEquals(LoginActivity.class.getName(), StartSupport.started(main).getComponent().getClassName());
    }
}
