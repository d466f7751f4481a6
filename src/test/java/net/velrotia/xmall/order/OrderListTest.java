package net.velrotia.xmall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.fragment.OrderListVTwoFragment;
import net.velrotia.xmall.ui.order.OrderListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * J030: from the login (My tab, 我的订单) the order list opens on the "all" tab with the member's orders (one entry per order; the unpaid one's 去支付 opens its payment) and
 * the status counts from the same answer.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void listsTheMembersOrdersWithCounts() throws Exception {
        OrderListActivity activity = OrderTestSupport.myOrders();

        OrderListVTwoFragment all = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListVTwoFragment && f.getView() != null && all == null) {
                all = (OrderListVTwoFragment) f;
            }
        }
        RecyclerView list = (RecyclerView) all.getView().findViewById(R.id.recyclerview);
        // Member 1001 has four orders; the other garage's order is not listed.
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(Server.requests().contains("POST /api/members/orders/group/list.jhtml"));
        // the status tabs sit above the orders
        assertTrue(net.velrotia.xmall.StartSupport.onScreen(activity.findViewById(R.id.orderTab)).getBottom() <= activity.findViewById(R.id.reservationViewPager).getTop());
        // the back button and 筛选 sit in the top bar, above the tabs
        int[] filter = new int[2], back = new int[2], tabs = new int[2];
        net.velrotia.xmall.StartSupport.onScreen(activity.findViewById(R.id.selectOrderText)).getLocationOnScreen(filter);
        net.velrotia.xmall.StartSupport.onScreen(activity.findViewById(R.id.backBtn)).getLocationOnScreen(back);
        activity.findViewById(R.id.orderTab).getLocationOnScreen(tabs);
        assertTrue(filter[1] < tabs[1] && back[1] < tabs[1]);
        // the overdue shipping bills' icon says what it opens
        assertTrue(net.velrotia.xmall.StartSupport.texts(net.velrotia.xmall.StartSupport.onScreen(activity.findViewById(R.id.ll_over_due))).contains("有逾期未付的运费单，点图标去支付"));
        // the unpaid order's 去支付 opens the payment of its 257.00
        net.velrotia.xmall.StartSupport.click(OrderTestSupport.shownOrder(activity, "博世机油滤清器"), "去支付");
        android.app.Activity pay = net.velrotia.xmall.StartSupport.open(net.velrotia.xmall.StartSupport.started(activity));
        assertEquals("SO202611280001", net.velrotia.xmall.StartSupport.texts(pay.getWindow().getDecorView()).get(0));
        assertEquals("支付宝确认支付¥257.00", ((android.widget.TextView) pay.findViewById(R.id.gotoPayBtn)).getText().toString());
    }
}
