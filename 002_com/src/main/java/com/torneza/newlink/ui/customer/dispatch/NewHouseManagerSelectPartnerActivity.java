/*
 * Lets a manager pick the agent who will receive a set of customers. It loads a paged list of
 * agents from the dispatch API, optionally filtered by text from the search box, and marks the
 * tapped agent as the only selected one. Tapping an agent opens
 * NewHouseManagerDistributionSubmitActivity with that agent and the customer list from the
 * launching bundle. When that page returns RESULT_OK, this one also returns RESULT_OK and closes.
 * mIsSearchClick decides whether getDatas sends the search text or no filter.
 */
package com.torneza.newlink.ui.customer.dispatch;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.SoftInputUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe:管理者分给-邀请合作Activity
 */
public class NewHouseManagerSelectPartnerActivity extends BaseListActivityL<NewHouseAgentItem> implements OnItemClickListener {
    public static final String KEY_MANAGER_DISTRIBUTION_CUSTOMER = "manager_distribution_customer_list";
    /**
     * Customers received from the caller; passed through unchanged to the submit page.
     */
    private List<NewHousePrivateCustomerBean> fromCustomerList = new ArrayList<>();
    /**
     * 顾问列表
     */
    private ArrayList<NewHouseAgentItem> lvDatas;
    /**
     * 添加搜索框
     */
    private EditText et_search;
    /**
     * 清除搜索
     */
    private ImageView btn_clear;
    private String query;
    private String url;
    protected LayoutInflater mInflater;
    private HttpCall<Result<ListVo<NewHouseAgentItem>>> listCall;
    /**
     * Set by the Enter key and cleared by the clear button; while true, every load sends the
     * search box text as the filter, including later pages.
     */
    private boolean mIsSearchClick = false;
    private int position;
    /**
     * Request code for the submit page; onActivityResult acts only on results carrying this code.
     */
    public static final int REQUEST_DISTRIBUTION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        lvDatas = new ArrayList<NewHouseAgentItem>();
        et_search.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A search runs only on key release, so one press searches once rather than on
                // both down and up; false is returned either way so the key event is not consumed
                // here.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) { // 回车键抬起时执行搜索
                        mIsSearchClick = true;
                        getSearchSuggests();
                    }
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    protected BaseListAdapter<NewHouseAgentItem> getAdapter() {
        return new NewHouseManagerSelectPartnerAdapter(this, this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_manager_select_partner);

    }

    @Override
    protected void initIntentData(Bundle bundle) {
        // The list is replaced only when a bundle is present; otherwise the empty list from the
        // field initializer stays.
        if (bundle != null) {
            fromCustomerList = (List<NewHousePrivateCustomerBean>) bundle.getSerializable(KEY_MANAGER_DISTRIBUTION_CUSTOMER);
        }
    }

    private void initView() {
        setTitle(R.string.manager_select_partner);
        // Pull-to-refresh is disabled, so reloads come from a search, the clear button or the base
        // class's own loading.
        mRefreshView.setEnabled(false);
        et_search = (EditText) findViewByIdExt(R.id.et_search);
        et_search.addTextChangedListener(searchWatcher);
        et_search.setOnClickListener(this);
        btn_clear = (ImageView) findViewByIdExt(R.id.btn_clear);
        btn_clear.setOnClickListener(this);
        findViewByIdExt(R.id.btn_back).setOnClickListener(this);

        mStateView.initNoDataRes(R.drawable.img_search_no_date, R.string.no_data, R.string.update_condition_search_prompt);
    }

    private void getSearchSuggests() {
        // An empty search box does nothing here: the keyboard stays and no reload starts.
        if (!TextUtils.isEmpty(et_search.getText().toString())) {
            SoftInputUtil.hideSoftInput(mContext);
            mIsSearchClick = true;
            onLoadingRefresh();
        }
    }


    /**
     * 顾问检索文本变化监听
     */
    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only text counts as empty, so the clear button stays hidden for it.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                btn_clear.setVisibility(View.VISIBLE);
            } else {
                btn_clear.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void getDatas() {
        // Turns the page index into a row offset with a fixed page size of 20, e.g. index 2 gives
        // offset 40 and asks for 20 rows.
        int pageIndex = getPageIndex();
        int page = pageIndex * 20;
        if (mIsSearchClick) {
            String searchVal = et_search.getText().toString();
            // A pending list call is cancelled before a filtered request replaces it.
            if (listCall != null) {
                listCall.cancel();
            }
            listCall = ApiClient.create(CustomerApi.DispatchApi.class).getNewHouseManagerAddPartnerSearchList(searchVal, page, 20);
        } else {
            // Without a search click the filter is null, which requests the unfiltered agent list.
            listCall = ApiClient.create(CustomerApi.DispatchApi.class).getNewHouseManagerAddPartnerSearchList(null, page, 20);
        }
        handleCall(listCall);
    }

    @Override
    public void handleAssistData(List<NewHouseAgentItem> data, int perPage) {
        // lvDatas is rebuilt from each list the base class delivers, and every selection flag in
        // it is reset to 0 before the adapter redraws.
        lvDatas.clear();
        if (data != null) {
            lvDatas.addAll(data);
            deleteAllSelectedAgent();//添加一个顾问列表，同时把选择顾问状态清空

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_clear:
                // Clearing also leaves search mode and reloads the unfiltered list, so the list
                // matches the empty box.
                et_search.setText("");
                mIsSearchClick = false;
                onLoadingRefresh();
                break;
        }
    }

    /**
     * 把顾问列表中的选择状态清空
     */
    private void deleteAllSelectedAgent() {
        for (NewHouseAgentItem agentItem : lvDatas) {
            agentItem.setSelected(0);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, Object data, View view) {
        // Selection is single: every item in lvDatas is reset to 0, then only the tapped item is
        // set to 1 and the list redrawn.
        NewHouseAgentItem newHouseAgentItem = (NewHouseAgentItem) data;
        //刷新列表
        for (NewHouseAgentItem agentItem : lvDatas) {
            agentItem.setSelected(0);
        }
        newHouseAgentItem.setSelected(1);
        mAdapter.notifyDataSetChanged();
        Bundle bundle = new Bundle();
        //判断不能为空
        if (StringUtil.isNotEmpty(newHouseAgentItem.name)) {
            bundle.putString(NewHouseManagerDistributionSubmitActivity.KEY_AGENT, newHouseAgentItem.name);
        }
        // Fields go into the bundle only when non-empty; the agent's id travels under
        // KEY_AGENT_NUMBER, which the submit page sends to the server as the target agent.
        if (StringUtil.isNotEmpty(newHouseAgentItem.id)) {
            bundle.putString(NewHouseManagerDistributionSubmitActivity.KEY_AGENT_NUMBER, newHouseAgentItem.id);
        }
        if (StringUtil.isNotEmpty(newHouseAgentItem.usercode)) {
            bundle.putString(NewHouseManagerDistributionSubmitActivity.KEY_USERCODE, newHouseAgentItem.usercode);
        }
        if (CollectionUtil.isNotEmpty(fromCustomerList)) {
            bundle.putSerializable(NewHouseManagerDistributionSubmitActivity.KEY_CUSTOMER_LIST, (Serializable) fromCustomerList);
        }
        // Opened for a result so onActivityResult can close this page after a successful submit.
        IntentUtil.goToOthersForResult(mContext, NewHouseManagerDistributionSubmitActivity.class, bundle, REQUEST_DISTRIBUTION);

    }

    @Override
    protected void onDestroy() {
        // Cancels any outstanding list request so its callback does not arrive after the page is
        // destroyed.
        if (listCall != null) {
            listCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // Any other result, such as backing out of the submit page, keeps this page open so
        // another agent can be chosen.
        if (requestCode == REQUEST_DISTRIBUTION && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
