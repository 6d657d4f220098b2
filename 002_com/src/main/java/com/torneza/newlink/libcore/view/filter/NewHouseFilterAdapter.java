/*
 * Renders a list of NewHouseFilterBean rows as text labels, coloring selected rows with a theme
 * attribute color and the rest with a fixed color. Selection lives in each bean's int selected
 * flag, where 1 means selected. The select methods rewrite those flags, and the refreshing
 * variants then call notifyDataSetChanged so getView repaints every visible row.
 */
package com.torneza.newlink.libcore.view.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;
import com.torneza.newlink.libcore.util.ThemeHelper;

import java.util.List;

public class NewHouseFilterAdapter extends BaseListAdapter<NewHouseFilterBean> {


    private int mAdapterType;
    public static final int FILTER_ADAPTER_SINGLECHOOSE_TYPE = 0;
    public static final int FILTER_ADAPTER_MUTILCHOOSE_TYPE = 1;

    public NewHouseFilterAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewHouseFilterBean bean = getItem(position);
        ItemHolder holder;
        // Each inflated row is tagged with its holder, so a recycled convertView always carries an
        // ItemHolder and skips the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_newhouse_filter_item, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        holder.tv_filter.setText(bean.name);

        // Only the exact value 1 counts as selected; 0 or any other value, such as 2, gets the
        // fixed color.
        if (bean.selected == 1) {
            holder.tv_filter.setTextColor(ThemeHelper.getColor(context, R.attr.theme_color_newhouse_list_filter_text));
        } else {
            holder.tv_filter.setTextColor(context.getResources().getColor(R.color.color_333333));
        }

        return convertView;
    }

    public void setDatas(List<NewHouseFilterBean> datas, int adapterType) {
        mAdapterType = adapterType;
        super.setDatas(datas);
    }

    /**
     * Matches on each bean's own position field, not its list index, so every bean whose position
     * equals i becomes 1 and all others 0. No redraw happens here, so use selectItemRefresh when
     * the list is on screen.
     */
    public void selectItemNoRefresh(int i) {
        for (NewHouseFilterBean bean : getDatas()) {
            if (bean.position != i) {
                bean.selected = 0;
            } else {
                bean.selected = 1;
            }
        }
    }

    /**
     * Here i is a list index passed to getItem. Only that bean is set and none are cleared, so
     * repeated calls add up to several selections.
     */
    public void selectMultiItemRefresh(int i) {
        NewHouseFilterBean bean = getItem(i);
        bean.selected = 1;
        notifyDataSetChanged();
    }

    public void selectItemRefresh(int i) {
        selectItemNoRefresh(i);
        notifyDataSetChanged();
    }


    /**
     * getView writes only tv_filter; the other two views are looked up but not touched by this
     * adapter.
     */
    public static class ItemHolder{

        public TextView tv_filter;
        public ImageView img_checked;
        public CheckBox cb_labels;

        public ItemHolder(View v) {
            tv_filter = (TextView) v.findViewById(R.id.tv_filter);
            img_checked = (ImageView) v.findViewById(R.id.img_checked);
            cb_labels =  (CheckBox)v.findViewById(R.id.cb_labels);
        }
    }

}
