/*
 * Checks the workshop dashboard opened from the My tab. It covers the three order counters with
 * the statistics request behind them, the service-order tile whose list must agree with the
 * waiting counter, the part-depot tile, and the separate 车主服务 page with the next open demand.
 * Counters are compared as the text shown in their views.
 */
package net.velrotia.xmall.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.bean.OwnerOrderBean;
import net.velrotia.xmall.ui.cloud.CloudHomeActivity;
import net.velrotia.xmall.ui.cloud.partdepot.PartDepotListActivity;
import net.velrotia.xmall.ui.cloud.serviceorder.CloudOrderlistActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * J060: the My tab's "汽修管理" entry opens the workshop dashboard, which shows the order counts
 * of the workshop and opens the workshop's screens from its tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkshopDashboardTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theMyTabOpensTheDashboardWithTheWorkshopsCounts() throws Exception {
        Activity home = WorkshopTestSupport.fromMyTab("汽修管理");
        assertEquals(CloudHomeActivity.class, home.getClass());
        // 等待到店: the two online orders waiting for their car, as the list the tile leads to shows them
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_wait_to_shop_num)).getText().toString());
        // Repairing and completed each show 1. All three counters follow the statistics call
        // asserted just below.
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_repairing_num)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_completed_num)).getText().toString());
        assertTrue(Server.requests().contains("GET /api/member/serviceOrder/statistics.jhtml"));

        // The same dashboard instance is used for each tile tap that follows.
        Activity orders = StartSupport.tapOpen(home, R.id.view_service_order);
        assertEquals(CloudOrderlistActivity.class, orders.getClass());
        ExpandableListView list = ((PullToRefreshExpandableListView) orders.findViewById(R.id.ownerOrderPull)).getRefreshableView();
        // The waiting counter is checked against the list by counting rows whose status name is
        // 等待到店, across every group.
        int waiting = 0;
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                if ("等待到店".equals(((OwnerOrderBean.OwnerOrder) list.getExpandableListAdapter().getChild(g, c)).getOrderStatusName())) {
                    waiting++;
                }
            }
        }
        assertEquals(2, waiting);
        // tapOpen returns whatever activity the tap starts; only its class is checked here.
        assertEquals(PartDepotListActivity.class, StartSupport.tapOpen(home, R.id.view_peijianku).getClass());
    }

    @Test
    public void theOwnerServicesPageShowsTheNextDemand() throws Exception {
        // The same My-tab helper opens a different entry, picked by its label.
        Activity owner = WorkshopTestSupport.fromMyTab("车主服务");
        assertEquals("车主服务", ((TextView) owner.findViewById(R.id.titleText)).getText().toString());
        // The open demand ending soonest: 9002, body work on a Sylphy.
        assertEquals("钣金/喷漆", ((TextView) owner.findViewById(R.id.demandTypeText)).getText().toString());
        // contains is used because the car text holds more than the model name.
        assertTrue(((TextView) owner.findViewById(R.id.demandCarText)).getText().toString().contains("轩逸"));
    }
}
