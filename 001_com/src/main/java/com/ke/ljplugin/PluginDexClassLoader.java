package com.ke.ljplugin;

import dalvik.system.DexClassLoader;

/**
 * The class loader of a plug-in loaded from its own dex; the router tells by its name whether it
 * runs in a plug-in.
 */
public class PluginDexClassLoader extends DexClassLoader {

    public PluginDexClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }
}
