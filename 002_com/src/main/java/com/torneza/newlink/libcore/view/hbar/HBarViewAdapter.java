/*
 * List adapter that renders each bar item as one row with a title, an optional agent status, a
 * colored progress bar and a value label. Rows are recycled through a holder kept in the view tag.
 * The maximum given to setMaxValue is copied into a row's progress bar only when that row is first
 * inflated, so it must be set before any rows are built.
 */
package com.torneza.newlink.libcore.view.hbar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.im.view.fulllist.BaseFullListAdapter;
import com.cydetec.common.ui.view.CommonHorizontalProgressBar;
import com.cydetec.common.utils.base.StringUtil;

public class HBarViewAdapter extends BaseFullListAdapter<HBarDataSet> {

    private Context mContext;

    /**
     * Upper bound handed to every row's progress bar; it stays 0 until setMaxValue is called.
     */
    private int maxValue;

    public HBarViewAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public void setMaxValue(int value) {
        maxValue = value;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when the list has none to recycle; otherwise the holder saved
        // in the row's tag is reused and the view lookups are skipped.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hbar, parent, false);
            holder = new ViewHolder(convertView, maxValue);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HBarDataSet hBarBean = getItem(position);

        holder.tvTitle.setText(StringUtil.trim(hBarBean.getTitle()));
        // The status label shows only for non-empty text, so items that keep the base class
        // default stay hidden.
        if (!TextUtils.isEmpty(hBarBean.getAgentStatusText())) {
            holder.tvAgentStatus.setVisibility(View.VISIBLE);
            holder.tvAgentStatus.setText(hBarBean.getAgentStatusText());
            // Codes 1 to 3 pick the theme base color or a fixed color; any other code, such as the
            // default -1, leaves the label's color as it was.
            switch (hBarBean.getAgentStatus()) {
                case 1:
                    holder.tvAgentStatus.setTextColor(ThemeHelper.getColor(mContext, R.attr.theme_color_app_base_color));
                    break;
                case 2:
                    holder.tvAgentStatus.setTextColor(mContext.getResources().getColor(R.color.agent_trans_work));
                    break;
                case 3:
                    holder.tvAgentStatus.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                    break;
                default:
                    break;
            }
        } else {
            holder.tvAgentStatus.setVisibility(View.GONE);
        }

        // The same item color tints both the bar and the value label.
        holder.progressBar.setProgressColor(hBarBean.getColor());
        holder.tvValue.setTextColor(hBarBean.getColor());

        String relValue = hBarBean.getValueText();

        // A null value text means no value: the bar is drawn empty, the label is cleared and
        // getPercent is not read.
        if (null != relValue) {
            holder.progressBar.setProgress(hBarBean.getPercent());
            holder.tvValue.setText(relValue);
        } else {
            // 缺省值
            holder.progressBar.setProgress(0);
            holder.tvValue.setText("");
        }

        return convertView;
    }

    private static class ViewHolder {

        public TextView tvTitle;
        public TextView tvAgentStatus;
        public TextView tvValue;
        public CommonHorizontalProgressBar progressBar;

        public ViewHolder(View view, int maxValue) {
            tvTitle = (TextView) findViewById(view, R.id.tv_title);
            tvAgentStatus = (TextView) findViewById(view, R.id.tv_agent_status);
            tvValue = (TextView) findViewById(view, R.id.tv_value);
            progressBar = (CommonHorizontalProgressBar) findViewById(view, R.id.progressBar);
            progressBar.setMaxValue(maxValue);
        }
    }
}
