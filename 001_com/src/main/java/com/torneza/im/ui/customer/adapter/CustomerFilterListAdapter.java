/*
 * Shows filter labels, one text row per string, with optional highlighting of selected entries and
 * an optional star rating per row. Selection is held in a SparseBooleanArray keyed by position,
 * which callers fill through init or replace with setSelectedArray; it changes colors only while
 * setCheckBox(true) is on. The rating shown depends only on the row position, not on the data.
 */
package com.torneza.im.ui.customer.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyRatingBar;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class CustomerFilterListAdapter extends BaseListAdapter<String> {
    private boolean isShowRatingBar = false;

    private int mRatingBarSize;

    private boolean isCheck;

    /**
     * Stored for callers; setting it redraws the list, and getView does not read it.
     */
    private int currentPosition = -1;

    /**
     * Positions that were never put read as false, so those rows show as unselected.
     */
    public SparseBooleanArray isSelected = new SparseBooleanArray();

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CustomerFilterListAdapter(Context context) {
        super(context);
    }

    /**
     * Marks every current data position, so call it after the data is set; keys beyond the current
     * size keep earlier values.
     */
    public void init(boolean isCheck) {
        for (int i = 0; i < getDatas().size(); i++) {
            isSelected.put(i, isCheck);
        }
    }

    public void init(int i, boolean isCheck) {
            isSelected.put(i, isCheck);
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void isShowRatingBar(boolean isShowRatingBars) {
        isShowRatingBar = isShowRatingBars;
    }

    public void setRatingBar(int size) {
        mRatingBarSize = size;
    }

    public void setCheckBox(boolean isCheck) {
        this.isCheck = isCheck;
        notifyDataSetChanged();
    }

    /**
     * Replaces the array with the caller's instance, so later changes to it show on the next
     * redraw; this method does not redraw by itself.
     */
    public void setSelectedArray(SparseBooleanArray isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_customer_list_filter_item, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        holder.tv_filter.setText(getDatas().get(position));
        // The default color is set first so a recycled row does not keep a highlight. In check
        // mode it is replaced by green for selected positions and another color for the rest.
        holder.tv_filter.setTextColor(UIUtils.getColor(R.color.light_black_1));

        if (isCheck) {
            if (isSelected.get(position)) {
                holder.tv_filter.setTextColor(UIUtils.getColor(R.color.house_detail_green));
            } else {
                holder.tv_filter.setTextColor(UIUtils.getColor(R.color.light_black));
            }
        }

        if (isShowRatingBar) {
            // Positions 1 to 4 show 3, 2, 1 and 0 stars; position 0 and anything past 4 hide the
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
        } else {
            holder.rating_bar.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the label, rating bar and item container views for a recycled row.
     */
    public static class ItemHolder {
        public LinearLayout ll_item;
        public TextView tv_filter;
        public MyRatingBar rating_bar;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View view) {
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            tv_filter = (TextView) view.findViewById(R.id.tv_filter);
            rating_bar = (MyRatingBar) view.findViewById(R.id.rating_bar);
        }

    }


}
