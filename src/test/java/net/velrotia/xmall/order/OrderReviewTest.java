/*
 * Both tests reach the 待评价 list the same way, through openWaiting, and then part ways. The first
 * test drives the review screen, submits it, and reads what the server stored. The second test
 * changes an order directly in the server's store, then posts the event the list listens for, and
 * checks how the reused row is rebound. The two tests share no state, because JUnit builds a new
 * test instance, and with it a new rule, for each test method.
 */
package net.velrotia.xmall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.OrderReviewedEvent;
import net.velrotia.xmall.ui.order.OrderPingjiaActivity;
import net.velrotia.xmall.ui.order.WaitPingjiaOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.Server;

/**
 * J039 (My tab, 待评价): the orders awaiting a review list the member's completed order; its review button opens
 * the review screen, and the stars and comments given there, the shop's and each item's, are recorded by the server.
 * A row reloaded for an order that now has no items shows none.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderReviewTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** From the login: the My tab, 待评价. */
    private static WaitPingjiaOrderActivity openWaiting() throws Exception {
        // StartSupport.logIn() returns the main screen after a log-in, so each test starts from
        // the same place as a member would.
        android.app.Activity main = StartSupport.logIn();
        main.findViewById(R.id.btn_my).performClick();
        // The My tab's requests are settled before the entry is looked up. OrderTestSupport.call
        // also relies on settle() to finish a request before it checks the answer.
        Network.settle();
        // The cast throws ClassCastException if the tapped entry opens any screen other than the
        // waiting list, which makes a wrong link fail at once.
        return (WaitPingjiaOrderActivity) StartSupport.tapOpen(main, "待评价");
    }

    @Test
    public void reviewsTheCompletedOrder() throws Exception {
        WaitPingjiaOrderActivity waiting = openWaiting();
        // The pull-to-refresh widget wraps a plain ListView, and the header and footer counts
        // below come from that inner view.
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                waiting.findViewById(R.id.pullOrderList)).getRefreshableView();
        // one completed order not yet reviewed (the list adds the pull header as row 0)
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // There must be more laid-out children than header views, so at least one order row was
        // actually drawn and can be clicked.
        assertTrue("the order row shows on the screen", list.isShown() && list.getChildCount() > list.getHeaderViewsCount());
        StartSupport.click(list, "评价");

        // The review screen is only checked through the Intent the list started. StartSupport.open
        // then builds the activity from that Intent.
        Intent toReview = StartSupport.started(waiting);
        assertNotNull(toReview);
        assertEquals(OrderPingjiaActivity.class.getName(), toReview.getComponent().getClassName());
        OrderPingjiaActivity review = (OrderPingjiaActivity) StartSupport.open(toReview);
        // Each child of list_container holds one item's rating and text, and child 0 is the first
        // item of the order.
        LinearLayout items = (LinearLayout) review.findViewById(R.id.list_container);
        ((RatingBar) items.getChildAt(0).findViewById(R.id.ratingBar)).setRating(5);
        ((EditText) items.getChildAt(0).findViewById(R.id.edit_input)).setText("质量很好");
        ((RatingBar) review.findViewById(R.id.ratingBar_service)).setRating(5);
        ((RatingBar) review.findViewById(R.id.ratingBar_tech)).setRating(4);
        ((RatingBar) review.findViewById(R.id.ratingBar_afterSale)).setRating(3);
        ((EditText) review.findViewById(R.id.edit_shop)).setText("发货及时");
        // The submit button is found by its text anywhere in the window's view tree rather than by
        // its id.
        StartSupport.click(review.getWindow().getDecorView(), "提交");
        Network.settle();

        // The review screen closes itself only after the submission has gone through.
        assertTrue(review.isFinishing());
        assertTrue(Server.requests().contains("POST /api/orders/reviews/review.jhtml"));
        // The shop review is found by its comment. Tech and after-sales are given different scores
        // (4 and 3), so a mix-up between those two fields would fail here.
        List<JsonObject> reviews = server.get().store().where("shop_reviews", "content", "发货及时");
        assertEquals(1, reviews.size());
        assertEquals(4, reviews.get(0).get("techScore").getAsInt());
        assertEquals(3, reviews.get(0).get("afterSaleScore").getAsInt());
        // Item reviews are nested under the shop review, and the first entry carries the first
        // row's 5 stars and text.
        JsonObject item = reviews.get(0).getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(5, item.get("score").getAsInt());
        assertEquals("质量很好", item.get("content").getAsString());
    }

    @Test
    public void aRowReboundToAnOrderWithoutItemsShowsNoProducts() throws Exception {
        WaitPingjiaOrderActivity waiting = openWaiting();
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                waiting.findViewById(R.id.pullOrderList)).getRefreshableView();
        // The first row after the pull header is the order's row, and it is held on to so it can
        // be compared after the reload.
        View row = list.getChildAt(list.getHeaderViewsCount());
        LinearLayout products = (LinearLayout) row.findViewById(R.id.orderProductsLayout);
        // This checks that products are shown before the change, so an empty layout afterwards
        // proves the old children were removed.
        assertTrue(products.getChildCount() > 0);

        // the order now comes back with no items; the list reloads as after a review
        server.get().store().first("orders", "sn", "SO202611100003").add("groups", new JsonArray());
        // The event is posted directly, without a real review, so the only change the reload can
        // pick up is the emptied groups.
        BusProvider.getBus().post(new OrderReviewedEvent());
        Network.settle();

        // The same View object comes back, so the adapter rebound a recycled row instead of
        // inflating a new one, which is what makes clearing stale product views necessary.
        assertSame("the row view is reused", row, list.getChildAt(list.getHeaderViewsCount()));
        // With no groups left, both the kind count and the piece count fall to zero.
        assertEquals("共0种0件", ((TextView) row.findViewById(R.id.productNumText)).getText().toString());
        assertEquals(0, products.getChildCount());
    }
}
