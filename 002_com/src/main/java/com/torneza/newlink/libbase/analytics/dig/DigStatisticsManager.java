/*
 * Acts as a singleton front end for sending analytics events. init must run before any static post
 * helper, because getInstance returns null until then and every helper dereferences it. The
 * helpers build a record through DigDataFactory and send it as a one-item list on the home client,
 * with device, session and token parameters built fresh each time. postCompassData instead uses a
 * second, delayed client with parameters the caller supplies. Both clients read the endpoint and
 * the logcat switch from the inner DigUploadConfig, and the upload callbacks ignore both success
 * and error.
 */
package com.torneza.newlink.libbase.analytics.dig;

import android.content.Context;
import android.support.annotation.NonNull;

import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.Config;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.LogUtil;
import com.cydetec.common.dig.DigApiClient;
import com.cydetec.common.dig.DigCallBack;
import com.cydetec.common.dig.DigConfig;
import com.cydetec.common.dig.DigDelayedSendApiClient;
import com.cydetec.common.dig.DigHomeSendApiClient;
import com.cydetec.common.dig.DigParams;
import com.cydetec.common.dig.DigPostItemData;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.common.utils.system.AppUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Dig统计manager
 */

public class DigStatisticsManager {
    private DigApiClient mDigApiClient;
    private DigApiClient mCompassApiClient;

    /**
     * volatile lets the double-checked locking in init publish a fully built instance to other
     * threads.
     */
    private static volatile DigStatisticsManager sInstance = null;

    public static String getSession() {
        return LibConfig.getSession();
    }

    /**
     * Only the first call creates the instance; later calls, even with another context, are
     * ignored.
     */
    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (DigStatisticsManager.class) {
                if (sInstance == null) {
                    sInstance = new DigStatisticsManager(context);
                }
            }
        }
    }

    public static DigStatisticsManager getInstance() {
        return sInstance;
    }

    private DigStatisticsManager(Context context) {
        mDigApiClient = new DigHomeSendApiClient(context, null, new DigUploadConfig(), true);
        mCompassApiClient = new DigDelayedSendApiClient(context, null, new DigUploadConfig());
    }

    public static void postWithParams(String eventId, String uiCode, HashMap<String, String> digParams, Map<String, Object> actionParams) {
        DigPostItemData item = DigDataFactory.constructUploadData(eventId, uiCode, digParams, actionParams);
        getInstance().postData(item);
    }

    /**
     * uiKey becomes the ui code through DIG_UICODE_KEY; when it is null, the map stays empty and
     * no ui code is sent.
     */
    public static void post(String eventId, String uiCode, String uiKey, Map<String, Object> actionParams) {
        HashMap<String, String> digParams = new HashMap<>();
        if (uiKey != null)
            digParams.put(DigDataFactory.DigParamKey.DIG_UICODE_KEY, uiKey);
        DigPostItemData item = DigDataFactory.constructUploadData(eventId, uiCode, digParams, actionParams);
        getInstance().postData(item);
    }

    public static void savePvEvent(String pid) {
        savePvEventWithAction(pid, null);
    }

    public static void savePvEventWithAction(String pid, Map<String, Object> actionParams) {
        // pid is used as the ui key, so savePvEvent("home") posts event "1,3" with key "home" and
        // no action.
        post(DigDataFactory.EventId.PV_EVENT, pid, pid, actionParams);
    }

    public static void saveClickEventWithAction(String uiKey, Map<String, Object> actionParams) {
        // actionParams must be non-null, because its LINKXINFANGAPP_CLICK entry is read before
        // posting.
        post(DigDataFactory.EventId.CLICK_EVENT, (String) actionParams.get(DigActionParams.LINKXINFANGAPP_CLICK), uiKey, actionParams);
    }

    private void postData(DigPostItemData digPostItemData) {
        LogUtil.e("DigStatisticsManager", "plugin  postData..." + digPostItemData);
        // constructDigParam runs on every post, so the session and token reflect their values at
        // send time.
        mDigApiClient.postMethod(Collections.singletonList(digPostItemData), new DigCallBack() {
            @Override
            public void success() {

            }

            @Override
            public void error(Throwable throwable) {

            }
        }, constructDigParam());
    }

    public void postCompassData(DigPostItemData digPostItemData, DigParams params) {
        mCompassApiClient.postMethod(Collections.singletonList(digPostItemData), new DigCallBack() {
            @Override
            public void success() {

            }

            @Override
            public void error(Throwable throwable) {

            }
        }, params);
    }

    /**
     * Every field here comes from LibConfig's context, which must already be set;
     * AppUtil.getUserAgent is given the string LINKNH/.
     */
    private static DigParams constructDigParam() {
        DigParams params = new DigParams();
        params.setUdid(DeviceUtil.getDeviceID(LibConfig.getContext()));
        params.setUuid(DeviceUtil.getUUID(LibConfig.getContext()));
        params.setSsid(getSession());
        params.setToken(BaseSharedPreferences.getInstance().getToken());
        params.setUserAgent(AppUtil.getUserAgent(LibConfig.getContext(), "LINKNH/"));
        params.setPkgName(LibConfig.getContext().getPackageName());//包名
        return params;
    }

    private class DigUploadConfig implements DigConfig {
        @NonNull
        @Override
        public String getServerType() {
            return com.torneza.newlink.libbase.analytics.dig.AnalyticsEnv.getUploadServerType();
        }

        @Override
        public boolean isPrintLogCat() {
            // Logcat output is turned on in every build that Config does not report as a release
            // build.
            return !Config.isRelease();
        }
    }

}
