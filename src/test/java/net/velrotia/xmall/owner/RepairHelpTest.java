/*
 * Drives the repair-help flow through its screens in Robolectric: it logs in, opens the experts'
 * corner from the My tab, fills the request form with a vehicle chosen in the picker, submits it,
 * then follows the confirmation dialog to the request's detail, its re-edit form and the member's
 * request list. Each screen is opened from an intent the previous one queued, so the steps depend
 * on their order. The server's store is read directly to check what the submission wrote.
 */
package net.velrotia.xmall.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import java.util.List;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.cloud.WorkshopTestSupport;
import net.velrotia.xmall.ui.dashionline.BaoxiuOrderDetailActivity;
import net.velrotia.xmall.ui.dashionline.BaoxiuOrderListActivity;
import net.velrotia.xmall.ui.dashionline.CreateBaoxiuOrderActivity;
import net.velrotia.xmall.ui.dashionline.DashiOnlineActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/**
 * J082: from the experts' corner a repair-help request is posted (vehicle, mileage, fault and the
 * hard question); it opens its detail, named after the picked vehicle, is edited again (重新编辑)
 * and is listed among the member's requests.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairHelpTest {

    /**
     * JUnit makes a new test instance, and with it a new server rule, for each test method.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void postsAHelpRequestAndListsIt() throws Exception {
        android.app.Activity main = net.velrotia.xmall.StartSupport.logIn();
        main.findViewById(R.id.btn_my).performClick();
        // Lets pending network work finish so the My tab has loaded its entries before "大师在线" is
        // looked up.
        net.velrotia.http.Network.settle();
        DashiOnlineActivity corner = (DashiOnlineActivity) net.velrotia.xmall.StartSupport.tapOpen(main, "大师在线");
        net.velrotia.xmall.StartSupport.click(corner.getWindow().getDecorView(), "我要报修");
        // The form is not launched by itself; the test takes the intent the corner queued and
        // starts the form with it, so the form sees the same extras.
        Intent create = shadowOf(corner).getNextStartedActivity();
        assertEquals(CreateBaoxiuOrderActivity.class.getName(), create.getComponent().getClassName());
        CreateBaoxiuOrderActivity form = WorkshopTestSupport.start(CreateBaoxiuOrderActivity.class, create);
        // On the blank form the vehicle spinner and voice button are shown, the second image slot
        // already has a background, and the audio delete icon stays hidden because nothing was
        // recorded.
        net.velrotia.xmall.StartSupport.onScreen(form.findViewById(R.id.spinner));
        net.velrotia.xmall.StartSupport.onScreen(net.velrotia.xmall.StartSupport.withText(form.getWindow().getDecorView(), "按住说话"));
        assertNotNull(((android.view.ViewGroup) form.findViewById(R.id.layout_imgs)).getChildAt(1).findViewById(R.id.pic).getBackground());
        assertFalse(form.findViewById(R.id.deleteAudioIV).isShown());

        net.velrotia.xmall.StartSupport.click(form.getWindow().getDecorView(), "请选择车型");
        WorkshopTestSupport.settle();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertNotNull("the vehicle picker opens", pick);
        // the picker's first make, its first model and first year
        Activity picker = net.velrotia.xmall.StartSupport.open(pick);
        WorkshopTestSupport.settle();
        // Taps row 0 of the make, model and year lists in turn, settling after each tap so the
        // next list has loaded before it is checked for rows.
        for (int step : new int[] {R.id.makeListView, R.id.modelListView, R.id.yearListView}) {
            ListView choices = (ListView) picker.findViewById(step);
            assertTrue(choices.isShown() && choices.getAdapter().getCount() > 0);
            choices.performItemClick(null, 0, 0);
            WorkshopTestSupport.settle();
        }
        // The picker finishes once the year is tapped, and its result reaches the form only
        // through receiveResult here.
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        ((EditText) form.findViewById(R.id.et_miles)).setText("61000");
        ((EditText) form.findViewById(R.id.et_guzhang_desc)).setText("热车怠速偏高");
        ((EditText) form.findViewById(R.id.et_yinan_problem)).setText("清洗节气门无效");
        net.velrotia.xmall.StartSupport.onScreen(form.findViewById(R.id.btn_commit)).performClick();
        WorkshopTestSupport.settle();

        // Two requests for member 1001 means one was already stored, so the new request is the one
        // at index 1; its remark holds the fault text from et_guzhang_desc.
        List<JsonObject> mine = Server.get().store().where("repair_orders", "memberUserId", 1001);
        assertEquals(2, mine.size());
        assertEquals("热车怠速偏高", mine.get(1).get("remark").getAsString());
        // The success dialog's positive button is what starts the detail screen.
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WorkshopTestSupport.settle();
        Intent detail = shadowOf(form).getNextStartedActivity();
        assertEquals(BaoxiuOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // getLongExtra falls back to 0 when the extra is absent, so a missing orderId fails this
        // check.
        assertEquals(mine.get(1).get("id").getAsLong(), detail.getLongExtra("orderId", 0));
        // The request names the picked vehicle, and with no production date given it edits again.
        Activity shown = net.velrotia.xmall.StartSupport.open(detail);
        WorkshopTestSupport.settle();
        // The title joins the make, model and year text of the first rows chosen in the picker.
        assertEquals("大众 朗逸 2018款 1.5L 自动舒适版", ((android.widget.TextView) shown.findViewById(R.id.tv_chexing)).getText().toString());
        // its vehicle, mileage and reward carry their captions
        net.velrotia.xmall.StartSupport.onScreen(net.velrotia.xmall.StartSupport.withText(shown.getWindow().getDecorView(), "车型："));
        net.velrotia.xmall.StartSupport.onScreen(net.velrotia.xmall.StartSupport.withText(shown.getWindow().getDecorView(), "悬赏金额："));
        // the request has no recording: no 播放语音
        assertNull(net.velrotia.xmall.StartSupport.withText(shown.getWindow().getDecorView(), "播放语音"));
        // The re-edit form shows the same vehicle text that the detail screen showed.
        CreateBaoxiuOrderActivity again = (CreateBaoxiuOrderActivity) net.velrotia.xmall.StartSupport.tapOpen(shown, "重新编辑");
        assertEquals("大众 朗逸 2018款 1.5L 自动舒适版", ((android.widget.TextView) again.findViewById(R.id.tv_select_chexing)).getText().toString());

        // The list is opened from the corner screen, which is still the earlier activity.
        BaoxiuOrderListActivity list = (BaoxiuOrderListActivity) net.velrotia.xmall.StartSupport.tapOpen(corner, "报修记录");
        ListView listView = (ListView) list.findViewById(R.id.baoxiuOrderList);
        // Header and footer rows are subtracted so that only request rows are counted, and at
        // least the earlier request and the new one must be there.
        assertTrue(listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount() >= 2);
        // The list has to fill more than half the window, not collapse to a few rows.
        assertTrue(listView.getHeight() > list.getWindow().getDecorView().getHeight() / 2);
    }
}
