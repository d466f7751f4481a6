package net.velrotia.xmall.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.order.OrderTestSupport;
import net.velrotia.xmall.ui.batch.BatchDetailActivity;
import net.velrotia.xmall.ui.mall.PayOnlineActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/**
 * J112: a quoted bulk order shows its quoted total; buying it confirms the quote on the server and
 * goes on to pay the sale order it became.
 */
@RunWith(RobolectricTestRunner.class)
public class BulkOrderScreenTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        OrderTestSupport.logIn();
        RuntimeEnvironment.getApplication().getSharedPreferences("velrotia_xmall", Context.MODE_PRIVATE).edit()
                .putLong("userId", 1001L).putLong("garageId", 501L).commit();
    }

    @Test
    public void quotedOrderIsConfirmedAndPaid() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchDetailActivity.class);
        intent.putExtra("batchOrderId", 401);
        BatchDetailActivity activity = Robolectric.buildActivity(BatchDetailActivity.class, intent).setup().get();
        Network.settle();
        String total = ((TextView) activity.findViewById(R.id.batchOrderPriceTotalText)).getText().toString();
        assertTrue(total, total.contains("1130.00"));

        activity.findViewById(R.id.batchBuyText).performClick();
        Network.settle();
        assertEquals("confirmed", Server.get().store().first("bulk_orders", "id", 401).get("statusCode").getAsString());
        Intent pay = shadowOf(activity).getNextStartedActivity();
        while (pay != null && !PayOnlineActivity.class.getName().equals(pay.getComponent().getClassName())) {
            pay = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("9901", pay.getStringExtra("orderId"));
    }
}
