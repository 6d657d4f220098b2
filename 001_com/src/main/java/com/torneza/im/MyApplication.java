/*
 * Application entry point that keeps a static handle to itself and forwards almost all state and
 * setup to the MyApplicationProxy singleton. Startup goes through two steps: attachBaseContext
 * installs MultiDex and then lets the proxy set up crash handling and the core process, and
 * onCreate then hands the proxy the rest of initialization. Login state, agent level, mode checks,
 * typeface, location and traffic data are all read from the proxy.
 */
package com.torneza.im;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.support.multidex.MultiDex;

import com.baidu.location.BDLocation;
import com.cydetec.commont.traffic.TrafficFlow;

public class MyApplication extends Application {
    private static final String TAG = MyApplication.class.getSimpleName();
    /**
     * Stays null until onCreate runs, so getInstance returns null before then.
     */
    private static MyApplication instance = null;

    private Context mContext;

    public static MyApplication getInstance() {
        return instance;
    }

    public static int getTabChangeMode() {
        return MyApplicationProxy.getTabChangeMode();
    }

    public static void setTabChangeMode(int tabChangeMode) {
        MyApplicationProxy.setTabChangeMode(tabChangeMode);
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate and before the proxy starts, because proxy setup such as
        // PullAlive.start calls getInstance and needs it set.
        instance = this;
        mContext = this;
        super.onCreate();
        MyApplicationProxy.getInstance().onCreate(this);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files before the proxy runs code that may live in them.
        MultiDex.install(this);
        MyApplicationProxy.getInstance().attachBaseContext(this, base);
    }

    @Override
    public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        super.registerActivityLifecycleCallbacks(callback);
    }

    public boolean isLogin() {
        return MyApplicationProxy.getInstance().isLogin();
    }

    public int getAgentLevel() {
        return MyApplicationProxy.getInstance().getAgentLevel();
    }

    public boolean isLimitAgentLevel() {
        return MyApplicationProxy.getInstance().isLimitAgentLevel();
    }

    public boolean isNewHouseMode() {
        return MyApplicationProxy.getInstance().isNewHouseMode();
    }

    public boolean hasNewHouseMode() {
        return MyApplicationProxy.getInstance().hasNewHouseMode();
    }

    public boolean hasErShouMode() {
        return MyApplicationProxy.getInstance().hasErShouMode();
    }

    public boolean hasRentMode() {
        return MyApplicationProxy.getInstance().hasRentMode();
    }

    public Typeface getTypeface() {
        return MyApplicationProxy.getInstance().getTypeface();
    }

    public void setTypeface(Typeface typeface) {
        MyApplicationProxy.getInstance().setTypeface(typeface);
    }


    /**
     * This is the Application object itself, set in onCreate.
     */
    public Context getContext() {
        return mContext;
    }


    public BDLocation getLocation() {
        return MyApplicationProxy.getInstance().getLocation();
    }

    /**
     * 指标数据采集
     */
    public TrafficFlow getTrafficFlow() {
        return MyApplicationProxy.getInstance().getTrafficFlow();
    }

    public void initTrafficFlow() {
        MyApplicationProxy.getInstance().initTrafficFlow();
    }

    public void setLocation(BDLocation location) {
        MyApplicationProxy.getInstance().setLocation(location);
    }

    public void clearAnalyticsData() {
        MyApplicationProxy.getInstance().clearAnalyticsData();
    }
}
