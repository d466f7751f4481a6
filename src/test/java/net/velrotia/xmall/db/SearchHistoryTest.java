package net.velrotia.xmall.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.db.entity.InquirySearchEntity;
import net.velrotia.xmall.db.entity.SearchKeyEntity;
import net.velrotia.xmall.db.query.InquiryHelper;
import net.velrotia.xmall.db.query.SearchKeyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The search history the search screens rest on (greenDAO database "xcrmall.db" opened by
 * XmallApplication): one row per keyword, the latest search first, a repeated keyword moves to the
 * top with its new type, clearing empties it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @Test
    public void productSearchHistoryKeepsOneRowPerKeywordLatestFirst() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof XmallApplication);
        SearchKeyHelper.clearAll();
        SearchKeyHelper.saveOrUpdate("刹车片", "word");
        Thread.sleep(5);
        SearchKeyHelper.saveOrUpdate("LFV2A21K8C4012345", "vin");
        Thread.sleep(5);
        SearchKeyHelper.saveOrUpdate("刹车片", "brand");
        SearchKeyHelper.saveOrUpdate("  ", "word");

        List<SearchKeyEntity> all = SearchKeyHelper.loadAll();
        assertEquals(2, all.size());
        assertEquals("刹车片", all.get(0).getKeyword());
        assertEquals("brand", all.get(0).getSearchType());
        assertEquals("LFV2A21K8C4012345", all.get(1).getKeyword());

        SearchKeyHelper.clearAll();
        assertTrue(SearchKeyHelper.loadAll().isEmpty());
    }

    @Test
    public void inquirySearchHistoryMovesRepeatedKeywordToTop() throws Exception {
        InquiryHelper.clearAll();
        InquiryHelper.saveOrUpdate("机油滤清器");
        Thread.sleep(5);
        InquiryHelper.saveOrUpdate("空气滤清器");
        Thread.sleep(5);
        InquiryHelper.saveOrUpdate("机油滤清器");
        InquiryHelper.saveOrUpdate(null);

        List<InquirySearchEntity> all = InquiryHelper.loadAll();
        assertEquals(2, all.size());
        assertEquals("机油滤清器", all.get(0).getKeyword());
        assertEquals("空气滤清器", all.get(1).getKeyword());
    }
}
