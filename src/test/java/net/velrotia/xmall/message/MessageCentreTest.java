package net.velrotia.xmall.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.TIMManager;

import net.velrotia.chaim.model.CustomMessage;
import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.message.MessageActivity;
import net.velrotia.xmall.ui.message.SystemMessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J011: from the login, an order notice arrives over IM; the home tab's message icon opens the
 * message centre, which lists the business notice groups the user has messages from, each with the
 * newest message the server holds for it; tapping a group opens its messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void groupsShowTheirNewestMessageAndOpenTheirList() throws Exception {
        MainActivity main = StartSupport.logIn();
        // the order notice arrives over IM from the "purchaseorder" account
        TIMManager.getInstance().receive("purchaseorder",
                new CustomMessage("{\"businessType\":\"purchaseorder\"}", "您的订单已发货", "").getMessage());
        Network.settle();

        MessageActivity centre = (MessageActivity) StartSupport.tapOpen(main, R.id.cartBtn);
        MemberTestSupport.settle();
        ListView groups = (ListView) centre.findViewById(R.id.frag_message_list);
        // the platform's system notices, and the order group with its one unread notice
        assertEquals(2, MemberTestSupport.rows(groups));
        assertEquals("[2023-11-21 09:00, 系统消息, 平台将于11月25日凌晨进行系统维护]",
                StartSupport.texts(groups.getAdapter().getView(0, null, groups)).toString());
        View row = StartSupport.onScreen(groups.getChildAt(1 - groups.getFirstVisiblePosition()));
        assertEquals("1", ((TextView) row.findViewById(R.id.unread_msg_number)).getText().toString());
        assertEquals("订单消息", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("您的订单【SO20231120001】已发货", ((TextView) row.findViewById(R.id.message)).getText().toString());
        assertEquals("2023-11-20 10:15", ((TextView) row.findViewById(R.id.time)).getText().toString());

        // a moment later (the list's double-tap guard ignores a tap within a second of the icon's)
        Thread.sleep(1000);
        groups.performItemClick(row, 1, 1);
        SystemMessageActivity list = (SystemMessageActivity) StartSupport.open(StartSupport.started(centre));
        MemberTestSupport.settle();
        assertEquals("订单消息", ((TextView) list.findViewById(R.id.titleText)).getText().toString());
        assertEquals(2, MemberTestSupport.rows((ListView) list.findViewById(R.id.messageList)));

        // read: the centre opened again shows the group with no unread count
        groups = (ListView) StartSupport.tapOpen(main, R.id.cartBtn).findViewById(R.id.frag_message_list);
        MemberTestSupport.settle();
        row = StartSupport.onScreen(groups.getChildAt(1 - groups.getFirstVisiblePosition()));
        assertFalse(row.findViewById(R.id.unread_msg_number).isShown());
    }
}
