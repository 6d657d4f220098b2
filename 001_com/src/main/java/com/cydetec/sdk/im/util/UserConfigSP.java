package com.cydetec.sdk.im.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The IM user's settings kept on the device: the user id, the newest synced message seq and the
 * server's clock offset.
 */
public class UserConfigSP {
    private static UserConfigSP sInstance;
    private final SharedPreferences mSp;

    private UserConfigSP(Context context) {
        mSp = context.getApplicationContext().getSharedPreferences("im_user_config", Context.MODE_PRIVATE);
    }

    public static synchronized UserConfigSP getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserConfigSP(context);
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
