package net.velrotia.xmall.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.HtmlLuckDrawActivity;
import net.velrotia.xmall.ui.order.OrderListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * J032: from the login (My tab, 我的订单), an order that may draw the post-order lottery offers it in the order list; the draw page
 * opens for that order (the stand-in answers it, built from the order), and once it is left the list no longer offers the draw.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void drawOnceFromTheOrderList() throws Exception {
        OrderListActivity list = OrderTestSupport.myOrders();
        // SO202611100003 (its wiper blades) is the order that may draw.
        View draw = OrderTestSupport.shownOrder(list, "雨刮片（无骨）").findViewById(R.id.iv_draw_lottery);
        StartSupport.onScreen(draw).performClick();
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(HtmlLuckDrawActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(9003, page.getIntExtra("orderId", 0));

        ActivityController<HtmlLuckDrawActivity> lottery = Robolectric.buildActivity(HtmlLuckDrawActivity.class, page).setup();
        // the page the draw screen loads answers, built from the order
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) lottery.get().findViewById(android.R.id.content)).getChildAt(0);
        try (java.io.InputStream in = new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            String html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            org.junit.Assert.assertTrue(html, html.contains("SO202611100003") && html.contains("雨刮片（无骨）"));
        }
        lottery.get().finish();
        lottery.pause().stop().destroy();
        Network.settle();
        assertEquals(View.GONE, OrderTestSupport.shownOrder(list, "雨刮片（无骨）").findViewById(R.id.iv_draw_lottery).getVisibility());
    }
}
