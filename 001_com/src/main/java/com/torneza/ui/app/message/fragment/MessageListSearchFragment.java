/*
 * Searches conversations for a key passed in the fragment arguments and lists the matches with the
 * same adapter as the main message list. The search runs once per view creation through
 * MessageListWrapper, with pull-to-refresh disabled and the title bar hidden. Tapping a result
 * clears its unread count and opens the chat, and the wrapper is closed in onDestroyView.
 */
package com.torneza.ui.app.message.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.torneza.im.R;
import com.torneza.im.sdk.bean.WorkmateListInfo;
import com.torneza.im.sdk.provider.MyProviderHelp;
import com.torneza.model.bean.ChatPersonBean;
import com.torneza.ui.adapter.BaseListAdapter;
import com.torneza.ui.adapter.MessageListAdapter;
import com.torneza.ui.app.message.ChatActivity;
import com.torneza.ui.app.message.presenter.MessageListWrapper;
import com.torneza.ui.base.BaseListFragment;
import com.torneza.ui.itf.OnPostResultListener;
import com.torneza.util.CollectionUtils;
import com.torneza.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表搜索Fragment
 */
public class MessageListSearchFragment extends BaseListFragment<ChatPersonBean, Cursor> {

    /**
     * 搜索词的key
     */
    public static final String EXTRA_SEARCH_KEY = "extra_search_key";
    /**
     * Created in onCreate and closed in onDestroyView; runs the search query.
     */
    private MessageListWrapper mWrapper;
    private RelativeLayout rl_title;
    /**
     * Read from the arguments in onCreate. It may be empty, which changes which no-data view is
     * shown.
     */
    private String mSearchUserKey;

    public MessageListSearchFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle, because getArguments returns null
        // otherwise and this call would throw. A missing key leaves the search key null.
        mSearchUserKey = getArguments().getString(EXTRA_SEARCH_KEY);
        mWrapper = new MessageListWrapper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workmate_list, container, false);
        initViews(view);
        // Pull-to-refresh is turned off, so results load only once per view creation.
        mRefreshView.setEnabled(false);
        rl_title = (RelativeLayout) findViewById(view, R.id.rl_title);
        rl_title.setVisibility(View.GONE);
        getDatas();
        return view;
    }

    @Override
    protected View initNoDataView() {
        // An empty search key falls back to the base empty view; a non-empty key with no matches
        // shows the view_no_data layout instead.
        return Tools.isEmpty(mSearchUserKey) ? super.initNoDataView() : LayoutInflater.from(baseActivity).inflate(R.layout.view_no_data, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatPersonBean item = getItems().get(position);
        // The unread count is cleared only when the conversation id is present, but the chat opens
        // either way.
        if (item.convid != null)
            MyProviderHelp.clearUnread(item.convid);
        ChatActivity.startChatActivity(getBaseActivity(), item);
    }

    @Override
    public void onDestroyView() {
        if (mWrapper != null) {
            mWrapper.close();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    public void onItemClick(int position, WorkmateListInfo item, View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected BaseListAdapter<ChatPersonBean> getAdapter() {
        return new MessageListAdapter(baseActivity);
    }

    @Override
    protected void getDatas() {
        mWrapper.getMessageSearchData(mSearchUserKey, new OnPostResultListener<List<ChatPersonBean>>() {
            @Override
            public void onPostResult(List<ChatPersonBean> result) {
                // As in the main list, a null or empty result becomes an empty list. Clearing the
                // items first stops new results from being appended to old rows.
                List<ChatPersonBean> data = new ArrayList<>();
                if (!CollectionUtils.isEmpty(result)) {
                    data.addAll(result);
                }
                getItems().clear();
                setDatas(data);
            }
        });
    }

    @Override
    public Loader<Cursor> onCreateLoader(int arg0, Bundle bundle) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void loadFinished(int action, Cursor cursor) {
        throw new UnsupportedOperationException();
    }

}
