package net.velrotia.xmall.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.GoodsListParcelable;
import net.velrotia.xmall.bean.HotBrand;
import net.velrotia.xmall.cloud.WorkshopTestSupport;
import net.velrotia.xmall.ui.MallMainActivity;
import net.velrotia.xmall.ui.mall.CategoryVerTwoActivity;
import net.velrotia.xmall.ui.product.MerchandiseListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * J013 and J014: the mall home shows the hot brands and categories, and a brand opens its product
 * list; the category browser goes from a root category to its sub-categories and a leaf opens its
 * product list.
 */
@RunWith(RobolectricTestRunner.class)
public class MallBrowseTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        WorkshopTestSupport.loggedIn();
    }

    @Test
    public void mallHomeShowsHotBrandsAndOpensABrandsProducts() {
        MallMainActivity activity = WorkshopTestSupport.start(MallMainActivity.class, null);
        assertTrue(Server.requests().contains("GET /api/member/home.jhtml"));

        GridView brands = (GridView) activity.findViewById(R.id.hotBandGridView);
        assertEquals(3, brands.getAdapter().getCount());
        assertEquals("博世", ((HotBrand) brands.getAdapter().getItem(0)).getName());
        GridView categories = (GridView) activity.findViewById(R.id.hotCategoryGridView);
        assertEquals(2, categories.getAdapter().getCount());

        brands.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchandiseListActivity.class.getName(), next.getComponent().getClassName());
        GoodsListParcelable goods = next.getParcelableExtra("goodsList");
        assertEquals("2", goods.getBrandId());
    }

    @Test
    public void categoryBrowserGoesDownToALeaf() {
        CategoryVerTwoActivity activity = WorkshopTestSupport.start(CategoryVerTwoActivity.class, null);
        ListView roots = (ListView) activity.findViewById(R.id.oneLevelListView);
        assertEquals(3, roots.getAdapter().getCount());

        roots.performItemClick(null, 1, 1);
        Network.settle();
        ListView second = (ListView) activity.findViewById(R.id.twoLevelListView);
        assertEquals(1, second.getAdapter().getCount());
        assertTrue(Server.requests().contains("POST /api/products/getSubCategoriesByParent.jhtml"));

        second.performItemClick(null, 0, 0);
        Network.settle();
        ListView third = (ListView) activity.findViewById(R.id.threeLevelListView);
        // Rows are ordered by pinyin initial: 后刹车片 (H) before 前刹车片 (Q).
        assertEquals(2, third.getAdapter().getCount());
        third.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchandiseListActivity.class.getName(), next.getComponent().getClassName());
        GoodsListParcelable goods = next.getParcelableExtra("goodsList");
        assertEquals("212", goods.getCategoryId());
    }
}
