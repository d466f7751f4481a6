package net.velrotia.xmall.message;

import static net.velrotia.xmall.StartSupport.started;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;


import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.product.ProductDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J008: from the login (the app's start, then the login screen), the home tab shows the banners (one dot each), the running flash sale
 * with its countdown, and the recommended products best selling first; a product opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void homeTabShowsBannersFlashSaleAndRecommendedProducts() throws Exception {
        MainActivity main = StartSupport.logIn();

        // two banners
        assertEquals(2, ((RadioGroup) main.findViewById(R.id.dotsGroup)).getChildCount());
        // the flash sale running now: two products, counting down
        assertEquals(View.VISIBLE, main.findViewById(R.id.mainRobCdLayout).getVisibility());
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.mainRobRecyclerView)).getAdapter().getItemCount());
        assertEquals("还剩", ((TextView) main.findViewById(R.id.rushText)).getText().toString());
        // the countdown reads hh:mm:ss
        assertEquals(":", StartSupport.texts(main.findViewById(R.id.rushTimeLayout)).get(1));
        // one 如意宝 entry: its spare slot stays hidden
        assertEquals(1, java.util.Collections.frequency(StartSupport.texts(main.getWindow().getDecorView()), "如意宝"));
        // six recommended products, the best seller first
        GridView products = (GridView) main.findViewById(R.id.productsGridView);
        assertEquals(6, products.getAdapter().getCount());
        View first = StartSupport.onScreen(products.getChildAt(0));
        assertEquals("美孚1号全合成机油 5W-30 4L",
                ((TextView) first.findViewById(R.id.productNameText)).getText().toString());

        products.performItemClick(first, 0, 0);
        Intent detail = started(main);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9006", String.valueOf(detail.getExtras().get("goodsID")));
    }
}
