/*
 * Calls the top-up endpoints directly, with no screens, as the member signed in before each test,
 * and reads the results back through the same post helper. The expected values start from a stored
 * balance of 2580.50 and a stored coin balance of 120, which a 550-coin credit raises to 670. The
 * online test marks each payment paid itself by editing the server's store, between a notify that
 * must fail and notifies that must succeed.
 */
package net.velrotia.xmall.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.GarageBalanceVO;
import net.velrotia.xmall.vo.MyDepositXCionRechargeVO;
import net.velrotia.xmall.vo.PamentKuaiqianVO;
import net.velrotia.xmall.vo.XxIconVO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Server;

/**
 * The rules top-ups (J026, J027) rest on: a coin package bought from the balance costs its price
 * and credits its coins; an online top-up credits nothing while the pay service has not paid, and
 * credits once after it has.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopUpRulesTest {

    @Rule
    public final StandInServer server = new StandInServer();

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Each test signs in as 13800000001 before any call; the requests then name userId 1001
        // and garage 501 in their URLs and params.
        server.signIn("13800000001");
    }

    private <T> T post(String url, Map<String, Object> params, Class<T> clazz) {
        // Every request goes through server.call with the same fixed second and fourth arguments;
        // only the URL, params and response type change.
        return server.call(url, 2, params, null, clazz);
    }

    private double balance() {
        // The balance is fetched again on every call, so each assertion sees what the server holds
        // after the calls before it.
        return post("https://www.shop.example/api/member/501/balance.jhtml", new HashMap<String, Object>(), GarageBalanceVO.class)
                .getData().getGarageBalance();
    }

    @Test
    public void coinPackageFromTheBalance() {
        MyDepositXCionRechargeVO config = post("https://www.mall.example/api/members/finance/coin/rechargeConfig.jhtml?memberUserId=1001",
                new HashMap<String, Object>(), MyDepositXCionRechargeVO.class);
        assertEquals(3, config.getData().getConfigList().size());

        Map<String, Object> buy = new HashMap<String, Object>();
        buy.put("userId", 1001);
        buy.put("amount", 50.0);
        buy.put("coinNum", 500);
        // 50.0 is paid for coinNum 500, and the bill below credits 550, so the credit follows
        // actualNum.
        buy.put("actualNum", 550);
        assertTrue(post("https://www.shop.example/api/members/finance/coin/rechargeUseBalance.jhtml", buy, BaseVO.class).isSuccess());
        // 2580.50 − 50 = 2530.50.
        assertEquals(2530.50, balance(), 0.001);
        XxIconVO coins = post("https://www.mall.example/api/members/finance/coin/list.jhtml", new HashMap<String, Object>(), XxIconVO.class);
        assertEquals(550, coins.getData().getCoinBillList().get(0).getCoinAmount());
        // The newest bill is at index 0: a credit of 550 leaving 670, so the coin balance was 120
        // before.
        assertEquals(670, coins.getData().getCoinBillList().get(0).getBalance());
    }

    @Test
    public void onlineTopUpCreditsOnlyWhenPaid() {
        Map<String, Object> init = new HashMap<String, Object>();
        init.put("paymentId", 1);
        init.put("payerType", "garage");
        init.put("payerId", 501);
        init.put("amount", "200");
        PamentKuaiqianVO payment = post("https://www.garage-mall.example/api/payment/recharge/init.jhtml", init, PamentKuaiqianVO.class);
        assertTrue(payment.isSuccess());
        String notify = "https://www.garage-mall.example/api/payment/app/notify/async/" + payment.getData().getPaymentSn() + ".jhtml";
        // A notify before the payment is paid must fail and leave the balance unchanged at
        // 2580.50.
        assertFalse(post(notify, new HashMap<String, Object>(), BaseVO.class).isSuccess());
        assertEquals(2580.50, balance(), 0.001);

        // The pay service reports the payment paid (only a test does this).
        synchronized (Server.get().store()) {
            // The store object itself is the lock, so this write cannot interleave with other code
            // that synchronises on the store.
            Server.get().store().first("payments", "sn", payment.getData().getPaymentSn()).addProperty("status", "paid");
        }
        assertTrue(post(notify, new HashMap<String, Object>(), BaseVO.class).isSuccess());
        assertTrue(post(notify, new HashMap<String, Object>(), BaseVO.class).isSuccess());
        // Both notifies succeed but credit only once: 2580.50 + 200 = 2780.50, not 2980.50.
        assertEquals(2780.50, balance(), 0.001);

        // a coin package paid online: its coins arrive with their statement line
        init.put("amount", "50");
        // init is reused, so paymentId, payerType and payerId carry over; only the amount and the
        // new coinNum differ.
        init.put("coinNum", "500");
        payment = post("https://www.garage-mall.example/api/payment/coinRecharge/init.jhtml", init, PamentKuaiqianVO.class);
        synchronized (Server.get().store()) {
            Server.get().store().first("payments", "sn", payment.getData().getPaymentSn()).addProperty("status", "paid");
        }
        assertTrue(post("https://www.garage-mall.example/api/payment/app/notify/async/" + payment.getData().getPaymentSn() + ".jhtml", new HashMap<String, Object>(), BaseVO.class).isSuccess());
        XxIconVO coins = post("https://www.mall.example/api/members/finance/coin/list.jhtml", new HashMap<String, Object>(), XxIconVO.class);
        assertEquals(550, coins.getData().getCoinBillList().get(0).getCoinAmount());
        // An online purchase of 500 coins credits 550, the same as the balance-paid one, and
        // leaves 670.
        assertEquals(670, coins.getData().getCoinBillList().get(0).getBalance());
    }
}
