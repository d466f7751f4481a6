/*
 * Robolectric tests that drive the app to the balance and freight-account statement screens and
 * check each screen's title, the server path it requested and the texts its list shows. The first
 * and third tests log in, switch to the My tab and settle the network before opening an entry by
 * its label; the second opens from the account page given by FinanceTestSupport. The third test
 * only catches the intents the account page starts, checking each target screen and, for the two
 * statements, the "type" extra that picks which one the shared screen shows.
 */
package net.velrotia.xmall.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.freight.FreightPayOrderListActivity;
import net.velrotia.xmall.ui.hangup.HangupBillDetailActivity;
import net.velrotia.xmall.ui.mycenter.MyAccountActivity;
import net.velrotia.xmall.ui.recommender.MyRecommenderDetailActivity;
import net.velrotia.xmall.ui.mycenter.TradeListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J093 from the login: the balance and the freight-account statements (My tab 交易记录, 我的账户). */
@RunWith(RobolectricTestRunner.class)
public class TradeListTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void balanceStatementListsTheAccountsTrades() throws Exception {
        android.app.Activity main = net.velrotia.xmall.StartSupport.logIn();
        main.findViewById(R.id.btn_my).performClick();
        // Runs the My tab's pending requests before its entry is looked up by text.
        net.velrotia.http.Network.settle();
        TradeListActivity activity = (TradeListActivity) net.velrotia.xmall.StartSupport.tapOpen(main, "交易记录");

        assertEquals("余额明细", FinanceTestSupport.text(activity, R.id.titleText));
        // Proves the rows came from the balance bill list rather than the freight trade list.
        assertTrue(FinanceTestSupport.asked("/api/members/finance/account/billList.jhtml"));
        // Each row becomes its shown text; in the next check indexOf returns -1 for a missing
        // text, so "+180.5" must be present and also sit before "-356.5".
        List<String> rows = FinanceTestSupport.rows((RecyclerView) activity.findViewById(R.id.recyclerview));
        // newest first: the 2026-12-02 recharge, then the after-sale refund, ..., the order payment
        assertTrue(rows.toString(), rows.indexOf("+180.5") >= 0 && rows.indexOf("+180.5") < rows.indexOf("-356.5"));
        assertTrue(rows.toString(), rows.contains("订单支付"));
        // a recharge may be refunded; the refunded one shows its refund state instead
        assertTrue(rows.toString(), rows.contains("申请退款"));
        assertTrue(rows.toString(), rows.contains("已退款"));
    }

    @Test
    public void freightStatementListsTheFreightAccountsTrades() throws Exception {
        // Opened by the view id of the freight entry rather than by its label.
        TradeListActivity activity = (TradeListActivity) net.velrotia.xmall.StartSupport.tapOpen(
                FinanceTestSupport.myAccount(), R.id.freightTradeListLayout);

        assertEquals("运费账户明细", FinanceTestSupport.text(activity, R.id.titleText));
        assertTrue(FinanceTestSupport.asked("/api/members/finance/freightAccount/tradeList.jhtml"));
        List<String> rows = FinanceTestSupport.rows((RecyclerView) activity.findViewById(R.id.recyclerview));
        assertTrue(rows.toString(), rows.contains("-25.0"));
        assertTrue(rows.toString(), rows.contains("运费充值"));
        // The refund-request action belongs to balance recharges only, so no freight row may carry
        // it.
        assertTrue(rows.toString(), !rows.contains("申请退款"));
    }

    @Test
    public void theAccountPageOpensTheStatementsAndAccounts() throws Exception {
        android.app.Activity main = net.velrotia.xmall.StartSupport.logIn();
        main.findViewById(R.id.btn_my).performClick();
        net.velrotia.http.Network.settle();
        MyAccountActivity account = (MyAccountActivity) net.velrotia.xmall.StartSupport.tapOpen(main, "我的账户");
        FinanceTestSupport.click(account.findViewById(R.id.tradeListLayout));
        // getNextStartedActivity takes the intent off Robolectric's queue, so each later call sees
        // only the intent from the click just before it.
        Intent balance = shadowOf(account).getNextStartedActivity();
        assertEquals(TradeListActivity.class.getName(), balance.getComponent().getClassName());
        // One screen class serves both statements, told apart only by this extra.
        assertEquals("account", balance.getStringExtra("type"));
        FinanceTestSupport.click(account.findViewById(R.id.freightTradeListLayout));
        Intent freight = shadowOf(account).getNextStartedActivity();
        assertEquals("freight", freight.getStringExtra("type"));
        // and the other finance accounts
        FinanceTestSupport.click(account.findViewById(R.id.hangupBillLayout));
        // The other entries only have their target class checked, with no extras.
        assertEquals(HangupBillDetailActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        FinanceTestSupport.click(account.findViewById(R.id.recommenderLayout));
        assertEquals(MyRecommenderDetailActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        FinanceTestSupport.click(account.findViewById(R.id.freightOrderLayout));
        assertEquals(FreightPayOrderListActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }
}
