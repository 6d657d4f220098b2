/*
 * Bottom dialog with a two-wheel hour and minute picker in ten-minute steps. onCreate inflates the
 * layout and builds a WheelOptions on it. initData then fills the hour list and, for each hour,
 * its own minute list, and passes both to the wheels with linkage on. Confirm maps the wheels'
 * current indexes back to numbers and hands {hour, minute} to the OnOptionsSelectListener. The
 * context must be an Activity, because it is cast for ScreenInfo.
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
import com.torneza.im.widget.pickerview.lib.WheelOptions;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;

import java.util.ArrayList;
import java.util.Calendar;

public class TimePickerDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

	private Context mContext;
	private String mDay;

	/**
	 * Hour labels; index i here pairs with row i of options2Items.
	 */
	private ArrayList<String> options1Items = new ArrayList<String>();
	private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();

	public static Result<ListVo<DelegateVo>> mReponse;

	public TimePickerDialog(Context context, String day) {
		super(context, R.style.dialog_bottom);
		mContext = context;
		mDay = day;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_wheel_list);
		initWheelView();
	}

	/**
	 * wheelOptions is only created here, so the setPicker, setSelectOptions, setLabels and
	 * setCyclic methods below work only once onCreate has run.
	 */
	private void initWheelView() {
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_confirm).setOnClickListener(this);

		View optionspicker = findViewById(R.id.optionspicker);
		ScreenInfo screenInfo = new ScreenInfo((Activity) mContext);
		wheelOptions = new WheelOptions(optionspicker);
		wheelOptions.screenheight = screenInfo.getHeight();

		initData();
	}

	private void initData() {
		// For today, the last hour offered is the current one and its minutes stop at the current
		// ten-minute slot. Any other day value gets every hour from START_HOUR to STOP_HOUR - 1,
		// each with all six slots.
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		if (IDays.today.equals(mDay)) {
			for (int i = IDays.START_HOUR; i < hour; i++) {
				options1Items.add(String.valueOf(i));
				ArrayList<String> options2Items_01 = new ArrayList<String>();
				for (int j = 0; j < 6; j++) {
					// Labels are j followed by "0", giving "00" to "50".
					options2Items_01.add(j + "0");
				}
				options2Items.add(options2Items_01);
			}
			int min = c.get(Calendar.MINUTE);
			// Slots up to and including the current one: at 14:37, 37 / 10 + 1 = 4 gives 00, 10,
			// 20, 30, while hours 0 to 13 get all six slots.
			int minSize = min / 10 + 1;
			options1Items.add(String.valueOf(hour));
			ArrayList<String> options2Items_01 = new ArrayList<String>();
			for (int j = 0; j < minSize; j++) {
				options2Items_01.add(j + "0");
			}
			options2Items.add(options2Items_01);
		} else {
			for (int i = IDays.START_HOUR; i < IDays.STOP_HOUR; i++) {
				options1Items.add(String.valueOf(i));
				ArrayList<String> options2Items_01 = new ArrayList<String>();
				for (int j = 0; j < 6; j++) {
					options2Items_01.add(j + "0");
				}
				options2Items.add(options2Items_01);
			}
		}
		setPicker(options1Items, options2Items, true);
		setLabels("时", "分");
		// Start on the first hour and the first minute.
		setSelectOptions(0, 0, 0);
	}

	@Override
	public void onClick(View v) {
		AnalyticsEventsBridge.onViewClick(v);
		switch (v.getId()) {
			case R.id.btn_cancel:
				dismiss();
				break;
			case R.id.btn_confirm:
				// select[0] picks the hour row, and select[1] picks the minute within that hour's
				// own list. For example, {14, 3} reads hour "14" and minute "30" and sends {14,
				// 30}; the "00" label parses to 0.
				int[] select = wheelOptions.getCurrentItems();
				int hour = Integer.valueOf(options1Items.get(select[0]));
				int minute = Integer.valueOf(options2Items.get(select[0])
						.get(select[1]));
				int[] rtn = {hour, minute};
				if (optionsSelectListener != null) {
					optionsSelectListener.onOptionsSelect(rtn);
				}
				dismiss();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		AnalyticsEventsBridge.onItemClick(parent, view, position, id);
	}

	WheelOptions wheelOptions;

	public interface IDays {
		String yesterday = "yesterday";
		String today = "today";
		int START_HOUR = 0;
		/**
		 * STOP_HOUR is exclusive in initData's loop, so the last full-day hour is 23.
		 */
		int STOP_HOUR = 24;
	}

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int[] option);
	}

	private OnOptionsSelectListener optionsSelectListener;

	/**
	 * 设置选项的数据
	 */
	public void setPicker(ArrayList<String> optionsItems) {
		wheelOptions.setPicker(optionsItems, null, null, false);
	}

	public void setPicker(ArrayList<String> options1Items,
			ArrayList<ArrayList<String>> options2Items, boolean linkage) {
		wheelOptions.setPicker(options1Items, options2Items, null, linkage);
	}

	public void setPicker(ArrayList<String> options1Items,
			ArrayList<ArrayList<String>> options2Items,
			ArrayList<String> options3items, boolean linkage) {
		wheelOptions.setPicker(options1Items, options2Items, options3items,
				linkage);
	}

	/**
	 * 设置选中的item位置
	 */
	public void setSelectOptions(int[] options) {
		// Uses only the first two entries; the third wheel is set to 0.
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

	/**
	 * 设置选项的单位
	 *
	 * @param label1 单位
	 */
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
	 * @param cyclic 是否循环
	 */
	public void setCyclic(boolean cyclic) {
		wheelOptions.setCyclic(cyclic);
	}

	public void setOnoptionsSelectListener(
			OnOptionsSelectListener optionsSelectListener) {
		this.optionsSelectListener = optionsSelectListener;
	}
}
