/*
 * Holds a pinned system account's conversation together with its top-account record and account
 * details. It converts to a system-account row that carries the conversation and account bean but
 * drops the top-account record.
 */
package com.cydetec.sdk.chatui.conv.convlist;

import android.support.annotation.NonNull;

import com.cydetec.sdk.chatui.conv.bean.officialaccount.SystemAccountBean;
import com.cydetec.sdk.chatui.conv.bean.officialaccount.TopAccountBean;
import com.cydetec.sdk.im.bean.ConvBean;

public class ConvListOnTopSystemAccountBean implements IOnTopConvBean {
    @NonNull
    public final ConvBean mConvBean;
    @NonNull
    public final TopAccountBean mTopAccountBean;
    @NonNull
    public final SystemAccountBean mSystemAccountBean;

    public ConvListOnTopSystemAccountBean(ConvBean convBean, TopAccountBean topAccountBean, SystemAccountBean systemAccountBean) {
        mConvBean = convBean;
        mTopAccountBean = topAccountBean;
        mSystemAccountBean = systemAccountBean;
    }

    @Override
    public IConvListItem toConvListItem() {
        // A new row is built on every call, with its time computed again from the conversation.
        return new ConvListSystemAccountItem(mConvBean, mSystemAccountBean);
    }

    @Override
    public String toString() {
        return "ConvListOnTopSystemAccountBean{" +
                "mConvBean=" + mConvBean +
                ", mTopAccountBean=" + mTopAccountBean +
                ", mSystemAccountBean=" + mSystemAccountBean +
                '}';
    }
}
