/*
 * Shows an agent's own achievement totals and subscription list for the time tab chosen in the
 * base activity. The base class calls loadData, which cancels any running request, posts a
 * SelfAchievementRequest built from the inherited mRequestInfo, and on a response with data passes
 * it to each IRefreshData in mDataList: first the header figures, then the list. The content views
 * stay invisible until the first response with data arrives. Any other response hides them and
 * puts the state view into its error state, whose retry calls refresh(false). The running call is
 * kept so a reload or onDestroy can cancel it.
 */
package com.torneza.newlink.manager.ui;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.callback.IRefreshData;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.DecimalUtils;
import com.torneza.im.view.fulllist.FullListView;
import com.torneza.newlink.manager.R;
import com.torneza.newlink.manager.adapter.AchievementAdapter;
import com.torneza.newlink.manager.global.api.Api;
import com.torneza.newlink.manager.model.bean.SubscribeInfo;
import com.torneza.newlink.manager.model.response.SelfAchievementResponse;
import com.torneza.newlink.manager.ui.timetab.BaseTimeTabActivity;
import com.torneza.newlink.manager.ui.timetab.TimeRequestInfo;
import com.cydetec.common.ui.view.StateView;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route("lianjialink://xinxuan/agent/achievement")
public class SelfAchievementActivity extends BaseTimeTabActivity {

    @BindView(R.id.state_view)
    StateView stateView;

    @BindView(R.id.info_layout)
    LinearLayout mInfoLayout;

    @BindView(R.id.listview)
    FullListView mListView;

    @BindView(R.id.tv_self_achievement)
    TextView mTvSelfAchievement;

    @BindView(R.id.tv_self_subscribe_count)
    TextView mTvSelfSubscribeCount;

    @BindView(R.id.tv_self_subscribe_cooperate)
    TextView mTvSelfCooperateSubscribeCount;

    /**
     * Holds the last response that carried data; it is set to null when a response arrives without
     * data.
     */
    private SelfAchievementResponse mResponse;

    /**
     * Refreshed in insertion order on each response with data, so the header is filled before the
     * list.
     */
    private final List<IRefreshData<SelfAchievementResponse>> mDataList = new ArrayList<>();

    /**
     * The one request in flight; both loadData and onDestroy cancel it.
     */
    private HttpCall<Result<SelfAchievementResponse>> mCall;

    /**
     * Built on the first list refresh and reused afterwards, so later responses only replace its
     * data.
     */
    private AchievementAdapter mAdapter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_self_achievement);
    }

    @Override
    protected void initCustomView() {
        setTitle(R.string.str_deal_list);
        mDataList.add(new HeaderView());
        mDataList.add(new SubscribeListView());

        // Both content views stay hidden, without giving up their layout space, until a response
        // with data makes them visible.
        mInfoLayout.setVisibility(View.INVISIBLE);
        mListView.setVisibility(View.INVISIBLE);
        stateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes false so the retry shows the progress bar, not a pull-to-refresh
                // indicator.
                refresh(false);
            }
        });
    }

    @Override
    protected void loadData(final boolean initiative, long beginTimeMillis, long endTimeMillis) {

        // Cancelling stops an older response from overwriting the new one; both indicators are
        // reset because the cancelled request would otherwise have cleared them.
        if (mCall != null) {
            mCall.cancel();
            pullRefreshFinish();
            mProgressBar.cancel();
        }

        if (!initiative) {
            showProgressBar();
        }

        SelfAchievementRequest request = new SelfAchievementRequest(mRequestInfo, 1);

        mCall = ApiClient
                .create(Api.class)
                .getNewHouseSelfAchievementData(RequestMapGenerateUtil.getBodyParams(request));
        mCall.enqueue(new SimpleCallback<Result<SelfAchievementResponse>>() {
            @Override
            public void onResponse(HttpCall<Result<SelfAchievementResponse>> call,
                    Result<SelfAchievementResponse> response) {

                if (initiative) {
                    pullRefreshFinish();
                }

                // Only a non-null response with non-null data counts as success; anything else
                // shows the error state and drops the stored response.
                if (response != null && response.data != null) {
                    cancelLoadingBarAndShowView(false);
                    mResponse = response.data;
                    // Each part decides through checkValid whether to refresh or to take its
                    // failure path; both current parts accept every response.
                    for (IRefreshData data : mDataList) {
                        if (data.checkValid(mResponse)) {
                            data.refresh(mResponse);
                        } else {
                            data.onFailed();
                        }
                    }
                } else {
                    cancelLoadingBarAndShowView(true);
                    mResponse = null;
                }
            }
        });
    }

    private void showProgressBar() {
        stateView.setVisibility(View.VISIBLE);
        stateView.normal();
        mProgressBar.show();
    }

    private void cancelLoadingBarAndShowView(boolean error) {
        mProgressBar.cancel();
        if (error) {
            mInfoLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            // The content views are GONE here, so the state view takes their space while it shows
            // byte state 3.
            stateView.setState((byte) 3);
        } else {
            stateView.setVisibility(View.GONE);
            mInfoLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {

        // Cancelling stops a late callback from touching views of a destroyed activity.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int initSelectPos() {
        return 2;
    }

    private class HeaderView implements IRefreshData<SelfAchievementResponse> {

        @Override
        public void refresh(@NonNull SelfAchievementResponse response) {

            // The two-decimal string is parsed back, 0.5 is added and the cast truncates, so 12.5
            // shows as 13 and 12.49 as 12. The empty-string concatenation makes setText take text,
            // not an int resource id.
            mTvSelfAchievement.setText(
                    (int) (SafeParseUtil.parseDouble(
                            DecimalUtils.doubleKeep2Format(response.achievement.achievements)
                    ) + 0.5) + "");
            // The counts keep DecimalUtils' two-decimal formatting; only the achievement figure is
            // rounded to an integer.
            mTvSelfSubscribeCount.setText(DecimalUtils
                    .doubleKeep2Format(response.achievement.subscribe_count));
            mTvSelfCooperateSubscribeCount.setText(DecimalUtils
                    .doubleKeep2Format(response.achievement.cooperation_count));
        }

        @Override
        public boolean checkValid(@NonNull SelfAchievementResponse response) {
            return true;
        }

        @Override
        public void onFailed() {

        }
    }

    private class SubscribeListView implements IRefreshData<SelfAchievementResponse> {

        @Override
        public void refresh(@NonNull SelfAchievementResponse response) {
            initSubscribeData(response.list);
        }

        private void initSubscribeData(List<SubscribeInfo> subscribeInfoList) {
            if (mAdapter == null) {
                mAdapter = new AchievementAdapter(SelfAchievementActivity.this, true);
                mListView.setAdapter(mAdapter);
            }
            mAdapter.setDatas(subscribeInfoList);
        }

        @Override
        public boolean checkValid(@NonNull SelfAchievementResponse response) {
            return true;
        }

        @Override
        public void onFailed() {

        }
    }

    @Keep
    public static class SelfAchievementRequest {
        public long s_date;
        public long e_date;
        public String type;
        public int detail;

        /**
         * Start, end and type are copied from the time info when the request is created, so later
         * changes to requestInfo do not affect it.
         */
        public SelfAchievementRequest(TimeRequestInfo requestInfo, int detail) {
            this.s_date = requestInfo.startDate;
            this.e_date = requestInfo.endDate;
            this.type = requestInfo.type;
            this.detail = detail;
        }

        /**
         * Maps 0, 7, 30 and -1 to "day", "week", "month" and "custom"; any other key returns null.
         */
        public static String getTypeByKey(int key) {
            String type = null;
            switch (key) {
                case 0:
                    type = "day";
                    break;
                case 7:
                    type = "week";
                    break;
                case 30:
                    type = "month";
                    break;
                case -1:
                    type = "custom";
                    break;
            }
            return type;
        }
    }
}
