/*
 * One pinned account's user id, mapped from the JSON key "user_id" and listed under "top" in
 * ConvListOfficialAccountConfigBean; unlike the other account beans, it is not Parcelable.
 */
package com.cydetec.sdk.chatui.conv.bean.officialaccount;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 从 IM 服务器获取到最新置顶官号列表的数据
 */

@Keep
public class TopAccountBean {

    @SerializedName("user_id")
    public final String mUserId;

    public TopAccountBean(String userId) {
        mUserId = userId;
    }

    @Override
    public String toString() {
        return "TopAccountBean{" +
                "mUserId=" + mUserId +
                '}';
    }
}
