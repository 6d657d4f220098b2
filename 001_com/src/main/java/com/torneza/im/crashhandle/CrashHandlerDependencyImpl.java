package com.torneza.im.crashhandle;

import com.torneza.im.config.UriUtil;
import com.cydetec.crashhandle.dependency.CrashHandlerDependency;

public class CrashHandlerDependencyImpl implements CrashHandlerDependency {

    @Override
    public boolean isDebug() {
        return UriUtil.isDebug();
    }

    @Override
    public int getLogcatLevel() {
        return 32;
    }

    @Override
    public int getFileLogLevel() {
        return 2;
    }

}
