package net.velrotia.xmall.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import net.velrotia.http.Network;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.vo.BussinessChangeShowVO;
import net.velrotia.xmall.vo.MainDetailVO;
import net.velrotia.xmall.vo.MainProductVO;
import net.velrotia.xmall.vo.MerchandiselistVO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * J008: what the home dashboard is built from: the banners, the flash sale that is running and
 * the recommended products (best selling first), read through the app's own value objects.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardRulesTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        MemberTestSupport.loggedIn();
    }

    private <T> T get(String url, Class<T> clazz) {
        final Object[] answer = new Object[1];
        new RestRequest.Builder<T>().url(url).method(1).clazz(clazz).flag("test")
                .setContext(RuntimeEnvironment.getApplication()).build()
                .request(new RestCallback<T>() {
                    @Override public void onStart() { }
                    @Override public void onSuccess(T vo) { answer[0] = vo; }
                    @Override public void onFailure(Exception e) { }
                    @Override public void onFinish(Object... objects) { }
                });
        Network.settle();
        assertNotNull("no answer from " + url, answer[0]);
        return clazz.cast(answer[0]);
    }

    @Test
    public void dashboardShowsBannersRunningSaleAndBestSellers() {
        MainDetailVO home = get("https://www.autoparts.example/api/products/v3/homePageInfo.jhtml?garageId=501", MainDetailVO.class);
        assertTrue(home.isSuccess());
        MainDetailVO.MainDataVO data = home.getData();
        assertEquals(2, data.getHotInfo().size());
        assertEquals("机滤特惠", data.getHotInfo().get(0).getName());
        assertEquals("机油滤清器", data.getSearchDefault().getName());
        assertEquals(2, data.getLightingInfo().getProductList().size());
        assertEquals(239.0, Double.parseDouble(data.getLightingInfo().getProductList().get(0).getSalePrice()), 0.001);

        List<MerchandiselistVO.ProductList> products = data.getProductList();
        assertEquals(6, products.size());
        for (int i = 1; i < products.size(); i++) {
            assertTrue(products.get(i - 1).getSales() >= products.get(i).getSales());
        }

        MainProductVO recommended = get("https://www.autoparts.example/api/products/homeRecommendProducts.jhtml?garageId=501", MainProductVO.class);
        assertEquals(products.get(0).getProductId(), recommended.getData().getProductList().get(0).getProductId());

        BussinessChangeShowVO change = get("https://www.autoparts.example/api/common/garage/business/change.jhtml", BussinessChangeShowVO.class);
        assertTrue(change.isSuccess());
        assertFalse(change.getData().isIsShowNotice());
    }
}
