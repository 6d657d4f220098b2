/*
 * Screen for creating or editing a schedule entry, built around one mutable ScheduleRequest that
 * every picker, child screen and checkbox writes into. The request comes from the "info" JSON
 * extra. An empty schedule_id opens a blank form; otherwise the presenter fetches the detail and
 * onGetDetail replaces the model and calls initData. resetType decides which rows and buttons a
 * type shows. onSave copies the remaining UI state into the request and hands it to the presenter,
 * whose onSubmitResult toasts the message and, on success, posts a reload event and closes. The
 * presenter is attached in onCreate before any request and detached in onDestroy.
 */
package com.torneza.newlink.ui.work.schedule;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.ljpermission.LjPermissionUtil;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.compass.ClickEvent;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.delegate.ActivityRequest;
import com.torneza.newlink.libbase.delegate.Callback;
import com.torneza.newlink.libbase.model.PickerItemBean;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libbase.util.StreamUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libbase.view.StateLayout;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.ui.webview.WebReloadEvent;
import com.torneza.newlink.libcore.util.ConstantUtil;
import com.torneza.newlink.libcore.util.PluginEventBus;
import com.torneza.newlink.libcore.view.SpreadGridView;
import com.torneza.im.view.fulllist.FullListView;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.torneza.newlink.ui.customer.list.NewHouseChooseCustomerListActivity;
import com.torneza.newlink.ui.house.model.NewHousesSugItem;
import com.torneza.newlink.ui.house.model.ReportRequestInfo;
import com.torneza.newlink.ui.house.project.NewHouseAddProjectPromptActivity;
import com.torneza.newlink.ui.work.model.request.ScheduleRequest;
import com.torneza.newlink.ui.work.report.NewHouseSelectPartnerActivity;
import com.torneza.newlink.ui.work.report.NewReportCoworkerAdapter;
import com.torneza.newlink.ui.work.report.NewReportSelPhoneNumAdapter;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.router2.annotation.Route;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.OptionPicker;
import org.jaaksi.pickerview.picker.TimePicker;

/**
 * 新增或者修改拜访日程
 */
@Route("lianjialink://xinxuan/agent/schedule")
public class ScheduleManageActivity extends BaseActivity implements ScheduleManageContract.View {

    /**
     * Thirty minutes in milliseconds (30 * 60 * 1000 = 1,800,000), used by onClickEndTime both as
     * the minimum gap after the start and to stretch the upper bound of the range.
     */
    private static final long OFFSET = 30 * 60 * 1000;

    /**
     * Type values stored in requestInfo.type; initData turns any type other than OTHER into VISIT,
     * so an unknown value from the JSON shows as a visit.
     */
    public static final String VISIT = "1";
    public static final String OTHER = "5";

    @BindView(R.id.tv_schedule_type)
    TextView tvScheduleType;

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    @BindView(R.id.cb_alert)
    CheckBox cbAlert;

    @BindView(R.id.tv_customer)
    TextView tvCustomer;
    @BindView(R.id.fl_customer_phone)
    FrameLayout flCustomerPhone;
    @BindView(R.id.tv_customer_phone)
    TextView tvCustomerPhone;
    @BindView(R.id.ll_customer_phone)
    LinearLayout llCustomerPhone;
    @BindView(R.id.gv_sel_phonenum)
    SpreadGridView gvSelPhonenum;

    @BindView(R.id.ll_project)
    LinearLayout llProject;
    @BindView(R.id.tv_project)
    TextView tvProject;

    @BindView(R.id.ll_partner)
    LinearLayout llPartner;
    @BindView(R.id.tv_partner)
    TextView tvPartner;
    @BindView(R.id.lv_partner)
    FullListView lvPartner;
    /**
     * partnerList is the list handed to partnerAdapter and the source resetPartnerNames reads; it
     * stays null until the detail carries cooperation_agents or the partner picker returns.
     */
    private NewReportCoworkerAdapter partnerAdapter;
    private ArrayList<NewHouseAgentItem> partnerList;

    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_hint_remark)
    TextView tvHintRemark;
    @BindView(R.id.tv_num)
    TextView tvNum;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.tv_save)
    TextView tvSave;

    @BindView(R.id.sl_refresh)
    StateLayout stateLayout;

    @BindView(R.id.sc_view)
    ScrollView mScrollView;

    /**
     * Shared model for the whole screen; start_time and end_time are in seconds, so they are
     * multiplied by 1000 for formatting and pickers and divided by 1000 when a picked Date is
     * stored.
     */
    private ScheduleRequest requestInfo;
    private ScheduleManagePresent present;

    private List<PickerItemBean> typeOptions;
    private OptionPicker typePicker;

    private NewReportSelPhoneNumAdapter phoneAdapter;

    /**
     * Minute precision in the device's default time zone, so seconds in stored times are never
     * displayed.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Requested only when the alert checkbox turns on.
     */
    private final String[] permissions = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    @Override
    protected void initIntentData(Bundle bundle) {
        // onCreate dereferences requestInfo, so this fallback to an empty request is what keeps a
        // missing or unparsable extra from crashing the screen.
        requestInfo = DataUtil.fromJson(bundle.getString("info"), ScheduleRequest.class);
        if (requestInfo == null) {
            requestInfo = new ScheduleRequest();
        }
        // Overwritten with the stored agent id whatever the incoming JSON held.
        requestInfo.agent_id = BaseSharedPreferences.getAgentId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_manager);
        ButterKnife.bind(this);

        setTitle("日程管理");

        //statistic
        DigStatisticsManager.savePvEvent("72001");


        // The scroll view takes focus ahead of its children, so the remark EditText does not grab
        // focus when the screen opens.
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        stateLayout.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads the detail by schedule_id, the same path as the first load in edit
                // mode.
                onRefresh();
            }
        });

        // Must be attached before onRefresh below, which calls the presenter.
        present = new ScheduleManagePresent();
        present.onAttach(this);

        // Options for the type picker come from a raw JSON resource and are handed to the picker
        // only when it is first built.
        typeOptions = DataUtil.getListData(StreamUtil.get(mContext, R.raw.schedule_type), PickerItemBean[].class);

        phoneAdapter = new NewReportSelPhoneNumAdapter(this);
        gvSelPhonenum.setAdapter(phoneAdapter);

        partnerAdapter = new NewReportCoworkerAdapter(this);
        // After removing the row, names and ids are rebuilt from partnerList, not from the
        // adapter's data.
        partnerAdapter.setDelBtnClickListener(new NewReportCoworkerAdapter.DelBtnClickListener() {
            @Override
            public void onDelBtnClicked(int position) {
                if (partnerAdapter.getDatas() != null) {
                    partnerAdapter.remove(partnerAdapter.getItem(position));
                    resetPartnerNames();
                }
            }
        });
        lvPartner.setAdapter(partnerAdapter);
        // Unchecking does nothing; checking asks for both calendar permissions, and if any is
        // denied the user is sent to settings and the box is unchecked, which re-enters this
        // listener with false and stops there.
        cbAlert.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                //开启权限
                if (isChecked) {
                    LjPermissionUtil.with(ScheduleManageActivity.this.mContext)
                            .requestPermissions(permissions)
                            .onCallBack(new LjPermissionUtil.PermissionCallBack() {
                                public void onPermissionResult(List<String> grantedList, List<String> deniedList) {

                                    if (deniedList != null && deniedList.size() > 0) {
                                        ToastUtil.toast(mContext, "请打开读写日历的权限");
                                        LjPermissionUtil.openSettingPage(mContext);
                                        buttonView.setChecked(false);
                                    }

                                }
                            })
                            .begin();
                }
            }
        });

        etRemark.addTextChangedListener(new SimpleTextWatcher(false) {
            @Override
            public void afterTextChanged(String text) {
                // Shows the running length against 200, e.g. 57 characters gives "57/200"; this
                // line only displays the count and does not cut the text.
                tvNum.setText(text.length() + "/200");
            }
        });
        // An empty schedule_id means a new entry filled straight from defaults; otherwise type and
        // customer are locked and the detail is loaded from the server.
        if (TextUtils.isEmpty(requestInfo.schedule_id)) {
            initData();
        } else {
            //修改时不允许更改日程类型
            tvScheduleType.setCompoundDrawables(null, null, null, null);
            tvScheduleType.setOnClickListener(null);

            stateLayout.setState(0);

            //下面三个属性在修改时，是不允许改变的。
            tvCustomer.setTextColor(getResources().getColor(R.color.color_9297a6));
            tvCustomer.setOnClickListener(null);
            tvCustomer.setCompoundDrawables(null, null, null, null);
            onRefresh(); //修改的时候每次都刷新数据
        }

    }

    protected void onRefresh() {
        // The result arrives later through onGetDetail or onUpdateStateLayout.
        stateLayout.setState(5);
        present.getScheduleDetail(requestInfo.schedule_id);
    }

    /**
     * Toggles rows and buttons for the current type; it is called from initData and again whenever
     * the type picker changes the type.
     */
    private void resetType() {
        if (requestInfo.isVisit()) {
            //拜访

            llProject.setVisibility(View.VISIBLE);
            llPartner.setVisibility(View.VISIBLE);
            tvHintRemark.setVisibility(View.VISIBLE);

            // A visit already registered (is_register 1) keeps only a plain save button while its
            // start day is today or later, and loses both buttons once that day has passed.
            if (requestInfo.schedule_id != null && requestInfo.is_register == 1) {
                if (isFuture(requestInfo.start_time * 1000)) {
                    tvSubmit.setVisibility(View.VISIBLE);
                    tvSave.setVisibility(View.GONE);
                    tvSubmit.setText("保存");
                } else {
                    tvSave.setVisibility(View.GONE);
                    tvSubmit.setVisibility(View.GONE);
                }

            } else {
                // A new or unregistered visit offers both a plain save and a save-and-report
                // button.
                tvSave.setVisibility(View.VISIBLE);
                tvSubmit.setText("保存且报备");
                tvSubmit.setVisibility(View.VISIBLE);
            }
        } else {
            //非拜访
            llProject.setVisibility(View.GONE);
            llPartner.setVisibility(View.GONE);
            tvHintRemark.setVisibility(View.GONE);
            tvSave.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.VISIBLE);
            tvSubmit.setText("保存");
        }
    }

    @Override
    public void onGetDetail(ScheduleRequest requestInfo) {
        // From here on, pickers and onSave write into the fetched object rather than the one built
        // from the intent.
        this.requestInfo = requestInfo;
        initData();
    }

    private void initData() {
        // Normalizes the type so the label and the stored value always agree: only OTHER survives,
        // everything else becomes VISIT.
        if (OTHER.equals(requestInfo.type)) {
            requestInfo.type = OTHER;
            tvScheduleType.setText("其他");
        } else {
            requestInfo.type = VISIT;
            tvScheduleType.setText("带看");
        }
        resetType();

        //拜访日程并且是报备的时候 只允许修改不是过去的时间及是否提醒
        if (isAvaliable()) {
            tvProject.setTextColor(getResources().getColor(R.color.color_9297a6));
            tvProject.setOnClickListener(null);

            // Only a start on an earlier day locks the time fields; a start earlier today stays
            // editable because isFuture compares days only.
            if (!isFuture(requestInfo.start_time * 1000)) {
                tvStartTime.setOnClickListener(null);
                tvStartTime.setCompoundDrawables(null, null, null, null);

                tvEndTime.setOnClickListener(null);
                tvEndTime.setCompoundDrawables(null, null, null, null);
            }

            tvProject.setCompoundDrawables(null, null, null, null);

            // The chosen phone is shown as fixed text instead of the selectable grid.
            flCustomerPhone.setVisibility(View.VISIBLE);
            llCustomerPhone.setVisibility(View.GONE);
            tvCustomerPhone.setText(requestInfo.phone);

            partnerAdapter.setDelBtnClickListener(null);
            partnerAdapter.setEditEnable(false);
            tvPartner.setOnClickListener(null);
            // Checked before cooperation_ids is rebuilt from cooperation_agents further down, so
            // it reflects the server's id list.
            if (CollectionUtil.isEmpty(requestInfo.cooperation_ids)) {
                tvPartner.setHint("无");
            }
            tvPartner.setTextColor(getResources().getColor(R.color.color_9297a6));
            tvPartner.setCompoundDrawables(null, null, null, null);

            etRemark.setEnabled(false);
            tvScheduleType.setTextColor(getResources().getColor(R.color.color_9297a6));
        }

        // Zero means unset, leaving the field empty.
        if (requestInfo.start_time != 0) {
            tvStartTime.setText(format.format(requestInfo.start_time * 1000));
        }

        if (requestInfo.end_time != 0) {
            tvEndTime.setText(format.format(requestInfo.end_time * 1000));
        }

        // setChecked fires the checkbox listener, so a stored reminder also triggers the calendar
        // permission request.
        if ("1".equals(requestInfo.is_remind)) {
            cbAlert.setChecked(true);
        }

        if (!TextUtils.isEmpty(requestInfo.project_name)) {
            // Project name followed by property type and cooperation type in grey, separated by
            // spaces.
            SpanHelper.newInstance(tvProject)
                    .append(requestInfo.project_name).append(" ")
                    .append(SpanBuilder.span(requestInfo.property_type_text).color(getResources().getColor(R.color.color_9297a6))).append(" ")
                    .append(SpanBuilder.span(requestInfo.coop_type).color(getResources().getColor(R.color.color_9297a6)))
                    .commit();
        }

        if (!TextUtils.isEmpty(requestInfo.customer_name)) {
            tvCustomer.setText(requestInfo.customer_name);
        }

        if (requestInfo.cooperation_agents != null) {
            // Rebuilding here replaces cooperation_ids with ids taken from cooperation_agents.
            partnerList = requestInfo.cooperation_agents;
            partnerAdapter.setDatas(partnerList);
            resetPartnerNames();
        }

        if (!TextUtils.isEmpty(requestInfo.customer_name)) {
            tvCustomer.setText(requestInfo.customer_name);
        }
        // The stored phone is preselected only if it appears in phone_list; otherwise no phone is
        // selected.
        if (CollectionUtil.isNotEmpty(requestInfo.phone_list)) {
            phoneAdapter.setDatas(requestInfo.phone_list);
            if (requestInfo.phone != null) {
                int pos = requestInfo.phone_list.indexOf(requestInfo.phone);
                if (pos != -1) {
                    phoneAdapter.setSelectedPos(pos);
                }
            }
        }

        if (!TextUtils.isEmpty(requestInfo.remark)) {
            etRemark.setText(requestInfo.remark);
        }
    }

    private boolean isAvaliable() {
        // Same test as hasVisitReport: an existing, registered visit.
        return requestInfo.schedule_id != null && requestInfo.isVisit() && requestInfo.is_register == 1;
    }

    /**
     * Expects partnerList to be non-null. Null entries are skipped, and entries with an empty id
     * are named but not added to the ids. Example: [A id "7", null, B id ""] gives ids ["7"] and
     * text "A,B"; with [null, A] the comma check uses the index, giving ",A".
     */
    private void resetPartnerNames() {
        requestInfo.cooperation_ids = new ArrayList<>();

        StringBuilder nameBuilder = new StringBuilder();

        for (int i = 0; i < partnerList.size(); i++) {
            NewHouseAgentItem item = partnerList.get(i);
            if (item != null) {
                if (!TextUtils.isEmpty(item.id)) {
                    requestInfo.cooperation_ids.add(item.id);
                }
                if (i != 0) {
                    nameBuilder.append(",");
                }
                nameBuilder.append(item.name);
            }
        }
        tvPartner.setText(nameBuilder.toString());
    }

    @OnClick(R.id.tv_schedule_type)
    public void onChooseType() {
        // The picker is built once and reused; each show preselects the current type. In edit mode
        // the click listener is cleared, so this is not reached.
        if (typePicker == null) {
            typePicker = new OptionPicker.Builder(mContext, 1,
                    new OptionPicker.OnOptionSelectListener() {
                        @Override
                        public void onOptionSelect(OptionPicker picker, int[] selectedPositions,
                                                   OptionDataSet[] dataSets) {

                            // Stores the chosen option's value and shows its label; initData is
                            // not rerun, so only visibility changes, through resetType.
                            requestInfo.type = dataSets[0].getValue();
                            tvScheduleType.setText(dataSets[0].getCharSequence());
                            resetType();
                        }
                    }).create();
            typePicker.setData(typeOptions);
        }
        typePicker.setSelectedWithValues(requestInfo.type);
        typePicker.show();
    }

    private boolean hasVisitReport() {
        return requestInfo.schedule_id != null && requestInfo.isVisit() && requestInfo.is_register == 1;
    }

    /**
     * Same local calendar day as c, at hour:min with seconds and millis zeroed; e.g. a 10:15 time
     * with (23, 30) gives 23:30:00.000 that day.
     */
    public static long getDayTime(long c, int hour, int min) {  //指定日期的某时某分
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(c);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @OnClick(R.id.tv_start_time)
    public void onClickStartTime() {
        boolean visitReport = hasVisitReport();
        // For a registered visit the start may only move within its own day, up to 23:30;
        // otherwise the window runs from now to the end of next month.
        long dayTime = getDayTime(requestInfo.start_time * 1000, 23, 30);
        if (!visitReport) {
            dayTime = getNexMonthDay();
        }

        new TimePicker.Builder(mContext, 31,
                new TimePicker.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(TimePicker picker, Date time) {
                        // Picking a start at or after the end clears the end, so end is never left
                        // before start; an unset end (0) is always cleared.
                        requestInfo.start_time = time.getTime() / 1000;
                        tvStartTime.setText(format.format(time));
                        if (requestInfo.start_time >= requestInfo.end_time) {
                            requestInfo.end_time = 0;
                            tvEndTime.setText(null);
                        }
                    }
                })
                .setTimeMinuteOffset(30)
                .setSelectedDate(requestInfo.start_time * 1000)
                .setRangDate(visitReport ? getVisitReportStartTime(requestInfo.start_time * 1000) : System.currentTimeMillis()
                        , dayTime).create().show();
    }

    /**
     * One month ahead minus one day, at 23:59 with seconds left as they are; e.g. the 10th yields
     * the 9th of the next month.
     */
    private long getNexMonthDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DATE, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        return calendar.getTimeInMillis();
    }

    /**
     * If the given time falls today, the lower bound is now, so past times today are not offered;
     * on another day it is that day's 00:00.
     */
    private long getVisitReportStartTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        Calendar toDay = Calendar.getInstance();
        toDay.setTimeInMillis(System.currentTimeMillis());
        if (calendar.get(Calendar.YEAR) == toDay.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == toDay.get(Calendar.DAY_OF_YEAR)) {
            return System.currentTimeMillis();
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            return calendar.getTimeInMillis();
        }
    }

    /**
     * 传入的时间是不是今天或未来的某一天
     */
    private boolean isFuture(long time) {
        // Different years decide by year alone; in the same year only the day of year is compared,
        // so 01:00 today already counts as future.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        Calendar toDay = Calendar.getInstance();
        toDay.setTimeInMillis(System.currentTimeMillis());
        if (calendar.get(Calendar.YEAR) != toDay.get(Calendar.YEAR)) {
            return calendar.get(Calendar.YEAR) > toDay.get(Calendar.YEAR);
        }
        return (calendar.get(Calendar.DAY_OF_YEAR) >= toDay.get(Calendar.DAY_OF_YEAR));
    }

    @OnClick(R.id.tv_end_time)
    public void onClickEndTime() {
        boolean visitReport = hasVisitReport();
        // The window runs from 30 minutes after the start to 23:30 plus 30 minutes, i.e. midnight
        // at the end of the start day; e.g. a 14:00 start allows 14:30 to 00:00.
        long dayTime = getDayTime(requestInfo.start_time * 1000, 23, 30);
        long minTime = requestInfo.start_time * 1000 + OFFSET;

        new TimePicker.Builder(mContext, 31,
                new TimePicker.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(TimePicker picker, Date time) {
                        requestInfo.end_time = time.getTime() / 1000;
                        tvEndTime.setText(format.format(time));
                    }
                })
                .setTimeMinuteOffset(30)
                .setRangDate(minTime, dayTime + OFFSET)
                .setSelectedDate(requestInfo.end_time * 1000)
                .create().show();
    }

    @OnClick(R.id.tv_project)
    public void onChooseProject() {
        // Request code 200. A non-cooperation project triggers a warning dialog but is still
        // accepted.
        new ActivityRequest(mContext, new Callback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    NewHousesSugItem info = (NewHousesSugItem) data.getSerializableExtra("data");

                    if (!info.isCooperation) {
                        MyAlertDialog dialog = new MyAlertDialog(mContext)
                                .setIcon(R.drawable.icon_alert_prompt)
                                .setSubTitle("报备项目为非合作盘")
                                .setMessage(R.string.report_not_cooperation_resblock)
                                .setPositiveButton("我知道了", null);
                        dialog.setCancelable(false);
                        dialog.show();
                    }

                    // Only id and name go into the request; the grey type and cooperation text is
                    // display-only.
                    requestInfo.project_id = info.projectId;
                    requestInfo.project_name = info.text;
                    SpanHelper.newInstance(tvProject)
                            .append(info.text).append(" ")
                            .append(SpanBuilder.span(info.buildTypeName).color(getResources().getColor(R.color.color_9297a6))).append(" ")
                            .append(SpanBuilder.span(info.isCooperation ? "合作盘" : "非合作盘").color(getResources().getColor(R.color.color_9297a6)))
                            .commit();
                }
            }
        }).request(new Intent(mContext, NewHouseAddProjectPromptActivity.class), 200);
    }

    @OnClick(R.id.tv_customer)
    public void onChooseCustomer() {
        // Request code 201 with type 1; only NEWHOUSE_CHECK_RESULT_CODE is accepted, not
        // RESULT_OK.
        Intent bookIntent = new Intent(mContext, NewHouseChooseCustomerListActivity.class);
        bookIntent.putExtra("type", 1);
        new ActivityRequest(mContext, new Callback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == ConstantUtil.NEWHOUSE_CHECK_RESULT_CODE && data != null) {
                    ReportRequestInfo reportRequestInfo = (ReportRequestInfo) data.getSerializableExtra("data");
                    if (reportRequestInfo != null) {
                        requestInfo.customer_id = reportRequestInfo.customerId;
                        requestInfo.customer_name = reportRequestInfo.name;
                        tvCustomer.setText(reportRequestInfo.name);
                        // Replaces the phone grid; the selection is read only in onSave, via
                        // getSelectPhone.
                        phoneAdapter.setDatas(reportRequestInfo.phones);
                    }
                }

            }
        }).request(bookIntent, 201);
    }

    @OnClick(R.id.tv_partner)
    public void onChoosePartner() {
        Intent intent = new Intent(mContext, NewHouseSelectPartnerActivity.class);
        // Request code 202; the current partners are passed along so the picker can show them as
        // selected.
        intent.putExtra("from", 1000);
        //已选择的搭档
        if (partnerList != null) {
            intent.putExtra("flowLytTags", partnerList);
        }

        new ActivityRequest(mContext, new Callback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The returned list replaces partnerList entirely, then names and ids are
                    // rebuilt.
                    partnerList = (ArrayList<NewHouseAgentItem>) data.getSerializableExtra("flowLytTags");
                    partnerAdapter.setDatas(partnerList);
                    resetPartnerNames();
                }
            }
        }).request(intent, 202);
    }

    @OnClick({R.id.tv_save, R.id.tv_submit})
    public void onSave(View view) {
        // Reporting happens only when the submit button is tapped on a visit that is new or was
        // saved unregistered (is_register 2). E.g. a new visit via submit gives 1, via save gives
        // 2; a non-visit always gives 2.
        boolean isSubmit = view.getId() == R.id.tv_submit && requestInfo.isVisit() && (requestInfo.schedule_id == null || requestInfo.is_register == 2);

        requestInfo.is_register = isSubmit ? 1 : 2;

        // Checkbox, remark and phone are read only now; "1" means remind and "2" means no
        // reminder.
        requestInfo.is_remind = cbAlert.isChecked() ? "1" : "2";
        requestInfo.remark = etRemark.getText().toString();
        requestInfo.phone = phoneAdapter.getSelectPhone();

        present.submit(requestInfo);


        //统计日程保存或者提交按钮点击次数
        String digID = isSubmit ? "22163" : "22162";
        new ClickEvent(digID).post();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached after super so the presenter no longer calls back into a destroyed view.
        present.onDetach();
    }

    @Override
    public void onSubmitResult(boolean success, String msg, long receiptId) {
        // The message is shown on failure as well as success; on success the receipt id goes out
        // with the reload event before the screen closes.
        if (msg != null) {
            ToastUtil.toast(mContext, msg);
        }

        if (success) {
            PluginEventBus.post(new WebReloadEvent(receiptId));
            finish();
        }
    }

    @Override
    public void onUpdateStateLayout(boolean isLoading, boolean error) {
        // Maps loading and error flags to the state layout's display states.
        if (isLoading) {
            stateLayout.setState(1);
        } else {
            stateLayout.setState(error ? 2 : 3);
        }
    }

}
