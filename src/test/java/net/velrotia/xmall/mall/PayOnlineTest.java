package net.velrotia.xmall.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.cloud.WorkshopTestSupport;
import net.velrotia.xmall.ui.mall.PayOnlineActivity;
import net.velrotia.xmall.ui.order.OrderSubmitActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Json;
import server.Server;

/**
 * J025: paying an order offers the pay services and the balance; paying it in full from the
 * balance marks it paid and opens the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class PayOnlineTest {

    @Rule
    public final StandInServer server = new StandInServer();

    private JsonObject order;

    @Before
    public void setUp() {
        WorkshopTestSupport.loggedIn();
        // An unpaid order of 66.00, as the checkout leaves it.
        order = Server.get().store().insert("mall_orders", Json.obj("id", 1, "sn", "SO00000001", "userId", 1001,
                "orderType", "XmallOrder", "status", "unpaid", "amount", 66.00, "freight", 10.00, "actualPayAmount", 66.00,
                "couponDiscount", 0, "balanceDiscount", 0, "consignee", "张师傅", "mobileNo", "13800000001", "address", "车陂路88号",
                "items", Json.arr(Json.obj("productId", 9001, "productName", "博世机油滤清器 0986AF0051", "quantity", 2, "price", 28.00))));
    }

    @Test
    public void payingFromTheBalanceMarksTheOrderPaid() {
        Intent intent = new Intent().putExtra("orderId", "1");
        intent.setClassName("net.velrotia.xmall", PayOnlineActivity.class.getName());
        PayOnlineActivity activity = WorkshopTestSupport.start(PayOnlineActivity.class, intent);
        assertTrue(Server.requests().contains("POST /api/members/orders/orderPayInfo.jhtml"));
        ListView services = (ListView) activity.findViewById(R.id.payTypeList);
        assertEquals(4, services.getAdapter().getCount());

        CheckBox useBalance = (CheckBox) activity.findViewById(R.id.checkUseBalance);
        if (!useBalance.isChecked()) {
            activity.findViewById(R.id.useBalanceLayout).performClick();
        }
        assertTrue(useBalance.isChecked());
        activity.findViewById(R.id.gotoPayBtn).performClick();
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/orders/balancePay.jhtml"));
        assertEquals("paid", order.get("status").getAsString());
        assertEquals(2580.50 - 66.0, Server.get().store().first("members", "userId", 1001).get("balance").getAsDouble(), 0.001);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), next.getComponent().getClassName());
    }
}
