package net.velrotia.xmall.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.message.MemberTestSupport;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.login.LoginBindActivity;
import net.velrotia.xmall.util.PreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/**
 * J003: from the login screen the app starts on, a WeChat sign-in (WeChat installed, answering
 * the auth request) the server does not know yet is bound to a phone account (phone, password,
 * SMS code); afterwards the same WeChat sign-in logs it in straight away (a bound account with
 * its own password reaches the main screen).
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdSignInTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * Taps the login screen's WeChat icon and answers the auth request as WeChat does: the user
     * agrees and WeChat starts the app's wxapi.WXEntryActivity with the SendAuth.Resp carrying
     * this code, the intent signed with the checksum the SDK checks.
     */
    private static void signInWithWeChat(Activity login, String code) throws Exception {
        StartSupport.onScreen(login.findViewById(R.id.loginWeixinImg)).performClick();
        Intent request = StartSupport.toWeChat(login);
        assertNotNull("the auth request did not reach WeChat", request);
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        assertEquals("snsapi_userinfo", req.scope);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = req.state;
        resp.transaction = req.transaction;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String app = request.getStringExtra("_mmessage_appPackage");
        String content = "weixin://sendresp?appid=" + app;
        int sdkVersion = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        // the checksum is the SDK's own (channel.a.a.a, as MMessageActV2 signs the intents it sends)
        Intent answer = new Intent().setClassName(app, app + ".wxapi.WXEntryActivity").putExtras(extras)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"))
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        Activity entry = StartSupport.open(answer);
        assertTrue("the WeChat answer was not taken", entry.isFinishing());
        Network.settle();
    }

    @Test
    public void newWeChatAccountIsBoundToThePhoneAccount() throws Exception {
        StartSupport.installWeChat();
        Activity login = StartSupport.start();
        signInWithWeChat(login, "wx-auth-code-new");
        Intent toBind = StartSupport.started(login);
        assertEquals(LoginBindActivity.class.getName(), toBind.getComponent().getClassName());
        LoginBindActivity bind = (LoginBindActivity) StartSupport.open(toBind);
        MemberTestSupport.settle();

        ((EditText) StartSupport.onScreen(bind.findViewById(R.id.userNameText))).setText("13800000002");
        ((EditText) StartSupport.onScreen(bind.findViewById(R.id.phoneText))).setText("init888");
        StartSupport.onScreen(bind.findViewById(R.id.getCodeBtn)).performClick();
        MemberTestSupport.settle();
        JsonObject sms = Server.get().store().first("sms_codes", "mobile", "13800000002");
        ((EditText) StartSupport.onScreen(bind.findViewById(R.id.verifyCodeText))).setText(sms.get("code").getAsString());
        StartSupport.onScreen(bind.findViewById(R.id.nextBtn)).performClick();
        MemberTestSupport.settle();

        JsonObject binding = Server.get().store().first("third_bindings", "openId", "oWx_new_li");
        assertEquals(1002, binding.get("userId").getAsInt());

        // the same WeChat sign-in again logs the account in at once: as its password is still the
        // initial one, the login screen asks for a new one (no second binding)
        signInWithWeChat(login, "wx-auth-code-new");
        assertNull(StartSupport.started(login));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(StartSupport.texts(popup.getContentView()).contains("首次登录请修改初始密码"));
        assertEquals("13800000002", PreferenceUtil.getInstance(login).getUserName());
    }

    @Test
    public void boundWeChatAccountLogsInStraightAway() throws Exception {
        StartSupport.installWeChat();
        Activity login = StartSupport.start();
        // a code WeChat never gave: no sign-in, the login screen stays
        signInWithWeChat(login, "no-such-code");
        assertFalse(login.isFinishing());
        assertNull(StartSupport.started(login));

        signInWithWeChat(login, "wx-auth-code-1001");
        StartSupport.waitFor("log in", login::isFinishing);
        assertEquals(MainActivity.class.getName(), StartSupport.started(login).getComponent().getClassName());
        assertEquals("13800000001", PreferenceUtil.getInstance(login).getUserName());
    }

    @Test
    public void withoutWeChatTheIconSaysItIsNotInstalled() throws Exception {
        Activity login = StartSupport.start();
        StartSupport.onScreen(login.findViewById(R.id.loginWeixinImg)).performClick();
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
        assertNull(StartSupport.toWeChat(login));
    }

    @Test
    public void alipaySignInReachesAlipayWhichCancels() throws Exception {
        com.alipay.sdk.app.AuthTask.lastAuthInfo = null;
        android.app.Activity login = net.velrotia.xmall.StartSupport.start();
        StartSupport.onScreen(login.findViewById(R.id.loginAliImg)).performClick();
        net.velrotia.xmall.StartSupport.waitFor("the Alipay sign-in", () -> com.alipay.sdk.app.AuthTask.lastAuthInfo != null);
        net.velrotia.xmall.StartSupport.pass(500);
        // the relay's authorisation string for the app's target id reached Alipay
        String info = com.alipay.sdk.app.AuthTask.lastAuthInfo;
        assertTrue(info, info.contains("method=alipay.open.auth.sdk.code.get") && info.contains("target_id="));
        // cancelled there: no sign-in is verified and the login screen stays
        assertFalse(Server.requests().toString(), Server.requests().toString().contains("third/verify"));
        assertFalse(login.isFinishing());
        assertTrue(net.velrotia.xmall.StartSupport.started(login) == null);
    }
}
