/*
 * Shows a loan calculation outcome for two results, a capital one and an interest one, and lets
 * the user switch between them. startActivity packs both results into the Intent, and onCreate
 * reads them back, binds the views and sets up a two-button radio group. Each checked change calls
 * initData with the matching result, which fills a pie chart of loan against interest and the
 * summary texts, using chart data built by getPieData.
 */
package com.torneza.ui.app.calculator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.torneza.im.R;
import com.torneza.ui.app.calculator.model.CalcResultBean;
import com.torneza.ui.base.link.BaseActivity;
import com.torneza.ui.view.LinkRadioGroup;
import com.torneza.util.PriceUtil;
import com.torneza.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class LoanResultInfoAcivity extends BaseActivity {
    @Bind(R.id.pie_chart)
    SecondHouseLoanReferPieChart mSecondHouseLoanReferPieChart;
    @Bind(R.id.tv_total_loan)
    TextView mTotalLoanPieChartText;
    @Bind(R.id.tv_total_interest)
    TextView mTotalInterestPieChartText;
    @Bind(R.id.tv_loan_total_value)
    TextView mTotalLoanTextView;
    @Bind(R.id.tv_repayment_value)
    TextView mTotalRepaymentTextView;
    @Bind(R.id.tv_interest_value)
    TextView mInterestTextView;
    @Bind(R.id.tv_month_value)
    TextView mMonthTextView;
    @Bind(R.id.tv_average_repayment_value)
    TextView mAverageRepaymentTextView;
    @Bind(R.id.tv_average_down_value)
    TextView mAverageDownValueTextView;
    @Bind(R.id.radio_group)
    LinkRadioGroup mLinkRadioGroup;
    /**
     * Labels are paired by index with mIds, so the first label goes on radio_button_capital and
     * the second on radio_button_interest; both arrays must keep the same length and order.
     */
    private String[] mTabTexts = new String[]{"\u7b49\u989d\u672c\u91d1", "\u7b49\u989d\u672c\u606f"};
    private final int[] mIds = new int[]{R.id.radio_button_capital, R.id.radio_button_interest};
    private CalcResultBean mInterestResult;
    private CalcResultBean mCapitalResult;


    public static void startActivity(Context context, CalcResultBean capitalResult,
                                     CalcResultBean interestResult) {
        Intent intent = new Intent(context, LoanResultInfoAcivity.class);
        // The capital result travels under key "2" and the interest result under "1"; onCreate
        // reads the same keys, so both sides must change together.
        intent.putExtra(String.valueOf(2),
                capitalResult);
        intent.putExtra(String.valueOf(1),
                interestResult);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInterestResult = (CalcResultBean) getIntent().getSerializableExtra(String
                .valueOf(1));
        mCapitalResult = (CalcResultBean) getIntent().getSerializableExtra(String
                .valueOf(2));
        // Views can be bound only after the layout is inflated, and initTitleBar needs the bound
        // mLinkRadioGroup, so these three steps must keep this order.
        setContentView(R.layout.activity_loan_calculator_result);
        ButterKnife.bind(this);
        initTitleBar();
        // The listener is set in initTitleBar before this check, so when the check raises a change
        // callback, the capital result is what the screen first shows.
        mLinkRadioGroup.check(R.id.radio_button_capital);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void initData(CalcResultBean calcResultBean) {
        // The int casts drop fractions and clamp at Integer.MAX_VALUE, so a loan of 350000.75 is
        // charted as 350000; the PriceUtil texts below get the unrounded values.
        mSecondHouseLoanReferPieChart.setPieData(getPieData((int) calcResultBean.loanTotalValue,
                (int) calcResultBean.loanInterest));
        // 动画
        mSecondHouseLoanReferPieChart.animateXY(1000, 1000);
        mTotalLoanTextView.setText(PriceUtil.getSecondHandHousePrice(this, calcResultBean
                .loanTotalValue));
        mTotalRepaymentTextView.setText(PriceUtil.getSecondHandHousePrice(this, calcResultBean
                .totalPayMent));
        mInterestTextView.setText(PriceUtil.getSecondHandHousePrice
                (this, calcResultBean.loanInterest));
        mMonthTextView.setText(String.format(getString(R.string.calc_default_loan_months),
                calcResultBean.loanMonths));
        mAverageRepaymentTextView
                .setText(String.format(getString(R.string.calc_default_loan_repayment),
                        (int) calcResultBean.averageMonthlyRepayment));
        mTotalLoanPieChartText.setText(String.format(UIUtils.getString(R.string.total_loan),
                (int) calcResultBean.loanTotalValue));
        mTotalInterestPieChartText.setText(String.format(UIUtils.getString(R.string.total_interest),
                (int) calcResultBean.loanInterest));
        // The down-value text appears only when loanCapitalDownMonthValue is nonzero; with 0 it is
        // set to GONE so it takes no space, and switching to a result with a nonzero value shows
        // it again.
        if (0 != calcResultBean.loanCapitalDownMonthValue) {
            mAverageDownValueTextView.setVisibility(View.VISIBLE);
            mAverageDownValueTextView
                    .setText(String.format(getString(R.string.calc_loan_month_down_prompt),
                            (int) calcResultBean.loanCapitalDownMonthValue));
        } else {
            mAverageDownValueTextView.setVisibility(View.GONE);
        }
    }


    private void initTitleBar() {
        mLinkRadioGroup.setRadioButtons(mTabTexts, mIds);
        mLinkRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two tab ids fall through and leave the screen unchanged.
                switch (checkedId) {
                    case R.id.radio_button_capital:
                        initData(mCapitalResult);
                        break;
                    case R.id.radio_button_interest:
                        initData(mInterestResult);
                        break;
                }
            }
        });
    }

    /**
     * 获取图表数据
     */
    private PieData getPieData(int loan, int interest) {
        // x轴上的东西
        List<String> xValues = new ArrayList<>();
        xValues.add(UIUtils.getString(R.string.total_loan_x_name));
        xValues.add(UIUtils.getString(R.string.total_interest_x_name));
        // y轴上的东西
        ArrayList<Entry> yValues = new ArrayList<>();
        // The second Entry argument is the index into xValues, and the colors below follow the
        // same order, so the loan slice gets the first label and color and interest gets the
        // second.
        yValues.add(new Entry(loan, 0));
        yValues.add(new Entry(interest, 1));
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(2f);
        pieDataSet.setDrawValues(false);
        List<Integer> colors = new ArrayList<>();
        colors.add(UIUtils.getColor(R.color.color_fd8d8e));
        colors.add(UIUtils.getColor(R.color.color_7eb1ef));
        pieDataSet.setColors(colors);
        // A zero selection shift keeps a tapped slice from moving outward, and
        // setDrawValues(false) above keeps numbers off the slices because the text views show
        // them.
        pieDataSet.setSelectionShift(0);
        return new PieData(xValues, pieDataSet);
    }
}
