/*
 * Shows a paged list of settlement details in one of two modes chosen by the FROM bundle value.
 * FROM_ONE reads year and month, adds a header view with totals, and requests
 * getSecondDetailSettlement. FROM_TWO also reads an id, a type and a title, shows the title and no
 * header, and requests getDetailSettlement. Each getDatas call cancels any request still running,
 * then asks for the current page at offset page index times 20 with limit 20. On a response it
 * stores cardType and the total and hands the entries to the base list. getAdapter reads that
 * stored cardType when it picks the adapter.
 */
package com.torneza.newlink.ui.agent.performance;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.agent.model.PerformanceResult;
import com.torneza.newlink.ui.agent.model.PerformanceSettlementResult;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

/**
 * 经纪人结算 --第三级页面
 */
public class SettlementPerformanceThirdActivity extends BaseListActivityL implements IRefresh {
    /**
     * FROM is the bundle key, and FROM_ONE and FROM_TWO are its two recognised values.
     */
    public static final String FROM = "from";
    public static final String FROM_ONE = "fromOne";
    public static final String FROM_TWO = "formTwo";
    public static final String TITLE = "detailTitle";
    public static final String GOTO_ID = "gotoId";
    public static final String GOTO_TYPE = "gotoType";
    /**
     * Created only by initHeaderChildView in FROM_ONE mode. The text views below are found inside
     * it and stay null in the other mode.
     */
    private LinearLayout headerView;
    private TextView mTvLastmounthPerfm;
    private TextView mTvHeaderTitle;
    private TextView mTvTotalPerfm;
    private TextView mTvSeeCount;
    private TextView mTvBySeeCount;
    private TextView mTvFirstIncreaseAndEffectiveCount;
    private TextView mTvSecondIncreaseAndEffectiveCount;
    private TextView mTvRengouCount;
    private TextView mTvRengouKuazuCount;
    @BindView(R.id.btn_back)
    LinearLayout mBtnBack;
    @BindView(R.id.tv_title)
    CommonTextView mTvTitle;
    /**
     * Kept so that the next load and onDestroy can cancel a request that is still running.
     */
    private HttpCall<Result<PerformanceSettlementResult>> mCall;
    private String mYear;
    private String mMonth;
    private int mOffset;
    private int mLimit;
    private String mFromStr;
    private String mTitleStr;
    private String mId;
    private String mType;
    /**
     * Starts at 0, so getAdapter picks SettlementDetailAdapter until a response stores another
     * value.
     */
    private int mCardType;

    /**
     * Called only in FROM_ONE mode, the only mode in which the header views exist.
     */
    private void initHeaderView(PerformanceSettlementResult result) {
        mTvLastmounthPerfm.setVisibility(View.GONE);
        // A month that is null or empty is shown as DataUtil's formatted placeholder value.
        mTvHeaderTitle.setText(getResources().getString(R.string.work_settlement_manager_title, DataUtil.getFormatValue(mMonth)));
        mTvTotalPerfm.setText(DataUtil.getFormatValue(result.performance));
        mTvSeeCount.setText(R.string.work_settlement_deal_all);
        mTvBySeeCount.setText(DataUtil.getFormatValue("" + result.dealCount));
        mTvFirstIncreaseAndEffectiveCount.setText(R.string.work_settlement_increase);
        // addition and deduction are set as received, without formatting.
        mTvSecondIncreaseAndEffectiveCount.setText(result.addition);
        mTvRengouCount.setText(R.string.work_settlement_decrease);
        mTvRengouKuazuCount.setText(result.deduction);
    }

    @Override
    protected void initIntentData(Bundle intent) {
        super.initIntentData(intent);
        // FROM decides the mode, and a missing value calls finish.
        mFromStr = intent.getString(FROM);
        if (mFromStr == null) {
            finish();
            return;
        }
        // Any value other than the two constants leaves year, month, id and type null.
        if (mFromStr.equals(FROM_ONE)) {
            mYear = intent.getString("performance_year");
            mMonth = intent.getString("performance_month");
        } else if (mFromStr.equals(FROM_TWO)) {
            mId = intent.getString(GOTO_ID);
            mType = intent.getString(GOTO_TYPE);
            mYear = intent.getString("performance_year");
            mMonth = intent.getString("performance_month");
            mTitleStr = intent.getString(TITLE);
        }
    }
    @Override
    protected void setContentView() {
        setContentView(R.layout.simple_common_list);
        ButterKnife.bind(this);
        // headerView is set only in initHeaderChildView, so FROM_ONE passes whatever that method
        // has produced by this point.
        if (mFromStr.equals(FROM_ONE)) {
            this.mDefaultHeaderView = headerView;
        } else if (mFromStr.equals(FROM_TWO)) {
            this.mDefaultHeaderView = null;
        }
        mTvTitle.setVisibility(View.VISIBLE);
        // FROM_TWO shows the title passed by the caller, while the other mode uses the fixed
        // settle-manage title.
        if (mFromStr.equals(FROM_TWO)) {
            mTvTitle.setText(DataUtil.getFormatValue(mTitleStr));
        } else {
            mTvTitle.setText(getResources().getString(R.string.work_settle_manage_title));
        }
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }

        });
    }

    @Override
    protected View initHeaderChildView() {
        // Only FROM_ONE builds a header, and every other mode returns null.
        if (mFromStr.equals(FROM_ONE)) {
            headerView = (LinearLayout) View.inflate(this, R.layout.view_performance_header, null);
            findHeaderChildren(headerView);
            return headerView;
        } else if (mFromStr.equals(FROM_TWO)) {
            return null;
        }
        return null;
    }

    private void findHeaderChildren(LinearLayout headerView) {
        mTvLastmounthPerfm = (TextView) headerView.findViewById(R.id.tv_lastmounth_perfm);
        mTvHeaderTitle = (TextView) headerView.findViewById(R.id.tv_header_title);
        mTvTotalPerfm = (TextView) headerView.findViewById(R.id.tv_total_perfm);
        mTvSeeCount = (TextView) headerView.findViewById(R.id.tv_see_count);
        mTvBySeeCount = (TextView) headerView.findViewById(R.id.tv_by_see_count);
        mTvFirstIncreaseAndEffectiveCount = (TextView) headerView.findViewById(R.id.tv_first_increase_and_effective_count);
        mTvSecondIncreaseAndEffectiveCount = (TextView) headerView.findViewById(R.id.tv_second_increase_and_effective_count);
        mTvRengouCount = (TextView) headerView.findViewById(R.id.tv_rengou_count);
        mTvRengouKuazuCount = (TextView) headerView.findViewById(R.id.tv_rengou_kuazu_count);

    }

    @Override
    protected BaseListAdapter getAdapter() {
        // Card types 0 and 1 use the detailed row adapter, and any other value uses the short one.
        if(mCardType == 0 || mCardType == 1){
            return new SettlementDetailAdapter(this);
        }else {
            return new SettlementShortDetailAdapter(this);
        }
    }

    @Override
    protected void getDatas() {
        // Cancels the previous request so that a late response cannot overwrite newer data.
        if (mCall != null) {
            mCall.cancel();
        }
        if (mFromStr.equals(FROM_ONE)) {
            // A page index of 2 requests offset 40 with limit 20. The 20 here is the same page
            // size used for the limit.
            mCall = ApiClient.create(PerformanceApi.class).getSecondDetailSettlement(mYear, mMonth, getPageIndex() * 20, 20);
        } else {
            mCall = ApiClient.create(PerformanceApi.class).getDetailSettlement(mYear, mMonth, mId, mType, getPageIndex() * 20, 20);
        }

        mCall.enqueue(new SimpleCallback<Result<PerformanceSettlementResult>>() {
            @Override
            public void onResponse(HttpCall<Result<PerformanceSettlementResult>> call, Result<PerformanceSettlementResult> response) {
                if (hasData()) {
                    Result<PerformanceSettlementResult> model = response;
                    if (mFromStr.equals(FROM_ONE)) {
                        // The header is refreshed from each response in FROM_ONE mode.
                        initHeaderView(model.data);
                    }
                    // Stored before the adapter is rebuilt below.
                    mCardType = model.data.cardType;

                    List<PerformanceResult.PerformanceBean> list;
                    // The total is updated only when voList is present. A missing voList is
                    // treated as an empty page.
                    if (model.data.voList != null) {
                        setTotalSize(model.data.total);
                        list = model.data.voList;
                    } else {
                        list = new ArrayList<>();
                    }
                    // isRefresh is inherited. The adapter is rebuilt only when it is set, after
                    // mCardType has been updated from this response.
                    if (isRefresh) {
                        initAdapter();
                    }
                    setDatas(list);
                }
            }
        });
    }

    @Override
    protected void setTotalPages(int size) {
        // The given size is stored as-is in the inherited mTotalPages.
        mTotalPages = size;
    }

    @Override
    public void onCallRefresh() {
        // An outside refresh request is sent to the base class's loading refresh.
        onLoadingRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running so that no callback runs after the activity is gone.
        if(mCall != null) {
            mCall.cancel();
        }
    }
}
