package com.torneza.newlink.ui.customer.entering.location;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of the area and subway choosers: the left column (groups: districts or lines)
 * highlights the current group and the groups that hold chosen rows; the right column (rows:
 * areas or stations) shows a checkbox per row, chosen one at a time or several.
 */
public class LocationListAdapter extends BaseListAdapter<String> {
    private final boolean mCheckable;
    private int mCurrentPosition = -1;
    private List<Integer> mMarkedPositions = new ArrayList<>();
    private boolean mMultiCheck = true;
    private final SparseBooleanArray mSelected = new SparseBooleanArray();

    /** The rows' column: each row with its checkbox. */
    public LocationListAdapter(Context context, boolean checkable) {
        super(context);
        mCheckable = checkable;
    }

    /** The groups' column. */
    public LocationListAdapter(Context context, boolean checkable, boolean three) {
        this(context, checkable);
    }

    public void init(boolean isCheck) {
        mSelected.clear();
        for (int i = 0; i < getDatas().size(); i++) {
            mSelected.put(i, isCheck);
        }
    }

    /** Chooses or leaves a row; chosen alone, it leaves the others. */
    public void init(int position, boolean isCheck) {
        if (isCheck && !mMultiCheck) {
            mSelected.clear();
        }
        mSelected.put(position, isCheck);
    }

    public boolean isSelectedByPosiion(int position) {
        return mSelected.get(position);
    }

    public void setMultiCheck(boolean multiCheck) {
        mMultiCheck = multiCheck;
    }

    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
        notifyDataSetChanged();
    }

    /** The groups that hold chosen rows. */
    public void setCurrentPosition(List<Integer> positions) {
        mMarkedPositions = positions == null ? new ArrayList<Integer>() : positions;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_house_list_filter_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        holder.tv_filter.setText(getDatas().get(position));
        boolean marked = position == mCurrentPosition || mMarkedPositions.contains(position);
        holder.tv_filter.setTextColor(marked ? Color.parseColor("#03BF6D") : Color.parseColor("#4A4E59"));
        holder.cb_labels.setVisibility(mCheckable ? View.VISIBLE : View.GONE);
        holder.cb_labels.setChecked(mSelected.get(position));
        return convertView;
    }

    public static class ItemHolder {
        public LinearLayout ll_item;
        public TextView tv_filter;
        public CheckBox cb_labels;

        public ItemHolder(View view) {
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            tv_filter = (TextView) view.findViewById(R.id.tv_filter);
            cb_labels = (CheckBox) view.findViewById(R.id.cb_labels);
        }
    }
}
