/*
 * Bottom-style dialog with three wheels, in the order month, day and year, whose contents and
 * starting position depend on the type given to the constructor. onCreate inflates the layout,
 * creates the DateWheelOptions and then fills the wheels. The public setPicker, setSelectOptions,
 * setLabels and setCyclic calls therefore need the dialog to be created first. Confirm reads the
 * selected indices back from the same lists and passes them to the listener as {year, month, day}
 * before dismissing. The context must be an Activity and the type non-null.
 */
package com.torneza.im.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torneza.im.R;
import com.torneza.im.ui.customer.model.bean.DelegateVo;
import com.torneza.im.widget.pickerview.ScreenInfo;
import com.torneza.im.widget.pickerview.lib.DateWheelOptions;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 日期选择对话框
 */
public class DatePickerDialog extends Dialog implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	public static final String ADD_CUSTOMER = "add_customer";
	public static final String ADD_HOUSE = "add_house";

	private Context mContext;

	private String mType;

	public static Result<ListVo<DelegateVo>> mReponse;

	public interface OnOptionsSelectListener {
		boolean begin$ = begin$();

		static boolean begin$() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			return true;
		}

		void onOptionsSelect(String[] opts);
	}

	/**
	 * Null until initWheelView runs in onCreate.
	 */
	DateWheelOptions wheelOptions;

	private ArrayList<String> monthList = new ArrayList<>();
	private ArrayList<String> dayList = new ArrayList<>();
	private ArrayList<String> yearList = new ArrayList<>();

	private OnOptionsSelectListener optionsSelectListener;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public DatePickerDialog(Context context, String type) {
		super(context, R.style.dialog_bottom);
		mContext = context;
		mType = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_wheel_list);
		initWheelView();
	}

	private void initWheelView() {// 初始化弹窗
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_confirm).setOnClickListener(this);

		View optionspicker = findViewById(R.id.optionspicker);
		ScreenInfo screenInfo = new ScreenInfo((Activity) mContext);
		// Only ADD_CUSTOMER uses the two-argument DateWheelOptions constructor with true.
		if(mType.equals(ADD_CUSTOMER)) {
			wheelOptions = new DateWheelOptions(optionspicker, true);
		}else {
			wheelOptions = new DateWheelOptions(optionspicker);
		}
		wheelOptions.screenheight = screenInfo.getHeight();
		initData();
	}

	private void initData() {
		int yearIndex = Calendar.getInstance().get(Calendar.YEAR);
		int monthIndex = Calendar.getInstance().get(Calendar.MONTH);
		int dayIndex = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		// dayTotal is the length of the current month, so every day list is sized to today's month
		// rather than the selected one.
		int dayTotal = Calendar.getInstance().getActualMaximum(Calendar.DATE);
		switch (mType) {
			case ADD_CUSTOMER :
				yearList.add(String.valueOf(yearIndex));
				yearList.add(String.valueOf(yearIndex + 1));

				// Calendar.MONTH is zero-based, so monthIndex + 1 is the current month: with MONTH
				// 3 and day 20 of a 30-day month, months run 4 to 12 and days 20 to 30.
				for (int i = monthIndex + 1; i <= 12; i++) {
					monthList.add(String.valueOf(i));
				}
				for (int i = dayIndex; i <= dayTotal; i++) {
					dayList.add(String.valueOf(i));
				}

				setPicker(monthList, dayList, yearList, true);
				setLabels("月", "日", "年");
				// Position 0 on each wheel is the current year, month and day.
				setSelectOptions(0,0,0);
				break;
			case ADD_HOUSE:
				for (int i = 1946; i <= 2086; i++) {
					yearList.add(String.valueOf(i));
				}
				for (int i = 1; i <= 12; i++) {
					monthList.add(String.valueOf(i));
				}
				for (int i = 1; i <= dayTotal; i++) {
					dayList.add(String.valueOf(i));
				}

				setPicker(monthList, dayList, yearList, true);
				setLabels("月", "日", "年");
				// 日列表从1开始，选中位置需减1
				setSelectOptions(monthIndex, dayIndex - 1, yearIndex - 1946);
				break;
			default:
				for (int i = 1916; i <= 2116; i++) {
					yearList.add(String.valueOf(i));
				}
				for (int i = 1; i <= 12; i++) {
					monthList.add(String.valueOf(i));
				}
				for (int i = 1; i <= dayTotal; i++) {
					dayList.add(String.valueOf(i));
				}

				setPicker(monthList, dayList, yearList, true);
				setLabels("月", "日", "年");
				// Same mapping as ADD_HOUSE, with years offset from 1916.
				setSelectOptions(monthIndex, dayIndex - 1, yearIndex - 1916);
				break;
		}
	}

	@Override
	public void onClick(View view) {
		AnalyticsEventsBridge.onViewClick(view);
		switch (view.getId()) {
			case R.id.btn_cancel:
				dismiss();
				break;
			case R.id.btn_confirm:
				// getCurrentItems returns indices in wheel order (month, day, year), which are
				// reordered into {year, month, day}.
				int[] select = wheelOptions.getCurrentItems();
				String year = yearList.get(select[2]);
				String month = monthList.get(select[0]);
				String day = dayList.get(select[1]);
				String[] rtn = {year, month, day};
				// Without a listener, confirm only dismisses.
				if (optionsSelectListener != null) {
					optionsSelectListener.onOptionsSelect(rtn);
				}
				dismiss();
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only reports the click to analytics.
		AnalyticsEventsBridge.onItemClick(parent, view, position, id);
	}

	public void setPicker(ArrayList<String> optionsItems) {
		wheelOptions.setPicker(optionsItems, null, null, false);
	}

	public void setPicker(ArrayList<String> options1Items, ArrayList<String> options2Items, boolean linkage) {
		wheelOptions.setPicker(options1Items, options2Items, null, linkage);
	}

	public void setPicker(ArrayList<String> options1Items, ArrayList<String> options2Items, ArrayList<String> options3Items, boolean linkage) {
		wheelOptions.setPicker(options1Items, options2Items, options3Items, linkage);
	}

	/**
	 * 设置选中的item位置
	 *
	 * @param options
	 */
	public void setSelectOptions(int[] options) {
		// Uses only the first two entries, and the third wheel is set to position 0.
		setSelectOptions(options[0], options[1]);
	}

	public void setSelectOptions(int option1) {
		wheelOptions.setCurrentItems(option1, 0, 0);
	}

	public void setSelectOptions(int option1, int option2) {
		wheelOptions.setCurrentItems(option1, option2, 0);
	}

	public void setSelectOptions(int option1, int option2, int option3) {
		wheelOptions.setCurrentItems(option1, option2, option3);
	}

	public void setLabels(String label1) {
		wheelOptions.setLabels(label1, null, null);
	}

	public void setLabels(String label1, String label2) {
		wheelOptions.setLabels(label1, label2, null);
	}

	public void setLabels(String label1, String label2, String label3) {
		wheelOptions.setLabels(label1, label2, label3);
	}

	/**
	 * 设置是否循环滚动
	 *
	 * @param cyclic
	 */
	public void setCyclic(boolean cyclic) {
		wheelOptions.setCyclic(cyclic);
	}

	/**
	 * 设置选择监听
	 */
	public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
		this.optionsSelectListener = optionsSelectListener;
	}
}
