/*
 * Shows the results of two loan repayment schemes, equal principal and equal installment, and lets
 * a two-tab radio group choose which one is rendered. `startActivity` packs both result beans into
 * the Intent, and `onCreate` reads them back before inflating and binding the layout.
 * `initTitleBar` installs the tab listener before the capital tab is checked, so that check can
 * reach `initData`, which fills the pie chart and the text views from the selected bean.
 * `getPieData` turns the loan total and the interest into a two-slice chart.
 */
package com.torneza.im.ui.calculator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.torneza.im.R;
import com.torneza.im.ui.calculator.model.CalcResultBean;
import com.torneza.im.util.PriceUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.LinkRadioGroup;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class LoanResultInfoAcivity extends BaseActivity {

    @BindView(R.id.pie_chart)
    SecondHouseLoanReferPieChart mSecondHouseLoanReferPieChart;
    @BindView(R.id.tv_total_loan)
    TextView mTotalLoanPieChartText;
    @BindView(R.id.tv_total_interest)
    TextView mTotalInterestPieChartText;
    @BindView(R.id.tv_loan_total_value)
    TextView mTotalLoanTextView;
    @BindView(R.id.tv_repayment_value)
    TextView mTotalRepaymentTextView;
    @BindView(R.id.tv_interest_value)
    TextView mInterestTextView;
    @BindView(R.id.tv_month_value)
    TextView mMonthTextView;
    @BindView(R.id.tv_average_repayment_value)
    TextView mAverageRepaymentTextView;
    @BindView(R.id.tv_average_down_value)
    TextView mAverageDownValueTextView;
    @BindView(R.id.radio_group)
    LinkRadioGroup mLinkRadioGroup;

    /**
     * These are filled from the Intent in `onCreate` and read by the tab listener each time a tab
     * is selected.
     */
    private CalcResultBean mInterestResult;
    private CalcResultBean mCapitalResult;

    /**
     * Labels and ids are paired by index: index 0 is equal principal (capital) and index 1 is
     * equal installment (interest).
     */
    private String[] mTabTexts = {"等额本金", "等额本息"};
    private final int[] mIds = {R.id.radio_button_capital  // 等额本金
            , R.id.radio_button_interest //等额本息
    };

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The keys are `String.valueOf` of the constants, "2" for capital and "1" for interest. The
     * beans are read back with `getSerializableExtra`, so they travel as Serializable extras.
     */
    public static void startActivity(Context context, CalcResultBean capitalBean, CalcResultBean interestBean) {
        Intent intent = new Intent(context, LoanResultInfoAcivity.class);
        intent.putExtra(String.valueOf(CAPITAL), capitalBean);  // 等额本金
        intent.putExtra(String.valueOf(INTEREST), interestBean);  // 等额本息
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both beans are read before the views are bound, so they are already set when the first
        // tab check triggers `initData`.
        mInterestResult = (CalcResultBean) getIntent().getSerializableExtra(String.valueOf(INTEREST));
        mCapitalResult = (CalcResultBean) getIntent().getSerializableExtra(String.valueOf(CAPITAL));  // 等额本金

        setContentView(R.layout.activity_loan_calculator_result);
        ButterKnife.bind(this);

        initTitleBar();
        // Selecting the capital tab first makes equal principal the result shown on open.
        mLinkRadioGroup.check(R.id.radio_button_capital);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fills every result view from one bean and is called again on each tab switch. The `(int)`
     * casts truncate, so a loan total of 1234.9 appears as 1234 in the chart labels, while the
     * three price views get the full double.
     */
    private void initData(CalcResultBean calcResultBean) {
        mSecondHouseLoanReferPieChart.setPieData(getPieData((int) calcResultBean.loanTotalValue, (int) calcResultBean.loanInterest));
        // Animates the chart over 1000 ms on each axis, and this runs again each time the tab
        // changes.
        mSecondHouseLoanReferPieChart.animateXY(1000, 1000);

        mTotalLoanTextView.setText(PriceUtil.getSecondHandHousePrice(this, calcResultBean.loanTotalValue));
        mTotalRepaymentTextView.setText(PriceUtil.getSecondHandHousePrice(this, calcResultBean.totalPayMent));
        mInterestTextView.setText(PriceUtil.getSecondHandHousePrice(this, calcResultBean.loanInterest));
        mMonthTextView.setText(String.format(getString(R.string.calc_default_loan_months), calcResultBean.loanMonths));
        mAverageRepaymentTextView.setText(String.format(getString(R.string.calc_default_loan_repayment), (int) calcResultBean.averageMonthlyRepayment));
        mTotalLoanPieChartText.setText(String.format(UIUtils.getString(R.string.total_loan), (int) calcResultBean.loanTotalValue));
        mTotalInterestPieChartText.setText(String.format(UIUtils.getString(R.string.total_interest), (int) calcResultBean.loanInterest));
        // The month-down line is shown only when the value differs from exactly 0.0, including
        // negative values, and it is hidden otherwise.
        if (0.0 != calcResultBean.loanCapitalDownMonthValue) {
            mAverageDownValueTextView.setVisibility(View.VISIBLE);
            mAverageDownValueTextView.setText(String.format(getString(R.string.calc_loan_month_down_prompt), (int) calcResultBean.loanCapitalDownMonthValue));
        } else {
            mAverageDownValueTextView.setVisibility(View.GONE);
        }
    }

    private void initTitleBar() {
        mLinkRadioGroup.setRadioButtons(mTabTexts, mIds);
        mLinkRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two ids from `mIds` render anything; any other id is ignored.
                switch (checkedId) {
                    case R.id.radio_button_capital:
                        initData(mCapitalResult);
                        break;
                    case R.id.radio_button_interest:
                        initData(mInterestResult);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Builds two slices whose Entry x-indexes 0 and 1 match the label order and the color order.
     * For example, a total of 1,000,000 and a second value of 500,000 give slices of two thirds
     * and one third. `initData` passes the loan interest as the second argument.
     */
    private PieData getPieData(int total, int settlement) {
        List<String> xValues = new ArrayList<String>();
        xValues.add(UIUtils.getString(R.string.total_loan_x_name));
        xValues.add(UIUtils.getString(R.string.total_interest_x_name));

        // y轴的集合
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        yValues.add(new Entry(total, 0));
        yValues.add(new Entry(settlement, 1));

        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(2f); //设置个饼状图之间的距离
        // Slice values and slice text are not drawn, because the amounts are shown in the text
        // views instead.
        pieDataSet.setDrawValues(false);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(UIUtils.getColor(R.color.color_fd8d8e));
        colors.add(UIUtils.getColor(R.color.color_7eb1ef));
        pieDataSet.setColors(colors);
        // A zero selection shift keeps a tapped slice from moving out of the ring.
        pieDataSet.setSelectionShift(0f);

        return new PieData(xValues, pieDataSet);
    }


    /**
     * Both constants are used only to build the Intent extra keys.
     */
    private static final int INTEREST = 1;  //等额本息
    private static final int CAPITAL = 2;   // 等额本金
}
