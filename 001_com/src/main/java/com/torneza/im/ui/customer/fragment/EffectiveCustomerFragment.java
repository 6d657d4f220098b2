/*
 * Shows a paged list of customers with filters. The list is rebuilt when filters change, the
 * buy/rent mode changes or other screens post events. Every reload goes through onRefresh into
 * getDatas, which reads the sort order, star filter, agent filter, selected tags and the filter
 * cache held in CustomerFilterMoreActivity into one CustomerRequest, and CustomerPresenter answers
 * through getDataFinish. Managers get four drop-down panels (sort, star, tag, agent) under a
 * shared dimming overlay; other users get a horizontal tag strip instead, so the manager-only
 * views stay null for them. EventBus is registered in onCreate and unregistered in onDestroy, and
 * those subscriptions can trigger or defer reloads.
 */
package com.torneza.im.ui.customer.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.base.BaseListFragment;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.customer.CustomerDetailActivityNew;
import com.torneza.im.ui.customer.CustomerFilterMoreActivity;
import com.torneza.im.ui.customer.CustomerTagsPopupWindow;
import com.torneza.im.ui.customer.NomaintainActivity;
import com.torneza.im.ui.customer.adapter.CustomerFilterListAdapter;
import com.torneza.im.ui.customer.adapter.CustomerListAdapter;
import com.torneza.im.ui.customer.adapter.FilterListAdapter;
import com.torneza.im.ui.customer.iview.ICustomer;
import com.torneza.im.ui.customer.model.bean.CustomerInfoVo;
import com.torneza.im.ui.customer.model.bean.CustomerRequest;
import com.torneza.im.ui.customer.model.bean.CustomerTagItem;
import com.torneza.im.ui.customer.model.event.CustomerListEvent;
import com.torneza.im.ui.customer.presenter.CustomerPresenter;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.util.ContactUtils;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyHorizontalScrollView;
import com.torneza.im.view.SimpleDialog;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.BaseDialogBean;
import com.torneza.model.event.AgentModeEvent;
import com.torneza.model.event.MainActivityTabChangedEvent;
import com.torneza.model.event.SwitchCusAndHouseModeEvent;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.util.BootTimeUtil;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.view.MyProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EffectiveCustomerFragment extends BaseListFragment<CustomerInfoVo, Result<ListVo<CustomerInfoVo>>> implements OnItemClickListener<CustomerInfoVo>, ICustomer, View.OnClickListener {
    /**
     * Sort key sent to the server when any item other than the first in the sort panel is picked.
     */
    private static final String DELEGATE_TIME = "DELEGATE_TIME";//按委托时间排序
    /**
     * Default sort key, used at start, when the first sort item is picked and after a mode reset.
     */
    private static final String WILLING_STRENGTH = "WILLING_STRENGTH";//按意向强度排序

    /**
     * 标签筛选层
     */
    private LinearLayout ll_customer_filter;
    /**
     * Tag strip for non-manager users, found in showTagFilterLayout and left null for managers.
     */
    private MyHorizontalScrollView mSelectedTagsHS;

    /**
     * Created anew on each tag-filter click by initTagsPopupWindow, so it holds only the most
     * recent popup.
     */
    private CustomerTagsPopupWindow popupWindow;

    // 经纪人主管：筛选悬浮窗
    private LinearLayout ll_filter_popup;

    //经纪人主管：默认
    private LinearLayout ll_filters;
    /**
     * Manager-only panels and lists are looked up in the init*PopupWindow methods;
     * hideAllPopupWindow dereferences them, so only manager code paths may call it.
     */
    private LinearLayout ll_panel_default;
    private ListView lv_default;

    //经纪人主管：意向强度
    private LinearLayout ll_panel_star;
    private ListView lv_star;

    //经纪人主管：经纪人tab
    private LinearLayout ll_panel_agent;
    private ListView lv_agent;

    //经纪人主管：筛选
    @BindView(R.id.btn_default_filter)
    protected LinearLayout btn_default_filter;
    @BindView(R.id.btn_star_filter)
    protected LinearLayout btn_star_filter;
    @BindView(R.id.btn_tag_filter)
    protected LinearLayout btn_tag_filter;
    @BindView(R.id.btn_agent_filter)
    protected LinearLayout btn_agent_filter;

    //经纪人主管：显示内容的 TextView
    @BindView(R.id.tv_default_filter)
    protected TextView tv_default_filter;
    @BindView(R.id.tv_star_filter)
    protected TextView tv_star_filter;
    @BindView(R.id.tv_tag_filter)
    protected TextView tv_tag_filter;
    @BindView(R.id.tv_agent_filter)
    protected TextView tv_agent_filter;

    //租/售切换
    @BindView(R.id.ll_switch_mode)
    protected LinearLayout mLlSwitchMode;
    @BindView(R.id.tv_switch_rent)
    protected TextView mTvSwichRent;
    @BindView(R.id.tv_switch_buy)
    protected TextView mTvSwitchBuy;

    private CustomerPresenter mCustomerPresenter;

    private String mTagAll; // “全部”标签
    private String mSearchKey = null;
    private int mDefaultIdx = 0; //默认排序 item 当前位置
    private int mAgentIdx = 0; //所有经纪人 item 当前位置
    private FilterListAdapter mDefaultAdapter;
    private FilterListAdapter mAgentAdapter;
    private CustomerFilterListAdapter mStarAdapter;
    private String[] mDefaultStrList;
    private String[] mStarStrList;
    private ArrayList<String> mAgentStrList;
    private ArrayList<AgentInfoVo> mAgentList;
    /**
     * Keys are star-list positions and values are their labels; key 0 stands for the "all" entry
     * and is never kept together with other keys once updateStarAdapter has run.
     */
    private SparseArray<String> mSelectStarList = new SparseArray<>();

    /**
     * This value and the two fields below are read by getDatas on every reload, so changing them
     * only takes effect at the next onRefresh.
     */
    private String mOrderByType = WILLING_STRENGTH;//传给服务器的排序字段
    private String mWillingStrength = null;//传给服务器的意向强度字段
    private String mTargetBrokerId;//经纪人 ID

    private boolean mIsManager;//是否是管理者(有权限按经纪人筛选)
    private boolean mIsNeedSwitchMode;//是否需要切换租售模式
    /**
     * Buy/rent value recorded at the last onRefresh; event handlers compare it with the stored
     * preference so they reload only when the mode really changed.
     */
    private int mCurrentMode;//当前租售模式
    /**
     * Set by a CustomerListEvent and consumed in onResume, so a change made on another screen
     * reloads the list once when this one is shown again.
     */
    private boolean isNeedRefresh = false;
    @OnClick(R.id.tv_switch_buy)
    protected void onSwitvhBuyClick(TextView view) {
        // Value 1 is treated as buy by updateSwitchModeView; any other value selects rent.
        switchMode(1);
    }

    @OnClick(R.id.tv_switch_rent)
    protected void onSwitchRentClick(TextView view) {
        switchMode(2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before onCreateView, which reads its selected tags for the tag
        // strip.
        mCustomerPresenter = new CustomerPresenter(this);
        mTagAll = MyApplication.getInstance().getResources().getString(R.string.tag_all);
        // Tags are fetched early so the tag strip and tag popup have data before the user opens
        // them.
        mCustomerPresenter.getTagsList();

        MobclickAgent.onEvent(MyApplication.getInstance(),"cus_index_load");
        //注册EventBus事件
        EventBus.getDefault().register(this);
        BootTimeUtil.logStartTime(getClass().getSimpleName());
    }

    /**
     * Saves the new mode, restyles the two switch buttons and posts a mode event; the list itself
     * is reloaded by whichever subscriber reacts to that event.
     */
    private void switchMode(int buyOrRent) {
        BaseSharedPreferences.setBuyOrRent(buyOrRent);
        updateSwitchModeView();
        EventBus.getDefault().post(new SwitchCusAndHouseModeEvent(SwitchCusAndHouseModeEvent.TYPE_CUSTOMER));
    }

    /**
     * Resets all filters for the new buy/rent mode: clears the shared filter cache and tag
     * selection, refetches tags, resets either the manager panels or the tag strip, then reloads.
     */
    private void updateSwitchMode() {
        CustomerFilterMoreActivity.clearFilterCache();
        mCustomerPresenter.clearTagList();
        mCustomerPresenter.getTagsList();
        if (mIsManager) {
            initFilterType();
        } else {
            mSelectedTagsHS.updateTagList(mCustomerPresenter.getSelectedTags(), mTagAll);
        }
        onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_list, container, false);
        ButterKnife.bind(this, view);
        // mIsManager and mIsNeedSwitchMode must be set before initCustomerView, which branches on
        // both.
        String agentCode = BaseSharedPreferences.getLoginResultInfo().positionCode;
        mIsManager = BaseSharedPreferences.isManager();
        //只有特定岗位编码有租售切换功能
        mIsNeedSwitchMode = "765".equals(agentCode) || "785".equals(agentCode);
        initCustomerView(view);
        // initViews comes from the base list fragment and runs after the filter views exist.
        initViews(view);
        // Only non-managers have the tag strip; managers see their tags in tv_tag_filter instead.
        if (!mIsManager) {
            mSelectedTagsHS.setData(mCustomerPresenter.getSelectedTags(), mTagAll);
        }

        return view;
    }

    /**
     * Managers get all four filter panels built here, except the agent list adapter, which waits
     * for the colleague list response.
     */
    private void initCustomerView(View view) {
        //业务经理初始化多选筛选；业务员初始化单选筛选
        if (mIsManager) {
            showMoreFiltersLayout(view);
            initDefaultPopopWindow(view);
            initStarPopupWindow(view);
            initAgentPopopWindow(view);
        } else {
            showTagFilterLayout(view);
        }
        //需要租售切换时显示切换栏
        if (mIsNeedSwitchMode) {
            mLlSwitchMode.setVisibility(View.VISIBLE);
            updateSwitchModeView();
        } else {
            mLlSwitchMode.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the selected state and colour of the two switch buttons consistent with the stored
     * mode, so exactly one of them is highlighted.
     */
    private void updateSwitchModeView() {
        if (BaseSharedPreferences.getBuyOrRent() == 1) {
            mTvSwitchBuy.setSelected(true);
            mTvSwitchBuy.setTextColor(UIUtils.getColor(R.color.new_light_green));
            mTvSwichRent.setSelected(false);
            mTvSwichRent.setTextColor(UIUtils.getColor(R.color.new_deep_black));
        } else {
            mTvSwitchBuy.setSelected(false);
            mTvSwitchBuy.setTextColor(UIUtils.getColor(R.color.new_deep_black));
            mTvSwichRent.setSelected(true);
            mTvSwichRent.setTextColor(UIUtils.getColor(R.color.new_light_green));
        }
    }

    /**
     * The label array is loaded only once; the adapter and selection are restored from
     * mDefaultIdx, so a rebuilt view keeps the last chosen sort.
     */
    private void initDefaultPopopWindow(View view) {
        MobclickAgent.onEvent(MyApplication.getInstance(),"cus_index_sort_click");
        ll_panel_default = (LinearLayout) view.findViewById(R.id.ll_panel_default);
        lv_default = (ListView) view.findViewById(R.id.lv_default);
        mDefaultAdapter = new FilterListAdapter(getActivity(), false, true);
        lv_default.setAdapter(mDefaultAdapter);
        if (mDefaultStrList == null) {
            mDefaultStrList = UIUtils.getStringArray(R.array.customer_default);
        }
        mDefaultAdapter.setDatas(Arrays.asList(mDefaultStrList));
        mDefaultAdapter.setCurrentPosition(mDefaultIdx);
        lv_default.setSelection(mDefaultIdx);
        lv_default.setOnItemClickListener(mDefaultItemListener);
    }

    /**
     * Only looks up the views; the adapter and click listener are attached in setAgentListData
     * once colleagues arrive.
     */
    private void initAgentPopopWindow(View view) {
        MobclickAgent.onEvent(MyApplication.getInstance(),"cus_index_agent_click");
        ll_panel_agent = (LinearLayout) view.findViewById(R.id.ll_panel_agent);
        lv_agent = (ListView) view.findViewById(R.id.lv_agent);
        //AgentAdapter 数据,监听在 setAgentListData() 中进行，该回调在同事列表数据请求回来之后
    }

    /**
     * Applies one click to the multi-select star state. Position 0 resets to "all". A new non-zero
     * position drops "all" and is added, and if every non-"all" entry is then selected the state
     * collapses back to "all". Example with five entries: picking positions 1 to 4 makes the size
     * 4 == 5 - 1, so the state becomes {0}. Clicking an already selected position removes it, and
     * removing the last one selects "all" again.
     */
    private void updateStarAdapter(int position) {
        //点击全部的情况
        if (position == 0) {
            initStarList();

        } else if (mSelectStarList.get(position) == null) {
            //点击不是全部且之前没有点击过的情况，添加新的数据
            //如果有全部，则去掉全部选中状态
            if (mSelectStarList.get(0) != null) {
                mSelectStarList.delete(0);
                mStarAdapter.init(0, false);
            }
            mSelectStarList.put(position, mStarStrList[position]);
            mStarAdapter.init(position, true);
            //如果点完之后刚好全选了，等同于按下了全部
            if (mSelectStarList.size() == mStarStrList.length - 1) {
                initStarList();
            }
            //点击不是全部且已经被点击过的情况，表示取消选中，更新Adapter状态
        } else {
            mSelectStarList.remove(position);
            mStarAdapter.init(position, false);
            //最后一个也被取消了，表示全选的
            if (mSelectStarList.size() == 0) {
                mSelectStarList.put(0, mStarStrList[0]);
                mStarAdapter.init(0, true);
            }
        }
        mStarAdapter.notifyDataSetChanged();
    }

    /**
     * Clears every check in the adapter, then leaves only position 0 selected; a fresh SparseArray
     * is used so no stale keys survive.
     */
    private void initStarList() {
        mStarAdapter.init(false);
        mSelectStarList = new SparseArray<>();
        mSelectStarList.put(0, mStarStrList[0]);
        mStarAdapter.init(0, true);
    }

    /**
     * Builds the star button label. An empty or "all" state shows the default text. One item shows
     * its label, and several are joined with commas in ascending key order because SparseArray
     * keeps keys sorted.
     */
    private void setStarText() {
        if (mSelectStarList == null || mSelectStarList.size() == 0 || mSelectStarList.get(0) != null) {
            tv_star_filter.setText(R.string.star_filter);
            tv_star_filter.setTextColor(UIUtils.getColor(R.color.white));
        } else {
            if (mSelectStarList.size() == 1 && mSelectStarList.get(0) == null) {
                tv_star_filter.setText(mSelectStarList.get(mSelectStarList.keyAt(0)));
                tv_star_filter.setTextColor(UIUtils.getColor(R.color.new_light_green));
            } else {
                StringBuffer starName = new StringBuffer();
                for (int i = 0; i < mSelectStarList.size() - 1; i++) {
                    int key = mSelectStarList.keyAt(i);
                    starName.append(mSelectStarList.get(key) + ",");
                }
                starName.append(mSelectStarList.get(mSelectStarList.keyAt(mSelectStarList.size() - 1)));
                tv_star_filter.setText(starName.toString());
            }
        }
    }
    //设置传给服务器的意向强度格式是1,2,3
    private void setWillingStrength() {
        // Only "all" selected means no strength filter, so null is sent.
        if (mSelectStarList.size() == 1 && mSelectStarList.get(0) != null) {
            mWillingStrength = null;
        } else if (mSelectStarList.size() == 1) {
            // List positions run opposite to strength, so position p becomes 4 - p; for example
            // position 1 is sent as "3".
            mWillingStrength = 4 - mSelectStarList.keyAt(0) + "";
        } else {
            // Keys come out in ascending order, so strengths are written in descending order:
            // positions 1 and 3 become "3,1".
            StringBuffer willinStrength = new StringBuffer();
            for (int i = 0; i < mSelectStarList.size() - 1; i++) {
                willinStrength.append(4 - mSelectStarList.keyAt(i) + ",");//列表位置与意向强度顺序相反，需要转换
            }
            willinStrength.append(4 - mSelectStarList.keyAt(mSelectStarList.size() - 1));
            mWillingStrength = willinStrength.toString();
        }
    }

    /**
     * The adapter and mSelectStarList both start with position 0 ("all") selected, so the state
     * matches before any click.
     */
    private void initStarPopupWindow(View view) {
        MobclickAgent.onEvent(MyApplication.getInstance(),"cus_index_star_click");
        ll_panel_star = (LinearLayout) view.findViewById(R.id.ll_panel_star);
        lv_star = (ListView) view.findViewById(R.id.lv_star);
        mStarAdapter = new CustomerFilterListAdapter(getActivity());
        mStarAdapter.setCheckBox(true);
        mStarAdapter.isShowRatingBar(true);
        mStarAdapter.isSelected.put(0, true);
        mSelectStarList.put(0, getString(R.string.tag_all));
        lv_star.setAdapter(mStarAdapter);
        if (mStarStrList == null) {
            mStarStrList = UIUtils.getStringArray(R.array.customer_star);
        }
        mStarAdapter.setDatas(Arrays.asList(mStarStrList));
        lv_star.setOnItemClickListener(mStarItemListener);
    }

    /**
     * Non-manager layout: shows the single tag filter row and finds the tag strip inside it.
     */
    private void showTagFilterLayout(View view) {
        MobclickAgent.onEvent(MyApplication.getInstance(),"cus_index_label_click");
        ll_customer_filter = (LinearLayout) view.findViewById(R.id.ll_customer_filter);
        ll_customer_filter.setVisibility(View.VISIBLE);
        mSelectedTagsHS = (MyHorizontalScrollView) view.findViewById(R.id.tabs);
    }

    /**
     * Manager layout: shows the row of four filter buttons and the overlay that hosts their
     * panels.
     */
    private void showMoreFiltersLayout(View view) {
        MobclickAgent.onEvent(MyApplication.getInstance(),"cus_index_label_click");
        ll_filters = (LinearLayout) view.findViewById(R.id.ll_filters);
        ll_filters.setVisibility(View.VISIBLE);
        ll_filter_popup = (LinearLayout) view.findViewById(R.id.ll_filter_popup);
    }

    /**
     * Reacts only when the tab event names AllCustomerFragment and the stored mode differs from
     * the one last loaded here.
     */
    @Subscribe
    void onTabChanged(MainActivityTabChangedEvent event) {
        if (TextUtils.equals(event.mFragmentClassName, AllCustomerFragment.class.getName())
                && mCurrentMode != BaseSharedPreferences.getBuyOrRent()) {
            updateSwitchModeView();
            updateSwitchMode();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the reload so one event causes at most one refresh.
        if (isNeedRefresh) {
            onRefresh();
            isNeedRefresh = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The filter results live in static state on CustomerFilterMoreActivity, so they are
        // cleared here to keep them from outliving this view.
        CustomerFilterMoreActivity.clearFilterCache();
        super.onDestroyView();
    }

    /**
     * Toggles the sort panel: if it is hidden, all panels are closed first and the overlay and
     * this panel are shown; if it is visible, everything is closed.
     */
    @OnClick(R.id.btn_default_filter)
    protected void onDefaultClick(LinearLayout view) {
        //ll_panel_default 显示状态
        if (ll_panel_default.getVisibility() == View.GONE) {
            hideAllPopupWindow();
            ll_filter_popup.setVisibility(View.VISIBLE);
            ll_panel_default.setVisibility(View.VISIBLE);
        } else {
            hideAllPopupWindow();
        }
    }

    @OnClick(R.id.btn_star_filter)
    protected void onStarClick(LinearLayout view) {
        if (ll_panel_star.getVisibility() == View.GONE) {
            hideAllPopupWindow();
            ll_filter_popup.setVisibility(View.VISIBLE);
            ll_panel_star.setVisibility(View.VISIBLE);
        } else {
            hideAllPopupWindow();
        }
    }

    /**
     * Shared by the manager tag button and the non-manager filter row; the view id decides whether
     * other panels are closed and which view anchors the popup.
     */
    @OnClick({R.id.btn_tag_filter, R.id.ll_customer_filter})
    protected void onTagClick(View view) {
        MobclickAgent.onEvent(MyApplication.getInstance(),"cus_index_label_click");
        if (view.getId() == R.id.btn_tag_filter) {
            // Only the manager path closes panels, because hideAllPopupWindow touches views that
            // exist only for managers.
            hideAllPopupWindow();
        }
        initTagsPopupWindow();
        // Tags are requested again each time so the popup shows current data.
        mCustomerPresenter.getTagsList();
        // The customer section of the popup is shown only for non-managers.
        popupWindow.setCustomerVisible(!mIsManager);
        if (view.getId() == R.id.btn_tag_filter) {
            popupWindow.showAsDropDown(ll_filters);
        } else {
            popupWindow.showAsDropDown(ll_customer_filter);
        }
    }

    //所有经纪人筛选
    @OnClick(R.id.btn_agent_filter)
    protected void onAgentClick(LinearLayout view) {
        // The agent panel is not opened here; setAgentListData opens it when the colleague list
        // comes back from the presenter.
        if (ll_panel_agent.getVisibility() == View.GONE) {
            hideAllPopupWindow();
            mCustomerPresenter.getSameOrgAgent();
        } else {
            hideAllPopupWindow();
        }
    }

    /**
     * A tap on the dimmed overlay closes every panel, the same as tapping the open button again.
     */
    @OnClick(R.id.ll_filter_popup)
    protected void onPopupWindowClick(LinearLayout view) {
        hideAllPopupWindow();
    }

    /**
     * Star choices are applied on every click but the list reloads only here, when an open star
     * panel is closed, so several stars can be picked with one request.
     */
    private void hideAllPopupWindow() {
        ll_filter_popup.setVisibility(View.GONE);

        ll_panel_default.setVisibility(View.GONE);

        //Star 筛选不能够简单的按照 visibility 变化来回调刷新
        if (ll_panel_star.getVisibility() == View.VISIBLE) {
            ll_panel_star.setVisibility(View.GONE);
            onRefresh();
        }

        ll_panel_agent.setVisibility(View.GONE);
    }

    /**
     * Closing the popup reloads the list; each change in selection updates either the tag strip or
     * the manager tag label straight away.
     */
    private void initTagsPopupWindow() {
        popupWindow = new CustomerTagsPopupWindow(getActivity(), new CustomerTagsPopupWindow.IPopupWindow() {
            @Override
            public void onDismiss() {
                onRefresh();
            }

            @Override
            public void OnItemChanged() {
                ArrayList<String> selectList = mCustomerPresenter.getSelectedTags();
                if (!mIsManager) {
                    mSelectedTagsHS.updateTagList(selectList, mTagAll);
                } else {
                    updateTagText(selectList);
                }
            }
        });
    }

    /**
     * 同事列表请求回来回调
     *
     * @param agentList
     */
    @Override
    public void setAgentListData(ArrayList<AgentInfoVo> agentList) {
        // The overlay and agent panel are shown here rather than in onAgentClick, so they appear
        // only once data exists.
        ll_filter_popup.setVisibility(View.VISIBLE);
        ll_panel_agent.setVisibility(View.VISIBLE);
        mAgentList = agentList;
        // The adapter is built from the first response only. The labels are rebuilt from every
        // response, so they match mAgentList, which the click listener indexes into.
        if (mAgentAdapter == null) {
            mAgentAdapter = new FilterListAdapter(getActivity(), false, true);
            lv_agent.setAdapter(mAgentAdapter);
            lv_agent.setOnItemClickListener(mAgentItemListener);
        }
        // Position 0 is "all", so list position p maps to mAgentList entry p - 1, which the agent
        // click listener relies on.
        mAgentStrList = new ArrayList<>(agentList.size() + 1);
        mAgentStrList.add(getString(R.string.tag_all));
        for (AgentInfoVo agentInfo : agentList) {
            mAgentStrList.add(agentInfo.name + "(" + agentInfo.usercode + ")" + "         " + agentInfo.level);
        }
        mAgentAdapter.setDatas(mAgentStrList);
        // The earlier choice is restored by index and is not checked against the size of the new
        // list.
        mAgentAdapter.setCurrentPosition(mAgentIdx);
        lv_agent.setSelection(mAgentIdx);
    }

    /**
     * Builds the manager tag label: a lone "all" tag shows the default text in white, otherwise
     * the selected tag names are shown in green.
     */
    private void updateTagText(ArrayList<String> selectList) {
        //选中了全部标签
        if (selectList.size() == 1 && getString(R.string.tag_all).equals(selectList.get(0))) {
            tv_tag_filter.setText(R.string.tag);
            tv_tag_filter.setTextColor(UIUtils.getColor(R.color.white));
        } else {
            if (selectList.size() == 1) {
                tv_tag_filter.setText(selectList.get(0));
            } else {
                StringBuffer tagStr = new StringBuffer();
                if (selectList == null || selectList.size() <= 0) {
                    tv_tag_filter.setText(R.string.tag);
                } else {
                    for (int i = 0; i < selectList.size() - 1; i++) {
                        tagStr.append(selectList.get(i) + ",");
                    }
                    // Every tag, including the last, is followed by a comma in this label.
                    tagStr.append(selectList.get(selectList.size() - 1) + ",");
                    tv_tag_filter.setText(tagStr.toString());
                }
            }
            tv_tag_filter.setTextColor(UIUtils.getColor(R.color.new_light_green));
        }
    }

    @Override
    public void onDestroy() {
        // Tag selection is cleared and pending presenter work cancelled before unregistering, so
        // no callback reaches a destroyed fragment.
        mCustomerPresenter.clearTagList();
        mCustomerPresenter.cancel();

        //EventBus反注册
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    //默认排序点击监听
    private AdapterView.OnItemClickListener mDefaultItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AnalyticsEventsBridge.onItemClick(parent, view, position, id);
            mDefaultIdx = position;
            mDefaultAdapter.setCurrentPosition(mDefaultIdx);
            lv_default.setSelection(mDefaultIdx);
            mDefaultAdapter.notifyDataSetChanged();
            ll_panel_default.setVisibility(View.GONE);
            //隐藏筛选悬浮窗口
            ll_filter_popup.setVisibility(View.GONE);
            if (position == 0) {
                tv_default_filter.setText(R.string.default_filter);
                tv_default_filter.setTextColor(UIUtils.getColor(R.color.white));
                mOrderByType = WILLING_STRENGTH;//按意向强度排序
            } else {
                tv_default_filter.setText(mDefaultStrList[position]);
                tv_default_filter.setTextColor(UIUtils.getColor(R.color.new_light_green));
                mOrderByType = DELEGATE_TIME;//按委托时间排序
            }
            onRefresh();
        }
    };

    /**
     * Updates only local state and labels; the request is sent when hideAllPopupWindow closes the
     * star panel.
     */
    private AdapterView.OnItemClickListener mStarItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AnalyticsEventsBridge.onItemClick(parent, view, position, id);
            updateStarAdapter(position);
            setStarText();
            setWillingStrength();
        }
    };

    //所有经纪人筛选点击监听
    private AdapterView.OnItemClickListener mAgentItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AnalyticsEventsBridge.onItemClick(parent, view, position, id);
            mAgentIdx = position;
            mAgentAdapter.setCurrentPosition(mAgentIdx);
            lv_agent.setSelection(mAgentIdx);
            mAgentAdapter.notifyDataSetChanged();
            ll_panel_agent.setVisibility(View.GONE);
            //隐藏筛选悬浮窗口
            ll_filter_popup.setVisibility(View.GONE);

            if (position == 0) {
                tv_agent_filter.setText(getString(R.string.agent_filter));
                tv_agent_filter.setTextColor(UIUtils.getColor(R.color.white));
            } else {
                tv_agent_filter.setText(mAgentList.get(position - 1).name);
                tv_agent_filter.setTextColor(UIUtils.getColor(R.color.new_light_green));
            }
            if (position == 0) {
                mTargetBrokerId = null;
            } else {
                mTargetBrokerId = mAgentList.get(position - 1).id;
            }

            onRefresh();
        }
    };

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_rootview://点击空白区域
                UIUtils.hideInputWindow(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Chat opens only when the network is connected, the customer has a non-empty uid and isLj is
     * true; any other case shows an error toast.
     */
    private void goToChat(CustomerInfoVo item) {
        if (NetworkUtil.isConnected(getContext()) && !StringUtil.isEmpty(item.uid) && item.isLj) {
            ContactUtils.goToChat(getActivity(), item.uid);
        } else {
            ToastUtil.toast(R.string.chat_error_userid_tips);
        }
    }

    private void goToCall(CustomerInfoVo item) {
        ContactUtils.goToCallCustomer(getActivity(), item.id);
    }

    //租售切换时还原所有筛选项
    private void initFilterType() {
        tv_default_filter.setText(R.string.default_filter);
        tv_default_filter.setTextColor(UIUtils.getColor(R.color.white));
        mDefaultIdx = 0;
        lv_default.setSelection(mDefaultIdx);
        mDefaultAdapter.setCurrentPosition(mDefaultIdx);
        mDefaultAdapter.notifyDataSetChanged();
        mOrderByType = WILLING_STRENGTH;

        tv_star_filter.setText(R.string.star_filter);
        tv_star_filter.setTextColor(UIUtils.getColor(R.color.white));
        // updateStarAdapter(0) resets mSelectStarList to only "all".
        updateStarAdapter(0);
        mStarAdapter.notifyDataSetChanged();
        mWillingStrength = null;

        tv_tag_filter.setText(R.string.tag);
        tv_tag_filter.setTextColor(UIUtils.getColor(R.color.white));
        for (CustomerTagItem tag : CustomerPresenter.mSystemTagList) {
            // Compared by reference, so only the object at index 0 is marked selected even if
            // another entry is equal to it.
            if (tag == CustomerPresenter.mSystemTagList.get(0)) {
                tag.setSelected(1);
            } else {
                tag.setSelected(0);
            }
        }

        // The agent adapter exists only after the first colleague response, so its reset is
        // skipped before then; the broker id below is always cleared.
        if (mAgentList != null) {
            tv_agent_filter.setText(R.string.agent_filter);
            tv_agent_filter.setTextColor(UIUtils.getColor(R.color.white));
            //所有经纪人也还原到全部
            mAgentIdx = 0;
            lv_agent.setSelection(mAgentIdx);
            mAgentAdapter.setCurrentPosition(mAgentIdx);
            mAgentAdapter.notifyDataSetChanged();
        }
        mTargetBrokerId = null;
    }

    @Override
    protected BaseListAdapter<CustomerInfoVo> getAdapter() {
        return new CustomerListAdapter(getActivity(), this);
    }

    /**
     * Builds one page request from every filter. Pages are 20 items, so page index 2 gives offset
     * 40. Tags are joined with commas, and a lone "all" tag sends null.
     */
    @Override
    protected void getDatas() {
        CustomerRequest request = new CustomerRequest();
        request.buyOrRent = BaseSharedPreferences.getBuyOrRent();
        request.offset = getPageIndex() * 20;
        request.limit = 20;
        ArrayList<String> selectedTags = mCustomerPresenter.getSelectedTags();
        //全部
        if (selectedTags != null && selectedTags.size() == 1 && mTagAll.equals(selectedTags.get(0))) {
            request.tags = null;
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selectedTags.size(); i++) {
                sb.append(selectedTags.get(i));
                if (i != selectedTags.size() - 1) {
                    sb.append(",");
                }
            }
            request.tags = sb.toString();
        }

        // These values come from static state set by CustomerFilterMoreActivity and remain until
        // clearFilterCache is called.
        Pair<Integer, Integer> areaPair = CustomerFilterMoreActivity.getAreaResult();
        int houseType = CustomerFilterMoreActivity.getHouseTypeResult();
        Pair<Integer, Integer> pricePair = CustomerFilterMoreActivity.getPriceResult(BaseSharedPreferences.getBuyOrRent());

        if (areaPair != null) {
            request.minArea = areaPair.first;
            request.maxArea = areaPair.second;
        }
        // A positive room count sets min and max equal; for example 3 gives 3 to 3, while 6 or
        // more gives 6 to Integer.MAX_VALUE.
        if (houseType > 0) {
            request.minRoom = houseType;
            //6 室及以上不设上限
            if (houseType >= 6) {
                houseType = Integer.MAX_VALUE;
            }

            request.maxRoom = houseType;
        }
        if (pricePair != null) {
            request.minPrice = pricePair.first;
            request.maxPrice = pricePair.second;
        }
        request.keyWord = mSearchKey;
        request.orderByType = mOrderByType;
        request.willingStrength = mWillingStrength;//筛选意向强度
        request.targetBrokerId = mTargetBrokerId;//经纪人id
        mCustomerPresenter.getCustomerList(request);
    }

    @Override
    public void getDataFinish(Result<ListVo<CustomerInfoVo>> result) {
        ArrayList<CustomerInfoVo> data = new ArrayList<CustomerInfoVo>();
        // Total pages start at zero so a null result or empty payload leaves no further pages to
        // load.
        setTotalPages(0);
        if (result != null) {
            // A missing payload shows the empty view, whose text depends on whether a search key
            // is set.
            if (result.data == null || result.data.voList == null) {
                TextView vNoData = (TextView) findViewById(defultNoDataView, R.id.tv_no_data);
                vNoData.setText(TextUtils.isEmpty(mSearchKey) ? R.string.error_no_data : R.string.error_no_search_data);
            } else {
                data.addAll(result.data.voList);
                setTotalPages(getTotalPages(result.data.total));
                // The customer count toast appears only for the first page while the fragment is
                // visible, so loading more pages does not repeat it.
                if (getPageIndex() == 0 && isVisible()) {
                    ToastUtil.toast("共" + result.data.total + "个客源");
                }
            }
        }
        // An empty list is passed even on failure so the base list always leaves its loading
        // state.
        setDatas(data);
        //记录启动耗时结束
        BootTimeUtil.logEndTime(getClass().getSimpleName());
    }

    @Override
    public void onItemClick(int position, CustomerInfoVo item, View v) {
        switch (v.getId()) {
            case R.id.iv_chat:
                MobclickAgent.onEvent(MyApplication.getInstance(),"cus_index_IM_click");
                goToChat(item);
                break;
            case R.id.iv_call:
                MobclickAgent.onEvent(MyApplication.getInstance(),"cus_index_call_click");
                goToCall(item);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsEventsBridge.onItemClick(parent, view, position, id);
        CustomerInfoVo item = getItems().get(position);
        CustomerDetailActivityNew.startActivity(getActivity(), item.id);
    }

    /**
     * Managers get no menu, but true is still returned so the long press is consumed either way.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!mIsManager) {
            final CustomerInfoVo customer = getItems().get(position);
            new MyAlertDialog(getActivity()).setIcon(R.drawable.icon_alert_prompt).setSubTitle(R.string.operation)
                    .setItems(
                            new CharSequence[]{
                                    getResources().getString(R.string.invalid_customer),
                                    customer.isAttention
                                            ? getResources().getString(R.string.unnomaintain_title) :
                                            getResources().getString(R.string.nomaintain_title)},
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                                    // Item 0 marks the customer invalid through a reason dialog.
                                    // Item 1 either cancels the hold directly or opens
                                    // NomaintainActivity for a result, depending on isAttention.
                                    switch (which) {
                                        case 0:
                                            initDialog(R.string.invalid_customer_reason, -1, customer.id, customer.isAttention);
                                            break;
                                        case 1:
                                            if (customer.isAttention) {
                                                MobclickAgent.onEvent(MyApplication.getInstance(),"cus_index_hold_click");
                                                mCustomerPresenter.cancelCustomerNomaintain(customer.id, null);
                                            } else {
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("com.torneza.im.app.customer.CUSTOMER_INFO_KEY", customer);
                                                IntentUtils.goToActivityForResult(EffectiveCustomerFragment.this,
                                                        NomaintainActivity.class, bundle, IRequestCode.nomaintainRequestCode);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }).show();
        }
        return true;
    }

    /**
     * The label array and the key array are read by the same index, so the two resources must have
     * the same order and length; the chosen key, not the label, goes to the presenter.
     */
    private void initDialog(int dialogTitle, int index, final String customerID, boolean isAttention) {
        List<String> data = Arrays.asList(UIUtils.getStringArray(R.array.invalid_customer_list));
        final List<String> keyList = Arrays.asList(UIUtils.getStringArray(R.array.invalid_customer_key_list));
        ArrayList<BaseDialogBean> listData = new ArrayList<BaseDialogBean>(data.size());
        for (int i = 0; i < data.size(); i++) {
            BaseDialogBean bean = new BaseDialogBean();
            bean.name = data.get(i);
            listData.add(bean);
        }
        SimpleDialog dialog = new SimpleDialog(getActivity(), dialogTitle, listData, index);
        dialog.show();
        dialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {
            @Override
            public void onItemClick(int position, BaseDialogBean item, View v) {
                MobclickAgent.onEvent(MyApplication.getInstance(),"cus_index_invalid_click");
                mCustomerPresenter.setCustomerInvalid(customerID, keyList.get(position));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from NomaintainActivity reloads the list.
        if (requestCode == IRequestCode.nomaintainRequestCode && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void setInvalidCustomerFinish(boolean isSuccess) {
        if (isSuccess) {
            //添加后延迟刷新列表
            delayRefresh();
        }
    }

    @Override
    public void cancelCustomerNomaintainFinish(boolean isSuccess) {
        if (isSuccess) {
            //添加后延迟刷新列表
            delayRefresh();
        }
    }

    /**
     * Shows a progress bar for 1500 ms before reloading; the Handler uses the looper of the
     * calling thread.
     */
    private void delayRefresh() {
        final MyProgressBar progressBar = new MyProgressBar(getContext());
        progressBar.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.dismiss();
                onRefresh();
            }
        }, 1500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAgentModeChanged(AgentModeEvent event) {
        updateSwitchMode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchMode(SwitchCusAndHouseModeEvent event) {
        // Only events of type 2 that bring a mode different from the last loaded one cause a reset
        // and reload.
        if (event.mType == 2 && mCurrentMode != BaseSharedPreferences.getBuyOrRent()) {
            updateSwitchModeView();
            updateSwitchMode();
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomerDetailChanged(CustomerListEvent event) {
        // The reload is deferred to onResume instead of running while the fragment may be hidden.
        isNeedRefresh = true;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Records the mode used for this load, which the mode and tab event handlers compare
        // against.
        mCurrentMode = BaseSharedPreferences.getBuyOrRent();
    }
    
    /**
     * Request codes that tell apart results arriving in onActivityResult.
     */
    public interface IRequestCode {
        public static final int filterRequestCode = 1;
        public static final int nomaintainRequestCode = 2;
    }
}
