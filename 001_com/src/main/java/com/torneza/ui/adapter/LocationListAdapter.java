/*
 * Shows filter options as string rows; one row can be marked current, and each row can show a
 * check box. setCurrentPosition and setCheckBox store their state and call notifyDataSetChanged.
 * isSelected maps row index to checked state, and getView reads it only while isCheck is true.
 * isRight and isThree choose the row background, and the three-argument constructor fills
 * isSelected with false for the data present at that moment.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.util.UIUtils;

public class LocationListAdapter extends BaseListAdapter<String> {
    /**
     * -1 means no row is current, since no position can equal it.
     */
    private int currentPosition = -1;

    private boolean isCheck;

    /**
     * Keyed by position; a position that was never put reads as false from get.
     */
    public SparseBooleanArray isSelected = new SparseBooleanArray();

    private boolean isRight = true;//control item的背景

    private boolean isThree = false;

    private boolean isFilterMore;

    /**
     * This constructor keeps isRight true and isThree false and puts nothing into isSelected.
     */
    public LocationListAdapter(Context mContext, boolean isFilterMore) {
        super(mContext);
        this.isFilterMore = isFilterMore;
    }

    public LocationListAdapter(Context mContext, boolean isRight, boolean isThree) {
        super(mContext);
        this.isRight = isRight;
        this.isThree = isThree;
        // Covers only the items present during construction; rows added later have no entries
        // until init runs again, although missing keys read as false anyway.
        init(false);
    }

    // 初始化isSelected的数据
    public void init(boolean check) {
        // Puts the same value for indices 0 to size minus 1, and keeps higher entries from earlier
        // calls. For example, init(true) on 3 items after 5 had been stored leaves entries 3 and 4
        // unchanged.
        for (int i = 0; i < getDatas().size(); i++) {
            isSelected.put(i, check);
        }
    }

    /**
     * Sets one row's state without notifying, so the change appears only on the next rebind.
     */
    public void init(int position,boolean check){
        isSelected.put(position, check);
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        this.notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCheckBox(boolean isCheck) {
        this.isCheck = isCheck;
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the map by reference, so later changes made through either reference show in both;
     * no refresh is triggered.
     */
    public void setSelectedArray(SparseBooleanArray mSelectedArray) {
        this.isSelected = mSelectedArray;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_house_list_filter_item, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        holder.tv_filter.setText(getDatas().get(position));
        // The text color is reset to the default first, so a recycled row that was previously
        // current does not stay green.
        holder.tv_filter.setTextColor(UIUtils.getColor(R.color.light_black_1));

        // When isThree is true the background is left untouched. When isRight is false the row
        // gets the selector, replaced by a solid colour on the current row. Otherwise the row is
        // transparent.
        if (!isThree) {
            if (!isRight) {
                holder.ll_item.setBackgroundResource(R.drawable.list_item_selector);
                if (currentPosition == position) {
                    holder.ll_item.setBackgroundColor(UIUtils.getColor(R.color.imageview_border));
                }
            } else {
                holder.ll_item.setBackgroundResource(android.R.color.transparent);
            }
        }

        // The current row's text turns green in every mode.
        if (currentPosition == position) {
            holder.tv_filter.setTextColor(UIUtils.getColor(R.color.house_detail_green));
        }
        // Check boxes show only while isCheck is true; setChecked reads isSelected, which gives
        // false for positions with no entry.
        if (isCheck) {
            holder.cb_labels.setVisibility(View.VISIBLE);
            holder.cb_labels.setChecked(isSelected.get(position));
        } else {
            holder.cb_labels.setVisibility(View.GONE);
        }
        return convertView;
    }


    public static class ItemHolder {

        public ItemHolder(View view) {
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            tv_filter = (TextView) view.findViewById(R.id.tv_filter);
            cb_labels = (CheckBox) view.findViewById(R.id.cb_labels);
        }

        public LinearLayout ll_item;

        public TextView tv_filter;

        public CheckBox cb_labels;
    }
}
