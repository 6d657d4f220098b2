/*
 * Shows a system account's conversation as a list row. The latest-message time is cached when the
 * row is built, and drawing uses the ordinary conversation handler. Unlike the subscription row,
 * both a tap and a long press pass the whole pairing bean to account-specific callbacks of the
 * business dependency.
 */
package com.cydetec.sdk.chatui.conv.convlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.conv.bean.officialaccount.SystemAccountBean;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.im.bean.ConvBean;

class ConvListSystemAccountItem implements IConvListItem {
    private final ConvListSystemAccountBean mConvListSystemAccountBean;
    private final long mLatestMsgTime;

    /**
     * Keeps the given pairing bean and takes the time from its conversation.
     */
    ConvListSystemAccountItem(@NonNull final ConvListSystemAccountBean systemAccountBean) {
        mConvListSystemAccountBean = systemAccountBean;
        mLatestMsgTime = ConvUiHelper.getLatestMsgTime(systemAccountBean.mConvBean);
    }

    /**
     * Used by pinned entries: builds the pairing from its parts and takes the time from the same
     * conversation.
     */
    ConvListSystemAccountItem(@NonNull final ConvBean convBean,
                              @NonNull final SystemAccountBean systemAccountBean) {
        mConvListSystemAccountBean = new ConvListSystemAccountBean(convBean, systemAccountBean);
        mLatestMsgTime = ConvUiHelper.getLatestMsgTime(convBean);
    }

    @Override
    public long getLatestMsgTime() {
        return mLatestMsgTime;
    }

    @Override
    public void setupView(Context activityContext, ConversationListAdapter.ViewHolder viewHolder, boolean reusedViewHolder, Object loadImageTag) {
        ConversationListAdapterHelper.ConvBeanHandler.setupView(activityContext, viewHolder,
                mConvListSystemAccountBean.mConvBean, reusedViewHolder, loadImageTag);
    }

    @Override
    public void onItemClick(Context activityContext, View view, int position) {
        // A tap goes to the official-account callback, not to the chat callback that ordinary
        // conversation rows use.
        ChatUiSdk.getBusinessDependency().onOfficialAccountItemClicked(activityContext, mConvListSystemAccountBean, view);
    }

    @Override
    public boolean onItemLongClick(Context activityContext, View view, int position) {
        return ChatUiSdk.getBusinessDependency().onSystemAccountItemLongClick(activityContext, mConvListSystemAccountBean, view);
    }
}
