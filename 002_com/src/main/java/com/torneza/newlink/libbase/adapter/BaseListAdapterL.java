/*
 * Adds view-holder recycling on top of BaseListAdapter: subclasses give a layout, create a holder
 * once per inflated row, and bind data on each getView. It can also rebind a single visible row in
 * place without a full data-set notification.
 */
package com.torneza.newlink.libbase.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

@Deprecated
public abstract class BaseListAdapterL<D, Holder> extends BaseListAdapter<D> {
    public BaseListAdapterL(Context context) {
        super(context);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        D data = getItem(position);
        Holder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(getLayoutId(), parent, false);
            viewHolder = onCreateViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) convertView.getTag();
        }

        onBindViewHolder(viewHolder, data, position, convertView);
        return convertView;
    }

    @LayoutRes public abstract int getLayoutId();

    public abstract Holder onCreateViewHolder(View itemView);

    public abstract void onBindViewHolder(Holder holder, D data, int position, View convertView);

    /**
     * Takes the header count from a ListView, and uses zero for other AdapterViews.
     */
    public void updateItem(AdapterView adapterView, int position) {
        int headerCount;
        if (adapterView instanceof ListView) {
            headerCount = ((ListView) adapterView).getHeaderViewsCount();
        } else {
            headerCount = 0;
        }
        updateItem(adapterView, position, headerCount);
    }

    /**
     * Rebinds only if the row is on screen; e.g. position 2 with one header and first visible 1
     * maps to child 2. The bind gets null as the convert view.
     */
    public void updateItem(AdapterView adapterView, int position, int headerCount) {
        int rPosition = position + headerCount;
        int firstPosition = adapterView.getFirstVisiblePosition();
        int lastPosition = adapterView.getLastVisiblePosition();
        if (rPosition >= firstPosition && rPosition <= lastPosition) {
            View view = adapterView.getChildAt(rPosition - firstPosition);
            onBindViewHolder((Holder) view.getTag(), getItem(position), position, null);
        }
    }

    /**
     * Treats position as an index among the attached children, not an adapter position.
     */
    public Holder getItemHolder(AdapterView adapterView, int position) {
        final View view = adapterView.getChildAt(position);
        return (Holder) view.getTag();
    }
}
