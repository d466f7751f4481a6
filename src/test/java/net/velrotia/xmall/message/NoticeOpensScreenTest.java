package net.velrotia.xmall.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ExpandableListView;

import com.tencent.imsdk.TIMManager;

import net.velrotia.chaim.model.CustomMessage;
import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.order.Views;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.order.OrderDetailVTwoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        // from the start (which sets up the IM SDK and the push handling) and the login screen
        MainActivity main = StartSupport.logIn();
        // the user turns the notice sound off in 设置 > 消息通知 (Robolectric's device has no
        // ringtone to play)
        StartSupport.onScreen(main.findViewById(R.id.btn_my)).performClick();
        Network.settle();
        android.app.Activity settings = StartSupport.tapOpen(main, "设置");
        android.app.Activity notices = StartSupport.tapOpen(settings, R.id.noticeLayout);
        StartSupport.onScreen(notices.findViewById(R.id.rl_switch_sound)).performClick();
        Network.settle();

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
        ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.orderDetailListView);
        assertNotNull(Views.findText(list.getAdapter().getView(0, null, list), "SO202611250002"));
    }

    /** J007: opening the message centre (the main screen's message icon) takes the notice off the status bar. */
    @Test
    public void openingTheMessageCentreClearsTheNotice() throws Exception {
        MainActivity main = StartSupport.logIn();
        // the notice sound off in 设置 > 消息通知, as above
        StartSupport.onScreen(main.findViewById(R.id.btn_my)).performClick();
        Network.settle();
        android.app.Activity notices = StartSupport.tapOpen(StartSupport.tapOpen(main, "设置"), R.id.noticeLayout);
        StartSupport.onScreen(notices.findViewById(R.id.rl_switch_sound)).performClick();
        Network.settle();
        String data = "{\"actionUrl\":\"saleOrder\",\"params\":{\"orderId\":\"9002\"},\"businessType\":\"saleorder\"}";
        TIMManager.getInstance().receive("saleorder", new CustomMessage(data, "您的订单已发货", "").getMessage());
        Network.settle();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        StartSupport.onScreen(main.findViewById(R.id.btn_main)).performClick();
        Network.settle();
        StartSupport.tapOpen(main, R.id.cartBtn);
        Network.settle();
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }
}
