/*
 * Settings the crash handler reads from the host app: a debug flag and the minimum levels for file
 * and console logging. LogHelper, for one, prints to logcat only when isDebug is true.
 */
package com.cydetec.crashhandle.dependency;

import com.cydetec.nuwa.Hack;

public interface CrashHandlerDependency {
    /**
     * Interface fields are implicitly static and final, so this runs begin$ once when the
     * interface is initialised; begin$ always returns true.
     */
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    /**
     * 判断是否是Debug模式
     */
    boolean isDebug();

    /**
     * 文件日志最低等级,{@link com.cydetec.crashhandle.log.LogInterface#LOG_LEVEL_VERBOSE}
     * {@link com.cydetec.crashhandle.log.LogInterface#LOG_LEVEL_DEBUG}
     * {@link com.cydetec.crashhandle.log.LogInterface#LOG_LEVEL_INFO}
     * {@link com.cydetec.crashhandle.log.LogInterface#LOG_LEVEL_WARN}
     * {@link com.cydetec.crashhandle.log.LogInterface#LOG_LEVEL_ERROR}
     */
    int getFileLogLevel();

    /**
     * 控制台日志最低等级
     */
    int getLogcatLevel();
}
