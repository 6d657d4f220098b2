/*
 * Supplies crash-handler settings: debug mode follows UriUtil.isDebug(), logcat output is
 * silenced, and file logging is kept at debug level.
 */
package com.torneza.im.crashhandle;

import com.torneza.im.config.UriUtil;
import com.cydetec.crashhandle.dependency.CrashHandlerDependency;
import com.cydetec.crashhandle.log.LogInterface;

public class CrashHandlerDependencyImpl implements CrashHandlerDependency {

    @Override
    public boolean isDebug() {
        return UriUtil.isDebug();
    }

    @Override
    public int getLogcatLevel() {
        return LogInterface.LOG_LEVEL_SILENT;
    }

    @Override
    public int getFileLogLevel() {
        return LogInterface.LOG_LEVEL_DEBUG;
    }

}
