/*
 * Repays the November credit bill through the pay screen, which open() reaches from the login by
 * tapping the bill's 去还款 button. Each test types or fills in an amount and picks balance or an
 * online service. It then checks the toasts, whether the screen finishes, and the member balance,
 * bill and payment records that the test server keeps. Amounts are compared as doubles within
 * 0.001.
 */
package net.velrotia.xmall.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.widget.ListView;

import com.google.gson.JsonObject;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.hangup.HangupBillPayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Json;
import server.Reply;
import server.Server;

/**
 * J097 from the login (我的账户 -> 挂账账单 -> the bill's pay button): repaying the November bill from the balance: the whole amount left, paid with the balance,
 * is taken off the balance and the bill is paid. Paid online, the repayment waits for the pay
 * service, which (a stand-in) never pays.
 */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class HangupPayTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** From the login: 我的账户 (home 充值), 挂账账单, the November bill's pay button. */
    private HangupBillPayActivity open() throws Exception {
        // The bill screen is taken as a plain Activity because only its window and the activity it
        // starts next are used.
        android.app.Activity bills = net.velrotia.xmall.StartSupport.tapOpen(FinanceTestSupport.myAccount(), "挂账账单");
        // the pay word reads on its button
        assertTrue(StartSupport.contrast((android.widget.TextView) StartSupport.withText(bills.getWindow().getDecorView(), "去还款")) >= 3);
        // The button is clicked by its text, after the contrast check above has required a ratio
        // of at least 3 against its background.
        net.velrotia.xmall.StartSupport.click(bills.getWindow().getDecorView(), "去还款");
        return (HangupBillPayActivity) FinanceTestSupport.next(bills);
    }

    @Test
    public void billIsRepaidFromTheBalance() throws Exception {
        HangupBillPayActivity activity = open();
        assertEquals("¥2580.50", FinanceTestSupport.text(activity, R.id.tv_balance_show));

        // Tapping the full-amount label fills in everything still due, 1379.30, which is orders
        // plus interest.
        FinanceTestSupport.tap(activity.findViewById(R.id.tv_all_price));
        assertEquals("1379.30", FinanceTestSupport.text(activity, R.id.priceEditText));
        // Balance must be chosen as the pay method before the submit button is tapped.
        FinanceTestSupport.tap(activity.findViewById(R.id.rl_check_balance));
        FinanceTestSupport.tap(activity.findViewById(R.id.depositBtn));

        assertTrue(FinanceTestSupport.requests(), FinanceTestSupport.toasted("支付成功"));
        assertTrue(activity.isFinishing());
        // The balance falls by exactly the amount repaid: 2580.50 - 1379.30 = 1201.20.
        assertEquals(2580.50 - 1379.30, FinanceTestSupport.member().get("balance").getAsDouble(), 0.001);
        JsonObject bill = FinanceTestSupport.record("hangup_bills", "sn", "CA2026110001");
        // The bill's paid total now equals the whole amount due, so nothing is left on it.
        assertEquals(1379.30, bill.get("totalPaidAmount").getAsDouble(), 0.001);
        assertTrue(FinanceTestSupport.asked("/api/members/finance/checkAccount/central/order/balance/pay.jhtml"));
    }

    @Test
    public void anAmountIsTakenWhenNoPayServiceIsOffered() throws Exception {
        // the pay-services reply is successful but lists no services
        server.get().route("/api/payment/services.jhtml", Server.Auth.USER,
                req -> Reply.ok(Json.obj("success", true, "data", Json.obj())));
        // The route set just above replaces the pay-services reply for this test only, because the
        // server rule is built fresh for each test.
        HangupBillPayActivity activity = open();
        FinanceTestSupport.type(activity, R.id.priceEditText, "500");

        assertFalse(activity.isFinishing());
        assertEquals("500", FinanceTestSupport.text(activity, R.id.priceEditText));
        // With no services in the reply, the pay-type list has no rows; typing an amount neither
        // fails nor closes the screen.
        assertEquals(0, ((ListView) activity.findViewById(R.id.payTypeList)).getAdapter().getCount());
    }

    @Test
    public void lessThanTheInterestIsRefused() throws Exception {
        HangupBillPayActivity activity = open();
        // 5 is less than the bill's interest of 8.50, so the screen must refuse the amount before
        // any payment is sent.
        FinanceTestSupport.type(activity, R.id.priceEditText, "5");
        FinanceTestSupport.tap(activity.findViewById(R.id.rl_check_balance));
        FinanceTestSupport.tap(activity.findViewById(R.id.depositBtn));

        assertEquals("金额必须大于利息", FinanceTestSupport.lastToast());
        // The balance is unchanged at 2580.50, so the refusal happened before the balance payment
        // request.
        assertEquals(2580.50, FinanceTestSupport.member().get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void anOnlineRepaymentStaysUnpaidWhileThePayServiceHasNotPaid() throws Exception {
        HangupBillPayActivity activity = open();
        FinanceTestSupport.type(activity, R.id.priceEditText, "500");
        ListView services = (ListView) activity.findViewById(R.id.payTypeList);
        int unionPay = -1;
        // The service's row is found through the adapter rather than the list's children, since a
        // ListView only holds child views for the rows it has laid out.
        for (int i = 0; i < services.getAdapter().getCount(); i++) {
            if (FinanceTestSupport.texts(services.getAdapter().getView(i, null, services)).contains("银联支付")) {
                unionPay = i;
                break;
            }
        }
        // every pay service shows in the page, none cut off inside a list of its own
        StartSupport.onScreen(services.getChildAt(services.getAdapter().getCount() - 1));
        // The row is scrolled into place and time is let pass so that it gets a child view. Its
        // child index is its position minus the first visible position.
        services.setSelection(unionPay);
        StartSupport.pass(50);
        services.performItemClick(StartSupport.onScreen(services.getChildAt(unionPay - services.getFirstVisiblePosition())), unionPay, 0);
        FinanceTestSupport.tap(activity.findViewById(R.id.depositBtn));

        assertTrue(FinanceTestSupport.requests(), FinanceTestSupport.asked("/api/payment/web/order/init.jhtml"));
        // An online service hands off to its SDK activity, which is checked by class name only.
        Intent sdk = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.chinapay.mobilepayment.activity.MainActivity", sdk.getComponent().getClassName());
        JsonObject payment = FinanceTestSupport.record("payments", "orderSn", "CA2026110001");
        // The payment is stored as waiting, for the 500 typed in, not for the full amount due.
        assertEquals("wait", payment.get("status").getAsString());
        assertEquals(500.0, payment.get("amount").getAsDouble(), 0.001);
        // nothing is paid yet: the bill and the balance are as they were
        assertEquals(0.0, FinanceTestSupport.record("hangup_bills", "sn", "CA2026110001").get("totalPaidAmount").getAsDouble(), 0.001);
        assertEquals(2580.50, FinanceTestSupport.member().get("balance").getAsDouble(), 0.001);
    }
}
