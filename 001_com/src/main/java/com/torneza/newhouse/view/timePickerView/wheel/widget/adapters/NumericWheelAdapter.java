package com.torneza.newhouse.view.timePickerView.wheel.widget.adapters;

import android.content.Context;

import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
	
	/** The default max value */
	public static final int DEFAULT_MAX_VALUE = 9;

	/** The default min value */
	private static final int DEFAULT_MIN_VALUE = 0;

	// Values
	private int minValue;
	private int maxValue;
	private String format;
	private List<String> mTimeList;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Default constructor
	 */
	public NumericWheelAdapter(Context context) {
		// Yields 19 entries in half-hour steps, from 0:00 through 9:00, with no 9:30.
		this(context, DEFAULT_MIN_VALUE, false, DEFAULT_MAX_VALUE,false);
	}

	/**
	 * Constructor
	 * @param context the current context
	 * @param minValue the wheel min value
	 * @param maxValue the wheel max value
	 */
	public NumericWheelAdapter(Context context, int minValue,boolean half, int maxValue, boolean maxvalueIsHalf) {
		// Only this constructor fills mTimeList. The four-argument one leaves it empty.
		this(context, minValue, maxValue, null);
		mTimeList = init(minValue, half,maxValue, maxvalueIsHalf);
	}
	
	/**
	 * Constructor
	 * @param context the current context
	 * @param minValue the wheel min value
	 * @param maxValue the wheel max value
	 * @param format the format string
	 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		// mTimeList starts empty here. Reached directly, this constructor leaves it empty.
		super(context);
		mTimeList = new ArrayList<>();
		
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	/**
	 * 根据时间段初始化时间列表
	 * @param minvalue 起始小时
	 * @param half 是否从起始小时的半点开始
	 * @param maxvalue 结束小时
	 * @param maxtimeidhalf 是否包含结束小时的半点
	 * @return 时间列表
	 */
	private ArrayList<String> init(int minvalue,boolean half, int maxvalue,boolean maxtimeidhalf) {
		// Example: init(9, true, 11, false) gives 9:30, 10:00, 10:30, 11:00. Passing true for
		// maxtimeidhalf adds 11:30. Hours are not zero-padded.
		ArrayList<String> timelist = new ArrayList<>();
		if (half){
			String starttime = minvalue + ":30";
			timelist.add(starttime);
			minvalue ++;
		}
		// With half set and minvalue equal to maxvalue, the increment skips this loop, so the list
		// holds only the starting half hour.
		for (int i = minvalue;i <= maxvalue;i++){
			String timetick = i + ":00";
			timelist.add(timetick);
			// Every hour below the end gets its half hour. The end hour gets one only when
			// maxtimeidhalf is set.
			if ((i==maxvalue && maxtimeidhalf)||(i<maxvalue)){
				String timehalf = i +":30";
				timelist.add(timehalf);
			}
		}

		return timelist;
	}

	@Override
	public CharSequence getItemText(int index) {
		// An empty list yields null. Otherwise the index must be within 0..size-1, or get()
		// throws.
		return mTimeList.isEmpty() ? null : mTimeList.get(index);
	}


	@Override
	public int getItemsCount() {
		return mTimeList.size();
	}
	
}
