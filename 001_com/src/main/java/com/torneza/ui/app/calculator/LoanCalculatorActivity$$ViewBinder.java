/*
 * Connects the calculator layout to its activity. bind looks up each required view by id in source
 * and casts it to the type of the matching activity field before storing it there. It also
 * attaches click listeners that forward to the activity's handler methods, and unbind later clears
 * the stored references. The activity calls bind right after setContentView and unbind in
 * onDestroy, so the fields hold views only between those two calls.
 */
package com.torneza.ui.app.calculator;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;

/**
 * The bound on T lets this binder serve the activity or any subclass of it. Fields are assigned
 * directly, so they have to stay visible to this package.
 */
public class LoanCalculatorActivity$$ViewBinder<T extends LoanCalculatorActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are fetched in declaration order through finder and source. If one lookup throws,
   * binding stops at that view and the fields that come after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source. The quoted text only names the
    // field or method in that error message.
    view = finder.findRequiredView(source, R.id.lyt_root, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.lyt_root, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.lyt_advert, "field 'mAdvertView'");
    target.mAdvertView = finder.castView(view, R.id.lyt_advert, "field 'mAdvertView'");
    // This view fills a field and also gets a click handler, so its lookup description names both.
    view = finder.findRequiredView(source, R.id.lyt_calculate_type, "field 'mCalculateTypeLayout' and method 'calculateTypeOnClick'");
    target.mCalculateTypeLayout = finder.castView(view, R.id.lyt_calculate_type, "field 'mCalculateTypeLayout'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap forwards a
    // single calculateTypeOnClick call to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.calculateTypeOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.house_price_total_layout, "field 'mHouseTotalPriceLayout'");
    target.mHouseTotalPriceLayout = finder.castView(view, R.id.house_price_total_layout, "field 'mHouseTotalPriceLayout'");
    view = finder.findRequiredView(source, R.id.calc_loan_scale_layout, "field 'mLoanScaleLayout' and method 'loanScaleOnClick'");
    target.mLoanScaleLayout = finder.castView(view, R.id.calc_loan_scale_layout, "field 'mLoanScaleLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loanScaleOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.loan_total_layout, "field 'mTotalLoanLayout'");
    target.mTotalLoanLayout = finder.castView(view, R.id.loan_total_layout, "field 'mTotalLoanLayout'");
    view = finder.findRequiredView(source, R.id.combination_loan, "field 'mCombinationLayout'");
    target.mCombinationLayout = finder.castView(view, R.id.combination_loan, "field 'mCombinationLayout'");
    view = finder.findRequiredView(source, R.id.calc_loan_rate_layout, "field 'mLoanRateLayout' and method 'loanRateOnClick'");
    target.mLoanRateLayout = finder.castView(view, R.id.calc_loan_rate_layout, "field 'mLoanRateLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loanRateOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_calculate_type, "field 'mCalculateTypeTextView'");
    target.mCalculateTypeTextView = finder.castView(view, R.id.tv_calculate_type, "field 'mCalculateTypeTextView'");
    view = finder.findRequiredView(source, R.id.house_price_total, "field 'mHousePriceTotalEditText'");
    target.mHousePriceTotalEditText = finder.castView(view, R.id.house_price_total, "field 'mHousePriceTotalEditText'");
    view = finder.findRequiredView(source, R.id.calc_payment_scale_textview, "field 'mLoanScaleTextView'");
    target.mLoanScaleTextView = finder.castView(view, R.id.calc_payment_scale_textview, "field 'mLoanScaleTextView'");
    view = finder.findRequiredView(source, R.id.loan_total, "field 'mLoanTotalEditText'");
    target.mLoanTotalEditText = finder.castView(view, R.id.loan_total, "field 'mLoanTotalEditText'");
    view = finder.findRequiredView(source, R.id.housing_fund_total, "field 'mHousingFundTotalEditText'");
    target.mHousingFundTotalEditText = finder.castView(view, R.id.housing_fund_total, "field 'mHousingFundTotalEditText'");
    view = finder.findRequiredView(source, R.id.calc_fund_loan_rate_textview, "field 'mFundLoanRateTextView'");
    target.mFundLoanRateTextView = finder.castView(view, R.id.calc_fund_loan_rate_textview, "field 'mFundLoanRateTextView'");
    view = finder.findRequiredView(source, R.id.business_loan_total, "field 'mBusinessLoanTotalEditText'");
    target.mBusinessLoanTotalEditText = finder.castView(view, R.id.business_loan_total, "field 'mBusinessLoanTotalEditText'");
    view = finder.findRequiredView(source, R.id.tv_calc_business_loan_rate, "field 'mBusinessLoanRateTextView'");
    target.mBusinessLoanRateTextView = finder.castView(view, R.id.tv_calc_business_loan_rate, "field 'mBusinessLoanRateTextView'");
    view = finder.findRequiredView(source, R.id.loan_period, "field 'mLoanPeriodTextView'");
    target.mLoanPeriodTextView = finder.castView(view, R.id.loan_period, "field 'mLoanPeriodTextView'");
    view = finder.findRequiredView(source, R.id.calc_standard_loan_rate_textview, "field 'mStandardLoanRateTextView'");
    target.mStandardLoanRateTextView = finder.castView(view, R.id.calc_standard_loan_rate_textview, "field 'mStandardLoanRateTextView'");
    view = finder.findRequiredView(source, R.id.iv_scale_divider, "field 'mScaleDivider'");
    target.mScaleDivider = finder.castView(view, R.id.iv_scale_divider, "field 'mScaleDivider'");
    view = finder.findRequiredView(source, R.id.iv_house_price_divider, "field 'mHousePriceDivider'");
    target.mHousePriceDivider = finder.castView(view, R.id.iv_house_price_divider, "field 'mHousePriceDivider'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'mLinkRadioGroup'");
    target.mLinkRadioGroup = finder.castView(view, R.id.radio_group, "field 'mLinkRadioGroup'");
    // From here on, views are looked up only to attach click handlers. The activity keeps no field
    // for them, so unbind has nothing to clear for these four.
    view = finder.findRequiredView(source, R.id.lyt_clac_loan_years, "method 'loanYearsOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loanYearsOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.calc_fund_rate_layout, "method 'fundRateOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fundRateOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.calc_business_rate_layout, "method 'businessRateOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.businessRateOnClick();
      }
    });
    // The calculate button forwards to submitOnClick, which validates the inputs and opens the
    // result screen only when every check passes.
    view = finder.findRequiredView(source, R.id.btn_calc, "method 'submitOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submitOnClick();
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the activity no longer refers to its views. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mRootView = null;
    target.mAdvertView = null;
    target.mCalculateTypeLayout = null;
    target.mHouseTotalPriceLayout = null;
    target.mLoanScaleLayout = null;
    target.mTotalLoanLayout = null;
    target.mCombinationLayout = null;
    target.mLoanRateLayout = null;
    target.mCalculateTypeTextView = null;
    target.mHousePriceTotalEditText = null;
    target.mLoanScaleTextView = null;
    target.mLoanTotalEditText = null;
    target.mHousingFundTotalEditText = null;
    target.mFundLoanRateTextView = null;
    target.mBusinessLoanTotalEditText = null;
    target.mBusinessLoanRateTextView = null;
    target.mLoanPeriodTextView = null;
    target.mStandardLoanRateTextView = null;
    target.mScaleDivider = null;
    target.mHousePriceDivider = null;
    target.mLinkRadioGroup = null;
  }
}
