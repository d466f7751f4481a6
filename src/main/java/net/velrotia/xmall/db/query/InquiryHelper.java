package net.velrotia.xmall.db.query;

import java.util.Date;
import java.util.List;

import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.db.entity.InquirySearchEntity;
import net.velrotia.xmall.db.entity.InquirySearchEntityDao;

/**
 * Part-name search history of the inquiry screens: one row per keyword, the latest first.
 */
public class InquiryHelper {

    private static InquirySearchEntityDao dao() {
        return XmallApplication.getDatabase().getInquirySearchEntityDao();
    }

    /** Stores the keyword; a keyword already stored moves to the top. Empty keywords are not stored. */
    public static void saveOrUpdate(String keyword) {
        if (keyword == null || keyword.trim().length() == 0) {
            return;
        }
        InquirySearchEntityDao dao = dao();
        InquirySearchEntity entity = dao.queryBuilder()
                .where(InquirySearchEntityDao.Properties.Keyword.eq(keyword)).unique();
        if (entity == null) {
            dao.insert(new InquirySearchEntity(null, keyword, new Date()));
        } else {
            entity.setCreateDate(new Date());
            dao.update(entity);
        }
    }

    /** All stored keywords, the latest first. */
    public static List<InquirySearchEntity> loadAll() {
        return dao().queryBuilder().orderDesc(InquirySearchEntityDao.Properties.CreateDate,
                InquirySearchEntityDao.Properties.Id).list();
    }

    public static void clearAll() {
        dao().deleteAll();
    }
}
