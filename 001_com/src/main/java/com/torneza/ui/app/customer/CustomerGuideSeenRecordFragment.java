/*
 * Shows one customer's guided-viewing records as a paged list, with two drop-down filters for
 * viewing type and viewing time. On creation it reads the customer id from the arguments and
 * requests the available filter options. The base list class then drives getDatas, which sends the
 * id, the chosen type and the start time with a page offset. Picking a filter row stores mType or
 * mStartTime, updates the header label, hides the shared panel and calls onRefresh, so the list
 * reloads with the new values. Both requests are kept in fields so onDestroy can cancel them.
 */
package com.torneza.ui.app.customer;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.CustomerApi;
import com.torneza.model.bean.CustomerRecordInfo;
import com.torneza.model.bean.CustomerShowHouseInfoVo;
import com.torneza.model.bean.CustomerShowInfoVo;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.BaseListAdapter;
import com.torneza.ui.adapter.CustomerGuideSeenFilterAdapter;
import com.torneza.ui.adapter.CustomerGuideSeenRecordListAdapter;
import com.torneza.ui.app.house.HouseSourceDetailActivity;
import com.torneza.ui.base.BaseListFragment;
import com.torneza.ui.itf.OnItemClickListener;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class CustomerGuideSeenRecordFragment extends BaseListFragment<CustomerShowInfoVo, Result<ListVo<CustomerShowInfoVo>>> {
    /**
     * Customer id read from the "id" argument that newInstance stores; both requests send it.
     */
    private String mCustomerId;
    private TextView tv_filter_type;
    private TextView tv_filter_date;
    private LinearLayout ll_filter_content;
    private ListView lv_filter;

    private CustomerGuideSeenFilterAdapter mTimeAdapter;
    private CustomerGuideSeenFilterAdapter mTypeAdapter;
    /**
     * Timestamps behind the time filter rows. Row n (n ≥ 1) reads index n-1 here, because row 0 is
     * the fixed "no limit" entry.
     */
    private List<Long> mDateList = new ArrayList<Long>();
    /**
     * Type entries from the server. A type row's position indexes this list directly, with no
     * offset, so row 0 sends the first entry's type.
     */
    private List<CustomerRecordInfo.RecordBean> mTypeList = new ArrayList<CustomerRecordInfo.RecordBean>();

    /**
     * Records which adapter the shared panel is showing; onClick uses it to choose between
     * switching filters and closing the panel.
     */
    private boolean isTypeFilter;

    private LinkCall<Result<CustomerRecordInfo>> mShowTimeCall;

    private LinkCall<Result<ListVo<CustomerShowInfoVo>>> mCall;

    /**
     * Filter values sent with every page request, where null means no filter. mStartTime holds
     * epoch milliseconds as a decimal string.
     */
    private String mType, mStartTime;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are present only when the fragment was built with them, as newInstance does.
        mCustomerId = getArguments().getString("id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_customer_guide_seen_record, container, false);
        MobclickAgent.onEvent(MyApplication.getInstance(), "cus_showlist_load");
        initCustomerView(view);
        // Passing false requests the filter options without showing the progress bar.
        initShowTimeFilter(false);
        // Header views and both filter adapters are set up before the base class initialises its
        // list views.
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
        // The adapters start empty so the panel can open before the options arrive; the options
        // callback fills them later.
        mTypeAdapter = new CustomerGuideSeenFilterAdapter(getActivity());
        tv_filter_type.setText(UIUtils.getString(R.string.all_guide_seen));

        mTimeAdapter = new CustomerGuideSeenFilterAdapter(getActivity());
        // On first creation mStartTime is null, so the "no limit" label shows; otherwise the
        // stored milliseconds are formatted as a date and time.
        tv_filter_date.setText(Tools.isEmpty(mStartTime) ? getString(R.string.guide_seen_time_no_limit) : DateUtil.getDateString(Long.parseLong(mStartTime), DateUtil.sdfyyyy_MM_dd_HH_mm_ch));
    }

    @Override
    public void onDestroy() {
        // Cancels any request still in flight before the fragment is destroyed.
        if (mShowTimeCall != null) {
            mShowTimeCall.cancel();
        }
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }

    private void initShowTimeFilter(final boolean isShowProgressBar) {
        if (isShowProgressBar) {
            mProgressBar.show();
        }
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        mShowTimeCall = service.getCustomerShowTime(mCustomerId);
        mShowTimeCall.enqueue(new LinkCallbackAdapter<Result<CustomerRecordInfo>>() {

            @Override
            public void onResponse(Result<CustomerRecordInfo> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                if (isShowProgressBar) {
                    mProgressBar.dismiss();
                }
                // The time rows get a leading "no limit" entry, so they sit one position after
                // their timeList index; the type rows get no such entry.
                List<String> data = new ArrayList<>();
                List<String> type = new ArrayList<>();
                data.add(getString(R.string.guide_seen_time_list_no_limit));
                // When the response is not usable, the time adapter still gets its single "no
                // limit" row and the type adapter gets an empty list.
                if (dataCorrect && result.data != null) {
                    if (null == result.data.timeList || result.data.timeList.size() == 0) {
                    } else {
                        int i = 0;
                        while (i < result.data.timeList.size()) {
                            mDateList.addAll(result.data.timeList);
                            data.add(DateUtil.getDateString(result.data.timeList.get(i), DateUtil.sdfyyyy_MM_dd_HH_mm_ch));
                            i++;
                        }
                    }

                    if (null == result.data.typeList || result.data.typeList.size() == 0) {
                    } else {
                        mTypeList = result.data.typeList;
                        int i = 0;
                        while (i < result.data.typeList.size()) {
                            type.add(result.data.typeList.get(i).name);
                            i++;
                        }
                    }
                }
                // The time adapter selects the row of the current start time, or the "no limit"
                // row when none is set; the type adapter is reset to its first row, which matches
                // the "all" label set on the type header.
                int timePosition = 0;
                if (!Tools.isEmpty(mStartTime) && dataCorrect && result.data != null && result.data.timeList != null) {
                    // Example: with timeList [t1, t2, t3] and mStartTime equal to t2, indexOf
                    // gives 1, so row 2 is selected. A time that is not in the list gives -1 + 1 =
                    // 0, the "no limit" row.
                    timePosition = result.data.timeList.indexOf(Long.valueOf(mStartTime)) + 1;
                }
                mTimeAdapter.setDatas(data);
                mTimeAdapter.setCurrentPosition(timePosition);
                mTypeAdapter.setDatas(type);
                mTypeAdapter.setCurrentPosition(0);
            }
        });
    }

    /**
     * Item listener for the shared panel. A new one is created each time the panel opens, so its
     * flag always matches the adapter set at the same moment.
     */
    private class FilterOnItemClickListener implements AdapterView.OnItemClickListener {
        private boolean isTypeFilter;

        public FilterOnItemClickListener(boolean isTypeFilter) {
            this.isTypeFilter = isTypeFilter;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (isTypeFilter) {
                // Row 0 also takes its type from mTypeList, but the header shows the fixed "all"
                // text instead of the row's text.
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

                // Example: tapping row 2 stores mDateList.get(1) as a string, while row 0 clears
                // the time filter.
                mStartTime = position == 0 ? null : String.valueOf(mDateList.get(position - 1));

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

            // Closes the panel and reloads the list from the first page using the updated filter
            // values.
            ll_filter_content.setVisibility(View.GONE);
            onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_filter_date:
                // The date header opens the time filter when the panel is hidden or showing types;
                // tapping it again while times are shown closes the panel.
                if (ll_filter_content.getVisibility() != View.VISIBLE || isTypeFilter) {
                    initFilter(false);
                } else {
                    ll_filter_content.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_filter_type:
                // Mirrors the date header: it opens the type filter unless types are already
                // showing, in which case it closes the panel.
                if (ll_filter_content.getVisibility() != View.VISIBLE || !isTypeFilter) {
                    initFilter(true);
                } else {
                    ll_filter_content.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_filter_content:
                // A tap on the panel's own area outside the list closes it and leaves the filters
                // unchanged.
                ll_filter_content.setVisibility(View.GONE);
                break;
        }
    }

    private void initFilter(boolean isTypeFilter) {
        this.isTypeFilter = isTypeFilter;
        ll_filter_content.setVisibility(View.VISIBLE);
        lv_filter.setOnItemClickListener(new FilterOnItemClickListener(isTypeFilter));
        // The listener and the adapter are swapped together so row positions are read against the
        // right list.
        lv_filter.setAdapter(isTypeFilter ? mTypeAdapter : mTimeAdapter);
    }

    @Override
    protected BaseListAdapter<CustomerShowInfoVo> getAdapter() {
        // Tapping a house inside a record logs an event and opens that house's detail screen by
        // its houseId.
        return new CustomerGuideSeenRecordListAdapter(getActivity(), new OnItemClickListener<CustomerShowHouseInfoVo>() {

            @Override
            public void onItemClick(int position, CustomerShowHouseInfoVo item, View v) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "cus_showlist_house_click");
                HouseSourceDetailActivity.startActivity(getActivity(), item.houseId);
            }
        });
    }

    @Override
    protected void getDatas() {
        int pageSize = 20;
        // Offset paging at 20 rows per page, so page index 2 gives offset 40.
        int offset = getPageIndex() * pageSize;
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        mCall = service.getCustomerGuideSeenRecord(mCustomerId, mType, mStartTime, offset, pageSize);
        mCall.enqueue(new LinkCallbackAdapter<Result<ListVo<CustomerShowInfoVo>>>() {

            @Override
            public void onResponse(Result<ListVo<CustomerShowInfoVo>> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                List<CustomerShowInfoVo> datas = new ArrayList<>();
                // Total pages are reset to 0 first, so a failed or empty response ends paging.
                // Only a non-empty voList sets the count from total.
                setTotalPages(0);
                if (dataCorrect
                        && result.data != null
                        && result.data.voList != null
                        && !result.data.voList.isEmpty()) {
                    setTotalPages(getTotalPages(result.data.total));
                    datas.addAll(result.data.voList);
                }
                // Called even with an empty list, so the base list updates after a failure too.
                setDatas(datas);
            }
        });
    }

    /**
     * Left empty because results arrive through the getDatas callback, not a loader.
     */
    @Override
    protected void loadFinished(int action, Result<ListVo<CustomerShowInfoVo>> arg1) {
    }

    /**
     * Factory that stores the customer id under "id", the key onCreate reads.
     */
    public static CustomerGuideSeenRecordFragment newInstance(String id) {
        CustomerGuideSeenRecordFragment fragment = new CustomerGuideSeenRecordFragment();
        Bundle bdl = new Bundle(1);
        bdl.putString("id", id);
        fragment.setArguments(bdl);
        return fragment;
    }


    @Override
    public Loader<Result<ListVo<CustomerShowInfoVo>>> onCreateLoader(int arg0, Bundle arg1) {
        // Creates no loader; loading goes through getDatas and the network callback instead.
        return null;
    }


}
