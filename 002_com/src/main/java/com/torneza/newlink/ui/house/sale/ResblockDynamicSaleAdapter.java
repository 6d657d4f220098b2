/*
 * List adapter for sale records grouped by building and unit. Each row shows its record, plus a
 * unit heading only when the building name or unit differs from the row above. For example, rows
 * A-1, A-1, A-2 get headings on rows 0 and 2.
 */
package com.torneza.newlink.ui.house.sale;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.ui.house.model.DynamicSaleBean;

public class ResblockDynamicSaleAdapter extends BaseListAdapter {

    public ResblockDynamicSaleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DynamicSaleItemView itemView;
        // Android passes back a view this adapter created, so the cast back to DynamicSaleItemView
        // holds.
        if (convertView == null) {
            itemView = new DynamicSaleItemView(context);
        } else {
            itemView = (DynamicSaleItemView) convertView;
        }
        itemView.update((DynamicSaleBean) getItem(position));
        // The first row always gets a heading. Each group gets just one heading only if the
        // records arrive ordered by building and unit.
        if (position == 0){
            itemView.showUnitTitle(true);
        }else {
            boolean sameUnit = theSameUnit((DynamicSaleBean) getItem(position - 1), (DynamicSaleBean) getItem(position));
            if (sameUnit){
                itemView.showUnitTitle(false);
            }else {
                itemView.showUnitTitle(true);
            }
        }
        return itemView;
    }

    private boolean theSameUnit(DynamicSaleBean b1, DynamicSaleBean b2) {
        return b2.ban_name.equals(b1.ban_name) && b2.unit.equals(b1.unit);
    }
}
