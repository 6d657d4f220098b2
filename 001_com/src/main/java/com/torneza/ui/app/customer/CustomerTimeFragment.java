/*
 * Collects the day and the start and end times of a customer viewing, and writes them into the
 * CustomerShowAddForm supplied by the host IInputVisited. The form is read when the view is built
 * so that earlier choices are restored, and the time pickers and the next-step button write
 * straight back into it. A day must be chosen before either time can be picked, and changing the
 * day clears both times. goToNext checks the day, both times and their order before asking the
 * host to move on to the house step.
 */
package com.torneza.ui.app.customer;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;

import com.torneza.im.R;
import com.torneza.model.request.CustomerShowAddForm;
import com.torneza.ui.app.customer.iview.IInputVisited;
import com.torneza.ui.base.BaseFragment;
import com.torneza.ui.view.MyButton;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.view.TimePickerDialog;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 客户带看页面的时间填写
 */
public class CustomerTimeFragment extends BaseFragment implements OnCheckedChangeListener{
    
    /**客户看房window*/
    public  IInputVisited             mViewListener;
    
    private RadioGroup                mRadioGroup;
    private RadioButton               mCb_today;
    private RadioButton               mCb_yestoday;
    private RelativeLayout            mRl_start_time;
    private MyTextView                mTv_start_time;
    private RelativeLayout            mRl_stop_time;
    private MyTextView                mTv_stop_time;
    private MyButton                  mBtn_next_step;
    private RadioGroup                mDayChoose;
    /**
     * Display strings of the chosen times. goToNext also uses them to check that a time has been
     * chosen. They are null until a time is picked, and again after the day changes.
     */
    private String                    startTime;
    private String                    endTime;
    
    private static String             TODAY = "today";
    private static String             YESTERDAY = "yesterday";
    /**
     * Set to true whenever the day changes or a time is picked, and never reset here.
     */
    public boolean                    isPopulate;
    
    private TimePickerDialog          mStartPickerDialog;

    private TimePickerDialog          mStopPickerDialog;
    
    private CustomerShowAddForm       mCustomerShowAddForm;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mViewListener stays unset when the host activity is not an IInputVisited, and
        // onCreateView then relies on setViewListener having been called.
        if (activity instanceof IInputVisited) {
        	mViewListener = (IInputVisited)activity;
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_customer_input_visited, null);
        mCustomerShowAddForm = mViewListener.getCustomerShowAddBean();
        bindViews(view);
        // initViews runs before setViewsData, so restoring the day fires onCheckedChanged, which
        // clears both times. For this reason setViewsData restores the day first and the times
        // after it.
        initViews();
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
    
    private void setViewsData() {
        // A saved day other than "today" is shown as yesterday, and an empty one leaves both
        // buttons unchecked.
        if (!Tools.isEmpty(mCustomerShowAddForm.day)) {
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
        
        
        // An hour of 0 is read as no time saved, so that time is not restored on screen.
        if (mCustomerShowAddForm.startHour != 0) {
            startTime = (mCustomerShowAddForm.startHour+":"+(mCustomerShowAddForm.startMinute == 0 ? "00" : mCustomerShowAddForm.startMinute));
            mTv_start_time.setText(startTime);
        }
        if (mCustomerShowAddForm.endHour != 0) {
            endTime = (mCustomerShowAddForm.endHour+":"+(mCustomerShowAddForm.endMinute == 0 ? "00" : mCustomerShowAddForm.endMinute));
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
        // mRadioGroup and mDayChoose are bound to the same view id, so this reads the day chosen
        // on screen.
        switch (mRadioGroup.getCheckedRadioButtonId()) {
        case R.id.cb_yestoday:
            // The day is written to the form before the times are checked, so it stays saved even
            // when a time check fails.
            mViewListener.getCustomerShowAddBean().day = YESTERDAY;
            break;
        case R.id.cb_today:
            mViewListener.getCustomerShowAddBean().day = TODAY;
            break;
        default:
            ToastUtil.toast("请选择带看时间");
            return;
        }
        //判断时间
        if (Tools.isEmpty(startTime)) {
            ToastUtil.toast("请选择开始时间");
        } else if (Tools.isEmpty(endTime)) {
            ToastUtil.toast("请选择结束时间");
        } else if(!regexTime(startTime,endTime)) {
        	ToastUtil.toast("开始时间须小于结束时间，请重新选择");
        } else {
            mViewListener.goToHouseFragment();
        }
    }
    
    public void setViewListener(IInputVisited mViewListener) {
        this.mViewListener = mViewListener;
    }

    @Override
    public void onClick(View v) {
    	int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        switch (v.getId()) {
        case R.id.btn_next_step:
            goToNext();
            break;
        case R.id.rl_start_time:
        	// A time can only be picked after a day is chosen, because the picker is opened in
        	// either today or yesterday mode.
        	if(!(mCb_today.isChecked() || mCb_yestoday.isChecked())){
        		ToastUtil.toast("请选择今天或者昨天带看");
        		break;
        	}
        	if(mCb_today.isChecked() && hour < 0){
        		ToastUtil.toast("当前时间不可选");
        		break;
        	}
            mStartPickerDialog = new TimePickerDialog(getActivity(), mCb_today.isChecked() ? TODAY : YESTERDAY);
            mStartPickerDialog.show();
            mStartPickerDialog.setOnoptionsSelectListener(new TimePickerDialog.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int[] options) {
                    // options[0] and options[1] are taken as hour and minute, and are stored both
                    // as display text and in the form.
                    startTime = populateTime(options[0], options[1]);
                    mTv_start_time.setText(startTime);
                    isPopulate = true;                    
                    mViewListener.getCustomerShowAddBean().startHour = options[0];
                    mViewListener.getCustomerShowAddBean().startMinute = options[1];
                }
            });
            break;
        case R.id.rl_stop_time:
        	if(!(mCb_today.isChecked() || mCb_yestoday.isChecked())){
        		ToastUtil.toast("请选择今天或者昨天带看");
        		break;
        	}
        	if(mCb_today.isChecked() && hour < 0){
        		ToastUtil.toast("当前时间不可选");
        		break;
        	}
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
            break;
        }
    }
    
    /**
     * Minutes are not zero-padded unless they are 0: 14 and 0 give "14:00", while 14 and 5 give
     * "14:5".
     */
    private String populateTime(int hour, int min) {	
		String timeText;
		if (min == 0) {
			timeText = hour + ":" + "00";
		} else {
			timeText = hour + ":" + min;
		}
		return timeText;
	}
    
	private boolean regexTime(String startTime,String endTime){
		
		// HH:mm parsing accepts the unpadded minutes built by populateTime, so "14:5" is read as
		// 14:05. Both dates fall on the same day, so only the clock times are compared.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date startDate = null;
        Date endDate = null;
		try {
			startDate = sdf.parse(startTime);
			endDate = sdf.parse(endTime);
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The start must be strictly before the end, so 10:00 to 10:00 is refused.
		return startDate.before(endDate);
	}
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Changing the day empties both time strings and labels, so both times must be picked
        // again. The hours and minutes already written into the form are left as they were.
        isPopulate = true;
        startTime = null;
        endTime = null;
        mTv_start_time.setText("请选择");   
        mTv_stop_time.setText("请选择");   
    }
    
}
