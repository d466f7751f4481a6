/*
 * Drives the password reset through the app's screens under Robolectric. It opens the start
 * screen, taps 忘记密码, and fills in the phone and the picture code taken from CodeUtil. The next
 * intent must start MyPasswordEditByPhoneActivity, where the SMS code is read back from the
 * store's sms_codes record instead of being guessed. MemberTestSupport.settle follows each step
 * that sends a request, and the result is checked in the members record, not on screen.
 */
package net.velrotia.xmall.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.message.MemberTestSupport;
import net.velrotia.xmall.ui.login.MyPasswordEditByPhoneActivity;
import net.velrotia.xmall.ui.login.MyPasswordGetBackActivity;
import net.velrotia.xmall.util.CodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * J005: from the login screen the app starts on, a forgotten password is reset with the picture code, then the SMS code sent to the phone;
 * the new password is the one the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    /**
     * A new StandInServer is made for each test instance.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void resetBySmsSetsTheNewPassword() throws Exception {
        // from the app's start: the login screen's 忘记密码
        MyPasswordGetBackActivity getBack = (MyPasswordGetBackActivity) StartSupport.tapOpen(StartSupport.start(), R.id.forgetPasswordText);
        ((EditText) StartSupport.onScreen(getBack.findViewById(R.id.phoneText))).setText("13800000001");
        ((EditText) StartSupport.onScreen(getBack.findViewById(R.id.verifyCodeText))).setText(CodeUtil.getInstance().getCode());
        StartSupport.onScreen(getBack.findViewById(R.id.nextBtn)).performClick();
        // started returns the intent the first screen launched, which is checked before the next
        // screen is opened from it.
        Intent next = StartSupport.started(getBack);
        assertEquals(MyPasswordEditByPhoneActivity.class.getName(), next.getComponent().getClassName());
        MyPasswordEditByPhoneActivity edit = (MyPasswordEditByPhoneActivity) StartSupport.open(next);
        // Settles the screen's startup before the code button is tapped.
        MemberTestSupport.settle();
        StartSupport.onScreen(edit.findViewById(R.id.getCodeBtn)).performClick();
        MemberTestSupport.settle();
        // The code is readable only after the settle above, once the SMS request has reached the
        // server.
        String sms = Server.get().store().first("sms_codes", "mobile", "13800000001").get("code").getAsString();
        ((EditText) StartSupport.onScreen(edit.findViewById(R.id.verifyCodeText))).setText(sms);
        ((EditText) StartSupport.onScreen(edit.findViewById(R.id.newPasswordEdit))).setText("newpass66");
        ((EditText) StartSupport.onScreen(edit.findViewById(R.id.repeatPasswordEdit))).setText("newpass66");
        // Both password fields hold the same value, so submitting goes on to the server.
        StartSupport.onScreen(edit.findViewById(R.id.submitBtn)).performClick();
        MemberTestSupport.settle();

        // The stored password must equal the text typed in.
        assertEquals("newpass66",
                Server.get().store().first("members", "username", "13800000001").get("password").getAsString());
    }
}
