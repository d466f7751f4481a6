package net.velrotia.xmall.order;

import static net.velrotia.xmall.order.OrderTestSupport.call;
import static net.velrotia.xmall.order.OrderTestSupport.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.order.OrderLogisticsInfoActivity;
import net.velrotia.xmall.vo.OrderUnpayShipCheckVO;
import net.velrotia.xmall.vo.OrderUnpayShipVO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/**
 * J034: an item's logistics screen shows its steps, newest first. J038: the overdue shipping
 * orders are listed, checked and paid from the balance, which goes down by their freight.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderLogisticsAndShippingTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        OrderTestSupport.logIn();
        RuntimeEnvironment.getApplication().getSharedPreferences("velrotia_xmall", Context.MODE_PRIVATE).edit()
                .putLong("userId", 1001L).putLong("garageId", 501L).commit();
    }

    @Test
    public void logisticsStepsOfAnItem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderLogisticsInfoActivity.class);
        intent.putExtra("orderItemId", "70003");
        OrderLogisticsInfoActivity activity = Robolectric.buildActivity(OrderLogisticsInfoActivity.class, intent).setup().get();
        Network.settle();
        LinearLayout steps = (LinearLayout) activity.findViewById(R.id.ll_logistics_info);
        assertEquals(2, steps.getChildCount());
        assertNotNull(Views.findText(steps.getChildAt(0), "已发货"));
        assertTrue(Server.requests().contains("GET /api/members/orders/po/70003/logistics/logs.jhtml"));
    }

    @Test
    public void overdueShippingOrdersPaidFromBalance() {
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
