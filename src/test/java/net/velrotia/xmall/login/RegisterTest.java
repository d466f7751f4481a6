package net.velrotia.xmall.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.message.P02Support;
import net.velrotia.xmall.ui.login.UserRegisterAccountActivity;
import net.velrotia.xmall.ui.login.UserRegisterInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * J004: signing up a garage starts with the phone: the SMS code sent to it is filled in, and with
 * the agreement ticked the next step offers the business scopes to choose from.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void smsCodeLeadsToTheGarageDetails() {
        UserRegisterAccountActivity account = P02Support.start(UserRegisterAccountActivity.class, null);
        ((EditText) account.findViewById(R.id.phoneText)).setText("13900000009");
        account.findViewById(R.id.getCodeBtn).performClick();
        P02Support.settle();
        String sent = Server.get().store().first("sms_codes", "mobile", "13900000009").get("code").getAsString();
        assertEquals(sent, ((EditText) account.findViewById(R.id.verifyCodeText)).getText().toString());

        ((CheckBox) account.findViewById(R.id.selectCheckBox)).setChecked(true);
        account.findViewById(R.id.nextBtn).performClick();
        P02Support.settle();
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(UserRegisterInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000009", next.getStringExtra("phone"));

        UserRegisterInfoActivity info = P02Support.start(UserRegisterInfoActivity.class, next);
        assertEquals(6, ((GridView) info.findViewById(R.id.gridList)).getAdapter().getCount());
    }
}
