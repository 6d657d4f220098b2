/*
 * Shows one visit record fetched by id and, in edit mode, lets the user change its visit date and
 * fields and save it. init reads the mode and id from the intent data and wires the views. The
 * base class then loads the record through getPageCall and hands it to updateUI, which parses the
 * date strings, builds a date picker limited to the week ending at the creation time, and binds
 * the record to the item view. Picking a date goes through onTimeSelect to selectDate, which keeps
 * mSelectedDateTimestamp and the item view in step. submit sends the item view's upload data as a
 * one-element JSON list and, on success, posts refresh events and closes.
 */
package com.torneza.newlink.ui.work.visit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.DataUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libbase.view.PickerDialog;
import com.torneza.newlink.libcore.base.BaseOldLoadActivity;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.customer.model.event.CustomerRefreshEvent;
import com.torneza.newlink.ui.work.model.RecordDetailInfo;
import com.torneza.newlink.ui.work.model.RecordDetailUploadInfo;
import com.torneza.newlink.ui.work.model.ResultBean;
import com.torneza.newlink.ui.work.model.event.EditRecordEvent;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jaaksi.pickerview.picker.TimePicker;

/**
 * 带看记录编辑页
 */

public class RecordVisititionEditActivity extends BaseOldLoadActivity<RecordDetailInfo> implements TimePicker.OnTimeSelectListener {
    /**
     * Intent key for the page mode; its value is one of the TYPE_ constants.
     */
    public static final String RECORD_EDIT_MODE = "record_edit_mode";

    public static final int TYPE_RECORD = 1;
    public static final int TYPE_DISPLAY = 2; //查看，但不能编辑
    public static final int TYPE_EDIT = 3; //编辑

    private RecordVisationItemView mRecordVisationItemView;
    private HttpCall<Result<ResultBean>> mSubmitCall;
    private View mBtnLayout;
    private ChannelPresent mChannelPresent;
    private String mVisitId;
    /**
     * Overwritten in init from the intent data, where a missing key yields TYPE_RECORD rather than
     * this default.
     */
    private int mode = TYPE_DISPLAY;//默认查看
    private TextView mBtnDateSelect;//时间选择
    private TimePicker mTimePicker;
    /**
     * Selected visit date in milliseconds; seeded from the record's visit time in updateUI and
     * changed only by selectDate.
     */
    private long mSelectedDateTimestamp;
    private TextView mTvTitle;
    private RelativeLayout mDateSelectRelative;
    /**
     * Record creation time in milliseconds, passed with the selected date to the item view.
     */
    private long mCreateTime; //创建时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected HttpCall<Result<RecordDetailInfo>> getPageCall() {
        // Requests the record detail for mVisitId, so init must set the id before the base class
        // loads the page.
        return ApiClient.create(WorkApi.RecordVisitationApi.class).getRecordVisitationdDetail(mVisitId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_record_visitation_edit;
    }

    @Override
    protected void init() {
        mode = mIntentData.getInt(RECORD_EDIT_MODE, TYPE_RECORD);
        mVisitId = mIntentData.getString("id");

        findViewById(R.id.btn_back).setOnClickListener(this);
        mRecordVisationItemView = (RecordVisationItemView) findViewById(R.id.record_visitation_item);
        mChannelPresent = new ChannelPresent(mProgressBar);
        mRecordVisationItemView.setChannelPresent(mChannelPresent);
        mRecordVisationItemView.setMode(mode);
        mBtnDateSelect = (TextView) findViewById(R.id.btn_date_select);
        mDateSelectRelative = (RelativeLayout) findViewById(R.id.ralative_date_select);
        // The date row is clickable only in edit mode, and a click does nothing until updateUI has
        // built mTimePicker.
        if (mode == TYPE_EDIT) {
            mDateSelectRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTimePicker == null) {
                        return;
                    }
                    // Reopens the picker on the currently selected date rather than on the last
                    // value scrolled to.
                    mTimePicker.setSelectedDate(mSelectedDateTimestamp);
                    mTimePicker.show();
                }

            });
        }

        mBtnLayout = findViewById(R.id.btn_layout);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setVisibility(View.VISIBLE);

        // Only edit mode shows the submit bar; every other mode gets the read-only title instead.
        if (mode == TYPE_EDIT) {
            mBtnLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_submit).setOnClickListener(this);
        } else {
            mTvTitle.setText(R.string.record_visitation_view_title);
        }
    }

    @Override
    protected void updateUI(@NonNull RecordDetailInfo recordDetailInfo) {

        try {
            // Both server strings are parsed to seconds, visit_time with minute precision and
            // ctime with DateUtil.DATAFORMAT_ALL; the visit time is copied into uploadInfo so a
            // save without a date change still carries it.
            recordDetailInfo.visitTime = DateUtil.create("yyyy-MM-dd HH:mm").parse(recordDetailInfo.visit_time).getTime() / 1000;
            mSelectedDateTimestamp = recordDetailInfo.visitTime * 1000;
            recordDetailInfo.uploadInfo.visitTime = recordDetailInfo.visitTime;
            recordDetailInfo.createTime = DateUtil.DATAFORMAT_ALL.parse(recordDetailInfo.ctime).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            // If either string fails to parse, nothing is bound to the item view and no picker is
            // built.
            return;
        }

        mCreateTime = recordDetailInfo.createTime * 1000;//获取创建日期
        if (mode == TYPE_EDIT) {

            final long maxMillis = recordDetailInfo.createTime * 1000;
            // The range ends at the creation moment and starts six days earlier, e.g. created at
            // 18:00 on day 10 allows 18:00 on day 4 through day 10, seven calendar days.
            final long minMillis = maxMillis - 6 * 24 * 60 * 60 * 1000L; //只允许选择7天内的日期
            mTimePicker = new TimePicker.Builder(mContext, 7, this)
                    .setRangDate(minMillis, maxMillis)
                    .setFormatter(new TimePicker.DefaultFormatter() {
                        @Override
                        public CharSequence format(TimePicker picker, int minUnit, int targetUnit, long timestamp) {
                            // For the unit value 7, the same value given to the builder, labels
                            // read 今天 for the current day and use
                            // RecordBasicInfoFragment.DateFormat otherwise; other units keep the
                            // default text.
                            if (minUnit == 7) {
                                if (DateUtil.isSameDay(timestamp, System.currentTimeMillis())) {
                                    return "今天";
                                } else {
                                    return RecordBasicInfoFragment.DateFormat.format(timestamp);
                                }
                            }
                            return super.format(picker, minUnit, targetUnit, timestamp);
                        }
                    })
                    .create();
            ((PickerDialog) mTimePicker.dialog()).getTitleView().setText(R.string.please_select_visit_date);
        }
        // Here the timestamp equals the stored one, so selectDate only sets the date label and the
        // next line passes both dates to the item view.
        selectDate(mSelectedDateTimestamp);
        mRecordVisationItemView.setTimestamp(mSelectedDateTimestamp, mCreateTime);
        mRecordVisationItemView.bindData(recordDetailInfo);

    }

    /**
     * 更新选中日期，日期变化时重置时间，并刷新日期显示
     */
    private void selectDate(long timestamp) {
        // Compared before the field is overwritten so a change of day can be detected.
        boolean isSameDay = DateUtil.isSameDay(timestamp, mSelectedDateTimestamp);

        mSelectedDateTimestamp = timestamp; //更新日期
        if (!isSameDay) {
            mRecordVisationItemView.setTimestamp(mSelectedDateTimestamp, mCreateTime);
            // A new day clears the time of day already chosen in the item view, since it belonged
            // to the old date.
            mRecordVisationItemView.resetTime();
        }
        String dateString;
        if (DateUtil.isToday(timestamp)) {
            dateString = "今天";
        } else {
            dateString = RecordBasicInfoFragment.CheckDateFormat.format(timestamp);
        }
        mBtnDateSelect.setText(dateString);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.btn_back) {
            back();
        } else if (viewId == R.id.btn_submit) {
            submit();
        }
    }

    private void submit() {
        List<RecordDetailUploadInfo> recordVisitationUploads = new ArrayList<>();
        // The item view's checkValid(false) decides whether anything is sent; when it fails the
        // method returns without a request.
        if (!mRecordVisationItemView.checkValid(false)) {
            return;
        }

        RecordDetailUploadInfo currentRecord = mRecordVisationItemView.getProjectData().uploadInfo;
        recordVisitationUploads.add(currentRecord);

        if (recordVisitationUploads.size() == 0) {
            return;
        }
        // The server takes a JSON array even though only the single shown record is sent.
        String jsonStr = DataUtil.toJson(recordVisitationUploads);
        if (mSubmitCall != null) {
            // A pending save is cancelled before a new one starts, so only the latest response is
            // handled.
            mSubmitCall.cancel();
        }
        showLoading();
        mSubmitCall = ApiClient.create(WorkApi.RecordVisitationApi.class).visitSave(jsonStr);
        mSubmitCall.enqueue(new SimpleCallback<Result<ResultBean>>() {
            @Override
            public void onResponse(HttpCall<Result<ResultBean>> call, Result<ResultBean> result) {
                dismissLoading();
                if (result != null) {
                    // errno 0 means success: both events let other screens reload record and
                    // customer data before the page closes; otherwise the server's error text is
                    // shown and the page stays open.
                    if (result.errno == 0) {
                        ToastUtil.toast(LibConfig.getContext(), R.string.str_record_edit_succeed);
                        EventBus.getDefault().post(new EditRecordEvent());
                        EventBus.getDefault().post(new CustomerRefreshEvent());
                        finish();
                    } else {
                        ToastUtil.toast(LibConfig.getContext(), result.error);
                    }
                } else {
                    // A null result is reported with the network-busy message.
                    ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        back();
    }

    public void back() {
        // Display mode closes at once, edit mode closes only after the dialog's positive button,
        // and in TYPE_RECORD mode neither branch runs so the page stays open.
        if (mode == TYPE_DISPLAY) {
            finish();
        } else if (mode == TYPE_EDIT) {
            new MyAlertDialog(this).setIcon(R.drawable.icon_alert_prompt)
                    .setMessage(getString(R.string.record_save_tips))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    }).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both picker results carry the chosen agents under "flowLytTags"; this request updates
        // the agents, the next one the cooperating agents.
        if (requestCode == RecordDetailInfoFragment.REQUEST_ADD_BY_AGENT) {
            if (resultCode == RESULT_OK) {
                ArrayList infoList = (ArrayList) data.getSerializable("flowLytTags");
                mRecordVisationItemView.updateByAgent(infoList, TYPE_RECORD);
            }
        } else if (requestCode == RecordDetailInfoFragment.REQUEST_ADD_COOPEARATION) { //请求合作经纪人
            if (resultCode == RESULT_OK) {
                ArrayList infoList = (ArrayList) data.getSerializable("flowLytTags");
                mRecordVisationItemView.updateCooperationByAgent(infoList, TYPE_RECORD);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the channel presenter's work and any pending save so their callbacks do not
        // reach a destroyed page.
        if (mChannelPresent != null) {
            mChannelPresent.cancel();
        }

        if (mSubmitCall != null) {
            mSubmitCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onTimeSelect(TimePicker timePicker, Date date) {
        // Picker callback; routes through selectDate so that a change of day also resets the time.
        selectDate(date.getTime());
    }
}
