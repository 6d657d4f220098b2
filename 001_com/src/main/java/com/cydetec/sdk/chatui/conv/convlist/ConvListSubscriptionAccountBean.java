/*
 * Pairs a conversation with the subscription account it belongs to, as two final fields. It
 * implements Parcelable so the pair can be written to and read back from an Android Parcel. The
 * fields are always written and read in the same fixed order.
 */
package com.cydetec.sdk.chatui.conv.convlist;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.cydetec.sdk.chatui.conv.bean.officialaccount.SubscriptionAccountBean;
import com.cydetec.sdk.im.bean.ConvBean;

public class ConvListSubscriptionAccountBean implements Parcelable {
    @NonNull
    public final ConvBean mConvBean;
    @NonNull
    public final SubscriptionAccountBean mSubscriptionAccountBean;

    public ConvListSubscriptionAccountBean(@NonNull ConvBean convBean,
                                           @NonNull SubscriptionAccountBean subscriptionAccountBean) {
        mConvBean = convBean;
        mSubscriptionAccountBean = subscriptionAccountBean;
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them, conversation first. Swapping
     * the order on either side would fill each field with the other's data. Each read uses its own
     * class's loader to find the concrete type.
     */
    protected ConvListSubscriptionAccountBean(Parcel in) {
        mConvBean = in.readParcelable(ConvBean.class.getClassLoader());
        mSubscriptionAccountBean = in.readParcelable(SubscriptionAccountBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mConvBean, flags);
        dest.writeParcelable(this.mSubscriptionAccountBean, flags);
    }

    @Override
    public int describeContents() {
        // 0 signals that the contents hold no file descriptors.
        return 0;
    }

    /**
     * Required by Parcelable: the framework uses this creator to rebuild single instances and
     * arrays of this class.
     */
    public static final Creator<ConvListSubscriptionAccountBean> CREATOR = new Creator<ConvListSubscriptionAccountBean>() {
        @Override
        public ConvListSubscriptionAccountBean createFromParcel(Parcel in) {
            return new ConvListSubscriptionAccountBean(in);
        }

        @Override
        public ConvListSubscriptionAccountBean[] newArray(int size) {
            return new ConvListSubscriptionAccountBean[size];
        }
    };

    @Override
    public String toString() {
        return "ConvListSubscriptionAccountBean{" +
                "mConvBean=" + mConvBean +
                ", mSubscriptionAccountBean=" + mSubscriptionAccountBean +
                '}';
    }
}
