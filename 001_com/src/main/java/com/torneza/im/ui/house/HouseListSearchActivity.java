/*
 * Lets the user pick a house search keyword and hands it back to the calling screen as the "data"
 * result extra with RESULT_OK. Saved history from PersonalConfigSP fills a history list, and
 * typing in the search box requests suggestions from HouseApi, which replace the history area
 * while results exist. The field mSearchCall holds the one request that may still update the
 * screen: each new query cancels and replaces it, and clearing the text cancels and nulls it. A
 * keyboard search, a suggestion tap or a history tap each end the screen through goBackForResult.
 * The first two also save the keyword to history first.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.adapter.SearchHouseSugAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.PersonalConfigSP;
import com.torneza.im.ui.house.adapter.SearchHouseHistoryAdapter;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyEditText;
import com.torneza.im.view.MyTextView;
import com.torneza.model.bean.SearchHouseSugResultInfo;
import com.torneza.model.bean.SearchKeyInfo;
import com.torneza.model.bean.SearchTipInfoVo;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class HouseListSearchActivity extends BaseOldActivity implements AbsListView.OnScrollListener, View.OnClickListener {

    @SuppressWarnings("unused")
    private static final String TAG = HouseListSearchActivity.class.getSimpleName();

    private ImageView iv_clear;

    private MyTextView tv_cancel;

    private MyEditText et_search;

    private ListView lv_suggest_key;
    private SearchHouseSugAdapter mSugAdapter;

    private ListView lv_search_history;
    private SearchHouseHistoryAdapter mHistoryAdapter;

    private View llyt_delete;

    /**
     * In-memory copy of the saved history. It is filled once in onCreate and read by the history
     * click handler and showHistoryList.
     */
    private List<SearchKeyInfo> mHistoryList = new ArrayList<>();

    /**
     * 带搜索关键字
     */
    private String mInitSearchKey = null;

    private String key;

    private HttpCall<Result<SearchHouseSugResultInfo>> mSearchCall;

    private View ll_search_history_null;

    private RelativeLayout rlSearchHistory;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs and the block only makes the
        // class refer to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_search_history);
        // History must be loaded before initView, which gives mHistoryList to the adapter and
        // picks which history views to show.
        initHistoryData();
        initView();
        // Listeners are attached after initView has set the prefilled text, so that text does not
        // trigger a suggestion request.
        setListener();
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        mInitSearchKey = bundle.getString("data");
    }

    private void initHistoryData() {
        List<SearchKeyInfo> history = PersonalConfigSP.getInstance().getSearchList();
        if (history != null) {
            mHistoryList.addAll(history);
        }
    }

    private void initView() {
        rlSearchHistory = (RelativeLayout) findViewById(R.id.rl_search_history);
        ll_search_history_null = findViewById(R.id.ll_search_history_null);
        et_search = (MyEditText) findViewById(R.id.et_search);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        tv_cancel = (MyTextView) findViewById(R.id.tv_cancel);

        lv_suggest_key = (ListView) findViewById(R.id.lv_suggest_key);
        mSugAdapter = new SearchHouseSugAdapter(getApplicationContext());
        lv_suggest_key.setAdapter(mSugAdapter);
        lv_suggest_key.setVisibility(View.GONE);

        lv_search_history = (ListView) findViewById(R.id.lv_search_history);

        // The delete row is added as a footer that cannot be selected, so it scrolls with the
        // history items and never counts as a history click.
        llyt_delete = View.inflate(getApplicationContext(), R.layout.lv_item_history_delete_btn, null);
        TextView tv_delete = (TextView) llyt_delete.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        lv_search_history.addFooterView(llyt_delete, null, false);
        lv_search_history.setOnScrollListener(this);

        mHistoryAdapter = new SearchHouseHistoryAdapter(getApplicationContext());
        lv_search_history.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setDatas(mHistoryList);
        showHistoryList();

        // Places the cursor after any prefilled keyword and shows the clear button only when a
        // keyword exists.
        et_search.setText(mInitSearchKey);
        if (!TextUtils.isEmpty(mInitSearchKey)) {
            et_search.setSelection(mInitSearchKey.length());
        }
        setIvClearVisibility(mInitSearchKey);
    }

    @Override
    public void onPause() {
        super.onPause();
        UIUtils.hideInputWindow(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSearchCall != null) mSearchCall.cancel();
    }

    private void setListener() {
        iv_clear.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box cancels and nulls mSearchCall. Any response still in flight then
                // fails the identity check in getSearchSuggests, so it cannot reopen the
                // suggestion list.
                if (TextUtils.isEmpty(s.toString())) {
                    if (mSearchCall != null) {
                        mSearchCall.cancel();
                        mSearchCall = null;
                    }
                    setIvClearVisibility(s.toString());
                    hideSuggestList();
                    showHistoryList();
                } else {
                    // The clear button uses trimmed text but the query does not. For "  " the X
                    // stays hidden while "  " is still sent for suggestions.
                    setIvClearVisibility(s.toString().trim());
                    getSearchSuggests(s.toString());
                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled. The keyword is saved to history with a
                // null id, then returned, which finishes the screen. Returning false leaves the
                // default editor action handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    key = v.getText().toString();
                    goToSearchList(key, null);
                    goBackForResult(key);
                }
                return false;
            }
        });

        lv_suggest_key.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsEventsBridge.onItemClick(parent, view, position, id);
                SearchTipInfoVo item = mSugAdapter.getItem(position);
                // The suggestion is saved to history with its tipUnionIds before its text is
                // returned.
                PersonalConfigSP.getInstance().addSearchKey(new SearchKeyInfo(item.text, item.tipUnionIds));
                goBackForResult(item.text);

            }
        });

        lv_search_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsEventsBridge.onItemClick(parent, view, position, id);
                if (mHistoryList != null &&
                        mHistoryList.size() > 0 &&
                        mHistoryList.size() >= position) {
                    SearchKeyInfo key = mHistoryList.get(position);
                    goBackForResult(key.key);
                }
            }
        });
    }

    /**
     * Returns the keyword under the same "data" key this screen reads its prefill from, then
     * closes the screen.
     */
    private void goBackForResult(String keyWord) {
        Bundle bundle = new Bundle();
        bundle.putString("data", keyWord);
        setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }

    /**
     * Empty keywords are not saved. The list is redrawn from mHistoryList, which this method does
     * not reload from storage.
     */
    private void goToSearchList(String key, String id) {
        if (!TextUtils.isEmpty(key)) {
            PersonalConfigSP.getInstance().addSearchKey(new SearchKeyInfo(key, id));
        }
        showHistoryList();
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_clear:
                et_search.setText("");
                break;
            case R.id.tv_delete:
                // Clears both the stored history and the in-memory list the adapter was given,
                // then switches to the empty-history text.
                PersonalConfigSP.getInstance().clearSearchHistory();
                mHistoryList.clear();
                mHistoryAdapter.notifyDataSetChanged();
                hideHistoryList();
                break;
            default:
                break;
        }
    }

    /**
     * 显示历史搜索
     */
    private void showHistoryList() {
        // With one or more entries the list and the delete footer are shown. Otherwise the empty
        // text appears and the footer is hidden.
        if (mHistoryList != null && mHistoryList.size() > 0) {
            lv_search_history.setVisibility(View.VISIBLE);
            llyt_delete.setVisibility(View.VISIBLE);
            hideEmptyHistoryList();
        } else {
            showEmptyHistoryList();
        }
    }

    /**
     * 显示历史搜索为空文案
     */
    private void showEmptyHistoryList() {
        ll_search_history_null.setVisibility(View.VISIBLE);
        llyt_delete.setVisibility(View.GONE);
    }

    /**
     * 隐藏历史搜索为空文案
     */
    private void hideEmptyHistoryList() {
        ll_search_history_null.setVisibility(View.GONE);
    }

    /**
     * 隐藏历史搜索列表
     */
    private void hideHistoryList() {
        lv_search_history.setVisibility(View.GONE);
        showEmptyHistoryList();
    }

    /**
     * 显示搜索sug联想词列表
     */
    private void showSuggestList() {
        // The whole history container is hidden, not only the list, so suggestions take its place.
        rlSearchHistory.setVisibility(View.GONE);
        lv_suggest_key.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏搜索sug联想词列表
     */
    private void hideSuggestList() {
        lv_suggest_key.setVisibility(View.GONE);
        rlSearchHistory.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        finish();
        UIUtils.hideInputWindow(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Hides the keyboard as soon as the user drags the history list.
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                UIUtils.hideInputWindow(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    private void getSearchSuggests(String query) {
        if (!TextUtils.isEmpty(query)) {
            HouseApi service = ServiceGenerator.createService(HouseApi.class);
            // Cancels the previous request before starting the next one, so at most one suggestion
            // call is active. The buy-or-rent setting is sent with each query.
            if (mSearchCall != null) mSearchCall.cancel();
            mSearchCall = service.getHouseSearchSug(BaseSharedPreferences.getBuyOrRent(), query);
            // The call is captured so that a late response can be recognised. Typing "ab" then
            // "abc" replaces the "ab" call, and if its answer still arrives, call != mSearchCall
            // and it is dropped.
            final HttpCall<Result<SearchHouseSugResultInfo>> call = mSearchCall;
            mSearchCall.enqueue(new LinkCallbackAdapter<Result<SearchHouseSugResultInfo>>() {
                @Override
                public void onResponse(Result<SearchHouseSugResultInfo> details, Response<?> response, Throwable t) {
                    if (call != mSearchCall) {
                        return;
                    }
                    // The parent handler runs before dataCorrect is read below.
                    super.onResponse(details, response, t);
                    // Suggestions are shown only for a correct response with at least one item. A
                    // failure or an empty list falls back to the history view.
                    if (dataCorrect && details.data != null &&
                            details.data.voList != null &&
                            details.data.voList.size() > 0) {
                        mSugAdapter.setDatas(details.data.voList);
                        showSuggestList();
                    } else {
                        hideSuggestList();
                        showHistoryList();
                    }
                }
            });
        } else {
            hideSuggestList();
        }
    }

    /**
     * 右侧‘X’按钮显示与否
     */
    private void setIvClearVisibility(String text) {
        if (!TextUtils.isEmpty(text)) {
            iv_clear.setVisibility(View.VISIBLE);
        } else {
            iv_clear.setVisibility(View.GONE);
        }
    }
}
