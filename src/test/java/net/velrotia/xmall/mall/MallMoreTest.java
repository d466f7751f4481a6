package net.velrotia.xmall.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.bean.GoodsListParcelable;
import net.velrotia.xmall.ui.mycenter.coupon.CouponListActivity;
import net.velrotia.xmall.ui.product.MerchandiseListActivity;
import net.velrotia.xmall.ui.product.ProductCorrectionErrorActivity;
import net.velrotia.xmall.ui.product.ProductRushDetailActivity;
import net.velrotia.xmall.ui.product.SearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/**
 * J016 a keyword or VIN search from the home tab opens the product list for it (a VIN's the parts
 * that fit its vehicle, or the vehicle picked among its vehicles), and the keyword's
 * shop row the combined goods and shops results, J017 asking there for a back-in-stock notice,
 * J021 reporting wrong product information
 * from a product's detail,
 * J088 collecting a coupon in the coupon plaza.
 */
@RunWith(RobolectricTestRunner.class)
public class MallMoreTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** From the log-in: the home tab's search box. */
    private static SearchActivity search() throws Exception {
        MainActivity main = StartSupport.logIn();
        return (SearchActivity) StartSupport.tapOpen(main, R.id.searchEdit);
    }

    /** The screen the activity started last (requests the app made on the way passed over), shown. */
    private static android.app.Activity opened(android.app.Activity from, Class<?> cls) throws Exception {
        Intent next = StartSupport.started(from);
        while (next != null && !cls.getName().equals(next.getComponent().getClassName())) {
            next = StartSupport.started(from);
        }
        assertTrue("no " + cls.getSimpleName() + " opened", next != null);
        return StartSupport.open(next);
    }

    /** The product rows the list shows, by product id. */
    private static java.util.Map<String, android.view.View> rows(MerchandiseListActivity list) {
        android.widget.ListView lv = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                list.findViewById(R.id.pull_merchandis_list)).getRefreshableView();
        java.util.Map<String, android.view.View> out = new java.util.LinkedHashMap<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            if (item instanceof net.velrotia.xmall.vo.MerchandiselistVO.ProductList) {
                out.put(((net.velrotia.xmall.vo.MerchandiselistVO.ProductList) item).getProductId(),
                        i < lv.getFirstVisiblePosition() + lv.getChildCount() ? lv.getChildAt(i - lv.getFirstVisiblePosition())
                                : lv.getAdapter().getView(i, null, lv));
            }
        }
        return out;
    }

    @Test
    public void keywordSearchOpensTheProductList() throws Exception {
        SearchActivity activity = search();
        ((EditText) StartSupport.onScreen(activity.findViewById(R.id.searchEdit))).setText("火花塞");
        Network.settle();
        StartSupport.onScreen(activity.findViewById(R.id.searchText)).performClick();
        Network.settle();
        MerchandiseListActivity list = (MerchandiseListActivity) opened(activity, MerchandiseListActivity.class);
        assertEquals("[9003]", rows(list).keySet().toString());

        // the shop row under the suggestions: the combined goods and shops results for the keyword
        android.widget.ListView suggestions = (android.widget.ListView) activity.findViewById(R.id.searchListView);
        StartSupport.onScreen(suggestions.getChildAt(0).findViewById(R.id.searchByShopLayout)).performClick();
        android.app.Activity combined = net.velrotia.xmall.StartSupport.open(net.velrotia.xmall.StartSupport.started(activity));
        assertEquals("[火花塞]", net.velrotia.xmall.StartSupport.texts(combined.findViewById(R.id.searchEdit)).get(0));
        assertTrue(Server.requests().contains("GET /api/member/supplierShops/search.jhtml"));

        // its 商铺 tab sorted by 评分: the highest-scored shop first
        StartSupport.click(combined.getWindow().getDecorView(), "商铺");
        StartSupport.click(combined.getWindow().getDecorView(), "评分");
        Network.settle();
        android.widget.ListView shops = (android.widget.ListView) combined.findViewById(R.id.shopList);
        assertEquals("汽修大师工作室", StartSupport.texts(StartSupport.onScreen(shops.getChildAt(0))).get(0));
    }

    @Test
    public void aVinIsDecodedAndItsVehiclesProductsListed() throws Exception {
        SearchActivity activity = search();
        ((EditText) StartSupport.onScreen(activity.findViewById(R.id.searchEdit))).setText("LSVAM4187C2184523");
        Network.settle();
        android.widget.ListView words = (android.widget.ListView) activity.findViewById(R.id.searchListView);
        // the list's header row 按车架号搜索
        StartSupport.onScreen(words.getChildAt(0).findViewById(R.id.searchByVinLayout)).performClick();
        Network.settle();
        assertTrue(Server.requests().toString(), Server.requests().contains("POST /api/shop/vehicle/carInfosByVin.jhtml"));
        MerchandiseListActivity list = (MerchandiseListActivity) opened(activity, MerchandiseListActivity.class);
        // one vehicle (大众 朗逸, make 3 model 31): the list is asked for its parts
        assertEquals("3-31---", list.getIntent().getStringExtra("fitVehicle"));
        assertEquals("vin", list.getIntent().getStringExtra("searchType"));
        assertTrue(Server.requests().contains("POST /api/products/common_searchlist.jhtml"));
        assertEquals("[9001, 9005, 9006, 9007]", new java.util.TreeSet<>(rows(list).keySet()).toString());

        // a VIN of two vehicles: the one picked (本田 思域) lists its own parts
        ((EditText) StartSupport.onScreen(activity.findViewById(R.id.searchEdit))).setText("LHGCR1650H8012345");
        Network.settle();
        StartSupport.onScreen(words.getChildAt(0).findViewById(R.id.searchByVinLayout)).performClick();
        Network.settle();
        android.widget.ListView vehicles = ((com.afollestad.materialdialogs.MaterialDialog)
                org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        android.view.View civic = StartSupport.onScreen(StartSupport.withText(vehicles, "本田 思域 2017款 1.5T"));
        vehicles.performItemClick(civic, vehicles.getPositionForView(civic), 0);
        list = (MerchandiseListActivity) opened(activity, MerchandiseListActivity.class);
        assertEquals("7-72---", list.getIntent().getStringExtra("fitVehicle"));
        assertEquals("[9003, 9004, 9006]", new java.util.TreeSet<>(rows(list).keySet()).toString());
    }

    @Test
    public void anOutOfStockProductTakesABackInStockNotice() throws Exception {
        SearchActivity activity = search();
        ((EditText) StartSupport.onScreen(activity.findViewById(R.id.searchEdit))).setText("机油滤清器");
        Network.settle();
        StartSupport.onScreen(activity.findViewById(R.id.searchText)).performClick();
        Network.settle();
        MerchandiseListActivity list = (MerchandiseListActivity) opened(activity, MerchandiseListActivity.class);
        java.util.Map<String, android.view.View> rows = rows(list);
        assertEquals("[9001, 9007]", rows.keySet().toString());

        // the 曼牌 filter is out of stock: 暂时无货, and its button asks for a back-in-stock notice
        assertTrue(StartSupport.texts(rows.get("9007")).toString(), StartSupport.texts(rows.get("9007")).contains("暂时无货"));
        // in a grey that reads on the white row, not in the colour of an in-stock price
        int grey = ((android.widget.TextView) rows.get("9007").findViewById(R.id.product_price)).getCurrentTextColor();
        assertTrue(Integer.toHexString(grey), android.graphics.Color.luminance(grey) < 0.4f
                && grey != ((android.widget.TextView) rows.get("9001").findViewById(R.id.product_price)).getCurrentTextColor());
        // its sales and rating show beside their captions
        assertEquals("[销量：, 45]", StartSupport.texts((android.view.View) rows.get("9007").findViewById(R.id.sale_size).getParent()).toString());
        assertEquals("[好评率：, 95%]", StartSupport.texts((android.view.View) rows.get("9007").findViewById(R.id.favorable_size).getParent()).toString());
        StartSupport.onScreen(rows.get("9007").findViewById(R.id.outOfStockBtn)).performClick();
        Network.settle();
        JsonObject notice = Server.get().store().first("product_notices", "productId", 9007);
        assertTrue(Server.get().store().table("product_notices").toString(), notice != null);
        assertEquals(1001, notice.get("userId").getAsInt());
    }

    @Test
    public void wrongProductInformationIsReported() throws Exception {
        // From the login: the home tab's flash sale, the running slot's second product (the
        // Bosch filter), its "纠错".
        android.app.Activity rush = StartSupport.tapOpen(StartSupport.logIn(), R.id.mainRobLayout);
        android.widget.ExpandableListView deals = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) rush).getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null && deals == null) {
                deals = (android.widget.ExpandableListView) f.getView().findViewById(R.id.rushListView);
            }
        }
        deals.performItemClick(deals.getExpandableListAdapter().getChildView(0, 1, false, null, deals), 2, 0);
        ProductRushDetailActivity product = (ProductRushDetailActivity) opened(rush, ProductRushDetailActivity.class);
        ProductCorrectionErrorActivity activity = (ProductCorrectionErrorActivity) StartSupport.tapOpen(product, "纠错");
        ((EditText) StartSupport.onScreen(activity.findViewById(R.id.correctionContextText))).setText("适用车型写错了，应为朗逸1.4T");
        StartSupport.onScreen(activity.findViewById(R.id.submitBtn)).performClick();
        Network.settle();
        assertEquals(Server.requests().toString(), "提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = Server.get().store().table("product_corrections").get(0);
        assertEquals("适用车型写错了，应为朗逸1.4T", saved.get("content").getAsString());
        assertEquals("9001", saved.get("productId").getAsString());
    }

    @Test
    public void couponPlazaCollectsACoupon() throws Exception {
        // from the login: the My tab's 优惠券 (the coupon plaza)
        MainActivity main = StartSupport.logIn();
        StartSupport.onScreen(main.findViewById(R.id.btn_my)).performClick();
        Network.settle();
        // the entry (the header's 优惠券 only labels the count)
        StartSupport.click(main.findViewById(R.id.myEntryLayout), "优惠券");
        CouponListActivity activity = (CouponListActivity) StartSupport.open(StartSupport.started(main));
        assertTrue(Server.requests().contains("GET /api/garage/coupons/plaza.jhtml"));
        int before = Server.get().store().where("coupons", "userId", 1001).size();
        // row 2 (coupon 13): its 点击领取
        android.widget.ListView list = (android.widget.ListView) activity.findViewById(R.id.couponList);
        int row = list.getHeaderViewsCount() + 2;
        android.widget.TextView collect = (android.widget.TextView)
                list.getAdapter().getView(row, null, list).findViewById(R.id.couponEffectiveText);
        assertEquals("点击领取", collect.getText().toString());
        // its amount and its dates show (a fixed-amount coupon says benefitMethod fixedAmount)
        android.view.View shown = StartSupport.onScreen(list.getChildAt(row).findViewById(R.id.couponDenominationText));
        assertEquals("50", ((android.widget.TextView) shown).getText().toString());
        assertEquals("2025.12.01-2027.01.01", ((android.widget.TextView) list.getChildAt(row).findViewById(R.id.tv_coupon_date)).getText().toString());
        collect.performClick();
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/garage/coupons/13/collect.jhtml"));
        assertEquals(before + 1, Server.get().store().where("coupons", "userId", 1001).size());
    }
}
