/*
 * Shows each CityCodeBean in the shared dialog list by giving its name as the row text; everything
 * else comes from BaseDialogListAdapter.
 */
package com.torneza.adapter;

import android.content.Context;

import com.torneza.model.bean.CityCodeBean;
import com.cydetec.nuwa.Hack;

public class LocationDialogListAdapter extends BaseDialogListAdapter<CityCodeBean> {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LocationDialogListAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getItemData(CityCodeBean data) {
        return data.name;
    }
}
