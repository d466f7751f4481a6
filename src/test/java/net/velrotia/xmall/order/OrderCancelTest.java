package net.velrotia.xmall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.fragment.OrderListVTwoFragment;
import net.velrotia.xmall.ui.order.OrderListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * J031: from the login (My tab, 我的订单), cancelling the unpaid order from the order list, after confirming, cancels it on the
 * server and reloads the list, whose row no longer shows the pay / cancel buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCancelTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void cancelsTheUnpaidOrderAfterConfirming() throws Exception {
        OrderListActivity activity = OrderTestSupport.myOrders();
        OrderListVTwoFragment all = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListVTwoFragment && f.getView() != null && all == null) all = (OrderListVTwoFragment) f;
        }
        RecyclerView list = (RecyclerView) all.getView().findViewById(R.id.recyclerview);
        RecyclerView.Adapter adapter = list.getAdapter();
        // The newest order (SO202611280001) is the unpaid one; its row offers the cancel button.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.cancelBtn).performClick();
        Views.tapInLatestDialog("确定取消");
        Network.settle();

        assertEquals("cancelled", Server.get().store().first("orders", "id", 9001).get("status").getAsString());
        assertTrue(Server.requests().contains("POST /api/members/orders/cancel.jhtml"));
        RecyclerView.ViewHolder again = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.bindViewHolder(again, 0);
        assertEquals(android.view.View.GONE, again.itemView.findViewById(R.id.btnLayout).getVisibility());
    }
}
