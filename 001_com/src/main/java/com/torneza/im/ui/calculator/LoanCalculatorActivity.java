/*
 * Drives an Android mortgage calculator screen. Three tabs pick a housing-fund, commercial or
 * combination loan, and the user enters either a house price, scaled by a loan ratio in tenths, or
 * the loan total directly, plus a term and a rate; amounts are in units of ten thousand. A rate
 * table is read from a copy stored through BaseSharedPreferences, from the network or from a
 * bundled asset, and setData then builds the rate popups and fills the shared LoanRateBean with a
 * term-adjusted annual rate. TextWatchers keep the fields linked: house price drives the loan
 * total, the loan total resets the combination split, and the two split fields fill each other in
 * as the total minus the edited part. On submit, checkInputParams validates, getInputParams copies
 * the amounts, and CalcUtil produces results for both repayment patterns, which are handed to the
 * result screen.
 */
package com.torneza.im.ui.calculator;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.calculator.model.CalcResultBean;
import com.torneza.im.ui.calculator.model.LoanRateBean;
import com.torneza.im.ui.calculator.model.LoanRateInfo;
import com.torneza.im.ui.calculator.model.LoanRateInfoList;
import com.torneza.im.ui.calculator.view.BaseCalcPopupWindow;
import com.torneza.im.ui.calculator.view.CalcRatePopupWindow;
import com.torneza.im.ui.calculator.view.CalcRepaymentScalePopupWindow;
import com.torneza.im.ui.calculator.view.CalcRepaymentYearPopupWindow;
import com.torneza.im.ui.calculator.view.CalculateTypePopupWindow;
import com.torneza.im.util.DataUtil;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.LinkRadioGroup;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.math.DecimalUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseActivity;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.view.MyProgressBar;

import java.util.List;

import retrofit2.Response;

/**
 * Holds all calculator state in fields: the current tab (mCurrentPurchaseType), the input mode
 * (mCurentCalculateType), the ratio, the term, the selected rate indices and the custom-rate
 * flags. Popup callbacks, text watchers and the tab listener all read and write these same fields,
 * so a change to one path usually needs a check of the others.
 */
public class LoanCalculatorActivity extends BaseActivity {

    /**
     * Tab strip whose buttons are built from mTabTexts and mRadioButtonIds; checking a button,
     * whether by the user or by setPurchaseTypeView, runs the listener set in initTitleBar.
     */
    @BindView(R.id.radio_group)
    LinkRadioGroup mLinkRadioGroup;
    // 广告位入口
    @BindView(R.id.lyt_advert)
    LinearLayout mAdvertView;
    private static final String CALCULATE_ADVERT_POSITION = "app_calculator";
    // 房屋总价和房贷总额、房贷成数的拆分布局
    @BindView(R.id.house_price_total_layout)
    RelativeLayout mHouseTotalPriceLayout;
    // 贷款总额布局
    @BindView(R.id.loan_total_layout)
    RelativeLayout mTotalLoanLayout;
    // 计算方式
    @BindView(R.id.lyt_calculate_type)
    RelativeLayout mCalculateTypeLayout;
    // 房屋总价对应布局和贷款总额对应布局之间的分隔线1
    @BindView(R.id.iv_house_price_divider)
    ImageView mHousePriceDivider;
    // 房贷成数对应分隔线2
    @BindView(R.id.iv_scale_divider)
    ImageView mScaleDivider;
    //组合贷款入口
    @BindView(R.id.combination_loan)
    LinearLayout mCombinationLayout;
    // 计算方式文字
    @BindView(R.id.tv_calculate_type)
    TextView mCalculateTypeTextView;
    /**
     * House price in units of ten thousand, since submit multiplies amounts by 10000; each valid
     * edit recomputes the loan total through totalPriceTextWatcher.
     */
    @BindView(R.id.house_price_total)
    EditText mHousePriceTotalEditText;
    // 贷款总额 商贷 公积金贷款
    @BindView(R.id.loan_total)
    EditText mLoanTotalEditText;
    /**
     * Commercial part of a combination loan; edits here set the fund part to the loan total minus
     * this value.
     */
    @BindView(R.id.business_loan_total)
    EditText mBusinessLoanTotalEditText;
    /**
     * Housing-fund part of a combination loan; edits here set the commercial part to the loan
     * total minus this value and warn above FUND_UP_LIMIT.
     */
    @BindView(R.id.housing_fund_total)
    EditText mHousingFundTotalEditText;
    // 房贷成数 贷款年限 贷款利率
    @BindView(R.id.calc_loan_scale_layout)
    RelativeLayout mLoanScaleLayout;
    /**
     * Shows the loan ratio in tenths, formatted with calc_down_payment.
     */
    @BindView(R.id.calc_payment_scale_textview)
    TextView mLoanScaleTextView;
    /**
     * Shows the term; checkInputParams treats empty text here as a missing term.
     */
    @BindView(R.id.loan_period)
    TextView mLoanPeriodTextView;
    @BindView(R.id.calc_loan_rate_layout)
    RelativeLayout mLoanRateLayout;
    /**
     * Rate row for single-type loans, shared by the fund and commercial tabs; it shows the rate
     * entry's desc plus the percentage, or the user's custom text.
     */
    @BindView(R.id.calc_standard_loan_rate_textview)
    TextView mStandardLoanRateTextView;
    /**
     * Commercial rate text for combination loans.
     */
    @BindView(R.id.tv_calc_business_loan_rate)
    TextView mBusinessLoanRateTextView;
    /**
     * Fund rate text for combination loans.
     */
    @BindView(R.id.calc_fund_loan_rate_textview)
    TextView mFundLoanRateTextView;
    // 主布局
    @BindView(R.id.lyt_root)
    LinearLayout mRootView;

    private RepayPattern mCurrentRepayPattern = RepayPattern.calc_interest;
    // 购房类型
    private PurchaseType mCurrentPurchaseType = PurchaseType.business_loan;
    // 计算方式
    private CalcultateType mCurentCalculateType = CalcultateType.house_price;
    // 计算方式弹出框
    private CalculateTypePopupWindow mCalculateTypePopupWindow;
    // 贷款成数 弹出框
    private CalcRepaymentScalePopupWindow mScalePopupWindow;
    // 贷款年限 弹出框
    private CalcRepaymentYearPopupWindow mYearPopupWindow;
    // 公积金贷款利率 弹出框
    private CalcRatePopupWindow mFundRatePopupWindow;
    // 商业贷款利率 弹出框
    private CalcRatePopupWindow mBusinessRatePopupWindow;

    // 成数
    private int mScaleValue = 7;
    // 年限 1-30
    private int mLoanYear = 20;
    // 默认选择标准利率
    private int mRateIndex = 0;
    // 组合贷款公积金 index
    private int mCombinaFundRateIndex = 0;
    // 组合贷款商贷 index
    private int mCombinaBusinessRateIndex = 0;
    // 贷款总额
    private double mBusinessLoanTotalV;
    /**
     * Fund and commercial principal in units of ten thousand, written by getInputParams just
     * before submit; in single-type mode only the current type's field is overwritten.
     */
    private double mHousingFundTotalV;
    // 默认房屋总价
    private double mDefaultTotalPrice = 0;
    // 标准利率 自定义利率
    private boolean isStanardCustomRate = false;
    // 公积金利率 自定义利率
    private boolean isFundCustomRate = false;
    // 商贷利率 自定义利率
    private boolean isBusinessCustomRate = false;

    /**
     * Rate table with commercial and fund lists. It stays null until initLoanRateData finds a
     * stored copy or the request returns, and every rate update returns early while it is null or
     * either list is empty.
     */
    private LoanRateInfoList mLoanRateList;
    // 商业贷款利率列表
    private List<LoanRateInfo> mCommercialRateList;
    // 公积金贷款利率列表
    private List<LoanRateInfo> mFundRateList;
    // 当前利率信息
    private LoanRateBean mLoanRateBean;

    /**
     * Tab labels; entry i is paired with mRadioButtonIds[i], so both arrays must keep the same
     * order: fund, commercial, combination.
     */
    private String[] mTabTexts = {"公积金贷款", "商业贷款", "组合贷款"};

    private int[] mRadioButtonIds = {R.id.radio_button_fund, R.id.radio_button_business, R.id.radio_button_combination};

    //公积金最高贷款限额
    private static final int FUND_UP_LIMIT = 120;
    // 利率筛选结果 返回码 用于标示是公积金还是商业贷款
    private static final int COMBINATION_LOAN_FUND_TYPE = 10;
    /**
     * rateType codes for updateCombinationData. FUND and BUSINESS update one side and store its
     * index, while ALL_REFRESH recomputes both sides from the stored indices. Callers pass 0 when
     * no combination branch should run.
     */
    private static final int COMBINATION_LOAN_BUSINESS_TYPE = 11;
    private static final int COMBINATION_LOAN_ALL_REFRESH_TYPE = 12;
    /**
     * 贷款利率网络请求
     */
    private HttpCall<Result<LoanRateInfoList>> loanRateCall;
    /**
     * 计算商贷金额的方式
     */
    private static final int CALCULATE_TYPE_LOAN_TOTAL = 1;
    /**
     * Item indices of CalculateTypePopupWindow: index 0 selects house_price mode and index 1
     * selects loan_total; setHouseTotalPriceView selects the same indices back.
     */
    private static final int CALCULATE_TYPE_HOUSE_PRICE = 0;

    public static final String LOAN_TOTAL = "LOAN_TOTAL";

    /**
     * ButterKnife must bind the views before initDefaultData, because that method attaches
     * listeners to the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_calculator);
        ButterKnife.bind(this);
        initDefaultData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 初始化默认数据
     */
    private void initDefaultData() {
        // Watchers are attached before any programmatic setText, so the initial tab check and
        // clearAllInput already pass values between the fields.
        mHousePriceTotalEditText.addTextChangedListener(totalPriceTextWatcher);
        mLoanTotalEditText.addTextChangedListener(houseLoanTotalWatcher);
        mBusinessLoanTotalEditText.addTextChangedListener(businessLoanTextWatcher);
        mHousingFundTotalEditText.addTextChangedListener(houseFundTextWatcher);
        // With a stored table this runs setData synchronously. Otherwise the rates arrive later
        // from the network callback, and the rate popups stay null until then.
        initLoanRateData();
        initTitleBar();
        // Builds the mode, ratio and term popups. setScaleView and setLoanYearView below skip
        // their work while those popups are null, so this must run first.
        initPopupWindow();
        setEditTextListener();
        // Starts on the commercial tab in loan-total mode with ratio 7 and a 30-year term,
        // replacing the field defaults of house_price mode and 20 years.
        setCalculatorView(PurchaseType.business_loan, CalcultateType.loan_total, 7, 30);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        mLinkRadioGroup.setRadioButtons(mTabTexts, mRadioButtonIds);
        // Each tab switch sets the type first, because clearAllInput branches on
        // mCurrentPurchaseType to choose which rate views to refresh.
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
                        // The combination tab hides the single rate row and shows its own two rate
                        // rows. The loan total row keeps its visibility, and checkInputParams
                        // still requires its value.
                        mLoanRateLayout.setVisibility(View.GONE);

                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 设置计算器界面 公积金 商业
     */
    private void setCalculatorView(PurchaseType purchaseType, CalcultateType calcultateType, int loanScale, int loanYear) {
        // Stores all four settings before updating the views, because the view helpers and the tab
        // listener they trigger read the fields rather than the arguments.
        mCurrentPurchaseType = purchaseType;
        mCurentCalculateType = calcultateType;
        mScaleValue = loanScale;
        mLoanYear = loanYear;
        // Checking a different radio button fires the listener from initTitleBar, which calls
        // clearAllInput for the new type.
        setPurchaseTypeView(mCurrentPurchaseType);
        setHouseTotalPriceView(mCurentCalculateType);
        // Ratio 7 selects popup index 5, because the ratio popup's indices start at ratio 2.
        setScaleView(mScaleValue);
        setLoanYearView(mLoanYear);
    }

    /**
     * 检查本地缓存是否有利率表 如果有直接使用 没有请求接口
     */
    private void initLoanRateData() {
        // A table saved by an earlier successful request is reused without a network call.
        LoanRateInfoList rateInfoList = BaseSharedPreferences.getLoanRateList();
        if (rateInfoList != null) {
            mLoanRateList = rateInfoList;
            setData();
        } else {
            // The progress indicator is shown only on the network path and is dismissed in the
            // callback.
            final MyProgressBar progressBar = new MyProgressBar(this);
            progressBar.show();
            CalculatorApi service = ServiceGenerator.createService(CalculatorApi.class);
            loanRateCall = service.getLoanRate();
            loanRateCall.enqueue(new LinkCallbackAdapter<Result<LoanRateInfoList>>() {

                @Override
                public void onResponse(Result<LoanRateInfoList> result, Response<?> response, Throwable throwable) {
                    super.onResponse(result, response, throwable);
                    // Returns before touching views or dismissing the dialog once the activity is
                    // finishing.
                    if (isFinishing()) {
                        return;
                    }
                    progressBar.dismiss();
                    // A good response is kept and also saved to preferences, so later launches
                    // take the stored-table branch above.
                    if (dataCorrect && result.data != null) {
                        mLoanRateList = result.data;
                        BaseSharedPreferences.setLoanRateList(mLoanRateList);
                    } else {
                        // 使用本地默认利率表
                        mLoanRateList = DataUtil.getObjectFromAssets(LoanRateInfoList.class, "loanRateInfo.json");
                    }
                    setData();
                }
            });
        }
    }

    /**
     * 首次初始化数据 各个贷款利率以及弹出框
     */
    private void setData() {
        // Keeps both lists for the index lookups in the update methods; indices chosen in the
        // popups are positions in these lists.
        mCommercialRateList = mLoanRateList.commercial;
        mFundRateList = mLoanRateList.fund;

        // Rates start at zero and are filled in by updateAllRateData or by a custom entry; every
        // calculation reads this one bean.
        mLoanRateBean = new LoanRateBean(0, 0);
        // Rebuilds every popup now that the table exists, which is the first point where the two
        // rate popups can be created.
        initPopupWindow();
        // rateType 0 fills the single rate row. On the combination tab it matches no branch in
        // updateCombinationData, so nothing changes there.
        updateAllRateData(mRateIndex, 0);
    }

    /**
     * 检查输入框是否为空或超过限额
     */
    private boolean checkInputParams() {
        // Returns false after showing the first applicable message, checking the amounts for the
        // current tab and then the term. Example on the fund tab in house_price mode with price
        // 300 and ratio 7: the cap is round(7*300/10)=210. An amount of 215 is rejected as beyond
        // the total, while 150 passes that test but fails FUND_UP_LIMIT of 120.
        boolean isChecked = false;
        if (mCurrentPurchaseType == PurchaseType.housing_fund) {
            if (!StringUtil.isNumValid(mLoanTotalEditText.getEditableText().toString())) {
                ToastUtil.toast(R.string.calc_total_loan_alert_empty);
                return isChecked;
            } else if (CalcultateType.house_price == mCurentCalculateType && Double.valueOf(mLoanTotalEditText.getEditableText().toString()) > getCurrentLoanTotalPrice(mDefaultTotalPrice, mScaleValue)) {
                ToastUtil.toast(getResources().getString(R.string.calc_beyond_total_loan));
                return isChecked;
            } else if (Double.valueOf(mLoanTotalEditText.getEditableText().toString()) > FUND_UP_LIMIT) {
                ToastUtil.toast(getResources().getString(R.string.clac_house_fund_limit));
                return isChecked;
            }
        } else if (mCurrentPurchaseType == PurchaseType.business_loan) {
            // Commercial loans have no fixed cap, only the house-price bound in house_price mode.
            if (!StringUtil.isNumValid(mLoanTotalEditText.getEditableText().toString())) {
                ToastUtil.toast(R.string.calc_total_loan_alert_empty);
                return isChecked;
            } else if (CalcultateType.house_price == mCurentCalculateType && Double.valueOf(mLoanTotalEditText.getEditableText().toString()) > getCurrentLoanTotalPrice(mDefaultTotalPrice, mScaleValue)) {
                ToastUtil.toast(getResources().getString(R.string.calc_beyond_total_loan));
                return isChecked;
            }
        } else if (mCurrentPurchaseType == PurchaseType.combination_loan) {
            // On the combination tab the total field must still be filled, and the two split
            // fields are checked against the scaled house price and the fund cap.
            if (!StringUtil.isNumValid(mLoanTotalEditText.getEditableText().toString())) {
                ToastUtil.toast(R.string.calc_total_loan_alert_empty);
                return isChecked;
            } else if (isBeyondTotalLoan()) {
                ToastUtil.toast(getResources().getString(R.string.calc_beyond_total_loan));
                return isChecked;
            } else if (DecimalUtil.stringToDouble(mHousingFundTotalEditText.getEditableText().toString()) > FUND_UP_LIMIT) {
                ToastUtil.toast(getResources().getString(R.string.clac_house_fund_limit));
                return isChecked;
            }
        }

        // The term must be 1 to 30 years; 0 or an empty label counts as missing.
        if (mLoanYear == 0 || TextUtils.isEmpty(mLoanPeriodTextView.getText().toString())) {
            ToastUtil.toast(R.string.calc_loan_period_alert_empty);
            return isChecked;
        } else if (mLoanYear > 30) {
            ToastUtil.toast(R.string.calc_loan_period_limit);
            return isChecked;
        }

        isChecked = true;
        return isChecked;
    }

    /**
     * 检查组合贷款超过贷款金额
     */
    private boolean isBeyondTotalLoan() {
        // Applies only in house_price mode. It is true when either split part alone exceeds
        // round(ratio*price/10); the sum of the parts is not compared, and loan_total mode always
        // gives false.
        if (CalcultateType.house_price == mCurentCalculateType && (DecimalUtil.stringToDouble(mHousingFundTotalEditText.getEditableText().toString()) > getCurrentLoanTotalPrice(mDefaultTotalPrice, mScaleValue)
                || DecimalUtil.stringToDouble(mBusinessLoanTotalEditText.getEditableText().toString()) > getCurrentLoanTotalPrice(mDefaultTotalPrice, mScaleValue))) {
            return true;
        }
        return false;
    }

    /**
     * 获取输入框参数
     */
    private void getInputParams() {
        // Copies the entered amounts into the fields read by submitOnClick; empty text becomes 0.
        if (mCurrentPurchaseType == PurchaseType.housing_fund) {
            String fundTotalText = mLoanTotalEditText.getEditableText().toString();
            mHousingFundTotalV = TextUtils.isEmpty(fundTotalText) ? 0 : Double.valueOf(fundTotalText);
        } else if (mCurrentPurchaseType == PurchaseType.business_loan) {
            String businessTotalText = mLoanTotalEditText.getEditableText().toString();
            mBusinessLoanTotalV = TextUtils.isEmpty(businessTotalText) ? 0 : Double.valueOf(businessTotalText);
        } else if (mCurrentPurchaseType == PurchaseType.combination_loan) {
            String fundTotalText = mHousingFundTotalEditText.getEditableText().toString();
            String businessTotalText = mBusinessLoanTotalEditText.getEditableText().toString();
            mHousingFundTotalV = TextUtils.isEmpty(fundTotalText) ? 0 : DecimalUtil.stringToDouble(fundTotalText);
            mBusinessLoanTotalV = TextUtils.isEmpty(businessTotalText) ? 0 : DecimalUtil.stringToDouble(businessTotalText);
        }
    }

    /**
     * 检查商贷或公积金贷款金额是否大于总金额
     */
    private void checkLoanTextIsVaild(EditText currentEditText, EditText otherEditText, TextWatcher otherTextWatcher, boolean isNeedCheckFundLimit) {
        // Shared by both split watchers. The caller has already removed otherTextWatcher from
        // otherEditText, so writing otherEditText here cannot call back into this method, and the
        // watcher is put back on every exit path.
        double totalValue = StringUtil.isNumValid(mLoanTotalEditText.getEditableText().toString())
                ? Double.valueOf(mLoanTotalEditText.getEditableText().toString()) : 0;
        double currentValue = StringUtil.isNumValid(currentEditText.getEditableText().toString())
                ? Double.valueOf(currentEditText.getEditableText().toString()) : 0;
        // Gives only a warning for the fund cap; the value is still used below.
        if (isNeedCheckFundLimit && currentValue > FUND_UP_LIMIT) {
            ToastUtil.toast(getResources().getString(R.string.clac_house_fund_limit));
        }
        if (totalValue > 0) {
            // With total 100 and an edited part of 130, the other field is left unchanged and only
            // a warning is shown.
            if (currentValue > totalValue) {
                ToastUtil.toast(getResources().getString(R.string.calc_beyond_total_loan));
                otherEditText.addTextChangedListener(otherTextWatcher);
                return;
            } else {
                // Example: total 100 and an edited part of 40 give "60" in the other field. A
                // fractional difference is rounded by doubleToIntString, so 40.5 also gives "60".
                otherEditText.setText(doubleToIntString(totalValue - currentValue));
            }
        } else {
            // Without a valid total, the other part is forced to "0".
            otherEditText.setText("0");
        }
        otherEditText.addTextChangedListener(otherTextWatcher);
    }

    /**
     * 初始化弹出框
     */
    private void initPopupWindow() {
        initRatePopupWindow();
        initCalculteTypePopupWindow();
        initRepaymentScalePopupWindow();
        initRepaymentYearsPopupWindow();
    }

    /**
     * 利率弹出框
     */
    private void initRatePopupWindow() {
        // Leaves both rate popups null when the table is missing or either list is empty.
        if (mLoanRateList == null || CollectionUtil.isEmpty(mLoanRateList.commercial) || CollectionUtil.isEmpty(mLoanRateList.fund)) {
            return;
        }

        //商贷利率
        mBusinessRatePopupWindow = new CalcRatePopupWindow(this, R.layout.calc_loan_params_select_popupwindow_layout, mLoanRateList.commercial);
        mBusinessRatePopupWindow.setPopupwindowItemClickListener(new BaseCalcPopupWindow.IPopupwindowItemClickListener() {
            @Override
            public void onPopupwindowItemClicked(int index, String showString) {
                // Picking a listed rate drops any custom rate for that side: the combination flag
                // on the combination tab, the shared single-type flag otherwise.
                if (PurchaseType.combination_loan == mCurrentPurchaseType) {
                    isBusinessCustomRate = false;
                } else {
                    isStanardCustomRate = false;
                }
                // In single-type mode updateAllRateData ignores the type code and stores index as
                // mRateIndex.
                updateAllRateData(index, COMBINATION_LOAN_BUSINESS_TYPE);
                mBusinessRatePopupWindow.closePopupWindow();
            }
        });
        mBusinessRatePopupWindow.setButtonOnClickListenr(new CalcRatePopupWindow.IPopupwindowButtonClickListener() {
            @Override
            public void onPopupwindowButtonClicked(String inputText, double rateValue) {
                hideSoftInput();
                // A custom rate typed in the popup replaces the computed rate, and its text is
                // shown as entered.
                updateAllCustomRateData(rateValue, inputText, COMBINATION_LOAN_BUSINESS_TYPE);
                mBusinessRatePopupWindow.closePopupWindow();
            }
        });

        //公积金贷款利率
        mFundRatePopupWindow = new CalcRatePopupWindow(this, R.layout.calc_loan_params_select_popupwindow_layout, mLoanRateList.fund);
        mFundRatePopupWindow.setPopupwindowItemClickListener(new BaseCalcPopupWindow.IPopupwindowItemClickListener() {
            @Override
            public void onPopupwindowItemClicked(int index, String showString) {
                if (PurchaseType.combination_loan == mCurrentPurchaseType) {
                    isFundCustomRate = false;
                } else {
                    isStanardCustomRate = false;
                }
                updateAllRateData(index, COMBINATION_LOAN_FUND_TYPE);
                mFundRatePopupWindow.closePopupWindow();
            }
        });
        mFundRatePopupWindow.setButtonOnClickListenr(new CalcRatePopupWindow.IPopupwindowButtonClickListener() {
            @Override
            public void onPopupwindowButtonClicked(String inputText, double rateValue) {
                hideSoftInput();
                updateAllCustomRateData(rateValue, inputText, COMBINATION_LOAN_FUND_TYPE);
                mFundRatePopupWindow.closePopupWindow();
            }
        });
    }

    /**
     * 房价总额计算方式
     */
    private void initCalculteTypePopupWindow() {
        mCalculateTypePopupWindow = new CalculateTypePopupWindow(this, R.layout.calc_loan_scale_select_popupwindow_layout);
        mCalculateTypePopupWindow.setPopupwindowItemClickListener(new BaseCalcPopupWindow.IPopupwindowItemClickListener() {
            @Override
            public void onPopupwindowItemClicked(int index, String showString) {
                mCalculateTypeTextView.setText(showString);
                // Index 0 is house price mode and index 1 is loan total mode, matching the
                // constants above.
                if (index == CALCULATE_TYPE_HOUSE_PRICE) {
                    mCurentCalculateType = CalcultateType.house_price;
                } else if (CALCULATE_TYPE_LOAN_TOTAL == index) {
                    mCurentCalculateType = CalcultateType.loan_total;
                }
                setHouseTotalPriceView(mCurentCalculateType);
                mCalculateTypePopupWindow.closePopupWindow();
            }
        });
    }

    /**
     * 设置房价总额相关布局显示隐藏
     */
    private void setHouseTotalPriceView(CalcultateType calcultateType) {
        // loan_total hides the house price and ratio rows with their dividers, and house_price
        // shows them. The popup selection is synced only when the popup exists, so the call from
        // setCalculatorView relies on initPopupWindow having run first.
        switch (calcultateType) {
            case loan_total:
                mHouseTotalPriceLayout.setVisibility(View.GONE);
                mLoanScaleLayout.setVisibility(View.GONE);
                mScaleDivider.setVisibility(View.GONE);
                mHousePriceDivider.setVisibility(View.GONE);
                mCalculateTypeTextView.setText(R.string.calc_loan_total_type);
                if (mCalculateTypePopupWindow != null) {
                    mCalculateTypePopupWindow.updateSelectItem(1);
                }
                break;
            case house_price:
                mHouseTotalPriceLayout.setVisibility(View.VISIBLE);
                mLoanScaleLayout.setVisibility(View.VISIBLE);
                mScaleDivider.setVisibility(View.VISIBLE);
                mHousePriceDivider.setVisibility(View.VISIBLE);
                mCalculateTypeTextView.setText(R.string.calc_house_price_type);
                if (mCalculateTypePopupWindow != null) {
                    mCalculateTypePopupWindow.updateSelectItem(0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置公积金 商业
     */
    private void setPurchaseTypeView(PurchaseType purchaseType) {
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
            default:
                break;
        }
    }

    /**
     * 设置房贷成数
     */
    private void setScaleView(int scale) {
        // Does nothing until the ratio popup exists; index = ratio - 2 mirrors the index + 2 in
        // its click handler.
        if (mScalePopupWindow != null) {
            mScalePopupWindow.updateSelectItem(scale - 2);
            mLoanScaleTextView.setText(String.format(getString(R.string.calc_down_payment), scale));
        }
    }

    /**
     * 设置年限
     */
    private void setLoanYearView(int year) {
        if (mYearPopupWindow != null) {
            // Index = year - 1 mirrors the click handler's index + 1, so year 30 selects index 29.
            mYearPopupWindow.updateSelectItem(year - 1);
            mLoanPeriodTextView.setText(String.format(getString(R.string.calc_year), year));
            // Recomputes the rate because getCurrentRate takes the term; with rateType 0 only the
            // single rate row is refreshed.
            updateAllRateData(mRateIndex, 0);
        }
    }

    /**
     * 初始化房贷成数弹出框
     */
    private void initRepaymentScalePopupWindow() {
        mScalePopupWindow = new CalcRepaymentScalePopupWindow(this, R.layout.calc_loan_scale_select_popupwindow_layout);
        mScalePopupWindow.setPopupwindowItemClickListener(new BaseCalcPopupWindow.IPopupwindowItemClickListener() {
            @Override
            public void onPopupwindowItemClicked(int index, String showString) {
                // Ratio in tenths: index 0 means 2 and index 5 means 7.
                mScaleValue = index + 2;
                mLoanScaleTextView.setText(String.format(getString(R.string.calc_down_payment), mScaleValue));
                if (StringUtil.isNumValid(mHousePriceTotalEditText.getEditableText().toString())) {
                    // Example: price 300 with ratio 7 sets the loan total to 210. This setText
                    // runs houseLoanTotalWatcher, which also resets the combination split.
                    mLoanTotalEditText.setText(doubleToIntString(Double.valueOf(mHousePriceTotalEditText.getEditableText().toString()) * mScaleValue / 10));
                }
                mScalePopupWindow.closePopupWindow();
            }
        });
    }

    /**
     * 初始化年限弹出框
     */
    private void initRepaymentYearsPopupWindow() {
        mYearPopupWindow = new CalcRepaymentYearPopupWindow(this, R.layout.calc_loan_year_select_popupwindow_layout);
        mYearPopupWindow.setPopupwindowItemClickListener(new BaseCalcPopupWindow.IPopupwindowItemClickListener() {
            @Override
            public void onPopupwindowItemClicked(int index, String showString) {
                // Term in years: index 0 means 1 year.
                mLoanYear = index + 1;
                mLoanPeriodTextView.setText(String.format(getString(R.string.calc_year), mLoanYear));
                // On the combination tab, ALL_REFRESH re-derives both rates from their stored
                // indices and skips any side with a custom rate. On single tabs it refreshes the
                // single row with mRateIndex.
                updateAllRateData(mRateIndex, COMBINATION_LOAN_ALL_REFRESH_TYPE);
                mYearPopupWindow.closePopupWindow();
            }
        });
    }

    /**
     * 公积金贷款或商业贷款 更新利率
     */
    private void updateRateData(int rateIndex, int loanYearValue, PurchaseType purchaseType) {
        // Chooses the fund or commercial list by mCurrentPurchaseType and leaves a custom single
        // rate untouched.
        if (mLoanRateList == null || CollectionUtil.isEmpty(mLoanRateList.commercial) || CollectionUtil.isEmpty(mLoanRateList.fund)) {
            return;
        }

        if (PurchaseType.housing_fund == mCurrentPurchaseType && !isStanardCustomRate) {
            // getCurrentRate derives the annual rate from the list entry's rate and the term. The
            // label shows desc with that rate as a percentage to two decimals.
            mLoanRateBean.housingFundYearRate = CalcUtil.getCurrentRate(mFundRateList.get(rateIndex).rate, loanYearValue);
            mStandardLoanRateTextView.setText(mLoanRateList.fund.get(rateIndex).desc
                    + "(" + DecimalUtil.decimalToPercent(mLoanRateBean.housingFundYearRate, 2) + ")");
        } else if (PurchaseType.business_loan == mCurrentPurchaseType && !isStanardCustomRate) {
            mLoanRateBean.businessYearRate = CalcUtil.getCurrentRate(mCommercialRateList.get(rateIndex).rate, loanYearValue);
            mStandardLoanRateTextView.setText(mLoanRateList.commercial.get(rateIndex).desc
                    + "(" + DecimalUtil.decimalToPercent(mLoanRateBean.businessYearRate, 2) + ")");
        }
    }

    /**
     * Rate update for combination loans. The rate index is kept per side so that a term change can
     * recompute both sides later.
     */
    private void updateCombinationData(int rateIndex, int loanYearValue, int rateType) {
        if (mLoanRateList == null || CollectionUtil.isEmpty(mLoanRateList.commercial) || CollectionUtil.isEmpty(mLoanRateList.fund)) {
            return;
        }
        // Uses the stored side indices rather than rateIndex and leaves custom rates in place.
        if (COMBINATION_LOAN_ALL_REFRESH_TYPE == rateType) {    //刷新所有
            if (!isBusinessCustomRate) {
                mLoanRateBean.businessYearRate = CalcUtil.getCurrentRate(mCommercialRateList.get(mCombinaBusinessRateIndex).rate, loanYearValue);
                mBusinessLoanRateTextView.setText(mLoanRateList.commercial.get(mCombinaBusinessRateIndex).desc
                        + "(" + DecimalUtil.decimalToPercent(mLoanRateBean.businessYearRate, 2) + ")");
            }

            if (!isFundCustomRate) {
                mLoanRateBean.housingFundYearRate = CalcUtil.getCurrentRate(mFundRateList.get(mCombinaFundRateIndex).rate, loanYearValue);
                mFundLoanRateTextView.setText(mLoanRateList.fund.get(mCombinaFundRateIndex).desc
                        + "(" + DecimalUtil.decimalToPercent(mLoanRateBean.housingFundYearRate, 2) + ")");
            }
        } else if (COMBINATION_LOAN_FUND_TYPE == rateType) {
            // A listed pick stores the index for later refreshes and clears this side's custom
            // flag.
            mCombinaFundRateIndex = rateIndex;
            mLoanRateBean.housingFundYearRate = CalcUtil.getCurrentRate(mFundRateList.get(rateIndex).rate, loanYearValue);
            mFundLoanRateTextView.setText(mLoanRateList.fund.get(rateIndex).desc
                    + "(" + DecimalUtil.decimalToPercent(mLoanRateBean.housingFundYearRate, 2) + ")");
            isFundCustomRate = false;
        } else if (COMBINATION_LOAN_BUSINESS_TYPE == rateType) {
            mCombinaBusinessRateIndex = rateIndex;
            mLoanRateBean.businessYearRate = CalcUtil.getCurrentRate(mCommercialRateList.get(rateIndex).rate, loanYearValue);
            mBusinessLoanRateTextView.setText(mLoanRateList.commercial.get(rateIndex).desc
                    + "(" + DecimalUtil.decimalToPercent(mLoanRateBean.businessYearRate, 2) + ")");
            isBusinessCustomRate = false;
        }
    }

    /**
     * 房价总额监听
     */
    TextWatcher totalPriceTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Remembers the last valid price so that clearAllInput can restore it after a tab
            // switch. Invalid or empty text clears only the loan total and keeps the stored price.
            if (StringUtil.isNumValid(s.toString())) {
                mDefaultTotalPrice = Double.valueOf(s.toString());
                // Example: price 285 with ratio 7 gives round(199.5)=200 as the loan total; this
                // setText runs houseLoanTotalWatcher.
                mLoanTotalEditText.setText(doubleToIntString(getCurrentLoanTotalPrice(mDefaultTotalPrice, mScaleValue)));
            } else {
                mLoanTotalEditText.setText("");
            }

        }
    };
    /**
     * 贷款总额
     */
    TextWatcher houseLoanTotalWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtil.isNumValid(s.toString())) {
                // On the fund tab, an amount over 120 only warns and returns before the split
                // fields are reset.
                if (PurchaseType.housing_fund == mCurrentPurchaseType && Double.valueOf(s.toString()) > FUND_UP_LIMIT) {
                    ToastUtil.toast(getResources().getString(R.string.clac_house_fund_limit));
                    return;
                }
                if (CalcultateType.house_price == mCurentCalculateType) {
                    // The beyond-total warning needs a stored price above 0, and the amount is not
                    // changed.
                    if (mDefaultTotalPrice > 0 && Double.valueOf(s.toString()) > getCurrentLoanTotalPrice(mDefaultTotalPrice, mScaleValue)) {
                        ToastUtil.toast(getResources().getString(R.string.calc_beyond_total_loan));
                    }

                }
            }
            // Resetting both parts runs their watchers in turn. The commercial "0" first sets the
            // fund part to the total, then the fund "0" sets the commercial part to the total.
            // Example with total 100: fund ends at 0 and commercial at 100.
            mBusinessLoanTotalEditText.setText("0");
            mHousingFundTotalEditText.setText("0");
        }
    };

    TextWatcher houseFundTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Detaches the other side's watcher before afterTextChanged writes into that field,
            // which breaks the loop between the two split fields.
            mBusinessLoanTotalEditText.removeTextChangedListener(businessLoanTextWatcher);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fund edits also check the fund cap.
            checkLoanTextIsVaild(mHousingFundTotalEditText, mBusinessLoanTotalEditText, businessLoanTextWatcher, true);
        }
    };

    TextWatcher businessLoanTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same detach as in the fund watcher, done in the opposite direction.
            mHousingFundTotalEditText.removeTextChangedListener(houseFundTextWatcher);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Commercial edits skip the fund cap check.
            checkLoanTextIsVaild(mBusinessLoanTotalEditText, mHousingFundTotalEditText, houseFundTextWatcher, false);
        }
    };

    /**
     * Each amount field moves its cursor to the end on focus, touch and click.
     */
    private void setEditTextListener() {
        //房屋总价
        mHousePriceTotalEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setEditSelection(mHousePriceTotalEditText);
                }
            }
        });
        mHousePriceTotalEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mHousePriceTotalEditText.requestFocus();
                setEditSelection(mHousePriceTotalEditText);
                // Returning false lets the EditText's own touch handling continue after the cursor
                // is moved.
                return false;
            }
        });
        mHousePriceTotalEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to the analytics bridge before the cursor is moved.
                AnalyticsEventsBridge.onViewClick(v);
                setEditSelection(mHousePriceTotalEditText);
            }
        });
        //贷款总额
        mLoanTotalEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setEditSelection(mLoanTotalEditText);
                }
            }
        });
        mLoanTotalEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mLoanTotalEditText.requestFocus();
                setEditSelection(mLoanTotalEditText);
                return false;
            }
        });
        mLoanTotalEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                setEditSelection(mLoanTotalEditText);
            }
        });
        //组合贷款 商贷
        mBusinessLoanTotalEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setEditSelection(mBusinessLoanTotalEditText);
                }
            }
        });
        mBusinessLoanTotalEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBusinessLoanTotalEditText.requestFocus();
                setEditSelection(mBusinessLoanTotalEditText);
                return false;
            }
        });
        mBusinessLoanTotalEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                setEditSelection(mBusinessLoanTotalEditText);
            }
        });
        //组合贷款 公积金
        mHousingFundTotalEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setEditSelection(mHousingFundTotalEditText);
                }
            }
        });
        mHousingFundTotalEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mHousingFundTotalEditText.requestFocus();
                setEditSelection(mHousingFundTotalEditText);
                return false;
            }
        });
        mHousingFundTotalEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                setEditSelection(mHousingFundTotalEditText);
            }
        });
    }


    @OnClick(R.id.lyt_calculate_type)
    void calculateTypeOnClick() {
        hideSoftInput();
        // Popups are shown anchored to the bottom of the root layout.
        mCalculateTypePopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.calc_loan_scale_layout)
    void loanScaleOnClick() {
        hideSoftInput();
        mScalePopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.calc_loan_period_layout)
    void loanYearsOnClick() {
        hideSoftInput();
        mYearPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.calc_loan_rate_layout)
    void loanRateOnClick() {
        hideSoftInput();
        // The single rate row opens the popup for the current tab. On the combination tab nothing
        // opens here; its rows use the two handlers below.
        if (PurchaseType.housing_fund == mCurrentPurchaseType) {
            mFundRatePopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);

        } else if (PurchaseType.business_loan == mCurrentPurchaseType) {
            mBusinessRatePopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick(R.id.calc_fund_loan_rate_layout)
    void fundRateOnClick() {
        hideSoftInput();
        mFundRatePopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.calc_business_loan_rate_layout)
    void businessRateOnClick() {
        hideSoftInput();
        mBusinessRatePopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.lyt_btn_check)
    void submitOnClick() {
        hideSoftInput();
        // Nothing is computed unless validation passes.
        if (checkInputParams()) {
            getInputParams();
            // Amounts are multiplied by 10000 to convert from units of ten thousand, so 100
            // becomes 1,000,000. Both repayment patterns are computed from the same amounts, term
            // and rates.
            CalcResultBean capitalCapitalBean = CalcUtil.getCalcResultBean(mCurrentPurchaseType, RepayPattern.calc_capital, mHousingFundTotalV * 10000, mBusinessLoanTotalV * 10000, mLoanYear, mLoanRateBean);
            CalcResultBean capitalInterestBean = CalcUtil.getCalcResultBean(mCurrentPurchaseType, RepayPattern.calc_interest, mHousingFundTotalV * 10000, mBusinessLoanTotalV * 10000, mLoanYear, mLoanRateBean);

            LoanResultInfoAcivity.startActivity(this, capitalCapitalBean, capitalInterestBean);
        }
    }

    private void setEditSelection(EditText editText) {
        CharSequence text = editText.getText();
        // EditText text is normally Editable, which is Spannable, and the check guards other
        // CharSequence types. A selection at the text length puts the cursor after the last
        // character.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    private void hideSoftInput() {
        UIUtils.hideInputWindow(this);
    }

    /**
     * Resets to a fresh state for the tab just selected; the "0" writes to the split fields run
     * the split watchers.
     */
    private void clearAllInput() {

        isBusinessCustomRate = false;
        isStanardCustomRate = false;
        isFundCustomRate = false;
        mBusinessLoanTotalEditText.setText("0");
        mHousingFundTotalEditText.setText("0");
        //房屋总价 默认房屋总价 贷款总额默认商贷 光标位于起始位置
        if (mDefaultTotalPrice != 0) {
            mHousePriceTotalEditText.setText(doubleToIntString(mDefaultTotalPrice));
            mLoanTotalEditText.setText(doubleToIntString(getCurrentLoanTotalPrice(mDefaultTotalPrice, mScaleValue)));
            // Puts the cursor at the start of the loan total.
            mLoanTotalEditText.setSelection(0);
        }
        //标准利率
        mRateIndex = 0;
        mCombinaBusinessRateIndex = 0;
        mCombinaFundRateIndex = 0;
        //更新设置第一条数据
        if (PurchaseType.combination_loan == mCurrentPurchaseType) {
            updateAllRateData(mRateIndex, COMBINATION_LOAN_ALL_REFRESH_TYPE);
        } else {
            updateAllRateData(mRateIndex, 0);
        }
        //还原弹出框默认选项
        if (mFundRatePopupWindow != null) {
            mFundRatePopupWindow.updateSelectItem(0);
        }
        if (mBusinessRatePopupWindow != null) {
            mBusinessRatePopupWindow.updateSelectItem(0);
        }
    }

    /**
     * Routes rate updates by tab. The combination tab uses the type code and its own indices,
     * while single tabs store rateIndex as mRateIndex and refresh the single row.
     */
    private void updateAllRateData(int rateIndex, int rateType) {
        if (PurchaseType.combination_loan == mCurrentPurchaseType) {
            updateCombinationData(rateIndex, mLoanYear, rateType);
        } else {
            mRateIndex = rateIndex;
            updateRateData(mRateIndex, mLoanYear, mCurrentPurchaseType);
        }
    }

    /**
     * Single tabs mark the shared single-type rate as custom, so later term changes do not
     * overwrite it; combination tabs mark only the chosen side.
     */
    private void updateAllCustomRateData(double inputRate, String inputText, int rateType) {
        if (PurchaseType.combination_loan == mCurrentPurchaseType) {
            updateCombinationCustomRateData(inputRate, inputText, rateType);
        } else {
            isStanardCustomRate = true;
            updateCustomRateData(inputRate, inputText);
        }
    }

    /**
     * Writes the custom rate into the rate field for the current tab.
     */
    private void updateCustomRateData(double inputRate, String inputText) {
        if (PurchaseType.housing_fund == mCurrentPurchaseType) {
            mLoanRateBean.housingFundYearRate = inputRate;
            mStandardLoanRateTextView.setText(inputText);
        } else if (PurchaseType.business_loan == mCurrentPurchaseType) {
            mLoanRateBean.businessYearRate = inputRate;
            mStandardLoanRateTextView.setText(inputText);
        }
    }

    /**
     * Type codes other than FUND and BUSINESS change nothing.
     */
    private void updateCombinationCustomRateData(double inputRate, String inputText, int rateType) {
        if (COMBINATION_LOAN_FUND_TYPE == rateType) {
            isFundCustomRate = true;
            mLoanRateBean.housingFundYearRate = inputRate;
            mFundLoanRateTextView.setText(inputText);
        } else if (COMBINATION_LOAN_BUSINESS_TYPE == rateType) {
            isBusinessCustomRate = true;
            mLoanRateBean.businessYearRate = inputRate;
            mBusinessLoanRateTextView.setText(inputText);
        }
    }

    /**
     * 查看当前成数的贷款总额
     */
    private double getCurrentLoanTotalPrice(double totalPrice, int scale) {
        // Loan amount for a ratio in tenths, rounded to a whole number: ratio 7 and price 300 give
        // 210.
        return Math.round(scale * totalPrice / 10.0);
    }

    public String doubleToIntString(double value) {
        // Rounds half up, so 59.5 gives "60" and 59.4 gives "59".
        int intValue = (int) Math.round(value);
        return String.valueOf(intValue);
    }

    /**
     * The two repayment patterns passed to CalcUtil; submit computes one result for each.
     */
    public enum RepayPattern {
        calc_interest, calc_capital
    }

    /**
     * The loan type behind each tab.
     */
    public enum PurchaseType {
        housing_fund, business_loan, combination_loan
    }

    /**
     * house_price derives the loan from the price and ratio; loan_total takes the loan amount as
     * typed.
     */
    public enum CalcultateType {
        house_price, loan_total
    }

    public enum CalculaterFromPage {
        house_detail, home_page, my_page
    }
}
