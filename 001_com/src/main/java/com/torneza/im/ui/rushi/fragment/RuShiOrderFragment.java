/*
 * Shows the orders for one chosen day, with week and month calendar pagers to pick the day, a
 * filter dialog and a swipe list of orders. Picking a day, returning to today, tapping the
 * no-network view, picking a filter and finishing an order all end in loadData. loadData asks
 * RuShiApi for the list by date and status, then either fills mOrderList through bindViews or
 * clears the list and shows the no-network view. mCurrDate and mOrderFilterStatus are the state
 * these paths share. Views are bound in onCreateView before the first load, because the load
 * callback writes to them.
 */
package com.torneza.im.ui.rushi.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.adapter.BaseDialogListAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseDialog;
import com.torneza.im.ui.rushi.RuShiApi;
import com.torneza.im.ui.rushi.model.CameramanOrderVo;
import com.torneza.im.ui.rushi.model.RuShiOrderMyOrdersVo;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.calendarview.CalendarPager;
import com.torneza.im.view.calendarview.CalendarView;
import com.torneza.im.view.calendarview.CellAdapter;
import com.torneza.im.view.swipelayout.BaseSwipeAdapter;
import com.torneza.im.view.swipelayout.SwipeLayout;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.LunarUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.base.BaseFragment;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.util.LogUtil;
import com.prinono.libbusiness.view.MyProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

/**
 * Also serves as the click handler for the three swipe buttons on each row; the action string
 * tells which button was tapped.
 */
public class RuShiOrderFragment extends BaseFragment implements OnItemClickListener<String> {

    /**
     * Action keys passed from the row buttons to onItemClick; they only need to match the case
     * labels there.
     */
    private static final String TAKE_PHOTOS = "TAKE_PHOTOS";
    private static final String CALL_CONTACTS = "CALL_CONTACTS";
    private static final String CANCEL_ORDER = "CANCEL_ORDER";
    /**
     * Filter values sent as the status argument of getMyOrderList. The filter dialog lists them in
     * this order, offset by one, so dialog row 0 is FILTER_ALL.
     */
    private static final int FILTER_ALL = -1;
    private static final int FILTER_UNCOMPLETED = 0;
    private static final int FILTER_COMPLETED = 1;
    private static final int FILTER_CANCEL = 2;

    @BindView(R.id.calendar_week)
    CalendarPager vWeekPager;
    @BindView(R.id.calendar_month)
    CalendarPager vMonthPager;
    @BindView(R.id.tv_month)
    TextView vMonth;
    @BindView(R.id.ll_no_data)
    View vNoData;
    @BindView(R.id.list)
    ListView vScheduleList;
    @BindView(R.id.view_no_net)
    View vNoNet;

    private String TAG = "RuShiOrderFragment";
    private RuShiApi service;
    private List<CameramanOrderVo> mOrderList;
    /**
     * Time in millis of the day whose orders are shown and which the calendars mark as selected;
     * it starts at the current time.
     */
    private long mCurrDate;
    private TextView vListInfo;
    private BaseAdapter mScheduleListAdapter;
    private MyProgressBar mProgressBar;
    /**
     * Holds one of the FILTER_ values; -1 (all) until the user picks a filter.
     */
    private int mOrderFilterStatus = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service, list and progress bar are created here rather than in onCreateView, so they
        // survive view re-creation and keep the chosen day and list.
        service = ServiceGenerator.createService(RuShiApi.class);
        mOrderList = new ArrayList<>();
        mCurrDate = System.currentTimeMillis();
        mProgressBar = new MyProgressBar(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rs_order, container, false);
        ButterKnife.bind(this, view);
        initViews(view, inflater);
        // Loads again here and in onActivityCreated and onResume, each with the same date and
        // filter, so each pass just re-fetches the same request.
        loadData(mCurrDate, mOrderFilterStatus);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData(mCurrDate, mOrderFilterStatus);
    }

    @Override
    public void onResume() {
        super.onResume();
        // refresh
        loadData(mCurrDate, mOrderFilterStatus);
    }

    @OnClick(R.id.tv_msg)
    void backToToday() {
        // Resets the stored day before moving the pagers, so later reloads and the day-cell
        // highlight in createDayCell both follow today.
        mCurrDate = System.currentTimeMillis();
        goToDate(mCurrDate);
    }

    /**
     * Moves both pagers and the month label to the given day and reloads with the current filter;
     * mCurrDate itself is not changed here.
     */
    void goToDate(long date) {
        vWeekPager.setDisplayDate(date);
        vMonthPager.setDisplayDate(date);
        SimpleDateFormat format = DateUtil.getSafeSimpleDateFormat("yyyy年MM月");
        vMonth.setText(DateUtil.getDateString(date, format));
        loadData(date, mOrderFilterStatus);
    }

    @Override
    public void onItemClick(int position, String action, View clickView) {
        // position is the adapter position that fillValues captured, not a ListView position, so
        // the header view added in initViews does not shift it.
        CameramanOrderVo bean = (CameramanOrderVo) mScheduleListAdapter.getItem(position);
        switch (action) {
            case CALL_CONTACTS:
                if (!StringUtil.isEmpty(bean.phone)) {
                    IntentUtils.gotoCallPhone(getContext(), bean.phone);
                } else {
                    ToastUtil.toast(R.string.rs_order_notice_no_call);
                }
                break;
            case CANCEL_ORDER:
                // Statuses 101, 5 and 4 block both cancelling and finishing; for those the row
                // only shows a toast.
                if (isUnavailableOrder(bean.status)) {
                    ToastUtil.toast(R.string.rs_order_accomplish_notice);
                    break;
                }
                // Cancelling is done on a web page given by the order; with no cancelUrl the tap
                // does nothing.
                if (!StringUtil.isEmpty(bean.cancelUrl)) {
                    CommonWebviewActivity.startActivity(getActivity(), bean.cancelUrl,
                            UIUtils.getString(R.string.rs_order_cancel_why));
                }
                break;
            case TAKE_PHOTOS:
                if (isUnavailableOrder(bean.status)) {
                    ToastUtil.toast(R.string.rs_order_cancel_notice);
                    break;
                }
                // Marking an order complete needs its order number, so with no orderNo no dialog
                // is shown.
                if (!StringUtil.isEmpty(bean.orderNo)) {
                    showAccomplishDiaog(bean.orderNo);
                }
                break;
        }
    }

    /**
     * Returns true for exactly the three status codes 101, 5 and 4; any other value, including
     * unknown ones, counts as available.
     */
    private boolean isUnavailableOrder(int status) {
        return status == 101 || status == 5 || status == 4;
    }

    /**
     * Asks for confirmation, then sends setOrderComlete for the order and reloads the current day
     * and filter if the response is reported correct.
     */
    private void showAccomplishDiaog(String orderNo) {
        MyAlertDialog dialog = new MyAlertDialog(getActivity());
        dialog.setMessage(R.string.rs_order_accomplish_message)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog1, int which) {
                        // Dismisses the outer dialog variable, not dialog1, which is the same
                        // dialog passed back by the listener.
                        dialog.dismiss();
                        HttpCall<Result> linkCall = service.setOrderComlete(orderNo);
                        mProgressBar.show();
                        linkCall.enqueue(new LinkCallbackAdapter<Result>() {
                            @Override
                            public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                                super.onResponse(entity, response, throwable);
                                // The progress bar is hidden whatever the outcome; only a correct
                                // response shows the toast and triggers a reload.
                                mProgressBar.dismiss();
                                if (dataCorrect) {
                                    ToastUtil.toast("操作成功");
                                    loadData(mCurrDate, mOrderFilterStatus);
                                }
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog1, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(R.drawable.icon_alert_prompt);
        dialog.show();
    }

    /**
     * Sets up both calendar pagers so that paging one moves the other, plus the empty views, the
     * list header and the swipe adapter.
     */
    private void initViews(View root, final LayoutInflater inflater) {
        final SimpleDateFormat format = DateUtil.getSafeSimpleDateFormat("yyyy年MM月");
        vMonth.setText(DateUtil.getDateString(mCurrDate, format));

        // Mode 0 is the week pager and mode 1 the month pager; MyCellAdaper uses the same number
        // to decide which pager to sync on a day click.
        vWeekPager.setup(mCurrDate, 0, new MyCellAdaper(0));
        vWeekPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.d(TAG, "week calendar onPageSelected >> position=" + position);
                // Paging the week strip only moves the month pager and label; it does not change
                // mCurrDate or reload the list.
                CalendarView calendarView = vWeekPager.getCurrView();
                if (calendarView != null) {
                    long date = calendarView.getDisplayDate();
                    vMonth.setText(DateUtil.getDateString(date, format));
                    vMonthPager.setDisplayDate(date);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        vMonthPager.setup(mCurrDate, 1, new MyCellAdaper(1));
        vMonthPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                CalendarView calendarMonth = vMonthPager.getCurrView();
                if (calendarMonth != null) {
                    long displayDate = calendarMonth.getDisplayDate();
                    LogUtil.d(TAG, "month calendar onPageSelected >> position=" + position + ","
                    );
                    vMonth.setText(DateUtil.getDateString(displayDate, format));
                    // getSelectDate returns 0L when the new month page holds no selected day,
                    // which happens when mCurrDate lies in another month.
                    long date = calendarMonth.getSelectDate();
                    if (date == 0L) {
                        // no day selected on this month page: use the last cell's date
                        View endCell = calendarMonth.getChildAt(calendarMonth.getChildCount() - 1);
                        date = calendarMonth.getDateOnView(endCell);
                    }
                    // Keeps the week strip on the same date as the month page, so the two pagers
                    // do not drift apart.
                    vWeekPager.setDisplayDate(date);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        vNoData.setVisibility(View.GONE);
        TextView noDateTx = (TextView) findViewById(vNoData, R.id.tv_no_data);
        noDateTx.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_list_empty, 0, 0);
        noDateTx.setText(R.string.rs_order_nodata);

        vNoNet.setVisibility(View.GONE);
        // Tapping the no-network view hides it and retries the last chosen day through goToDate.
        vNoNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                goToDate(mCurrDate);
            }
        });

        View header = inflater.inflate(R.layout.rs_order_list_header, vScheduleList, false);
        // The header is added as not selectable, and the statistics text in it stays hidden until
        // bindViews has data.
        vScheduleList.addHeaderView(header, null, false);
        vListInfo = (TextView) findViewById(header, R.id.tv_rs_order_statistics);
        vListInfo.setVisibility(View.GONE);

        mScheduleListAdapter = new BaseSwipeAdapter() {
            @Override
            public int getSwipeLayoutResourceId(int position) {
                return R.id.item_re_swipe_3;
            }

            @Override
            public View generateView(final int position, ViewGroup parent) {
                // Each row is inflated with no parent; SwipeLayout then gets a right-edge drag
                // that reveals the child tagged Bottom2.
                View v = LayoutInflater.from(getContext()).inflate(R.layout.rs_oder_item, null);
                SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
                swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
                swipeLayout.addDrag(SwipeLayout.DragEdge.Right, swipeLayout.findViewWithTag("Bottom2"));
                return v;
            }

            @Override
            public void fillValues(final int position, View convertView) {
                // Listeners are set again on every fill, so each button captures the position this
                // view now shows instead of one from a recycled row.
                CameramanOrderVo item = (CameramanOrderVo) getItem(position);
                MyTextView jobTime = (MyTextView) convertView.findViewById(getSwipeLayoutResourceId(position)).findViewById(R.id.tv_order_building_name);
                jobTime.setText(item.serviceTime);

                convertView.findViewById(R.id.iv_cancel_order).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(position, CANCEL_ORDER, v);
                    }
                });
                convertView.findViewById(R.id.iv_take_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(position, TAKE_PHOTOS, v);
                    }
                });
                convertView.findViewById(R.id.iv_call_contractor).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(position, CALL_CONTACTS, v);
                    }
                });

                convertView.findViewById(R.id.rs_item_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the item again at click time from mOrderList, so the page opened
                        // matches the list as it is when tapped.
                        CameramanOrderVo item = (CameramanOrderVo) getItem(position);
                        CommonWebviewActivity.startActivity(getContext(), item.actionUrl,
                                UIUtils.getString(R.string.rs_job_detail_title));
                    }
                });

                MyTextView orderBuilding = (MyTextView) convertView.findViewById(getSwipeLayoutResourceId(position)).findViewById(R.id.tv_order_meet_place);
                orderBuilding.setText(StringUtil.trim(item.resblockName));

                ((MyTextView) convertView.findViewById(R.id.tv_order_status))
                        .setText(StringUtil.trim(getOrderStatus(item.status)));
                // The tags view is shown only when the order has hasKey set.
                convertView.findViewById(R.id.tv_order_tags).setVisibility(item.hasKey ? View.VISIBLE : View.GONE);
            }

            @Override
            public int getCount() {
                return mOrderList.size();
            }

            @Override
            public Object getItem(int i) {
                return mOrderList.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }
        };
        vScheduleList.setAdapter(mScheduleListAdapter);
    }

    /**
     * Maps a status code to its label string; a code not listed returns an empty string, so the
     * status view shows nothing.
     */
    private String getOrderStatus(int status) {
        String text = "";
        switch (status) {
            case 0:
                text = getString(R.string.rs_order_start_0);
                break;
            case 1:
                text = getString(R.string.rs_order_start_1);
                break;
            case 2:
                text = getString(R.string.rs_order_start_2);
                break;
            case 3:
                text = getString(R.string.rs_order_start_3);
                break;
            case 4:
                text = getString(R.string.rs_order_start_4);
                break;
            case 5:
                text = getString(R.string.rs_order_start_5);
                break;
            case 101:
                text = getString(R.string.rs_order_start_101);
                break;
        }
        return text;
    }

    /**
     * Hides both empty views before each request, so a previous no-data or no-network state does
     * not stay visible while loading.
     */
    private void loadData(final long date, int orderStatus) {
        vNoNet.setVisibility(View.GONE);
        vNoData.setVisibility(View.GONE);
        HttpCall<Result<RuShiOrderMyOrdersVo>> linkCall = service.getMyOrderList(date, orderStatus);
        mProgressBar.show();
        linkCall.enqueue(new LinkCallbackAdapter<Result<RuShiOrderMyOrdersVo>>() {
            @Override
            public void onResponse(Result<RuShiOrderMyOrdersVo> entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                // Stops before touching any view once the fragment is destroyed, because the
                // response can arrive after the views are gone.
                if (isDestroyed()) {
                    return;
                }
                mProgressBar.dismiss();
                if (dataCorrect) {
                    // A correct response with no data, or one that arrives after the fragment is
                    // detached, shows a toast and then falls through to the cleanup below.
                    if (entity.data == null || !isAdded()) {
                        ToastUtil.toast(UIUtils.getString(R.string.no_data));
                    } else {
                        bindViews(date, entity.data);
                        return;
                    }
                }
                // This is reached on a failed request and on a response without data. The list
                // is cleared and falls back to the no-network view, which retries when tapped.
                mOrderList.clear();
                vListInfo.setVisibility(View.GONE);
                mScheduleListAdapter.notifyDataSetChanged();
                // The no-network view becomes the list's empty view, so it shows because
                // mOrderList was just cleared.
                vScheduleList.setEmptyView(vNoNet);
            }
        });
    }

    /**
     * Fills the header statistics and the list for the given day; the header uses the word for
     * today when date falls on the current day.
     */
    private void bindViews(long date, RuShiOrderMyOrdersVo data) {
        SimpleDateFormat format = DateUtil.getSafeSimpleDateFormat("MM月dd日");

        // Orders still open are the total minus completed minus cancelled; for example a total of
        // 10 with 3 completed and 2 cancelled gives 5.
        int orderNum = data.totodalCount - data.completeCount - data.cancelCount;
        vListInfo.setText(StringUtil.getFromHtmlString(
                getString(R.string.rs_order_statistical_data),
                DateUtil.isSameDay(System.currentTimeMillis(), date)
                        ? UIUtils.getString(R.string.rs_order_time_today)
                        : DateUtil.getDateString(date, format),
                data.totodalCount, orderNum, data.completeCount, data.cancelCount));
        vListInfo.setVisibility(View.VISIBLE);

        mOrderList.clear();
        // A null or empty order list leaves mOrderList empty and uses the no-data view as the
        // empty view instead of the no-network view.
        if (data.orders == null || data.orders.isEmpty()) {
            vScheduleList.setEmptyView(vNoData);
        } else {
            mOrderList.addAll(data.orders);
        }
        mScheduleListAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.et_sample_search)
    void showFilter() {
        List<String> menuList = Arrays.asList(UIUtils.getStringArray(R.array.rushi_filters));
        BaseDialogListAdapter dialogAdapter = new BaseDialogListAdapter<String>(getActivity()) {
            @Override
            protected String getItemData(String data) {
                return data;
            }
        };

        // The preselected row is the filter plus one, so the default filter -1 highlights row 0.
        final BaseDialog<String> dialog = new BaseDialog<String>(getActivity(), menuList, mOrderFilterStatus + 1) {
            @Override
            protected BaseDialogListAdapter<String> initAdapter() {
                return dialogAdapter;
            }
        };
        dialog.setDialogItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(int position, String item, View view) {
                // Maps the row back to a filter by subtracting one; for example row 2 gives 1,
                // FILTER_COMPLETED. Rows past the fourth hit default and change nothing but still
                // close the dialog.
                switch (position - 1) {
                    case FILTER_ALL:
                        mOrderFilterStatus = -1;
                        loadData(mCurrDate, mOrderFilterStatus);
                        break;
                    case FILTER_UNCOMPLETED:
                        mOrderFilterStatus = 0;
                        loadData(mCurrDate, mOrderFilterStatus);
                        break;
                    case FILTER_COMPLETED:
                        mOrderFilterStatus = 1;
                        loadData(mCurrDate, mOrderFilterStatus);
                        break;
                    case FILTER_CANCEL:
                        mOrderFilterStatus = 2;
                        loadData(mCurrDate, mOrderFilterStatus);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
        dialog.setHeightWrapContent(true);
        dialog.show();
    }

    /**
     * Builds day cells for one calendar pager and handles taps on them; each pager gets its own
     * instance, so each tracks its own last selected cell.
     */
    private class MyCellAdaper implements CellAdapter {

        private final LunarUtil lunar;
        private int mode;
        /**
         * The cell currently drawn as selected, so a new tap can clear its marker and a repeated
         * tap on it can be ignored.
         */
        private View mLastSelectCell;
        private SimpleDateFormat format;

        public MyCellAdaper(int mode) {
            this.mode = mode;
            // Pattern d gives the day of the month without a leading zero, such as 7 for the
            // seventh.
            this.format = new SimpleDateFormat("d");
            this.lunar = new LunarUtil(0L);
        }

        @Override
        public View createDayCell(CalendarView parent, View convertView, long date) {
            View cell = convertView;
            if (cell == null) {
                cell = getLayoutInflater(null).inflate(R.layout.rs_calendar_day_cell, parent, false);
            }
            TextView dayNum = (TextView) cell.findViewById(R.id.tv_cell_day_num);
            TextView dayLunar = (TextView) cell.findViewById(R.id.tv_cell_day_lunar);
            String day = format.format(date);
            dayNum.setText(day);

            lunar.setDate(date);
            dayLunar.setText(lunar.getChineseDay());

            long displayDate = parent.getDisplayDate();
            final boolean isSameMonth = DateUtil.isSameMonth(date, displayDate);
            // Days that fall outside the displayed month are disabled and not clickable, so only
            // days of that month can be tapped.
            cell.setEnabled(isSameMonth);
            cell.setActivated(isSameMonth);
            cell.setClickable(isSameMonth);

            // The cell for mCurrDate gets the green circle only when it is inside the displayed
            // month; it becomes mLastSelectCell and the view's select date, which the month
            // pager's page listener reads back.
            final boolean isSameDay = DateUtil.isSameDay(date, mCurrDate);
            cell.setSelected(isSameDay);
            if (isSameDay && isSameMonth) {
                cell.findViewById(R.id.v_circle_green).setVisibility(View.VISIBLE);
                mLastSelectCell = cell;
                parent.setSelectDate(date);
            } else {
                cell.findViewById(R.id.v_circle_green).setVisibility(View.INVISIBLE);
            }
            return cell;
        }

        @Override
        public void onDayCellClick(long date, View clickCell) {
            // Tapping the already selected cell does nothing, so it neither reloads nor moves the
            // pagers.
            if (clickCell != mLastSelectCell) {
                SimpleDateFormat format = DateUtil.getSafeSimpleDateFormat("yyyy年MM月");
                vMonth.setText(DateUtil.getDateString(date, format));

                clickCell.findViewById(R.id.v_circle_green).setVisibility(View.VISIBLE);
                clickCell.setSelected(true);
                clickCell.setActivated(true);
                if (mLastSelectCell != null) {
                    mLastSelectCell.findViewById(R.id.v_circle_green).setVisibility(View.INVISIBLE);
                    mLastSelectCell.setSelected(false);
                }
                mLastSelectCell = clickCell;

                // Loads with the tapped date before mCurrDate is updated; the request uses the
                // date argument, so this order does not change what is fetched.
                loadData(date, mOrderFilterStatus);
                mCurrDate = date;
                // Syncs the other pager: a week-mode tap moves the month pager and a month-mode
                // tap moves the week strip.
                if (mode == 0) {
                    vMonthPager.setDisplayDate(date);
                } else {
                    vWeekPager.setDisplayDate(date);
                }
            }
        }
    }


}
