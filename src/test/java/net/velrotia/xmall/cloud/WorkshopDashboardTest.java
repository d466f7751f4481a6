package net.velrotia.xmall.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.cloud.CloudHomeActivity;
import net.velrotia.xmall.ui.cloud.partdepot.PartDepotListActivity;
import net.velrotia.xmall.ui.cloud.serviceorder.CloudOrderlistActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * J060: the My tab's "汽修管理" entry opens the workshop dashboard, which shows the order counts
 * of the workshop and opens the workshop's screens from its tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkshopDashboardTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        WorkshopTestSupport.loggedIn();
    }

    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void theMyTabOpensTheDashboardWithTheWorkshopsCounts() {
        MainActivity main = WorkshopTestSupport.start(MainActivity.class, null);
        main.findViewById(R.id.btn_my).performClick();
        WorkshopTestSupport.settle();
        TextView entry = findText(main.getWindow().getDecorView(), "汽修管理");
        assertNotNull("the My tab lists the workshop", entry);
        entry.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CloudHomeActivity.class.getName(), open.getComponent().getClassName());

        CloudHomeActivity home = WorkshopTestSupport.start(CloudHomeActivity.class, open);
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_wait_to_shop_num)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_repairing_num)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_completed_num)).getText().toString());
        assertTrue(Server.requests().contains("GET /api/member/serviceOrder/statistics.jhtml"));

        home.findViewById(R.id.view_service_order).performClick();
        assertEquals(CloudOrderlistActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Tiles ignore a second tap until the first has been handled (ButterKnife's debounce).
        WorkshopTestSupport.settle();
        home.findViewById(R.id.view_peijianku).performClick();
        assertEquals(PartDepotListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOwnerServicesPageShowsTheNextDemand() {
        net.velrotia.xmall.ui.cloud.OwnerCloudActivity owner = WorkshopTestSupport.start(net.velrotia.xmall.ui.cloud.OwnerCloudActivity.class, null);
        assertEquals("车主服务", ((TextView) owner.findViewById(R.id.titleText)).getText().toString());
        // The open demand ending soonest: 9002, body work on a Sylphy.
        assertEquals("钣金/喷漆", ((TextView) owner.findViewById(R.id.demandTypeText)).getText().toString());
        assertTrue(((TextView) owner.findViewById(R.id.demandCarText)).getText().toString().contains("轩逸"));
    }
}
