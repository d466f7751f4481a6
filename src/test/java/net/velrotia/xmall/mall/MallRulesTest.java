/*
 * Checks server-side mall and cart rules with no screens: each test builds parameter maps, sends
 * them through the StandInServer rule's call, and reads the result back into the app's value
 * objects. setUp signs a member in before each test, and post puts every request through the same
 * call shape. Within a test, requests depend on state left by earlier ones: a price inquiry
 * unlocks a product's price and cart add, cart adds come before the totals, and a flash-sale order
 * lowers the balance read afterwards.
 */
package net.velrotia.xmall.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestRequest;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.vo.GoodsDetailVO;
import net.velrotia.xmall.vo.AddToCartVO;
import net.velrotia.xmall.vo.AskPriceVO;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.CarVO;
import net.velrotia.xmall.vo.CategoryOtherLevelVO;
import net.velrotia.xmall.vo.MerchandiselistVO;
import net.velrotia.xmall.vo.OrderCreateRushVO;
import net.velrotia.xmall.vo.OrderSuccessVO;
import net.velrotia.xmall.vo.SettlementRushVO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rules the mall and cart jobs (J014, J017, J018, J023) rest on, through the app's own
 * RestRequest and value objects against the server stand-in: a category's product list holds its
 * sub-categories' products, the in-stock filter drops pre-order products, a hidden price must be
 * asked before the product goes into the cart, and the cart totals only the ticked lines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MallRulesTest {

    @Rule
    public final StandInServer server = new StandInServer();

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Signs in with this phone number before each test, so the requests below run as that
        // logged-in member.
        server.signIn("13800000001");
    }

    private <T> T post(String url, Map<String, Object> params, Class<T> clazz) {
        // All requests use the same second argument, 2, and a null fourth argument; only the URL,
        // parameters and result class change.
        return server.call(url, 2, params, null, clazz);
    }

    private List<String> productNames(Map<String, Object> params) {
        // pageNumber goes into the caller's own map, so that map gains the key as well.
        params.put("pageNumber", "1");
        MerchandiselistVO vo = post("https://www.autoparts.example/api/products/common_searchlist.jhtml", params, MerchandiselistVO.class);
        // Fails here, before getData() is read, if the server reported failure.
        assertTrue(vo.isSuccess());
        List<String> names = new ArrayList<String>();
        for (MerchandiselistVO.ProductList p : vo.getData().getProductlist()) {
            names.add(p.getProductName());
        }
        return names;
    }

    @Test
    public void categoryListHoldsSubCategoryProducts() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("category", "100");
        List<String> names = productNames(params);
        // Category 100 yields four products even though its products sit in its sub-categories;
        // the query below shows it has two children, the first not a leaf.
        assertEquals(4, names.size());
        assertTrue(names.contains("NGK铱金火花塞 BKR6EIX"));

        CategoryOtherLevelVO sub = post("https://www.mall.example/api/products/getSubCategoriesByParent.jhtml",
                map("parentId", "100"), CategoryOtherLevelVO.class);
        assertEquals(2, sub.getData().size());
        assertFalse(sub.getData().get(0).getLeaf());
    }

    @Test
    public void inStockFilterDropsPreOrderProducts() {
        Map<String, Object> params = map("category", "100");
        // isReserve 0 asks for in-stock products only: the same category drops from four to three
        // and the NGK spark plug is gone.
        params.put("isReserve", 0);
        List<String> names = productNames(params);
        assertEquals(3, names.size());
        assertFalse(names.contains("NGK铱金火花塞 BKR6EIX"));
    }

    @Test
    public void hiddenPriceMustBeAskedBeforeAddingToCart() {
        String detailUrl = "https://www.mall.example/api/products/productDetail.jhtml";
        GoodsDetailVO before = post(detailUrl, map("productId", "9004"), GoodsDetailVO.class);
        assertFalse(before.getData().getSalesDetail().isPricePermission());

        Map<String, Object> add = map("memberId", "501");
        add.put("prodId", "9004");
        add.put("quantity", "1");
        // The product's price is still hidden, so the cart add is refused with 请先询价.
        AddToCartVO refused = post("https://www.shop.example/api/carts/add.jhtml", add, AddToCartVO.class);
        assertFalse(refused.isSuccess());
        assertEquals("请先询价", refused.getMsg());

        // This call carries its parameters in the query string, so the parameter map is null.
        AskPriceVO asked = post("https://www.mall.example/api/products/inqueryProPrice.jhtml?productid=9004&userid=1001", null, AskPriceVO.class);
        assertTrue(asked.getData().getInquerys().isSuccess());

        GoodsDetailVO after = post(detailUrl, map("productId", "9004"), GoodsDetailVO.class);
        // After the inquiry the same detail request shows the price, 168, and an inquiry count of
        // 9, and the unchanged add map now succeeds.
        assertTrue(after.getData().getSalesDetail().isPricePermission());
        assertEquals(168.0f, after.getData().getSalesDetail().getProductSale().getPrice(), 0.001f);
        assertEquals(9, after.getData().getSalesDetail().getInqueryTimes());
        assertTrue(post("https://www.shop.example/api/carts/add.jhtml", add, AddToCartVO.class).isSuccess());
    }

    @Test
    public void cartTotalsOnlyTheTickedLines() {
        Map<String, Object> add = map("memberId", "501");
        add.put("prodId", "9001");
        add.put("quantity", "2");
        assertTrue(post("https://www.shop.example/api/carts/add.jhtml", add, AddToCartVO.class).isSuccess());
        // The add map is reused: prodId and quantity are overwritten for the second line while
        // memberId stays.
        add.put("prodId", "9006");
        add.put("quantity", "1");
        assertTrue(post("https://www.shop.example/api/carts/add.jhtml", add, AddToCartVO.class).isSuccess());

        CarVO all = post("https://www.shop.example/api/carts/list.jhtml", map("memberId", "501"), CarVO.class);
        List<CarVO.CartItems> items = all.getData().getCart().getShopCarts().get(0).getCartItems();
        assertEquals(2, items.size());
        Integer filterId = null;
        for (CarVO.CartItems item : items) {
            if (item.getProdId() == 9001) {
                filterId = item.getCartItemId();
            }
        }
        assertNotNull(filterId);
        // Without cartItemIdArray no line is ticked, so the total is 0 though two lines exist.
        assertEquals(0.0, all.getData().getCart().getTotalPrice(), 0.001);

        Map<String, Object> ticked = map("memberId", "501");
        // The ids go as a comma-ended string; with only the filter ticked the total is 2 × 28 = 56
        // and the quantity 2.
        ticked.put("cartItemIdArray", filterId + ",");
        CarVO one = post("https://www.shop.example/api/carts/list.jhtml", ticked, CarVO.class);
        assertEquals(56.0, one.getData().getCart().getTotalPrice(), 0.001);
        assertEquals(2, one.getData().getCart().getQuantity());

        // Copying ticked keeps memberId and cartItemIdArray, so the edit response totals the same
        // ticked line.
        Map<String, Object> edit = new HashMap<String, Object>(ticked);
        edit.put("cartItemId", String.valueOf(filterId));
        edit.put("quantity", "500");
        BaseVO tooMany = post("https://www.shop.example/api/carts/edit.jhtml", edit, BaseVO.class);
        // A quantity of 500 is refused; 3 is then accepted and the total becomes 3 × 28 = 84.
        assertFalse(tooMany.isSuccess());
        edit.put("quantity", "3");
        CarVO edited = post("https://www.shop.example/api/carts/edit.jhtml", edit, CarVO.class);
        assertEquals(84.0, edited.getData().getCart().getTotalPrice(), 0.001);
    }

    @Test
    public void flashSaleOrderKeepsToTheLimitAndIsPaidFromTheBalance() {
        Map<String, Object> info = map("memberId", "501");
        info.put("productId", "9006");
        info.put("quantity", "2");
        SettlementRushVO checkout = post("https://www.mall.example/api/lightingDeal/info.jhtml", info, SettlementRushVO.class);
        assertTrue(checkout.isSuccess());
        // Two units give a goods amount of 478, 239 each, and the subtotal of 488 is 10 more.
        assertEquals(478.0, checkout.getData().getGoodsAmount(), 0.001);
        assertEquals(488.0, checkout.getData().getSubTotal(), 0.001);
        assertEquals("standard", checkout.getData().getDefaultLogisticsLevel());

        Map<String, Object> order = map("userId", "1001");
        order.put("receiverId", String.valueOf(checkout.getData().getReceiverId()));
        order.put("productId", "9006");
        order.put("quantity", "3");
        order.put("logisticsLevel", "standard");
        OrderCreateRushVO tooMany = post("https://www.mall.example/api/lightingDeal/createOrder.jhtml", order, OrderCreateRushVO.class);
        // Three units are refused against the flash-sale limit; the same map with quantity 2 then
        // creates the order.
        assertFalse(tooMany.isSuccess());

        order.put("quantity", "2");
        OrderCreateRushVO created = post("https://www.mall.example/api/lightingDeal/createOrder.jhtml", order, OrderCreateRushVO.class);
        assertTrue(created.isSuccess());
        SettlementRushVO after = post("https://www.mall.example/api/lightingDeal/info.jhtml", map("productId", "9006"), SettlementRushVO.class);
        // The balance falls by the 488 subtotal: 2580.50 - 488 = 2092.50, given that the member's
        // balance was 2580.50 before the order.
        assertEquals(2580.50 - 488.0, after.getData().getBalance(), 0.001);

        OrderSuccessVO result = post("https://www.mall.example/api/orders/detail.jhtml", map("orderId", created.getData().getId()), OrderSuccessVO.class);
        assertEquals(2, result.getData().getOrderItemList().get(0).getQuantity());
        assertEquals("张师傅", result.getData().getConsignee());
    }

    private static Map<String, Object> map(String key, Object value) {
        // A mutable HashMap is returned, so callers can add further keys with put.
        Map<String, Object> m = new HashMap<String, Object>();
        m.put(key, value);
        return m;
    }
}
