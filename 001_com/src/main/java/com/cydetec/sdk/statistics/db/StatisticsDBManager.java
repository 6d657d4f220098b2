/*
 * Thin entry point to the per-user statistics database: initDB opens the session through
 * StatisticsDaoSessionHelper, and getStatisticsDaoHelper hands out the performance-table helper,
 * which only works after initDB has run.
 */
package com.cydetec.sdk.statistics.db;

import android.content.Context;

import com.cydetec.sdk.statistics.db.helper.PerformanceDaoHelper;
import com.cydetec.sdk.statistics.db.helper.StatisticsDaoSessionHelper;

/**
 * 统计数据库管理类， 提供Dao与数据库操作
 */
public class StatisticsDBManager {
    private static volatile StatisticsDBManager sInstance;

    private StatisticsDBManager() {}

    public static StatisticsDBManager getInstance() {
        if (sInstance == null) {
            synchronized (StatisticsDBManager.class) {
                if (sInstance == null) {
                    sInstance = new StatisticsDBManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Calling again with another ucid replaces the shared session, so later DAO calls go to that
     * user's database.
     */
    public void initDB(Context context, String ucid) {
        StatisticsDaoSessionHelper.getInstance().init(context, ucid);
    }

    public PerformanceDaoHelper getStatisticsDaoHelper() {
        return PerformanceDaoHelper.getInstance();
    }

}
