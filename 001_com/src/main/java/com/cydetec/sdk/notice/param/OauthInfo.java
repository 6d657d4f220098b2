/*
 * Holds a user's OAuth token data: the access and refresh tokens, token type, user id, an update
 * timestamp and the remaining lifetime. It is a Parcelable: writeToParcel writes the fields in
 * turn, and the Parcel constructor reads them back in that same order, which is how NoticeParam
 * carries it inside its own parcel. Equality and hashing use all six fields.
 */
package com.cydetec.sdk.notice.param;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class OauthInfo implements Parcelable {
    /**
     * 用户授权码 token
     */
    public String access_token;
    /**
     * 更新token改变的时间戳
     */
    public long update_time;
    /**
     * 该访问令牌将过期的剩余时间
     */
    public long expires_in;
    /**
     * Refresh Token, 用来刷新获取access_token。
     */
    public String refresh_token;
    /**
     * Token类型
     */
    public String token_type;
    /**
     * 用户id
     */
    public String user_id;

    /**
     * Leaves every field null or 0, for callers that fill the public fields directly.
     */
    public OauthInfo() {

    }

    public OauthInfo(String access_token, long update_time, long expires_in,
                     String refresh_token, String token_type, String user_id) {
        this.access_token = access_token;
        this.update_time = update_time;
        this.expires_in = expires_in;
        this.refresh_token = refresh_token;
        this.token_type = token_type;
        this.user_id = user_id;
    }

    /**
     * Reads in the same order writeToParcel writes, so the two must change together or later
     * fields will misread.
     */
    public OauthInfo(Parcel in) {
        access_token = in.readString();
        update_time = in.readLong();
        expires_in = in.readLong();
        refresh_token = in.readString();
        token_type = in.readString();
        user_id = in.readString();
    }

    /**
     * Required by Parcelable; NoticeParam's readParcelable reaches this field through OauthInfo's
     * class loader.
     */
    public static final Creator<OauthInfo> CREATOR = new Creator<OauthInfo>() {
        @Override
        public OauthInfo createFromParcel(Parcel in) {
            return new OauthInfo(in);
        }

        @Override
        public OauthInfo[] newArray(int size) {
            return new OauthInfo[size];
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
        OauthInfo oauthInfo = (OauthInfo) o;
        // Longs are compared with ==, and strings through Objects.equals, so matching nulls count
        // as equal.
        return update_time == oauthInfo.update_time &&
                expires_in == oauthInfo.expires_in &&
                Objects.equals(access_token, oauthInfo.access_token) &&
                Objects.equals(refresh_token, oauthInfo.refresh_token) &&
                Objects.equals(token_type, oauthInfo.token_type) &&
                Objects.equals(user_id, oauthInfo.user_id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(access_token, update_time, expires_in, refresh_token, token_type, user_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Two strings, two longs, then three strings; this layout is what the Parcel constructor
        // expects.
        dest.writeString(access_token);
        dest.writeLong(update_time);
        dest.writeLong(expires_in);
        dest.writeString(refresh_token);
        dest.writeString(token_type);
        dest.writeString(user_id);
    }
}
