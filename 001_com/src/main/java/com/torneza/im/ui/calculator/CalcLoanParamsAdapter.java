/*
 * Shows loan-parameter beans as a single-choice list. Each row shows a bean's name, the row at
 * currentPosition is tinted with the title color and the rest light black, and the divider is
 * hidden on the last row. Callers move the highlight through setCurrentPosition, which redraws the
 * list.
 */
package com.torneza.im.ui.calculator;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.ui.calculator.model.BaseCalcLoanParamsBean;
import com.torneza.im.util.UIUtils;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class CalcLoanParamsAdapter extends BaseListAdapter<BaseCalcLoanParamsBean> {

    public static SparseBooleanArray isSelected = new SparseBooleanArray();
    /**
     * -1 matches no row, so nothing is highlighted until setCurrentPosition is called.
     */
    private int currentPosition = -1;

    public CalcLoanParamsAdapter(Context context) {
        super(context);
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        // A redraw is needed so the old highlighted row loses its color and the new one gains it.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder holder;
        // Rows are recycled. A view is inflated and its holder stored in the tag only when none is
        // passed in; otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.calc_loan_params_item, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        holder.tv_filter.setText(getDatas().get(position).name);
        // Both branches must set a color because a recycled view keeps the color of the row it
        // last showed.
        if (currentPosition == position) {
            holder.tv_filter.setTextColor(UIUtils.getColor(R.color.bg_title));
        } else {
            holder.tv_filter.setTextColor(UIUtils.getColor(R.color.light_black));
        }

        // With 5 items, position 4 is the last, so only its divider is hidden.
        if (position + 1 == getCount()) {
            holder.mDivider.setVisibility(View.GONE);
        } else {
            holder.mDivider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the child views, looked up once per inflated row.
     */
    public static class ItemHolder {
        public LinearLayout ll_item;
        public TextView tv_filter;
        public View mDivider;

        public ItemHolder(View view) {
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            tv_filter = (TextView) view.findViewById(R.id.tv_filter);
            mDivider = view.findViewById(R.id.divider);
        }
    }
}
