/*
 * Shows search suggestions in a ListView. A reused view is filled again, and each row gets the
 * item's name, its area line and its address. Child views are fetched through the shared
 * ViewHolder.get helper, not a holder class of its own.
 */
package com.torneza.im.ui.house.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.ui.customer.model.bean.ResblockSimpleInfoVo;
import com.torneza.im.widget.ViewHolder;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * @className:ResblockSugAdapter.java
 * @classDescription: 小区搜索适配器
 */
public class ResblockSugAdapter extends BaseListAdapter<ResblockSimpleInfoVo> {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ResblockSugAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.resblock_sug_item, null);
        }

        ResblockSimpleInfoVo bean = getItem(position);
        // A null item returns the view unchanged, so a reused view keeps its old texts.
        if (bean == null) {
            return convertView;
        }

        TextView tv_district = (TextView) ViewHolder.get(convertView, R.id.tv_district);
        TextView tv_address = (TextView) ViewHolder.get(convertView, R.id.tv_address);
        TextView tv_dis_biz = (TextView) ViewHolder.get(convertView, R.id.tv_dis_biz);

        tv_district.setText(bean.name);
        // With bizcircleName "A" and districtName "B" this shows "-A B". A null field turns into
        // the text "null" through string concatenation.
        tv_dis_biz.setText("-" + bean.bizcircleName + " " + bean.districtName);
        tv_address.setText(bean.adminAddr);

        return convertView;
    }
}
