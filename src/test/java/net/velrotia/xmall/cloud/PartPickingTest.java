package net.velrotia.xmall.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.cloud.partdepot.PartInAndOutDetailActivity;
import net.velrotia.xmall.ui.cloud.partdepot.PartInAndOutListActivity;
import net.velrotia.xmall.ui.cloud.partdepot.PartOrderOperationActivity;
import net.velrotia.xmall.vo.PartOrderOperationVO;
import net.velrotia.xmall.vo.PartUnCompleteOrderVO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/**
 * J072: from 汽修管理's 领料/退料 tile the parts of repairing order 7002 are issued from the depot
 * (stock 12 -> 10, marked issued on the order), then the order is opened again and they are
 * returned (stock back to 12). J073: 出入库记录 lists the issue and opens its record.
 */
@RunWith(RobolectricTestRunner.class)
public class PartPickingTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** Opens order 7002 from the orders waiting for parts. */
    private static PartOrderOperationActivity openOrder(Activity home) throws Exception {
        Activity orders = StartSupport.tapOpen(home, R.id.view_lingliao_tuiliao);
        ListView list = (ListView) orders.findViewById(R.id.unCompleteList);
        int first = list.getHeaderViewsCount();
        org.junit.Assert.assertTrue(list.getHeight() > orders.getWindow().getDecorView().getHeight() / 2);
        assertEquals(7002, ((PartUnCompleteOrderVO.PartUnCompleteOrder) list.getAdapter().getItem(first)).getId());
        // the order's counts say what they count
        StartSupport.onScreen(StartSupport.withText(orders.getWindow().getDecorView(), "待领件数："));
        return (PartOrderOperationActivity) WorkshopTestSupport.tapRow(orders, list, first);
    }

    @Test
    public void issuesAnOrdersPartsAndReturnsThem() throws Exception {
        // Issuing scans parts, so the screen opens only with the camera allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity home = WorkshopTestSupport.fromMyTab("汽修管理");

        PartOrderOperationActivity picking = openOrder(home);
        ListView out = (ListView) picking.findViewById(R.id.partOutList);
        PartOrderOperationVO.PartOrderOperation part =
                (PartOrderOperationVO.PartOrderOperation) out.getAdapter().getItem(out.getHeaderViewsCount());
        assertEquals("机油滤清器", part.getName());
        // the row shows no blank button
        android.view.View row = out.getChildAt(out.getHeaderViewsCount());
        assertFalse(row.findViewById(R.id.buyBtn).isShown());
        // 全选 in the list's header ticks the part.
        StartSupport.onScreen(out.findViewById(R.id.checkLayout)).performClick();
        // its stock and quantity say what they are
        StartSupport.onScreen(StartSupport.withText(row, "库存："));
        StartSupport.onScreen(StartSupport.withText(row, "数量："));
        // the count waiting to be issued sits beside its 待领料
        assertEquals(row.findViewById(R.id.operationTypeText).getParent(), row.findViewById(R.id.packageNumText).getParent());
        StartSupport.click(picking.getWindow().getDecorView(), "确认领料");
        WorkshopTestSupport.settle();
        assertEquals(10, Server.get().store().first("materials", "id", 1).get("amount").getAsInt());
        JsonObject item = Server.get().store().first("service_order_items", "id", 6);
        assertEquals(2, item.get("pickingAmount").getAsInt());

        PartOrderOperationActivity again = openOrder(home);
        StartSupport.click(again.getWindow().getDecorView(), "退料");
        WorkshopTestSupport.settle();
        assertEquals("可  退  料：1项  2件", ((TextView) again.findViewById(R.id.inPartTotalNumText)).getText().toString());
        ListView in = (ListView) again.findViewById(R.id.partInList);
        // the part's own 选择 in its row ticks it
        StartSupport.onScreen(in.findViewById(R.id.partUsedSelectByOrderLayout)).performClick();
        StartSupport.click(again.getWindow().getDecorView(), "确认退料");
        WorkshopTestSupport.settle();
        assertEquals(12, Server.get().store().first("materials", "id", 1).get("amount").getAsInt());
        assertEquals(0, item.get("pickingAmount").getAsInt());

        Activity records = StartSupport.tapOpen(home, R.id.view_churuku_record);
        assertEquals(PartInAndOutListActivity.class, records.getClass());
        ListView issued = (ListView) records.findViewById(R.id.partOutList);
        // the issue is listed in a list the height of the page, with no "no data" line
        StartSupport.onScreen(issued.getChildAt(issued.getHeaderViewsCount()));
        assertEquals(null, StartSupport.withText(records.getWindow().getDecorView(), "暂无数据，点击刷新"));
        org.junit.Assert.assertTrue(issued.getHeight() > records.getWindow().getDecorView().getHeight() / 2);
        Activity record = WorkshopTestSupport.tapRow(records, issued, issued.getHeaderViewsCount());
        assertEquals(PartInAndOutDetailActivity.class, record.getClass());
        assertEquals("维修领料", ((TextView) record.findViewById(R.id.orderTypeText)).getText().toString());
        StartSupport.onScreen(StartSupport.withText(record.getWindow().getDecorView(), "合计："));
        // the issue names its service order and 查看工单 opens it
        assertEquals(Server.get().store().first("service_orders", "id", 7002).get("sn").getAsString(),
                ((TextView) record.findViewById(R.id.orderServiceSnText)).getText().toString());
        StartSupport.click(record.getWindow().getDecorView(), "查看工单");
        assertEquals("7002", StartSupport.started(record).getStringExtra("orderId"));
    }
}
