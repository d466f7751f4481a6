package net.velrotia.xmall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.order.OrderListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * J031: from the login (My tab, 我的订单), cancelling the unpaid order from the order list, after confirming, cancels it on the
 * server and reloads the list, whose row no longer shows the pay / cancel buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCancelTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void cancelsTheUnpaidOrderAfterConfirming() throws Exception {
        OrderListActivity activity = OrderTestSupport.myOrders();
        // The newest order (SO202611280001) is the unpaid one; its row offers the cancel button.
        StartSupport.click(OrderTestSupport.shownOrder(activity, "博世机油滤清器"), "取消订单");
        Views.tapInLatestDialog("确定取消");
        Network.settle();

        assertEquals("cancelled", Server.get().store().first("orders", "id", 9001).get("status").getAsString());
        assertTrue(Server.requests().contains("POST /api/members/orders/cancel.jhtml"));
        View again = OrderTestSupport.shownOrder(activity, "博世机油滤清器");
        assertEquals(null, StartSupport.withText(again, "取消订单"));
        assertEquals(null, StartSupport.withText(again, "去支付"));
    }
}
