package net.velrotia.xmall.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.cloud.WorkshopTestSupport;
import net.velrotia.xmall.fragment.SaleFieldFragment;
import net.velrotia.xmall.ui.mycenter.MyPartsLibraryActivity;
import net.velrotia.xmall.ui.mycenter.SaleFieldActivity;
import net.velrotia.xmall.vo.PartsLibraryVO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * From the login (My tab): J089 the parts library, J092 the sales
 * permissions in their two tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCentreScreensTest {

    /**
     * JUnit builds a new test object for each test method, so every test gets a fresh
     * StandInServer instance from this field.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    /** Member 13800000001 logs in and opens the My tab; the main screen it shows. */
    private static net.velrotia.xmall.ui.MainActivity myTab() throws Exception {
        net.velrotia.xmall.ui.MainActivity main = net.velrotia.xmall.StartSupport.logIn();
        main.findViewById(R.id.btn_my).performClick();
        // Settling here means callers such as tapOpen start from the My tab after its click has
        // been handled.
        net.velrotia.http.Network.settle();
        return main;
    }

    @Test
    public void partsLibraryListsTheGaragesParts() throws Exception {
        // The cast throws ClassCastException if the tapped row opens any other screen.
        MyPartsLibraryActivity activity = (MyPartsLibraryActivity) net.velrotia.xmall.StartSupport.tapOpen(myTab(), "我的配件库");
        // Server.requests() is checked with contains, so the method and path must match the
        // recorded entry exactly.
        assertTrue(Server.requests().contains("POST /api/products/cloudars/material/list.jhtml"));
        ListView list = (ListView) activity.findViewById(R.id.partsLibraryList);
        int header = list.getHeaderViewsCount();
        // The adapter counts header and footer rows, so they are subtracted to leave the parts; an
        // adapter of 4 with one header and no footer gives 4 − 1 − 0 = 3.
        assertEquals(3, list.getAdapter().getCount() - header - list.getFooterViewsCount());
        // Position header is the first data row, so this is the first part the server listed.
        assertEquals("博世机油滤清器 0986AF0051", ((PartsLibraryVO.Product) list.getAdapter().getItem(header)).getProductName());
        // normal mode shows no quantity buttons
        assertTrue(!row(list, header).findViewById(R.id.addLayout).isShown());
    }

    @Test
    public void salesPermissionsFillBothTabs() throws Exception {
        // The My tab's second menu row: 经营范围.
        net.velrotia.xmall.ui.MainActivity main = myTab();
        // Index 1 is the menu's second row; if the menu were reordered, another screen would open
        // and this cast would fail.
        SaleFieldActivity activity = (SaleFieldActivity) WorkshopTestSupport.tapRow(main, (ListView) main.findViewById(R.id.myMenuList), 1);
        assertTrue(Server.requests().contains("POST /api/members/permissionInfo.jhtml"));
        // Only fragments that already have a view are checked, because findViewById cannot run on
        // a null view.
        int lists = 0;
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SaleFieldFragment && f.getView() != null) {
                ListView list = (ListView) f.getView().findViewById(R.id.saleFieldListView);
                // Every tab list found must hold exactly two permissions.
                assertEquals(2, list.getAdapter().getCount());
                lists++;
            }
        }
        // The test passes if at least one tab's fragment had a view; each list that was found has
        // already been checked for two entries.
        assertTrue(lists >= 1);
        // the second tab shows the parts-goods permissions
        net.velrotia.xmall.StartSupport.click(activity.getWindow().getDecorView(), "零配件商品权限");
        // the pager slides to the tab's page as the screen draws its frames (Robolectric draws none)
        net.velrotia.xmall.StartSupport.pass(1000);
        // Called once after the clock has moved on, so the pager's scroller settles where the
        // slide would be by then and the second page comes into view.
        activity.findViewById(R.id.pager).computeScroll();
        // 大众 原厂件 belongs to the second tab's page, so finding it on screen shows that the tab
        // switch took effect.
        net.velrotia.xmall.StartSupport.onScreen(net.velrotia.xmall.StartSupport.withText(activity.getWindow().getDecorView(), "大众 原厂件"));
        // the tab left shows cor10's grey: read on the white bar, apart from the chosen tab's colour
        int left = ((android.widget.TextView) net.velrotia.xmall.StartSupport.withText(activity.getWindow().getDecorView(), "通用商品权限")).getCurrentTextColor();
        // The unchosen tab's text colour must be exactly the cor10 resource.
        assertEquals(activity.getResources().getColor(R.color.cor10), left);
        // Luminance under 0.4 keeps the grey dark enough against the white bar, and the inequality
        // shows the chosen tab uses a different colour.
        assertTrue(android.graphics.Color.luminance(left) < 0.4f && left != ((android.widget.TextView)
                net.velrotia.xmall.StartSupport.withText(activity.getWindow().getDecorView(), "零配件商品权限")).getCurrentTextColor());
    }

    @Test
    public void bulkOrderIsCreatedFromTheTickedParts() throws Exception {
        MyPartsLibraryActivity activity = (MyPartsLibraryActivity) net.velrotia.xmall.StartSupport.tapOpen(myTab(), "我的配件库");
        net.velrotia.xmall.StartSupport.click(activity.getWindow().getDecorView(), "批采模式");
        // The looper is idled and the network settled so the list is redrawn in bulk mode before
        // its rows are read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        net.velrotia.http.Network.settle();
        ListView list = (ListView) activity.findViewById(R.id.partsLibraryList);
        int header = list.getHeaderViewsCount();
        // the shown rows: the first ticked and raised to 2 with 增加, the third ticked
        net.velrotia.xmall.StartSupport.onScreen(row(list, header).findViewById(R.id.batchCheckBox)).performClick();
        // One tap on addLayout raises the first row's quantity from 1 to 2.
        net.velrotia.xmall.StartSupport.onScreen(row(list, header).findViewById(R.id.addLayout)).performClick();
        net.velrotia.xmall.StartSupport.onScreen(row(list, header + 2).findViewById(R.id.batchCheckBox)).performClick();
        // Two kinds are ticked, with 2 + 1 = 3 pieces in all, which is the expected summary text.
        assertEquals("已选2种，共3件", ((android.widget.TextView) activity.findViewById(R.id.batchNumText)).getText().toString());
        net.velrotia.xmall.StartSupport.click(activity.getWindow().getDecorView(), "提交");
        net.velrotia.http.Network.settle();
        // The dialog shown after the submit offers 去我的批采, which must start BatchListActivity.
        net.velrotia.xmall.StartSupport.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去我的批采");
        assertEquals(net.velrotia.xmall.ui.batch.BatchListActivity.class.getName(),
                net.velrotia.xmall.StartSupport.started(activity).getComponent().getClassName());
        assertTrue(Server.requests().contains("POST /api/bulkOrder/createFromMaterial.jhtml"));
        // The created bulk order is found by its saleCategoryName, 配件库批采.
        com.google.gson.JsonObject bulk = Server.get().store().first("bulk_orders", "saleCategoryName", "配件库批采");
        assertEquals("unsubmitted", bulk.get("statusCode").getAsString());
        assertEquals(2, bulk.getAsJsonArray("items").size());
        // Item 0 is product 9001 with quantity 2, matching the first ticked row that was raised to
        // 2.
        assertEquals(9001, bulk.getAsJsonArray("items").get(0).getAsJsonObject().get("productId").getAsInt());
        assertEquals(2, bulk.getAsJsonArray("items").get(0).getAsJsonObject().get("quantity").getAsInt());
    }

    @Test
    public void aTapOnTheSearchRowOpensNoProduct() throws Exception {
        MyPartsLibraryActivity activity = (MyPartsLibraryActivity) net.velrotia.xmall.StartSupport.tapOpen(myTab(), "我的配件库");
        ListView list = (ListView) activity.findViewById(R.id.partsLibraryList);
        // the search row heads the list; a tap on it beside the field is no product's
        list.performItemClick(net.velrotia.xmall.StartSupport.onScreen(row(list, 0)), 0, list.getItemIdAtPosition(0));
        // The tap on the search header, position 0, must start no activity.
        assertEquals(null, net.velrotia.xmall.StartSupport.started(activity));
    }

    /** The list's shown row at this adapter position, scrolled to. */
    private static android.view.View row(ListView list, int position) {
        // setSelection scrolls the position into view, and idling the looper runs the layout that
        // creates its child view.
        list.setSelection(position);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // A ListView keeps child views only for shown rows, so the child index is the position
        // minus the first visible position.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
