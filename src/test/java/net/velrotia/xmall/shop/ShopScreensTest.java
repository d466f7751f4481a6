package net.velrotia.xmall.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.order.OrderTestSupport;
import net.velrotia.xmall.ui.shop.SearchShopActivity;
import net.velrotia.xmall.ui.shop.ShopNavigationActivity;
import net.velrotia.xmall.ui.shop.ShopHomeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/**
 * J105: the recommended shops (My tab, 推荐商铺) lead to the shop finder, whose navigation loads its tabs and the first tab's makes; a shop-name search
 * lists the matching shop. J106: a shop's home page shows the shop and
 * its review count, and "收藏" makes it a favourite of the garage on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        OrderTestSupport.logIn();
        RuntimeEnvironment.getApplication().getSharedPreferences("velrotia_xmall", Context.MODE_PRIVATE).edit()
                .putLong("userId", 1001L).putLong("garageId", 501L).commit();
    }

    @Test
    public void searchByShopName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchShopActivity.class);
        intent.putExtra("searchKey", "众诚");
        SearchShopActivity activity = Robolectric.buildActivity(SearchShopActivity.class, intent).setup().get();
        Network.settle();
        ListAdapter adapter = ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView().getAdapter();
        int shops = adapter.getCount() - ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView().getHeaderViewsCount()
                - ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView().getFooterViewsCount();
        assertEquals(1, shops);
        assertTrue(Server.requests().contains("POST /api/member/supplierShops/search.jhtml")
                || Server.requests().contains("GET /api/member/supplierShops/search.jhtml"));
    }

    private static TextView field(Object activity, String name) {
        try {
            java.lang.reflect.Field f = activity.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (TextView) f.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void shopHomeAndFavourite() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopHomeActivity.class);
        intent.putExtra("shopId", "101");
        ShopHomeActivity activity = Robolectric.buildActivity(ShopHomeActivity.class, intent).setup().get();
        Network.settle();
        // Both sit in the list's header, which is not in the window until the list lays out.
        assertEquals("广州博远汽配", field(activity, "tvShopName").getText().toString());
        assertEquals("评价(2)", field(activity, "tvPingjiaLabel").getText().toString());

        TextView mark = (TextView) activity.findViewById(R.id.tv_mark);
        mark.performClick();
        Network.settle();
        assertEquals("已收藏", mark.getText().toString());
        assertEquals(1, Server.get().store().where("shop_favorites", "shopId", 101).size());
    }

    @Test
    public void navigationLoadsTabsAndMakes() throws Exception {
        android.app.Activity main = net.velrotia.xmall.StartSupport.logIn();
        main.findViewById(R.id.btn_my).performClick();
        Network.settle();
        android.app.Activity recommended = net.velrotia.xmall.StartSupport.tapOpen(main, "推荐商铺");
        assertTrue(net.velrotia.xmall.StartSupport.texts(recommended.getWindow().getDecorView()).contains("佛山众诚汽车配件"));
        assertTrue(net.velrotia.xmall.StartSupport.tapOpen(recommended, R.id.allShopShowText) instanceof ShopNavigationActivity);
        assertTrue(Server.requests().contains("GET /api/member/supplierShop/navigation/root.jhtml"));
        assertTrue(Server.requests().contains("GET /api/member/supplierShop/navigation/content.jhtml"));
    }
}
