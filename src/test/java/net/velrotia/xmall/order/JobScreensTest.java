package net.velrotia.xmall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.batch.BatchListActivity;
import net.velrotia.xmall.ui.batch.BatchTypeActivity;
import net.velrotia.xmall.ui.order.OrderAfterSaleActivity;
import net.velrotia.xmall.ui.shop.ShopFavoritesListActivity;
import net.velrotia.xmall.ui.shop.ShopGoodsCategoryActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/**
 * Where further jobs start, each screen showing what the server stand-in holds for member 1001:
 * J037 the after-sales list,
 * J107 a shop's goods categories, J108 the favourite shops, J110 the kinds of bulk order, J111 the
 * bulk orders.
 */
@RunWith(RobolectricTestRunner.class)
public class JobScreensTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        OrderTestSupport.logIn();
        RuntimeEnvironment.getApplication().getSharedPreferences("velrotia_xmall", Context.MODE_PRIVATE).edit()
                .putLong("userId", 1001L).putLong("garageId", 501L).commit();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = (intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent)).setup().get();
        Network.settle();
        return a;
    }

    /** Rows of a list without its header and footer views. */
    private static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View firstFragmentView(android.support.v4.app.FragmentActivity activity, int id) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(id) != null) return f.getView().findViewById(id);
        }
        throw new AssertionError("no fragment shows the list");
    }

    @Test
    public void afterSalesListOffersTheReturnableItems() throws Exception {
        android.app.Activity main = net.velrotia.xmall.StartSupport.logIn();
        main.findViewById(R.id.btn_my).performClick();
        net.velrotia.http.Network.settle();
        OrderAfterSaleActivity a = (OrderAfterSaleActivity) net.velrotia.xmall.StartSupport.tapOpen(main, "订单售后");
        ListView list = (ListView) firstFragmentView(a, R.id.drop_down_list);
        // Shipped brake pads (2) and the received wiper blades may still be returned.
        assertEquals(3, rows(list));
        assertTrue(Server.requests().contains("POST /api/members/orders/afterSale/page.jhtml"));
    }

    @Test
    public void shopGoodsCategories() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopGoodsCategoryActivity.class);
        intent.putExtra("shopId", "101");
        ShopGoodsCategoryActivity a = start(ShopGoodsCategoryActivity.class, intent);
        AbsListView list = (AbsListView) a.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void favouriteShopsByLetter() throws Exception {
        android.app.Activity main = net.velrotia.xmall.StartSupport.logIn();
        main.findViewById(R.id.btn_my).performClick();
        net.velrotia.http.Network.settle();
        ShopFavoritesListActivity a = (ShopFavoritesListActivity) net.velrotia.xmall.StartSupport.tapOpen(main, "收藏的商铺");
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.expandableListView);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void kindsOfBulkOrder() {
        BatchTypeActivity a = start(BatchTypeActivity.class, null);
        AbsListView grid = (AbsListView) a.findViewById(R.id.batchTypeGridView);
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void bulkOrdersOfTheGarage() {
        BatchListActivity a = start(BatchListActivity.class, null);
        ListView list = (ListView) a.findViewById(R.id.batchList);
        assertEquals(2, rows(list));
    }
}
