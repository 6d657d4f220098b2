/*
 * Shows a popup that lists loan rate options built from a list of LoanRateInfo, and also lets the
 * user type a custom rate. The list has one entry per LoanRateInfo, labelled with its desc.
 * Tapping an entry stores the position in mCurrentSelection and passes the position and label to
 * the item listener inherited from BaseCalcPopupWindow. A TextWatcher keeps mCustomRate in step
 * with the EditText, and the confirm button hands that rate, as a fraction, to the listener set
 * through setButtonOnClickListenr. That listener must be set before the button is tapped, because
 * onClick calls it without a null check.
 */
package com.torneza.im.ui.calculator.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.ui.calculator.CalcLoanParamsAdapter;
import com.torneza.im.ui.calculator.model.BaseCalcLoanParamsBean;
import com.torneza.im.ui.calculator.model.CalcRateParamsBean;
import com.torneza.im.ui.calculator.model.LoanRateInfo;
import com.torneza.im.util.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.math.DecimalUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * 计算器数值选择PopupWindow
 */
public class CalcRatePopupWindow extends BaseCalcPopupWindow{
    protected ViewGroup mMenul;
    protected PopupWindow mPopupWindow = null;

    private CalcLoanParamsAdapter mAdapter;            // ListView的Adapter
    private IPopupwindowButtonClickListener mOnClickListener;

    private ArrayList<BaseCalcLoanParamsBean> listBean;
    /**
     * setDefaultState restores this position, -1, and how the adapter draws -1 is up to
     * CalcLoanParamsAdapter.
     */
    private int mDefaultSelection = -1;

    private EditText mCustomRateEditText;       // 自定义利率EditText
    private TextView mSureButton;
    /**
     * Held in percent as typed, e.g. 4.9 for 4.9%, and divided by 100 only when the confirm button
     * fires.
     */
    private double mCustomRate = 0;             // 自定义利率

    private List<LoanRateInfo> mLoanRateList;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This constructor leaves mLoanRateList null, so initData builds an empty option list.
     */
    public CalcRatePopupWindow(final Context context, final int res) {
        super(context,res);
        initData();
    }

    public CalcRatePopupWindow(Context context ,final int res, List<LoanRateInfo> loanRateList){
        super(context,res);
        // The list must be assigned before initData, because initData reads it to build the
        // options.
        this.mLoanRateList = loanRateList;
        initData();
    }

    @Override
    public void updateSelectItem(int index) {
        // This does not call notifyDataSetChanged itself, whereas setDefaultState does.
        mCurrentSelection = index;
        mAdapter.setCurrentPosition(index);
    }

    public void setDefaultState() {
        mCurrentSelection = mDefaultSelection;
        mAdapter.setCurrentPosition(mDefaultSelection);
        mAdapter.notifyDataSetChanged();

    }

    private void initData() {

        // 初始化布局
        ListView list = (ListView) mRootView.findViewById(R.id.params_list);
        mCustomRateEditText = (EditText) mRootView.findViewById(R.id.et_custom_rate);
        mSureButton = (TextView) mRootView.findViewById(R.id.btn_sure);
        // 设置子项点击监听器
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsEventsBridge.onItemClick(parent, view, position, id);
                mCurrentSelection = position;
                mPopwindowItemClickListener.onPopupwindowItemClicked(position,listBean.get(position).name);
            }
        });

        // 设置按键点击监听器
        mSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                // The check is on the raw text, not on mCustomRate. With 5.25 typed, the listener
                // gets the caption formatted from 0.0525 to two decimals and 0.0525 as the value.
                // If the watcher rejected the entry, whatever mCustomRate last held is passed
                // instead.
                if(!TextUtils.isEmpty(mCustomRateEditText.getText().toString()))
                    mOnClickListener.onPopupwindowButtonClicked(String.format(mContext.getString(R.string.clac_custom_rate_format),
                            DecimalUtil.decimalToPercent(mCustomRate/100,2)), mCustomRate/100);
                else
                    ToastUtil.toast(R.string.clac_input_custom_rate_prompt);
            }
        });

        // 设置EditText的监听器，如果内容改变，就更改mCustomRate
        mCustomRateEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-numeric or empty text resets the rate to 0. A number above 100 only shows a
                // toast and leaves mCustomRate at its previous value, so typing 150 after 12 keeps
                // 12.
                if(StringUtil.isNumValid(s.toString())) {
                    if(100 < Double.valueOf(s.toString())) {
                        ToastUtil.toast(R.string.calc_custom_rate_not_vaild);
                    }else {
                        mCustomRate = Double.valueOf(s.toString());
                    }
                } else{
                    mCustomRate = 0;
                }
            }
        });

        // 初始化适配器及数据
        mAdapter = new CalcLoanParamsAdapter(mContext);
        list.setAdapter(mAdapter);

        // A null rate list counts as empty, giving zero entries. Each LoanRateInfo becomes one
        // bean that carries only its desc as name, so list positions match the indices in
        // mLoanRateList.
        int listSize = mLoanRateList == null ? 0 : mLoanRateList.size();
        listBean = new ArrayList<BaseCalcLoanParamsBean>(listSize);
        for(int i = 0; i < listSize; i++) {
            CalcRateParamsBean bean = new CalcRateParamsBean();
            bean.name = mLoanRateList.get(i).desc;
            listBean.add(bean);
        }
        mAdapter.setDatas(listBean);
        // Highlights whatever mCurrentSelection the base class holds when the popup is built.
        mAdapter.setCurrentPosition(mCurrentSelection);
    }

    /**
     * 设置确认按钮监听器
     */
    public void setButtonOnClickListenr(final IPopupwindowButtonClickListener listenr) {
        // Replaces any listener set earlier; it is called only from the confirm button.
        mOnClickListener = listenr;
    }


    /**
     * Callback for the confirm button. It receives the caption built from the format resource and
     * the rate as a fraction of 1, such as 0.049 for a typed 4.9.
     */
    public interface IPopupwindowButtonClickListener {
        boolean begin$ = begin$();

        static boolean begin$() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return true;
        }

        void onPopupwindowButtonClicked(String caption,double progress);
    }
}
