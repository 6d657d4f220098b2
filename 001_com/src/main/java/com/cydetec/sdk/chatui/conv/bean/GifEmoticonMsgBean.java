/*
 * Holds one GIF emoticon's id, group id, name and remote URL. It can be built from the four values
 * directly, from a GifEmoticonManageBean, or from a Parcel. writeToParcel and the Parcel
 * constructor must use the same field order.
 */
package com.cydetec.sdk.chatui.conv.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

/**
 * GIF 彩图消息
 */
@Keep
public class GifEmoticonMsgBean implements Parcelable {

    public int emoticonId;

    public int emoticonBagId;

    public String emoticonName;

    public String emoticonRemoteUrl;

    public GifEmoticonMsgBean(int emoticonId, String emoticonName, int emoticonBagId, String emoticonRemoteUrl) {
        this.emoticonId = emoticonId;
        this.emoticonName = emoticonName;
        this.emoticonBagId = emoticonBagId;
        this.emoticonRemoteUrl = emoticonRemoteUrl;
    }

    /**
     * Copies id, name, pId and url from the manage bean; passing a null manageBean throws
     * NullPointerException.
     */
    public GifEmoticonMsgBean(GifEmoticonManageBean manageBean) {
        this.emoticonId = manageBean.id;
        this.emoticonName = manageBean.name;
        this.emoticonBagId = manageBean.pId;
        this.emoticonRemoteUrl = manageBean.url;
    }

    /**
     * CREATOR is the static field that Android's Parcelable mechanism looks up to rebuild
     * instances; createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Creator<GifEmoticonMsgBean> CREATOR = new Creator<GifEmoticonMsgBean>() {
        @Override
        public GifEmoticonMsgBean createFromParcel(Parcel in) {
            return new GifEmoticonMsgBean(in);
        }

        @Override
        public GifEmoticonMsgBean[] newArray(int size) {
            return new GifEmoticonMsgBean[size];
        }
    };

    /**
     * Reads in the order writeToParcel writes: id, name, bag id, then URL. This order differs from
     * the field declarations, and changing only one side scrambles unparcelled values.
     */
    protected GifEmoticonMsgBean(Parcel in) {
        emoticonId = in.readInt();
        emoticonName = in.readString();
        emoticonBagId = in.readInt();
        emoticonRemoteUrl = in.readString();
    }

    @Override
    public String toString() {
        return "GifEmoticonMsgBean{" +
                "emoticonId=" + emoticonId +
                ", emoticonName='" + emoticonName + '\'' +
                ", emoticonBagId=" + emoticonBagId +
                ", emoticonRemoteUrl='" + emoticonRemoteUrl + '\'' +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(emoticonId);
        dest.writeString(emoticonName);
        dest.writeInt(emoticonBagId);
        dest.writeString(emoticonRemoteUrl);
    }
}
