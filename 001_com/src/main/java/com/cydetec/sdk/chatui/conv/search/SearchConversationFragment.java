package com.cydetec.sdk.chatui.conv.search;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.cydetec.sdk.chatui.conv.convlist.ConversationListAdapterHelper;
import com.cydetec.sdk.chatui.conv.convlist.ConversationListFragment;
import com.cydetec.sdk.im.bean.ConvBean;

import java.util.List;

/**
 * The conversations whose name or remark holds a keyword.
 */
public class SearchConversationFragment extends ConversationListFragment {
    private static final String ARG_KEYWORD = "keyword";

    public static SearchConversationFragment newInstance(@NonNull String keyword) {
        SearchConversationFragment fragment = new SearchConversationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_KEYWORD, keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void showConversations(List<ConvBean> convList) {
        String keyword = getArguments() == null ? "" : getArguments().getString(ARG_KEYWORD, "");
        super.showConversations(ConversationListAdapterHelper.search(convList, keyword));
    }
}
