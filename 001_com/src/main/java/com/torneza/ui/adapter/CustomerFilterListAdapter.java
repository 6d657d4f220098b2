/*
 * Shows a list of filter strings whose text color can reflect per-position selection and whose
 * first five rows can carry a fixed star rating. Selection is stored in isSelected, keyed by row
 * position; callers fill it through init or replace it with setSelectedArray. setCheckBox turns
 * the selection coloring on or off and redraws. isShowRatingBar does not redraw, so its change
 * shows on the next getView.
 */
package com.torneza.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.ui.view.MyRatingBar;
import com.torneza.util.UIUtils;

public class CustomerFilterListAdapter extends BaseListAdapter<String> {

    private boolean isShowRatingBar = false;
    private int currentPosition = -1;
    private boolean isCheck;
    /**
     * Positions never put read as false from SparseBooleanArray.get, so they show as unselected.
     */
    public SparseBooleanArray isSelected = new SparseBooleanArray();
    private int mRatingBarSize;

    /**
     * Covers only positions in the current data, so call it after the data is set; keys beyond
     * that range keep their earlier values.
     */
    public void init(boolean isChecked) {
        for (int i = 0; i < getDatas().size(); i++) {
            isSelected.put(i, isChecked);
        }
    }

    public void init(int position, boolean isChecked) {
        isSelected.put(position, isChecked);
    }

    public CustomerFilterListAdapter(Context context) {
        super(context);
    }

    /**
     * Stores the position and redraws the list; getView colors rows from isSelected and isCheck
     * only.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void isShowRatingBar(boolean isShow) {
        isShowRatingBar = isShow;
    }

    public void setRatingBar(int size) {
        mRatingBarSize = size;

    }

    public void setCheckBox(boolean isCheck) {
        this.isCheck = isCheck;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's array itself, so later changes by either side are shared; no redraw
     * follows.
     */
    public void setSelectedArray(SparseBooleanArray selected) {
        isSelected = selected;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so layout params on the item's root are not applied;
            // the lint warning for that is suppressed.
            convertView = mInflater.inflate(R.layout.view_customer_list_filter_item, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        holder.tv_filter.setText(getDatas().get(position));
        // The default color is set on every bind so a recycled row does not keep a highlight from
        // its previous position; isCheck then overrides it.
        holder.tv_filter.setTextColor(UIUtils.getColor(R.color.light_black_1));

        if (isCheck) {
            if (isSelected.get(position)) {
                holder.tv_filter.setTextColor(UIUtils.getColor(R.color.house_detail_green));
            } else {
                holder.tv_filter.setTextColor(UIUtils.getColor(R.color.light_black));
            }
        }

        if (isShowRatingBar) {
            // Rows map to descending star counts: position 1 shows 3, 2 shows 2, 3 shows 1 and 4
            // shows 0, each with the bar visible; position 0 and any position from 5 up hide the
            // bar.
            switch (position) {
                case 0:
                    holder.rating_bar.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.rating_bar.setVisibility(View.VISIBLE);
                    holder.rating_bar.setRating(3);
                    break;
                case 2:
                    holder.rating_bar.setVisibility(View.VISIBLE);
                    holder.rating_bar.setRating(2);
                    break;
                case 3:
                    holder.rating_bar.setVisibility(View.VISIBLE);
                    holder.rating_bar.setRating(1);
                    break;
                case 4:
                    holder.rating_bar.setVisibility(View.VISIBLE);
                    holder.rating_bar.setRating(0);
                    break;
                default:
                    holder.rating_bar.setVisibility(View.GONE);
                    break;
            }

            holder.rating_bar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
        } else {
            // Hidden on every bind because a recycled row may come from a time when the bar was
            // shown.
            holder.rating_bar.setVisibility(View.GONE);
        }
        return convertView;
    }

    public static class ItemHolder {
        public LinearLayout ll_item;
        public TextView tv_filter;
        public MyRatingBar rating_bar;

        public ItemHolder(View view) {
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            tv_filter = (TextView) view.findViewById(R.id.tv_filter);
            rating_bar = (MyRatingBar) view.findViewById(R.id.rating_bar);
        }
    }
}
