package net.velrotia.xmall.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.cloud.serviceorder.CloudOrderDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/**
 * J063: a received car's service order is worked through: repair starts, the work is settled at
 * the agreed price and the money is taken; the order ends completed and counts as income.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrderWorkTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** The service orders' list, its first group open. */
    private static ExpandableListView orderList(Activity orders) {
        ExpandableListView list = ((PullToRefreshExpandableListView) orders.findViewById(R.id.ownerOrderPull)).getRefreshableView();
        list.expandGroup(0);
        return list;
    }

    /** The order at the given row of the list's first group, tapped: its detail, loaded. */
    private static CloudOrderDetailActivity openOrder(Activity orders, ExpandableListView list, int child) throws Exception {
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child))
                + list.getHeaderViewsCount(), 0);
        CloudOrderDetailActivity detail = (CloudOrderDetailActivity) StartSupport.open(StartSupport.started(orders));
        WorkshopTestSupport.settle();
        return detail;
    }

    private static String status() {
        return Server.get().store().first("service_orders", "id", 7005).get("serviceStatusCode").getAsString();
    }

    @Test
    public void repairSettleAndCashIn() throws Exception {
        // 汽修管理 → service orders → the newest order, 7005 (a received car)
        Activity orders = StartSupport.tapOpen(WorkshopTestSupport.fromMyTab("汽修管理"), R.id.view_service_order);
        ExpandableListView list = orderList(orders);
        // an order its owner confirmed online has no step here, so no (blank) button
        CloudOrderDetailActivity confirmed = openOrder(orders, list, 1);
        assertEquals("订单号：SO202612150007", ((android.widget.TextView) confirmed.findViewById(R.id.tv_sn)).getText().toString());
        assertFalse(confirmed.findViewById(R.id.btn_confirm).isShown());
        CloudOrderDetailActivity detail = openOrder(orders, list, 0);
        Button next = (Button) detail.findViewById(R.id.btn_confirm);
        // the order's total, scrolled to
        assertEquals("￥ 120.00", ((android.widget.TextView) StartSupport.onScreen(detail.findViewById(R.id.tv_total))).getText().toString());
        StartSupport.onScreen(StartSupport.withText(detail.getWindow().getDecorView(), "合计："));
        StartSupport.onScreen(StartSupport.withText(detail.getWindow().getDecorView(), "工时费："));
        assertEquals("开始维修", next.getText().toString());
        // a line with no technician yet (order 0003's) says what its 施工人 control is for
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                if ("SO202612140003".equals(((net.velrotia.xmall.bean.OwnerOrderBean.OwnerOrder) list.getExpandableListAdapter().getChild(g, c)).getSn())) {
                    list.expandGroup(g);
                    list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)) + list.getHeaderViewsCount(), 0);
                }
            }
        }
        Activity waiting = StartSupport.open(StartSupport.started(orders));
        WorkshopTestSupport.settle();
        StartSupport.click(waiting.getWindow().getDecorView(), "服务项目");
        WorkshopTestSupport.settle();
        android.widget.TextView technician = (android.widget.TextView) StartSupport.onScreen(waiting.findViewById(R.id.tv_technician));
        assertEquals("", technician.getText().toString());
        assertEquals("选择施工人", String.valueOf(technician.getHint()));
        // 服务项目's 修改 opens the items for editing, 保存 sends them
        StartSupport.click(detail.getWindow().getDecorView(), "服务项目");
        WorkshopTestSupport.settle();
        StartSupport.click(detail.getWindow().getDecorView(), "修改");
        StartSupport.click(detail.getWindow().getDecorView(), "保存");
        WorkshopTestSupport.settle();
        assertTrue(Server.requests().contains("POST /api/member/serviceOrder/7005/handleOrderItem.jhtml"));
        // 添加配件: each part's quantity and price say what they are
        Activity parts = StartSupport.tapOpen(detail, "添加配件");
        StartSupport.onScreen(StartSupport.withText(parts.getWindow().getDecorView(), "数量："));
        StartSupport.onScreen(StartSupport.withText(parts.getWindow().getDecorView(), "销售价格："));

        StartSupport.onScreen(next).performClick();
        WorkshopTestSupport.settle();
        assertEquals("repairing", status());
        assertEquals("完工结算", next.getText().toString());

        StartSupport.onScreen(next).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_price)).setText("110");
        StartSupport.onScreen(sheet.findViewById(R.id.btn_confirm)).performClick();
        WorkshopTestSupport.settle();
        assertEquals("balanced", status());
        assertEquals("收银", next.getText().toString());
        // 订单项目: 合计 is what was settled, 优惠 what came off the 120.00 of work
        StartSupport.click(detail.getWindow().getDecorView(), "订单项目");
        WorkshopTestSupport.settle();
        assertEquals("￥ 110.00", ((TextView) StartSupport.onScreen(detail.findViewById(R.id.tv_total))).getText().toString());
        assertEquals("￥ 10.00", ((TextView) StartSupport.onScreen(detail.findViewById(R.id.tv_reduce))).getText().toString());

        StartSupport.onScreen(next).performClick();
        WorkshopTestSupport.settle();
        assertEquals("completed", status());
        assertTrue(Server.get().store().first("service_orders", "id", 7005).has("payDate"));
        // a completed order offers no button
        assertFalse(next.isShown());
    }

    /** A part added to an order and taken off again before 保存 leaves every saved line as it was. */
    @Test
    public void aPartTakenOffBeforeSavingDeletesNoLine() throws Exception {
        Activity orders = StartSupport.tapOpen(WorkshopTestSupport.fromMyTab("汽修管理"), R.id.view_service_order);
        ExpandableListView list = orderList(orders);
        CloudOrderDetailActivity detail = openOrder(orders, list, 0);
        StartSupport.click(detail.getWindow().getDecorView(), "服务项目");
        WorkshopTestSupport.settle();
        // 添加配件 → the brake pads → 确定
        StartSupport.forgetStarted(detail);
        StartSupport.click(detail.getWindow().getDecorView(), "添加配件");
        Intent pick = StartSupport.started(detail);
        Activity parts = StartSupport.open(pick);
        android.view.View row = (android.view.View) StartSupport.withText(parts.getWindow().getDecorView(), "前刹车片").getParent();
        StartSupport.onScreen(row.findViewById(R.id.partUsedSelectByOrderLayout)).performClick();
        StartSupport.click(parts.getWindow().getDecorView(), "确定");
        shadowOf(detail).receiveResult(pick, shadowOf(parts).getResultCode(), shadowOf(parts).getResultIntent());
        WorkshopTestSupport.settle();
        // it is taken off again, and the items are saved
        android.widget.ListView partLines = (android.widget.ListView) detail.findViewById(R.id.lv_part);
        assertEquals(1, partLines.getAdapter().getCount());
        StartSupport.onScreen(partLines.getChildAt(0).findViewById(R.id.iv_delete)).performClick();
        StartSupport.click(detail.getWindow().getDecorView(), "保存");
        WorkshopTestSupport.settle();

        assertTrue("another order's line was deleted", Server.get().store().first("service_order_items", "id", 2) != null);
        assertEquals(1, Server.get().store().where("service_order_items", "orderId", 7005).size());
    }
}
