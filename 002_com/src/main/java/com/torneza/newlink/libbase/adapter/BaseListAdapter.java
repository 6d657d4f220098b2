/*
 * Backs a list adapter with a single list of items and notifies observers after each change,
 * unless notification has been switched off. Mutators lock on a private object while touching the
 * list and send the notification after leaving the lock. A null list counts as empty: the count
 * drops to zero and add, addAll, clear, remove, insert and sort return without change, so setDatas
 * with a list must come first. Subclasses supply getView and can use the helpers for last-row
 * dividers and typed view lookup.
 */
package com.torneza.newlink.libbase.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.torneza.newlink.libcore.util.ThemeHelper;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Deprecated
public abstract class BaseListAdapter<D> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater mInflater;
    private List<D> mInfos = new ArrayList<D>();
    private final Object mLock = new Object();
    /**
     * When false, mutators skip notifying; the next explicit notifyDataSetChanged turns it back
     * on.
     */
    private boolean mNotifyOnChange = true;

    public BaseListAdapter(Context context) {
        this.mInflater = ThemeHelper.getPluginThemeWrappedInflater(context);
        this.context = context;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mNotifyOnChange = true;
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        mNotifyOnChange = notifyOnChange;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return isEmpty() ? 0 : mInfos.size();
    }

    @Override
    public D getItem(int position) {
        // Positions past the end yield null instead of throwing.
        if (mInfos == null || position > mInfos.size() - 1) {
            return null;
        }
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show in the
     * adapter; passing null empties it.
     */
    public void setDatas(@Nullable List<D> datas) {
        mInfos = datas;
        notifyDataSetChanged();
    }

    public List<D> getDatas() {
        return mInfos;
    }

    @Override
    public boolean isEmpty() {
        return mInfos == null;
    }

    public void add(D object) {
        synchronized (mLock) {
            if (isEmpty()) {
                return;
            }
            mInfos.add(object);
        }
        if (mNotifyOnChange) notifyDataSetChanged();
    }

    public void addAll(List<D> ds) {
        synchronized (mLock) {
            if (isEmpty()) {
                return;
            }
            if (ds != null) {
                mInfos.addAll(ds);
            }
        }
        if (mNotifyOnChange) notifyDataSetChanged();
    }

    public void clear() {
        if (isEmpty()) {
            return;
        }
        synchronized (mLock) {
            mInfos.clear();
        }
        if (mNotifyOnChange) notifyDataSetChanged();
    }

    public void remove(D object) {
        synchronized (mLock) {
            if (isEmpty()) {
                return;
            }
            if (mInfos != null) {
                mInfos.remove(object);
            }
        }
        if (mNotifyOnChange) notifyDataSetChanged();
    }

    public void insert(D object, int index) {
        synchronized (mLock) {
            if (isEmpty()) {
                return;
            }
            if (mInfos != null) {
                mInfos.add(index, object);
            }
        }
        if (mNotifyOnChange) notifyDataSetChanged();
    }

    public void sort(Comparator<? super D> comparator) {
        synchronized (mLock) {
            if (isEmpty()) {
                return;
            }
            if (mInfos != null) {
                Collections.sort(mInfos, comparator);
            }
        }
        if (mNotifyOnChange) notifyDataSetChanged();
    }

    /**
     * Hides the view for the last row and shows it for others; with three items, position 2 is
     * hidden.
     */
    public void hideLastPositionView(int position, View view) {
        view.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets a divider 0.6 dp high, converted to pixels; the last row spans the full width, others
     * are inset by leftMargin pixels.
     */
    public void lastPositionDividerFull(int position, View ivDivider, int leftMargin) {
        LinearLayout.LayoutParams thinLineParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 0.6f));
        if (position == getCount() - 1) {
            thinLineParams.setMargins(0, 0, 0, 0);
        } else {
            thinLineParams.setMargins(leftMargin, 0, 0, 0);
        }
        ivDivider.setLayoutParams(thinLineParams);
    }

    /**
     * Casts to the caller's expected view type unchecked, so a wrong type fails with
     * ClassCastException where the result is used.
     */
    protected static <T extends View> T findViewById(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
