/*
 * Runs one car-owner demand from the list through to a bid. The list screen is opened from the My
 * tab's workshop section, and the order of its rows and the demand id in the Intent it starts are
 * checked. The detail screen is then opened from that Intent. The bid dialog's price is entered
 * and confirmed, and the test reads the bid stored by the server and the Intent that opens the
 * grab screen.
 */
package net.velrotia.xmall.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.cloud.WorkshopTestSupport;
import net.velrotia.xmall.ui.owner.GrabInfoActivity;
import net.velrotia.xmall.ui.owner.OwnerRobOrderActivity;
import net.velrotia.xmall.ui.owner.OwnerRobOrderDetailActivity;
import net.velrotia.xmall.vo.OwnerRobVO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/**
 * J075: 汽修管理's demands tile lists the open car-owner demands; a demand opens its detail, and a whole
 * price submitted there becomes the shop's bid and leads to the grab screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DemandBidTest {

    /**
     * JUnit makes a new test instance, and with it a new rule, for the test.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void bidsOnAnOpenDemand() throws Exception {
        // The demands tile is tapped by its view id, not by its text.
        OwnerRobOrderActivity list = (OwnerRobOrderActivity) StartSupport.tapOpen(
                WorkshopTestSupport.fromMyTab("汽修管理"), R.id.view_qiangdan);
        // Positions below are offset by the inner ListView's header views.
        ListView listView = ((PullToRefreshListView) list.findViewById(R.id.listRobOrder)).getRefreshableView();
        int headers = listView.getHeaderViewsCount();
        // Open demands not yet bid on, soonest ending first: 9002 (45 min), 9001 (90 min).
        assertEquals(2, listView.getAdapter().getCount() - headers - listView.getFooterViewsCount());
        // The first data row sits at position `headers`, so with one header it is position 1.
        OwnerRobVO.Demand first = (OwnerRobVO.Demand) listView.getAdapter().getItem(headers);
        assertEquals(9002, first.getDemandId());
        // the time left reads 剩余 … 分 … 秒
        StartSupport.onScreen(StartSupport.withText(list.getWindow().getDecorView(), "剩余"));

        // headers + 1 is the second data row, which is 9001 in the order given above. The null
        // view and id 0 are enough for the click listener.
        listView.performItemClick(null, headers + 1, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(OwnerRobOrderDetailActivity.class.getName(), open.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the assertion instead of matching by
        // chance.
        assertEquals(9001, open.getIntExtra("demandId", -1));

        OwnerRobOrderDetailActivity detail = (OwnerRobOrderDetailActivity) StartSupport.open(open);
        // The detail view is visible, and the car name contains 速腾, so the chosen demand was
        // loaded.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.myOrderDetailView).getVisibility());
        assertTrue(((TextView) detail.findViewById(R.id.carNameText)).getText().toString().contains("速腾"));
        // the bid count and the demand's details carry their captions, with no blank strip above them
        StartSupport.onScreen(StartSupport.withText(detail.getWindow().getDecorView(), "已报价商家："));
        StartSupport.onScreen(StartSupport.withText(detail.getWindow().getDecorView(), "服务方式："));
        // This is the view the comment above refers to: it must stay visible but take no height.
        assertEquals(0, detail.findViewById(R.id.myOrderDetailView).getHeight());

        // The bid button opens a dialog, and ShadowDialog keeps the latest one so its views can be
        // reached.
        StartSupport.onScreen(detail.findViewById(R.id.robOrderBtn)).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View content = dialog.getWindow().getDecorView();
        ((RadioButton) content.findViewById(R.id.male)).setChecked(true);
        EditText price = (EditText) StartSupport.onScreen(content.findViewById(R.id.priceEdit));
        // The hint is read as a String, since getHint() returns a CharSequence.
        assertEquals("请输入报价", String.valueOf(price.getHint()));
        price.setText("260");
        StartSupport.onScreen(content.findViewById(R.id.confirmlBtn)).performClick();
        Network.settle();

        // The bid is stored under demand 9001, with the entered price of 260 and the shop 601 as
        // bidder.
        List<JsonObject> bids = Server.get().store().where("demand_bids", "demandId", 9001);
        assertEquals(1, bids.size());
        assertEquals(260, bids.get(0).get("price").getAsInt());
        assertEquals(601, bids.get(0).get("serviceShopId").getAsInt());
        Intent grab = shadowOf(detail).getNextStartedActivity();
        assertEquals(GrabInfoActivity.class.getName(), grab.getComponent().getClassName());
        // The grab screen gets the demand id as a long extra, and -1 is returned if it is missing.
        assertEquals(9001L, grab.getLongExtra("_GRAB_INFO_ID", -1));
    }
}
