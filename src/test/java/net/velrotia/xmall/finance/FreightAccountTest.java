package net.velrotia.xmall.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.mycenter.MyFreightGiveActivity;
import net.velrotia.xmall.ui.mycenter.MyFreightPayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * J098 and J099 from the login (home 充值 -> 我的账户): paying freight from the freight account,
 * and giving freight balance to another garage after confirming who receives it (never to
 * yourself).
 */
@RunWith(RobolectricTestRunner.class)
public class FreightAccountTest {

    /**
     * JUnit creates a new instance of the test class for each test, so each test gets its own
     * StandInServer rule instance.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * Logs in through the home page's 充值, then taps the 我的账户 entry whose text is 运费支付.
     */
    private static MyFreightPayActivity pay() throws Exception {
        return (MyFreightPayActivity) StartSupport.tapOpen(FinanceTestSupport.myAccount(), "运费支付");
    }

    private static MyFreightGiveActivity give() throws Exception {
        return (MyFreightGiveActivity) StartSupport.tapOpen(FinanceTestSupport.myAccount(), "运费转赠");
    }

    @Test
    public void freightIsPaidFromTheFreightAccount() throws Exception {
        MyFreightPayActivity activity = pay();
        // The balance shows as a plain double string, so 275 reads "275.0".
        assertEquals("275.0", FinanceTestSupport.text(activity, R.id.freightBalanceText));

        FinanceTestSupport.type(activity, R.id.productNumText, "3");
        FinanceTestSupport.type(activity, R.id.productFreightText, "20.5");
        FinanceTestSupport.tap(activity.findViewById(R.id.saveBtn));

        assertEquals("提交成功", FinanceTestSupport.lastToast());
        assertTrue(activity.isFinishing());
        // The balance falls by 20.5 alone (275.0 - 20.5 = 254.5), so the count of 3 does not
        // multiply the typed freight.
        assertEquals(254.5, FinanceTestSupport.member().get("freightBalance").getAsDouble(), 0.001);
        assertTrue(FinanceTestSupport.asked("/api/members/finance/freight/payment.jhtml"));
    }

    @Test
    public void freightBeyondTheBalanceIsRefused() throws Exception {
        MyFreightPayActivity activity = pay();
        FinanceTestSupport.type(activity, R.id.productNumText, "3");
        // 300 is more than the 275.0 balance, so the save is refused and nothing is deducted.
        FinanceTestSupport.type(activity, R.id.productFreightText, "300");
        FinanceTestSupport.tap(activity.findViewById(R.id.saveBtn));

        assertEquals("运费余额不足，请先充值", FinanceTestSupport.lastToast());
        assertEquals(275.0, FinanceTestSupport.member().get("freightBalance").getAsDouble(), 0.001);
    }

    @Test
    public void freightBalanceIsGivenToAnotherGarage() throws Exception {
        MyFreightGiveActivity activity = give();
        assertEquals("275.0", FinanceTestSupport.text(activity, R.id.freightBalanceText));

        FinanceTestSupport.type(activity, R.id.giveMobileText, "13800000002");
        FinanceTestSupport.type(activity, R.id.giveMoneyText, "50");
        FinanceTestSupport.tap(activity.findViewById(R.id.saveBtn));

        // the confirmation shows who receives it
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MaterialDialog);
        assertTrue(FinanceTestSupport.texts(dialog.getWindow().getDecorView()).contains("安驰汽车服务中心"));
        // Confirming with the positive button sends the transfer, and tap waits for its requests
        // to finish, so the toast and balances can be checked straight after.
        FinanceTestSupport.tap(((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE));

        assertEquals("转账成功", FinanceTestSupport.lastToast());
        assertTrue(activity.isFinishing());
        assertEquals(225.0, FinanceTestSupport.member().get("freightBalance").getAsDouble(), 0.001);
        // 275.0 - 50 = 225.0 stays with the giver, and the receiver checked here, userId 1002,
        // ends with exactly 50.0.
        assertEquals(50.0, FinanceTestSupport.record("members", "userId", 1002).get("freightBalance").getAsDouble(), 0.001);
    }

    @Test
    public void anUnknownPhoneIsNotGivenAnything() throws Exception {
        MyFreightGiveActivity activity = give();
        FinanceTestSupport.type(activity, R.id.giveMobileText, "13900009999");
        FinanceTestSupport.type(activity, R.id.giveMoneyText, "50");
        FinanceTestSupport.tap(activity.findViewById(R.id.saveBtn));

        // A number with no member behind it is refused with a toast before any money moves.
        assertEquals("该用户不存在", FinanceTestSupport.lastToast());
        assertEquals(275.0, FinanceTestSupport.member().get("freightBalance").getAsDouble(), 0.001);
    }

    @Test
    public void freightIsNotGivenToYourself() throws Exception {
        MyFreightGiveActivity activity = give();
        // 13800000001 is the logged-in member's own mobile (FinanceTestSupport.MOBILE), which the
        // transfer refuses.
        FinanceTestSupport.type(activity, R.id.giveMobileText, "13800000001");
        FinanceTestSupport.type(activity, R.id.giveMoneyText, "50");
        FinanceTestSupport.tap(activity.findViewById(R.id.saveBtn));

        assertEquals("不能转账给自己", FinanceTestSupport.lastToast());
        assertEquals(275.0, FinanceTestSupport.member().get("freightBalance").getAsDouble(), 0.001);
    }
}
