/*
 * Popup list of repayment patterns, one row per entry in CalcUtil.loanPatternArray, displayed
 * through the base popup's window. After the base constructor inflates the layout, initData wires
 * taps on params_list and loads the adapter with CalcPatternParamsBean items. A tap records the
 * position in mCurrentSelection and passes the position and item name to the item listener. Before
 * each showAtLocation the base class hands the stored selection to updateSelectItem, which updates
 * and redraws the highlight.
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
public class CalcPatternPopupWindow extends BaseCalcPopupWindow {
	private CalcLoanParamsAdapter mAdapter;
	protected PopupWindow mPopupWindow = null;
    private ArrayList<BaseCalcLoanParamsBean> listBean;

	protected ViewGroup mMenul;

	public CalcPatternPopupWindow(Context context, int layout) {
		super(context, layout);
		initData();
	}

	@Override
	public void updateSelectItem(int position) {
		// Sets the adapter's highlighted row and forces the list to redraw.
		mAdapter.setCurrentPosition(position);
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 设置初始选中项
	 */
	public void setDefaultState() {
		// Sets the selection back to row 0 and redraws, so the next show highlights the first
		// entry.
		mCurrentSelection = 0;
		mAdapter.setCurrentPosition(mCurrentSelection);
		mAdapter.notifyDataSetChanged();
	}

	private void initData() {
		// Safe only after the base constructor, which inflated mRootView, has returned.
		ListView list = (ListView) mRootView.findViewById(R.id.params_list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AnalyticsEventsBridge.onItemClick(parent, view, position, id);
				mCurrentSelection = position;
				// No null check on the item listener, so it must be registered before the user can
				// tap a row.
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
            
            // Code 1 gets the interest label and code 2 the capital label; other codes keep a null
            // name.
            if (1 == calcPattern) {
                bean.name = mContext.getResources().getString(R.string.calc_interest);
            } else if (2 == calcPattern) {
                bean.name = mContext.getResources().getString(R.string.calc_capital);
            }
            
            // Only the first iteration changes it, giving row 0 as the default when the array has
            // entries; with no entries the selection stays -1.
            if(mCurrentSelection == -1){
            	mCurrentSelection = 0;
            }
           
             listBean.add(bean);
        }




        // Hands the built list and the starting highlight to the adapter; redraws later come from
        // updateSelectItem or setDefaultState.
        mAdapter.setDatas(listBean);
        mAdapter.setCurrentPosition(mCurrentSelection);
	}

}
