package net.velrotia.xmall.message;

import static net.velrotia.xmall.StartSupport.started;
import static net.velrotia.xmall.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.constants.TencentImConstants;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.login.LoginActivity;
import net.velrotia.xmall.ui.product.ProductDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J008: after logging in, the home tab shows the banners (one dot each), the running flash sale
 * with its countdown, and the recommended products best selling first; a product opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void homeTabShowsBannersFlashSaleAndRecommendedProducts() throws Exception {
        TIMManager.getInstance().init(RuntimeEnvironment.getApplication(), new TIMSdkConfig(TencentImConstants.SDK_APPID));
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile_number)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("xmall123");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("log in", login::isFinishing);
        MainActivity main = (MainActivity) StartSupport.open(started(login));
        Network.settle();

        // two banners
        assertEquals(2, ((RadioGroup) main.findViewById(R.id.dotsGroup)).getChildCount());
        // the flash sale running now: two products, counting down
        assertEquals(View.VISIBLE, main.findViewById(R.id.mainRobCdLayout).getVisibility());
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.mainRobRecyclerView)).getAdapter().getItemCount());
        assertEquals("还剩", ((TextView) main.findViewById(R.id.rushText)).getText().toString());
        // six recommended products, the best seller first
        GridView products = (GridView) main.findViewById(R.id.productsGridView);
        assertEquals(6, products.getAdapter().getCount());
        View first = products.getAdapter().getView(0, null, products);
        assertEquals("美孚1号全合成机油 5W-30 4L",
                ((TextView) first.findViewById(R.id.productNameText)).getText().toString());

        products.performItemClick(first, 0, 0);
        Intent detail = started(main);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9006", String.valueOf(detail.getExtras().get("goodsID")));
    }
}
