/*
 * Shows a paged list of deal news, either all news or only the user's own, picked by the "type"
 * extra. Each page request goes to NetApiService with a page size and an offset taken from the
 * base class's page index. The callback hands the rows and the page count back to
 * BaseListActivityL, then scrolls once to the item whose id came in the "id" extra. In all-news
 * mode a new-likes banner opens IncreasedLikeActivity and sets a flag that reloads the list when
 * this activity restarts.
 */
package com.torneza.newhouse.ui.app.subscribenews;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.torneza.newhouse.io.net.NetApiService;
import com.torneza.newhouse.model.bean.DealNews;
import com.torneza.newhouse.model.response.BaseResultDataInfo;
import com.torneza.newhouse.ui.base.BaseListActivityL;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.IntentUtils;

import java.util.List;

import retrofit2.Response;

/**
 * 全部动态  & 我的预约动态
 */
public class SubscribeNewsListActivity extends BaseListActivityL implements View.OnClickListener {

    /**
     * Page size, used both as the request limit and to turn total_count into a page count.
     */
    private int LIMIT = 10;
    private boolean mNeedSelection;  // 进入二级页面，列表item定位
    private boolean mNeedRefresh;    // 返回刷新列表

    /**
     * Id of the item to scroll to on the first load; it stays 0 when no extras are given.
     */
    private int mNewsId;
    private int mPageType = TYPE_NEWS_LIST_ALL;
    public static int TYPE_NEWS_LIST_ALL = 1;   // all news
    public static int TYPE_NEWS_LIST_MINE = 2;  // my news
    /**
     * Holds only the latest request, because each getDatas call replaces it, so onDestroy cancels
     * just that one.
     */
    private HttpCall<BaseResultDataInfo<DealNewsListResult>> mCall;

    @BindView(R.id.btn_back)
    MyTextView mBtnBack;
    @BindView(R.id.tv_title)
    MyTextView mTvTitle;
    @BindView(R.id.tv_my)
    MyTextView mTvMy;
    @BindView(R.id.increased_like_layout)
    FrameLayout mIncreasedLayout;
    @BindView(R.id.tv_increased_like)
    MyTextView mTvIncreasedLike;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initIntentData(Bundle args) {
        // With no extras the page keeps its defaults: all-news mode and an id of 0.
        if (args != null) {
            mNewsId = args.getInt("id", 0);
            mPageType = args.getInt("type", TYPE_NEWS_LIST_ALL);
        }
        // A scroll to the item is requested on every creation and stays pending until a non-empty
        // page arrives.
        mNeedSelection = true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_newslist_layout);
        // Binding fills the @BindView fields from the layout just set, so it has to come after
        // setContentView.
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBtnBack.setOnClickListener(this);
        // In my-news mode the "my" button is hidden and the likes banner gets no click listener.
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
        ((ListView) getAdapterView()).setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.newhouse_dimens_20));
        return new SubscribeNewsListAdapter(this);
    }

    @Override
    protected int getTotalPages(int totalNum) {
        // Ceiling division: a total of 25 gives 25 % 10 = 5, so 2 + 1 = 3 pages; 20 gives 2 pages;
        // 0 gives 0.
        return totalNum % LIMIT == 0 ? (totalNum / LIMIT) : (totalNum / LIMIT + 1);
    }

    @Override
    protected void getDatas() {
        int pageIndex = getPageIndex();
        // The offset grows with the page index, so index 2 requests rows from offset 20.
        int offset = pageIndex * LIMIT;
        // The request sends 1 for the user's own news and 0 for all news.
        int isOwn = 0;
        if (isMyList()) {
            isOwn = 1;
        }

        mCall = ServiceGenerator.createService(NetApiService.class).getDealNewsListResponse(LIMIT, offset, isOwn);
        mCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<DealNewsListResult>>() {
            @Override
            public void onResponse(BaseResultDataInfo<DealNewsListResult> entity, Response<?> response, Throwable error) {
                List<DealNews> list = null;
                // On a null entity, a nonzero errorno or missing data, the list stays null,
                // setDatas still gets called, and the total page count is left unchanged.
                if (entity != null && entity.errorno == 0 && entity.data != null) {
                    if (isAllList()) {
                        showIncreasedLikeView(entity.data.new_like_nums);
                    }

                    setTotalPages(getTotalPages(entity.data.total_count));
                    list = entity.data.list;
                }
                setDatas(list);
                // This runs after setDatas so that the adapter already holds the rows the
                // selection points at.
                handleSelection(list);
            }
        });
    }

    /**
     * Finds the first row whose id equals mNewsId. A match at index 0 and no match both leave
     * selectIndex at 0, and in that case no scroll is made. The pending flag is cleared only after
     * a non-empty list, so an empty first page leaves the scroll for the next load.
     */
    private void handleSelection(List<DealNews> list) {
        int selectIndex = 0;
        if (list != null && list.size() > 0) {
            if (mNeedSelection) {
                int len = list.size();
                for (int i = 0; i < len; i++) {
                    DealNews dealNews = list.get(i);
                    if (dealNews.id == mNewsId) {
                        selectIndex = i;
                        break;
                    }
                }
                if (selectIndex != 0) {
                    mAdapterView.requestFocusFromTouch();
                    mAdapterView.setSelection(selectIndex);
                }
                mNeedSelection = false;
            }
        }
    }

    private boolean isMyList() {
        return mPageType == TYPE_NEWS_LIST_MINE;
    }

    private boolean isAllList() {
        return mPageType == TYPE_NEWS_LIST_ALL;
    }

    private void showIncreasedLikeView(int count) {
        // A count of zero or less hides the whole banner layout.
        if (count > 0) {
            mIncreasedLayout.setVisibility(View.VISIBLE);
            mTvIncreasedLike.setText(getString(R.string.news_total_like, count));
        } else {
            mIncreasedLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The click is reported to analytics before it is handled.
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_my:     // 我的新闻
                Bundle bundle = new Bundle();
                // Opens a second instance of this activity in my-news mode; it gets no "id", so it
                // scrolls nowhere.
                bundle.putInt("type", TYPE_NEWS_LIST_MINE);
                IntentUtils.goToActivity(this, SubscribeNewsListActivity.class, bundle);
                break;
            case R.id.tv_increased_like: // 增赞二级页面
                // Sets the reload flag and hides the banner before leaving, so the like count is
                // fetched fresh on return.
                mNeedRefresh = true;
                mIncreasedLayout.setVisibility(View.GONE);
                IntentUtils.goToActivity(this, IncreasedLikeActivity.class, null);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before reloading, so later restarts do not fetch again unless the
        // banner is tapped again.
        if (mNeedRefresh) {
            mNeedRefresh = false;
            onLoadingRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels only the request held in mCall, before the base class tears down.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }
}
