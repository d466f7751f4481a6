package net.velrotia.xmall.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.bean.HotBrand;
import net.velrotia.xmall.ui.MallMainActivity;
import net.velrotia.xmall.ui.mall.CategoryVerTwoActivity;
import net.velrotia.xmall.ui.product.MerchandiseListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * J013 and J014, from the login: the home tab's mall tile opens the mall home with the hot brands
 * and categories, and a brand opens its product list; the category tile opens the category browser,
 * which goes from a root category to its sub-categories and a leaf opens its product list.
 */
@RunWith(RobolectricTestRunner.class)
public class MallBrowseTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void mallHomeShowsHotBrandsAndOpensABrandsProducts() throws Exception {
        MallMainActivity activity = (MallMainActivity) StartSupport.tapOpen(StartSupport.logIn(), R.id.ll_main_mall);
        assertTrue(Server.requests().contains("GET /api/member/home.jhtml"));

        GridView brands = (GridView) activity.findViewById(R.id.hotBandGridView);
        assertEquals(3, brands.getAdapter().getCount());
        assertEquals("博世", ((HotBrand) brands.getAdapter().getItem(0)).getName());
        GridView categories = (GridView) activity.findViewById(R.id.hotCategoryGridView);
        assertEquals(2, categories.getAdapter().getCount());
        // the mall home's 全部分类 and the hot brands' 更多 open the category browser and the brands
        assertTrue(StartSupport.tapOpen(activity, "全部分类") instanceof CategoryVerTwoActivity);
        assertTrue(StartSupport.tapOpen(activity, "更多") instanceof net.velrotia.xmall.ui.mall.BrandActivity);

        // 曼牌 (brand 2): its two products
        brands.performItemClick(StartSupport.onScreen(brands.getChildAt(1 - brands.getFirstVisiblePosition())), 1, 1);
        MerchandiseListActivity list = (MerchandiseListActivity) StartSupport.open(StartSupport.started(activity));
        assertEquals("[9002, 9007]", MallListsTest.rows(list).keySet().toString());
    }

    @Test
    public void categoryBrowserGoesDownToALeaf() throws Exception {
        CategoryVerTwoActivity activity = (CategoryVerTwoActivity) StartSupport.tapOpen(StartSupport.logIn(), R.id.ll_main_category);
        ListView roots = (ListView) activity.findViewById(R.id.oneLevelListView);
        assertEquals(3, roots.getAdapter().getCount());
        assertTrue("the root list has room on the screen", roots.isShown() && roots.getHeight() > 0);

        roots.performItemClick(StartSupport.onScreen(roots.getChildAt(1 - roots.getFirstVisiblePosition())), 1, 1);
        Network.settle();
        ListView second = (ListView) activity.findViewById(R.id.twoLevelListView);
        assertEquals(1, second.getAdapter().getCount());
        assertTrue("the sub-categories show", second.isShown());
        assertTrue(Server.requests().contains("POST /api/products/getSubCategoriesByParent.jhtml"));

        second.performItemClick(StartSupport.onScreen(second.getChildAt(0 - second.getFirstVisiblePosition())), 0, 0);
        Network.settle();
        ListView third = (ListView) activity.findViewById(R.id.threeLevelListView);
        // Rows are ordered by pinyin initial: 后刹车片 (H) before 前刹车片 (Q).
        assertEquals(2, third.getAdapter().getCount());
        third.performItemClick(StartSupport.onScreen(third.getChildAt(0 - third.getFirstVisiblePosition())), 0, 0);
        MerchandiseListActivity list = (MerchandiseListActivity) StartSupport.open(StartSupport.started(activity));
        // category 212, 后刹车片: the Bosch rear pads
        assertEquals("[9005]", MallListsTest.rows(list).keySet().toString());
    }
}
