/*
 * Binds WaitDispatchActivity's action button and tab group, sends button clicks to
 * onActionClicked, and undoes both in unbind.
 */
package com.torneza.newlink.ui.customer.dispatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.selection.SelectionTabGroup;
import com.cydetec.common.ui.view.CommonTextView;

public class WaitDispatchActivity_ViewBinding implements Unbinder {
    private WaitDispatchActivity target;

    private View btnActionView;

    @UiThread
    public WaitDispatchActivity_ViewBinding(WaitDispatchActivity target) {
        // Without an explicit root, views are searched in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WaitDispatchActivity_ViewBinding(final WaitDispatchActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_bar_right, "field 'mBtnAction' and method 'onActionClicked'");
        target.mBtnAction = Utils.castView(view, R.id.tv_bar_right, "field 'mBtnAction'", CommonTextView.class);
        // The button view is kept so unbind can detach its listener after the activity's field is
        // cleared.
        btnActionView = view;
        // The debouncing listener ignores further clicks until a re-enable it posts to the main
        // thread has run, so a quick double tap calls onActionClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onActionClicked();
            }
        });
        target.mSelectionTabGroup = Utils.findRequiredViewAsType(source, R.id.tab_group, "field 'mSelectionTabGroup'", SelectionTabGroup.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WaitDispatchActivity target = this.target;
        // A second unbind throws, since the first set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBtnAction = null;
        target.mSelectionTabGroup = null;

        btnActionView.setOnClickListener(null);
        btnActionView = null;
    }
}
