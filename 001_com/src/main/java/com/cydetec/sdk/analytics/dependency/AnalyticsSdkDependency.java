package com.cydetec.sdk.analytics.dependency;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * What the host tells the analytics SDK about the app, the device and the agent of each event.
 */
public interface AnalyticsSdkDependency {
    boolean isDebug();

    @NonNull
    String getProductId();

    @Nullable
    String getUcid();

    @NonNull
    String getSsid();

    String getUdid();

    String getUuid();

    String getCityId();

    String getChannel();

    String getUserAgent();
}
