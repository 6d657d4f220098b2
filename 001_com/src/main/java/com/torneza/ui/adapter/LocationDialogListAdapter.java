/*
 * Returns each CityCodeBean's name field as the item text that BaseDialogListAdapter asks for
 * through getItemData.
 */
package com.torneza.ui.adapter;

import android.content.Context;

import com.torneza.model.bean.CityCodeBean;
import com.torneza.ui.base.BaseDialogListAdapter;

public class LocationDialogListAdapter extends BaseDialogListAdapter<CityCodeBean> {

    public LocationDialogListAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getItemData(CityCodeBean data) {
        return data.name;
    }

}
