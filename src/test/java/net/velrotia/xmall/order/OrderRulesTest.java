/*
 * These tests check the order rules at the request level, with no screens involved: setUp stores
 * the member's session tokens, and then every call goes through OrderTestSupport.call. The list
 * helper posts the list request as a JSON body and fails unless the answer reports success. Some
 * tests change the server's data through requests and read it back with the same requests. Others
 * read or seed the server's store directly, so each assertion checks both the answer objects and
 * what was stored.
 */
package net.velrotia.xmall.order;

import static net.velrotia.xmall.order.OrderTestSupport.call;
import static net.velrotia.xmall.order.OrderTestSupport.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.OrderDetailVTwoVO;
import net.velrotia.xmall.vo.OrderVO;
import net.velrotia.xmall.vo.OrderVTwoVO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules the order jobs (J030-J033) rest on, through the app's RestRequest and value objects
 * against the server stand-in: the status tabs and their counts, cancelling only an unpaid order,
 * confirming receipt of / rejecting shipped items only, the post-order lottery check, and (J039)
 * reviewing a completed order once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderRulesTest {
    /**
     * The status-filtered list of orders, posted as JSON.
     */
    static final String LIST = "https://www.autoparts-mall.example/api/members/orders/group/list.jhtml";
    /**
     * The order id is appended to this address, so the detail request is a GET with no body.
     */
    static final String DETAIL = "https://www.shop.example/api/members/orders/orderDetail.jhtml?orderType=SO&orderId=";

    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * Runs before each test so that every request is sent with a session already stored.
     */
    @Before
    public void setUp() {
        OrderTestSupport.logIn();
    }

    private OrderVTwoVO list(String status) {
        OrderVTwoVO vo = call(3, LIST, map("garageUserId", "1001", "pageNumber", "1", "status", status,
                "productName", "", "vehicleInfo", ""), OrderVTwoVO.class);
        assertTrue(vo.isSuccess());
        return vo;
    }

    /**
     * Every group is searched, because item ids are unique across a whole order. A missing id ends
     * in an AssertionError that names it, not in a later null access.
     */
    private OrderDetailVTwoVO.DataBean.GroupListBean.OrderItemListBean item(OrderDetailVTwoVO vo, int id) {
        for (OrderDetailVTwoVO.DataBean.GroupListBean g : vo.getData().getGroupList()) {
            for (OrderDetailVTwoVO.DataBean.GroupListBean.OrderItemListBean it : g.getOrderItemList()) {
                if (it.getOrderItemId() == id) return it;
            }
        }
        throw new AssertionError("no item " + id);
    }

    @Test
    public void statusTabsAndCounts() {
        // An empty status means every order. It also carries the per-status counts used for the
        // tab badges: one unpaid, one undelivered and one unresolved order among four.
        OrderVTwoVO all = list("");
        assertEquals(4, all.getData().getOrderList().size());
        assertEquals(1, all.getData().getUnPaidNum());
        assertEquals(1, all.getData().getUnDeliveriedNum());
        assertEquals(1, all.getData().getUnresolvedNum());

        OrderVTwoVO unpaid = list("unpaid");
        assertEquals(1, unpaid.getData().getOrderList().size());
        OrderVTwoVO.DataBean.OrderListBean order = unpaid.getData().getOrderList().get(0);
        // Only an unpaid order shows the pay button.
        assertTrue(order.isIsShowPayBtn());
        // 4 x 35.00 + 2 x 58.50
        assertEquals(257.0, order.getActualPayAmount(), 0.001);

        // This filters by product name alone, with no garage or vehicle parameters sent, and
        // exactly one order matches.
        OrderVTwoVO byName = call(3, LIST, map("pageNumber", "1", "status", "", "productName", "刹车片"), OrderVTwoVO.class);
        assertEquals(1, byName.getData().getOrderList().size());
    }

    @Test
    public void onlyAnUnpaidOrderCanBeCancelled() {
        String cancel = "https://www.autoparts-mall.example/api/members/orders/cancel.jhtml";
        // 9002 has been paid, so the cancel request is refused.
        BaseVO paid = call(2, cancel, map("userId", 1001, "orderId", 9002), BaseVO.class);
        assertFalse(paid.isSuccess());

        BaseVO ok = call(2, cancel, map("userId", 1001, "orderId", 9001), BaseVO.class);
        assertTrue(ok.isSuccess());
        // Once 9001 is cancelled, the unpaid tab is empty and the unpaid count in the full list
        // drops to 0, so the count is worked out again rather than kept.
        assertEquals(0, list("unpaid").getData().getOrderList().size());
        assertEquals(0, list("").getData().getUnPaidNum());

        // The same member asks to cancel 9005, which is not his garage's order, and is refused.
        BaseVO other = call(2, cancel, map("userId", 1001, "orderId", 9005), BaseVO.class);
        assertFalse("another garage's order", other.isSuccess());
    }

    @Test
    public void shippedItemsAreConfirmedOrRejected() {
        OrderDetailVTwoVO before = call(1, DETAIL + 9002, null, OrderDetailVTwoVO.class);
        // Before any change, order 9002 can be received as a whole and item 70003 can be rejected,
        // while 70005 cannot be confirmed because it has not shipped.
        assertTrue(before.getData().isIsCanTotalReceived());
        assertTrue(item(before, 70003).isIsCanReject());
        assertFalse("not shipped yet", item(before, 70005).isIsCanConfirmReceived());

        BaseVO reject = call(2, "https://www.mall.example/api/members/orders/rejectOrderItem.jhtml",
                map("orderItemId", "70003", "reason", "包装破损"), BaseVO.class);
        assertTrue(reject.isSuccess());
        // The second rejection of the same item fails, so an item is rejected only once.
        BaseVO again = call(2, "https://www.mall.example/api/members/orders/rejectOrderItem.jhtml",
                map("orderItemId", "70003", "reason", "包装破损"), BaseVO.class);
        assertFalse(again.isSuccess());

        // Receipt is confirmed for the whole supplier order at once.
        BaseVO all = call(2, "https://www.mall.example/api/members/orders/go/confirmReceived.jhtml",
                map("supplierOrderId", "9002"), BaseVO.class);
        assertTrue(all.isSuccess());

        OrderDetailVTwoVO after = call(1, DETAIL + 9002, null, OrderDetailVTwoVO.class);
        // The item already rejected stays rejected after the whole order is received. 70004
        // becomes received and offers after-sales, and confirming the whole order is no longer
        // possible.
        assertEquals("已拒收", item(after, 70003).getOrderItemStatusName());
        assertEquals("已收货", item(after, 70004).getOrderItemStatusName());
        assertTrue(item(after, 70004).isShowAfterSaleBtn());
        assertFalse(after.getData().isIsCanTotalReceived());
    }

    @Test
    public void lotteryOnlyForOrdersThatMayDraw() {
        BaseVO may = call(1, "https://www.shop.example/api/members/orders/go/9003/drawLottery.jhtml", null, BaseVO.class);
        assertTrue(may.isSuccess());
        // The status code must also be 200, not just the success flag.
        assertEquals(200, may.getStatus());
        // 9001, the order the cancel test treats as unpaid, may not draw.
        BaseVO mayNot = call(1, "https://www.shop.example/api/members/orders/go/9001/drawLottery.jhtml", null, BaseVO.class);
        assertFalse(mayNot.isSuccess());
    }

    @Test
    public void completedOrderReviewedOnce() {
        String list = "https://www.partsmall.example/api/members/orders/list.jhtml";
        OrderVO toReview = call(2, list, map("userId", "1001", "status", "unreview", "pageNumber", "1"), OrderVO.class);
        assertEquals(1, toReview.getData().getOrderList().size());
        OrderVO.OrderInfo order = toReview.getData().getOrderList().get(0);
        assertTrue(order.isCanReview());

        String review = "https://www.shop.example/api/orders/reviews/review.jhtml";
        // The "order.id" key is sent as a form field name as it stands. The scores and the shop
        // comment make up one shop review.
        java.util.Map<String, Object> params = map("memberUserId", 1001, "itemCount", 1, "order.id", order.getOrderId(),
                "supplierShopId", order.getShopOrders().get(0).getSupplierShopId(), "serviceScore", 5, "techScore", 4,
                "afterSaleScore", 5, "shopReviewContent", "发货及时");
        assertTrue(call(2, review, params, BaseVO.class).isSuccess());
        // The same parameters sent again are refused, so a completed order takes only one review.
        assertFalse("reviewed already", call(2, review, params, BaseVO.class).isSuccess());
        // After the review, the 待评价 status lists nothing.
        assertEquals(0, call(2, list, map("userId", "1001", "status", "unreview", "pageNumber", "1"), OrderVO.class)
                .getData().getOrderList().size());
        // Exactly one review row exists for shop 103, so the refused second post stored nothing.
        assertEquals(1, server.get().store().where("shop_reviews", "shopId", 103).size());
    }

    @Test
    public void ordersFromCheckoutAreListedAndCancelled() {
        // As checkout (SettleArea) leaves an unpaid order of two lines.
        com.google.gson.JsonObject mall = new com.google.gson.JsonObject();
        // A row is written straight into mall_orders, in the form checkout leaves it, so the list
        // has to pick up orders from that table too.
        mall.addProperty("id", 1);
        mall.addProperty("sn", "SO00000001");
        mall.addProperty("userId", 1001);
        mall.addProperty("status", "unpaid");
        mall.addProperty("freight", 10);
        mall.add("items", new com.google.gson.JsonParser().parse(
                "[{\"productId\":9001,\"productName\":\"博世机油滤清器\",\"quantity\":2,\"price\":28.0}]"));
        server.get().store().insert("mall_orders", mall);

        OrderVTwoVO unpaid = list("unpaid");
        // Two unpaid orders are listed: the one already present and the inserted one.
        assertEquals(2, unpaid.getData().getOrderList().size());
        // Newest first: the order from the cart was just created.
        OrderVTwoVO.DataBean.OrderListBean fromCart = unpaid.getData().getOrderList().get(0);
        // 2 x 28.00 + 10.00 freight
        assertEquals(66.0, fromCart.getActualPayAmount(), 0.001);

        // The id comes from the list, not from the inserted row, so the cancel works with whatever
        // id the list hands back.
        assertTrue(call(2, "https://www.autoparts-mall.example/api/members/orders/cancel.jhtml",
                map("userId", 1001, "orderId", fromCart.getOrderId()), BaseVO.class).isSuccess());
        // The cancel is checked in the store itself, on the inserted row.
        assertEquals("cancelled", server.get().store().first("mall_orders", "id", 1).get("status").getAsString());
    }
}
