/*
 * Provides a workmate search screen with two kinds of query. Each non-empty edit of the search box
 * runs a "tip" query, and pressing the keyboard's search key runs a full list query. Both paths
 * store the keyword in mKeyword, pick the query with mIsSearchTip and then call onRefresh.
 * getDatas reads those two fields, starts the matching HTTP call and keeps it in mSearchCall so
 * that late replies from older calls can be ignored. Row taps open a chat, the row icons open a
 * chat or dial the number, and cancel or back hides the keyboard, sets result 1 and finishes.
 */
package com.torneza.im.ui.self;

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

import com.torneza.adapter.BaseListAdapter;
import com.torneza.adapter.WorkmateListAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseListActivity;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.im.ui.newim.ImApi;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.util.ContactUtils;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class WorkmateSearchActivity extends BaseListActivity<AgentInfoVo, Result<ListVo<AgentInfoVo>>>  implements OnItemClickListener<AgentInfoVo>, TextView.OnEditorActionListener, TextWatcher , View.OnClickListener{

    private EditText et_search;
    private String mKeyword;
    private boolean mIsSearchTip;

    private HttpCall<Result<ListVo<AgentInfoVo>>> mSearchCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate, so it is already in place while the base class's
        // onCreate runs.
        isNeedRefresh = false;
        super.onCreate(savedInstanceState);
        // init must run before the next lines, because the two listener registrations below
        // dereference et_search.
        init();
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        et_search.setOnEditorActionListener(this);
        et_search.addTextChangedListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_workmate_search);
    }

    private void init(){
        et_search = (EditText) findViewByIdExt(R.id.et_search);
    }

    @Override
    protected void initLoading(){
        // The list is marked shown at once, because this screen keeps no data of its own until a
        // keyword is entered.
        setListShown(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                back();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action starts a query. Returning false leaves the event unconsumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = StringUtil.trim(et_search.getText().toString());
            goToSearch(keyword);
        }
        return false;
    }

    /**
     * The keyword arrives already trimmed, so "  li " becomes "li". An empty keyword shows the
     * hint toast and starts no query. Otherwise the tip flag is cleared, so getDatas calls the
     * full search list instead of the tip list.
     */
    private void goToSearch(String keyword){
        if(StringUtil.isEmpty(keyword)){
            ToastUtil.toast(R.string.workmate_search_hint);
        }else{
            UIUtils.hideInputWindow(this);
            mKeyword = keyword;
            mIsSearchTip = false;
            onRefresh();
        }
    }

    /**
     * Dispatches on the id of the view tapped inside the row. Views with other ids are ignored.
     */
    @Override
    public void onItemClick(int position, AgentInfoVo item, View v) {
        switch (v.getId()){
            case R.id.iv_chat:
                goToChat(item);
                break;
            case R.id.iv_call:
                goToCall(item);
                break;
        }
    }

    /**
     * The position indexes getItems(), so it must refer to the list currently shown.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AgentInfoVo item = getItems().get(position);
        goToChat(item);
    }

    /**
     * Opens the chat only when a network connection is present; otherwise a no-network toast is
     * shown.
     */
    private void goToChat(AgentInfoVo item){
        if(NetworkUtil.isConnected(this)){
            IMProxy.goToChat(WorkmateSearchActivity.this, item.id);
        }else{
            ToastUtil.toast(R.string.error_no_net);
        }
    }

    /**
     * The emptiness check uses the raw mobile value, and the number is trimmed only before
     * dialing.
     */
    private void goToCall(AgentInfoVo item){
        if(!StringUtil.isEmpty(item.mobile)){
            String phone = StringUtil.trim(item.mobile);
            ContactUtils.goToCall(WorkmateSearchActivity.this, phone);
        }else{
            ToastUtil.toast(R.string.workmate_no_tele_prompt);
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * The keyboard is hidden before finish, and result code 1 is set whether the screen is left by
     * cancel or by back.
     */
    private void back(){
        UIUtils.hideInputWindow(WorkmateSearchActivity.this);
        setResult(1);
        finish();
    }

    @Override
    protected View initNoDataView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_no_data, null);
        return view;
    }

    /**
     * A null result, null data, null list or empty list all produce an empty list, so setDatas
     * always receives a non-null list.
     */
    protected void loadFinished(int action, Result<ListVo<AgentInfoVo>> result) {
        List<AgentInfoVo> data = new ArrayList<>();
        if(result != null && result.data != null && result.data.voList != null && result.data.voList.size()>0){
            data.addAll(result.data.voList);
        }

        setDatas(data);
    }

    /**
     * Returns null; results arrive through the callback in getDatas instead of through a Loader.
     */
    public Loader<Result<ListVo<AgentInfoVo>>> onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    protected BaseListAdapter<AgentInfoVo> getAdapter(){
        return new WorkmateListAdapter(this, this);
    }

    @Override
    protected void getDatas() {
        ImApi service = ServiceGenerator.createService(ImApi.class);
        // The tip flag picks the endpoint, and both calls receive the same numeric arguments, 0
        // and 200.
        if(mIsSearchTip){
            mSearchCall = service.getWorkmateSearchTipList(mKeyword, 0, 200);
        }else{
            mSearchCall = service.getWorkmateSearchList(mKeyword, 0, 200);
        }

        // The call is captured locally so that the callback can check whether it is still the
        // newest one.
        final HttpCall<Result<ListVo<AgentInfoVo>>> call = mSearchCall;
        mSearchCall.enqueue(new LinkCallbackAdapter<Result<ListVo<AgentInfoVo>>>() {
            @Override
            public void onResponse(Result<ListVo<AgentInfoVo>> cResult, Response<?> response, Throwable throwable) {
                super.onResponse(cResult, response, throwable);
                // Drops stale replies. If the user types "a" and then "ab", the reply for "a" that
                // arrives after the "ab" call started no longer equals mSearchCall and is
                // discarded.
                if(call != mSearchCall){
                    return;
                }

                List<AgentInfoVo> data = new ArrayList<>();
                // dataCorrect is an inherited field, read after super.onResponse has run. When it
                // is false, an empty list is shown.
                if(dataCorrect && cResult.data != null && cResult.data.voList != null && cResult.data.voList.size()>0){
                    data.addAll(cResult.data.voList);
                }

                // isRefresh is set to true before setDatas, so every result handed over here goes
                // through with the flag set.
                isRefresh = true;
                setDatas(data);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the box starts no query, so the last results stay on screen.
        if(!TextUtils.isEmpty(s.toString())){
            mKeyword = s.toString();
            mIsSearchTip = true;
            onRefresh();
        }
    }
}
