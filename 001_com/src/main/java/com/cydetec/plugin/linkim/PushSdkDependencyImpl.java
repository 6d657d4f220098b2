package com.cydetec.plugin.linkim;

/**
 * The IM plug-in's push settings that its host sets.
 */
public class PushSdkDependencyImpl {

    /** Set by the host's shell on every launch: the app was started anew, so its push had died. */
    public static boolean IS_DEAD_PUSH;
}
