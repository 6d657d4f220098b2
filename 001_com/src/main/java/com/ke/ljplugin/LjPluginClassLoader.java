package com.ke.ljplugin;

import dalvik.system.PathClassLoader;

/**
 * The class loader the framework gives the host; the router tells by its name whether it runs
 * under the framework.
 */
public class LjPluginClassLoader extends PathClassLoader {

    public LjPluginClassLoader(String dexPath, ClassLoader parent) {
        super(dexPath, parent);
    }
}
