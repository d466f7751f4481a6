package net.velrotia.xmall.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.ui.shop.SearchShopActivity;
import net.velrotia.xmall.ui.shop.ShopFavoritesListActivity;
import net.velrotia.xmall.ui.shop.ShopHomeActivity;
import net.velrotia.xmall.ui.shop.ShopListActivity;
import net.velrotia.xmall.ui.shop.ShopNavigationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Json;
import server.Server;

/**
 * The shop jobs, each from the login: the My tab's 推荐商铺 lead to the shop finder.
 * J105: shops found by make, category, brand and name. J106: a shop's home page, its goods with
 * price, sales and rating, a product's detail, and 收藏. J107: a shop's goods of one category.
 * J108: the favourite shops (My tab, 收藏的商铺) open a shop.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** From the login: the My tab's entry with this text, tapped. */
    private static Activity myTab(String entry) throws Exception {
        Activity main = StartSupport.logIn();
        main.findViewById(R.id.btn_my).performClick();
        Network.settle();
        return StartSupport.tapOpen(main, entry);
    }

    /** From the login: 推荐商铺, then 全部商铺 (the shop finder). */
    private static Activity finder() throws Exception {
        Activity recommended = myTab("推荐商铺");
        assertTrue(StartSupport.texts(recommended.getWindow().getDecorView()).contains("佛山众诚汽车配件"));
        // a shop's 进入店铺 opens that shop
        StartSupport.click((View) StartSupport.withText(recommended.getWindow().getDecorView(), "广州博远汽配").getParent(), "进入店铺");
        assertEquals("101", StartSupport.started(recommended).getStringExtra("shopId"));
        Activity nav = StartSupport.tapOpen(recommended, "全部商铺");
        assertTrue(nav instanceof ShopNavigationActivity);
        return nav;
    }

    /** From the finder: 按分类 → 滤清器 → 广州博远汽配, the shop's home page. */
    private static ShopHomeActivity shop101() throws Exception {
        Activity nav = finder();
        tap(nav, "按分类");
        Activity byCategory = tap(nav, "滤清器");
        ListView rows = ((PullToRefreshListView) byCategory.findViewById(R.id.listView)).getRefreshableView();
        return (ShopHomeActivity) tapRow(byCategory, rows, "广州博远汽配");
    }

    /** The screen laid out as on a phone, so its lists have made their rows. */
    private static View laidOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return root;
    }

    /** Taps what shows the text (the tab, button or list row holding it) and returns the screen it opened, or null. */
    private static Activity tap(Activity screen, String text) throws Exception {
        View v = StartSupport.withText(laidOut(screen), text);
        assertNotNull("no \"" + text + "\" in " + StartSupport.texts(laidOut(screen)), v);
        // a text button or tab takes the tap itself; a list's row takes it through its list
        while (!v.hasOnClickListeners() && !v.isClickable() && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int at = list.getPositionForView(v);
            list.performItemClick(StartSupport.onScreen(v), at, list.getItemIdAtPosition(at));
        } else {
            StartSupport.onScreen(v).performClick();
        }
        Network.settle();
        StartSupport.frames(screen.getWindow().getDecorView());
        Intent next = StartSupport.started(screen);
        if (next == null) {
            return null;
        }
        return StartSupport.open(next);
    }

    /** The texts of each row of the list (headers included), as the list makes them. */
    private static java.util.List<java.util.List<String>> rows(AdapterView<?> list) {
        java.util.List<java.util.List<String>> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(StartSupport.texts(list.getAdapter().getView(i, null, (android.view.ViewGroup) list)));
        }
        return out;
    }

    /** Taps the list's row showing the text and returns the screen it opened. */
    private static Activity tapRow(Activity screen, AdapterView<?> list, String text) throws Exception {
        java.util.List<java.util.List<String>> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                list.setSelection(i); // scrolled to as a user scrolls
                StartSupport.frames(screen.getWindow().getDecorView());
                View row = StartSupport.onScreen(list.getChildAt(i - list.getFirstVisiblePosition()));
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                Network.settle();
                return StartSupport.open(StartSupport.started(screen));
            }
        }
        throw new AssertionError("no row \"" + text + "\" in " + rows);
    }

    private static String shops(Activity list) {
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView();
        return rows(rows).toString();
    }

    /** J105: the finder's tabs list shops by make, by category and by brand; a name finds its shop. */
    @Test
    public void j105FindsShopsByMakeCategoryBrandAndName() throws Exception {
        Activity nav = finder();
        Activity byMake = tap(nav, "大众");
        assertTrue(byMake instanceof ShopListActivity);
        assertTrue(shops(byMake).contains("东莞力行汽配"));
        // each shop's score and goods counts carry their captions
        assertTrue(shops(byMake), shops(byMake).contains("评分：") && shops(byMake).contains("在售商品："));
        assertFalse(shops(byMake).contains("佛山众诚汽车配件"));

        tap(nav, "按分类");
        Activity byCategory = tap(nav, "滤清器");
        assertNotNull("按分类 opened nothing", byCategory);
        assertTrue(shops(byCategory).contains("广州博远汽配"));
        assertFalse(shops(byCategory).contains("佛山众诚汽车配件"));

        tap(nav, "按品牌");
        Activity byBrand = tap(nav, "菲罗多");
        assertNotNull("按品牌 opened nothing", byBrand);
        assertTrue(shops(byBrand).contains("佛山众诚汽车配件"));
        assertFalse(shops(byBrand).contains("广州博远汽配"));

        ((android.widget.EditText) byBrand.findViewById(R.id.searchEdit)).setText("众诚");
        Activity byName = StartSupport.tapOpen(byBrand, "搜索");
        assertTrue(byName instanceof SearchShopActivity);
        String found = rows(((PullToRefreshListView) byName.findViewById(R.id.listView)).getRefreshableView()).toString();
        assertTrue(found, found.contains("佛山众诚汽车配件"));
        assertFalse(found, found.contains("广州博远汽配"));
    }

    /** J105: a category of the finder's 按分类 that has no sub-categories is listed beside the others. */
    @Test
    public void j105CategoryWithoutSubCategoriesIsListed() throws Exception {
        Server.get().store().first("shop_navigation", "id", 2).getAsJsonObject("content")
                .getAsJsonArray("categoryList").add(Json.obj("name", "轮胎"));
        Activity nav = finder();
        tap(nav, "按分类");
        StartSupport.onScreen(StartSupport.withText(laidOut(nav), "轮胎"));
        assertTrue(shops(tap(nav, "滤清器")).contains("广州博远汽配"));
    }

    /**
     * J106: the shop's home page shows the shop, its review count and its goods with price, sales
     * and rating; a product opens its detail; 收藏 makes the shop a favourite of the garage; 在线聊天
     * opens the chat titled with the contact's nickname.
     */
    @Test
    public void j106ShopHomeGoodsAndFavourite() throws Exception {
        ShopHomeActivity home = shop101();
        String shown = StartSupport.texts(laidOut(home)).toString();
        assertTrue(shown, shown.contains("广州博远汽配"));
        ListView goods = ((PullToRefreshListView) home.findViewById(R.id.listView)).getRefreshableView();
        String rows = rows(goods).toString();
        // the list's header shows the review count
        assertTrue(rows, rows.contains("评价(2)"));
        // the header's buttons show their words (details, call, chat, goods categories)
        assertTrue(rows, rows.contains("详情") && rows.contains("电话咨询") && rows.contains("在线聊天") && rows.contains("商品分类"));
        assertTrue(rows, rows.contains("[博世机油滤清器 0986AF0051, ¥28.00, 销量：356, 好评率：98%]"));
        assertFalse(rows, rows.contains("暂时无货"));

        Activity product = tapRow(home, goods, "博世机油滤清器 0986AF0051");
        assertTrue(product instanceof ProductDetailActivity);
        String detail = StartSupport.texts(laidOut(product)).toString();
        assertFalse(detail, detail.contains("商品不存在"));
        assertTrue(detail, detail.contains("博世机油滤清器 0986AF0051"));

        TextView mark = (TextView) home.findViewById(R.id.tv_mark);
        StartSupport.onScreen(mark).performClick();
        Network.settle();
        assertEquals("已收藏", mark.getText().toString());
        assertEquals(1, Server.get().store().where("shop_favorites", "shopId", 101).size());
        // 在线聊天 opens the chat with the shop's contact, titled with the contact's nickname
        com.tencent.imsdk.TIMManager.getInstance().init(org.robolectric.RuntimeEnvironment.getApplication(),
                new com.tencent.imsdk.TIMSdkConfig(net.velrotia.xmall.constants.TencentImConstants.SDK_APPID));
        Activity chat = StartSupport.tapOpen(home, "在线聊天");
        StartSupport.pass(100);
        String title = StartSupport.texts(chat.findViewById(R.id.chat_title_bar)).toString();
        assertTrue(title, title.contains("广州博远汽配 陈经理"));

        // the header's counts carry their captions; 详情 shows each figure beside its caption and scrolls to 收藏商铺
        assertTrue(rows, rows.contains("商品总数") && rows.contains("本月访问"));
        Activity details = StartSupport.tapOpen(home, "详情");
        for (int id : new int[] {R.id.tv_shop_goods_count, R.id.tv_visit_count, R.id.tv_total_score, R.id.tv_shop_begin_date, R.id.tv_address}) {
            assertEquals(2, StartSupport.texts((View) StartSupport.onScreen(details.findViewById(id)).getParent()).size());
        }
        StartSupport.onScreen(details.findViewById(R.id.btn_shoucang));
    }

    /** J107: the shop's goods of one category (刹车系统 / 刹车片) list only that category's goods. */
    @Test
    public void j107ShopGoodsOfACategory() throws Exception {
        Activity home = shop101();
        Activity categories = StartSupport.tapOpen(home, "商品分类");
        Activity goods = tap(categories, "刹车片");
        assertNotNull("the category opened nothing", goods);
        ListView list = ((PullToRefreshListView) goods.findViewById(R.id.listView)).getRefreshableView();
        String rows = rows(list).toString();
        assertTrue(rows, rows.contains("博世后刹车片 0986AB1234"));
        assertFalse(rows, rows.contains("博世机油滤清器 0986AF0051"));
        Activity product = tapRow(goods, list, "博世后刹车片 0986AB1234");
        assertTrue(product instanceof ProductDetailActivity);
        assertFalse(StartSupport.texts(laidOut(product)).toString().contains("商品不存在"));
    }

    /** J108: a favourite shop closed since the list showed it says so, and its wait dialog closes. */
    @Test
    public void j108ClosedFavouriteShopLetsTheWaitGo() throws Exception {
        Activity main = StartSupport.logIn();
        main.findViewById(R.id.btn_my).performClick();
        Network.settle();
        Activity favourites = StartSupport.tapOpen(main, "收藏的商铺");
        Server.get().store().remove("shops", "id", 102);
        Activity shop = tap(favourites, "佛山众诚汽车配件");
        assertTrue(shop instanceof ShopHomeActivity);
        assertEquals("店铺不存在", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * J108: the favourite shops list the garage's favourite, which opens its home page; taken off
     * there, the list says it has none.
     */
    @Test
    public void j108FavouriteShopOpensItsHome() throws Exception {
        Activity main = StartSupport.logIn();
        main.findViewById(R.id.btn_my).performClick();
        Network.settle();
        Activity favourites = StartSupport.tapOpen(main, "收藏的商铺");
        assertTrue(favourites instanceof ShopFavoritesListActivity);
        Activity shop = tap(favourites, "佛山众诚汽车配件");
        assertTrue(shop instanceof ShopHomeActivity);
        assertTrue(StartSupport.texts(laidOut(shop)).toString().contains("佛山众诚汽车配件"));
        tap(shop, "已收藏");
        StartSupport.onScreen(StartSupport.withText(laidOut(StartSupport.tapOpen(main, "收藏的商铺")), "暂无收藏的商铺"));
    }
}
