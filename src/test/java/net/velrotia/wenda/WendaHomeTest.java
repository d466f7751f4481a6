package net.velrotia.wenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * J114: after the log-in the 问答 tab logs in to the Q&A server by itself and shows the newest
 * questions under the banners.
 */
@RunWith(RobolectricTestRunner.class)
public class WendaHomeTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theQaTabLogsInAndShowsNewestQuestionsAndBanners() throws Exception {
        MainActivity main = WendaTestSupport.wendaTab();
        View tab = WendaTestSupport.tab(main);

        assertTrue(Server.requests().toString(), WendaTestSupport.asked("/api/wenda/user/login.jhtml"));
        // the open tab's word reads on the bar, in another colour than the other tabs'
        android.widget.TextView home = (android.widget.TextView) net.velrotia.xmall.StartSupport.onScreen(tab.findViewById(R.id.btn_tab_home));
        assertTrue(net.velrotia.xmall.StartSupport.contrast(home) >= 3);
        assertTrue(home.getCurrentTextColor() != ((android.widget.TextView) tab.findViewById(R.id.btn_tab_second)).getCurrentTextColor());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_logged_in).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_logged_out).getVisibility());
        assertTrue(WendaTestSupport.asked("/api/middleSlider/hotInfo/wenda.jhtml"));
        ListView list = (ListView) tab.findViewById(R.id.lv_question);
        java.util.List<String> shown = WendaTestSupport.texts(list);
        // newest first: the anonymous 雅阁 question (with its bounty) heads the list
        assertTrue(shown.toString(), WendaTestSupport.anyContains(shown, "[悬赏] 雅阁变速箱换挡顿挫"));
        assertTrue(shown.toString(), WendaTestSupport.anyContains(shown, "大众朗逸冷车启动抖动是怎么回事？"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_banner).getVisibility());
        // the banner's dots are whole dots (no clipped radio circles), the current one in its own colour
        android.widget.RadioGroup dots = (android.widget.RadioGroup) tab.findViewById(R.id.rg_banner_indicator);
        assertEquals(null, ((android.widget.RadioButton) dots.getChildAt(0)).getButtonDrawable());
        assertTrue(((android.graphics.drawable.GradientDrawable) dots.getChildAt(0).getBackground().getCurrent()).getColor().getDefaultColor()
                != ((android.graphics.drawable.GradientDrawable) dots.getChildAt(1).getBackground().getCurrent()).getColor().getDefaultColor());
    }

    /** J114: a tap on the banners' row above the newest questions opens no question. */
    @Test
    public void aTapOnTheBannersRowOpensNoQuestion() throws Exception {
        MainActivity main = WendaTestSupport.wendaTab();
        ListView list = (ListView) WendaTestSupport.tab(main).findViewById(R.id.lv_question);
        list.performItemClick(net.velrotia.xmall.StartSupport.onScreen(WendaTestSupport.shown(list, 0)), 0, 0);
        WendaTestSupport.settle();
        assertNull(net.velrotia.xmall.StartSupport.started(main));
    }
}
