package net.velrotia.xmall.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;

import net.velrotia.chaim.event.MessageEvent;
import net.velrotia.chaim.model.CustomMessage;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.message.MessageActivity;
import net.velrotia.xmall.ui.message.SystemMessageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J011: the message centre lists the business notice groups the user has messages from, each
 * with the newest message the server holds for it; tapping a group opens its messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        P02Support.loggedIn();
        Context context = RuntimeEnvironment.getApplication();
        TIMManager.getInstance().init(context, new TIMSdkConfig(1400000000));
        TIMManager.getInstance().setUserConfig(MessageEvent.getInstance().init(new TIMUserConfig()));
        TIMManager.getInstance().logout(null);   // a fresh IM session: no conversations from other tests
        TIMManager.getInstance().login("garage_1001", "sig-garage_1001", null);
        // the order notice arrives over IM from the "purchaseorder" account
        TIMManager.getInstance().receive("purchaseorder",
                new CustomMessage("{\"businessType\":\"purchaseorder\"}", "您的订单已发货", "").getMessage());
    }

    @Test
    public void groupsShowTheirNewestMessageAndOpenTheirList() {
        MessageActivity centre = P02Support.start(MessageActivity.class, null);
        ListView groups = (ListView) centre.findViewById(R.id.frag_message_list);
        assertEquals(1, P02Support.rows(groups));
        View row = groups.getAdapter().getView(0, null, groups);
        assertEquals("订单消息", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("您的订单【SO20231120001】已发货", ((TextView) row.findViewById(R.id.message)).getText().toString());
        assertEquals("2023-11-20 10:15", ((TextView) row.findViewById(R.id.time)).getText().toString());

        groups.performItemClick(row, 0, 0);
        Intent opened = shadowOf(centre).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("purchaseorder", opened.getStringExtra("userId"));

        SystemMessageActivity list = P02Support.start(SystemMessageActivity.class, opened);
        assertEquals("订单消息", ((TextView) list.findViewById(R.id.titleText)).getText().toString());
        assertEquals(2, P02Support.rows((ListView) list.findViewById(R.id.messageList)));
    }
}
