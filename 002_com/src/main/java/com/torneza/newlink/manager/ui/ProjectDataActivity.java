/*
 * Shows project statistics for the selected time tab: a header with two counts and a list of hot
 * projects, each of which can open a detail screen. loadData cancels any pending request, fetches
 * a ProjectDataResponse built from mRequestInfo, and hands the filtered result to each
 * IRefreshData part in mDataList. The header fills the two count TextViews, and the list part
 * fills a FullListView through a lazily created adapter. cancelLoadingBarAndShowView switches
 * between the content panels and the StateView, which also offers a retry. mDataList must be
 * filled in initCustomView before a response arrives, because the callback only refreshes the
 * parts already in it.
 */
package com.torneza.newlink.manager.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.callback.IRefreshData;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.im.view.fulllist.FullListView;
import com.torneza.newlink.manager.R;
import com.torneza.newlink.manager.adapter.HotProjectListAdapter;
import com.torneza.newlink.manager.global.api.Api;
import com.torneza.newlink.manager.model.response.ProjectDataResponse;
import com.torneza.newlink.manager.ui.timetab.BaseTimeTabActivity;
import com.cydetec.common.ui.view.StateView;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route("lianjialink://xinxuan/manage/projectdata")
public class ProjectDataActivity extends BaseTimeTabActivity {

    @BindView(R.id.btn_back)
    View btnBack;

    @BindView(R.id.state_view)
    StateView stateView;
    @BindView(R.id.info_layout)
    LinearLayout mInfoLayout;

    @BindView(R.id.all_city_layout)
    LinearLayout allCityLayout;
    @BindView(R.id.increased_projects_layout)
    LinearLayout increaseProjectLayout;
    @BindView(R.id.listview_container)
    FullListView mListViewContainer;

    @BindView(R.id.cooperate_project_num)
    TextView mCooperateProjectNum;
    @BindView(R.id.new_add_project_num)
    TextView mNewAddProjectNum;

    /**
     * Parts refreshed by each response, in insertion order: header first, then the list; if a
     * response arrives while it is empty, nothing is refreshed.
     */
    private final List<IRefreshData<ProjectDataResponse>> mDataList = new ArrayList<>();

    /**
     * The pending request, kept so that a new load or onDestroy can cancel it.
     */
    private HttpCall<Result<ProjectDataResponse>> mCall;
    /**
     * Last payload after filterData, reset to null when the response or its data is missing.
     */
    private ProjectDataResponse mResponse;
    /**
     * Created on the first list refresh and reused by later refreshes.
     */
    private HotProjectListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DigStatisticsManager.savePvEvent("home/project");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_project_data);
    }

    @Override
    protected int initSelectPos() {
        return 2;
    }

    @Override
    protected void initCustomView() {
        setTitle(R.string.project_data);
        mDataList.add(new HeaderView());
        mDataList.add(new ProjectDataListView());

        // Both panels start INVISIBLE, keeping their space, until the first response decides
        // whether they become VISIBLE or GONE.
        mInfoLayout.setVisibility(View.INVISIBLE);
        mListViewContainer.setVisibility(View.INVISIBLE);

        // The retry listener is the way out of the error state that cancelLoadingBarAndShowView
        // sets on the StateView.
        stateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh(false);
            }
        });

        // All three views dispatch to this activity's onClick, which switches on the view id.
        btnBack.setOnClickListener(this);
        allCityLayout.setOnClickListener(this);
        increaseProjectLayout.setOnClickListener(this);
    }

    @Override
    protected void loadData(final boolean isPullToRefresh, long startTime, long endTime) {
        // A newer load replaces the old call, and the pull indicator and progress bar it may have
        // opened are closed first, so only the newest request stays pending.
        if (mCall != null) {
            mCall.cancel();
            pullRefreshFinish();
            mProgressBar.cancel();
        }
        // A pull-to-refresh already shows its own indicator, so the full StateView progress is
        // used only for other loads.
        if (!isPullToRefresh) {
            showProgressBar();
        }
        mCall = ApiClient.create(Api.class).getProjectDataResponse(RequestMapGenerateUtil.getBodyParams(mRequestInfo));
        mCall.enqueue(new SimpleCallback<Result<ProjectDataResponse>>() {
            @Override
            public void onResponse(HttpCall<Result<ProjectDataResponse>> call, Result<ProjectDataResponse> data) {
                if (isPullToRefresh) {
                    pullRefreshFinish();
                }
                // A missing body or data hides the info layout and the list and shows the error
                // state; no part is refreshed.
                if (data == null || data.data == null) {
                    cancelLoadingBarAndShowView(true, true);
                    mResponse = null;
                    return;
                }
                // On success the info layout and the list are shown first; the list part can still
                // switch back to the error state if its list is empty.
                cancelLoadingBarAndShowView(false, false);

                mResponse = data.data;
                mResponse.filterData();
                // For example, if a response has counts but an empty list, HeaderView sets both
                // counts and ProjectDataListView.onFailed calls cancelLoadingBarAndShowView(true,
                // false), which keeps the header visible and shows the error state.
                for (IRefreshData<ProjectDataResponse> iRefreshData : mDataList) {
                    if (iRefreshData.checkValid(mResponse)) {
                        iRefreshData.refresh(mResponse);
                    } else {
                        iRefreshData.onFailed();
                    }
                }
            }
        });
    }

    private void showProgressBar() {
        stateView.setVisibility(View.VISIBLE);
        stateView.normal();
        mProgressBar.show();
    }

    /**
     * error picks between the list and the StateView, and isHideInfoLayout is independent: (true,
     * true) means no data, (true, false) means an empty list, and (false, false) means success.
     */
    private void cancelLoadingBarAndShowView(boolean error, boolean isHideInfoLayout) {
        mProgressBar.cancel();
        mInfoLayout.setVisibility(isHideInfoLayout ? View.GONE : View.VISIBLE);
        if (error) {
            mListViewContainer.setVisibility(View.GONE);
            // error state
            stateView.setState((byte) 3);
        } else {
            // The StateView is hidden only on success; in the error branch it stays visible.
            stateView.setVisibility(View.GONE);
            mListViewContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Every click target gets mRequestInfo under "data", so a detail screen receives the same
        // request info.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", mRequestInfo);
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.all_city_layout:
                // The count is read back from the displayed text and passed along as "from". For
                // example, "12" opens the screen, while "0" does nothing.
                if (SafeParseUtil.parseFloat(mCooperateProjectNum.getText().toString()) > 0) {
                    bundle.putString("from", mCooperateProjectNum.getText().toString());
                    IntentUtil.goToOthers(mContext, WholeCooProjectsActivity.class, bundle);
                }
                break;
            case R.id.increased_projects_layout:
                if (SafeParseUtil.parseFloat(mNewAddProjectNum.getText().toString()) > 0) {
                    bundle.putString("from", mNewAddProjectNum.getText().toString());
                    IntentUtil.goToOthers(mContext, IncreasedCooProjectsActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here leaves no request pending once the activity is destroyed.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Header part: checkValid always returns true, so onFailed is never called for it.
     */
    private class HeaderView implements IRefreshData<ProjectDataResponse> {
        @Override
        public void refresh(@NonNull ProjectDataResponse t) {
            mCooperateProjectNum.setText(t.city_count);
            mNewAddProjectNum.setText(t.new_count);
        }

        @Override
        public boolean checkValid(@NonNull ProjectDataResponse t) {
            return true;
        }

        @Override
        public void onFailed() {

        }
    }

    /**
     * List part: valid only when the list is non-null and non-empty; otherwise it shows the error
     * state and keeps the info layout visible.
     */
    private class ProjectDataListView implements IRefreshData<ProjectDataResponse> {

        @Override
        public boolean checkValid(@NonNull ProjectDataResponse t) {
            return t.list != null && t.list.size() > 0;
        }

        @Override
        public void refresh(@NonNull ProjectDataResponse t) {
            initHotProject(t.list);
        }

        @Override
        public void onFailed() {
            cancelLoadingBarAndShowView(true, false);
        }

        private void initHotProject(List<ProjectDataResponse.HotProjectItem> list) {
            if (adapter == null) {
                adapter = new HotProjectListAdapter(ProjectDataActivity.this);
                mListViewContainer.setAdapter(adapter);
            }
            adapter.setDatas(list);

            // Footer sizes are given in dp and converted to px: text 14, height 45, bottom margin
            // 17.
            TextView bottomView = new TextView(ProjectDataActivity.this);
            bottomView.setBackgroundResource(R.drawable.bg_newhouse_card);
            bottomView.setGravity(Gravity.CENTER);
            bottomView.setText("查看更多");
            bottomView.setTextColor(getResources().getColor(R.color.color_333333));
            bottomView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dip2px(mContext, 14));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 45));
            layoutParams.bottomMargin = DensityUtil.dip2px(mContext, 17);
            bottomView.setLayoutParams(layoutParams);
            // The footer opens the same screen as the all-city row, but without checking that the
            // count is above zero.
            bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", mRequestInfo);
                    bundle.putString("from", mCooperateProjectNum.getText().toString());
                    IntentUtil.goToOthers(mContext, WholeCooProjectsActivity.class, bundle);
                }
            });
            mListViewContainer.addView(bottomView);
        }
    }
}
