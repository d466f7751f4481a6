/*
 * Tests the login screen reached through StartSupport.start, which runs the app's own start path
 * instead of launching LoginActivity directly. logIn fills the two fields, taps login and settles.
 * Tests then check the next started intent, the latest toast, preferences and the server's member
 * rows. Three phone numbers cover a normal account, one whose initial password must be changed in
 * a popup before entering, and a disabled one.
 */
package net.velrotia.xmall.ui.login;

import static net.velrotia.xmall.StartSupport.started;
import static net.velrotia.xmall.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.google.gson.JsonObject;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/**
 * J002: log in with phone/username and password, with the forced change of an initial password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    private Application app;
    /**
     * setUp opens this screen, and each test drives the same instance.
     */
    private android.app.Activity login;

    @Before
    public void setUp() throws Exception {
        StartSupport.resetStatics();
        app = RuntimeEnvironment.getApplication();
        // the program's start (launcher, privacy, storage, guide) leads to the login screen
        login = StartSupport.start();
        // Checks that the start path really ends on the login screen, since every view lookup
        // below depends on it.
        assertEquals(LoginActivity.class, login.getClass());
    }

    private void logIn(String username, String password) {
        ((EditText) StartSupport.onScreen(login.findViewById(R.id.et_mobile_number))).setText(username);
        ((EditText) StartSupport.onScreen(login.findViewById(R.id.et_password))).setText(password);
        StartSupport.onScreen(login.findViewById(R.id.btn_login)).performClick();
        // The login reply is settled, so toasts, preferences and started intents are final when
        // the caller checks them.
        Network.settle();
    }

    private SharedPreferences http() {
        // These are the preferences where the tokens from the login reply are kept.
        return app.getSharedPreferences("XCR_HTTP", Context.MODE_PRIVATE);
    }

    @Test
    public void logInStoresTheUserAndTokensAndOpensTheMainScreen() throws Exception {
        logIn("13800000001", "xmall123");
        waitFor("log in", login::isFinishing);

        Intent next = started(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is told it was opened from login through the "FROM" extra.
        assertEquals("login", next.getStringExtra("FROM"));
        PreferenceUtil prefs = PreferenceUtil.getInstance(app);
        assertTrue(prefs.isLogin());
        assertEquals(Long.valueOf(1001), prefs.getUserId());
        assertEquals("顺达汽车维修厂", prefs.getGarageName());
        JsonObject member = Server.get().store().first("members", "userId", 1001);
        // The stored userToken must equal the token the server holds for member 1001 after this
        // login.
        assertEquals(member.get("token").getAsString(), http().getString("userToken", null));
        assertNotNull(http().getString("optToken", null));
        assertTrue(Server.requests().contains("POST /api/member/login/login.jhtml"));
        // the device is described in the headers of the log in
        assertNotNull(member.get("deviceInfo"));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        logIn("13800000001", "wrong-pass");
        // A refused login keeps the screen open, shows the server's message as a toast, starts
        // nothing and leaves the login flag false.
        assertFalse(login.isFinishing());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(started(login));
        assertFalse(PreferenceUtil.getInstance(app).isLogin());
    }

    @Test
    public void aDisabledAccountCannotLogIn() throws Exception {
        logIn("13800000003", "stop999");
        assertEquals("账号已被禁用，请联系客服", ShadowToast.getTextOfLatestToast());
        assertNull(started(login));
    }

    /** The change-password popup LoginActivity shows over itself. */
    private android.view.View passwordPopup() {
        // The popup is read from the shadow application, because it is not an activity or dialog
        // that started or ShadowDialog would report.
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull("the change-password popup", popup);
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void anInitialPasswordMustBeChangedBeforeEnteringTheApp() throws Exception {
        logIn("13800000002", "init888");
        // The login reply is accepted, but the app holds the user on this screen until the
        // password is changed.
        assertFalse("not into the app yet", login.isFinishing());
        assertNull(started(login));

        android.view.View popup = passwordPopup();
        ((EditText) StartSupport.onScreen(popup.findViewById(R.id.passwordEditText))).setText("newpass66");
        ((EditText) StartSupport.onScreen(popup.findViewById(R.id.passwordEditConfrimText))).setText("newpass66");
        StartSupport.onScreen(popup.findViewById(R.id.toEditPasswordBtn)).performClick();
        Network.settle();
        waitFor("the change", login::isFinishing);
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The server's row for member 1002 now holds the new password, so the change was sent and
        // saved.
        assertEquals("newpass66", Server.get().store().first("members", "userId", 1002).get("password").getAsString());
    }

    @Test
    public void theNewPasswordMustBeLongEnoughAndConfirmed() throws Exception {
        logIn("13800000002", "init888");
        android.view.View popup = passwordPopup();
        ((EditText) StartSupport.onScreen(popup.findViewById(R.id.passwordEditText))).setText("abc12");
        ((EditText) StartSupport.onScreen(popup.findViewById(R.id.passwordEditConfrimText))).setText("abc12");
        StartSupport.onScreen(popup.findViewById(R.id.toEditPasswordBtn)).performClick();
        // "abc12" has five characters, below the minimum of six, so the entry is refused with a
        // toast.
        assertEquals("密码长度不能小于6位", ShadowToast.getTextOfLatestToast());

        ((EditText) StartSupport.onScreen(popup.findViewById(R.id.passwordEditText))).setText("abc123");
        ((EditText) StartSupport.onScreen(popup.findViewById(R.id.passwordEditConfrimText))).setText("abc124");
        StartSupport.onScreen(popup.findViewById(R.id.toEditPasswordBtn)).performClick();
        // "abc123" is long enough, but the confirmation "abc124" differs, so this refusal comes
        // from the match check.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        Network.settle();
        assertFalse(login.isFinishing());
        // The stored password is still the initial one after settling, so neither refused attempt
        // was saved.
        assertEquals("init888", Server.get().store().first("members", "userId", 1002).get("password").getAsString());
    }
}
