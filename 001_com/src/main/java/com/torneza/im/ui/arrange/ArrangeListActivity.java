/*
 * Shows a paged list of viewing appointments in three tabs (type codes 10, 20 and 40), with a
 * state filter and a sort filter that share one dropdown list. The static sArrangeType picks the
 * tab. It is read from the launch bundle and changed by tab clicks, by a returned result, or by
 * another screen before launch, and getDatas sends it as the action status of every page request.
 * Picking a filter value sets mScheduleStaus or mOrderBy and mOrderType from the chosen label,
 * then calls onRefresh. refreshData restyles the tabs, rebuilds the empty view and reloads on
 * every call except the first one, made from initView.
 */
package com.torneza.im.ui.arrange;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.adapter.ArrangeFilterListAdapter;
import com.torneza.adapter.ArrangeListAdapter;
import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseListActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.customer.AddCustomerActivity;
import com.torneza.im.ui.customer.model.bean.CustomerAddForm;
import com.torneza.im.ui.customer.model.bean.PhoneForm;
import com.torneza.im.ui.home.MainActivity;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.util.ContactUtils;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.BookShowVo;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.BootTimeUtil;
import com.prinono.libbusiness.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 约看列表Activity
 */
public class ArrangeListActivity extends BaseListActivity<BookShowVo, Result<ListVo<BookShowVo>>>
        implements OnItemClickListener<BookShowVo>, View.OnClickListener {

    private LinearLayout btn_back;
    private TextView tv_no_data;
    private TextView tv_no_data_tips;
    private MyTextView rb_arrange_waiting;
    private MyTextView rb_arrange_handled;
    private MyTextView rb_arrange_done;
    private LinearLayout mLlFilterContent;
    private ListView mLvFilterContent;
    private TextView mTvIndicate1;
    private TextView mTvIndicate2;
    private ArrangeFilterListAdapter mFilterListAdapter;
    /**
     * Read from the bundle key "back_to_mainpage"; when true, back() clears the task and opens
     * MainActivity on page 0 instead of just finishing.
     */
    private boolean isBackToMainPage = false;
    /**
     * Set when the user leaves to add a customer so that onResume reloads the list once on return;
     * onActivityResult clears it before its own refreshData so the list is not loaded twice.
     */
    private boolean isRefresh = false;
    private LinearLayout mLlFilter1;
    private LinearLayout mLlFilter2;
    private TextView mTvIndicate3;
    private MyTextView mTvFilterOneResult;
    private MyTextView mTvFilterTwoResult;
    /**
     * Either "state" or "sort": the filter whose options the shared dropdown is showing.
     */
    private String mConditionItem;
    /**
     * Option labels for the state filter (filter1Data) and the sort filter (filter2Data), filled
     * from string arrays in initData.
     */
    private ArrayList filter1Data = new ArrayList();
    private ArrayList filter2Data = new ArrayList();
    /**
     * The selected labels; they start as the default labels in initData and are compared with
     * string resources to derive the request parameters.
     */
    private String mArrangeSort;
    private String mArrangeState;
    /**
     * Starts at 0, which equals ALL_ARRANGE, until a state label is picked.
     */
    private int mScheduleStaus;
    /**
     * These defaults match the default sort label, so the first requests are sorted as if that
     * label had been chosen.
     */
    private String mOrderBy = "broker_action_time";
    private String mOrderType = "DESC";
    /**
     * The latest page request; each getDatas call replaces it, so onDestroy cancels only the most
     * recent one.
     */
    private HttpCall<Result<ListVo<BookShowVo>>> mListCall;
    private int actionStatus;
    /**
     * Values sent as the schedule status parameter; the filter callback decides which label
     * selects which value.
     */
    private final int DRAFT_ARRANGE = 1;
    private final int VALID_ARRANGE = 6;
    private final int NEED_COMMIT_ARRANGE = 8;
    private final int ALL_ARRANGE = 0;
    private ImageView btn_help;

    /**
     * 约看类别标记
     */
    public static int sArrangeType = 20;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because initData attaches the adapter to mLvFilterContent, which
        // initView looks up.
        initView();
        initData();
        // Paired with logEndTime in the first page response.
        BootTimeUtil.logStartTime(getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One-time reload after returning from the add-customer flow started in onItemClick.
        if (isRefresh) {
            onRefresh();
            isRefresh = false;
        }
    }

    @Override
    protected void initIntentData(Bundle data) {
        super.initIntentData(data);
        if (data != null) {
            isBackToMainPage = data.getBoolean("back_to_mainpage", false);
            sArrangeType = data.getInt("info", 20);
        }
        // Kept in step with the tab; getDatas copies it again before each request.
        actionStatus = sArrangeType;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_arrange_list);
    }

    private void initView() {
        // 返回按钮
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        mLvFilterContent = (ListView) findViewById(R.id.lv_filter_content);
        rb_arrange_waiting = (MyTextView) findViewById(R.id.rb_arrange_waiting);
        rb_arrange_waiting.setOnClickListener(this);
        rb_arrange_handled = (MyTextView) findViewById(R.id.rb_arrange_handled);
        rb_arrange_handled.setOnClickListener(this);
        rb_arrange_done = (MyTextView) findViewById(R.id.rb_arrange_done);
        rb_arrange_done.setOnClickListener(this);
        mLlFilterContent = (LinearLayout) findViewByIdExt(R.id.ll_filter_content);
        mLlFilterContent.setOnClickListener(this);
        mTvIndicate1 = (TextView) findViewByIdExt(R.id.tv_indicate_1);
        mTvIndicate2 = (TextView) findViewByIdExt(R.id.tv_indicate_2);
        mTvIndicate3 = (TextView) findViewByIdExt(R.id.tv_indicate_3);
        btn_help = (ImageView) findViewById(R.id.btn_help);
        btn_help.setOnClickListener(this);
        mLlFilter1 = (LinearLayout) findViewByIdExt(R.id.ll_filter_1);
        mLlFilter1.setOnClickListener(this);
        mLlFilter2 = (LinearLayout) findViewByIdExt(R.id.ll_filter_2);
        mLlFilter2.setOnClickListener(this);
        mTvFilterOneResult = (MyTextView) findViewByIdExt(R.id.tv_filter_1_result);
        mTvFilterTwoResult = (MyTextView) findViewByIdExt(R.id.tv_filter_2_result);
        // On this first call, refreshData only styles the tabs and builds the empty view, because
        // mIsFirstTime skips the reload.
        refreshData(sArrangeType);
    }

    private void initData() {
        mArrangeState = getResources().getString(R.string.owner_all);
        mArrangeSort = getResources().getString(R.string.arrange_state_default_filter);
        String[] arrSort = UIUtils.getStringArray(R.array.arrange_sort_filter);
        String[] arrState = UIUtils.getStringArray(R.array.arrange_state_filter);
        // Labels are copied into the lists that the single dropdown adapter switches between.
        for (int i = 0; i < arrSort.length; i++) {
            filter2Data.add(arrSort[i]);
        }
        for (int i = 0; i < arrState.length; i++) {
            filter1Data.add(arrState[i]);
        }
        mFilterListAdapter = new ArrangeFilterListAdapter(this, new ArrangeFilterListAdapter.CompleteClickListener() {

            @Override
            public void getSelectData(String key, String value) {
                // Picking a value always closes the dropdown, whichever filter it came from.
                mLlFilterContent.setVisibility(View.GONE);
                mConditionItem = key;
                // Example: picking the start_time_asc label gives orderBy schedule_start_time and
                // order type ASC. A label that matches no branch keeps the previous order values.
                if (key.equals("sort")) {
                    mArrangeSort = value;
                    mTvFilterTwoResult.setText(mArrangeSort);
                    mTvFilterTwoResult.setTextColor(UIUtils.getColor(R.color.house_detail_green));
                    if (mArrangeSort.equals(getResources()
                            .getString(R.string.arrange_state_default_filter))) {
                        mOrderBy = "broker_action_time";
                        mOrderType = "DESC";
                    } else if (mArrangeSort.equals(getResources().getString(R.string.arrange_time_asc))) {
                        mOrderBy = "broker_action_time";
                        mOrderType = "ASC";
                    } else if (mArrangeSort.equals(getResources().getString(R.string.start_time_desc))) {
                        mOrderBy = "schedule_start_time";
                        mOrderType = "DESC";
                    } else if (mArrangeSort.equals(getResources().getString(R.string.start_time_asc))) {
                        mOrderBy = "schedule_start_time";
                        mOrderType = "ASC";
                    }
                } else {
                    mArrangeState = value;
                    mTvFilterOneResult.setText(mArrangeState);
                    mTvFilterOneResult.setTextColor(UIUtils.getColor(R.color.house_detail_green));
                    // The arrange_sort_default_filter label selects DRAFT_ARRANGE (1). A label
                    // that matches no branch leaves mScheduleStaus unchanged.
                    if (mArrangeState.equals(getResources().getString(R.string.arrange_sort_default_filter))) {
                        mScheduleStaus = DRAFT_ARRANGE;
                    } else if (mArrangeState.equals(getResources().getString(R.string.arrange_valid))) {
                        mScheduleStaus = VALID_ARRANGE;
                    } else if (mArrangeState.equals(getResources().getString(R.string.arrange_need_commit))) {
                        mScheduleStaus = NEED_COMMIT_ARRANGE;
                    } else if (mArrangeState.equals(getResources().getString(R.string.owner_all))) {
                        mScheduleStaus = ALL_ARRANGE;
                    }
                }

                // Reloads with the new parameters, whichever filter changed.
                ArrangeListActivity.this.onRefresh();
            }
        });
        mLvFilterContent.setAdapter(mFilterListAdapter);
    }

    @Override
    protected View initNoDataView() {
        View view = LayoutInflater.from(this).inflate(R.layout.progresslayout_no_data, null);
        tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);
        tv_no_data_tips = (TextView) view.findViewById(R.id.tv_no_data_tips);
        // The message depends on the tab. Only the tab coded 20 shows the tips line, and other
        // codes keep the layout's defaults.
        if (sArrangeType == 10) {
            tv_no_data.setText(R.string.no_wating_list);
            tv_no_data_tips.setVisibility(View.GONE);
        } else if (sArrangeType == 20) {
            tv_no_data.setText(R.string.no_handled_list);
            tv_no_data_tips.setVisibility(View.VISIBLE);
            tv_no_data_tips.setText(R.string.no_handled_list_tips);
        } else if (sArrangeType == 40) {
            tv_no_data.setText(R.string.no_completed_list);
            tv_no_data_tips.setVisibility(View.GONE);
        }
        return view;
    }

    private void back() {
        if (isBackToMainPage) {
            Bundle bundle = new Bundle();
            bundle.putInt("pageIndex", 0);
            // The main screen opens on page index 0 with the task cleared, so back does not return
            // here.
            IntentUtils.goToActivityClearTask(this, MainActivity.class, bundle);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onClick(View v) {
        // Reports each click to analytics before it is handled.
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
        case R.id.btn_back:
            back();
            break;

        case R.id.rb_arrange_waiting:
            // Each tab click stores its code in the static field and then restyles and reloads
            // through refreshData.
            sArrangeType = 10;
            refreshData(sArrangeType);
            break;

        case R.id.rb_arrange_handled:
            sArrangeType = 20;
            refreshData(sArrangeType);
            break;

        case R.id.rb_arrange_done:
            sArrangeType = 40;
            refreshData(sArrangeType);
            break;

        case R.id.btn_help:
            CommonWebviewActivity.startActivity(this, "http://static.mobile.example/page/link/bookshow/bookshow.html",
                    "帮助");
            break;
        case R.id.ll_filter_1:
            mConditionItem = "state";
            // Both filter headers toggle the same dropdown, so tapping either header while the
            // dropdown is open closes it, even when the options switch to the other filter.
            if (mLlFilterContent.isShown()) {
                mLlFilterContent.setVisibility(View.GONE);
            } else {
                mLlFilterContent.setVisibility(View.VISIBLE);
            }
            mFilterListAdapter.setDatas(filter1Data);
            // Marks the currently selected label in the dropdown.
            mFilterListAdapter.setSeleResult(mConditionItem, mArrangeState);
            mFilterListAdapter.notifyDataSetChanged();
            break;
        case R.id.ll_filter_2:
            mConditionItem = "sort";
            mFilterListAdapter.setDatas(filter2Data);
            if (mLlFilterContent.isShown()) {
                mLlFilterContent.setVisibility(View.GONE);
            } else {
                mLlFilterContent.setVisibility(View.VISIBLE);
            }
            mFilterListAdapter.setSeleResult(mConditionItem, mArrangeSort);
            mFilterListAdapter.notifyDataSetChanged();
            break;

        case R.id.ll_filter_content:
            // Tapping the area around the dropdown list closes it without changing any filter.
            mLlFilterContent.setVisibility(View.GONE);
            break;

        default:
            break;
        }

    }

    @Override
    protected BaseListAdapter<BookShowVo> getAdapter() {
        return new ArrangeListAdapter(this, this);
    }

    @Override
    protected void getDatas() {
        int buildType = BaseSharedPreferences.getBuyOrRent();
        int limit = 20;
        // Pages hold 20 items; for example, page index 2 gives offset 40.
        int offset = getPageIndex() * limit;
        // Reads the tab at request time, so a tab switch before the reload takes effect.
        actionStatus = sArrangeType;
        BookShowApi service = ServiceGenerator.createService(BookShowApi.class);
        mListCall = service
                .getBookShowList(buildType, actionStatus, mOrderBy, mOrderType, mScheduleStaus, offset,
                        limit);
        mListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<BookShowVo>>>() {

            @Override
            public void onResponse(Result<ListVo<BookShowVo>> result, Response<?> rawResponse, Throwable error) {
                super.onResponse(result, rawResponse, error);
                List<BookShowVo> data = new ArrayList<>();
                // Reset to 0 first so that an error or an empty response ends paging; only a
                // non-empty list sets the real page count from the server total.
                setTotalPages(0);
                if (dataCorrect && result.data != null && result.data.voList != null && result
                        .data.voList.size() > 0) {
                    setTotalPages(getTotalPages(result.data.total));
                    data.addAll(result.data.voList);
                }
                // Called even with an empty list, so the previous rows are replaced and the empty
                // view can show.
                setDatas(data);
                BootTimeUtil.logEndTime(ArrangeListActivity.this.getClass().getSimpleName());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending page request so that its callback does not update a destroyed screen.
        if (mListCall != null) {
            mListCall.cancel();
        }
    }

    @Override
    public void onItemClick(int position, BookShowVo data, View view) {
        switch (view.getId()) {
        case R.id.btn_add_customer:
            // Makes onResume reload the list after the add-customer screen returns.
            isRefresh = true;
            goToAddCustomer(data);
            break;
        case R.id.btn_chat:
            // Chat opens only for records flagged isLj, using their ucid; other records only show
            // a toast.
            if (data.isLj) {
                ContactUtils.goToChat(this, data.ucid + "");
            } else {
                ToastUtil.toast(R.string.chat_error_userid_tips);
            }

            break;
        case R.id.btn_call:
            StringUtil.trim(data.mobile);
            // The call is placed by appointment id, not by the mobile number.
            ContactUtils.goToCallArrange(this, data.id);
            break;
        case R.id.ll_container:
            Bundle bundle = new Bundle();
            // Opens the detail screen with request code 0; its result is handled in
            // onActivityResult.
            bundle.putLong("data", data.id);
            IntentUtils.goToActivityForResult(this,
                    ArrangeVisitActivity.class, bundle, 0);
            break;
        default:
            break;
        }
    }

    private void goToAddCustomer(BookShowVo bookShowVo) {
        Bundle bundle = new Bundle();
        CustomerAddForm customerAddForm = new CustomerAddForm();
        // Pre-fills the customer form with the caller's name and a single phone entry of type 1
        // taken from the appointment.
        customerAddForm.name = bookShowVo.callName;
        customerAddForm.phoneList = new ArrayList<>();
        PhoneForm phoneForm = new PhoneForm();
        phoneForm.type = 1;
        phoneForm.phone = bookShowVo.mobile;

        customerAddForm.phoneList.add(phoneForm);
        bundle.putSerializable("from", customerAddForm);
        // Sent with the form under "from", along with a flag saying that the flow began from this
        // list.
        bundle.putBoolean("is_back_to_arrange_list", true);
        AddCustomerActivity.gotoAddCustomer(this, bookShowVo.id,
                bundle, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 0:
            if (RESULT_OK == resultCode) {
                // A returned "type" may switch the tab; a null intent keeps the current one.
                sArrangeType = data == null ? sArrangeType : data.getIntExtra("type", sArrangeType);
                isRefresh = false;
                refreshData(sArrangeType);
            }
            break;

        default:
            break;
        }
    }

    /**
     * Lets the first refreshData, called from initView, skip the reload; every later call reloads.
     */
    private boolean mIsFirstTime = true;

    private void refreshData(int arrangeType) {
        // The chosen tab's text turns white and the others grey, its indicator alone is shown, and
        // the dropdown is closed. Codes other than 10, 20 or 40 change none of these views.
        if (arrangeType == 10) {
            rb_arrange_waiting.setTextColor(getResources().getColor(R.color.white));
            rb_arrange_handled.setTextColor(getResources().getColor(R.color.color_666666));
            rb_arrange_done.setTextColor(getResources().getColor(R.color.color_666666));

            mTvIndicate1.setVisibility(View.VISIBLE);
            mTvIndicate2.setVisibility(View.GONE);
            mTvIndicate3.setVisibility(View.GONE);
            mLlFilterContent.setVisibility(View.GONE);
        } else if (arrangeType == 40) {
            rb_arrange_waiting.setTextColor(getResources().getColor(R.color.color_666666));
            rb_arrange_handled.setTextColor(getResources().getColor(R.color.color_666666));
            rb_arrange_done.setTextColor(getResources().getColor(R.color.white));

            mTvIndicate3.setVisibility(View.VISIBLE);
            mTvIndicate2.setVisibility(View.GONE);

            mTvIndicate1.setVisibility(View.GONE);
            mLlFilterContent.setVisibility(View.GONE);
        } else if (arrangeType == 20) {
            rb_arrange_waiting.setTextColor(getResources().getColor(R.color.color_666666));
            rb_arrange_handled.setTextColor(getResources().getColor(R.color.white));
            rb_arrange_done.setTextColor(getResources().getColor(R.color.color_666666));

            mTvIndicate2.setVisibility(View.VISIBLE);
            mTvIndicate1.setVisibility(View.GONE);
            mTvIndicate3.setVisibility(View.GONE);
            mLlFilterContent.setVisibility(View.GONE);
        }
        // Rebuilt on each call because the empty-view text depends on the current tab.
        defultNoDataView = initNoDataView();
        if (mIsFirstTime) {
            mIsFirstTime = !mIsFirstTime;
        } else {
            onRefresh();
        }
    }
}
