/*
 * Fills each banner page by passing its model to the page's SubscribeCard: a DealNews is shown
 * with update, and anything else, null included, shows the default card.
 */
package com.torneza.newhouse.ui.app.subscribenews;

import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.torneza.newhouse.model.bean.DealNews;
import com.cydetec.nuwa.Hack;

/**
 * @description：BGABanner资讯卡片适配
 */
public class LoopNewsAdapter implements BGABanner.Adapter {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
        // A null page view is skipped; a non-null view must be a SubscribeCard, or the cast
        // throws.
        if (view != null) {
            if (model != null && (model instanceof DealNews)) {
                ((SubscribeCard) view).update((DealNews) model);
            } else {
                ((SubscribeCard) view).showDefault();
            }
        }
    }
}
