package net.velrotia.xmall.db.query;

import java.util.Date;
import java.util.List;

import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.db.entity.SearchKeyEntity;
import net.velrotia.xmall.db.entity.SearchKeyEntityDao;

/**
 * Product search history: one row per keyword, the latest search first.
 */
public class SearchKeyHelper {

    private static SearchKeyEntityDao dao() {
        return XmallApplication.getDatabase().getSearchKeyEntityDao();
    }

    /**
     * Stores the keyword with its search type; a keyword already stored moves to the top and takes
     * the new type. Empty keywords are not stored.
     */
    public static void saveOrUpdate(String keyword, String searchType) {
        if (keyword == null || keyword.trim().length() == 0) {
            return;
        }
        SearchKeyEntityDao dao = dao();
        SearchKeyEntity entity = dao.queryBuilder()
                .where(SearchKeyEntityDao.Properties.Keyword.eq(keyword)).unique();
        if (entity == null) {
            entity = new SearchKeyEntity(null, keyword, searchType, new Date());
            dao.insert(entity);
        } else {
            entity.setSearchType(searchType);
            entity.setCreateDate(new Date());
            dao.update(entity);
        }
    }

    /** All stored keywords, the latest first. */
    public static List<SearchKeyEntity> loadAll() {
        return dao().queryBuilder().orderDesc(SearchKeyEntityDao.Properties.CreateDate,
                SearchKeyEntityDao.Properties.Id).list();
    }

    public static void clearAll() {
        dao().deleteAll();
    }
}
