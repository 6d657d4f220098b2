/*
 * Common contract for conversation list rows, so that rows of different kinds can be compared by
 * latest-message time, drawn into a view holder and handle taps in the same way.
 */
package com.cydetec.sdk.chatui.conv.convlist;

import android.content.Context;
import android.view.View;

public interface IConvListItem {
    /**
     * 最新消息的时间
     */
    long getLatestMsgTime();

    /**
     * adapter中设置view用
     */
    void setupView(Context activityContext, ConversationListAdapter.ViewHolder viewHolder, boolean reusedViewHolder, Object loadImageTag);

    /**
     * 点击
     */
    void onItemClick(Context activityContext, View view, int position);

    /**
     * 长按
     */
    boolean onItemLongClick(Context activityContext, View view, int position);
}
