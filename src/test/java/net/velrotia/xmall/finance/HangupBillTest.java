/*
 * Drives the credit-account bill screens end to end on a Robolectric runtime, with each test
 * reaching the bill detail through the login and 我的账户 via bills(). The server rule is built fresh
 * for each test, so what one test changes on the server is not seen by the next. Fragment-based
 * tabs are read through shown(), which finds the fragment currently on screen. Each test then
 * reads the bound rows of a RecyclerView, or the Intent the activity started, and checks amounts,
 * suppliers, order numbers and the extras passed to the next screen.
 */
package net.velrotia.xmall.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.hangup.HangupBillDetailActivity;
import net.velrotia.xmall.ui.hangup.HangupBillDetailSingleActivity;
import net.velrotia.xmall.ui.hangup.HangupBillListActivity;
import net.velrotia.xmall.ui.hangup.HangupBillPayActivity;
import net.velrotia.xmall.ui.hangup.HangupBillSupplierActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J096 from the login (home 充值 -> 我的账户 -> 挂账账单): the credit-account bills: the latest bill opens with what is left to pay (orders plus
 * interest), its orders per supplier, a supplier's orders, and the list of all bills.
 */
@RunWith(RobolectricTestRunner.class)
public class HangupBillTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** Member 13800000001 logs in and opens 挂账账单 on 我的账户 (home 充值). */
    private static HangupBillDetailActivity bills() throws Exception {
        // The cast holds only if tapping the 挂账账单 entry starts the bill detail activity; any other
        // screen ends the test with a ClassCastException.
        return (HangupBillDetailActivity) net.velrotia.xmall.StartSupport.tapOpen(FinanceTestSupport.myAccount(), "挂账账单");
    }

    /**
     * Looks for the visible fragment among every fragment the manager holds, because the tab
     * fragments of the detail screen stay attached while hidden. If several are visible, the last
     * one in the manager's list wins. If none is visible, the method returns null and the caller
     * fails when it asks for the view.
     */
    private static Fragment shown(HangupBillDetailActivity activity) {
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void latestBillShowsWhatIsDueAndItsSuppliers() throws Exception {
        HangupBillDetailActivity activity = bills();

        // tabs: the two latest bills and the unbilled orders; the newest bill is selected
        assertEquals("10月账单", FinanceTestSupport.text(activity, R.id.tv_head_title_one));
        assertEquals("2026年11月账单（待还款）", FinanceTestSupport.text(activity, R.id.tv_head_title_two));
        assertEquals("未出账", FinanceTestSupport.text(activity, R.id.tv_head_title_three));
        // The tab titles come from this summary request, so the check ties the labels above to the
        // server reply rather than to layout defaults.
        assertTrue(FinanceTestSupport.asked("/api/members/finance/checkAccount/central/info2.jhtml"));

        Fragment shown = shown(activity);
        RecyclerView list = (RecyclerView) shown.getView().findViewById(R.id.recyclerview);
        List<String> rows = FinanceTestSupport.rows(list);
        // 1370.80 of orders + 8.50 interest, nothing paid
        assertTrue(rows.toString(), rows.contains("¥1379.30"));
        assertTrue(rows.toString(), rows.contains("¥1370.80"));
        assertTrue(rows.toString(), rows.contains("¥8.50"));
        assertTrue(rows.toString(), rows.contains("2026-11-01至2026-11-30"));
        // The supplier group row carries its own subtotal and order count, checked by the next two
        // assertions.
        assertTrue(rows.toString(), rows.contains("广州飞驰配件"));
        assertTrue(rows.toString(), rows.contains("¥750.80"));
        assertTrue(rows.toString(), rows.contains("2单"));

        // the pay button opens the repayment with what is left and the interest
        FinanceTestSupport.tap(shown.getView().getRootView().findViewById(R.id.iv_can_pay));
        // Robolectric records started activities rather than running them, so the Intent is read
        // back to check the target class and the extras.
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(HangupBillPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("CA2026110001", pay.getStringExtra("orderSn"));
        // totalPrice is the remaining amount, 1379.30, not the order sum of 1370.80; it is
        // compared within 0.001 because it travels as a double.
        assertEquals(1379.30, pay.getDoubleExtra("totalPrice", 0), 0.001);
        assertEquals(8.50, pay.getDoubleExtra("overduefee", 0), 0.001);
    }

    @Test
    public void supplierGroupListsItsOrders() throws Exception {
        HangupBillDetailActivity bills = bills();
        RecyclerView suppliers = (RecyclerView) shown(bills).getView().findViewById(R.id.recyclerview);
        FinanceTestSupport.rows(suppliers);
        net.velrotia.xmall.StartSupport.click(suppliers, "广州飞驰配件");
        // Tapping a supplier row starts the supplier screen, which the test takes as the activity
        // that was started next.
        HangupBillSupplierActivity activity = (HangupBillSupplierActivity) FinanceTestSupport.next(bills);

        List<String> rows = FinanceTestSupport.rows((RecyclerView) activity.findViewById(R.id.recyclerview));
        assertTrue(rows.toString(), rows.contains("GO202611120002"));
        assertTrue(rows.toString(), rows.contains("GO202611030002"));
        // An order from the same month that is not under this supplier must be absent, so the
        // screen filters by supplier and not only by bill.
        assertTrue(rows.toString(), !rows.contains("GO202611200002"));
    }

    @Test
    public void allBillsAreListedAndOneOpens() throws Exception {
        HangupBillListActivity activity = (HangupBillListActivity) net.velrotia.xmall.StartSupport.tapOpen(bills(), R.id.tv_all_bill);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        List<String> rows = FinanceTestSupport.rows(list);
        // indexOf returns -1 when a title is missing, so the >= 0 guard stops a missing November
        // row from passing the order check; the newest bill must come first.
        assertTrue(rows.toString(), rows.indexOf("2026年11月账单") >= 0 && rows.indexOf("2026年11月账单") < rows.indexOf("2026年10月账单"));
        assertTrue(rows.toString(), rows.contains("已还清"));

        // The last child is the oldest bill listed, and tapping its root view starts the
        // single-bill screen with that bill's id.
        FinanceTestSupport.tap(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.ll_root_view));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(HangupBillDetailSingleActivity.class.getName(), open.getComponent().getClassName());
        // -1 is the default when the extra is missing, so a missing billId fails the check instead
        // of matching.
        assertEquals(11, open.getIntExtra("billId", -1));
    }

    @Test
    public void aPaidOffBillShowsItIsSettled() throws Exception {
        // all bills, the October one (the last row)
        HangupBillListActivity all = (HangupBillListActivity) net.velrotia.xmall.StartSupport.tapOpen(bills(), R.id.tv_all_bill);
        RecyclerView list = (RecyclerView) all.findViewById(R.id.recyclerview);
        FinanceTestSupport.rows(list);
        // The same last-row tap as in allBillsAreListedAndOneOpens, this time letting the started
        // screen run so its rows can be read.
        FinanceTestSupport.tap(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.ll_root_view));
        HangupBillDetailSingleActivity activity = (HangupBillDetailSingleActivity) FinanceTestSupport.next(all);
        List<String> rows = FinanceTestSupport.rows((RecyclerView) activity.findViewById(R.id.recyclerview));
        // A bill that is fully paid shows the settled banner in place of a pay action.
        assertTrue(rows.toString(), rows.contains("本期账单已还清"));
        assertTrue(rows.toString(), rows.contains("¥1500.00"));
        assertTrue(rows.toString(), rows.contains("佛山速达汽配"));
    }

    @Test
    public void theUnbilledTabShowsOrdersNotYetBilled() throws Exception {
        HangupBillDetailActivity activity = bills();
        FinanceTestSupport.tap(activity.findViewById(R.id.rl_head_show_three));
        // Choosing the third tab sends its own page request, and the tab title changes from 未出账 to
        // 未出账订单.
        assertTrue(FinanceTestSupport.asked("/api/members/finance/checkAccount/notOutOfAccountGOPage.jhtml"));
        assertEquals("未出账订单", FinanceTestSupport.text(activity, R.id.tv_head_title_three));

        // The visible fragment is looked up again after the tab switch, so the rows read below
        // belong to the unbilled tab.
        Fragment shown = shown(activity);
        List<String> rows = FinanceTestSupport.rows((RecyclerView) shown.getView().findViewById(R.id.recyclerview));
        assertTrue(rows.toString(), rows.contains("未出账金额"));
        assertTrue(rows.toString(), rows.contains("¥413.00"));
        assertTrue(rows.toString(), rows.contains("GO202612100002"));
    }
}
