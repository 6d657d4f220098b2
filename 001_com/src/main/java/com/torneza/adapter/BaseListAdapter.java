/*
 * Backs list views with its own list mInfos instead of ArrayAdapter's internal storage: getCount
 * and getItem read only mInfos, and setDatas swaps the list and triggers a redraw. Subclasses
 * supply getView, inflate rows with mInflater, and can call the two divider helpers, which compare
 * a row's position against getCount to treat the last row differently.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView的Adapter
 */
public abstract class BaseListAdapter<D> extends ArrayAdapter<D> {
    protected LayoutInflater mInflater;
    /**
     * Replaced by reference in setDatas, so later changes to the caller's list appear after
     * notifyDataSetChanged; it may become null, which getCount and getItem treat as empty.
     */
    private List<D> mInfos = new ArrayList<D>();
    protected Context context;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseListAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_2);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    public int getCount() {
        return mInfos == null ? 0 : mInfos.size();
    }

    public D getItem(int position) {
        // Returns null instead of throwing when the list is null or empty, or when position is at
        // or past the end; with 3 items, position 3 gives null.
        return mInfos == null || mInfos.isEmpty() || position >= mInfos.size() ? null : mInfos.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public abstract View getView(int position, View convertView, ViewGroup parent);

    public void setDatas(List<D> infos) {
        this.mInfos = infos;
        notifyDataSetChanged();
    }

    public List<D> getDatas() {
        return mInfos;
    }


    /**
     * 判断该项是不是最后一项的View
     *
     * @param position 条目位置
     * @param v        分割线view
     */
    public void hideLastPositionView(int position, View v) {
        v.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
    }


    /**
     * 判断该项是不是最后一项的View
     *
     * @param position 条目位置
     * @param v        分割线view
     */
    public void lastPositionDividerFull(int position, View v, int margin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, (float) 0.6));
        if (position == getCount() - 1) {
            params.setMargins(0, 0, 0, 0);
        } else {
            params.setMargins(margin, 0, 0, 0);
        }

        v.setLayoutParams(params);
    }


    @SuppressWarnings("unchecked")
    protected static <T extends View> T findViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

}
