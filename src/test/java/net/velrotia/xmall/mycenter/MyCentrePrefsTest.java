package net.velrotia.xmall.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.chaim.MyChatActivity;
import net.velrotia.xmall.cloud.WorkshopTestSupport;
import net.velrotia.xmall.ui.mall.SettlementLogisticsLevelActivity;
import net.velrotia.xmall.ui.mycenter.PointSaleActivity;
import net.velrotia.xmall.ui.mycenter.SettingOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/**
 * From the login: J085 choosing the default logistics level (设置 -> 订单设置), J091 seeing the service station user's picture, calling and chatting with the service station and the sales assistant from the My tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCentrePrefsTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void defaultLogisticsLevelIsChangedThroughThePicker() throws Exception {
        // from the login: the My tab's 设置, 订单设置
        MainActivity main = StartSupport.logIn();
        main.findViewById(R.id.btn_my).performClick();
        Network.settle();
        SettingOrderActivity activity = (SettingOrderActivity) StartSupport.tapOpen(
                StartSupport.tapOpen(main, "设置"), R.id.orderSettingLayout);
        assertTrue(Server.requests().contains("POST /api/members/myinfo.jhtml"));
        assertEquals("标准时效", ((TextView) activity.findViewById(R.id.depositTypeText)).getText().toString());

        StartSupport.click(activity.getWindow().getDecorView(), "标准时效");
        Intent pick = StartSupport.started(activity);
        assertEquals(SettlementLogisticsLevelActivity.class.getName(), pick.getComponent().getClassName());
        SettlementLogisticsLevelActivity levels = (SettlementLogisticsLevelActivity) StartSupport.open(pick);
        ListView list = (ListView) levels.findViewById(R.id.logisticsListView);
        assertEquals(2, list.getAdapter().getCount());
        // each level's mark sits before its words in its row and leaves the tap to the row
        android.view.View mark = StartSupport.onScreen(list.getChildAt(0).findViewById(R.id.typeCheckBox));
        assertEquals(android.widget.LinearLayout.HORIZONTAL, ((android.widget.LinearLayout) mark.getParent()).getOrientation());
        assertFalse(mark.isFocusable());
        list.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(levels).getResultCode());

        shadowOf(activity).receiveResult(pick, shadowOf(levels).getResultCode(), shadowOf(levels).getResultIntent());
        Network.settle();
        assertEquals("加急时效", ((TextView) activity.findViewById(R.id.depositTypeText)).getText().toString());
        assertTrue(Server.requests().contains("POST /api/members/modifyOrderConfig.jhtml"));
        assertEquals("express", Server.get().store().first("members", "userId", 1001).get("defaultLogisticsLevel").getAsString());

        // 代客下单's switch sits in its row; tapping the row switches valet orders
        android.widget.ToggleButton valet = (android.widget.ToggleButton) StartSupport.onScreen(activity.findViewById(R.id.tb_notification));
        assertEquals(activity.findViewById(R.id.toggleLayout), valet.getParent());
        boolean was = valet.isChecked();
        StartSupport.click(activity.getWindow().getDecorView(), "代客下单");
        Network.settle();
        assertEquals(!was, valet.isChecked());
        assertEquals(!was, Server.get().store().first("members", "userId", 1001).get("isCanValetOrder").getAsBoolean());
    }

    @Test
    public void serviceStationAndSalesAssistantAreCalledAndChatted() throws Exception {
        // The IM SDK as the splash screen sets it up on the start's first run (logIn starts after it).
        com.tencent.imsdk.TIMManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new com.tencent.imsdk.TIMSdkConfig(net.velrotia.xmall.constants.TencentImConstants.SDK_APPID));
        MainActivity main = StartSupport.logIn();
        main.findViewById(R.id.btn_my).performClick();
        Network.settle();
        // The My tab's third menu row: 服务站.
        PointSaleActivity activity = (PointSaleActivity) WorkshopTestSupport.tapRow(main,
                (android.widget.ListView) main.findViewById(R.id.myMenuList), 2);
        assertEquals("刘站长", ((TextView) activity.findViewById(R.id.tv_point_name)).getText().toString());
        assertEquals("李助理", ((TextView) activity.findViewById(R.id.tv_sale_name)).getText().toString());
        // the station user's picture is there, and tapping it shows it large
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("没有获取到头像信息"));
        StartSupport.onScreen(activity.findViewById(R.id.pointsale_head_img)).performClick();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        // the station's 拨打电话 / 在线聊天 sit with the station, above the sales assistant
        assertTrue(activity.findViewById(R.id.pointChatLayout).getBottom() <= activity.findViewById(R.id.tv_sale_name).getTop());
        StartSupport.click(activity.getWindow().getDecorView(), "拨打电话");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000008", dial.getData().toString());

        StartSupport.click(activity.getWindow().getDecorView(), "在线聊天");
        Network.settle();
        Intent chat = StartSupport.started(activity);
        assertEquals(MyChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("station_3", chat.getStringExtra("identify"));
        StartSupport.onScreen(activity.findViewById(R.id.saleChatImg)).performClick();
        Network.settle();
        chat = StartSupport.started(activity);
        assertEquals(MyChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("assist_9", chat.getStringExtra("identify"));
    }
}
