/*
 * A filter list of strings, one row per string, with an optional checkbox on each row. The row at
 * currentPosition is highlighted. Its text turns green, and its background changes when the
 * adapter is in the non-right, non-third mode. Checkbox state is kept in isSelected, a
 * SparseBooleanArray keyed by row position. It is filled by the init methods or swapped in by
 * setSelectedArray, and it is only shown while setCheckBox(true) is in effect.
 */
package com.torneza.im.ui.customer.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.util.UIUtils;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class LocationListAdapter extends BaseListAdapter<String> {
    /**
     * -1 highlights no row, because list positions start at 0.
     */
    private int currentPosition = -1;
    /**
     * When false, every row's checkbox is hidden, whatever isSelected holds.
     */
    private boolean isCheck;
    //此数字是用来控制列表中的checkBox的，记录每个checkBox的状态，状态为布尔值
    public SparseBooleanArray isSelected = new SparseBooleanArray();
    /**
     * The two-argument constructor leaves isRight true and isThree false, so those rows get a
     * transparent background.
     */
    private boolean isRight = true;
    private boolean isThree = false;
    private boolean isFilterMore;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LocationListAdapter(Context context, boolean isFilterMore) {
        super(context);
        this.isFilterMore = isFilterMore;
    }

    public LocationListAdapter(Context context, boolean right, boolean three) {
        super(context);
        this.isRight = right;
        this.isThree = three;
        // This seeds entries only for rows already in getDatas() at this moment. Rows added later
        // have no key.
        init(false);
    }

    /**
     * 初始化数据
     */
    public void init(boolean isCheck) {
        // Each key is a row position, so position 3 maps to key 3 in isSelected.
        for (int i = 0; i < getDatas().size(); i++) {
            isSelected.put(i, isCheck);
        }
    }

    public void init(int i, boolean isCheck) {
        isSelected.put(i, isCheck);
    }

    public void setCurrentPosition(int position) {
        // Redrawing clears the old highlight, since every row recomputes its colours against the
        // new position.
        this.currentPosition = position;
        notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCheckBox(boolean check) {
        this.isCheck = check;
        notifyDataSetChanged();
    }


    public void setSelectedArray(SparseBooleanArray selectedArray) {
        // The adapter keeps the caller's object itself and does not refresh, so the caller must
        // call notifyDataSetChanged to show the new states.
        this.isSelected = selectedArray;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder itemHolder = null;
        // Rows are recycled, so every property set below must be reset on each bind.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.view_house_list_filter_item, null);
            itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        itemHolder.tv_filter.setText(getDatas().get(position));
        // The default colour is reset first, so a recycled row that was green loses it unless it
        // is the current one.
        itemHolder.tv_filter.setTextColor(UIUtils.getColor(R.color.light_black_1));
        //设置中区：不能选中，第三个区不同背景色
        if (!isThree) {
            if (!isRight) {
                // The selector is applied before the highlight check, so a recycled row that was
                // highlighted loses its highlight colour.
                itemHolder.ll_item.setBackgroundResource(R.drawable.list_item_selector);
                if (currentPosition == position) {
                    itemHolder.ll_item.setBackgroundColor(UIUtils.getColor(R.color.imageview_border));
                }
            } else {
                itemHolder.ll_item.setBackgroundResource(android.R.color.transparent);
            }
        }

        // For example, with currentPosition 2, only row 2 gets green text.
        if (currentPosition == position) {
            itemHolder.tv_filter.setTextColor(UIUtils.getColor(R.color.house_detail_green));
        }

        if (isCheck) {
            itemHolder.cb_labels.setVisibility(View.VISIBLE);
            //根据isSelected来设置checkbox的选中状况
            itemHolder.cb_labels.setChecked(isSelected.get(position));
        } else {
            itemHolder.cb_labels.setVisibility(View.GONE);
        }

        return convertView;
    }

    public static class ItemHolder {
        public LinearLayout ll_item;
        public TextView tv_filter;
        public CheckBox cb_labels;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View view) {
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            tv_filter = (TextView) view.findViewById(R.id.tv_filter);
            cb_labels = (CheckBox) view.findViewById(R.id.cb_labels);
        }
    }
}
