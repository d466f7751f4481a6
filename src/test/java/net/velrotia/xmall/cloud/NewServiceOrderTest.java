package net.velrotia.xmall.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.List;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.bean.OwnerOrderBean;
import net.velrotia.xmall.ui.cloud.serviceorder.CloudNewOrderActivity;
import net.velrotia.xmall.ui.cloud.serviceorder.CloudOrderDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Json;
import server.Server;

/**
 * J062: from 汽修管理's service orders a new order is taken in for a customer's car (plate,
 * vehicle model, customer, sender, expected delivery time, two parts) and opens as a received order
 * named after the picked vehicle.
 */
@RunWith(RobolectricTestRunner.class)
public class NewServiceOrderTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void takesInACar() throws Exception {
        Activity orders = StartSupport.tapOpen(WorkshopTestSupport.fromMyTab("汽修管理"), R.id.view_service_order);
        CloudNewOrderActivity form = (CloudNewOrderActivity) StartSupport.tapOpen(orders, "新建订单");

        // The add cell shows the add picture (72 px), not the grey placeholder; a photo from the album
        // then shows in its cell (40 px wide), with the add picture after it.
        GridView photos = (GridView) form.findViewById(R.id.gv_photo);
        StartSupport.waitFor("the add picture", () -> width(photos.getChildAt(0)) == 72);
        WorkshopTestSupport.pickPhoto(form, photos, 0);
        StartSupport.waitFor("the photo and the add picture", () -> photos.getChildCount() == 2
                && width(photos.getChildAt(0)) == 40 && width(photos.getChildAt(1)) == 72);

        GridView prefixes = (GridView) form.findViewById(R.id.gridView);
        int yue = -1;
        for (int i = 0; i < prefixes.getAdapter().getCount(); i++) {
            if ("粤".equals(prefixes.getAdapter().getItem(i))) {
                yue = i;
            }
        }
        StartSupport.onScreen(form.findViewById(R.id.tv_province)).performClick(); // 省份 opens the grid
        WorkshopTestSupport.settle();
        StartSupport.onScreen(prefixes.getChildAt(yue - prefixes.getFirstVisiblePosition())).performClick();
        assertEquals("粤", ((TextView) form.findViewById(R.id.tv_province)).getText().toString());
        ((EditText) form.findViewById(R.id.et_car_number)).setText("A67890");
        ((android.widget.ScrollView) form.findViewById(R.id.sv_top)).fullScroll(View.FOCUS_UP); // back up to the vehicle rows
        WorkshopTestSupport.settle();

        // The vehicle picker: make, model and year, each by the row that shows it.
        Activity models = StartSupport.tapOpen(form, R.id.tv_car_model); // shows 请选择车型 (a hint)
        tapRow((ListView) models.findViewById(R.id.makeListView), "丰田");
        tapRow((ListView) models.findViewById(R.id.modelListView), "卡罗拉");
        tapRow((ListView) models.findViewById(R.id.yearListView), "2019款 1.2T CVT");
        assertTrue(models.isFinishing());
        shadowOf(form).receiveResult(models.getIntent(), shadowOf(models).getResultCode(), shadowOf(models).getResultIntent());

        // Two parts, one taken twice and one three times.
        Activity parts = StartSupport.tapOpen(form, "添加配件");
        ListView depot = (ListView) parts.findViewById(R.id.partList);
        for (String[] part : new String[][] {{"机油滤清器", "1"}, {"前刹车片", "2"}}) {
            View row = rowShowing(depot, part[0]);
            StartSupport.onScreen(row.findViewById(R.id.partUsedSelectByOrderLayout)).performClick();
            for (int i = 0; i < Integer.parseInt(part[1]); i++) {
                StartSupport.click(rowShowing(depot, part[0]), "增加");
            }
        }
        StartSupport.click(parts.getWindow().getDecorView(), "确定");
        assertTrue(parts.isFinishing());
        shadowOf(form).receiveResult(parts.getIntent(), shadowOf(parts).getResultCode(), shadowOf(parts).getResultIntent());

        ((EditText) form.findViewById(R.id.et_customer_name)).setText("李先生");
        ((EditText) form.findViewById(R.id.et_customer_phone)).setText("13911110001");
        WorkshopTestSupport.settle();
        ((EditText) form.findViewById(R.id.et_sender_name)).setText("李先生");
        ((EditText) form.findViewById(R.id.et_sender_phone)).setText("13911110009");

        StartSupport.onScreen(form.findViewById(R.id.tv_hand_up_time)).performClick();
        WorkshopTestSupport.settle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // the date-time picker's OK shows on the phone
        StartSupport.onScreen(picker.getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        WorkshopTestSupport.settle();

        // A second photo from the album.
        WorkshopTestSupport.pickPhoto(form, photos, 1);

        StartSupport.onScreen(form.findViewById(R.id.btn_create_new_order)).performClick();
        WorkshopTestSupport.settle();

        Intent detail = shadowOf(form).getNextStartedActivity();
        assertEquals(CloudOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        JsonObject created = Server.get().store().first("service_orders", "id", detail.getStringExtra("orderId"));
        assertNotNull(created);
        assertEquals("recepted", created.get("serviceStatusCode").getAsString());
        assertEquals("李先生", created.get("ownerName").getAsString());
        // The picked vehicle names the order's vehicle; the parts are stored with their quantities.
        assertEquals("丰田 卡罗拉 2019款 1.2T CVT", created.get("vehicleName").getAsString());
        List<String> items = new java.util.ArrayList<>();
        for (JsonObject item : Server.get().store().where("service_order_items", "orderId", created.get("id"))) {
            items.add(item.get("name").getAsString() + " x" + item.get("quantity").getAsInt());
        }
        java.util.Collections.sort(items);
        assertEquals("[前刹车片 x3, 机油滤清器 x2]", items.toString());
        // the photos are kept as uploads and their addresses stored on the order
        assertEquals(2, created.getAsJsonArray("receptionImagesJson").size());
        for (com.google.gson.JsonElement url : created.getAsJsonArray("receptionImagesJson")) {
            assertNotNull(Server.get().store().first("uploads", "url", url.getAsString()));
        }
        // its 车辆信息 tab scrolls to both photos whole, each value beside its caption, each call icon beside the number it dials
        Activity shown = StartSupport.open(detail);
        WorkshopTestSupport.settle();
        StartSupport.click(shown.getWindow().getDecorView(), "车辆信息");
        GridView taken = (GridView) shown.findViewById(R.id.gv_photo);
        StartSupport.waitFor("both photos", () -> taken.getChildCount() == 2 && width(taken.getChildAt(0)) == 40 && width(taken.getChildAt(1)) == 40);
        StartSupport.onScreen(taken.getChildAt(1));
        StartSupport.onScreen(StartSupport.withText(shown.getWindow().getDecorView(), "预计交车时间："));
        assertEquals("[车主电话：, 13911110001]", StartSupport.texts((View) StartSupport.onScreen(shown.findViewById(R.id.iv_customer_phone)).getParent()).toString());
        assertEquals("[送修人电话：, 13911110009]", StartSupport.texts((View) StartSupport.onScreen(shown.findViewById(R.id.iv_sender_phone)).getParent()).toString());
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        shown.findViewById(R.id.iv_sender_phone).performClick();
        assertEquals("tel:13911110009", StartSupport.started(shown).getDataString());
    }

    @Test
    public void anOrderWaitingForItsCarKeepsItsPhotoWhenEdited() throws Exception {
        // 赵先生's online order, still waiting for his car, came with a photo of the dashboard
        String kept = "https://img.garage-service.example/upload/image/1/dash.png";
        Server.get().store().first("service_orders", "id", 7008).add("receptionImagesJson", Json.arr(kept));
        Activity orders = StartSupport.tapOpen(WorkshopTestSupport.fromMyTab("汽修管理"), R.id.view_service_order);
        ExpandableListView list = ((PullToRefreshExpandableListView) orders.findViewById(R.id.ownerOrderPull)).getRefreshableView();
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                if ("SO202612140008".equals(((OwnerOrderBean.OwnerOrder) list.getExpandableListAdapter().getChild(g, c)).getSn())) {
                    list.expandGroup(g);
                    list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)) + list.getHeaderViewsCount(), 0);
                }
            }
        }
        CloudNewOrderActivity form = (CloudNewOrderActivity) StartSupport.open(StartSupport.started(orders));
        WorkshopTestSupport.settle();
        GridView photos = (GridView) form.findViewById(R.id.gv_photo);
        assertEquals(2, photos.getAdapter().getCount());

        // the sender, the delivery time and a second photo, then 保存
        ((EditText) form.findViewById(R.id.et_sender_name)).setText("赵先生");
        ((EditText) form.findViewById(R.id.et_sender_phone)).setText("13955550004");
        StartSupport.onScreen(form.findViewById(R.id.tv_hand_up_time)).performClick();
        WorkshopTestSupport.settle();
        StartSupport.onScreen(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        WorkshopTestSupport.settle();
        WorkshopTestSupport.pickPhoto(form, photos, 1);
        StartSupport.forgetStarted(form);
        StartSupport.onScreen(form.findViewById(R.id.btn_create_new_order)).performClick();
        WorkshopTestSupport.settle();

        Intent detail = StartSupport.started(form);
        assertNotNull("the saved order opens", detail);
        assertEquals(CloudOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // the photo it had is sent back by its address, the new one as an upload
        com.google.gson.JsonArray images = Server.get().store().first("service_orders", "id", 7008).getAsJsonArray("receptionImagesJson");
        assertEquals(2, images.size());
        assertEquals(kept, images.get(0).getAsString());
        assertNotNull(Server.get().store().first("uploads", "url", images.get(1).getAsString()));
    }

    /** The width of the picture a photo cell shows (0 when none has come). */
    private static int width(View cell) {
        android.graphics.drawable.Drawable d = ((android.widget.ImageView) cell.findViewById(R.id.iv)).getDrawable();
        return d instanceof android.graphics.drawable.BitmapDrawable ? ((android.graphics.drawable.BitmapDrawable) d).getBitmap().getWidth() : 0;
    }

    /** Taps the list's row that shows this text (a row is a place in a list, not a button). */
    private static void tapRow(ListView list, String text) {
        View row = rowShowing(list, text);
        list.performItemClick(row, list.getPositionForView(row), 0);
        WorkshopTestSupport.settle();
    }

    /** The list's row holding this text, scrolled to as a user scrolls. */
    private static View rowShowing(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (StartSupport.texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                list.setSelection(i);
                list.measure(list.getWidth() | View.MeasureSpec.EXACTLY, list.getHeight() | View.MeasureSpec.EXACTLY);
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                return StartSupport.onScreen(list.getChildAt(i - list.getFirstVisiblePosition()));
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
