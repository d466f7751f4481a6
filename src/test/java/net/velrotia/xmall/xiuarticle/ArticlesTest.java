/*
 * Runs the app under Robolectric from a logged-in start to two lists, the news list behind the
 * home tab's ticker and the lessons under the My tab, and checks the rows they show. Each test
 * then clicks a row and reads back the intent that the click started. It hands that intent to
 * pageText, which opens the screen, walks its views down to the WebView and fetches the URL the
 * WebView last loaded, so the page text can be checked.
 */
package net.velrotia.xmall.xiuarticle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.message.MemberTestSupport;
import net.velrotia.xmall.ui.xiuarticle.HtmlXiuArticleActivity;
import net.velrotia.xmall.ui.xiuarticle.XiuArticleActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J012: from the login, the home tab's news ticker opens the repair news list; it shows the articles newest first; tapping one opens its page, which the server answers with its title, date and text.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    /**
     * JUnit creates a new instance of the test class for each test method, and with it a new
     * server rule.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void newsListOpensTheArticlePage() throws Exception {
        // from the login: the home tab's news ticker
        XiuArticleActivity news = (XiuArticleActivity) net.velrotia.xmall.StartSupport.tapOpen(
                net.velrotia.xmall.StartSupport.logIn(), R.id.noticeText);
        MemberTestSupport.settle();
        ListView list = (ListView) news.findViewById(R.id.xiuArticleList);
        assertEquals(3, MemberTestSupport.rows(list));
        // getChildAt takes an index among the views currently on screen, so adapter position 0
        // becomes 0 minus the first visible position; with the list not scrolled that is child 0.
        View first = net.velrotia.xmall.StartSupport.onScreen(list.getChildAt(0 - list.getFirstVisiblePosition()));
        assertEquals("新能源汽车高压系统维修安全规范",
                ((TextView) first.findViewById(R.id.articleTitleTextView)).getText().toString());
        assertEquals("阅读 42", ((TextView) first.findViewById(R.id.articleReadTextView)).getText().toString());

        list.performItemClick(first, 0, 0);
        // Robolectric does not launch started activities. getNextStartedActivity hands back the
        // intent queued by the click, or null if nothing was started, in which case the next line
        // throws NullPointerException.
        Intent opened = shadowOf(news).getNextStartedActivity();
        assertEquals(HtmlXiuArticleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://www.store.example/article/content/m/303.html", opened.getStringExtra("url"));
        assertEquals("303", opened.getStringExtra("id"));
        String page = pageText(opened);
        // The page text is passed as the assertion message, so a failing check prints what was
        // actually fetched.
        assertTrue(page, page.contains("新能源汽车高压系统维修安全规范") && page.contains("2023-11-26") && page.contains("用万用表确认母线电压低于36伏"));
    }

    /** Opens the screen of the intent and returns what the server answers for the page its WebView loads. */
    public static String pageText(Intent opened) throws Exception {
        // The decor view is the root of the whole window, so the search finds a WebView placed
        // anywhere in the opened screen's layout.
        android.webkit.WebView web = webView(net.velrotia.xmall.StartSupport.open(opened).getWindow().getDecorView());
        // A Robolectric WebView only records the URL given to loadUrl and renders nothing, so the
        // page is fetched directly from that recorded URL.
        try (java.io.InputStream in = new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            // The whole response is read before it is decoded as UTF-8, so multi-byte characters
            // cannot be split between reads; try-with-resources closes the stream even when
            // reading fails.
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /**
     * Depth-first search: the view itself if it is a WebView, otherwise each child in order. It
     * returns the first WebView found, or null when the tree holds none.
     */
    private static android.webkit.WebView webView(View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        // Because the instanceof test is part of the loop condition, a leaf view never enters the
        // loop, and the ViewGroup casts are only reached for containers.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.webkit.WebView w = webView(((android.view.ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /** J012 lessons: the My tab's 修修课堂 lists the lessons with their price; tapping one opens its page, which answers its text. */
    @Test
    public void lessonListOpensTheLessonPage() throws Exception {
        android.app.Activity main = net.velrotia.xmall.StartSupport.logIn();
        net.velrotia.xmall.StartSupport.onScreen(main.findViewById(R.id.btn_my)).performClick();
        net.velrotia.http.Network.settle();
        android.app.Activity lessons = net.velrotia.xmall.StartSupport.tapOpen(main, "修修课堂");
        assertEquals(true, net.velrotia.xmall.StartSupport.texts(lessons.getWindow().getDecorView()).contains("¥19.90"));
        ListView list = (ListView) lessons.findViewById(R.id.xiuArticleList);
        // Position 1 is the second row; subtracting the first visible position turns it into a
        // child index, which is 1 when the list is not scrolled.
        list.performItemClick(net.velrotia.xmall.StartSupport.onScreen(list.getChildAt(1 - list.getFirstVisiblePosition())), 1, 1);
        Intent opened = shadowOf(lessons).getNextStartedActivity();
        assertEquals(HtmlXiuArticleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://www.store.example/lesson/401.html", opened.getStringExtra("url"));
        assertEquals("401", opened.getStringExtra("id"));
        String page = pageText(opened);
        assertTrue(page, page.contains("自动变速箱油更换实操课") && page.contains("循环换油机"));
    }
}
