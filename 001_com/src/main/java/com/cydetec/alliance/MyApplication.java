/*
 * Sets up every process of a plugin-hosting app. attachBaseContext stores the static instance,
 * then brings up the common, lib-config and log SDKs in each process, and the hot-fix SDK in the
 * UI process only. onCreate posts upload, crash and traffic monitoring to a thread pool. In the
 * main process only, it then initialises network, router, plugins, image loading, analytics, IM,
 * device-info and other SDKs in sequence. Most dependency callbacks read the logged-in agent and
 * device or session ids each time they are asked, so they follow later logins, while screenshot
 * and text-size activity callbacks are registered in every process.
 */
package com.cydetec.alliance;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.crashlytics.android.Crashlytics;
import com.ke.base.deviceinfo.listener.DeviceInfoDependency;
import com.ke.base.deviceinfo.manager.DeviceInfoManager;
import com.ke.crashly.LJCrashReport;
import com.ke.httpserver.upload.LJQConfigApi;
import com.ke.httpserver.upload.LJQPackageUtil;
import com.ke.httpserver.upload.LJQUploadUtils;
import com.ke.ljplugin.LjPlugin;
import com.ke.ljplugin.LjPluginApplication;
import com.ke.ljplugin.LjPluginConfig;
import com.ke.ljplugin.LjPluginEventCallbacks;
import com.ke.ljplugin.base.IPC;
import com.ke.ljplugin.model.PluginInfo;
import com.ke.trafficstats.LJTrafficStats;
import com.cydetec.alliance.analytics.AnalyticsSdkDependencyImpl;
import com.cydetec.alliance.bus.MainBusUtil;
import com.cydetec.alliance.bus.MainMethodRouterUtil;
import com.cydetec.alliance.bus.MainRouterFunction;
import com.cydetec.alliance.dig.DigStatisticsManager;
import com.cydetec.alliance.log.LogDependencyImpl;
import com.cydetec.alliance.model.login.AgentInfoVo;
import com.cydetec.alliance.model.login.CityCodeVo;
import com.cydetec.alliance.net.NetHeaderInterceptor;
import com.cydetec.alliance.screen.ScreenShotLifeCallback;
import com.cydetec.alliance.service.SessionLifeCallback;
import com.cydetec.alliance.share.ShareHelper;
import com.cydetec.alliance.storage.BaseSharedPreferences;
import com.cydetec.alliance.storage.SPManager;
import com.cydetec.alliance.textsize.TextSizeSettingCallback;
import com.cydetec.alliance.util.CustomerErrorUtil;
import com.cydetec.alliance.util.LogUtil;
import com.cydetec.alliance.util.NetHeaderDataUtil;
import com.cydetec.alliance.util.PluginEventBusUtil;
import com.cydetec.alliance.util.SchemeAction;
import com.cydetec.alliance.util.UriUtil;
import com.cydetec.alliance.util.channel.PackageChannel;
import com.cydetec.common.dig.DigParams;
import com.cydetec.common.dig.refer.DigClient;
import com.cydetec.common.hotfix.HotFixDependency;
import com.cydetec.common.hotfix.LJHotFixSdk;
import com.cydetec.common.log.LogSdk;
import com.cydetec.common.log.Logg;
import com.cydetec.common.utils.CommonSdk;
import com.cydetec.common.utils.ContextHolder;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.common.utils.init.CommonSdkDependency;
import com.cydetec.common.utils.io.PreferencesUtil;
import com.cydetec.common.utils.system.AppUtil;
import com.cydetec.common.utils.threadpool.LJThreadPool;
import com.cydetec.flutter.link.common.FlutterPortal;
import com.cydetec.httpservice.interceptor.HeaderInterceptor;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.lib.network.callback.INetProtocolData;
import com.cydetec.lib.network.service.ServiceGenerator;
import com.cydetec.link.shanghai.bridge.AppIdentifierEnum;
import com.cydetec.link.shanghai.bridge.BridgeInterface;
import com.cydetec.link.shanghai.bridge.ShanghaiFunctionBridge;
import com.cydetec.ljdataunion.DigitalUnionManager;
import com.cydetec.ljdataunion.listener.DigitalUnionDependency;
import com.cydetec.plugin.linkim.IMProxy;
import com.cydetec.pluginupdatelib.IPluginUpdateDependency;
import com.cydetec.pluginupdatelib.LJPluginUpdateManager;
import com.cydetec.router2.IRemotePluginListener;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.AnalyticsSdk;
import com.cydetec.shakesensor.OnShakeDirectionListener;
import com.cydetec.shakesensor.ShakeDetector;
import com.cydetec.shakesensor.ShakeGrade;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.squareup.leakcanary.LeakCanary;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * Overrides createConfig to supply the plugin framework's configuration, and keeps a static
 * reference to itself for callers that have no context of their own.
 */
public class MyApplication extends LjPluginApplication {
    /**
     * Tag
     */
    private static final String TAG = MyApplication.class.getSimpleName();
    /**
     * 上下文对象
     */
    private static MyApplication sInstance;

    /**
     * Only created by startAnalytics inside the main-process block of onCreate, so it stays null
     * in other processes and before onCreate; clearAnalyticsData relies on that null check.
     */
    private AnalyticsSdkDependencyImpl mAnalyticsSdkDependency;

    /**
     * Posted to LJThreadPool from onCreate in every process, so this runs off the main thread and
     * may overlap the main-process setup that follows. It initialises the upload utility, attaches
     * stored user and device ids, then starts crash reporting where needMonitorProcessForCrash
     * allows and traffic stats only in the main process.
     */
    private final Runnable mInitHaiShenRun = new Runnable() {
        @Override
        public void run() {
            // Each getter calls NetHeaderDataUtil when invoked rather than capturing a value now,
            // so ids that change after startup are still reported as current.
            LJQConfigApi configApi = new LJQConfigApi() {
                @Override
                public String getUdid() {
                    return NetHeaderDataUtil.getDeviceID();
                }

                @Override
                public String getUuid() {
                    return NetHeaderDataUtil.getUUID();
                }

                @Override
                public String getSsid() {
                    return NetHeaderDataUtil.getSSID();
                }
            };
            LJQUploadUtils.init(getApplication(), true, UriUtil.isDev(), configApi);

            // The outer catch swallows any Throwable while attaching user info, including failures
            // from SPManager or LibConfig, so the crash and traffic setup below still runs.
            try {
                AgentInfoVo agentInfoVo = null;
                // Reading the saved login may throw; the inner catch leaves agentInfoVo null, so
                // name and phone are skipped but the device id below is still set.
                try {
                    agentInfoVo = BaseSharedPreferences.getLoginResultInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != agentInfoVo) {
                    LJQUploadUtils.setPhone(agentInfoVo.mobile);
                    LJQUploadUtils.setUserName(agentInfoVo.name);
                }

                // The store is named after the package plus "_dna", and a missing device_id gives
                // an empty string. initShuzilm's save callback later calls setDuid again with its
                // own id, replacing this value.
                SPManager spManager = SPManager.getInstance(LibConfig.getContext().getPackageName() + "_dna");
                LJQUploadUtils.setDuid(spManager.getString("device_id", ""));
            } catch (Throwable err) {
                // 用户信息设置失败时忽略
            }

            // The decision is made per process: for example a process whose name ends with
            // :pushservice gets crash reporting, while one ending with :remote does not.
            if (needMonitorProcessForCrash(getApplication())) {
                LJCrashReport.init(getApplication(), UriUtil.isDev());
            }
            if (isMainProcess()) {
                LJTrafficStats.init(getApplication(), true, UriUtil.isDev());
            }
        }
    };

    /**
     * Returns null until attachBaseContext has run, because sInstance is only assigned there and
     * in onCreate.
     */
    public static MyApplication getInstance() {
        return sInstance;
    }

    /**
     * The checks run in order and the first match decides. A null context gives false, and the UI
     * process, a :pushservice process and the persistent process give true, so the LeakCanary
     * analyzer check only applies to the remaining processes. Every case after the
     * persistent-process check returns false.
     */
    public static boolean needMonitorProcessForCrash(Context context) {
        if (context == null) {
            return false;
        }
        if (IPC.isUIProcess()) {
            return true;
        }
        final String currentProcessName = IPC.getCurrentProcessName();
        if (currentProcessName.endsWith(":pushservice")) {
            return true;
        }
        if(IPC.isPersistentProcess()){
            return true;
        }
        if(LeakCanary.isInAnalyzerProcess(context)){
            //泄漏分析进程不接入监控
            return false;
        }
        if (currentProcessName.endsWith(":remote")) {
            return false;
        }
        return false;
    }

    /**
     * Returns the static instance rather than this; both are the same object once
     * attachBaseContext has assigned sInstance.
     */
    public Application getApplication() {
        return sInstance;
    }

    /**
     * Classes not found in a plugin fall back to host classes, plugin signatures are not verified,
     * and ART dex loading is optimised. The callbacks refresh the plugin crash-report extras
     * whenever a plugin starts running, and upload a custom error carrying the path and result
     * when an install fails.
     */
    @Override
    public LjPluginConfig createConfig() {
        LjPluginConfig config = new LjPluginConfig();
        // 插件中找不到的类使用宿主中的类
        config.setUseHostClassIfNotFound(true);
        config.setVerifySign(false);
        config.setOptimizeArtLoadDex(true);

        /**
         * 设置插件回调
         */
        config.setEventCallbacks(new LjPluginEventCallbacks(this) {
            @Override
            public void onPluginRunning(String pluginName) {
                Log.v(TAG, "onPluginRunning:" + pluginName);
                // Recomputed on every plugin start, so the crash report always carries the latest
                // installed-plugin versions and running-plugin list.
                initBuglyAdditionInfo();
            }

            @Override
            public void onInstallPluginFailed(String pluginPath, InstallResult result) {
                CustomerErrorUtil.simpleUpload("onInstallPluginFailed",
                        MyApplication.class.getSimpleName(),
                        "path:" + pluginPath + ", code:" + result.toString(),
                        "");
            }
        });
        return config;
    }

    /**
     * Runs before onCreate in every process. sInstance is set immediately after super because
     * LibBusinessCallback, passed to LibConfig below, reaches the context through getInstance().
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        sInstance = this;

        CommonSdk.init(this, new CommonSdkDependency() {
            @Override
            public boolean isDebug() {
                return false;
            }
        });

        LibConfig.init(new LibBusinessCallback());

        // Hot-fix is only initialised in the UI process. Both Exception and Throwable are caught,
        // so a failing hot-fix SDK, including errors such as a missing class, cannot abort the
        // rest of attachBaseContext.
        if (IPC.isUIProcess()) {
            try {
                LJHotFixSdk.init(this, new HotFixDependency() {
                    @Override
                    public String getAppKey() {
                        // Channels are tested in order and the first match wins; any other
                        // channel, including CENTURY_21 which has no case here, gets an empty app
                        // key. initPluginUpdate maps CENTURY_21 to alliance.
                        if (PackageChannel.LINK.isCurrentChannel()) {
                            return "link";
                        }
                        if (PackageChannel.A_PLUS.isCurrentChannel()) {
                            return "alliance";
                        }
                        if (PackageChannel.CADESK.isCurrentChannel()) {
                            return "ca_desk";
                        }
                        return "";
                    }

                    @Override
                    public boolean isDebug() {
                        return false;
                    }

                    @Override
                    public DigParams getDigParam() {
                        return constructDigParam();
                    }

                    @Override
                    public HashMap<String, String> getDigDefaultMap() {
                        AgentInfoVo agentInfo = MainMethodRouterUtil.getAgentInfo();
                        Map<String, String> extraParams = new HashMap<>();
                        if (agentInfo != null) {
                            extraParams.put("ucid", agentInfo.id);
                        }
                        extraParams.put("ssid", NetHeaderDataUtil.getSSID());
                        extraParams.put("pid", "linkapp");
                        return (HashMap<String, String>) extraParams;
                    }

                    @NonNull
                    @Override
                    public String getInnerVersion() {
                        return MainRouterFunction.getClientInfo();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }


        // Initialised in every process after LibConfig; onCreate later sets the ucid on it for the
        // main process when a user is logged in.
        LogSdk.init(this, new LogDependencyImpl());

        LJQPackageUtil.setPackageName(base, "com.cydetec.alliance");
    }

    /**
     * Assigns sInstance again, then posts the monitoring runnable before any main-process work, so
     * both proceed at the same time. The login state read in the main-process block is also passed
     * to initIMAndPush, so IM only opens for a user logged in at startup.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        sInstance = this;

        // 上报、崩溃与流量监控放到子线程中初始化
        LJThreadPool.post(mInitHaiShenRun);

        LogUtil.d(TAG, "Application onCreate >>> processName=" + AppUtil.getProcessName());

        // 主进程初始化
        if (isMainProcess()) {

            // init EventBus
            PluginEventBusUtil.init();

            // 初始化网络模块
            initNetwork();

            // 初始化路由
            initRouter();

            // 插件化初始化
            initPlugin();

            // Image loader 的初始化
            LJImageLoader.init(getApplicationContext());

            // 初始化UUID
            initUUID();

            // Crashlytics is only started outside dev builds, and the Crashlytics user fields
            // below are set under the same condition, so they are never set unless Fabric.with has
            // run.
            if (!UriUtil.isDev()) {
                // 启动crashlytics
                Fabric.with(this, new Crashlytics());
            }

            initShaker();

            // 初始化 uc
            AgentInfoVo agentInfoVo = null;
            // agentInfoVo stays null when nobody is logged in, which initIMAndPush treats as
            // logged out.
            if (MainMethodRouterUtil.isLogin()) {
                agentInfoVo = BaseSharedPreferences.getLoginResultInfo();
                String ucId = agentInfoVo.id;
                // Only the last 8 characters of the id reach the log SDK. For example the
                // 12-character id 100000012345 gives 00012345, while an id of 8 or fewer
                // characters is passed whole.
                LogSdk.setUcId(ucId.length() > 8 ? ucId.substring(ucId.length() - 8) : ucId);

                // 设置用户
                if (!UriUtil.isDev()) {
                    Crashlytics.setUserIdentifier(agentInfoVo.id);
                    Crashlytics.setUserName(agentInfoVo.name + ", " + agentInfoVo.mobile);
                    // The email field carries the position code rather than an email address.
                    Crashlytics.setUserEmail(agentInfoVo.positionCode);
                }
                // 设置bugly的用户信息
                LJCrashReport.putUserAdditionInfo("userId", agentInfoVo.id);
                LJCrashReport.putUserAdditionInfo("userName", agentInfoVo.name);
                LJCrashReport.putUserAdditionInfo("userMobile", agentInfoVo.mobile);
                LJCrashReport.putUserAdditionInfo("userCity", agentInfoVo.cityName);
            }

            // Session tracking is registered only in the main process, unlike the screenshot and
            // text-size callbacks at the end of onCreate.
            registerActivityLifecycleCallbacks(SessionLifeCallback.INSTANCE);

            ContextHolder.setAppContext(this);

            // 开启行为数据统计
            startAnalytics();

            DigStatisticsManager.init(this);

            SDKInitializer.initialize(this); // 初始化百度地图 SDK

            initIMAndPush(agentInfoVo);

            AppUtil.registerCurrentActivityCallbacks(this);

            initFileDownloader();

            ShareHelper shareHelper = new ShareHelper();
            shareHelper.initShare(this);

            // 身份识别模块初始化
            com.cydetec.alliance.identity.base.LibConfig.Companion.init(this, "link");

            initHR();

            //插件更新
            initPluginUpdate();
            initShuzilm();
            //设备信息
            initDeviceInfoSDK();

            initDig();

            //初始化Flutter Link
            FlutterPortal.init(this, UriUtil.isDebug());
        }//MainProcess-End

        /**
         * 所有进程都注册的回调
         */
        registerActivityLifecycleCallbacks(ScreenShotLifeCallback.INSTANCE);
        // These two sit outside the main-process block, so every process registers them.
        registerActivityLifecycleCallbacks(TextSizeSettingCallback.INSTANCE);
    }

    /**
     * IM and push are initialised whether or not a user is logged in. IM is only opened with the
     * agent id read in onCreate, and that agent is null when nobody was logged in at startup.
     */
    private void initIMAndPush(AgentInfoVo agentInfoVo) {
        IMProxy.initIM();
        IMProxy.initPush();

        final boolean isLogin = agentInfoVo != null;
        Logg.i(TAG, "prepare open IM in host , isLogin : " + isLogin);
        if (isLogin) {
            IMProxy.openIM(agentInfoVo.id);
        }
    }

    /**
     * 初始化插件化信息
     */
    private void initBuglyAdditionInfo() {
        // Each plugin becomes "name : version", and the entries are joined with commas: two
        // plugins a at 1 and b at 2 give "a : 1,b : 2". Any exception is swallowed, so a failed
        // plugin lookup cannot break the onPluginRunning callback.
        try {
            List<PluginInfo> pluginInfoList = LjPlugin.getPluginInfoList();
            List<String> list = new ArrayList<>();
            for (PluginInfo pluginInfo : pluginInfoList) {
                list.add(pluginInfo.getName() + " : " + pluginInfo.getVersion());
            }
            LJCrashReport.putUserAdditionInfo("PluginInfoList", TextUtils.join(",",list));
            LJCrashReport.putUserAdditionInfo("runningPlugins", LjPlugin.getRunningPlugins().toString());
        } catch (Exception e) {
        }
    }

    private void initDig() {
        DigClient.init(this, false);
    }

    /**
     * Reads the proxy_debug store and, when proxy_config is true and the stored value has
     * host:port form, sets the JVM proxy system properties. For example myhost:8888 sets proxyHost
     * myhost and proxyPort 8888. An empty value, or one without a colon, leaves the properties
     * untouched.
     */
    private void initProxy() {
        // 代理Host和端口
        SPManager sp = SPManager.getInstance("proxy_debug");
        final boolean isProxy = sp.getBoolean("proxy_config", false);
        if (isProxy) {
            final String proxys = sp.getString("proxy", null);
            if (TextUtils.isEmpty(proxys) || !proxys.contains(":")) {
                return;
            }
            // Only the first two parts are read, so a value such as myhost:8888:x still uses
            // myhost and 8888.
            final String[] p = proxys.split(":");
            final String host = p[0];
            final String port = p[1];
            Properties properties = System.getProperties();
            properties.put("proxySet", "true");
            properties.put("proxyHost", host);
            properties.put("proxyPort", port);
        }
    }

    /**
     * The device-info SDK calls getMapData when it needs data, and each call rereads the login and
     * stored ids. ucid is added only for a non-empty agent id, lj_duid falls back to an empty
     * string, and enable_scan_wifi is always true.
     */
    private void initDeviceInfoSDK() {
        DeviceInfoManager.init(getApplicationContext(), new DeviceInfoDependency() {
            @Override
            public boolean isDebug() {
                return false;
            }

            @Override
            public void invokeSeasonal() {
            }

            @Override
            public Map<String, Object> getMapData() {
                // 获取信息
                Map<String, Object> map = new HashMap<>();
                AgentInfoVo agentInfoVo = MainMethodRouterUtil.getAgentInfo();
                if (agentInfoVo != null && !TextUtils.isEmpty(agentInfoVo.id)) {
                    map.put("ucid", agentInfoVo.id);
                }
                SPManager spManager = SPManager.getInstance(LibConfig.getContext().getPackageName() + "_dna");
                map.put("lj_duid", spManager.getString("device_id", ""));
                map.put("device_id", DeviceUtil.getDeviceID(MyApplication.this.getContext()));
                map.put("lj_android_id", DeviceUtil.getDeviceIdByAndroidSystem(MyApplication.this.getContext()));
                map.put("enable_scan_wifi", true);
                return map;
            }
        });

    }

    /**
     * The image loader is only initialised in the main process, so the trim level is forwarded
     * only there.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        if (isMainProcess()) {
            LJImageLoader.trimMemory(level);
        }
    }

    /**
     * Same restriction as onTrimMemory: caches are cleared only in the main process, where the
     * image loader was initialised.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();

        if (isMainProcess()) {
            LJImageLoader.clearAllMemoryCaches();
        }
    }

    /**
     * Returns the application object itself; the anonymous callbacks reach it through
     * MyApplication.this.getContext().
     */
    public Context getContext() {
        return this;
    }

    //初始化网络模块
    private void initNetwork() {
        //网络初始化
        ServiceGenerator.init(new INetProtocolData() {
            // A new NetHeaderInterceptor is created on every getHeaders call, and the host is read
            // from UriUtil at call time, not captured at init.
            @Override
            public HeaderInterceptor getHeaders() {
                return new NetHeaderInterceptor();
            }

            @Override
            public String getHost() {
                return UriUtil.getLinkUriBase();
            }
        }, UriUtil.isDev());
    }

    /**
     * Hands the plugin update manager a dependency whose values are read on demand: login id,
     * device id, city id and dig params reflect the state at the moment the manager asks. Silent
     * setup is turned off and debug follows UriUtil.isDebug().
     */
    private void initPluginUpdate() {
        LJPluginUpdateManager.init(new IPluginUpdateDependency() {
            @Override
            public Application getApplication() {
                return MyApplication.this;
            }

            @Override
            public boolean isSilenceSetup() {
                return false;
            }

            @Override
            public boolean isDebug() {
                return UriUtil.isDebug();
            }

            @Override
            public DigParams getDigParam() {
                return constructDigParam();
            }

            @Override
            public HashMap<String, String> getDigDefaultMap() {
                AgentInfoVo agentInfo = MainMethodRouterUtil.getAgentInfo();
                Map<String, String> extraParams = new HashMap<>();
                if (agentInfo != null) {
                    extraParams.put("ucid", agentInfo.id);
                }
                extraParams.put("udid", NetHeaderDataUtil.getDeviceID());
                extraParams.put("ssid", NetHeaderDataUtil.getSSID());
                // cid is stored as an explicit null value, which HashMap accepts, so the key is
                // present but carries no value.
                extraParams.put("cid", null);
                extraParams.put("pid", "linkapp");
                extraParams.put("projectId", "linkapp");
                return (HashMap<String, String>) extraParams;
            }

            @NonNull
            @Override
            public String getInnerVersion() {
                return MainRouterFunction.getClientInfo();
            }

            @Nullable
            @Override
            public String getUcid() {
                AgentInfoVo agentInfo = MainMethodRouterUtil.getAgentInfo();
                if (agentInfo != null) {
                    return agentInfo.id;
                }
                return null;
            }

            @NonNull
            @Override
            public String getAppKey() {
                // Same channel order as the hot-fix app key, with CENTURY_21 also mapped to
                // alliance; any other channel yields an empty string.
                if (PackageChannel.LINK.isCurrentChannel()) {
                    return "link";
                }
                if (PackageChannel.A_PLUS.isCurrentChannel()) {
                    return "alliance";
                }
                if (PackageChannel.CADESK.isCurrentChannel()) {
                    return "ca_desk";
                }
                if (PackageChannel.CENTURY_21.isCurrentChannel()) {
                    return "alliance";
                }
                return "";
            }

            @NonNull
            @Override
            public String getDeviceId() {
                return DeviceUtil.getDeviceID(MyApplication.this);
            }

            @Nullable
            @Override
            public String getCityId() {
                // Returns null when no city code is available, otherwise that code's code field.
                final CityCodeVo cityCode = MainMethodRouterUtil.getCityCode();
                return cityCode == null ? null : cityCode.code;
            }
        });
    }

    /**
     * Builds a fresh DigParams on each call from the current header values, so the hot-fix and
     * plugin-update SDKs both see the token and session ids as they are at that moment.
     */
    private DigParams constructDigParam() {
        DigParams digParams = new DigParams();
        digParams.setUdid(NetHeaderDataUtil.getDeviceID());
        digParams.setUuid(NetHeaderDataUtil.getUUID());
        digParams.setSsid(NetHeaderDataUtil.getSSID());
        digParams.setToken(NetHeaderDataUtil.getToken());
        digParams.setUserAgent(NetHeaderDataUtil.getUserAgent());
        digParams.setPkgName(AppUtil.getPackageName(LibConfig.getContext()));
        return digParams;
    }

    //初始化插件
    private void initPlugin() {
        // Fetches a context for every known plugin except the one whose package name matches the
        // check below, which is skipped at startup.
        List<PluginInfo> pluginInfoList = LjPlugin.getPluginInfoList();
        for (PluginInfo pluginInfo : pluginInfoList) {
            if ("com.cydetec.zhidao".equals(pluginInfo.getPackageName())) {
                continue;
            }
            LjPlugin.fetchContext(pluginInfo.getName());
        }
    }

    //初始化路由
    private void initRouter() {
        // Router initialisation must precede the listener and module registration below. When the
        // router reports a download for a module, the listener starts the cloud-plugin loading
        // page with the module, its package and the requested page scheme in a bundle.
        Router.init(this, "com.cydetec.alliance");
        Router.registerRemotePluginListener(new IRemotePluginListener() {
            @Override
            public void callBackDownload(String module, String modulePackage, String pageSchema) {
                Bundle bundle = new Bundle();
                bundle.putString("cloud_plugin_info", module);
                bundle.putString("cloud_plugin_packagename", modulePackage);
                bundle.putString("cloud_plugin_page_schema", pageSchema);
                MainBusUtil.start(MyApplication.getInstance(), "lianjialink://platform/loadCloudPlugin", bundle);
            }
        });
        Router.setDebuggable(UriUtil.isDev());
        Router.registerModules(
                "link_shanghai",
                "lib_vr",
                "m_share",
                "lib_identity",
                "app_flutter",
                "flutter_im_basic_plugin");
    }

    /**
     * A new random UUID is written only when none is stored or the stored value is blank, so the
     * id stays the same across launches once saved. The value is not returned; readers fetch it
     * from the config preferences.
     */
    private void initUUID() {
        String uuid = PreferencesUtil.getString(getContext(), "UUID", null, "config");
        if (uuid == null || uuid.trim().length() == 0) {
            uuid = String.valueOf(UUID.randomUUID());

            PreferencesUtil.putString(getContext(), "UUID", uuid, "config");
        }
    }

    /**
     * All three axis callbacks call MainMethodRouterUtil.onShake(false), so a shake on any axis
     * has the same effect. Shakes use the NORMAL grade and do not vibrate.
     */
    private void initShaker() {
        new ShakeDetector
                .Builder(this)
                .setOnShakeDirectionListener(new OnShakeDirectionListener() {
                    @Override
                    public void onShakeAxisX(Context context) {
                        MainMethodRouterUtil.onShake(false);
                    }

                    @Override
                    public void onShakeAxisY(Context context) {
                        MainMethodRouterUtil.onShake(false);
                    }

                    @Override
                    public void onShakeAxisZ(Context context) {
                        MainMethodRouterUtil.onShake(false);
                    }
                })
                .setShakeGrade(ShakeGrade.NORMAL)
                .setVibrateEnable(false)
                .install();
    }

    /**
     * 行为数据收集开关
     */
    private void startAnalytics() {
        // The dependency is kept in a field so that clearAnalyticsData can later call agentOut on
        // this same instance.
        mAnalyticsSdkDependency = AnalyticsSdkDependencyImpl.create(this);
        AnalyticsSdk.init(this, mAnalyticsSdkDependency, new NetHeaderInterceptor());
    }

    private void initFileDownloader() {
        // Both timeouts are 15_000 milliseconds, that is 15 seconds.
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15_000) // set connection timeout.
                        .readTimeout(15_000) // set read timeout.
                ))
                .commit();
    }

    /**
     * Does nothing outside the main process or before onCreate, because startAnalytics has not
     * created the dependency there.
     */
    public void clearAnalyticsData() {
        if (mAnalyticsSdkDependency != null) {
            mAnalyticsSdkDependency.agentOut();
        }
    }

    /**
     * 初始化数盟id生成
     */
    private void initShuzilm() {
        // Any exception during initialisation is uploaded through CustomerErrorUtil instead of
        // aborting onCreate. When an id is saved, it goes to both the device-info manager and the
        // upload utility's duid.
        try {
            DigitalUnionManager.initDigitalUnion(getApplicationContext(), new DigitalUnionDependency() {
                @Override
                public void saveDigitalUnionData(String digitalUnionId) {
                    DeviceInfoManager.getInstance(MyApplication.this.getApplication()).updateSmId(digitalUnionId);
                    LJQUploadUtils.setDuid(digitalUnionId);
                }

                @Override
                public boolean isDebug() {
                    return false;
                }

                // Rebuilt on each call from the current login and stored ids; key_ucid is added
                // only for a non-empty agent id.
                @Override
                public Map<String, Object> getMapData() {
                    Map<String, Object> map = new HashMap<>();
                    AgentInfoVo agentInfoVo = MainMethodRouterUtil.getAgentInfo();
                    if (agentInfoVo != null && !TextUtils.isEmpty(agentInfoVo.id)) {
                        map.put("key_ucid", agentInfoVo.id);
                    }
                    SPManager spManager = SPManager.getInstance(LibConfig.getContext().getPackageName() + "_dna");
                    map.put("lj_duid", spManager.getString("device_id", ""));
                    map.put("device_id", DeviceUtil.getDeviceID(MyApplication.this.getContext()));
                    map.put("lj_android_id", DeviceUtil.getDeviceIdByAndroidSystem(MyApplication.this.getContext()));
                    return map;
                }

                @Override
                public void invokeSeasonal() {
                }
            });
        } catch (Exception exception) {
            CustomerErrorUtil.simpleUpload("initShuzilmError", TAG, "initShuzilm Error", exception);
        }
    }

    /**
     * An Android app's default process is named after its package, so this is true only there. It
     * is false when the process name cannot be read.
     */
    private boolean isMainProcess() {
        String processName = AppUtil.getProcessName();
        String packageName = getPackageName();
        return !TextUtils.isEmpty(processName) && processName != null && processName.equals(packageName);
    }

    /**
     * Registers a bridge whose getters are evaluated at call time. The user id comes from the
     * current agent, or null when logged out. The identifier is LINK for the LINK channel,
     * ALLIANCE for A_PLUS, CADESK and CENTURY_21, and DEFAULT otherwise.
     */
    private void initHR(){
        ShanghaiFunctionBridge.getInstance().register(new BridgeInterface() {
            @Override
            public boolean isDebug() {
                return UriUtil.isDebug();
            }

            @Override
            public String getUserId() {
                AgentInfoVo agentInfo = MainMethodRouterUtil.getAgentInfo();
                if (agentInfo != null) {
                    return agentInfo.id;
                }
                return null;
            }

            @Override
            public String getFlavor() {
                return "link";
            }

            @Override
            public boolean isLogEnv() {
                return false;
            }

            @Override
            public Context getApplicationContext() {
                return MyApplication.this;
            }

            @Override
            public String getUserAgent() {
                return NetHeaderDataUtil.getUserAgent();
            }

            @Override
            public AppIdentifierEnum getIdentifier() {
                if (PackageChannel.LINK.isCurrentChannel()) {
                    return AppIdentifierEnum.APP_IDENTIFIER_LINK;
                } else if (PackageChannel.A_PLUS.isCurrentChannel() || PackageChannel.CADESK.isCurrentChannel() || PackageChannel.CENTURY_21.isCurrentChannel()) {
                    return AppIdentifierEnum.APP_IDENTIFIER_ALLIANCE;
                }
                return AppIdentifierEnum.APP_IDENTIFIER_DEFAULT;
            }

            @Override
            public String getLinkUriBase() {
                return UriUtil.getLinkUriBase();
            }

            @Override
            public void startAppUpdateDialog(Context context) {
                MainBusUtil.startAppUpdateDialog(context);
            }

            @Override
            public void doActionUrl(Context context, String actionUrl) {
                SchemeAction.doUriAction(context, actionUrl);
            }

            @Override
            public boolean getSwitchValue(String switchName) {
                return MainMethodRouterUtil.getSwitchValue(switchName);
            }
        });

    }

    /**
     * A static nested class, so it holds no reference to an application instance; it reaches the
     * context through getInstance(). The environment type is fixed at 0 and log environment is
     * off.
     */
    private static class LibBusinessCallback implements LibConfig.LibConfigCallback {

        @Override
        public Context getApplicationContext() {
            return MyApplication.getInstance().getContext();
        }

        @Override
        public boolean isLogEnv() {
            return false;
        }

        @Override
        public int getEnvType() {
            return 0;
        }

        @Override
        public String getGitVersion() {
            return "3950124";
        }
    }

}
