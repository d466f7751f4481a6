/*
 * Walks the freight order screens opened from 我的账户 and checks what they list, what their detail
 * shows and what the server stores afterwards. The payment-order test opens a row's detail, checks
 * the account figures, confirms, and then reads the order's status and the member's balance back
 * from the server. The transport test finds its order among all adapter rows, clicks the matching
 * on-screen child, and reads the detail list's texts.
 */
package net.velrotia.xmall.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;

import java.util.List;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.freight.FreightPayOrderDetaileActivity;
import net.velrotia.xmall.ui.freight.FreightPayOrderListActivity;
import net.velrotia.xmall.ui.freight.FreightThirdDetailActivity;
import net.velrotia.xmall.ui.freight.FreightThirdListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J100 and J101 from the login (home 充值 -> 我的账户): confirming a freight payment order (paid from the freight account), and the
 * third-party transport orders with their detail.
 */
@RunWith(RobolectricTestRunner.class)
public class FreightOrderTest {

    /**
     * JUnit creates a new instance of the test class for each test, so each test gets its own
     * StandInServer rule instance.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void freightOrderIsConfirmedAndPaidFromTheFreightAccount() throws Exception {
        FreightPayOrderListActivity list = (FreightPayOrderListActivity) StartSupport.tapOpen(
                FinanceTestSupport.myAccount(), "运费单");
        assertTrue(FinanceTestSupport.asked("/api/member/freight/order/list.jhtml"));
        ListView orders = (ListView) list.findViewById(R.id.baoxiuOrderList);
        // Builds every adapter row with getView, off-screen rows included, and collects the
        // visible TextView texts, so contains needs one text equal to the whole order number.
        List<String> rows = FinanceTestSupport.rows(orders.getAdapter(), orders);
        assertTrue(rows.toString(), rows.contains("FO202612050001"));
        // a row opens its detail (for a result: the list reloads after a confirmation)
        orders.performItemClick(StartSupport.onScreen(orders.getChildAt(0)), 0, 0);
        // Reads the Intent the list started and opens that screen, failing if the click started
        // none.
        FreightPayOrderDetaileActivity detail = (FreightPayOrderDetaileActivity) FinanceTestSupport.next(list);
        assertEquals("FO202612050001", FinanceTestSupport.text(detail, R.id.tv_sn));
        assertEquals("运费账户：¥275.0", FinanceTestSupport.text(detail, R.id.tv_account_amount));
        // 256.5 is 275.0 less the order's 18.5 of freight, which is the figure the account must
        // hold after confirming.
        assertEquals("扣后余额：¥256.5", FinanceTestSupport.text(detail, R.id.tv_fright_balance));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_confirm).getVisibility());

        FinanceTestSupport.tap(detail.findViewById(R.id.btn_confirm));
        assertEquals("提交成功！", FinanceTestSupport.lastToast());
        JsonObject order = FinanceTestSupport.record("freight_orders", "id", 1);
        assertEquals("garageConfirmed", order.get("status").getAsString());
        // The stored balance equals the 扣后余额 the detail showed before confirming.
        assertEquals(256.5, FinanceTestSupport.member().get("freightBalance").getAsDouble(), 0.001);
    }

    @Test
    public void transportOrdersListAndOpenTheirDetail() throws Exception {
        FreightThirdListActivity list = (FreightThirdListActivity) StartSupport.tapOpen(
                FinanceTestSupport.myAccount(), "第三方运输单");
        ListView orders = (ListView) list.findViewById(R.id.myFreightThirdList);
        List<String> rows = FinanceTestSupport.rows(orders.getAdapter(), orders);
        assertTrue(rows.toString(), rows.contains("TO202612080001"));
        assertTrue(rows.toString(), rows.contains("配送中"));

        // Scans every adapter row, not only those laid out, and the last position holding the
        // order number is kept.
        int first = -1;
        for (int i = 0; i < orders.getAdapter().getCount(); i++) {
            if (FinanceTestSupport.texts(orders.getAdapter().getView(i, null, orders)).contains("TO202612080001")) {
                first = i;
            }
        }
        // A ListView's children are only the rows on screen, so the adapter position becomes a
        // child index by subtracting the first visible position.
        orders.performItemClick(StartSupport.onScreen(orders.getChildAt(first - orders.getFirstVisiblePosition())), first, 0);
        FreightThirdDetailActivity detail = (FreightThirdDetailActivity) FinanceTestSupport.next(list);
        ListView items = (ListView) detail.findViewById(R.id.myFreightThirdDetailList);
        List<String> all = FinanceTestSupport.rows(items.getAdapter(), items);
        assertTrue(all.toString(), all.contains("陈师傅"));
        assertTrue(all.toString(), all.contains("嘉实多极护 5W-40 4L"));
        assertTrue(all.toString(), all.contains("¥480.00"));
        // Each check needs one TextView whose whole text is that value, so 5 must stand alone and
        // not only inside a longer text.
        assertTrue(all.toString(), all.contains("5"));
    }
}
