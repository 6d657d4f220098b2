/*
 * List adapter that renders agent filter rows and recycles each row view, with a ButterKnife-bound
 * holder kept in the view's tag. Each row shows the agent, middle and right texts, with dashes
 * when a text is empty, uses green text for a selected row, and shows a status badge coloured by
 * getAgentStatus. Selection lives in the items themselves: the single-select methods clear every
 * other item's flag, selectMultiItemRefresh only sets one, and the refresh variants call
 * notifyDataSetChanged so getView repaints.
 */
package com.torneza.newlink.libcore.ui.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.R2;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.StringUtil;

public class RouteAgentFilterAdapter extends BaseListAdapter<IRouteAgentFilterDataSet> {
    /**
     * Placeholder that getFormatValue shows for texts StringUtil reports as empty.
     */
    public static final String DEFAULT_NULL = "--";

    public RouteAgentFilterAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final IRouteAgentFilterDataSet item = getItem(position);
        ViewHolder holder;
        // A row is inflated only when no recycled view is passed in, and the holder is kept in the
        // tag so later calls skip the view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_route_agent_filter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTvFilter.setText(getFormatValue(item.getAgentText()));
        // Both branches set a colour, so a recycled row never keeps the colour of the row it
        // showed before.
        if (item.isSelect()) {
            holder.mTvFilter.setTextColor(LibConfig.getContext().getResources().getColor(R.color.new_light_green));
        } else {
            holder.mTvFilter.setTextColor(LibConfig.getContext().getResources().getColor(R.color.color_333333));
        }

        holder.mTvMiddleText.setText(getFormatValue(item.getCenterText()));

        holder.mTvRightText.setText(getFormatValue(item.getRightTitleText()));

        // Sets the badge text only when status text exists; the visibility chosen here is then
        // overridden by the check below.
        if (!StringUtil.isEmpty(item.getAgentStatusText())) {
            holder.mTvAgentStatus.setText(item.getAgentStatusText());
            holder.mTvAgentStatus.setVisibility(View.VISIBLE);
        } else {
            holder.mTvAgentStatus.setVisibility(View.INVISIBLE);
        }

        // The status badge is hidden on the first row and on rows without status text.
        if (position == 0 || StringUtil.isEmpty(item.getAgentStatusText())) {
            // INVISIBLE rather than GONE keeps the badge's space in the row, whether or not the
            // badge is shown.
            holder.mTvAgentStatus.setVisibility(View.INVISIBLE);
        } else {
            holder.mTvAgentStatus.setVisibility(View.VISIBLE);
        }

        // Status 1 uses the theme's base colour, and 2 and 3 use fixed colours; any other value
        // leaves the badge text colour as the view already had it.
        switch (item.getAgentStatus()) {
            case 1:
                holder.mTvAgentStatus.setTextColor(ThemeHelper.getColor(context, R.attr.theme_color_app_base_color));
                break;
            case 2:
                holder.mTvAgentStatus.setTextColor(context.getResources().getColor(R.color.agent_trans_work));
                break;
            case 3:
                holder.mTvAgentStatus.setTextColor(context.getResources().getColor(R.color.color_666666));
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Returns "--" when StringUtil.isEmpty reports the value empty, otherwise returns the value
     * unchanged.
     */
    public static String getFormatValue(String value) {
        return StringUtil.isEmpty(value) ? DEFAULT_NULL : value;
    }

    /**
     * 选中item 不刷新界面
     */
    public void selectItemNoRefresh(int position) {
        // Compares items by reference, so only the object at position stays selected and every
        // other item is cleared; the list is not redrawn here.
        final IRouteAgentFilterDataSet item = getItem(position);
        for (IRouteAgentFilterDataSet temp : getDatas()) {
            temp.setSelect(temp == item);
        }
    }

    /**
     * Adds this position to the selection without clearing the others, then redraws, and items
     * stay selected until a single-select call clears them.
     */
    public void selectMultiItemRefresh(int position) {
        final IRouteAgentFilterDataSet item = getItem(position);
        item.setSelect(true);
        notifyDataSetChanged();
    }

    /**
     * 选中item 刷新界面
     */
    public void selectItemRefresh(int position) {
        // Clears every other selection before redrawing, so only the tapped item shows as selected
        // afterwards.
        selectItemNoRefresh(position);
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind in the constructor fills these fields, and the R2 ids are used because
     * annotation values in a library module must be constants.
     */
    static class ViewHolder {
        @BindView(R2.id.tv_right_text)
        CommonTextView mTvRightText;
        @BindView(R2.id.tv_filter)
        CommonTextView mTvFilter;
        @BindView(R2.id.tv_agent_status)
        RoundTextView mTvAgentStatus;
        @BindView(R2.id.tv_middle_text)
        CommonTextView mTvMiddleText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
