/*
 * Carries the common attributes of one analytics event: ten public, mutable strings plus a
 * timestamp, all set by one positional constructor. equals and hashCode compare the ten strings,
 * with null treated as equal to null. They leave mTimestamp out, so two events that differ only in
 * time compare equal and hash alike. AnalyticsEventInputBean builds its own equality on these two
 * methods.
 */
package com.cydetec.sdk.analytics.internal.storage.bean;

import com.cydetec.nuwa.Hack;

/**
 * Basic info for saving/uploading.
 */
@SuppressWarnings("WeakerAccess")
public class AnalyticsEventBaseBean {
    public String mAppVersion;
    public String mUcid;
    public String mProductId;
    public String mSsid;
    public String mCityId;
    public String mNetworkType;
    public String mNetworkProvider;
    public long mTimestamp;
    public String mUiCode;
    public String mReferer;
    public String mEventId;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Eleven parameters, ten of them String, are given by position, so swapping two of them still
     * compiles. Values are stored as given, with no null checks.
     */
    public AnalyticsEventBaseBean(String appVersion, String ucid, String productId, String ssid,
                                  String cityId, String networkType, String networkProvider,
                                  long timestamp, String uiCode, String referer, String eventId) {
        mNetworkProvider = networkProvider;
        mUcid = ucid;
        mProductId = productId;
        mSsid = ssid;
        mAppVersion = appVersion;
        mCityId = cityId;
        mNetworkType = networkType;
        mTimestamp = timestamp;
        mUiCode = uiCode;
        mReferer = referer;
        mEventId = eventId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // base instance, even when every field matches.
        if (o == null || getClass() != o.getClass()) return false;

        AnalyticsEventBaseBean that = (AnalyticsEventBaseBean) o;

        // Each check treats two nulls as equal and a null against a non-null as different.
        // mTimestamp is deliberately not checked, which matches hashCode.
        if (mUcid != null ? !mUcid.equals(that.mUcid) : that.mUcid != null) return false;
        if (mProductId != null ? !mProductId.equals(that.mProductId) : that.mProductId != null)
            return false;
        if (mSsid != null ? !mSsid.equals(that.mSsid) : that.mSsid != null) return false;
        if (mAppVersion != null ? !mAppVersion.equals(that.mAppVersion) : that.mAppVersion != null)
            return false;
        if (mCityId != null ? !mCityId.equals(that.mCityId) : that.mCityId != null) return false;
        if (mNetworkType != null ? !mNetworkType.equals(that.mNetworkType) : that.mNetworkType != null)
            return false;
        if (mNetworkProvider != null ? !mNetworkProvider.equals(that.mNetworkProvider) : that.mNetworkProvider != null)
            return false;
        if (mUiCode != null ? !mUiCode.equals(that.mUiCode) : that.mUiCode != null) return false;
        if (mReferer != null ? !mReferer.equals(that.mReferer) : that.mReferer != null) return false;
        return mEventId != null ? mEventId.equals(that.mEventId) : that.mEventId == null;

    }

    @Override
    public int hashCode() {
        // Folds the same ten fields that equals compares, multiplying by 31 at each step and
        // counting null as 0, so equal beans always hash alike. Example: if only mUcid is set, to
        // a string whose hash is h, the nine later steps each multiply by 31 and add 0, giving h
        // times 31 to the ninth power, wrapped by int overflow.
        int result = mUcid != null ? mUcid.hashCode() : 0;
        result = 31 * result + (mProductId != null ? mProductId.hashCode() : 0);
        result = 31 * result + (mSsid != null ? mSsid.hashCode() : 0);
        result = 31 * result + (mAppVersion != null ? mAppVersion.hashCode() : 0);
        result = 31 * result + (mCityId != null ? mCityId.hashCode() : 0);
        result = 31 * result + (mNetworkType != null ? mNetworkType.hashCode() : 0);
        result = 31 * result + (mNetworkProvider != null ? mNetworkProvider.hashCode() : 0);
        result = 31 * result + (mUiCode != null ? mUiCode.hashCode() : 0);
        result = 31 * result + (mReferer != null ? mReferer.hashCode() : 0);
        result = 31 * result + (mEventId != null ? mEventId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Unlike equals, this output includes mTimestamp. A null string field prints as 'null' in
        // quotes, which looks the same as the literal text null.
        return "AnalyticsEventBaseBean{" +
                "mUcid='" + mUcid + '\'' +
                ", mProductId='" + mProductId + '\'' +
                ", mSsid='" + mSsid + '\'' +
                ", mAppVersion='" + mAppVersion + '\'' +
                ", mCityId='" + mCityId + '\'' +
                ", mNetworkType='" + mNetworkType + '\'' +
                ", mNetworkProvider='" + mNetworkProvider + '\'' +
                ", mTimestamp=" + mTimestamp +
                ", mUiCode='" + mUiCode + '\'' +
                ", mReferer='" + mReferer + '\'' +
                ", mEventId='" + mEventId + '\'' +
                '}';
    }
}
