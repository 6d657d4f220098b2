/*
 * Lets the user type a project name, fetches matching suggestions page by page from HouseApi, and
 * hands a choice back to the calling screen. Typing drives the list: the text watcher set in
 * onCreate calls onLoadingRefresh for non-empty text, and getDatas cancels any pending request and
 * sends a new one through handleCall. The user leaves in one of three ways. Tapping a suggestion
 * returns it with RESULT_OK, pressing Enter returns the raw typed text through
 * IntentUtil.backForResult, and the cancel button just finishes.
 */
package com.torneza.newlink.ui.house.project;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libbase.util.SoftInputUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.im.view.MyEditText;
import com.torneza.newlink.ui.house.model.NewHousesSugItem;
import com.torneza.newlink.ui.house.model.request.NewHouseAddProjectPromptRequest;
import com.torneza.newlink.ui.house.search.NewHousesSugAdapter;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

/**
 * 提示组件页面，可依据输入内容进行筛选
 */

public class NewHouseAddProjectSugActivity extends BaseListActivityL<NewHousesSugItem> implements OnItemClickListener<NewHousesSugItem> {
    private MyEditText et_search;
    private ImageView btn_clear;
    private String queryString;
    private CommonTextView tv_add_project_cancle;
    /**
     * The in-flight suggestion request, kept so that a newer query or onDestroy can cancel it
     * before its response arrives.
     */
    private HttpCall<Result<ListVo<NewHousesSugItem>>> mCall;
    private String query_str_form_prompt;
    /**
     * Reused for every request; getDatas overwrites all four of its fields each time, so no value
     * from an earlier query carries over.
     */
    private NewHouseAddProjectPromptRequest request = new NewHouseAddProjectPromptRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        et_search.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                queryString = s;
                // Empty text clears the list at once instead of querying. Deleting the whole
                // query, or tapping the clear button, therefore never sends a request with a blank
                // query.
                if (!TextUtils.isEmpty(queryString)) {
                    btn_clear.setVisibility(View.VISIBLE);
                    onLoadingRefresh();
                } else {
                    btn_clear.setVisibility(View.GONE);
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The caller's prompt text is read under "data". It stays null when there is no saved
            // state, and initView then puts that null into the field.
            query_str_form_prompt = (String) savedInstanceState.get("data");
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_newhouse_add_project_sug);
        initView();
    }

    @Override
    protected void onAdapterViewInit() {
        super.onAdapterViewInit();
        // Pull-to-refresh is off and autoRefreshFirstLoad returns false, so the list stays empty
        // until the user types.
        disablePullRefresh();
    }

    @Override
    protected boolean autoRefreshFirstLoad() {
        return false;
    }

    @Override
    protected BaseListAdapter<NewHousesSugItem> getAdapter() {
        return new NewHousesSugAdapter(this, this);
    }

    public void initView() {
        btn_clear = (ImageView) findViewByIdExt(R.id.btn_clear);
        btn_clear.setOnClickListener(this);
        et_search = (MyEditText) findViewByIdExt(R.id.et_search);
        tv_add_project_cancle = (CommonTextView) findViewByIdExt(R.id.tv_add_project_cancle);
        tv_add_project_cancle.setOnClickListener(this);
        et_search.setOnClickListener(this);
        // If the caller's text is only the placeholder prompt, the field starts empty rather than
        // showing that placeholder as real input.
        if (getResources().getString(R.string.newhouse_input_resblock).equals(query_str_form_prompt)) {
            et_search.setText("");
        } else {
            et_search.setText(query_str_form_prompt);
        }
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP runs the search once per Enter press, not on both key
                // down and key up. Returning false leaves the key event to the field's normal
                // handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    getSearchResults();
                    SoftInputUtil.hideSoftInput(mContext);
                }
                return false;
            }
        });
    }

    private void getSearchResults() {
        Bundle bundle = new Bundle();
        // The untrimmed text is returned with code 3. An empty field shows a toast and the screen
        // stays open.
        if (!TextUtils.isEmpty(et_search.getText().toString())) {
            bundle.putString("data", et_search.getText().toString());
            IntentUtil.backForResult(mContext, bundle, 3);
        } else {
            ToastUtil.toast(mContext, getResources().getString(R.string.newhouse_input_null));
        }
    }

    @Override
    protected void getDatas() {
        // Cancelling the older call keeps a slow response for earlier text from replacing the
        // results for the current text.
        if (mCall != null) {
            mCall.cancel();
        }
        request.type = 1;
        request.query = et_search.getText().toString().trim();
        request.limit = 20;
        // Each page holds 20 items, so the offset is the page index times 20; page 2 starts at
        // offset 40. The query is trimmed here, unlike the text returned on Enter.
        request.offset = getPageIndex() * 20;
        mCall = ApiClient.create(HouseApi.class).getNewHousePromptItem(RequestMapGenerateUtil.getBodyParams(request));
        handleCall(mCall);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_project_cancle:
                finish();
                break;
            case R.id.btn_clear:
                // Setting empty text goes through the watcher, which hides this button and clears
                // the list.
                et_search.setText("");
                break;
        }
    }

    @Override
    public void onItemClick(int position, NewHousesSugItem item, View view) {
        // The chosen suggestion is returned under the same "data" key with RESULT_OK, separate
        // from the code 3 path used for typed text.
        Intent intent = new Intent(this, NewHouseAddProjectPromptActivity.class);
        intent.putExtra("data", item);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels a request that is still pending, so its response is not handled after the screen
        // is gone.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }
}
