/*
 * Shows a content home screen built from one ContentMainPageVo: a banner carousel with page dots,
 * a three-column category grid and a recommendation list, each hidden when its list is null or
 * empty. getLinkCall gives the base class the request for the page data, and fillView receives
 * that data and fills the adapters that initView set up. A main-looper Handler advances the
 * carousel every BROWSER_INTERVAL while more than one banner exists; fillView and onResume start
 * it, and onPause stops it. A scroll listener slides the bottom bar down as the page scrolls down
 * and back up as it scrolls up, clamped against the scroll view's bottom edge. Taps on grid cells
 * and list rows are caught by item-touch listeners that read the row position from the view's tag.
 */
package com.torneza.im.ui.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.im.ui.content.adapter.BannerViewPagerAdapter;
import com.torneza.im.ui.content.adapter.ContentCategoryAdapter;
import com.torneza.im.ui.content.adapter.ContentRecommendAdapter;
import com.torneza.im.ui.content.model.ContentBannerItemVo;
import com.torneza.im.ui.content.model.ContentCategoryItemVo;
import com.torneza.im.ui.content.model.ContentMainPageVo;
import com.torneza.im.ui.content.model.ContentRecommendItemVo;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.view.DividerItemDecoration;
import com.torneza.im.view.MyScrollView;
import com.torneza.im.widget.PointBrowser;
import com.torneza.itf.OnItemSelectedListener;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseLinkActivity;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

import java.util.List;

import rainbow.library.CycleGalleryViewPager;

/**
 * The activity is itself the dot-click and page-change listener, so the pager and the PointBrowser
 * drive each other without extra objects.
 */
@SuppressWarnings("deprecation")
public class ContentMainActivity extends BaseLinkActivity<ContentMainPageVo> implements PointBrowser.OnPointClickListener, ViewPager.OnPageChangeListener {
    /**
     * The value is in milliseconds, as sendEmptyMessageDelayed expects.
     */
    private static final long BROWSER_INTERVAL = 3000;//自动播放时间
    /**
     * This is the only message kind the handler uses; every start removes it before resending it,
     * so at most one tick chain is pending.
     */
    private static final int MESSAGE_AUTO_BROWSER = 0;
    /**
     * Opens the screen with a plain explicit intent that carries no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ContentMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * The binding class fills these view fields during ButterKnife.bind in onCreate and clears
     * them on unbind.
     */
    @BindView(R.id.content_title_bar)
    LinkTitleBar mTitleBar;

    @BindView(R.id.content_viewpager)
    CycleGalleryViewPager mViewPager;
    @BindView(R.id.content_pointbrowser)
    PointBrowser mPointBrowser;

    @BindView(R.id.content_scrollview)
    MyScrollView mScrollView;
    @BindView(R.id.content_category_recyclerview)
    RecyclerView categoryRecyclerView;
    @BindView(R.id.content_recommend_recyclerview)
    RecyclerView recommendRecyclerView;

    @BindView(R.id.content_tip_linearlayout)
    LinearLayout mTipLinearLayout;
    @BindView(R.id.content_banner_framelayout)
    FrameLayout mBannerContainer;//轮播图区域
    @BindView(R.id.content_bottombar_relativelayout)
    RelativeLayout mBottomBarContainer;//底部fixed bar

    /**
     * Created in initView with the page-width fraction and filled in fillView.
     */
    private BannerViewPagerAdapter mBannerViewPagerAdapter;
    /**
     * These three hold the lists from the latest fillView and are null until data arrives; the
     * handler and the click listeners read them.
     */
    List<ContentBannerItemVo> contentBannerItems;
    List<ContentRecommendItemVo> contentRecommendItems;
    List<ContentCategoryItemVo> contentCategoryItems;
    /**
     * Each tick advances one page unless the user is dragging or no adapter is set. It then
     * reschedules itself only while more than one banner exists, so the chain ends by itself once
     * the data has one banner or none.
     */
    private Handler mAutoBrowserHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (!mViewPager.isBeingDraging() && mViewPager.getAdapter() != null) {
                mViewPager.setNextItem();
            }

            if (contentBannerItems != null && contentBannerItems.size() > 1) {
                sendEmptyMessageDelayed(MESSAGE_AUTO_BROWSER, BROWSER_INTERVAL);
            }
        }
    };

    ContentCategoryAdapter contentCategoryAdapter;
    private ContentRecommendAdapter contentRecommendAdapter;

    /**
     * Kept as fields so onDestroy can remove the same instances it added.
     */
    private CategoryItemClickListener categoryItemClickListener;
    private RecommendItemClickListener recommendItemClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initScrollerListener uses mScrollView, mBottomBarContainer and mTitleBar, so binding
        // must come before it.
        ButterKnife.bind(this);
        initScrollerListener();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_content_main;
    }

    @Override
    protected HttpCall<Result<ContentMainPageVo>> getLinkCall() {
        return ServiceGenerator.createService(ContentApi.class).getContentDetail();
    }

    @Override
    protected void initView(View view) {
        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        int itemWidth = this.getResources().getDimensionPixelSize(R.dimen.material_300dp);
        // The result is the page's share of the screen width: for example, a 900 px item on a 1080
        // px screen gives 900/1080 ≈ 0.833.
        float pageWidth = (float) itemWidth / screenWidth;
        mBannerViewPagerAdapter = new BannerViewPagerAdapter(this,pageWidth);
        mViewPager.setAdapter(mBannerViewPagerAdapter);
        mViewPager.addOnPageChangeListener(this);

        mPointBrowser.setOnPointClickListener(this);

        contentCategoryAdapter = new ContentCategoryAdapter(this);
        categoryRecyclerView.setAdapter(contentCategoryAdapter);
        categoryItemClickListener = new CategoryItemClickListener(this);
        categoryRecyclerView.addOnItemTouchListener(categoryItemClickListener);
        // Vertical scrolling is turned off so the grid does not scroll on its own inside
        // mScrollView.
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        contentRecommendAdapter = new ContentRecommendAdapter(this);
        recommendRecyclerView.setAdapter(contentRecommendAdapter);
        recommendItemClickListener = new RecommendItemClickListener(this);
        recommendRecyclerView.addOnItemTouchListener(recommendItemClickListener);
        recommendRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1, R.color.color_e5e5e5));
        // Vertical scrolling is off here for the same reason as the grid.
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    @Override
    protected void fillView(@NonNull ContentMainPageVo data) {

        // These are plain reference assignments, so the fields share the lists held by data.
        contentBannerItems = data.contentBannerList;
        contentCategoryItems =data.categoryList;
        contentRecommendItems=data.contentRecommendList;

        if (contentBannerItems != null && contentBannerItems.size() != 0) {
            mBannerContainer.setVisibility(View.VISIBLE);
            mBannerViewPagerAdapter.setDataAndNotify(contentBannerItems);
            mPointBrowser.setPointCount(contentBannerItems.size());
            // The pending tick is cleared first so that a second fillView does not start a
            // parallel chain; a single banner never autoplays.
            mAutoBrowserHandler.removeMessages(MESSAGE_AUTO_BROWSER);
            if (contentBannerItems.size() > 1) {
                mAutoBrowserHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_BROWSER, BROWSER_INTERVAL);
            }

        } else {
            mBannerContainer.setVisibility(View.GONE);
        }
        if (contentCategoryItems!= null && contentCategoryItems.size() != 0) {
            // With fewer than six categories, one placeholder cell is added at the end; for
            // example, four categories become five cells, and six or more are left as they are.
            // add runs on the list shared with data.categoryList.
            if(contentCategoryItems.size() < 6) {
                ContentCategoryItemVo moreInterest = new ContentCategoryItemVo();
                // The click handler recognises this placeholder by its title, not by this id.
                moreInterest.id = 99; // 专门用于显示
                moreInterest.title = getResources().getString(R.string.content_welcome_anticipation);
                moreInterest.desc = getResources().getString(R.string.content_more_interest);
                moreInterest.logo = getResources().getString(R.string.content_welcome_anticipation);
                moreInterest.unread = 0;
                contentCategoryItems.add(moreInterest);
            }
            categoryRecyclerView.setVisibility(View.VISIBLE);
            contentCategoryAdapter.setDataAndNotify(contentCategoryItems);
        } else {
            categoryRecyclerView.setVisibility(View.GONE);
        }

        // The tip header and the list are shown or hidden together.
        if (contentRecommendItems != null && contentRecommendItems.size() != 0) {
            mTipLinearLayout.setVisibility(View.VISIBLE);
            recommendRecyclerView.setVisibility(View.VISIBLE);
            contentRecommendAdapter.setDataAndNotify(contentRecommendItems);
        } else {
            mTipLinearLayout.setVisibility(View.GONE);
            recommendRecyclerView.setVisibility(View.GONE);
        }
    }

    private void initScrollerListener() {
        mScrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            // This starts at 0, so the first callback's delta is the whole scrollY.
            private int mPrevScrollY;

            @Override
            public void onScroll(int scrollY) {
                int baseLine = mScrollView.getBottom();//获取当前ContentMainActivity已显示部分的高度
                // A positive delta means the page scrolled down; offsetTopAndBottom then moves the
                // bar down by the same amount.
                int destance = scrollY - mPrevScrollY;
                int top = mBottomBarContainer.getTop();
                int contentHeight = mScrollView.getChildAt(0).getHeight();//获取ContentMainActivity内容区域高度
                // baseLine is compared with the bar's getTop and getBottom as if they share one
                // coordinate space.
                int nearToBottom = (contentHeight - baseLine - scrollY - mBottomBarContainer.getHeight());//当距离底部小于30像素时即判定为近似和底部的状态

                // Near the end of the content, a downward scroll moves the bar up instead; for
                // example, a 40 px scroll down within 30 px of the end gives an offset of -40.
                if (destance > 0 && nearToBottom < 30) {
                    destance = -destance;//当滚动到底部时让View回到距离底部0像素位置
                } else if (top > baseLine) {
                    destance = baseLine - top;//top超出baseLine时，让View回到底部
                }

                //处理边界滑动逻辑
                int bottom = mBottomBarContainer.getBottom();
                // The bar is not moved up once its bottom already sits on baseLine. If its bottom
                // is above baseLine, it is pushed back down to line up.
                if (destance < 0 && bottom == baseLine) {
                    destance = 0;
                } else if (bottom < baseLine) {
                    destance = baseLine - bottom;
                }

                if (destance != 0) {
                    mBottomBarContainer.offsetTopAndBottom(destance);
                }

                // This is stored after the offset so that the next delta is measured from this
                // position.
                mPrevScrollY = scrollY;
            }
        });

        mTitleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view click is reported before the search screen opens.
                AnalyticsEventsBridge.onViewClick(v);
                ContentSearchActivity.startActivity(ContentMainActivity.this, 0, "MAIN");
            }
        });
    }

    @OnClick(R.id.content_collect_linearlayout)
    public void onCollectClick() {
        ContentCollectionListActivity.startActivity(this);
    }

    @OnClick(R.id.content_forward_linearlayout)
    public void onForwardClick() {
        ContentForwardListActivity.startActivity(this);
    }
    
    @Override
    public void onPointClick(int position) {
        // Tapping a dot jumps the pager to that page index.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The page index goes straight to the dots as the selected one.
        mPointBrowser.setSelect(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tick is cleared before restarting, so resuming cannot double the chain; it restarts
        // only with more than one banner.
        mAutoBrowserHandler.removeMessages(MESSAGE_AUTO_BROWSER);
        if (contentBannerItems != null && contentBannerItems.size() > 1) {
            mAutoBrowserHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_BROWSER, BROWSER_INTERVAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the carousel from advancing while the screen is not in the foreground.
        mAutoBrowserHandler.removeMessages(MESSAGE_AUTO_BROWSER);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listeners that initView attached; pending ticks are already removed in
        // onPause.
        mPointBrowser.setOnPointClickListener(null);
        mViewPager.removeOnPageChangeListener(this);
        categoryRecyclerView.removeOnItemTouchListener(categoryItemClickListener);
        recommendRecyclerView.removeOnItemTouchListener(recommendItemClickListener);
    }

    //精选频道点击事件
    private class CategoryItemClickListener extends OnItemSelectedListener{
        /**
         * Opens the category list for a tapped grid cell, or only clears the unread count when the
         * placeholder is tapped.
         */
        CategoryItemClickListener(Context context){
            super(context);
        }
        @Override
        public void onClick(View viewHolder) {
            AnalyticsEventsBridge.onViewClick(viewHolder);
            // The cell's tag must hold an Integer position, or the cast throws.
            int position = (int) viewHolder.getTag();
            if(contentCategoryItems != null) {
                ContentCategoryItemVo item = contentCategoryItems.get(position);
                if (item != null) {
                    // The placeholder is detected by comparing titles with the same string
                    // resource used to build it.
                    if(!item.title.equals(getResources().getString(R.string.content_welcome_anticipation)))
                        ContentCategoryListActivity.startActivity(ContentMainActivity.this, item.id.intValue(), item.hasChildren,item.title);
                    // The unread count is reset only in memory, and the whole grid is redrawn to
                    // hide the badge.
                    item.unread = 0;
                    contentCategoryAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    //精选频道WEB View
    private class RecommendItemClickListener extends OnItemSelectedListener {
        /**
         * Opens a tapped recommendation's url in the web view screen, passing null as the third
         * argument.
         */
        RecommendItemClickListener(Context context){
            super(context);
        }
        @Override
        public void onClick(View viewHolder) {
            AnalyticsEventsBridge.onViewClick(viewHolder);
            // Here too, the row's tag must hold an Integer position.
            int position = (int) viewHolder.getTag();
            if(contentRecommendItems != null) {
                ContentRecommendItemVo item = contentRecommendItems.get(position);
                if (item != null) {
                    CommonWebviewActivity.startActivity(ContentMainActivity.this, item.url, null);
                }
            }
        }
    }
}
