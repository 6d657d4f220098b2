/*
 * Shows a paged list of agent tasks split into daily and growth tabs, with a status filter dialog,
 * a banner image and a header whose tab row sticks under the title bar while scrolling.
 * onDataLoading asks the server for the task type picked by mCurrentIndex and the status in
 * missionStatus, and the reply reaches the base list through setData. Unfiltered first-page
 * replies are cached in mDailyTasks and mGrowTasks, so a tab click shows them without a new
 * request. The first load, with index -1, asks for both types and then chooses a tab. onScroll
 * calls handleTabView, which moves mTabContainer between the header and mHeadCopyLayout.
 */
package com.torneza.ui.app.self;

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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.AgentTaskApi;
import com.torneza.io.service.LinkApi;
import com.torneza.model.bean.AgentTaskListVo;
import com.torneza.model.bean.BaseDialogBean;
import com.torneza.model.bean.DailyTask;
import com.torneza.model.bean.StaticConfigVo;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.BaseDataAdapter;
import com.torneza.ui.adapter.RedstarMissionAdapter;
import com.torneza.ui.app.redstar.RedStarTaskDetailActivity;
import com.torneza.ui.base.BaseLinkListViewFragment;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.SimpleDialog;
import com.torneza.ui.widget.pickerview.lib.DensityUtil;
import com.torneza.util.DeviceUtil;
import com.torneza.util.CydetecImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import retrofit2.Response;

public class RedstarMissionFragment extends BaseLinkListViewFragment<DailyTask> {
    /**
     * Created lazily on the first onDataLoading call and reused by later loads.
     */
    AgentTaskApi service;
    @Bind(R.id.ll_tab_container_copy)
    FrameLayout mHeadCopyLayout;
    LinearLayout mNoDataLayout;
    LinearLayout mTabContainer;
    @Bind(R.id.list)
    ListView mListView;
    LinearLayout mHeadLayout;
    LinearLayout mHeadView;
    View mHolderView;
    ImageView mBannerView;
    TextView mDailyView;
    TextView mGrowView;

    ArrayList<BaseDialogBean> mFilterDatas;
    SimpleDialog mFilterDialog;
    /**
     * Status filter sent with every task request: -1 means all, and 1, 2 and 3 match the dialog
     * entries built in initDialog.
     */
    private int missionStatus = -1;

    /**
     * Cached first page of each type, fetched with no status filter; tab clicks show these
     * directly.
     */
    private ListVo<DailyTask> mDailyTasks;
    private ListVo<DailyTask> mGrowTasks;
    /**
     * Stays -1 until the first reply chooses a tab; from then on it is 0 (daily) or 1 (growth).
     */
    private int mCurrentIndex = -1;
    private static final int INDEX_INIT = -1;
    private static final int INDEX_DALIY = 0;
    private static final int INDEX_GROW = 1;

    boolean isStick = false; //是否处于顶部吸附状态
    /**
     * Receives the window x and y of mHeadLayout; only the y at index 1 is read.
     */
    private int[] size = new int[2];
    /**
     * Title height plus status bar height in pixels, the y at which the tab row starts to stick.
     */
    private int LIMIT_OFFSET;

    @Override
    protected int getContentView() {
        return R.layout.fragment_redstar_mission;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before initView, because initView adds the header and footer to
        // mListView.
        ButterKnife.bind(this, view);

        LIMIT_OFFSET = getResources().getDimensionPixelSize(R.dimen.title_height) + getBaseActivity().mTintManager.getConfig().getStatusBarHeight();
        setPagedLoadData(true);
        initView(view);
        initDialog();
        initBanner();
        return view;
    }

    private void initView(View view) {
        // The header is inflated with no parent. The tab row, no-data view, placeholder and banner
        // live inside it, not in the fragment layout.
        mHeadView = (LinearLayout) getLayoutInflater(null).inflate(R.layout.view_head_mission,null);
        mHeadLayout = (LinearLayout) mHeadView.findViewById(R.id.header_tab_container);
        mNoDataLayout = (LinearLayout) mHeadView.findViewById(R.id.ll_no_data);
        mTabContainer = (LinearLayout) mHeadView.findViewById(R.id.ll_tab_container);
        mHolderView = mHeadView.findViewById(R.id.view_placeholder);
        mBannerView = (ImageView) mHeadView.findViewById(R.id.iv_banner);
        mDailyView = (TextView) mHeadView.findViewById(R.id.tv_daily);
        // Both tab labels send their clicks to this fragment's onClick.
        mDailyView.setOnClickListener(this);
        mGrowView = (TextView) mHeadView.findViewById(R.id.tv_grow);
        mGrowView.setOnClickListener(this);
        mListView.addHeaderView(mHeadView);
        View footerView = new View(getActivity());
        // The footer only adds blank space after the last row; its height is DensityUtil.px2dip's
        // result for 30, which the layout params read as pixels.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.px2dip(getActivity(), 30));
        footerView.setLayoutParams(params);
        mListView.addFooterView(footerView);

    }
    /**
     * Builds four entries whose ids run -1, 1, 2, 3 in that order; setFilterDialogItem finds the
     * selected row by matching these ids.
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
               // The chosen entry's id becomes the status filter, then onRefresh reloads the list
               // with it.
               missionStatus = Integer.valueOf(item.id);
               onRefresh();
            }
        });
    }

    private void initBanner() {
        // Asks for the AGENT_TASK static config, whose configValue is the base of the banner image
        // address.
        ServiceGenerator.createService(LinkApi.class).getStaticConfig("AGENT_TASK").enqueue(new LinkCallbackAdapter<Result<StaticConfigVo>>() {
            @Override
            public void onResponse(Result<StaticConfigVo> entity, Response<?> response, Throwable throwable) {
                // The reply is ignored once the activity is gone or finishing, so nothing touches
                // its views or context.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                super.onResponse(entity,response, throwable);
                if (dataCorrect) {
                    if (entity.data != null && !TextUtils.isEmpty(entity.data.configValue)) {
                        // The screen width is appended to the base, e.g. "banner" on a
                        // 1080-pixel-wide screen loads "banner.1080x.png"; the default image
                        // serves both while loading and on error.
                        CydetecImageLoader.loadCenterCrop(getActivity(), entity.data.configValue + "." + DeviceUtil.getScreenWidth(getActivity()) + "x.png", R.drawable.img_defult, R.drawable.img_defult, mBannerView);
                    }
                }
            }
        });
    }


    @Override
    protected BaseDataAdapter<DailyTask> createAdapter() {
        return new RedstarMissionAdapter(getActivity());
    }

    @Override
    protected void onDataLoading(final boolean isPaged, final int offset, final int pageSize) {
        mProgressBar.show();
        // A double-checked lock creates the API client once.
        if (service == null) {
            synchronized (this) {
                if (service == null) {
                    service = ServiceGenerator.createService(AgentTaskApi.class);
                }
            }
        }
        // Snapshots the tab at request time, so the reply knows which tab it belongs to even if
        // the user switches tabs meanwhile.
        final int currentIndex = mCurrentIndex;

        String type;
        // Daily asks for type "2", growth for "1", and the initial index -1 asks for both as
        // "1,2".
        switch (currentIndex) {
            case INDEX_DALIY:
                type = "2";
                break;
            case INDEX_GROW:
                type = "1";
                break;
            default:
                type = "1,2";
                break;
        }

        service.getAgentTaskList(type, missionStatus, offset, pageSize).enqueue(new LinkCallbackAdapter<Result<AgentTaskListVo>>() {
            @Override
            public void onResponse(Result<AgentTaskListVo> entity, Response<?> response, Throwable throwable) {
                // A reply that comes after the fragment has left its activity is dropped.
                if (isDestroyed()) {
                    return;
                }
                dismissProgressBar();
                super.onResponse(entity, response, throwable);
                if (dataCorrect) {
                    if (entity.data != null) {
                        ListVo<DailyTask> showList = null;
                        boolean useData = false;
                        switch (currentIndex) {
                            case INDEX_DALIY:
                                // Only an unpaged reply with no status filter is cached, so the
                                // cache always holds the unfiltered first page that tab clicks
                                // show.
                                if (!isPaged && missionStatus == -1) {
                                    mDailyTasks = entity.data.dailyTask;
                                }

                                // If the user switched tabs while the request was pending, the
                                // reply is only cached and not shown.
                                if (currentIndex == mCurrentIndex) {
                                    showList = entity.data.dailyTask;
                                    useData = true;
                                }
                                break;
                            case INDEX_GROW:
                                if (!isPaged && missionStatus == -1) {
                                    mGrowTasks = entity.data.growthTask;
                                }
                                if (currentIndex == mCurrentIndex) {
                                    showList = entity.data.growthTask;
                                    useData = true;
                                }

                                break;
                            default:


                                // The first load caches both lists without checking isPaged or the
                                // filter.
                                mGrowTasks = entity.data.growthTask;
                                mDailyTasks = entity.data.dailyTask;
                                if (mCurrentIndex == currentIndex) {
                                    // Daily is shown when it has items, or when growth is null or
                                    // empty. Growth wins only if daily is empty and growth has
                                    // items, e.g. 0 daily and 3 growth tasks show growth and swap
                                    // the tab colours.
                                    if ((mDailyTasks != null && mDailyTasks.voList != null && mDailyTasks.voList.size() != 0)||
                                            mGrowTasks == null || mGrowTasks.voList == null || mGrowTasks.voList.size()<= 0) {
                                        showList = entity.data.dailyTask;
                                        mCurrentIndex = INDEX_DALIY;

                                    } else {
                                        showList = entity.data.growthTask;
                                        mCurrentIndex = INDEX_GROW;
                                        mDailyView.setTextColor(getResources().getColor(R.color.new_light_black));
                                        mGrowView.setTextColor(getResources().getColor(R.color.new_light_green));
                                    }
                                    useData = true;
                                }
                                break;
                        }
                        // useData stays false when the tab changed during the request, leaving the
                        // list as it is.
                        if (useData) {
                            setData(showList, isPaged);
                        }

                    }

                }

            }
        });

    }

    /**
     * A non-empty list hides the no-data view and passes its items and total to the base class. A
     * null or empty list shows the no-data view and passes null with total 0. Tab clicks call this
     * with cached lists and isPaged false.
     */
    private void setData(ListVo<DailyTask> showList, boolean isPaged) {
        if (showList != null && showList.voList != null && showList.voList.size() > 0) {
            mNoDataLayout.setVisibility(View.GONE);
            setDataLoadFinish(showList.voList, isPaged, showList.total);

        }else {
            mNoDataLayout.setVisibility(View.VISIBLE);
            setDataLoadFinish(null, isPaged, 0);
        }

    }

    @Override
    protected void onItemClick(View view, int position, DailyTask data) {
        // Logs an analytics event, then opens the detail screen for the task's id.
        MobclickAgent.onEvent(MyApplication.getInstance(), "hx_mytask_viewdetails_click");
        RedStarTaskDetailActivity.startActivity(getActivity(), data.id);
    }

    @Override
    @OnClick(R.id.iv_shaixuan)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_shaixuan:
                // The dialog is shown, then the row for the current status is marked as selected.
                mFilterDialog.show();
                setFilterDialogItem(missionStatus);
                break;
            case R.id.tv_daily:
                // Clicking the tab already shown does nothing. Switching resets the filter and
                // shows the cached list with no request; if nothing is cached yet, the no-data
                // view appears.
                if (mCurrentIndex != INDEX_DALIY) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "hx_mytask_dailytask_click");
                    mDailyView.setTextColor(getResources().getColor(R.color.new_light_green));
                    mGrowView.setTextColor(getResources().getColor(R.color.new_light_black));
                    // INDEX_INIT is -1, the same value as the "all" status, so this clears the
                    // status filter.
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

            default:
                break;
        }
    }

    /**
     * Linear search for the entry whose id equals code. With no match, the dialog's selected
     * position is left unchanged.
     */
    private void setFilterDialogItem(int code) {
        for (int i = 0; i < mFilterDatas.size(); i++) {
            BaseDialogBean bean = mFilterDatas.get(i);
            if (Integer.valueOf(bean.id) == code) {
                mFilterDialog.setCurrentPosition(i);
                break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Every scroll event checks again whether the tab row should stick or return.
        handleTabView();
    }

    private void handleTabView() {

        if (mHeadLayout != null) {
            mHeadLayout.getLocationInWindow(size);
            if (!isStick) { //非吸顶模式

                // Sticks once the header's tab area reaches LIMIT_OFFSET or above, e.g. a limit of
                // 200 and y of 180 sticks; a y of exactly 0 is never treated as reaching it.
                if (size[1] <= LIMIT_OFFSET && size[1] != 0) {
                    // INVISIBLE keeps the placeholder's space in the header while the tab row is
                    // moved out. The row is removed before being added, because a view that still
                    // has a parent cannot be added elsewhere.
                    mHolderView.setVisibility(View.INVISIBLE);
                    mHeadLayout.removeView(mTabContainer);
                    mHeadCopyLayout.addView(mTabContainer);
                    isStick = true;
                }
            } else {
                // Returns the row to the header once its area scrolls back below the limit; the
                // placeholder then goes GONE, dropping its space.
                if (size[1] > LIMIT_OFFSET) {
                    mHolderView.setVisibility(View.GONE);
                    mHeadCopyLayout.removeView(mTabContainer);
                    mHeadLayout.addView(mTabContainer);
                    isStick = false;
                }
            }
        }
    }

}
