/*
 * Loads and shows a paged list of new-home private customers, with filter panels above it, and
 * decides what a tap on a row does from the start mode passed in its arguments. Every filter input
 * (the state, intention and sort panels, the more-filter event, the search query, a group change
 * or the tab presenter) writes into the shared `request` object or `managerCustomerListParams`,
 * then calls a refresh. The base class loads pages through getDatas, which calls enqueueDatas;
 * that picks one of two list endpoints by mCustomerTab and hands the result to setDatas. Each kind
 * of network call keeps at most one request in flight. The newer request cancels the older one,
 * and teardown cancels what is left. EventBus registration begins in onCreateView and ends in
 * onDestroyView, so the @Subscribe handlers run only while a view exists.
 */
package com.torneza.newlink.ui.customer.list;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.DigOnTelephoneClickListener;
import com.torneza.newlink.libbase.analytics.compass.ClickEvent;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.DataUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.ToastUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.CoreApi;
import com.torneza.newlink.libcore.base.BaseOldListFragment;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.model.bean.NewhouseReportUserBean;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.BootTimeUtil;
import com.torneza.newlink.libcore.util.ConstantUtil;
import com.torneza.newlink.libcore.util.NewHouseHttpMsgNoticeUtils;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.view.MySwipeRefreshLayout;
import com.torneza.newlink.libcore.view.filter.NewHouseFilterAdapter;
import com.torneza.newlink.libcore.view.selection.SelectionTabFilterPresenter;
import com.torneza.newlink.libcore.view.selection.SelectionTabGroup;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.torneza.newlink.ui.customer.dialog.ContactUtils;
import com.torneza.newlink.ui.customer.filtermore.CustomerFilterMoreActivity;
import com.torneza.newlink.ui.customer.manager.CustomerGroupActivity;
import com.torneza.newlink.ui.customer.manager.CustomerGroupBean;
import com.torneza.newlink.ui.customer.manager.GroupChangedEvent;
import com.torneza.newlink.ui.customer.model.CustomerListVo;
import com.torneza.newlink.ui.customer.model.NewHousePrivateCustomerStateVo;
import com.torneza.newlink.ui.customer.model.PrivateCustomerFilterList;
import com.torneza.newlink.ui.customer.model.event.CustomerFilterMoreEvent;
import com.torneza.newlink.ui.customer.model.event.CustomerRefreshEvent;
import com.torneza.newlink.ui.customer.model.request.CustomerRequest;
import com.torneza.newlink.ui.house.model.ReportRequestInfo;
import com.torneza.newlink.ui.work.report.NewReportActivity;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新房客源列表
 */
@Route("lianjialink://xinxuan/fragment/customer/list")
public class NewHouseCustomerListFragment extends BaseOldListFragment<NewHousePrivateCustomerBean> implements OnItemClickListener<NewHousePrivateCustomerBean> {

    /**
     * 参数中带入的type
     */
    private int mStartMode;
    /**
     * Read from the "from" argument. It is passed on to the more-filter screen, and onEventFilter
     * applies an event only when event.target equals it, so several list instances can share the
     * bus.
     */
    private int mFrom;
    private int mMsgType;
    /**
     * Inflated only once. Later onCreateView calls detach it from its old parent and return it
     * again, so the views, adapters and filter labels keep their state when the view is rebuilt.
     */
    private View    contentView;
    private ListView         lv_state;
    private ListView         lv_intention;
    private ListView         lv_sort;
    private LinearLayout     ll_panel_state;
    private LinearLayout     ll_panel_intention;
    private LinearLayout     ll_panel_sort;
    private NewHouseFilterAdapter stateAdapter;
    private NewHouseFilterAdapter intentionAdapter;
    private NewHouseFilterAdapter sortAdapter;
    /**
     * Titles of the four filter tabs. Tabs 1 to 3 show the chosen option name in the theme colour,
     * or the default title and colour when option 0 is chosen. Tab 4 only changes colour.
     */
    private TextView tv_filter_1;
    private TextView tv_filter_2;
    private TextView tv_filter_3;
    private TextView tv_filter_4;
    /**
     * Header that shows the current group name and the total count. It is rewritten on every list
     * response that carries data.
     */
    private TextView tv_current_group;
    /**
     * Bar that opens group management. Managers never see it. For other users, pull gestures slide
     * it in and out with llcmShow and llcmDismiss.
     */
    private LinearLayout ll_cm;
    private RelativeLayout filter_tab;
    private RelativeLayout rl_list;
    /**
     * Overlay shown behind whichever filter panel is open. Clicking it calls hideAllFilterDialog.
     */
    private LinearLayout lyt_filter_all;
    /**
     * Argument "data". In start mode 1 the list row with the same customerId is marked selected
     * when it arrives.
     */
    private ReportRequestInfo mSelectCustomer;
    private NewHousePrivateCustomersAdapter mPrivateCustomersAdapter;
    /**
     * Mirrors the last setUserVisibleHint value. Most toasts in this class are shown only while it
     * is true.
     */
    private boolean        isVisibleToUsers;
    /**
     * Request body for the default list endpoint. The filter handlers change its fields in place.
     * group_id, offset and limit are overwritten on every load, so values set elsewhere for those
     * three are lost.
     */
    public CustomerRequest request = new CustomerRequest();
    /**
     * Last list received from CustomerFilterMoreEvent. It is sent back as "data" when the
     * more-filter screen is opened again, and setMoreFilterRequest maps it into `request`.
     */
    private List<NewHouseFilterBean> moreFilterList;
    /**
     * Each call handle is kept so that the next request of the same kind, onDestroyView or
     * onDestroy can cancel it.
     */
    private HttpCall<Result<NewhouseReportUserBean>>    mUserInfoCall;
    private HttpCall<Result<PrivateCustomerFilterList>> mFilterStateCall;
    private HttpCall<Result<CustomerListVo>>            mListCall;
    private MyAlertDialog                               mMyAlertDialog;
    /**
     * Current customer group. onCreateView fills in the default values and onGroupChanged replaces
     * the whole object. Its group_id goes into every default-endpoint load and every delete.
     */
    CustomerGroupBean curGroup = new CustomerGroupBean();
    /**
     * Delay in milliseconds for the next getDatas. The refresh event sets it to 1000, and the
     * delayed task resets it to 0, so only the load that follows that event waits.
     */
    private long mRefreshDataDelay = 0L;
    private MySwipeRefreshLayout swipeRefreshLayout;
    /**
     * Chooses the layout (fixed filter tab or selection tab group), whether the first load starts
     * by itself, and which list endpoint is used. onCreate replaces an empty value with
     * KEY_NEWHOUSE_CUSTOMER_TAB.
     */
    private String mCustomerTab;
    private SelectionTabGroup mSelectionTabGroup;
    /**
     * Query map for the business-circle endpoint. onFilterChange replaces it with the presenter's
     * map, and enqueueDatas then writes offset and limit into that same map.
     */
    private Map<String, String> managerCustomerListParams = new HashMap<>();
    /**
     * Created only when mCustomerTab is not TAB_NEWHOUSE, because only that layout shows
     * mSelectionTabGroup.
     */
    private SelectionTabFilterPresenter mFilterPresenter;

    public static final int    FROM_PRIVATE_CUSTOMER = 1;
    public static final int    FROM_CHOOSE_CUSTOMER  = 2;
    //新房私客tab
    public static final String TAB_NEWHOUSE      = "NEWHOUSE_CUSTOMER";
    //新房私客tab（商圈）
    public static final String TAB_NEWHOUSE_BIZCIRCLE  = "NEWHOUSE_CUSTOMER_BIZCIRCLE";
    /**
     * Serves both as the argument key and as the default tab value. Its string equals
     * TAB_NEWHOUSE, so a fragment created without the argument gets the fixed filter tab and the
     * automatic first load.
     */
    public static final String KEY_NEWHOUSE_CUSTOMER_TAB = "NEWHOUSE_CUSTOMER";

    /**
     * Bus handler. It sets a one-second delay and then asks the base class for a loading refresh,
     * so the next getDatas posts its request 1000 ms later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(CustomerRefreshEvent event) {
        mRefreshDataDelay = 1000L;
        onLoadingRefresh();
    }

    /**
     * Builds the row adapter with two telephone-click listeners. Both log a "home" click event
     * with a different code: the first sends the customer key and the second sends the phone. The
     * result is also stored in mPrivateCustomersAdapter, which onCreateView uses right after
     * initViews, so it must already be set by then.
     */
    @Override
    protected BaseListAdapter<NewHousePrivateCustomerBean> getAdapter() {
        mPrivateCustomersAdapter = new NewHousePrivateCustomersAdapter(getActivity(), this, mStartMode
                , new DigOnTelephoneClickListener() {
            @Override
            public void onTelephoneClick(String uckey) {
                DigStatisticsManager.saveClickEventWithAction("home", new DigActionParams.Builder()
                        .put("linkxinfangapp_click", "10001")
                        .put("customerid", uckey)
                        .build());
            }
        }, new DigOnTelephoneClickListener() {
            @Override
            public void onTelephoneClick(String phone) {
                DigStatisticsManager.saveClickEventWithAction("home", new DigActionParams.Builder()
                        .put("linkxinfangapp_click", "10003")
                        .put("customerphone", phone)
                        .build());
            }
        });
        // Gives the adapter a back reference to this fragment.
        mPrivateCustomersAdapter.setListFragment(this);
        return mPrivateCustomersAdapter;
    }

    @Override
    protected void getDatas() {
        // Posting on the list view runs the load on the main thread after mRefreshDataDelay ms.
        // With a delay of 0 it runs on the next pass of the message queue.
        mAdapterView.postDelayed(new Runnable() {
            @Override
            public void run() {
                enqueueDatas();
                // Reset after the load is sent, so the next page or refresh is not delayed.
                mRefreshDataDelay = 0L;
            }
        }, mRefreshDataDelay);
    }

    /**
     * Sends the list request for the current page. A page holds 20 rows: page index 2 gives offset
     * 40 and limit 20. Returns at once if the fragment is detached.
     */
    private void enqueueDatas() {
        if (getActivity() == null) return;
        request.group_id = curGroup.group_id;
        request.offset = getPageIndex() * 20;
        request.limit = 20;
        // 取消前一次的请求列表
        if (mListCall != null) {
            mListCall.cancel();
        }
        // mCustomerTab is never empty after onCreate. The business-circle tab sends the
        // presenter's map, and every other tab sends `request` converted to body parameters. The
        // map path does not carry curGroup.group_id.
        if (StringUtil.isNotEmpty(mCustomerTab)) {
            if (TAB_NEWHOUSE_BIZCIRCLE.equals(mCustomerTab)) {
                managerCustomerListParams.put("offset", "" + getPageIndex() * 20);
                managerCustomerListParams.put("limit", "20");
                mListCall = ApiClient.create(CustomerApi.ListApi.class)
                        .getNewHouseManagerPrivateCustomers(managerCustomerListParams);
            } else {
                mListCall = ApiClient.create(CustomerApi.ListApi.class).getNewHousePrivateCustomers(RequestMapGenerateUtil.getBodyParams(request));
            }
        } else {
            mListCall = ApiClient.create(CustomerApi.ListApi.class).getNewHousePrivateCustomers(RequestMapGenerateUtil.getBodyParams(request));
        }
        mListCall.enqueue(new SimpleCallback<Result<CustomerListVo>>() {
            @Override
            public void onResponse(HttpCall<Result<CustomerListVo>> call, Result<CustomerListVo> result) {
                // Closes the timing measurement that onCreate started with logStartTime.
                BootTimeUtil.logEndTime(NewHouseCustomerListFragment.this);
                // Drops the response when the fragment has been detached while the call was
                // running.
                if (getActivity() == null) {
                    return;
                }
                // Start mode 3 gives the no-data view an extra message string. A null helper
                // result keeps the current defultNoDataView.
                View defultView;
                if(mStartMode == 3){
                    defultView = NewHouseHttpMsgNoticeUtils.initListNoDataView(result,  getPluginContext().getString(R.string.newhouse_noregister_cannot_chat));
                }else{
                    defultView = NewHouseHttpMsgNoticeUtils.initListNoDataView(result);
                }
                if(defultView != null){
                    defultNoDataView = defultView;
                }
                List<NewHousePrivateCustomerBean> data = new ArrayList<>();
                // Total pages is reset before the checks, so a failed or empty response ends
                // paging. The empty `data` list still goes to setDatas.
                setTotalPages(0);
                if (result != null && result.data != null && result.data.voList != null) {
                    // The id given to the default group in onCreateView is shown with the literal
                    // label. Other groups use their own name. For example, group "A" with total 12
                    // shows "A(12)".
                    if ("99999999".equals(curGroup.group_id)) {
                        tv_current_group.setText("全部客源(" + result.data.total + ")");
                    } else {
                        tv_current_group.setText(curGroup.group_name + "(" + result.data.total + ")");
                    }
                    mPrivateCustomersAdapter.setRegisterEnabled(result.data.registerEnabled == 1);
                    // Only in start mode 1, rows whose customerId matches the preselected customer
                    // get selected = 1 before they are added.
                    if (mStartMode == 1 && mSelectCustomer != null) {
                        for (NewHousePrivateCustomerBean vo : result.data.voList) {
                            if (!TextUtils.isEmpty(mSelectCustomer.customerId) && mSelectCustomer.customerId.equals(vo.customerId)) {
                                vo.selected = 1;
                            }
                        }
                    }
                    data.addAll(result.data.voList);
                    setTotalPages(getTotalPages(result.data.total));
                    // Quota notices appear only for the first page, and only while this fragment
                    // and its parent are both shown and this fragment is resumed. For the default
                    // group, a quota of 0 opens a dialog, 1 to 5 shows a remaining-quota toast,
                    // and any other value, negative ones included, shows the total. Other groups
                    // always show the total.
                    if (getPageIndex() == 0) {
                        Fragment fragment = getParentFragment();
                        if (fragment != null && !fragment.isHidden() && !isHidden() && isResumed()) {
                            int remainingQuota = result.data.remainingQuota;
                            if ("99999999".equals(curGroup.group_id)) {
                                if (remainingQuota == 0) {
                                    // The dialog is kept in a field so that onDestroyView can
                                    // cancel it.
                                    mMyAlertDialog = new MyAlertDialog(getActivity())
                                            .setIcon(R.drawable.icon_alert_prompt)
                                            .setMessage(getPluginContext().getString(R.string.str_customer_equal_upper_limit))
                                            .setPositiveButton(R.string.i_know_2, null);
                                    mMyAlertDialog.show();
                                } else if (remainingQuota > 0 && remainingQuota <= 5) {
                                    if (isVisibleToUsers) {
                                        ToastUtil.toast(getPluginContext().getString(R.string.toast_customer_upper_limit, remainingQuota));
                                    }
                                } else {
                                    if (isVisibleToUsers) {
                                        ToastUtil.toast(getPluginContext().getString(R.string.newhouse_toast_string, result.data.total));
                                    }
                                }
                            } else {
                                ToastUtil.toast(getPluginContext().getString(R.string.newhouse_toast_string, result.data.total));
                            }
                        }
                    }
                }
                // Runs for every response, null ones included, so the base class always receives a
                // page, which may be empty.
                setDatas(data);
            }
        });
    }

    /**
     * Logs a page-view event with the current filter fields. Price and size are joined with "-" by
     * string concatenation, so a null side prints as "null": minTotalPrice "100" with no maximum
     * gives "100-null".
     */
    private void dig() {
        DigActionParams.Builder builder = new DigActionParams.Builder();
        builder.put("home_tab", "cust")
                .put("status", request.processState)
                .put("intent", request.intention)
                .put("sort", request.sort)
                .put("sign", request.purpose)
                .put("maintime", request.mtime)
                .put("room", request.bedroom)
                .put("price", request.minTotalPrice + "-" + request.maxTotalPrice)
                .put("size", request.minArea + "-" + request.maxArea);
        DigStatisticsManager.savePvEventWithAction("home", builder.build());
    }

    /**
     * Factory that attaches the given Bundle as the fragment arguments. onCreate reads them.
     */
    public static NewHouseCustomerListFragment getInstance(Bundle args) {
        NewHouseCustomerListFragment fragment = new NewHouseCustomerListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //计时统计
        BootTimeUtil.logStartTime(this);
        // Arguments are optional. Without them mFrom and mStartMode stay 0 and mSelectCustomer
        // stays null.
        Bundle args = getArguments();
        if (args != null) {
            mFrom = args.getInt("from");
            mStartMode = args.getInt("type");
            // A "data" argument of another Serializable type throws ClassCastException here.
            mSelectCustomer = (ReportRequestInfo) args.getSerializable("data");
            mCustomerTab = args.getString(KEY_NEWHOUSE_CUSTOMER_TAB);
        }
        if(StringUtil.isEmpty(mCustomerTab)) mCustomerTab = KEY_NEWHOUSE_CUSTOMER_TAB;
        DigStatisticsManager.savePvEvent("newh_customer");
        DigStatisticsManager.savePvEventWithAction("customer_list", null);
    }

    /**
     * Bus handler for a group switch: it replaces curGroup, reloads the list for the new group and
     * tells the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupChanged(GroupChangedEvent event) {
        curGroup = event.groupBean;
        onRefresh();
        mPrivateCustomersAdapter.setCurrentGroup(curGroup);
    }

    /**
     * Removes the given customers from the current group. The ids are sent as a JSON array with
     * curGroup.group_id. errno 0 shows a toast and reloads after 2 seconds. Any other errno shows
     * the server error. A null result is ignored.
     */
    public void handleDelCustomer(ArrayList<String> customerIds) {
        ApiClient.create(CustomerApi.ListApi.class)
                .deleteCustomer(DataUtil.toJson(customerIds), curGroup.group_id).enqueue(new SimpleCallback<Result<Void>>() {
            @Override
            public void onResponse(HttpCall<Result<Void>> call, Result<Void> result) {
                if (result != null) {
                    if (result.errno == 0) {
                        ToastUtil.toast("移除成功");
                        // The reload is posted on contentView, so it runs on the main thread 2000
                        // ms later.
                        contentView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onLoadingRefresh();
                            }
                        }, 2000);
                    } else {
                        ToastUtil.toast(result.error);
                    }
                }
            }
        });
    }

    /**
     * Registers on the bus on every call, which matches the unregister in onDestroyView. The whole
     * setup block runs only when contentView is first created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // The inflater is built from the plugin context so that layout and resource ids resolve
        // there, not in the host activity's context.
        LayoutInflater localInflater = LayoutInflater.from(getPluginContext());
        if (contentView == null) {
            contentView = localInflater.inflate(
                    R.layout.newhouse_customer_fragment_privatecustomerlist, container, false);
            initViews(contentView);
            mSelectionTabGroup = findViewById(contentView, R.id.tab_group);
            filter_tab = findViewById(contentView, R.id.filter_tab);
            rl_list = findViewById(contentView, R.id.rl_list);
            // TAB_NEWHOUSE shows the fixed four-tab filter. Any other tab hides it, shows
            // mSelectionTabGroup and builds its presenter.
            if (TAB_NEWHOUSE.equals(mCustomerTab)) {
                filter_tab.setVisibility(View.VISIBLE);
                mSelectionTabGroup.setVisibility(View.GONE);
            } else {
                initFilterPresent();
                filter_tab.setVisibility(View.GONE);
                mSelectionTabGroup.setVisibility(View.VISIBLE);
            }
            tv_current_group = findViewById(contentView,R.id.tv_current_group);
            // Default group values. They must be set before setCurrentGroup and before the first
            // load reads curGroup.group_id.
            curGroup.group_id = "99999999";
            curGroup.group_name = "全部客源";
            curGroup.isGreen = false;
            curGroup.can_edit = "2";
            mPrivateCustomersAdapter.setCurrentGroup(curGroup);
            tv_filter_1 = (TextView) findViewById(contentView, R.id.tv_filter_1);
            tv_filter_2 = (TextView) findViewById(contentView, R.id.tv_filter_2);
            tv_filter_3 = (TextView) findViewById(contentView, R.id.tv_filter_3);
            tv_filter_4 = (TextView) findViewById(contentView, R.id.tv_filter_4);
            lyt_filter_all = findViewById(contentView, R.id.lyt_filter_all);
            lyt_filter_all.setOnClickListener(this);
            findViewById(contentView, R.id.ll_filter_1).setOnClickListener(this);
            findViewById(contentView, R.id.ll_filter_2).setOnClickListener(this);
            findViewById(contentView, R.id.ll_filter_3).setOnClickListener(this);
            findViewById(contentView, R.id.ll_filter_4).setOnClickListener(this);
            ll_cm = findViewById(contentView, R.id.ll_cm);
            swipeRefreshLayout = findViewById(contentView, R.id.refresh);
            ll_cm.setOnClickListener(this);
            // Managers get no group bar. The list sits 48dp from the top with the filter tab at 0,
            // and no pull listener is attached, so llcmShow and llcmDismiss never run for them.
            if (AgentConfig.isManager()) {
                ll_cm.setVisibility(View.GONE);
                int margin50 = DensityUtil.dip2px(getActivity(), 48);
                FrameLayout.LayoutParams plistParams = (FrameLayout.LayoutParams) rl_list.getLayoutParams();
                plistParams.topMargin = margin50;
                rl_list.setLayoutParams(plistParams);

                FrameLayout.LayoutParams pfilterParams = (FrameLayout.LayoutParams) filter_tab.getLayoutParams();
                pfilterParams.topMargin = 0;
                filter_tab.setLayoutParams(pfilterParams);
            } else {
                ll_cm.setVisibility(View.VISIBLE);
                // Pulling up hides the group bar and pulling down brings it back. Each direction
                // animates the list and filter-tab margins.
                swipeRefreshLayout.setOnPullUpDownListener(new MySwipeRefreshLayout.OnPullUpDownListener() {
                    @Override
                    public void onPullUp() {
                        llcmDismiss();
                    }

                    @Override
                    public void onPullDown() {
                        llcmShow();
                    }
                });
            }
            initStateFilterView(contentView);
            initIntentionFilterView(contentView);
            initSortFilterView(contentView);
        } else {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        return contentView;
    }

    /**
     * Expands the bar area. The list top margin animates from 48dp to 96dp and the filter tab
     * margin from 0 to 48dp, over 500 ms. Each animation starts only when its view is at the
     * collapsed value, so repeated pull-downs do not restart it. At density 2, the list goes from
     * 96px to 192px.
     */
    void llcmShow() {
        if (getActivity() == null) return;
        final int ll_cm_height = 48;
        int fromDeltaY = DensityUtil.dip2px(getActivity(), 96);
        final int toDeltaY = DensityUtil.dip2px(getActivity(), ll_cm_height);
        final FrameLayout.LayoutParams plistParams = (FrameLayout.LayoutParams) rl_list.getLayoutParams();
        final int list_margin_top = toDeltaY;
        // The margin is compared with the collapsed value in pixels. A margin that is part-way
        // through an animation matches neither end, so that animation is skipped.
        if (list_margin_top == plistParams.topMargin) {
            ValueAnimator animator = ValueAnimator.ofInt(list_margin_top, fromDeltaY).setDuration(500);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    plistParams.topMargin = value;
                    rl_list.setLayoutParams(plistParams);
                }
            });
            animator.start();
        }
        final FrameLayout.LayoutParams pfilterParams = (FrameLayout.LayoutParams) filter_tab.getLayoutParams();
        final int filter_margin_top = 0;
        if (filter_margin_top == pfilterParams.topMargin) {
            ValueAnimator animator = ValueAnimator.ofInt(filter_margin_top, toDeltaY).setDuration(500);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    pfilterParams.topMargin = value;
                    filter_tab.setLayoutParams(pfilterParams);
                }
            });
            animator.start();
        }
    }

    /**
     * Mirror of llcmShow. The list margin goes from 96dp back to 48dp and the filter tab from 48dp
     * to 0, with deceleration, and each runs only when its view is at the expanded value.
     */
    void llcmDismiss() {
        if (getActivity() == null) return;
        final int ll_cm_height = 48;
        int finalDeltaY = DensityUtil.dip2px(getActivity(), 96);
        int toDeltaY = DensityUtil.dip2px(getActivity(), ll_cm_height);
        final FrameLayout.LayoutParams plistParams = (FrameLayout.LayoutParams) rl_list.getLayoutParams();
        final int list_margin_top = finalDeltaY;
        if (list_margin_top == plistParams.topMargin) {
            ValueAnimator animator = ValueAnimator.ofInt(list_margin_top, toDeltaY).setDuration(500);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    plistParams.topMargin = value;
                    rl_list.setLayoutParams(plistParams);
                }
            });
            animator.start();
        }
        final FrameLayout.LayoutParams pfilterParams = (FrameLayout.LayoutParams) filter_tab.getLayoutParams();
        final int filter_margin_top = toDeltaY;
        if (filter_margin_top == pfilterParams.topMargin) {
            ValueAnimator animator = ValueAnimator.ofInt(filter_margin_top, 0).setDuration(500);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    pfilterParams.topMargin = value;
                    filter_tab.setLayoutParams(pfilterParams);
                }
            });
            animator.start();
        }
    }

    /**
     * The presenter gets the call that fetches the filter definitions. Each change replaces
     * managerCustomerListParams with the presenter's map and reloads from the first page.
     */
    private void initFilterPresent() {
        mFilterPresenter = new SelectionTabFilterPresenter();
        mFilterPresenter.init(getActivity(), mSelectionTabGroup, ApiClient.create(CustomerApi.ListApi.class).getCustomerListFilter());
        mFilterPresenter.setCallBackListener(new SelectionTabFilterPresenter.CallBackListener() {
            @Override
            public void onFilterChange(Map<String, String> parameter) {
                managerCustomerListParams = parameter;
                onRefresh();
            }
        });
    }

    /**
     * Only the TAB_NEWHOUSE layout loads on its own when first shown. The other layout starts
     * loading from refresh calls such as onFilterChange.
     */
    @Override
    protected boolean autoRefreshFirstLoad() {
        return TAB_NEWHOUSE.equals(mCustomerTab);
    }

    /**
     * Unregisters from the bus and cancels the list call and the quota dialog. contentView is
     * kept, so the next onCreateView reuses it.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (this.mListCall != null) {
            mListCall.cancel();
        }
        if (mMyAlertDialog != null) {
            mMyAlertDialog.cancel();
        }
        super.onDestroyView();
    }

    /**
     * The state adapter starts empty. filter1Action fills it from the server the first time the
     * tab is opened.
     */
    private void initStateFilterView(View contentView) {
        ll_panel_state = findViewById(contentView, R.id.ll_panel_state);
        lv_state = findViewById(contentView, R.id.lv_state);
        ll_panel_state.setOnClickListener(this);
        lv_state.setOnItemClickListener(this);
        stateAdapter = new NewHouseFilterAdapter(getPluginContext());
        lv_state.setAdapter(stateAdapter);
    }

    private void initIntentionFilterView(View contentView) {
        ll_panel_intention = findViewById(contentView, R.id.ll_panel_intention);
        lv_intention = findViewById(contentView, R.id.lv_intention);
        lv_intention.setOnItemClickListener(this);
        ll_panel_intention.setOnClickListener(this);
        intentionAdapter = new NewHouseFilterAdapter(getPluginContext());
        lv_intention.setAdapter(intentionAdapter);
        // Intention and sort options come from pairs of local string arrays, not from the server.
        initFilterAdapter(intentionAdapter, R.array.newhouse_customer_intention_filter,
                R.array.newhouse_customer_intention_filtervalue);
    }

    private void initSortFilterView(View contentView) {
        ll_panel_sort = findViewById(contentView, R.id.ll_panel_sort);
        lv_sort = findViewById(contentView, R.id.lv_sort);
        lv_sort.setOnItemClickListener(this);
        ll_panel_sort.setOnClickListener(this);
        sortAdapter = new NewHouseFilterAdapter(getPluginContext());
        lv_sort.setAdapter(sortAdapter);
        initFilterAdapter(sortAdapter, R.array.newhouse_customer_sort_filter,
                R.array.newhouse_customer_sort_filtervalue);
    }

    /**
     * Builds filter options from two parallel arrays matched by index, with the first entry
     * preselected as the default. The value array must be at least as long as the title array, or
     * indexing throws. Titles {a,b} with values {x,y} give a(x, selected) and b(y).
     */
    private void initFilterAdapter(NewHouseFilterAdapter adapter, int key, int value) {
        String[] titles = UIUtil.getStringArray(getPluginContext(), key);
        String[] titles_value = UIUtil.getStringArray(getPluginContext(), value);
        List<NewHouseFilterBean> datas = new ArrayList<NewHouseFilterBean>();
        for (int i = 0; i < titles.length; i++) {
            NewHouseFilterBean vo = new NewHouseFilterBean();
            vo.name = titles[i];
            vo.value = titles_value[i];
            vo.position = i;
            if (i == 0) {
                vo.selected = 1;
            }
            datas.add(vo);
        }
        adapter.setDatas(datas);
    }

    /**
     * Routes clicks from the filter tabs, the overlay and the group bar. Filter tab 4 and the
     * group bar also post click events with the city, agent id and time.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_filter_1) {
            filter1Action();
        } else if (id == R.id.ll_filter_2) {
            filter2Action();
        } else if (id == R.id.ll_filter_3) {
            filter3Action();
        } else if (id == R.id.ll_filter_4) {
            filter4Action();
            new ClickEvent("23094").setUiCode("customer_list")
                    .append("city_id", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                    .append("user_ucid", AgentConfig.getAgentId())
                    .append("action_time", DateUtil.DATAFORMAT_ALL.format(System.currentTimeMillis()))
                    .post();
        } else if (id == R.id.lyt_filter_all) {
            hideAllFilterDialog();
        } else if (id == R.id.ll_cm) {
            new ClickEvent("23095").setUiCode("customer_list")
                    .append("city_id", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                    .append("user_ucid", AgentConfig.getAgentId())
                    .append("action_time", DateUtil.DATAFORMAT_ALL.format(System.currentTimeMillis()))
                    .append("item_title", tv_current_group.getText().toString())
                    .post();
            // Opens group management with the current group id. A switch made there comes back
            // through GroupChangedEvent.
            CustomerGroupActivity.toMe(getActivity(), 0, curGroup.group_id);
        }
    }

    /**
     * More than one option means the state list has been loaded, so the panel toggles open or
     * closed. With 0 or 1 entries the panels close and the list is fetched again, and the panel
     * opens when the fetch succeeds.
     */
    protected void filter1Action() {
        if (stateAdapter.getDatas() != null && stateAdapter.getDatas().size() > 1) {
            showFilterDialog(ll_panel_state);
            stateAdapter.notifyDataSetChanged();
        } else {
            hideAllFilterDialog();
            getFilterStateData();
        }
    }

    /**
     * 私客客户状态列表
     */
    private void getFilterStateData() {
        // nonetwork
        if (!NetworkUtil.isConnected(getPluginContext())) {
            // With no network, nothing is sent and the panel stays closed. The toast appears only
            // while visible.
            if (isVisibleToUsers) {
                ToastUtil.toast(R.string.newhouse_no_net);
            }
            return;
        }

        // The progress bar is dismissed at the start of the callback, whatever the result is.
        mProgressBar.show();
        //取消上一次的请求
        if (mFilterStateCall != null) {
            mFilterStateCall.cancel();
        }
        mFilterStateCall = ApiClient.create(CustomerApi.ListApi.class).getPrivateCustomerStateFilter();
        mFilterStateCall.enqueue(new SimpleCallback<Result<PrivateCustomerFilterList>>() {
            @Override
            public void onResponse(HttpCall<Result<PrivateCustomerFilterList>> call, Result<PrivateCustomerFilterList> result) {
                mProgressBar.dismiss();
                if (result != null) {
                    // The panel opens only when errno is 0 and status_list is present. Other
                    // outcomes show a toast, and only while visible.
                    if (result.errno == 0) {
                        if (result.data != null && result.data.status_list != null) {
                            initStateFilterListView(result.data.status_list);
                        } else {
                            if (isVisibleToUsers) {
                                ToastUtil.toast(R.string.something_wrong);
                            }
                        }
                    } else {
                        if (isVisibleToUsers) {
                            ToastUtil.toast(result.error);
                        }
                    }
                } else {
                    if (isVisibleToUsers) {
                        ToastUtil.toast(R.string.something_wrong);
                    }
                }
            }

            // Turns the server states into filter beans by index, marks entry 0 selected and opens
            // the state panel. Each load resets the selection to entry 0.
            private void initStateFilterListView(List<NewHousePrivateCustomerStateVo> data) {
                List<NewHouseFilterBean> filterBeans = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    NewHouseFilterBean temp = new NewHouseFilterBean();
                    temp.name = data.get(i).name;
                    temp.value = data.get(i).value;
                    temp.position = i;
                    if (i == 0) {
                        temp.selected = 1;
                    }
                    filterBeans.add(temp);
                }
                stateAdapter.setDatas(filterBeans);
                showFilterDialog(ll_panel_state);
            }
        });
    }

    /**
     * Toggles the intention panel. The adapter is notified so that the selection marks are redrawn
     * when it opens.
     */
    protected void filter2Action() {
        showFilterDialog(ll_panel_intention);
        intentionAdapter.notifyDataSetChanged();
    }

    protected void filter3Action() {
        showFilterDialog(ll_panel_sort);
        sortAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the more-filter screen with mFrom and the last chosen list. The choices come back
     * later as a CustomerFilterMoreEvent.
     */
    protected void filter4Action() {
        Bundle args = new Bundle();
        args.putInt("from", mFrom);
        args.putSerializable("data", (Serializable) moreFilterList);
        IntentUtil.goToOthersInPlugin(getActivity(), CustomerFilterMoreActivity.class, args);
    }

    /**
     * Toggle: if the panel is showing, every panel closes. Otherwise the others close and this
     * panel opens over the overlay. Tapping sort while state is open therefore closes state and
     * opens sort.
     */
    protected void showFilterDialog(View view) {
        if (view.isShown()) {
            hideAllFilterDialog();
        } else {
            hideAllFilterDialog();
            lyt_filter_all.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles taps in the three filter lists and in the customer list, told apart by the parent
     * view id. A filter tap changes anything only when the tapped option is not already selected.
     * Position 0 restores the default title and colour and clears that field in `request`, and any
     * other option writes its value. A change reloads from the first page and logs the filter
     * state.
     */
    @Override
    protected void onRealItemClick(AdapterView<?> parent, View view, int position, long id) {
        int parentId = parent.getId();
        if (parentId == R.id.lv_state) {
            NewHouseFilterBean bean1 = stateAdapter.getItem(position);
            if (bean1.selected == 0) {
                stateAdapter.selectItemNoRefresh(position);
                Context localContext = getPluginContext();
                if (position == 0) {
                    tv_filter_1.setText(R.string.newhouse_customer_state_filtertitle);
                    tv_filter_1.setTextColor(UIUtil.getColor(localContext, R.color.newhosue_customer_filter_default));
                    request.processState = null;
                } else {
                    tv_filter_1.setTextColor(ThemeHelper.getColor(LibConfig.getContext(), R.attr.theme_color_newhouse_list_filter_text));
                    tv_filter_1.setText(bean1.name);
                    request.processState = bean1.value;
                }
                onRefresh();
                dig();
                new ClickEvent("23085").setUiCode("customer_list")
                        .append("city_id", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                        .append("user_ucid", AgentConfig.getAgentId())
                        .append("action_time", DateUtil.DATAFORMAT_ALL.format(System.currentTimeMillis()))
                        .append("cust-action", bean1.value)
                        .post();
            }
        } else if (parentId == R.id.lv_intention) {
            NewHouseFilterBean bean2 = intentionAdapter.getItem(position);
            if (bean2.selected == 0) {
                intentionAdapter.selectItemNoRefresh(position);
                Context localContext = getPluginContext();
                if (position == 0) {
                    tv_filter_2.setText(R.string.newhouse_customer_intention_filtertitle);
                    tv_filter_2.setTextColor(UIUtil.getColor(localContext, R.color.newhosue_customer_filter_default));
                    request.intention = null;
                } else {
                    tv_filter_2.setTextColor(ThemeHelper.getColor(LibConfig.getContext(), R.attr.theme_color_newhouse_list_filter_text));
                    tv_filter_2.setText(bean2.name);
                    request.intention = bean2.value;
                }
                onRefresh();
                dig();
                new ClickEvent("23089").setUiCode("customer_list")
                        .append("city_id", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                        .append("user_ucid", AgentConfig.getAgentId())
                        .append("action_time", DateUtil.DATAFORMAT_ALL.format(System.currentTimeMillis()))
                        .append("cust-action", bean2.value)
                        .post();
            }
        } else if (parentId == R.id.lv_sort) {
            NewHouseFilterBean bean3 = sortAdapter.getItem(position);
            if (bean3.selected == 0) {
                Context localContext = getPluginContext();
                if (position == 0) {
                    tv_filter_3.setText(R.string.newhouse_customer_sort_filtertitle);
                    tv_filter_3.setTextColor(UIUtil.getColor(localContext, R.color.newhosue_customer_filter_default));
                    request.sort = null;
                } else {
                    tv_filter_3.setTextColor(ThemeHelper.getColor(LibConfig.getContext(), R.attr.theme_color_newhouse_list_filter_text));
                    tv_filter_3.setText(bean3.name);
                    request.sort = bean3.value;
                }
                // Unlike the other two panels, sort marks the new selection after updating the
                // label. Both steps finish before the refresh either way.
                sortAdapter.selectItemNoRefresh(position);
                onRefresh();
                dig();
                new ClickEvent("23093").setUiCode("customer_list")
                        .append("city_id", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                        .append("user_ucid", AgentConfig.getAgentId())
                        .append("action_time", DateUtil.DATAFORMAT_ALL.format(System.currentTimeMillis()))
                        .append("sortField", bean3.value)
                        .post();
            }
        } else if (parentId == R.id.list) {
            // The "new" flag is cleared on the adapter's copy, and the customer is read from
            // getItems at the same position, so both lists are expected to match index for index.
            mPrivateCustomersAdapter.getDatas().get(position).isNew = false;
            NewHousePrivateCustomerBean customer = getItems().get(position);
            Bundle data = new Bundle();
            data.putString("name", customer.customerId);
            data.putSerializable("data", customer);
            // Mode 1 returns the customer as a ReportRequestInfo result and overwrites the "data"
            // put above. Mode 3 opens a chat with the first phone and does nothing when there is
            // no phone. Every other mode opens the detail screen with the tab name.
            if (mStartMode == 1) {
                data.putSerializable("data", new ReportRequestInfo(customer));
                IntentUtil.backForResult(getActivity(), data, ConstantUtil.NEWHOUSE_CHECK_RESULT_CODE);
            } else if (mStartMode == 3) {
                if (customer.phoneList != null && customer.phoneList.size() > 0) {
                    goIM(customer.phoneList.get(0), customer.name);
                }
            } else {
                if (StringUtil.isNotEmpty(mCustomerTab)) {
                    data.putString(KEY_NEWHOUSE_CUSTOMER_TAB, mCustomerTab);
                }
                IntentUtil.goToOthersInPlugin(getActivity(), CustomDetailActivity.class, data);
            }
            new ClickEvent("23084").setUiCode("customer_list")
                    .append("city_id", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                    .append("cust_id", customer.customerId)
                    .append("user_ucid", AgentConfig.getAgentId())
                    .append("action_time", DateUtil.DATAFORMAT_ALL.format(System.currentTimeMillis()))
                    .post();
        }
        // Every item tap, including a customer row or an unchanged option, closes all filter
        // panels.
        hideAllFilterDialog();
    }

    /**
     * Looks up the new-home user for the phone and opens a chat with their ucId when ContactUtils
     * allows it for this customer name. The fragment arguments are passed on to the chat. Failure
     * shows a busy toast while visible. A newer lookup cancels the older one.
     */
    private void goIM(final PhoneWrap cusGuest, final String customerName) {
        mProgressBar.show();
        if (mUserInfoCall != null) {
            mUserInfoCall.cancel();
        }
        mUserInfoCall = ApiClient.create(CoreApi.class).getNewHouseUserInfo(cusGuest.phone);
        mUserInfoCall.enqueue(new SimpleCallback<Result<NewhouseReportUserBean>>() {
            @Override
            public void onResponse(HttpCall<Result<NewhouseReportUserBean>> call, Result<NewhouseReportUserBean> result) {
                mProgressBar.dismiss();
                if (isSuccess() && result.data != null) {
                    // 允许跳转到IM
                    if (ContactUtils.canGotoChat(customerName, result.data)) {
                        IMHandler.goToChat(result.data.ucId, getArguments());
                    }
                } else {
                    if (isVisibleToUsers) {
                        ToastUtil.toast(R.string.newhouse_net_busy);
                    }
                }
            }
        });
    }

    /**
     * Needs the panel views from onCreateView. Calling it before they exist throws.
     */
    private void hideAllFilterDialog() {
        ll_panel_state.setVisibility(View.GONE);
        ll_panel_intention.setVisibility(View.GONE);
        ll_panel_sort.setVisibility(View.GONE);
        lyt_filter_all.setVisibility(View.GONE);
    }

    /**
     * Row callback from the adapter, and only the add-report button is handled. A non-empty
     * schedule_url opens that page. Otherwise, leftTempUnfollowDay > 0 while visible shows a
     * notice, and every other case opens the report screen with this customer.
     */
    @Override
    public void onItemClick(int position, NewHousePrivateCustomerBean item, View view) {
        Context localContext = getPluginContext();
        if (view.getId() == R.id.btn_add_report) {
            if (!TextUtils.isEmpty(item.schedule_url)) {
                BusUtil.gotoWebViewActivity(getContext(), item.schedule_url, "");
                return;
            }
            if (item.leftTempUnfollowDay > 0 && isVisibleToUsers) {
                ToastUtil.toast(localContext.getString(R.string.unattend_notice));
            } else {
                Bundle data = new Bundle();
                data.putSerializable("data", new ReportRequestInfo(item));
                IntentUtil.goToOthersInPlugin(getActivity(), NewReportActivity.class, data);
            }
        }
    }

    /**
     * Becoming hidden also closes any open windows of the selection tab group, so they do not stay
     * over another page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {// 可见
            isVisibleToUsers = true;
        } else {// 不可见
            if (mSelectionTabGroup != null) {
                mSelectionTabGroup.closeAllWindow();
            }
            isVisibleToUsers = false;
        }
    }

    /**
     * Cancels all three kinds of call. onDestroyView has already cancelled only the list call.
     */
    @Override
    public void onDestroy() {
        if (mUserInfoCall != null) {
            mUserInfoCall.cancel();
        }
        if (mFilterStateCall != null) {
            mFilterStateCall.cancel();
        }
        if (mListCall != null) {
            mListCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Ignores null events and events meant for another mFrom, as well as any event while detached.
     * An accepted event stores the list, colours tab 4 to show whether any filter is set, rebuilds
     * the request fields and reloads from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFilter(CustomerFilterMoreEvent event) {
        if (event == null) {
            return;
        }
        if (getActivity() != null && mFrom == event.target) {
            moreFilterList = event.list;
            if (moreFilterList != null && moreFilterList.size() > 0) {
                tv_filter_4.setTextColor(ThemeHelper.getColor(LibConfig.getContext(), R.attr.theme_color_newhouse_list_filter_text));
            } else {
                tv_filter_4.setTextColor(UIUtil.getColor(getPluginContext(), R.color.newhosue_customer_filter_default));
            }
            setMoreFilterRequest();
            onRefresh();
        }
    }

    /**
     * Result handler for search and selection. A query result sets request.query and a clear
     * result sets it to null, and both reload and log. A check result is passed straight back to
     * the caller. For the query branch, data must not be null.
     */
    public void notifyResult(int resultCode, int actionCode, Bundle data) {
        if (actionCode == ConstantUtil.NEWHOUSE_RESULT_QUERYSTRING_CUSTOMER_CODE) {
            String query = data.getString("query");
            request.query = query;
            onRefresh();
            dig();
        } else if (actionCode == ConstantUtil.NEWHOUSE_CHECK_RESULT_CODE) {
            IntentUtil.backForResult(getActivity(), data, ConstantUtil.NEWHOUSE_CHECK_RESULT_CODE);
        } else if (actionCode == ConstantUtil.NEWHOUSE_RESULT_QUERYSTRINGCLEAR_CODE) {
            request.query = null;
            onRefresh();
            dig();
        }
    }

    /**
     * Clears every more-filter field first, so a filter removed on the more-filter screen no
     * longer applies, then maps each bean to a field by parentPosition. Position 3 sets the price
     * range and 4 the area range from minValue and maxValue. A later bean with the same position
     * overwrites an earlier one, and unknown positions are ignored.
     */
    private void setMoreFilterRequest() {
        request.mtime = null;
        request.maxArea = null;
        request.minArea = null;
        request.maxTotalPrice = null;
        request.minTotalPrice = null;
        request.purpose = null;
        request.property = null;
        request.bedroom = null;
        request.from_manager = null;
        request.typeLevel = null;
        // Channel accounts map position 6 to typeLevel. Other accounts map 6 to from_manager and 7
        // to typeLevel, so the same bean list fills different fields in each branch.
        if (AgentConfig.isFromChannel()) {
            if (moreFilterList != null && moreFilterList.size() > 0) {
                for (NewHouseFilterBean bean : moreFilterList) {
                    switch (bean.parentPosition) {
                        case 0:
                            request.purpose = bean.value;
                            break;
                        case 1:
                            request.mtime = bean.value;
                            break;
                        case 2:
                            request.bedroom = bean.value;
                            break;
                        case 3:
                            request.minTotalPrice = bean.minValue;
                            request.maxTotalPrice = bean.maxValue;
                            break;
                        case 4:
                            request.minArea = bean.minValue;
                            request.maxArea = bean.maxValue;
                            break;
                        case 5:
                            request.property = bean.value;
                            break;
                        case 6:
                            request.typeLevel = bean.value;
                            break;
                    }
                }
            }
        } else {
            if (moreFilterList != null && moreFilterList.size() > 0) {
                for (NewHouseFilterBean bean : moreFilterList) {
                    switch (bean.parentPosition) {
                        case 0:
                            request.purpose = bean.value;
                            break;
                        case 1:
                            request.mtime = bean.value;
                            break;
                        case 2:
                            request.bedroom = bean.value;
                            break;
                        case 3:
                            request.minTotalPrice = bean.minValue;
                            request.maxTotalPrice = bean.maxValue;
                            break;
                        case 4:
                            request.minArea = bean.minValue;
                            request.maxArea = bean.maxValue;
                            break;
                        case 5:
                            request.property = bean.value;
                            break;
                        case 6:
                            request.from_manager = bean.value;
                            break;
                        case 7:
                            request.typeLevel = bean.value;
                            break;
                    }
                }
            }

        }
    }
}
