/*
 * Screen for recommending a customer to a chosen agent, with an optional remark of up to 50
 * characters. Intent extras fill the ids and the two labels, and initView wires the title bar, a
 * live remark counter and the submit button. A submit tap logs a click event, then posts the
 * shared params map to one of two endpoints, chosen by source. When the returned data status is
 * "1", it shows the server message and opens the customer detail screen with clear-top; other
 * non-null results only show a message.
 */
package com.torneza.newlink.ui.customer.transform;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.im.view.MyEditText;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.torneza.newlink.ui.customer.model.CustomerTransferCheckBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.HashMap;
import java.util.Map;

public class ReccomendCustomerActivity extends BaseActivity {
    @BindView(R.id.img_bar_back)
    ImageView mImgBarBack;
    @BindView(R.id.btn_back)
    LinearLayout mBtnBack;
    @BindView(R.id.tv_bar_left)
    CommonTextView mTvBarLeft;
    @BindView(R.id.tv_title)
    CommonTextView mTvTitle;
    @BindView(R.id.tv_bar_right)
    CommonTextView mTvBarRight;
    @BindView(R.id.tv_customer_name)
    CommonTextView mTvCustomerName;
    @BindView(R.id.tv_agent_name)
    CommonTextView mTvAgentName;
    @BindView(R.id.et_remark)
    MyEditText mEtRemark;
    @BindView(R.id.tv_submit)
    CommonTextView mTvSubmit;
    @BindView(R.id.right_text)
    CommonTextView mRightText;
    @BindView(R.id.left_text)
    CommonTextView mLeftText;

    /**
     * Display texts from the intent; initView shows them only when they are non-empty.
     */
    private String agentInfo;
    private String customerName;
    private String recommendReason;
    /**
     * Sent as the customer id field of either request, and passed on to the detail screen after a
     * success.
     */
    private String customer_id;
    /**
     * Picks the endpoint: 1 uses the nh_customer_id request, 2 the sc_customer_id request, and any
     * other value sends nothing after the click is logged.
     */
    private int source;
    /**
     * Sent as nh_agent_id in both requests.
     */
    private String id;
    /**
     * Each path keeps its last call so a repeated tap can cancel the earlier request before
     * sending a new one.
     */
    private HttpCall<Result<CustomerTransferCheckBean>> mNewHouseToNewHouseCall;
    private HttpCall<Result<CustomerTransferCheckBean>> mErShouToNewHouseCall;
    /**
     * One map lives as long as the activity, so each submit overwrites the same keys rather than
     * starting empty.
     */
    private Map<String, String> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reccomend_customer);
        ButterKnife.bind(this);
        // initView reads customerName and agentInfo, so initIntentData must have filled them
        // before this point or the labels keep their layout text.
        initView();

    }

    private void initView() {
        if (!TextUtils.isEmpty(customerName)) {
            mTvCustomerName.setText(customerName);
        }
        if (!TextUtils.isEmpty(agentInfo)) {
            mTvAgentName.setText(agentInfo);
        }
        setTitle(R.string.select_agent_remark_title);
        mTvBarLeft.setText("");
        mTvBarRight.setVisibility(View.INVISIBLE);
        mImgBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReccomendCustomerActivity.this.finish();
            }
        });
        mTvTitle.setText(R.string.recommend_customer);
        // Input past 50 characters is dropped, which also bounds the counter at 50.
        mEtRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        // The watcher below refreshes the length counter after each edit.
        mEtRemark.addTextChangedListener(textWatcher);
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DigStatisticsManager.saveClickEventWithAction("cust/detail/recmdreason", new DigActionParams.Builder()
                        .put("linkxinfangapp_click", "10095")
                        .build());

                // Trimming means a remark of only spaces counts as empty, so no remark key is put
                // for it.
                recommendReason = mEtRemark.getText().toString().trim();


                if (source == 1) {
                    //新房推荐新房
                    params.put("nh_customer_id", customer_id);
                    params.put("nh_agent_id", id);
                    if (!TextUtils.isEmpty(recommendReason)) {
                        params.put("remark", recommendReason);
                    }

                    // Cancels the earlier request so that only the newest call on this path is
                    // held in the field.
                    if (mNewHouseToNewHouseCall != null) {
                        mNewHouseToNewHouseCall.cancel();
                    }
                    mNewHouseToNewHouseCall = ApiClient.create(CustomerApi.TranformApi.class).submitNewHouseToNewHouse(params);
                    mNewHouseToNewHouseCall.enqueue(new SimpleCallback<Result<CustomerTransferCheckBean>>() {
                        @Override
                        public void onResponse(HttpCall<Result<CustomerTransferCheckBean>> call, Result<CustomerTransferCheckBean> result) {
                            // A null result is ignored with no message to the user.
                            if (result != null) {
                                if (result.hasData()) {
                                    // Status is compared as the string "1"; a value such as "0"
                                    // shows the server message and leaves the user on this screen.
                                    if (result.data.status.equals("1")) {
                                        ToastUtil.toast(ReccomendCustomerActivity.this,result.data.msg);
                                        final Bundle bundle = new Bundle();
                                        bundle.putString("customerId", customer_id);

                                        // Passes the customer id under "customerId" and clears the
                                        // screens above the detail screen.
                                        IntentUtil.startWithClearTop(ReccomendCustomerActivity.this, CustomDetailActivity.class, bundle);
                                    } else {
                                        ToastUtil.toast(ReccomendCustomerActivity.this,result.data.msg);
                                    }
                                } else {
                                    ToastUtil.toast(ReccomendCustomerActivity.this,result.error);
                                }
                            }
                        }
                    });
                } else {
                    //二手房推荐新房
                    if (source == 2) {
                        // Same flow as source 1, but the customer id is sent as sc_customer_id to
                        // the other endpoint.
                        params.put("sc_customer_id", customer_id);
                        params.put("nh_agent_id", id);
                        if (!TextUtils.isEmpty(recommendReason)) {
                            params.put("remark", recommendReason);
                        }

                        if (mErShouToNewHouseCall != null) {
                            mErShouToNewHouseCall.cancel();
                        }
                        mErShouToNewHouseCall = ApiClient.create(CustomerApi.TranformApi.class).submitErShouToNewHouse(params);

                        mErShouToNewHouseCall.enqueue(new SimpleCallback<Result<CustomerTransferCheckBean>>() {
                            @Override
                            public void onResponse(HttpCall<Result<CustomerTransferCheckBean>> call, Result<CustomerTransferCheckBean> result) {
                                if (result != null) {
                                    if (result.hasData()) {
                                        if (result.data.status.equals("1")) {
                                            ToastUtil.toast(ReccomendCustomerActivity.this,result.data.msg);
                                            // Opens the detail screen through BusUtil with the
                                            // clear-top flag instead of building a bundle here.
                                            BusUtil.goTo2CustomDetail(ReccomendCustomerActivity.this, customer_id, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        } else {
                                            ToastUtil.toast(ReccomendCustomerActivity.this,result.data.msg);

                                        }
                                    } else {
                                        // When there is no data, the result's error text is shown
                                        // instead of a data message.
                                        ToastUtil.toast(ReccomendCustomerActivity.this,result.error);
                                    }
                                }
                            }
                        });
                    }
                }


            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        private int textCnt;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // show the current remark length
            mLeftText.setText("" + mEtRemark.getText().toString().length());

        }
    };

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        // A missing "source" extra reads as 0, which matches neither branch in the submit handler.
        id = bundle.getString("id");
        customer_id = bundle.getString("customer_id");
        source = bundle.getInt("source");
        agentInfo = bundle.getString("agentInfo");
        customerName = bundle.getString("customer_name");
    }
}
