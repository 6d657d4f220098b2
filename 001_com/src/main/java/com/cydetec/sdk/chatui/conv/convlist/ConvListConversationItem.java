/*
 * Wraps one ordinary conversation as a row of the conversation list. The row's latest-message time
 * is computed once from the conversation when the item is built, and is then read back unchanged.
 * Drawing goes to the shared conversation view handler. Taps and long presses are forwarded,
 * together with the conversation, to the SDK's business dependency.
 */
package com.cydetec.sdk.chatui.conv.convlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.cydetec.crashhandle.log.Logg;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.im.bean.ConvBean;

class ConvListConversationItem implements IConvListItem {
    private static final String TAG = "ConvListConversationItem";

    private final ConvBean mConvBean;
    /**
     * Set once in the constructor, so it does not follow later changes to the conversation's
     * latest message.
     */
    private final long mLatestMsgTime;

    ConvListConversationItem(@NonNull final ConvBean convBean) {
        mConvBean = convBean;
        mLatestMsgTime = ConvUiHelper.getLatestMsgTime(convBean);
    }

    @Override
    public long getLatestMsgTime() {
        return mLatestMsgTime;
    }

    @Override
    public void setupView(Context activityContext, ConversationListAdapter.ViewHolder viewHolder, boolean reusedViewHolder, Object loadImageTag) {
        ConversationListAdapterHelper.ConvBeanHandler.setupView(activityContext, viewHolder, mConvBean, reusedViewHolder, loadImageTag);
    }

    @Override
    public void onItemClick(Context activityContext, View view, int position) {
        Logg.d(TAG, "click conv, start chat: " + mConvBean);
        ChatUiSdk.getBusinessDependency().onConvListChatAndGroupItemClick(activityContext, mConvBean, view);
    }

    @Override
    public boolean onItemLongClick(Context activityContext, View view, int position) {
        Logg.d(TAG, "onItemLongClick, convName: %s, id: %s", mConvBean.name, mConvBean.convId);
        // Whatever boolean the business callback returns is passed straight back to the caller.
        return ChatUiSdk.getBusinessDependency().onConvListChatAndGroupItemLongClick(activityContext, mConvBean, view);
    }
}
