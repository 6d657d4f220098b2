/*
 * Provides a search screen for picking a residential block (小区). Typing sends each change to the
 * presenter as a suggestion query, and clearing the text shows saved history instead. The
 * presenter answers through showSugList. One adapter feeds both the suggestion list and the
 * history list, and only one of the two is visible at a time. Tapping an item saves it to history,
 * posts it on the default EventBus and closes the screen, so the caller gets the choice as an
 * event rather than as an activity result.
 */
package com.torneza.im.ui.house;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnItemClick;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.ui.customer.model.bean.ResblockSimpleInfoVo;
import com.torneza.im.ui.house.adapter.ResblockSugAdapter;
import com.torneza.im.ui.house.presenter.IResblockSugPresenter;
import com.torneza.im.ui.house.presenter.ResblockSugPresenterImp;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyEditText;
import com.torneza.itf.ResblockSugView;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Des:选择小区
 */

public class ResblockChooseActivity extends BaseOldActivity
        implements ResblockSugView, AbsListView.OnScrollListener, TextWatcher, AdapterView.OnItemClickListener {
    private static final String TAG = ResblockChooseActivity.class.getSimpleName();

    @BindView(R.id.et_search)
    MyEditText mSearchET;
    @BindView(R.id.lv_suggest_key)
    ListView mSugListView;
    @BindView(R.id.ll_history_list)
    LinearLayout mHistoryList;
    @BindView(R.id.ll_empty_history)
    View mEmptyHistory;
    @BindView(R.id.lv_search_history)
    ListView mSugHistoryView;
    @BindView(R.id.rl_search_history)
    RelativeLayout mHistoryLayout;

    /**
     * Created in onCreate before any view setup; it serves the stored history and calls back into
     * showSugList with query results.
     */
    private IResblockSugPresenter mResblockSugPresenter;
    /**
     * Shared by both list views and holding whichever list was set last, so a position from either
     * list indexes into the same data.
     */
    private ResblockSugAdapter mResblockSugAdapter;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, ResblockChooseActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resblock_choose);
        ButterKnife.bind(this);
        // The presenter must exist and have its view set before showHistoryList runs, because that
        // method reads history from it and fills the adapter that initView creates.
        mResblockSugPresenter = new ResblockSugPresenterImp();
        mResblockSugPresenter.setView(this);
        initView();
        showHistoryList();
    }

    private void initView() {
        mSearchET.addTextChangedListener(this);
        mResblockSugAdapter = new ResblockSugAdapter(getApplicationContext());

        mSugListView.setAdapter(mResblockSugAdapter);
        // The delete-history button is a footer on the history list, so it scrolls with the
        // entries instead of being fixed in the layout.
        View llyt_delete = View.inflate(this.getApplicationContext(), R.layout.lv_item_history_delete_btn, null);
        TextView delTextview = (TextView) llyt_delete.findViewById(R.id.tv_delete);
        delTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                deleteHistory();
            }
        });
        // Added as not selectable so taps on the footer never reach onItemClick, and added before
        // setAdapter, as older platform versions require.
        mSugHistoryView.addFooterView(llyt_delete, null, false);
        mSugHistoryView.setAdapter(mResblockSugAdapter);
        // Both lists report to this activity, so starting a drag on either one hides the keyboard.
        mSugListView.setOnScrollListener(this);
        mSugHistoryView.setOnScrollListener(this);
        mHistoryLayout = (RelativeLayout) findViewById(R.id.rl_search_history);

    }

    /**
     * 删除搜索历史
     */
    public void deleteHistory() {
        // The list is redrawn right after clearing, so the empty-history view replaces the old
        // entries at once.
        mResblockSugPresenter.clearSearchHistory();
        showHistoryList();
    }

    @OnClick({R.id.tv_back, R.id.iv_back})
    public void onBackClick() {
        this.finish();
    }

    @OnEditorAction(R.id.et_search)
    public boolean onEditorActionListener(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        // The IME search action or a hardware Enter key both count; the event is null for pure IME
        // actions, hence the null check before reading the key code. An explicit search passes
        // true where typing passes false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            //request sug
            mResblockSugPresenter.getResblockSugList(mSearchET.getEditableText().toString(), true);
            // Returning true consumes the action.
            result = true;
        }
        return result;
    }

    /**
     * 展示搜索历史
     */
    public void showHistoryList() {
        List<ResblockSimpleInfoVo> history = mResblockSugPresenter.getResblockSugHistoryList();
        // A null or empty history takes the else branch.
        if (history != null && history.size() > 0) {
            mHistoryList.setVisibility(View.VISIBLE);
            mHistoryLayout.setVisibility(View.VISIBLE);
            mResblockSugAdapter.setDatas(history);
        } else {
            // With no history, the empty view is shown and the entry list hidden, but the
            // surrounding history layout stays visible.
            mEmptyHistory.setVisibility(View.VISIBLE);
            mHistoryList.setVisibility(View.GONE);
            mHistoryLayout.setVisibility(View.VISIBLE);
        }
        // The suggestion list is hidden in both branches, so returning to empty text always leaves
        // history in view.
        mSugListView.setVisibility(View.GONE);
    }

    @Override
    public void showSugList(List<ResblockSimpleInfoVo> list) {
        // A null result is ignored and the current view stays as it is. An empty non-null list
        // still hides history and shows an empty suggestion list.
        if (list != null) {
            mResblockSugAdapter.setDatas(list);
            mSugListView.setVisibility(View.VISIBLE);
            mHistoryList.setVisibility(View.GONE);
            mHistoryLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Only a finger drag hides the keyboard; flings and the idle state do nothing.
            case SCROLL_STATE_TOUCH_SCROLL:
                UIUtils.hideInputWindow(this);
                break;
            case SCROLL_STATE_FLING:
            case SCROLL_STATE_IDLE:
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Every edit re-queries: typing "ab" sends "a" and then "ab", and deleting back to empty
        // shows history instead of sending an empty query.
        if (TextUtils.isEmpty(s.toString())) {
            showHistoryList();
        } else {
            mResblockSugPresenter.getResblockSugList(s.toString(), false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    @OnItemClick({R.id.lv_suggest_key, R.id.lv_search_history})
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsEventsBridge.onItemClick(parent, view, position, id);
        // The position is valid for either list because both share one adapter and the history
        // footer cannot be clicked.
        ResblockSimpleInfoVo info = mResblockSugAdapter.getItem(position);
        //保存历史
        mResblockSugPresenter.saveSearchHistory(info);
        //返回布局
        EventBus.getDefault().post(info);
        // History is saved and the chosen item posted before the screen closes; whoever subscribes
        // to this type on the default bus receives the selection.
        finish();
    }


}
