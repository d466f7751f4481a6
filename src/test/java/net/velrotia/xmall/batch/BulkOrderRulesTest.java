/*
 * The tests call the bulk-order web API directly through `OrderTestSupport.call`, passing form
 * fields built with `map` and reading the reply into the named VO class. A reply's `isSuccess` and
 * its data carry the rule under test. The confirm-and-pay test also reads the sale order from the
 * server's store to check what confirming created.
 */
package net.velrotia.xmall.batch;

import static net.velrotia.xmall.order.OrderTestSupport.call;
import static net.velrotia.xmall.order.OrderTestSupport.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.List;
import java.util.Map;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.order.OrderTestSupport;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.BatchCreateSuccessVO;
import net.velrotia.xmall.vo.BatchDdetailVO;
import net.velrotia.xmall.vo.BatchListVO;
import net.velrotia.xmall.vo.BatchProductListVO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules the bulk-purchase jobs (J110-J112) rest on: a submitted order must reach its kind's
 * minimum quantity, the product filter by attribute, the quoted order's totals (out-of-stock items
 * left out), confirming only a quoted order (which creates the sale order to pay), the list filtered
 * by number, kind and dates, and (J113) editing an order only until it is confirmed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BulkOrderRulesTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        // This runs before every test, so each call below is made after OrderTestSupport's log-in.
        OrderTestSupport.logIn();
    }

    /**
     * One order line is sent as flattened `items_0_*` fields, and `itemCount` gives the number of
     * such lines. `isSubmit` true asks for the order to be submitted, which is where the minimum
     * quantity is checked.
     */
    private Map<String, Object> order(int quantity) {
        return map("items_0_productId", "6001", "items_0_productSn", "0986AF0051",
                "items_0_quantity", String.valueOf(quantity), "items_0_expectPrice", "0",
                "garageUserId", "1001", "garageId", "501", "saleCategoryName", "保养件批采",
                "saleCategoryType", "maintain", "isSubmit", "true", "itemCount", "1");
    }

    @Test
    public void submittedOrderNeedsTheMinimumQuantity() {
        String create = "https://www.shop.example/api/bulkOrder/create.jhtml";
        // Five pieces are refused and 25 are taken, so the maintenance kind's minimum lies above 5
        // and at most 25.
        assertFalse(call(2, create, order(5), BatchCreateSuccessVO.class).isSuccess());
        BatchCreateSuccessVO ok = call(2, create, order(25), BatchCreateSuccessVO.class);
        assertTrue(ok.isSuccess());

        BatchListVO list = call(1, "https://www.mall.example/api/bulkOrder/page.jhtml?garageId=501&status=submitted&pageNo=1",
                null, BatchListVO.class);
        assertEquals(1, list.getData().size());
        // The reply gives the new order's id as text, so it is turned into an Integer to match the
        // list row's id.
        assertEquals(Integer.valueOf(ok.getData().getId()), list.getData().get(0).getId());
    }

    @Test
    public void productsFilteredByAttribute() {
        BatchProductListVO vo = call(2, "https://www.mall.example/api/bulk/products/search.jhtml",
                map("memberUserId", "1001", "pageNumber", "1", "productCategoryIds", "41", "attr_71", "711"),
                BatchProductListVO.class);
        // The category and the attribute value together narrow the search to two products.
        assertEquals(2, vo.getData().getProductList().getRows().size());
    }

    @Test
    public void quotedOrderTotalsAndConfirm() {
        String info = "https://www.mall.example/api/bulkOrder/info/401.jhtml?mode=simple";
        BatchDdetailVO.BatchDdetail d = call(1, info, null, BatchDdetailVO.class).getData();
        assertEquals("已报价", d.getStatusText());
        // Two of the order's three lines count as valid, and the third is the out-of-stock one.
        assertEquals(2, d.getValidItemNum());
        // 20 x 29.50 + 10 x 52.00; the out-of-stock line is left out
        assertEquals("1110.00", d.getItemTotalPrice());
        // The total is 20.00 above the items' sum, and that difference is the freight.
        assertEquals("1130.00", d.getTotalPrice());
        assertEquals("400.00", d.getSavedPrice());

        String confirm = "https://www.mall.example/api/bulkOrder/confirmOrder.jhtml";
        // Order 402 is refused because it has no quote yet, and 401 is accepted because it is
        // quoted.
        assertFalse("not quoted yet", call(2, confirm, map("orderId", "402"), BaseVO.class).isSuccess());
        assertTrue(call(2, confirm, map("orderId", "401"), BaseVO.class).isSuccess());
        BatchDdetailVO.BatchDdetail after = call(1, info, null, BatchDdetailVO.class).getData();
        assertEquals("confirmed", after.getStatusCode());
        // the sale order it names is there to pay: the quoted lines in stock and the freight
        com.google.gson.JsonObject sale = server.get().store().first("mall_orders", "id", after.getSaleOrderId());
        assertNotNull(sale);
        assertEquals("unpaid", sale.get("status").getAsString());
        // The amount to pay equals the quoted total of 1130.00, and its two items are the two
        // valid lines.
        assertEquals("1130.00", sale.get("actualPayAmount").getAsString());
        assertEquals(2, sale.getAsJsonArray("items").size());
        // paid (from the balance), it makes the bulk order paid
        assertTrue(call(2, "https://www.mall.example/api/orders/balancePay.jhtml", map("orderId", String.valueOf(after.getSaleOrderId())), BaseVO.class).isSuccess());
        assertEquals("已付款", call(1, info, null, BatchDdetailVO.class).getData().getStatusText());
    }

    private List<String> sns(String query) {
        List<String> out = new java.util.ArrayList<>();
        // The extra query is appended to page 1 of garage 501's list, and the numbers are kept in
        // the order the server returns them.
        for (BatchListVO.BatchListDetailVO o : call(1, "https://www.mall.example/api/bulkOrder/page.jhtml?garageId=501&pageNo=1"
                + query, null, BatchListVO.class).getData()) {
            out.add(o.getSn());
        }
        return out;
    }

    @Test
    public void listFilteredByNumberKindAndDates() {
        // A part of the order number is enough to match, and `status=all` lets every status
        // through.
        assertEquals(java.util.Arrays.asList("BO202611250002"), sns("&sn=0002&status=all"));
        // Both brake orders come back, with BO202612010003 ahead of BO202611250002.
        assertEquals(java.util.Arrays.asList("BO202612010003", "BO202611250002"), sns("&type=brake&status=all"));
        // 2026-11-19 00:00 to 2026-11-21 00:00 (UTC)
        assertEquals(java.util.Arrays.asList("BO202611200001"), sns("&startDate=1795046400000&endDate=1795219200000"));
        // With only a start date the range has no end, so only the latest order is left.
        assertEquals(java.util.Arrays.asList("BO202612010003"), sns("&startDate=1795996800000"));
    }

    @Test
    public void editedOnlyUntilConfirmed() {
        String edit = "https://www.shop.example/api/bulkOrder/edit.jhtml";
        Map<String, Object> params = map("id", "402", "items_0_productId", "6005", "items_0_productSn", "BP-CE-1021",
                "items_0_quantity", "15", "items_0_expectPrice", "230", "garageUserId", "1001", "garageId", "501",
                "saleCategoryName", "刹车件批采", "saleCategoryType", "brake", "isSubmit", "false", "itemCount", "1");
        // `isSubmit` false saves the edit without submitting, so the order stays unsubmitted. Its
        // total becomes the single line's 15.
        assertTrue(call(2, edit, params, BatchCreateSuccessVO.class).isSuccess());
        BatchDdetailVO.BatchDdetail d = call(1, "https://www.shop.example/api/bulkOrder/info/402.jhtml?mode=edit", null,
                BatchDdetailVO.class).getData();
        assertEquals(15, d.getTotalQuantity());
        assertEquals("unsubmitted", d.getStatusCode());

        // The same fields aimed at the cancelled order 403 are refused.
        params.put("id", "403");
        assertFalse("cancelled", call(2, edit, params, BatchCreateSuccessVO.class).isSuccess());
    }
}
