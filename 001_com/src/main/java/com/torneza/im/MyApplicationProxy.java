/*
 * Holds application-wide state and performs startup for MyApplication, as one eagerly created
 * singleton. attachBaseContext sets up crash handling and the core service process. onCreate then
 * sets the library config callback and starts PullAlive in every process, but stops early unless
 * the current process is the main one. In the main process it goes on to set up crash reporting,
 * Umeng, hot-fix patches, the IM session when logged in, Picasso, traffic collection, lifecycle
 * observers, analytics, the device UUID and the Baidu map SDK. Later calls read login info from
 * BaseSharedPreferences, and mode lists from UIConfig.
 */
package com.torneza.im;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.crashlytics.android.Crashlytics;
import com.torneza.im.analytics.AnalyticsSdkDependencyImpl;
import com.torneza.im.analytics.TrafficFlowConfigurationImpl;
import com.torneza.im.base.BaseAffearObserver;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UIConfig;
import com.torneza.im.config.UriUtil;
import com.torneza.im.crashhandle.CrashHandlerDependencyImpl;
import com.torneza.im.hotfix.HotFixPatchManager;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.util.CacheUtil;
import com.torneza.im.util.ContactUtils;
import com.torneza.model.bean.SwitchModeItemVo;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.system.AppUtil;
import com.cydetec.commont.traffic.TrafficFlow;
import com.cydetec.commont.traffic.TrafficPICInterceptor;
import com.cydetec.crashhandle.CrashHandlerSdk;
import com.cydetec.pullalive.PullAlive;
import com.cydetec.sdk.IM;
import com.cydetec.sdk.analytics.AnalyticsSdk;
import com.prinono.libbusiness.base.BaseActivity;
import com.prinono.libbusiness.config.BaseConfig;
import com.prinono.libbusiness.config.LibConfigCallback;
import com.prinono.libbusiness.service.SessionLifeCallback;
import com.squareup.picasso.DataRequestHandler;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.List;
import java.util.UUID;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class MyApplicationProxy {

    private static final String TAG = MyApplicationProxy.class.getSimpleName();

    //coreservice 核心进程名
    private static final String LOG_PROCESS_NAME = ":coreservice";

    /**
     * Created at class load. mContext is filled only by onCreate or setContext, so getContext
     * returns null before either runs.
     */
    @SuppressLint("StaticFieldLeak")
    private static MyApplicationProxy instance = new MyApplicationProxy();

    private Context mContext;

    private AnalyticsSdkDependencyImpl analyticsSdkDependency;
    private TrafficFlowConfigurationImpl trafficFlowConfiguration;


    public static MyApplicationProxy getInstance() {
        return instance;
    }

    /**
     * A process-wide value that starts at 0 and is read and written through MyApplication's static
     * accessors.
     */
    private static int sTabChangeMode = 0;

    static int getTabChangeMode() {
        return sTabChangeMode;
    }

    static void setTabChangeMode(int tabChangeMode) {
        sTabChangeMode = tabChangeMode;
    }

    /**
     * Runs for every process, because it comes before the process-name check in onCreate. Both
     * SDKs receive the core-service process suffix.
     */
    void attachBaseContext(Context appContext, Context baseContext) {
        CrashHandlerSdk.init(appContext, new CrashHandlerDependencyImpl(), LOG_PROCESS_NAME);
        IM.getInstance().initCoreProcess(appContext, LOG_PROCESS_NAME);

    }

    public void onCreate(Context context) {
        mContext = context;
        // The callback and PullAlive are set up before the process check, so they run in every
        // process, including the core service process.
        BaseConfig.setLibConfigCallback(new LibBusinessCallback());
        PullAlive.start(MyApplication.getInstance());
        // 只在主进程中继续初始化
        String processName = AppUtil.getProcessName();
        // Compares the current process name to the package name. A null or empty name, or a name
        // with a suffix such as ":coreservice", stops initialization here.
        if (processName == null || TextUtils.isEmpty(processName) || !processName.equals(mContext.getPackageName())) {
            return;
        }
        // Set only in the main process, so getTypeface returns null in other processes unless
        // setTypeface is called.
        typeface = Typeface.SANS_SERIF;

        Fabric.with(mContext, new Crashlytics());
        //初始化友盟
        initUmeng();

        HotFixPatchManager.init(mContext);

        // True only when both stored login info and the UI config are present, so info is non-null
        // inside this block.
        if (isLogin()) {
            AgentInfoVo info = BaseSharedPreferences.getLoginResultInfo();
            context.startService(new Intent(context, ForegroundService.class));
            ContactUtils.setCrashHandlerUcid(info.id);
            IMProxy.openIM(info.id);
            //应用崩溃之后，记录登录的信息
            Crashlytics.setUserIdentifier(info.id);
            Crashlytics.setUserName(info.name + ", " + info.mobile);
            Crashlytics.setUserEmail(info.positionCode);
        }

        initStetho();
        initPicasso();
        initTrafficFlow();
        //注册生命周期
        registerActivityLifecycleCallbacks(SessionLifeCallback.INSTANCE);
        startAnalytics();

        String uuid = BaseSharedPreferences.getUUID();
        // Creates a random UUID only when none is stored or the stored one is blank, which keeps
        // one device id across launches.
        if (uuid == null || uuid.trim().length() == 0) {
            BaseSharedPreferences.setUUID(String.valueOf(UUID.randomUUID()));
        }
        SDKInitializer.initialize(mContext);

        AppUtil.registerCurrentActivityCallbacks((Application) mContext);

        BaseActivity.setLifeCycleObserverClass(BaseAffearObserver.class);
    }

    private void startAnalytics() {
        analyticsSdkDependency = AnalyticsSdkDependencyImpl.create(mContext);
        AnalyticsSdk.init(mContext, analyticsSdkDependency);
    }

    private void initStetho() {
    }

    private void initPicasso() {
        // The threshold is 500 * 1024 = 512000 bytes, and it is applied as a network interceptor
        // on image downloads.
        TrafficPICInterceptor trafficInterceptor = new TrafficPICInterceptor.Builder()
                .flowThreshold(500 * 1024)//限制图片大小阈值500KB
                .build();
        File diskCacheFile = CacheUtil.createDiskCacheDir(mContext);
        long diskCacheSize = CacheUtil.calculateDiskCacheSize(diskCacheFile);
        // Disk cache size is computed from the cache directory, and the memory cache is sized
        // separately from the context.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(trafficInterceptor)
                .cache(new Cache(diskCacheFile, diskCacheSize))
                .build();
        LruCache memoryCache = new LruCache(CacheUtil.calculateMemoryCacheSize(mContext));
        Picasso picasso = new Picasso.Builder(mContext)
                .downloader(new OkHttp3Downloader(okHttpClient))
                .addRequestHandler(new DataRequestHandler())
                .listener(picassoListener)
                .memoryCache(memoryCache)
                .defaultBitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        // Picasso allows a singleton to be installed only once, and only before its default
        // instance is first created. So this must run early and at most once per process.
        Picasso.setSingletonInstance(picasso);
    }

    /**
     * 指标数据采集
     */
    private TrafficFlow mTrafficFlow;

    void initTrafficFlow() {
        // Builds the configuration and TrafficFlow once. Later calls reuse them and only restart
        // collection if it is stopped, so repeated calls are allowed.
        if (mTrafficFlow == null) {
            // The configuration is kept in a field so that clearAnalyticsData can call agentOut on
            // it later.
            trafficFlowConfiguration = TrafficFlowConfigurationImpl.create(mContext);
            mTrafficFlow = TrafficFlow.initWith(mContext, trafficFlowConfiguration);
        }
        mTrafficFlow.startIfStopped();
    }

    private void initUmeng() {
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
    }


    private void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        ((Application) mContext).registerActivityLifecycleCallbacks(callback);
    }

    boolean isLogin() {
        // Login counts as valid only when both the stored agent info and the UI config exist. This
        // lets the mode checks below read getConfigInfoVo after a successful isLogin.
        return BaseSharedPreferences.getLoginResultInfo() != null
                && UIConfig.getInstance().getConfigInfoVo() != null;
    }

    /**
     * 判断当前用户是不是我
     *
     * @param ucId
     * @return
     */
    public boolean isMe(String ucId) {
        // TextUtils.equals returns true when both ids are null, and otherwise compares the two
        // strings by content.
        String mUcId = BaseSharedPreferences.getLoginResultInfo().id;
        return TextUtils.equals(mUcId, ucId);
    }


    /**
     * 是否是新房模式
     *
     * @return
     */
    boolean isNewHouseMode() {
        // Compares the stored mode against 3, the same value that hasNewHouseMode looks for in the
        // switch list.
        return BaseSharedPreferences.getMode() == 3;
    }

    /**
     * 获取用户等级
     * 10000、10001 -> 0
     * 10005 -> 1
     * 10004 -> 2
     * 10002 -> 3
     * 10003 -> 4
     * 其他 -> -1
     *
     * @return
     */
    int getAgentLevel() {
        // Stays -1 when no login info is stored or the code matches none of the listed strings.
        // For example, a positionCode of "10002" takes the fourth branch and returns 3.
        int positionCode = -1;
        if (BaseSharedPreferences.getLoginResultInfo() != null) {
            String code = BaseSharedPreferences.getLoginResultInfo().positionCode;
            // The comparison is exact string equality, called on the literal, so a null code
            // simply matches nothing.
            if ("10000".equals(code) || "10001".equals(code)) {
                positionCode = 0;
            } else if ("10005".equals(code)) {
                positionCode = 1;
            } else if ("10004".equals(code)) {
                positionCode = 2;
            } else if ("10002".equals(code)) {
                positionCode = 3;
            } else if ("10003".equals(code)) {
                positionCode = 4;
            }
        }
        return positionCode;
    }

    /**
     * 等级为 1、2 或 4 时返回 true
     *
     * @return
     */
    boolean isLimitAgentLevel() {
        // For example, code "10004" gives level 2, so this returns true, while code "10000" gives
        // level 0 and returns false.
        return getAgentLevel() == 4 || getAgentLevel() == 2 || getAgentLevel() == 1;
    }

    /**
     * 是否包含新房模式
     *
     * @return
     */
    boolean hasNewHouseMode() {
        List<SwitchModeItemVo> switchMode = UIConfig.getInstance().getConfigInfoVo().switchMode;
        // Matches through SwitchModeItemVo equality against a freshly built item with value 3. An
        // empty or null list gives false.
        return CollectionUtil.isNotEmpty(switchMode) && switchMode.contains(new SwitchModeItemVo(3));
    }

    boolean hasErShouMode() {
        List<SwitchModeItemVo> switchMode = UIConfig.getInstance().getConfigInfoVo().switchMode;
        // Mode 5 counts here as well as in hasRentMode, so a list containing only 5 makes both
        // methods return true.
        return CollectionUtil.isNotEmpty(switchMode) && (switchMode.contains(new SwitchModeItemVo(1)) || switchMode.contains(new SwitchModeItemVo(5)));
    }

    boolean hasRentMode() {
        List<SwitchModeItemVo> switchMode = UIConfig.getInstance().getConfigInfoVo().switchMode;
        // True for mode 2 or mode 5, with the same empty-list rule as hasNewHouseMode.
        return CollectionUtil.isNotEmpty(switchMode) && (switchMode.contains(new SwitchModeItemVo(2)) || switchMode.contains(new SwitchModeItemVo(5)));
    }

    private static class LibBusinessCallback implements LibConfigCallback {

        @Override
        public Context getApplicationContext() {
            // Returns the context stored by onCreate, which is null if the library asks for it
            // before onCreate has run.
            return MyApplicationProxy.getInstance().getContext();
        }

        @Override
        public boolean isDebug() {
            return UriUtil.isDebug();
        }

        @Override
        public boolean isLogEnv() {
            return UriUtil.isDebugJsonLog;
        }

        @Override
        public String getUriBaseCydetec() {
            return UriUtil.getUriBaseCydetec();
        }

        @Override
        public String getMobileUriBase() {
            return UriUtil.getMobileUriBase();
        }

        @Override
        public String getLinkUriBase() {
            return UriUtil.getLinkUriBase();
        }
    }

    /**
     * Reset to SANS_SERIF on each main-process onCreate, replacing any earlier setTypeface value.
     */
    private Typeface typeface;

    Typeface getTypeface() {
        return typeface;
    }

    void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    Context getContext() {
        return mContext;
    }

    void setContext(Context context) {
        mContext = context;
    }

    /**
     * Starts null and holds only what setLocation last stored.
     */
    private BDLocation location;

    BDLocation getLocation() {
        return location;
    }

    TrafficFlow getTrafficFlow() {
        return mTrafficFlow;
    }

    public void setLocation(BDLocation location) {
        this.location = location;
    }


    private Picasso.Listener picassoListener = new Picasso.Listener() {
        @Override
        public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
        }
    };

    void clearAnalyticsData() {
        // Each object exists only after startAnalytics or initTrafficFlow has run, which happens
        // in the main process. These checks let the method be called from any state.
        if (analyticsSdkDependency != null)
            analyticsSdkDependency.agentOut();
        if (trafficFlowConfiguration != null)
            trafficFlowConfiguration.agentOut();
    }
}
