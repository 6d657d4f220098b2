/*
 * Carries one user's IM session settings between components as a Parcelable, as IMService receives
 * them through its start intent. writeToParcel and the Parcel constructor must use the same field
 * order (ucid, isDebugEnv, serverEnv, token, appId, appKey, ua, deviceId), because a Parcel is
 * read back by position. A new field has to be added at the same place in both.
 */
package com.cydetec.sdk.im.param;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the IM SDK needs to work for one user; handed to the IM service process as a Parcelable.
 */
public class IMParam implements Parcelable {
    /** 用户真实id */
    public String ucid;
    /** 测试环境，true:测试环境，false:正式环境 */
    public boolean isDebugEnv;
    /** 服务器环境, see IMUri */
    public int serverEnv;
    /** 登录Token */
    public String token;
    public String appId;
    public String appKey;
    /** User-Agent */
    public String ua;
    /** 机器唯一标识 */
    public String deviceId;

    public IMParam(String ucid, boolean isDebugEnv, int serverEnv, String token, String appId, String appKey,
                   String ua, String deviceId) {
        this.ucid = ucid;
        this.isDebugEnv = isDebugEnv;
        this.serverEnv = serverEnv;
        this.token = token;
        this.appId = appId;
        this.appKey = appKey;
        this.ua = ua;
        this.deviceId = deviceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ucid);
        // The boolean is written as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.isDebugEnv ? (byte) 1 : (byte) 0);
        dest.writeInt(this.serverEnv);
        dest.writeString(this.token);
        dest.writeString(this.appId);
        dest.writeString(this.appKey);
        dest.writeString(this.ua);
        dest.writeString(this.deviceId);
    }

    /**
     * Java evaluates these arguments left to right, which keeps the reads in the same order as the
     * writes in writeToParcel.
     */
    protected IMParam(Parcel in) {
        this(in.readString(), in.readByte() != 0, in.readInt(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString());
    }

    /**
     * Android looks up this static CREATOR to rebuild the object from a Parcel, for example in
     * getParcelableExtra.
     */
    public static final Parcelable.Creator<IMParam> CREATOR = new Parcelable.Creator<IMParam>() {
        @Override
        public IMParam createFromParcel(Parcel source) {
            return new IMParam(source);
        }

        @Override
        public IMParam[] newArray(int size) {
            return new IMParam[size];
        }
    };
}
