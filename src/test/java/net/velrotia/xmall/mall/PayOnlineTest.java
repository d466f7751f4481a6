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
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.mall.PayOnlineActivity;
import net.velrotia.xmall.ui.mall.SettlementActivity;
import net.velrotia.xmall.ui.order.OrderSubmitActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * J025: from the login, the cart's checkout (950.00 + 10.00 freight) goes to payment, which offers
 * the pay services, its button the method and the amount (支付宝确认支付¥960.00); paying in full from
 * the balance (ticked at the checkout) marks the order paid and opens the result page; an order cancelled meanwhile is refused as cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class PayOnlineTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void payingOnlineOffersThePayServices() throws Exception {
        SettlementActivity checkout = CartTest.checkout();
        CheckoutTest.pickFirm(checkout);
        // 在线支付 is the ticked method; 使用余额 ticked takes the whole total from the balance, and untick gives it back
        android.widget.RadioButton online = (android.widget.RadioButton) StartSupport.onScreen(checkout.findViewById(R.id.onlineCheckBox));
        assertTrue(online.isChecked() && "在线支付".contentEquals(online.getText()));
        CheckBox balance = (CheckBox) checkout.findViewById(R.id.checkUseBalance);
        StartSupport.click(checkout.getWindow().getDecorView(), "使用余额");
        Network.settle();
        assertTrue(balance.isChecked());
        assertEquals("¥0.00", ((android.widget.TextView) checkout.findViewById(R.id.settlementPriceText)).getText().toString());
        StartSupport.click(checkout.getWindow().getDecorView(), "使用余额");
        Network.settle();
        assertTrue(!balance.isChecked() && online.isChecked());
        assertEquals("¥960.00", ((android.widget.TextView) checkout.findViewById(R.id.settlementPriceText)).getText().toString());
        PayOnlineActivity activity = (PayOnlineActivity) StartSupport.tapOpen(checkout, "提交订单");
        JsonObject order = Server.get().store().table("mall_orders").get(0);
        assertTrue(Server.requests().contains("POST /api/members/orders/orderPayInfo.jhtml"));
        ListView services = (ListView) activity.findViewById(R.id.payTypeList);
        assertEquals(4, services.getAdapter().getCount());
        // the back arrow is the page's first control, above the order number
        assertTrue(StartSupport.onScreen(activity.findViewById(R.id.backBtn)).getBottom() <= activity.findViewById(R.id.orderSNText).getTop());
        // the amounts and the time left show beside their captions; a discount the order has not shows no row
        assertEquals("[应付金额：, ¥960.00]", StartSupport.texts((android.view.View) activity.findViewById(R.id.orderPriceText).getParent()).toString());
        assertEquals("[订单总金额：, ¥960.00]", StartSupport.texts((android.view.View) activity.findViewById(R.id.orderTotalPriceText).getParent()).toString());
        assertEquals("剩余支付时间：", StartSupport.texts((android.view.View) activity.findViewById(R.id.hourText).getParent()).get(0));
        assertTrue(!activity.findViewById(R.id.couponPriceText).isShown());
        // the page scrolls to the last service (快钱); the balance line goes with the hidden 使用余额 row
        StartSupport.onScreen(services.getChildAt(3));
        assertTrue(!activity.findViewById(R.id.deductionBalanceText).isShown());
        assertEquals("支付宝确认支付¥960.00", ((android.widget.TextView) activity.findViewById(R.id.gotoPayBtn)).getText().toString());
        // Alipay (a stand-in) answers every payment as cancelled: the order stays unpaid
        StartSupport.onScreen(activity.findViewById(R.id.gotoPayBtn)).performClick();
        Network.settle();
        assertTrue(Server.requests().toString(), Server.requests().contains("POST /api/orders/validOrderInfo.jhtml"));
        assertEquals("unpaid", order.get("status").getAsString());
        // the order cancelled from 我的订单, paying it is refused as cancelled
        payAfterCancellingInMyOrders(activity);
    }

    /** Paying an order cancelled meanwhile is refused, and the refusal leaves no wait dialog over the page. */
    @Test
    public void aRefusedPaymentLeavesThePageWorkable() throws Exception {
        SettlementActivity checkout = CartTest.checkout();
        CheckoutTest.pickFirm(checkout);
        PayOnlineActivity activity = (PayOnlineActivity) StartSupport.tapOpen(checkout, "提交订单");
        payAfterCancellingInMyOrders(activity);
        assertTrue("the wait dialog is gone", !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** The pay screen offers no balance: 使用余额 ticked at the checkout pays the whole order from it. */
    @Test
    public void payingFromTheBalanceAtCheckoutMarksTheOrderPaid() throws Exception {
        SettlementActivity checkout = CartTest.checkout();
        CheckoutTest.pickFirm(checkout);
        StartSupport.click(checkout.getWindow().getDecorView(), "使用余额");
        Network.settle();
        StartSupport.click(checkout.getWindow().getDecorView(), "提交订单");
        Network.settle();
        Intent next = StartSupport.started(checkout);
        assertEquals(OrderSubmitActivity.class.getName(), next.getComponent().getClassName());
        JsonObject order = Server.get().store().table("mall_orders").get(0);
        assertEquals("paid", order.get("status").getAsString());
        assertEquals(2580.50 - 960.0, Server.get().store().first("members", "userId", 1001).get("balance").getAsDouble(), 0.001);
        assertEquals("the balance statement has the payment", 960.0, Server.get().store().first("account_trades", "orderSn", order.get("sn")).get("coutAmount").getAsDouble(), 0.001);
    }

    /** The oil order cancelled from 我的订单, paying it on the pay page is refused as cancelled. */
    private static void payAfterCancellingInMyOrders(PayOnlineActivity activity) throws Exception {
        net.velrotia.xmall.ui.order.OrderListActivity orders = net.velrotia.xmall.order.OrderTestSupport.myOrders();
        StartSupport.click(net.velrotia.xmall.order.OrderTestSupport.shownOrder(orders, "美孚1号全合成机油 5W-30 4L"), "取消订单");
        net.velrotia.xmall.order.Views.tapInLatestDialog("确定取消");
        Network.settle();
        StartSupport.onScreen(activity.findViewById(R.id.gotoPayBtn)).performClick();
        Network.settle();
        assertEquals("订单已取消", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
