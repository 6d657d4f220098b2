/*
 * Home loan calculator screen: the radio group picks a housing fund, business or combination loan,
 * and popups pick a house-price or loan-total start, the scale, the term and each rate. Text
 * watchers keep the loan total at price times scale over ten, and in combination mode they keep
 * the fund and business parts summing to it. Rates live in mLoanRateBean and are recomputed from
 * list indexes and the term unless a custom-rate flag is set. Submitting validates, scales amounts
 * by 10000 and has CalcUtil compute both repayment patterns.
 */
package com.torneza.ui.app.calculator;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.config.BaseSharedPreferences;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.ui.app.calculator.model.CalcResultBean;
import com.torneza.ui.app.calculator.model.LoanRateBean;
import com.torneza.ui.app.calculator.model.LoanRateInfo;
import com.torneza.ui.app.calculator.model.LoanRateInfoList;
import com.torneza.ui.app.calculator.view.BaseCalcPopupWindow;
import com.torneza.ui.app.calculator.view.CalcRatePopupWindow;
import com.torneza.ui.app.calculator.view.CalcRepaymentScalePopupWindow;
import com.torneza.ui.app.calculator.view.CalcRepaymentYearPopupWindow;
import com.torneza.ui.app.calculator.view.CalculateTypePopupWindow;
import com.torneza.ui.base.link.BaseActivity;
import com.torneza.ui.view.LinkRadioGroup;
import com.torneza.util.DataUtil;
import com.torneza.util.DecimalUtil;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import java.util.List;

public class LoanCalculatorActivity extends BaseActivity {

    private static final String CALCULATE_ADVERT_POSITION = "app_calculator";
    /**
     * These match the calculate-type popup's item indexes: index 0 selects house price and index 1
     * selects loan total.
     */
    private static final int CALCULATE_TYPE_HOUSE_PRICE = 0;
    private static final int CALCULATE_TYPE_LOAN_TOTAL = 1;

    /**
     * These are rateType codes. FUND and BUSINESS update one part of a combination loan, and
     * ALL_REFRESH recomputes both parts. Any other value, such as the 0 passed elsewhere, makes
     * updateCombinationData do nothing.
     */
    private static final int COMBINATION_LOAN_FUND_TYPE = 10;
    private static final int COMBINATION_LOAN_BUSINESS_TYPE = 11;
    private static final int COMBINATION_LOAN_ALL_REFRESH_TYPE = 12;
    /**
     * Same unit the user types, which submitOnClick multiplies by 10000, so 120 here becomes
     * 1,200,000 in the calculation.
     */
    private static final int FUND_UP_LIMIT = 120;//公积金贷款上限
    public static final String LOAN_TOTAL = "LOAN_TOTAL";

    /**
     * Both patterns are computed on every submit and passed to the result screen together.
     */
    public enum RepayPattern {
        calc_interest, calc_capital
    }

    public enum PurchaseType {
        housing_fund, business_loan, combination_loan
    }

    public enum CalcultateType {
        house_price, loan_total
    }

    private RepayPattern mCurrentRepayPattern = RepayPattern.calc_interest;
    /**
     * The current loan type decides which checks run, which amount fields getInputParams reads and
     * which rate views are updated.
     */
    private PurchaseType mCurrentPurchaseType = PurchaseType.business_loan;
    private CalcultateType mCurentCalculateType = CalcultateType.house_price;
    /**
     * Loan share of the house price in tenths, since loan = price * mScaleValue / 10; 7 turns a
     * price of 200 into a loan of 140. The scale popup sets it to item index + 2.
     */
    private int mScaleValue = 7;
    /**
     * Term in years, set by the year popup to item index + 1. checkInputParams rejects 0 and
     * anything above 30.
     */
    private int mLoanYear = 20;
    /**
     * mRateIndex selects the list entry in single-loan mode. The two combination indexes keep the
     * entry chosen for each part, so a term change can recompute both.
     */
    private int mRateIndex = 0;
    private int mCombinaFundRateIndex = 0;
    private int mCombinaBusinessRateIndex = 0;
    /**
     * Holds the last valid house price typed. It stays 0 until one is entered, and while it is 0
     * the derived loan cap is 0 too.
     */
    private double mDefaultTotalPrice = 0d;
    /**
     * While a flag is set, recomputing from the lists skips that rate, so a typed value survives
     * term changes. The standard flag covers single-loan mode; the other two cover the parts of a
     * combination loan.
     */
    private boolean isStanardCustomRate = false;
    private boolean isFundCustomRate = false;
    private boolean isBusinessCustomRate = false;

    /**
     * Bound fields are package-private because the generated binder assigns them directly.
     */
    @Bind(R.id.lyt_root) LinearLayout mRootView;
    @Bind(R.id.lyt_advert) LinearLayout mAdvertView;
    @Bind(R.id.lyt_calculate_type) RelativeLayout mCalculateTypeLayout;

    //按房价计算
    @Bind(R.id.house_price_total_layout) RelativeLayout mHouseTotalPriceLayout;
    @Bind(R.id.calc_loan_scale_layout) RelativeLayout mLoanScaleLayout;
    //贷款总额
    @Bind(R.id.loan_total_layout) RelativeLayout mTotalLoanLayout;

    //组合贷款
    @Bind(R.id.combination_loan) LinearLayout mCombinationLayout;
    //利率
    @Bind(R.id.calc_loan_rate_layout) RelativeLayout mLoanRateLayout;


    @Bind(R.id.tv_calculate_type) TextView mCalculateTypeTextView;
    @Bind(R.id.house_price_total) EditText mHousePriceTotalEditText;
    @Bind(R.id.calc_payment_scale_textview) TextView mLoanScaleTextView;

    @Bind(R.id.loan_total) EditText mLoanTotalEditText;
    @Bind(R.id.housing_fund_total) EditText mHousingFundTotalEditText;
    @Bind(R.id.calc_fund_loan_rate_textview) TextView mFundLoanRateTextView;
    @Bind(R.id.business_loan_total) EditText mBusinessLoanTotalEditText;
    @Bind(R.id.tv_calc_business_loan_rate) TextView mBusinessLoanRateTextView;
    @Bind(R.id.loan_period) TextView mLoanPeriodTextView;
    @Bind(R.id.calc_standard_loan_rate_textview) TextView mStandardLoanRateTextView;
    @Bind(R.id.iv_scale_divider) ImageView mScaleDivider;
    @Bind(R.id.iv_house_price_divider) ImageView mHousePriceDivider;

    @Bind(R.id.radio_group) LinkRadioGroup mLinkRadioGroup;

    /**
     * Parallel arrays: tab text i belongs to button id i, in fund, business, combination order.
     */
    private String[] mTabTexts = {"公积金贷款", "商业贷款", "组合贷款"};
    private int[] mRadioButtonIds = {R.id.radio_button_fund, R.id.radio_button_business, R.id.radio_button_combination};

    private CalcRatePopupWindow mFundRatePopupWindow;
    private CalcRatePopupWindow mBusinessRatePopupWindow;
    private CalcRepaymentScalePopupWindow mScalePopupWindow;
    private CalcRepaymentYearPopupWindow mYearPopupWindow;
    private CalculateTypePopupWindow mCalculateTypePopupWindow;
    /**
     * Amounts as typed, before the 10000 scaling. getInputParams fills them just before the
     * calculation runs.
     */
    private double mHousingFundTotalV;
    private double mBusinessLoanTotalV;
    private List<LoanRateInfo> mCommercialRateList;
    private List<LoanRateInfo> mFundRateList;
    /**
     * Taken from shared preferences when the saved data has both commercial and fund entries;
     * otherwise loaded from the loanRateInfo.json asset.
     */
    private LoanRateInfoList mLoanRateList;
    /**
     * Yearly rates in effect for the fund and business parts. Every rate update writes here, and
     * CalcUtil reads the bean on submit.
     */
    private LoanRateBean mLoanRateBean;


    /**
     * bind must follow setContentView so the views exist, and it must precede initDefaultData,
     * which uses them.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_calculator);
        ButterKnife.bind(this);
        initDefaultData();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Order matters here. Rate lists must load before initPopupWindow hands them to the rate
     * popups. The popups must exist before setCalculatorView: checking a radio button can run
     * clearAllInput, which updates the rate popups, and setScaleView and setLoanYearView do
     * nothing while their popups are null.
     */
    private void initDefaultData() {
        // Watchers are attached first, so text set later during setup already flows through them.
        mHousePriceTotalEditText.addTextChangedListener(totalPriceTextWatcher);
        mLoanTotalEditText.addTextChangedListener(houseLoanTotalWatcher);
        mBusinessLoanTotalEditText.addTextChangedListener(businessLoanTextWatcher);
        mHousingFundTotalEditText.addTextChangedListener(houseFundTextWatcher);
        initTitleBar();

        initLoanRateData();

        initPopupWindow();

        setEditTextListener();

        // Starts as a 30-year business loan entered by loan total, with scale 7. This overrides
        // the field defaults.
        setCalculatorView(PurchaseType.business_loan, CalcultateType.loan_total, 7, 30);
    }

    /**
     * Each tab stores the new type before calling clearAllInput, because clearing refreshes rates
     * for mCurrentPurchaseType. Single-loan tabs show the shared loan-total and rate rows. The
     * combination tab shows the two-part layout and hides the single rate row.
     */
    private void initTitleBar() {
        mLinkRadioGroup.setRadioButtons(mTabTexts, mRadioButtonIds);
        mLinkRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_button_fund:
                        mCurrentPurchaseType = PurchaseType.housing_fund;
                        clearAllInput();
                        mCombinationLayout.setVisibility(View.GONE);
                        mLoanRateLayout.setVisibility(View.VISIBLE);
                        mTotalLoanLayout.setVisibility(View.VISIBLE);
                        break;
                    case R.id.radio_button_business:
                        mCurrentPurchaseType = PurchaseType.business_loan;
                        clearAllInput();
                        mCombinationLayout.setVisibility(View.GONE);
                        mTotalLoanLayout.setVisibility(View.VISIBLE);
                        mLoanRateLayout.setVisibility(View.VISIBLE);
                        break;
                    case R.id.radio_button_combination:
                        mCurrentPurchaseType = PurchaseType.combination_loan;
                        clearAllInput();
                        mCombinationLayout.setVisibility(View.VISIBLE);
                        mLoanRateLayout.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }
    
    /**
     * 设置计算器显示
     *
     * @param purchaseType /贷款类型
     * @param calcultateType /计算类型
     * @param loanScale /贷款成数
     * @param loanYear /贷款年限
     */
    private void setCalculatorView(PurchaseType purchaseType, CalcultateType calcultateType, int loanScale,
            int loanYear) {
        // All four fields are stored before any view is updated, because the setters read them;
        // setLoanYearView, for example, refreshes the rate for mCurrentPurchaseType and mLoanYear.
        mCurrentPurchaseType = purchaseType;
        mCurentCalculateType = calcultateType;
        mScaleValue = loanScale;
        mLoanYear = loanYear;

        setPurchaseTypeView(mCurrentPurchaseType);
        setHouseTotalPriceView(mCurentCalculateType);
        setScaleView(mScaleValue);
        setLoanYearView(mLoanYear);
    }

    /**
     * The saved list is used only when it has both commercial and fund entries; otherwise the
     * asset is read. The working lists are taken only if the chosen source passes the same test.
     */
    private void initLoanRateData() {
        BaseSharedPreferences sharedPreferencesFactory = MyApplication.getInstance().getSharedPreferencesFactory();
        if (sharedPreferencesFactory.getLoanRateList() != null
                && sharedPreferencesFactory.getLoanRateList().commercial != null
                && sharedPreferencesFactory.getLoanRateList().fund != null
                && sharedPreferencesFactory.getLoanRateList().commercial.size()>0
                && sharedPreferencesFactory.getLoanRateList().fund.size()>0) {
            mLoanRateList = sharedPreferencesFactory.getLoanRateList();
        } else {
            mLoanRateList =
                    DataUtil.getObjectFromAssets(LoanRateInfoList.class, "loanRateInfo.json");
        }

        if (mLoanRateList != null && mLoanRateList.commercial != null && mLoanRateList.fund != null&& mLoanRateList.commercial.size()>0
                && mLoanRateList.fund.size()>0) {
            mCommercialRateList = mLoanRateList.commercial;
            mFundRateList = mLoanRateList.fund;
        }

        // The bean must exist before updateAllRateData, which writes the rate for index 0 into it.
        mLoanRateBean = new LoanRateBean(0,0);
        updateAllRateData(mRateIndex, 0);
    }

    /**
     * Shows a toast and returns false at the first failed check, testing the loan type's rules
     * first and the term after. Example in house-price mode with price 200 and scale 7: a fund
     * loan of 150 fails against the cap of 140. With price 300 the cap is 210, but 150 still fails
     * the 120 fund limit.
     */
    private boolean checkInputParams() {
        boolean result = false;
        if (mCurrentPurchaseType == PurchaseType.housing_fund) {
            // isNumValid runs first, so the Double.valueOf calls in the following branches get a
            // numeric string.
            if (!Tools.isNumValid(mLoanTotalEditText.getEditableText().toString())) {
                ToastUtil.toast(R.string.calc_total_loan_alert_empty);
                return result;
            } else if (CalcultateType.house_price == mCurentCalculateType
                    && Double.valueOf(mLoanTotalEditText.getEditableText().toString()) > getCurrentLoanTotalPrice(
                    mDefaultTotalPrice, mScaleValue)) {
                ToastUtil.toast(getResources().getString(R.string.calc_beyond_total_loan));
                return result;
            } else if (Double.valueOf(mLoanTotalEditText.getEditableText().toString()) > FUND_UP_LIMIT) {
                ToastUtil.toast(getResources().getString(R.string.clac_house_fund_limit));
                return result;
            }
        } else if (mCurrentPurchaseType == PurchaseType.business_loan) {
            if (!Tools.isNumValid(mLoanTotalEditText.getEditableText().toString())) {
                ToastUtil.toast(R.string.calc_total_loan_alert_empty);
                return result;
            } else if (CalcultateType.house_price == mCurentCalculateType
                    && Double.valueOf(mLoanTotalEditText.getEditableText().toString()) > getCurrentLoanTotalPrice(
                    mDefaultTotalPrice, mScaleValue)) {
                ToastUtil.toast(getResources().getString(R.string.calc_beyond_total_loan));
                return result;
            }
        } else if (mCurrentPurchaseType == PurchaseType.combination_loan) {
            // The shared loan total must still be numeric here. Each part is then capped on its
            // own: neither may exceed the derived total, and the fund part may not exceed
            // FUND_UP_LIMIT.
            if (!Tools.isNumValid(mLoanTotalEditText.getEditableText().toString())) {
                ToastUtil.toast(R.string.calc_total_loan_alert_empty);
                return result;
            } else if (isBeyondTotalLoan()) {
                ToastUtil.toast(getResources().getString(R.string.calc_beyond_total_loan));
                return result;
            } else if (DecimalUtil.stringToDouble(mHousingFundTotalEditText.getEditableText().toString())
                    > FUND_UP_LIMIT) {
                ToastUtil.toast(getResources().getString(R.string.clac_house_fund_limit));
                return result;
            }
        }

        // The term is checked only after the type checks pass. An empty period label counts as
        // missing even when mLoanYear is set.
        if (mLoanYear == 0 || TextUtils.isEmpty(mLoanPeriodTextView.getText().toString())) {
            ToastUtil.toast(R.string.calc_loan_period_alert_empty);
        } else if (mLoanYear > 30) {
            ToastUtil.toast(R.string.calc_loan_period_limit);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Applies only in house-price mode and tests each part alone, not their sum. With a derived
     * total of 140, parts of 100 and 40 pass, while 150 in either part fails.
     */
    private boolean isBeyondTotalLoan(){
        return CalcultateType.house_price == mCurentCalculateType
                && (DecimalUtil.stringToDouble(mHousingFundTotalEditText.getEditableText().toString())
                > getCurrentLoanTotalPrice(mDefaultTotalPrice, mScaleValue)
                || DecimalUtil.stringToDouble(mBusinessLoanTotalEditText.getEditableText().toString())
                > getCurrentLoanTotalPrice(mDefaultTotalPrice, mScaleValue));
    }

    /**
     * Only the amount for the current type is refreshed. In single-loan modes the other amount
     * keeps the value it had from an earlier run. Combination parts are parsed with
     * DecimalUtil.stringToDouble, and empty text gives 0.
     */
    private void getInputParams() {
        if (mCurrentPurchaseType == PurchaseType.housing_fund) {
            String loanTotal = mLoanTotalEditText.getEditableText().toString();
            mHousingFundTotalV = !TextUtils.isEmpty(loanTotal) ? Double.valueOf(loanTotal) : 0;
        } else if (mCurrentPurchaseType == PurchaseType.business_loan) {
            String loanTotal = mLoanTotalEditText.getEditableText().toString();
            mBusinessLoanTotalV = !TextUtils.isEmpty(loanTotal) ? Double.valueOf(loanTotal) : 0;
        } else if (mCurrentPurchaseType == PurchaseType.combination_loan) {
            String houseFundTotal = mHousingFundTotalEditText.getEditableText().toString();
            String businessLoanTotal = mBusinessLoanTotalEditText.getEditableText().toString();
            mHousingFundTotalV = TextUtils.isEmpty(houseFundTotal) ? 0 : DecimalUtil.stringToDouble(houseFundTotal);
            mBusinessLoanTotalV = !TextUtils.isEmpty(businessLoanTotal) ? DecimalUtil.stringToDouble(businessLoanTotal) : 0;
        }
    }

    private void initPopupWindow() {
        initRatePopupWindow();
        initCalculteTypePopupWindow();
        initRepaymentScalePopupWindow();
        initRepaymentYearsPopupWindow();
    }

    /**
     * Both rate popups work the same way. Picking a list entry clears a custom flag and recomputes
     * from that index; the button applies the popup's value and text as a custom rate. In
     * combination mode the part's own flag is cleared, otherwise the standard flag.
     */
    private void initRatePopupWindow() {
        mBusinessRatePopupWindow = new CalcRatePopupWindow(LoanCalculatorActivity.this,
                R.layout.calc_loan_params_select_popupwindow_layout, mLoanRateList.commercial);
        mBusinessRatePopupWindow.setPopupwindowItemClickListener(
                new BaseCalcPopupWindow.IPopupwindowItemClickListener() {
                    @Override
                    public void onPopupwindowItemClicked(int index, String showString) {
                        if(PurchaseType.combination_loan == mCurrentPurchaseType){
                            isBusinessCustomRate = false;
                        }else{
                            isStanardCustomRate = false;
                        }
                        updateAllRateData(index, COMBINATION_LOAN_BUSINESS_TYPE);
                        mBusinessRatePopupWindow.closePopupWindow();
                    }
                });
        mBusinessRatePopupWindow.setButtonOnClickListenr(
                new CalcRatePopupWindow.IPopupwindowButtonClickListener() {
                    @Override
                    public void onPopupwindowButtonClicked(String showString, double value) {
                        hideSoftInput();
                        updateAllCustomRateData(value, showString, COMBINATION_LOAN_BUSINESS_TYPE);
                        mBusinessRatePopupWindow.closePopupWindow();
                    }
                });

        mFundRatePopupWindow = new CalcRatePopupWindow(LoanCalculatorActivity.this,
                R.layout.calc_loan_params_select_popupwindow_layout, mLoanRateList.fund);
        mFundRatePopupWindow.setPopupwindowItemClickListener(new BaseCalcPopupWindow.IPopupwindowItemClickListener() {
            @Override
            public void onPopupwindowItemClicked(int index, String showString) {
                if(PurchaseType.combination_loan == mCurrentPurchaseType){
                    isFundCustomRate = false;
                }else{
                    isStanardCustomRate = false;
                }
                updateAllRateData(index, COMBINATION_LOAN_FUND_TYPE);
                mFundRatePopupWindow.closePopupWindow();
            }
        });
        mFundRatePopupWindow.setButtonOnClickListenr(new CalcRatePopupWindow.IPopupwindowButtonClickListener() {
            @Override
            public void onPopupwindowButtonClicked(String showString, double value) {
                hideSoftInput();
                updateAllCustomRateData(value, showString, COMBINATION_LOAN_FUND_TYPE);
                mFundRatePopupWindow.closePopupWindow();
            }
        });
    }

    /**
     * The index is compared through its string form, which gives the same result as comparing the
     * ints. An index other than 0 or 1 changes the label but keeps the current type.
     */
    private void initCalculteTypePopupWindow() {
        mCalculateTypePopupWindow = new CalculateTypePopupWindow(LoanCalculatorActivity.this,
                R.layout.calc_loan_scale_select_popupwindow_layout);
        mCalculateTypePopupWindow.setPopupwindowItemClickListener(new BaseCalcPopupWindow.IPopupwindowItemClickListener() {
            @Override
            public void onPopupwindowItemClicked(int index, String showString) {
                mCalculateTypeTextView.setText(showString);
                if ((index+"").equals(CALCULATE_TYPE_HOUSE_PRICE+"")) {
                    mCurentCalculateType = CalcultateType.house_price;
                } else if ((index+"").equals(CALCULATE_TYPE_LOAN_TOTAL+"")) {
                    mCurentCalculateType = CalcultateType.loan_total;
                }
                setHouseTotalPriceView(mCurentCalculateType);
                mCalculateTypePopupWindow.closePopupWindow();
            }
        });
    }

    /**
     * 设置房价显示内容
     *
     * @param calcultateType
     */
    private void setHouseTotalPriceView(CalcultateType calcultateType) {
        // House-price mode shows the price and scale rows with their dividers. Loan-total mode
        // hides them, leaving only the loan amount to enter. The popup highlight is synced only
        // once the popup exists.
        switch (calcultateType) {
            case house_price:
                mHouseTotalPriceLayout.setVisibility(View.VISIBLE);
                mLoanScaleLayout.setVisibility(View.VISIBLE);
                mScaleDivider.setVisibility(View.VISIBLE);
                mHousePriceDivider.setVisibility(View.VISIBLE);

                mCalculateTypeTextView.setText(R.string.calc_house_price_type);
                if(mCalculateTypePopupWindow != null){
                    mCalculateTypePopupWindow.updateSelectItem(CALCULATE_TYPE_HOUSE_PRICE);
                }
                break;
            case loan_total:
                mHouseTotalPriceLayout.setVisibility(View.GONE);
                mLoanScaleLayout.setVisibility(View.GONE);
                mScaleDivider.setVisibility(View.GONE);
                mHousePriceDivider.setVisibility(View.GONE);

                mCalculateTypeTextView.setText(R.string.calc_loan_total_type);
                if(mCalculateTypePopupWindow != null){
                    mCalculateTypePopupWindow.updateSelectItem(CALCULATE_TYPE_LOAN_TOTAL);
                }
                break;
        }
    }

    /**
     * 设置贷款类型显示内容
     *
     * @param purchaseType
     */
    private void setPurchaseTypeView(PurchaseType purchaseType) {
        // With a standard RadioGroup, checking a different button fires the group's change
        // listener, which clears input and switches the layout.
        switch (purchaseType) {
            case housing_fund:
                mLinkRadioGroup.check(R.id.radio_button_fund);
                break;
            case business_loan:
                mLinkRadioGroup.check(R.id.radio_button_business);
                break;
            case combination_loan:
                mLinkRadioGroup.check(R.id.radio_button_combination);
                break;
        }
    }

    /**
     * 设置首付比例显示内容
     *
     * @param scale
     */
    private void setScaleView(int scale) {
        // Scale and item index differ by 2, matching the popup handler's index + 2, so scale 7
        // highlights item 5. While the popup is null, even the label is left unchanged.
        if (mScalePopupWindow != null) {
            mScalePopupWindow.updateSelectItem(scale - 2);
            mLoanScaleTextView.setText(String.format(getString(R.string.calc_down_payment), scale));
        }
    }

    /**
     * 设置贷款年限显示内容
     *
     * @param year
     */
    private void setLoanYearView(int year) {
        // The item index is year − 1, so 30 highlights item 29. The refresh passes type 0, which
        // updates the single-loan rate but leaves combination rates as they are.
        if (mYearPopupWindow != null) {
            mYearPopupWindow.updateSelectItem(year - 1);
            mLoanPeriodTextView.setText(String.format(getString(R.string.calc_year), year));
            updateAllRateData(mRateIndex, 0);

        }
    }

    private void initRepaymentScalePopupWindow() {
        mScalePopupWindow = new CalcRepaymentScalePopupWindow(LoanCalculatorActivity.this,
                R.layout.calc_loan_scale_select_popupwindow_layout);
        mScalePopupWindow.setPopupwindowItemClickListener(new BaseCalcPopupWindow.IPopupwindowItemClickListener() {
            public void onPopupwindowItemClicked(int index, String showString) {
                // Recomputes the loan total from the price text directly: price 250 with item 5
                // gives scale 7 and a loan total of 175. Setting it runs houseLoanTotalWatcher,
                // which resets the combination parts.
                mScaleValue = index + 2;

                mLoanScaleTextView.setText(String.format(getString(R.string.calc_down_payment), mScaleValue));
                if (Tools.isNumValid(mHousePriceTotalEditText.getEditableText().toString())) {
                    mLoanTotalEditText.setText(doubleToIntString(Double.valueOf(
                            mHousePriceTotalEditText.getEditableText().toString()) * mScaleValue / 10));
                }
                mScalePopupWindow.closePopupWindow();
            }
        });
    }

    private void initRepaymentYearsPopupWindow() {
        mYearPopupWindow = new CalcRepaymentYearPopupWindow(LoanCalculatorActivity.this,
                R.layout.calc_loan_year_select_popupwindow_layout);
        mYearPopupWindow.setPopupwindowItemClickListener(new BaseCalcPopupWindow.IPopupwindowItemClickListener() {
            public void onPopupwindowItemClicked(int index, String showString) {
                // ALL_REFRESH makes a term change recompute both combination rates from their
                // saved indexes, skipping custom ones. In single-loan mode the code is ignored.
                mLoanYear = index + 1;
                mLoanPeriodTextView.setText(String.format(getString(R.string.calc_year), mLoanYear));
                updateAllRateData(mRateIndex, COMBINATION_LOAN_ALL_REFRESH_TYPE);
                mYearPopupWindow.closePopupWindow();
            }
        });
    }

    /**
     * Gets the rate for the list entry and term from CalcUtil.getCurrentRate. It then shows the
     * entry's description followed by the rate as a percent with two decimals. Custom rates are
     * skipped, and combination mode matches neither branch because the type is read from
     * mCurrentPurchaseType.
     */
    private void updateRateData(int rateIndex, int year, PurchaseType purchaseType) {
        if (PurchaseType.housing_fund == mCurrentPurchaseType && !isStanardCustomRate) {
            mLoanRateBean.housingFundYearRate = CalcUtil.getCurrentRate(mFundRateList.get(rateIndex).rate, year);
            mStandardLoanRateTextView.setText(mLoanRateList.fund.get(rateIndex).desc + "("
                    + DecimalUtil.decimalToPercent(mLoanRateBean.housingFundYearRate, 2) + ")");
        } else if (PurchaseType.business_loan == mCurrentPurchaseType && !isStanardCustomRate) {
            mLoanRateBean.businessYearRate = CalcUtil.getCurrentRate(mCommercialRateList.get(rateIndex).rate, year);
            mStandardLoanRateTextView.setText(mLoanRateList.commercial.get(rateIndex).desc + "("
                    + DecimalUtil.decimalToPercent((mLoanRateBean.businessYearRate), 2) + ")");
        }
    }

    /**
     * ALL_REFRESH ignores rateIndex and uses each part's saved index. FUND and BUSINESS save the
     * new index, recompute only that part and clear its custom flag.
     */
    private void updateCombinationData(int rateIndex, int year, int loanRateType) {
        if(COMBINATION_LOAN_ALL_REFRESH_TYPE == loanRateType){
            if(!isBusinessCustomRate){
                mLoanRateBean.businessYearRate = CalcUtil.getCurrentRate(mCommercialRateList.get(mCombinaBusinessRateIndex).rate,
                        year);
                mBusinessLoanRateTextView.setText(mLoanRateList.commercial.get(mCombinaBusinessRateIndex).desc + "("
                        + DecimalUtil.decimalToPercent((mLoanRateBean.businessYearRate), 2) + ")");
            }

            if(!isFundCustomRate){
                mLoanRateBean.housingFundYearRate = CalcUtil.getCurrentRate(mFundRateList.get(mCombinaFundRateIndex).rate,
                        year);
                mFundLoanRateTextView.setText(mLoanRateList.fund.get(mCombinaFundRateIndex).desc + "("
                        + DecimalUtil.decimalToPercent(mLoanRateBean.housingFundYearRate, 2) + ")");
            }

        }else if(COMBINATION_LOAN_FUND_TYPE == loanRateType){
            // Saving the index lets later term changes recompute this part from the same entry.
            mCombinaFundRateIndex = rateIndex;

            mLoanRateBean.housingFundYearRate = CalcUtil.getCurrentRate(mFundRateList.get(rateIndex).rate, year);
            mFundLoanRateTextView.setText(mLoanRateList.fund.get(rateIndex).desc + "("
                    + DecimalUtil.decimalToPercent(mLoanRateBean.housingFundYearRate, 2) + ")");

            isFundCustomRate = false;
        }else if(COMBINATION_LOAN_BUSINESS_TYPE == loanRateType){
            mCombinaBusinessRateIndex = rateIndex;

            mLoanRateBean.businessYearRate = CalcUtil.getCurrentRate(mCommercialRateList.get(rateIndex).rate,
                    year);
            mBusinessLoanRateTextView.setText(mLoanRateList.commercial.get(rateIndex).desc + "("
                    + DecimalUtil.decimalToPercent((mLoanRateBean.businessYearRate), 2) + ")");

            isBusinessCustomRate = false;
        }
    }

    /**
     * Derives the loan total on every price edit: 250 at scale 7 gives 175. Invalid text clears
     * the loan total but keeps the last valid price in mDefaultTotalPrice. Writing the loan total
     * triggers houseLoanTotalWatcher.
     */
    TextWatcher totalPriceTextWatcher = new TextWatcher() {
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void afterTextChanged(Editable s) {
            if (!Tools.isNumValid(s.toString())) {
                mLoanTotalEditText.setText("");
            } else {
                mDefaultTotalPrice = Double.valueOf(s.toString());
                mLoanTotalEditText.setText(doubleToIntString(getCurrentLoanTotalPrice(mDefaultTotalPrice, mScaleValue)));
            }
        }
    };

    TextWatcher houseLoanTotalWatcher = new TextWatcher() {
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // In fund mode, a total over the limit only warns and returns, leaving the parts alone.
        // Exceeding the derived cap warns and carries on. Zeroing business then fills fund with
        // the whole total, and zeroing fund moves it to business, so a total of 100 ends as fund 0
        // and business 100.
        @Override public void afterTextChanged(Editable s) {
            if (Tools.isNumValid(s.toString())) {
                if (PurchaseType.housing_fund == mCurrentPurchaseType && Double.valueOf(s.toString()) > FUND_UP_LIMIT) {
                    ToastUtil.toast(getResources().getString(R.string.clac_house_fund_limit));
                    return;
                } else if (CalcultateType.house_price == mCurentCalculateType && mDefaultTotalPrice > 0
                        && Double.valueOf(s.toString()) > getCurrentLoanTotalPrice(mDefaultTotalPrice, mScaleValue)) {
                    ToastUtil.toast(getResources().getString(R.string.calc_beyond_total_loan));
                }
            }

            mBusinessLoanTotalEditText.setText("0");
            mHousingFundTotalEditText.setText("0");
        }
    };

    /**
     * While one part changes, the other part's watcher is detached so the balancing write into it
     * does not echo back. checkLoanTextIsVaild re-attaches that watcher on every path.
     * businessLoanTextWatcher mirrors this for the other part.
     */
    TextWatcher houseFundTextWatcher = new TextWatcher() {
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            mBusinessLoanTotalEditText.removeTextChangedListener(businessLoanTextWatcher);
        }

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void afterTextChanged(Editable s) {
            checkLoanTextIsVaild(mHousingFundTotalEditText, mBusinessLoanTotalEditText, businessLoanTextWatcher, true);
        }
    };

    TextWatcher businessLoanTextWatcher = new TextWatcher() {
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            mHousingFundTotalEditText.removeTextChangedListener(houseFundTextWatcher);
        }

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void afterTextChanged(Editable s) {
            checkLoanTextIsVaild(mBusinessLoanTotalEditText, mHousingFundTotalEditText, houseFundTextWatcher, false);
        }
    };

    /**
     * Sets the other part to loan total minus this part, so a total of 100 with a fund part of 40
     * gives business 60. A part above the total only warns and leaves the other field unchanged.
     * Without a positive total, the other part becomes 0. Here the fund limit is only a warning.
     */
    private void checkLoanTextIsVaild(EditText loanEditText, EditText otherLoanEditText, TextWatcher loanTextWatcher,
            boolean isHasLimit) {
        double loanTotalPrice = 0;
        if (Tools.isNumValid(mLoanTotalEditText.getEditableText().toString())) {
            loanTotalPrice = Double.valueOf(mLoanTotalEditText.getEditableText().toString());
        }

        double houseLoan = 0;
        if (Tools.isNumValid(loanEditText.getEditableText().toString())) {
            houseLoan = Double.valueOf(loanEditText.getEditableText().toString());
        }

        if (isHasLimit && houseLoan > FUND_UP_LIMIT) {
            ToastUtil.toast(getResources().getString(R.string.clac_house_fund_limit));
        }

        if (loanTotalPrice > 0) {
            if (houseLoan > loanTotalPrice) {
                ToastUtil.toast(getResources().getString(R.string.calc_beyond_total_loan));
                // Re-attaching before the early return keeps the other field's watcher from being
                // lost.
                otherLoanEditText.addTextChangedListener(loanTextWatcher);
                return;
            } else {
                otherLoanEditText.setText(doubleToIntString(loanTotalPrice - houseLoan));
            }
        } else {
            otherLoanEditText.setText("0");
        }
        otherLoanEditText.addTextChangedListener(loanTextWatcher);
    }

    /**
     * Each click handler hides the keyboard and shows its popup at the bottom of the root view.
     * Choices come back through the listeners set up in the init methods.
     */
    @OnClick(R.id.lyt_calculate_type) void calculateTypeOnClick() {
        hideSoftInput();
        mCalculateTypePopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.calc_loan_scale_layout) void loanScaleOnClick() {
        hideSoftInput();
        // 显示窗口
        mScalePopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.lyt_clac_loan_years) void loanYearsOnClick() {
        hideSoftInput();
        // 显示窗口
        mYearPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * In combination mode this row is hidden and neither popup opens. The per-part rows use
     * fundRateOnClick and businessRateOnClick instead.
     */
    @OnClick(R.id.calc_loan_rate_layout) void loanRateOnClick() {
        hideSoftInput();
        // 显示窗口
        if (PurchaseType.housing_fund == mCurrentPurchaseType) {
            mFundRatePopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
        } else if (PurchaseType.business_loan == mCurrentPurchaseType) {
            mBusinessRatePopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick(R.id.calc_fund_rate_layout) void fundRateOnClick() {
        hideSoftInput();
        // 显示窗口
        mFundRatePopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.calc_business_rate_layout) void businessRateOnClick() {
        hideSoftInput();
        // 显示窗口
        mBusinessRatePopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Amounts are typed in units of 10000, so 100 becomes 1,000,000 before CalcUtil runs. Both
     * repayment patterns come from the same amounts, term and rate bean, and both are passed to
     * the result screen.
     */
    @OnClick(R.id.btn_calc) void submitOnClick() {
        hideSoftInput();
        if (checkInputParams()) {
            // getInputParams must run only after the check succeeds, since in single-loan modes it
            // parses with Double.valueOf.
            getInputParams();
            CalcResultBean capitalBean = CalcUtil.getCalcResultBean(mCurrentPurchaseType, RepayPattern.calc_capital,
                    mHousingFundTotalV * 10000, mBusinessLoanTotalV * 10000, mLoanYear, mLoanRateBean);

            CalcResultBean interestBean = CalcUtil.getCalcResultBean(mCurrentPurchaseType, RepayPattern.calc_interest,
                    mHousingFundTotalV * 10000, mBusinessLoanTotalV * 10000, mLoanYear, mLoanRateBean);

            LoanResultInfoAcivity.startActivity(LoanCalculatorActivity.this, capitalBean, interestBean);
        }
    }

    /**
     * Each of the four amount fields gets the same three listeners, and focus, touch and click all
     * move the cursor to the end. The touch listener returns false so the EditText still handles
     * the touch normally.
     */
    private void setEditTextListener() {
        mHousePriceTotalEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setEditSelection(mHousePriceTotalEditText);
                }
            }
        });

        mHousePriceTotalEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                mHousePriceTotalEditText.requestFocus();
                setEditSelection(mHousePriceTotalEditText);
                return false;
            }
        });

        mHousePriceTotalEditText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                setEditSelection(mHousePriceTotalEditText);
            }
        });

        mLoanTotalEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setEditSelection(mLoanTotalEditText);
                }
            }
        });

        mLoanTotalEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                mLoanTotalEditText.requestFocus();
                setEditSelection(mLoanTotalEditText);
                return false;
            }
        });

        mLoanTotalEditText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                setEditSelection(mLoanTotalEditText);
            }
        });

        mBusinessLoanTotalEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setEditSelection(mBusinessLoanTotalEditText);
                }
            }
        });

        mBusinessLoanTotalEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                mBusinessLoanTotalEditText.requestFocus();
                setEditSelection(mBusinessLoanTotalEditText);
                return false;
            }
        });

        mBusinessLoanTotalEditText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                setEditSelection(mBusinessLoanTotalEditText);
            }
        });

        mHousingFundTotalEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setEditSelection(mHousingFundTotalEditText);
                }
            }
        });

        mHousingFundTotalEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                mHousingFundTotalEditText.requestFocus();
                setEditSelection(mHousingFundTotalEditText);
                return false;
            }
        });

        mHousingFundTotalEditText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                setEditSelection(mHousingFundTotalEditText);
            }
        });
    }

    private void setEditSelection(EditText editText) {
        CharSequence text = editText.getText();
        // EditText text is normally Editable and therefore Spannable; any other text is left
        // alone. The cursor is placed after the last character.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    private void hideSoftInput() {
        UIUtils.hideInputWindow(LoanCalculatorActivity.this);
    }

    /**
     * 清空贷款输入并重置利率
     */
    private void clearAllInput() {
        // Runs on every tab switch after the new type has been stored. Custom flags and rate
        // indexes go back to 0, and both rate popups highlight item 0. Combination mode recomputes
        // both part rates, otherwise the single rate. If a price was ever entered, the price and
        // its derived total are written back, and the watchers then reset the parts.
        isBusinessCustomRate = false;
        isStanardCustomRate = false;
        isFundCustomRate = false;

        mBusinessLoanTotalEditText.setText("0");
        mHousingFundTotalEditText.setText("0");

        if (mDefaultTotalPrice != 0) {
            mHousePriceTotalEditText.setText(doubleToIntString(mDefaultTotalPrice));
            mLoanTotalEditText.setText(doubleToIntString(getCurrentLoanTotalPrice(mDefaultTotalPrice, mScaleValue)));
            mLoanTotalEditText.setSelection(0);
        }

        mRateIndex = 0;
        mCombinaBusinessRateIndex = 0;
        mCombinaFundRateIndex = 0;

        if(PurchaseType.combination_loan == mCurrentPurchaseType){
            updateAllRateData(mRateIndex, COMBINATION_LOAN_ALL_REFRESH_TYPE);
        }else{
            updateAllRateData(mRateIndex, 0);
        }

        mFundRatePopupWindow.updateSelectItem(0);
        mBusinessRatePopupWindow.updateSelectItem(0);
    }

    private void updateAllRateData(int rateIndex, int rateType) {
        // Combination mode passes rateType on to updateCombinationData. Single mode stores
        // rateIndex in mRateIndex and ignores rateType.
        if(PurchaseType.combination_loan == mCurrentPurchaseType){
            updateCombinationData(rateIndex, mLoanYear, rateType);
        }else{
            mRateIndex = rateIndex;
            updateRateData(mRateIndex, mLoanYear, mCurrentPurchaseType);
        }

    }

    private void updateAllCustomRateData(double rate, String rateText, int rateType){
        // In single mode the standard flag is set first, so later refreshes keep the typed rate.
        if(PurchaseType.combination_loan == mCurrentPurchaseType){
            updateCombinationCustomRateData(rate, rateText, rateType);
        }else{
            isStanardCustomRate = true;
            updateCustomRateData(rate, rateText);
        }
    }

    private void updateCustomRateData(double rate, String rateText) {

        // Writes the rate into the bean slot for the current type and shows the popup's text as
        // given. In combination mode neither branch matches.
        if (PurchaseType.housing_fund == mCurrentPurchaseType) {
            mLoanRateBean.housingFundYearRate = rate;
            mStandardLoanRateTextView.setText(rateText);
        } else if (PurchaseType.business_loan == mCurrentPurchaseType) {
            mLoanRateBean.businessYearRate = rate;
            mStandardLoanRateTextView.setText(rateText);
        }

    }

    private void updateCombinationCustomRateData(double rate, String rateText, int rateType) {
        // Marking the part as custom makes ALL_REFRESH skip it until a list entry for that part is
        // picked.
        if(COMBINATION_LOAN_FUND_TYPE == rateType){
            isFundCustomRate = true;

            mLoanRateBean.housingFundYearRate = rate;
            mFundLoanRateTextView.setText(rateText);
        }else if(COMBINATION_LOAN_BUSINESS_TYPE == rateType){
            isBusinessCustomRate = true;

            mLoanRateBean.businessYearRate = rate;
            mBusinessLoanRateTextView.setText(rateText);
        }
    }

    /**
     * 计算贷款总额
     *
     * @param totalPrice 房价总额
     * @param scale 贷款成数
     * @return 贷款总额
     */
    private double getCurrentLoanTotalPrice(double totalPrice, int scale) {
        // Math.round yields a long, which is returned as a double: price 333 at scale 7 gives
        // 233.1, returned as 233.
        return Math.round(totalPrice * scale / 10);
    }

    public String doubleToIntString(double num) {
        // Rounds to the nearest whole number, so 175.5 becomes 176. The long from Math.round is
        // narrowed to int, so results beyond the int range do not come out intact.
        int outNum = (int) Math.round(num);
        return String.valueOf(outNum);
    }

    public enum CalculaterFromPage {
        house_detail, home_page, my_page
    }
}
