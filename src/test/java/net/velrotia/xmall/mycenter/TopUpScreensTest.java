/*
 * Drives the coin-package purchase through the screens. openCoinPay logs in, opens 购买修理币, picks
 * the grid's second package and presses 下一步. Robolectric only records the pay screen's intent, so
 * openCoinPay starts the pay screen itself from that intent. One test pays from the balance and
 * checks the stored member and statement. The other picks WeChat pay and checks that no thread
 * started during the payment is still running code from the pay activity.
 */
package net.velrotia.xmall.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.cloud.WorkshopTestSupport;
import net.velrotia.xmall.ui.mycenter.MyDepositCionActivity;
import net.velrotia.xmall.ui.mycenter.MyDepositXCionRechargeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/**
 * J027 buying a coin package, paid from the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpScreensTest {

    @Rule
    public final StandInServer server = new StandInServer();

    private JsonObject member() {
        return Server.get().store().first("members", "userId", 1001);
    }

    /** From the login: 我的, 购买修理币, the 500-coin package, 下一步: the pay screen. */
    private MyDepositCionActivity openCoinPay() throws Exception {
        android.app.Activity main = net.velrotia.xmall.StartSupport.logIn();
        net.velrotia.xmall.StartSupport.onScreen(main.findViewById(R.id.btn_my)).performClick();
        net.velrotia.http.Network.settle();
        MyDepositXCionRechargeActivity packages =
                (MyDepositXCionRechargeActivity) net.velrotia.xmall.StartSupport.tapOpen(main, "购买修理币");
        AdapterView<?> grid = (AdapterView<?>) packages.findViewById(R.id.gradlist);
        // The grid offers three packages, the same count the rules test reads from rechargeConfig.
        assertEquals(3, grid.getAdapter().getCount());
        // Position 1 is the second package; its child index subtracts the first visible position,
        // and the row id passed is also 1.
        grid.performItemClick(net.velrotia.xmall.StartSupport.onScreen(grid.getChildAt(1 - grid.getFirstVisiblePosition())), 1, 1);
        net.velrotia.xmall.StartSupport.onScreen(packages.findViewById(R.id.nextBtn)).performClick();
        Intent pay = shadowOf(packages).getNextStartedActivity();
        assertEquals(MyDepositCionActivity.class.getName(), pay.getComponent().getClassName());
        // coinNum arrives as the String extra "500".
        assertEquals("500", pay.getStringExtra("coinNum"));

        // The pay screen is started from the captured intent, so it receives the extras that were
        // checked above.
        return WorkshopTestSupport.start(MyDepositCionActivity.class, pay);
    }

    @Test
    public void coinPackagePaidFromTheBalance() throws Exception {
        MyDepositCionActivity activity = openCoinPay();
        // The price row's parent holds the label and the amount, 50.0 for the 500-coin package.
        assertEquals("[支付金额：, 50.0]", net.velrotia.xmall.StartSupport.texts((android.view.View) activity.findViewById(R.id.priceEditText).getParent()).toString());
        ListView services = (ListView) activity.findViewById(R.id.payTypeList);
        // The pay-type row at position 0 is tapped; the assertions below expect a balance payment.
        services.performItemClick(net.velrotia.xmall.StartSupport.onScreen(services.getChildAt(0 - services.getFirstVisiblePosition())), 0, 0);
        net.velrotia.xmall.StartSupport.click(activity.getWindow().getDecorView(), "确认支付");
        Network.settle();
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals(670, member().get("coinBalance").getAsInt());
        // The coin balance goes 120 + 550 = 670 and the money balance 2580.50 − 50 = 2530.50.
        assertEquals(2530.50, member().get("balance").getAsDouble(), 0.001);
        // The statement line with subjectCode coinRecharge records 50 in its coutAmount field.
        assertEquals("the balance statement has the purchase", 50.0, Server.get().store().first("account_trades", "subjectCode", "coinRecharge").get("coutAmount").getAsDouble(), 0.001);
    }

    @Test
    public void weChatPayLeavesNoThreadRunning() throws Exception {
        // WeChat is installed before the pay screen opens.
        net.velrotia.xmall.StartSupport.installWeChat();
        MyDepositCionActivity activity = openCoinPay();
        ListView services = (ListView) activity.findViewById(R.id.payTypeList);
        int weChat = -1;
        // The search stops at the first row whose texts include 微信支付.
        for (int i = 0; i < services.getAdapter().getCount() && weChat < 0; i++) {
            if (net.velrotia.xmall.StartSupport.texts(services.getAdapter().getView(i, null, services)).contains("微信支付")) weChat = i;
        }
        services.performItemClick(net.velrotia.xmall.StartSupport.onScreen(services.getChildAt(weChat - services.getFirstVisiblePosition())), weChat, 0);
        // Threads are recorded before the click, so any thread missing from this set was started
        // after it.
        java.util.Set<Thread> before = new java.util.HashSet<>(Thread.getAllStackTraces().keySet());
        net.velrotia.xmall.StartSupport.click(activity.getWindow().getDecorView(), "确认支付");
        Network.settle();
        // The WeChat payment is stored with status wait.
        assertEquals("wait", Server.get().store().first("payments", "pluginId", "weixinpayMobilePlugin").get("status").getAsString());

        // the thread that hands the payment to WeChat ends
        long end = System.currentTimeMillis() + 3000;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // All joins share one 3000 ms deadline; Math.max keeps the timeout at least 1 because
            // join(0) would wait forever.
            if (!before.contains(t)) t.join(Math.max(1, end - System.currentTimeMillis()));
        }
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (before.contains(t.getKey())) continue;
            for (StackTraceElement frame : t.getValue()) {
                // startsWith also matches nested and anonymous classes of the activity, whose
                // names extend the outer class name after a $.
                assertFalse("still running: " + t.getKey(), frame.getClassName().startsWith(MyDepositCionActivity.class.getName()));
            }
        }
    }
}
