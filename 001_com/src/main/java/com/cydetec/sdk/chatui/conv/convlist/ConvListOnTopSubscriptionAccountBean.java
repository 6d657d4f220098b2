/*
 * Bundles a pinned subscription account's conversation with its top-account record and account
 * details. Converting it to a list row keeps only the conversation and the account bean; the
 * top-account record is not passed on.
 */
package com.cydetec.sdk.chatui.conv.convlist;

import android.support.annotation.NonNull;

import com.cydetec.sdk.chatui.conv.bean.officialaccount.SubscriptionAccountBean;
import com.cydetec.sdk.chatui.conv.bean.officialaccount.TopAccountBean;
import com.cydetec.sdk.im.bean.ConvBean;

public class ConvListOnTopSubscriptionAccountBean implements IOnTopConvBean {
    @NonNull
    public final ConvBean mConvBean;
    @NonNull
    public final TopAccountBean mTopAccountBean;
    @NonNull
    public final SubscriptionAccountBean mSubscriptionAccountBean;

    public ConvListOnTopSubscriptionAccountBean(ConvBean convBean, TopAccountBean topAccountBean, SubscriptionAccountBean subscriptionAccountBean) {
        mConvBean = convBean;
        mTopAccountBean = topAccountBean;
        mSubscriptionAccountBean = subscriptionAccountBean;
    }

    @Override
    public IConvListItem toConvListItem() {
        // Each call builds a new row and a new pairing bean, so the row's time is taken from the
        // conversation again.
        return new ConvListSubscriptionAccountItem(mConvBean, mSubscriptionAccountBean);
    }

    @Override
    public String toString() {
        return "ConvListOnTopSubscriptionAccountBean{" +
                "mConvBean=" + mConvBean +
                ", mTopAccountBean=" + mTopAccountBean +
                ", mSubscriptionAccountBean=" + mSubscriptionAccountBean +
                '}';
    }
}
