/*
 * Turns one analytics event into a DigPostItemData record and hands it to DigStatisticsManager on
 * a single shared background thread. Device-wide parameters are gathered once when the class
 * loads; session and token are refreshed before each send. Event fields are filled on the calling
 * thread, while timestamp, app version, user id and action are filled on the worker, so events go
 * out in the order post was called.
 */
package com.torneza.newlink.libbase.analytics.compass;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.config.UriConfig;
import com.cydetec.common.dig.DigParams;
import com.cydetec.common.dig.DigPostItemData;
import com.cydetec.common.dig.refer.page.PageUICode;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.common.utils.system.AppUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Event implements Cloneable {

    protected String event;
    public String evtId;
    private JsonObject action;

    /**
     * One thread for all events keeps sends in order and stops the shared digParams being changed
     * by two posts at once.
     */
    private static ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    private static DigParams digParams;

    private String uiCode;

    static {
        digParams = new DigParams();
        digParams.setUdid(DeviceUtil.getDeviceID(LibConfig.getContext()));
        digParams.setUuid(DeviceUtil.getUUID(LibConfig.getContext()));
        digParams.setSsid(DigStatisticsManager.getSession());
        digParams.setToken(BaseSharedPreferences.getInstance().getToken());
        digParams.setUserAgent(AppUtil.getUserAgent(LibConfig.getContext(),"LINKNH/"));
        digParams.setPkgName(LibConfig.getContext().getPackageName());
    }

    public Event(String event, String evtId) {
        this.event = event;
        this.evtId = evtId;
    }

    public Event(String event, String evtId, String uiCode) {
        this(event, evtId);
        this.uiCode = uiCode;
    }

    /**
     * An empty or null uiCode falls back to the current page code from PageUICode, read on the
     * calling thread.
     */
    private void prepareEvent(DigPostItemData digDataPostItemData) {
        digDataPostItemData.setProductId("link_app_xinxuan");
        digDataPostItemData.setEventId(evtId);
        digDataPostItemData.event = event;
        digDataPostItemData.setUiCode(TextUtils.isEmpty(uiCode) ? PageUICode.getDigUICode() : uiCode);

    }

    private void prepareCommonItem(DigPostItemData digDataPostItemData) {
        // Time is read when the worker runs, which may be later than the post call.
        digDataPostItemData.setTime(String.valueOf(System.currentTimeMillis()));
        digDataPostItemData.setAppVersion(UriConfig.getDigVersionName());
        // User id is set only when login info exists.
        if (BaseSharedPreferences.getInstance().getLoginResultInfo() != null) {
            digDataPostItemData.setUcid(BaseSharedPreferences.getInstance().getLoginResultInfo().id);
        }
    }

    private void prepareAction(DigPostItemData digDataPostItemData) {
        digDataPostItemData.setAction(action);
    }

    public Event setAction(JsonObject action) {
        this.action = action;
        return this;
    }

    public Event post() {
        final DigPostItemData digDataPostItemData = new DigPostItemData();
        prepareEvent(digDataPostItemData);
        sExecutor.submit(new Runnable() {
            @Override
            public void run() {
                prepareCommonItem(digDataPostItemData);
                prepareAction(digDataPostItemData);
                digParams.setSsid(DigStatisticsManager.getSession());
                digParams.setToken(BaseSharedPreferences.getInstance().getToken());
                DigStatisticsManager.getInstance().postCompassData(digDataPostItemData, digParams);
            }
        });
        return this;
    }

}
