package net.velrotia.xmall.cloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.cloud.partdepot.PartOrderOperationActivity;
import net.velrotia.xmall.ui.cloud.partdepot.PartUnCompleteOrderActivity;
import net.velrotia.xmall.vo.PartOrderOperationVO;
import net.velrotia.xmall.vo.PartUnCompleteOrderVO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * J072: the orders waiting for parts are listed; the parts of one are issued from the depot,
 * which takes them from stock and marks them issued on the order.
 */
@RunWith(RobolectricTestRunner.class)
public class PartPickingTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        WorkshopTestSupport.loggedIn();
    }

    @Test
    public void issuesAnOrdersParts() {
        PartUnCompleteOrderActivity orders = WorkshopTestSupport.start(PartUnCompleteOrderActivity.class, null);
        ListView list = (ListView) orders.findViewById(R.id.unCompleteList);
        int first = list.getHeaderViewsCount();
        PartUnCompleteOrderVO.PartUnCompleteOrder order = (PartUnCompleteOrderVO.PartUnCompleteOrder) list.getAdapter().getItem(first);
        assertEquals(7002, order.getId());
        assertEquals(Integer.valueOf(2), order.getUnCompletePart());

        // Issuing scans parts, so the screen opens only with the camera allowed.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        list.performItemClick(null, first, 0);
        Intent open = shadowOf(orders).getNextStartedActivity();
        assertEquals(PartOrderOperationActivity.class.getName(), open.getComponent().getClassName());
        PartOrderOperationActivity picking = WorkshopTestSupport.start(PartOrderOperationActivity.class, open);
        ListView out = (ListView) picking.findViewById(R.id.partOutList);
        PartOrderOperationVO.PartOrderOperation part =
                (PartOrderOperationVO.PartOrderOperation) out.getAdapter().getItem(out.getHeaderViewsCount());
        assertEquals("机油滤清器", part.getName());

        out.getAdapter().getView(0, null, out).findViewById(R.id.checkLayout).performClick();
        picking.findViewById(R.id.submitOutText).performClick();
        WorkshopTestSupport.settle();

        assertEquals(10, Server.get().store().first("materials", "id", 1).get("amount").getAsInt());
        JsonObject item = Server.get().store().first("service_order_items", "id", 6);
        assertEquals(2, item.get("pickingAmount").getAsInt());
    }
}
