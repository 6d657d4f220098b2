/*
 * Gson-mapped configuration for the conversation list. It groups an OfficialAccountBean under
 * "official_account", pinned accounts under "top" and folders under "fold". The final fields are
 * set only by the constructor or by Gson, which assigns the @SerializedName keys by reflection;
 * @Keep keeps those fields from being renamed.
 */
package com.cydetec.sdk.chatui.conv.bean.officialaccount;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 负责保存当前用户 id 的 {@link OfficialAccountBean}，{@link ConvListOfficialAccountConfigBean} 是官号配置展示的当前数据模型
 */

@Keep
public class ConvListOfficialAccountConfigBean {

    @SerializedName("official_account")
    public final OfficialAccountBean mOfficialAccount;

    @SerializedName("top")
    public final List<TopAccountBean> mTopAccountIdList;

    @SerializedName("fold")
    public final List<FoldedAccountBean> mFoldedAccountBeanList;

    /**
     * Stores the given references as passed without copying, so the caller and this bean share the
     * same list objects.
     */
    public ConvListOfficialAccountConfigBean(OfficialAccountBean accountConfigBeanList,
                                             List<TopAccountBean> topAccountIdList,
                                             List<FoldedAccountBean> foldedAccountBeanList) {
        mOfficialAccount = accountConfigBeanList;
        mTopAccountIdList = topAccountIdList;
        mFoldedAccountBeanList = foldedAccountBeanList;
    }

    /**
     * Output depends on the nested beans' own toString methods, which print their user ids and
     * folder contents.
     */
    @Override
    public String toString() {
        return "ConvListOfficialAccountConfigBean{" +
                "mOfficialAccount=" + mOfficialAccount +
                ", mTopAccountIdList=" + mTopAccountIdList +
                ", mFoldedAccountBeanList=" + mFoldedAccountBeanList +
                '}';
    }
}
