/*
 * Covers the recommender earnings screens, reached from the login and 我的账户 through earnings(), and
 * red-shell withdrawal through cashOut(), which taps the 提现 link in the header row of the earnings
 * list. Tests put flows or pending withdrawals into the server's store before opening the screens,
 * so that the list, the withdrawable amount and the validation have known inputs. Withdrawals need
 * an SMS code, which the test reads back from the server, and a confirm dialog. clickText() and
 * find() press that dialog's button by its label.
 */
package net.velrotia.xmall.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.List;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.recommender.MyRecommenderCashOutActivity;
import net.velrotia.xmall.ui.recommender.MyRecommenderCashOutHisActivity;
import net.velrotia.xmall.ui.recommender.MyRecommenderDetailActivity;
import net.velrotia.xmall.ui.recommender.MyRecommenderInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Json;
import server.Server;

/**
 * J102 and J103 from the login (home 充值 -> 我的账户 -> 推荐收益): the recommender's red-shell and diamond balances with this month's flows, one
 * flow's detail, its time the same China time in the list and the detail; withdrawing red shells with an SMS code, and the withdrawal history.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommenderTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** Member 13800000001 logs in and opens 推荐收益 on 我的账户 (home 充值). */
    private static MyRecommenderDetailActivity earnings() throws Exception {
        // The cast holds only if the tapped entry starts the earnings detail activity.
        return (MyRecommenderDetailActivity) net.velrotia.xmall.StartSupport.tapOpen(FinanceTestSupport.myAccount(), "推荐人收益");
    }

    /** The earnings' 提现 link. */
    private static MyRecommenderCashOutActivity cashOut(MyRecommenderDetailActivity earnings) throws Exception {
        // Child 0 of the earnings list is its header, which holds both the 提现 and the 提现记录 links.
        RecyclerView list = (RecyclerView) earnings.findViewById(R.id.recyclerview);
        FinanceTestSupport.rows(list);
        FinanceTestSupport.tap(list.getChildAt(0).findViewById(R.id.tv_cash_out));
        return (MyRecommenderCashOutActivity) FinanceTestSupport.next(earnings);
    }

    @Test
    public void earningsShowBalancesAndThisMonthsFlows() throws Exception {
        // a referral return credited today (the screen opens on the current month)
        long at = System.currentTimeMillis();
        // create_date is the current time so the flow falls in the current month, the one the
        // screen opens on; a fixed date would drop out of the list in later months.
        Server.get().store().insert("recommender_flows", Json.obj("id", 9, "userId", 1001,
                "name", "推荐修理厂 安驰汽车服务中心 下单", "summary", "今日返利", "subject_code", "recommendReturn",
                "saleAmount", 500, "returnAmount", 15, "diamonds", 50, "redshell", 10,
                "afterDiamonds", 1310, "afterRedshell", 96.5, "create_date", at));
        MyRecommenderDetailActivity activity = earnings();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        List<String> rows = FinanceTestSupport.rows(list);
        // The balance may share a row text with a label, so any row containing 86.5 is enough.
        assertTrue(rows.toString(), FinanceTestSupport.anyContains(rows, "86.5"));
        assertTrue(rows.toString(), rows.contains("推荐修理厂 安驰汽车服务中心 下单"));
        // Red shells on a flow are shown with six decimals and the 贝 unit.
        assertTrue(rows.toString(), rows.contains("10.000000贝"));
        assertTrue(rows.toString(), rows.contains("¥25800.00"));

        // the first flow (today's), right under the header
        View row = list.getChildAt(1).findViewById(R.id.rl_root_view);
        // its time in China time, the same in the list and the detail
        java.text.SimpleDateFormat china = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatting in Asia/Shanghai makes the expected text independent of the JVM's default
        // time zone, so the check passes on any machine.
        china.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        assertEquals(china.format(new java.util.Date(at)), ((TextView) list.getChildAt(1).findViewById(R.id.tv_date)).getText().toString());
        FinanceTestSupport.tap(row);
        MyRecommenderInfoActivity info = (MyRecommenderInfoActivity) FinanceTestSupport.next(activity);
        assertEquals("今日返利", FinanceTestSupport.text(info, R.id.tv_recomm_note));
        // The detail must show the same text as the list row, so both screens use the same zone.
        assertEquals(china.format(new java.util.Date(at)), FinanceTestSupport.text(info, R.id.tv_recomm_date));
    }

    @Test
    public void redShellsAreWithdrawnWithAnSmsCode() throws Exception {
        MyRecommenderDetailActivity earnings = earnings();
        MyRecommenderCashOutActivity activity = cashOut(earnings);

        FinanceTestSupport.tap(activity.findViewById(R.id.tv_get_code));
        // The code is read back from what the server sent to the member's phone after tv_get_code;
        // it is null if no code was sent.
        String code = FinanceTestSupport.smsCode("13800000001");
        assertNotNull(code);
        FinanceTestSupport.type(activity, R.id.et_cash_out, "80");
        FinanceTestSupport.type(activity, R.id.et_phone_code, code);
        FinanceTestSupport.tap(activity.findViewById(R.id.tv_submit));
        // Submitting opens a confirm dialog, and the withdrawal is only stored after its 确定 button
        // is pressed.
        clickText(ShadowDialog.getLatestDialog(), "确定");

        assertTrue(activity.isFinishing());
        JsonObject w = null;
        // The loop keeps the last record for the member, which is taken as the newest withdrawal.
        for (JsonObject o : FinanceTestSupport.records("redshell_withdraws", "userId", 1001)) {
            w = o;
        }
        assertEquals(80.0, w.get("drawAmount").getAsDouble(), 0.001);
        // Status 0 marks a withdrawal as waiting for review.
        assertEquals(0, w.get("status").getAsInt());

        // back on the earnings, 提现记录
        RecyclerView list = (RecyclerView) earnings.findViewById(R.id.recyclerview);
        FinanceTestSupport.rows(list);
        FinanceTestSupport.tap(list.getChildAt(0).findViewById(R.id.tv_cash_out_history));
        MyRecommenderCashOutHisActivity his = (MyRecommenderCashOutHisActivity) FinanceTestSupport.next(earnings);
        List<String> rows = FinanceTestSupport.rows((RecyclerView) his.findViewById(R.id.recyclerview));
        // The history shows the new withdrawal under review next to an earlier one that has been
        // paid out.
        assertTrue(rows.toString(), rows.contains("审核中"));
        assertTrue(rows.toString(), rows.contains("已到账"));
    }

    @Test
    public void moreThanTheWithdrawableRedShellsIsRefused() throws Exception {
        // 80 of the 86.5 are already waiting to be withdrawn: 6.5 are offered, 10 refused
        Server.get().store().insert("redshell_withdraws", Json.obj("userId", 1001, "drawAmount", 80, "status", 0,
                "statusName", "审核中", "applyMan", "张师傅", "applyDate", "2026-12-14 10:00:00"));
        MyRecommenderCashOutActivity activity = cashOut(earnings());
        // The withdrawable amount is the balance less what is pending: 86.5 - 80 = 6.5, shown with
        // six decimals.
        assertEquals("6.500000", FinanceTestSupport.text(activity, R.id.tv_cash_out_can));
        FinanceTestSupport.tap(activity.findViewById(R.id.tv_get_code));
        FinanceTestSupport.type(activity, R.id.et_cash_out, "10");
        FinanceTestSupport.type(activity, R.id.et_phone_code, FinanceTestSupport.smsCode("13800000001"));
        FinanceTestSupport.tap(activity.findViewById(R.id.tv_submit));

        assertEquals("金额不能大于最大金额", FinanceTestSupport.lastToast());
        // The count is the inserted pending withdrawal plus the one already on record, so the
        // refused request stored nothing.
        assertEquals(2, FinanceTestSupport.records("redshell_withdraws", "userId", 1001).size());
    }

    @Test
    public void allFillsTheWholeRedShellsBelowTheBalance() throws Exception {
        // 79.8 of the 86.5 are waiting to be withdrawn: 6.7 are offered, and 全部 fills in 6, not 7
        Server.get().store().insert("redshell_withdraws", Json.obj("userId", 1001, "drawAmount", 79.8, "status", 0,
                "statusName", "审核中", "applyMan", "张师傅", "applyDate", "2026-12-14 10:00:00"));
        MyRecommenderCashOutActivity activity = cashOut(earnings());
        // 全部 fills in the whole number below the withdrawable amount: 86.5 - 79.8 = 6.7, so 6 is
        // filled in.
        FinanceTestSupport.tap(activity.findViewById(R.id.tv_get_all));
        FinanceTestSupport.tap(activity.findViewById(R.id.tv_get_code));
        FinanceTestSupport.type(activity, R.id.et_phone_code, FinanceTestSupport.smsCode("13800000001"));
        FinanceTestSupport.tap(activity.findViewById(R.id.tv_submit));
        clickText(ShadowDialog.getLatestDialog(), "确定");

        assertTrue(activity.isFinishing());
        List<JsonObject> withdraws = FinanceTestSupport.records("redshell_withdraws", "userId", 1001);
        // The newest record is the last one returned, and it carries the 6 filled in by 全部.
        assertEquals(6.0, withdraws.get(withdraws.size() - 1).get("drawAmount").getAsDouble(), 0.001);
    }

    /**
     * Fails with a clear message when no dialog is open, or when the dialog has no clickable view
     * with the label.
     */
    static void clickText(Dialog dialog, String text) {
        assertNotNull("no dialog", dialog);
        View v = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in the dialog", v);
        FinanceTestSupport.tap(v);
    }

    /**
     * Depth-first search from the given view for the first clickable TextView whose text is
     * exactly the label. Non-clickable text with the same words, such as a message, is passed
     * over. Returns null when nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isClickable()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
