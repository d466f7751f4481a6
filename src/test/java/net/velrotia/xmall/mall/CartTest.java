package net.velrotia.xmall.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.cloud.WorkshopTestSupport;
import net.velrotia.xmall.ui.mall.CarVTwoActivity;
import net.velrotia.xmall.vo.CarVO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Json;
import server.Server;

/**
 * J023: the cart shows the garage's lines grouped by supplier shop.
 */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        WorkshopTestSupport.loggedIn();
        // Two lines already in the cart, as after "加入购物车" on two products.
        Server.get().store().insert("cart_items", Json.obj("userId", 1001, "productId", 9001, "quantity", 2, "priceFlag", "notax"));
        Server.get().store().insert("cart_items", Json.obj("userId", 1001, "productId", 9006, "quantity", 1, "priceFlag", "notax"));
    }

    @Test
    public void cartShowsTheLinesGroupedByShop() {
        CarVTwoActivity activity = WorkshopTestSupport.start(CarVTwoActivity.class, null);
        assertTrue(Server.requests().contains("POST /api/carts/list.jhtml"));
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.carExpandableListView);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        CarVO.ShopCar shop = (CarVO.ShopCar) list.getExpandableListAdapter().getGroup(0);
        assertEquals("修修商城自营", shop.getSupplierShopName());
        int lines = 0;
        for (CarVO.CartItems item : shop.getCartItems()) {
            if (item.getProdName() != null) {
                lines++;
            }
        }
        assertEquals(2, lines);
    }
}
