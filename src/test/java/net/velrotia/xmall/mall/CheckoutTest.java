package net.velrotia.xmall.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.cloud.WorkshopTestSupport;
import android.widget.ListView;

import net.velrotia.xmall.ui.mall.SettlementLogisticsActivity;
import net.velrotia.xmall.ui.mall.PayOnlineActivity;
import net.velrotia.xmall.ui.mall.SettlementActivity;
import net.velrotia.xmall.ui.mall.SettlementRushActivity;
import net.velrotia.xmall.ui.order.OrderSubmitActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Json;
import server.Server;

/**
 * J020 checking out a flash-sale product (paid from the balance, then the result page) and J024
 * settling cart lines into an order (goods 56.00 + freight 10.00) that goes on to online payment.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        WorkshopTestSupport.loggedIn();
    }

    @Test
    public void flashSaleCheckoutPaysFromTheBalance() {
        Intent intent = new Intent().putExtra("quantity", "1").putExtra("productId", "9006");
        intent.setClassName("net.velrotia.xmall", SettlementRushActivity.class.getName());
        SettlementRushActivity activity = WorkshopTestSupport.start(SettlementRushActivity.class, intent);
        assertTrue(Server.requests().contains("POST /api/lightingDeal/info.jhtml"));

        pickFirm(activity);
        activity.findViewById(R.id.settlementSubBtn).performClick();
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/lightingDeal/createOrder.jhtml"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), next.getComponent().getClassName());
        JsonObject member = Server.get().store().first("members", "userId", 1001);
        assertEquals(2580.50 - 249.0, member.get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void cartSettlementCreatesTheOrderAndGoesToPayment() {
        JsonObject line = Server.get().store().insert("cart_items",
                Json.obj("userId", 1001, "productId", 9001, "quantity", 2, "priceFlag", "notax"));
        Intent intent = new Intent().putExtra("cartItemIds", line.get("id").getAsString() + ",");
        intent.setClassName("net.velrotia.xmall", SettlementActivity.class.getName());
        SettlementActivity activity = WorkshopTestSupport.start(SettlementActivity.class, intent);
        assertTrue(Server.requests().contains("POST /api/orders/info.jhtml"));
        assertTrue(Server.requests().contains("POST /api/orders/info/calculate.jhtml"));

        pickFirm(activity);
        activity.findViewById(R.id.submitText).performClick();
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/orders/create.jhtml"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayOnlineActivity.class.getName(), next.getComponent().getClassName());
        JsonObject order = Server.get().store().table("mall_orders").get(0);
        assertEquals(String.valueOf(order.get("id").getAsLong()), next.getStringExtra("orderId"));
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals(66.0, order.get("actualPayAmount").getAsDouble(), 0.001);
        assertEquals(0, Server.get().store().where("cart_items", "userId", 1001).size());
    }

    /** Picks the first logistics firm through the firm screen, as the user does, and hands the answer back. */
    private static void pickFirm(android.app.Activity checkout) {
        checkout.findViewById(R.id.logisticsSelectLayout).performClick();
        Intent pick = shadowOf(checkout).getNextStartedActivity();
        assertEquals(SettlementLogisticsActivity.class.getName(), pick.getComponent().getClassName());
        SettlementLogisticsActivity firms = WorkshopTestSupport.start(SettlementLogisticsActivity.class, pick);
        ListView list = (ListView) firms.findViewById(R.id.logisticsListView);
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals(SettlementLogisticsActivity.RESULT_LOGISTIC, shadowOf(firms).getResultCode());
        assertEquals("顺丰速运", shadowOf(firms).getResultIntent().getStringExtra("logisticName"));
        shadowOf(checkout).receiveResult(pick, shadowOf(firms).getResultCode(), shadowOf(firms).getResultIntent());
    }
}
