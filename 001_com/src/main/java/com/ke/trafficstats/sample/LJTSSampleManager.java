/*
 * Decides which outgoing URLs get traffic monitoring, based on a sampling configuration fetched
 * from a server and kept in shared preferences with an absolute expiry time. shouldIntercept reads
 * that configuration through getCacheSampleNetStatsInfo, which reloads it from preferences and
 * starts a refresh once the stored expiry has passed. getSampleNetStatsInfo and updateSampleInfo
 * start refreshes on demand. Each fetch goes through LJTSSampleApi with parameters from
 * getSampleParamsBean, and its result reaches mCallback, which stores the JSON and the new expiry.
 * While isSampleRequesting is set, new fetch requests return early; the result callbacks clear it.
 */
package com.ke.trafficstats.sample;

import android.content.Context;

import com.google.gson.Gson;
import com.ke.httpserver.LJQSysUtil;
import com.ke.httpserver.database.LJQCommonDataHelper;
import com.ke.httpserver.gateway.LJGatewayAuthUtils;
import com.ke.trafficstats.LJTrafficStats;
import com.ke.trafficstats.util.LJTSLog;
import com.ke.trafficstats.util.LJTSStringUtils;
import com.cydetec.common.utils.io.PreferencesUtil;
import com.cydetec.common.utils.ip.LJIPManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

public class LJTSSampleManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String PREFERENCE_FILE = "common_ljts_base_preferences";
    private static final String KEY_SAMPLE_NETSTATS_INFO = "sample_netstats_info";
    private static final String KEY_EXPIRE = "sample_expire";

    /**
     * Default validity in seconds: 1800 * 1000L = 1,800,000 ms, or 30 minutes. It applies both
     * after a failed fetch and when the server sends no positive expire.
     */
    private static final int SAMPLE_DEFAULT_EXPIRE = 1800;

    private Context mContext;
    private static volatile LJTSSampleManager mSelf = null;
    private LJTSSampleApi mLJTSSampleApi;
    /**
     * In-memory copy of the parsed netstats JSON. When null, it is rebuilt from preferences on the
     * next read, and it is dropped once the stored expiry passes.
     */
    private LJSampleNetStatsBean mCacheSampleNetStatsBean;

    private final AtomicBoolean isSampleRequesting = new AtomicBoolean(false);
    /**
     * Persisting handler for fetch results, and the only writer of KEY_SAMPLE_NETSTATS_INFO and
     * KEY_EXPIRE.
     */
    private LJSampleCallback mCallback = new LJSampleCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSampleResult(LJSampleBean bean) {
            if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 2921, new Class[]{LJSampleBean.class}, Void.TYPE).isSupported) {
                return;
            }
            isSampleRequesting.set(false);
            // A null result only pushes the expiry 30 minutes ahead and leaves the previously
            // stored netstats JSON in place. Until then, reads fall back to that old JSON and no
            // new fetch starts.
            if (bean == null) {
                //网络异常等情况，设置过期时间，xx时间内不会再发起请求
                long expireTimestamp = System.currentTimeMillis() + SAMPLE_DEFAULT_EXPIRE * 1000L;
                PreferencesUtil.putLong(mContext, KEY_EXPIRE, expireTimestamp, PREFERENCE_FILE);
                return;
            }
            if (LJTrafficStats.getDebugMode()) {
                LJTSLog.i("get sample result:" + bean.toString());
            }

            //未返回有效过期时间，使用默认值
            if (bean.expire <= 0) {
                // After this default, the seconds become an absolute time; multiplying by 1000L
                // keeps the product long, so large values do not overflow int. For example, expire
                // 600 gives now + 600,000 ms.
                bean.expire = SAMPLE_DEFAULT_EXPIRE;
            }
            //毫秒
            long expire = System.currentTimeMillis() + bean.expire * 1000L;
            LJTSLog.i("get sample>>expire:" + expire);
            String netstatsStr = null;
            if (bean.netstats != null) {
                netstatsStr = new Gson().toJson(bean.netstats);
            }
            PreferencesUtil.putString(mContext, KEY_SAMPLE_NETSTATS_INFO, netstatsStr, PREFERENCE_FILE);
            PreferencesUtil.putLong(mContext, KEY_EXPIRE, expire, PREFERENCE_FILE);
        }
    };

    /**
     * The common data helper is initialised first because getSampleParamsBean reads device
     * identifiers and location from its singleton.
     */
    private LJTSSampleManager(Context context) {
        mContext = context;
        LJQCommonDataHelper.init(mContext);
        mLJTSSampleApi = new LJTSSampleApi(LJGatewayAuthUtils.LJGatewayConfigApiHolder.sGatewayConfigApiImpl);
    }

    /**
     * Double-checked locking on the volatile mSelf. Only the first call's context is kept; later
     * contexts are ignored.
     */
    public static LJTSSampleManager getInstance(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2914, new Class[]{Context.class}, LJTSSampleManager.class);
        if (proxyResult.isSupported) {
            return (LJTSSampleManager) proxyResult.result;
        }
        if (mSelf == null) {
            synchronized (LJTSSampleManager.class) {
                if (mSelf == null) {
                    mSelf = new LJTSSampleManager(context);
                }
            }
        }

        return mSelf;
    }

    //请求采样结果，结果通过回调返回
    public void getSampleNetStatsInfo(final LJSampleCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 2915, new Class[]{LJSampleCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // If a fetch is already outstanding, this returns without ever invoking the caller's
        // callback.
        if (isSampleRequesting.get()) {
            return;
        }
        isSampleRequesting.set(true);
        mLJTSSampleApi.fetchSampleInfo(getSampleParamsBean(), new LJSampleCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSampleResult(LJSampleBean bean) {
                if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 2922, new Class[]{LJSampleBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clears the flag, then passes the raw result, possibly null, first to the caller
                // and then to mCallback to be persisted.
                isSampleRequesting.set(false);
                if (callback != null) {
                    callback.onSampleResult(bean);
                }
                if (mCallback != null) {
                    mCallback.onSampleResult(bean);
                }
            }
        });
    }

    private LJSampleNetStatsBean getCacheSampleNetStatsInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2916, new Class[0], LJSampleNetStatsBean.class);
        if (proxyResult.isSupported) {
            return (LJSampleNetStatsBean) proxyResult.result;
        }
        // Lazy load: the stored JSON is parsed only when there is no in-memory copy, and an empty
        // stored string leaves the cache null.
        if (mCacheSampleNetStatsBean == null) {
            String netStatsStr = PreferencesUtil.getString(mContext, KEY_SAMPLE_NETSTATS_INFO, "", PREFERENCE_FILE);
            if (!LJTSStringUtils.isEmpty(netStatsStr)) {
                mCacheSampleNetStatsBean = new Gson().fromJson(netStatsStr, LJSampleNetStatsBean.class);
            }
        }
        //过期处理
        long expireTimestamp = PreferencesUtil.getLong(mContext, KEY_EXPIRE, 0, PREFERENCE_FILE);
        // A missing expiry reads as 0, so on first use this branch runs and a fetch starts. This
        // call still returns null; data written by the fetch is picked up on a later call, when
        // the null cache is reloaded from preferences.
        if (System.currentTimeMillis() > expireTimestamp) {
            mCacheSampleNetStatsBean = null;
            fetchSampleNetStatsInfo();
        }

        return mCacheSampleNetStatsBean;
    }

    /**
     * Returns true only when cached configuration exists, isHit is set, an instruction is present
     * with monitor on, and then the URL list is absent or empty, the list type is unknown, or the
     * list admits the URL.
     */
    public boolean shouldIntercept(URL theURL) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{theURL}, this, changeQuickRedirect, false, 2917, new Class[]{URL.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (theURL == null) {
            return false;
        }
        LJSampleNetStatsBean bean = getCacheSampleNetStatsInfo();
        if (bean == null) {
            return false;
        }
        //命中
        if (!bean.isHit) {
            return false;
        }
        LJTSInstructionBean instructionBean = bean.instruction;
        if (instructionBean == null) {
            return false;
        }
        //是否开启监控
        if (!instructionBean.monitor) {
            return false;
        }
        if (instructionBean.urlList == null || instructionBean.urlList.length == 0) {
            //未配置 url 列表，需要监控
            return true;
        }
        if (!"black".equals(instructionBean.urlListType) && !"white".equals(instructionBean.urlListType)) {
            //非 white、black 类型，需要监控
            return true;
        }
        String realUrl = theURL.toString();
        int index = realUrl.indexOf("?");
        if (index != -1) {
            realUrl = realUrl.substring(0, index);
        }
        //白名单，包含则处理
        //黑名单，不包含则处理
        if ("black".equals(instructionBean.urlListType)) {
            //黑名单
            for (String url : instructionBean.urlList) {
                if (realUrl.startsWith(url)) {
                    //包含，不处理
                    return false;
                }
            }
            //不包含，处理
            return true;
        } else {
            //白名单
            for (String url : instructionBean.urlList) {
                if (realUrl.startsWith(url)) {
                    //包含，处理
                    return true;
                }
            }
            //不包含，不处理
            return false;
        }
    }

    /**
     * Unlike getCacheSampleNetStatsInfo, this only starts a fetch on expiry and leaves the
     * in-memory cache alone.
     */
    public void updateSampleInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2918, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long expireTimestamp = PreferencesUtil.getLong(mContext, KEY_EXPIRE, 0, PREFERENCE_FILE);
        if (System.currentTimeMillis() > expireTimestamp) {
            fetchSampleNetStatsInfo();
        }
    }

    private void fetchSampleNetStatsInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2919, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the result callbacks clear the flag, so later fetches depend on fetchSampleInfo
        // calling back.
        if (isSampleRequesting.get()) {
            return;
        }
        isSampleRequesting.set(true);
        mLJTSSampleApi.fetchSampleInfo(getSampleParamsBean(), mCallback);
    }

    private LJSampleParamsBean getSampleParamsBean() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2920, new Class[0], LJSampleParamsBean.class);
        if (proxyResult.isSupported) {
            return (LJSampleParamsBean) proxyResult.result;
        }
        LJSampleParamsBean params = new LJSampleParamsBean();
        params.udid = LJQCommonDataHelper.getInstance().getUdid();
        params.ssid = LJQCommonDataHelper.getInstance().getSsid();
        params.idfi = LJQCommonDataHelper.getInstance().getIdfi();
        params.packageName = LJQSysUtil.getPackageName(mContext);
        params.appVersion = LJQSysUtil.getReleaseVersion();
        params.buildVersion = LJQSysUtil.getBuildVersion();
        params.platform = "android";
        params.osVersion = LJQSysUtil.getOSVersion();
        params.cpuABI = LJQSysUtil.getCpuArchitecture();
        params.model = LJQSysUtil.getModel();
        params.channel = LJQCommonDataHelper.getInstance().getChannel();
        params.pubIP = LJIPManager.getInstance(mContext).getCachePubIP();

        // Longitude, latitude and area are sent only when exactly two coordinates come back,
        // longitude at index 0 and latitude at index 1. Area also needs a non-empty province.
        double[] lonLat = LJQCommonDataHelper.getInstance().getLongitudeAndLatitude();
        if (lonLat != null && lonLat.length == 2) {
            params.longitude = lonLat[0];
            params.latitude = lonLat[1];
            String province = LJQCommonDataHelper.getInstance().getProvince();
            if (!LJTSStringUtils.isEmpty(province)) {
                params.area = province;
            }
        }

        return params;
    }

}
