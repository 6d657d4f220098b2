/*
 * Adapter for villa sale records. Each row is a VillaSaleItemView, reused when Android passes one
 * back, and filled with the record at its position; no unit headings are shown.
 */
package com.torneza.newlink.ui.house.sale;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.ui.house.model.DynamicSaleBean;

public class VillaDynamicSaleAdapter extends BaseListAdapter {

    public VillaDynamicSaleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VillaSaleItemView itemView;
        if (convertView == null) {
            itemView = new VillaSaleItemView(context);
        } else {
            itemView = (VillaSaleItemView) convertView;
        }
        itemView.update((DynamicSaleBean) getItem(position));
        return itemView;
    }
}
