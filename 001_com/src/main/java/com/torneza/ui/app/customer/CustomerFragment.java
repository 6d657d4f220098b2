/*
 * Shows a paged list of customers that can be narrowed by keyword, tags, sort order, star rating,
 * agent, and area, room or price filters from a separate screen. At view creation the login's
 * position code picks one of two layouts: a manager row with sort, star, tag and agent dropdowns,
 * or a row of selected tags plus an add-customer button. Each filter change stores its state in
 * fields and calls onRefresh, after which getDatas packs every field into one request for the
 * presenter, and the presenter hands results back through getDataFinish, setAgentListData and the
 * other ICustomer callbacks. EventBus events from elsewhere switch between buy and rent mode or
 * mark the list as stale.
 */
package com.torneza.ui.app.customer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.model.bean.BaseDialogBean;
import com.torneza.model.bean.ChatPersonBean;
import com.torneza.model.bean.CustomerInfoVo;
import com.torneza.model.bean.CustomerTagItem;
import com.torneza.model.event.AgentModeEvent;
import com.torneza.model.event.CustomerListEvent;
import com.torneza.model.event.SwitchCusAndHouseModeEvent;
import com.torneza.model.request.CustomerRequest;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.BaseListAdapter;
import com.torneza.ui.adapter.CustomerFilterListAdapter;
import com.torneza.ui.adapter.CustomerListAdapter;
import com.torneza.ui.adapter.FilterListAdapter;
import com.torneza.ui.app.MainActivity;
import com.torneza.ui.app.customer.iview.ICustomer;
import com.torneza.ui.app.customer.presenter.CustomerPresenter;
import com.torneza.ui.base.BaseListFragment;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.MyHorizontalScrollView;
import com.torneza.ui.view.SearchAndFilterHeaderView;
import com.torneza.ui.view.SimpleDialog;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.ContactUtils;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomerFragment extends BaseListFragment<CustomerInfoVo, Result<ListVo<CustomerInfoVo>>>
        implements OnItemClickListener<CustomerInfoVo>, ICustomer, SearchAndFilterHeaderView.onHeaderViewClickListener {

    private static final String TAG = CustomerFragment.class.getSimpleName();

    /**
     * The two sort values sent as orderByType: the first sort row selects WILLING_STRENGTH and
     * every other row selects DELEGATE_TIME.
     */
    private static final String DELEGATE_TIME = "DELEGATE_TIME";
    private static final String WILLING_STRENGTH = "WILLING_STRENGTH";

    private SearchAndFilterHeaderView headView;
    private ImageView mAddCustomer;
    private CustomerPresenter mCustomerPresenter;
    /**
     * Null until a keyword search runs; it is sent as keyWord and also chooses which empty-list
     * message is shown.
     */
    private String mSearchKey = null;
    /**
     * Label of the catch-all tag; a selection that holds only this label means no tag filtering,
     * so getDatas sends no tags for it.
     */
    private String mTagAll;

    private LinearLayout ll_filter_popup; // 半透明背景

    @Bind(R.id.btn_default_filter)
    protected LinearLayout btn_default_filter;
    private LinearLayout ll_panel_default;
    private ListView lv_default;
    @Bind(R.id.tv_default_filter)
    protected TextView tv_default_filter;
    private FilterListAdapter mDefaultAdapter;
    /**
     * Row chosen in the sort panel, kept so the adapter and list can be set back to it whenever
     * the panel is rebuilt.
     */
    private int mDefaultIdx = 0;

    private String[] mDefaultStrList;

    @Bind(R.id.btn_star_filter)
    protected LinearLayout btn_star_filter;
    private LinearLayout ll_panel_star;
    private ListView lv_star;
    @Bind(R.id.tv_star_filter)
    protected TextView tv_star_filter;
    private CustomerFilterListAdapter mStarAdapter;
    /**
     * Selected star rows keyed by row position and holding the row label. Key 0 is the "all" row
     * and is never kept together with any other key; updateStarAdapter enforces this.
     */
    private SparseArray<String> mSelectStarList = new SparseArray<String>();
    private String[] mStarStrList;

    /**
     * Each is sent as-is in the request; a null willing strength means no star filtering.
     */
    private String mOrderByType = WILLING_STRENGTH;
    private String mWillingStrength = null;

    @Bind(R.id.btn_tag_filter)
    protected LinearLayout btn_tag_filter;
    @Bind(R.id.tv_tag_filter)
    protected TextView tv_tag_filter;
    private LinearLayout ll_customer_filter; // 包含已选择的tag和布局图标
    private LinearLayout ll_filters; // 包含所有筛选条件和布局图标
    private LinearLayout ll_more_columns; // 布局图标区域
    private CustomerTagsPopupWindow popupWindow;

    @Bind(R.id.btn_agent_filter)
    protected LinearLayout btn_agent_filter;
    private LinearLayout ll_panel_agent; // 面板
    private ListView lv_agent;
    @Bind(R.id.tv_agent_filter)
    protected TextView tv_agent_filter;
    /**
     * Agents as last delivered by the presenter; the agent panel has an extra "all" row at
     * position 0, so row n maps to mAgentList index n - 1.
     */
    private ArrayList<AgentInfoVo> mAgentList;
    private int mAgentIdx = 0;
    private FilterListAdapter mAgentAdapter;
    private ArrayList<String> mAgentStrList;

    /**
     * Set from the position code in onCreateView and fixed for the life of the view; it decides
     * which views get looked up, so fields of the other layout stay null.
     */
    private boolean mIsManager;

    // 横向滚动的tag布局集合
    private MyHorizontalScrollView mSelectedTagsHS;

    @Bind(R.id.ll_switch_mode)
    protected LinearLayout mLlSwitchMode;
    @Bind(R.id.tv_switch_buy)
    protected TextView mTvSwitchBuy;
    @Bind(R.id.tv_switch_rent)
    protected TextView mTvSwichRent;
    // 代理经纪信息
    private String mTargetBrokerId;

    // 是否需要切换模式
    private boolean mIsNeedSwitchMode;

    /**
     * 是否需要刷新
     */
    private boolean isNeedRefresh = false;

    /**
     * Picking a row selects and scrolls to it, closes the panel and the dimmed background, then
     * sets the label and sort type: row 0 restores the default white label with WILLING_STRENGTH,
     * any other row shows that row's text in green with DELEGATE_TIME.
     */
    private AdapterView.OnItemClickListener mDefaultItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mDefaultIdx = position;
            mDefaultAdapter.setCurrentPosition(mDefaultIdx);
            lv_default.setSelection(mDefaultIdx);
            mDefaultAdapter.notifyDataSetChanged();

            ll_panel_default.setVisibility(View.GONE);
            ll_filter_popup.setVisibility(View.GONE);

            if (position == 0) {
                tv_default_filter.setText(R.string.default_filter);
                tv_default_filter.setTextColor(UIUtils.getColor(R.color.white));
                mOrderByType = WILLING_STRENGTH;
            } else {
                tv_default_filter.setText(mDefaultStrList[position]);
                tv_default_filter.setTextColor(UIUtils.getColor(R.color.new_light_green));
                mOrderByType = DELEGATE_TIME;
            }

            onRefresh();
        }
    };

    /**
     * The order matters: the adapter update changes mSelectStarList first, and both the label and
     * the willing-strength value are then derived from that map before the refresh sends it.
     */
    private AdapterView.OnItemClickListener mStarItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            updateStarAdapter(position);
            setStarText();
            setWillingStrength();

            onRefresh();
        }
    };

    private AdapterView.OnItemClickListener mAgentItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The chosen position is kept so that setAgentListData can restore the selection when
            // the list is reloaded.
            mAgentIdx = position;
            mAgentAdapter.setCurrentPosition(mAgentIdx);
            lv_agent.setSelection(mAgentIdx);
            mAgentAdapter.notifyDataSetChanged();

            ll_panel_agent.setVisibility(View.GONE);
            ll_filter_popup.setVisibility(View.GONE);

            if (position == 0) {
                tv_agent_filter.setText(getString(R.string.agent_filter));
                tv_agent_filter.setTextColor(UIUtils.getColor(R.color.white));
            } else {
                // Position 0 is the "all" row, so the agent for row n sits at index n - 1; row 1
                // shows and filters by the first agent in mAgentList.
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

    @OnClick(R.id.tv_switch_buy)
    protected void onSwitvhBuyClick(TextView view) {
        // 1 is stored as buy and 2 as rent; updateSwitchModeView treats 1 as buy and any other
        // value as rent.
        switchMode(1);
    }

    @OnClick(R.id.tv_switch_rent)
    protected void onSwitchRentClick(TextView view) {
        switchMode(2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created here rather than in onCreateView, so its tag selection outlives
        // view rebuilds until onDestroy clears it.
        mCustomerPresenter = new CustomerPresenter(this);

        mTagAll = MyApplication.getInstance().getResources().getString(R.string.tag_all);

        // Tag loading starts before any view exists, so the tag list can be ready by the time the
        // tag popup or tag row needs it.
        mCustomerPresenter.getTagsList();

        MobclickAgent.onEvent(MyApplication.getInstance(), "cus_index_load");
        // Registered for the fragment's whole life so mode and detail-change events arrive while
        // the fragment is hidden too; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * The mode goes to shared preferences first, because both the view update and getDatas read it
     * from there. The posted event comes back to this fragment's own onSwitchMode, which resets
     * filters and reloads.
     */
    private void switchMode(int buyOrRent) {
        // 将模式值保存至本地
        MyApplication.getInstance().getSharedPreferencesFactory().setBuyOrRent(buyOrRent);
        updateSwitchModeView();
        EventBus.getDefault().post(new SwitchCusAndHouseModeEvent());
    }

    /**
     * Every filter that depends on the mode is reset before reloading: the cached more-filters
     * values, the header's filter display and the tag selection, which is cleared and fetched
     * again. Managers also get their dropdowns reset, while agents get their tag row redrawn from
     * the now cleared selection.
     */
    private void updateSwitchMode() {
        CustomerFilterMoreActivity.clearFilterCache();
        // 更新头部的筛选视图
        if (null != headView) {
            headView.updateFilterView();
        }

        // 清除标签的选择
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
        // Binding must come before the init methods below, because they use the bound fields such
        // as mLlSwitchMode.
        ButterKnife.bind(this, view);

        // 根据职位判断是否是管理者
        String agentCode = sharedPreferencesFactory.getLoginResultInfo().positionCode;
        // Only the position codes written here count; any other code, or a null one, gives the
        // non-manager layout and no mode switch. One code appears in both checks, so such a user
        // gets the manager layout and the buy/rent switch.
        mIsManager = "765".equals(agentCode)
                || "764".equals(agentCode);

        mIsNeedSwitchMode = "765".equals(agentCode)
                || "785".equals(agentCode);


        initStatusBar(view);

        initCustomerView(view);

        initViews(view);

        // The tag row exists only in the non-manager layout, so it is filled only there, after
        // initCustomerView has looked it up.
        if (!mIsManager) {
            mSelectedTagsHS.setData(mCustomerPresenter.getSelectedTags(), mTagAll);
        }


        return view;
    }


    private void initCustomerView(View view) {
        headView = (SearchAndFilterHeaderView) view.findViewById(R.id.ll_search_filter);
        headView.setOnHeaderViewClickListener(this);
        // The two branches look up different views, so for each role some filter fields stay null
        // and must not be used on the other role's paths.
        if (mIsManager) {
            // 经纪人组
            showMoreFiltersLayout(view);
            // 初始化默认筛选
            initDefaultPopopWindow(view);
            // 初始化星级标签
            initStarPopupWindow(view);
            // 初始化经纪人筛选
            initAgentPopopWindow(view);
        } else {
            // 初始化tag筛选
            showAddCustomerBtn(view);
            showTagFilterLayout(view);
        }

        if (mIsNeedSwitchMode) {
            mLlSwitchMode.setVisibility(View.VISIBLE);
            updateSwitchModeView();
        } else {
            mLlSwitchMode.setVisibility(View.GONE);
        }
    }

    /**
     * Only the two tabs' selected state and text color change; exactly one tab is green and
     * selected at a time.
     */
    private void updateSwitchModeView() {
        if (MyApplication.getInstance().getSharedPreferencesFactory().getBuyOrRent() == 1) {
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
     * 初始化默认排序列表
     */
    private void initDefaultPopopWindow(View view) {
        MobclickAgent.onEvent(MyApplication.getInstance(), "cus_index_sort_click");
        ll_panel_default = (LinearLayout) view.findViewById(R.id.ll_panel_default);
        lv_default = (ListView) view.findViewById(R.id.lv_default);

        // The array loads only once per fragment, while the adapter is rebuilt with each view, so
        // the kept mDefaultIdx restores the last chosen row after a rebuild.
        mDefaultAdapter = new FilterListAdapter(getActivity(), false, true);
        lv_default.setAdapter(mDefaultAdapter);

        if (null == mDefaultStrList) {
            mDefaultStrList = UIUtils.getStringArray(R.array.customer_default);
        }
        mDefaultAdapter.setDatas(Arrays.asList(mDefaultStrList));

        mDefaultAdapter.setCurrentPosition(mDefaultIdx);
        lv_default.setSelection(mDefaultIdx);

        lv_default.setOnItemClickListener(mDefaultItemListener);
    }

    private void initAgentPopopWindow(View view) {
        MobclickAgent.onEvent(MyApplication.getInstance(), "cus_index_agent_click");
        ll_panel_agent = (LinearLayout) view.findViewById(R.id.ll_panel_agent);
        lv_agent = (ListView) view.findViewById(R.id.lv_agent);
    }

    /**
     * 更新星级筛选actapter
     *
     * @param position
     */
    private void updateStarAdapter(int position) {
        // Row 0 resets to "all" only. Any other row toggles: turning one on drops "all", turning
        // one off when it was the last leaves "all" on again.
        if (position == 0) {
            initStarList();
        } else {
            if (mSelectStarList.get(position) == null) {
                if (mSelectStarList.get(0) != null) {
                    mSelectStarList.delete(0);
                    mStarAdapter.init(0, false);
                }
                mSelectStarList.put(position, mStarStrList[position]);
                mStarAdapter.init(position, true);

                // Once every non-"all" row is on, the choice collapses back to "all"; with a
                // five-row star array, turning on the fourth of rows 1 to 4 resets the map to just
                // key 0.
                if (mSelectStarList.size() == mStarStrList.length - 1) {
                    initStarList();
                }
            } else {
                mSelectStarList.remove(position);
                mStarAdapter.init(position, false);

                if (mSelectStarList.size() == 0) {
                    mSelectStarList.put(0, mStarStrList[0]);
                    mStarAdapter.init(0, true);
                }
            }
        }

        mStarAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter's checks and the map are both reset, so the checkboxes and mSelectStarList stay
     * in step with only row 0 on.
     */
    private void initStarList() {
        mStarAdapter.init(false);
        mSelectStarList = new SparseArray<String>();
        mSelectStarList.put(0, mStarStrList[0]);
        mStarAdapter.init(0, true);
    }

    /**
     * 显示星级筛选名字
     */
    private void setStarText() {
        // Three cases: "all" or nothing selected shows the default white label, one star row shows
        // that row's label in green, and several show their labels joined by commas in key order,
        // such as rows 1 and 3 giving "label1,label3".
        if (mSelectStarList == null || mSelectStarList.size() == 0 || mSelectStarList.get(0) != null) {
            tv_star_filter.setText(R.string.star_filter);
            tv_star_filter.setTextColor(UIUtils.getColor(R.color.white));
        } else if (mSelectStarList.size() == 1 && mSelectStarList.get(0) == null) {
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

    /**
     * 更新请求中的意愿强度
     */
    private void setWillingStrength() {
        // Each selected row position p is sent as 4 - p, in ascending key order: only row 1 gives
        // "3", rows 1 and 3 give "3,1", and "all" alone gives null so no star filter is sent.
        if (mSelectStarList.size() == 1 && mSelectStarList.get(0) != null) {
            mWillingStrength = null;
        } else if (mSelectStarList.size() == 1) {
            mWillingStrength = String.valueOf(4 - mSelectStarList.keyAt(0));
        } else {
            StringBuffer willinStrength = new StringBuffer();

            for (int i = 0; i < mSelectStarList.size() - 1; i++) {
                willinStrength.append((4 - mSelectStarList.keyAt(i)) + ",");
            }
            willinStrength.append(4 - mSelectStarList.keyAt(mSelectStarList.size() - 1));
            mWillingStrength = willinStrength.toString();
        }
    }

    private void initStarPopupWindow(View view) {
        MobclickAgent.onEvent(MyApplication.getInstance(), "cus_index_star_click");
        ll_panel_star = (LinearLayout) view.findViewById(R.id.ll_panel_star);
        lv_star = (ListView) view.findViewById(R.id.lv_star);

        mStarAdapter = new CustomerFilterListAdapter(getActivity());
        mStarAdapter.setCheckBox(true);
        mStarAdapter.isShowRatingBar(true);
        // The map is seeded with key 0 before mStarStrList is loaded, so its label comes from the
        // tag_all string here rather than from the array.
        mStarAdapter.isSelected.put(0, true);
        mSelectStarList.put(0, getString(R.string.tag_all));

        lv_star.setAdapter(mStarAdapter);

        if (null == mStarStrList) {
            mStarStrList = UIUtils.getStringArray(R.array.customer_star);
        }

        mStarAdapter.setDatas(Arrays.asList(mStarStrList));

        lv_star.setOnItemClickListener(mStarItemListener);
    }

    private void showAddCustomerBtn(View view) {
        // The click goes to this fragment's onClick, which opens the add-customer screen for this
        // id.
        mAddCustomer = (ImageView) findViewById(view, R.id.iv_add_customer);
        mAddCustomer.setVisibility(View.VISIBLE);
        mAddCustomer.setOnClickListener(this);
    }

    private void showTagFilterLayout(View view) {
        MobclickAgent.onEvent(MyApplication.getInstance(), "cus_index_label_click");
        ll_customer_filter = (LinearLayout) view.findViewById(R.id.ll_customer_filter);
        ll_customer_filter.setVisibility(View.VISIBLE);

        ll_more_columns = (LinearLayout) view.findViewById(R.id.ll_more_columns);

        mSelectedTagsHS = (MyHorizontalScrollView) view.findViewById(R.id.tabs);

    }

    private void showMoreFiltersLayout(View view) {
        MobclickAgent.onEvent(MyApplication.getInstance(), "cus_index_label_click");
        ll_filters = (LinearLayout) view.findViewById(R.id.ll_filters);
        ll_filters.setVisibility(View.VISIBLE);
        ll_filter_popup = (LinearLayout) view.findViewById(R.id.ll_filter_popup);
    }

    /**
     * On API 19 and up, inside MainActivity, the placeholder image is sized to the status bar
     * height read from the activity's tint manager so the content starts below the bar.
     */
    private void initStatusBar(View view) {
        // 4.4 以上版本设置状态栏占位高度
        if (Build.VERSION.SDK_INT >= 19 && this.getActivity() instanceof MainActivity) {
            ImageView iv_status_bar = (ImageView) view.findViewById(R.id.iv_status_bar);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, this.getBaseActivity()
                    .mTintManager.getConfig().getStatusBarHeight());
            iv_status_bar.setLayoutParams(params);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the refresh, so several detail-change events while the
        // fragment is away cause just one reload.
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
        // The more-filters cache is cleared along with the view, so a new view starts without
        // area, room or price filters.
        ButterKnife.unbind(this);
        CustomerFilterMoreActivity.clearFilterCache();
        super.onDestroyView();
    }

    @OnClick(R.id.btn_default_filter)
    protected void onDefaultClick(LinearLayout view) {
        // Tapping an open panel closes it; tapping a closed one first closes any other panel, then
        // shows this one over the dimmed background, so at most one panel is open.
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

    @OnClick({R.id.btn_tag_filter, R.id.ll_more_columns})
    protected void onTagClick(View view) {
        MobclickAgent.onEvent(MyApplication.getInstance(), "cus_index_label_click");
        // Only the manager's tag button closes the dropdown panels; the agent layout's
        // more-columns area has none of them.
        if (view.getId() == R.id.btn_tag_filter) {
            hideAllPopupWindow();
        }

        // A new popup is built on each tap, and the tag list is requested again each time so it
        // shows the latest tags.
        initTagsPopupWindow();

        mCustomerPresenter.getTagsList();

        popupWindow.setCustomerVisible(!mIsManager);

        // The popup hangs below whichever filter row the tapped control belongs to in the current
        // layout.
        if (view.getId() == R.id.btn_tag_filter) {
            // 以ll_filters 为popupwindow来显示tag筛选列表
            popupWindow.showAsDropDown(ll_filters);
        } else {
            // 以ll_customer_filter 为popupwindow来显示tag筛选列表
            popupWindow.showAsDropDown(ll_customer_filter);
        }
    }

    @OnClick(R.id.btn_agent_filter)
    protected void onAgentClick(LinearLayout view) {
        // Opening happens later: the presenter loads the agents, and setAgentListData makes the
        // panel and background visible when the list arrives.
        if (ll_panel_agent.getVisibility() == View.GONE) {
            hideAllPopupWindow();
            mCustomerPresenter.getSameOrgAgent();
        } else {
            hideAllPopupWindow();
        }
    }

    @OnClick(R.id.ll_filter_popup)
    protected void onPopupWindowClick(LinearLayout view) {
        hideAllPopupWindow();
    }

    /**
     * Every view here is set up only in the manager layout, so callers are limited to manager
     * paths.
     */
    private void hideAllPopupWindow() {
        ll_filter_popup.setVisibility(View.GONE);
        ll_panel_default.setVisibility(View.GONE);
        ll_panel_star.setVisibility(View.GONE);
        ll_panel_agent.setVisibility(View.GONE);
    }

    private void initTagsPopupWindow() {
        // Closing the popup reloads the list with the new tags; each change in the popup redraws
        // the tag row for agents or the tag button label for managers.
        popupWindow = new CustomerTagsPopupWindow(getActivity(), new CustomerTagsPopupWindow.IPopupWindow() {
            @Override
            public void onDismiss() {
                // 获取客源列表
                onRefresh();
            }

            @Override
            public void OnItemChanged() {
                ArrayList<String> selectList = mCustomerPresenter
                        .getSelectedTags();

                if (!mIsManager) {
                    // 如果是经纪人
                    // 首先更新tag的显示
                    mSelectedTagsHS.updateTagList(selectList, mTagAll);
                } else {
                    updateTagText(selectList);
                }
            }
        });
    }

    /**
     * Shows the agent panel on every call. The adapter is built only on the first call; the rows
     * are rebuilt from the returned list on every call.
     */
    @Override
    public void setAgentListData(ArrayList<AgentInfoVo> agentList) {
        ll_filter_popup.setVisibility(View.VISIBLE);
        ll_panel_agent.setVisibility(View.VISIBLE);
        mAgentList = agentList;
        if (null == mAgentAdapter) {
            mAgentAdapter = new FilterListAdapter(getActivity(), false, true);
            lv_agent.setAdapter(mAgentAdapter);
            lv_agent.setOnItemClickListener(mAgentItemListener);
        }
        // One extra slot is reserved for the leading "all" row, keeping row n lined up with
        // mAgentList index n - 1; a row reads like "name(code)         level".
        mAgentStrList = new ArrayList<String>(agentList.size() + 1);
        mAgentStrList.add(getString(R.string.tag_all));
        for (AgentInfoVo agentInfo : agentList) {
            mAgentStrList.add(agentInfo.name + "(" + agentInfo.usercode + ")         " + agentInfo.level);
        }
        mAgentAdapter.setDatas(mAgentStrList);
        // The earlier choice is restored by position, so if the new list is shorter or ordered
        // differently the same index may point to a different agent.
        mAgentAdapter.setCurrentPosition(mAgentIdx);
        lv_agent.setSelection(mAgentIdx);
        mAgentAdapter.notifyDataSetChanged();
    }

    private void updateTagText(ArrayList<String> selectList) {

        // "all" alone restores the default white label; one tag shows that tag and several show
        // them comma-joined, such as "a,b", both in green.
        if (selectList.size() == 1 && getString(R.string.tag_all).equals(selectList.get(0))) {
            tv_tag_filter.setText(R.string.tag);
            tv_tag_filter.setTextColor(UIUtils.getColor(R.color.white));
        } else {
            if (selectList.size() == 1)
                tv_tag_filter.setText(selectList.get(0));
            else {
                StringBuffer tagStr = new StringBuffer();
                if (selectList != null && selectList.size() > 0) {
                    for (int i = 0; i < selectList.size() - 1; i++) {
                        tagStr.append(selectList.get(i) + ",");
                    }
                    tagStr.append(selectList.get(selectList.size() - 1));
                    tv_tag_filter.setText(tagStr.toString());
                } else {
                    tv_tag_filter.setText(R.string.tag);
                }
            }
            tv_tag_filter.setTextColor(UIUtils.getColor(R.color.new_light_green));
        }

    }

    @Override
    public void onDestroy() {
        // The tag selection is held by the presenter, so it is cleared here before the presenter's
        // pending work is cancelled and the fragment stops getting events.
        mCustomerPresenter.clearTagList();
        mCustomerPresenter.cancel();
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_rootview:
                // 隐藏输入框
                getBaseActivity().hideInputWindow();
                break;
            case R.id.iv_add_customer:
                // 添加客源按钮
                MobclickAgent.onEvent(MyApplication.getInstance(),
                        "cus_index_add_click");
                startActivity(new Intent(getActivity(), AddCustomerActivity.class));
                break;
        }
    }

    private void goToChat(CustomerInfoVo item) {
        // The chat opens only with a network connection, a non-empty uid and isLj set; otherwise a
        // toast is shown and nothing opens.
        if (!Tools.isConnectNet(baseActivity) || Tools.isEmpty(item.uid)
                || !item.isLj) {
            ToastUtil.toast(R.string.chat_error_userid_tips);
            return;
        }

        ChatPersonBean chatPersonBean = new ChatPersonBean(item.name, null,
                item.uid, null, 0, 2, item.name);
        ContactUtils.goToChat(getBaseActivity(), chatPersonBean);
    }

    private void goToCall(CustomerInfoVo item) {
        // Calls are placed by the customer id, not a phone number taken from the list item.
        ContactUtils.goToCallCustomer(baseActivity, item.id);
    }

    /***
     * 切换模式或搜索时调用，重置筛选条件
     */
    private void initFilterType() {

        // Every manager filter goes back to its default state: sort row 0 with WILLING_STRENGTH,
        // star "all" with no willing strength, the tag label, the first system tag as the only
        // selected one, and agent "all" with no broker id.
        tv_default_filter.setText(R.string.default_filter);
        tv_default_filter.setTextColor(UIUtils.getColor(R.color.white));
        mDefaultIdx = 0;
        lv_default.setSelection(mDefaultIdx);
        mDefaultAdapter.setCurrentPosition(mDefaultIdx);
        mDefaultAdapter.notifyDataSetChanged();
        mOrderByType = WILLING_STRENGTH;

        tv_star_filter.setText(R.string.star_filter);
        tv_star_filter.setTextColor(UIUtils.getColor(R.color.white));
        updateStarAdapter(0);
        mStarAdapter.notifyDataSetChanged();
        mWillingStrength = null;

        tv_tag_filter.setText(R.string.tag);
        tv_tag_filter.setTextColor(UIUtils.getColor(R.color.white));
        // The first entry of the presenter's shared system tag list is treated as the "all" tag
        // and becomes the only selected one.
        for (CustomerTagItem tag : CustomerPresenter.mSystemTagList) {
            if (tag == CustomerPresenter.mSystemTagList.get(0)) {
                tag.setSelected(1);
            } else {
                tag.setSelected(0);
            }
        }

        // The agent panel's adapter exists only once agents have been loaded, so its reset is
        // skipped before the first load, while the broker id is still cleared.
        if (null != mAgentList) {
            tv_agent_filter.setText(R.string.agent_filter);
            tv_agent_filter.setTextColor(UIUtils.getColor(R.color.white));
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

    @Override
    protected void getDatas() {
        CustomerRequest request = new CustomerRequest();

        request.buyOrRent = MyApplication.getInstance().getSharedPreferencesFactory().getBuyOrRent();

        // Pages hold 20 rows, so page index 2 asks for rows from offset 40.
        request.offset = getPageIndex() * 20;
        request.limit = 20;

        ArrayList<String> selectedTags = mCustomerPresenter.getSelectedTags();

        // A selection of only the "all" tag sends no tags; any other selection is sent
        // comma-joined in list order, such as ["a", "b"] giving "a,b".
        if (selectedTags != null && selectedTags.size() == 1 && mTagAll.equals(selectedTags.get(0))) {
            request.tags = null;
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selectedTags.size(); i++) {
                sb.append(selectedTags.get(i));
                if (i != selectedTags.size() - 1)
                    sb.append(",");
            }
            request.tags = sb.toString();
        }

        // Area, room and price values come from the more-filters screen's static cache, and each
        // is sent only when set; price depends on the current buy or rent mode.
        Pair<Integer, Integer> areaPair = CustomerFilterMoreActivity.getAreaResult();
        int houseType = CustomerFilterMoreActivity.getHouseTypeResult();
        Pair<Integer, Integer> pricePair = CustomerFilterMoreActivity.getPriceResult(sharedPreferencesFactory.getBuyOrRent());
        if (areaPair != null) {
            request.minArea = areaPair.first;
            request.maxArea = areaPair.second;
        }
        if (houseType > 0) {
            request.minRoom = houseType;
            // A room count of 6 or more has no upper bound: 6 gives min 6 and max
            // Integer.MAX_VALUE, while 3 gives exactly 3.
            request.maxRoom = houseType >= 6 ? Integer.MAX_VALUE : houseType;
        }
        if (pricePair != null) {
            request.minPrice = pricePair.first;
            request.maxPrice = pricePair.second;
        }
        request.keyWord = mSearchKey;
        request.orderByType = mOrderByType;
        request.willingStrength = mWillingStrength;

        request.targetBrokerId = mTargetBrokerId;

        mCustomerPresenter.getCustomerList(request);
    }

    @Override
    protected void loadFinished(int action, Result<ListVo<CustomerInfoVo>> arg1) {
    }

    @Override
    public Loader<Result<ListVo<CustomerInfoVo>>> onCreateLoader(int arg0, Bundle arg1) {
        return null;
    }

    @Override
    public void getDataFinish(Result<ListVo<CustomerInfoVo>> result) {
        ArrayList<CustomerInfoVo> data = new ArrayList<CustomerInfoVo>();
        // Total pages start at zero, so a null result or a missing list leaves paging ended and
        // shows an empty list.
        setTotalPages(0);

        if (result != null) {
            if (result.data != null && result.data.voList != null) {
                data.addAll(result.data.voList);
                setTotalPages(getTotalPages(result.data.total));
                // The total count toast appears only for the first page and only while the
                // fragment is visible, not on later pages.
                if (getPageIndex() == 0 && isVisible()) {
                    ToastUtil.toast("共" + result.data.total + "个客源");
                }
            } else {
                // With a search key set, the empty view shows the no-search-result text; otherwise
                // it shows the general no-data text.
                TextView vNoData = (TextView) findViewById(defultNoDataView, R.id.tv_no_data);
                vNoData.setText(TextUtils.isEmpty(mSearchKey) ? R.string.error_no_data
                        : R.string.error_no_search_data);
            }
        }
        setDatas(data);
    }

    @Override
    public void onItemClick(int position, CustomerInfoVo item, View v) {
        switch (v.getId()) {
            case R.id.iv_chat:
                MobclickAgent.onEvent(MyApplication.getInstance(), "cus_index_IM_click");
                goToChat(item);
                break;
            case R.id.iv_call:
                MobclickAgent.onEvent(MyApplication.getInstance(), "cus_index_call_click");
                goToCall(item);
                break;
        }
    }

    @Override
    public void onTitleClick() {
    }

    @Override
    public void onkeyWordSearch(String key) {
        mSearchKey = key;
        if (mIsManager) {
            initFilterType();
        }
        onRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into the loaded items.
        CustomerInfoVo item = getItems().get(position);
        CustomerDetailActivityNew.startActivity(getActivity(), item.id);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Managers get no menu, but true is still returned so the long press is consumed and no
        // normal click follows.
        if (!mIsManager) {
            final CustomerInfoVo customer = getItems().get(position);
            CharSequence[] items = new CharSequence[2];
            items[0] = getResources().getString(R.string.invalid_customer);
            // The second menu item is worded from isAttention and its action depends on the same
            // flag.
            if (customer.isAttention) {
                items[1] = getResources().getString(R.string.unnomaintain_title);
            } else {
                items[1] = getResources().getString(R.string.nomaintain_title);
            }
            new MyAlertDialog(getActivity())
                    .setIcon(R.drawable.icon_alert_prompt)
                    .setSubTitle(R.string.operation)
                    .setItems(items, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    initDialog(R.string.invalid_customer_reason,
                                            -1,
                                            customer.id, customer.isAttention);
                                    break;
                                case 1:
                                    if (customer.isAttention) {
                                        MobclickAgent.onEvent(MyApplication.getInstance(), "cus_index_hold_click");
                                        // One action cancels directly through the presenter; the
                                        // other opens a screen for a result, and onActivityResult
                                        // refreshes the list on RESULT_OK.
                                        mCustomerPresenter.cancelCustomerNomaintain(customer.id, null);
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("com.torneza.ui.app.customer.CUSTOMER_INFO_KEY", customer);
                                        goToOthersForResult(NomaintainActivity.class, bundle, IRequestCode.nomaintainRequestCode);
                                    }
                                    break;
                            }
                        }
                    }).show();
        }
        return true;
    }

    private void initDialog(int dialogTitle, int index, final String customerID,
                            final boolean isAttention) {
        // The display list and the key list are matched by position, so the tapped row's index
        // picks the key sent to the presenter; both arrays must keep the same order and length.
        List<String> data = Arrays.asList(UIUtils
                .getStringArray(R.array.invalid_customer_list));
        final List<String> keyList = Arrays.asList(UIUtils
                .getStringArray(R.array.invalid_customer_key_list));
        ArrayList<BaseDialogBean> listData = new ArrayList<BaseDialogBean>(
                data.size());

        for (int i = 0; i < data.size(); i++) {
            BaseDialogBean bean = new BaseDialogBean();
            bean.name = data.get(i);
            listData.add(bean);
        }

        SimpleDialog dialog = new SimpleDialog(getActivity(), dialogTitle, listData,
                index);
        dialog.show();
        dialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {

            @Override
            public void onItemClick(int position, BaseDialogBean dataBean, View v) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "cus_index_invalid_click");
                mCustomerPresenter.setCustomerInvalid(customerID, keyList.get(position));
            }
        });
    }

    @Override
    public void onFilterClick() {
        MobclickAgent.onEvent(MyApplication.getInstance(), "cus_index_more_click");
        goToOthersForResult(CustomerFilterMoreActivity.class, null, IRequestCode.filterRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A return from the filter screen always redraws the header and refreshes, whatever its
        // result code, while the no-maintain screen refreshes only on RESULT_OK.
        switch (requestCode) {
            case IRequestCode.filterRequestCode:
                if (null != headView) {
                    headView.updateFilterView();
                    onRefresh();
                }
                break;
            case IRequestCode.nomaintainRequestCode:
                if (resultCode == Activity.RESULT_OK) {
                    onRefresh();
                }
                break;
        }
    }

    public interface IRequestCode {
        int filterRequestCode = 1;
        int nomaintainRequestCode = 2;
    }

    @Override
    public void setInvalidCustomerFinish(boolean isSuccess) {
        if (isSuccess) {
            delayRefresh();
        }
    }

    @Override
    public void cancelCustomerNomaintainFinish(boolean isSuccess) {
        if (isSuccess) {
            delayRefresh();
        }
    }

    /**
     * Reloading waits 1500 ms behind the progress bar instead of running at once after the
     * presenter reports success.
     */
    private void delayRefresh() {
        mProgressBar.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mProgressBar.dismiss();
                onRefresh();
            }
        }, 1500);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onAgentModeChanged(AgentModeEvent event) {
        updateSwitchMode();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSwitchMode(SwitchCusAndHouseModeEvent event) {
        updateSwitchModeView();
        updateSwitchMode();
    }

    /**
     * 详情有变更，下次显示时刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCustomerDetailChanged(CustomerListEvent event) {
        // Only the flag is set here; the reload happens in the next onResume.
        isNeedRefresh = true;
    }

}
