/*
 * Requests a refund of a balance recharge from its line in the My tab 交易记录 statement, and checks
 * the refund history. The statement activity starts the refund form. The form shows the recharge's
 * details and the boss's phone, sends an SMS code, and submits; the request is then looked up in
 * the server's finance_returns store. A second test checks that a recharge already refunded has no
 * refund link.
 */
package net.velrotia.xmall.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import java.util.List;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.mycenter.MyApplyRefundActivity;
import net.velrotia.xmall.ui.mycenter.MyApplyRefundHistoryActivity;
import net.velrotia.xmall.ui.mycenter.TradeListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J094 from the login (My tab 交易记录): a recharge of the balance statement is refunded (from its line in the statement): the
 * bill's details, an SMS code to the boss's phone, the request; the refund history then lists it
 * as waiting for audit.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void refundOfARechargeIsRequestedAndListed() throws Exception {
        // from the balance statement (My tab 交易记录): the 1000.00 recharge of 2026-11-03 (third line, newest first)
        TradeListActivity trades = (TradeListActivity) FinanceTestSupport.myTab("交易记录");
        RecyclerView lines = (RecyclerView) trades.findViewById(R.id.recyclerview);
        FinanceTestSupport.rows(lines);
        // Child 2 is the third line of the statement, newest first, and its refund link opens the
        // form for that recharge.
        FinanceTestSupport.click(lines.getChildAt(2).findViewById(R.id.tv_apply_return_money));
        MyApplyRefundActivity activity = (MyApplyRefundActivity) FinanceTestSupport.next(trades);

        assertEquals("CZ202611030001", FinanceTestSupport.text(activity, R.id.tv_order_sn));
        assertEquals("1000.00", FinanceTestSupport.text(activity, R.id.tv_apply_money));
        assertEquals("13800000001", FinanceTestSupport.text(activity, R.id.tv_boss_phone));
        // The apply buttons show because this recharge has not been refunded yet.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_apply_btn).getVisibility());

        FinanceTestSupport.tap(activity.findViewById(R.id.tv_get_code));
        assertEquals("验证码发送成功", FinanceTestSupport.lastToast());
        // The code is read back from what the server sent to the boss's phone after the tap above.
        String code = FinanceTestSupport.smsCode(FinanceTestSupport.MOBILE);
        assertNotNull(code);
        FinanceTestSupport.type(activity, R.id.et_phone_code, code);
        FinanceTestSupport.tap(activity.findViewById(R.id.tv_submit));

        assertEquals("提交成功", FinanceTestSupport.lastToast());
        assertTrue(activity.isFinishing());
        JsonObject ret = null;
        // The loop keeps the last refund stored for flow 3, the recharge chosen above.
        for (JsonObject r : FinanceTestSupport.records("finance_returns", "flowId", 3)) {
            ret = r;
        }
        assertNotNull(ret);
        assertEquals("waitAudit", ret.get("status").getAsString());
        assertEquals(1000.0, ret.get("applyAmount").getAsDouble(), 0.001);

        // the statement's 退款记录
        MyApplyRefundHistoryActivity history = (MyApplyRefundHistoryActivity) net.velrotia.xmall.StartSupport.tapOpen(trades, R.id.tv_btn_text);
        List<String> rows = FinanceTestSupport.rows((RecyclerView) history.findViewById(R.id.recyclerview));
        assertTrue(rows.toString(), rows.contains("CZ202611030001"));
        assertTrue(rows.toString(), rows.contains("待审核"));
        // A recharge refunded earlier is listed too, with its own status.
        assertTrue(rows.toString(), rows.contains("已退款"));
    }

    @Test
    public void aRefundedRechargeOffersNoSecondRefund() throws Exception {
        TradeListActivity trades = (TradeListActivity) FinanceTestSupport.myTab("交易记录");
        RecyclerView lines = (RecyclerView) trades.findViewById(R.id.recyclerview);
        FinanceTestSupport.rows(lines);
        View refunded = null;
        // Scans every bound line and keeps the last one showing 已退款; it stays null if no line
        // shows it.
        for (int i = 0; i < lines.getChildCount(); i++) {
            if (FinanceTestSupport.texts(lines.getChildAt(i)).contains("已退款")) {
                refunded = lines.getChildAt(i);
            }
        }
        assertNotNull("the refunded recharge is listed", refunded);
        // The refund link is GONE rather than only disabled, so it takes no space and cannot be
        // tapped.
        assertEquals(View.GONE, refunded.findViewById(R.id.tv_apply_return_money).getVisibility());
    }
}
