/*
 * Fills each row of a suggestion list with one CompanyDictVo's company name, or with a dash when
 * that name is null or empty, using the items and context held by BaseListAdapter.
 */
package com.torneza.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.widget.ViewHolder;
import com.torneza.model.bean.CompanyDictVo;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class FriendCompanySugAdapter extends BaseListAdapter<CompanyDictVo> {


    public FriendCompanySugAdapter(Context context) {
        super(context);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);

        // A row is inflated only when no recycled view is offered, so a recycled row keeps its
        // layout and only gets new text.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.lv_item_suggest, null);
        }

        CompanyDictVo bean = getItem(position);
        if (bean != null) {

            TextView tv_text = (TextView) ViewHolder.get(convertView, R.id.tv_text);
            TextView tv_districName = (TextView) ViewHolder.get(convertView, R.id.tv_districName);
            String noneStr = "—";

            showSugInfo(tv_text, bean.company, noneStr);

        }

        return convertView;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both fall back to noneStr.
     */
    private void showSugInfo(TextView tv, String info, String noneStr) {
        if (TextUtils.isEmpty(info)) {
            tv.setText(noneStr);
        } else {
            tv.setText(info);
        }
    }
}
