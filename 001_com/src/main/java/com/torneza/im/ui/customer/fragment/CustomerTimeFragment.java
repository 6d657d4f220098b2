/*
 * Collects the day (today or yesterday) and the start and end time of a customer showing, as the
 * first step of a multi-step form. Each time picked in a TimePickerDialog is shown as text and
 * also written straight into the host's CustomerShowAddForm, which setViewsData reads back when
 * the view is rebuilt. Changing the day clears the picked times. The next button checks that a day
 * and both times are set and that the start is earlier than the end before asking the host to go
 * to the house step. mViewListener must be set before onCreateView.
 */
package com.torneza.im.ui.customer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.torneza.im.R;
import com.torneza.im.ui.customer.iview.IInputVisited;
import com.torneza.im.ui.customer.model.bean.CustomerShowAddForm;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.view.MyButton;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.TimePickerDialog;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CustomerTimeFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private MyButton mBtn_next_step;
    private RadioButton mCb_today;
    private RadioButton mCb_yestoday;
    private RadioGroup mDayChoose;
    private RelativeLayout mRl_start_time;
    private MyTextView mTv_start_time;
    private RelativeLayout mRl_stop_time;
    private MyTextView mTv_stop_time;
    private TimePickerDialog mStartPickerDialog;
    private TimePickerDialog mStopPickerDialog;
    public IInputVisited mViewListener;
    /**
     * "H:mm" style text from populateTime or setViewsData, null until picked or restored. goToNext
     * validates these strings, not the form's numbers.
     */
    private String startTime;
    private String endTime;
    /**
     * Set to true when any time is picked or the day changes; it is never set back to false here.
     */
    public boolean isPopulate;
    /**
     * Stored as the form's day and passed to the picker to choose its mode.
     */
    private static String TODAY = "today";
    private static String YESTERDAY = "yesterday";
    private CustomerShowAddForm mCustomerShowAddForm;
    private RadioGroup mRadioGroup;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof IInputVisited) {
            mViewListener = (IInputVisited) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_customer_input_visited, null);
        // Read before setViewsData, which dereferences it without a null check.
        mCustomerShowAddForm = mViewListener.getCustomerShowAddBean();
        bindViews(view);
        initViews();
        // Runs after initViews, so the day listener is already attached; restoring the day fires
        // onCheckedChanged and clears the times.
        setViewsData();
        return view;
    }

    private void bindViews(View view) {
        mDayChoose = (RadioGroup) view.findViewById(R.id.input_radio_group);
        mCb_today = (RadioButton) view.findViewById(R.id.cb_today);
        mCb_yestoday = (RadioButton) view.findViewById(R.id.cb_yestoday);
        mRl_start_time = (RelativeLayout) view.findViewById(R.id.rl_start_time);
        mTv_start_time = (MyTextView) view.findViewById(R.id.tv_start_time);
        mRl_stop_time = (RelativeLayout) view.findViewById(R.id.rl_stop_time);
        mTv_stop_time = (MyTextView) view.findViewById(R.id.tv_stop_time);
        mBtn_next_step = (MyButton) view.findViewById(R.id.btn_next_step);
        mRadioGroup = (RadioGroup) view.findViewById(R.id.input_radio_group);
    }

    /**
     * The day is restored before the times on purpose: checking a radio button triggers
     * onCheckedChanged, which wipes startTime and endTime, so restoring the times afterwards keeps
     * them. A non-empty day other than "today" selects yesterday.
     */
    private void setViewsData() {
        if (!StringUtil.isEmpty(mCustomerShowAddForm.day)) {
            if (mCustomerShowAddForm.day.equals(TODAY)) {
                mCb_today.setChecked(true);
                mCb_yestoday.setChecked(false);
            } else {
                mCb_today.setChecked(false);
                mCb_yestoday.setChecked(true);
            }
        } else {
            mDayChoose.clearCheck();
        }
        // An hour of 0 counts as unset, so a saved 0:xx start is not shown. Minutes under 10 are
        // not padded: 9 and 5 give "9:5".
        if (mCustomerShowAddForm.startHour != 0) {
            startTime = mCustomerShowAddForm.startHour + ":" + (mCustomerShowAddForm.startMinute == 0 ? "00" : mCustomerShowAddForm.startMinute);
            mTv_start_time.setText(startTime);
        }
        if (mCustomerShowAddForm.endHour != 0) {
            endTime = mCustomerShowAddForm.endHour + ":" + (mCustomerShowAddForm.endMinute == 0 ? "00" : mCustomerShowAddForm.endMinute);
            mTv_stop_time.setText(endTime);
        }
    }

    private void initViews() {
        mRl_start_time.setOnClickListener(this);
        mRl_stop_time.setOnClickListener(this);
        mBtn_next_step.setOnClickListener(this);
        mDayChoose.setOnCheckedChangeListener(this);
    }

    private void goToNext() {

        // The day is written to the form before the times are checked, so it is saved even when
        // validation then fails.
        switch (mRadioGroup.getCheckedRadioButtonId()) {
            case R.id.cb_today:
                mViewListener.getCustomerShowAddBean().day = TODAY;
                break;
            case R.id.cb_yestoday:
                mViewListener.getCustomerShowAddBean().day = YESTERDAY;
                break;
            default:
                ToastUtil.toast("请选择带看日期");
                return;

        }

        if (StringUtil.isEmpty(startTime)) {
            ToastUtil.toast("请选择开始时间");
        } else if (StringUtil.isEmpty(endTime)) {
            ToastUtil.toast("请选择结束时间");
        } else {
            // Equal times fail: "9:00" to "9:00" is not "before", so the error toast shows.
            if (regexTime(startTime, endTime)) {
                mViewListener.goToHouseFragment();
            } else {
                ToastUtil.toast("开始时间须小于结束时间，请重新选择");
            }

        }
    }

    public void setViewListener(IInputVisited mViewListener) {
        this.mViewListener = mViewListener;
    }



    @Override
    public void onClick(View v) {
    	AnalyticsEventsBridge.onViewClick(v);
        // Read once per click and used only by the today guards below.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        switch (v.getId()) {
            case R.id.btn_next_step:
                goToNext();
                break;
            case R.id.rl_start_time:
                if (!(mCb_today.isChecked() || mCb_yestoday.isChecked())) {
                    ToastUtil.toast("请选择今天或者昨天带看");
                } else {
                    if (mCb_today.isChecked() && hour < 0) {
                        ToastUtil.toast("当前时间不可选");
                    } else {
                        // A new picker is built on each tap. TODAY or YESTERDAY follows the
                        // currently checked button.
                        mStartPickerDialog = new TimePickerDialog(getActivity(), mCb_today.isChecked() ? TODAY : YESTERDAY);
                        mStartPickerDialog.show();
                        mStartPickerDialog.setOnoptionsSelectListener(new TimePickerDialog.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int[] options) {
                                // options[0] is the hour and options[1] the minute. Both are also
                                // written to the form so that setViewsData can restore them.
                                startTime = populateTime(options[0], options[1]);
                                mTv_start_time.setText(startTime);
                                isPopulate = true;
                                mViewListener.getCustomerShowAddBean().startHour = options[0];
                                mViewListener.getCustomerShowAddBean().startMinute = options[1];
                            }
                        });
                    }

                }
                break;
            case R.id.rl_stop_time:
                if (!(mCb_today.isChecked() || mCb_yestoday.isChecked())) {
                    ToastUtil.toast("请选择今天或者昨天带看");
                } else {
                    if (mCb_today.isChecked() && hour < 0) {
                        ToastUtil.toast("当前时间不可选");
                    } else {
                        mStopPickerDialog = new TimePickerDialog(getActivity(), mCb_today.isChecked() ? TODAY : YESTERDAY);
                        mStopPickerDialog.show();
                        mStopPickerDialog.setOnoptionsSelectListener(new TimePickerDialog.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int[] options) {
                                endTime = populateTime(options[0], options[1]);
                                mTv_stop_time.setText(endTime);
                                isPopulate = true;
                                mViewListener.getCustomerShowAddBean().endHour = options[0];
                                mViewListener.getCustomerShowAddBean().endMinute = options[1];
                            }
                        });
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * (14, 0) gives "14:00" and (14, 5) gives "14:5". Only a zero minute gets two digits.
     */
    private String populateTime(int hour, int min) {
        String timeText;
        if (min == 0) {
            timeText = hour + ":00";
        } else {
            timeText = hour + ":" + min;
        }
        return timeText;
    }

    /**
     * Both strings are parsed with the same "HH:mm" pattern onto one base day, so before()
     * compares only the time of day. "9:5" parses as 9:05, which makes it earlier than "9:30".
     */
    private boolean regexTime(String startTime, String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = sdf.parse(startTime);
            endDate = sdf.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startDate.before(endDate);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        isPopulate = true;
        startTime = null;
        endTime = null;
        mTv_start_time.setText("请选择");
        mTv_stop_time.setText("请选择");
    }
}
