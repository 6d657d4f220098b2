/*
 * Screen for creating a report that ties a customer to a project, with optional coworkers, arrival
 * time, sales channel, phone and remark. Intent extras can preset the customer, project and time
 * window. The user fills in the rest through child screens whose results come back in
 * onActivityResult, a time picker and a channel dialog. Every choice is written into the shared
 * mRequestInfo, and a non-empty mProjName must exist before customer, time, channel or submit
 * actions run. goToSubmit checks the fields in a fixed order and posts them as a map; on success
 * finishPage posts refresh events and closes the screen.
 */
package com.torneza.newlink.ui.work.report;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libbase.view.PickerDialog;
import com.torneza.newlink.libbase.view.StateLayout;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialog;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialogInfo;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.ConstantUtil;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.torneza.newlink.ui.customer.list.NewHouseChooseCustomerListActivity;
import com.torneza.newlink.ui.customer.model.event.CustomerRefreshEvent;
import com.torneza.newlink.ui.house.model.NewHousesSugItem;
import com.torneza.newlink.ui.house.project.NewHouseAddProjectPromptActivity;
import com.torneza.newlink.ui.work.model.NewReportBean;
import com.torneza.newlink.ui.work.model.request.ReportRequestInfo;
import com.torneza.newlink.ui.work.report.history.ReportHistoryActivity;
import com.torneza.newlink.ui.work.report.history.ReportHistoryListFragment;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jaaksi.pickerview.picker.TimePicker;

@Route(value = "lianjialink://xinxuan/reportcreater")
public class NewReportActivity extends BaseActivity implements View.OnClickListener, TimePicker.OnTimeSelectListener{
    public static final String TAG = "NewReportActivity";

    /**
     * Converts between the second-based values used here (beginTimeL, endTimeL, arriveTime) and
     * the millisecond values expected by Calendar, Date and the picker.
     */
    private static final int ONE_SECOND = 1000;
    /**
     * Formats the arrival-time label. It has no explicit Locale, so the weekday text follows the
     * device default, unlike mDateFormat below.
     */
    public static final DateFormat sSimpleDateFormat = new SimpleDateFormat("MM月dd日  E HH:mm");
    /**
     * Labels the picker's date column for any day other than today.
     */
    public static final SimpleDateFormat mDateFormat = new SimpleDateFormat("MM月dd日  E", Locale.CHINA);
    /**
     * Used both as the picker's minute step and as the rounding unit in getValidTime, so
     * selectable times fall on :00 and :30.
     */
    public static final int TIME_MINUTE_OFFSET = 30; //开始结束时间的分钟数/offset

    private LinearLayout btn_back;
    private LinearLayout summit_btn;
    private NewReportItemView project;
    private NewReportItemView customer;
    private NewReportItemView coworker;
    private NewReportItemView arrivetime;
    private RelativeLayout channel; //渠道
    private TextView channel_item_2;
    private LinearLayout report_channel_layout;
    private EditText input;

    /**
     * Selected coworkers. The list is sent to the partner picker as the current selection,
     * replaced by its result, shown as rows in listview_container in the same order, and joined
     * into cooperationIds on submit. Because the order matches, a row's delete index is also its
     * index here.
     */
    private ArrayList<NewHouseAgentItem> mItemList = new ArrayList<>();
    private View viewholder_1;
    private View viewholder_2;
    private View listview_divider_1;
    private View listview_divider_2;
    private LinearLayout listview_container;

    /**
     * Reused buffer for the comma-joined coworker names shown on the coworker row; it is emptied
     * at the start of each rebuild.
     */
    private StringBuilder mCoopNameList = new StringBuilder();
    /**
     * A non-empty value means a project is chosen. The customer, arrival-time and channel clicks
     * and goToSubmit all refuse to proceed without it.
     */
    private String mProjName;
    /**
     * Collects every request field as the user makes choices; reset swaps in a fresh instance.
     */
    private ReportRequestInfo mRequestInfo = new ReportRequestInfo();
    /**
     * Time window from the intent, in seconds; it is read only in initView, and only when a
     * project name also came with the intent.
     */
    private long beginTimeL;    // second
    private long endTimeL;  // second
    /**
     * Stays null when the project's time window fails the check in createTimerPicker; the
     * arrival-time click then shows an error toast instead of the picker.
     */
    private TimePicker newTimerPicker;
    private TextView left_text;
    /**
     * Chosen customer, from the intent's "data" extra or from the customer picker's result. Its
     * customerId is required by the channel click and by submit.
     */
    private com.torneza.newlink.ui.house.model.ReportRequestInfo customerBean;
    private GridView gv_sel_phonenum;
    /**
     * Holds the customer's phone numbers; submit requires a non-null getSelectPhone().
     */
    private NewReportSelPhoneNumAdapter mAdapter;
    private ScrollView mScrollView;
    private String mBuildType;
    private String mBuildTypeName;
    // 值为 1 表示从客户详情页面进入
    public int mComeFrom;

    // request code
    public static final int REQUEST_ADD_CUSTOM = 1;//选择客户
    public static final int REQUEST_ADD_PROJECT = 0; // 选择楼盘
    public static final int REQUEST_ADD_COWORKER = 2;  // 报备的协同经纪人
    public static final int COME_FROM_CUSTOM_DETAIL = 1;
    public static final String KEY_COME_FROM = "come_from";
    /**
     * Success dialog kept in a field so the button built in getRulesView can dismiss it.
     */
    MyAlertDialog dialog;
    private StateLayout mStateView;
    private NewReportCoworkerAdapter mCoworkerAdapter;
    private LinearLayout ll_customer_view;
    /**
     * Kept so a retry can cancel the previous request and onDestroy can cancel any call still in
     * flight.
     */
    private HttpCall<Result<ListVo<NewHouseAgentItem>>> mReportChannelCall;//渠道列表获取
    /**
     * A non-empty list makes choosing a channel mandatory on submit.
     */
    private List<NewHouseAgentItem> mChannelList = new ArrayList<>();
    /**
     * Index of the chosen channel, passed back to the dialog as the checked row; -1 means nothing
     * is checked.
     */
    private int mChannelTypeIndex = -1;
    private String mChannelSelected;
    private HttpCall<Result<NewReportBean>> mSubmitCall;

    @Override
    protected void initIntentData(Bundle bundle) {
        // With no bundle every field keeps its default, so the screen opens with no project and no
        // customer.
        if (bundle != null) {
            try {
                // If the extra cannot be cast to the customer type, the screen closes at once and
                // the remaining extras are not read.
                customerBean = (com.torneza.newlink.ui.house.model.ReportRequestInfo) bundle.getSerializable("data");
            } catch (Exception e) {
                finish();
                return;
            }

            mProjName = bundle.getString("name");
            // Project ids go straight into the request, so a project preset by the intent needs no
            // project result to be submittable.
            mRequestInfo.projectId = bundle.getString("id");
            mRequestInfo.resblockId = bundle.getString("resblock_id");
            mBuildType = bundle.getString("build_type");
            mBuildTypeName = bundle.getString("info");
            beginTimeL = bundle.getLong("begin_date");
            endTimeL = bundle.getLong("end_date");
            bundle.getFloat("begin_day_time");
            bundle.getFloat("end_day_time");
            // Compared with COME_FROM_CUSTOM_DETAIL in finishPage; when the key is missing, Bundle
            // returns 0.
            mComeFrom = bundle.getInt("come_from");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before loadChannelData and initListeners, because both use the views
        // it looks up. initData runs last so that a customer or project from the intent is drawn
        // into those views.
        super.onCreate(savedInstanceState);
        DigStatisticsManager.savePvEvent("home/register");
        setContentView(R.layout.activity_newhouse_new_report);
        initView();
        loadChannelData();
        initListeners();

        initData();
    }

    private void initView () {
        setTitle(R.string.new_report_title);
        setRightTitle(R.string.new_report_title_record);
        mStateView = (StateLayout) findViewById(R.id.state_view);
        // The retry listener reloads only the channel list, since that is the only network load
        // this state view tracks.
        mStateView.setState(0);
        mStateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChannelData();
            }
        });


        mScrollView = (ScrollView) findViewByIdExt(R.id.scrollContent);
        // Making the ScrollView focusable and letting it take focus before its descendants allows
        // it to hold focus ahead of child views such as the remark field.
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        // Returning false leaves every touch to the ScrollView's normal handling.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        btn_back = (LinearLayout) findViewByIdExt(R.id.btn_back);
        summit_btn = (LinearLayout) findViewByIdExt(R.id.summit_btn);
        input = (EditText) findViewByIdExt(R.id.input);

        gv_sel_phonenum = (GridView) findViewByIdExt(R.id.gv_sel_phonenum);
        mAdapter = new NewReportSelPhoneNumAdapter(this);
        gv_sel_phonenum.setAdapter(mAdapter);

        ll_customer_view = (LinearLayout) findViewByIdExt(R.id.ll_customer_view);

        listview_container = (LinearLayout) findViewByIdExt(R.id.listview_container);
        report_channel_layout = (LinearLayout) findViewByIdExt(R.id.report_channel_layout);//渠道布局
        channel_item_2 = (TextView) findViewByIdExt(R.id.channel_item_2);
        channel = (RelativeLayout) findViewByIdExt(R.id.channel);
        project = (NewReportItemView) findViewByIdExt(R.id.project);
        customer = (NewReportItemView) findViewByIdExt(R.id.customer);
        coworker = (NewReportItemView) findViewByIdExt(R.id.coworker);
        arrivetime = (NewReportItemView) findViewByIdExt(R.id.arrivetime);
        viewholder_1 = findViewByIdExt(R.id.viewholder_1);
        viewholder_2 = findViewByIdExt(R.id.viewholder_2);
        listview_divider_1 = findViewByIdExt(R.id.listview_divider_1);
        listview_divider_2 = findViewByIdExt(R.id.listview_divider_2);
        left_text = (TextView) findViewByIdExt(R.id.left_text);

        // The picker is built here only for a project that came with the intent; otherwise it is
        // built when a project result arrives.
        if (mProjName != null ) {
            createTimerPicker(beginTimeL, endTimeL);
        }
    }
    private void initListeners() {
        btn_back.setOnClickListener(this);
        project.setOnClickListener(this);
        customer.setOnClickListener(this);
        coworker.setOnClickListener(this);
        arrivetime.setOnClickListener(this);
        channel.setOnClickListener(this);
        summit_btn.setOnClickListener(this);
        findViewById(R.id.tv_bar_right).setOnClickListener(this);

        // Shows the remark's current character count and updates on every edit.
        input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                left_text.setText(String.valueOf(s.length()));
            }
        });

    }

    private void initData() {
        intCustomerDataView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.project) {
            // No extras are passed; the chosen project comes back under REQUEST_ADD_PROJECT.
            IntentUtil.goToOthersForResult(mContext, NewHouseAddProjectPromptActivity.class, null,
                    REQUEST_ADD_PROJECT);
        } else if (id == R.id.customer) {
            //选择客户
            if (TextUtils.isEmpty(mProjName)) {
                ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_projName);
                return;
            } else {
                // The current customer is passed along with type 1. The result is recognised by
                // the result code NEWHOUSE_CHECK_RESULT_CODE, not by REQUEST_ADD_CUSTOM.
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", customerBean);
                bundle.putInt("type", 1);
                IntentUtil.goToOthersForResult(mContext, NewHouseChooseCustomerListActivity.class, bundle, REQUEST_ADD_CUSTOM);
            }
        } else if (id == R.id.coworker) {
            Bundle bundle = new Bundle();
            // The current coworker list is passed under the same key that the result is read from,
            // so earlier choices are carried into the picker.
            bundle.putInt("from", NewHouseSelectPartnerActivity.FROM_NEW_REPORT_ACTIVITY);
            bundle.putSerializable("flowLytTags", mItemList);
            IntentUtil.goToOthersForResult(mContext, NewHouseSelectPartnerActivity.class, bundle, REQUEST_ADD_COWORKER);
        } else if (id == R.id.arrivetime) {

            if (TextUtils.isEmpty(mProjName)) {
                ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_projName);
            } else {
                if (newTimerPicker != null) {
                    // arriveTime is in seconds, so it is scaled to milliseconds. Before the user
                    // picks anything, it holds the default that createTimerPicker wrote through
                    // onTimeSelect.
                    newTimerPicker.setSelectedDate(mRequestInfo.arriveTime * ONE_SECOND);
                    newTimerPicker.show();
                } else {
                    ToastUtil.toast(mContext, "时间区间无效");
                }
            }
        } else if (id == R.id.tv_bar_right) {
            IntentUtil.goToOthers(mContext, ReportHistoryActivity.class);
        } else if (id == R.id.summit_btn) {
            goToSubmit();
        } else if (id == R.id.channel) {//渠道
            if (TextUtils.isEmpty(mProjName)) {
                ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_projName);
                return;
            } else {
                if (customerBean == null || TextUtils.isEmpty(customerBean.customerId)) {
                    ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_customer);
                    return;
                }
                // The customer id is copied here as well as in goToSubmit. An empty channel list
                // makes this click do nothing further.
                mRequestInfo.customerId = customerBean.customerId;
                if (mChannelList != null && mChannelList.size() > 0) {
                    showChannelTypeDialog();
                }
            }
        }
    }

    /**
     * Rounds a millisecond time up to the next 30-minute mark and changes only the minute field.
     * For example, 10:17 gives offset 17 and adds 13, which makes 10:30; 10:30 gives offset 0 and
     * stays as it is; 10:47 adds 13, which makes 11:00. Seconds are kept, so 10:17:45 becomes
     * 10:30:45.
     */
    private long getValidTime(long time) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int minOffset = calendar.get(Calendar.MINUTE) % TIME_MINUTE_OFFSET;
        calendar.add(Calendar.MINUTE, minOffset == 0 ? 0 : -minOffset + TIME_MINUTE_OFFSET);
        return calendar.getTimeInMillis();
    }

    /**
     * Takes the window in seconds. The window is valid when begin is before end and either end is
     * still in the future or end falls on today. Otherwise the picker is cleared and the
     * arrival-time label and value are left untouched.
     */
    private void createTimerPicker(final long beginTime, final long endTime) {
        long beginTm = beginTime * ONE_SECOND;
        long endTm = endTime * ONE_SECOND;
        final boolean isSameDay = DateUtil.isToday(endTm);

        boolean isValided = (beginTm < endTm) && ((System.currentTimeMillis() < endTm) || isSameDay);

        if (!isValided) { // 时间不对就不创建控件
            newTimerPicker = null;
            return;
        }

        // A start that is already past is moved to now and then rounded up. For example, a start
        // of 09:00 at 10:17 becomes 10:30.
        final long now = Math.max(beginTm, System.currentTimeMillis());
        beginTm = getValidTime(now);

        // When the window ends today, the end is moved to today's day-end time from DateUtil.
        if (isSameDay) {
            endTm = DateUtil.getDayEndTime(System.currentTimeMillis()).getTimeInMillis();
        }
        final long bt = beginTm;
        final long et = endTm;

        // 96: 日期与时间混合选择的类型组合
        newTimerPicker = new TimePicker.Builder(mContext, 96, this)
                .setContainsEndDate(false)
                .setTimeMinuteOffset(TIME_MINUTE_OFFSET)
                .setRangDate(bt, et)
                .setFormatter(new TimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(TimePicker timePicker, int type, int value, long initTag) {
                        // 32: 日期列
                        if (type == 32) {
                           // The date column shows the word for today when the day offset from now
                           // is 0, and mDateFormat text for any other day.
                           int offset = DateUtil.getDayOffset(initTag, System.currentTimeMillis());
                           return offset == 0 ? "今天" : mDateFormat.format(initTag);
                        }
                        return super.format(timePicker, type, value, initTag);
                    }
                })
                .create();

        PickerDialog pickerDialog = (PickerDialog) newTimerPicker.dialog();
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.getTitleView().setText("请选择时间");
        // Calls this screen's own callback with the range start, so the arrival label and
        // arriveTime get a default even if the picker is never opened.
        this.onTimeSelect(newTimerPicker, new Date(bt)); //设置默认第一个时间，试图展示
    }

    //渠道弹出框
    private void showChannelTypeDialog() {
        if (isFinishing()) {
            return;
        }
        initDialog(mChannelTypeIndex, mChannelList);
    }

    private void initDialog(int curIndex, List<NewHouseAgentItem> list) {
        // Builds one option per channel, labelled "name   orgName" with the channel id as its
        // value; the row at curIndex is checked.
        ArrayList<ChooseDialogInfo> chooseDialogInfos = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            chooseDialogInfos.add(new ChooseDialogInfo(null, (i == curIndex), list.get(i).name + "   " + list.get(i).orgName, list.get(i).id));
        }
        ChooseDialog dialog = new ChooseDialog(this).setTitle(getResources().getString(R.string.new_report_no_channel))
                .setData(chooseDialogInfos)
                .setNoLimitIndex(0)
                .setMaxItemCount(4);
        dialog.setOnSingleItemClickListener(new ChooseDialog.OnSingleItemClickListener() {
            @Override
            public void onSingleItemClick(ChooseDialog dialog, int position, ChooseDialogInfo info, boolean isAdded) {
                // Stores both the index, to re-check it next time, and the id, which submit sends
                // as channelId.
                mChannelTypeIndex = position;
                mChannelSelected = String.valueOf(info.value);

                channel_item_2.setText(info.text);
                channel_item_2.setTextColor(getResources().getColor(R.color.color_gray_2));
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ADD_COWORKER) { // 选择协管经济人
            if (resultCode == RESULT_OK) {
                // The whole coworker list is replaced by the picker's result rather than merged
                // with it.
                mItemList.clear();
                mItemList = (ArrayList<NewHouseAgentItem>) data.getSerializableExtra("flowLytTags");
                viewholder_2.setVisibility(View.VISIBLE);
                listview_divider_1.setVisibility(View.VISIBLE);
                listview_divider_2.setVisibility(View.VISIBLE);
                updateCoworkerList(mItemList);
            }
        } else if (requestCode == REQUEST_ADD_PROJECT) {
            if (resultCode == RESULT_OK) {
                NewHousesSugItem items = (NewHousesSugItem) data.getSerializableExtra("data");
                // A project outside cooperation only triggers a warning dialog; it is still
                // accepted below.
                if (!items.isCooperation) {//非合作盘时弹出提示
                    MyAlertDialog dialog = new MyAlertDialog(mContext).setIcon(R.drawable.icon_alert_prompt).setSubTitle("报备项目为非合作盘").setMessage(R.string.report_not_cooperation_resblock).setPositiveButton("我知道了", null);
                    dialog.setCancelable(false);
                    dialog.show();
                }
                mProjName = items.text;
                mRequestInfo.projectId = items.projectId;
                mRequestInfo.resblockId = items.resblockId;

                project.setText2String(mProjName);
                project.setText2Color(getResources().getColor(R.color.color_gray_2));
                mBuildTypeName = items.buildTypeName;
                project.setText4String(mBuildTypeName);
                mBuildType = items.buildType;

                // The picker is rebuilt from the new project's window, which replaces the picker
                // of any earlier project.
                createTimerPicker(items.beginTime, items.endTime);
            }
        } else if (resultCode == ConstantUtil.NEWHOUSE_CHECK_RESULT_CODE) {
            customerBean = (com.torneza.newlink.ui.house.model.ReportRequestInfo) data.getSerializableExtra("data");
            intCustomerDataView();
        }
    }

    /**
     * Redraws the customer and project rows from the current fields. Phones are pushed to the
     * adapter only when the list is non-empty; with no customer the detail area and its
     * placeholder are hidden.
     */
    private void intCustomerDataView() {
        if (customerBean != null) {
            if (customerBean.phones != null && customerBean.phones.size() > 0) {
                mAdapter.setDatas(customerBean.phones);
            }
            customer.setText2Color(getResources().getColor(R.color.color_gray_2));
            customer.setText2String(customerBean.name);
            ll_customer_view.setVisibility(View.VISIBLE);
            viewholder_1.setVisibility(View.VISIBLE);
        } else {
            customer.setText2Color(getResources().getColor(R.color.color_gray_0));
            customer.setText2String(getString(R.string.please_choose));
            ll_customer_view.setVisibility(View.GONE);
            viewholder_1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mProjName)) {
            project.setText2String(mProjName);
            project.setText2Color(getResources().getColor(R.color.color_gray_2));
            if (!TextUtils.isEmpty(mBuildTypeName)) {
                project.setText4String(mBuildTypeName);
            }
        } else {
            project.setText2String(getString(R.string.please_choose));
            project.setText2Color(getResources().getColor(R.color.color_gray_0));
            project.setText4String("");
        }
    }

    /**
     * Rebuilds the coworker rows by asking the adapter for each row view and adding it to the
     * LinearLayout. The last row hides its divider, and the names are joined as "A,B,C". Every
     * call passes mItemList, so the names read from mItemList match the adapter data.
     */
    private void updateCoworkerList(List<NewHouseAgentItem> list) {
        if (mCoworkerAdapter == null) {
            mCoworkerAdapter = new NewReportCoworkerAdapter(this);
        }

        mCoworkerAdapter.setDatas(list);
        listview_container.setVisibility(View.VISIBLE);
        listview_container.removeAllViews();

        //协同经纪人列表
        int count = mCoworkerAdapter.getCount();
        mCoopNameList.delete(0, mCoopNameList.length());
        for (int i = 0; i < count; i++) {
            View convertView = mCoworkerAdapter.getView(i, null, null);
            if (i == count - 1) {
                convertView.findViewById(R.id.coworker_divider).setVisibility(View.GONE);
                mCoopNameList.append(mItemList.get(i).name);
            } else {
                mCoopNameList.append(mItemList.get(i).name).append(",");
            }
            listview_container.addView(convertView, i);
        }
        coworker.setText2Color(getResources().getColor(R.color.color_gray_2));
        coworker.setText2String(mCoopNameList.toString());
        // A delete removes the item at that index from mItemList and rebuilds everything, which
        // also refreshes the joined names.
        mCoworkerAdapter.setDelBtnClickListener(new NewReportCoworkerAdapter.DelBtnClickListener() {
            @Override
            public void onDelBtnClicked(int index) {
                LogUtil.d(TAG, "del click " + index);
                mItemList.remove(index);
                updateCoworkerList(mItemList);
            }
        });
        viewholder_2.setVisibility(View.VISIBLE);
        listview_divider_1.setVisibility(View.VISIBLE);
        listview_divider_2.setVisibility(View.VISIBLE);
        // An empty list hides the rows' placeholder and dividers and restores the prompt text on
        // the coworker row.
        if (list == null || list.size() == 0) {
            viewholder_2.setVisibility(View.GONE);
            listview_divider_1.setVisibility(View.GONE);
            listview_divider_2.setVisibility(View.GONE);
            coworker.setText2Color(getResources().getColor(R.color.color_gray_0));
            coworker.setText2String(getResources().getString(R.string.new_report_coworker_name));
        }
    }

    private void loadChannelData() {
        // In this mode no channel request is made, and mChannelList stays as it is, so on the
        // first load it is empty and submit does not require a channel.
        if (AgentConfig.isNewWangXiao()) {
            report_channel_layout.setVisibility(View.GONE);
            mStateView.setState(1);
            return;
        }

        mStateView.setState(5);

        // Cancels a request still in flight, so a retry leaves only one callback alive.
        if (mReportChannelCall != null) {
            mReportChannelCall.cancel();
        }
        mReportChannelCall = ApiClient.create(WorkApi.ReportApi.class).getReportChannelData();

        mReportChannelCall.enqueue(new SimpleCallback<Result<ListVo<NewHouseAgentItem>>>(){
            @Override
            protected void onNetworkError(HttpCall<Result<ListVo<NewHouseAgentItem>>> call, Throwable ex) {
                // States 2, 3 and 1 separate network failure, a non-success response and a
                // success; only the state set here decides what the state view shows.
                mStateView.setState(2);
            }

            @Override
            public void onResponse (HttpCall<Result<ListVo<NewHouseAgentItem>>> call, Result<ListVo<NewHouseAgentItem>> response) {
                if (isSuccess()) {
                    mStateView.setState(1);
                    // A successful but empty response hides the channel row and keeps the earlier
                    // mChannelList.
                    if (hasData() && CollectionUtil.isNotEmpty(response.data.voList)) {
                        mChannelList = response.data.voList;
                        report_channel_layout.setVisibility(View.VISIBLE);
                    } else {
                        report_channel_layout.setVisibility(View.GONE);
                    }
                } else {
                    mStateView.setState(3);
                }
            }
        });
    }

    /**
     * Checks run in this order: project, customer, channel (only when channels exist), phone, then
     * network. The first one that fails shows a toast and stops. buildType, cooperationIds and
     * remark are written before the customer check, so they stay in mRequestInfo even when a later
     * check fails.
     */
    private void goToSubmit() {
        if (TextUtils.isEmpty(mProjName)) {
            ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_projName);
            return;
        }

        mRequestInfo.buildType = mBuildType;

        if (mItemList != null && mItemList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            for (NewHouseAgentItem item : mItemList) {
                // The comma is added after every id except the last. For example, ids 11, 12 and
                // 13 give "11,12,13".
                if(++i < mItemList.size()) {
                    sb.append(item.id);
                    sb.append(",");
                } else {
                    sb.append(item.id);
                }
            }
            mRequestInfo.cooperationIds = sb.toString();
        }

        // An empty remark is not written, so any earlier remark value in the request stays.
        if (!TextUtils.isEmpty(input.getText().toString())) {
            mRequestInfo.remark = input.getText().toString();
        }

        if (customerBean == null || TextUtils.isEmpty(customerBean.customerId)) {
            ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_customer);
            return;
        }

        mRequestInfo.customerId = customerBean.customerId;

        if (CollectionUtil.isNotEmpty(mChannelList)) { //渠道列表
            if (mChannelSelected != null && mChannelSelected.length() > 0) {
                mRequestInfo.channelId = mChannelSelected;
            } else {
                ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_channel);
                return;
            }
        }

        if (mAdapter.getSelectPhone() != null) {
            mRequestInfo.phone = mAdapter.getSelectPhone();
        } else {
            ToastUtil.toast(LibConfig.getContext(), R.string.new_report_no_phone);
            return;
        }

        if(!NetworkUtil.isConnected(this)){
            ToastUtil.toast(LibConfig.getContext(), getResources().getString(R.string.newhouse_no_net));
            return;
        }

        mProgressBar.show(R.string.new_report_submitting);
        // The request object's fields are turned into the POST body map.
        Map<String, String> map = RequestMapGenerateUtil.getBodyParams(mRequestInfo);
        // Cancels an earlier submit that has not finished, so only one response is handled.
        if (mSubmitCall != null) {
            mSubmitCall.cancel();
        }
        mSubmitCall = ApiClient.create(WorkApi.ReportApi.class).newReportSubmit(map);
        mSubmitCall.enqueue(new SimpleCallback<Result<NewReportBean>>(){
            @Override
            public void onResponse(HttpCall<Result<NewReportBean>> call, Result<NewReportBean> response) {
                // The loading indicator is dismissed before the response is inspected. Only errno
                // 0 counts as success; otherwise the server's error text is shown, or a generic
                // busy message when there is none.
                NewReportActivity.this.dismissLoading();

                if (response != null) {
                    if (response.errno == 0) {
                        doDialogTips(response);
                    } else {
                        if (!TextUtils.isEmpty(response.error)) {
                            ToastUtil.toast(LibConfig.getContext(), response.error);
                        } else {
                            ToastUtil.toast(LibConfig.getContext(), getResources().getString(R.string.newhouse_net_busy));
                        }
                    }
                } else {
                    ToastUtil.toast(mContext, getResources().getString(R.string.newhouse_net_busy));
                }
            }
        });
    }

    private void doDialogTips(Result<NewReportBean> response) {
        // When rules are present, a dialog that cannot be cancelled lists them, and the page
        // finishes only when its button is pressed. Without rules, a toast shows the server
        // message or a default text and the page finishes at once.
        if (response.data.rules != null && CollectionUtil.isNotEmpty(response.data.rules)) {
            dialog = new MyAlertDialog(this).setIcon(R.drawable.icon_alert_positive).setMessage("报备成功").setView(getRulesView(response.data.rules));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        } else {
            ToastUtil.toast(LibConfig.getContext(), TextUtils.isEmpty(response.data.message) ? getResources().getString(R.string.new_report_submit_success) : response.data.message);
            finishPage();
        }
    }

    private View getRulesView(List<String> list) {
        View view = LayoutInflater.from(this).inflate(R.layout.report_dialog_layout, null);
        LinearLayout ll_view_container = (LinearLayout) view.findViewById(R.id.ll_view_container);
        // Each rule becomes one bulleted TextView at 15dp.
        for (int i = 0; i < list.size(); i++) {
            TextView tv = new TextView(this);
            tv.setText("·" + list.get(i));
            tv.setTextColor(Color.parseColor("#9297A6"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            ll_view_container.addView(tv);
        }
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button acts only while the dialog is showing, which prevents a second
                // finishPage from a repeated tap.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    finishPage();
                }
            }
        });

        return view;

    }

    private void finishPage  () {
        // History lists are refreshed first. A caller from customer detail gets RESULT_OK;
        // otherwise the form is cleared. After the customer refresh event is posted, finish runs
        // in both cases.
        EventBus.getDefault().post(new ReportHistoryListFragment.RefreshEvent());
        if (mComeFrom == COME_FROM_CUSTOM_DETAIL) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            reset();
        }
        CustomerRefreshEvent.post();
        finish();
    }

    private void reset() {
        // Replacing the request object drops every collected id, the arrival time, phone and
        // remark in one step.
        mRequestInfo = new ReportRequestInfo();
        mProjName = null;
        project.setText2String(getResources().getString(R.string.new_report_project_name));
        project.setText4String("");
        project.setText2Color(getResources().getColor(R.color.color_gray_0));
        customerBean = null;
        intCustomerDataView();
        mItemList.clear();
        updateCoworkerList(mItemList);
        arrivetime.setText2String("");
        arrivetime.setText2Color(getResources().getColor(R.color.color_gray_2));
        input.setText("");
        left_text.setText("0");
        channel_item_2.setText(getResources().getString(R.string.new_report_project_name));
        channel_item_2.setTextColor(getResources().getColor(R.color.color_gray_0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the stored intent is replaced; this method does not re-read extras or redraw the
        // form.
        setIntent(intent);
    }

	@Override
	protected void onDestroy() {
        // Both calls are cancelled so that no callback touches views after the screen is gone.
        if (mSubmitCall != null) {
            mSubmitCall.cancel();
        }

        if (mReportChannelCall != null) {
            mReportChannelCall.cancel();
        }
		super.onDestroy();
	}

    @Override
    public void onTimeSelect(TimePicker picker, Date date) {
        arrivetime.setText2String(sSimpleDateFormat.format(date));
        arrivetime.setText2Color(getResources().getColor(R.color.color_gray_2));
        // Stored in seconds by integer division, so milliseconds are dropped; for example,
        // 1700000000999 ms becomes 1700000000.
        mRequestInfo.arriveTime = date.getTime() / 1000;
    }
}
