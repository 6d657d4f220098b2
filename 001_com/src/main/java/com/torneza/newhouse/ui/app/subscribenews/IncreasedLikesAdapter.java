/*
 * Supplies list rows for deal-news items. It creates an IncreasedLikeItemView when no row is
 * recycled and otherwise reuses the given one, then fills it with the item at that position.
 */
package com.torneza.newhouse.ui.app.subscribenews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.newhouse.model.bean.DealNews;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class IncreasedLikesAdapter extends BaseListAdapter {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IncreasedLikesAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        IncreasedLikeItemView itemView;
        // Any non-null convertView is cast directly, so the list must only hand back rows this
        // adapter created.
        if (convertView == null) {
            itemView = new IncreasedLikeItemView(context);
        } else {
            itemView = (IncreasedLikeItemView) convertView;
        }
        DealNews dealNews = (DealNews) getItem(position);
        // update ignores a null item, so a recycled row would keep its previous contents.
        itemView.update(dealNews);
        return itemView;
    }
}
