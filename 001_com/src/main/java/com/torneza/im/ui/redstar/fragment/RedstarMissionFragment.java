/*
 * Lists the agent's red-star tasks in a paged list with two tabs, daily and growth, and a status
 * filter. onDataLoading asks RedstarApi for tasks, using a type string chosen from mCurrentIndex
 * together with missionStatus, and setData hands the shown list to setDataLoadFinish. Responses
 * fetched without a filter and not appended are kept in mDailyTasks and mGrowTasks, so tab clicks
 * swap lists from that cache without a request. The tab row lives in a list header; it moves into
 * a fixed copy container while scrolled under the title bar and moves back when scrolled down
 * again. A separate static config request loads the banner image.
 */
package com.torneza.im.ui.redstar.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.adapter.RedstarMissionAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.base.BaseLinkListViewFragment;
import com.torneza.im.ui.home.HomeApi;
import com.torneza.im.ui.redstar.RedStarTaskDetailActivity;
import com.torneza.im.ui.redstar.RedstarApi;
import com.torneza.im.ui.redstar.RedstarMissionActivity;
import com.torneza.im.ui.redstar.model.AgentTaskListVo;
import com.torneza.im.view.SimpleDialog;
import com.torneza.im.widget.pickerview.lib.DensityUtil;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.BaseDialogBean;
import com.torneza.model.bean.DailyTask;
import com.torneza.model.bean.StaticConfigVo;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseDataAdapter;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.BootTimeUtil;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.util.UIUtils;
import com.prinono.libbusiness.view.MyProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import retrofit2.Response;

public class RedstarMissionFragment extends BaseLinkListViewFragment<DailyTask> implements View.OnClickListener {

    /**
     * INDEX_INIT is both the tab index before the first response and the missionStatus value for
     * no filter; it equals the id -1 of the "all" item built in initDialog.
     */
    private static final int INDEX_INIT = -1;
    private static final int INDEX_DALIY = 0;
    private static final int INDEX_GROW = 1;

    @BindView(R.id.list) ListView mListView;
    /**
     * Fixed container outside the list that holds mTabContainer while isStick is true; the header
     * fields below it are not bound here but taken from the inflated header in initView.
     */
    @BindView(R.id.ll_tab_container_copy)
    FrameLayout mHeadCopyLayout;
    LinearLayout mNoDataLayout;
    LinearLayout mTabContainer;
    LinearLayout mHeadLayout;
    TextView mGrowView;
    TextView mDailyView;
    LinearLayout mHeadView;
    ImageView mBannerView;
    View mHolderView;

    private int missionStatus = INDEX_INIT; //任务状态（1；进行中 2；已完成 3；已过期）
    /**
     * Window y in pixels at or above which the tab row sticks: title_height plus status bar
     * height, e.g. 144 + 72 = 216 when the dimensions resolve to those values.
     */
    private int LIMIT_OFFSET;
    private int mCurrentIndex = INDEX_INIT;
    /**
     * True while mTabContainer sits in mHeadCopyLayout; it lets handleTabView move the view only
     * once per crossing of the limit.
     */
    boolean isStick = false;
    ArrayList<BaseDialogBean> mFilterDatas;
    SimpleDialog mFilterDialog;
    /**
     * Cached first pages for the two tabs, written only by unfiltered, non-appending loads and
     * read back by tab clicks.
     */
    private ListVo<DailyTask> mDailyTasks;
    private ListVo<DailyTask> mGrowTasks;
    RedstarApi service;

    @Override
    protected int getContentView() {
        return R.layout.fragment_redstar_mission;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must run before initView, which adds the header and footer to mListView.
        ButterKnife.bind(this, view);
        LIMIT_OFFSET = getResources().getDimensionPixelSize(R.dimen.title_height) + UIUtils.getStatusBarHeight();
        setPagedLoadData(true);
        initView(view);
        initDialog();
        initBanner();
        return view;
    }

    private void initView(View view) {
        // The header holds the banner, tab row, placeholder and no-data view, and scrolls with the
        // list, which lets handleTabView lift the tab row out of it.
        mHeadView = (LinearLayout) getLayoutInflater(null).inflate(R.layout.view_head_mission, null);
        mHeadLayout = (LinearLayout) mHeadView.findViewById(R.id.header_tab_container);
        mNoDataLayout = (LinearLayout) mHeadView.findViewById(R.id.ll_no_data);
        mTabContainer = (LinearLayout) mHeadView.findViewById(R.id.ll_tab_container);
        mHolderView = mHeadView.findViewById(R.id.view_placeholder);
        mBannerView  = (ImageView) mHeadView.findViewById(R.id.iv_banner);
        mDailyView = (TextView) mHeadView.findViewById(R.id.tv_daily);
        mDailyView.setOnClickListener(this);
        mGrowView = (TextView) mHeadView.findViewById(R.id.tv_grow);
        mGrowView.setOnClickListener(this);
        mListView.addHeaderView(mHeadView);
        View footerView = new View(getActivity());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.px2dip(getActivity(), 30));
        footerView.setLayoutParams(params);
        mListView.addFooterView(footerView);
    }

    /**
     * Filter ids are missionStatus values: -1 all, 1 in progress, 2 finished, 3 expired.
     * setFilterDialogItem relies on each id parsing as an integer.
     */
    private void initDialog() {
        mFilterDatas = new ArrayList<>();
        BaseDialogBean bean = new BaseDialogBean(getResources().getString(R.string.owner_all));
        bean.id = String.valueOf(-1);
        mFilterDatas.add(bean);

        bean = new BaseDialogBean(getResources().getString(R.string.redstar_ing));
        bean.id = String.valueOf(1);
        mFilterDatas.add(bean);

        bean = new BaseDialogBean(getResources().getString(R.string.redstar_finish));
        bean.id = String.valueOf(2);
        mFilterDatas.add(bean);

        bean = new BaseDialogBean(getResources().getString(R.string.redstar_expired));
        bean.id = String.valueOf(3);
        mFilterDatas.add(bean);

        mFilterDialog = new SimpleDialog(getActivity(), mFilterDatas, 0);
        mFilterDialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {
            @Override
            public void onItemClick(int position, BaseDialogBean item, View v) {
                // The choice becomes the status for the next request and onRefresh reloads with
                // it; the selected tab stays the same.
                missionStatus = Integer.valueOf(item.id);
                onRefresh();
            }
        });
    }

    private void initBanner() {
        ServiceGenerator.createService(HomeApi.class).getStaticConfig("AGENT_TASK")
                .enqueue(new LinkCallbackAdapter< Result<StaticConfigVo> >() {

                    @Override
                    public void onResponse(Result<StaticConfigVo> entity, Response<?> response, Throwable t) {
                        // The response can arrive after the activity is gone, and then nothing is
                        // loaded.
                        if (getActivity() == null || getActivity().isFinishing()){
                            return;
                        }
                        super.onResponse(entity, response, t);
                        // dataCorrect is read only after super.onResponse has run. The URL appends
                        // the screen width, e.g. configValue followed by ".1080x.png" on a screen
                        // 1080 pixels wide.
                        if (dataCorrect && null != entity.data && !TextUtils.isEmpty(entity.data.configValue)){
                            ImageUtil.loadCenterCrop(
                                    getActivity(),
                                    entity.data.configValue+"."+ DeviceUtil.getScreenWidth(getActivity())+"x.png",
                                    R.drawable.img_defult, R.drawable.img_defult,
                                    mBannerView);
                        }
                    }
                });
    }

    @Override
    protected BaseDataAdapter<DailyTask> createAdapter() {
        return new RedstarMissionAdapter(getActivity());
    }

    @Override
    protected void onDataLoading(final boolean append, int offset, int pageSize) {
        // A new progress bar is created for each load and dismissed in the callback.
        final MyProgressBar progressBar = new MyProgressBar(getContext());
        progressBar.show();

        if (service == null) {
            synchronized (this) {
                if (service == null) {
                    service = ServiceGenerator.createService(RedstarApi.class);
                }
            }
        }
        // Captured so the callback knows which tab the request was for, even if mCurrentIndex
        // changes before the response arrives.
        final int currentIndex = mCurrentIndex;
        // Type "2" asks for daily tasks, "1" for growth tasks, and "1,2" for both on the first
        // load.
        String type = "1,2";
        switch (currentIndex) {

            case INDEX_DALIY:
                type = "2";
                break;
            case INDEX_GROW:
                type = "1";
                break;
            case INDEX_INIT:
                type = "1,2";
                break;
        }
        service.getAgentTaskList(type, missionStatus, offset, pageSize).enqueue(new LinkCallbackAdapter<Result<AgentTaskListVo>>() {

            @Override
            public void onResponse(Result<AgentTaskListVo> entity, Response<?> response, Throwable t) {
                // Once the fragment is destroyed nothing below runs, including the progress bar
                // dismissal.
                if (isDestroyed()){
                    return;
                }
                progressBar.dismiss();
                super.onResponse(entity, response, t);
                if (dataCorrect && null != entity.data) {
                    ListVo<DailyTask> showList = null;
                    boolean useData = false;
                    switch (currentIndex) {
                        case INDEX_DALIY:
                            // Only a first page with no status filter replaces the cache, so
                            // filtered or appended pages never reach what a tab click shows.
                            if (!append && missionStatus == INDEX_INIT) {
                                mDailyTasks = entity.data.dailyTask;
                            }
                            // If the user switched tabs while waiting, the data may be cached but
                            // is not shown.
                            if (currentIndex == mCurrentIndex) {
                                showList = entity.data.dailyTask;
                                useData = true;
                            }
                            break;
                        case INDEX_GROW:
                            if (!append && missionStatus == INDEX_INIT) {
                                mGrowTasks = entity.data.growthTask;
                            }
                            if (currentIndex == mCurrentIndex) {
                                showList = entity.data.growthTask;
                                useData = true;
                            }
                            break;
                        // The first load caches both lists and picks the tab: growth only when
                        // daily is empty and growth has entries, otherwise daily. E.g. a daily
                        // voList of size 0 and a growth voList of size 3 select INDEX_GROW and
                        // swap the tab colors.
                        case INDEX_INIT:
                            mGrowTasks = entity.data.growthTask;
                            mDailyTasks = entity.data.dailyTask;
                            if (mCurrentIndex == currentIndex) {
                                if ((mDailyTasks == null
                                        || mDailyTasks.voList == null || mDailyTasks.voList.size() == 0)
                                        && (mGrowTasks != null && mGrowTasks.voList != null && mGrowTasks.voList.size() > 0)) {
                                    showList = entity.data.growthTask;
                                    mCurrentIndex = INDEX_GROW;
                                    mDailyView.setTextColor(getResources().getColor(R.color.new_light_black));
                                    mGrowView.setTextColor(getResources().getColor(R.color.new_light_green));
                                } else {
                                    showList = entity.data.dailyTask;
                                    mCurrentIndex = INDEX_DALIY;
                                }
                                useData = true;
                            }
                            break;
                    }
                    if (useData) {
                        setData(showList, append);
                    }
                }
                // Logged for every response that reaches this point, including ones with no usable
                // data.
                BootTimeUtil.logEndTime(RedstarMissionActivity.class.getSimpleName());
            }
        });
    }

    /**
     * A null or empty list shows mNoDataLayout and reports no items with a total of 0.
     */
    private void setData(ListVo<DailyTask> showList, boolean append) {
        if (showList != null && showList.voList != null && showList.voList.size() > 0) {
            mNoDataLayout.setVisibility(View.GONE);

            setDataLoadFinish(showList.voList, append, showList.total);
        } else {
            mNoDataLayout.setVisibility(View.VISIBLE);
            setDataLoadFinish(null, append, 0);
        }
    }

    @Override
    protected void onItemClick(View v, int position, DailyTask data) {
        MobclickAgent.onEvent(MyApplication.getInstance(), "hx_mytask_viewdetails_click");
        // taskType 2 sends an extra event and is also passed as the boolean flag to the detail
        // screen.
        if (data.taskType == 2) {// 判断新手任务埋点
            MobclickAgent.onEvent(v.getContext(), "hx_mytask_NewbieTask");
        }
        RedStarTaskDetailActivity.startActivity(getActivity(), data.id, data.taskType == 2);
    }

    /**
     * The filter icon is wired through ButterKnife's OnClick, while tv_daily and tv_grow get this
     * listener in initView.
     */
    @OnClick(R.id.iv_shaixuan)
    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_daily:
                // A click on the current tab does nothing. Otherwise the filter is reset and the
                // cached list is shown with append false, without a new request.
                if (mCurrentIndex != INDEX_DALIY) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "hx_mytask_dailytask_click");
                    mDailyView.setTextColor(getResources().getColor(R.color.new_light_green));
                    mGrowView.setTextColor(getResources().getColor(R.color.new_light_black));
                    missionStatus = INDEX_INIT;
                    mCurrentIndex = INDEX_DALIY;
                    setData(mDailyTasks, false);
                }
                break;
            case R.id.tv_grow:
                if (mCurrentIndex != INDEX_GROW) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "hx_mytask_developtask_click");
                    mDailyView.setTextColor(getResources().getColor(R.color.new_light_black));
                    mGrowView.setTextColor(getResources().getColor(R.color.new_light_green));
                    missionStatus = INDEX_INIT;
                    mCurrentIndex = INDEX_GROW;
                    setData(mGrowTasks, false);
                }
                break;
            case R.id.iv_shaixuan:
                mFilterDialog.show();
                // Marks the dialog item whose id equals the current missionStatus; if none
                // matches, the dialog position is left unchanged.
                setFilterDialogItem(missionStatus);
                break;
        }
    }

    private void setFilterDialogItem(int missionStatus) {
        for (int i = 0; i < mFilterDatas.size(); i++) {
            BaseDialogBean bean = mFilterDatas.get(i);
            if (Integer.valueOf(bean.id) == missionStatus) {
                mFilterDialog.setCurrentPosition(i);
                break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        handleTabView();
    }

    /**
     * Reused by every scroll callback; index 1 receives the header tab row's y position in the
     * window.
     */
    private int size[] = new int[2];

    private void handleTabView(){
        if (mHeadLayout == null) {
            return;
        }
        mHeadLayout.getLocationInWindow(size);
        if (!isStick) {
            // A y of 0 never sticks the row. The placeholder becomes INVISIBLE so it keeps its
            // space in the header, and the tab row is removed from one parent before being added
            // to the other because a view can have only one parent.
            if (size[1] <= LIMIT_OFFSET && size[1] != 0) {
                mHolderView.setVisibility(View.INVISIBLE);
                mHeadLayout.removeView(mTabContainer);
                mHeadCopyLayout.addView(mTabContainer);
                isStick = true;
            }
        } else {
            // Once the header row is below the limit again, the placeholder is set to GONE and the
            // tab row returns to the header.
            if (size[1] > LIMIT_OFFSET) {
                mHolderView.setVisibility(View.GONE);
                mHeadCopyLayout.removeView(mTabContainer);
                mHeadLayout.addView(mTabContainer);
                isStick = false;
            }
        }
    }
}
