/*
 * Lists filter options as text rows, optionally with a checkbox on each row for multiple
 * selection, and can append one extra row holding min and max inputs for a custom range. A single
 * current position drives the highlight: -1 means none, a row index highlights that row, and -2
 * marks the custom range as chosen. The setDatas overload that was called decides whether the
 * extra row exists; if it does, getCount adds one and getItemViewType makes the last position type
 * 1. In check mode the isSelected array gives each row's checked state. Confirming a valid range
 * calls the self-design listener and moves the current position to -2.
 */
package com.torneza.im.ui.house.adapter;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class HouseFilterListAdapter extends BaseListAdapter<String> {
    /**
     * -1 is no selection, a row index selects that row, and -2 is the custom range row.
     */
    private int currentPosition = -1;
    private boolean isRight;
    private boolean isThree = false;
    private boolean isCheck;
    /**
     * Checked flags for each row, read in check mode; an index without an entry reads as false.
     */
    public SparseBooleanArray isSelected = new SparseBooleanArray();
    private boolean mHasSelfDesign;
    private OnSelfDesignConfirmListener mSelfDesignConfirmListener;
    private boolean mSignNumber;
    private int mMin;
    private int mMax;
    private boolean isFilterMore;

    public static interface OnSelfDesignConfirmListener {
        void onSelfDesignComfirmed(int min, int max);
    }

    /**
     * This constructor treats the list as a right column and does not clear the checked flags.
     */
    public HouseFilterListAdapter(Context context, boolean isFilterMore) {
        super(context);
        isRight = true;
        this.isFilterMore = isFilterMore;
    }
    
    public HouseFilterListAdapter(Context context, boolean isRight, boolean isThree) {
        super(context);
        this.isRight = isRight;
        this.isThree = isThree;
        init(false);
    }

    /**
     * Sets every current data index to the same flag, so init(false) clears all checks and
     * init(true) sets them all; with empty data it does nothing.
     */
    public void init(boolean isCheck) {
        for (int i = 0; i < getDatas().size(); i++) {
            isSelected.put(i, isCheck);
        }
    }

    public void init(int position, boolean isCheck) {
        isSelected.put(position, isCheck);
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }
    
    /**
     * Valid only after a setDatas overload that takes a confirm listener; otherwise it throws. The
     * range is stored so the inputs can be filled in when the custom row is inflated.
     */
    public void setCurrentPosition(int min, int max) {
        if (!mHasSelfDesign) {
            throw new IllegalStateException("please use a selfdesign model");
        }
        this.currentPosition = -2;
        this.mMin = min;
        this.mMax = max;
        notifyDataSetChanged();
    }
    
    public int getCurrentPosition(){
        return currentPosition;
    }

    public void setCheckBox(boolean isCheck) {
        this.isCheck = isCheck;
        notifyDataSetChanged();
    }

    public void setSelectedArray(SparseBooleanArray isSelectedArray) {
        // Replaces the array reference without redrawing.
        this.isSelected = isSelectedArray;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        int type = getItemViewType(position);
        if (type == 1) { // self design viewholder
            // The custom row's inputs, prefill and confirm handler are set up only when the row is
            // first inflated. A reused view keeps them, so later changes to mMin or mMax do not
            // refill it.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.filter_more_self_design_layout, parent, false);
                final EditText minEdit = (EditText)convertView.findViewById(R.id.min);
                final EditText maxEdit = (EditText)convertView.findViewById(R.id.max);
                if (mSignNumber) {
                    minEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                    maxEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                }
                if (currentPosition == -2) {
                    minEdit.setText(String.valueOf(mMin));
                    maxEdit.setText(String.valueOf(mMax));
                }
                convertView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsEventsBridge.onViewClick(v);
                        String minText = minEdit.getText().toString();
                        // The checks run in order: empty min, empty max, text that does not parse
                        // as an int (returns with no message), then min above max. For example,
                        // min 500 with max 200 is rejected with a toast, while 200 and 500 reach
                        // the listener.
                        if (TextUtils.isEmpty(minText)) {
                            ToastUtil.toast(R.string.min_value_cannot_be_empty);
                            return;
                        }
                        String maxText = maxEdit.getText().toString();
                        if (TextUtils.isEmpty(maxText)) {
                            ToastUtil.toast(R.string.max_value_cannot_be_empty);
                            return;
                        }
                        int min;
                        int max;
                        try {
                            min = Integer.valueOf(minText);
                            max = Integer.valueOf(maxText);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        if (min > max) {
                            ToastUtil.toast(R.string.min_value_cannot_bigger_than_max);
                            return;
                        }
                        mSelfDesignConfirmListener.onSelfDesignComfirmed(min, max);
                        // After the listener runs, the custom row becomes the current choice and
                        // the list redraws, so no option row stays highlighted.
                        currentPosition = -2;
                        notifyDataSetChanged();
                    }
                });
            }
        } else {
            ItemHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.view_house_list_filter_item, null);
                holder = new ItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            // Colour and check image are reset on every bind because the row view may come from
            // another position.
            holder.tv_filter.setText(getDatas().get(position));
            holder.tv_filter.setTextColor(UIUtils.getColor(R.color.light_black_1));
            holder.img_checked.setVisibility(View.GONE);
            // In three-column mode the background is left untouched. Otherwise a left column uses
            // the selector plus a fixed colour for the current row, and a right column is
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
    
            if (currentPosition == position) {
                holder.tv_filter.setTextColor(UIUtils.getColor(R.color.house_detail_green));
                if (isFilterMore && !isCheck){
                    holder.img_checked.setVisibility(View.VISIBLE);
                }
            }
            // The first row never shows a checkbox. For the other rows the checked flag also sets
            // the text colour, overriding the current-position colour set above.
            if (isCheck && 0 != position) {
                holder.cb_labels.setVisibility(View.VISIBLE);
                holder.cb_labels.setChecked(isSelected.get(position));
                
                if (isSelected.get(position)) {
                    holder.tv_filter.setTextColor(UIUtils.getColor(R.color.house_detail_green));
                } else {
                    holder.tv_filter.setTextColor(UIUtils.getColor(R.color.light_black));
                }
            } else {
                holder.cb_labels.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
    
    public void setDatas(List<String> list, OnSelfDesignConfirmListener confirmListener) {
        setDatas(list, false, confirmListener);
    }
    
    public void setDatas(List<String> list, boolean signNumber, OnSelfDesignConfirmListener confirmListener) {
        // Turning on the custom row here is what makes getCount add one and makes
        // setCurrentPosition(min, max) allowed.
        mHasSelfDesign = true;
        mSelfDesignConfirmListener = confirmListener;
        mSignNumber = signNumber;
        super.setDatas(list);
    }

    @Override
    public void setDatas(List<String> list) {
        // A plain list drops the custom row.
        mHasSelfDesign = false;
        super.setDatas(list);
    }

    public static class ItemHolder {
        public LinearLayout ll_item;
        public TextView tv_filter;
        public CheckBox cb_labels;
        public ImageView img_checked;

        public ItemHolder(View view) {
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            tv_filter = (TextView) view.findViewById(R.id.tv_filter);
            cb_labels = (CheckBox) view.findViewById(R.id.cb_labels);
            img_checked = (ImageView) view.findViewById(R.id.img_checked);
        }
    }
    
    @Override
    public int getCount() {
        // For example, four options with the custom row give a count of five; position 4 is the
        // custom row, so getDatas().get(4) is never reached.
        return mHasSelfDesign ? super.getCount() + 1 : super.getCount();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is type 1, and only when the custom row is on.
        return ((position == getCount() - 1 && mHasSelfDesign) ? 1 : 0);
    }
}
