/*
 * Calls the after-sales endpoints directly through OrderTestSupport.call after logging in before
 * each test, and checks the server's rules on the answers. The first test applies for returns on
 * item 70006 of order 9003, checks the case list and cancels the case. The second test reads the
 * audit of the rejected return on item 70009 and appeals it. The order of calls matters: refused
 * applications leave the item open for a return, the accepted one closes it, and the cancel puts
 * the item back to received.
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
import net.velrotia.xmall.vo.OrderAfterSaleVO;
import net.velrotia.xmall.vo.OrderAfterSelectDetailVO;
import net.velrotia.xmall.vo.OrderResultDetailVO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules the after-sales jobs rest on: J035 a return is for at most the bought quantity and
 * opens a case, J036 a rejected return can be appealed and a pending one cancelled, J037 the
 * after-sales list shows the cases in progress.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AfterSaleRulesTest {
    static final String APPLY = "https://www.shop.example/api/members/orders/json/returnOrderApply.jhtml";
    /**
     * PAGE lists after-sales cases filtered by status.
     */
    static final String PAGE = "https://www.parts-mall.example/api/members/orders/afterSale/page.jhtml";

    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        OrderTestSupport.logIn();
    }

    @Test
    public void returnWithinTheBoughtQuantity() {
        OrderAfterSelectDetailVO d = call(1, "https://www.shop.example/api/members/orders/afterSale/detail.jhtml?orderItemId=70006",
                null, OrderAfterSelectDetailVO.class);
        assertTrue(d.getData().isIsCanApplyReturn());
        // Two pieces were bought, so two is the most that can be returned.
        assertEquals(2, d.getData().getQuantity());

        // 135 is 3 × 45, so the amount is in line and the application is refused for its quantity
        // of 3 alone.
        assertFalse(call(3, APPLY, map("orderItemId", "70006", "returnQuantity", "3", "returnAmount", "135", "reason", "质量问题"),
                BaseVO.class).isSuccess());
        // For one piece 50 is refused and 45 accepted, so one piece was paid at most 45.
        assertFalse("more than paid", call(3, APPLY, map("orderItemId", "70006", "returnQuantity", "1", "returnAmount", "50",
                "reason", "质量问题"), BaseVO.class).isSuccess());
        assertTrue(call(3, APPLY, map("orderItemId", "70006", "returnQuantity", "1", "returnAmount", "45", "reason", "质量问题"),
                BaseVO.class).isSuccess());
        // Once the accepted application opens a case, the same item can no longer be returned.
        assertFalse("a case is open", call(1, "https://www.shop.example/api/members/orders/afterSale/detail.jhtml?orderItemId=70006",
                null, OrderAfterSelectDetailVO.class).getData().isIsCanApplyReturn());

        OrderAfterSaleVO resolving = call(3, PAGE, map("pageNumber", 1, "status", "resolving", "productName", ""), OrderAfterSaleVO.class);
        // the new case, the rejected oil return and the approved brake-fluid return
        assertEquals(3, resolving.getData().getOrderList().size());
        // The resolving count agrees with the three listed cases.
        assertEquals(3, resolving.getData().getResolvingNum());

        BaseVO cancel = call(2, "https://www.mall.example/api/members/orders/cancelReturnOrder.jhtml",
                map("userId", 1001, "orderItemId", 70006), BaseVO.class);
        assertTrue(cancel.isSuccess());
        // Cancelling the pending return puts item 70006 back to received.
        assertEquals("received", OrderTestItems.status(9003, 70006));
    }

    @Test
    public void rejectedReturnIsAppealed() {
        OrderResultDetailVO audit = call(2, "https://www.mall.example/api/members/orders/returnOrderAuditInfo.jhtml",
                map("userId", 1001, "orderItemId", 70009), OrderResultDetailVO.class);
        assertTrue(audit.getData().isShowAppealBtn());
        // The rejected case offers an appeal and shows the seller's reason.
        assertEquals("商品已开封，不予退货", audit.getData().getResolveReason());

        // Only approved returns can be confirmed, and this one was rejected.
        assertFalse("not approved", call(2, "https://www.mall.example/api/members/orders/confirmReturnOrder.jhtml",
                map("userId", 1001, "orderItemId", 70009), BaseVO.class).isSuccess());
        String appeal = "https://www.mall.example/api/members/orders/returnOrderAppeal.jhtml";
        // A reason of a single space counts as none.
        assertFalse("reason needed", call(3, appeal, map("garageUserId", 1001, "returnOrderId", 601, "reason", " "), BaseVO.class).isSuccess());
        assertTrue(call(3, appeal, map("garageUserId", 1001, "returnOrderId", 601, "reason", "未开封"), BaseVO.class).isSuccess());
        // After one appeal, the appeal button is no longer offered for the case.
        assertFalse(call(2, "https://www.mall.example/api/members/orders/returnOrderAuditInfo.jhtml",
                map("userId", 1001, "orderItemId", 70009), OrderResultDetailVO.class).getData().isShowAppealBtn());
    }
}
