/*
 * Gives one access point to the per-user IM database: initDB opens the user's database, and the
 * conversation and message helpers returned here read the session opened there.
 */
package com.cydetec.sdk.im.db;

import android.content.Context;

import com.cydetec.sdk.im.db.helper.ConvDaoHelper;
import com.cydetec.sdk.im.db.helper.DaoSessionHelper;
import com.cydetec.sdk.im.db.helper.MsgDaoHelper;
import com.cydetec.sdk.im.db.helper.UserDaoHelper;

/**
 * IM数据库管理类：每个用户（ucid）一个数据库，提供会话、消息、用户表的 DAO Helper。
 */
public class DBManager {
    private static volatile DBManager sInstance;

    private DBManager() {}

    public static DBManager getInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible, and the
        // second check inside the lock stops two threads from each creating one.
        if (sInstance == null) {
            synchronized (DBManager.class) {
                if (sInstance == null) {
                    sInstance = new DBManager();
                }
            }
        }
        return sInstance;
    }

    /** Opens the user's database; must run before any helper is used. */
    public void initDB(Context context, String ucid) {
        DaoSessionHelper.getInstance().init(context, ucid);
    }

    public ConvDaoHelper getConvDaoHelper() {
        return ConvDaoHelper.getInstance();
    }

    public MsgDaoHelper getMsgDaoHelper() {
        return MsgDaoHelper.getInstance();
    }

    public UserDaoHelper getUserDaoHelper() {
        return UserDaoHelper.getInstance();
    }
}
