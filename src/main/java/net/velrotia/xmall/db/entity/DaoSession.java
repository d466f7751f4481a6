/*
 * Builds one DAO per entity from the master's config map and registers each DAO under its entity
 * class. Each config is cloned before an identity scope is set on it, so every session keeps its
 * own entity cache. clear() empties those caches without touching stored rows.
 */
package net.velrotia.xmall.db.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session over the app's local database, giving one DAO per entity.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig inquirySearchEntityDaoConfig;
    private final DaoConfig searchKeyEntityDaoConfig;

    private final InquirySearchEntityDao inquirySearchEntityDao;
    private final SearchKeyEntityDao searchKeyEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps initIdentityScope off the master's shared config. A DAO class missing from
        // DaoMaster's registration yields null here, and clone then throws NullPointerException.
        inquirySearchEntityDaoConfig = daoConfigMap.get(InquirySearchEntityDao.class).clone();
        inquirySearchEntityDaoConfig.initIdentityScope(type);

        searchKeyEntityDaoConfig = daoConfigMap.get(SearchKeyEntityDao.class).clone();
        searchKeyEntityDaoConfig.initIdentityScope(type);

        inquirySearchEntityDao = new InquirySearchEntityDao(inquirySearchEntityDaoConfig, this);
        searchKeyEntityDao = new SearchKeyEntityDao(searchKeyEntityDaoConfig, this);

        // Maps the entity class to its DAO, so the session's generic methods that take an entity
        // can find the right DAO.
        registerDao(InquirySearchEntity.class, inquirySearchEntityDao);
        registerDao(SearchKeyEntity.class, searchKeyEntityDao);
    }

    /**
     * Only cached instances are dropped; the next load reads fresh objects from the database.
     */
    public void clear() {
        inquirySearchEntityDaoConfig.clearIdentityScope();
        searchKeyEntityDaoConfig.clearIdentityScope();
    }

    public InquirySearchEntityDao getInquirySearchEntityDao() {
        return inquirySearchEntityDao;
    }

    public SearchKeyEntityDao getSearchKeyEntityDao() {
        return searchKeyEntityDao;
    }
}
