package net.velrotia.wenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import net.velrotia.wenda.fragment.WendaMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J114: the Q&A home shows the newest questions under the banners once the member has a Q&A id. */
@RunWith(RobolectricTestRunner.class)

public class WendaHomeTest {

    @Before
    public void setUp() {
        WendaTestSupport.startServer();
    }

    @After
    public void tearDown() {
        WendaTestSupport.stopServer();
    }

    @Test
    public void homeShowsNewestQuestionsAndBanners() {
        WendaTestSupport.loggedIn();
        WendaMainActivity activity = WendaTestSupport.start(WendaMainActivity.class, null);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_logged_in).getVisibility());
        assertTrue(WendaTestSupport.asked("/api/wenda/question/newList.jhtml"));
        assertTrue(WendaTestSupport.asked("/api/middleSlider/hotInfo/wenda.jhtml"));
        ListView list = (ListView) activity.findViewById(R.id.lv_question);
        java.util.List<String> shown = WendaTestSupport.texts(list);
        // newest first: the anonymous 雅阁 question (with its bounty) heads the list
        assertTrue(shown.toString(), WendaTestSupport.anyContains(shown, "[悬赏] 雅阁变速箱换挡顿挫"));
        assertTrue(shown.toString(), WendaTestSupport.anyContains(shown, "大众朗逸冷车启动抖动是怎么回事？"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_banner).getVisibility());
    }

    @Test
    public void withoutQaIdTheLoggedOutViewShows() {
        WendaMainActivity activity = WendaTestSupport.start(WendaMainActivity.class, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_logged_out).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_logged_in).getVisibility());
    }
}
