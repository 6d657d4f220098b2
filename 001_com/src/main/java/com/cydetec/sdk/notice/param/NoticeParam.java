/*
 * Carries the settings given to the notice component: user and app identity, token, device id,
 * server environment, user agent, optional OAuth data, a server-to-local time offset and switches
 * for SSL, certificate checking and long link setup. Two constructors fill it, and the shorter one
 * applies defaults for the network switches. It passes between components as a Parcelable, so its
 * write and read methods must keep one shared field order. isDebugPackage derives a flag from
 * serverEnv alone.
 */
package com.cydetec.sdk.notice.param;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

public class NoticeParam implements Parcelable {
    public String ucid;
    public boolean isDebugEnv;
    public int serverEnv;
    public String ua;
    public String appId;
    public String appKey;
    public String token;
    public String deviceId;
    public String cityCode;
    public OauthInfo oauthInfo;
    public long timeDifference;
    // 是否使用新版长链接
    public boolean userNewNetApi;
    //  是否需要上报APP事件
    public boolean needUploadAppEvent;
    // 轮询配置
    public List<PollConfig> mPollConfig;
    // 服务器时间和本地时间差
    public long mTimeDifference;
    // 是否开启SSL
    public boolean isSSLEnable;
    // 是否检测证书
    public boolean isCheckCrt;
    // 是否初始化长链接
    public boolean needInitLongLink;

    /**
     * Short form: leaves oauthInfo, cityCode and mPollConfig null, turns app-event upload off,
     * sets the time difference to zero, turns SSL and certificate checking off and turns long link
     * initialisation on.
     */
    public NoticeParam(String ucid, boolean isDebugEnv, int serverEnv, String token,
                       String appId, String appKey, String ua, String deviceId) {
        this.ucid = ucid;
        this.isDebugEnv = isDebugEnv;
        this.serverEnv = serverEnv;
        this.token = token;
        this.appId = appId;
        this.appKey = appKey;
        this.ua = ua;
        this.deviceId = deviceId;
        this.needUploadAppEvent = false;
        this.mTimeDifference = 0;
        this.isSSLEnable = false;
        this.isCheckCrt = false;
        this.needInitLongLink = true;
    }

    /**
     * Full form: takes oauthInfo, the time difference and the three network switches from the
     * caller, still forces needUploadAppEvent false, and leaves cityCode, timeDifference,
     * userNewNetApi and mPollConfig at Java defaults.
     */
    public NoticeParam(String ucid, boolean isDebugEnv, int serverEnv, String token,
                       String appId, String appKey, String ua, String deviceId,
                       OauthInfo oauthInfo, long mTimeDifference, boolean isSSLEnable,
                       boolean isCheckCrt, boolean needInitLongLink) {
        this.ucid = ucid;
        this.isDebugEnv = isDebugEnv;
        this.serverEnv = serverEnv;
        this.token = token;
        this.appId = appId;
        this.appKey = appKey;
        this.ua = ua;
        this.deviceId = deviceId;
        this.oauthInfo = oauthInfo;
        this.needUploadAppEvent = false;
        this.mTimeDifference = mTimeDifference;
        this.isSSLEnable = isSSLEnable;
        this.isCheckCrt = isCheckCrt;
        this.needInitLongLink = needInitLongLink;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; reordering or adding a field on
     * only one side shifts every later read and corrupts the result.
     */
    public NoticeParam(Parcel in) {
        ucid = in.readString();
        // Each boolean travels as one byte (1 for true, 0 for false), so any nonzero byte reads
        // back as true.
        isDebugEnv = in.readByte() != 0;
        serverEnv = in.readInt();
        ua = in.readString();
        appId = in.readString();
        appKey = in.readString();
        token = in.readString();
        deviceId = in.readString();
        cityCode = in.readString();
        // The class loader lets Parcel find OauthInfo's CREATOR; a null written by writeParcelable
        // reads back as null.
        oauthInfo = in.readParcelable(OauthInfo.class.getClassLoader());
        timeDifference = in.readLong();
        userNewNetApi = in.readByte() != 0;
        needUploadAppEvent = in.readByte() != 0;
        mTimeDifference = in.readLong();
        isSSLEnable = in.readByte() != 0;
        isCheckCrt = in.readByte() != 0;
        needInitLongLink = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field by name to rebuild instances: createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of nulls.
     */
    public static final Creator<NoticeParam> CREATOR = new Creator<NoticeParam>() {
        @Override
        public NoticeParam createFromParcel(Parcel in) {
            return new NoticeParam(in);
        }

        @Override
        public NoticeParam[] newArray(int size) {
            return new NoticeParam[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NoticeParam that = (NoticeParam) o;
        // Primitives are compared with ==, and references with Objects.equals, so two null strings
        // count as equal; oauthInfo is compared field by field through OauthInfo.equals.
        return isDebugEnv == that.isDebugEnv &&
                serverEnv == that.serverEnv &&
                userNewNetApi == that.userNewNetApi &&
                needUploadAppEvent == that.needUploadAppEvent &&
                mTimeDifference == that.mTimeDifference &&
                isSSLEnable == that.isSSLEnable &&
                isCheckCrt == that.isCheckCrt &&
                needInitLongLink == that.needInitLongLink &&
                Objects.equals(ucid, that.ucid) &&
                Objects.equals(appId, that.appId) &&
                Objects.equals(appKey, that.appKey) &&
                Objects.equals(token, that.token) &&
                Objects.equals(deviceId, that.deviceId) &&
                Objects.equals(cityCode, that.cityCode) &&
                Objects.equals(oauthInfo, that.oauthInfo);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the primitives and accepts null fields.
        return Objects.hash(ucid, isDebugEnv, serverEnv, ua,
                appId, appKey, token, deviceId, cityCode,
                oauthInfo, timeDifference, userNewNetApi,
                needUploadAppEvent, mTimeDifference,
                isSSLEnable, isCheckCrt, needInitLongLink);
    }

    public boolean isDebugPackage() {
        // Returns false only for serverEnv 1 or 4 and true for any other value, so serverEnv 2
        // gives true; isDebugEnv plays no part.
        return !(serverEnv == 1 || serverEnv == 4);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor; mPollConfig is not written, so a copy
        // rebuilt from a Parcel has it null.
        dest.writeString(ucid);
        dest.writeByte(isDebugEnv ? (byte) 1 : (byte) 0);
        dest.writeInt(serverEnv);
        dest.writeString(ua);
        dest.writeString(appId);
        dest.writeString(appKey);
        dest.writeString(token);
        dest.writeString(deviceId);
        dest.writeString(cityCode);
        // writeParcelable records the class name before handing flags to OauthInfo.writeToParcel,
        // so the reader can find its CREATOR.
        dest.writeParcelable(oauthInfo, flags);
        dest.writeLong(timeDifference);
        dest.writeByte(userNewNetApi ? (byte) 1 : (byte) 0);
        dest.writeByte(needUploadAppEvent ? (byte) 1 : (byte) 0);
        dest.writeLong(mTimeDifference);
        dest.writeByte(isSSLEnable ? (byte) 1 : (byte) 0);
        dest.writeByte(isCheckCrt ? (byte) 1 : (byte) 0);
        dest.writeByte(needInitLongLink ? (byte) 1 : (byte) 0);
    }
}
