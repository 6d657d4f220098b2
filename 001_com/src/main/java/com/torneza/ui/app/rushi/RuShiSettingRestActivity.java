/*
 * Edits the user's rest period, which is an on/off switch, an all-day mode, and a start and an end
 * time. One RuShiRestSwitchStatus in statusInfo holds all of this state. loadData fills it from
 * the server, the click handlers and the picker dialog change it, and bindViews redraws every view
 * from it. Times are picked in a shared BasePickerDialog that shows a day picker in all-day mode
 * and a time picker otherwise, and its callback parses the chosen text back into milliseconds.
 * saveClick checks the times before save sends statusInfo to the server.
 */
package com.torneza.ui.app.rushi;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.widget.curved.WheelBrokerDayPicker;
import com.aigestudio.wheelpicker.widget.curved.WheelBrokerTimePicker;
import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.RuShiApi;
import com.torneza.model.bean.RuShiRestSwitchStatus;
import com.torneza.model.response.Result;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.base.BasePickerDialog;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.MyCheckBox;
import com.torneza.util.ToastUtil;
import com.torneza.util.UIUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Pattern;

import retrofit2.Response;

/**
 * @Package: com.torneza.ui.app.rushi
 * @Description: 设置休息时间
 */
public class RuShiSettingRestActivity extends BaseActivity {

    @Bind(R.id.cb_switch)
    CheckBox vSwitch;

    @Bind(R.id.tv_start_time)
    TextView vStartTime;
    @Bind(R.id.tv_end_time)
    TextView vEndTime;

    @Bind(R.id.cb_time_all_day)
    MyCheckBox mAllDaySwitch;

    @Bind(R.id.ll_start_time_layout)
    View vStartTimeLayout;
    @Bind(R.id.ll_end_time_layout)
    View vEndTimeLayout;

    @Bind(R.id.divider_time_all_day)
    View mAllDayDivider;
    @Bind(R.id.ll_time_all_day)
    View mAllDayLayout;

    private WheelBrokerTimePicker vTimePicker;
    private WheelBrokerDayPicker vDayPicker;

    private BasePickerDialog dialog;
    private RuShiApi service;
    private RuShiRestSwitchStatus statusInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // service is created before initViews because loadData, called from there, uses it right
        // away.
        service = ServiceGenerator.createService(RuShiApi.class);
        setContentView(R.layout.activity_rs_setting_rest);
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick(R.id.cb_switch)
    void toggleSwitch() {
        // Flipping the switch only updates statusInfo and redraws the views; nothing is sent until
        // save is pressed.
        boolean open = vSwitch.isChecked();
        statusInfo.status = open;
        bindViews();
    }

    @OnClick(R.id.btn_save)
    void saveClick() {
        // The checks run only when the switch is on, and a zero time counts as unset. With the
        // switch off, any times pass on to save.
        if (statusInfo.status && statusInfo.startTime == 0) {
            ToastUtil.toast(R.string.rs_setting_rest_time_error2);
        } else if (statusInfo.status && statusInfo.endTime == 0) {
            ToastUtil.toast(R.string.rs_setting_rest_time_error3);
        } else if (statusInfo.status && statusInfo.startTime > statusInfo.endTime) {
            ToastUtil.toast(R.string.rs_setting_rest_time_error);
        } else if (statusInfo.status && statusInfo.endTime < statusInfo.startTime) {
            ToastUtil.toast(R.string.rs_setting_rest_time_error);
        } else {
            save(vSwitch.isChecked(), statusInfo.startTime, statusInfo.endTime);
        }
    }

    @OnClick(R.id.cb_time_all_day)
    void silentStage() {
        boolean isAllDay = mAllDaySwitch.isChecked();
        // getVisibility reads only the box's own flag; bindViews hiding the box's parent row does
        // not change it.
        if (mAllDaySwitch.getVisibility() == View.VISIBLE) {
            Calendar calendar = Calendar.getInstance();
            if (isAllDay) {//切换到全天 强行变成全天格式
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
                statusInfo.isAllDay = true;

                vStartTime.setText(dateFormat.format(System.currentTimeMillis()));
                Calendar tempCal = Calendar.getInstance();
                tempCal.setTimeInMillis(System.currentTimeMillis());
                // calendar is set first to today's midnight and then to 23:59:00 of the same day.
                // set does not reset milliseconds, so both stamps keep those of the getInstance
                // call. For example, at 14:30 on 5 March the start becomes 5 March 00:00:00 and
                // the end 5 March 23:59:00.
                calendar.set(tempCal.get(Calendar.YEAR), tempCal.get(Calendar.MONTH), tempCal.get(Calendar.DATE), 0, 0, 0);
                statusInfo.startTime = calendar.getTimeInMillis();
                calendar.set(tempCal.get(Calendar.YEAR), tempCal.get(Calendar.MONTH), tempCal.get(Calendar.DATE), 23, 59, 0);
                statusInfo.endTime = calendar.getTimeInMillis();

                vStartTime.setText(dateFormat.format(statusInfo.startTime));
                vEndTime.setText(dateFormat.format(statusInfo.endTime));
            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
                statusInfo.isAllDay = false;

                calendar.setTimeInMillis(statusInfo.startTime);
                // Leaving all-day mode resets the start to now and clears the end to 0, so the end
                // text falls back to the default placeholder.
                statusInfo.startTime = System.currentTimeMillis();
                statusInfo.endTime = 0;

                vStartTime.setText(dateFormat.format(statusInfo.startTime));
                vEndTime.setText(R.string.rs_setting_rest_endtime_def);
            }
        }
    }

    private void save(final boolean open, long startTime, long endTime) {
        mProgressBar.show();
        // The request carries the whole statusInfo, so the saved switch state is statusInfo.status
        // as last set by toggleSwitch or loadData.
        LinkCall<Result> call = service.toggleRestSwitch(statusInfo);
        call.enqueue(new LinkCallbackAdapter<Result>() {

            @Override
            public void onResponse(Result entity, Response<?> response, Throwable throwable) {
                if (entity != null) {
                    if (entity.errno == 0) {
                        ToastUtil.toast(R.string.save_setting_success);
                        // After a successful save with the switch off, the local end is cleared to
                        // 0, so turning the switch back on shows the end placeholder.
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
                // Views are redrawn on every outcome, so the screen always reflects statusInfo,
                // even when saving failed.
                bindViews();
                mProgressBar.dismiss();
            }
        });
    }

    @OnClick(R.id.btn_back)
    void back() {
        finish();
    }

    @OnClick(R.id.ll_start_time_layout)
    void setStartTime() {
        // In all-day mode the day picker opens on the start's day of month; otherwise the time
        // picker opens on the start time.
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
        if (statusInfo.isAllDay) {
            Calendar calendar = Calendar.getInstance();
            // In all-day mode the end picker's day is also taken from startTime, so it opens on
            // the start day.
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
        statusInfo = new RuShiRestSwitchStatus();
        // statusInfo gets a non-null default with all-day on, so handlers can use it before the
        // server reply replaces it.
        statusInfo.isAllDay = true;

        loadData();
        vTimePicker = new WheelBrokerTimePicker(this);
        vDayPicker = new WheelBrokerDayPicker(this);
        // pickerStyleConfig also styles vDayPicker through the field, so both pickers must exist
        // before this call.
        pickerStyleConfig(vTimePicker);
        dialog = new BasePickerDialog(this, "", new OnItemClickListener<Object>() {
            @Override
            public void onItemClick(int position, Object data, View view) {
                // The picked text is split on runs of non-digits, and the parts are read in order
                // as month, day, hour and minute. For example, "03/05 14:30" gives [03, 05, 14,
                // 30]. Calendar months are 0-based, hence the minus one below.
                Pattern p = Pattern.compile("[^0-9]+");
                String[] dateArry = p.split(data.toString());
                Calendar calendar = Calendar.getInstance();

                if (statusInfo.isAllDay) {
                    calendar.set(Calendar.MONTH, Integer.parseInt(dateArry[0]) - 1);
                    // In all-day mode a start pick snaps to 00:00 and an end pick to 23:59 of the
                    // chosen day. The year stays the current one because only month and day are
                    // set.
                    if (position == 5) {
                        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateArry[1]));
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                    } else if (position == 6) {
                        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateArry[1]));
                        calendar.set(Calendar.HOUR_OF_DAY, 23);
                        calendar.set(Calendar.MINUTE, 59);
                    }
                    calendar.set(Calendar.SECOND, 0);
                } else {
                    calendar.set(Calendar.MONTH, Integer.parseInt(dateArry[0]) - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateArry[1]));
                    calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(dateArry[2]));
                    calendar.set(Calendar.MINUTE, Integer.parseInt(dateArry[3]));
                    calendar.set(Calendar.SECOND, 0);
                }

                long pickerTime = calendar.getTimeInMillis();
                if (position == 5) {//开始时间
                    // Only the start is checked against the present, through timeOK. An end pick
                    // is stored unchecked, and saveClick checks its order later.
                    if (!timeOK(calendar)) {
                        ToastUtil.toast(R.string.rs_setting_rest_time_error1);
                    } else {
                        statusInfo.startTime = pickerTime;
                        bindViews();
                    }
                }

                if (position == 6) {//结束时间
                    statusInfo.endTime = pickerTime;
                    bindViews();
                }
            }
        });
    }

    /**
     * In all-day mode the pick must fall on or after today's midnight; otherwise it must fall on
     * or after the current moment. For example, at 10:00 a timed pick of 09:30 today fails, and so
     * does an all-day pick of yesterday.
     */
    private boolean timeOK(Calendar pickDate) {
        Calendar currCalendar = Calendar.getInstance();
        currCalendar.set(currCalendar.get(Calendar.YEAR), currCalendar.get(Calendar.MONTH),
                currCalendar.get(Calendar.DATE), 0, 0, 0);

        if (statusInfo.isAllDay) {

            return pickDate.getTimeInMillis() >= currCalendar.getTimeInMillis();
        } else {
            return pickDate.getTimeInMillis() >= System.currentTimeMillis();
        }

    }

    private void loadData() {
        mProgressBar.show();
        LinkCall<Result<RuShiRestSwitchStatus>> switchStatus = service.getRestSwitch();
        switchStatus.enqueue(new LinkCallbackAdapter<Result<RuShiRestSwitchStatus>>() {

            @Override
            public void onResponse(Result<RuShiRestSwitchStatus> entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                if (dataCorrect) {
                    if (entity.data != null) {
                        // The server object replaces the local default entirely, including the
                        // all-day flag set in initViews.
                        statusInfo = entity.data;
                        // 第一次进入静默页面，添加默认显示全天
                        if (mSharedPreferencesFactory.getFirstGuideFlag()) {
                            statusInfo.isAllDay = true;
                        }
                        bindViews();
                    } else {
                        ToastUtil.toast(UIUtils.getString(R.string.no_data));
                    }
                }
                // The progress bar is dismissed whatever the reply, including replies that skip
                // the data branch.
                mProgressBar.dismiss();
            }
        });
    }

    /**
     * bindViews is the one redraw from statusInfo, and it also writes to it: an unset start
     * becomes now, so after any redraw startTime is non-zero.
     */
    private void bindViews() {
        vSwitch.setChecked(statusInfo.status);
        mAllDaySwitch.setChecked(statusInfo.isAllDay);
        // The time rows respond to clicks only while the switch is on.
        vStartTimeLayout.setClickable(statusInfo.status);
        vEndTimeLayout.setClickable(statusInfo.status);
        long currTime = System.currentTimeMillis();

        if (statusInfo.startTime == 0) {
            statusInfo.startTime = currTime;
        }
        if (statusInfo.status) {
            mAllDayDivider.setVisibility(View.VISIBLE);
            mAllDayLayout.setVisibility(View.VISIBLE);
            mAllDaySwitch.setChecked(statusInfo.isAllDay);

            SimpleDateFormat dateFormat;
            // All-day mode shows the date only, as "MM月dd日"; timed mode adds " HH:mm".
            if (statusInfo.isAllDay) {
                dateFormat = new SimpleDateFormat("MM月dd日");
            } else {
                dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
            }
            vStartTime.setText(dateFormat.format(statusInfo.startTime));
            if (statusInfo.endTime == 0) {
                vEndTime.setText(R.string.rs_setting_rest_endtime_def);
            } else {
                vEndTime.setText(dateFormat.format(statusInfo.endTime));
            }

        } else {
            // With the switch off, both times are blanked and the all-day row and divider are
            // hidden.
            vStartTime.setText(null);
            vEndTime.setText(null);

            mAllDayLayout.setVisibility(View.GONE);
            mAllDayDivider.setVisibility(View.GONE);
        }

    }

    /**
     * Styles both pickers. The day picker is reached through the vDayPicker field rather than the
     * parameter, and it gets no label colour or digit type.
     */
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
