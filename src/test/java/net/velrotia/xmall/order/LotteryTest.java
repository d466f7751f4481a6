package net.velrotia.xmall.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.fragment.OrderListVTwoFragment;
import net.velrotia.xmall.ui.HtmlLuckDrawActivity;
import net.velrotia.xmall.ui.order.OrderListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * J032: from the login (My tab, 我的订单), an order that may draw the post-order lottery offers it in the order list; the draw page
 * opens for that order, and once it is left the list no longer offers the draw.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

    @Rule
    public final StandInServer server = new StandInServer();

    private static View row(RecyclerView.Adapter adapter, Context c, int position) {
        RecyclerView.ViewHolder h = adapter.createViewHolder(new FrameLayout(c), adapter.getItemViewType(position));
        adapter.bindViewHolder(h, position);
        return h.itemView;
    }

    @Test
    public void drawOnceFromTheOrderList() throws Exception {
        OrderListActivity list = OrderTestSupport.myOrders();
        OrderListVTwoFragment all = null;
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListVTwoFragment && f.getView() != null && all == null) all = (OrderListVTwoFragment) f;
        }
        RecyclerView.Adapter adapter = ((RecyclerView) all.getView().findViewById(R.id.recyclerview)).getAdapter();
        // Newest first: SO202611100003, the third order, is the one that may draw.
        View draw = row(adapter, list, 2).findViewById(R.id.iv_draw_lottery);
        assertEquals(View.VISIBLE, draw.getVisibility());
        draw.performClick();
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(HtmlLuckDrawActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(9003, page.getIntExtra("orderId", 0));

        ActivityController<HtmlLuckDrawActivity> lottery = Robolectric.buildActivity(HtmlLuckDrawActivity.class, page).setup();
        lottery.get().finish();
        lottery.pause().stop().destroy();
        Network.settle();
        assertEquals(View.GONE, row(adapter, list, 2).findViewById(R.id.iv_draw_lottery).getVisibility());
    }
}
