/*
 * Checks the shop endpoints through OrderTestSupport.call, skipping the screens, and asserts on
 * the parsed value objects. The tests cover search by keyword and by a make filter, a shop's home
 * page and its favourite flag through add, a repeated add and delete, the favourites grouped by
 * letter, the category tree of shop 101, and the preferred supplier per maker. Writes made in one
 * test are read back by later calls in the same test.
 */
package net.velrotia.xmall.shop;

import static net.velrotia.xmall.order.OrderTestSupport.call;
import static net.velrotia.xmall.order.OrderTestSupport.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.order.OrderTestSupport;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.ShopFavoriteListVO;
import net.velrotia.xmall.vo.ShopGoodsCategoryVO;
import net.velrotia.xmall.vo.ShopHomeInfoVO;
import net.velrotia.xmall.vo.ShopListVO;
import net.velrotia.xmall.vo.SupplierCatalogVO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules the shop jobs (J105-J108) rest on: shop search by name and by navigation filters, a
 * shop's home page with its review count and favourite state, favouriting once, the favourites
 * grouped by letter, a shop's goods categories built from its goods, and (J109) the supplier
 * catalogue by maker with the preferred supplier set and cancelled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopRulesTest {
    /**
     * Used once with a parameter map and once with the filters in the query string and a null map.
     */
    static final String SEARCH = "https://www.mall.example/api/member/supplierShops/search.jhtml";

    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * Runs before each test, so every test starts logged in.
     */
    @Before
    public void setUp() {
        OrderTestSupport.logIn();
    }

    /**
     * Keeps the shops in response order; an empty shop list gives an empty result.
     */
    private List<String> names(ShopListVO vo) {
        List<String> out = new ArrayList<String>();
        for (ShopListVO.DataBean.ShopsBean s : vo.getData().getShops()) out.add(s.getShopName());
        return out;
    }

    @Test
    public void searchByNameAndByMake() {
        // Only one shop matches "众诚", and that shop has 2 products.
        ShopListVO byName = call(2, SEARCH, map("keyword", "众诚", "pageNo", 1), ShopListVO.class);
        assertEquals(1, byName.getData().getShops().size());
        assertEquals(2, byName.getData().getShops().get(0).getProductTotalCount());

        // Make 11 matches 2 shops, 力行 but not 众诚.
        ShopListVO byMake = call(1, SEARCH + "?vehicleMakeId=11&pageNo=1", null, ShopListVO.class);
        List<String> names = names(byMake);
        assertEquals(2, names.size());
        assertTrue(names.contains("东莞力行汽配"));
        assertFalse(names.contains("佛山众诚汽车配件"));
    }

    @Test
    public void favouriteOnceThenListedByLetter() {
        // Before favouriting, shop 101's home page is not favourited and shows 2 reviews.
        String home = "https://www.mall.example/api/member/supplierShops/101/home.jhtml?memberId=501";
        ShopHomeInfoVO before = call(1, home, null, ShopHomeInfoVO.class);
        assertFalse(before.getData().getSupplierShop().isFavorited());
        assertEquals(2, before.getData().getReviewInfo().getReviewSum());

        String add = "https://www.mall.example/api/member/supplierShops/101/addFavorite.jhtml";
        assertTrue(call(2, add, map("memberId", "501"), BaseVO.class).isSuccess());
        // The second identical add is refused, so a shop is favourited at most once per member.
        assertFalse("already a favourite", call(2, add, map("memberId", "501"), BaseVO.class).isSuccess());
        assertTrue(call(1, home, null, ShopHomeInfoVO.class).getData().getSupplierShop().isFavorited());

        ShopFavoriteListVO fav = call(1, "https://www.mall.example/api/member/supplierShops/favorites.jhtml?memberId=501",
                null, ShopFavoriteListVO.class);
        // The favourites are a list of groups: the first group's letter is "F", and shop 101 leads
        // the second group.
        assertEquals(2, fav.getData().getFavorites().size());
        assertEquals("F", fav.getData().getFavorites().get(0).get(0).getLetter());
        assertEquals(101, fav.getData().getFavorites().get(1).get(0).getShopId());

        // After deleting, the home page shows the flag off again.
        assertTrue(call(2, "https://www.mall.example/api/member/supplierShops/101/deleteFavorite.jhtml",
                map("memberId", "501"), BaseVO.class).isSuccess());
        assertFalse(call(1, home, null, ShopHomeInfoVO.class).getData().getSupplierShop().isFavorited());
    }

    @Test
    public void goodsCategoriesComeFromTheShopsGoods() {
        ShopGoodsCategoryVO vo = call(1, "https://www.mall.example/api/member/supplierShops/101/displayCategories.jhtml?memberUserId=1001",
                null, ShopGoodsCategoryVO.class);
        // Shop 101's goods give two top-level categories in this order, 滤清器 with 2 children and
        // then 刹车系统.
        assertEquals(2, vo.getData().getCategoryList().size());
        assertEquals("滤清器", vo.getData().getCategoryList().get(0).getText());
        assertEquals(2, vo.getData().getCategoryList().get(0).getChildren().size());
        assertEquals("刹车系统", vo.getData().getCategoryList().get(1).getText());
    }

    @Test
    public void preferredSupplierPerMaker() {
        String menus = "https://www.mall.example/api/member/supplierShops/menus.jhtml";
        SupplierCatalogVO honda = call(3, menus, map("garageUserId", "1001", "searchKey", "", "pageNo", 1,
                "brandCode", "GAC-HONDA"), SupplierCatalogVO.class);
        // For GAC-HONDA there are 2 suppliers, and only the first is preferred at the start.
        assertEquals(2, honda.getData().getShopList().size());
        assertTrue(honda.getData().getShopList().get(0).getMajorEnquirySup());
        assertFalse(honda.getData().getShopList().get(1).getMajorEnquirySup());

        String add = "https://www.mall.example/api/members/enquiry/specifySupplier/add.jhtml";
        assertTrue(call(3, add, map("facNo", "GAC-HONDA", "supplierId", 203, "facName", "广汽本田"), BaseVO.class).isSuccess());
        // Setting supplier 203 a second time is refused.
        assertFalse(call(3, add, map("facNo", "GAC-HONDA", "supplierId", 203, "facName", "广汽本田"), BaseVO.class).isSuccess());
        SupplierCatalogVO after = call(3, menus, map("garageUserId", "1001", "pageNo", 1, "brandCode", "GAC-HONDA"), SupplierCatalogVO.class);
        // After the add, the second row is also preferred; this query leaves out searchKey.
        assertTrue(after.getData().getShopList().get(1).getMajorEnquirySup());

        SupplierCatalogVO all = call(3, menus, map("garageUserId", "1001", "pageNo", 1), SupplierCatalogVO.class);
        // Without brandCode all 4 suppliers come back, and the first row's preferred flag is null
        // rather than false, so it is compared with assertEquals instead of assertFalse.
        assertEquals(4, all.getData().getShopList().size());
        assertEquals(null, all.getData().getShopList().get(0).getMajorEnquirySup());
    }
}
