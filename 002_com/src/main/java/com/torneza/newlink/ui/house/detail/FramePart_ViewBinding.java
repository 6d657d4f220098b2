/*
 * Links FramePart to its layout with ButterKnife: the constructor looks up each required view by
 * id, stores it in the matching field, and forwards taps on the title row to onClick through a
 * DebouncingOnClickListener. unbind undoes all of this and can run only once.
 */
package com.torneza.newlink.ui.house.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class FramePart_ViewBinding implements Unbinder {
    private FramePart target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View view7f0c0332;

    @UiThread
    public FramePart_ViewBinding(final FramePart target, View source) {
        this.target = target;

        View view;
        target.mRecommendCountTv = Utils.findRequiredViewAsType(source, R.id.tv_recommend_count, "field 'mRecommendCountTv'", CommonTextView.class);
        target.mSaleStateFl = Utils.findRequiredViewAsType(source, R.id.fl_sale_state, "field 'mSaleStateFl'", FrameLayout.class);
        target.mSaleStateTv = Utils.findRequiredViewAsType(source, R.id.tv_sale_state, "field 'mSaleStateTv'", CommonTextView.class);
        target.mDividerHouseType = Utils.findRequiredView(source, R.id.divider_housetype, "field 'mDividerHouseType'");
        target.mFrameRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_frame, "field 'mFrameRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.recommend_title_layout, "method 'onClick'");
        view7f0c0332 = view;
        // The debouncing listener keeps rapid repeat taps from opening the plan screen more than
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FramePart target = this.target;
        // A second call finds target already null and throws; the first call clears each field and
        // the listener, releasing the part and its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecommendCountTv = null;
        target.mSaleStateFl = null;
        target.mSaleStateTv = null;
        target.mDividerHouseType = null;
        target.mFrameRecyclerView = null;

        view7f0c0332.setOnClickListener(null);
        view7f0c0332 = null;
    }
}
