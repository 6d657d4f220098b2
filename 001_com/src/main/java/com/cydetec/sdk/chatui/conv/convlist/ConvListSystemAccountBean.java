/*
 * Pairs a conversation with its system account, as two final fields, and implements Parcelable. It
 * mirrors the subscription pairing: both fields are written and read in one fixed order.
 */
package com.cydetec.sdk.chatui.conv.convlist;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.cydetec.sdk.chatui.conv.bean.officialaccount.SystemAccountBean;
import com.cydetec.sdk.im.bean.ConvBean;

public class ConvListSystemAccountBean implements Parcelable {
    @NonNull
    public final ConvBean mConvBean;
    @NonNull
    public final SystemAccountBean mSystemAccountBean;

    public ConvListSystemAccountBean(@NonNull ConvBean convBean,
                                     @NonNull SystemAccountBean systemAccountBean) {
        mConvBean = convBean;
        mSystemAccountBean = systemAccountBean;
    }

    /**
     * Must read in the order writeToParcel writes, conversation first and then account, each with
     * its own class loader; otherwise the fields would receive the wrong data.
     */
    protected ConvListSystemAccountBean(Parcel in) {
        mConvBean = in.readParcelable(ConvBean.class.getClassLoader());
        mSystemAccountBean = in.readParcelable(SystemAccountBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mConvBean, flags);
        dest.writeParcelable(this.mSystemAccountBean, flags);
    }

    @Override
    public int describeContents() {
        // 0 signals that the contents hold no file descriptors.
        return 0;
    }

    /**
     * The Parcelable creator the framework calls to rebuild single instances and arrays.
     */
    public static final Creator<ConvListSystemAccountBean> CREATOR = new Creator<ConvListSystemAccountBean>() {
        @Override
        public ConvListSystemAccountBean createFromParcel(Parcel in) {
            return new ConvListSystemAccountBean(in);
        }

        @Override
        public ConvListSystemAccountBean[] newArray(int size) {
            return new ConvListSystemAccountBean[size];
        }
    };

    @Override
    public String toString() {
        return "ConvListSystemAccountBean{" +
                "mConvBean=" + mConvBean +
                ", mSystemAccountBean=" + mSystemAccountBean +
                '}';
    }
}
