package com.cydetec.sdk.im.db.helper;

import android.content.Context;

import com.cydetec.sdk.im.db.wrapper.DaoMaster;
import com.cydetec.sdk.im.db.wrapper.DaoSession;

/**
 * Holds the session of the logged-in user's IM database ("im_&lt;ucid&gt;.db").
 */
public class DaoSessionHelper {
    private static final DaoSessionHelper sInstance = new DaoSessionHelper();
    private DaoSession mDaoSession;
    private String mUserId;

    private DaoSessionHelper() {}

    public static DaoSessionHelper getInstance() {
        return sInstance;
    }

    /** Each call opens the given user's database, replacing the previous session. */
    public synchronized void init(Context context, String ucid) {
        mUserId = ucid;
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, "im_" + ucid + ".db");
        mDaoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public String getUserId() {
        return mUserId;
    }
}
