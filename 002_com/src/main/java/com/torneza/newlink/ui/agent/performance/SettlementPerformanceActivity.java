/*
 * Shows the settlement performance summary for a year and month, with one list row per settlement
 * item. The base class loads the data through the call from getPageCall and passes the result to
 * updateUI. updateUI fills the header views and builds a new list adapter. initIntentData supplies
 * the year and month that the request reads, so it must run before the first load. A tapped row
 * with a positive count opens SettlementPerformanceThirdActivity in FROM_TWO mode, carrying the
 * same year and month. Pulling to refresh sets the inherited state layout to state 0, and
 * onLoadFinish stops the refresh spinner.
 */
package com.torneza.newlink.ui.agent.performance;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.base.BaseOldLoadActivity;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.MySwipeRefreshLayout;
import com.torneza.newlink.ui.agent.model.SettlementPerformanceResult;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

/**
 * The type argument matches both the payload of getPageCall's call and the parameter of updateUI.
 */
public class SettlementPerformanceActivity extends BaseOldLoadActivity<SettlementPerformanceResult> {

    /**
     * These fields stay null until ButterKnife.bind runs in init, so updateUI depends on init
     * having run first.
     */
    @BindView(R.id.tv_total_perfm)
    CommonTextView mTvTotalPerfm;
    @BindView(R.id.tv_lastmounth_perfm)
    CommonTextView mTvLastmounthPerfm;
    @BindView(R.id.tv_see_count)
    CommonTextView mTvSeeCount;
    @BindView(R.id.tv_by_see_count)
    CommonTextView mTvBySeeCount;
    @BindView(R.id.ll_customer)
    LinearLayout mLlCustomer;
    @BindView(R.id.tv_first_increase_and_effective_count)
    CommonTextView mTvFirstIncreaseAndEffectiveCount;
    @BindView(R.id.tv_second_increase_and_effective_count)
    CommonTextView mTvSecondIncreaseAndEffectiveCount;
    @BindView(R.id.ll_daikan)
    LinearLayout mLlDaikan;
    @BindView(R.id.tv_rengou_count)
    CommonTextView mTvRengouCount;
    @BindView(R.id.tv_rengou_kuazu_count)
    CommonTextView mTvRengouKuazuCount;
    @BindView(R.id.ll_rengou)
    LinearLayout mLlRengou;
    @BindView(R.id.container_perfm_bottom)
    LinearLayout mContainerPerfmBottom;
    @BindView(R.id.list_performance_settlement)
    ListView mListPerformanceSettlement;
    @BindView(R.id.tv_header_title)
    CommonTextView mTvHeaderTitle;
    @BindView(R.id.tv_title)
    CommonTextView mTvTitle;
    private SettlementPerformanceAdapter mAdapter;
    /**
     * Read from the bundle, sent with the request, and passed on to the detail screen. In the
     * header title it goes through getFormatValue, so an empty month shows "--".
     */
    private String mMonth;
    /**
     * Found by id instead of being bound, so it can be null if the layout has no refresh view.
     * initRefreshView and onLoadFinish both check for that.
     */
    MySwipeRefreshLayout mRefreshView;
    /**
     * Like mMonth, this is read from the bundle, sent with the request and passed on when a row is
     * tapped.
     */
    private String mYear;

    @Override
    protected HttpCall<Result<SettlementPerformanceResult>> getPageCall() {
        // Reads mYear and mMonth as they are at call time. A bundle without those keys leaves them
        // null, and the request then carries null values.
        return ApiClient.create(PerformanceApi.class).getManagerSettlement(mYear, mMonth);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_manager_settlement;
    }

    @Override
    protected void init() {
        // Binding comes first because every @BindView field used below and in updateUI is null
        // before this call.
        ButterKnife.bind(this);
        setTitle(R.string.work_my_performace);
        mRefreshView = (MySwipeRefreshLayout) findViewById(R.id.refresh);
        initRefreshView();
    }

    @Override
    protected void updateUI(@NonNull final SettlementPerformanceResult data) {

        mTvTitle.setText(getResources().getString(R.string.work_settle_manage_title));
        // The back listener is set again on each updateUI and replaces the previous one.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }

        });
        mTvLastmounthPerfm.setVisibility(View.GONE);
        // The month fills the placeholder of work_settlement_manager_title, with "--" standing in
        // when it is empty.
        mTvHeaderTitle.setText(getResources().getString(R.string.work_settlement_manager_title, getFormatValue(mMonth)));
        mTvTotalPerfm.setText(getFormatValue(data.performance));
        mTvSeeCount.setText(R.string.work_settlement_deal_all);
        // Concatenating with "" turns dealCount into text before the empty check.
        mTvBySeeCount.setText(getFormatValue("" + data.dealCount));
        mTvFirstIncreaseAndEffectiveCount.setText(R.string.work_settlement_increase);
        // addition and deduction are shown as received, without the "--" substitution.
        mTvSecondIncreaseAndEffectiveCount.setText(data.addition);
        mTvRengouCount.setText(R.string.work_settlement_decrease);
        mTvRengouKuazuCount.setText(data.deduction);
        // A new adapter is made for every result, so a reload replaces the rows rather than adding
        // to them.
        mAdapter = new SettlementPerformanceAdapter(this);
        mAdapter.setDatas(data.list);
        mListPerformanceSettlement.setAdapter(mAdapter);

        // The listener captures this result, and the click position i indexes data.list directly.
        mListPerformanceSettlement.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // These keys are the ones SettlementPerformanceThirdActivity.initIntentData reads
                // in FROM_TWO mode: id, type, title, year and month.
                Bundle bundle = new Bundle();
                bundle.putString(SettlementPerformanceThirdActivity.FROM, SettlementPerformanceThirdActivity.FROM_TWO);
                bundle.putString(SettlementPerformanceThirdActivity.TITLE, data.list.get(i).title);
                bundle.putString("performance_year", mYear);
                bundle.putString("performance_month", mMonth);
                bundle.putString(SettlementPerformanceThirdActivity.GOTO_ID, data.list.get(i).id);
                bundle.putString(SettlementPerformanceThirdActivity.GOTO_TYPE, data.list.get(i).type);
                // Rows are only opened when count is positive. A row with count 3 navigates, and a
                // row with count 0 does nothing. The adapter matches this by hiding the arrow on
                // such rows.
                if (data.list.get(i).count > 0) {
                    IntentUtil.goToOthers(SettlementPerformanceActivity.this, SettlementPerformanceThirdActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Returns "--" for any value StringUtil.isEmpty reports as empty and returns the value
     * unchanged otherwise. This is the same rule as SettlementPerformanceAdapter.getFormatValue.
     */
    public static String getFormatValue(String value) {
        return StringUtil.isEmpty(value) ? SettlementPerformanceAdapter.DEFAULT_NULL : value;
    }

    private void initRefreshView() {
        // The refresh view is optional, so without it no pull-to-refresh is wired.
        if (mRefreshView == null) return;
        mRefreshView.setRefreshStyle(0);
        mRefreshView.setOnRefreshListener(new MySwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing only sets the inherited mStateLayout to state 0. It does not fetch
                // anything itself.
                mStateLayout.setState(0);
            }

        });
    }

    @Override
    protected void initIntentData(Bundle intent) {
        super.initIntentData(intent);
        // Bundle.getString returns null when a key is missing, so both fields may be null.
        mYear = intent.getString("performance_year");
        mMonth = intent.getString("performance_month");
    }

    @Override
    protected void onLoadFinish() {
        super.onLoadFinish();
        // Stops the spinner once a load ends, whatever its outcome, if a refresh view exists.
        if (mRefreshView != null) {
            mRefreshView.setRefreshing(false);
        }
    }

}
