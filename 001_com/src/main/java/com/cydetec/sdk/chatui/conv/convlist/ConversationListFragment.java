package com.cydetec.sdk.chatui.conv.convlist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.event.OfficialAccountConfigUpdateEvent;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.common.ui.base.BaseFragment;
import com.cydetec.sdk.common.util.view.V;
import com.cydetec.sdk.im.IMManager;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.exception.IMException;
import com.cydetec.sdk.im.itf.ConvListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import rx.Subscription;

/**
 * 会话列表: the user's conversations with their latest message and unread count, refreshed when
 * conversations change; a tap opens the conversation (through the host).
 */
public class ConversationListFragment extends BaseFragment implements ConvListener {
    /** getNoDataView's data source: the conversation list. */
    public static final int DATA_SOURCE_CONV_LIST = 0;
    protected ListView mListView;
    protected ConversationListAdapter mAdapter;
    private Subscription mSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.chatui_fragment_conv_list, container, false);
        mListView = V.findView(root, R.id.lv_conv);
        FrameLayout emptyContainer = V.findView(root, R.id.fl_empty);
        View noDataView = ChatUiSdk.getBusinessDependency().getNoDataView(inflater.getContext(), emptyContainer, false,
                DATA_SOURCE_CONV_LIST);
        if (noDataView != null) {
            emptyContainer.addView(noDataView);
        }
        mListView.setEmptyView(emptyContainer);
        mAdapter = new ConversationListAdapter(inflater.getContext(), this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.getItem(position).onItemClick(getActivity(), view, position);
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return mAdapter.getItem(position).onItemLongClick(getActivity(), view, position);
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IMManager.getInstance().registerConvListener(this);
        EventBus.getDefault().register(this);
        onConvUpdated();
    }

    @Override
    public void onDestroyView() {
        IMManager.getInstance().unregisterConvListener(this);
        EventBus.getDefault().unregister(this);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onConvUpdated() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = IMManager.getInstance().fetchConvList(new CallBackListener<List<ConvBean>>() {
            @Override
            public void onResponse(List<ConvBean> response) {
                if (mAdapter != null && response != null) {
                    showConversations(response);
                }
            }

            @Override
            public void onError(IMException e) {
                // the list keeps what it shows
            }
        });
    }

    protected void showConversations(List<ConvBean> convList) {
        mAdapter.setDataList(ConversationListAdapterHelper.buildItems(convList));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOfficialAccountConfigUpdated(OfficialAccountConfigUpdateEvent event) {
        onConvUpdated();
    }
}
