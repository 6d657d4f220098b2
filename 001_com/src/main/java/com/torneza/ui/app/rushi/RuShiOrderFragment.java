/*
 * Shows the orders for one selected day, with a week calendar pager, a month calendar pager and a
 * status filter above a swipeable list. A day tap, the back-to-today button and the retry view
 * each end in loadData, which requests getMyOrderList for that day and the current
 * mOrderFilterStatus. On a correct response, bindViews refills mOrderList and the header
 * statistics. mCurrDate is the day the calendars mark and the day lifecycle reloads use, and
 * MyCellAdaper keeps both pagers on the same date. Row buttons in the list route through
 * onItemClick with a string action key.
 */
package com.torneza.ui.app.rushi;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.RuShiApi;
import com.torneza.model.bean.CameramanOrderVo;
import com.torneza.model.bean.RuShiOrderMyOrdersVo;
import com.torneza.model.response.Result;
import com.torneza.ui.app.web.CommonWebviewActivity;
import com.torneza.ui.base.BaseDialog;
import com.torneza.ui.base.BaseDialogListAdapter;
import com.torneza.ui.base.BaseFragment;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.view.calendarview.CalendarPager;
import com.torneza.ui.view.calendarview.CalendarView;
import com.torneza.ui.view.calendarview.CellAdapter;
import com.torneza.ui.view.swipelayout.BaseSwipeAdapter;
import com.torneza.ui.view.swipelayout.SwipeLayout;
import com.torneza.ui.widget.MyAlertDialog;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.LogUtil;
import com.torneza.util.Lunar;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

public class RuShiOrderFragment extends BaseFragment implements OnItemClickListener<String> {
    /**
     * Filter codes are sent as the orderStatus argument of getMyOrderList. showFilter maps menu
     * row p to code p-1, so the menu rows must run all, uncompleted, completed, cancelled.
     */
    private static final int FILTER_COMPLETED = 1;
    private static final int FILTER_UNCOMPLETED = 0;
    private static final int FILTER_CANCEL = 2;
    private static final int FILTER_ALL = -1;

    /**
     * Action keys that the row listeners in the list adapter pass as the item argument of
     * onItemClick.
     */
    private static final String TAKE_PHOTOS = "TAKE_PHOTOS";
    private static final String CALL_CONTACTS = "CALL_CONTACTS";
    private static final String CANCEL_ORDER = "CANCEL_ORDER";


    @Bind(R.id.calendar_week)
    CalendarPager vWeekPager;
    @Bind(R.id.calendar_month)
    CalendarPager vMonthPager;
    @Bind(R.id.list)
    ListView vScheduleList;

    @Bind(R.id.tv_month)
    TextView vMonth;
    @Bind(R.id.view_no_net)
    View vNoNet;
    @Bind(R.id.ll_no_data)
    View vNoData;

    /**
     * Statistics line inside the list header; it stays hidden until bindViews fills it after the
     * first correct load.
     */
    private TextView vListInfo;


    private RuShiApi service;
    private BaseAdapter mScheduleListAdapter;
    /**
     * Backing list of the adapter. It is assigned once in onCreate, and loadData and bindViews
     * clear and refill it in place, so the adapter reads the same instance throughout.
     */
    private List<CameramanOrderVo> mOrderList;

    private String TAG = "RuShiOrderFragment";

    /**
     * Day the calendar cells mark and the day that the lifecycle, the filter dialog, the retry
     * view and order completion reload. It starts at the current time.
     */
    private long mCurrDate;
    /**
     * Active status filter, starting at uncompleted; every loadData call in this class passes it.
     */
    private int mOrderFilterStatus = FILTER_UNCOMPLETED;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service is built here, before onCreateView, because onCreateView already calls
        // loadData, which uses it.
        service = ServiceGenerator.createService(RuShiApi.class);

        mOrderList = new ArrayList<>();
        mCurrDate = System.currentTimeMillis();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rs_order, container, false);
        // Binding must come before initViews, which reads the bound pager, list and text fields.
        ButterKnife.bind(this, view);
        initViews(view, inflater);
        // Loads for mCurrDate, the same day the later onResume call reloads, so whichever response
        // arrives last fills the list with that day.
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
        // Reloads on each return to the foreground, so a cancellation done in the web page that
        // onItemClick opens shows up when the user comes back.
        loadData(mCurrDate, mOrderFilterStatus);

    }

    @OnClick(R.id.tv_totoday)
    void backToToday() {
        // mCurrDate is reset before goToDate so that MyCellAdaper, which compares each drawn day
        // against mCurrDate, marks today when the pagers redraw.
        mCurrDate = System.currentTimeMillis();
        goToDate(mCurrDate);
    }

    /**
     * Moves both pagers and the month title to date and loads it. It does not change mCurrDate, so
     * a caller that wants the selection moved sets mCurrDate first, as backToToday does.
     */
    void goToDate(long date) {
        vWeekPager.setDisplayDate(date);
        vMonthPager.setDisplayDate(date);

        vMonth.setText(DateUtil.sdfyyyy_MM_CH.format(date));
        loadData(date, mOrderFilterStatus);
    }


    @Override
    public void onItemClick(int position, String item, View v) {
        CameramanOrderVo bean = (CameramanOrderVo) mScheduleListAdapter.getItem(position);
        switch (item) {
            case CALL_CONTACTS:
                if (!Tools.isEmpty(bean.phone)) {
                    goToCall(bean.phone);
                } else {
                    ToastUtil.toast(R.string.rs_order_notice_no_call);
                }
                break;
            case CANCEL_ORDER:
                if (isUnavailableOrder(bean.status)) {//订单已关闭
                    ToastUtil.toast(R.string.rs_order_accomplish_notice);
                } else {
                    // An empty cancelUrl is ignored with no toast.
                    if (!Tools.isEmpty(bean.cancelUrl)) {
                        CommonWebviewActivity.startActivity(getActivity(), bean.cancelUrl, UIUtils.getString(R.string.rs_order_cancel_why));
                    }
                }
                break;
            case TAKE_PHOTOS:
                if (isUnavailableOrder(bean.status)) {
                    ToastUtil.toast(R.string.rs_order_cancel_notice);
                } else {
                    // The confirmation dialog is reached only for an open order with a non-empty
                    // orderNo.
                    if (!Tools.isEmpty(bean.orderNo)) showAccomplishDiaog(bean.orderNo);
                }

                break;
        }

    }


    /**
     * Statuses treated as closed by the cancel and take-photo actions; any other value, unknown
     * ones included, counts as open.
     */
    private boolean isUnavailableOrder(int orderStatus) {
        return orderStatus == 101
                || orderStatus == 5
                || orderStatus == 4;
    }

    /**
     * Asks for confirmation. The positive button dismisses the dialog, calls setOrderComlete with
     * the progress bar shown, and on a correct result toasts success and reloads mCurrDate so the
     * row's new status appears. On an incorrect result only the progress bar is dismissed.
     */
    private void showAccomplishDiaog(String orderNo) {
        MyAlertDialog dialog = new MyAlertDialog(getActivity());
        dialog.setMessage(R.string.rs_order_accomplish_message)

                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialog.dismiss();
                        LinkCall<Result> call = service.setOrderComlete(orderNo);
                        mProgressBar.show();
                        call.enqueue(new LinkCallbackAdapter<Result>() {
                            @Override
                            public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                                super.onResponse(entity, response, throwable);
                                mProgressBar.dismiss();
                                if (dataCorrect) {
                                    ToastUtil.toast("操作成功");
                                    loadData(mCurrDate, mOrderFilterStatus);
                                }
                            }
                        });
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialog.dismiss();
            }
        }).setIcon(R.drawable.icon_alert_prompt);
        dialog.show();
    }


    private void initViews(View root, LayoutInflater lfl) {
        // Both pagers start on mCurrDate. Each gets its own MyCellAdaper, and the mode (0 week, 1
        // month) tells that adapter which other pager to move when a day is tapped.
        vMonth.setText(DateUtil.sdfyyyy_MM_CH.format(mCurrDate));
        vWeekPager.setup(mCurrDate, 0, new MyCellAdaper(0));
        // Swiping the week pager updates the month title and moves the month pager to the week's
        // display date, but leaves mCurrDate and the list unchanged.
        vWeekPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LogUtil.d(TAG, "week calendar onPageSelected >> position=" + position);
                CalendarView calendarView = vWeekPager.getCurrView();
                if (null != calendarView) {
                    long date = calendarView.getDisplayDate();
                    vMonth.setText(DateUtil.sdfyyyy_MM_CH.format(date));
                    vMonthPager.setDisplayDate(date);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        vMonthPager.setup(mCurrDate, 1, new MyCellAdaper(1));
        vMonthPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                CalendarView calendarMonth = vMonthPager.getCurrView();
                if (calendarMonth != null) {
                    long displayDate = calendarMonth.getDisplayDate();
                    LogUtil.d(TAG, "month calendar onPageSelected >> position=" + position + ",");
                    vMonth.setText(DateUtil.sdfyyyy_MM_CH.format(displayDate));

                    //月历滑动时  让周历同步下
                    long date = calendarMonth.getSelectDate();
                    // A select date of 0 means no day was marked on this page, so the week pager
                    // is moved to the date of the page's last cell instead.
                    if (date == 0) {
                        View endCell = calendarMonth.getChildAt(calendarMonth.getChildCount() - 1);
                        date = calendarMonth.getDateOnView(endCell);
                    }
                    vWeekPager.setDisplayDate(date);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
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
        // Tapping the no-network view hides it and retries mCurrDate through goToDate, which also
        // re-centres both pagers on that day.
        vNoNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                goToDate(mCurrDate);
            }
        });


        View header = lfl.inflate(R.layout.rs_order_list_header, vScheduleList, false);
        // The header is added before setAdapter, which ListView required on older platform
        // versions, and passing false makes it unselectable.
        vScheduleList.addHeaderView(header, null, false);
        vListInfo = (TextView) findViewById(header, R.id.tv_rs_order_statistics);
        vListInfo.setVisibility(View.GONE);


        // BaseSwipeAdapter splits row work: generateView inflates a row and wires its listeners,
        // and fillValues writes one order into it. Count and items come straight from mOrderList.
        mScheduleListAdapter = new BaseSwipeAdapter() {

            @Override
            public int getSwipeLayoutResourceId(int position) {
                return R.id.item_re_swipe_3;
            }

            @Override
            public View generateView(final int position, ViewGroup parent) {

                View v = LayoutInflater.from(RuShiOrderFragment.this.getContext()).inflate(R.layout.rs_oder_item, null);
                SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
                swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);

                // Dragging from the right edge reveals the child tagged Bottom2; LayDown mode
                // keeps that child in place while the content slides over it.
                swipeLayout.addDrag(SwipeLayout.DragEdge.Right, swipeLayout.findViewWithTag("Bottom2"));

                // One listener serves all four targets and dispatches on the clicked view's id.
                // The three icons go to onItemClick with an action key, and the row body opens the
                // order's actionUrl in a web page.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()){
                            case R.id.iv_take_photo:
                                RuShiOrderFragment.this.onItemClick(position, TAKE_PHOTOS, v);
                                break;
                            case R.id.iv_call_contractor:
                                RuShiOrderFragment.this.onItemClick(position, CALL_CONTACTS, v);
                                break;
                            case R.id.iv_cancel_order:
                                RuShiOrderFragment.this.onItemClick(position, CANCEL_ORDER, v);
                                break;
                            case R.id.rs_item_content:
                                CameramanOrderVo item = (CameramanOrderVo) getItem(position);
                                CommonWebviewActivity.startActivity(baseActivity, item.actionUrl, UIUtils.getString(R.string.rs_job_detail_title));
                                break;

                        }

                    }
                };


                swipeLayout.findViewById(R.id.iv_cancel_order).setOnClickListener(onClickListener);
                swipeLayout.findViewById(R.id.iv_take_photo).setOnClickListener(onClickListener);
                swipeLayout.findViewById(R.id.iv_call_contractor).setOnClickListener(onClickListener);
                swipeLayout.findViewById(R.id.rs_item_content).setOnClickListener(onClickListener);


                return v;
            }


            @Override
            public void fillValues(int position, View convertView) {
                CameramanOrderVo item = (CameramanOrderVo) getItem(position);
                // The lookup goes through the swipe layout first, then finds the text view inside
                // it.
                MyTextView jobTime = (MyTextView) convertView.findViewById(getSwipeLayoutResourceId(position)).findViewById(R.id.tv_order_building_name);
                jobTime.setText(item.serviceTime);//拍摄时间

                MyTextView orderBuilding = (MyTextView) convertView.findViewById(getSwipeLayoutResourceId(position)).findViewById(R.id.tv_order_meet_place);
                orderBuilding.setText(Tools.trim(item.resblockName));//楼盘

                MyTextView orderStatus = (MyTextView) convertView.findViewById(R.id.tv_order_status);
                // getOrderStatus returns an empty string for an unknown status code, so the label
                // is blank.
                String status = Tools.trim(getOrderStatus(item.status));
                orderStatus.setText(status);

                // The tag view is shown only when the order's hasKey is set.
                convertView.findViewById(R.id.tv_order_tags).setVisibility(item.hasKey ? View.VISIBLE : View.GONE);


            }

            @Override
            public int getCount() {
                return mOrderList.size();
            }

            @Override
            public Object getItem(int position) {
                return mOrderList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        };

        vScheduleList.setAdapter(mScheduleListAdapter);

    }


    /**
     * Maps each known status code to its string resource; any other code returns the initial empty
     * string.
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
     * Hides both empty views, shows the progress bar and requests the orders for date. On a
     * correct result with data while the fragment is still added, bindViews takes over and the
     * method returns. Every other outcome clears the list and makes vNoNet the empty view, so a
     * tap can retry. A correct result with no data, or one that arrives after detach, also toasts
     * no_data. date is final so the statistics name the requested day even if mCurrDate changes
     * meanwhile.
     */
    private void loadData(final long date, int orderStatus) {
        //无网 / 无数据
        vNoNet.setVisibility(View.GONE);
        vNoData.setVisibility(View.GONE);

        LinkCall<Result<RuShiOrderMyOrdersVo>> linkCall = service.getMyOrderList(date, orderStatus);
        mProgressBar.show();
        linkCall.enqueue(new LinkCallbackAdapter<Result<RuShiOrderMyOrdersVo>>() {
            @Override
            public void onResponse(Result<RuShiOrderMyOrdersVo> entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                mProgressBar.dismiss();
                if (dataCorrect) {
                    if (entity.data != null && isAdded()) {
                        bindViews(date, entity.data);
                        return;
                    } else {
                        ToastUtil.toast(UIUtils.getString(R.string.no_data));
                    }
                }
                mOrderList.clear();
                mScheduleListAdapter.notifyDataSetChanged();
                // ListView shows the empty view only while the adapter reports zero items, which
                // the clear above ensures.
                vScheduleList.setEmptyView(vNoNet);
            }
        });
    }

    private void bindViews(long timeMills, RuShiOrderMyOrdersVo data) {

        int todoNum = data.totodalCount - data.completeCount - data.cancelCount;
        // The day label reads as today when timeMills is the current day and as a month-day date
        // otherwise. The format then receives total, pending, completed and cancelled in that
        // order.
        vListInfo.setText(Tools.getReleaseString(getString(R.string.rs_order_statistical_data),
                DateUtil.isSameDay(System.currentTimeMillis(), timeMills) ? UIUtils.getString(R.string.rs_order_time_today) : DateUtil.getDateString(timeMills, DateUtil.sdfMM_dd_1),
                data.totodalCount, todoNum, data.completeCount, data.cancelCount));
        vListInfo.setVisibility(View.VISIBLE);

        mOrderList.clear();
        // A null or empty order list leaves mOrderList empty and makes vNoData the empty view; the
        // header statistics stay visible in both cases.
        if (data.orders != null && !data.orders.isEmpty()) {
            mOrderList.addAll(data.orders);
        } else {
            vScheduleList.setEmptyView(vNoData);
        }
        mScheduleListAdapter.notifyDataSetChanged();
    }


    @OnClick(R.id.btn_rushi_filter)
    void showFilter() {
        List<String> menuList = Arrays.asList(UIUtils.getStringArray(R.array.rushi_filters));

        BaseDialogListAdapter dialogAdapter = new BaseDialogListAdapter<String>(getActivity()) {
            @Override
            protected String getItemData(String data) {
                return data;
            }
        };
        // Passes the row position of the current filter, mOrderFilterStatus+1: FILTER_ALL (-1)
        // gives row 0 and FILTER_CANCEL (2) gives row 3.
        BaseDialog<String> dialog = new BaseDialog<String>(getActivity(), menuList, mOrderFilterStatus+1) {
            @Override
            protected BaseDialogListAdapter<String> initAdapter() {
                return dialogAdapter;
            }
        };
        dialog.setDialogItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(int position, String item, View v) {
                // Row p maps to filter code p-1. A row outside 0..3 matches no case and only
                // closes the dialog. Choosing any listed row, even the current one, reloads
                // mCurrDate.
                switch (position - 1) {
                    case FILTER_ALL:
                        mOrderFilterStatus = FILTER_ALL;
                        loadData(mCurrDate, mOrderFilterStatus);
                        break;
                    case FILTER_UNCOMPLETED:
                        mOrderFilterStatus = FILTER_UNCOMPLETED;
                        loadData(mCurrDate, mOrderFilterStatus);
                        break;
                    case FILTER_COMPLETED:
                        mOrderFilterStatus = FILTER_COMPLETED;
                        loadData(mCurrDate, mOrderFilterStatus);
                        break;
                    case FILTER_CANCEL:
                        mOrderFilterStatus = FILTER_CANCEL;
                        loadData(mCurrDate, mOrderFilterStatus);
                        break;
                }
                dialog.dismiss();
            }
        });
        dialog.setHeightWrapContent(true);
        dialog.show();
    }


    /**
     * Draws and handles day cells for one pager: mode 0 serves the week pager and 1 the month
     * pager. mLastSelectCell tracks the cell this adapter last marked with the green circle.
     */
    private class MyCellAdaper implements CellAdapter {
        private View mLastSelectCell;
        private int mode;
        private SimpleDateFormat format;
        private final Lunar lunar;

        public MyCellAdaper(int mode) {
            this.mode = mode;
            // Pattern d prints the day of month without padding, so the 5th shows as 5.
            this.format = new SimpleDateFormat("d");
            // One Lunar is reused for every cell; setDate is called before each getChineseDay
            // read.
            this.lunar = new Lunar(0L);
        }

        @Override
        public View createDayCell(CalendarView parent, View convertView, long date) {
            if (convertView == null) {
                convertView = getLayoutInflater(null).inflate(R.layout.rs_calendar_day_cell, parent, false);
            }

            TextView dayNum = (TextView) convertView.findViewById(R.id.tv_cell_day_num);
            TextView dayLunar = (TextView) convertView.findViewById(R.id.tv_cell_day_lunar);
            String day = format.format(date);
            dayNum.setText(day);

            lunar.setDate(date);
            dayLunar.setText(lunar.getChineseDay());

            long displayDate = parent.getDisplayDate();
            boolean isSameMonth = DateUtil.isSameMonth(date, displayDate);
            // A cell whose date is in a different month from the view's display date is disabled,
            // deactivated and made unclickable.
            convertView.setEnabled(isSameMonth);
            convertView.setActivated(isSameMonth);
            convertView.setClickable(isSameMonth);

            boolean isSameDay = DateUtil.isSameDay(date, mCurrDate);
            convertView.setSelected(isSameDay);

            // The circle and the parent's select date follow mCurrDate, but only when that day
            // lies in the displayed month. Each redraw therefore moves the mark to whatever
            // mCurrDate is at that moment.
            if (isSameDay && isSameMonth) {
                convertView.findViewById(R.id.v_circle_green).setVisibility(View.VISIBLE);
                mLastSelectCell = convertView;
                parent.setSelectDate(date);
            } else {
                convertView.findViewById(R.id.v_circle_green).setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        @Override
        public void onDayCellClick(long date, View clickCell) {
            // Tapping the cell that is already marked does nothing, so it triggers no reload.
            if (clickCell != mLastSelectCell) {
                vMonth.setText(DateUtil.sdfyyyy_MM_CH.format(date));
                clickCell.findViewById(R.id.v_circle_green).setVisibility(View.VISIBLE);
                clickCell.setSelected(true);
                clickCell.setActivated(true);
                if (mLastSelectCell != null) {
                    mLastSelectCell.findViewById(R.id.v_circle_green).setVisibility(View.INVISIBLE);
                    mLastSelectCell.setSelected(false);
                }
                mLastSelectCell = clickCell;
                // loadData receives date directly, so setting mCurrDate just after does not change
                // this request. mCurrDate then drives later reloads and cell drawing.
                loadData(date, mOrderFilterStatus);
                mCurrDate = date;
                // The week adapter moves the month pager and the month adapter moves the week
                // pager, keeping both on the tapped day.
                if (mode == 0) {
                    vMonthPager.setDisplayDate(date);
                } else {
                    vWeekPager.setDisplayDate(date);
                }
            }
        }
    }
}
