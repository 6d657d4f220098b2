/*
 * Shows a pop-up list of calculation types from a string array resource, titled from a string
 * resource, and reports taps to the listener held by the base popup class. initData, run once by
 * the constructor, wires the list and fills the adapter; the other two methods only move the
 * highlighted row.
 */
package com.torneza.ui.app.calculator.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.ui.app.calculator.CalcLoanParamsAdapter;
import com.torneza.ui.app.calculator.model.BaseCalcLoanParamsBean;
import com.torneza.ui.app.calculator.model.CalcPatternParamsBean;
import com.torneza.util.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CalculateTypePopupWindow extends BaseCalcPopupWindow{
	
	private CalcLoanParamsAdapter mAdapter;
	private ArrayList<BaseCalcLoanParamsBean> listBean;
	
	public CalculateTypePopupWindow(Context context, int layoutId) {
		super(context, layoutId);
		initData();
	}

	@Override
	public void updateSelectItem(int position) {
		// The highlight moves without touching mCurrentSelection, which only a tap or
		// setDefaultState changes.
		mAdapter.setCurrentPosition(position);
		mAdapter.notifyDataSetChanged();
	}

	public void setDefaultState() {
		// The default is the first entry, whose bean value is 0.
		mCurrentSelection = 0;
		mAdapter.setCurrentPosition(0);
		mAdapter.notifyDataSetChanged();
	}
	
	private void initData() {
		ListView list = (ListView) mRootView.findViewById(R.id.params_list);
		TextView title = (TextView) mRootView.findViewById(R.id.tv_title);
		title.setText(R.string.calc_type_title);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The selection is stored first, then the tapped entry's display text goes to the
				// listener.
				mCurrentSelection = position;
				mPopwindowItemClickListener.onPopupwindowItemClicked(position, listBean.get(position).name);
			}
		});
		mAdapter = new CalcLoanParamsAdapter(mContext);
		list.setAdapter(mAdapter);
		List<String> scaleList = Arrays.asList(UIUtils.getStringArray(R.array.calculate_type));
		int listSize = scaleList.size();
		listBean = new ArrayList<BaseCalcLoanParamsBean>(listSize);
		for (int i = 0; i < listSize; i++) {
			CalcPatternParamsBean bean = new CalcPatternParamsBean();
			// Unlike the repayment-year list, values are zero-based and equal the position.
			bean.value = i;
			bean.name = scaleList.get(i);
			listBean.add(bean);
		}
		mAdapter.setDatas(listBean);
		// The starting highlight is whatever mCurrentSelection already holds; no default is
		// applied here.
		mAdapter.setCurrentPosition(mCurrentSelection);
	}
}
