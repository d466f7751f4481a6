package net.velrotia.xmall.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.cloud.WorkshopTestSupport;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.ui.product.ProductLocalSupplierActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/**
 * J018: a product's detail shows its name, price and stock, leads to its local suppliers, and
 * "加入购物车" puts the chosen quantity in the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        WorkshopTestSupport.loggedIn();
    }

    @Test
    public void showsTheProductAndAddsItToTheCart() {
        Intent intent = new Intent().putExtra("goodsID", "9001");
        ProductDetailActivity activity = WorkshopTestSupport.start(ProductDetailActivity.class,
                intent.setClassName("net.velrotia.xmall", ProductDetailActivity.class.getName()));

        assertEquals("博世机油滤清器 0986AF0051", ((TextView) activity.findViewById(R.id.productNameText)).getText().toString());
        assertEquals("¥28.0", ((TextView) activity.findViewById(R.id.priceText)).getText().toString());
        assertEquals("库存 120", ((TextView) activity.findViewById(R.id.inventoryText)).getText().toString());

        activity.findViewById(R.id.localSupplierLayout).performClick();
        Intent suppliers = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductLocalSupplierActivity.class.getName(), suppliers.getComponent().getClassName());

        activity.findViewById(R.id.plusBtn).performClick();
        activity.findViewById(R.id.addToCartBtn).performClick();
        Network.settle();
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertEquals(2, Server.get().store().where("cart_items", "userId", 1001).get(0).get("quantity").getAsInt());
        assertTrue(Server.requests().contains("POST /api/carts/add.jhtml"));
    }
}
