/*
 * Shows one customer's paged list of viewing records, filterable by record type and by viewing
 * time. The customer id arrives through the "id" argument written by newInstance. When the view is
 * created, a first request loads the type and time options into two filter adapters; picking an
 * option stores it in mType or mStartTime and calls onRefresh. getDatas sends the customer id,
 * both filter values and a 20-item page window, and hands results to the base list through
 * setTotalPages and setDatas. One shared panel shows either option list, tracked by isTypeFilter,
 * and both pending calls are cancelled in onDestroy.
 */
package com.torneza.im.ui.customer.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.base.BaseListFragment;
import com.torneza.im.ui.customer.CustomerApi;
import com.torneza.im.ui.customer.adapter.CustomerGuideSeenFilterAdapter;
import com.torneza.im.ui.customer.adapter.CustomerGuideSeenRecordListAdapter;
import com.torneza.im.ui.customer.model.bean.CustomerRecordInfo;
import com.torneza.im.ui.customer.model.bean.CustomerShowHouseInfoVo;
import com.torneza.im.ui.customer.model.bean.CustomerShowInfoVo;
import com.torneza.im.ui.house.HouseSourceDetailActivity;
import com.torneza.im.util.UIUtils;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.view.MyProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class CustomerGuideSeenRecordFragment extends BaseListFragment<CustomerShowInfoVo, Result<ListVo<CustomerShowInfoVo>>> implements View.OnClickListener {

    /**
     * Request for the filter options, kept so onDestroy can cancel it.
     */
    private HttpCall<Result<CustomerRecordInfo>> mShowTimeCall;
    /**
     * Latest page request; each getDatas call replaces it, so onDestroy cancels only the last one.
     */
    private HttpCall<Result<ListVo<CustomerShowInfoVo>>> mCall;
    private String mCustomerId;
    /**
     * mType and mStartTime are sent unchanged with every page request; a null mStartTime means no
     * time filter.
     */
    private String mType;
    private String mStartTime;

    private LinearLayout ll_filter_content;
    private ListView lv_filter;
    private TextView tv_filter_type;
    private TextView tv_filter_date;

    /**
     * Holds the raw time values behind the date list. Date-list position p (p ≥ 1) reads entry p -
     * 1, because position 0 is the no-limit row.
     */
    private List<Long> mDateList = new ArrayList<Long>();
    private CustomerGuideSeenFilterAdapter mTypeAdapter;
    private CustomerGuideSeenFilterAdapter mTimeAdapter;
    private List<CustomerRecordInfo.RecordBean> mTypeList = new ArrayList<>();

    /**
     * Records which list the shared panel was last opened with; onClick uses it to decide whether
     * a header tap closes the panel or switches lists.
     */
    private boolean isTypeFilter;

    private MyProgressBar mProgressBar;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressBar = new MyProgressBar(getContext());
        // getArguments is filled only when the fragment comes from newInstance, which puts the
        // "id" key read here.
        mCustomerId = getArguments().getString("id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_customer_guide_seen_record, container, false);
        MobclickAgent.onEvent(MyApplication.getInstance(), "cus_showlist_load");
        // initCustomerView must run before initShowTimeFilter, because the options callback writes
        // into mTypeAdapter and mTimeAdapter, which are created there.
        initCustomerView(view);
        initShowTimeFilter(false);
        initViews(view);
        return view;
    }

    private void initCustomerView(View view) {
        tv_filter_type = (TextView) view.findViewById(R.id.tv_filter_type);
        tv_filter_date = (TextView) view.findViewById(R.id.tv_filter_date);
        ll_filter_content = (LinearLayout) view.findViewById(R.id.ll_filter_content);
        lv_filter = (ListView) view.findViewById(R.id.lv_filter);

        view.findViewById(R.id.ll_filter_type).setOnClickListener(this);
        view.findViewById(R.id.ll_filter_date).setOnClickListener(this);
        ll_filter_content.setOnClickListener(this);
        mTypeAdapter = new CustomerGuideSeenFilterAdapter(getActivity());
        tv_filter_type.setText(UIUtils.getString(R.string.all_guide_seen));
        mTimeAdapter = new CustomerGuideSeenFilterAdapter(getActivity());
        // mStartTime is null on first creation, which gives the no-limit label. If the view is
        // recreated after a time was picked, the label shows the stored raw value as is.
        tv_filter_date.setText(StringUtil.isEmpty(mStartTime) ? getString(R.string.guide_seen_time_no_limit) : StringUtil.trim(mStartTime));
    }

    @Override
    public void onDestroy() {
        // Both pending requests are cancelled before teardown; each null check covers a request
        // that was never sent.
        if (mShowTimeCall != null) {
            mShowTimeCall.cancel();
        }
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * isShowProgressBar pairs show here with dismiss in the callback; the initial load passes
     * false, so no dialog appears.
     */
    private void initShowTimeFilter(final boolean isShowProgressBar) {
        if (isShowProgressBar) {
            mProgressBar.show();
        }
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        mShowTimeCall = service.getCustomerShowTime(mCustomerId);
        mShowTimeCall.enqueue(new LinkCallbackAdapter<Result<CustomerRecordInfo>>() {
            @Override
            public void onResponse(Result<CustomerRecordInfo> response, Response<?> rawResponse, Throwable t) {
                // The base onResponse runs first; dataCorrect, read below, belongs to that base.
                super.onResponse(response, rawResponse, t);
                if (isShowProgressBar) {
                    mProgressBar.dismiss();
                }
                List<String> dataList = new ArrayList<String>();
                List<String> typeList = new ArrayList<String>();

                // The no-limit row is added even when the request fails, so the date list always
                // has at least this entry, at position 0.
                dataList.add(getString(R.string.guide_seen_time_list_no_limit));
                if (dataCorrect && response.data != null) {
                    if (response.data.timeList != null && response.data.timeList.size() != 0) {
                        for (int i = 0; i < response.data.timeList.size(); i++) {
                            // mDateList is filled from the same timeList whose entries are
                            // formatted into rows, so its leading entries line up with rows 1
                            // onward.
                            mDateList.addAll(response.data.timeList);
                            // Each time value is rendered with a pattern giving year, month, day,
                            // hours and minutes.
                            SimpleDateFormat sdf = DateUtil.getSafeSimpleDateFormat("yyyy年MM月dd日 HH:mm");
                            dataList.add(DateUtil.getDateString(response.data.timeList.get(i), sdf));

                        }
                    }
                    if (response.data.typeList != null && response.data.typeList.size() != 0) {
                        // The kept RecordBean list indexes one-to-one with the names shown in the
                        // type list, which is how onItemClick maps a position back to a type code.
                        mTypeList = response.data.typeList;
                        for (int i = 0; i < response.data.typeList.size(); i++) {
                            typeList.add(response.data.typeList.get(i).name);
                        }
                    }
                }
                // Both adapters start with their first row selected, matching the default header
                // labels set in initCustomerView.
                mTimeAdapter.setDatas(dataList);
                mTimeAdapter.setCurrentPosition(0);
                mTypeAdapter.setDatas(typeList);
                mTypeAdapter.setCurrentPosition(0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            // Tapping the panel's own background closes it without changing any filter.
            case R.id.ll_filter_content:
                ll_filter_content.setVisibility(View.GONE);
                break;
            // A type-header tap closes the panel only when it is already open on the type list; in
            // every other state it opens the panel or switches it to the type list.
            case R.id.ll_filter_type:
                if (ll_filter_content.getVisibility() == View.VISIBLE && isTypeFilter) {
                    ll_filter_content.setVisibility(View.GONE);
                } else {
                    initFilter(true);
                }
                break;
            // The date header mirrors the type header: it opens the date list when the panel is
            // hidden or showing types, and closes the panel only when it already shows dates.
            case R.id.ll_filter_date:
                if (ll_filter_content.getVisibility() != View.VISIBLE || isTypeFilter) {
                    initFilter(false);
                } else {
                    ll_filter_content.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * The flag is saved on the fragment for the header toggle and also copied into a new item
     * listener, so the listener matches the list just attached.
     */
    private void initFilter(boolean isTypeFilter) {
        this.isTypeFilter = isTypeFilter;
        ll_filter_content.setVisibility(View.VISIBLE);
        lv_filter.setOnItemClickListener(new FilterOnItemClickListener(isTypeFilter));
        lv_filter.setAdapter(isTypeFilter ? mTypeAdapter : mTimeAdapter);
    }

    private class FilterOnItemClickListener implements AdapterView.OnItemClickListener {
        private boolean isTypeFilter;

        public FilterOnItemClickListener(boolean isTypeFilter) {
            this.isTypeFilter = isTypeFilter;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AnalyticsEventsBridge.onItemClick(parent, view, position, id);
            if (isTypeFilter) {
                // Position 0 gets the default label and colour, but mType still takes the first
                // returned type's code, and that code is what the server receives for it.
                mType = mTypeList.get(position).type;
                mTypeAdapter.setCurrentPosition(position);
                if (position == 0) {
                    tv_filter_type.setTextColor(UIUtils.getColor(R.color.new_deep_black));
                    tv_filter_type.setText(UIUtils.getString(R.string.all_guide_seen));
                } else {
                    tv_filter_type.setTextColor(UIUtils.getColor(R.color.new_light_green));
                    tv_filter_type.setText(mTypeAdapter.getCurrentItem());
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "cus_showlist_kind_click");
            } else {
                // Position 0 clears the time filter; any other position sends the matching raw
                // time value as its decimal string, e.g. a stored 123 becomes "123".
                mStartTime = position == 0 ? null : mDateList.get(position - 1) + "";
                mTimeAdapter.setCurrentPosition(position);
                if (position == 0) {
                    tv_filter_date.setTextColor(UIUtils.getColor(R.color.new_deep_black));
                    tv_filter_date.setText(UIUtils.getString(R.string.guide_seen_time_no_limit));
                } else {
                    tv_filter_date.setTextColor(UIUtils.getColor(R.color.new_light_green));
                    tv_filter_date.setText(mTimeAdapter.getCurrentItem());
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "cus_showlist_time_click");
            }
            // The panel closes and onRefresh is called with the new mType or mStartTime already
            // stored.
            ll_filter_content.setVisibility(View.GONE);
            onRefresh();
        }

    }

    @Override
    protected BaseListAdapter<CustomerShowInfoVo> getAdapter() {
        // Tapping a house inside a record logs an analytics event and opens that house's detail
        // screen by houseId.
        return new CustomerGuideSeenRecordListAdapter(getActivity(),
                new OnItemClickListener<CustomerShowHouseInfoVo>() {
                    @Override
                    public void onItemClick(int position, CustomerShowHouseInfoVo data,
                                            View v) {
                        MobclickAgent.onEvent(MyApplication.getInstance(), "cus_showlist_house_click");
                        HouseSourceDetailActivity.startActivity(getActivity(), data.houseId);
                    }

                });
    }

    @Override
    protected void getDatas() {
        // Pages hold 20 items: page index 2 gives offset 40 and asks for items 40 to 59.
        int offset = getPageIndex() * 20;
        int limit = 20;
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        mCall = service.getCustomerGuideSeenRecord(mCustomerId, mType, mStartTime, offset, limit);
        mCall.enqueue(new LinkCallbackAdapter<Result<ListVo<CustomerShowInfoVo>>>() {
            @Override
            public void onResponse(Result<ListVo<CustomerShowInfoVo>> response, Response<?> rawResponse, Throwable t) {
                super.onResponse(response, rawResponse, t);
                List<CustomerShowInfoVo> datas = new ArrayList<CustomerShowInfoVo>();
                // Total pages are reset to 0 first, so a failed or empty response leaves no
                // further pages; setDatas still receives an empty list.
                setTotalPages(0);
                if (dataCorrect && response.data != null && response.data.voList != null && !response.data.voList.isEmpty()) {
                    setTotalPages(getTotalPages(response.data.total));
                    datas.addAll(response.data.voList);
                }
                setDatas(datas);
            }
        });

    }

    /**
     * Left empty; results reach the list through setDatas in the getDatas callback.
     */
    protected void loadFinished(int action, Result<ListVo<CustomerShowInfoVo>> resultVo) {

    }

    public static CustomerGuideSeenRecordFragment newInstance(String id) {
        CustomerGuideSeenRecordFragment fragment = new CustomerGuideSeenRecordFragment();
        // Capacity 1 for the single "id" entry that onCreate reads.
        Bundle bdl = new Bundle(1);
        bdl.putString("id", id);
        fragment.setArguments(bdl);
        return fragment;
    }

    /**
     * Returns null; data for this fragment comes from the HttpCall in getDatas, not from a Loader.
     */
    public Loader<Result<ListVo<CustomerShowInfoVo>>> onCreateLoader(int id,
                                                                     Bundle args) {
        return null;
    }

}
