package net.velrotia.xmall.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.cloud.WorkshopTestSupport;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.mycenter.PasswordEditActivity;
import net.velrotia.xmall.ui.mycenter.SettingActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/**
 * J083 logging out from the settings (confirmed in a dialog) and J084 changing the login password.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        WorkshopTestSupport.loggedIn();
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void logoutIsConfirmedAndHandedToTheMainScreen() {
        SettingActivity activity = WorkshopTestSupport.start(SettingActivity.class, null);
        activity.findViewById(R.id.exitLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View ok = withText(dialog.getWindow().getDecorView(), "确定");
        assertNotNull(ok);
        ok.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("logout", next.getStringExtra("action"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void passwordIsChanged() {
        PasswordEditActivity activity = WorkshopTestSupport.start(PasswordEditActivity.class, null);
        ((EditText) activity.findViewById(R.id.oldPasswordEdit)).setText("xmall123");
        ((EditText) activity.findViewById(R.id.newPasswordEdit)).setText("newpass88");
        ((EditText) activity.findViewById(R.id.repeatPasswordEdit)).setText("newpass88");
        activity.findViewById(R.id.submitBtn).performClick();
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/members/changePassword.jhtml"));
        assertEquals("newpass88", Server.get().store().first("members", "userId", 1001).get("password").getAsString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
