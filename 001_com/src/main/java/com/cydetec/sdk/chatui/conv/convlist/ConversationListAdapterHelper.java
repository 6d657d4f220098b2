/*
 * Turns conversations into list rows and fills row views. buildItems sorts each conversation
 * against the official-account config into plain conversations, pinned accounts, accounts grouped
 * into folders, and the remaining accounts. It then places pinned rows first and every other row
 * after them by latest message time, newest first. folderItems expands one folder in the same way,
 * and both handler classes fill a row through the shared bind step.
 */
package com.cydetec.sdk.chatui.conv.convlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.conv.bean.officialaccount.FoldedAccountBean;
import com.cydetec.sdk.chatui.conv.bean.officialaccount.SubscriptionAccountBean;
import com.cydetec.sdk.chatui.conv.bean.officialaccount.SystemAccountBean;
import com.cydetec.sdk.chatui.conv.bean.officialaccount.TopAccountBean;
import com.cydetec.sdk.chatui.util.ChatDateUtil;
import com.cydetec.sdk.chatui.util.MsgContentUtils;
import com.cydetec.sdk.im.bean.ConvBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the conversation list's rows from the conversations and the official-account config,
 * and binds rows to views.
 */
public class ConversationListAdapterHelper {

    /** The send time of the conversation's latest message, 0 when there is none. */
    public static long getLatestMsgSendTime(ConvBean convBean) {
        return ConvUiHelper.getLatestMsgTime(convBean);
    }

    private static String getAccountId(ConvBean convBean) {
        // A conversation with no peer has a null id and so always becomes a plain conversation
        // row.
        return convBean.peer == null ? null : convBean.peer.ucid;
    }

    /**
     * The rows: pinned accounts first in their configured order, then every other row (plain
     * conversations, official accounts and folders of accounts) newest first.
     */
    public static List<IConvListItem> buildItems(List<ConvBean> convList) {
        OfficialAccountConfigManager config = OfficialAccountConfigManager.getInstance();
        // Each of these maps is keyed by the peer's ucid.
        Map<String, SubscriptionAccountBean> subscriptions = config.getSubscriptionUserIdMap();
        Map<String, SystemAccountBean> systems = config.getSystemUserIdMap();
        Map<String, TopAccountBean> onTop = config.getOnTopUserIdMap();
        Map<String, FoldedAccountBean> folded = config.getFoldedUseIdMap();

        Map<String, IOnTopConvBean> onTopRows = new LinkedHashMap<>();
        Map<FoldedAccountBean, List<ConvListSubscriptionAccountBean>> foldedSubscriptions = new LinkedHashMap<>();
        Map<FoldedAccountBean, List<ConvListSystemAccountBean>> foldedSystems = new LinkedHashMap<>();
        List<IConvListItem> rows = new ArrayList<>();
        for (ConvBean convBean : convList) {
            String accountId = getAccountId(convBean);
            SubscriptionAccountBean subscription = accountId == null ? null : subscriptions.get(accountId);
            SystemAccountBean system = accountId == null ? null : systems.get(accountId);
            // An id found in neither account map is a plain conversation, even if the pinned or
            // folded map holds it.
            if (subscription == null && system == null) {
                rows.add(new ConvListConversationItem(convBean));
            } else if (onTop.containsKey(accountId)) {
                // Keyed by account id, so a later conversation with the same pinned id replaces
                // the earlier one.
                onTopRows.put(accountId, system != null
                        ? new ConvListOnTopSystemAccountBean(convBean, onTop.get(accountId), system)
                        : new ConvListOnTopSubscriptionAccountBean(convBean, onTop.get(accountId), subscription));
            } else if (folded.containsKey(accountId)) {
                FoldedAccountBean folder = folded.get(accountId);
                // Both folder maps get their lists together, so foldedSystems has a list for every
                // folder that foldedSubscriptions has.
                if (!foldedSubscriptions.containsKey(folder)) {
                    foldedSubscriptions.put(folder, new ArrayList<ConvListSubscriptionAccountBean>());
                    foldedSystems.put(folder, new ArrayList<ConvListSystemAccountBean>());
                }
                if (system != null) {
                    foldedSystems.get(folder).add(new ConvListSystemAccountBean(convBean, system));
                } else {
                    foldedSubscriptions.get(folder).add(new ConvListSubscriptionAccountBean(convBean, subscription));
                }
            } else if (system != null) {
                rows.add(new ConvListSystemAccountItem(new ConvListSystemAccountBean(convBean, system)));
            } else {
                rows.add(new ConvListSubscriptionAccountItem(new ConvListSubscriptionAccountBean(convBean, subscription)));
            }
        }
        // One row per folder, including folders that hold only system accounts, because both lists
        // exist for every folder.
        for (FoldedAccountBean folder : foldedSubscriptions.keySet()) {
            rows.add(new ConvListFoldedAccountItem(folder, foldedSubscriptions.get(folder), foldedSystems.get(folder)));
        }
        // Newest first. Collections.sort is stable, so rows with equal times keep their input
        // order; for example, times 5, 9, 5 become 9, 5, 5.
        Collections.sort(rows, new Comparator<IConvListItem>() {
            @Override
            public int compare(IConvListItem lhs, IConvListItem rhs) {
                return Long.compare(rhs.getLatestMsgTime(), lhs.getLatestMsgTime());
            }
        });
        List<IConvListItem> items = new ArrayList<>();
        // Pinned rows follow the iteration order of getOnTopUserIdMap's keys; a pinned id with no
        // conversation is skipped.
        for (String accountId : onTop.keySet()) {
            IOnTopConvBean row = onTopRows.get(accountId);
            if (row != null) {
                items.add(row.toConvListItem());
            }
        }
        items.addAll(rows);
        return items;
    }

    /** The rows of a folder of official accounts, newest first. */
    public static List<IConvListItem> folderItems(ConvListFoldedAccountBean folder) {
        // Subscriptions and system accounts are mixed together and ordered only by their latest
        // message time.
        List<IConvListItem> rows = new ArrayList<>();
        for (ConvListSubscriptionAccountBean bean : folder.mSubscriptionAccountList) {
            rows.add(new ConvListSubscriptionAccountItem(bean));
        }
        for (ConvListSystemAccountBean bean : folder.mSystemAccountList) {
            rows.add(new ConvListSystemAccountItem(bean));
        }
        Collections.sort(rows, new Comparator<IConvListItem>() {
            @Override
            public int compare(IConvListItem lhs, IConvListItem rhs) {
                return Long.compare(rhs.getLatestMsgTime(), lhs.getLatestMsgTime());
            }
        });
        return rows;
    }

    /** A plain conversation row. */
    public static IConvListItem conversationItem(ConvBean convBean) {
        return new ConvListConversationItem(convBean);
    }

    /** Conversations whose name or remark holds the keyword. */
    public static List<ConvBean> search(List<ConvBean> convList, String keyword) {
        List<ConvBean> result = new ArrayList<>();
        for (ConvBean convBean : convList) {
            // A case-sensitive substring match on either field; an empty keyword matches every
            // conversation whose name or remark is non-null.
            if ((convBean.name != null && convBean.name.contains(keyword))
                    || (convBean.remark != null && convBean.remark.contains(keyword))) {
                result.add(convBean);
            }
        }
        return result;
    }

    private static void bind(Context context, ConversationListAdapter.ViewHolder viewHolder, String name,
                             String avatarUrl, CharSequence content, long time, int unreadCount, boolean reused, Object tag) {
        viewHolder.mNameTextView.setText(name);
        viewHolder.mContentTextView.setText(content);
        // A time of 0 or less shows an empty time field.
        viewHolder.mTimeTextView.setText(time > 0 ? ChatDateUtil.formatChatTime(time) : "");
        if (unreadCount > 0) {
            // 120 unread shows "99+", 5 shows "5", and 0 or fewer hides the badge.
            viewHolder.mUnreadTextView.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
            viewHolder.mUnreadTextView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mUnreadTextView.setVisibility(View.GONE);
        }
        // reused and the tag are passed on to the avatar loader unchanged.
        ConvUiHelper.loadAvatar(context, avatarUrl, viewHolder.mAvatarImageView, R.dimen.chatui_chat_avatar_size,
                R.dimen.chatui_chat_avatar_size, reused, tag);
    }

    /** A conversation row: its remark (else its name), latest message, time and unread count. */
    static class ConvBeanHandler {
        static void setupView(Context context, ConversationListAdapter.ViewHolder viewHolder, ConvBean convBean,
                              boolean reused, Object tag) {
            // A non-empty remark is shown instead of the name.
            String name = TextUtils.isEmpty(convBean.remark) ? convBean.name : convBean.remark;
            bind(context, viewHolder, name, convBean.avatarUrl, MsgContentUtils.getDisplayString(context, convBean.latestMsg),
                    getLatestMsgSendTime(convBean), convBean.unReadCount, reused, tag);
        }
    }

    /** A folder row: its name and picture, its newest conversation's message and all their unread. */
    static class FoldedAccountHandler {
        static void setupView(Context context, ConversationListAdapter.ViewHolder viewHolder,
                              ConvListFoldedAccountItem item, boolean reused, Object tag) {
            FoldedAccountBean folder = item.mConvListFoldedAccountBean.mFoldedAccountBean;
            // The badge sums the unread counts of every conversation in the folder, both
            // subscription and system.
            int unread = 0;
            for (ConvListSubscriptionAccountBean bean : item.mConvListFoldedAccountBean.mSubscriptionAccountList) {
                unread += bean.mConvBean.unReadCount;
            }
            for (ConvListSystemAccountBean bean : item.mConvListFoldedAccountBean.mSystemAccountList) {
                unread += bean.mConvBean.unReadCount;
            }
            ConvBean latest = item.getLatestConv();
            // When the folder has no latest conversation, the content line is empty.
            bind(context, viewHolder, folder.mName, folder.mImageUrl,
                    latest == null ? "" : MsgContentUtils.getDisplayString(context, latest.latestMsg),
                    item.getLatestMsgTime(), unread, reused, tag);
        }
    }
}
