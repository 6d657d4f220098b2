/*
 * Holds the single greenDAO session that the statistics DAOs share. init opens a writable database
 * named per ucid, builds a DaoMaster on it, and keeps a new session and the user id. getDaoSession
 * returns null until init has run.
 */
package com.cydetec.sdk.statistics.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cydetec.sdk.statistics.db.wrapper.DaoMaster;
import com.cydetec.sdk.statistics.db.wrapper.DaoSession;

/**
 * 数据库Dao Session Hepler
 */
public class StatisticsDaoSessionHelper {
    private static volatile StatisticsDaoSessionHelper sInstance;
    private DaoSession mDaoSession;
    private String mUserId;

    private StatisticsDaoSessionHelper() {}

    public static StatisticsDaoSessionHelper getInstance() {
        if (sInstance == null) {
            synchronized (StatisticsDaoSessionHelper.class) {
                if (sInstance == null) {
                    sInstance = new StatisticsDaoSessionHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * 不同的用户有各自的统计数据库
     * @param context Context
     * @param ucid 用户id
     */
    public void init(Context context, String ucid) {
        mUserId = ucid;
        StatisticsDBHelper statisticsDBHelper = new StatisticsDBHelper(context, ucid);
        SQLiteDatabase db = statisticsDBHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        mDaoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
    
    public String getUserId() {
        return mUserId;
    }

    /**
     * Only drops the singleton reference; the next getInstance builds a new helper with no
     * session, so init must be called again before any DAO use.
     */
    public void close() {
        sInstance = null;
    }
}
