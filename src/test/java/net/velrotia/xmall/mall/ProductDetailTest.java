/*
 * Walks the product flow through the real activities under Robolectric. After logging in, it
 * clicks a home-tab grid item, opens the started detail activity and checks its name, price and
 * stock. From that same detail page it opens the local suppliers screen and the reviews screen. It
 * then presses plus and add-to-cart, and checks both the toast and the cart row the server
 * recorded.
 */
package net.velrotia.xmall.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.ui.product.ProductLocalSupplierActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/**
 * J018, from the login: a recommended product on the home tab opens its detail, which shows its
 * name, price and stock, leads to its local suppliers, and "加入购物车" puts the chosen quantity
 * in the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    /**
     * The StandInServer rule supplies the server whose store and request log the final assertions
     * read.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void showsTheProductAndAddsItToTheCart() throws Exception {
        MainActivity main = StartSupport.logIn();
        GridView products = (GridView) main.findViewById(R.id.productsGridView);
        // Adapter position 1 becomes a child index by subtracting the first visible position: with
        // the grid at the top that is child 1, and if position 1 were the first visible item it
        // would be child 0.
        products.performItemClick(StartSupport.onScreen(products.getChildAt(1 - products.getFirstVisiblePosition())), 1, 0);
        // The click only starts an intent, so the detail page is reached by opening the intent
        // that main started.
        ProductDetailActivity activity = (ProductDetailActivity) StartSupport.open(StartSupport.started(main));

        assertEquals("博世机油滤清器 0986AF0051", ((TextView) activity.findViewById(R.id.productNameText)).getText().toString());
        assertEquals("¥28.0", ((TextView) activity.findViewById(R.id.priceText)).getText().toString());
        assertEquals("库存 120", ((TextView) activity.findViewById(R.id.inventoryText)).getText().toString());

        Activity suppliers = StartSupport.tapOpen(activity, R.id.localSupplierLayout);
        assertTrue(suppliers instanceof ProductLocalSupplierActivity);
        // The whole text list is the failure message, so a missing supplier name shows what the
        // screen held instead.
        assertTrue(StartSupport.texts(suppliers.getWindow().getDecorView()).toString(),
                StartSupport.texts(suppliers.getWindow().getDecorView()).contains("天河配件城"));
        // the supplier's stock and price show beside their captions
        assertEquals("[库存：, 40]", StartSupport.texts((android.view.View) suppliers.findViewById(R.id.remainNumText).getParent()).toString());
        assertEquals("[价格：, ¥30.0]", StartSupport.texts((android.view.View) suppliers.findViewById(R.id.priceText).getParent()).toString());
        // the call icon sits beside the supplier's phone number
        assertEquals(StartSupport.onScreen(suppliers.findViewById(R.id.callSupplierImg)).getParent(), suppliers.findViewById(R.id.supplierLegalMobileText).getParent());
        // 商品评价, and its back arrow back to the product
        Activity reviews = StartSupport.tapOpen(activity, "商品评价");
        android.widget.ImageButton back = (android.widget.ImageButton) StartSupport.onScreen(reviews.findViewById(R.id.backBtn));
        assertTrue("the back arrow shows", back.getDrawable() != null);
        back.performClick();
        assertTrue(reviews.isFinishing());

        // One press of plus before adding is why the stored cart quantity is expected to be 2.
        StartSupport.onScreen(activity.findViewById(R.id.plusBtn)).performClick();
        StartSupport.onScreen(activity.findViewById(R.id.addToCartBtn)).performClick();
        Network.settle();
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        // Reads the first cart row of user 1001 from the server's store, so the check rests on
        // what the server saved rather than on the toast alone.
        assertEquals(2, Server.get().store().where("cart_items", "userId", 1001).get(0).get("quantity").getAsInt());
        assertTrue(Server.requests().contains("POST /api/carts/add.jhtml"));
    }
}
