package com.cydetec.sdk.im.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The IM user's settings kept on the device: the user id, the newest synced message seq and the
 * server's clock offset.
 */
public class UserConfigSP {
    private static UserConfigSP sInstance;
    private final Context mAppContext;
    private final SharedPreferences mSp;

    private UserConfigSP(Context appContext) {
        mAppContext = appContext;
        mSp = appContext.getSharedPreferences("im_user_config", Context.MODE_PRIVATE);
    }

    /** The settings of the application the context belongs to. */
    public static synchronized UserConfigSP getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mAppContext != appContext) {
            sInstance = new UserConfigSP(appContext);
        }
        return sInstance;
    }

    public void setUserID(String userId) {
        mSp.edit().putString("user_id", userId).apply();
    }

    public String getUserID() {
        return mSp.getString("user_id", null);
    }

    /** The newest message seq synced for the current user. */
    public int getLatestSeq() {
        return mSp.getInt("latest_seq_" + getUserID(), 0);
    }

    public void setLatestSeq(int seq) {
        mSp.edit().putInt("latest_seq_" + getUserID(), seq).apply();
    }

    public void setServerTimeDifference(long difference) {
        mSp.edit().putLong("server_time_difference", difference).apply();
    }

    public long getServerTimeDifference() {
        return mSp.getLong("server_time_difference", 0);
    }
}
