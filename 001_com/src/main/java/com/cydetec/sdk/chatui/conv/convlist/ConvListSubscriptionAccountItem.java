/*
 * Shows a subscription account's conversation as a list row. The latest-message time is cached
 * when the row is built, and the row is drawn with the same handler as an ordinary conversation. A
 * tap goes to the ordinary chat callback with only the conversation. A long press goes to a
 * subscription-specific callback with the whole pairing bean.
 */
package com.cydetec.sdk.chatui.conv.convlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.conv.bean.officialaccount.SubscriptionAccountBean;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.im.bean.ConvBean;

class ConvListSubscriptionAccountItem implements IConvListItem {
    private final ConvListSubscriptionAccountBean mConvListSubscriptionAccountBean;
    private final long mLatestMsgTime;

    /**
     * Reuses the given pairing bean and takes the time from its conversation.
     */
    ConvListSubscriptionAccountItem(@NonNull final ConvListSubscriptionAccountBean subscriptionAccountBean) {
        mConvListSubscriptionAccountBean = subscriptionAccountBean;
        mLatestMsgTime = ConvUiHelper.getLatestMsgTime(subscriptionAccountBean.mConvBean);
    }

    /**
     * Used by pinned entries: builds the pairing bean from its parts and reads the time from the
     * same conversation.
     */
    ConvListSubscriptionAccountItem(@NonNull final ConvBean convBean,
                                    @NonNull final SubscriptionAccountBean subscriptionAccountBean) {
        mConvListSubscriptionAccountBean = new ConvListSubscriptionAccountBean(convBean, subscriptionAccountBean);
        mLatestMsgTime = ConvUiHelper.getLatestMsgTime(convBean);
    }

    @Override
    public long getLatestMsgTime() {
        return mLatestMsgTime;
    }

    @Override
    public void setupView(Context activityContext, ConversationListAdapter.ViewHolder viewHolder, boolean reusedViewHolder, Object loadImageTag) {
        ConversationListAdapterHelper.ConvBeanHandler.setupView(activityContext, viewHolder,
                mConvListSubscriptionAccountBean.mConvBean, reusedViewHolder, loadImageTag);
    }

    @Override
    public void onItemClick(Context activityContext, View view, int position) {
        // Only the conversation is passed, so a tap here is handled like a tap on an ordinary
        // conversation row.
        ChatUiSdk.getBusinessDependency().onConvListChatAndGroupItemClick(activityContext, mConvListSubscriptionAccountBean.mConvBean, view);
    }

    @Override
    public boolean onItemLongClick(Context activityContext, View view, int position) {
        return ChatUiSdk.getBusinessDependency().onSubscriptionAccountItemLongClick(activityContext, mConvListSubscriptionAccountBean, view);
    }
}
