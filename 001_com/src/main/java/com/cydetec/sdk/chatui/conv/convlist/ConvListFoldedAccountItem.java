/*
 * Presents a folded group of subscription and system accounts as a single row of the conversation
 * list. At construction it picks the conversation whose latest message was sent last across both
 * account lists, then reads the row's time from that conversation. The folded-account view handler
 * receives this item itself, so it can reach the chosen conversation through the package-level
 * getter. Taps and long presses pass the whole folded bean to the business dependency.
 */
package com.cydetec.sdk.chatui.conv.convlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cydetec.sdk.chatui.conv.bean.officialaccount.FoldedAccountBean;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.im.bean.ConvBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConvListFoldedAccountItem implements IConvListItem {
    @NonNull
    public final ConvListFoldedAccountBean mConvListFoldedAccountBean;
    // 对于没有最新会话的折叠集合，则最新会话为 null
    private final ConvBean mLatestConv;
    private final long mLatestMsgTime;

    public ConvListFoldedAccountItem(@NonNull ConvListFoldedAccountBean bean) {
        mConvListFoldedAccountBean = bean;
        // The conversation is chosen first because the time is read from it.
        mLatestConv = getLatestConv(bean.mSubscriptionAccountList, bean.mSystemAccountList);
        mLatestMsgTime = getLatestTime(mLatestConv);
    }

    public ConvListFoldedAccountItem(@NonNull FoldedAccountBean foldedAccountBean,
                                     @NonNull List<ConvListSubscriptionAccountBean> subscriptionAccountList,
                                     @NonNull List<ConvListSystemAccountBean> systemAccountList) {
        // Builds the combined bean from the parts and picks the latest conversation from the same
        // lists.
        mConvListFoldedAccountBean = new ConvListFoldedAccountBean(foldedAccountBean, subscriptionAccountList, systemAccountList);
        mLatestConv = getLatestConv(subscriptionAccountList, systemAccountList);
        mLatestMsgTime = getLatestTime(mLatestConv);
    }

    /**
     * Yields 0 when there is no conversation or it has no latest message. Otherwise it yields that
     * message's send time; a send time of 1700 gives 1700.
     */
    private static long getLatestTime(ConvBean latestConv) {
        long latestTime = 0;
        if (latestConv != null && latestConv.latestMsg != null) {
            latestTime = latestConv.latestMsg.getSend_time();
        }
        return latestTime;
    }

    /**
     * Each list's maximum is found separately. Collections.max keeps the earlier of two equal
     * elements, so on a tie the element nearer the front wins. Empty lists are skipped because
     * Collections.max throws on an empty collection. If both lists are empty, both candidates stay
     * null and the result is null either way.
     */
    @Nullable
    private static ConvBean getLatestConv(List<ConvListSubscriptionAccountBean> subscriptionAccountList,
                                          List<ConvListSystemAccountBean> systemAccountList) {
        ConvBean latestSubscriptionConv = null;
        if (!subscriptionAccountList.isEmpty()) {
            ConvListSubscriptionAccountBean latest = Collections.max(subscriptionAccountList, new Comparator<ConvListSubscriptionAccountBean>() {
                @Override
                public int compare(ConvListSubscriptionAccountBean lhs, ConvListSubscriptionAccountBean rhs) {
                    return compareConvBean(lhs.mConvBean, rhs.mConvBean);
                }
            });
            latestSubscriptionConv = latest.mConvBean;
        }

        ConvBean latestSystemConv = null;
        if (!systemAccountList.isEmpty()) {
            ConvListSystemAccountBean latest = Collections.max(systemAccountList, new Comparator<ConvListSystemAccountBean>() {
                @Override
                public int compare(ConvListSystemAccountBean lhs, ConvListSystemAccountBean rhs) {
                    return compareConvBean(lhs.mConvBean, rhs.mConvBean);
                }
            });
            latestSystemConv = latest.mConvBean;
        }

        // A result of 0 or more keeps the subscription conversation, so it wins ties. Times of
        // 1200 against 1500 give -1, so the system conversation is returned.
        int ret = compareConvBean(latestSubscriptionConv, latestSystemConv);
        return ret >= 0 ? latestSubscriptionConv : latestSystemConv;
    }

    /**
     * Returns exactly 1, 0 or -1 rather than a difference, because a long difference narrowed to
     * int could lose its sign. Times of 1500 against 1200 give 1.
     */
    private static int compareConvBean(ConvBean lhs, ConvBean rhs) {
        long lhsLatestMsgTime = ConversationListAdapterHelper.getLatestMsgSendTime(lhs);
        long rhsLatestMsgTime = ConversationListAdapterHelper.getLatestMsgSendTime(rhs);
        return (lhsLatestMsgTime > rhsLatestMsgTime) ? 1 : ((lhsLatestMsgTime == rhsLatestMsgTime) ? 0 : -1);
    }

    ConvBean getLatestConv() {
        return mLatestConv;
    }

    @Override
    public long getLatestMsgTime() {
        return mLatestMsgTime;
    }

    @Override
    public void setupView(Context activityContext, ConversationListAdapter.ViewHolder viewHolder, boolean reusedViewHolder, Object loadImageTag) {
        ConversationListAdapterHelper.FoldedAccountHandler.setupView(activityContext, viewHolder, this, reusedViewHolder, loadImageTag);
    }

    @Override
    public void onItemClick(Context activityContext, View view, int position) {
        ChatUiSdk.getBusinessDependency().onFoldedAccountItemClicked(activityContext, mConvListFoldedAccountBean, view);
    }

    @Override
    public boolean onItemLongClick(Context activityContext, View view, int position) {
        return ChatUiSdk.getBusinessDependency().onFoldedAccountItemLongClick(activityContext, mConvListFoldedAccountBean, view);
    }

}
