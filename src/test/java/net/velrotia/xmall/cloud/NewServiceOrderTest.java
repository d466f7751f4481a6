package net.velrotia.xmall.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.cloud.serviceorder.CloudNewOrderActivity;
import net.velrotia.xmall.ui.cloud.serviceorder.CloudOrderDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/**
 * J062: from 汽修管理's service orders a new order is taken in for a customer's car (plate,
 * vehicle model, customer, sender, expected delivery time) and opens as a received order named
 * after the stored car.
 */
@RunWith(RobolectricTestRunner.class)
public class NewServiceOrderTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void takesInACar() throws Exception {
        Activity orders = StartSupport.tapOpen(WorkshopTestSupport.fromMyTab("汽修管理"), R.id.view_service_order);
        CloudNewOrderActivity form = (CloudNewOrderActivity) StartSupport.tapOpen(orders, "新建订单");

        GridView prefixes = (GridView) form.findViewById(R.id.gridView);
        int yue = -1;
        for (int i = 0; i < prefixes.getAdapter().getCount(); i++) {
            if ("粤".equals(prefixes.getAdapter().getItem(i))) {
                yue = i;
            }
        }
        prefixes.getAdapter().getView(yue, null, prefixes).performClick();
        assertEquals("粤", ((TextView) form.findViewById(R.id.tv_province)).getText().toString());
        ((EditText) form.findViewById(R.id.et_car_number)).setText("A12345");

        form.findViewById(R.id.tv_car_model).performClick();
        WorkshopTestSupport.settle();
        // The vehicle picker's lists have no stand-in paths yet (inquiries issue): its answer is handed back.
        Intent pick = shadowOf(form).getNextStartedActivity();
        Intent model = new Intent();
        model.putExtra("vehicleSubmodelId", "1101");
        model.putExtra("vehicleName", "大众 朗逸 2018款");
        shadowOf(form).receiveResult(pick, Activity.RESULT_CANCELED, model);

        ((EditText) form.findViewById(R.id.et_customer_name)).setText("李先生");
        ((EditText) form.findViewById(R.id.et_customer_phone)).setText("13911110001");
        WorkshopTestSupport.settle();
        ((EditText) form.findViewById(R.id.et_sender_name)).setText("李先生");
        ((EditText) form.findViewById(R.id.et_sender_phone)).setText("13911110001");

        form.findViewById(R.id.tv_hand_up_time).performClick();
        WorkshopTestSupport.settle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WorkshopTestSupport.settle();

        form.findViewById(R.id.btn_create_new_order).performClick();
        WorkshopTestSupport.settle();

        Intent detail = shadowOf(form).getNextStartedActivity();
        assertEquals(CloudOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        JsonObject created = Server.get().store().first("service_orders", "id", detail.getStringExtra("orderId"));
        assertNotNull(created);
        assertEquals("recepted", created.get("serviceStatusCode").getAsString());
        assertEquals("李先生", created.get("ownerName").getAsString());
        // The customer's stored car names the order's vehicle.
        assertEquals("大众 朗逸 2018款 1.5L 自动舒适版", created.get("vehicleName").getAsString());
    }
}
