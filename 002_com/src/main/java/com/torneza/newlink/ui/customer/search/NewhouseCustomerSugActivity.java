/*
 * Searches the user's private customers by keyword. When launched with type 1, it returns the
 * keyword or the tapped customer to the caller; otherwise it opens the tapped customer's detail
 * screen. The launch bundle supplies the mode, a preselected customer and an initial query. Editor
 * input feeds request.query, and getDatas fetches 20-item pages. In mode 1, the response marks the
 * preselected customer. A report button on each row opens a new report unless the customer's
 * leftTempUnfollowDay is positive.
 */
package com.torneza.newlink.ui.customer.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.SoftInputUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.im.view.MyEditText;
import com.torneza.newlink.libcore.util.ConstantUtil;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.torneza.newlink.ui.customer.list.NewHousePrivateCustomersAdapter;
import com.torneza.newlink.ui.customer.model.CustomerListVo;
import com.torneza.newlink.ui.customer.model.request.CustomerRequest;
import com.torneza.newlink.ui.house.model.ReportRequestInfo;
import com.torneza.newlink.ui.work.report.NewReportActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

public class NewhouseCustomerSugActivity extends BaseListActivityL<NewHousePrivateCustomerBean> implements TextView.OnEditorActionListener,
        AdapterView.OnItemClickListener, OnItemClickListener<NewHousePrivateCustomerBean> {


    /**
     * Launch type read from the bundle. A value of 1 selects the return-to-caller behaviour; any
     * other value selects the open-detail behaviour.
     */
    private int mStartMode;
    private ImageView btn_clear;
    private MyEditText et_search;
    private CommonTextView tv_add_project_cancle;
    protected String query_str;
    private NewHousePrivateCustomerBean mSelectCustomer;
    private HttpCall<Result<CustomerListVo>> listCall;
    /**
     * One request object is reused for every page. initIntentData and getSearchSuggests set its
     * query, and getDatas sets its offset and limit.
     */
    private CustomerRequest request = new CustomerRequest();

    /**
     * Stays true until the search text first changes; autoRefreshFirstLoad reads it.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // query_str comes from the launch bundle through initIntentData. The watcher is already
        // attached at this point, so this setText runs afterTextChanged, which clears isFirst and
        // shows the clear button.
        if (!TextUtils.isEmpty(query_str)) {
            et_search.setText(query_str);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_newhouse_customersug);
    }

    public void initView() {
        mRefreshView.setEnabled(false);
        btn_clear = (ImageView) findViewByIdExt(R.id.btn_clear);
        btn_clear.setOnClickListener(this);
        et_search = (MyEditText) findViewByIdExt(R.id.et_search);
        tv_add_project_cancle = (CommonTextView) findViewByIdExt(R.id.tv_add_project_cancle);
        tv_add_project_cancle.setOnClickListener(this);
        et_search.addTextChangedListener(searchWatcher);
        et_search.setOnClickListener(this);
        et_search.setOnEditorActionListener(this);
        mStateView.initNoDataRes(R.drawable.img_search_no_date, R.string.no_data, R.string.update_condition_search_prompt);

    }

    @Override
    protected void initIntentData(Bundle bundle) {
        mStartMode = bundle.getInt("type");
        mSelectCustomer = (NewHousePrivateCustomerBean) bundle.getSerializable("data");
        query_str = bundle.getString("query");
        request.query = query_str;
    }

    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            isFirst = false;
            // Blank or whitespace-only text counts as empty here, even though getSearchSuggests
            // sends the text untrimmed.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                btn_clear.setVisibility(View.VISIBLE);
            } else {
                // In mode 1, the old results stay on screen when the box is emptied. In any other
                // mode, the items and the state view are reset.
                if (mStartMode != 1) {
                    mItems.clear();
                    setDatas(new ArrayList<NewHousePrivateCustomerBean>());//清空历史搜索界面
                    mStateView.normal();
                }
                btn_clear.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_project_cancle:
                finish();
                break;
            case R.id.btn_clear:
                // Clearing the text runs the watcher's reset first. getSearchSuggests then reads
                // the empty text, stores the empty string in request.query, and sends no request.
                query_str = null;
                et_search.setText("");
                getSearchSuggests();
                break;
        }
    }

    private void getSearchSuggests() {
        request.query = et_search.getText().toString();
        if (!TextUtils.isEmpty(request.query)) {
            onLoadingRefresh();
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //隐藏软键盘
            SoftInputUtil.hideSoftInput(mContext);
            // Mode 1 hands the trimmed keyword back to the caller with the query result code
            // instead of searching here.
            if (mStartMode == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("query", et_search.getText().toString().trim());
                IntentUtil.backForResult(mContext, bundle, ConstantUtil.NEWHOUSE_RESULT_QUERYSTRING_CUSTOMER_CODE);
            } else {
                getSearchSuggests();
                // The analytics event records request.query, which getSearchSuggests has just set
                // from the editor.
                DigStatisticsManager.savePvEventWithAction("cust/search",
                        new DigActionParams.Builder().put("keywords", request.query).build());
            }
            return true;
        }
        return false;
    }

    @Override
    public void onRealItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", getItems().get(position));
        // Mode 1 returns the tapped customer with the check result code. Other modes open the
        // customer detail screen with the same bundle.
        if (mStartMode == 1) {
            IntentUtil.backForResult(mContext, bundle, ConstantUtil.NEWHOUSE_CHECK_RESULT_CODE);
        } else {
            IntentUtil.goToOthers(mContext, CustomDetailActivity.class, bundle);
        }
    }

    @Override
    protected BaseListAdapter<NewHousePrivateCustomerBean> getAdapter() {
        // getDatas casts mAdapter back to this type to set the register flag, so the adapter must
        // stay a NewHousePrivateCustomersAdapter. This activity is passed in as the listener whose
        // onItemClick handles the row buttons.
        return new NewHousePrivateCustomersAdapter(this, this, mStartMode);
    }

    @Override
    protected boolean autoRefreshFirstLoad() {
        // Returns true only after the search text has changed and the mode is not 1. For example,
        // a launch query set in onCreate with a mode other than 1 gives true, while mode 1 always
        // gives false.
        return !isFirst && mStartMode != 1;
    }

    @Override
    protected void getDatas() {
        // Uses the same 20-item paging as the fragment, so page index 3 requests offset 60.
        request.offset = getPageIndex() * 20;
        request.limit = 20;
        // Cancels any earlier request so that a late response for an older query cannot overwrite
        // newer results.
        if (listCall != null) {
            listCall.cancel();
        }
        listCall = ApiClient.create(CustomerApi.ListApi.class).getPrivateCustomerSearchList(RequestMapGenerateUtil.getBodyParams(request));
        listCall.enqueue(new SimpleCallback<Result<CustomerListVo>>() {
            @Override
            public void onResponse(HttpCall<Result<CustomerListVo>> call, Result<CustomerListVo> retData) {
                List<NewHousePrivateCustomerBean> dataList = new ArrayList<>();
                if (retData != null && retData.data != null && retData.data.voList != null) {
                    ((NewHousePrivateCustomersAdapter) mAdapter).setRegisterEnabled(retData.data.registerEnabled == 1);
                    // In mode 1, the row whose customerId equals the preselected customer's id
                    // gets selected set to 1, so the caller's current choice shows as marked. A
                    // preselected customer with an empty id marks nothing.
                    if (mStartMode == 1 && mSelectCustomer != null) {
                        for (NewHousePrivateCustomerBean newHousePrivateCustomerBean : retData.data.voList) {
                            if (!TextUtils.isEmpty(mSelectCustomer.customerId) &&
                                    mSelectCustomer.customerId.equals(newHousePrivateCustomerBean.customerId)) {
                                newHousePrivateCustomerBean.selected = 1;
                            }
                        }
                    }
                    dataList.addAll(retData.data.voList);
                    setTotalPages(getTotalPages(retData.data.total));
                    if (getPageIndex() == 0) {
                        ToastUtil.toast(mContext, getString(R.string.newhouse_toast_string, retData.data.total));
                    }
                }
                setDatas(dataList);
            }
        });
    }

    @Override
    public void onItemClick(int position, NewHousePrivateCustomerBean data, View view) {
        switch (view.getId()) {
            case R.id.btn_add_report:
                // A positive leftTempUnfollowDay blocks the report and shows a notice. Zero or a
                // negative value opens the report screen with a ReportRequestInfo built from this
                // customer.
                if (data.leftTempUnfollowDay > 0) {//未维护不能写报备
                    ToastUtil.toast(mContext, getString(R.string.unattend_notice));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", new ReportRequestInfo(data));
                    IntentUtil.goToOthers(mContext, NewReportActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a search that is still pending when the activity is destroyed.
        if (listCall != null) {
            listCall.cancel();
        }
        super.onDestroy();
    }
}
