package net.velrotia.xmall.order;

import static net.velrotia.xmall.order.OrderTestSupport.call;
import static net.velrotia.xmall.order.OrderTestSupport.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.order.OrderListActivity;
import net.velrotia.xmall.ui.order.OrderUnpayShipActivity;
import net.velrotia.xmall.vo.OrderUnpayShipCheckVO;
import net.velrotia.xmall.vo.OrderUnpayShipVO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * From the login (My tab, 我的订单): J034 the shipped brake pads' logistics link shows their steps,
 * newest first; J038 the overdue-freight notice leads to the overdue shipping bills, which go to
 * online payment (99bill): the payment is started for the bills and stays unpaid. Then the rule
 * that bills paid from the balance take their freight off it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderLogisticsAndShippingTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void logisticsStepsOfAnItem() throws Exception {
        OrderListActivity orders = OrderTestSupport.myOrders();
        View item = Views.findText(OrderTestSupport.shownOrder(orders, "前刹车片（陶瓷）"), "前刹车片（陶瓷）");
        while (item.findViewById(R.id.orderShowLogistcisText) == null) item = (View) item.getParent();
        StartSupport.click(item, "查看物流");
        Activity activity = StartSupport.open(StartSupport.started(orders));
        Network.settle();
        LinearLayout steps = (LinearLayout) activity.findViewById(R.id.ll_logistics_info);
        assertEquals(2, steps.getChildCount());
        assertNotNull(Views.findText(steps.getChildAt(0), "已发货"));
        assertTrue(Server.requests().contains("GET /api/members/orders/po/70003/logistics/logs.jhtml"));
    }

    @Test
    public void overdueBillsGoToOnlinePaymentAndStayUnpaid() throws Exception {
        OrderListActivity orders = OrderTestSupport.myOrders();
        assertEquals(View.VISIBLE, orders.findViewById(R.id.ll_over_due).getVisibility());
        OrderUnpayShipActivity bills = (OrderUnpayShipActivity) StartSupport.tapOpen(orders, R.id.iv_goto_pay_overdue);
        View overdue = null;
        for (Fragment f : bills.getSupportFragmentManager().getFragments()) {
            if (overdue == null && f.getView() != null && f.isVisible()) overdue = f.getView();
        }
        assertEquals(1, ((RecyclerView) overdue.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        StartSupport.click(overdue, "去支付");
        Network.settle();
        Activity pay = StartSupport.open(StartSupport.started(bills));
        Network.settle();

        ListView services = (ListView) pay.findViewById(R.id.payTypeList);
        services.performItemClick(services.getAdapter().getView(3, null, services), 3, 3);
        pay.findViewById(R.id.depositBtn).performClick();
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/payment/web/order/init.jhtml"));
        JsonObject payment = Server.get().store().table("payments").get(0);
        assertEquals("FH202611260001,FH202611260002,", payment.get("orderSn").getAsString());
        assertEquals("wait", payment.get("status").getAsString());
        assertEquals("unpaid", Server.get().store().first("shipping_orders", "id", 801).get("status").getAsString());
    }

    @Test
    public void overdueShippingOrdersPaidFromBalance() throws Exception {
        StartSupport.logIn();
        String list = "https://www.mall.example/api/members/orders/shipping/order/list.jhtml";
        OrderUnpayShipVO overdue = call(3, list, map("pageNumber", 1, "pageSize", 20, "status", "overDue"), OrderUnpayShipVO.class);
        assertEquals(1, overdue.getData().getOrderList().size());
        assertEquals(1, overdue.getData().getOrderList().get(0).getFhOrderList().size());
        assertEquals(2, overdue.getData().getUnPayShipOrderStat().getUnPayNum());

        String sns = "FH202611260001,FH202611260002";
        OrderUnpayShipCheckVO valid = call(3, "https://www.shop.example/api/members/orders/shipping/order/prePay/valid.jhtml",
                map("shipOrderSns", sns, "payAmount", 30.5, "balanceDiscount", "30.50"), OrderUnpayShipCheckVO.class);
        assertEquals("allUnPaid", valid.getData().getStatusX());
        OrderUnpayShipCheckVO paid = call(3, "https://www.shop.example/api/members/orders/shipping/order/balance/pay.jhtml",
                map("shipOrderSns", sns, "totalAmount", 30.5, "balanceDiscount", 30.5), OrderUnpayShipCheckVO.class);
        assertTrue(paid.isSuccess());
        assertEquals(2550.0, Server.get().store().first("members", "userId", 1001).get("balance").getAsDouble(), 0.001);

        OrderUnpayShipCheckVO again = call(3, "https://www.shop.example/api/members/orders/shipping/order/prePay/valid.jhtml",
                map("shipOrderSns", sns, "payAmount", 30.5, "balanceDiscount", 0), OrderUnpayShipCheckVO.class);
        assertEquals("allPaid", again.getData().getStatusX());
    }
}
