/*
 * Lists only the conversations with people and reports a tap to a listener instead of opening the
 * chat. Each call to showConversations rebuilds two lists side by side: mConvList with the kept
 * ConvBeans and the adapter items made from them. Because both lists have the same order, a tapped
 * position picks the right bean straight away. Long clicks are removed.
 */
package com.cydetec.sdk.chatui.conv;

import android.view.View;
import android.widget.AdapterView;

import com.cydetec.sdk.chatui.conv.chat.adapter.OnItemClickListener;
import com.cydetec.sdk.chatui.conv.convlist.ConversationListAdapterHelper;
import com.cydetec.sdk.chatui.conv.convlist.ConversationListFragment;
import com.cydetec.sdk.chatui.conv.convlist.IConvListItem;
import com.cydetec.sdk.chatui.util.IMPushUtil;
import com.cydetec.sdk.im.bean.ConvBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近联系人: the recent conversations with people (not official accounts) to pick one from (e.g. to share into); a tap hands the
 * conversation to the listener instead of opening it.
 */
public class RecentContactsFragment extends ConversationListFragment {
    private final List<ConvBean> mConvList = new ArrayList<>();
    private OnItemClickListener<ConvBean> mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<ConvBean> listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected void showConversations(List<ConvBean> convList) {
        // Cleared on each call, so positions always match the latest list.
        mConvList.clear();
        List<IConvListItem> items = new ArrayList<>();
        for (ConvBean convBean : convList) {
            // A conversation with no peer is kept. For any other conversation,
            // IMPushUtil.isCommonChat decides from its type and the peer's ucid.
            if (convBean.peer == null || IMPushUtil.isCommonChat(convBean.convType, convBean.peer.ucid)) {
                mConvList.add(convBean);
                items.add(ConversationListAdapterHelper.conversationItem(convBean));
            }
        }
        mAdapter.setDataList(items);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnItemClickListener != null) {
                    // position indexes mConvList, which was built in the same order as the items.
                    // With no listener set, a tap does nothing.
                    mOnItemClickListener.onItemClick(position, mConvList.get(position), view);
                }
            }
        });
        // Passing null clears any long-click listener, so a long press does nothing here.
        mListView.setOnItemLongClickListener(null);
    }
}
