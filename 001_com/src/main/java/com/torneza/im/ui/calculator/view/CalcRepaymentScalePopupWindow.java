/*
 * Shows a popup that lists repayment ratio options read from the repayment_scale_list string
 * array. Each entry becomes a bean whose value is its index plus 2 and whose name is the array
 * text. Tapping an entry stores the position in mCurrentSelection and passes the position and text
 * to the item listener from the base class. Position 5 is the default: it is applied at build time
 * when nothing is selected yet, and again by setDefaultState.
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
import com.torneza.im.ui.calculator.model.BaseCalcLoanParamsBean;
import com.torneza.im.ui.calculator.model.CalcPatternParamsBean;
import com.torneza.im.util.UIUtils;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 计算器还款比例选择PopupWindow
 */
public class CalcRepaymentScalePopupWindow extends BaseCalcPopupWindow{
    protected ViewGroup mMenul;
    protected PopupWindow mPopupWindow = null;

    private CalcLoanParamsAdapter mAdapter;            // ListView的Adapter

    private ArrayList<BaseCalcLoanParamsBean> listBean;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CalcRepaymentScalePopupWindow(final Context context, final int res) {
        super(context,res);
        initData();
    }

    @Override
    public void updateSelectItem(int index) {
        // Moves the highlight and redraws, but mCurrentSelection is left as it was.
        mAdapter.setCurrentPosition(index);
        mAdapter.notifyDataSetChanged();
    }

    public void setDefaultState() {
        // Assumes the array has at least six entries; index 5 holds the bean with value 7.
        mCurrentSelection = 5;
        mAdapter.setCurrentPosition(5);
        mAdapter.notifyDataSetChanged();

    }

    private void initData() {

        // 初始化布局
        ListView list = (ListView) mRootView.findViewById(R.id.params_list);
        // 设置子项点击监听器
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsEventsBridge.onItemClick(parent, view, position, id);
                // Only the index is stored here; the adapter highlight changes when
                // updateSelectItem is called.
                mCurrentSelection = position;
                mPopwindowItemClickListener.onPopupwindowItemClicked(position,listBean.get(position).name);
            }
        });

        // 初始化适配器及数据
        mAdapter = new CalcLoanParamsAdapter(mContext);
        list.setAdapter(mAdapter);
        List<String> scaleList = Arrays.asList(UIUtils.getStringArray(R.array.repayment_scale_list));

        int listSize = scaleList.size();
        listBean = new ArrayList<BaseCalcLoanParamsBean>(listSize);
        for(int i = 0; i < listSize; i++) {
            CalcPatternParamsBean patternBean = new CalcPatternParamsBean();
            // Values start at 2, so index 0 gets 2 and index 5 gets 7.
            patternBean.value = i + 2;
            patternBean.name = scaleList.get(i);
            // -1 means nothing is selected and is replaced with 5. The check sits inside the loop,
            // so an empty array leaves mCurrentSelection at -1.
            if(mCurrentSelection == -1)
                mCurrentSelection = 5;
            listBean.add(patternBean);
        }

        mAdapter.setDatas(listBean);
        mAdapter.setCurrentPosition(mCurrentSelection);
    }
}
