package net.velrotia.xmall.message;

import static net.velrotia.xmall.StartSupport.started;
import static net.velrotia.xmall.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;

import net.velrotia.chaim.model.CustomMessage;
import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.constants.TencentImConstants;
import net.velrotia.xmall.order.Views;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.login.LoginActivity;
import net.velrotia.xmall.ui.order.OrderDetailVTwoActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.PushUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * J007: with the main screen open, an order notice arrives over IM; the app posts a notification
 * for it, and tapping the notification opens the order's detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeOpensScreenTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void tappingAnOrderNoticeOpensTheOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as the start (SplashActivity) sets them up
        TIMManager.getInstance().init(app, new TIMSdkConfig(TencentImConstants.SDK_APPID));
        PushUtil.getInstance().init(app);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile_number)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("xmall123");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("log in", login::isFinishing);
        MainActivity main = (MainActivity) StartSupport.open(started(login));
        Network.settle();
        // the notice sound is off (Robolectric's device has no ringtone to play)
        PreferenceUtil.getInstance(app).setSettingMsgSound(false);

        String data = "{\"actionUrl\":\"saleOrder\",\"params\":{\"orderId\":\"9002\"},\"businessType\":\"saleorder\"}";
        TIMManager.getInstance().receive("saleorder", new CustomMessage(data, "您的订单已发货", "").getMessage());
        Network.settle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notice = posted.get(0);
        assertEquals("您的订单已发货", shadowOf(notice).getContentText().toString());

        Intent tapped = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(OrderDetailVTwoActivity.class.getName(), tapped.getComponent().getClassName());
        OrderDetailVTwoActivity detail = (OrderDetailVTwoActivity) StartSupport.open(tapped);
        Network.settle();
        ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.orderDetailListView);
        assertNotNull(Views.findText(list.getAdapter().getView(0, null, list), "SO202611250002"));
    }
}
