/*
 * Fills rows of a search suggestion list. Each row shows a SearchTipInfoVo's text, district,
 * resblock and bizcircle names, plus its house count. Any empty name falls back to a dash through
 * showSugInfo.
 */
package com.torneza.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.model.bean.SearchTipInfoVo;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class SearchHouseSugAdapter extends BaseListAdapter<SearchTipInfoVo> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SearchHouseSugAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        if (convertView == null) {
            // Inflated without a parent when there is no row to reuse; context comes from
            // BaseListAdapter.
            convertView = View.inflate(context, R.layout.lv_item_suggest, null);
        }
        SearchTipInfoVo bean = getItem(position);
        // A null item leaves the row's views untouched and returns the row as is.
        if (bean != null) {
            TextView tv_text = com.torneza.im.widget.ViewHolder.get(convertView, R.id.tv_text);
            TextView tv_districName = com.torneza.im.widget.ViewHolder.get(convertView, R.id.tv_districName);
            TextView tv_resblockName = com.torneza.im.widget.ViewHolder.get(convertView, R.id.tv_resblockName);
            TextView tv_bizcircleName = com.torneza.im.widget.ViewHolder.get(convertView, R.id.tv_bizcircleName);
            TextView tv_count = com.torneza.im.widget.ViewHolder.get(convertView, R.id.tv_count);

            // Placeholder shown for any null or empty name.
            String defaultStr = "—";
            showSugInfo(tv_text, bean.text, defaultStr);
            showSugInfo(tv_districName, bean.districtName, defaultStr);
            showSugInfo(tv_resblockName, bean.resblockName, defaultStr);
            showSugInfo(tv_bizcircleName, bean.bizcircleName, defaultStr);
            // The count is joined to the 套 unit with no space, so houseCount 12 shows as "12套".
            tv_count.setText(bean.houseCount + "套");

        }
        return convertView;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so both show the default.
     */
    private void showSugInfo(TextView tv, String info, String defaultStr) {
        if (TextUtils.isEmpty(info)) {
            tv.setText(defaultStr);
        } else {
            tv.setText(info);
        }
    }
}
