/*
 * Official-account lists as mapped by Gson: subscription accounts under "subscribe_account" and
 * system accounts under "system_account". The bean sits inside ConvListOfficialAccountConfigBean
 * as its "official_account" entry.
 */
package com.cydetec.sdk.chatui.conv.bean.officialaccount;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * {@link SubscriptionAccountBean}、{@link SystemAccountBean} 是从 IM 服务器获取到的数据模型
 */

@Keep
public class OfficialAccountBean {

    @SerializedName("subscribe_account")
    public final List<SubscriptionAccountBean> mSubscriptionAccountList;

    @SerializedName("system_account")
    public final List<SystemAccountBean> mSystemAccountList;

    /**
     * Keeps the given list references unchecked; if either is null, toString prints it as "null".
     */
    public OfficialAccountBean(List<SubscriptionAccountBean> subscriptionAccountList,
                               List<SystemAccountBean> systemAccountList) {
        mSubscriptionAccountList = subscriptionAccountList;
        mSystemAccountList = systemAccountList;
    }

    @Override
    public String toString() {
        return "OfficialAccountBean{" +
                "mSubscriptionAccountList=" + mSubscriptionAccountList +
                ", mSystemAccountList=" + mSystemAccountList +
                '}';
    }
}
