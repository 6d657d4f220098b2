/*
 * initCustomView attaches a TransBarAdapter to the bar list, and loadData later feeds it. loadData
 * requests the period's figures with mRequestInfo as query parameters, writes the five totals and
 * hands the per-source list to the adapter with its largest value. Only the newest call is kept in
 * mCall: a new load cancels the previous one first, and onDestroy cancels whatever is left.
 */
package com.torneza.newlink.manager.ui;

import android.view.View;
import android.widget.TextView;

import com.torneza.im.view.fulllist.FullListView;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.manager.R;
import com.torneza.newlink.manager.global.api.Api;
import com.torneza.newlink.manager.model.response.CustomerTransformedResponse;
import com.torneza.newlink.manager.ui.timetab.BaseTimeTabActivity;
import com.torneza.newlink.manager.ui.transbar.TransBarAdapter;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

/**
 * 客户转化: the period's customers, private customers, visits and subscriptions with their rates,
 * and one bar per customer source, scaled to the largest.
 */
public class CustomerTransformedActivity extends BaseTimeTabActivity {
    private TextView mTvAllCustomer;
    private TextView mTvPrivateCustomer;
    private TextView mTvVisit;
    private TextView mTvSubscribe;
    private TextView mTvDealRate;
    private FullListView mBarList;
    private TransBarAdapter mAdapter;
    private HttpCall<Result<CustomerTransformedResponse>> mCall;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_customer_transformed);
    }

    @Override
    protected void initCustomView() {
        mTvAllCustomer = (TextView) findViewById(R.id.tv_all_customer_count);
        mTvPrivateCustomer = (TextView) findViewById(R.id.tv_private_customer_count);
        mTvVisit = (TextView) findViewById(R.id.tv_visit_count);
        mTvSubscribe = (TextView) findViewById(R.id.tv_subscribe_count);
        mTvDealRate = (TextView) findViewById(R.id.tv_customer_deal_rate);
        mBarList = (FullListView) findViewById(R.id.list_trans_bar);
        mAdapter = new TransBarAdapter(this);
        mBarList.setAdapter(mAdapter);
    }

    @Override
    protected int initSelectPos() {
        // Returns the same start value, 2, as the other period screens of this module.
        return 2;
    }

    @Override
    protected void loadData(boolean initiative, long beginTimeMillis, long endTimeMillis) {
        // The earlier call is cancelled before a new one starts, so two answers for different
        // periods do not both reach the views. The field then holds only the newest call.
        if (mCall != null) {
            mCall.cancel();
        }
        mProgressBar.show();
        mCall = ApiClient.create(Api.class).getCustomerTransformed(RequestMapGenerateUtil.getBodyParams(mRequestInfo));
        mCall.enqueue(new SimpleCallback<Result<CustomerTransformedResponse>>() {
            @Override
            public void onResponse(HttpCall<Result<CustomerTransformedResponse>> call, Result<CustomerTransformedResponse> response) {
                mProgressBar.cancel();
                // With no data only the bar list is hidden; the five totals keep whatever the last
                // successful load wrote.
                if (!hasData()) {
                    mBarList.setVisibility(View.GONE);
                    return;
                }
                CustomerTransformedResponse data = response.data;
                mTvAllCustomer.setText(data.all_customer_count);
                mTvPrivateCustomer.setText(data.private_customer_count);
                mTvVisit.setText(data.visit_count);
                mTvSubscribe.setText(data.subscribe_count);
                mTvDealRate.setText(data.customer_deal_rate);
                // The largest source value becomes the adapter's full scale. Example: values "40",
                // "10" and "25" give max 40, so the "10" bar is a quarter of the full length. max
                // starts at 0, so a null or empty list leaves it 0.
                int max = 0;
                if (data.list != null) {
                    for (CustomerTransformedResponse.CustomerTransformedBean bean : data.list) {
                        max = Math.max(max, SafeParseUtil.parseInt(bean.value));
                    }
                }
                // The scale is set before the rows, so it is already in place when the new list is
                // handed over.
                mAdapter.setMaxValue(max);
                mAdapter.setData(data.list);
                mBarList.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels a request still running, so its callback does not write into views of a
        // destroyed screen.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }
}
