/*
 * Reads, writes and deletes rows of the performance table through the greenDAO session held by
 * StatisticsDaoSessionHelper. Every method looks the DAO up afresh on each call, so it follows
 * whichever session the last init created. Before any init the session is null, and these calls
 * throw NullPointerException.
 */
package com.cydetec.sdk.statistics.db.helper;

import android.support.annotation.NonNull;

import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.sdk.statistics.db.wrapper.Performance;
import com.cydetec.sdk.statistics.db.wrapper.PerformanceDao;

import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

/**
 * 性能指标表和数据库交互DAO Helper
 */
public class PerformanceDaoHelper {
    private static volatile PerformanceDaoHelper sInstance;

    private PerformanceDaoHelper() {}

    public static PerformanceDaoHelper getInstance() {
        if (sInstance == null) {
            synchronized (PerformanceDaoHelper.class) {
                if (sInstance == null) {
                    sInstance = new PerformanceDaoHelper();
                }
            }
        }
        return sInstance;
    }

    private PerformanceDao getPerformanceDao() {
        return StatisticsDaoSessionHelper.getInstance().getDaoSession().getPerformanceDao();
    }

    public void insertPerformance(@NonNull Performance performance) {
        getPerformanceDao().insert(performance);
    }

    /**
     * Half-open range: with startTime 1000 and endTime 2000, a row stamped 1000 is returned and
     * one stamped 2000 is not.
     */
    public List<Performance> queryPerformanceByTimeInterval(long startTime, long endTime) {
        WhereCondition whereCondition1 = PerformanceDao.Properties.Timestamp.ge(startTime);
        WhereCondition whereCondition2 = PerformanceDao.Properties.Timestamp.lt(endTime);
        return getPerformanceDao().queryBuilder().where(whereCondition1, whereCondition2)
                .list();
    }

    /**
     * Returns every row with a timestamp strictly below endTime, with no lower bound.
     */
    public List<Performance> queryPerformanceByTimeInterval(long endTime) {
        WhereCondition whereCondition = PerformanceDao.Properties.Timestamp.lt(endTime);
        return getPerformanceDao().queryBuilder().where(whereCondition)
                .list();
    }

    /**
     * 删除指定时间之前的数据。
     */
    public void deletePerformanceByTimeInterval(long endTime) {
        // Rows are loaded first and then removed in one transaction; an empty result skips the
        // delete call.
        List<Performance> performances = queryPerformanceByTimeInterval(endTime);
        if (CollectionUtil.isNotEmpty(performances)) {
            getPerformanceDao().deleteInTx(performances);
        }
    }

}
