/*
 * Drives the mall screens under Robolectric, each test starting from StartSupport.logIn(), tapping
 * views and then checking adapter contents, view state and the requests logged by Server. Three
 * helpers carry the shared steps: engineCategory walks from the login to the first hot category's
 * product list, rows reads that list's products in adapter order, and tapRow clicks a row found by
 * its text and then waits with Network.settle(). After a click that starts a screen,
 * StartSupport.started then StartSupport.open bring up the next activity, and the tests go on from
 * the returned object. MallBrowseTest also calls rows, so it stays package-visible.
 */
package net.velrotia.xmall.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.mall.BrandActivity;
import net.velrotia.xmall.ui.mall.BrandStoreActivity;
import net.velrotia.xmall.ui.product.MerchandiseListActivity;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.ui.product.ProductRushActivity;
import net.velrotia.xmall.vo.MerchandiselistVO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import server.Server;

/**
 * J015 brands and the brand store, J017 the product list of a category and its filter panel and
 * J019 the flash-sale slots, each from the login.
 */
@RunWith(RobolectricTestRunner.class)
public class MallListsTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** The product rows the list shows, by product id, in order. */
    static Map<String, View> rows(MerchandiseListActivity list) {
        // getRefreshableView gives the inner ListView; its adapter positions also cover any header
        // rows, and those items are not ProductList, so the instanceof test below skips them.
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.pull_merchandis_list)).getRefreshableView();
        // A LinkedHashMap keeps adapter order, so keySet().toString() such as "[9001, 9002, 9007,
        // 9003]" checks order as well as membership.
        Map<String, View> out = new LinkedHashMap<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            if (item instanceof MerchandiselistVO.ProductList) {
                // getView with a null convertView inflates a fresh row, so rows past the visible
                // area can be read too; that view is not the one on screen, so clicks must go
                // through getChildAt instead.
                out.put(((MerchandiselistVO.ProductList) item).getProductId(), lv.getAdapter().getView(i, null, lv));
            }
        }
        return out;
    }

    /** Taps the row of the list that shows text. */
    private static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A fresh row is built only to match its text; the click below targets the list's real
            // child.
            View row = list.getAdapter().getView(i, null, list);
            if (StartSupport.texts(row).contains(text)) {
                // getChildAt counts from the first visible position, so adapter position i becomes
                // child i - getFirstVisiblePosition(); the item id comes from the adapter so the
                // listener gets what a real tap would pass.
                list.performItemClick(StartSupport.onScreen(list.getChildAt(i - list.getFirstVisiblePosition())), i, list.getAdapter().getItemId(i));
                // Waits for the requests the tap starts, so the caller's next visibility or row
                // check sees the loaded panel.
                Network.settle();
                return;
            }
        }
        // Reaching here means no row's texts held the string; the row count in the message tells
        // an empty adapter apart from a wrong label.
        throw new AssertionError("no row " + text + " in " + list.getAdapter().getCount() + " rows");
    }

    /** From the login: the mall tile, then the mall home's first hot category (发动机系统). */
    private static MerchandiseListActivity engineCategory() throws Exception {
        Activity mall = StartSupport.tapOpen(StartSupport.logIn(), R.id.ll_main_mall);
        GridView categories = (GridView) mall.findViewById(R.id.hotCategoryGridView);
        // Position 0 is the first hot category; it is clicked with id 0 and child index 0 -
        // getFirstVisiblePosition().
        categories.performItemClick(StartSupport.onScreen(categories.getChildAt(0 - categories.getFirstVisiblePosition())), 0, 0);
        return (MerchandiseListActivity) StartSupport.open(StartSupport.started(mall));
    }

    @Test
    public void hotBrandsOpenTheBrandsProducts() throws Exception {
        BrandActivity activity = (BrandActivity) StartSupport.tapOpen(StartSupport.logIn(), R.id.ll_main_brand);
        Network.settle();
        GridView grid = (GridView) activity.findViewById(R.id.brandGridView);
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(StartSupport.texts(grid.getAdapter().getView(2, null, grid)).contains("NGK"));
        // Position 2 is the NGK tile checked just above; the product list it opens holds only
        // product 9003.
        grid.performItemClick(StartSupport.onScreen(grid.getChildAt(2 - grid.getFirstVisiblePosition())), 2, 2);
        MerchandiseListActivity list = (MerchandiseListActivity) StartSupport.open(StartSupport.started(activity));
        assertEquals("[9003]", rows(list).keySet().toString());
        // 全部品牌, once open, takes the solid ground and the open tab's colour from 热门品牌; its letters stand beside the list
        TextView hot = (TextView) activity.findViewById(R.id.hotBrandBtn), all = (TextView) activity.findViewById(R.id.allBrandBtn);
        StartSupport.onScreen(all).performClick();
        StartSupport.pass(500);
        // After the tap, 全部品牌 has the cor7 text colour and 热门品牌 a different one.
        assertEquals(activity.getResources().getColor(R.color.cor7), all.getCurrentTextColor());
        assertTrue(hot.getCurrentTextColor() != all.getCurrentTextColor());
        // getCurrent() picks the drawable for the button's present state before its solid colour
        // is read: colorPrimary for the open tab, white for the other.
        assertEquals(activity.getResources().getColor(R.color.colorPrimary), ((android.graphics.drawable.GradientDrawable) all.getBackground().getCurrent()).getColor().getDefaultColor());
        assertEquals(android.graphics.Color.WHITE, ((android.graphics.drawable.GradientDrawable) hot.getBackground().getCurrent()).getColor().getDefaultColor());
        View brands = activity.findViewById(R.id.brandListView), letters = activity.findViewById(R.id.letterView);
        // Same top edge and a left edge at or past the list's right edge means the letters sit
        // beside the list, not over it.
        assertTrue(letters.getTop() == brands.getTop() && letters.getLeft() >= brands.getRight());
    }

    @Test
    public void categoryProductListOpensAProduct() throws Exception {
        MerchandiseListActivity activity = engineCategory();
        assertTrue(Server.requests().contains("POST /api/products/common_searchlist.jhtml"));
        // Sorted by sales, most first.
        Map<String, View> rows = rows(activity);
        // The server's order is kept by rows, so this checks the sales sorting as well as the four
        // ids.
        assertEquals("[9001, 9002, 9007, 9003]", rows.keySet().toString());
        assertTrue(StartSupport.texts(rows.get("9001")).contains("博世机油滤清器 0986AF0051"));

        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_merchandis_list)).getRefreshableView();
        int header = list.getHeaderViewsCount();
        // With header rows in front, the first product is at adapter position header, and that
        // value is passed as both position and id.
        list.performItemClick(StartSupport.onScreen(list.getChildAt(header - list.getFirstVisiblePosition())), header, header);
        ProductDetailActivity detail = (ProductDetailActivity) StartSupport.open(StartSupport.started(activity));
        assertEquals("博世机油滤清器 0986AF0051", ((TextView) detail.findViewById(R.id.productNameText)).getText().toString());
    }

    @Test
    public void filterByAnAttributeKeepsTheMatchingProducts() throws Exception {
        MerchandiseListActivity activity = engineCategory();
        // Four products before filtering, so the single row left at the end shows the filter took
        // effect.
        assertEquals(4, rows(activity).size());

        StartSupport.click(activity.getWindow().getDecorView(), "筛选");
        Network.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menuLayout).getVisibility());
        ListView attributes = (ListView) activity.findViewById(R.id.menuListView);
        tapRow(attributes, "材质");
        // Tapping the 材质 attribute opens the value panel, where 滤纸 is then picked.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.itemLayout).getVisibility());
        // the value shows on the screen, where a finger can reach it
        StartSupport.onScreen(StartSupport.withText(activity.findViewById(R.id.itemLayout), "滤纸"));
        tapRow((ListView) activity.findViewById(R.id.itemListView), "滤纸");
        // 确定 applies the pick; after the reload the panel is GONE and only 9001 is left.
        StartSupport.click(activity.findViewById(R.id.menuLayout), "确定");
        Network.settle();

        assertEquals(View.GONE, activity.findViewById(R.id.menuLayout).getVisibility());
        assertEquals("[9001]", rows(activity).keySet().toString());
    }

    @Test
    public void promotionsKeepsThePromotedProducts() throws Exception {
        MerchandiseListActivity activity = engineCategory();
        StartSupport.click(activity.getWindow().getDecorView(), "筛选");
        Network.settle();
        // 促销 is set in the open panel and takes effect only with 确定 and the reload that follows.
        StartSupport.click(activity.findViewById(R.id.menuLayout), "促销");
        StartSupport.click(activity.findViewById(R.id.menuLayout), "确定");
        Network.settle();
        // of the engine parts only the air filter is on promotion
        assertEquals("[9002]", rows(activity).keySet().toString());
    }

    @Test
    public void flashSaleSlotsBecomeTabs() throws Exception {
        ProductRushActivity activity = (ProductRushActivity) StartSupport.tapOpen(StartSupport.logIn(), R.id.mainRobLayout);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.rushTab);
        assertEquals(2, tabs.getTabCount());
        // The tab text carries the slot time and its state on two lines, joined by a newline.
        assertEquals("10:00\n抢购中", tabs.getTabAt(0).getText().toString());
        // the slots share the screen's width, so 即将开始 shows whole (not 即将…)
        assertEquals(activity.getWindow().getDecorView().getWidth(), StartSupport.onScreen(tabs).getWidth());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // the second slot's tab shows above the deals and opens its page
        StartSupport.onScreen(((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(1)).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * The brand store's only way in, the brand screen's 品牌馆 button, is kept hidden by
     * BrandActivity (GONE, on purpose), so after the log-in the store is opened directly.
     */
    @Test
    public void brandStoreShowsItsBrandsAndTheModel() throws Exception {
        Activity main = StartSupport.logIn();
        // The store is started by an explicit Intent from the logged-in main screen.
        BrandStoreActivity activity = (BrandStoreActivity) StartSupport.open(new Intent(main, BrandStoreActivity.class));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.brandStoreViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        GridView grid = (GridView) activity.findViewById(R.id.brandGridView);
        assertEquals(3, grid.getAdapter().getCount());
        // The 运营模式 label switches the store's pager to its second page, index 1.
        StartSupport.click(activity.getWindow().getDecorView(), "运营模式");
        assertEquals(1, pager.getCurrentItem());
    }
}
