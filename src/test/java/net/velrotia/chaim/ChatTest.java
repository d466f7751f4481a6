package net.velrotia.chaim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;

import net.velrotia.chaim.event.MessageEvent;
import net.velrotia.chaim.model.Message;
import net.velrotia.chaim.model.TextMessage;
import net.velrotia.chaim.viewfeatures.ChatInput;
import net.velrotia.http.Network;
import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * J010: chatting with a supplier. The chat screen runs on the IM stand-in: what the user sends is
 * stored in the conversation and shows in the chat; what the supplier sends shows there too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatTest {

    private static final String SELF = "garage_1001";
    private static final String PEER = "supplier_2001";

    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void logInToIm() {
        TIMManager.getInstance().init(RuntimeEnvironment.getApplication(), new TIMSdkConfig(1400000000));
        TIMManager.getInstance().setUserConfig(MessageEvent.getInstance().init(new TIMUserConfig()));
        TIMManager.getInstance().logout(null);   // a fresh IM session: no conversations from other tests
        TIMManager.getInstance().login(SELF, "sig-" + SELF, null);
    }

    @Test
    public void sentAndArrivingMessagesShowInTheChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyChatActivity.class);
        intent.putExtra("identify", PEER);
        intent.putExtra("type", TIMConversationType.C2C);
        MyChatActivity chat = Robolectric.buildActivity(MyChatActivity.class, intent).setup().get();
        Network.settle();

        ChatInput input = (ChatInput) chat.findViewById(R.id.input_panel);
        input.setText("请问刹车片有现货吗？");
        findButton(input, "发送").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) chat.findViewById(R.id.messaeg_list);
        assertEquals(1, list.getAdapter().getCount());
        Message sent = (Message) list.getAdapter().getItem(0);
        assertEquals("请问刹车片有现货吗？", ((TextMessage) sent).getText());
        assertTrue(sent.isSelf());
        assertEquals("", input.getText().toString());

        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, PEER);
        List<TIMMessage> stored = conversation.storedMessages();
        assertEquals(1, stored.size());
        assertEquals(SELF, stored.get(0).getSender());

        TIMMessage reply = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("有现货，今天可以发货");
        reply.addElement(text);
        TIMManager.getInstance().receive(PEER, reply);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getAdapter().getCount());
        Message arrived = (Message) list.getAdapter().getItem(1);
        assertEquals("有现货，今天可以发货", ((TextMessage) arrived).getText());
        assertFalse(arrived.isSelf());
        Network.settle();
    }

    private static Button findButton(View root, String text) {
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = findButton(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
