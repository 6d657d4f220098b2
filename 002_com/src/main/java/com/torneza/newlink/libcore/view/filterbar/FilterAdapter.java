/*
 * Renders FilterInfo rows as text labels with an optional checkbox, in either single-choice or
 * multi-choice mode, chosen by the type passed to setDatas. Selection is the boolean selected on
 * each FilterInfo. The select methods change those flags, and the refreshing variants call
 * notifyDataSetChanged so getView repaints the checkboxes and text colors.
 */
package com.torneza.newlink.libcore.view.filterbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.util.ThemeHelper;

import java.util.List;

public class FilterAdapter extends BaseListAdapter<FilterInfo> {


    private int mAdapterType;
    public static final int FILTER_ADAPTER_SINGLECHOOSE_TYPE = 0;
    public static final int FILTER_ADAPTER_MUTILCHOOSE_TYPE = 1;

    public FilterAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FilterInfo bean = getItem(position);
        ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_newhouse_filter_item, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        holder.tv_filter.setText(bean.name);

        // In multi-choice mode every row except index 0 shows a checkbox that mirrors its selected
        // flag. For example, with rows 0, 1 and 2, only rows 1 and 2 get one.
        if (mAdapterType == FILTER_ADAPTER_MUTILCHOOSE_TYPE && position != 0) {
            holder.cb_labels.setVisibility(View.VISIBLE);
            holder.cb_labels.setChecked(bean.selected);
        } else {
            // GONE must be set explicitly because a recycled row may still show the checkbox it
            // had at another position.
            holder.cb_labels.setVisibility(View.GONE);
        }

        if (bean.selected) {
            holder.tv_filter.setTextColor(ThemeHelper.getColor(context, R.attr.theme_color_app_base_color));
        } else {
            holder.tv_filter.setTextColor(context.getResources().getColor(R.color.color_333333));
        }

        return convertView;
    }

    /**
     * Set the mode before the base adapter receives the list, because getView reads mAdapterType
     * to decide whether checkboxes appear.
     */
    public void setDatas(List<FilterInfo> datas, int adapterType) {
        mAdapterType = adapterType;
        super.setDatas(datas);
    }

    /**
     * Compares each item's position field with i, not its list index; matching items become true
     * and all others false, with no redraw.
     */
    public void selectItemNoRefresh(int i) {
        for (FilterInfo bean : getDatas()) {
            if (bean.position != i) {
                bean.selected = false;
            } else {
                bean.selected = true;
            }
        }
    }

    /**
     * i is a list index. This only adds a selection, so earlier selected items stay selected.
     */
    public void selectMultiItemRefresh(int i) {
        FilterInfo bean = getItem(i);
        bean.selected = true;
        notifyDataSetChanged();
    }

    public void selectItemRefresh(int i) {
        selectItemNoRefresh(i);
        notifyDataSetChanged();
    }


    public static class ItemHolder {

        public TextView tv_filter;
        public ImageView img_checked;
        public CheckBox cb_labels;

        public ItemHolder(View v) {
            tv_filter = (TextView) v.findViewById(R.id.tv_filter);
            img_checked = (ImageView) v.findViewById(R.id.img_checked);
            cb_labels = (CheckBox) v.findViewById(R.id.cb_labels);
        }
    }

}
