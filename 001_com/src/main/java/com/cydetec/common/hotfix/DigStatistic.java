/*
 * Reports the hot-patch stages (download success, download failure, load success, load failure) as
 * tracking events. init runs once and stores the app key, shared parameters and default map. It
 * also builds a client whose endpoint depends on the app key and the debug flag. Each report
 * method does nothing until init has run. Otherwise it picks an event id for the app key, builds a
 * one-item payload through wrapperData and posts it.
 */
package com.cydetec.common.hotfix;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.JsonObject;
import com.cydetec.common.dig.DigApiClient;
import com.cydetec.common.dig.DigCallBack;
import com.cydetec.common.dig.DigConfig;
import com.cydetec.common.dig.DigParams;
import com.cydetec.common.dig.DigPostItemData;
import com.cydetec.common.dig.DigTimelyApiClient;
import com.cydetec.common.hotfix.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 用途：热更新相关埋点
 */

public class DigStatistic {
    private static final String TAG = "DigStatistic";

    /**
     * Event id used for every stage when the app key matches none of the known groups.
     */
    private static final String DEFAULT_EVENTID_HOTFIX = "10099";
    private static volatile DigStatistic sInstance;
    private DigParams mDigParams;
    private Map<String, String> mDigDefaultMap;
    private AtomicBoolean mInit = new AtomicBoolean(false);

    private DigApiClient mDigApiClient;
    /**
     * Written only by init, then read both by the endpoint selection and by every report's switch.
     */
    private static String sCurrentAppKey;

    private DigStatistic() {
    }

    public void init(DigParams digParams, Map<String, String> digDefaultMap, String currentAppKey) {
        // Only the first call stores its arguments. Later calls with other parameters are ignored
        // silently.
        if (mInit.compareAndSet(false, true)) {
            sCurrentAppKey = currentAppKey;
            mDigApiClient = new DigTimelyApiClient(null, new DigConfig() {
                @SuppressLint("WrongConstant")
                @NonNull
                @Override
                public String getServerType() {
                    // The debug flag is read from the hotfix dependency each time this runs, not
                    // fixed at init. Example: key "prirevio" with isDebug false gives the release
                    // bigc path. An unrecognised key always gets the release t.gif path, even in
                    // debug.
                    switch (sCurrentAppKey) {
                        case "link":
                        case "ca_desk":
                        case "alliance":
                            if (LJHotFixSdk.getDependency().isDebug()) {
                                return "http://test.dig.example/alliance.gif";
                            } else {
                                return "https://dig.example/alliance.gif";
                            }
                        case "prirevio":
                            if (LJHotFixSdk.getDependency().isDebug()) {
                                return "http://test.dig.example/bigc.gif";
                            } else {
                                return "https://dig.example/bigc.gif";
                            }
                        case "homelink":
                            if (LJHotFixSdk.getDependency().isDebug()) {
                                return "http://test.dig.example/t.gif";
                            } else {
                                return "https://dig.example/t.gif";
                            }
                        default:
                            return "https://dig.example/t.gif";
                    }
                }

                @Override
                public boolean isPrintLogCat() {
                    // Logcat printing follows the hotfix LogUtil debug setting, not the
                    // dependency's isDebug.
                    return LogUtil.isDebug();
                }
            });
            mDigParams = digParams;
            mDigDefaultMap = digDefaultMap;
        }
    }

    /**
     * Same double-checked lazy creation as the other singletons; the lock is held only while no
     * instance exists.
     */
    public static DigStatistic getInstance() {

        if (sInstance == null) {
            synchronized (DigStatistic.class) {
                if (sInstance == null) {
                    sInstance = new DigStatistic();
                }
            }
        }
        return sInstance;
    }

    public void downloadPatchSuccessful() {
        // Before init the client is null, so this guard is what keeps early calls from touching
        // it. Example: key "homelink" posts event 20520 with flag "download_successful".
        if (mInit.get()) {
            String event;
            // The four ids are shared but paired differently per app group. For link, ca_desk and
            // alliance, download success is 20518 and load success is 20520. For prirevio and
            // homelink the two are swapped, and the failure ids 20519 and 20521 swap the same way.
            // Unknown keys send all four stages as 10099, told apart only by "flag".
            switch (sCurrentAppKey) {
                case "link":
                case "ca_desk":
                case "alliance":
                    event = "20518";
                    break;
                case "prirevio":
                case "homelink":
                    event = "20520";
                    break;
                default:
                    event = DEFAULT_EVENTID_HOTFIX;
            }
            // No callback is passed for download reports, so their results are not observed here.
            // The load reports below at least log failures.
            mDigApiClient.postMethod(wrapperData("download_successful", event, mDigDefaultMap), null, mDigParams);
        }
    }

    /**
     * Same guard and key switch as downloadPatchSuccessful. Example: key "alliance" posts 20519
     * with flag "download_failed".
     */
    public void downloadPatchFailed() {
        if (mInit.get()) {
            String event;
            switch (sCurrentAppKey) {
                case "link":
                case "ca_desk":
                case "alliance":
                    event = "20519";
                    break;
                case "prirevio":
                case "homelink":
                    event = "20521";
                    break;
                default:
                    event = DEFAULT_EVENTID_HOTFIX;
            }
            mDigApiClient.postMethod(wrapperData("download_failed", event, mDigDefaultMap), null, mDigParams);
        }
    }

    public void loadPatchSuccessful() {
        if (mInit.get()) {
            String event;
            switch (sCurrentAppKey) {
                case "link":
                case "ca_desk":
                case "alliance":
                    event = "20520";
                    break;
                case "prirevio":
                case "homelink":
                    event = "20518";
                    break;
                default:
                    event = DEFAULT_EVENTID_HOTFIX;
            }
            // Success needs no handling. On error, only the stack trace is logged, and the report
            // is not retried.
            mDigApiClient.postMethod(wrapperData("load_successful", event, mDigDefaultMap), new DigCallBack() {
                @Override
                public void success() {

                }

                @Override
                public void error(Throwable e) {
                    LogUtil.e(TAG, Log.getStackTraceString(e));
                }
            }, mDigParams);
        }
    }

    /**
     * Example: key "link" posts 20521 with flag "load_failed"; an unknown key posts 10099.
     */
    public void loadPatchFailed() {
        if (mInit.get()) {
            String event;
            switch (sCurrentAppKey) {
                case "link":
                case "ca_desk":
                case "alliance":
                    event = "20521";
                    break;
                case "prirevio":
                case "homelink":
                    event = "20519";
                    break;
                default:
                    event = DEFAULT_EVENTID_HOTFIX;
            }
            mDigApiClient.postMethod(wrapperData("load_failed", event, mDigDefaultMap), new DigCallBack() {
                @Override
                public void success() {

                }

                @Override
                public void error(Throwable e) {
                    LogUtil.e(TAG, Log.getStackTraceString(e));
                }
            }, mDigParams);
        }
    }

    /**
     * 封装数据
     *
     * @param flab 标码
     * @return 参数
     */
    private List<DigPostItemData> wrapperData(String flab, String eventId, Map<String, String> digDefaultMap) {
        // Patch details are added only when PatchManager already holds patch info. Before any
        // patch is known, the action carries just the flag.
        JsonObject jsonObject = new JsonObject();
        if (PatchManager.getInstance().hasPatchInfo()) {
            jsonObject.addProperty("current_patch_md5", PatchManager.getInstance().getPatchInfo().md5);
            jsonObject.addProperty("app_name", LJHotFixSdk.getDependency().getAppKey());
            jsonObject.addProperty("project_inner_version", LJHotFixSdk.getDependency().getInnerVersion());
        }
        // The flag is always set. Under the shared default id it is the only field that tells the
        // four stages apart.
        jsonObject.addProperty("flag", flab);

        List<DigPostItemData> list = new ArrayList<>();
        DigPostItemData digPostItemData = new DigPostItemData();
        digPostItemData.setEventId(eventId);
        digPostItemData.setAction(jsonObject);
        // With no default map, the event name and the user, session and product ids stay unset.
        // With a map, any missing key yields a null value from get, and that null is passed on to
        // the setters.
        if (digDefaultMap != null) {
            digPostItemData.event = "app_plugin_load";
            String ucid = digDefaultMap.get("ucid");
            String ssid = digDefaultMap.get("ssid");
            String pid = digDefaultMap.get("pid");

            digPostItemData.setUcid(ucid);
            digPostItemData.setSsid(ssid);
            digPostItemData.setProductId(pid);
        }
        list.add(digPostItemData);
        return list;
    }

}
