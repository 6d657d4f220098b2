/*
 * Builds the personal home screen. onCreateView binds the views, reads the stored login info and
 * the UI config, and fills the profile header, the agent task menu, the personal menu and the mode
 * switch button. If the agent-task switch is on, it also fetches task stats through RedstarApi and
 * fills experience, star level, rank and the unread-mission badge. The fragment registers with
 * EventBus in onCreateView and unregisters in onDestroyView, where it also cancels the pending
 * request. In between, events refresh the avatar or fetch the stats again. Mode value 3 is handled
 * specially: the switch button toggles between it and another mode taken from the config list.
 */
package com.torneza.im.ui.self.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UIConfig;
import com.torneza.im.ui.home.MainActivity;
import com.torneza.im.ui.home.model.event.AgentTaskUpdateEvent;
import com.torneza.im.ui.redstar.RedstarApi;
import com.torneza.im.ui.self.UserProfileDetailActivity;
import com.torneza.im.ui.self.adapter.SelfHomepageMenuAdapter;
import com.torneza.im.ui.self.event.AvatorEvent;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.util.ConstantUtil;
import com.torneza.im.util.CropCircleTransformation;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.model.bean.AgentTaskUserVo;
import com.torneza.model.bean.ConfigItemInfoVo;
import com.torneza.model.bean.SwitchModeItemVo;
import com.torneza.model.event.AgentModeEvent;
import com.torneza.model.event.RedStarTaskCompletedEvent;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.base.BaseFragment;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.BootTimeUtil;
import com.prinono.libbusiness.util.ImageUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class SelfHomePageFragment extends BaseFragment {
    @BindView(R.id.iv_agent_img)
    ImageView mIvAgentImg;
    @BindView(R.id.tv_agent_name)
    TextView mTvAgentName;
    @BindView(R.id.tv_agent_level)
    TextView mTvAgentLevel;
    @BindView(R.id.tv_agent_area)
    TextView mTvAgentArea;
    @BindView(R.id.tv_agent_position)
    TextView mTvAgentPosition;
    @BindView(R.id.iv_action_detail)
    ImageView mIvSelfDetail;
    @BindView(R.id.ll_agent_task_detail)
    LinearLayout mLlAgentTaskDetail;
    @BindView(R.id.tv_experience)
    TextView mTvExperience;
    @BindView(R.id.tv_star_level)
    TextView mTvStarLevel;
    @BindView(R.id.tv_ranking)
    TextView mTvRanking;
    @BindView(R.id.ll_agent_task_list)
    LinearLayout mLlAgentTaskList;
    @BindView(R.id.lv_agent_task)
    ListView mLvAgentTask;
    @BindView(R.id.ll_my_menu_list)
    LinearLayout mLlMyMenuList;
    @BindView(R.id.lv_my_menu)
    ListView mLvMyMenu;
    @BindView(R.id.tv_switch_mode_btn)
    TextView mTvSwitchMode;
    @BindView(R.id.ll_switch_mode_btn)
    LinearLayout mLlSwitchMode;

    /**
     * A new service and a new call are created on every loadAgentTaskInfo run, and each run
     * replaces both references.
     */
    private RedstarApi mAgentTaskApi;
    private SelfHomepageMenuAdapter mAgentTaskAdapter;
    private SelfHomepageMenuAdapter mMyMenuAdapter;
    /**
     * Holds the latest task-info request, so onDestroyView can cancel it and the callback can
     * check whether it was cancelled.
     */
    private HttpCall<Result<AgentTaskUserVo>> mAgentTaskInfoCall;
    private MainActivity mainActivity;

    /**
     * These URLs are set only by a task-info response that is correct and has data; until then
     * they stay null.
     */
    private String mGrowthUrl, mMyPrivilegeUrl, mRankUrl;
    private AgentInfoVo mLoginInfo;

    private List<SwitchModeItemVo> switchModeList;
    /**
     * Read from the switch-view config in onCreateView, where a missing key counts as false; it
     * gates the task section and the request.
     */
    private boolean mIsAgentTask;
    /**
     * Stays -1 when no agent task entry has the task action URL, and then no mission badge is ever
     * changed; otherwise it holds that entry's list position.
     */
    private int mMissionIndex = -1;

    static {
        // Boolean.FALSE unboxes to false, so the body never runs. Because it is not a constant
        // expression, the reference to Hack still stays in the class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @OnClick(R.id.iv_agent_img)
    void onAgentImgClick() {
        UserProfileDetailActivity.goToUserProfileDetailActivity(getActivity(), mLoginInfo.id);
    }

    @OnClick(R.id.ll_agent_task_detail)
    void onGotoAgentTaskClick() {
        MobclickAgent.onEvent(MyApplication.getInstance(), "hx_mine_homepage_click");
        // The homepage URL is read fresh from preferences here rather than taken from mLoginInfo.
        CommonWebviewActivity.startActivity(getActivity(), BaseSharedPreferences.getLoginResultInfo().taskHomepageUrl, getString(R.string.redstar_my_homepage));
    }

    @OnClick(R.id.ll_experience)
    void onExpClick() {
        MobclickAgent.onEvent(MyApplication.getInstance(), "hx_mine_xp_click");
        CommonWebviewActivity.startActivity(getActivity(), mGrowthUrl, getString(R.string.redstar_exp_raise));
    }

    @OnClick(R.id.ll_star_level)
    void onStarLevelClick() {
        MobclickAgent.onEvent(MyApplication.getInstance(), "hx_mine_level_click");
        CommonWebviewActivity.startActivity(getActivity(), mMyPrivilegeUrl, getString(R.string.self_my_right));
    }

    @OnClick(R.id.ll_ranking)
    void onRankClick() {
        MobclickAgent.onEvent(MyApplication.getInstance(), "hx_mine_rank_click");
        CommonWebviewActivity.startActivity(getActivity(), mRankUrl, getString(R.string.redstar_rank_list));
    }

    @OnClick(R.id.ll_switch_mode_btn)
    void onSwitchModeClick() {
        // Passes true, meaning switch to mode 3, when the stored mode is not 3. From mode 3 it
        // passes false, meaning switch to another mode.
        switchMode(BaseSharedPreferences.getMode() != 3);
    }

    public SelfHomePageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with logEndTime in the task-info callback, which runs after every response.
        BootTimeUtil.logStartTime(getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_self_homepage, container, false);
        ButterKnife.bind(this, view);
        // Registered once per view and undone in onDestroyView, so a recreated view registers
        // again without registering twice.
        EventBus.getDefault().register(this);
        MobclickAgent.onEvent(MyApplication.getInstance(), "hx_mine_load");
        Map<String, Boolean> switchView = UIConfig.getInstance().getSwitchView();
        // Map.get returns null for an absent key; checking that first avoids a
        // NullPointerException when the Boolean unboxes.
        mIsAgentTask = switchView.get("IS_AGENT_TASK") == null ? false : switchView.get("IS_AGENT_TASK");
        mLoginInfo = BaseSharedPreferences.getLoginResultInfo();
        // Without stored login info the inflated layout is returned unfilled and no request is
        // sent.
        if (mLoginInfo != null) {
            initView(view);
            if (mIsAgentTask) {
                loadAgentTaskInfo();
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read at attach time, which comes before onCreateView, so updateSwitchModeUI already has
        // the list when initView runs.
        switchModeList = UIConfig.getInstance().getConfigInfoVo().switchMode;
        // Set only when the host is MainActivity; otherwise switchMode skips the page reload.
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cancelling here makes the callback return early instead of writing to views that are
        // already destroyed.
        if (mAgentTaskInfoCall != null) {
            mAgentTaskInfoCall.cancel();
        }
    }

    private void loadAgentTaskInfo() {
        mAgentTaskApi = ServiceGenerator.createService(RedstarApi.class);
        mAgentTaskInfoCall = mAgentTaskApi.getAgentTaskInfo();
        mAgentTaskInfoCall.enqueue(new LinkCallbackAdapter<Result<AgentTaskUserVo>>() {
            @Override
            public void onResponse(Result<AgentTaskUserVo> entity, Response<?> response, Throwable throwable) {
                // The superclass handler runs first, before this code checks for cancellation and
                // reads dataCorrect.
                super.onResponse(entity, response, throwable);
                if (mAgentTaskInfoCall.isCanceled()) {
                    return;
                }

                // On a failed or empty response the header keeps the values from the login info
                // that initAgentTaskView set.
                if (dataCorrect && entity.data != null) {
                    AgentTaskUserVo data = entity.data;
                    mTvExperience.setText(StringUtil.trim(data.exp));
                    // A level of 5, for example, is shown as "LV5".
                    mTvStarLevel.setText(StringUtil.trim("LV" + data.level));
                    mTvRanking.setText(StringUtil.trim(data.storeRank + ""));
                    // The unread count is narrowed to int before it drives the badge.
                    setMissionCount((int) entity.data.unReadTask);

                    mGrowthUrl = entity.data.growthUrl;
                    mMyPrivilegeUrl = entity.data.myPrivilegeUrl;
                    mRankUrl = entity.data.rankUrl;
                }
                BootTimeUtil.logEndTime(SelfHomePageFragment.this.getClass().getSimpleName());
            }
        });
    }

    /**
     * Does nothing when there is no mission entry or that row has no child view yet. A count of 3
     * shows "3" followed by the Chinese "new tasks" suffix; 0 or less hides the badge.
     */
    private void setMissionCount(int unReadTaskCount) {
        if (mMissionIndex >= 0 && mLvAgentTask != null) {
            View menuView = mLvAgentTask.getChildAt(mMissionIndex);
            if (menuView != null) {
                TextView tvMissionNew = (TextView) menuView.findViewById(R.id.tv_menu_new);
                if (unReadTaskCount > 0) {
                    tvMissionNew.setVisibility(View.VISIBLE);
                    tvMissionNew.setText(unReadTaskCount + "个新任务");
                } else {
                    tvMissionNew.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initView(View view) {
        initAgentInfoView();
        initAgentTaskView();
        configUIFromIni();
        // The stored mode decides the button label: mode 3 passes true.
        updateSwitchModeUI(BaseSharedPreferences.getMode() == 3);
    }

    private void initAgentTaskView() {
        mIvSelfDetail.setVisibility(mIsAgentTask ? View.VISIBLE : View.GONE);
        mLlAgentTaskDetail.setVisibility(mIsAgentTask ? View.VISIBLE : View.GONE);
        // Missing experience, and a level or rank of 0, are shown as empty text instead of "LV0"
        // or "0".
        mTvExperience.setText(mLoginInfo.taskExp == null ? "" : mLoginInfo.taskExp);
        mTvStarLevel.setText(mLoginInfo.taskLevel == 0 ? "" : "LV" + mLoginInfo.taskLevel);
        mTvRanking.setText(mLoginInfo.taskStoreRank == 0 ? "" : mLoginInfo.taskStoreRank + "");

        ArrayList<ConfigItemInfoVo> agentTaskList = UIConfig.getInstance().getAgentTask();
        if (mIsAgentTask && agentTaskList.size() > 0) {
            for (int i = 0; i < agentTaskList.size(); i++) {
                // The first entry whose action URL equals the task link gives the index; the loop
                // breaks so later matches are ignored.
                if ("lianjialink://agenttask/task".equals(agentTaskList.get(i).actionUrl)) {
                    mMissionIndex = i;
                    break;
                }
            }
            mLlAgentTaskList.setVisibility(View.VISIBLE);
            mAgentTaskAdapter = new SelfHomepageMenuAdapter(getActivity());
            mLvAgentTask.setAdapter(mAgentTaskAdapter);
            mAgentTaskAdapter.setDatas(agentTaskList);
            mAgentTaskAdapter.setOnItemClickListener(new SelfHomepageMenuAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, ConfigItemInfoVo configItemInfoVo) {
                    onMenuClick(configItemInfoVo);
                    if (position == mMissionIndex) {
                        // ListView children are indexed by visible rows, so the first visible
                        // position is subtracted; for example, position 4 with first visible 2
                        // gives child 2. The badge is hidden only on screen until the next
                        // task-info load sets it again.
                        View menuView = mLvAgentTask.getChildAt(mMissionIndex - mLvAgentTask.getFirstVisiblePosition());
                        if (menuView != null) {
                            TextView tvMissionNew = (TextView) menuView.findViewById(R.id.tv_menu_new);
                            tvMissionNew.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            mLlAgentTaskList.setVisibility(View.GONE);
        }
    }

    private void initAgentInfoView() {
        // A null, empty or whitespace-only avatar URL falls back to the default avatar drawable
        // instead of a network load.
        if (mLoginInfo != null && mLoginInfo.avatar != null && !mLoginInfo.avatar.trim().isEmpty()) {
            ImageUtil.getInstance(getActivity())
                    .load(mLoginInfo.avatar)
                    .placeholder(ConstantUtil.ERROR_AVATOR)
                    .error(ConstantUtil.ERROR_AVATOR)
                    .transform(new CropCircleTransformation())
                    .centerCrop()
                    .fit()
                    .into(mIvAgentImg);
        } else {
            mIvAgentImg.setImageDrawable(getActivity().getResources().getDrawable(ConstantUtil.ERROR_AVATOR));
        }
        mTvAgentName.setText(StringUtil.trim(mLoginInfo.name));
        mTvAgentArea.setText(StringUtil.trim(mLoginInfo.orgName));
        // An empty position name hides its label; otherwise the trimmed name is shown.
        if (StringUtil.isEmpty(mLoginInfo.positionName)) {
            mTvAgentPosition.setVisibility(View.GONE);
        } else {
            mTvAgentPosition.setText(StringUtil.trim(mLoginInfo.positionName));
        }
        mTvAgentLevel.setText(StringUtil.trim(mLoginInfo.level));
    }

    private void updateSwitchModeUI(boolean isNewHouse) {
        // If switching is not needed the button is hidden; if the list is empty the button keeps
        // its layout visibility and label.
        if (!UIConfig.getInstance().needSwitchMode()) {
            mLlSwitchMode.setVisibility(View.GONE);
        } else if (CollectionUtil.isNotEmpty(switchModeList)) {
            for (SwitchModeItemVo vo : switchModeList) {                // 当前模式对应的title不显示
                // The label names the mode the user is not in: in mode 3 it uses an entry whose
                // key is not 3, otherwise the entry with key 3. When several entries match, the
                // last one sets the label. For example, in mode 3 with keys [1, 3], the label is
                // "Switch to" followed by key 1's val.
                if ((isNewHouse && vo.key != 3) ||
                        (!isNewHouse && vo.key == 3)) {
                    mTvSwitchMode.setText("切换至" + vo.val);
                }
            }
            mLlSwitchMode.setVisibility(View.VISIBLE);
        }

    }

    private void configUIFromIni() {
        ArrayList<ConfigItemInfoVo> menuList = UIConfig.getInstance().getMymenu();
        // An empty menu config hides the whole personal menu section.
        if (menuList.size() > 0) {
            mLlMyMenuList.setVisibility(View.VISIBLE);
            mMyMenuAdapter = new SelfHomepageMenuAdapter(getActivity());
            mLvMyMenu.setAdapter(mMyMenuAdapter);
            mMyMenuAdapter.setDatas(menuList);
            mMyMenuAdapter.setOnItemClickListener(new SelfHomepageMenuAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, ConfigItemInfoVo configItemInfoVo) {
                    onMenuClick(configItemInfoVo);
                }
            });

        } else {
            mLlMyMenuList.setVisibility(View.GONE);
        }
    }

    private void onMenuClick(ConfigItemInfoVo item) {
        // Items without an action URL are ignored before any analytics event is sent.
        if (item == null || item.actionUrl == null) {
            return;
        }
        MobclickAgent.onEvent(MyApplication.getInstance(), item.hitKey);
        // The special handler gets the first chance at the URL; only when it returns false is the
        // URL opened as a generic URI.
        if (!UrlSchemeUtils.handleSpecialUrl(getActivity(), item.actionUrl, item)) {
            UrlSchemeUtils.startActivityByUri(getActivity(), item.actionUrl);
        }

    }

    private void switchMode(boolean isNewHouseMode) {
        boolean needReLoadH5 = false;
        // A reload is needed whenever the switch goes into mode 3 or starts from mode 3. For
        // example, from stored mode 1 the click passes true, and from stored mode 3 the stored
        // mode itself sets the flag.
        if (isNewHouseMode || 3 == BaseSharedPreferences.getMode()) {
            needReLoadH5 = true;
        }
        if (!needReLoadH5) {
            updateSwitchModeUI(isNewHouseMode);
        } else {
            // The host page is reloaded only when the host is MainActivity.
            if (mainActivity != null) {
                mainActivity.reload();
            }
        }
        if (!isNewHouseMode) {
            // Leaving mode 3 stores the first key in the list that is not 3. If every key is 3,
            // the stored mode stays unchanged.
            for (SwitchModeItemVo vo : switchModeList) {                // 切换完模式，更新数据
                if (vo.key != 3) {
                    BaseSharedPreferences.setModel(vo.key);
                    break;
                }
            }
        } else {
            BaseSharedPreferences.setModel(3);
        }
        // Listeners are told of the mode change only when no host reload happened.
        if (!needReLoadH5) {
            EventBus.getDefault().post(new AgentModeEvent());
        }
        // Runs after the new mode has been stored, and is followed by the success toast.
        MyApplication.getInstance().initTrafficFlow();
        ToastUtil.toast(getResources().getString(R.string.switch_mode_success));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAvator(AvatorEvent event) {
        // A blank or null URI shows the img_user drawable instead of loading an image.
        if (event.uri != null && !event.uri.trim().isEmpty()) {
            // The in-memory copy is updated so that later header rebuilds in this fragment use the
            // new avatar.
            mLoginInfo.avatar = event.uri;
            ImageUtil.getInstance(getActivity())
                    .load(event.uri)
                    .placeholder(R.drawable.img_user)
                    .error(R.drawable.img_user)
                    .transform(new CropCircleTransformation())
                    .centerCrop()
                    .fit()
                    .into(mIvAgentImg);
        } else {
            mIvAgentImg.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.img_user));
        }

        // sp
        AgentInfoVo agentInfoVo = BaseSharedPreferences.getLoginResultInfo();
        agentInfoVo.avatar = event.uri;
        BaseSharedPreferences.setLoginResultInfo(agentInfoVo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAgentTaskInfo(AgentTaskUpdateEvent event) {
        // Both task-related events trigger a fresh task-info request, which replaces the previous
        // call reference.
        if (event != null) {
            loadAgentTaskInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void completeRedStarTask(RedStarTaskCompletedEvent event) {
        if (event != null) {
            loadAgentTaskInfo();
        }
    }

}
