/*
 * Binds a list of filter options into rows that show each option's name, coloured green when the
 * option's selected flag is 1. In multi-choice mode, every row except the first also shows a
 * checkbox. The caller passes the mode through setDatas, which stores it before handing the list
 * to the base adapter, so the redraw that follows uses the new mode. Selection state lives on the
 * beans themselves: the single-select methods make the bean whose position field matches the only
 * selected one, while selectMultiItemRefresh marks one more item and clears nothing.
 */
package com.torneza.newhouse.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.newhouse.model.bean.NewHouseFilterBean;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class NewHouseFilterAdapter extends BaseListAdapter<NewHouseFilterBean> {

    /**
     * Holds one of the two FILTER_ADAPTER constants and stays 0 (single choice) until setDatas is
     * called; only the value 1 changes how rows render.
     */
    private int mAdapterType;

    public static final int FILTER_ADAPTER_SINGLECHOOSE_TYPE = 0;
    public static final int FILTER_ADAPTER_MUTILCHOOSE_TYPE = 1;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewHouseFilterAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder holder;
        final NewHouseFilterBean data = getItem(position);
        if (null == convertView) {
            // A holder is built only for a freshly inflated row and kept as its tag, so a recycled
            // row reuses the cached child views instead of looking them up again.
            convertView = mInflater.inflate(R.layout.item_newhouse_filter_item, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        holder.ll_item.setBackgroundResource(R.drawable.list_item_selector);

        holder.tv_filter.setText(data.name);

        // Row 0 never gets a checkbox, even in multi-choice mode: with type 1, position 0 hides it
        // while position 2 shows it, checked when selected is 1. The checked state is written on
        // every bind because a recycled row still carries the previous row's state.
        if (mAdapterType == FILTER_ADAPTER_MUTILCHOOSE_TYPE && position != 0) {
            holder.cb_labels.setVisibility(View.VISIBLE);
            holder.cb_labels.setChecked(data.selected == 1);
        } else {
            holder.cb_labels.setVisibility(View.GONE);
        }

        // The text colour follows the selected flag in both modes, so a selected row is green even
        // where its checkbox is hidden.
        if (data.selected == 1) {

            // 颜色
            holder.tv_filter.setTextColor(context.getResources().getColor(R.color.new_light_green));
        } else {

            // 颜色
            holder.tv_filter.setTextColor(context.getResources().getColor(R.color.light_black));
        }

        return convertView;
    }

    public void setDatas(List<NewHouseFilterBean> infos, int type) {
        mAdapterType = type;
        super.setDatas(infos);
    }

    /**
     * Compares each bean's own position field, not its list index, and writes every bean, so only
     * beans whose field equals pos end up as 1; if none matches, all become 0. Nothing is redrawn,
     * so the caller must refresh itself.
     */
    public void selectItemNoRefresh(int pos) {
        for (NewHouseFilterBean bean : getDatas()) {
            if (bean.position != pos) {
                bean.selected = 0;
            } else {
                bean.selected = 1;
            }
        }
    }

    /**
     * Here pos is a list index passed to getItem, and no other bean is cleared, so repeated calls
     * add to the selection.
     */
    public void selectMultiItemRefresh(int pos) {
        NewHouseFilterBean bean = getItem(pos);
        bean.selected = 1;
        notifyDataSetChanged();
    }

    public void selectItemRefresh(int pos) {
        this.selectItemNoRefresh(pos);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's four child views, looked up once when the row is inflated.
     */
    public static class ItemHolder {
        public LinearLayout ll_item;
        public TextView tv_filter;
        public ImageView img_checked;
        public CheckBox cb_labels;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View view) {
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            tv_filter = (TextView) view.findViewById(R.id.tv_filter);
            img_checked = (ImageView) view.findViewById(R.id.iv_check);
            cb_labels = (CheckBox) view.findViewById(R.id.cb_labels);
        }

    }
}
