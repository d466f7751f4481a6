package net.velrotia.xmall.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import net.velrotia.chaim.model.Conversation;
import net.velrotia.chaim.model.CustomMessage;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * J009: after the log-in the Messages tab lists the user's chats (not the business notice groups,
 * which live in the message centre) with each contact's online state as the server reports it,
 * and the search box filters them by the name each shows.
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

    /** Logs in, lets the chats arrive as the IM server delivers them and taps the Messages tab. */
    private static View messagesTab() throws Exception {
        // the IM set-up the launcher (SplashActivity) makes before the login screen shows
        java.lang.reflect.Method initIm = net.velrotia.xmall.ui.SplashActivity.class.getDeclaredMethod("initImsdk");
        initIm.setAccessible(true);
        initIm.invoke(null);
        MainActivity main = StartSupport.logIn();
        // one contact is seeded (his IM profile has a nickname, his state Online), the other is
        // unknown: no nickname, no state
        TIMManager.getInstance().receive("supplier_201_1", text("您要的刹车片到货了"));
        TIMManager.getInstance().receive("supplier_2002", text("报价单已发您"));
        TIMManager.getInstance().receive("purchaseorder", new CustomMessage("{}", "订单已发货", "").getMessage());
        StartSupport.onScreen(main.findViewById(R.id.btn_order)).performClick();
        Network.settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Messages tab");
    }

    private static List<String> shown(ListView list) {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((Conversation) list.getAdapter().getItem(i)).getIdentify());
        }
        return ids;
    }

    @Test
    public void chatsShowWithTheContactsOnlineState() throws Exception {
        ListView list = (ListView) messagesTab().findViewById(R.id.ll_message);
        assertEquals(2, list.getAdapter().getCount());
        Map<String, String> states = new HashMap<String, String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Conversation c = (Conversation) list.getAdapter().getItem(i);
            states.put(c.getIdentify(), c.getUserStatus());
            assertTrue(c.getUnreadNum() > 0);
        }
        assertEquals("Online", states.get("supplier_201_1"));
        assertEquals("Offline", states.get("supplier_2002"));
    }

    @Test
    public void searchFiltersByTheNameShown() throws Exception {
        View tab = messagesTab();
        ListView list = (ListView) tab.findViewById(R.id.ll_message);
        EditText search = (EditText) tab.findViewById(R.id.et_search);
        search.setText("博远");
        Network.settle();
        assertEquals("[supplier_201_1]", shown(list).toString());
        // cleared, the box gives the whole list back; the contact without a nickname shows (and is
        // found by) his IM name
        search.setText("");
        Network.settle();
        assertEquals(2, list.getAdapter().getCount());
        search.setText("2002");
        Network.settle();
        assertEquals("[supplier_2002]", shown(list).toString());
        assertTrue(StartSupport.texts(list).toString(), StartSupport.texts(list).contains("supplier_2002"));
    }
}
