/*
 * Carries one official-account folder together with its subscription-account and system-account
 * conversation lists, and passes them through a Parcel. The parcel holds, in order, the folder
 * bean, then the subscription list, then the system list, and the reading constructor must read
 * them back in that same order.
 */
package com.cydetec.sdk.chatui.conv.convlist;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.cydetec.sdk.chatui.conv.bean.officialaccount.FoldedAccountBean;

import java.util.List;

/**
 * A folder of official accounts in the conversation list, with the conversations of its
 * subscription and system accounts.
 */
public class ConvListFoldedAccountBean implements Parcelable {
    @NonNull
    public final FoldedAccountBean mFoldedAccountBean;
    @NonNull
    public final List<ConvListSubscriptionAccountBean> mSubscriptionAccountList;
    @NonNull
    public final List<ConvListSystemAccountBean> mSystemAccountList;

    public ConvListFoldedAccountBean(@NonNull FoldedAccountBean foldedAccountBean,
                                     @NonNull List<ConvListSubscriptionAccountBean> subscriptionAccountList,
                                     @NonNull List<ConvListSystemAccountBean> systemAccountList) {
        mFoldedAccountBean = foldedAccountBean;
        mSubscriptionAccountList = subscriptionAccountList;
        mSystemAccountList = systemAccountList;
    }

    /**
     * Reads in the order writeToParcel writes; changing one of the two without the other mixes up
     * the fields.
     */
    protected ConvListFoldedAccountBean(Parcel in) {
        mFoldedAccountBean = in.readParcelable(FoldedAccountBean.class.getClassLoader());
        // createTypedArrayList needs the element type's CREATOR to rebuild each entry.
        mSubscriptionAccountList = in.createTypedArrayList(ConvListSubscriptionAccountBean.CREATOR);
        mSystemAccountList = in.createTypedArrayList(ConvListSystemAccountBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags pass through to the nested folder bean's own writing.
        dest.writeParcelable(mFoldedAccountBean, flags);
        dest.writeTypedList(mSubscriptionAccountList);
        dest.writeTypedList(mSystemAccountList);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<ConvListFoldedAccountBean> CREATOR = new Creator<ConvListFoldedAccountBean>() {
        @Override
        public ConvListFoldedAccountBean createFromParcel(Parcel in) {
            return new ConvListFoldedAccountBean(in);
        }

        @Override
        public ConvListFoldedAccountBean[] newArray(int size) {
            return new ConvListFoldedAccountBean[size];
        }
    };
}
