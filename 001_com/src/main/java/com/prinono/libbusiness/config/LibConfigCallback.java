/*
 * Contract the host application implements to supply debug flags, the application context and base
 * URLs, which are read through BaseConfig.
 */
package com.prinono.libbusiness.config;

import android.content.Context;

public interface LibConfigCallback {
    boolean isDebug();

    boolean isLogEnv();

    Context getApplicationContext();

    String getUriBaseCydetec();

    String getMobileUriBase();

    String getLinkUriBase();
}
