package net.velrotia.xmall.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.message.P02Support;
import net.velrotia.xmall.ui.login.UserRegisterAccountActivity;
import net.velrotia.xmall.ui.login.UserRegisterInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * J004: signing up a garage starts on the login screen the app starts on, with 注册, with the phone: the SMS code sent to it is filled in, and with
 * the agreement ticked the next step offers the business scopes to choose from.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void smsCodeLeadsToTheGarageDetails() throws Exception {
        // from the app's start: the login screen's 注册
        UserRegisterAccountActivity account = (UserRegisterAccountActivity) StartSupport.tapOpen(StartSupport.start(), R.id.registerBtn);
        ((EditText) account.findViewById(R.id.phoneText)).setText("13900000009");
        account.findViewById(R.id.getCodeBtn).performClick();
        P02Support.settle();
        String sent = Server.get().store().first("sms_codes", "mobile", "13900000009").get("code").getAsString();
        assertEquals(sent, ((EditText) account.findViewById(R.id.verifyCodeText)).getText().toString());

        ((CheckBox) account.findViewById(R.id.selectCheckBox)).setChecked(true);
        account.findViewById(R.id.nextBtn).performClick();
        P02Support.settle();
        Intent next = StartSupport.started(account);
        assertEquals(UserRegisterInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000009", next.getStringExtra("phone"));

        UserRegisterInfoActivity info = (UserRegisterInfoActivity) StartSupport.open(next);
        P02Support.settle();
        assertEquals(6, ((GridView) info.findViewById(R.id.gridList)).getAdapter().getCount());
    }
}
