/*
 * Session object that owns the performance DAO and registers it for the Performance entity.
 * DaoMaster builds it from a database, an identity scope type and the shared DAO config map.
 */
package com.cydetec.sdk.statistics.db.wrapper;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * DaoSession, 对{@link DaoMaster}的封装，提供表的增上改查等Dao
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig performanceDaoConfig;

    private final PerformanceDao performanceDao;

    public DaoSession(SQLiteDatabase db,
                      IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>,
                              DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned so that this session's identity scope is its own and not shared
        // with other sessions built from the same map.
        performanceDaoConfig = daoConfigMap.get(PerformanceDao.class).clone();
        performanceDaoConfig.initIdentityScope(type);
        performanceDao = new PerformanceDao(performanceDaoConfig, this);
        
        registerDao(Performance.class, performanceDao);
    }

    public void clear() {
        performanceDaoConfig.getIdentityScope().clear();
    }

    public PerformanceDao getPerformanceDao() {
        return performanceDao;
    }
}
