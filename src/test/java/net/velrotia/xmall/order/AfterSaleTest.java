package net.velrotia.xmall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.order.OrderAfterReturnActivity;
import net.velrotia.xmall.ui.order.OrderAfterSelectActivity;
import net.velrotia.xmall.ui.order.OrderDetailVTwoActivity;
import net.velrotia.xmall.ui.order.OrderReturnResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/**
 * From the login, My tab, 我的订单 and the completed order SO202611100003: J035 a return and an
 * exchange of the received wiper blades, each with a reason picked in the reason sheet; J036 the
 * rejected return of the engine oil appealed, and the approved return of the brake fluid confirmed
 * (from 订单售后); J037 only the rejected return offers 退货失败原因 on the order.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** Order SO202611100003, as its row in the list shows it. */
    private static final String ORDER = "雨刮片（无骨）";

    /** The wiper blades' 申请售后, then 退货 or 换货 on the choice screen. */
    private static OrderAfterReturnActivity apply(int choice) throws Exception {
        return apply(ORDER, choice);
    }

    /** The item's 申请售后 on its order: the choice screen. */
    private static OrderAfterSelectActivity choices(String item) throws Exception {
        OrderDetailVTwoActivity detail = OrderTestSupport.openOrder(OrderTestSupport.myOrders(), item);
        OrderTestSupport.itemRow(detail, item).findViewById(R.id.applyAfterSaleBtn).performClick();
        return (OrderAfterSelectActivity) StartSupport.open(StartSupport.started(detail));
    }

    /** The item's 申请售后 on its order, then 退货 or 换货 on the choice screen. */
    private static OrderAfterReturnActivity apply(String item, int choice) throws Exception {
        OrderAfterSelectActivity select = choices(item);
        assertEquals(View.GONE, select.findViewById(R.id.iv_call).getVisibility()); // the contacts pop-up's, not a stray button
        return (OrderAfterReturnActivity) StartSupport.tapOpen(select, choice);
    }

    /**
     * On the choice screen the supplier's contacts pop up under the supplier line: each contact's
     * name, 打电话 and 聊天 are on the phone's screen.
     */
    @Test
    public void supplierContactsPopUp() throws Exception {
        OrderAfterSelectActivity select = choices(ORDER);
        StartSupport.onScreen(select.findViewById(R.id.iv_chat_supplier)).performClick();
        java.lang.reflect.Field popup = OrderAfterSelectActivity.class.getDeclaredField("popupWindow");
        popup.setAccessible(true);
        android.view.ViewGroup rows = (android.view.ViewGroup) ((android.widget.PopupWindow) popup.get(select))
                .getContentView().findViewById(R.id.ll_supplier);
        assertTrue(rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            for (int id : new int[] {R.id.tv_supplier_user_name, R.id.iv_call, R.id.iv_chat}) {
                StartSupport.onScreen(rows.getChildAt(i).findViewById(id));
            }
        }
    }

    /** Opens the reason sheet and taps the reason's row. */
    private static void pickReason(OrderAfterReturnActivity form, String reason) {
        form.findViewById(R.id.rl_select_reson).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView rows = (ListView) sheet.findViewById(R.id.lv_list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (reason.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                rows.performItemClick(row, i, i);
                break;
            }
        }
        assertEquals(reason, ((TextView) form.findViewById(R.id.tv_select_reson)).getText().toString());
    }

    @Test
    public void returnAppliedWithAChosenReason() throws Exception {
        OrderAfterReturnActivity form = apply(R.id.rl_return);
        pickReason(form, "质量问题");
        View screen = form.getWindow().getDecorView();
        for (String word : new String[] {"已收货", "未收货", "未安装", "已安装", "包装完整", "包装不完整"}) {
            StartSupport.onScreen(StartSupport.withText(screen, word));
        }
        StartSupport.onScreen(form.findViewById(R.id.iv_img_1));
        StartSupport.onScreen(form.findViewById(R.id.iv_img_2));
        assertEquals(View.GONE, form.findViewById(R.id.iv_del_1).getVisibility()); // nothing to delete yet
        StartSupport.onScreen(form.findViewById(R.id.num_add));
        // − takes one of the two blades off, and the amount follows
        StartSupport.onScreen(form.findViewById(R.id.num_minus)).performClick();
        assertEquals("45.00", ((TextView) StartSupport.onScreen(form.findViewById(R.id.et_return_price))).getText().toString());
        ((TextView) StartSupport.onScreen(form.findViewById(R.id.et_input_reson))).setText("刮水有异响");
        // a finger's width for − and +, the whole row for the amount and the reason
        for (int id : new int[] {R.id.num_minus, R.id.num_add, R.id.et_return_price, R.id.et_input_reson}) {
            assertTrue(form.getResources().getResourceEntryName(id), form.findViewById(id).getWidth() >= 96);
        }
        form.findViewById(R.id.tv_submit).performClick();
        Network.settle();

        JsonObject a = Server.get().store().where("after_sales", "orderItemId", 70006).get(0);
        assertEquals("return", a.get("type").getAsString());
        assertEquals(1, a.get("quantity").getAsInt());
        assertEquals(45.0, a.get("amount").getAsDouble(), 0.001);
        assertEquals("质量问题", a.get("reason").getAsString());
        assertEquals("returning", OrderTestItems.status(9003, 70006));
    }

    @Test
    public void goodsNotReceivedAreReturnedAsNotInstalledAndWhole() throws Exception {
        // the brake pads are on their way, not yet received
        OrderAfterReturnActivity form = apply("前刹车片（陶瓷）", R.id.rl_return);
        pickReason(form, "质量问题");
        ((TextView) form.findViewById(R.id.et_input_reson)).setText("没有收到");
        StartSupport.onScreen(form.findViewById(R.id.rb_un_receive)).performClick();
        // goods not received cannot have been installed or their packing opened
        assertTrue(!form.findViewById(R.id.rb_installed).isEnabled() && !form.findViewById(R.id.rb_packing_uncomplete).isEnabled());
        form.findViewById(R.id.tv_submit).performClick();
        Network.settle();

        JsonObject a = Server.get().store().where("after_sales", "orderItemId", 70003).get(0);
        assertEquals("0/0/0", a.get("receiveFlag") + "/" + a.get("installFlag") + "/" + a.get("packageFlag"));
    }

    @Test
    public void exchangeAppliedWithAChosenReason() throws Exception {
        OrderAfterReturnActivity form = apply(R.id.rl_change);
        pickReason(form, "型号不符");
        ((TextView) form.findViewById(R.id.et_input_reson)).setText("尺寸不对");
        // A photo of the wrong blade, picked from the album and uploaded.
        form.findViewById(R.id.iv_img_1).performClick();
        Views.tapInLatestDialog("相册");
        ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        File photo = new File(form.getCacheDir(), "blade.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        StartSupport.waitFor("the photo uploaded", () -> form.findViewById(R.id.iv_img_1).getTag() instanceof String);
        for (int id : new int[] {R.id.rb_received, R.id.rb_installed, R.id.rb_packing_uncomplete}) {
            StartSupport.onScreen(form.findViewById(id)).performClick();
        }
        form.findViewById(R.id.tv_submit).performClick();
        Network.settle();

        assertTrue(Server.requests().contains("POST /api/members/orders/exchange/apply.jhtml"));
        JsonObject a = Server.get().store().where("after_sales", "orderItemId", 70006).get(0);
        assertEquals("exchange", a.get("type").getAsString());
        assertEquals("型号不符", a.get("reason").getAsString());
        // the record keeps the uploaded photo and the form's received / installed / packaging choices
        assertEquals(form.findViewById(R.id.iv_img_1).getTag(), a.getAsJsonArray("reasonImages").get(0).getAsString());
        assertEquals("1/1/1", a.get("receiveFlag") + "/" + a.get("installFlag") + "/" + a.get("packageFlag"));
    }

    /** The item's 退货失败原因 (its rejected return's answer) from the order's detail. */
    private static OrderReturnResultActivity returnResult(String productName) throws Exception {
        OrderDetailVTwoActivity detail = OrderTestSupport.openOrder(OrderTestSupport.myOrders(), ORDER);
        // J037: the approved return of the brake fluid has no 退货失败原因
        assertEquals(View.GONE, OrderTestSupport.itemRow(detail, "刹车油 DOT4 1L").findViewById(R.id.returnResonBtn).getVisibility());
        OrderTestSupport.itemRow(detail, productName).findViewById(R.id.returnResonBtn).performClick();
        return (OrderReturnResultActivity) StartSupport.open(StartSupport.started(detail));
    }

    @Test
    public void rejectedReturnIsAppealed() throws Exception {
        OrderReturnResultActivity result = returnResult("全合成机油 5W-30 4L");
        View feedBack = result.findViewById(R.id.returnGoodFeedBack);
        assertEquals("商品已开封，不予退货", ((TextView) feedBack.findViewById(R.id.textValue)).getText().toString());
        ((TextView) result.findViewById(R.id.reasonEditText)).setText("包装未拆，可以退");
        result.findViewById(R.id.appealBtn).performClick();
        Network.settle();

        JsonObject a = Server.get().store().first("after_sales", "id", 601);
        assertEquals("appealed", a.get("status").getAsString());
        assertEquals("包装未拆，可以退", a.get("appealReason").getAsString());
        assertTrue(result.isFinishing());
    }

    /** The approved return is answered in 订单售后 (处理中): the brake fluid's 退货原因, then 提交 and 确定. */
    @Test
    public void approvedReturnIsConfirmed() throws Exception {
        Activity cases = net.velrotia.xmall.cloud.WorkshopTestSupport.fromMyTab("订单售后");
        StartSupport.click(cases.getWindow().getDecorView(), "处理中");
        StartSupport.frames(cases.getWindow().getDecorView()); // drawn, the pager ends its scroll to the tab
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) cases.findViewById(R.id.reservationViewPager);
        View list = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(R.id.drop_down_list);
        View row = OrderTestSupport.shownRow((ListView) list, "刹车油 DOT4 1L");
        StartSupport.onScreen(row.findViewById(R.id.iv_btn_show_return_reson)).performClick();
        Activity result = StartSupport.open(StartSupport.started(cases));
        StartSupport.onScreen(result.findViewById(R.id.tv_submit)).performClick();
        Views.tapInLatestDialog("确定");
        Network.settle();

        assertEquals("completed", Server.get().store().first("after_sales", "id", 602).get("status").getAsString());
        assertEquals("returned", OrderTestItems.status(9003, 70010));
    }
}
