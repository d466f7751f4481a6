package net.velrotia.xmall.order;

import static net.velrotia.xmall.order.OrderTestSupport.call;
import static net.velrotia.xmall.order.OrderTestSupport.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.order.OrderListActivity;
import net.velrotia.xmall.ui.order.OrderUnpayShipActivity;
import net.velrotia.xmall.vo.OrderUnpayShipCheckVO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/**
 * From the login (My tab, 我的订单): J034 the shipped brake pads' logistics link shows their steps,
 * newest first; J038 the overdue-freight notice leads to the overdue shipping bills, which go to
 * online payment (99bill): the payment is started for the bills and stays unpaid; a bill picked
 * alone among the unpaid ones is what the pay screen asks and what the balance pays.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderLogisticsAndShippingTest {

    /**
     * An instance-field rule, so JUnit builds a new one for each test method.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void logisticsStepsOfAnItem() throws Exception {
        brakePadsLogisticsShowTwoSteps();
        // The request log shows the steps came from the per-item logistics endpoint for item
        // 70003.
        assertTrue(Server.requests().contains("GET /api/members/orders/po/70003/logistics/logs.jhtml"));
    }

    /** From 我的订单, the brake pads' 查看物流: the page lists its two steps, 已发货 first. */
    private static void brakePadsLogisticsShowTwoSteps() throws Exception {
        OrderListActivity orders = OrderTestSupport.myOrders();
        // The order row may hold several items, so the search starts at the brake pads' own text.
        View item = Views.findText(OrderTestSupport.shownOrder(orders, "前刹车片（陶瓷）"), "前刹车片（陶瓷）");
        while (item.findViewById(R.id.orderShowLogistcisText) == null) item = (View) item.getParent();
        // Climbing to the first ancestor that holds the logistics link keeps the click on the
        // brake pads' item and not on another item of the same order.
        StartSupport.click(item, "查看物流");
        Activity activity = StartSupport.open(StartSupport.started(orders));
        // started(orders) takes the intent the list launched, and open builds that screen from it.
        LinearLayout steps = (LinearLayout) activity.findViewById(R.id.ll_logistics_info);
        // One child per step, so exactly two steps are drawn.
        assertEquals(2, steps.getChildCount());
        // 已发货 in child 0 checks the newest-first order.
        assertNotNull(Views.findText(steps.getChildAt(0), "已发货"));
    }

    @Test
    public void aShipmentWithSevenPhotosShowsItsSteps() throws Exception {
        // the brake pads went out with seven photos of the goods
        com.google.gson.JsonArray photos = new com.google.gson.JsonArray();
        for (int i = 1; i <= 7; i++) photos.add("https://www.store.example/p/ship-" + i + ".png");
        // The stored record is edited before the list opens, so the endpoint serves the photos
        // with the first step; the test passes only if both steps are still laid out.
        Server.get().store().first("order_logistics", "orderItemId", 70003).getAsJsonArray("logisticsLogs").get(0).getAsJsonObject().add("goodsImg", photos);
        brakePadsLogisticsShowTwoSteps();
    }

    @Test
    public void overdueBillsGoToOnlinePaymentAndStayUnpaid() throws Exception {
        OrderListActivity orders = OrderTestSupport.myOrders();
        assertEquals(View.VISIBLE, orders.findViewById(R.id.ll_over_due).getVisibility());
        OrderUnpayShipActivity bills = (OrderUnpayShipActivity) StartSupport.tapOpen(orders, R.id.iv_goto_pay_overdue);
        View overdue = null;
        for (Fragment f : bills.getSupportFragmentManager().getFragments()) {
            // The first visible fragment with a view is the page of the shown tab; the pager's
            // other pages are skipped.
            if (overdue == null && f.getView() != null && f.isVisible()) overdue = f.getView();
        }
        assertEquals(1, ((RecyclerView) overdue.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        // the bill's package and part counts show with their captions
        assertEquals("[包裹数：, 1]", StartSupport.texts((View) overdue.findViewById(R.id.tv_ship_pkg_num).getParent()).toString());
        StartSupport.onScreen(StartSupport.withText(overdue, "配件数："));
        // a tap on the bill's words opens its detail, whose counts and waybill number carry captions
        StartSupport.click(overdue, "FH202611260001");
        // The detail screen is opened and read, but the next tap still goes to the bills page held
        // in overdue.
        View detail = StartSupport.open(StartSupport.started(bills)).getWindow().getDecorView();
        assertEquals("[配送单号：, SD88880001]", StartSupport.texts((View) StartSupport.withText(detail, "SD88880001").getParent()).toString());
        StartSupport.onScreen(StartSupport.withText(detail, "包裹数："));
        StartSupport.click(overdue, "去支付");
        Network.settle();
        Activity pay = StartSupport.open(StartSupport.started(bills));

        ListView services = (ListView) pay.findViewById(R.id.payTypeList);
        // Climb until the parent is the ListView itself, since getPositionForView needs a direct
        // child.
        View row = Views.findText(services, "快钱网页支付"); // the 快钱 row, tapped where it shows
        while (row.getParent() != services) row = (View) row.getParent();
        // performItemClick goes through the list's item listener as a real tap would.
        services.performItemClick(StartSupport.onScreen(row), services.getPositionForView(row), 0);
        // The button label joins the chosen service's name with the amount to pay.
        assertEquals("快钱支付确认支付¥18.00", ((TextView) pay.findViewById(R.id.depositBtn)).getText().toString());
        StartSupport.onScreen(pay.findViewById(R.id.depositBtn)).performClick();
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/payment/web/order/init.jhtml"));
        JsonObject payment = Server.get().store().table("payments").get(0);
        // The payment's orderSn is the bill number followed by a comma.
        assertEquals("FH202611260001,", payment.get("orderSn").getAsString());
        assertEquals("wait", payment.get("status").getAsString());
        // Only the payment was started: its record waits and bill 801 stays unpaid, as no payment
        // result reaches the server.
        assertEquals("unpaid", Server.get().store().first("shipping_orders", "id", 801).get("status").getAsString());
    }

    @Test
    public void aPickedBillIsPaidFromTheBalanceAlone() throws Exception {
        OrderListActivity orders = OrderTestSupport.myOrders();
        OrderUnpayShipActivity bills = (OrderUnpayShipActivity) StartSupport.tapOpen(orders, R.id.iv_goto_pay_overdue);
        StartSupport.click(bills.getWindow().getDecorView(), "待支付");
        StartSupport.pass(500);
        // The pass lets the tab switch run, and drawing lets the pager finish its scroll so
        // getCurrentItem names the 待支付 page.
        StartSupport.show("j038-unpaid-bills", bills); // drawn, the pager ends its scroll to the tab
        ViewPager pager = (ViewPager) bills.findViewById(R.id.viewPager);
        View unpay = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        View row = Views.findText(unpay, "FH202611260002");
        while (row.findViewById(R.id.tv_ship_part_num) == null) row = (View) row.getParent();
        assertEquals("the bill lists the item it ships", "1", ((TextView) row.findViewById(R.id.tv_ship_part_num)).getText().toString());
        assertNotNull("the bill's sum carries its caption", Views.findText(row, "待付运费："));
        while (row.findViewById(R.id.checkLayout) == null) row = (View) row.getParent();
        StartSupport.onScreen(row.findViewById(R.id.checkLayout)).performClick();
        StartSupport.click(unpay, "去支付");
        Network.settle();
        Activity pay = StartSupport.open(StartSupport.started(bills));
        // The pay screen asks for the picked bill alone, 12.50.
        assertEquals("¥12.50", ((TextView) pay.findViewById(R.id.priceEditText)).getText().toString());
        StartSupport.onScreen(Views.findText(pay.getWindow().getDecorView(), "应付运费："));
        assertEquals(View.GONE, pay.findViewById(R.id.cleanBtn).getVisibility()); // nothing to clear
        StartSupport.onScreen(pay.findViewById(R.id.rl_check_balance)).performClick();
        assertEquals("余额确认支付¥12.50", ((TextView) pay.findViewById(R.id.depositBtn)).getText().toString());
        StartSupport.onScreen(pay.findViewById(R.id.depositBtn)).performClick();
        Network.settle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The member record and the balance statement must both show the same balance after the
        // payment.
        assertEquals(2568.0, Server.get().store().first("members", "userId", 1001).get("balance").getAsDouble(), 0.001);
        assertEquals("the balance statement has the payment", 2568.0, Server.get().store().first("account_trades", "orderSn", "FH202611260002").get("afterSum").getAsDouble(), 0.001);
        // Paying FH202611260002 leaves bill 801 untouched.
        assertEquals("unpaid", Server.get().store().first("shipping_orders", "id", 801).get("status").getAsString());
        // The paid bill leaves the unpaid page once it reloads.
        assertNull(Views.findText(unpay, "FH202611260002"));

        // Asking the prepay check endpoint directly for the same bill and amount confirms the
        // server counts it as paid.
        OrderUnpayShipCheckVO again = call(3, "https://www.shop.example/api/members/orders/shipping/order/prePay/valid.jhtml",
                map("shipOrderSns", "FH202611260002", "payAmount", 12.5, "balanceDiscount", 0), OrderUnpayShipCheckVO.class);
        assertEquals("allPaid", again.getData().getStatusX());
    }
}
