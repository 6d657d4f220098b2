/*
 * Dialog list adapter for BaseDialogBean items whose text is the bean's name;
 * BaseDialogListAdapter does the rendering.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.model.bean.BaseDialogBean;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class SimpleDialogListAdapter extends BaseDialogListAdapter<BaseDialogBean> {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SimpleDialogListAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getItemData(BaseDialogBean data) {
        // Returns the bean's name; a null bean throws NullPointerException here.
        return data.name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reports the call to AnalyticsEventsBridge, then lets the base class build the row.
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        return super.getView(position, convertView, parent);
    }
}
