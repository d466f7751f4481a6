/*
 * Drives checkout and payment requests straight through the post helper, with no screens, and
 * checks the parsed value objects and the server's store. Each test first signs in, and
 * cartWithOil then builds a one-line cart whose comma-ended id list feeds the info, calculate and
 * create calls. The calls run in a fixed order: cart, settlement quote, order creation, then pay
 * info and payment. create and payTime are shared helpers for building orders and for reading the
 * balance back.
 */
package net.velrotia.xmall.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.velrotia.http.RestRequest;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.vo.AddToCartVO;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.CarVO;
import net.velrotia.xmall.vo.OrderCreateVO;
import net.velrotia.xmall.vo.OrderSubVO;
import net.velrotia.xmall.vo.OrderpayTimeVO;
import net.velrotia.xmall.vo.PamentKuaiqianVO;
import net.velrotia.xmall.vo.PayMyAccountVO;
import net.velrotia.xmall.vo.SettlementCalculateVO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rules checkout and payment (J024, J025) rest on, through the app's RestRequest and value
 * objects against the server stand-in: the settlement prices goods, freight, coupon and balance,
 * offers the member's coupons that fit the goods and the coins they may be paid with;
 * creating the order empties those cart lines; an online payment stays unpaid (the pay services
 * never pay); the balance pays only with the right pay password and enough money.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettleRulesTest {

    /**
     * The rule gives each test its server, and setUp signs in on it before any request.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Signing in before every test lets the cart and order calls run under that login; no test
        // signs in itself.
        server.signIn("13800000001");
    }

    /**
     * Every request in this class goes through here with the same fixed second and fourth
     * arguments to call, and comes back parsed into the given value-object class.
     */
    private <T> T post(String url, Map<String, Object> params, Class<T> clazz) {
        return server.call(url, 2, params, null, clazz);
    }

    /** Puts 2 x product 9006 (298.00) in the cart; returns the line's id list as the app sends it. */
    private String cartWithOil() {
        // Adding two of product 9006 at 298.00 each gives the 596.00 of goods that the price
        // checks below start from.
        Map<String, Object> add = new HashMap<String, Object>();
        add.put("memberId", "501");
        add.put("prodId", "9006");
        add.put("quantity", "2");
        assertTrue(post("https://www.shop.example/api/carts/add.jhtml", add, AddToCartVO.class).isSuccess());
        CarVO cart = post("https://www.shop.example/api/carts/list.jhtml", new HashMap<String, Object>(), CarVO.class);
        // Takes the first item of the first shop cart, so it expects the cart to hold only this
        // line. It appends a comma because the id list is sent comma-terminated, for example
        // "42,".
        return cart.getData().getCart().getShopCarts().get(0).getCartItems().get(0).getCartItemId() + ",";
    }

    private OrderCreateVO create(String ids, String couponId, int usedBalance) {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("memberId", "501");
        p.put("receiverId", "1");
        p.put("cartItemIds", ids);
        p.put("logisticsLevel", "standard");
        p.put("usedBalance", usedBalance);
        // Every order built here is an online-pay order with receiver 1 and standard logistics;
        // only the ids, coupon and usedBalance vary between calls.
        p.put("paymentMethod", "OnlinePay");
        // The coupon key is left out entirely when no coupon is given, rather than sent as null.
        if (couponId != null) {
            p.put("couponCodeId", couponId);
        }
        return post("https://www.mall.example/api/orders/create.jhtml", p, OrderCreateVO.class);
    }

    @Test
    public void settlementPricesGoodsFreightCouponAndBalance() {
        String ids = cartWithOil();
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("memberId", "501");
        info.put("cartItemIds", ids);
        OrderSubVO sub = post("https://www.mall.example/api/orders/info.jhtml", info, OrderSubVO.class);
        assertTrue(sub.isSuccess());
        // Two bottles were added, so the order quantity is 2, and the default logistics level
        // matches the one create sends.
        assertEquals(2, sub.getData().getOrder().getQuantity());
        assertEquals("standard", sub.getData().getDefaultLogisticsLevel());

        Map<String, Object> calc = new HashMap<String, Object>();
        calc.put("cartItemIds", ids);
        calc.put("paymentMethod", "OnlinePay");
        calc.put("couponCodeId", 101L);
        calc.put("isUsedBalance", false);
        SettlementCalculateVO price = post("https://www.mall.example/api/orders/info/calculate.jhtml", calc, SettlementCalculateVO.class);
        // Goods of 2 × 298.00 = 596.00 plus 10.00 freight make 606.00; coupon 101 takes 20.00 off,
        // leaving 586.00 to pay.
        assertEquals(596.0 + 10.0, price.getData().getTotalAmount(), 0.001);
        assertEquals(20.0, price.getData().getCouponDiscount(), 0.001);
        assertEquals(586.0, price.getData().getActualPayAmount(), 0.001);

        // Reusing the map changes only the balance flag, so the coupon still applies and the
        // balance covers the whole remaining 586.00, bringing the amount to pay to 0.
        calc.put("isUsedBalance", true);
        price = post("https://www.mall.example/api/orders/info/calculate.jhtml", calc, SettlementCalculateVO.class);
        assertEquals(586.0, price.getData().getBalanceDiscount(), 0.001);
        assertEquals(0.0, price.getData().getActualPayAmount(), 0.001);
    }

    @Test
    public void onlinePaymentStaysUnpaidAndBalancePayNeedsThePassword() {
        String ids = cartWithOil();
        // With no coupon and no balance, the order costs the full 606.00, and creating it removes
        // its lines from the cart.
        OrderCreateVO created = create(ids, null, 0);
        assertTrue(created.isSuccess());
        OrderCreateVO.DataBean.Orders order = created.getData().getOrders().get(0);
        assertEquals(606.0, order.getActualPayAmount(), 0.001);
        CarVO cart = post("https://www.shop.example/api/carts/list.jhtml", new HashMap<String, Object>(), CarVO.class);
        assertEquals(0, cart.getData().getCart().getCartItemNum());
        // The ids still name lines that creation removed, so a second create with them must fail.
        assertFalse("the same lines cannot be settled twice", create(ids, null, 0).isSuccess());

        Map<String, Object> payInfo = new HashMap<String, Object>();
        payInfo.put("orderId", String.valueOf(order.getId()));
        OrderpayTimeVO payTime = post("https://www.mall.example/api/members/orders/orderPayInfo.jhtml", payInfo, OrderpayTimeVO.class);
        // The pay info lists four pay services, and the first must be the Alipay mobile plugin.
        assertEquals(4, payTime.getData().getPaymentServices().size());
        assertEquals("alipayMobilePlugin", payTime.getData().getPaymentServices().get(0).getPluginId());

        Map<String, Object> init = new HashMap<String, Object>();
        init.put("paymentId", 1);
        init.put("orderSn", order.getSn());
        init.put("amount", "606.00");
        // Initialising a payment for the full 606.00 succeeds, but its async notify is refused,
        // and the order stays unpaid.
        PamentKuaiqianVO payment = post("https://www.mall.example/api/payment/order/init.jhtml", init, PamentKuaiqianVO.class);
        assertTrue(payment.isSuccess());
        BaseVO notify = post("https://www.mall.example/api/payment/app/notify/async/" + payment.getData().getPaymentSn() + ".jhtml",
                new HashMap<String, Object>(), BaseVO.class);
        assertFalse("a payment nobody paid does not pay the order", notify.isSuccess());

        Map<String, Object> pay = new HashMap<String, Object>();
        pay.put("memberUserId", 1001);
        pay.put("orderId", String.valueOf(order.getId()));
        pay.put("orderAmount", "606.00");
        // A wrong pay password is refused with 支付密码错误. The same map with 123456 then pays, and
        // repeating the call fails because the order is already paid.
        pay.put("password", "000000");
        PayMyAccountVO wrong = post("https://www.mall.example/api/orders/balancePay.jhtml", pay, PayMyAccountVO.class);
        assertFalse(wrong.isSuccess());
        assertEquals("支付密码错误", wrong.getMsg());
        pay.put("password", "123456");
        assertTrue(post("https://www.mall.example/api/orders/balancePay.jhtml", pay, PayMyAccountVO.class).isSuccess());
        assertFalse("a paid order is not paid twice",
                post("https://www.mall.example/api/orders/balancePay.jhtml", pay, PayMyAccountVO.class).isSuccess());
        // The member balance read back through pay info drops by exactly the order: 2580.50 −
        // 606.00 = 1974.50.
        assertEquals(2580.50 - 606.0, payTime(order.getId()).getData().getGarageBalance(), 0.001);
    }

    @Test
    public void couponsAndCoinsFollowTheGoods() {
        String ids = cartWithOil();
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("cartItemIds", ids);
        OrderSubVO.Order sub = post("https://www.mall.example/api/orders/info.jhtml", info, OrderSubVO.class).getData().getOrder();
        // 10 coins a bottle of oil, 0.10 a coin
        assertEquals(20, sub.getCanUseCoins());
        assertEquals(2.0, sub.getCoinDiscount(), 0.001);

        Map<String, Object> calc = new HashMap<String, Object>();
        calc.put("cartItemIds", ids);
        SettlementCalculateVO.DataBean price = post("https://www.mall.example/api/orders/info/calculate.jhtml", calc,
                SettlementCalculateVO.class).getData();
        // The quote sent without a coupon id still lists the coupons. The 596.00 of oil clears the
        // 200.00 threshold, so coupon 101, worth 20.00, is usable and none is unusable.
        assertTrue(price.isCanUseCoupon());
        assertEquals(1, price.getCouponList().getUsableCouponList().size());
        assertEquals(101, (int) price.getCouponList().getUsableCouponList().get(0).getId());
        assertEquals(20.0, price.getCouponList().getUsableCouponList().get(0).getBenefit(), 0.001);
        assertEquals("the used coupon is not offered", 0, price.getCouponList().getUnusableCouponList().size());

        // Coins come off before the balance, which pays the rest.
        Map<String, Object> p = new HashMap<String, Object>();
        // No coupon is sent here. 606.00 less the 2.00 of coins leaves 604.00, which usedBalance 1
        // takes from the balance. Nothing is left to pay, and the balance ends at 2580.50 − 604.00
        // = 1976.50.
        p.put("receiverId", "1");
        p.put("cartItemIds", ids);
        p.put("logisticsLevel", "standard");
        p.put("usedBalance", 1);
        p.put("isUseCoins", true);
        OrderCreateVO created = post("https://www.mall.example/api/orders/create.jhtml", p, OrderCreateVO.class);
        assertEquals(0.0, created.getData().getOrders().get(0).getActualPayAmount(), 0.001);
        JsonObject member = server.get().store().first("members", "userId", 1001);
        assertEquals(100, member.get("coinBalance").getAsInt());
        assertEquals(2580.50 - 604.0, member.get("balance").getAsDouble(), 0.001);

        // 28.00 of filters do not reach the coupon's 200.00.
        Map<String, Object> add = new HashMap<String, Object>();
        // Product 9001 is added after the order took the oil lines, so it is the cart's only line,
        // which the first-item lookup below relies on.
        add.put("prodId", "9001");
        add.put("quantity", "1");
        assertTrue(post("https://www.shop.example/api/carts/add.jhtml", add, AddToCartVO.class).isSuccess());
        CarVO cart = post("https://www.shop.example/api/carts/list.jhtml", new HashMap<String, Object>(), CarVO.class);
        calc.put("cartItemIds", cart.getData().getCart().getShopCarts().get(0).getCartItems().get(0).getCartItemId() + ",");
        // Only the ids change in the reused quote map, so the same coupon is now reported unusable
        // for 28.00 of goods.
        price = post("https://www.mall.example/api/orders/info/calculate.jhtml", calc, SettlementCalculateVO.class).getData();
        assertFalse(price.isCanUseCoupon());
        assertEquals(0, price.getCouponList().getUsableCouponList().size());
        assertEquals(1, price.getCouponList().getUnusableCouponList().size());
    }

    /**
     * Fetches pay info for an order; the balance test uses it to read the member's balance after
     * paying.
     */
    private OrderpayTimeVO payTime(long orderId) {
        Map<String, Object> payInfo = new HashMap<String, Object>();
        payInfo.put("orderId", String.valueOf(orderId));
        return post("https://www.mall.example/api/members/orders/orderPayInfo.jhtml", payInfo, OrderpayTimeVO.class);
    }
}
