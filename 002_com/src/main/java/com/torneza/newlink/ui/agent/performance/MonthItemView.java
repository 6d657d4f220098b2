/*
 * Row for one month of settled performance: a month label, an amount whose unit is set apart by
 * color, and a count. bindData fills the row. When the count is above zero, it adds an arrow and a
 * click that opens a settlement screen chosen by actionType, passing the year and month. Otherwise
 * it removes both, so a row that is bound again keeps no stale state.
 */
package com.torneza.newlink.ui.agent.performance;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.ui.agent.model.PerformanceFinishedBean;

/**
 *  月份
 */

class MonthItemView extends RelativeLayout {

    private RoundTextView roundTextView;

    private TextView tvFinishedPerformance;

    private TextView tvCount;

    public MonthItemView(Context context) {
        this(context, null);
    }

    public MonthItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflates with this as parent, so the layout's views become children of this
        // RelativeLayout and can be found below.
        inflate(getContext(), R.layout.performance_finished_month_item, this);

        roundTextView = findViewById(R.id.rv_finished_month);
        tvFinishedPerformance = findViewById(R.id.tv_finished_performance);
        tvCount = findViewById(R.id.tv_count);
    }

    /**
     * bean must be non-null; year and actionType are used only inside the click handler.
     */
    public void bindData(final int actionType, final String year, final PerformanceFinishedBean.MonthPerformanceBean bean) {
        roundTextView.setText(getResources().getString(R.string.work_unit_month, bean.month));
        String yuan = getResources().getString(R.string.work_unit_yuan, bean.performance);
        // 金额标红，末尾的单位用灰色
        SpannableString pFormat = new SpannableString(yuan);
        // Splits the formatted text at its last character: everything before it gets the first
        // color, and the final character, treated as the unit, gets color_666666. For a
        // 6-character string, the spans cover indices 0-4 and index 5.
        pFormat.setSpan(new ForegroundColorSpan(-65536), 0, yuan.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        pFormat.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_666666)), yuan.length() - 1,
                yuan.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvFinishedPerformance.setText(pFormat);

        // bean.count + "" turns the int into the string the format argument takes.
        tvCount.setText(getResources().getString(R.string.work_settlement_manager_text, bean.count + ""));
        if (bean.count > 0) {
            tvCount.setPadding(0, 0, 0, 0);
            // setBounds is required because setCompoundDrawables, unlike its WithIntrinsicBounds
            // variant, draws with the drawable's current bounds.
            Drawable right = getResources().getDrawable(R.drawable.icon_arrow_right);
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            tvCount.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dimen_5));
            tvCount.setCompoundDrawables(null, null, right, null);

            // The listener captures year and bean, so a later click uses the values from this bind
            // call.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("performance_year", year);
                    bundle.putString("performance_month", bean.month);
                    // actionType 1 opens SettlementPerformanceThirdActivity with an extra "from"
                    // value, 2 opens SettlementPerformanceActivity, and any other value does
                    // nothing.
                    if (actionType == 1) {
                        bundle.putString("from", "fromOne");
                        IntentUtil.goToOthers(getContext(), SettlementPerformanceThirdActivity.class, bundle);
                    } else if (actionType == 2) {
                        IntentUtil.goToOthers(getContext(), SettlementPerformanceActivity.class, bundle);
                    }
                }
            });

        } else {
            // Clearing the listener and the arrow undoes the positive-count branch, and the right
            // padding replaces the zero padding set there.
            setOnClickListener(null);
            tvCount.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_12), 0);
            tvCount.setCompoundDrawables(null, null, null, null);
        }

    }
}
