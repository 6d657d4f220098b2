/*
 * Runs a mortgage repayment calculator screen. The user picks a loan kind and a repayment pattern
 * with two radio groups, and chooses the down-payment share, the loan term and a rate entry from
 * list dialogs. Typed amounts are multiplied by 10000 before calculation. Rate entries are first
 * read from shared preferences, then refreshed from the network and cached again; the selected
 * entry plus the term give the current LoanRateBean. A chain of text watchers derives the loan
 * amount from the house price and splits it between the fund and business fields, and the
 * calculate button validates, copies the fields into the loan totals, hands them to CalcUtil and
 * renders the returned result.
 */
package com.torneza.ui.app.self;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.analytics.AnalyticsAgent;
import com.torneza.im.R;
import com.torneza.io.service.CydetecApi;
import com.torneza.model.bean.BaseDialogBean;
import com.torneza.model.bean.CalcLoanRateListVo;
import com.torneza.model.bean.CalcResultBean;
import com.torneza.model.bean.LoanRateBean;
import com.torneza.model.bean.LoanRateInfo;
import com.torneza.model.response.Result;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.MyButton;
import com.torneza.ui.view.MyEditText;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.view.SimpleDialog;
import com.torneza.util.CalcUtil;
import com.torneza.util.DecimalUtil;
import com.torneza.util.ToastUtil;
import com.torneza.util.UIUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

/**
 * Acts as the checked-change listener of both radio groups and as the click listener of the rows
 * and buttons wired in initView; all shared state lives in the fields below and is changed by
 * those callbacks.
 */
public class CalcPurchaseActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    // 贷款类型
    private RadioGroup btn_loanType;
    private RadioGroup btn_repaymentType;
    private RelativeLayout btn_downPayRate;
    private MyTextView tv_downPayRate;

    // 贷款年数
    private RelativeLayout btn_loanYear;
    private MyTextView tv_loanYear;

    /**
     * Disabled in onCheckedChanged when the housing fund kind is picked and enabled again for the
     * other two kinds.
     */
    private RelativeLayout btn_loanRate;

    private MyTextView tv_loanRate;
    // 公积金右箭头
    private ImageView iv_loanRateArrow;

    // 包含组合贷
    private LinearLayout ll_combinationLoan;

    private LinearLayout btn_back;

    private MyButton btn_calcutor;

    // 利率
    private LoanRateBean mLoanRateBean;
    /**
     * Rate entries shown in the rate dialog. updateRateData indexes into this list, so it must
     * hold more than mRateIndex entries from onCreate onward.
     */
    private List<LoanRateInfo> mLoanRateList;

    // 用户输入
    private MyEditText et_houseTotal;
    private MyEditText et_loanTotal;
    private MyEditText et_fundLoan;
    private MyEditText et_businessLoan;

    // 还款计算结果
    private MyTextView tv_totalPay;
    private MyTextView tv_loanMonths;
    private MyTextView tv_loanInterest;
    private MyTextView tv_averPay;
    private MyTextView tv_averPayTitle;

    /**
     * Created in initTextWatcher. The fund and business watchers detach and reattach each other so
     * that their mutual updates do not loop.
     */
    private TextWatcher mHouseTotalWatcher;
    private TextWatcher mLoanTotalWatcher;
    private TextWatcher mBusinessLoanWatcher;
    private TextWatcher mFundLoanWatcher;

    /**
     * Tags passed from onClick through initDialog to setDialogClickListener; they decide which
     * field a dialog selection updates and whether the list holds strings or LoanRateInfo objects.
     */
    private static final int DIALOG_TYPE_PAYMENT_SCALE = 1001;
    private static final int DIALOG_TYPE_LOAN_PERIOD = 1002;
    private static final int DIALOG_TYPE_LOAN_RATE = 1003;

    /**
     * Zero-based position in the down-payment list. Position + 1 is used as tenths paid down, so
     * the default 2 means 3/10 down and a loan cap of 7/10 of the house price.
     */
    private int mDownPayIndex = 2;
    /**
     * Zero-based term position; the term in years is position + 1, so the default 19 gives 20
     * years.
     */
    private int mLoanYearIndex = 19;
    /**
     * Position in mLoanRateList of the chosen rate entry. It is kept unchanged when the housing
     * fund kind switches the display to entry 0.
     */
    private int mRateIndex = 0;
    // 用户选择商业贷款，公积金贷款的总额
    private double mHousingFundTotalV;
    /**
     * Both totals hold the typed unit, not the scaled amount, and only getInputParams writes them.
     * A total that the current loan kind does not touch keeps the value from an earlier
     * calculation.
     */
    private double mBusinessLoanTotalV;

    private RepayPattern mCurrentRepayPattern = RepayPattern.calc_interest;
    private PurchaseType mCurrentPurchaseType = PurchaseType.business_loan;

    /**
     * Kept so onDestroy can cancel the rate request.
     */
    private LinkCall<Result<CalcLoanRateListVo<LoanRateInfo>>> loanRateCall;
    // 输入的房间总额
    private int mDefaultTotalPrice = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc_purchase);
        // initView must run first because updateRateData writes tv_loanRate. The cached list must
        // be loaded before updateRateData because that method indexes into it.
        initView();
        mLoanRateList = mSharedPreferencesFactory.getLoanRateData();
        updateRateData(mRateIndex, mLoanYearIndex + 1);

        // The refresh only replaces the list and the cache. The label and mLoanRateBean keep the
        // cached rate until updateRateData runs again.
        loadLoanRate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending rate request when the screen is destroyed.
        if(loanRateCall != null) {
            loanRateCall.cancel();
        }
    }

    private void loadLoanRate(){
        CydetecApi service = ServiceGenerator.createCydetecService(CydetecApi.class);
        loanRateCall = service.getLoanRate();
        loanRateCall.enqueue(new LinkCallbackAdapter<Result<CalcLoanRateListVo<LoanRateInfo>>>(){

            @Override
            public void onResponse(Result<CalcLoanRateListVo<LoanRateInfo>> response, Response<?> resp, Throwable t) {
                super.onResponse(response, resp, t);
                // The list is replaced only when dataCorrect holds and the reply carries a
                // non-empty list, so an empty or failed reply leaves the cached entries in use.
                if(dataCorrect && response.data != null && response.data.list != null && response.data.list.size() > 0){
                    mLoanRateList = response.data.list;
                    mSharedPreferencesFactory.setLoanRateData(mLoanRateList);
                }
            }
        });
    }

    /**
     * Only the house and loan total watchers are attached here; initTextWatcher attaches the fund
     * and business ones itself.
     */
    private void initView() {
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        btn_loanType = (RadioGroup) findViewById(R.id.rg_loan_type);
        btn_loanType.setOnCheckedChangeListener(this);

        btn_repaymentType = (RadioGroup) findViewById(R.id.rg_repayment_type);
        btn_repaymentType.setOnCheckedChangeListener(this);

        btn_downPayRate = (RelativeLayout) findViewById(R.id.btn_down_payment_rate);
        btn_downPayRate.setOnClickListener(this);

        tv_downPayRate = (MyTextView) findViewById(R.id.tv_down_payment_rate_type);
        // Labels show index + 1, the same numbers the dialogs write back later.
        tv_downPayRate.setText(String.valueOf(mDownPayIndex + 1));

        btn_loanYear = (RelativeLayout) findViewById(R.id.btn_loan_year);
        btn_loanYear.setOnClickListener(this);

        tv_loanYear = (MyTextView) findViewById(R.id.tv_loan_year_type);
        // The calculate branch of onClick parses the term back from this label, so it must stay a
        // plain integer.
        tv_loanYear.setText(String.valueOf(mLoanYearIndex + 1));// 二十年

        btn_loanRate = (RelativeLayout) findViewById(R.id.btn_loan_rate);
        btn_loanRate.setOnClickListener(this);

        tv_loanRate = (MyTextView) findViewById(R.id.tv_loan_rate_type);
        iv_loanRateArrow = (ImageView) findViewById(R.id.iv_loan_rate_arrow);

        ll_combinationLoan = (LinearLayout) findViewById(R.id.ll_combination_loan);

        btn_calcutor = (MyButton) findViewById(R.id.btn_calc);
        btn_calcutor.setOnClickListener(this);

        et_houseTotal = (MyEditText) findViewById(R.id.et_house_total_price);

        et_loanTotal = (MyEditText) findViewById(R.id.et_loan_total_price);
        et_fundLoan = (MyEditText) findViewById(R.id.et_housing_fund_loan);
        et_businessLoan = (MyEditText) findViewById(R.id.et_business_loan);

        tv_totalPay = (MyTextView) findViewById(R.id.calc_result_total_payment);
        tv_loanMonths = (MyTextView) findViewById(R.id.calc_result_loan_months);
        tv_loanInterest = (MyTextView) findViewById(R.id.calc_result_loan_interest);
        tv_averPay = (MyTextView) findViewById(R.id.calc_result_average_monthly_repayment);
        tv_averPayTitle = (MyTextView) findViewById(R.id.calc_result_pattern_title);

        initCalcResult();

        findViewById(R.id.rl_loan_total_price).setOnClickListener(this);
        findViewById(R.id.rl_house_total_price).setOnClickListener(this);
        findViewById(R.id.rl_housing_fund_loan).setOnClickListener(this);
        findViewById(R.id.rl_business_loan).setOnClickListener(this);

        initTextWatcher();

        et_houseTotal.addTextChangedListener(mHouseTotalWatcher);
        et_loanTotal.addTextChangedListener(mLoanTotalWatcher);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_calc:
                // 计算前隐藏键盘
                hideInputWindow();
                AnalyticsAgent.onEvent("btn_Loancalculator_click");

                // Validation must pass before getInputParams, which parses without checking.
                // Amounts are scaled by 10000 and the term comes from tv_loanYear; for example, a
                // business loan of 140 over the default term passes 1400000 and 20.
                if (checkInputParams()) {
                    // 获得用户所有的输入项
                    getInputParams();
                    // 计算结果
                    CalcResultBean result = CalcUtil.getCalcResultBean(mCurrentPurchaseType, mCurrentRepayPattern,
                            mHousingFundTotalV * 10000, mBusinessLoanTotalV * 10000,
                            Integer.valueOf(tv_loanYear.getText().toString()), mLoanRateBean);

                    // 显示计算结果
                    showResult(result);

                }

                break;
            // Tapping a row focuses its field, toggles the soft keyboard and puts the cursor after
            // any existing text.
            case R.id.rl_house_total_price:
                setEditTextFocus(et_houseTotal);
                if (et_houseTotal.length() > 0) {
                    et_houseTotal.setSelection(et_houseTotal.length());
                }
                break;
            // Each list dialog opens on the current index and writes the tapped position back
            // through setDialogClickListener.
            case R.id.btn_down_payment_rate:
                int dialogTitle = R.string.calc_down_payment_scale;
                List<String> downPayList = Arrays.asList(UIUtils.getStringArray(R.array.down_payment_rate));
                initDialog(dialogTitle, mDownPayIndex,downPayList, DIALOG_TYPE_PAYMENT_SCALE);
                break;
            case R.id.rl_loan_total_price:
                setEditTextFocus(et_loanTotal);
                if (et_loanTotal.length() > 0) {
                    et_loanTotal.setSelection(et_loanTotal.length());
                }
                break;
            case R.id.rl_housing_fund_loan:
                setEditTextFocus(et_fundLoan);
                if (et_fundLoan.length() > 0) {
                    et_fundLoan.setSelection(et_fundLoan.length());
                }
                break;
            case R.id.rl_business_loan:
                setEditTextFocus(et_businessLoan);
                if (et_businessLoan.length() > 0) {
                    et_businessLoan.setSelection(et_businessLoan.length());
                }
                break;
            case R.id.btn_loan_year:
                dialogTitle = R.string.calc_loan_period;
                List<String> yearList = Arrays.asList(UIUtils.getStringArray(R.array.loan_years));
                initDialog(dialogTitle, mLoanYearIndex,yearList, DIALOG_TYPE_LOAN_PERIOD);
                break;
            // This dialog is fed LoanRateInfo objects, which initDialog reads by their desc field.
            case R.id.btn_loan_rate:
                dialogTitle = R.string.calc_loan_rate;
                initDialog(dialogTitle,mRateIndex,mLoanRateList, DIALOG_TYPE_LOAN_RATE);
                break;

        }
    }

    /**
     * toggleSoftInput toggles rather than forces, so it shows the keyboard when hidden and can
     * hide it when it is already shown.
     */
    private void setEditTextFocus(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Turns strings, or LoanRateInfo objects for DIALOG_TYPE_LOAN_RATE, into dialog rows. The cast
     * depends on dialogType, so the tag must match the list passed in. index marks the preselected
     * row, and the click listener is attached after show().
     */
    private void initDialog(int dialogTitle, int index,List<?> list, int dialogType) {
        ArrayList<BaseDialogBean> data = new ArrayList<>(list.size());
        BaseDialogBean baseDialogBean;
        for(int i = 0; i < list.size(); i++) {
            baseDialogBean = new BaseDialogBean();
            if (dialogType == DIALOG_TYPE_LOAN_RATE) {
                LoanRateInfo lr = (LoanRateInfo)list.get(i);
                baseDialogBean.name = lr.desc;
            } else
                baseDialogBean.name = (String) list.get(i);
            data.add(baseDialogBean);
        }
        SimpleDialog dialog = new SimpleDialog(this, dialogTitle, data,index);
        dialog.show();

        setDialogClickListener(dialog, dialogType);
    }

    private void setDialogClickListener(SimpleDialog dialog, int dialogType) {
        switch (dialogType) {
            case DIALOG_TYPE_PAYMENT_SCALE:
                dialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {
                    @Override
                    public void onItemClick(int position, BaseDialogBean item, View v) {
                        // Only the index and label change here. The loan total picks up the new
                        // ratio the next time the house price is edited, while checkInputParams
                        // uses the new ratio right away.
                        mDownPayIndex = position;
                        tv_downPayRate.setText(String.valueOf(mDownPayIndex + 1));
                    }
                });

                break;
            case DIALOG_TYPE_LOAN_PERIOD:
                dialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {
                    @Override
                    public void onItemClick(int position, BaseDialogBean item, View v) {
                        // A new term can change the rate, so mLoanRateBean and the rate label are
                        // rebuilt with the kept rate index.
                        mLoanYearIndex = position;
                        tv_loanYear.setText(String.valueOf(mLoanYearIndex + 1));
                        // 更新利率，底下的提示内容
                        updateRateData(mRateIndex,mLoanYearIndex + 1);

                    }
                });
                break;

            case DIALOG_TYPE_LOAN_RATE:
                dialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {
                    @Override
                    public void onItemClick(int position, BaseDialogBean item, View v) {
                        mRateIndex = position;
                        // updateRateData right after this rewrites the label with the percentage
                        // appended.
                        tv_loanRate.setText(item.name);// 更新利率
                        // 更新利率，底下的提示内容
                        updateRateData(mRateIndex, mLoanYearIndex + 1);
                    }
                });
                break;

        }

    }

    /**
     * Both radio groups share this listener, so the switch reads the checked id of the group that
     * fired, and ids from each group fall into their own cases. Changing the loan kind resets the
     * result panel; changing the repayment pattern does not.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (group.getCheckedRadioButtonId()) {
            case R.id.btn_housing_fund_loan:
                mCurrentPurchaseType = PurchaseType.housing_fund;
                iv_loanRateArrow.setVisibility(View.INVISIBLE);
                ll_combinationLoan.setVisibility(View.GONE);
                btn_loanRate.setEnabled(false);
                // On switching to housing fund, entry 0 is shown and used for the rate. mRateIndex
                // is left as is, so switching back restores the earlier business choice.
                tv_loanRate.setText(mLoanRateList.get(0).desc);
                updateRateData(0, mLoanYearIndex + 1);
                initCalcResult();
                break;
            case R.id.btn_business_loan:
                mCurrentPurchaseType = PurchaseType.business_loan;
                iv_loanRateArrow.setVisibility(View.VISIBLE);
                // The split fields are shown only for the combination kind.
                ll_combinationLoan.setVisibility(View.GONE);
                btn_loanRate.setEnabled(true);
                updateRateData(mRateIndex, mLoanYearIndex + 1);
                initCalcResult();
                break;
            case R.id.btn_combination_loan:
                mCurrentPurchaseType = PurchaseType.combination_loan;
                iv_loanRateArrow.setVisibility(View.VISIBLE);
                ll_combinationLoan.setVisibility(View.VISIBLE);
                btn_loanRate.setEnabled(true);
                updateRateData(mRateIndex, mLoanYearIndex + 1);
                initCalcResult();
                break;

            case R.id.btn_plus_interest:
                mCurrentRepayPattern = RepayPattern.calc_interest;
                break;
            case R.id.btn_aver_capital:
                mCurrentRepayPattern = RepayPattern.calc_capital;
                break;
        }

    }

    /**
     * Rebuilds mLoanRateBean from the chosen entry and the term in years. The rate row is then
     * labelled with a description and a yearly rate formatted to two digits by DecimalUtil: entry
     * 0 with housingFundYearRate for the housing fund kind, otherwise the chosen entry with
     * businessYearRate.
     */
    private void updateRateData(int rateIndex, int year) {
        mLoanRateBean = CalcUtil.getCurrentRate(mLoanRateList.get(rateIndex), year);
        if (PurchaseType.housing_fund == mCurrentPurchaseType) {

            tv_loanRate.setText(mLoanRateList.get(0).desc + "(" +
                    DecimalUtil.decimalToPercent(mLoanRateBean.housingFundYearRate, 2) + ")");
        } else {
            tv_loanRate.setText(mLoanRateList.get(rateIndex).desc + "(" +
                    DecimalUtil.decimalToPercent(mLoanRateBean.businessYearRate, 2) + ")");
        }

    }


    /**
     * Must follow a passing checkInputParams, since Double.valueOf throws on empty or non-numeric
     * text. The single-kind loans read the loan total field; the combination kind reads the two
     * split fields and ignores the loan total.
     */
    private void getInputParams() {
        if (mCurrentPurchaseType == PurchaseType.housing_fund) {
            mHousingFundTotalV = Double.valueOf(et_loanTotal.getEditableText().toString());
        } else if (mCurrentPurchaseType == PurchaseType.business_loan) {
            mBusinessLoanTotalV = Double.valueOf(et_loanTotal.getEditableText().toString());
        } else if (mCurrentPurchaseType == PurchaseType.combination_loan) {
            mHousingFundTotalV = Double.valueOf(et_fundLoan.getEditableText().toString());
            mBusinessLoanTotalV = Double.valueOf(et_businessLoan.getEditableText().toString());
        }

    }

    /**
     * Stops at the first failure with a toast. The checks run in order: house price positive, loan
     * total positive, loan total within the cap, then for combination loans both parts positive
     * and each within the cap. The cap is mDefaultTotalPrice * (10 - (mDownPayIndex + 1)) / 10 in
     * int arithmetic; for example, a price of 205 at index 2 gives 1435 / 10 = 143.
     */
    private boolean checkInputParams() {

        if (!isNumValid(et_houseTotal.getEditableText().toString())) {
            ToastUtil.toast(R.string.calc_total_house_alert_empty);
            return false;
        }

        if (!isNumValid(et_loanTotal.getEditableText().toString())) {
            ToastUtil.toast(R.string.calc_total_loan_alert_empty);
            return false;
        }

        // 不可大于房款总额
        if (Integer.valueOf(et_loanTotal.getEditableText().toString()) > mDefaultTotalPrice * (10 - (mDownPayIndex + 1)) / 10) {
            ToastUtil.toast(getResources().getString(R.string.calc_beyond_total_loan));
            return false;
        }

        // Each part is checked against the cap on its own; the fund and business watchers keep the
        // split between them.
        if (mCurrentPurchaseType == PurchaseType.combination_loan) {
            if (!isNumValid(et_fundLoan.getEditableText().toString())) {
                ToastUtil.toast(R.string.calc_housing_fund_alert_empty);
                return false;
            }

            if (!isNumValid(et_businessLoan.getEditableText().toString())) {
                ToastUtil.toast(R.string.calc_bussiness_loan_alert_empty);
                return false;
            }
            // 不可大于房款总额
            if (Integer.valueOf(et_fundLoan.getEditableText().toString()) > mDefaultTotalPrice * (10 - (mDownPayIndex + 1)) / 10 ||
                    Integer.valueOf(et_businessLoan.getEditableText().toString()) > mDefaultTotalPrice * (10 - (mDownPayIndex + 1)) / 10
                    ) {
                ToastUtil.toast(getResources().getString(R.string.calc_beyond_total_loan));
                return false;
            }
        }

        return true;

    }

    /**
     * Sets up the chain house price to loan total to fund part to business part, plus the two-way
     * link between fund and business. Each setText below fires the next watcher, so the order in
     * which fields are written matters.
     */
    private void initTextWatcher() {

        mHouseTotalWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A valid price stores its int value and fills the loan total with the cap, e.g.
                // 300 at index 2 gives 210; that write fires mLoanTotalWatcher. Empty or
                // non-positive text writes "0", which the loan watcher ignores, and
                // mDefaultTotalPrice keeps its previous value.
                if (isNumValid(s.toString())) {
                    mDefaultTotalPrice = Integer.valueOf(s.toString());
                    et_loanTotal.setText(String.valueOf(
                            mDefaultTotalPrice
                                    * (10 - (mDownPayIndex + 1)) / 10));
                } else {
                    et_loanTotal.setText("0");
                }
            }

        };
        mLoanTotalWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cap test applies only once a house price has been stored. Within the cap,
                // the loan total is copied into the fund field, and the fund watcher then sets the
                // business part to 0 (e.g. 140 becomes fund 140, business 0). Over the cap, only a
                // toast appears and the fund field keeps its value.
                if (isNumValid(s.toString())) {
                    if (mDefaultTotalPrice > 0 && Double.valueOf(s.toString()) > mDefaultTotalPrice * (10 - (mDownPayIndex + 1)) / 10) {
                        ToastUtil.toast(getResources().getString(R.string.calc_beyond_total_loan));
                    } else
                        et_fundLoan.setText(s.toString());
                }

            }

        };
        mFundLoanWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Detaches the business watcher before afterTextChanged writes the business field,
                // so that write does not bounce back into the fund field. The reattach happens at
                // the end of afterTextChanged.
                et_businessLoan.removeTextChangedListener(mBusinessLoanWatcher);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or non-positive fields count as 0. With a loan total of 140 and a fund
                // part of 60, the business part becomes 80; an empty fund field gives the business
                // part the whole 140. A loan total of 0 leaves the business field untouched.
                int loanTotalPrice = 0, fundLoan = 0, bussinessLoan = 0;
                if (isNumValid(et_loanTotal.getEditableText().toString())) {
                    loanTotalPrice = Integer.valueOf(et_loanTotal.getEditableText().toString());
                }
                if (isNumValid(et_businessLoan.getEditableText().toString())) {
                    bussinessLoan = Integer.valueOf(et_businessLoan.getEditableText().toString());
                }
                if (isNumValid(s.toString())) {
                    fundLoan = Integer.valueOf(s.toString());
                }

                if (loanTotalPrice > 0 && fundLoan >= 0) {
                    if (fundLoan > loanTotalPrice) {
                        ToastUtil.toast(getResources().getString(R.string.calc_beyond_total_loan));
                        // Returning here skips the reattach below, so the business watcher stays
                        // off until a later fund change gets past this point.
                        return;
                    }
                    et_businessLoan.setText(String.valueOf(loanTotalPrice - fundLoan));
                }
                et_businessLoan.addTextChangedListener(mBusinessLoanWatcher);


            }

        };
        mBusinessLoanWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Detaches the fund watcher for the same reason as the fund watcher detaches this
                // one; afterTextChanged below reattaches it.
                et_fundLoan.removeTextChangedListener(mFundLoanWatcher);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the fund watcher: with a loan total of 140 and a business part of 100,
                // the fund part becomes 40.
                int loanTotalPrice = 0, fundLoan = 0, bussinessLoan = 0;
                if (isNumValid(et_loanTotal.getEditableText().toString())) {
                    loanTotalPrice = Integer.valueOf(et_loanTotal.getEditableText().toString());
                }
                if (isNumValid(et_fundLoan.getEditableText().toString())) {
                    fundLoan = Integer.valueOf(et_fundLoan.getEditableText().toString());
                }
                if (isNumValid(s.toString())) {
                    bussinessLoan = Integer.valueOf(s.toString());
                }

                if (loanTotalPrice > 0 && bussinessLoan >= 0) {
                    if (bussinessLoan > loanTotalPrice) {
                        ToastUtil.toast(getResources().getString(R.string.calc_beyond_total_loan));
                        // As in the fund watcher, this return skips the reattach of
                        // mFundLoanWatcher below.
                        return;
                    }
                    et_fundLoan.setText(String.valueOf(loanTotalPrice - bussinessLoan));
                }
                et_fundLoan.addTextChangedListener(mFundLoanWatcher);

            }

        };

        // Both start attached, and each then removes and re-adds the other around its own edits.
        et_fundLoan.addTextChangedListener(mFundLoanWatcher);
        et_businessLoan.addTextChangedListener(mBusinessLoanWatcher);
    }

    /**
     * calc_capital makes showResult title the monthly figure as the first month's repayment;
     * calc_interest titles it as the average.
     */
    public enum RepayPattern {
        calc_interest,
        calc_capital;
    }


    /**
     * Selects which input fields feed the totals in getInputParams and which rate updateRateData
     * displays.
     */
    public enum PurchaseType {
        housing_fund,//公积金
        business_loan,
        combination_loan;
    }

    /**
     * True only for non-empty text that parses as a double above zero. "0", "-5", "" and "abc" all
     * give false, and the parse failure is caught rather than thrown.
     */
    private boolean isNumValid(String num) {
        try {
            return !TextUtils.isEmpty(num) && !(Double.valueOf(num) <= 0);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * A null result resets the panel to zeros. Amounts use the default locale's grouping with at
     * most two fraction digits, e.g. 1234567.891 prints as 1,234,567.89 in an English locale.
     */
    public void showResult(CalcResultBean result) {
        if (result != null) {
            // 最多显示两位小数
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMaximumFractionDigits(2);
            tv_totalPay.setText(
                    getResources().getString(R.string.calc_default_loan_repayment, nf.format(result.totalPayMent)));

            tv_loanMonths.setText(
                    getResources().getString(R.string.calc_default_loan_months, result.loanMonths));

            tv_loanInterest.setText(
                    getResources().getString(R.string.calc_default_loan_repayment, nf.format(result.loanInterest)));

            tv_averPay.setText(
                    getResources().getString(R.string.calc_default_loan_repayment, nf.format(result.averageMonthlyRepayment)));

            // 等额本金显示首月还款，否则显示月均还款
            if (RepayPattern.calc_capital == result.repayPattern) {
                tv_averPayTitle.setText(UIUtils.getString(R.string.calc_first_monthly_repayment));
            } else {
                tv_averPayTitle.setText(UIUtils.getString(R.string.calc_average_monthly_repayment));
            }

        } else {
            initCalcResult();
        }

    }

    /**
     * Writes zeros into the four value views through the same format strings; the pattern title
     * keeps whatever it last showed.
     */
    private void initCalcResult() {
        tv_totalPay.setText(getResources().getString(R.string.calc_default_loan_repayment, 0.0));
        tv_loanMonths.setText(getResources().getString(R.string.calc_default_loan_months, 0));

        tv_loanInterest.setText(getResources().getString(R.string.calc_default_loan_repayment, 0.0));

        tv_averPay.setText(getResources().getString(R.string.calc_default_loan_repayment, 0.0));

    }

}
