/*
 * Connects the ten view fields of LoanResultInfoAcivity to views in the inflated layout and
 * releases them again. bind looks up each view by its resource id in source through the
 * ButterKnife Finder and casts it to the field's type, and unbind clears the same fields. bind
 * needs the layout to be set already, and unbind must name every field that bind fills so that no
 * view is kept after the screen is gone.
 */
package com.torneza.ui.app.calculator;

import android.view.View;

import butterknife.ButterKnife;

import com.torneza.im.R;

public class LoanResultInfoAcivity$$ViewBinder<T extends LoanResultInfoAcivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, and the quoted
    // field text is what ButterKnife puts into that error message; castView uses the same text if
    // the found view does not match the field's type.
    view = finder.findRequiredView(source, R.id.pie_chart, "field 'mSecondHouseLoanReferPieChart'");
    target.mSecondHouseLoanReferPieChart = finder.castView(view, R.id.pie_chart, "field 'mSecondHouseLoanReferPieChart'");
    view = finder.findRequiredView(source, R.id.tv_total_loan, "field 'mTotalLoanPieChartText'");
    target.mTotalLoanPieChartText = finder.castView(view, R.id.tv_total_loan, "field 'mTotalLoanPieChartText'");
    view = finder.findRequiredView(source, R.id.tv_total_interest, "field 'mTotalInterestPieChartText'");
    target.mTotalInterestPieChartText = finder.castView(view, R.id.tv_total_interest, "field 'mTotalInterestPieChartText'");
    view = finder.findRequiredView(source, R.id.tv_loan_total_value, "field 'mTotalLoanTextView'");
    target.mTotalLoanTextView = finder.castView(view, R.id.tv_loan_total_value, "field 'mTotalLoanTextView'");
    view = finder.findRequiredView(source, R.id.tv_repayment_value, "field 'mTotalRepaymentTextView'");
    target.mTotalRepaymentTextView = finder.castView(view, R.id.tv_repayment_value, "field 'mTotalRepaymentTextView'");
    view = finder.findRequiredView(source, R.id.tv_interest_value, "field 'mInterestTextView'");
    target.mInterestTextView = finder.castView(view, R.id.tv_interest_value, "field 'mInterestTextView'");
    view = finder.findRequiredView(source, R.id.tv_month_value, "field 'mMonthTextView'");
    target.mMonthTextView = finder.castView(view, R.id.tv_month_value, "field 'mMonthTextView'");
    view = finder.findRequiredView(source, R.id.tv_average_repayment_value, "field 'mAverageRepaymentTextView'");
    target.mAverageRepaymentTextView = finder.castView(view, R.id.tv_average_repayment_value, "field 'mAverageRepaymentTextView'");
    view = finder.findRequiredView(source, R.id.tv_average_down_value, "field 'mAverageDownValueTextView'");
    target.mAverageDownValueTextView = finder.castView(view, R.id.tv_average_down_value, "field 'mAverageDownValueTextView'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'mLinkRadioGroup'");
    target.mLinkRadioGroup = finder.castView(view, R.id.radio_group, "field 'mLinkRadioGroup'");
  }

  @Override public void unbind(final T target) {
    // Nulling every reference lets the views and their context be released once the activity is
    // destroyed; any field added to bind needs a matching line here.
    target.mSecondHouseLoanReferPieChart = null;
    target.mTotalLoanPieChartText = null;
    target.mTotalInterestPieChartText = null;
    target.mTotalLoanTextView = null;
    target.mTotalRepaymentTextView = null;
    target.mInterestTextView = null;
    target.mMonthTextView = null;
    target.mAverageRepaymentTextView = null;
    target.mAverageDownValueTextView = null;
    target.mLinkRadioGroup = null;
  }
}
