/*
 * Popup list of repayment patterns built from CalcUtil.loanPatternArray and shown through the base
 * popup's window. The base constructor inflates the layout first; initData then finds params_list,
 * wires taps and fills the adapter with one CalcPatternParamsBean per array entry. A tap stores
 * the position in mCurrentSelection and forwards the position and item name to the registered item
 * listener. The base class passes the stored selection back to updateSelectItem before showing.
 */
package com.torneza.im.ui.calculator.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torneza.im.R;
import com.torneza.im.ui.calculator.CalcLoanParamsAdapter;
import com.torneza.im.ui.calculator.CalcUtil;
import com.torneza.im.ui.calculator.model.BaseCalcLoanParamsBean;
import com.torneza.im.ui.calculator.model.CalcPatternParamsBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;

/**
 * 还款方式Popupwindow
 */
public class CalcLoanYearsPopupWindow extends BaseCalcPopupWindow {
	private CalcLoanParamsAdapter mAdapter;
	protected PopupWindow mPopupWindow = null;
    private ArrayList<BaseCalcLoanParamsBean> listBean;

	protected ViewGroup mMenul;

	public CalcLoanYearsPopupWindow(Context context, int layout) {
		super(context, layout);
		initData();
	}

	@Override
	public void updateSelectItem(int position) {
		// Moves the adapter highlight to the given row and redraws the list.
		mAdapter.setCurrentPosition(position);
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 设置初始选中项
	 */
	public void setDefaultState() {
		// Resets both the stored selection and the highlight to row 0, so the next show starts
		// from the first entry.
		mCurrentSelection = 0;
		mAdapter.setCurrentPosition(mCurrentSelection);
		mAdapter.notifyDataSetChanged();
	}

	private void initData() {
		// Depends on mRootView, which the base constructor has already inflated before initData
		// runs.
		ListView list = (ListView) mRootView.findViewById(R.id.params_list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AnalyticsEventsBridge.onItemClick(parent, view, position, id);
				mCurrentSelection = position;
				// The item listener is called without a null check, so
				// setPopupwindowItemClickListener must be called before any row can be tapped.
				mPopwindowItemClickListener.onPopupwindowItemClicked(position,listBean.get(position).name);
			}
		});
		mAdapter = new CalcLoanParamsAdapter(mContext);
		list.setAdapter(mAdapter);


        int listSize = CalcUtil.loanPatternArray.length;
        listBean = new ArrayList<BaseCalcLoanParamsBean>(listSize);

        for (int i = 0; i < listSize; i++) {
            CalcPatternParamsBean bean = new CalcPatternParamsBean();
            int calcPattern = CalcUtil.loanPatternArray[i];
            bean.value = calcPattern;
            
            // Code 1 maps to the interest string and code 2 to the capital string; any other code
            // leaves name null.
            if (1 == calcPattern) {
                bean.name = mContext.getResources().getString(R.string.calc_interest);
            } else if (2 == calcPattern) {
                bean.name = mContext.getResources().getString(R.string.calc_capital);
            }
            
            // Takes effect on the first iteration only, so a non-empty array starts with row 0
            // selected; an empty array leaves the selection at -1.
            if(mCurrentSelection == -1){
            	mCurrentSelection = 0;
            }
           
             listBean.add(bean);
        }




        // The adapter gets the list and its initial highlight here; later changes go through
        // updateSelectItem or setDefaultState, which also redraw.
        mAdapter.setDatas(listBean);
        mAdapter.setCurrentPosition(mCurrentSelection);
	}

}
