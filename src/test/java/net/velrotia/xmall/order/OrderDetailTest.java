package net.velrotia.xmall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.AfterSaleSubmitSuccessEvent;
import net.velrotia.xmall.ui.order.OrderDetailVTwoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import server.Json;
import server.Reply;
import server.Server;

/**
 * From the login (My tab, 我的订单): J032 the shipped order's row opens its detail screen, which
 * shows its number and its items per supplier; a supplier's 点聊 shows its contacts. J033: confirming receipt of a shipped item there
 * changes it on the server and in the reloaded detail. The detail reloads after an after-sale
 * submission; a failed load still shows the list.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** Order SO202611250002 (two suppliers), opened from its row in the list. */
    private static OrderDetailVTwoActivity openDetail() throws Exception {
        return OrderTestSupport.openOrder(OrderTestSupport.myOrders(), "前刹车片（陶瓷）");
    }

    @Test
    public void orderRowOpensTheDetail() throws Exception {
        OrderDetailVTwoActivity detail = openDetail();
        ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.orderDetailListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Two suppliers; the first ships two brake pads.
        assertEquals(2, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));
        // The order number is in the list's header (position 0 of the list).
        assertNotNull(Views.findText(list.getAdapter().getView(0, null, list), "SO202611250002"));
        // the header leaves the footer's figures to the footer, where each carries its caption
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.orderNumText).getVisibility());
        StartSupport.onScreen(Views.findText(OrderTestSupport.shownRow(list, "实付款："), "实付款："));
        // The order is paid: the order's own 去支付 / 取消订单 are not offered.
        assertEquals(null, StartSupport.withText(detail.getWindow().getDecorView(), "去支付"));
        // The first supplier's 点聊 opens its contacts.
        View header = OrderTestSupport.shownItem(detail, "佛山众诚汽车配件");
        StartSupport.onScreen(header.findViewById(R.id.iv_item_chat_top)).performClick();
        Network.settle();
        View contacts = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(Views.findText(contacts, "刘经理"));
        assertNotNull(Views.findText(contacts, "黄专员"));
        // only the two contacts' rows show, no nameless third one
        android.view.ViewGroup popup = (android.view.ViewGroup) contacts.findViewById(R.id.ll_supplier).getParent();
        for (int i = 1; i < popup.getChildCount(); i++) assertEquals(View.GONE, popup.getChildAt(i).getVisibility());
    }

    @Test
    public void confirmsReceiptOfAShippedItem() throws Exception {
        OrderDetailVTwoActivity detail = openDetail();
        StartSupport.click(OrderTestSupport.shownItem(detail, "前刹车片（陶瓷）"), "确认收货");
        Views.tapInLatestDialog("确定");
        Network.settle();

        assertEquals("received", OrderTestItems.status(9002, 70003));
        View again = OrderTestSupport.itemRow(detail, "前刹车片（陶瓷）");
        assertEquals(View.GONE, again.findViewById(R.id.confirmBtn).getVisibility());
    }

    @Test
    public void reloadsSoonAfterAnAfterSaleSubmissionWithoutBlocking() throws Exception {
        openDetail();
        String detailAsked = "GET /api/members/orders/orderDetail.jhtml";
        int asked = Collections.frequency(Server.requests(), detailAsked);

        long start = System.currentTimeMillis();
        BusProvider.getBus().post(new AfterSaleSubmitSuccessEvent());
        assertTrue("the event returns at once", System.currentTimeMillis() - start < 500);

        StartSupport.pass(1500);
        Network.settle();
        assertEquals(asked + 1, Collections.frequency(Server.requests(), detailAsked));
    }

    @Test
    public void anUnsuccessfulLoadShowsTheListForAPull() throws Exception {
        server.get().route("/api/members/orders/orderDetail.jhtml", Server.Auth.USER,
                req -> Reply.ok(Json.obj("success", false, "msg", "系统繁忙")));
        OrderDetailVTwoActivity detail = openDetail();

        assertEquals("the loader is gone", View.GONE, detail.findViewById(R.id.ac_order_detail_loading).getVisibility());
        assertEquals("the list shows", View.VISIBLE, detail.findViewById(R.id.swipeRefreshLayout).getVisibility());
    }
}
