package net.velrotia.xmall.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;

import net.velrotia.chaim.event.MessageEvent;
import net.velrotia.chaim.model.Conversation;
import net.velrotia.chaim.model.CustomMessage;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.fragment.ChatFragment;
import net.velrotia.xmall.message.P02Support;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * J009: the Messages tab lists the user's chats (not the business notice groups, which live in the
 * message centre) with each contact's online state as the server reports it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationsTest {

    @Rule
    public final StandInServer server = new StandInServer();

    private static TIMMessage text(String s) {
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(s);
        message.addElement(elem);
        return message;
    }

    @Before
    public void setUp() {
        P02Support.loggedIn();
        TIMManager.getInstance().init(RuntimeEnvironment.getApplication(), new TIMSdkConfig(1400000000));
        TIMManager.getInstance().setUserConfig(MessageEvent.getInstance().init(new TIMUserConfig()));
        TIMManager.getInstance().logout(null);   // a fresh IM session: no conversations from other tests
        TIMManager.getInstance().login("garage_1001", "sig-garage_1001", null);
        TIMManager.getInstance().receive("supplier_2001", text("您要的刹车片到货了"));
        TIMManager.getInstance().receive("supplier_2002", text("报价单已发您"));
        TIMManager.getInstance().receive("purchaseorder", new CustomMessage("{}", "订单已发货", "").getMessage());
    }

    @Test
    public void chatsShowWithTheContactsOnlineState() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatFragment chat = new ChatFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();
        P02Support.settle();
        chat.refreshLogin();   // what the main screen does once the IM log-in is through
        P02Support.settle();

        ListView list = (ListView) chat.getView().findViewById(R.id.ll_message);
        assertEquals(2, list.getAdapter().getCount());
        Map<String, String> states = new HashMap<String, String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Conversation c = (Conversation) list.getAdapter().getItem(i);
            states.put(c.getIdentify(), c.getUserStatus());
            assertTrue(c.getUnreadNum() > 0);
        }
        assertEquals("Online", states.get("supplier_2001"));
        assertEquals("Offline", states.get("supplier_2002"));
    }
}
