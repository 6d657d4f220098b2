/*
 * Shows the period's deal figures. loadData writes the chosen dates into the two arrow fields,
 * then requests getDealData with mRequestInfo as query parameters. On an answer it fills the
 * overview texts and rebuilds two bar blocks through fillBlock, one from data.left and one from
 * data.right. The confirm button reloads through refresh. Only the newest request is kept, and
 * onDestroy cancels it.
 */
package com.torneza.newlink.manager.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.hbar.HBarView;
import com.torneza.newlink.manager.R;
import com.torneza.newlink.manager.global.api.Api;
import com.torneza.newlink.manager.model.response.ManagerDealDataResponse;
import com.torneza.newlink.manager.ui.timetab.ArrowEditView;
import com.torneza.newlink.manager.ui.timetab.BaseTimeTabActivity;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.ui.view.StateView;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

/**
 * 成交数据: the period's achievement and deals against the last period, and the deals of the
 * whole organisation (left) and of the manager's own block (right) as bars, one bar view per unit.
 */
public class DealDataActivity extends BaseTimeTabActivity {
    LinearLayout btnBack;
    CommonTextView tvTitle;
    CommonTextView tvSelectTimeHint;
    ArrowEditView leftTimeView;
    View lineMid;
    ArrowEditView rightTimeView;
    RoundTextView btnConfirm;
    StateView stateView;
    CommonTextView projectCommissionNum;
    CommonTextView tvLastUnitDeal;
    LinearLayout commissionLayout;
    View verticalDivider;
    CommonTextView agentAchievementNum;
    CommonTextView tvLastUnitAchievement;
    LinearLayout achievementLayout;
    LinearLayout infoLayout;
    LinearLayout allBlockDataLayout;
    LinearLayout myBlockDataLayout;
    CommonTextView tvAllBlockTitle;
    CommonTextView tvMyBlockTitle;
    LinearLayout visitSubscribeSatioLayout;
    CommonTextView visitSubscribeRatioStr;
    RelativeLayout averageAchievementLayout;
    CommonTextView tvAverageAchievement;
    CommonTextView tvLastAverageAchievement;
    CommonTextView tvVisitSubscribeRatio;
    CommonTextView tvLastVisitSubscribeRatio;
    LinearLayout containerContent;
    StateView mSubStateView;
    LinearLayout mContainer;

    private HttpCall<Result<ManagerDealDataResponse>> mCall;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_deal_data);
    }

    @Override
    protected void initCustomView() {
        setTitle(R.string.str_deal_list);
        // The activity itself is the listener, so the tap reaches onClick below. That method hands
        // every click to the base class first.
        btnConfirm.setOnClickListener(this);
    }

    @Override
    protected int initSelectPos() {
        // Returns the same start value, 2, as the other period screens of this module.
        return 2;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the confirm button triggers a reload here; any other id is left to the base class's
        // handling above.
        if (v.getId() == R.id.btn_confirm) {
            refresh(false);
        }
    }

    @Override
    protected void loadData(boolean initiative, long beginTimeMillis, long endTimeMillis) {
        if (mCall != null) {
            mCall.cancel();
        }
        // The dates are written before the request is sent, so the fields show the chosen period
        // even if the answer brings no data.
        leftTimeView.setText(DateUtil.getDateString(beginTimeMillis, DateUtil.mDateFormat));
        rightTimeView.setText(DateUtil.getDateString(endTimeMillis, DateUtil.mDateFormat));
        // The state view is shown in its normal state while loading. On success it is hidden, and
        // with no data it is set to state 3 while the info layout is hidden.
        stateView.setVisibility(View.VISIBLE);
        stateView.normal();
        mProgressBar.show();
        mCall = ApiClient.create(Api.class).getDealData(RequestMapGenerateUtil.getBodyParams(mRequestInfo));
        mCall.enqueue(new SimpleCallback<Result<ManagerDealDataResponse>>() {
            @Override
            public void onResponse(HttpCall<Result<ManagerDealDataResponse>> call, Result<ManagerDealDataResponse> response) {
                mProgressBar.cancel();
                if (!hasData()) {
                    infoLayout.setVisibility(View.GONE);
                    stateView.setState((byte) 3);
                    return;
                }
                stateView.setVisibility(View.GONE);
                infoLayout.setVisibility(View.VISIBLE);
                ManagerDealDataResponse data = response.data;
                // filterData runs on the answer before any field is read, so both the texts and
                // the bars come from its result.
                data.filterData();
                // A null overview leaves the five overview texts as the last load wrote them,
                // while both blocks are still rebuilt below.
                if (data.overview != null) {
                    agentAchievementNum.setText(data.overview.achievements);
                    tvLastUnitAchievement.setText(data.overview.last_unit_achievements);
                    projectCommissionNum.setText(data.overview.deal);
                    tvLastUnitDeal.setText(data.overview.last_unit_deal);
                    tvVisitSubscribeRatio.setText(data.overview.visit_deal_ratio);
                }
                fillBlock(tvAllBlockTitle, allBlockDataLayout, data.left);
                fillBlock(tvMyBlockTitle, myBlockDataLayout, data.right);
            }
        });
    }

    /**
     * Clears the layout first, so each load replaces the bars instead of adding to them. A null
     * block hides its title and leaves the layout empty, and a block with a null list shows only
     * its title. Each unit then adds one HBarView, titled with the unit's title and fed its list,
     * in list order. Example: units A and B give two bar views, A then B.
     */
    private void fillBlock(CommonTextView title, LinearLayout layout, ManagerDealDataResponse.OrgData org) {
        layout.removeAllViews();
        if (org == null) {
            title.setVisibility(View.GONE);
            return;
        }
        title.setVisibility(View.VISIBLE);
        title.setText(org.title);
        if (org.list == null) {
            return;
        }
        for (ManagerDealDataResponse.ManagerBeanunit unit : org.list) {
            HBarView bar = new HBarView(this).setTitle(unit.title);
            bar.setData(unit.list);
            layout.addView(bar);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending call, so its callback does not fill views of a finished screen.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }
}
