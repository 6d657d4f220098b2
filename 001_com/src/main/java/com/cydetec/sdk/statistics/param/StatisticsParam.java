/*
 * Carries a user's id, environment flags, login token, user agent, device id and app id across
 * process boundaries as an Android Parcelable. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, and CREATOR is what the platform calls to rebuild an
 * instance.
 */
package com.cydetec.sdk.statistics.param;

import android.os.Parcel;
import android.os.Parcelable;

public class StatisticsParam implements Parcelable {
    /**
     * 用户真实id
     */
    public String ucid;
    /**
     * 测试环境，true:测试环境，false:正式环境
     */
    public boolean isDebugEnv;
    /**
     * 服务器环境
     */
    public int serverEnv;
    /**
     * 用户代理字符串User-Agent
     */
    public String ua;
    /**
     * 登录Token
     */
    public String token;
    /**
     * 机器唯一标识
     */
    public String deviceId;
    /**
     * 具体的app应用id
     */
    public String appId;

    /**
     * The arguments take token before ua, which differs from the field order, so callers passing
     * them by position must follow this signature.
     */
    public StatisticsParam(String ucid, boolean isDebugEnv, int serverEnv, String token, String ua, String deviceId, String appId) {
        this.ucid = ucid;
        this.isDebugEnv = isDebugEnv;
        this.serverEnv = serverEnv;
        this.ua = ua;
        this.token = token;
        this.deviceId = deviceId;
        this.appId = appId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ucid);
        // The flag is stored as a single byte, 1 for true and 0 for false, and the reader treats
        // any non-zero byte as true.
        dest.writeByte(this.isDebugEnv ? (byte) 1 : (byte) 0);
        dest.writeInt(this.serverEnv);
        dest.writeString(this.ua);
        // appId is written before token and deviceId, and the constructor below reads in exactly
        // this sequence; reordering only one side would shift every later string into the wrong
        // field.
        dest.writeString(this.appId);
        dest.writeString(this.token);
        dest.writeString(this.deviceId);
    }

    protected StatisticsParam(Parcel in) {
        this.ucid = in.readString();
        this.isDebugEnv = in.readByte() != 0;
        this.serverEnv = in.readInt();
        this.ua = in.readString();
        this.appId = in.readString();
        this.token = in.readString();
        this.deviceId = in.readString();
    }

    public static final Parcelable.Creator<StatisticsParam> CREATOR = new Parcelable.Creator<StatisticsParam>() {
        @Override
        public StatisticsParam createFromParcel(Parcel source) {
            return new StatisticsParam(source);
        }

        @Override
        public StatisticsParam[] newArray(int size) {
            return new StatisticsParam[size];
        }
    };
}
