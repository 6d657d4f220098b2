/*
 * Shows a paged list of deal news in one of two modes chosen by the "type" extra: everyone's news
 * or the user's own. The base list activity drives paging through getDatas, which requests LIMIT
 * items at an offset derived from the page index. Its callback reports the total page count, hands
 * the rows to setDatas and, on the first successful non-empty load, scrolls to the row whose id
 * matches the "id" extra. In the all mode a banner shows the count of new likes. Tapping the
 * banner opens the likes screen and sets a flag that triggers a reload in onRestart. An earlier
 * pending request is cancelled before each new one and again on destroy.
 */
package com.torneza.newlink.operation.ui.subscribenews;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.BootTimeUtil;
import com.torneza.newhouse.ui.app.subscribenews.IncreasedLikeActivity;
import com.torneza.newlink.operation.R;
import com.torneza.newlink.operation.global.api.Api;
import com.torneza.newlink.operation.model.bean.DealNews;
import com.torneza.newlink.operation.model.response.DealNewsListResult;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

import java.util.List;

/**
 * Registers this activity with the router under the annotated URI, so it can be opened by that
 * link.
 */
@Route("lianjialink://xinxuan/dealnews")
public class SubscribeNewsListActivity extends BaseListActivityL {

    @BindView(R.id.btn_back)
    View mBtnBack;
    @BindView(R.id.tv_title)
    CommonTextView mTvTitle;
    @BindView(R.id.tv_bar_right)
    CommonTextView mTvMy;
    @BindView(R.id.increased_like_layout)
    FrameLayout mIncreasedLayout;
    @BindView(R.id.tv_increased_like)
    CommonTextView mTvIncreasedLike;

    /**
     * Page size, used both as the request limit and as the divisor in getTotalPages.
     */
    private static final int LIMIT = 10;
    /**
     * Stays on the all mode when there are no extras or no "type" key.
     */
    private int mPageType = TYPE_NEWS_LIST_ALL;
    private HttpCall<Result<DealNewsListResult>> mCall;
    /**
     * Id of the item to scroll to after the first load; 0 when the extra is absent.
     */
    private int mNewsId;
    /**
     * Set on every initIntentData and cleared by handleSelection, so the scroll to mNewsId happens
     * at most once per intent.
     */
    private boolean mNeedSelection;
    /**
     * Set when the likes screen is opened and consumed in onRestart to reload the list on return.
     */
    private boolean mNeedRefresh;
    /**
     * Values of the "type" extra, compared by isAllList and isMyList.
     */
    public static int TYPE_NEWS_LIST_ALL = 1;
    public static int TYPE_NEWS_LIST_MINE = 2;

    @Override
    protected void initIntentData(Bundle intent) {
        if (intent != null) {
            mNewsId = intent.getInt("id", 0);
            mPageType = intent.getInt("type", TYPE_NEWS_LIST_ALL);
        }
        mNeedSelection = true;
    }

    @Override
    protected int getTotalPages(int totalCount) {
        // Ceiling division: 25 items gives 2 + 1 = 3 pages, 20 gives 2, and 0 gives 0.
        return totalCount % LIMIT == 0 ? totalCount / LIMIT : totalCount / LIMIT + 1;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_newslist_layout);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // inflated.
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BootTimeUtil.logStartTime(this);
        // The page-view event key differs by mode.
        if (isMyList()) {
            DigStatisticsManager.savePvEvent("home/dealinfo/myinfo");
        } else {
            DigStatisticsManager.savePvEvent("home/dealinfo");
        }
        mBtnBack.setOnClickListener(this);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvMy.setText(R.string.news_list_my);
        // Only the all mode shows the "mine" entry and listens on the likes banner. A type other
        // than 1 or 2 also takes the else branch, so it is titled as the user's own list, although
        // getDatas sends is_my 0.
        if (isAllList()) {
            mTvTitle.setText(getString(R.string.news_list_activity));
            mTvMy.setVisibility(View.VISIBLE);
            mTvMy.setOnClickListener(this);

            mTvIncreasedLike.setOnClickListener(this);
        } else {
            mTvTitle.setText(getString(R.string.news_list_my_news));
            mTvMy.setVisibility(View.GONE);
        }
    }

    @Override
    protected BaseListAdapter getAdapter() {
        ((ListView) getAdapterView()).setDividerHeight(DensityUtil.dip2px(mContext, 20.0F));
        return new SubscribeNewsListAdapter(this);
    }

    @Override
    protected void getDatas() {
        int limit = LIMIT;
        // For example, page index 2 with a limit of 10 requests items from offset 20.
        int offset = getPageIndex() * limit;
        int is_my = isMyList() ? 1 : 0;
        // Cancels any earlier request that is still pending before a refresh or next-page load
        // starts a new one.
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = ApiClient.create(Api.class).getDealNewsListResponse(limit, offset, is_my);
        mCall.enqueue(new SimpleCallback<Result<DealNewsListResult>>() {
            @Override
            public void onResponse(HttpCall<Result<DealNewsListResult>> call, Result<DealNewsListResult> response) {
                BootTimeUtil.logEndTime(SubscribeNewsListActivity.this);
                // On a null response, a non-zero errno or missing data, list stays null, the total
                // page count is left unchanged, and setDatas receives null.
                List<DealNews> list = null;
                if (response != null && response.errno == 0 && response.data != null) {
                    if (isAllList()) {
                        showIncreasedLikeView(response.data.new_like_nums);
                    }
                    setTotalPages(getTotalPages(response.data.total_count));
                    list = response.data.list;
                }
                setDatas(list);
                // Runs after setDatas so the adapter already holds the rows that setSelection
                // scrolls to.
                handleSelection(list);
            }
        });
    }

    //处理selection
    private void handleSelection(List<DealNews> list) {
        // A null or empty page leaves mNeedSelection set, so a later successful load can still
        // scroll.
        if (list == null || list.size() <= 0 || !mNeedSelection) {
            return;
        }
        int size = list.size();
        int selection = 0;
        for (int i = 0; i < size; i++) {
            // The first matching id wins; with no match, selection stays 0.
            if (list.get(i).id == mNewsId) {
                selection = i;
                break;
            }
        }
        // Index 0 means either that the match is the first row or that nothing matched; both cases
        // skip scrolling.
        if (selection != 0) {
            mAdapterView.requestFocusFromTouch();
            mAdapterView.setSelection(selection);
        }
        // Cleared even when no row matched, so later pages never jump.
        mNeedSelection = false;
    }

    private boolean isMyList() {
        return mPageType == TYPE_NEWS_LIST_MINE;
    }

    private boolean isAllList() {
        return mPageType == TYPE_NEWS_LIST_ALL;
    }

    private void showIncreasedLikeView(int numLikes) {
        // Zero or a negative count hides the banner.
        if (numLikes > 0) {
            mIncreasedLayout.setVisibility(View.VISIBLE);
            mTvIncreasedLike.setText(getString(R.string.news_total_like, numLikes));
        } else {
            mIncreasedLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_bar_right) { // 我的动态点击
            Bundle params = new Bundle();
            // Opens a second instance of this screen in the mine mode, with no "id" extra to
            // scroll to.
            params.putInt("type", TYPE_NEWS_LIST_MINE);
            IntentUtil.goToOthers(mContext, SubscribeNewsListActivity.class, params);
        } else if (id == R.id.tv_increased_like) {
            // The banner is hidden at once, and the list is reloaded when this screen comes back.
            mNeedRefresh = true;
            mIncreasedLayout.setVisibility(View.GONE);
            IntentUtil.goToOthers(mContext, IncreasedLikeActivity.class);
        } else if (id == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mNeedRefresh) {
            // The flag is reset before the reload, so one banner tap causes exactly one refresh.
            mNeedRefresh = false;
            onLoadingRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending request so that its callback does not run for a screen that is
        // closing.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }
}
