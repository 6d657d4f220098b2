/*
 * Shows and edits a rest period for the account: onCreate builds the API service, binds the views
 * and starts an asynchronous load of a RuShiRestSwitchStatus. That object is the single model
 * every handler reads and mutates. The switch, the all-day checkbox and the two time rows change
 * it, and bindViews redraws the controls from it after each change. The time rows share one picker
 * dialog, and its callback writes the picked start or end back into the model. Saving checks the
 * times and posts the whole model to the server.
 */
package com.torneza.im.ui.rushi;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.widget.curved.WheelBrokerDayPicker;
import com.aigestudio.wheelpicker.widget.curved.WheelBrokerTimePicker;
import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.base.BasePickerDialog;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.rushi.model.RuShiRestSwitchStatus;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyCheckBox;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.view.MyProgressBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Pattern;

import retrofit2.Response;

public class RuShiSettingRestActivity extends BaseOldActivity {

    @BindView(R.id.cb_switch)
    CheckBox vSwitch;

    @BindView(R.id.tv_start_time)
    TextView vStartTime;
    @BindView(R.id.tv_end_time)
    TextView vEndTime;

    @BindView(R.id.ll_start_time_layout)
    View vStartTimeLayout;
    @BindView(R.id.ll_end_time_layout)
    View vEndTimeLayout;

    @BindView(R.id.cb_time_all_day)
    MyCheckBox mAllDaySwitch;
    @BindView(R.id.divider_time_all_day)
    View mAllDayDivider;
    @BindView(R.id.ll_time_all_day)
    View mAllDayLayout;

    private RuShiApi service;

    private WheelBrokerTimePicker vTimePicker;
    private WheelBrokerDayPicker vDayPicker;
    /**
     * One dialog serves both time rows: each click swaps in the day or time picker and a title
     * before showing it, and the callback tells start from end by the position it receives.
     */
    private BasePickerDialog dialog;
    /**
     * Starts as a local default in initViews and is replaced wholesale when the load succeeds;
     * save sends this object as the request body.
     */
    private RuShiRestSwitchStatus statusInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = ServiceGenerator.createService(RuShiApi.class);

        setContentView(R.layout.activity_rs_setting_rest);
        ButterKnife.bind(this);

        initViews();
    }

    @OnClick(R.id.cb_switch)
    void toggleSwitch() {
        // A CheckBox flips its state before its click listener runs, so this reads the newly
        // requested value.
        boolean check = vSwitch.isChecked();
        statusInfo.status = check;
        bindViews();
    }

    @OnClick(R.id.btn_save)
    void saveClick() {
        // The checks run in order and stop at the first that fails. The start and end checks apply
        // only while the switch is on; the ordering check runs either way. For example, with the
        // switch on, start at 08:00 and end still 0, the second message shows; with end at 07:00
        // the ordering message shows instead.
        if (statusInfo.status && statusInfo.startTime == 0) {
            ToastUtil.toast(R.string.rs_setting_rest_time_error2);
        } else if (statusInfo.status && statusInfo.endTime == 0) {
            ToastUtil.toast(R.string.rs_setting_rest_time_error3);
        } else if (statusInfo.startTime > statusInfo.endTime) {
            ToastUtil.toast(R.string.rs_setting_rest_time_error);
        } else if (statusInfo.endTime < statusInfo.startTime) {
            ToastUtil.toast(R.string.rs_setting_rest_time_error);
        } else {
            save(vSwitch.isChecked(), statusInfo.startTime, statusInfo.endTime);
        }
    }

    @OnClick(R.id.cb_time_all_day)
    void silentStage() {
        boolean check = mAllDaySwitch.isChecked();
        // The toggle acts only while the checkbox itself reports VISIBLE; otherwise the model and
        // labels are left as they were.
        if (mAllDaySwitch.getVisibility() == View.VISIBLE) {
            Calendar calendar = Calendar.getInstance();
            // Checking pins the range to today, from 00:00:00 to 23:59:00, and shows both ends as
            // month and day only. The six-field Calendar.set leaves the milliseconds untouched, so
            // both values carry the sub-second part of the click moment.
            if (check) {
                SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
                statusInfo.isAllDay = true;
                vStartTime.setText(formatter.format(System.currentTimeMillis()));
                Calendar temp = Calendar.getInstance();
                temp.setTimeInMillis(System.currentTimeMillis());
                calendar.set(temp.get(Calendar.YEAR), temp.get(Calendar.MONTH), temp.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                statusInfo.startTime = calendar.getTimeInMillis();
                calendar.set(temp.get(Calendar.YEAR), temp.get(Calendar.MONTH), temp.get(Calendar.DAY_OF_MONTH), 23, 59, 0);
                statusInfo.endTime = calendar.getTimeInMillis();
                vStartTime.setText(formatter.format(statusInfo.startTime));
                vEndTime.setText(formatter.format(statusInfo.endTime));
            } else {
                // Unchecking restarts the range at the current instant with no end, so the end row
                // shows its placeholder until a new end is picked.
                SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
                statusInfo.isAllDay = false;
                calendar.setTimeInMillis(statusInfo.startTime);
                statusInfo.startTime = System.currentTimeMillis();
                statusInfo.endTime = 0;
                vStartTime.setText(formatter.format(statusInfo.startTime));
                vEndTime.setText(R.string.rs_setting_rest_endtime_def);
            }
        }
    }

    private void save(boolean open, long startTime, long endTime) {
        final MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show();
        HttpCall<Result> call = service.toggleRestSwitch(statusInfo);
        call.enqueue(new LinkCallbackAdapter<Result>() {

            @Override
            public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                // The three arguments are tested independently rather than as alternatives, so
                // every non-null one shows its own toast. The rows are then redrawn and the
                // progress bar dismissed in every case.
                if (entity != null) {
                    if (entity.errno == 0) {
                        ToastUtil.toast(R.string.save_setting_success);
                        // After a successful save with the switch off, the end is reset so
                        // bindViews shows the placeholder.
                        if (!open) {
                            statusInfo.endTime = 0;
                        }
                    } else {
                        ToastUtil.toast(entity.error);
                    }
                }
                if (response != null) {
                    ToastUtil.toast(R.string.error_load_data_failed);
                }
                if (throwable != null) {
                    throwable.printStackTrace();
                    ToastUtil.toast(R.string.error_no_net);
                }
                bindViews();
                progressBar.dismiss();
            }
        });
    }

    @OnClick(R.id.btn_back)
    void back() {
        finish();
    }

    @OnClick(R.id.ll_start_time_layout)
    void setStartTime() {
        // In all-day mode the day picker opens on the day of month of the stored start; otherwise
        // the time picker opens at the stored start instant.
        if (statusInfo.isAllDay) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(statusInfo.startTime);
            vDayPicker.setCurrentDay(calendar.get(Calendar.DAY_OF_MONTH));
            dialog.setContentView(vDayPicker);
        } else {
            vTimePicker.setCurrentTime(statusInfo.startTime);
            dialog.setContentView(vTimePicker);
        }
        dialog.setTitle("请选择开始时间");
        dialog.show();
    }

    @OnClick(R.id.ll_end_time_layout)
    void setEndTime() {
        // The all-day branch also seeds the day picker from startTime; the time branch uses
        // endTime, which is 0 while no end is set.
        if (statusInfo.isAllDay) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(statusInfo.startTime);
            vDayPicker.setCurrentDay(calendar.get(Calendar.DAY_OF_MONTH));
            dialog.setContentView(vDayPicker);
        } else {
            vTimePicker.setCurrentTime(statusInfo.endTime);
            dialog.setContentView(vTimePicker);
        }
        dialog.setTitle("请选择结束时间");
        dialog.show();
    }

    private void initViews() {
        // A local model exists before the load's callback can arrive, so the pickers and dialog
        // below are built before the loaded object can replace it.
        statusInfo = new RuShiRestSwitchStatus();
        statusInfo.isAllDay = true;
        loadData();

        vTimePicker = new WheelBrokerTimePicker(this);
        // vDayPicker must exist before pickerStyleConfig runs, because that method styles it
        // through the field.
        vDayPicker = new WheelBrokerDayPicker(this);
        pickerStyleConfig(vTimePicker);
        dialog = new BasePickerDialog(this, "", new OnItemClickListener<Object>() {
            @Override
            public void onItemClick(int position, Object item, View v) {
                // split the picked text into its numeric parts (month, day, hour, minute)
                Pattern p = Pattern.compile("[^0-9]+");
                // Splitting on runs of non-digits keeps only the numbers: a text such as 03-15
                // 08:30 gives 03, 15, 08, 30. The month is stored minus one because Calendar
                // months start at 0, so 03 becomes index 2.
                String[] parts = p.split(item.toString());
                Calendar calendar = Calendar.getInstance();
                // The calendar starts from the current moment, so the year and the milliseconds
                // keep their current values.
                if (statusInfo.isAllDay) {
                    calendar.set(Calendar.MONTH, Integer.parseInt(parts[0]) - 1);
                    // Position 5 is handled as the start and 6 as the end: the start snaps to
                    // 00:00 and the end to 23:59 of the picked day.
                    if (position == 5) {
                        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(parts[1]));
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                    } else if (position == 6) {
                        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(parts[1]));
                        calendar.set(Calendar.HOUR_OF_DAY, 23);
                        calendar.set(Calendar.MINUTE, 59);
                    }
                    calendar.set(Calendar.SECOND, 0);
                } else {
                    // Time mode reads parts[2] and parts[3], so the picked text must hold hour and
                    // minute as well, or the index throws.
                    calendar.set(Calendar.MONTH, Integer.parseInt(parts[0]) - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(parts[1]));
                    calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[2]));
                    calendar.set(Calendar.MINUTE, Integer.parseInt(parts[3]));
                    calendar.set(Calendar.SECOND, 0);
                }
                long pickerDate = calendar.getTimeInMillis();
                long currDate = System.currentTimeMillis();
                // Only a start is checked against the clock; an end is taken as picked, and its
                // order against the start is left to saveClick.
                if (position == 5) {
                    if (!timeOK(calendar)) {
                        ToastUtil.toast(R.string.rs_setting_rest_time_error1);
                    } else {
                        statusInfo.startTime = pickerDate;
                        bindViews();
                    }
                }
                if (position == 6) {
                    statusInfo.endTime = pickerDate;
                    bindViews();
                }
            }
        });
    }

    private boolean timeOK(Calendar pickDate) {
        // Today's midnight is built by zeroing hour, minute and second. An all-day start may fall
        // on today but not before it; a timed start must not lie before the current instant, so
        // 09:59 is refused at 10:00.
        Calendar currCalendar = Calendar.getInstance();
        currCalendar.set(currCalendar.get(Calendar.YEAR), currCalendar.get(Calendar.MONTH), currCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        return statusInfo.isAllDay ? pickDate.getTimeInMillis() >= currCalendar.getTimeInMillis() : pickDate.getTimeInMillis() >= System.currentTimeMillis();
    }

    private void loadData() {
        final MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show();
        HttpCall<Result<RuShiRestSwitchStatus>> call = service.getRestSwitch();
        call.enqueue(new LinkCallbackAdapter<Result<RuShiRestSwitchStatus>>() {
            @Override
            public void onResponse(Result<RuShiRestSwitchStatus> entity, Response<?> response, Throwable throwable) {
                // The superclass handler runs first; the inherited dataCorrect flag gates use of
                // the payload, and the progress bar is dismissed either way.
                super.onResponse(entity, response, throwable);
                if (dataCorrect) {
                    if (entity.data != null) {
                        // Replacing the model drops the local all-day default, so isAllDay comes
                        // from the server unless the first-guide flag forces it back on.
                        statusInfo = entity.data;
                        if (BaseSharedPreferences.getFirstGuideFlag()) {
                            statusInfo.isAllDay = true;
                        }
                        bindViews();
                    } else {
                        ToastUtil.toast(UIUtils.getString(R.string.no_data));
                    }
                }
                progressBar.dismiss();
            }
        });
    }

    private void bindViews() {

        vSwitch.setChecked(statusInfo.status);
        mAllDaySwitch.setChecked(statusInfo.isAllDay);

        // The time rows respond to clicks only while the switch is on.
        vStartTimeLayout.setClickable(statusInfo.status);
        vEndTimeLayout.setClickable(statusInfo.status);

        long currentTimeMillis = System.currentTimeMillis();

        // A start of 0 is overwritten with the current time in the model itself, so later saves
        // send that instant and saveClick's missing-start check no longer sees 0.
        if (statusInfo.startTime == 0) {
            statusInfo.startTime = currentTimeMillis;
        }

        // With the switch on, the format follows isAllDay (date only, or date with hour and
        // minute) and an end of 0 shows the placeholder. With it off, both labels are cleared and
        // the all-day row is hidden.
        if (statusInfo.status) {
            mAllDayDivider.setVisibility(View.VISIBLE);
            mAllDayLayout.setVisibility(View.VISIBLE);
            mAllDaySwitch.setChecked(statusInfo.isAllDay);
            SimpleDateFormat formatter = null;
            if (statusInfo.isAllDay) {
                formatter = new SimpleDateFormat("MM月dd日");
            } else {
                formatter = new SimpleDateFormat("MM月dd日 HH:mm");
            }
            vStartTime.setText(formatter.format(statusInfo.startTime));
            if (statusInfo.endTime == 0) {
                vEndTime.setText(R.string.rs_setting_rest_endtime_def);
            } else {
                vEndTime.setText(formatter.format(statusInfo.endTime));
            }
        } else {
            vEndTime.setText(null);
            vStartTime.setText(null);
            mAllDayLayout.setVisibility(View.GONE);
            mAllDayDivider.setVisibility(View.GONE);
        }
    }

    private void pickerStyleConfig(WheelBrokerTimePicker wheelTimePicker) {
        wheelTimePicker.setPadding(0, 0, 0, 0);
        wheelTimePicker.setBackgroundColor(UIUtils.getColor(R.color.white));
        wheelTimePicker.setTextColor(UIUtils.getColor(R.color.new_light_black));
        wheelTimePicker.setCurrentTextColor(UIUtils.getColor(R.color.house_detail_green));
        wheelTimePicker.setLabelColor(UIUtils.getColor(R.color.black));
        wheelTimePicker.setTextSize(UIUtils.getDimens(R.dimen.textsize_25));
        wheelTimePicker.setDigitType(2);
        wheelTimePicker.setItemSpace(UIUtils.getDimens(R.dimen.textsize_12));
        wheelTimePicker.setItemCount(6);


        vDayPicker.setPadding(0, 0, 0, 0);
        vDayPicker.setBackgroundColor(UIUtils.getColor(R.color.white));
        vDayPicker.setTextColor(UIUtils.getColor(R.color.new_light_black));
        vDayPicker.setCurrentTextColor(UIUtils.getColor(R.color.house_detail_green));
        vDayPicker.setTextSize(UIUtils.getDimens(R.dimen.textsize_25));
        vDayPicker.setItemSpace(UIUtils.getDimens(R.dimen.textsize_12));
        vDayPicker.setItemCount(6);
    }

}
