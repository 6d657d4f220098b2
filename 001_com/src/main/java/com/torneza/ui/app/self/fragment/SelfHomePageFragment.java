/*
 * Shows the signed-in agent's profile header, growth-task stats, two configurable menu lists and a
 * mode-switch button. onAttach reads the switch-mode list from UIConfig. onCreateView binds views,
 * registers with EventBus, reads the IS_AGENT_TASK switch and the cached login info, and builds
 * the UI. If that switch is on, it then starts an AgentTaskApi request whose reply fills in
 * experience, level, rank, the new-task badge and three web-page URLs. Click handlers open web
 * pages or other screens, and EventBus events refresh the avatar or reload the task data;
 * onDestroyView unbinds, unregisters and cancels the pending request.
 */
package com.torneza.ui.app.self.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.config.UIConfig;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.AgentTaskApi;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.model.bean.AgentTaskUserVo;
import com.torneza.model.bean.ConfigItemInfoVo;
import com.torneza.model.bean.LastMsgFeedBean;
import com.torneza.model.bean.SwitchModeItemVo;
import com.torneza.model.event.AgentModeEvent;
import com.torneza.model.event.AgentTaskUpdateEvent;
import com.torneza.model.event.AvatorEvent;
import com.torneza.model.event.RedStarTaskCompletedEvent;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.SelfHomepageMenuAdapter;
import com.torneza.ui.app.EnvChangeActivity;
import com.torneza.ui.app.MainActivity;
import com.torneza.ui.app.message.UserProfileDetailActivity;
import com.torneza.ui.app.web.CommonWebviewActivity;
import com.torneza.ui.base.BaseFragment;
import com.torneza.util.CollectionUtils;
import com.torneza.util.ConstantUtil;
import com.torneza.util.CropCircleTransformation;
import com.torneza.util.CydetecImageLoader;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UriUtil;
import com.torneza.util.UrlSchemeUtils;
import com.cydetec.nuwa.Hack;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class SelfHomePageFragment extends BaseFragment {

    @Bind(R.id.iv_agent_img)
    ImageView mIvAgentImg;

    @Bind(R.id.tv_agent_name)
    TextView mTvAgentName;

    @Bind(R.id.tv_agent_area)
    TextView mTvAgentArea;

    @Bind(R.id.tv_agent_position)
    TextView mTvAgentPosition;

    @Bind(R.id.tv_agent_level)
    TextView mTvAgentLevel;

    @Bind(R.id.iv_action_detail)
    ImageView mIvSelfDetail;

    @Bind(R.id.tv_experience)
    TextView mTvExperience;

    @Bind(R.id.tv_star_level)
    TextView mTvStarLevel;

    @Bind(R.id.tv_ranking)
    TextView mTvRanking;

    @Bind(R.id.ll_agent_task_detail)
    LinearLayout mLlAgentTaskDetail;

    @Bind(R.id.ll_env_change)
    LinearLayout mLlEnvChange;

    @Bind(R.id.ll_switch_mode_btn)
    LinearLayout mLlSwitchMode;

    @Bind(R.id.tv_switch_mode_btn)
    TextView mTvSwitchMode;

    @Bind(R.id.ll_agent_task_list)
    LinearLayout mLlAgentTaskList;

    @Bind(R.id.lv_agent_task)
    ListView mLvAgentTask;

    @Bind(R.id.ll_my_menu_list)
    LinearLayout mLlMyMenuList;

    @Bind(R.id.lv_my_menu)
    ListView mLvMyMenu;

    /**
     * Adapters for the growth-task list and the personal menu list. Each one is created only when
     * its config list has items, and the task adapter also needs mIsAgentTask.
     */
    private SelfHomepageMenuAdapter mAgentTaskAdapter;
    private SelfHomepageMenuAdapter mMyMenuAdapter;

    /**
     * Kept so that onDestroyView can cancel it and the reply callback can check isCanceled. Each
     * loadAgentTaskInfo call replaces it with a new request.
     */
    private LinkCall<Result<AgentTaskUserVo>> mAgentTaskInfoCall;
    private AgentTaskApi mAgentTaskApi;

    private AgentInfoVo mLoginInfo;

    /**
     * Set once in onCreateView from the IS_AGENT_TASK UI switch. It decides whether the task
     * header and task list are shown and whether the first load runs.
     */
    private boolean mIsAgentTask;

    /**
     * Stays null unless the attached activity is a MainActivity; in that case switchMode skips the
     * reload.
     */
    private MainActivity mainActivity;

    /**
     * These URLs are set only from a successful task-info reply. Until that reply arrives they are
     * null, and the three stat click handlers pass them to CommonWebviewActivity as they are.
     */
    private String mGrowthUrl;
    private String mMyPrivilegeUrl;
    private String mRankUrl;
    /**
     * Read in onAttach, which runs before onCreateView, so it is filled by the time initView calls
     * updateSwitchModeUI.
     */
    private List<SwitchModeItemVo> switchModeList;

    /**
     * Position in the task list of the item that carries the agent-task link, or -1 if no item
     * matches. While it is -1, setMissionCount does nothing.
     */
    private int mMissionIndex = -1;
    private LinkCall<Result<LastMsgFeedBean>> mFeedMsgCall;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only makes the class
        // refer to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @OnClick(R.id.iv_agent_img)
    void onAgentImgClick() {
        UserProfileDetailActivity.goToUserProfileDetailActivity(getBaseActivity(), mLoginInfo.id);
    }

    @OnClick(R.id.rl_agent_info_detail)
    void onGotoAgentTaskClick() {
        MobclickAgent.onEvent(MyApplication.getInstance(), "hx_mine_homepage_click"); // 友盟统计
        // The home page URL is read fresh from the stored login info, while the other three stat
        // pages use URLs taken from the task-info reply.
        CommonWebviewActivity.startActivity(getActivity(), sharedPreferencesFactory.getLoginResultInfo().taskHomepageUrl, getString(R.string.redstar_my_homepage));
    }

    @OnClick(R.id.ll_exp)
    void onExpClick() {
        MobclickAgent.onEvent(MyApplication.getInstance(), "hx_mine_xp_click"); // 友盟统计
        CommonWebviewActivity.startActivity(getActivity(), mGrowthUrl, getString(R.string.redstar_exp_raise));
    }

    @OnClick(R.id.ll_star_level)
    void onStarLevelClick() {
        MobclickAgent.onEvent(MyApplication.getInstance(), "hx_mine_level_click"); // 友盟统计
        CommonWebviewActivity.startActivity(getActivity(), mMyPrivilegeUrl, getString(R.string.self_my_right));
    }

    @OnClick(R.id.ll_ranking)
    void onRankClick() {
        MobclickAgent.onEvent(MyApplication.getInstance(), "hx_mine_rank_click"); // 友盟统计
        CommonWebviewActivity.startActivity(getActivity(), mRankUrl, getString(R.string.redstar_rank_list));
    }

    @OnClick(R.id.ll_env_change)
    void onEnvChangeClick() {
        goToOthers(EnvChangeActivity.class);
    }

    @OnClick(R.id.ll_switch_mode_btn)
    void onSwitchModeClick() {
        // Throughout this class, mode 3 is the value compared against. Passing getMode() != 3
        // means true when the current mode is not 3 and false when it is 3.
        switchMode(sharedPreferencesFactory.getMode() != 3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_self_homepage, container, false);
        // Binding must come before initView, which writes into the bound fields.
        ButterKnife.bind(this, v);
        // Registered here and unregistered in onDestroyView, so the three @Subscribe handlers run
        // only while the view exists.
        EventBus.getDefault().register(this);
        MobclickAgent.onEvent(MyApplication.getInstance(), "hx_mine_load");    //mine page load 友盟统计

        Map<String, Boolean> switchView = UIConfig.getInstance().getSwitchView();
        // A missing key counts as false. get is called twice, and the null check keeps the second
        // call from unboxing null.
        mIsAgentTask = (switchView.get("IS_AGENT_TASK") != null) ? switchView.get("IS_AGENT_TASK") : false;

        // May be null; initAgentInfoView leaves the header unfilled in that case.
        mLoginInfo = sharedPreferencesFactory.getLoginResultInfo();

        initView(v);

        // The load starts after initView, so mMissionIndex and the task list are already set when
        // the reply calls setMissionCount.
        if (mIsAgentTask) {
            loadAgentTaskInfo();
        }

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        switchModeList = UIConfig.getInstance().getConfigInfoVo().switchMode;

        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);

        // Cancelling lets the reply callback stop at its isCanceled check before it writes to
        // fields that unbind has just nulled.
        if (mAgentTaskInfoCall != null) {
            mAgentTaskInfoCall.cancel();
        }
    }

    private void loadAgentTaskInfo() {

        // Each load builds a new service and call; the two task events below call this method
        // again to refresh the data.
        mAgentTaskApi = ServiceGenerator.createService(AgentTaskApi.class);
        mAgentTaskInfoCall = mAgentTaskApi.getAgentTaskInfo();
        mAgentTaskInfoCall.enqueue(new LinkCallbackAdapter<Result<AgentTaskUserVo>>() {
            @Override
            public void onResponse(Result<AgentTaskUserVo> entity, Response<?> response, Throwable throwable) {
                // The base adapter handling runs before dataCorrect is read below.
                super.onResponse(entity, response, throwable);

                if (mAgentTaskInfoCall.isCanceled()) {
                    return;
                }

                // A failed reply or one without data leaves the views and the three URLs as they
                // were.
                if (!dataCorrect || entity.data == null) {
                    return;
                }

                AgentTaskUserVo data = entity.data;
                mTvExperience.setText(Tools.trim(data.exp));
                // The level gets an LV prefix, so level 5 is shown as LV5; storeRank becomes text
                // by concatenating it with an empty string.
                mTvStarLevel.setText(Tools.trim("LV" + data.level));
                mTvRanking.setText(Tools.trim("" + data.storeRank));
                // unReadTask is narrowed to int before it reaches the badge.
                setMissionCount((int) entity.data.unReadTask);

                mGrowthUrl = entity.data.growthUrl;
                mMyPrivilegeUrl = entity.data.myPrivilegeUrl;
                mRankUrl = entity.data.rankUrl;
            }
        });
    }

    private void setMissionCount(int newMissionCount) {

        // Returns when no task item matched (index -1) or the list field has been cleared by
        // unbind.
        if (mMissionIndex < 0 || mLvAgentTask == null) {
            return;
        }
        // getChildAt indexes the rows currently laid out, so the first visible position is taken
        // off. If that row has no child view, the badge is left as it was.
        View childView = mLvAgentTask.getChildAt(mMissionIndex - mLvAgentTask.getFirstVisiblePosition());
        if (childView == null) {
            return;
        }
        TextView tvMissionNew = (TextView) childView
                .findViewById(R.id.tv_menu_new);
        // A count of 2 shows the badge with the text 2个新任务; zero or a negative count hides it.
        if (newMissionCount > 0) {
            tvMissionNew.setVisibility(View.VISIBLE);
            tvMissionNew.setText(newMissionCount + "个新任务");
        } else {
            tvMissionNew.setVisibility(View.GONE);
        }
    }

    private void initView(View v) {

        // The environment-change row is visible only when UriUtil.isDebugEnv is true.
        mLlEnvChange.setVisibility(UriUtil.isDebugEnv ? View.VISIBLE : View.GONE);

        // 经纪人信息配置
        initAgentInfoView();

        // 经纪人成长任务配置
        initAgentTaskView();

        // 经纪人配置
        configUIFromIni();

        // 切换模式显示
        updateSwitchModeUI(MyApplication.getInstance().getSharedPreferencesFactory().getMode() == 3);

    }

    private void initAgentTaskView() {
        mIvSelfDetail.setVisibility(mIsAgentTask ? View.VISIBLE : View.GONE);
        mLlAgentTaskDetail.setVisibility(mIsAgentTask ? View.VISIBLE : View.GONE);

        // Before the network reply, the stats come from cached login info. A null exp shows as
        // empty text, and a level or rank of 0 shows as empty text rather than LV0 or 0.
        mTvExperience.setText(mLoginInfo.taskExp == null ? "" : mLoginInfo.taskExp);
        mTvStarLevel.setText(mLoginInfo.taskLevel == 0 ? "" : "LV" + mLoginInfo.taskLevel);
        mTvRanking.setText(mLoginInfo.taskStoreRank == 0 ? "" : mLoginInfo.taskStoreRank + "");

        ArrayList<ConfigItemInfoVo> agentTaskList = UIConfig.getInstance().getAgentTask();
        // The list is shown only when the switch is on and the config has at least one item;
        // otherwise mMissionIndex stays at -1.
        if (mIsAgentTask && agentTaskList.size() > 0) {
            for (int i = 0; i < agentTaskList.size(); i++) {
                // The first item whose actionUrl equals this link becomes the badge row; break
                // ignores any later matches.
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
                public void onItemClick(View v, int position, ConfigItemInfoVo data) {
                    onMenuClick(data);

                    // Tapping the badge row hides its new-task badge on screen only. The count is
                    // shown again by the next setMissionCount call with a positive value.
                    if (position == mMissionIndex) {
                        View row = mLvAgentTask.getChildAt(mMissionIndex - mLvAgentTask.getFirstVisiblePosition());
                        if (row != null) {
                            TextView view = (TextView) row.findViewById(R.id.tv_menu_new);
                            view.setVisibility(View.GONE);
                        }
                    }

                }
            });
        } else {
            mLlAgentTaskList.setVisibility(View.GONE);
        }
    }

    private void initAgentInfoView() {
        if (mLoginInfo != null) {

            // A null, empty or whitespace-only avatar URL uses the ERROR_AVATOR drawable without
            // starting an image load.
            if (mLoginInfo.avatar != null && !mLoginInfo.avatar.trim().isEmpty()) {
                CydetecImageLoader.getInstance(getActivity())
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
            mTvAgentName.setText(Tools.trim(mLoginInfo.name));
            mTvAgentArea.setText(Tools.trim(mLoginInfo.orgName));
            // An empty position name hides its text. Otherwise only the text is set, and the
            // visibility is left as the layout has it.
            if (Tools.isEmpty(mLoginInfo.positionName)) {
                mTvAgentPosition.setVisibility(View.GONE);
            } else {
                mTvAgentPosition.setText(Tools.trim(mLoginInfo.positionName));
            }
            mTvAgentLevel.setText(Tools.trim(mLoginInfo.level));
        }
    }

    /**
     * 获取切换房源模式UI
     */
    private void updateSwitchModeUI(boolean isNewHouse) {

        // If no switch is needed, the button is hidden. If a switch is needed but the list is null
        // or empty, the visibility is left unchanged.
        if (!UIConfig.getInstance().needSwitchMode()) {
            mLlSwitchMode.setVisibility(View.GONE);
        } else if (CollectionUtils.isNotEmpty(switchModeList)) {

            for (SwitchModeItemVo tmp : switchModeList) {
                // The label names the other mode. With isNewHouse true it uses a non-3 entry, and
                // with isNewHouse false it uses the key-3 entry. There is no break, so the last
                // matching entry wins; for example, list {1:A, 3:B} with isNewHouse false gives
                // 切换至B.
                if ((isNewHouse && tmp.key != 3) || (!isNewHouse && tmp.key == 3)) {
                    mTvSwitchMode.setText("切换至" + tmp.val);
                }
            }
            mLlSwitchMode.setVisibility(View.VISIBLE);
        }
    }

    private void configUIFromIni() {
        // Uses the same adapter class as the task list but has no badge handling; the section is
        // hidden when the config list is empty.
        ArrayList<ConfigItemInfoVo> menuList = UIConfig.getInstance().getMymenu();
        if (menuList.size() > 0) {
            mLlMyMenuList.setVisibility(View.VISIBLE);
            mMyMenuAdapter = new SelfHomepageMenuAdapter(getActivity());
            mLvMyMenu.setAdapter(mMyMenuAdapter);
            mMyMenuAdapter.setDatas(menuList);
            mMyMenuAdapter.setOnItemClickListener(new SelfHomepageMenuAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View v, int position, ConfigItemInfoVo data) {
                    onMenuClick(data);
                }
            });
        } else {
            mLlMyMenuList.setVisibility(View.GONE);
        }

    }

    private void onMenuClick(ConfigItemInfoVo item) {
        // Items without an actionUrl do nothing, and no analytics event is sent for them.
        if (item == null || item.actionUrl == null) {
            return;
        }

        MobclickAgent.onEvent(MyApplication.getInstance(), item.hitKey); // 友盟统计

        // handleSpecialUrl is tried first. Only when it returns false is the URL started as a
        // generic URI.
        if (!UrlSchemeUtils.handleSpecialUrl(getActivity(), item.actionUrl, item)) {
            UrlSchemeUtils.startActivityByUri(getActivity(), item.actionUrl);
        }
    }

    private void switchMode(boolean isNewHouse) {
        // changeMode is true whenever the target or the current mode is 3. From onSwitchModeClick,
        // mode 1 gives switchMode(true), so changeMode is true, the activity reloads, and 3 is
        // saved. Mode 3 gives switchMode(false), changeMode is again true, the activity reloads,
        // and a non-3 key is saved.
        boolean changeMode = (isNewHouse || 3 == sharedPreferencesFactory.getMode());
        if (!changeMode) {
            updateSwitchModeUI(isNewHouse);
        } else if (mainActivity != null) {
            mainActivity.reload();
        }

        // Leaving mode 3 saves the first key in switchModeList order that is not 3.
        if (!isNewHouse)
            for (SwitchModeItemVo tmp : switchModeList) {
                if (tmp.key == 3) continue;
                sharedPreferencesFactory.setModel(tmp.key);
                break;
            }
        else
            sharedPreferencesFactory.setModel(3);
        // AgentModeEvent is posted only on the path that refreshed the label instead of reloading
        // the activity.
        if (!changeMode)
            EventBus.getDefault().post(new AgentModeEvent());

        // The success toast is shown on every path through this method.
        ToastUtil.toast(getResources().getString(R.string.switch_mode_success));

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshAvator(AvatorEvent event) {
        if (event.uri != null && !event.uri.trim().isEmpty()) {
            CydetecImageLoader.getInstance(getActivity()).load(event.uri)
                    .placeholder(R.drawable.img_user)
                    .error(R.drawable.img_user)
                    .transform(new CropCircleTransformation())
                    .centerCrop()
                    .fit()
                    .into(mIvAgentImg);
        } else {
            mIvAgentImg.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.img_user));
        }
        AgentInfoVo agentInfoVo =  sharedPreferencesFactory.getLoginResultInfo();
        agentInfoVo.avatar = event.uri;
        sharedPreferencesFactory.setLoginResultInfo(agentInfoVo);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateAgentTaskInfo(AgentTaskUpdateEvent event) {
        if (event != null) {
            loadAgentTaskInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void completeRedStarTask(RedStarTaskCompletedEvent event) {
        if (event != null) {
            loadAgentTaskInfo();
        }
    }
}
