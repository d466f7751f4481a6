package net.velrotia.xmall.mycenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.cloud.WorkshopTestSupport;
import net.velrotia.xmall.ui.mycenter.MyDepositCionActivity;
import net.velrotia.xmall.ui.mycenter.MyDepositXCionRechargeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/**
 * J027 buying a coin package, paid from the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpScreensTest {

    @Rule
    public final StandInServer server = new StandInServer();

    private JsonObject member() {
        return Server.get().store().first("members", "userId", 1001);
    }

    @Test
    public void coinPackagePaidFromTheBalance() throws Exception {
        android.app.Activity main = net.velrotia.xmall.StartSupport.logIn();
        net.velrotia.xmall.StartSupport.onScreen(main.findViewById(R.id.btn_my)).performClick();
        net.velrotia.http.Network.settle();
        MyDepositXCionRechargeActivity packages =
                (MyDepositXCionRechargeActivity) net.velrotia.xmall.StartSupport.tapOpen(main, "购买修理币");
        AdapterView<?> grid = (AdapterView<?>) packages.findViewById(R.id.gradlist);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(net.velrotia.xmall.StartSupport.onScreen(grid.getChildAt(1 - grid.getFirstVisiblePosition())), 1, 1);
        net.velrotia.xmall.StartSupport.onScreen(packages.findViewById(R.id.nextBtn)).performClick();
        Intent pay = shadowOf(packages).getNextStartedActivity();
        assertEquals(MyDepositCionActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("500", pay.getStringExtra("coinNum"));

        MyDepositCionActivity activity = WorkshopTestSupport.start(MyDepositCionActivity.class, pay);
        assertEquals("[支付金额：, 50.0]", net.velrotia.xmall.StartSupport.texts((android.view.View) activity.findViewById(R.id.priceEditText).getParent()).toString());
        ListView services = (ListView) activity.findViewById(R.id.payTypeList);
        services.performItemClick(net.velrotia.xmall.StartSupport.onScreen(services.getChildAt(0 - services.getFirstVisiblePosition())), 0, 0);
        net.velrotia.xmall.StartSupport.click(activity.getWindow().getDecorView(), "确认支付");
        Network.settle();
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals(670, member().get("coinBalance").getAsInt());
        assertEquals(2530.50, member().get("balance").getAsDouble(), 0.001);
        assertEquals("the balance statement has the purchase", 50.0, Server.get().store().first("account_trades", "subjectCode", "coinRecharge").get("coutAmount").getAsDouble(), 0.001);
    }
}
