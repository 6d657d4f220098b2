/*
 * Binds ten views of the loan result layout into fields of the result activity and clears them
 * again on `unbind`. The constructor finds each view under `source` by id and casts it to the
 * field's type. No click listeners are attached, so `unbind` only nulls the fields and then
 * `target`. `unbind` may be called once after construction; a second call throws
 * `IllegalStateException`.
 */
package com.torneza.im.ui.calculator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.LinkRadioGroup;
import com.cydetec.nuwa.Hack;

/**
 * The static block's `println` never runs because `Boolean.FALSE` unboxes to false; it only places
 * a reference to `Hack` in the class.
 */
public class LoanResultInfoAcivity_ViewBinding<T extends LoanResultInfoAcivity> implements Unbinder {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected T target;

    @UiThread
    public LoanResultInfoAcivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view has a different type, and the quoted
        // text names the field in the error.
        target.mSecondHouseLoanReferPieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'mSecondHouseLoanReferPieChart'", SecondHouseLoanReferPieChart.class);
        target.mTotalLoanPieChartText = Utils.findRequiredViewAsType(source, R.id.tv_total_loan, "field 'mTotalLoanPieChartText'", TextView.class);
        target.mTotalInterestPieChartText = Utils.findRequiredViewAsType(source, R.id.tv_total_interest, "field 'mTotalInterestPieChartText'", TextView.class);
        target.mTotalLoanTextView = Utils.findRequiredViewAsType(source, R.id.tv_loan_total_value, "field 'mTotalLoanTextView'", TextView.class);
        target.mTotalRepaymentTextView = Utils.findRequiredViewAsType(source, R.id.tv_repayment_value, "field 'mTotalRepaymentTextView'", TextView.class);
        target.mInterestTextView = Utils.findRequiredViewAsType(source, R.id.tv_interest_value, "field 'mInterestTextView'", TextView.class);
        target.mMonthTextView = Utils.findRequiredViewAsType(source, R.id.tv_month_value, "field 'mMonthTextView'", TextView.class);
        target.mAverageRepaymentTextView = Utils.findRequiredViewAsType(source, R.id.tv_average_repayment_value, "field 'mAverageRepaymentTextView'", TextView.class);
        target.mAverageDownValueTextView = Utils.findRequiredViewAsType(source, R.id.tv_average_down_value, "field 'mAverageDownValueTextView'", TextView.class);
        target.mLinkRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mLinkRadioGroup'", LinkRadioGroup.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

        // Clearing `target` last is what makes the null guard reject any repeated call.
        this.target = null;
    }
}
