/*
 * Binds the loan calculator screen's views into fields of the activity and routes clicks on seven
 * views to its handler methods. The constructor looks each view up under `source` by id and casts
 * it where a typed field needs it. It keeps every clickable view in a private field so that
 * `unbind` can later detach its listener. `unbind` reverses the work and then clears `target`,
 * which must happen after construction and only once.
 */
package com.torneza.im.ui.calculator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.LinkRadioGroup;
import com.cydetec.nuwa.Hack;

/**
 * The static block references `Hack` without ever running its `println`, because `Boolean.FALSE`
 * unboxes to false; the same block appears in each listener class below.
 */
public class LoanCalculatorActivity_ViewBinding<T extends LoanCalculatorActivity> implements Unbinder {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Holds the bound activity until `unbind` sets it to null; that null is what makes a second
     * `unbind` call throw.
     */
    protected T target;
    /**
     * Each clickable view is held so `unbind` can remove its listener. Only calculate type, loan
     * scale and loan rate are also stored on the target; loan years, fund rate, business rate and
     * submit are held only here.
     */
    private View calculateTypeView;
    private View loanScaleView;
    private View loanRateView;
    private View loanYearsView;
    private View fundRateView;
    private View businessRateView;
    private View submitView;

    /**
     * Runs on the UI thread. Each `findRequired...` call fails if its id is missing from `source`,
     * and the quoted description names the field or method that needed it so the error points at
     * it.
     */
    @UiThread
    public LoanCalculatorActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.lyt_root, "field 'mRootView'", LinearLayout.class);
        target.mAdvertView = Utils.findRequiredViewAsType(source, R.id.lyt_advert, "field 'mAdvertView'", LinearLayout.class);
        View view;
        // A single lookup serves both the field and the click method, which is why the description
        // names both, and the view is then cast separately for the field.
        view = Utils.findRequiredView(source, R.id.lyt_calculate_type, "field 'mCalculateTypeLayout' and method 'calculateTypeOnClick'");
        target.mCalculateTypeLayout = Utils.castView(view, R.id.lyt_calculate_type, "field 'mCalculateTypeLayout'", RelativeLayout.class);
        // This reference is kept so that the listener can be detached in `unbind`.
        calculateTypeView = view;
        // The listener captures the final `target` parameter, and `DebouncingOnClickListener`
        // filters rapid repeated clicks before `doClick` forwards each click to
        // `calculateTypeOnClick`.
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
            @Override
            public void doClick(View p0) {
                target.calculateTypeOnClick();
            }
        });
        // A view that is only a field needs no listener, so it is found and cast in one call.
        target.mHouseTotalPriceLayout = Utils.findRequiredViewAsType(source, R.id.house_price_total_layout, "field 'mHouseTotalPriceLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.calc_loan_scale_layout, "field 'mLoanScaleLayout' and method 'loanScaleOnClick'");
        target.mLoanScaleLayout = Utils.castView(view, R.id.calc_loan_scale_layout, "field 'mLoanScaleLayout'", RelativeLayout.class);
        loanScaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
            @Override
            public void doClick(View p0) {
                target.loanScaleOnClick();
            }
        });
        target.mTotalLoanLayout = Utils.findRequiredViewAsType(source, R.id.loan_total_layout, "field 'mTotalLoanLayout'", RelativeLayout.class);
        target.mCombinationLayout = Utils.findRequiredViewAsType(source, R.id.combination_loan, "field 'mCombinationLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.calc_loan_rate_layout, "field 'mLoanRateLayout' and method 'loanRateOnClick'");
        target.mLoanRateLayout = Utils.castView(view, R.id.calc_loan_rate_layout, "field 'mLoanRateLayout'", RelativeLayout.class);
        loanRateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
            @Override
            public void doClick(View p0) {
                target.loanRateOnClick();
            }
        });
        target.mCalculateTypeTextView = Utils.findRequiredViewAsType(source, R.id.tv_calculate_type, "field 'mCalculateTypeTextView'", TextView.class);
        target.mHousePriceTotalEditText = Utils.findRequiredViewAsType(source, R.id.house_price_total, "field 'mHousePriceTotalEditText'", EditText.class);
        target.mLoanScaleTextView = Utils.findRequiredViewAsType(source, R.id.calc_payment_scale_textview, "field 'mLoanScaleTextView'", TextView.class);
        target.mLoanTotalEditText = Utils.findRequiredViewAsType(source, R.id.loan_total, "field 'mLoanTotalEditText'", EditText.class);
        target.mHousingFundTotalEditText = Utils.findRequiredViewAsType(source, R.id.housing_fund_total, "field 'mHousingFundTotalEditText'", EditText.class);
        target.mFundLoanRateTextView = Utils.findRequiredViewAsType(source, R.id.calc_fund_loan_rate_textview, "field 'mFundLoanRateTextView'", TextView.class);
        target.mBusinessLoanTotalEditText = Utils.findRequiredViewAsType(source, R.id.business_loan_total, "field 'mBusinessLoanTotalEditText'", EditText.class);
        target.mBusinessLoanRateTextView = Utils.findRequiredViewAsType(source, R.id.tv_calc_business_loan_rate, "field 'mBusinessLoanRateTextView'", TextView.class);
        target.mLoanPeriodTextView = Utils.findRequiredViewAsType(source, R.id.loan_period, "field 'mLoanPeriodTextView'", TextView.class);
        target.mStandardLoanRateTextView = Utils.findRequiredViewAsType(source, R.id.calc_standard_loan_rate_textview, "field 'mStandardLoanRateTextView'", TextView.class);
        target.mScaleDivider = Utils.findRequiredViewAsType(source, R.id.iv_scale_divider, "field 'mScaleDivider'", ImageView.class);
        target.mHousePriceDivider = Utils.findRequiredViewAsType(source, R.id.iv_house_price_divider, "field 'mHousePriceDivider'", ImageView.class);
        target.mLinkRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mLinkRadioGroup'", LinkRadioGroup.class);
        // A view that is bound only to a method is never cast or stored on the target; the local
        // reference is the only handle `unbind` has to it.
        view = Utils.findRequiredView(source, R.id.lyt_clac_loan_years, "method 'loanYearsOnClick'");
        loanYearsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
            @Override
            public void doClick(View p0) {
                target.loanYearsOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.calc_fund_rate_layout, "method 'fundRateOnClick'");
        fundRateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
            @Override
            public void doClick(View p0) {
                target.fundRateOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.calc_business_rate_layout, "method 'businessRateOnClick'");
        businessRateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
            @Override
            public void doClick(View p0) {
                target.businessRateOnClick();
            }
        });
        // The calculate button forwards its clicks to `submitOnClick` in the same way as the
        // layouts above.
        view = Utils.findRequiredView(source, R.id.btn_calc, "method 'submitOnClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
            @Override
            public void doClick(View p0) {
                target.submitOnClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call, or a call after `target` has been cleared, stops here instead of
        // dereferencing null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the activity's references to the view tree.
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

        // Each listener holds `target`, so removing it from the view breaks the link from the view
        // back to the activity.
        calculateTypeView.setOnClickListener(null);
        calculateTypeView = null;
        loanScaleView.setOnClickListener(null);
        loanScaleView = null;
        loanRateView.setOnClickListener(null);
        loanRateView = null;
        loanYearsView.setOnClickListener(null);
        loanYearsView = null;
        fundRateView.setOnClickListener(null);
        fundRateView = null;
        businessRateView.setOnClickListener(null);
        businessRateView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        // Cleared last, so the guard above rejects any later call.
        this.target = null;
    }
}
