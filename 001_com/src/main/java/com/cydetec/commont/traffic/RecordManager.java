/*
 * Takes a snapshot of one uid's network traffic from TrafficStats and stores the amount used since
 * the previous snapshot. record reads the last times from CacheManager. getTrafficFromSystemApi
 * turns the cumulative counters into a delta, saving the new baselines and times before it
 * returns. A non-zero result is converted to a DigTotalPostItem and passed to
 * TrafficFlow.INSTANCE. CacheManager.init must have run first, because every step reads or writes
 * its preferences.
 */
package com.cydetec.commont.traffic;

import android.net.TrafficStats;
import android.os.SystemClock;

import com.cydetec.commont.traffic.model.DigTotalPostItem;
import com.cydetec.commont.traffic.model.FlowRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class RecordManager {

    private static RecordManager sInstance;

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        // 双检测机制
        if (sInstance == null) {
            synchronized (RecordManager.class) {
                if (sInstance == null) {
                    sInstance = new RecordManager();
                }
            }
        }
        return sInstance;
    }

    void record(int uid) {
        // A negative uid returns before any preference is read or written.
        if (uid < 0) {
            return;
        }
        long lastRecordClockTime = CacheManager.getInstance().getLastRecordClockTime();
        long lastRecordBootStartTime = CacheManager.getInstance().getLastRecordNanoTime();

        // On the first run no times are stored, so the last record is placed at boot: clock time
        // minus time since boot, with a boot time of 0. The first interval then covers everything
        // counted since boot. For example, a clock of 1,000,000 ms and 400,000 ms since boot give
        // a start of 600,000.
        if (lastRecordBootStartTime <= 0 && lastRecordClockTime <= 0) {
            lastRecordClockTime = System.currentTimeMillis() - getNanoTimeInMillsecond();
            lastRecordBootStartTime = 0;
        }
        FlowRecord flowinfoAndListTotal = getTrafficFromSystemApi(lastRecordClockTime, lastRecordBootStartTime, uid);
        long downloadKB = flowinfoAndListTotal.getDownloadKB();
        long uploadKB = flowinfoAndListTotal.getUploadKB();
        long totolflow = downloadKB + uploadKB;
        // Zero traffic is not saved, although the times and baselines have already been updated.
        if (totolflow > 0) {
            saveDataToDB(flowinfoAndListTotal);
        }
    }

    private void saveDataToDB(FlowRecord flowinfoAndListTotal) {
        // If TrafficFlow.INSTANCE is null the record is dropped and not retried, because the
        // baselines have already moved forward.
        if (TrafficFlow.INSTANCE != null) {
            TrafficFlow.INSTANCE.insert(converToSaveModel(flowinfoAndListTotal));
        }
    }

    private DigTotalPostItem converToSaveModel(FlowRecord flowinfoAndListTotal) {
        DigTotalPostItem apiSeparation = new DigTotalPostItem();
        // The item gets a single total of upload plus download, so the split between them is not
        // kept.
        apiSeparation.setTotalFlow(flowinfoAndListTotal.getUploadKB() + flowinfoAndListTotal.getDownloadKB());
        // The label is one hour before the end time; a snapshot ending at 14:00:00 is labelled
        // 13:00:00.
        Date date = new Date(flowinfoAndListTotal.getEndTime() - 60 * 60 * 1000);
        SimpleDateFormat yyyy年MM月dd日_HH_mm_ss = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault());
        String recordTime = yyyy年MM月dd日_HH_mm_ss.format(date);
        apiSeparation.setDateTime(recordTime);
        return apiSeparation;
    }

    /**
     * Reads the current times and counters, then writes the new times unconditionally before
     * choosing how to compute the delta. Every path therefore leaves the current moment as the
     * next starting point.
     */
    private FlowRecord getTrafficFromSystemApi(long lastRecordClockTime, long lastRecordBootStartTime, int uid) {
        long currentClockTime = System.currentTimeMillis();
        long currentBootStartTime = getNanoTimeInMillsecond();
        // Counters are converted to whole KB first. An unsupported result of -1 truncates to 0,
        // and the clamps below catch any value that is still negative.
        long downloadKB = convertByteToKB(TrafficStats.getUidRxBytes(uid));
        long uploadKB = convertByteToKB(TrafficStats.getUidTxBytes(uid));
        downloadKB = downloadKB < 0 ? 0 : downloadKB;
        uploadKB = uploadKB < 0 ? 0 : uploadKB;

        FlowRecord info = new FlowRecord();
        info.setStartTime(lastRecordClockTime);
        info.setEndTime(currentClockTime);

        //直接更新时间
        CacheManager.getInstance().updateClockTime(currentClockTime);
        CacheManager.getInstance().updateNanoTime(currentBootStartTime);

        // After a restart the counters start again from boot, so the full current values are this
        // interval's usage and become the new baselines.
        if (isSystemRestart(lastRecordClockTime, lastRecordBootStartTime, currentClockTime, currentBootStartTime)) {
            CacheManager.getInstance().updateDownLoadBytesFromLastRestart(downloadKB);
            CacheManager.getInstance().updateUploadBytesFromLastRestart(uploadKB);
            info.setDownloadKB(downloadKB);
            info.setUploadKB(uploadKB);
        } else {
            long lastTimeUploadBytes = CacheManager.getInstance().getUploadBytesFromLastRestart();
            long lastTimeDownloadBytes = CacheManager.getInstance().getDownLoadBytesFromLastRestart();

            // A counter smaller than the stored value means it was reset, so the full current
            // value is used and becomes the new baseline.
            if (lastTimeDownloadBytes > downloadKB || lastTimeUploadBytes > uploadKB) {
                CacheManager.getInstance().updateDownLoadBytesFromLastRestart(downloadKB);
                CacheManager.getInstance().updateUploadBytesFromLastRestart(uploadKB);
                info.setDownloadKB(downloadKB);
                info.setUploadKB(uploadKB);
            } else {
                //存入SP中,做个存下一次的上传下载流量
                CacheManager.getInstance().updateDownLoadBytesFromLastRestart(downloadKB);
                CacheManager.getInstance().updateUploadBytesFromLastRestart(uploadKB);
                // In the normal case usage is the current value minus the baseline; for example,
                // 5,000 KB now against 4,200 KB stored gives 800 KB.
                info.setDownloadKB(downloadKB - lastTimeDownloadBytes);
                info.setUploadKB(uploadKB - lastTimeUploadBytes);
            }

        }
        return info;
    }


    private long getNanoTimeInMillsecond() {
        return SystemClock.elapsedRealtime();
    }

    private long convertByteToKB(long bytes) {
        // Divides in float and then truncates, so 1,500 bytes gives 1.46 and then 1 KB. Because
        // float holds about seven significant digits, very large counts can be off in the last KB.
        return (long) (bytes / 1024.0f);
    }

    private boolean isSystemRestart(long lastRecordClockTime, long lastRecordBootStartTime, long currentClockTime, long currentBootStartTime) {
        // If the boot-relative time has gone backwards, the device has rebooted.
        if (currentBootStartTime < lastRecordBootStartTime) {
            return true;
        }
        long systemBootCost = currentBootStartTime - lastRecordBootStartTime;
        // Otherwise compares how far each clock advanced, and a gap of 2 seconds or more counts as
        // a restart. For example, a last record at 10,000 ms boot and 1,000,000 ms clock, followed
        // by 70,000 and 1,060,500, gives 60,000 against 60,500, a gap of 500, so there is no
        // restart. A manual change of the wall clock also trips this test.
        return Math.abs(systemBootCost - (currentClockTime - lastRecordClockTime)) >= 2000;
    }


}
