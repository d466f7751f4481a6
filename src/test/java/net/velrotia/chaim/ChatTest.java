/*
 * Drives the app end to end inside Robolectric: StartSupport logs in and opens screens,
 * TIMManager.receive injects incoming IM messages, and Network.settle plus idling the main looper
 * let each step's work finish before the next assertion. The order matters: the message arrives
 * before the Messages tab is opened so the list has its row, and the send and the reply are each
 * followed by a looper idle so the adapter has updated before it is counted.
 */
package net.velrotia.chaim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import net.velrotia.chaim.model.Message;
import net.velrotia.chaim.model.TextMessage;
import net.velrotia.chaim.viewfeatures.ChatInput;
import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.fragment.ChatFragment;
import net.velrotia.xmall.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * J010: chatting with a supplier, from the login: the supplier's message arrives over IM, the
 * Messages tab lists the chat and a tap opens it; what arrived shows there, what the user sends is
 * stored in the conversation and shows in the chat, and the supplier's answer shows too; the title
 * shows the seeded supplier 在线 and 电话 opens the dialer with his mobile.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * The IM identity of the supplier; the chat screen's "identify" extra and the C2C conversation
     * are both checked against it.
     */
    private static final String PEER = "supplier_201_1";

    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * Builds an incoming message with one text element, which the chat list shows as a
     * TextMessage.
     */
    private static TIMMessage text(String s) {
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(s);
        message.addElement(elem);
        return message;
    }

    @Test
    public void sentAndArrivingMessagesShowInTheChat() throws Exception {
        MainActivity main = StartSupport.logIn();
        TIMManager.getInstance().receive(PEER, text("您要的刹车片到货了"));
        StartSupport.onScreen(main.findViewById(R.id.btn_order)).performClick();
        // Lets the tab's requests finish before its fragments are searched.
        Network.settle();
        View tab = null;
        // The tab is found by type among the support fragments; if no ChatFragment is attached,
        // tab stays null and the findViewById below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment) {
                tab = f.getView();
            }
        }
        ListView chats = (ListView) tab.findViewById(R.id.ll_message);
        // Exactly one row: the single message from PEER forms one conversation.
        assertEquals(1, chats.getAdapter().getCount());
        // the user looks at the list a moment: the row's double-tap guard ignores a tap within a
        // second of the tab's
        Thread.sleep(1000);
        StartSupport.onScreen(chats.getChildAt(0).findViewById(R.id.list_item_layout)).performClick();
        // StartSupport.started gives the intent the main screen sent, and open turns it into the
        // running MyChatActivity.
        MyChatActivity chat = (MyChatActivity) StartSupport.open(StartSupport.started(main));
        assertEquals(PEER, chat.getIntent().getStringExtra("identify"));

        ListView list = (ListView) chat.findViewById(R.id.messaeg_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("您要的刹车片到货了", ((TextMessage) list.getAdapter().getItem(0)).getText());

        ChatInput input = (ChatInput) chat.findViewById(R.id.input_panel);
        input.setText("请问刹车片有现货吗？");
        StartSupport.onScreen(StartSupport.button(input, "发送")).performClick();
        // Idles the main looper so the send's callback has run before the list is counted.
        shadowOf(Looper.getMainLooper()).idle();

        // Two rows now: the arrived message at 0 and the sent one at 1.
        assertEquals(2, list.getAdapter().getCount());
        Message sent = (Message) list.getAdapter().getItem(1);
        assertEquals("请问刹车片有现货吗？", ((TextMessage) sent).getText());
        assertTrue(sent.isSelf());
        assertEquals("", input.getText().toString());

        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, PEER);
        List<TIMMessage> stored = conversation.storedMessages();
        // The last stored message is the one just sent, so its sender must be the logged-in user,
        // not PEER.
        assertEquals(TIMManager.getInstance().getLoginUser(), stored.get(stored.size() - 1).getSender());
        assertEquals("请问刹车片有现货吗？", ((TIMTextElem) stored.get(stored.size() - 1).getElement(0)).getText());

        TIMManager.getInstance().receive(PEER, text("有现货，今天可以发货"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, list.getAdapter().getCount());
        Message arrived = (Message) list.getAdapter().getItem(2);
        assertEquals("有现货，今天可以发货", ((TextMessage) arrived).getText());
        assertFalse(arrived.isSelf());
        // Lets the pending requests finish before the title bar's text is checked.
        Network.settle();

        assertTrue(StartSupport.texts(chat.findViewById(R.id.chat_title_bar)).contains("在线"));
        StartSupport.onScreen(StartSupport.button(input, "+")).performClick();
        StartSupport.onScreen(StartSupport.button(input, "电话")).performClick();
        android.content.Intent dial = StartSupport.started(chat);
        assertEquals(android.content.Intent.ACTION_DIAL, dial.getAction());
        // The dialer gets the seeded supplier's mobile as a tel: URI; ACTION_DIAL only opens the
        // dialer and places no call.
        assertEquals("tel:13700000201", dial.getDataString());
    }
}
