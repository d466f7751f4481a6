package net.velrotia.xmall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.order.OrderDetailActivity;
import net.velrotia.xmall.ui.order.OrderDetailVTwoActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/**
 * J032: an order opened from a notice (only its number) reaches its detail screen, which shows
 * its items per supplier. J033: confirming receipt of a shipped item there changes it on the
 * server and in the reloaded detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        OrderTestSupport.logIn();
        RuntimeEnvironment.getApplication().getSharedPreferences("velrotia_xmall", Context.MODE_PRIVATE).edit()
                .putLong("userId", 1001L).putLong("garageId", 501L).commit();
    }

    private OrderDetailVTwoActivity openDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailVTwoActivity.class);
        intent.putExtra("orderId", "9002");
        intent.putExtra("type", "SO");
        OrderDetailVTwoActivity activity = Robolectric.buildActivity(OrderDetailVTwoActivity.class, intent).setup().get();
        Network.settle();
        return activity;
    }

    @Test
    public void noticeWithOrderNumberOpensTheDetail() {
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        notice.putExtra("orderSn", "SO202611250002");
        OrderDetailActivity entry = Robolectric.buildActivity(OrderDetailActivity.class, notice).setup().get();
        Network.settle();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(OrderDetailVTwoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9002", next.getStringExtra("orderId"));

        OrderDetailVTwoActivity detail = openDetail();
        ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.orderDetailListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Two suppliers; the first ships two brake pads.
        assertEquals(2, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));
        // The order number is in the list's header (position 0 of the list).
        assertNotNull(Views.findText(list.getAdapter().getView(0, null, list), "SO202611250002"));
    }

    @Test
    public void confirmsReceiptOfAShippedItem() {
        OrderDetailVTwoActivity detail = openDetail();
        ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.orderDetailListView);
        View child = list.getExpandableListAdapter().getChildView(0, 0, false, null, new FrameLayout(detail));
        child.findViewById(R.id.confirmBtn).performClick();
        Views.tapInLatestDialog("确定");
        Network.settle();

        String status = OrderTestItems.status(9002, 70003);
        assertEquals("received", status);
        View again = list.getExpandableListAdapter().getChildView(0, 0, false, null, new FrameLayout(detail));
        assertEquals(View.GONE, again.findViewById(R.id.confirmBtn).getVisibility());
    }
}
