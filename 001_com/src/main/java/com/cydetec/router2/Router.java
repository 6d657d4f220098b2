package com.cydetec.router2;

import android.content.Context;

import com.cydetec.router2.util.LogUtil;

/**
 * Routes uris to the Activities, Fragments and static methods that the registered modules' route
 * tables name.
 */
public class Router {
    private static final String TAG = "Router";
    private static final String TABLE_PACKAGE = "com.cydetec.router2.";
    private static IRemotePluginListener sRemotePluginListener;

    /** Keeps the application context and registers the host's own module, "app". */
    public static void init(Context context, String hostPackage) {
        RouteTableHub.mAppContext = context.getApplicationContext();
        LogUtil.i(TAG, "init for " + hostPackage);
        registerModules("app");
    }

    /** Each name is a module whose table is "com.cydetec.router2." + Name + "RouteTable". */
    public static void registerModules(String... modules) {
        for (String module : modules) {
            String className = TABLE_PACKAGE + Character.toUpperCase(module.charAt(0)) + module.substring(1) + "RouteTable";
            try {
                RouteTable table = (RouteTable) Class.forName(className).newInstance();
                table.getClassMapping(RouteTableHub.classTable);
                table.getMethodMapping(RouteTableHub.methodTable);
            } catch (Exception e) {
                LogUtil.e(TAG, "no route table for module " + module, e);
            }
        }
    }

    public static void registerRemotePluginListener(IRemotePluginListener listener) {
        sRemotePluginListener = listener;
    }

    public static void setDebuggable(boolean debuggable) {
        LogUtil.showLog(debuggable);
    }

    public static IRouter create(String uri) {
        return new RouteRequest(uri);
    }

    public static void sendNoFindError(String schema, String action) {
        LogUtil.e(TAG, "no route found to " + action + ": " + schema);
    }
}
