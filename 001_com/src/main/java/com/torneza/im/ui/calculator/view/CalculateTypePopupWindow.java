/*
 * Shows a popup that lists calculation method options from the calculate_type string array, under
 * a title set from calc_type_title. Each option becomes a bean whose value equals its position.
 * Tapping an option stores that position in mCurrentSelection and passes the position and text to
 * the item listener inherited from BaseCalcPopupWindow. setDefaultState returns both the selection
 * and the highlight to the first option.
 */
package com.torneza.im.ui.calculator.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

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
 * 计算器计算方式选择PopupWindow
 */
public class CalculateTypePopupWindow extends BaseCalcPopupWindow{

    private CalcLoanParamsAdapter mAdapter;            // ListView的Adapter
    private ArrayList<BaseCalcLoanParamsBean> listBean;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CalculateTypePopupWindow(final Context context, final int res) {
        super(context,res);
        initData();
    }

    @Override
    public void updateSelectItem(int index) {
        // Moves the highlight and redraws, but mCurrentSelection is left unchanged.
        mAdapter.setCurrentPosition(index);
        mAdapter.notifyDataSetChanged();
    }

    public void setDefaultState() {
        // Index 0 is the first option, so at least one array entry is assumed.
        mCurrentSelection = 0;
        mAdapter.setCurrentPosition(0);
        mAdapter.notifyDataSetChanged();

    }

    private void initData() {

        // 初始化布局
        ListView list = (ListView) mRootView.findViewById(R.id.params_list);
        TextView title = (TextView) mRootView.findViewById(R.id.tv_title);
        // The title is set in code here, while the option list comes from the shared params_list
        // view.
        title.setText(R.string.calc_type_title);
        // 设置子项点击监听器
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsEventsBridge.onItemClick(parent, view, position, id);
                // Only the index is stored here; the caller refreshes the highlight through
                // updateSelectItem.
                mCurrentSelection = position;
                mPopwindowItemClickListener.onPopupwindowItemClicked(position,listBean.get(position).name);
            }
        });

        // 初始化适配器及数据
        mAdapter = new CalcLoanParamsAdapter(mContext);
        list.setAdapter(mAdapter);

        List<String> yearList = Arrays.asList(UIUtils.getStringArray(R.array.calculate_type));
        int listSize = yearList.size();
        listBean = new ArrayList<BaseCalcLoanParamsBean>(listSize);
        for(int i = 0; i < listSize; i++) {
            CalcPatternParamsBean patternBean = new CalcPatternParamsBean();
            // The value equals the list position, so index 2 carries value 2.
            patternBean.value = i;
            patternBean.name = yearList.get(i);
            listBean.add(patternBean);
        }

        mAdapter.setDatas(listBean);
        // No default is applied at build time, unlike the ratio and term popups, so the highlight
        // starts at whatever mCurrentSelection the base class holds.
        mAdapter.setCurrentPosition(mCurrentSelection);
    }
}
