/*
 * Shows a paged list of new-house private customers with three dropdown filter panels (state,
 * intention, sort), a separate more-filters screen, and row-tap behaviour chosen by the start mode
 * passed in the arguments. Every filter choice, search query and more-filter result is written
 * into the shared public CustomerRequest, and the list is then refreshed through the base list
 * fragment. getDatas defers enqueueDatas by mRefreshDataDelay, and enqueueDatas sends offset and
 * limit and hands the rows to setDatas. EventBus refresh and filter events arrive on the main
 * thread between registration in onCreateView and unregistration in onDestroyView. Each network
 * call is kept in a field, so a newer request cancels the older one and teardown cancels all of
 * them.
 */
package com.torneza.newlink.ui.customer.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.DigOnTelephoneClickListener;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.CoreApi;
import com.torneza.newlink.libcore.base.BaseOldListFragment;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.config.AgentConfig;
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
import com.torneza.newlink.libcore.view.filter.NewHouseFilterAdapter;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.torneza.newlink.ui.customer.dialog.ContactUtils;
import com.torneza.newlink.ui.customer.filtermore.CustomerFilterMoreActivity;
import com.torneza.newlink.ui.customer.model.CustomerListVo;
import com.torneza.newlink.ui.customer.model.NewHousePrivateCustomerStateVo;
import com.torneza.newlink.ui.customer.model.PrivateCustomerFilterList;
import com.torneza.newlink.ui.customer.model.event.CustomerFilterMoreEvent;
import com.torneza.newlink.ui.customer.model.event.CustomerRefreshEvent;
import com.torneza.newlink.ui.customer.model.request.CustomerRequest;
import com.torneza.newlink.ui.house.model.ReportRequestInfo;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.Router;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the adapter's OnItemClickListener, so button taps inside a row come back through
 * onItemClick, separate from whole-row taps handled in onRealItemClick.
 */
public class NewHouseCustomeSelectListFragment extends BaseOldListFragment<NewHousePrivateCustomerBean> implements OnItemClickListener<NewHousePrivateCustomerBean> {
    private View contentView;
    /**
     * Holds every active filter plus the search query; enqueueDatas overwrites only offset and
     * limit, so the filters persist across pages and refreshes.
     */
    public CustomerRequest request = new CustomerRequest();

    /**
     * Milliseconds to wait before the next load. Refresh events set it to 1000, and the posted
     * runnable sets it back to 0, so only the one load after an event is delayed.
     */
    private long mRefreshDataDelay = 0;
    private NewHousePrivateCustomersAdapter mPrivateCustomersAdapter;
    //筛选view
    private NewHouseFilterAdapter stateAdapter;
    private NewHouseFilterAdapter intentionAdapter;
    private NewHouseFilterAdapter sortAdapter;
    private ListView lv_state;
    private LinearLayout ll_panel_state;
    private ListView lv_intention;
    private LinearLayout ll_panel_intention;
    private ListView lv_sort;
    private LinearLayout ll_panel_sort;
    private TextView tv_filter_1, tv_filter_2, tv_filter_3, tv_filter_4;
    private LinearLayout lyt_filter_all;

    /**
     * The arguments bundle read in onCreate; goIM adds receiver_id to it before handing
     * getArguments() to the chat handler.
     */
    private Bundle mMBundle;
    /**
     * Compared with CustomerFilterMoreEvent.target so that only matching more-filter results are
     * applied here.
     */
    private int mFrom;
    public static final int FROM_PRIVATE_CUSTOMER = 1;
    public static final int FROM_CHOOSE_CUSTOMER = 2;
    /**
     * The customer passed in under "data". In start mode 1, rows whose customerId matches it are
     * marked selected when a page arrives.
     */
    private ReportRequestInfo mSelectCustomer;
    private int mStartMode;
    private int mMsgType;
    private MyAlertDialog mMyAlertDialog;

    /**
     * The last more-filter selection received by event. It is sent back to the more-filters screen
     * when that screen opens, and setMoreFilterRequest maps it into the request.
     */
    private List<NewHouseFilterBean> moreFilterList;
    /**
     * Pending calls are kept so a repeat request can cancel the previous one and lifecycle
     * teardown can cancel any still in flight.
     */
    private HttpCall<Result<CustomerListVo>> mListCall;
    private HttpCall<Result<PrivateCustomerFilterList>> mFilterStateCall;
    private HttpCall<Result<NewhouseReportUserBean>> mUserInfoCall;

    /**
     * The bundle should carry "from", "type", "msg_type" and "data", which onCreate reads.
     */
    public static NewHouseCustomeSelectListFragment getInstance(Bundle bundle) {
        NewHouseCustomeSelectListFragment fragment = new NewHouseCustomeSelectListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reloads the list with a one-second delay, carried through getDatas by mRefreshDataDelay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(CustomerRefreshEvent event) {
        mRefreshDataDelay = 1000L;
        onLoadingRefresh();
    }

    @Override
    protected BaseListAdapter<NewHousePrivateCustomerBean> getAdapter() {
        // The adapter receives the start mode and two telephone listeners. The first logs a click
        // event keyed by customer id, the second logs one keyed by phone number.
        mPrivateCustomersAdapter = new NewHousePrivateCustomersAdapter(getActivity(), this,mStartMode
                ,new DigOnTelephoneClickListener() {
            @Override
            public void onTelephoneClick(String source) {
                DigStatisticsManager.saveClickEventWithAction("home",new DigActionParams.Builder()
                        .put("linkxinfangapp_click", "10001")
                        .put("customerid",source)
                        .build());
            }
        }, new DigOnTelephoneClickListener() {
            @Override
            public void onTelephoneClick(String phoneNumber) {
                DigStatisticsManager.saveClickEventWithAction("home",new DigActionParams.Builder()
                        .put("linkxinfangapp_click", "10003")
                        .put("customerphone",phoneNumber)
                        .build());
            }
        });
        return mPrivateCustomersAdapter;
    }

    @Override
    protected void getDatas() {
        // Posting on the list view runs the load on the main thread after the delay. Resetting the
        // delay after enqueueing keeps later page loads immediate.
        mAdapterView.postDelayed(new Runnable() {
            @Override
            public void run() {
                enqueueDatas();
                mRefreshDataDelay = 0;
            }
        }, mRefreshDataDelay);

    }

    private void enqueueDatas() {
        // The delayed runnable can fire after the fragment has detached, so the load is skipped
        // then.
        if (getActivity() == null) {
            return;
        }

        // Page size is fixed at 20; for example, page index 2 requests offset 40 and limit 20.
        request.offset = getPageIndex() * 20;
        request.limit = 20;

        // Cancelling the previous call keeps a slower, stale page from arriving after the current
        // one.
        if (mListCall != null) {
            mListCall.cancel();
        }
        mListCall = ApiClient.create(CustomerApi.ListApi.class).getNewHousePrivateCustomers(RequestMapGenerateUtil.getBodyParams(request));
        mListCall.enqueue(new SimpleCallback<Result<CustomerListVo>>() {
            @Override
            public void onResponse(HttpCall<Result<CustomerListVo>> call, Result<CustomerListVo> result) {
                // Pairs with logStartTime in onCreate and is logged on every response, not only
                // the first.
                BootTimeUtil.logEndTime(NewHouseCustomeSelectListFragment.this);

                if (getActivity() == null) {
                    return;
                }

                View view;
                // Start mode 3 supplies its own empty-state message. A returned view replaces
                // defultNoDataView only when it is non-null.
                if (mStartMode == 3) {
                    view = NewHouseHttpMsgNoticeUtils.initListNoDataView(result, getPluginContext().getString(R.string.newhouse_noregister_cannot_chat));
                } else {
                    view = NewHouseHttpMsgNoticeUtils.initListNoDataView(result);
                }
                if (view != null) {
                    defultNoDataView = view;
                }

                // Starts with an empty list and zero total pages, so a null result or missing
                // voList still calls setDatas, with no rows and no further pages.
                List<NewHousePrivateCustomerBean> datas = new ArrayList<>();
                setTotalPages(0);
                if (null != result && null != result.data && null != result.data.voList) {
                    // The adapter is told whether registering is enabled, where a value of 1 means
                    // yes.
                    mPrivateCustomersAdapter.setRegisterEnabled(result.data.registerEnabled == 1);
                    // Marks the preselected customer only when its id is non-empty and matches a
                    // row on this page.
                    if (mStartMode == 1 && mSelectCustomer != null) {
                        for (NewHousePrivateCustomerBean privateCustomer : result.data.voList) {
                            if (!TextUtils.isEmpty(mSelectCustomer.customerId) && mSelectCustomer.customerId.equals(privateCustomer.customerId)) {
                                privateCustomer.selected = 1;
                            }
                        }
                    }
                    datas.addAll(result.data.voList);
                    setTotalPages(getTotalPages(result.data.total));
                    // Quota prompts are shown only for the first page, and only while this
                    // fragment and its parent are visible and resumed, so paging and hidden tabs
                    // don't repeat them. For example, a remaining quota of 0 shows a dialog, 3
                    // shows the upper-limit toast with 3, and 6 or a negative value shows the
                    // total-count toast.
                    if (getPageIndex() == 0) {
                        Fragment parentFragment = getParentFragment();
                        if (parentFragment != null && !parentFragment.isHidden() && !isHidden() && isResumed()) {
                            int remainingQuota = result.data.remainingQuota;
                            if (remainingQuota == 0) {
                                // The dialog is stored so onDestroyView can cancel it if it is
                                // still open.
                                mMyAlertDialog = new MyAlertDialog(getActivity())
                                        .setIcon(R.drawable.icon_alert_prompt)
                                        .setMessage(getPluginContext().getString(R.string.str_customer_equal_upper_limit))
                                        .setPositiveButton(R.string.i_know_2, null);
                                mMyAlertDialog.show();
                            } else if (remainingQuota > 0 && remainingQuota <= 5) {
                                ToastUtil.toast(getPluginContext(), getPluginContext().getString(R.string.toast_customer_upper_limit, remainingQuota));
                            } else {
                                ToastUtil.toast(getPluginContext(), getPluginContext().getString(R.string.newhouse_toast_string,result.data.total));
                            }
                        }
                    }
                }
                setDatas(datas);
            }
        });
    }

    /**
     * Logs a page-view event with the current filter values. Price and size are joined as min-max,
     * so "100" and "200" give "100-200", and a null bound appears as the text null through string
     * concatenation.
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
        DigStatisticsManager.savePvEventWithAction("home",builder.build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BootTimeUtil.logStartTime(this);
        // With no arguments the int fields keep their default of 0 and mSelectCustomer stays null.
        mMBundle = getArguments();

        if (mMBundle != null) {
            mFrom = mMBundle.getInt("from");
            mStartMode = mMBundle.getInt("type");
            mMsgType = mMBundle.getInt("msg_type");
            mSelectCustomer = (ReportRequestInfo) mMBundle.getSerializable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registration happens on every onCreateView and is balanced by the unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);
        // The inflater is built from the plugin context instead of the one passed in, so the
        // layout and resources come from getPluginContext.
        LayoutInflater layoutInflater = LayoutInflater.from(getPluginContext());
        // The inflated view is cached across view recreation. On reuse it is detached from its old
        // parent, because a View can have only one parent and the framework refuses to add a view
        // that still has one.
        if (contentView == null) {
            contentView = layoutInflater.inflate(R.layout.fragment_newhouse_privatecustomerlist, container, false);
            // Lets the base list fragment bind its own views from this layout before the filter
            // views are wired.
            super.initViews(contentView);
            tv_filter_1 = (TextView) findViewById(contentView, R.id.tv_filter_1);
            tv_filter_2 = (TextView) findViewById(contentView, R.id.tv_filter_2);
            tv_filter_3 = (TextView) findViewById(contentView, R.id.tv_filter_3);
            tv_filter_4 = (TextView) findViewById(contentView, R.id.tv_filter_4);
            lyt_filter_all = (LinearLayout) findViewById(contentView, R.id.lyt_filter_all);
            // The overlay behind the panels closes every panel when tapped.
            lyt_filter_all.setOnClickListener(this);
            findViewById(contentView, R.id.ll_filter_1).setOnClickListener(this);
            findViewById(contentView, R.id.ll_filter_2).setOnClickListener(this);
            findViewById(contentView, R.id.ll_filter_3).setOnClickListener(this);
            findViewById(contentView, R.id.ll_filter_4).setOnClickListener(this);
            // The state panel starts without options and fills from the server on first use;
            // intention and sort are filled at once from string arrays.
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

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);

        if (mListCall != null) {
            mListCall.cancel();
        }
        if (mMyAlertDialog != null) {
            mMyAlertDialog.cancel();
        }
        super.onDestroyView();
    }

    private void initStateFilterView(View view) {
        ll_panel_state = (LinearLayout) findViewById(view, R.id.ll_panel_state);
        lv_state = (ListView) findViewById(view, R.id.lv_state);
        ll_panel_state.setOnClickListener(this);
        lv_state.setOnItemClickListener(this);
        // The adapter stays empty until getFilterStateData supplies the options.
        stateAdapter = new NewHouseFilterAdapter(getPluginContext());
        lv_state.setAdapter(stateAdapter);
    }

    private void initIntentionFilterView(View view) {
        ll_panel_intention = (LinearLayout) findViewById(view, R.id.ll_panel_intention);
        lv_intention = (ListView) findViewById(view, R.id.lv_intention);
        lv_intention.setOnItemClickListener(this);
        ll_panel_intention.setOnClickListener(this);
        intentionAdapter = new NewHouseFilterAdapter(getPluginContext());
        lv_intention.setAdapter(intentionAdapter);
        initFilterAdapter(intentionAdapter, R.array.newhouse_customer_intention_filter, R.array.newhouse_customer_intention_filtervalue);
    }

    private void initSortFilterView(View view) {
        ll_panel_sort = (LinearLayout) findViewById(view, R.id.ll_panel_sort);
        lv_sort = (ListView) findViewById(view, R.id.lv_sort);
        lv_sort.setOnItemClickListener(this);
        ll_panel_sort.setOnClickListener(this);
        sortAdapter = new NewHouseFilterAdapter(getPluginContext());
        lv_sort.setAdapter(sortAdapter);
        initFilterAdapter(sortAdapter, R.array.newhouse_customer_sort_filter, R.array.newhouse_customer_sort_filtervalue);
    }

    /**
     * Pairs labels and values by index, so the value array must be at least as long as the label
     * array. The first entry is marked selected, and choosing position 0 later clears that filter
     * in the request.
     */
    private void initFilterAdapter(NewHouseFilterAdapter adapter, int filterArrayId, int valueArrayId) {
        String[] filterArr = UIUtil.getStringArray(getPluginContext(), filterArrayId);
        String[] valueArr = UIUtil.getStringArray(getPluginContext(), valueArrayId);
        List<NewHouseFilterBean> list = new ArrayList<>();
        for (int i = 0; i < filterArr.length; i++) {
            NewHouseFilterBean filterBean = new NewHouseFilterBean();
            filterBean.name = filterArr[i];
            filterBean.value = valueArr[i];
            filterBean.position = i;
            if (i == 0) {
                filterBean.selected = 1;
            }
            list.add(filterBean);
        }
        adapter.setDatas(list);
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps on the four filter tabs and the overlay; the panel containers are also
        // registered here but match no branch.
        int i = v.getId();
        if (i == R.id.ll_filter_1) {
            filter1Action();

        } else if (i == R.id.ll_filter_2) {
            filter2Action();

        } else if (i == R.id.ll_filter_3) {
            filter3Action();

        } else if (i == R.id.ll_filter_4) {
            filter4Action();

        } else if (i == R.id.lyt_filter_all) {
            //关闭筛选
            hideAllFilterDialog();

        }
    }

    protected void filter1Action() {
        // More than one option means the state options are already loaded, so the panel is toggled
        // directly. An empty or single-entry adapter triggers a fetch, which opens the panel when
        // it returns.
        if (stateAdapter.getDatas() != null && stateAdapter.getDatas().size() > 1) {
            showFilterDialog(ll_panel_state);
            stateAdapter.notifyDataSetChanged();
        } else {
            hideAllFilterDialog();
            getFilterStateData();
        }
    }

    private void getFilterStateData() {

        // When offline, a toast is shown and the panel stays closed without a request.
        if (!NetworkUtil.isConnected(getPluginContext())) {
            ToastUtil.toast(getPluginContext(), R.string.newhouse_no_net);
            return;
        }
        // The progress indicator is dismissed in the response callback, whatever the outcome.
        mProgressBar.show();

        if (mFilterStateCall != null) {
            mFilterStateCall.cancel();
        }
        mFilterStateCall = ApiClient.create(CustomerApi.ListApi.class).getPrivateCustomerStateFilter();
        mFilterStateCall.enqueue(new SimpleCallback<Result<PrivateCustomerFilterList>>() {
            @Override
            public void onResponse(HttpCall<Result<PrivateCustomerFilterList>> call, Result<PrivateCustomerFilterList> result) {
                // An errno of 0 with a status list builds the panel. A non-zero errno shows the
                // server's error text, and a null result or missing list shows a generic message.
                mProgressBar.dismiss();
                if (result != null) {
                    if (result != null && result.errno == 0) {
                        if (result.data != null && result.data.status_list != null) {
                            initStateFilterListView(result.data.status_list);
                        } else {
                            ToastUtil.toast(getPluginContext(), R.string.something_wrong);
                        }
                    } else {
                        ToastUtil.toast(getPluginContext(), result.error);
                    }
                } else {
                    ToastUtil.toast(getPluginContext(), R.string.something_wrong);
                }
            }

            // Mirrors initFilterAdapter for server-supplied options. Each fetch replaces the
            // adapter data and resets the selection to the first entry.
            private void initStateFilterListView(List<NewHousePrivateCustomerStateVo> stateList) {
                List<NewHouseFilterBean> list = new ArrayList<>();
                for (int i = 0; i < stateList.size(); i++) {
                    NewHouseFilterBean filterBean = new NewHouseFilterBean();
                    filterBean.name = stateList.get(i).name;
                    filterBean.value = stateList.get(i).value;
                    filterBean.position = i;
                    if (i == 0) {
                        filterBean.selected = 1;
                    }
                    list.add(filterBean);
                }
                stateAdapter.setDatas(list);
                // The panel was hidden before the fetch, so this toggle opens it.
                showFilterDialog(ll_panel_state);
            }
        });
    }

    /**
     * Intention and sort options are always loaded locally, so their tabs only toggle the panel
     * and redraw the selection.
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
     * Passes mFrom so the returned event can be matched in onEventFilter, and passes the current
     * selection so the more-filters screen can show it.
     */
    protected void filter4Action() {
        Bundle bundle = new Bundle();
        bundle.putInt("from", mFrom);
        bundle.putSerializable("data", (Serializable) moreFilterList);
        IntentUtil.goToOthersInPlugin(getActivity(), CustomerFilterMoreActivity.class, bundle);
    }

    /**
     * Acts as a toggle: tapping the tab of the open panel closes everything. Otherwise all panels
     * close first, so only one panel and the overlay are ever visible.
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

    @Override
    protected void onRealItemClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Handles taps from the three filter lists and from the customer list, which has id
        // R.id.list.
        int parentId = parent.getId();
        if (parentId == R.id.lv_state) {
            NewHouseFilterBean stateFilterBean = stateAdapter.getItem(position);
            // Tapping the option already selected changes nothing except closing the panels at the
            // end.
            if (stateFilterBean.selected == 0) {
                stateAdapter.selectItemNoRefresh(position);
                Context context=getPluginContext();
                // Position 0 restores the default tab title and colour and clears the request
                // field; any other position shows the option name in the theme colour and sends
                // its value.
                if (position == 0) {
                    tv_filter_1.setText(R.string.newhouse_customer_state_filtertitle);
                    tv_filter_1.setTextColor(UIUtil.getColor(LibConfig.getContext(),R.color.newhosue_list_city_select));
                    request.processState = null;
                } else {
                    tv_filter_1.setTextColor(ThemeHelper.getColor(context, R.attr.theme_color_newhouse_list_filter_text));
                    tv_filter_1.setText(stateFilterBean.name);
                    request.processState = stateFilterBean.value;
                }
                // The request is updated before the refresh so the reload uses the new filter, and
                // the page-view log records it too.
                onRefresh();
                dig();
            }
        } else if (parentId == R.id.lv_intention) {
            NewHouseFilterBean intentionFilterBean = intentionAdapter.getItem(position);
            if (intentionFilterBean.selected == 0) {
                intentionAdapter.selectItemNoRefresh(position);
                Context context=getPluginContext();
                if (position == 0) {
                    tv_filter_2.setText(R.string.newhouse_customer_intention_filtertitle);
                    tv_filter_2.setTextColor(UIUtil.getColor(LibConfig.getContext(),R.color.newhosue_list_city_select));
                    request.intention = null;
                } else {
                    tv_filter_2.setTextColor(ThemeHelper.getColor(context, R.attr.theme_color_newhouse_list_filter_text));
                    tv_filter_2.setText(intentionFilterBean.name);
                    request.intention = intentionFilterBean.value;
                }
                onRefresh();
                dig();
            }
        } else if (parentId == R.id.lv_sort) {
            NewHouseFilterBean sortFilterBean = sortAdapter.getItem(position);
            if (sortFilterBean.selected == 0) {
                Context context=getPluginContext();
                if (position == 0) {
                    tv_filter_3.setText(R.string.newhouse_customer_sort_filtertitle);
                    tv_filter_3.setTextColor(UIUtil.getColor(LibConfig.getContext(),R.color.newhosue_list_city_select));
                    request.sort = null;
                } else {
                    tv_filter_3.setTextColor(ThemeHelper.getColor(context, R.attr.theme_color_newhouse_list_filter_text));
                    tv_filter_3.setText(sortFilterBean.name);
                    request.sort = sortFilterBean.value;
                }
                sortAdapter.selectItemNoRefresh(position);
                onRefresh();
                dig();
            }
        } else if (parentId == R.id.list) {
            // The bundle carries the customer id under "name" and the bean under "data". Mode 1
            // replaces "data" with a ReportRequestInfo and returns it as a result, mode 3 opens a
            // chat with the first phone number, and other modes open the detail screen.
            NewHousePrivateCustomerBean privateCustomerBean = getItems().get(position);
            Bundle bundle = new Bundle();
            bundle.putString("name", privateCustomerBean.customerId);
            bundle.putSerializable("data", privateCustomerBean);
            if (mStartMode == 1) {
                bundle.putSerializable("data", new ReportRequestInfo(privateCustomerBean));
                IntentUtil.backForResult(getActivity(), bundle, ConstantUtil.NEWHOUSE_CHECK_RESULT_CODE);
            } else if (mStartMode == 3) {
                // A customer without phone numbers does nothing in chat mode.
                if (privateCustomerBean.phoneList != null && privateCustomerBean.phoneList.size() > 0) {
                    goIM(privateCustomerBean.phoneList.get(0), privateCustomerBean.name);
                }
            } else {
                IntentUtil.goToOthersInPlugin(getActivity(), CustomDetailActivity.class, bundle);
            }
        }
        // Every item tap, whether on a filter option or a customer, closes the filter panels.
        hideAllFilterDialog();
    }

    /**
     * Looks up the chat user by phone number and opens a chat when the lookup succeeds and
     * ContactUtils allows it. A message type of 2 adds receiver_id to the arguments and uses the
     * other goToChat overload.
     */
    private void goIM(final PhoneWrap phoneWrap, final String customerName) {
        mProgressBar.show();

        if (mUserInfoCall != null) {
            mUserInfoCall.cancel();
        }
        mUserInfoCall = ApiClient.create(CoreApi.class).getNewHouseUserInfo(phoneWrap.phone);
        mUserInfoCall.enqueue(new SimpleCallback<Result<NewhouseReportUserBean>>() {
            @Override
            public void onResponse(HttpCall<Result<NewhouseReportUserBean>> call, Result<NewhouseReportUserBean> result) {
                mProgressBar.dismiss();

                // A failed isSuccess() check or empty data shows a busy-network toast; a refusal
                // from canGotoChat shows nothing here.
                if (isSuccess() && result.data != null) {
                    if (ContactUtils.canGotoChat(customerName, result.data)) {
                        if (mMsgType == 2) {
                            mMBundle.putString("receiver_id", result.data.ucId);
                            IMHandler.goToChat(false, mMsgType, getArguments());
                        } else {
                            IMHandler.goToChat(result.data.ucId, getArguments());
                        }
                    }
                } else {
                    ToastUtil.toast(getPluginContext(), R.string.newhouse_net_busy);
                }
            }
        });
    }

    /**
     * Hides all three panels and the overlay whatever their current state.
     */
    private void hideAllFilterDialog() {
        ll_panel_state.setVisibility(View.GONE);
        ll_panel_intention.setVisibility(View.GONE);
        ll_panel_sort.setVisibility(View.GONE);
        lyt_filter_all.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(int position, NewHousePrivateCustomerBean item, View view) {
        Context context = getPluginContext();
        int i1 = view.getId();
        if (i1 == R.id.btn_add_report) {

            if (item.leftTempUnfollowDay > 0) {
                ToastUtil.toast(context, context.getString(R.string.unattend_notice));
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", new ReportRequestInfo(item));
                Router.create("lianjialink://xinxuan/reportcreater").with(bundle).navigate(getActivity());
            }

        }

    }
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFilter(CustomerFilterMoreEvent event) {
        if (event == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (mFrom == event.target) {
                moreFilterList = event.list;
                if (moreFilterList != null && moreFilterList.size() > 0) {
                    tv_filter_4.setTextColor(ThemeHelper.getColor(activity, R.attr.theme_color_newhouse_list_filter_text));
                } else {
                    tv_filter_4.setTextColor(UIUtil.getColor(LibConfig.getContext(), R.color.newhosue_list_city_select));
                }
                // The request fields must be mapped before the refresh, or the reload would use
                // the previous more-filters.
                setMoreFilterRequest();
                onRefresh();
            }
        }
    }

    /**
     * Called with a result code from outside this fragment. A query result sets the search text
     * and reloads, a clear result removes it and reloads, and a check result is passed straight
     * back to the caller with the same code.
     */
    public void notifyResult(int mStartMode, int resultCode, Bundle bundle) {
        if (resultCode == ConstantUtil.NEWHOUSE_RESULT_QUERYSTRING_CUSTOMER_CODE) {
            String query = bundle.getString("query");
            request.query = query;
            onRefresh();
            dig();
        } else if (resultCode == ConstantUtil.NEWHOUSE_CHECK_RESULT_CODE) {
            IntentUtil.backForResult(getActivity(), bundle, ConstantUtil.NEWHOUSE_CHECK_RESULT_CODE);
        } else if (resultCode == ConstantUtil.NEWHOUSE_RESULT_QUERYSTRINGCLEAR_CODE) {
            request.query = null;
            onRefresh();
            dig();
        }
    }

    /**
     * All eight more-filter fields are cleared first, so options the user deselected stop being
     * sent. Each bean is then routed by parentPosition, and a later bean with the same position
     * overwrites an earlier one.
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
        // The channel layout has no maintenance-time group, so its positions after 0 are shifted
        // by one. For example, parentPosition 2 sets the price range here but sets bedroom in the
        // other layout; positions outside each switch are ignored.
        if (AgentConfig.isFromChannel()) {
            if (moreFilterList != null && moreFilterList.size() > 0) {
                for (NewHouseFilterBean moreFilterBean : moreFilterList) {
                    switch (moreFilterBean.parentPosition) {
                        case 0:
                            request.purpose = moreFilterBean.value;
                            break;
                        case 1:
                            request.bedroom = moreFilterBean.value;
                            break;
                        case 2:
                            request.minTotalPrice = moreFilterBean.minValue;
                            request.maxTotalPrice = moreFilterBean.maxValue;
                            break;
                        case 3:
                            request.minArea = moreFilterBean.minValue;
                            request.maxArea = moreFilterBean.maxValue;
                            break;
                        case 4:
                            request.property = moreFilterBean.value;
                            break;

                    }
                }
            }
        } else {
            if (moreFilterList != null && moreFilterList.size() > 0) {
                for (NewHouseFilterBean moreFilterBean : moreFilterList) {
                    switch (moreFilterBean.parentPosition) {
                        case 0:
                            request.purpose = moreFilterBean.value;
                            break;
                        case 1:
                            request.mtime = moreFilterBean.value;
                            break;
                        case 2:
                            request.bedroom = moreFilterBean.value;
                            break;
                        case 3:
                            request.minTotalPrice = moreFilterBean.minValue;
                            request.maxTotalPrice = moreFilterBean.maxValue;
                            break;
                        case 4:
                            request.minArea = moreFilterBean.minValue;
                            request.maxArea = moreFilterBean.maxValue;
                            break;
                        case 5:
                            request.property = moreFilterBean.value;
                            break;

                    }
                }
            }
        }
    }

}
