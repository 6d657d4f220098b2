/*
 * Searches workmates by keyword and shows the matches, with chat and call actions like the contact
 * list. Typing in the field requests the tip list for the current text, while the keyboard's
 * search action requests the full list for the trimmed keyword. Both paths set mKeyword and
 * mIsSearchTip and then call onRefresh, and getDatas reads those two fields to pick the endpoint.
 * Each new request replaces mSearchCall, and a response from any earlier request is dropped.
 * Leaving the screen returns to the caller with request code 1.
 */
package com.torneza.ui.app.self;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.im.sdk.bean.WorkmateListInfo;
import com.torneza.io.service.ImApi;
import com.torneza.model.bean.ChatPersonBean;
import com.torneza.model.bean.WorkmateListResultInfo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.BaseListAdapter;
import com.torneza.ui.adapter.WorkmateListAdapter;
import com.torneza.ui.app.message.ChatActivity;
import com.torneza.ui.base.BaseListActivity;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.util.ContactUtils;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class WorkmateSearchActivity extends
    BaseListActivity<WorkmateListInfo, Result<WorkmateListResultInfo>>
    implements OnItemClickListener<WorkmateListInfo>, TextView.OnEditorActionListener, TextWatcher {

    private EditText et_search;

    /**
     * Text of the latest search, set by goToSearch or afterTextChanged before onRefresh and read
     * by getDatas.
     */
    private String mKeyword;

    /**
     * true selects the tip endpoint (while typing) and false selects the full search (on submit).
     */
    private boolean mIsSearchTip;

    /**
     * Always the most recent request; callbacks compare against it to discard stale responses.
     */
    private LinkCall<Result<WorkmateListResultInfo>> mSearchCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate; the screen opens empty and loads only once a keyword is
        // entered.
        isNeedRefresh = false;
        super.onCreate(savedInstanceState);
        init();
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        et_search.setOnEditorActionListener(this);
        et_search.addTextChangedListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_workmate_search);
    }

    private void init() {
        et_search = (EditText)findViewByIdExt(R.id.et_search);
    }

    @Override
    protected void initLoading() {
        // Marks the list as shown at once, because nothing is fetched until the user types or
        // submits.
        setListShown(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                back();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Reacts only to the search key and returns false, leaving the editor's default handling
        // in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = Tools.trim(et_search.getText().toString());
            goToSearch(keyword);
        }
        return false;
    }

    private void goToSearch(String keyword) {
        // A keyword that is empty after trimming only shows the hint toast and sends no request.
        if (Tools.isEmpty(keyword)) {
            ToastUtil.toast(R.string.workmate_search_hint);
        } else {
            hideInputWindow();
            mKeyword = keyword;
            mIsSearchTip = false;
            // onRefresh leads to getDatas, which now sends the full search for mKeyword.
            onRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Reads the row from the base class's item list rather than from an adapter field.
        WorkmateListInfo item = getItems().get(position);
        goToChat(item);
    }

    @Override
    public void onItemClick(int position, WorkmateListInfo item, View v) {
        switch (v.getId()) {
            case R.id.iv_chat:
                goToChat(item);
                break;
            case R.id.iv_call:
                goToCall(item);
                break;
        }
    }


    private void goToChat(WorkmateListInfo item) {
        if (Tools.isConnectNet(WorkmateSearchActivity.this)) {
            ChatPersonBean chatPersonBean = new ChatPersonBean(item.getName(), item.getAvatar(), item.getUc_id(), null, item.getChatStatus(), item.getType(), item.getRemark());
            ChatActivity.startChatActivity(WorkmateSearchActivity.this, chatPersonBean);
        } else {
            ToastUtil.toast(R.string.error_no_net);
        }
    }

    private void goToCall(WorkmateListInfo item) {
        if (!Tools.isEmpty(item.getMobile())) {
            String phone = Tools.trim(item.getMobile());
            ContactUtils.goToCall(this, phone);

        } else {
            ToastUtil.toast(R.string.workmate_no_tele_prompt);
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        hideInputWindow();
        // Passes no data back, only request code 1, so the contact list gets control back without
        // a selection.
        backForResult(null, null, 1);
    }

    @Override
    protected View initNoDataView() {
        // Plain empty view with no labels to fill in, unlike the contact list's.
        View view = LayoutInflater.from(this).inflate(R.layout.view_no_data, null);
        return view;
    }

    @Override
    public Loader<Result<WorkmateListResultInfo>> onCreateLoader(int arg0,
            Bundle arg1) {
        return null;
    }

    @Override
    protected void loadFinished(int action, Result<WorkmateListResultInfo> result) {
        // Builds an empty list unless the result carries entries, so a failed load clears the
        // rows.
        List<WorkmateListInfo> data = new ArrayList<WorkmateListInfo>();
        if (result != null && result.data != null && result.data.list != null && result.data.list.size() > 0) {
            data.addAll(result.data.list);
        }
        setDatas(data);
    }

    @Override
    protected BaseListAdapter<WorkmateListInfo> getAdapter() {
        return new WorkmateListAdapter(this, this);
    }

    @Override
    protected void getDatas() {
        ImApi service = ServiceGenerator.createService(ImApi.class);
        // Both endpoints get the same keyword and the arguments 0 and 200.
        if (mIsSearchTip) {
            mSearchCall = service.getWorkmateSearchTipList(mKeyword, 0, 200);
        } else {
            mSearchCall = service.getWorkmateSearchList(mKeyword, 0, 200);
        }
        // Captured so the callback can tell whether it still belongs to the latest request.
        final LinkCall<Result<WorkmateListResultInfo>> call = mSearchCall;
        call.enqueue(new LinkCallbackAdapter<Result<WorkmateListResultInfo>>() {
            @Override
            public void onResponse(Result<WorkmateListResultInfo> result, Response<?> response, Throwable t) {
                // A response from a call that has since been replaced is ignored.
                if (call != mSearchCall) {
                    return;
                }
                // super.onResponse runs first; the base class's dataCorrect then decides whether
                // the result's list is used.
                super.onResponse(result, response, t);
                List<WorkmateListInfo> data = new ArrayList<>();
                if(dataCorrect){
                    // A correct result with no entries still yields an empty list, which clears
                    // the previous matches.
                    if(result.data != null && result.data.list != null && result.data.list.size() > 0){
                        data.addAll(result.data.list);
                    }

                }
                // Every response to the latest call, tip or full, goes into setDatas with isRefresh
                // set to true.
                isRefresh = true;
                setDatas(data);

            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the field sends no request and leaves the last matches on screen. Typing "a"
        // and then "ab" sends two tip requests; if the "a" response arrives after the "ab" request
        // has started, it is dropped because mSearchCall no longer points to it.
        if (!TextUtils.isEmpty(s.toString())) {
            mKeyword = s.toString();
            mIsSearchTip = true;
            onRefresh();
        }
    }

}
