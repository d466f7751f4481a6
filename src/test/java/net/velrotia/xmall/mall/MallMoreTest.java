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
import net.velrotia.xmall.bean.GoodsListParcelable;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.PositionPair;
import net.velrotia.xmall.cloud.WorkshopTestSupport;
import net.velrotia.xmall.ui.mycenter.coupon.CouponListActivity;
import net.velrotia.xmall.ui.product.MerchandiseListActivity;
import net.velrotia.xmall.ui.product.ProductCorrectionErrorActivity;
import net.velrotia.xmall.ui.product.ProductRushDetailActivity;
import net.velrotia.xmall.ui.product.SearchActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/**
 * J016 a keyword search (from the home search box) opens the product list for it, and its shop row the combined goods and shops results, J021 reporting wrong product information
 * from a product's detail,
 * J088 collecting a coupon in the coupon plaza.
 */
@RunWith(RobolectricTestRunner.class)
public class MallMoreTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        WorkshopTestSupport.loggedIn();
    }

    @Test
    public void keywordSearchOpensTheProductList() throws Exception {
        android.app.Activity main = net.velrotia.xmall.StartSupport.logIn();
        SearchActivity activity = (SearchActivity) net.velrotia.xmall.StartSupport.tapOpen(main, R.id.searchEdit);
        ((EditText) activity.findViewById(R.id.searchEdit)).setText("火花塞");
        Network.settle();
        activity.findViewById(R.id.searchText).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && !MerchandiseListActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(MerchandiseListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("火花塞", ((GoodsListParcelable) next.getParcelableExtra("goodsList")).getSearchKey());
        assertEquals("word", next.getStringExtra("searchType"));

        // the shop row under the suggestions: the combined goods and shops results for the keyword
        android.widget.ListView suggestions = (android.widget.ListView) activity.findViewById(R.id.searchListView);
        suggestions.getAdapter().getView(0, null, suggestions).findViewById(R.id.searchByShopLayout).performClick();
        android.app.Activity combined = net.velrotia.xmall.StartSupport.open(net.velrotia.xmall.StartSupport.started(activity));
        Network.settle();
        assertEquals("[火花塞]", net.velrotia.xmall.StartSupport.texts(combined.findViewById(R.id.searchEdit)).get(0));
        assertTrue(Server.requests().contains("POST /api/products/common_searchlist.jhtml"));
        assertTrue(Server.requests().contains("GET /api/member/supplierShops/search.jhtml"));
    }

    @Test
    public void wrongProductInformationIsReported() {
        // Reached from a flash-sale product's detail ("纠错").
        Intent detail = new Intent().putExtra("goodsID", "9001");
        detail.setClassName("net.velrotia.xmall", ProductRushDetailActivity.class.getName());
        ProductRushDetailActivity product = WorkshopTestSupport.start(ProductRushDetailActivity.class, detail);
        product.findViewById(R.id.productErrorCorrectionText).performClick();
        Intent intent = shadowOf(product).getNextStartedActivity();
        assertEquals(ProductCorrectionErrorActivity.class.getName(), intent.getComponent().getClassName());
        ProductCorrectionErrorActivity activity = WorkshopTestSupport.start(ProductCorrectionErrorActivity.class, intent);
        ((EditText) activity.findViewById(R.id.correctionContextText)).setText("适用车型写错了，应为朗逸1.4T");
        activity.findViewById(R.id.submitBtn).performClick();
        Network.settle();
        assertEquals(Server.requests().toString(), "提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = Server.get().store().table("product_corrections").get(0);
        assertEquals("适用车型写错了，应为朗逸1.4T", saved.get("content").getAsString());
        assertEquals("9001", saved.get("productId").getAsString());
    }

    @Test
    public void couponPlazaCollectsACoupon() {
        CouponListActivity activity = WorkshopTestSupport.start(CouponListActivity.class, null);
        assertTrue(Server.requests().contains("GET /api/garage/coupons/plaza.jhtml"));
        int before = Server.get().store().where("coupons", "userId", 1001).size();
        // The row's "立即领取" button posts its row and code 1; row 2 is coupon 13.
        BusProvider.getBus().post(new PositionPair(2, 1));
        Network.settle();
        assertTrue(Server.requests().contains("POST /api/garage/coupons/13/collect.jhtml"));
        assertEquals(before + 1, Server.get().store().where("coupons", "userId", 1001).size());
    }
}
