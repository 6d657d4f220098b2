/*
 * Final step when a manager hands private new-house customers to an agent. It reads the chosen
 * customers and agent from the launching bundle and shows the customer count, the names joined by
 * "/" and the agent label. The manager may add an optional remark. On submit, getDatas sends the
 * comma-joined customer IDs, the agent number and the remark through the dispatch API, and a reply
 * status of 0 sets RESULT_OK and closes the page. initIntentData must fill the list and agent
 * fields before initViews reads them in onCreate.
 */
package com.torneza.newlink.ui.customer.dispatch;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.im.view.MyEditText;
import com.torneza.newlink.ui.customer.model.NewHouseManagerDistributionSubmitBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe page:管理者分给-分客时添加备注页面
 */
public class NewHouseManagerDistributionSubmitActivity extends BaseActivity {
    /**
     * Bundle keys shared with the selection page that opens this one; the value under
     * KEY_AGENT_NUMBER is what gets sent to the server, while KEY_AGENT and KEY_USERCODE only feed
     * the label.
     */
    public static final String KEY_CUSTOMER_LIST = "key_customer_list";
    public static final String KEY_AGENT = "key_agent";
    public static final String KEY_AGENT_NUMBER = "key_agent_number";
    public static final String KEY_USERCODE = "key_usercode";
    @BindView(R.id.tv_manager_distribution_cuatomer_count)
    CommonTextView mTvManagerDistributionCuatomerCount;
    @BindView(R.id.tv_manager_distribution_customer)
    CommonTextView mTvManagerDistributionCustomer;
    @BindView(R.id.tv_manager_distribution_agent)
    CommonTextView mTvManagerDistributionAgent;
    @BindView(R.id.tv_submit)
    CommonTextView mTvSubmit;
    @BindView(R.id.input)
    MyEditText mInput;
    @BindView(R.id.left_text)
    CommonTextView mLeftText;

    /**
     * Starts as an empty list, so when no bundle is passed the joins in initViews return null
     * instead of reading a missing list.
     */
    private List<NewHousePrivateCustomerBean> fromCustomerList = new ArrayList<>();
    private String mAgentName;
    private String mUsercode;
    private String mAgentUsercode;
    private NewHouseManagerDistributionSubmitBean mNewHouseManagerDistributionSubmitBean;
    /**
     * Kept so that a later submit can cancel a request still in flight before a new one starts.
     */
    private HttpCall<Result<NewHouseManagerDistributionSubmitBean>> mUploadAllocCustomerCall;
    private String mShowCustomerList;
    private String mUploadCustomerList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_distribution_customer_add_remark);
        ButterKnife.bind(this);
        initViews();

    }

    private void initViews() {
        setTitle(R.string.manager_distribution_customer_add_remark);
        // The ID string is built once here and reused by every submit, so the customer set is
        // fixed for the life of the page.
        mUploadCustomerList = getUploadCustomerId(",", fromCustomerList);

        if (CollectionUtil.isNotEmpty(fromCustomerList)) {
            // The count goes into the format resource as a string, e.g. three customers give "3".
            mTvManagerDistributionCuatomerCount.setText(mContext.getResources().getString(R.string.manager_distribution_cuatomer_count, fromCustomerList.size() + ""));
        }
        // Names are joined with "/" for display, e.g. A, B and C become "A/B/C"; an empty list
        // yields null and the text view keeps its layout text.
        if (StringUtil.isNotEmpty(getUploadCustomer("/", fromCustomerList))) {
            mTvManagerDistributionCustomer.setText(getUploadCustomer("/", fromCustomerList));
        }

        // Shown when either part is present, as the name, a space and then the user code.
        if (StringUtil.isNotEmpty(mAgentName) || StringUtil.isNotEmpty(mUsercode)) {
            mTvManagerDistributionAgent.setText(mAgentName + " " + mUsercode);
        }

        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDatas();
            }
        });

        mInput.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        if (bundle != null) {
            // Unchecked cast; the selection page puts the list only when it is non-empty, and
            // getSerializable returns null for an absent key.
            fromCustomerList = (List<NewHousePrivateCustomerBean>) bundle.getSerializable(KEY_CUSTOMER_LIST);
            mAgentName = bundle.getString(KEY_AGENT);
            // The agent number becomes the target agent in the upload call, while the user code is
            // used only in the displayed label.
            mAgentUsercode = bundle.getString(KEY_AGENT_NUMBER);
            mUsercode = bundle.getString(KEY_USERCODE);
        }
    }


    /**
     * Joins customer names with the separator placed only between entries, so there is no trailing
     * separator; an empty list gives null, not an empty string.
     */
    private String getUploadCustomer(String separator, List<NewHousePrivateCustomerBean> data) {
        StringBuilder sb = new StringBuilder();
        if (CollectionUtil.isNotEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                if (i != data.size() - 1) {
                    sb.append(data.get(i).name);
                    sb.append(separator);
                } else {
                    sb.append(data.get(i).name);
                }
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Same join over customerId, used with "," to build the upload parameter, e.g. IDs 11 and 12
     * give "11,12".
     */
    private String getUploadCustomerId(String separator, List<NewHousePrivateCustomerBean> data) {
        StringBuilder sb = new StringBuilder();
        if (CollectionUtil.isNotEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                if (i != data.size() - 1) {
                    sb.append(data.get(i).customerId);
                    sb.append(separator);
                } else {
                    sb.append(data.get(i).customerId);
                }
            }
            return sb.toString();
        }
        return null;
    }

    private void getDatas() {
        // Cancels any earlier request so that only the latest submit can deliver a response.
        if (mUploadAllocCustomerCall != null) {
            mUploadAllocCustomerCall.cancel();
        }
        String urlRemark = "";
        // A blank remark is sent as null rather than as an empty string, and a request is built
        // only when both the agent number and the customer ID string are non-empty.
        if (StringUtil.isNotEmpty(mInput.getText().toString())) {
            urlRemark = mInput.getText().toString();
            if (StringUtil.isNotEmpty(mAgentUsercode) && StringUtil.isNotEmpty(mUploadCustomerList)) {
                mUploadAllocCustomerCall = ApiClient.create(CustomerApi.DispatchApi.class).uploadAllocCustomer(mUploadCustomerList, mAgentUsercode, urlRemark);
            }
        } else {
            if (StringUtil.isNotEmpty(mAgentUsercode) && StringUtil.isNotEmpty(mUploadCustomerList)) {
                mUploadAllocCustomerCall = ApiClient.create(CustomerApi.DispatchApi.class).uploadAllocCustomer(mUploadCustomerList, mAgentUsercode, null);
            }
        }
        // 缺少顾问或客户时没有可提交的请求
        if (mUploadAllocCustomerCall == null) {
            return;
        }
        // The loading indicator is dismissed at the top of onResponse, whatever the outcome.
        showLoading();
        mUploadAllocCustomerCall.enqueue(new SimpleCallback<Result<NewHouseManagerDistributionSubmitBean>>() {
            @Override
            public void onResponse(HttpCall<Result<NewHouseManagerDistributionSubmitBean>> call, Result<NewHouseManagerDistributionSubmitBean> response) {
                dismissLoading();
                if (response != null && response.hasData()) {
                    // Status 0 means success: the server message is shown, RESULT_OK lets the
                    // selection page close as well, and this page finishes; any other status shows
                    // the message and keeps the page open.
                    if (response.data.status == 0) {
                        ToastUtil.toast(mContext, response.data.msg);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.toast(mContext, response.data.msg);
                    }
                } else if (response != null && StringUtil.isNotEmpty(response.error)) {
                    ToastUtil.toast(mContext, response.error);
                }

            }
        });

    }


    private TextWatcher textWatcher = new TextWatcher() {
        private int textCnt;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the remark's current length as a number, e.g. typing "hello" shows "5".
            mLeftText.setText(mInput.getText().toString().length() + "");
        }
    };
}
