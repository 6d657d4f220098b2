/*
 * Shows a list of recommended projects for the bound project, with a feedback link, an optional
 * tips line and a toggle between a short and a full list. init builds the adapter and attaches a
 * permission presenter, and onBindData fills the views. A tap on an item asks the presenter to
 * check access before HouseDetailActivity opens with the returned house code. The presenter lives
 * from init until onDestroyView, and clicks and expansions are logged through
 * DigStatisticsManager.
 */
package com.torneza.newlink.ui.house.detail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.base.BasePart;
import com.torneza.newlink.libbase.recyclerview.BaseRecyclerViewAdapter;
import com.torneza.newlink.libcore.ui.webview.CommonWebActivity;
import com.torneza.newlink.ui.house.model.NewHouseRecommendResblockInfo;
import com.torneza.newlink.ui.house.model.NewHouseResBlockDetailBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.collect.CollectionUtil;

public class RecommendPart extends BasePart<NewHouseResBlockDetailBean> implements CheckRecHousePermissonContract.View, BaseRecyclerViewAdapter.OnItemClickListener<NewHouseRecommendResblockInfo.ResblockRecommendationItem> {

    private BenchmarkingAdapter adapter;
    private CheckRecHousePermissionPresent present;

    @BindView(R.id.tv_recommend_title)
    CommonTextView tvRecommendTitle;
    @BindView(R.id.tv_recommned_feedback)
    CommonTextView tvRecommnedFeedback;
    @BindView(R.id.tv_message)
    CommonTextView tvMessage;
    @BindView(R.id.tv_recommend_full_text)
    CommonTextView tvRecommendFullText;
    @BindView(R.id.rv_benchmarking_house)
    RecyclerView rvBenchmarkingHouse;

    /**
     * Only checks that recommendResblock is non-null; an empty list still passes and is handled in
     * onBindData.
     */
    @Override
    protected boolean isValid(NewHouseResBlockDetailBean data) {
        return data.recommendResblock != null;
    }

    @Override
    protected View onCreateView() {
        return inflate(R.layout.lib_housedetail_recommend);
    }

    /**
     * Reads getData() to build the adapter, so the data must already be bound when init runs.
     */
    @Override
    protected void init(View contentView) {
        adapter = new BenchmarkingAdapter(getData().recommendResblock);
        rvBenchmarkingHouse.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(this);
        rvBenchmarkingHouse.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBenchmarkingHouse.setAdapter(adapter);
        present = new CheckRecHousePermissionPresent();
        present.onAttach(this);
    }

    @Override
    protected void onBindData(NewHouseResBlockDetailBean data) {
        // Data goes into the adapter before the empty check. An empty list therefore clears the
        // adapter, and the method then returns before the feedback listener, tips and full-text
        // toggle are set.
        adapter.setData(data.recommendResblock.list);
        final NewHouseRecommendResblockInfo info = data.recommendResblock;
        if (CollectionUtil.isEmpty(info.list)) {
            rvBenchmarkingHouse.setVisibility(View.GONE);
            return;
        }
        rvBenchmarkingHouse.setVisibility(View.VISIBLE);
        tvRecommnedFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DigStatisticsManager.saveClickEventWithAction("newh/detail", new DigActionParams.Builder()
                        .put("project_name", getData().projectName)
                        .put("linkxinfangapp_click", "10036").build());
                if (!TextUtils.isEmpty(info.feedbackUrl)) {
                    CommonWebActivity.startActivity(getContext(), info.feedbackUrl, "");
                }
            }
        });
        if (TextUtils.isEmpty(info.tips)) {
            tvMessage.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(info.tips)) {
            tvMessage.setText(info.tips);
        }
        // The toggle appears only with more than two items; for example, five items fills the
        // recommend_full_text string with 5.
        if (info.list.size() > 2) {
            tvRecommendFullText.setVisibility(View.VISIBLE);
            tvRecommendFullText.setText(getContext().getResources().getString(R.string.recommend_full_text, info.list.size()));
        } else {
            tvRecommendFullText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the close text while expanded, and otherwise the full-text string with the current
     * list size.
     */
    private void changeExpandedText(boolean expanded) {
        if (expanded) {
            tvRecommendFullText.setText(R.string.recommend_full_text_close);
        } else {
            tvRecommendFullText.setText(getContext().getResources().getString(R.string.recommend_full_text, getData().recommendResblock.list.size()));
        }
    }

    /**
     * Flips the adapter's expanded state and then relabels the toggle from the new state. Only an
     * expansion is logged, not a collapse.
     */
    @OnClick(R.id.tv_recommend_full_text)
    public void onExpanded() {
        adapter.setExpanded(!adapter.isExpanded());
        changeExpandedText(adapter.isExpanded());
        if (adapter.isExpanded()) {
            DigStatisticsManager.saveClickEventWithAction("newh/detail", new DigActionParams.Builder()
                    .put("project_name", getData().projectName)
                    .put("linkxinfangapp_click", "10034").build());
        }
    }

    /**
     * Navigation waits for onCheckPermissionResult. The click is logged with the position
     * appended, so position 2 sends "10031_2".
     */
    @Override
    public void onItemClick(BaseRecyclerViewAdapter adapter, View view, NewHouseRecommendResblockInfo.ResblockRecommendationItem item, int position) {
        present.checkPermission(item.projectId);
        DigStatisticsManager.saveClickEventWithAction("newh/detail", new DigActionParams.Builder()
                .put("project_name", getData().projectName)
                .put("linkxinfangapp_click", "10031_" + position).build());
    }

    /**
     * On success the detail page opens for houseCode; otherwise errorMessage is shown as a toast.
     */
    @Override
    public void onCheckPermissionResult(boolean isSuc, String houseCode, String errorMessage) {
        if (isSuc) {
            HouseDetailActivity.startActivity(getContext(), houseCode);
        } else {
            ToastUtil.toast(getContext(), errorMessage);
        }
    }

    @Override
    protected void onDestroyView() {
        super.onDestroyView();
        present.onDetach();
    }

    /**
     * Assumes the part's context is a BaseActivity; any other context makes this cast throw
     * ClassCastException.
     */
    @Override
    public void showLoading() {
        ((BaseActivity) getContext()).showLoading();
    }

    @Override
    public void dismissLoading() {
        ((BaseActivity) getContext()).dismissLoading();
    }
}
