/*
 * Shows a pop-up list of repayment-year choices read from a string array resource and reports taps
 * to the listener held by the base popup class. The constructor runs initData once, which wires
 * the list, builds one bean per array entry and marks the current selection. updateSelectItem and
 * setDefaultState later move the highlight by changing the adapter position and redrawing.
 */
package com.torneza.ui.app.calculator.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torneza.im.R;
import com.torneza.ui.app.calculator.CalcLoanParamsAdapter;
import com.torneza.ui.app.calculator.model.BaseCalcLoanParamsBean;
import com.torneza.ui.app.calculator.model.CalcPatternParamsBean;
import com.torneza.util.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CalcRepaymentYearPopupWindow extends BaseCalcPopupWindow{
	
	protected PopupWindow mPopupWindow = null;
	protected ViewGroup mMenul;
	
	private CalcLoanParamsAdapter mAdapter;
	private ArrayList<BaseCalcLoanParamsBean> listBean;
	
	public CalcRepaymentYearPopupWindow(Context context, int layoutId) {
		super(context, layoutId);
		initData();
	}

	@Override
	public void updateSelectItem(int position) {
		// Only the adapter highlight changes here; mCurrentSelection keeps its value until a tap
		// or setDefaultState changes it.
		mAdapter.setCurrentPosition(position);
		mAdapter.notifyDataSetChanged();
	}

	public void setDefaultState() {
		// Index 19 is the twentieth entry, whose bean value is 20 because values are position plus
		// one.
		mCurrentSelection = 19;
		mAdapter.setCurrentPosition(19);
		mAdapter.notifyDataSetChanged();
	}
	
	private void initData() {
		ListView list = (ListView) mRootView.findViewById(R.id.params_list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mCurrentSelection = position;
				// The name passed on is the array text at the tapped position, so listBean must
				// stay in step with the adapter data.
				mPopwindowItemClickListener.onPopupwindowItemClicked(position, listBean.get(position).name);
			}
		});
		mAdapter = new CalcLoanParamsAdapter(mContext);
		list.setAdapter(mAdapter);
		List<String> scaleList = Arrays.asList(UIUtils.getStringArray(R.array.repayment_year_list));
		int listSize = scaleList.size();
		listBean = new ArrayList<BaseCalcLoanParamsBean>(listSize);
		for (int i = 0; i < listSize; i++) {
			CalcPatternParamsBean bean = new CalcPatternParamsBean();
			// Values are one-based: position 0 gets value 1.
			bean.value = i + 1;
			bean.name = scaleList.get(i);
			// An unset selection of -1 becomes 19 on the first entry, so with an empty array the
			// selection stays -1.
			if (mCurrentSelection == -1) {
				mCurrentSelection = 19;
			}
			listBean.add(bean);
		}
		mAdapter.setDatas(listBean);
		mAdapter.setCurrentPosition(mCurrentSelection);
	}
}
