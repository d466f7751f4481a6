/*
 * Exercises the service-order list reached from the 汽修管理 dashboard. It covers month grouping and
 * plate order, opening an order's detail, plate search with its result and empty pages, paging
 * after a refused reply, and a phone-permission request that spans a recreation of the detail
 * screen. Each test walks in from the My tab and checks both the views and the request lines
 * recorded in Server.requests(). One test swaps in its own handler for the list route. That
 * handler answers by how many calls it has seen, so the later asserts in that test depend on the
 * call count.
 */
package net.velrotia.xmall.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.bean.OwnerOrderBean;
import net.velrotia.xmall.ui.cloud.serviceorder.CloudOrderDetailActivity;
import net.velrotia.xmall.ui.cloud.serviceorder.CloudOrderlistActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import server.Json;
import server.Reply;
import server.Server;

/**
 * J061: from 汽修管理's service-order tile the service-order list shows the workshop's orders grouped by month, newest first, and an
 * order opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrderListTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void listsTheWorkshopsOrdersByMonthAndOpensOne() throws Exception {
        // The cast fails the test if the tile opens any other activity.
        CloudOrderlistActivity activity = (CloudOrderlistActivity) StartSupport.tapOpen(
                WorkshopTestSupport.fromMyTab("汽修管理"), R.id.view_service_order);

        assertEquals(View.GONE, activity.findViewById(R.id.cleanBtn).getVisibility()); // wired to nothing
        // The pull-to-refresh wrapper holds the real ExpandableListView, and the adapter is read
        // through that view.
        ExpandableListView list = ((PullToRefreshExpandableListView) activity.findViewById(R.id.ownerOrderPull)).getRefreshableView();
        List<String> plates = new ArrayList<String>();
        // Children are collected group by group, so the plate list follows the adapter's display
        // order.
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                plates.add(((OwnerOrderBean.OwnerOrder) list.getExpandableListAdapter().getChild(g, c)).getVehicleNumber());
            }
        }
        // Shop 601's seven orders (not shop 602's), newest first, all in the month 2026-12.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals("2026-12", ((OwnerOrderBean) list.getExpandableListAdapter().getGroup(0)).getDate());
        // Seven plates in display order. A plate repeats when the same car has more than one
        // order.
        assertEquals(java.util.Arrays.asList("粤A12345", "粤A12345", "粤A88990", "粤A55004", "粤A88990", "粤B66881", "粤A12345"), plates);
        // The list must come from this exact GET path, as the server recorded it.
        assertTrue(Server.requests().contains("GET /api/member/serviceOrder/501/serviceOrders.jhtml"));

        // The group is expanded before the flat position is computed, because a collapsed group's
        // children have no flat position.
        list.expandGroup(0);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)) + list.getHeaderViewsCount();
        WorkshopTestSupport.settle();
        // getChildAt counts only the rows that are attached, so the first visible position is
        // subtracted from the adapter position to reach the row's view.
        View row = StartSupport.onScreen(list.getChildAt(flat - list.getFirstVisiblePosition()));
        assertTrue(StartSupport.texts(row).toString().contains("粤A12345"));
        list.performItemClick(row, flat, 0);
        // started gives the intent the list last started, and open turns that intent into the
        // detail activity.
        Activity detail = StartSupport.open(StartSupport.started(activity));
        WorkshopTestSupport.settle();
        assertEquals(CloudOrderDetailActivity.class, detail.getClass());
        // Opening the first row fetches that order's detail by its id.
        assertTrue(Server.requests().contains("GET /api/member/serviceOrder/7005.jhtml"));
    }

    @Test
    public void searchesOrdersByPlate() throws Exception {
        Activity orders = StartSupport.tapOpen(WorkshopTestSupport.fromMyTab("汽修管理"), R.id.view_service_order);
        // Tapping the search field opens a separate search screen; it does not filter the list in
        // place.
        Activity search = StartSupport.tapOpen(orders, R.id.searchEdit);
        ((EditText) search.findViewById(R.id.searchEdit)).setText("B668");
        // Each tap on 搜索 opens a new result activity. The search screen stays behind, so it can be
        // typed into again later.
        Activity result = StartSupport.tapOpen(search, "搜索");
        assertEquals(net.velrotia.xmall.ui.owner.OwnerOrderSearchResultActivity.class, result.getClass());
        ExpandableListView list = ((PullToRefreshExpandableListView) result.findViewById(R.id.ownerOrderPull)).getRefreshableView();
        int count = 0;
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                // The partial text B668 must match only the full plate 粤B66881, and exactly one
                // such order may appear.
                assertEquals("粤B66881", ((OwnerOrderBean.OwnerOrder) list.getExpandableListAdapter().getChild(g, c)).getVehicleNumber());
                count++;
            }
        }
        assertEquals(1, count);
        // a plate with no order shows the empty prompt, not a blank page
        ((EditText) search.findViewById(R.id.searchEdit)).setText("Z999");
        // The second search reuses the same search screen. Its result page must show the prompt
        // view.
        StartSupport.onScreen(StartSupport.tapOpen(search, "搜索").findViewById(R.id.promptText));
    }

    @Test
    public void aRefusedResultPageClearsItsLoaderAndIsAskedForAgain() throws Exception {
        Activity orders = StartSupport.tapOpen(WorkshopTestSupport.fromMyTab("汽修管理"), R.id.view_service_order);
        Activity search = StartSupport.tapOpen(orders, R.id.searchEdit);
        ((EditText) search.findViewById(R.id.searchEdit)).setText("B668");
        PullToRefreshExpandableListView pull = (PullToRefreshExpandableListView) StartSupport.tapOpen(search, "搜索").findViewById(R.id.ownerOrderPull);
        final List<String> asked = new ArrayList<String>();
        // Replaces the list route for the rest of this test and records each call's pageNo. The
        // first call gets success false; later calls get an empty order list.
        server.get().route("/api/member/serviceOrder/{garageId}/serviceOrders.jhtml", Server.Auth.USER, req -> {
            asked.add(req.param("pageNo"));
            return Reply.ok(asked.size() == 1 ? Json.obj("success", false, "msg", "系统繁忙")
                    : Json.obj("success", true, "data", Json.obj("orderList", Json.arr())));
        });
        // pulling up for the next page is refused: the footer stops, and the next pull asks for the same page
        pullUp(pull);
        // The footer must stop refreshing after the refused reply; otherwise the next pull-up
        // could not start a new load.
        assertFalse(pull.isRefreshing());
        pullUp(pull);
        // Both pulls ask for page 2, so the refused page did not move the page counter forward.
        // Had it moved, the second call would ask for page 3.
        assertEquals(java.util.Arrays.asList("2", "2"), asked);
        // a refused first page leaves no loader spinning
        asked.clear();
        // asked is cleared, but the handler refuses whenever the list size is 1. This first call
        // after the clear makes the size 1 again, so it is refused too.
        Activity refused = StartSupport.tapOpen(search, "搜索");
        // With the first page refused, the loading view must be hidden.
        assertEquals(View.GONE, refused.findViewById(R.id.acLoding).getVisibility());
    }

    @Test
    public void aCallAskedForWhileTheOrderIsRecreatedIsAskedOnce() throws Exception {
        CloudOrderlistActivity activity = (CloudOrderlistActivity) StartSupport.tapOpen(
                WorkshopTestSupport.fromMyTab("汽修管理"), R.id.view_service_order);
        ExpandableListView list = ((PullToRefreshExpandableListView) activity.findViewById(R.id.ownerOrderPull)).getRefreshableView();
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)) + list.getHeaderViewsCount(), 0);
        // control wraps the started detail in a controller, so the test can recreate the activity
        // later.
        ActivityController<CloudOrderDetailActivity> detail = WorkshopTestSupport.control(CloudOrderDetailActivity.class, StartSupport.started(activity));
        StartSupport.click(detail.get().getWindow().getDecorView(), "车辆信息");
        WorkshopTestSupport.settle();
        // The phone icon on the 车辆信息 tab asks for CALL_PHONE, which this test has not granted.
        StartSupport.onScreen(detail.get().findViewById(R.id.iv_customer_phone)).performClick();
        WorkshopTestSupport.settle();
        // the system asks; while it does, the screen is recreated, and the restored screen asks no second time
        ShadowActivity.PermissionsRequest asked = shadowOf(detail.get()).getLastRequestedPermission();
        // recreate rebuilds the activity, so detail.get() now returns the new instance with its
        // own shadow.
        detail.recreate();
        WorkshopTestSupport.settle();
        assertNull(shadowOf(detail.get()).getLastRequestedPermission());
        // the first request's answer still comes, and is taken without a crash
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The old request's answer goes to the new instance. The test passes only if this call
        // does not throw.
        detail.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /** A finger drags the list up from its middle, well past the footer, and lets go. */
    private static void pullUp(View pull) throws Exception {
        // Touches start at the view's centre. The action constants are stored as floats in the
        // array and cast back when each event is built.
        float x = pull.getWidth() / 2f, y = pull.getHeight() / 2f;
        // The moves of 60 and 70 pixels upward begin the drag. The 600-pixel move carries it far
        // past the footer before the finger lifts.
        float[][] moves = {{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y - 60}, {MotionEvent.ACTION_MOVE, y - 70},
                {MotionEvent.ACTION_MOVE, y - 600}, {MotionEvent.ACTION_UP, y - 600}};
        for (float[] move : moves) {
            // Every event uses time 0 and meta state 0; only the action and y change.
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) move[0], x, move[1], 0));
        }
        // settle runs any load the pull started, and its reply, before the caller asserts.
        WorkshopTestSupport.settle();
    }
}
