package net.velrotia.xmall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.order.OrderAfterSaleActivity;
import net.velrotia.xmall.ui.order.OrderAfterSelectActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * J037: the after-sales list (My tab, 订单售后) shows what the server stand-in holds for member 1001,
 * and a case's 查看 and 退货结果 show its quantity, amount and the supplier's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class JobScreensTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** Rows of a list without its header and footer views. */
    private static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View firstFragmentView(android.support.v4.app.FragmentActivity activity, int id) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(id) != null) return f.getView().findViewById(id);
        }
        throw new AssertionError("no fragment shows the list");
    }

    @Test
    public void aCaseShowsWhatWasAskedAndAnswered() throws Exception {
        OrderAfterSaleActivity a = (OrderAfterSaleActivity) net.velrotia.xmall.cloud.WorkshopTestSupport.fromMyTab("订单售后");
        // 处理中: the engine oil's rejected return; 查看 and 退货结果 show what was asked and answered.
        net.velrotia.xmall.StartSupport.click(a.getWindow().getDecorView(), "处理中");
        net.velrotia.xmall.StartSupport.pass(500);
        net.velrotia.xmall.StartSupport.show("j037-resolving", a); // drawn, the pager ends its scroll to the tab
        ViewPager pager = (ViewPager) a.findViewById(R.id.reservationViewPager);
        View row = Views.findText(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView(), "全合成机油 5W-30 4L");
        while (row.findViewById(R.id.iv_btn_show_after_info) == null) row = (View) row.getParent();
        net.velrotia.xmall.StartSupport.onScreen(row.findViewById(R.id.iv_btn_show_after_info)).performClick();
        android.app.Activity detail = net.velrotia.xmall.StartSupport.open(net.velrotia.xmall.StartSupport.started(a));
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_return_num)).getText().toString());
        assertEquals("¥260.00", ((TextView) detail.findViewById(R.id.tv_return_price)).getText().toString());
        assertEquals("商品已开封，不予退货", ((TextView) detail.findViewById(R.id.tv_return_supplier_examine_opinion)).getText().toString());
        // each answer under its caption, and the page scrolls to the case's progress
        net.velrotia.xmall.StartSupport.onScreen(Views.findText(detail.getWindow().getDecorView(), "审核意见："));
        net.velrotia.xmall.StartSupport.onScreen(Views.findText(detail.getWindow().getDecorView(), "提交申请"));
        net.velrotia.xmall.StartSupport.onScreen(row.findViewById(R.id.iv_btn_show_return_reson)).performClick();
        android.app.Activity result = net.velrotia.xmall.StartSupport.open(net.velrotia.xmall.StartSupport.started(a));
        assertEquals("1", ((TextView) result.findViewById(R.id.tv_return_num)).getText().toString());
        assertEquals("¥260.00", ((TextView) result.findViewById(R.id.tv_return_price)).getText().toString());
        net.velrotia.xmall.StartSupport.onScreen(Views.findText(result.getWindow().getDecorView(), "实退金额："));
        // an appeal's photo slot shows, its delete only once it holds a photo
        net.velrotia.xmall.StartSupport.onScreen(result.findViewById(R.id.iv_img_1));
        assertEquals(View.GONE, result.findViewById(R.id.iv_del_1).getVisibility());
    }

    @Test
    public void afterSalesListOffersTheReturnableItems() throws Exception {
        android.app.Activity main = net.velrotia.xmall.StartSupport.logIn();
        main.findViewById(R.id.btn_my).performClick();
        net.velrotia.http.Network.settle();
        OrderAfterSaleActivity a = (OrderAfterSaleActivity) net.velrotia.xmall.StartSupport.tapOpen(main, "订单售后");
        ListView list = (ListView) firstFragmentView(a, R.id.drop_down_list);
        // Shipped brake pads (2) and the received wiper blades may still be returned.
        assertEquals(3, rows(list));
        assertTrue(Server.requests().contains("POST /api/members/orders/afterSale/page.jhtml"));
        // the wiper blades' row offers 申请售后 (a picture button), which opens the choice of return or exchange
        View row = OrderTestSupport.shownRow(list, "雨刮片（无骨）");
        net.velrotia.xmall.StartSupport.onScreen(row.findViewById(R.id.iv_btn_show_after_sale)).performClick();
        assertEquals(OrderAfterSelectActivity.class.getName(), net.velrotia.xmall.StartSupport.started(a).getComponent().getClassName());
    }
}
