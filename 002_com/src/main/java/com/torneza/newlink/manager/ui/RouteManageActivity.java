/*
 * Shows a route's workload for the selected period. loadData cancels any earlier call, requests
 * getRouteManageData with mRequestInfo as query parameters, and on an answer that has an overview
 * writes the eight overview figures and fills the group list through GroupAdapter. clickBottom
 * opens either the customer transformation screen or the subscription list. The subscription list
 * gets the shown counts, the period as text and the same request object. Only the newest call is
 * kept, and onDestroy cancels it.
 */
package com.torneza.newlink.manager.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.view.fulllist.BaseFullListAdapter;
import com.torneza.im.view.fulllist.FullListView;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.SortBarLayout;
import com.torneza.newlink.manager.R;
import com.torneza.newlink.manager.global.api.Api;
import com.torneza.newlink.manager.model.response.ManageRouteResponse;
import com.torneza.newlink.manager.ui.timetab.BaseTimeTabActivity;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.StateView;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.Date;

/**
 * 工作量数据 of a route: the period's achievement, visits, new customers and subscriptions, and
 * the same for each group of the route. The bottom blocks open the customer transformation and
 * the subscription list of the period.
 */
public class RouteManageActivity extends BaseTimeTabActivity {
    View containerContent;
    View routemnHeaderContainer;
    StateView stateView;
    TextView tvTotalPerfm;
    TextView tvLastmounthPerfm;
    View bottomPerfmContainer;
    TextView tvRengouCount;
    TextView tvRengouKuazuCount;
    LinearLayout viewRoutemnDetail;
    CommonTextView tvRouteGroupCount;
    FullListView listRouteDetail;
    CommonTextView mTvSeeCount;
    CommonTextView mTvBySeeCount;
    CommonTextView mTvFirstIncreaseAndEffectiveCount;
    CommonTextView mTvSecondIncreaseAndEffectiveCount;
    SortBarLayout mOrderSortViewRoute;
    CommonTextView mGroupCircleName;
    LinearLayout mLlCustomer;
    LinearLayout mLlDaikan;
    LinearLayout mLlRengou;

    private HttpCall<Result<ManageRouteResponse>> mCall;
    private GroupAdapter mGroupAdapter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_route_manage);
    }

    @Override
    protected void initCustomView() {
        // The group adapter is made once and kept; each load only swaps its rows through setDatas.
        mGroupAdapter = new GroupAdapter(this);
        listRouteDetail.setAdapter(mGroupAdapter);
    }

    @Override
    protected int initSelectPos() {
        // Returns the same start value, 2, as the other period screens of this module.
        return 2;
    }

    @Override
    protected void loadData(boolean initiative, long beginTimeMillis, long endTimeMillis) {
        if (mCall != null) {
            mCall.cancel();
        }
        // The state view is shown in its normal state while loading. It is hidden again on success
        // and set to state 3 when there is nothing to show.
        stateView.setVisibility(View.VISIBLE);
        stateView.normal();
        mProgressBar.show();
        mCall = ApiClient.create(Api.class).getRouteManageData(RequestMapGenerateUtil.getBodyParams(mRequestInfo));
        mCall.enqueue(new SimpleCallback<Result<ManageRouteResponse>>() {
            @Override
            public void onResponse(HttpCall<Result<ManageRouteResponse>> call, Result<ManageRouteResponse> response) {
                mProgressBar.cancel();
                // No data and an answer without an overview both count as empty, because every
                // figure below reads from the overview. The content is hidden rather than left
                // showing old figures.
                if (!hasData() || response.data.overview == null) {
                    containerContent.setVisibility(View.GONE);
                    stateView.setState((byte) 3);
                    return;
                }
                stateView.setVisibility(View.GONE);
                containerContent.setVisibility(View.VISIBLE);
                ManageRouteResponse data = response.data;
                // filterData runs before any field is read, so the texts and the group rows come
                // from its result.
                data.filterData();
                ManageRouteResponse.Overview o = data.overview;
                tvTotalPerfm.setText(o.achievements);
                tvLastmounthPerfm.setText(o.last_month_achievements);
                mTvSeeCount.setText(o.visit_count);
                mTvBySeeCount.setText(o.company_visit_count);
                mTvFirstIncreaseAndEffectiveCount.setText(o.new_customer_count);
                mTvSecondIncreaseAndEffectiveCount.setText(o.valid_new_customer_count);
                tvRengouCount.setText(o.subscribe_count);
                tvRengouKuazuCount.setText(o.subscribe_other_group_coo);
                if (data.detail != null) {
                    viewRoutemnDetail.setVisibility(View.VISIBLE);
                    mGroupCircleName.setText(data.detail.org_name);
                    // The count and the type text are joined with no space between them, and a
                    // null type text adds nothing. Example: count 5 with type "teams" gives
                    // "5teams", and with a null type just "5".
                    tvRouteGroupCount.setText(data.detail.sub_org_count
                            + (data.detail.sub_org_type_text == null ? "" : data.detail.sub_org_type_text));
                    mGroupAdapter.setDatas(data.detail.list);
                } else {
                    // Without detail the whole group section is hidden, but the adapter keeps its
                    // former rows until the next answer that has detail.
                    viewRoutemnDetail.setVisibility(View.GONE);
                }
            }
        });
    }

    public void clickBottom(View view) {
        // The bottom blocks are told apart by view id. The customer block opens
        // CustomerTransformedActivity with no extras, so no period is passed on.
        if (view.getId() == R.id.ll_customer) {
            IntentUtil.goToOthers(mContext, CustomerTransformedActivity.class);
        } else if (view.getId() == R.id.ll_rengou) {
            // startDate and endDate are seconds, hence the times 1000 to make Date milliseconds.
            // Example: startDate 1000 becomes 1,000,000 ms. The range text is the two formatted
            // dates joined by "-".
            String range = DateUtil.mDateFormat.format(new Date(mRequestInfo.startDate * 1000L)) + "-"
                    + DateUtil.mDateFormat.format(new Date(mRequestInfo.endDate * 1000L));
            // The counts are read back from the two TextViews, so they are what the last
            // successful load wrote, or the views' initial text if no load has succeeded.
            IntentUtil.goToOthers(mContext, SubscribeListActivity.class, SubscribeListActivity.newTransBundle(
                    tvRengouCount.getText().toString(), tvRengouKuazuCount.getText().toString(), range, mRequestInfo));
        }
    }

    public void clickBtnBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending call, so its callback does not touch views of a destroyed screen.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }

    /** The groups of the route: name, members, visits, subscriptions and achievement. */
    private static class GroupAdapter extends BaseFullListAdapter<ManageRouteResponse.GroupDetail> {
        GroupAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is reused when the list passes one back. The five setText calls overwrite
            // every field, so a reused row never keeps another group's values.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_route_group, parent, false);
            }
            ManageRouteResponse.GroupDetail group = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_group_name)).setText(group.name);
            ((TextView) convertView.findViewById(R.id.tv_member_count)).setText(group.member_count);
            ((TextView) convertView.findViewById(R.id.tv_visit_count)).setText(group.company_visit_count);
            ((TextView) convertView.findViewById(R.id.tv_subscribe_count)).setText(group.subscribe_count);
            ((TextView) convertView.findViewById(R.id.tv_achievement)).setText(group.achievements);
            return convertView;
        }
    }
}
