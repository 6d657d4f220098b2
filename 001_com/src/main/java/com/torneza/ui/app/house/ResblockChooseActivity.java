/*
 * Lets the user pick a residential block by typing a search term. Each text change asks the
 * presenter for suggestions, and an empty field shows the saved search history instead. One
 * adapter serves both the suggestion list and the history list, so whichever list is visible shows
 * the data that was set last. The presenter calls back into showSugList. Picking any item saves it
 * to history, posts it on the default EventBus and closes the activity. Scrolling either list by
 * touch hides the keyboard.
 */
package com.torneza.ui.app.house;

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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnItemClick;

import com.torneza.im.R;
import com.torneza.model.bean.ResblockSimpleInfoVo;
import com.torneza.ui.adapter.ResblockSugAdapter;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.itf.ResblockSugView;
import com.torneza.ui.presenter.IResblockSugPresenter;
import com.torneza.ui.presenter.ResblockSugPresenterImp;
import com.torneza.ui.view.MyEditText;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ResblockChooseActivity extends BaseActivity implements
        ResblockSugView, AbsListView.OnScrollListener, TextWatcher, AdapterView.OnItemClickListener {
    @SuppressWarnings("unused")
    private static final String TAG = ResblockChooseActivity.class
            .getSimpleName();

    @Bind(R.id.et_search)
    MyEditText mSearchET;

    @Bind(R.id.lv_suggest_key)
    ListView mSugListView;

    @Bind(R.id.ll_history_list)
    LinearLayout mHistoryList;

    @Bind(R.id.ll_empty_history)
    View mEmptyHistory;

    @Bind(R.id.lv_search_history)
    ListView mSugHistoryView;

    @Bind(R.id.rl_search_history)
    RelativeLayout mHistoryLayout;

    /**
     * Shared by mSugListView and mSugHistoryView. Every setDatas call changes what both lists
     * would show.
     */
    private ResblockSugAdapter mResblockSugAdapter;
    private IResblockSugPresenter mResblockSugPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resblock_choose);
        // This must come after setContentView, because binding looks the views up in the inflated
        // layout. It must also come before initView, which uses the bound fields.
        ButterKnife.bind(this);
        mResblockSugPresenter = new ResblockSugPresenterImp();
        // The activity becomes the presenter's view before any request is made, so results can
        // come back through showSugList.
        mResblockSugPresenter.setView(this);
        initView();
        showHistoryList();
    }

    private void initView() {
        mSearchET.addTextChangedListener(this);
        mResblockSugAdapter = new ResblockSugAdapter(getApplicationContext());
        mSugListView.setAdapter(mResblockSugAdapter);
        // The footer holding the clear-history button is inflated without a parent.
        View llyt_delete = View.inflate(getApplicationContext(),
                R.layout.lv_item_history_delete_btn, null);
        TextView delTextview = (TextView) llyt_delete
                .findViewById(R.id.tv_delete);
        delTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteHistory();
            }
        });
        // The footer is added with isSelectable false, so tapping it does not reach onItemClick.
        // Before API level 19, a footer has to be added before setAdapter, which is why this call
        // comes first.
        mSugHistoryView.addFooterView(llyt_delete, null, false);
        mSugHistoryView.setAdapter(mResblockSugAdapter);
        mSugListView.setOnScrollListener(this);
        mSugHistoryView.setOnScrollListener(this);
        mHistoryLayout = (RelativeLayout) findViewById(R.id.rl_search_history);
    }

    /**
     * Clears the stored history through the presenter, then redraws, so the empty-history view
     * appears.
     */
    public void deleteHistory() {
        mResblockSugPresenter.clearSearchHistory();
        showHistoryList();
    }

    @OnClick({ R.id.iv_back, R.id.tv_back })
    public void onBackClick() {
        finish();
    }

    @OnEditorAction(R.id.et_search)
    public boolean onEditorActionListener(TextView v, int actionId,
                                          KeyEvent event) {
        // Soft keyboard actions may arrive with a null event, hence the null check before reading
        // the key code.
        boolean isHandled = false;

        if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // 去搜索
            mResblockSugPresenter.getResblockSugList(mSearchET.getEditableText()
                    .toString(), true);
            // A search from the keyboard requests suggestions with the flag set to true, while
            // typing in onTextChanged passes false. Returning true consumes the action.
            isHandled = true;
        }

        return isHandled;
    }

    /**
     * A null or empty history shows mEmptyHistory and hides the list. Otherwise the history list
     * is shown and the shared adapter is filled with history. Both branches keep mHistoryLayout
     * visible and hide the suggestion list.
     */
    public void showHistoryList() {
        List<ResblockSimpleInfoVo> historyList = mResblockSugPresenter
                .getResblockSugHistoryList();
        if (historyList == null || historyList.size() <= 0) {
            mEmptyHistory.setVisibility(View.VISIBLE);
            mHistoryList.setVisibility(View.GONE);
            mHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            mHistoryList.setVisibility(View.VISIBLE);
            mHistoryLayout.setVisibility(View.VISIBLE);
            mResblockSugAdapter.setDatas(historyList);
        }
        mSugListView.setVisibility(View.GONE);
    }

    @Override
    public void showSugList(List<ResblockSimpleInfoVo> sugList) {
        // A null result leaves the screen unchanged. An empty but non-null list still switches to
        // the suggestion list.
        if (sugList != null) {
            mResblockSugAdapter.setDatas(sugList);
            mSugListView.setVisibility(View.VISIBLE);
            mHistoryList.setVisibility(View.GONE);
            mHistoryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only SCROLL_STATE_TOUCH_SCROLL hides the keyboard; the fling and idle states are
        // ignored.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                hideInputWindow();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every keystroke sends a request. Deleting the last character, which leaves "", switches
        // back to the history view instead.
        if (TextUtils.isEmpty(s.toString())) {
            showHistoryList();
        } else {
            mResblockSugPresenter.getResblockSugList(s.toString(), false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Both lists use the same adapter, so position indexes the data of whichever list was tapped.
     * The non-selectable footer never reports a position here.
     */
    @OnItemClick({ R.id.lv_suggest_key, R.id.lv_search_history })
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        ResblockSimpleInfoVo item = mResblockSugAdapter.getItem(position);

        // The item is saved to history before it is posted. Subscribers for ResblockSimpleInfoVo
        // on the default bus receive the chosen block, and finish then returns to the previous
        // screen.
        mResblockSugPresenter.saveSearchHistory(item);
        EventBus.getDefault().post(item);
        finish();
    }
}
