/*
 * Lazily created singleton that keeps traffic bookkeeping in one private SharedPreferences file.
 * It stores the wall-clock and boot-relative times of the last record and the received and sent
 * counters read at that time. init must run before any getter or update, because each call opens
 * the preferences through the stored Context. Updates use apply, so the write to disk happens
 * asynchronously while later reads already see the new value.
 */
package com.cydetec.commont.traffic;

import android.content.Context;
import android.content.SharedPreferences;

final class CacheManager {

    /**
     * volatile, so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile CacheManager sInstance;

    private CacheManager() {

    }

    public static CacheManager getInstance() {
        if (sInstance == null) {
            synchronized (CacheManager.class) {
                if (sInstance == null) {
                    sInstance = new CacheManager();
                }
            }
        }
        return sInstance;
    }

    private Context sContext;

    /**
     * The Context is kept for the singleton's whole lifetime, and a second call replaces it.
     */
    public void init(Context context) {
        this.sContext = context;
    }

    private SharedPreferences getSP() {
        return sContext.getSharedPreferences(ConstantUtil.TRAFFIC_SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each getter returns 0 when nothing is stored; RecordManager reads zero times as meaning
     * there is no earlier record.
     */
    public long getLastRecordClockTime() {
        return getSP().getLong(ConstantUtil.LASTRECORDCLOCKTIME, 0L);
    }

    public void updateClockTime(long currentClockTime) {
        getSP().edit().putLong(ConstantUtil.LASTRECORDCLOCKTIME, currentClockTime).apply();
    }

    public void updateNanoTime(long currentNanoTime) {
        getSP().edit().putLong(ConstantUtil.LASTRECORDNANOTIME, currentNanoTime).apply();
    }

    public long getLastRecordNanoTime() {
        return getSP().getLong(ConstantUtil.LASTRECORDNANOTIME, 0L);
    }

    /**
     * Despite the "Bytes" names, RecordManager stores kilobyte values through these methods.
     */
    public long getUploadBytesFromLastRestart() {
        return getSP().getLong(ConstantUtil.TRAFFICUPLOADBYTES, 0L);
    }

    public long getDownLoadBytesFromLastRestart() {
        return getSP().getLong(ConstantUtil.TRAFFICDOWNLOADBYTES, 0L);
    }

    public void updateUploadBytesFromLastRestart(long uploadBytes) {
        getSP().edit().putLong(ConstantUtil.TRAFFICUPLOADBYTES, uploadBytes).apply();
    }

    public void updateDownLoadBytesFromLastRestart(long downloadBytes) {
        getSP().edit().putLong(ConstantUtil.TRAFFICDOWNLOADBYTES, downloadBytes).apply();
    }

}
