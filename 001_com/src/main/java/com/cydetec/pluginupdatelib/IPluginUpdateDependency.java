package com.cydetec.pluginupdatelib;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cydetec.common.dig.DigParams;

import java.util.HashMap;

/**
 * What the host app tells the plug-in update library.
 */
public interface IPluginUpdateDependency {
    Application getApplication();

    /** Install updates without asking the user. */
    boolean isSilenceSetup();

    boolean isDebug();

    /** The device and session the update statistics are posted for. */
    DigParams getDigParam();

    /** Fields every update statistic carries (ucid, udid, ssid, pid, ...). */
    HashMap<String, String> getDigDefaultMap();

    @NonNull
    String getInnerVersion();

    @Nullable
    String getUcid();

    /** The app's key, e.g. "link". */
    @NonNull
    String getAppKey();

    @NonNull
    String getDeviceId();

    @Nullable
    String getCityId();
}
