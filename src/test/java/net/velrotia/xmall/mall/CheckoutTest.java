package net.velrotia.xmall.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;


import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.mall.PayOnlineActivity;
import net.velrotia.xmall.ui.mall.SettlementActivity;
import net.velrotia.xmall.ui.mall.SettlementLogisticsActivity;
import net.velrotia.xmall.ui.mall.SettlementRushActivity;
import net.velrotia.xmall.ui.order.OrderSubmitActivity;
import net.velrotia.xmall.ui.product.ProductRushActivity;
import net.velrotia.xmall.ui.product.ProductRushDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Json;
import server.Reply;
import server.Server;

/**
 * From the login: J020 the running flash sale (home tab) shows its 10:00 slot's times in China time (J019), and its oil is
 * checked out with 加急 picked and paid from the balance at the total the checkout showed; J024 the cart (950.00 of goods, freight 10.00) is settled
 * with coupon 101 (满200减20) or with repair coins (34 coins of the goods, 0.10 each), each
 * lowering the order's total, which then goes to online payment; the order keeps its invoice and its items' brands and makers, and
 * with a 专用发票 its goods are at the taxed prices the cart shows (3 x 336.74 + 2 x 31.64 = 1073.50).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void flashSaleShowsItsTimesAndIsPaidFromTheBalance() throws Exception {
        MainActivity main = StartSupport.logIn();
        RecyclerView rush = (RecyclerView) main.findViewById(R.id.mainRobRecyclerView);
        StartSupport.onScreen(rush.getChildAt(0)).performClick();
        ProductRushActivity slots = (ProductRushActivity) StartSupport.open(StartSupport.started(main));
        ProductRushDetailActivity detail = firstDeal(slots);
        assertTrue(Server.requests().contains("POST /api/lightingDeal/productDetail.jhtml"));
        // the 10:00 slot (1797300000000 ms) in China time
        assertEquals("抢购时间：2026-12-15 10:00~2026-12-15 12:00", ((TextView) detail.findViewById(R.id.rushDateText)).getText().toString());
        assertTrue("the shop block the screen never fills is not shown", StartSupport.withText(detail.getWindow().getDecorView(), "电话咨询") == null);
        // the product's code, maker, brand, part number, unit, warranty and pack show beside their captions
        for (int id : new int[] {R.id.xxCode, R.id.productFirmName, R.id.brandName, R.id.productPn, R.id.unit, R.id.warranty, R.id.packInfo}) {
            assertEquals(2, StartSupport.texts((android.view.View) detail.findViewById(id).getParent()).size());
        }

        StartSupport.onScreen(detail.findViewById(R.id.addQuestionBtn)).performClick();
        android.view.View buy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // the quantity starts at 1 and takes digits, so 立即购买 at once buys one
        TextView quantity = (TextView) StartSupport.onScreen(buy.findViewById(R.id.productNumText));
        assertTrue("1".contentEquals(quantity.getText()) && quantity.getInputType() == android.text.InputType.TYPE_CLASS_NUMBER);
        StartSupport.onScreen(buy.findViewById(R.id.addCarFinishBtn)).performClick();
        SettlementRushActivity checkout = (SettlementRushActivity) StartSupport.open(StartSupport.started(detail));
        assertTrue(Server.requests().contains("POST /api/lightingDeal/info.jhtml"));
        // each amount shows beside its caption
        for (int id : new int[] {R.id.allPriceText, R.id.productPriceText, R.id.freightPriceText, R.id.balancePriceText, R.id.balanceNeedPayPriceText}) {
            assertEquals(2, StartSupport.texts((android.view.View) checkout.findViewById(id).getParent()).size());
        }
        android.widget.RadioButton online = (android.widget.RadioButton) StartSupport.onScreen(checkout.findViewById(R.id.onlineCheckBox));
        assertTrue(online.isChecked() && "在线支付".contentEquals(online.getText()));
        // the balance covers the order: no 充值 offered
        assertTrue(!checkout.findViewById(R.id.pamentBtn).isShown());
        pickFirm(checkout);
        // 加急 picked on the level screen: the checkout keeps the total it showed, and that is what is taken
        assertEquals("¥249.00", text(checkout, R.id.settlementPriceText));
        StartSupport.onScreen(StartSupport.withText(checkout.findViewById(R.id.footLayout), "实付款："));
        Activity levels = StartSupport.tapOpen(checkout, R.id.logisticsLayout);
        ListView rows = (ListView) levels.findViewById(R.id.logisticsListView);
        android.view.View express = StartSupport.onScreen(StartSupport.withText(rows, "加急时效"));
        rows.performItemClick(express, rows.getPositionForView(express), 0);
        shadowOf(checkout).receiveResult(levels.getIntent(), shadowOf(levels).getResultCode(), shadowOf(levels).getResultIntent());
        assertEquals("加急时效", text(checkout, R.id.depositTypeText));
        assertEquals("¥249.00", text(checkout, R.id.settlementPriceText));
        StartSupport.click(checkout.getWindow().getDecorView(), "提交订单");
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/lightingDeal/createOrder.jhtml"));
        assertEquals(OrderSubmitActivity.class.getName(), StartSupport.started(checkout).getComponent().getClassName());
        JsonObject member = Server.get().store().first("members", "userId", 1001);
        assertEquals(2580.50 - 249.0, member.get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void aClearedFlashSaleQuantityIsNotBought() throws Exception {
        // from the login: the home tab's flash sale, its running slot's first deal, 立即抢购 with the quantity wiped
        ProductRushActivity slots = (ProductRushActivity) StartSupport.tapOpen(StartSupport.logIn(), R.id.mainRobLayout);
        ProductRushDetailActivity detail = firstDeal(slots);
        StartSupport.onScreen(detail.findViewById(R.id.addQuestionBtn)).performClick();
        android.view.View buy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) StartSupport.onScreen(buy.findViewById(R.id.productNumText))).setText("");
        StartSupport.onScreen(buy.findViewById(R.id.addCarFinishBtn)).performClick();
        // the screen stays and says why, and nothing is checked out
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("最少购买"));
        assertEquals(null, StartSupport.started(detail));
    }

    @Test
    public void aCouponLowersTheOrder() throws Exception {
        SettlementActivity checkout = CartTest.checkout();
        assertEquals("1张可用", text(checkout, R.id.couponDetailText));
        // the goods count and the balance show beside their captions
        assertEquals("[商品数量：, 5]", StartSupport.texts((android.view.View) checkout.findViewById(R.id.quantityText).getParent()).toString());
        assertEquals("[可用余额：, ¥2580.50]", StartSupport.texts((android.view.View) checkout.findViewById(R.id.balanceShowText).getParent()).toString());
        assertEquals("¥960.00", text(checkout, R.id.settlementPriceText));
        assertTrue("the 白条 box shows only in its row, not offered here", !checkout.findViewById(R.id.blankNoteImgCheckBox).isShown());
        // no 专用发票 radio: a 专票 goes through 普通发票, which asks for the member's invoice details
        assertTrue(StartSupport.withText(checkout.getWindow().getDecorView(), "专用发票") == null);
        StartSupport.click(checkout.getWindow().getDecorView(), "普通发票");
        Network.settle();
        assertTrue(Server.requests().toString(), Server.requests().contains("GET /api/members/invoice/info.jhtml"));
        // 去维护: special invoice details saved there, 普通发票 then takes them, at the taxed prices
        StartSupport.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去维护");
        net.velrotia.xmall.mycenter.InvoiceTest.saveSpecialInvoice((net.velrotia.xmall.ui.mycenter.MyInvoiceServiceActivity) StartSupport.open(StartSupport.started(checkout)));
        StartSupport.click(checkout.getWindow().getDecorView(), "普通发票");
        Network.settle();
        assertEquals("需要发票(专票)", text(checkout, R.id.rb_normal_invoce));
        assertEquals("¥1083.50", text(checkout, R.id.settlementPriceText));

        Activity coupons = StartSupport.tapOpen(checkout, "使用优惠券");
        assertTrue(StartSupport.texts(coupons.getWindow().getDecorView()).contains("本次可用（1）"));
        ListView usable = (ListView) coupons.findViewById(R.id.couponListView);
        usable.performItemClick(StartSupport.onScreen(usable.getChildAt(0 - usable.getFirstVisiblePosition())), 0, 0);
        StartSupport.click(coupons.getWindow().getDecorView(), "确定");
        Network.settle();
        assertEquals("-¥20.00", text(checkout, R.id.couponPriceText));
        assertEquals("¥1063.50", text(checkout, R.id.settlementPriceText));
        assertEquals("the deduction is the coupon's", "¥20.00", text(checkout, R.id.tv_total_price_dikou_bottom));
        StartSupport.onScreen(StartSupport.withText(checkout.getWindow().getDecorView(), "抵扣："));

        JsonObject order = submit(checkout);
        assertEquals(1063.50, order.get("actualPayAmount").getAsDouble(), 0.001);
        assertEquals(336.74, order.getAsJsonArray("items").get(0).getAsJsonObject().get("price").getAsDouble(), 0.001);
        assertEquals("used", Server.get().store().first("coupons", "id", 101).get("status").getAsString());
        // J030: in 我的订单 each item shows its brand and quality, under its own product's maker
        net.velrotia.xmall.ui.order.OrderListActivity orders = net.velrotia.xmall.order.OrderTestSupport.myOrders();
        android.view.View row = net.velrotia.xmall.order.OrderTestSupport.shownOrder(orders, "美孚1号全合成机油 5W-30 4L");
        java.util.List<String> seen = StartSupport.texts(row);
        assertTrue(seen.toString(), seen.containsAll(java.util.Arrays.asList("埃克森美孚", "美孚 / 品牌件  无", "博世汽车部件(苏州)有限公司", "博世 / 品牌件  1年")));
        // and its detail the invoice asked for, under 物流时效 the level's words
        StartSupport.click(row, "查看订单详情");
        Activity detail = StartSupport.open(StartSupport.started(orders));
        assertEquals("增值税专用发票", text(detail, R.id.invoiceTypeText));
        assertEquals("标准时效", text(detail, R.id.orderLogisticsText));
    }

    @Test
    public void repairCoinsLowerTheOrder() throws Exception {
        SettlementActivity checkout = CartTest.checkout();
        CheckBox coins = (CheckBox) checkout.findViewById(R.id.checkUseXcode);
        StartSupport.onScreen(coins).performClick();
        assertTrue("the coin box stays ticked", coins.isChecked());
        assertEquals("可用余额￥2580.5，本单抵扣￥946.60", text(checkout, R.id.deductionBalanceText));
        assertTrue("the balance line shows only with its 使用余额 row", !checkout.findViewById(R.id.deductionBalanceText).isShown());

        JsonObject order = submit(checkout);
        assertEquals(960.0 - 3.40, order.get("actualPayAmount").getAsDouble(), 0.001);
        assertEquals(120 - 34, Server.get().store().first("members", "userId", 1001).get("coinBalance").getAsInt());
        assertEquals("the coin statement has the deduction", -34, Server.get().store().first("coin_bills", "remark", "订单" + order.get("sn").getAsString()).get("coinAmount").getAsInt());
        // J031: cancelling the unpaid order from 我的订单 gives the coins back
        net.velrotia.xmall.ui.order.OrderListActivity orders = net.velrotia.xmall.order.OrderTestSupport.myOrders();
        StartSupport.click(net.velrotia.xmall.order.OrderTestSupport.shownOrder(orders, "美孚1号全合成机油 5W-30 4L"), "取消订单");
        net.velrotia.xmall.order.Views.tapInLatestDialog("确定取消");
        Network.settle();
        assertEquals(120, Server.get().store().first("members", "userId", 1001).get("coinBalance").getAsInt());
        assertEquals("and the statement the return", 34, Server.get().store().first("coin_bills", "remark", "订单" + order.get("sn").getAsString() + "取消").get("coinAmount").getAsInt());
    }

    @Test
    public void goodsPricedWithCentsAreListed() throws Exception {
        // the filter costs 28.45: its settlement line's subtotal and freight have cents
        server.get().store().first("mall_products", "id", 9001).addProperty("price", 28.45);
        server.get().route("/api/orders/info.jhtml", Server.Auth.USER, req -> Reply.ok(Json.obj("success", true, "data", Json.obj(
                "order", Json.obj("quantity", 5, "totalPrice", 950.90, "balance", 2580.50, "groupOrderList", Json.arr(Json.obj(
                        "groupId", 0, "displayName", "修修商城自营", "orderItemList", Json.arr(
                                Json.obj("prodName", "美孚1号全合成机油 5W-30 4L", "price", 298.00, "quantity", 3, "subtotal", 894.00),
                                Json.obj("prodName", "博世机油滤清器 0986AF0051", "price", 28.45, "quantity", 2, "subtotal", 56.90,
                                        "freight", 12.90, "totalFreight", 12.90)))))))));
        SettlementActivity checkout = CartTest.checkout();

        assertTrue("closed: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), !checkout.isFinishing());
        java.util.List<String> rows = StartSupport.texts(checkout.findViewById(R.id.orderItemLayout));
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("美孚1号全合成机油 5W-30 4L", "博世机油滤清器 0986AF0051", "¥28.45")));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks a carrier and submits; the order goes to online payment. Returns the order created. */
    private static JsonObject submit(SettlementActivity checkout) throws Exception {
        pickFirm(checkout);
        StartSupport.click(checkout.getWindow().getDecorView(), "提交订单");
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/orders/create.jhtml"));
        Intent next = StartSupport.started(checkout);
        assertEquals(PayOnlineActivity.class.getName(), next.getComponent().getClassName());
        JsonObject order = Server.get().store().table("mall_orders").get(0);
        assertEquals(String.valueOf(order.get("id").getAsLong()), next.getStringExtra("orderId"));
        assertEquals("unpaid", order.get("status").getAsString());
        return order;
    }

    /** Picks the first logistics firm through the firm screen, as the user does, and hands the answer back. */
    static void pickFirm(Activity checkout) throws Exception {
        StartSupport.onScreen(checkout.findViewById(R.id.logisticsSelectLayout)).performClick();
        Intent pick = shadowOf(checkout).getNextStartedActivity();
        assertEquals(SettlementLogisticsActivity.class.getName(), pick.getComponent().getClassName());
        SettlementLogisticsActivity firms = (SettlementLogisticsActivity) StartSupport.open(pick);
        ListView list = (ListView) firms.findViewById(R.id.logisticsListView);
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(net.velrotia.xmall.StartSupport.onScreen(list.getChildAt(0 - list.getFirstVisiblePosition())), 0, 0);
        assertEquals(SettlementLogisticsActivity.RESULT_LOGISTIC, shadowOf(firms).getResultCode());
        assertEquals("顺丰速运", shadowOf(firms).getResultIntent().getStringExtra("logisticName"));
        shadowOf(checkout).receiveResult(pick, shadowOf(firms).getResultCode(), shadowOf(firms).getResultIntent());
    }

    /** The flash-sale page's first deal of its first slot, tapped open. */
    private static ProductRushDetailActivity firstDeal(ProductRushActivity slots) throws Exception {
        ExpandableListView deals = null;
        for (Fragment f : slots.getSupportFragmentManager().getFragments()) {
            if (deals == null && f.getView() != null) deals = (ExpandableListView) f.getView().findViewById(R.id.rushListView);
        }
        int at = deals.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        deals.performItemClick(StartSupport.onScreen(deals.getChildAt(at - deals.getFirstVisiblePosition())), at, 0);
        return (ProductRushDetailActivity) StartSupport.open(StartSupport.started(slots));
    }
}
