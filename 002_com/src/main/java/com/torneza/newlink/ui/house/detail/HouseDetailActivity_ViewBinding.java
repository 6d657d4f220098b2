/*
 * Links HouseDetailActivity to its layout with ButterKnife: the container, bottom bar, share tip
 * and more button are looked up by id and stored in the activity's fields. The tip and the more
 * button also get debounced click listeners that call onClickShareGuide and onClickMore. unbind
 * clears the fields and both listeners and throws if called a second time.
 */
package com.torneza.newlink.ui.house.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class HouseDetailActivity_ViewBinding implements Unbinder {
    private HouseDetailActivity target;

    private View view7f0c0552;
    private View view7f0c04d4;

    @UiThread
    public HouseDetailActivity_ViewBinding(HouseDetailActivity target) {
        // With no source view given, views are searched from the window's decor view, which covers
        // the whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HouseDetailActivity_ViewBinding(final HouseDetailActivity target, View source) {
        this.target = target;

        View view;
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.bottomPart = Utils.findRequiredViewAsType(source, R.id.bottom_part, "field 'bottomPart'", HouseDetailBottomPart.class);
        // One lookup serves both the field and the click handler, and the view is cast to TextView
        // only after it is found.
        view = Utils.findRequiredView(source, R.id.tv_dmshare_tips, "field 'tvDmshareTips' and method 'onClickShareGuide'");
        target.tvDmshareTips = Utils.castView(view, R.id.tv_dmshare_tips, "field 'tvDmshareTips'", TextView.class);
        view7f0c04d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShareGuide();
            }
        });
        // The tv_more view is cast to SharePart, so the layout must declare a SharePart under that
        // id or the cast fails.
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'sharePart' and method 'onClickMore'");
        target.sharePart = Utils.castView(view, R.id.tv_more, "field 'sharePart'", SharePart.class);
        view7f0c0552 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMore();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HouseDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.bottomPart = null;
        target.tvDmshareTips = null;
        target.sharePart = null;

        // Both listeners are removed before the references are dropped, so later taps no longer
        // reach the activity.
        view7f0c04d4.setOnClickListener(null);
        view7f0c04d4 = null;
        view7f0c0552.setOnClickListener(null);
        view7f0c0552 = null;
    }
}
