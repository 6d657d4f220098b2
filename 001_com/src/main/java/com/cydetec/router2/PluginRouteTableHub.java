package com.cydetec.router2;

/**
 * Whether the plug-in framework (com.ke.ljplugin) is in this process.
 */
public class PluginRouteTableHub {
    public static boolean hasPluginFramework() {
        try {
            Class.forName("com.ke.ljplugin.LjPlugin");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
