package net.velrotia.xmall.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.GoodsListParcelable;
import net.velrotia.xmall.bean.HotBrand;
import net.velrotia.xmall.cloud.WorkshopTestSupport;
import net.velrotia.xmall.ui.mall.BrandActivity;
import net.velrotia.xmall.ui.mall.BrandStoreActivity;
import net.velrotia.xmall.ui.product.MerchandiseListActivity;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.ui.product.ProductRushActivity;
import net.velrotia.xmall.vo.MerchandiselistVO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * J015 brands and the brand store, J017 the product list of a category and J019 the flash-sale slots.
 */
@RunWith(RobolectricTestRunner.class)
public class MallListsTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        WorkshopTestSupport.loggedIn();
    }

    @Test
    public void hotBrandsOpenTheBrandsProducts() {
        BrandActivity activity = WorkshopTestSupport.start(BrandActivity.class, null);
        Network.settle();
        GridView grid = (GridView) activity.findViewById(R.id.brandGridView);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("NGK", ((HotBrand) grid.getAdapter().getItem(2)).getName());
        grid.performItemClick(null, 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchandiseListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", ((GoodsListParcelable) next.getParcelableExtra("goodsList")).getBrandId());
    }

    @Test
    public void categoryProductListOpensAProduct() {
        Intent intent = new Intent().putExtra("goodsList", new GoodsListParcelable(null, "100", null));
        intent.setClassName("net.velrotia.xmall", MerchandiseListActivity.class.getName());
        MerchandiseListActivity activity = WorkshopTestSupport.start(MerchandiseListActivity.class, intent);
        assertTrue(Server.requests().contains("POST /api/products/common_searchlist.jhtml"));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_merchandis_list)).getRefreshableView();
        int header = list.getHeaderViewsCount();
        assertEquals(4, list.getAdapter().getCount() - header - list.getFooterViewsCount());
        // Sorted by sales, most first.
        MerchandiselistVO.ProductList first = (MerchandiselistVO.ProductList) list.getAdapter().getItem(header);
        assertEquals("博世机油滤清器 0986AF0051", first.getProductName());

        list.performItemClick(null, header, header);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9001", next.getStringExtra("goodsID"));
    }

    @Test
    public void flashSaleSlotsBecomeTabs() {
        ProductRushActivity activity = WorkshopTestSupport.start(ProductRushActivity.class, null);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.rushTab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("10:00\n抢购中", tabs.getTabAt(0).getText().toString());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void brandStoreShowsItsBrandsAndTheModel() {
        BrandStoreActivity activity = WorkshopTestSupport.start(BrandStoreActivity.class, null);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.brandStoreViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        GridView grid = (GridView) activity.findViewById(R.id.brandGridView);
        assertEquals(3, grid.getAdapter().getCount());
        activity.findViewById(R.id.modelBusinessBtn).performClick();
        assertEquals(1, pager.getCurrentItem());
    }
}
