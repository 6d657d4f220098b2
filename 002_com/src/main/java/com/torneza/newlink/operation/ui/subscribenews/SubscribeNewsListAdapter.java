/*
 * Adapter that renders each DealNews row as a SubscribeListItemView, creating one only when the
 * list has no recycled view to reuse.
 */
package com.torneza.newlink.operation.ui.subscribenews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.operation.model.bean.DealNews;

public class SubscribeNewsListAdapter extends BaseListAdapter {

    public SubscribeNewsListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubscribeListItemView view = null;
        if (convertView == null) {
            view = new SubscribeListItemView(context);
        } else {
            // The cast assumes every recycled view came from this adapter, which creates only this
            // row type.
            view = (SubscribeListItemView) convertView;
        }
        // Refills the view with this position's data, which replaces a recycled row's previous
        // content.
        view.update((DealNews) getItem(position));
        return view;
    }
}
