/*
 * Draws each ChooseDialogInfo as a row of trimmed text plus a selection indicator, both coloured
 * by one color state list resource. Rows are recycled through a ViewHolder stored in the row's
 * tag. An item's isHighlight drives the selected state and whether the indicator shows.
 */
package com.torneza.newlink.libcore.dialog.chose;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.cydetec.common.utils.base.StringUtil;

public class ChooseDialogAdapter extends BaseListAdapter<ChooseDialogInfo> {
    /**
     * Sentinel meaning the colour is picked from the current app theme.
     */
    public static final int DEFAULT_COLOR = -1;
    private int mColorId;

    public ChooseDialogAdapter(Context context) {
        this(context, DEFAULT_COLOR);
    }

    public ChooseDialogAdapter(Context context, int colorId) {
        super(context);
        // With DEFAULT_COLOR, the AppTheme_DeYou theme selects deyou_sort_title_selector and any
        // other theme selects color_item_chose_dialog; an explicit id is used as given.
        if (colorId == DEFAULT_COLOR) {
            if (ThemeHelper.getCurrentAppTheme() == R.style.AppTheme_DeYou) {
                colorId = R.color.deyou_sort_title_selector;
            } else {
                colorId = R.color.color_item_chose_dialog;
            }
        }
        mColorId = colorId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_dialog_chose, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindData(holder, getItem(position));
        return convertView;
    }

    private void bindData(ViewHolder holder, ChooseDialogInfo value) {
        // The selected state lets the color state list apply its selected colour, if it defines
        // one.
        holder.tvDialogItemContent.setSelected(value.isHighlight);
        holder.tvDialogItemContent.setText(StringUtil.trim(value.text));
        if (value.isHighlight) {
            holder.indSelected.setSelected(value.isHighlight);
            holder.indSelected.setVisibility(View.VISIBLE);
        } else {
            holder.indSelected.setVisibility(View.GONE);
        }
    }

    class ViewHolder {
        public TextView tvDialogItemContent;
        public TextView indSelected;

        public ViewHolder(View v) {
            tvDialogItemContent = (TextView) v.findViewById(R.id.tv_dialog_item_content);
            // Colours are applied once, when a row is inflated, using mColorId and the adapter's
            // context.
            tvDialogItemContent.setTextColor(context.getResources().getColorStateList(mColorId));
            indSelected = (TextView) v.findViewById(R.id.selected_ind);
            indSelected.setTextColor(context.getResources().getColorStateList(mColorId));
        }
    }
}
