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
import net.velrotia.xmall.ui.cloud.serviceorder.CloudNewOrderActivity;
import net.velrotia.xmall.ui.cloud.serviceorder.CloudOrderDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/**
 * J062: a new service order is taken in (plate, vehicle model, customer, sender, expected
 * delivery time) and opens as a received order.
 */
@RunWith(RobolectricTestRunner.class)
public class NewServiceOrderTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        WorkshopTestSupport.loggedIn();
    }

    @Test
    public void takesInACar() {
        CloudNewOrderActivity form = WorkshopTestSupport.start(CloudNewOrderActivity.class, null);

        GridView prefixes = (GridView) form.findViewById(R.id.gridView);
        int yue = -1;
        for (int i = 0; i < prefixes.getAdapter().getCount(); i++) {
            if ("粤".equals(prefixes.getAdapter().getItem(i))) {
                yue = i;
            }
        }
        prefixes.getAdapter().getView(yue, null, prefixes).performClick();
        assertEquals("粤", ((TextView) form.findViewById(R.id.tv_province)).getText().toString());
        ((EditText) form.findViewById(R.id.et_car_number)).setText("A77777");

        form.findViewById(R.id.tv_car_model).performClick();
        WorkshopTestSupport.settle();
        Intent pick = shadowOf(form).getNextStartedActivity();
        Intent model = new Intent();
        model.putExtra("vehicleSubmodelId", "1101");
        model.putExtra("vehicleName", "大众 朗逸 2018款");
        shadowOf(form).receiveResult(pick, Activity.RESULT_CANCELED, model);

        ((EditText) form.findViewById(R.id.et_customer_name)).setText("孙先生");
        ((EditText) form.findViewById(R.id.et_customer_phone)).setText("13977770007");
        WorkshopTestSupport.settle();
        ((EditText) form.findViewById(R.id.et_sender_name)).setText("孙先生");
        ((EditText) form.findViewById(R.id.et_sender_phone)).setText("13977770007");

        form.findViewById(R.id.tv_hand_up_time).performClick();
        WorkshopTestSupport.settle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WorkshopTestSupport.settle();

        form.findViewById(R.id.btn_create_new_order).performClick();
        WorkshopTestSupport.settle();

        JsonObject created = Server.get().store().first("service_orders", "vehicleNumber", "粤A77777");
        assertNotNull(created);
        assertEquals("recepted", created.get("serviceStatusCode").getAsString());
        assertEquals("孙先生", created.get("ownerName").getAsString());
        Intent detail = shadowOf(form).getNextStartedActivity();
        assertEquals(CloudOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(created.get("id").getAsString(), detail.getStringExtra("orderId"));
    }
}
