package net.velrotia.xmall.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ListView;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.cloud.WorkshopTestSupport;
import net.velrotia.xmall.fragment.SaleFieldFragment;
import net.velrotia.xmall.ui.mycenter.MyPartsLibraryActivity;
import net.velrotia.xmall.ui.mycenter.SaleFieldActivity;
import net.velrotia.xmall.vo.PartsLibraryVO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * J089 the parts library, J092 the sales
 * permissions in their two tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCentreScreensTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        WorkshopTestSupport.loggedIn();
    }

    @Test
    public void partsLibraryListsTheGaragesParts() {
        MyPartsLibraryActivity activity = WorkshopTestSupport.start(MyPartsLibraryActivity.class, null);
        assertTrue(Server.requests().contains("POST /api/products/cloudars/material/list.jhtml"));
        ListView list = (ListView) activity.findViewById(R.id.partsLibraryList);
        int header = list.getHeaderViewsCount();
        assertEquals(3, list.getAdapter().getCount() - header - list.getFooterViewsCount());
        assertEquals("博世机油滤清器 0986AF0051", ((PartsLibraryVO.Product) list.getAdapter().getItem(header)).getProductName());
    }

    @Test
    public void salesPermissionsFillBothTabs() {
        SaleFieldActivity activity = WorkshopTestSupport.start(SaleFieldActivity.class, null);
        assertTrue(Server.requests().contains("POST /api/members/permissionInfo.jhtml"));
        int lists = 0;
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SaleFieldFragment && f.getView() != null) {
                ListView list = (ListView) f.getView().findViewById(R.id.saleFieldListView);
                assertEquals(2, list.getAdapter().getCount());
                lists++;
            }
        }
        assertTrue(lists >= 1);
    }

    @Test
    public void bulkOrderIsCreatedFromTheTickedParts() {
        MyPartsLibraryActivity activity = WorkshopTestSupport.start(MyPartsLibraryActivity.class, null);
        activity.findViewById(R.id.switchText).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        net.velrotia.http.Network.settle();
        ListView list = (ListView) activity.findViewById(R.id.partsLibraryList);
        int header = list.getHeaderViewsCount();
        ((CheckBox) list.getAdapter().getView(header, null, list).findViewById(R.id.batchCheckBox)).setChecked(true);
        ((CheckBox) list.getAdapter().getView(header + 2, null, list).findViewById(R.id.batchCheckBox)).setChecked(true);
        activity.findViewById(R.id.submitBatchText).performClick();
        net.velrotia.http.Network.settle();
        assertTrue(Server.requests().contains("POST /api/bulkOrder/createFromMaterial.jhtml"));
        com.google.gson.JsonObject bulk = Server.get().store().first("bulk_orders", "saleCategoryName", "配件库批采");
        assertEquals("unsubmitted", bulk.get("statusCode").getAsString());
        assertEquals(2, bulk.getAsJsonArray("items").size());
        assertEquals(9001, bulk.getAsJsonArray("items").get(0).getAsJsonObject().get("productId").getAsInt());
    }
}
