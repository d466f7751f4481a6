package net.velrotia.xmall.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.order.OrderTestSupport;
import net.velrotia.xmall.ui.batch.BatchDetailActivity;
import net.velrotia.xmall.ui.batch.BatchDetailAgainActivity;
import net.velrotia.xmall.ui.batch.BatchDetailUpdateActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.Server;

/**
 * J113: an unquoted bulk order is edited (one more piece) and submitted again; a quoted one is
 * ordered again as a new bulk order with the same products.
 */
@RunWith(RobolectricTestRunner.class)
public class BulkOrderEditTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        OrderTestSupport.logIn();
        RuntimeEnvironment.getApplication().getSharedPreferences("velrotia_xmall", Context.MODE_PRIVATE).edit()
                .putLong("userId", 1001L).putLong("garageId", 501L).commit();
    }

    @Test
    public void editsTheOrderAndSubmitsIt() throws Exception {
        // as the part detail screen opens it for order 402 (not yet submitted)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchDetailUpdateActivity.class)
                .putExtra("batchOrderId", "402").putExtra("batchStatus", "unsubmitted");
        BatchDetailUpdateActivity edit = Robolectric.buildActivity(BatchDetailUpdateActivity.class, intent).setup().get();
        Network.settle();
        LinearLayout rows = (LinearLayout) edit.findViewById(R.id.addBatchLayout);
        assertEquals(1, rows.getChildCount());
        View row = rows.getChildAt(0);
        assertEquals("12", ((TextView) row.findViewById(R.id.textNum)).getText().toString());

        row.findViewById(R.id.addLayout).performClick();
        assertEquals("13", ((TextView) edit.findViewById(R.id.totalNumText)).getText().toString());
        edit.findViewById(R.id.submitPartText).performClick();
        Network.settle();

        JsonObject order = Server.get().store().first("bulk_orders", "id", 402);
        assertEquals("submitted", order.get("statusCode").getAsString());
        assertEquals(13, order.getAsJsonArray("items").get(0).getAsJsonObject().get("quantity").getAsInt());
        Intent detail = StartSupport.started(edit);
        assertEquals(BatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void ordersAQuotedOrderAgain() throws Exception {
        // as the detail screen's "buy again" opens it for the quoted order 401
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchDetailAgainActivity.class)
                .putExtra("batchOrderId", "401");
        BatchDetailAgainActivity again = Robolectric.buildActivity(BatchDetailAgainActivity.class, intent).setup().get();
        Network.settle();
        assertEquals(3, ((LinearLayout) again.findViewById(R.id.addBatchLayout)).getChildCount());

        again.findViewById(R.id.submitPartText).performClick();
        Network.settle();

        List<JsonObject> orders = Server.get().store().where("bulk_orders", "garageUserId", "1001");
        assertEquals(3, orders.size());
        JsonObject created = orders.get(2);
        assertEquals("submitted", created.get("statusCode").getAsString());
        assertEquals(3, created.getAsJsonArray("items").size());
        assertEquals("quoted", Server.get().store().first("bulk_orders", "id", 401).get("statusCode").getAsString());
        Intent detail = StartSupport.started(again);
        assertNotNull(detail);
        assertEquals(created.get("id").getAsString(), String.valueOf(detail.getExtras().get("batchOrderId")));
    }
}
