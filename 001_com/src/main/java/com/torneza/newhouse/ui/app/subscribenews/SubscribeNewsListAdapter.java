/*
 * Renders each DealNews row as a SubscribeCard, creating a card only when the list has no recycled
 * view and otherwise refilling the recycled one. Each call also reports the row to analytics.
 */
package com.torneza.newhouse.ui.app.subscribenews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.newhouse.model.bean.DealNews;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class SubscribeNewsListAdapter extends BaseListAdapter {

    private Context mContext;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SubscribeNewsListAdapter(Context context) {
        super(context);
        mContext = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row render is reported to analytics together with its position.
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        SubscribeCard itemView;
        // Recycled views are cast straight to SubscribeCard. This holds because this
        // adapter creates no other row type.
        if (convertView == null) {
            itemView = new SubscribeCard(context);
        } else {
            itemView = (SubscribeCard) convertView;
        }
        // The rows set on the base adapter must be DealNews, or this cast throws.
        DealNews item = (DealNews) getItem(position);
        itemView.update(item);
        return itemView;
    }
}
