/*
 * Drives the other-stock-out screen from the 汽修管理 dashboard under Robolectric, then reads the
 * server's store directly to check the result. The customer is picked in a separate list screen,
 * and that screen's result is handed back to the stock-out screen by hand. After that a part code
 * is scanned and the stock-out is confirmed.
 */
package net.velrotia.xmall.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;

import java.util.List;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.cloud.customermanager.CustomerListActivity;
import net.velrotia.xmall.ui.cloud.partdepot.PartOutStorageOtherActivity;
import net.velrotia.xmall.vo.CustomerListVO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/**
 * J071: from 汽修管理's other-stock-out tile, parts are stocked out to a customer by scanning their codes; the stock goes down and a
 * stock-out record names the customer.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanStockOutTest {

    /**
     * JUnit builds a new test object for each test method, so each test gets a new instance of
     * this rule.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void stocksOutAScannedPartToACustomer() throws Exception {
        // The tile opens the scanning screen only with the camera allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // tapOpen taps the tile and returns the activity it starts. The cast fails the test if a
        // different screen opens.
        PartOutStorageOtherActivity out = (PartOutStorageOtherActivity) StartSupport.tapOpen(
                WorkshopTestSupport.fromMyTab("汽修管理"), R.id.view_other_output);

        StartSupport.onScreen(out.findViewById(R.id.customerLayout)).performClick();
        // Under Robolectric the click only records the intent it starts. The test takes that
        // intent from the shadow, checks its target and then opens it itself.
        Intent choose = shadowOf(out).getNextStartedActivity();
        assertEquals(CustomerListActivity.class.getName(), choose.getComponent().getClassName());
        CustomerListActivity customers = (CustomerListActivity) StartSupport.open(choose);
        WorkshopTestSupport.settle();
        ExpandableListView list = (ExpandableListView) customers.findViewById(R.id.expandableListView);
        // Both indexes stay -1 if no customer is named 李先生. When there are several matches, the
        // last one wins.
        int group = -1, child = -1;
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                if ("李先生".equals(((CustomerListVO.DataBean) list.getExpandableListAdapter().getChild(g, c)).getRealName())) {
                    group = g;
                    child = c;
                }
            }
        }
        // The flat position counts expanded groups and their children. Header views come before
        // them in the list, so their count is added to get the position that performItemClick
        // expects.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)) + list.getHeaderViewsCount();
        list.performItemClick(null, flat, 0);
        // Robolectric does not pass results between activities on its own, so the list's result
        // intent is handed back by hand against the intent that opened it.
        shadowOf(out).receiveResult(choose, Activity.RESULT_OK, shadowOf(customers).getResultIntent());

        // scan returns true when the code is accepted. settle lets the work that follows finish
        // before the confirm button is found by its label.
        assertTrue(out.scan("XX000001"));
        WorkshopTestSupport.settle();
        StartSupport.click(out.getWindow().getDecorView(), "确认出库");
        WorkshopTestSupport.settle();

        // Material 1 must end at 11. Exactly one record with direction out must exist, and it must
        // carry the chosen customer's name.
        assertEquals(11, Server.get().store().first("materials", "id", 1).get("amount").getAsInt());
        List<JsonObject> records = Server.get().store().where("stock_records", "direction", "out");
        assertEquals(1, records.size());
        assertEquals("李先生", records.get(0).get("customerName").getAsString());
    }
}
