/*
 * Implements the IStatisticsService binder interface: it stores performance records in a local
 * database and uploads them to a server as a zipped log. initStatistics must run first, because it
 * opens the database for the ucid, configures the network layer and posts the param on EventBus,
 * which leads the service to call uploadStatisticFile. The upload is a chain of callbacks:
 * loadStatistics queries records and groups them by day, createStatisticsZipFile writes one text
 * file per day and zips them, and uploadStatisticFile sends the zip and deletes the records and
 * the zip when the server reports success.
 */
package com.cydetec.sdk.statistics.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.io.FileUtil;
import com.cydetec.common.utils.io.ZipUtil;
import com.cydetec.common.utils.system.AppUtil;
import com.cydetec.crashhandle.log.Logg;
import com.cydetec.sdk.statistics.IStatisticsService;
import com.cydetec.sdk.statistics.bean.BaseResponseInfo;
import com.cydetec.sdk.statistics.bean.PerformanceInfo;
import com.cydetec.sdk.statistics.bean.StatisticsLoginInfo;
import com.cydetec.sdk.statistics.callback.IBooleanCallback;
import com.cydetec.sdk.statistics.db.StatisticsDBManager;
import com.cydetec.sdk.statistics.db.wrapper.Performance;
import com.cydetec.sdk.statistics.exception.ParcelableException;
import com.cydetec.sdk.statistics.net.StatisticsNetManager;
import com.cydetec.sdk.statistics.param.StatisticsParam;
import com.cydetec.sdk.statistics.param.StatisticsType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StatisticsServiceManager extends IStatisticsService.Stub {

    private static final String TAG = StatisticsServiceManager.class.getSimpleName();

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    public static volatile StatisticsServiceManager sInstance;
    private static final String OS = "android";
    private static final String LOG_FILE_EXTENSION = "txt";
    private static final String ZIP_EXTENSION = "zip";
    private static final String STATISTICS_PACKAGE_NAME = "statistics";
    private static final String DATE_STYLE = "yyyyMMdd";

    /**
     * Set true only after a successful initStatistics and set false by the service's onDestroy;
     * performStatistics discards records while it is false.
     */
    private boolean isInitialized;
    private final Gson mGson = new Gson();
    private Context mContext;
    /**
     * Actions scheduled on one RxJava Worker run one after another, so inserts reach the database
     * in the order performStatistics was called.
     */
    private final Scheduler.Worker mWorker = Schedulers.io().createWorker();

    /**
     * The context from the first call is kept for the life of the process; the argument is ignored
     * on every later call.
     */
    public static StatisticsServiceManager getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (StatisticsServiceManager.class) {
                if (sInstance == null) {
                    sInstance = new StatisticsServiceManager(context);
                }
            }
        }
        return sInstance;
    }

    private StatisticsServiceManager(Context context) {
        mContext = context;
    }

    @Override
    public void initStatistics(StatisticsParam param, IBooleanCallback cb) throws RemoteException {
        // A null param is reported through the callback as a wrapped exception and leaves the
        // manager uninitialized.
        if (param == null) {
            if (cb != null) {
                cb.onError(new ParcelableException(new Exception("param is null!")));
            }
            return;
        }
        // Database and network are set up before the post, because the upload that the event
        // triggers reads from the DAO and calls the API client.
        StatisticsDBManager.getInstance().initDB(mContext, param.ucid);
        StatisticsNetManager.getInstance().init(param);
        EventBus.getDefault().post(param);
        if (cb != null) {
            cb.onResponse(true);
        }
        // The flag is set only after the callback has been answered, so performStatistics calls
        // before this point are ignored.
        isInitialized = true;
    }

    public void setInitialized(boolean initialized) {
        isInitialized = initialized;
    }

    @Override
    public void performStatistics(final PerformanceInfo info) throws RemoteException {
        if (!isInitialized) {
            return;
        }
        if (info == null) {
            return;
        }
        // Building and inserting the record happen on the io worker, so the binder call returns
        // without waiting for the database.
        mWorker.schedule(new Action0() {
            @Override
            public void call() {
                Performance performance = info.buildPerformance(mContext);
                StatisticsDBManager.getInstance().getStatisticsDaoHelper().insertPerformance(performance);
            }
        });
    }

    /**
     * 上传统计文件
     *
     * @param ucid ucid
     */
    public void uploadStatisticFile(final String ucid) {
        createStatisticsZipFile(ucid, new Action1<File>() {
            @Override
            public void call(final File file) {
                // When no zip exists, nothing is sent and the database records are kept.
                if (file != null && file.exists()) {
                    // The zip is sent as a multipart form part named log, carrying the zip's own
                    // file name.
                    RequestBody requestFile =
                            RequestBody.create(MultipartBody.FORM, file);
                    MultipartBody.Part body =
                            MultipartBody.Part.createFormData("log", file.getName(), requestFile);
                    // The request and the map step run on an io thread and only the logging
                    // subscriber runs on the main thread; a failed request is only logged, so the
                    // records and the zip stay in place.
                    StatisticsNetManager.getInstance().getStatisticsApi().uploadLog(body)
                            .map(new Func1<BaseResponseInfo, BaseResponseInfo>() {
                                @Override
                                public BaseResponseInfo call(BaseResponseInfo baseResponseInfo) {
                                    // errno 0 counts as success; any other value, or a null
                                    // response, leaves the records and the zip untouched.
                                    if (baseResponseInfo != null && baseResponseInfo.errno == 0) {
                                        Calendar calendar = Calendar.getInstance(Locale.CHINA);
                                        // Sets hour, minute and second to zero in the default time
                                        // zone, giving the start of the current day; e.g. at
                                        // 15:42:10 the result is 00:00:00 of the same date, with
                                        // the millisecond field left as it was.
                                        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
                                        long time = calendar.getTimeInMillis();
                                        // 删除上传成功
                                        StatisticsDBManager.getInstance().getStatisticsDaoHelper().deletePerformanceByTimeInterval(time);

                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                    }
                                    return baseResponseInfo;
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<BaseResponseInfo>() {
                                @Override
                                public void call(BaseResponseInfo baseResponseInfo) {
                                    Logg.d(TAG, "uploadStatisticFile,baseResponseInfo = " + mGson.toJson(baseResponseInfo));
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Logg.e(TAG, "uploadStatisticFile error," + throwable);
                                }
                            });
                }
            }
        });


    }

    /**
     * Runs in loadStatistics' callback, which is delivered on the main thread, so the file writes
     * and the zipping below happen on the main thread.
     */
    private void createStatisticsZipFile(final String ucid, final Action1<File> action1) {
        loadStatistics(ucid, new Action1<Map<String, List<Performance>>>() {
            @Override
            public void call(Map<String, List<Performance>> listMap) {
                // A null map means the query found no records, so no zip is built and no upload
                // follows.
                if (listMap == null) {
                    return;
                }
                // Built once with the current time, this login record becomes the first line of
                // every day file.
                StatisticsLoginInfo loginInfo = new StatisticsLoginInfo(ucid,
                        getAppName().toString(),
                        AppUtil.getVersionName(mContext),
                        Build.BRAND,
                        Build.MODEL,
                        OS + Build.VERSION.RELEASE,
                        1,
                        StatisticsType.LOGIN,
                        System.currentTimeMillis());

                Gson gson = new Gson();
                // Day files are written into a statistics folder under the app's external files
                // directory.
                String dir = FileUtil.checkAndMkdirs(mContext.getExternalFilesDir(null) + File.separator + STATISTICS_PACKAGE_NAME);
                List<File> writtenFiles = new ArrayList<>();
                Iterator it = listMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, List<Performance>> entry = (Map.Entry<String, List<Performance>>) it.next();
                    PrintStream printStream = null;
                    try {
                        // The map key is the day's file name, of the form android_<app
                        // label>_<ucid>_<yyyyMMdd>.txt.
                        File file = new File(dir, entry.getKey());
                        // Deleting first and then opening in append mode means each run rewrites
                        // the file from scratch rather than adding to an older copy.
                        if (file.exists()) {
                            file.delete();
                        }
                        // Autoflush is on, so each println reaches the file stream right away.
                        printStream = new PrintStream(new FileOutputStream(file, true), true);
                        printStream.println(gson.toJson(loginInfo));
                        for (Performance performance : entry.getValue()) {
                            printStream.println(gson.toJson(performance));
                        }
                        // A file is added only once all of its lines are written, so a day that
                        // failed partway is left out of the zip.
                        writtenFiles.add(file);
                    } catch (Exception e) {
                        // A failure on one day is only logged; the remaining days are still
                        // written and zipped.
                        Logg.e(TAG, "createStatisticsZipFile error", e);
                    } finally {
                        if (printStream != null) {
                            printStream.close();
                        }
                    }
                }
                // The zip sits in the root of the external files directory, apart from the day
                // files, and is named after today's date.
                File zipFile = new File(mContext.getExternalFilesDir(null), buildZipFileName(ucid));
                try {
                    // Zips only the files written in this run.
                    ZipUtil.zipFiles(writtenFiles.toArray(new File[writtenFiles.size()]), zipFile);
                    // The day files are written again from the database at each upload.
                    for (File file : writtenFiles) {
                        file.delete();
                    }
                    // The zip reaches the upload only if zipping did not throw; on IOException the
                    // chain stops after logging.
                    if (action1 != null) {
                        action1.call(zipFile);
                    }
                } catch (IOException e) {
                    Logg.e(TAG, "createStatisticsZipFile error", e);
                }
            }
        });
    }


    /**
     * The query and the grouping run on an io thread, and the result is delivered to action1 on
     * the main thread; on an error the failure is only logged and action1 is never called.
     */
    private void loadStatistics(final String ucid, final Action1<Map<String, List<Performance>>> action1) {

        Observable.create(new Observable.OnSubscribe<List<Performance>>() {
            @Override
            public void call(Subscriber<? super List<Performance>> subscriber) {
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                // Uses the same start-of-day computation as the delete after a successful upload,
                // passing midnight of the current day as the query bound.
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
                long time = calendar.getTimeInMillis();
                List<Performance> performances =
                        StatisticsDBManager.getInstance().getStatisticsDaoHelper().queryPerformanceByTimeInterval(time);
                subscriber.onNext(performances);
                subscriber.onCompleted();
            }
        })
                .map(new Func1<List<Performance>, Map<String, List<Performance>>>() {
                    @Override
                    public Map<String, List<Performance>> call(List<Performance> performances) {
                        // A null or empty list maps to null, which createStatisticsZipFile treats
                        // as nothing to upload.
                        if (CollectionUtil.isEmpty(performances)) {
                            return null;
                        }
                        Map<String, List<Performance>> performanceMap = new HashMap<>();
                        for (Performance performance : performances) {
                            // Records are grouped by the calendar day of their timestamp: two
                            // records from the same day produce the same file name and share one
                            // list, while records from two different days produce two keys that
                            // differ only in the yyyyMMdd part.
                            String fileName = buildLogFileName(ucid, performance.getTimestamp());
                            List<Performance> performanceList = performanceMap.get(fileName);
                            if (performanceList == null) {
                                performanceList = new ArrayList<>();
                            }
                            performanceList.add(performance);
                            performanceMap.put(fileName, performanceList);
                        }
                        return performanceMap;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, List<Performance>>>() {
                    @Override
                    public void call(Map<String, List<Performance>> listMap) {
                        if (action1 != null) {
                            action1.call(listMap);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logg.e(TAG, "loadStatistics error," + throwable);
                    }
                });
    }

    /**
     * The app label goes into the name unchanged, so any characters it contains appear in the file
     * name as well.
     */
    private String buildLogFileName(String ucid, long timestamp) {
        String time = DateUtil.getDateString(timestamp,
                DateUtil.getSafeSimpleDateFormat(DATE_STYLE));
        return OS +
                "_" +
                getAppName() +
                "_" +
                ucid +
                "_" +
                time +
                "." + LOG_FILE_EXTENSION;
    }


    /**
     * The date comes from the current time rather than from a record, so every upload on the same
     * day uses the same zip name.
     */
    private String buildZipFileName(String ucid) {
        String time = DateUtil.getDateString(System.currentTimeMillis(),
                DateUtil.getSafeSimpleDateFormat(DATE_STYLE));
        return OS +
                "_" +
                getAppName() +
                "_" +
                ucid +
                "_" +
                time +
                "." + ZIP_EXTENSION;
    }


    /**
     * Returns the label the package manager shows for this app, not its package name.
     */
    private CharSequence getAppName() {
        PackageManager packageManager = mContext.getPackageManager();
        ApplicationInfo applicationInfo = mContext.getApplicationInfo();
        return packageManager.getApplicationLabel(applicationInfo);
    }
}
