package com.ke.base.deviceinfo.config;

import android.content.Context;

import com.ke.base.deviceinfo.utils.BaseUriUtil;
import com.prinono.libbusiness.config.BaseConfig;
import com.torneza.im.BuildConfig;

/**
 * The device-info library's view of the app it runs in: the app's context and its build
 * environment (a debug build talks to the QA hosts, a release build to the release hosts).
 */
public class APPConfigHelper {

    public static Context getContext() {
        return BaseConfig.getContext();
    }

    public static int getBuildEnvType() {
        return BuildConfig.DEBUG ? BaseUriUtil.VERSION_QA : BaseUriUtil.VERSION_RELEASE;
    }
}
