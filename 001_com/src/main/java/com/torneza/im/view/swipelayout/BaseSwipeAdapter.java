package com.torneza.im.view.swipelayout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter whose rows are SwipeLayouts: a row's view is made once (generateView) and
 * filled for each position it shows (fillValues).
 */
public abstract class BaseSwipeAdapter extends BaseAdapter implements SwipeAdapterInterface {

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = generateView(position, parent);
        }
        SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position));
        if (swipeLayout != null) {
            swipeLayout.close();
        }
        fillValues(position, view);
        return view;
    }

    @Override
    public void notifyDatasetChanged() {
        notifyDataSetChanged();
    }
}
