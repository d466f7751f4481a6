package net.velrotia.xmall.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.OwnerOrderBean;
import net.velrotia.xmall.ui.cloud.serviceorder.CloudOrderDetailActivity;
import net.velrotia.xmall.ui.cloud.serviceorder.CloudOrderlistActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * J061: the service-order list shows the workshop's orders grouped by month, newest first, and an
 * order opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrderListTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        WorkshopTestSupport.loggedIn();
    }

    @Test
    public void listsTheWorkshopsOrdersByMonthAndOpensOne() {
        CloudOrderlistActivity activity = WorkshopTestSupport.start(CloudOrderlistActivity.class, null);

        ExpandableListView list = ((PullToRefreshExpandableListView) activity.findViewById(R.id.ownerOrderPull)).getRefreshableView();
        List<String> plates = new ArrayList<String>();
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                plates.add(((OwnerOrderBean.OwnerOrder) list.getExpandableListAdapter().getChild(g, c)).getVehicleNumber());
            }
        }
        // Shop 601's five orders (not shop 602's), newest first, all in the month 2026-12.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals("2026-12", ((OwnerOrderBean) list.getExpandableListAdapter().getGroup(0)).getDate());
        assertEquals(java.util.Arrays.asList("粤A12345", "粤A88990", "粤A88990", "粤B66881", "粤A12345"), plates);
        assertTrue(Server.requests().contains("GET /api/member/serviceOrder/501/serviceOrders.jhtml"));

        list.expandGroup(0);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)) + list.getHeaderViewsCount();
        list.performItemClick(null, flat, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CloudOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7005", next.getStringExtra("orderId"));
    }

    @Test
    public void searchesOrdersByPlate() {
        Intent search = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                net.velrotia.xmall.ui.owner.OwnerOrderSearchResultActivity.class);
        search.putExtra("keyWord", "B668");
        net.velrotia.xmall.ui.owner.OwnerOrderSearchResultActivity result =
                WorkshopTestSupport.start(net.velrotia.xmall.ui.owner.OwnerOrderSearchResultActivity.class, search);
        ExpandableListView list = ((PullToRefreshExpandableListView) result.findViewById(R.id.ownerOrderPull)).getRefreshableView();
        int count = 0;
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                assertEquals("粤B66881", ((OwnerOrderBean.OwnerOrder) list.getExpandableListAdapter().getChild(g, c)).getVehicleNumber());
                count++;
            }
        }
        assertEquals(1, count);
    }
}
