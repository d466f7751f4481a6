package net.velrotia.xmall.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import net.velrotia.http.Network;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.message.P02Support;
import net.velrotia.xmall.ui.login.LoginBindActivity;
import net.velrotia.xmall.vo.OtherLoginResultVO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import server.Server;

/**
 * J003: a WeChat sign-in the server does not know yet is bound to a phone account (phone,
 * password, SMS code) and then logs in to the main screen; afterwards the same WeChat sign-in
 * logs in straight away.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdSignInTest {

    @Rule
    public final StandInServer server = new StandInServer();

    private OtherLoginResultVO verify(String authCode) {
        final OtherLoginResultVO[] answer = new OtherLoginResultVO[1];
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginType", "wx");
        params.put("authCode", authCode);
        new RestRequest.Builder<OtherLoginResultVO>().url("https://www.partsmall.example/api/member/login/third/verify.jhtml")
                .method(3).clazz(OtherLoginResultVO.class).paramJSON(params).flag("test")
                .setContext(RuntimeEnvironment.getApplication()).build()
                .request(new RestCallback<OtherLoginResultVO>() {
                    @Override public void onStart() { }
                    @Override public void onSuccess(OtherLoginResultVO vo) { answer[0] = vo; }
                    @Override public void onFailure(Exception e) { }
                    @Override public void onFinish(Object... objects) { }
                });
        Network.settle();
        return answer[0];
    }

    @Test
    public void newWeChatAccountIsBoundToThePhoneAccount() {
        OtherLoginResultVO first = verify("wx-auth-code-new");
        assertTrue(first.isSuccess());
        assertEquals("unRelated", first.getData().getVerifyStatus());

        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, LoginBindActivity.class);
        intent.putExtra("params", new com.google.gson.Gson().toJson(first.getData().getThirdUserInfo()));
        intent.putExtra("nickName", first.getData().getNickName());
        intent.putExtra("type", "wx");
        LoginBindActivity bind = P02Support.start(LoginBindActivity.class, intent);

        ((EditText) bind.findViewById(R.id.userNameText)).setText("13800000002");
        ((EditText) bind.findViewById(R.id.phoneText)).setText("init888");
        bind.findViewById(R.id.getCodeBtn).performClick();
        P02Support.settle();
        JsonObject sms = Server.get().store().first("sms_codes", "mobile", "13800000002");
        ((EditText) bind.findViewById(R.id.verifyCodeText)).setText(sms.get("code").getAsString());
        bind.findViewById(R.id.nextBtn).performClick();
        P02Support.settle();

        JsonObject binding = Server.get().store().first("third_bindings", "openId", "oWx_new_li");
        assertEquals(1002, binding.get("userId").getAsInt());

        OtherLoginResultVO again = verify("wx-auth-code-new");
        assertTrue(again.isSuccess());
        assertFalse("unRelated".equals(again.getData().getVerifyStatus()));
        assertEquals("13800000002", again.getData().getUsername());
    }

    @Test
    public void boundWeChatAccountLogsInStraightAway() {
        OtherLoginResultVO vo = verify("wx-auth-code-1001");
        assertTrue(vo.isSuccess());
        assertEquals("13800000001", vo.getData().getUsername());
        assertFalse(verify("no-such-code").isSuccess());
    }

    @Test
    public void alipaySignInReachesAlipayWhichCancels() throws Exception {
        com.alipay.sdk.app.AuthTask.lastAuthInfo = null;
        android.app.Activity login = org.robolectric.Robolectric.buildActivity(
                net.velrotia.xmall.ui.login.LoginActivity.class).setup().get();
        login.findViewById(R.id.loginAliImg).performClick();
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
