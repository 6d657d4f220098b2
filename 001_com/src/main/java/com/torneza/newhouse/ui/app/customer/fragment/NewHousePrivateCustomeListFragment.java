/*
 * Shows a paged list of the user's private customers and narrows it with three drop-down filter
 * panels (state, intention, sort) plus a separate "more filters" screen. Every filter choice
 * writes into the shared request object and then calls onRefresh, which reaches getDatas and
 * restarts the loader that sends that same request. The start mode from the arguments decides what
 * tapping a row does: return the customer to the caller (1), open a chat (3), or open the detail
 * screen. Results from launched screens come back through notifyResult, which updates the request
 * and reloads.
 */
package com.torneza.newhouse.ui.app.customer.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.im.util.DataUtil;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.itf.OnItemClickListener;
import com.torneza.itf.OnPostResultListener;
import com.torneza.model.bean.ReportRequestInfo;
import com.torneza.newhouse.analytics.AnalyticsAgent;
import com.torneza.newhouse.io.net.BaseAsyncTaskLoader;
import com.torneza.newhouse.io.net.NewHouseGetUserInfoTask;
import com.torneza.newhouse.io.net.NewHouseLinkApi;
import com.torneza.newhouse.model.bean.NewHouseCardBean;
import com.torneza.newhouse.model.bean.NewHouseFilterBean;
import com.torneza.newhouse.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newhouse.model.request.NewHouseCustomerRequest;
import com.torneza.newhouse.model.response.NewHousePrivateCustomerListResponse;
import com.torneza.newhouse.model.response.NewHouseReportUserResponse;
import com.torneza.newhouse.ui.adapter.NewHouseFilterAdapter;
import com.torneza.newhouse.ui.adapter.NewHousePrivateCustomersAdapter;
import com.torneza.newhouse.ui.app.customer.CustomDetailActivity;
import com.torneza.newhouse.ui.app.customer.NewHouseCustomerFilterMoreActivity;
import com.torneza.newhouse.ui.app.newreport.NewReportActivity;
import com.torneza.newhouse.ui.base.BaseListFragment;
import com.torneza.newhouse.ui.itf.IFragmentNotifyResult;
import com.torneza.newhouse.ui.itf.ISetFragmentNotifyListner;
import com.torneza.newhouse.utils.NewHouseConstantUtils;
import com.torneza.newhouse.utils.NewHouseHttpMsgNoticeUtils;
import com.torneza.newhouse.utils.NewhouseContactUtils;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.google.gson.JsonSyntaxException;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.util.LogUtil;
import com.prinono.libbusiness.view.MyProgressBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class NewHousePrivateCustomeListFragment extends
        BaseListFragment<NewHousePrivateCustomerBean, NewHousePrivateCustomerListResponse> implements
        OnItemClickListener<NewHousePrivateCustomerBean>, IFragmentNotifyResult, View.OnClickListener {
    /**
     * Query state shared by all filters and the loader; each filter writes only its own fields, so
     * earlier choices stay in force until a filter resets them.
     */
    public NewHouseCustomerRequest request = new NewHouseCustomerRequest();

    /**
     * 筛选
     */
    private TextView tv_filter_1;
    private TextView tv_filter_2;
    private TextView tv_filter_3;
    private TextView tv_filter_4;

    private LinearLayout ll_panel_state;
    private LinearLayout ll_panel_intention;
    private LinearLayout ll_panel_sort;
    private LinearLayout lyt_filter_all;

    private ListView lv_state;
    private ListView lv_intention;
    private ListView lv_sort;

    private NewHouseFilterAdapter stateAdapter;
    private NewHouseFilterAdapter intentionAdapter;
    private NewHouseFilterAdapter sortAdapter;

    /**
     * Last selection returned by the more-filters screen; filter4Action sends it back there and
     * setMoreFilterRequest turns it into request fields.
     */
    private List<NewHouseFilterBean> moreFilterList;

    /**
     * Holds the total-count toast shown after the first page loads.
     */
    private Toast noticeToast;

    /**
     * 启动模式：1 为选择报备客户，3 为发起聊天
     * */
    private int mStartMode;

    // 已选中的报备客户
    private ReportRequestInfo mSelectCustomer;

    /**
     * Kept across view recreation so filter panels and adapters keep their state when the fragment
     * comes back from the back stack.
     */
    private View contentView;

    /**
     * Delay in milliseconds before the next loader restart; getDatas resets it to 0 after each
     * run, so only the refresh that set it is delayed.
     */
    private long mRefreshDataDelay = 0;

    /**
     * Bound to the looper of the thread that creates the fragment, so the delayed loader restart
     * runs on that thread.
     */
    private Handler mHandler = new Handler(Looper.myLooper());

    /**
     * Held so onDestroy can cancel a lookup that is still running.
     */
    private NewHouseGetUserInfoTask getUserInfoTask;

    /**
     * Pass "type" for the start mode, "data" for the preselected customer and "content" for the
     * chat payload used in mode 3.
     */
    public static NewHousePrivateCustomeListFragment getInstance(Bundle bundle) {
        NewHousePrivateCustomeListFragment mCustomerFragment = new NewHousePrivateCustomeListFragment();
        mCustomerFragment.setArguments(bundle);
        return mCustomerFragment;
    }

    /**
     * Triggered by an EventBus post with this tag; the 1000 ms delay before the reload is applied
     * in getDatas.
     */
    @Subscriber(tag = "tag_customer_refresh")
    public void refresh(String str) {
        mRefreshDataDelay = 1000L;
        onRefresh();
    }

    /**
     * @description 数据加载完成
     */
    @Override
    protected void loadFinished(int agr1, NewHousePrivateCustomerListResponse data) {
        // Replaces the base class empty view only when the utility builds one for this response;
        // otherwise the previous empty view stays.
        View mNoDataView = NewHouseHttpMsgNoticeUtils.initListNoDataView(getActivity(), data);
        if (mNoDataView != null) {
            defultNoDataView = mNoDataView;
        }
        List<NewHousePrivateCustomerBean> mCustomers = new ArrayList<>();
        // 总页数
        setTotalPages(0);
        if (data != null && data.data != null && data.data.voList != null) {
            // Only marks rows, never clears them: any row whose customerId equals the preselected
            // one gets selected = 1; an empty preselected id marks nothing.
            if (mStartMode == 1 && mSelectCustomer != null) {
                for (NewHousePrivateCustomerBean bean : data.data.voList) {
                    if (!TextUtils.isEmpty(mSelectCustomer.customerId) &&
                            mSelectCustomer.customerId.equals(bean.customerId)) {
                        bean.selected = 1;
                    }
                }
            }
            mCustomers.addAll(data.data.voList);
            // 获取总页数
            setTotalPages(getTotalPages(data.data.total));
            // The total toast shows only for the first page and only while the fragment is
            // visible, so paging further or loading in the background shows nothing.
            if (getPageIndex() == 0 && isVisible()) {
                noticeToast = ToastUtil.getToast(getString(R.string.newhouse_toast_string, data.data.total));
                noticeToast.show();

            }

        }
        // Always called, even with an empty list, so the adapter and empty view are updated after
        // every load.
        setDatas(mCustomers);
    }

    /**
     * 加载私客列表
     */
    @Override
    public Loader<NewHousePrivateCustomerListResponse> onCreateLoader(int arg0, Bundle mBundle) {
        // Page size is fixed at 20, so offset is pageIndex × 20; for example page 2 asks for rows
        // 40 to 59.
        int pageIndex = mBundle.getInt("pageIndex", 0);
        request.offset = pageIndex * 20;
        request.limit = 20;
        // Runs the request in the background; any exception is logged and null is returned, which
        // loadFinished treats as an empty result.
        return new BaseAsyncTaskLoader<NewHousePrivateCustomerListResponse>(getActivity()) {
            @Override
            public NewHousePrivateCustomerListResponse loadInBackground() {
                try {
                    NewHouseLinkApi mApi = new NewHouseLinkApi();
                    NewHousePrivateCustomerListResponse mResp = mApi.getNewHousePrivateCustomers(request);
                    return mResp;
                } catch (Exception e) {
                    LogUtil.d(NewHousePrivateCustomeListFragment.class.getSimpleName(), e.getMessage());
                }
                return null;
            };
        };
    }

    @Override
    protected BaseListAdapter<NewHousePrivateCustomerBean> getAdapter() {
        // The adapter gets the start mode so rows can be drawn for the mode they serve.
        return new NewHousePrivateCustomersAdapter(getActivity(), this, mStartMode);
    }

    @Override
    protected void getDatas() {
        // The restart goes through the handler so a pending refresh delay can be applied;
        // restartLoader throws away any load in flight and starts a new one with the current page
        // index.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle mBundle = new Bundle();
                mBundle.putInt("pageIndex", getPageIndex());
                getLoaderManager().restartLoader(0, mBundle, NewHousePrivateCustomeListFragment.this);
                // Cleared after use so later paging and filter reloads run at once.
                mRefreshDataDelay = 0;
            }
        }, mRefreshDataDelay);
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            // getInt returns 0 when "type" is missing, which falls into the default "open detail"
            // behaviour.
            mStartMode = mBundle.getInt("type");
            mSelectCustomer = (ReportRequestInfo) mBundle.getSerializable("data");
        }
    }

    /**
     * Resets all four filter tab labels to white, the colour that means no filter is chosen.
     */
    public void clearAll() {
        tv_filter_1.setTextColor(UIUtils.getColor(R.color.white));
        tv_filter_2.setTextColor(UIUtils.getColor(R.color.white));
        tv_filter_3.setTextColor(UIUtils.getColor(R.color.white));
        tv_filter_4.setTextColor(UIUtils.getColor(R.color.white));

    }

    public static void clearIndex() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        // Registers on every view creation, paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);

        // The view is inflated and wired once; later calls reuse it, so the filter views and
        // adapters are never rebuilt.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_newhouse_privatecustomerlist, container, false);

            initViews(contentView);

            tv_filter_1 = findViewById(contentView, R.id.tv_filter_1);
            tv_filter_2 = findViewById(contentView, R.id.tv_filter_2);
            tv_filter_3 = findViewById(contentView, R.id.tv_filter_3);
            tv_filter_4 = findViewById(contentView, R.id.tv_filter_4);
            lyt_filter_all = findViewById(contentView, R.id.lyt_filter_all);
            lyt_filter_all.setOnClickListener(this);

            findViewById(contentView, R.id.ll_filter_1).setOnClickListener(this);
            findViewById(contentView, R.id.ll_filter_2).setOnClickListener(this);
            findViewById(contentView, R.id.ll_filter_3).setOnClickListener(this);
            findViewById(contentView, R.id.ll_filter_4).setOnClickListener(this);

            // 客户状态过滤
            initStateFilterView(contentView);
            // 意向等级过滤
            initIntentionFilterView(contentView);
            // 排序过滤
            initSortFilterView(contentView);

        } else {
            // A reused view may still belong to the old container, and it has to be detached
            // before it can be returned and added again.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        // Hosts that implement the interface forward activity results here through notifyResult.
        if (getActivity() instanceof ISetFragmentNotifyListner) {
            ((ISetFragmentNotifyListner) (getActivity())).setNotifyListner(this);
        }

        return contentView;
    }

    /**
     * @param contentView
     * @description 初始化状态过滤
     */
    private void initStateFilterView(View contentView) {
        ll_panel_state = findViewById(contentView, R.id.ll_panel_state);
        lv_state = findViewById(contentView, R.id.lv_state);
        ll_panel_state.setOnClickListener(this);
        lv_state.setOnItemClickListener(this);

        stateAdapter = new NewHouseFilterAdapter(getContext());
        lv_state.setAdapter(stateAdapter);

        // Title and value arrays are paired by index; the value array must be at least as long as
        // the title array, or the loop in initFilterAdapter goes past its end.
        initFilterAdapter(stateAdapter, R.array.newhouse_customer_state_filter,
                R.array.newhouse_customer_state_filtervalue);
    }

    /**
     * @param contentView
     * @description 初始化意向等级过滤弹出框
     */
    private void initIntentionFilterView(View contentView) {
        ll_panel_intention = findViewById(contentView, R.id.ll_panel_intention);
        lv_intention = findViewById(contentView, R.id.lv_intention);
        lv_intention.setOnItemClickListener(this);
        ll_panel_intention.setOnClickListener(this);

        intentionAdapter = new NewHouseFilterAdapter(getContext());
        lv_intention.setAdapter(intentionAdapter);

        initFilterAdapter(intentionAdapter, R.array.newhouse_customer_intention_filter,
                R.array.newhouse_customer_intention_filtervalue);
    }

    /**
     * @param contentView
     * @description 初始化排序过滤
     */
    private void initSortFilterView(View contentView) {
        ll_panel_sort = findViewById(contentView, R.id.ll_panel_sort);
        lv_sort = findViewById(contentView, R.id.lv_sort);
        lv_sort.setOnItemClickListener(this);
        ll_panel_sort.setOnClickListener(this);

        sortAdapter = new NewHouseFilterAdapter(getContext());
        lv_sort.setAdapter(sortAdapter);

        initFilterAdapter(sortAdapter, R.array.newhouse_customer_sort_filter,
                R.array.newhouse_customer_sort_filtervalue);
    }

    /**
     * @param adapter
     * @param titleResourceId
     * @param values
     * @description 初始化每个过滤条件
     */
    private void initFilterAdapter(NewHouseFilterAdapter adapter, int titleResourceId, int values) {
        // Builds one bean per title, pairing it with the value at the same index; entry 0 starts
        // selected and stands for "no filter", which the item handlers treat as clearing the
        // request field.
        String[] titles = UIUtils.getStringArray(titleResourceId);
        String[] valus = UIUtils.getStringArray(values);
        List<NewHouseFilterBean> beans = new ArrayList<NewHouseFilterBean>();
        for (int i = 0; i < titles.length; i++) {
            NewHouseFilterBean bean = new NewHouseFilterBean();
            bean.name = titles[i];
            bean.value = valus[i];
            bean.position = i;
            if (i == 0) {
                bean.selected = 1;
            }
            beans.add(bean);
        }
        adapter.setDatas(beans);
    }

    @Override
    public void onClick(View v) {
        // Reports the click to analytics before handling it.
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_filter_1:
                filter1Action();
                break;
            case R.id.ll_filter_2:
                filter2Action();
                break;
            case R.id.ll_filter_3:
                filter3Action();
                break;
            case R.id.ll_filter_4:
                filter4Action();
                break;
            // The full-screen mask behind the panels; tapping it closes every panel.
            case R.id.lyt_filter_all:
                hideAllFilterDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 清除选择
     */
    private void clearPriceSelected() {


    }

    /**
     * @description 处理过滤条件1
     */
    protected void filter1Action() {
        showFilterDialog(ll_panel_state);
        // Redraws the list so it shows the current selection when the panel opens.
        stateAdapter.notifyDataSetChanged();
    }

    /**
     * @description 处理过滤动作2
     */
    protected void filter2Action() {
        showFilterDialog(ll_panel_intention);
        intentionAdapter.notifyDataSetChanged();
    }

    /**
     * @description 处理过滤条件3
     */
    protected void filter3Action() {

        showFilterDialog(ll_panel_sort);
        sortAdapter.notifyDataSetChanged();
    }

    /**
     * @description 处理过滤条件4
     */
    protected void filter4Action() {
        Bundle mBundle = new Bundle();
        // Passes the previous choices so the more-filters screen can start with them; null on
        // first use.
        mBundle.putSerializable("data", (Serializable) moreFilterList);
        // Request code 4; the result comes back through notifyResult with
        // KEY_CUSTOMELIST_MORE_CODE.
        IntentUtils.goToActivityForResult(this, NewHouseCustomerFilterMoreActivity.class, mBundle,
                4);
    }

    /**
     * @param view
     * @description 显示过滤条件
     */
    protected void showFilterDialog(View view) {
        // Works as a toggle: tapping the tab of an open panel closes it, and opening a panel first
        // closes the others, so at most one panel is visible, along with the mask.
        if (view.isShown()) {
            hideAllFilterDialog();
            return;
        } else {
            hideAllFilterDialog();
            lyt_filter_all.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsEventsBridge.onItemClick(parent, view, position, id);
        // One handler serves the customer list and the three filter lists; they are told apart by
        // the id of the AdapterView.
        switch (parent.getId()) {

            case R.id.list:
                AnalyticsAgent.onEvent("customer_card_click");
                NewHousePrivateCustomerBean bean = getItems().get(position);

                Bundle mBundle = new Bundle();
                // Bundle for the default detail screen; in mode 1 "data" is overwritten with the
                // converted report object before the activity returns it.
                mBundle.putString("name", bean.customerId);
                mBundle.putInt("from", CustomDetailActivity.COME_FROM_PRIVATE);
                mBundle.putSerializable("data", bean);
                if (mStartMode == 1) {
                    mBundle.putSerializable("data", bean.trans());
                    getActivity().setResult(NewHouseConstantUtils.NEWHOUSE_CHECK_RESULT_CODE, new Intent().putExtras(mBundle));
                    getActivity().finish();
                } else if (mStartMode == 3) {
                    // Mode 3 needs a phone number: rows with no phones do nothing, and only the
                    // first phone is used.
                    if (bean.phoneList != null && bean.phoneList.size() > 0) {
                        goIMForNewhouseCard(bean.phoneList.get(0), bean.name);
                    }
                } else {
                    IntentUtils.goToActivityForResult(this, CustomDetailActivity.class, mBundle,
                            4);
                }
                break;
            case R.id.lv_state:
                NewHouseFilterBean mStateBean = stateAdapter.getItem(position);
                // Tapping the option that is already selected does nothing, so it causes no
                // reload.
                if (mStateBean.selected == 0) {
                    stateAdapter.selectItemNoRefresh(position);
                    // Position 0 is the "all" entry: it restores the default title and colour and
                    // sets the field to null so the filter is dropped from the request.
                    if (position == 0) {
                        tv_filter_1.setText(R.string.newhouse_customer_state_filtertitle);
                        tv_filter_1.setTextColor(UIUtils.getColor(R.color.white));
                        request.processState = null;
                    } else {
                        tv_filter_1.setTextColor(UIUtils.getColor(R.color.house_detail_green));
                        tv_filter_1.setText(mStateBean.name);
                        request.processState = mStateBean.value;
                    }
                    onRefresh();
                }
                break;
            case R.id.lv_intention:
                NewHouseFilterBean intentionBean = intentionAdapter.getItem(position);
                if (intentionBean.selected == 0) {
                    intentionAdapter.selectItemNoRefresh(position);
                    if (position == 0) {
                        tv_filter_2.setText(R.string.newhouse_customer_intention_filtertitle);
                        tv_filter_2.setTextColor(UIUtils.getColor(R.color.white));
                        request.intention = null;
                    } else {
                        tv_filter_2.setTextColor(UIUtils.getColor(R.color.house_detail_green));
                        tv_filter_2.setText(intentionBean.name);
                        request.intention = intentionBean.value;
                    }
                    onRefresh();
                }
                break;
            case R.id.lv_sort:
                NewHouseFilterBean sortBean = sortAdapter.getItem(position);
                if (sortBean.selected == 0) {
                    if (position == 0) {
                        tv_filter_3.setText(R.string.newhouse_customer_sort_filtertitle);
                        tv_filter_3.setTextColor(UIUtils.getColor(R.color.white));
                        request.sort = null;
                    } else {
                        tv_filter_3.setTextColor(UIUtils.getColor(R.color.house_detail_green));
                        tv_filter_3.setText(sortBean.name);
                        request.sort = sortBean.value;
                    }
                    // Here the selection is stored after the label is updated, while the state and
                    // intention branches store it before; either way it happens before the reload.
                    sortAdapter.selectItemNoRefresh(position);
                    onRefresh();
                }

                break;
            default:
                break;
        }

        // Runs after every branch, including row taps, so no panel stays open.
        hideAllFilterDialog();
    }

    private void goIMForNewhouseCard(final NewHousePrivateCustomerBean.PhoneWrap phone, final String customerName) {
        // Checks the network first; when offline no task is created and only a toast is shown.
        if (NetworkUtil.isConnected(getActivity())) {
            final MyProgressBar progressBar = new MyProgressBar(getContext());
            progressBar.show();

            getUserInfoTask = new NewHouseGetUserInfoTask(phone.phone,
                    new OnPostResultListener<NewHouseReportUserResponse>() {

                        @Override
                        public void onPostResult(NewHouseReportUserResponse result) {
                            // The progress bar is closed before any check, so it is closed on
                            // every result, including failures.
                            progressBar.dismiss();
                            // A null result, a non-zero errorno, missing data or a finishing
                            // activity are all reported as a network error, and chat is not
                            // opened.
                            if (result == null || result.errorno != 0 || result.data == null || getActivity()
                                    .isFinishing()) {
                                ToastUtil.toast(R.string.error_no_net);
                                return;
                            }

                            if (NewhouseContactUtils.canGotoChat(getActivity(), customerName, result.data)) {
                                // The "content" argument is first read as a JSON card; if parsing
                                // fails or gives null, non-empty content is sent as plain text
                                // instead.
                                String content = getArguments().getString("content");
                                NewHouseCardBean newhouseCardBean = null;
                                try {
                                    newhouseCardBean = DataUtil.mGson.fromJson(content, NewHouseCardBean
                                            .class);
                                } catch (JsonSyntaxException e) {
                                    newhouseCardBean = null;
                                }
                                if (newhouseCardBean != null) {
                                    IMProxy.goToChatWithNewHouseCard(getActivity(),
                                            result.data.ucId, newhouseCardBean);

                                } else if (StringUtil.isNotEmpty(content)) {
                                    IMProxy.goToChatWithText(getActivity(), result.data.ucId, content);
                                }
                                // Closes the host once canGotoChat passes, even if no message was
                                // sent because content was empty.
                                getActivity().finish();
                            }
                        }
                    });
            getUserInfoTask.execute();
        } else {
            ToastUtil.toast(R.string.error_no_net);
        }
    }

    /**
     * @description 隐藏筛选
     */
    private void hideAllFilterDialog() {
        ll_panel_state.setVisibility(View.GONE);
        ll_panel_intention.setVisibility(View.GONE);
        ll_panel_sort.setVisibility(View.GONE);
        lyt_filter_all.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(int position, NewHousePrivateCustomerBean item, View childView) {
        switch (childView.getId()) {
            case R.id.btn_add_report:// 添加报备
                // A customer with days left in a temporary unfollow period cannot be reported, so
                // a notice is shown instead.
                if (item.leftTempUnfollowDay > 0) {// 处于临时放入公客区的状态
                    ToastUtil.toast(getString(R.string.unattend_notice));
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("baobei_detail_from", "baobei_detail_from_customer_list_detail");
                AnalyticsAgent.onEvent("baobei_click", map);

                Bundle mBundle = new Bundle();
                mBundle.putSerializable("data", item.trans());

                // Opens the report screen with the converted customer and does not wait for a
                // result.
                IntentUtils.goToActivity(getContext(), NewReportActivity.class, mBundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in onCreateView, so events reach the fragment only while its
        // view exists.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a chat lookup still in flight so its callback does not act on a destroyed
        // fragment.
        if (getUserInfoTask != null) {
            getUserInfoTask.cancel(true);
        }
        // Drops any pending delayed reload so the loader is not restarted after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void notifyResult(int requetsCode, int resultCode, Bundle mBundler) {
        // Most branches test the result code, but the check-result branch tests the request code;
        // the branches are tried in order, so an earlier match wins.
        if (resultCode == NewHouseConstantUtils.KEY_CUSTOMELIST_MORE_CODE) {
            moreFilterList = (List<NewHouseFilterBean>) mBundler.getSerializable("data");
            if (moreFilterList != null && moreFilterList.size() > 0) {
                // Green when at least one extra filter is active; an empty or null list resets the
                // tab to white.
                tv_filter_4.setTextColor(UIUtils.getColor(R.color.house_detail_green));
            } else {
                tv_filter_4.setTextColor(Color.WHITE);
            }
            setMoreFilterRequest();
            onRefresh();
        } else if (resultCode == NewHouseConstantUtils.NEWHOUSE_RESULT_QUERYSTRING_CODE) {
            String query = mBundler.getString("query");
            request.query = query;
            onRefresh();
        } else if (requetsCode == NewHouseConstantUtils.NEWHOUSE_CHECK_RESULT_CODE) {
            getActivity().setResult(NewHouseConstantUtils.NEWHOUSE_CHECK_RESULT_CODE, new Intent().putExtras(mBundler));
            getActivity().finish();
        } else if (resultCode == NewHouseConstantUtils.NEWHOUSE_RESULT_QUERYSTRINGCLEAR_CODE) {
            // Clearing the search drops the query from the request and reloads with the other
            // filters kept.
            request.query = null;
            onRefresh();
        }
    }

    private void setMoreFilterRequest() {
        // Every extra field is reset first so a group the user left empty does not keep its
        // earlier value.
        request.tags = null;
        request.mtime = null;
        request.maxArea = null;
        request.minArea = null;
        request.maxTotalPrice = null;
        request.minTotalPrice = null;
        request.bedroom = null;
        if (moreFilterList != null && moreFilterList.size() > 0) {
            for (NewHouseFilterBean bean : moreFilterList) {
                // parentPosition selects the request field for each bean; if two beans share a
                // group, the later one wins, and positions outside 0 to 4 are ignored.
                switch (bean.parentPosition) {
                    case 0:// 标签
                        request.tags = bean.value;
                        break;
                    case 1:
                        request.mtime = bean.value;
                        break;
                    case 2:// 室
                        request.bedroom = bean.value;
                        break;
                    case 3:// 总价
                        request.minTotalPrice = bean.minValue;
                        request.maxTotalPrice = bean.maxValue;
                        break;
                    case 4:// 面积
                        request.minArea = bean.minValue;
                        request.maxArea = bean.maxValue;
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
