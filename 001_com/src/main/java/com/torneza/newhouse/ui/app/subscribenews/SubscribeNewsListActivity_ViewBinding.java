/*
 * Copies the views from the activity's layout into its @BindView fields, and clears them again on
 * unbind. The constructor looks up each id in the source view and casts it to the field's type.
 * Utils.findRequiredViewAsType fails with the quoted field name when a view is missing or of
 * another type. unbind nulls every field and then the target.
 */
package com.torneza.newhouse.ui.app.subscribenews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.cydetec.nuwa.Hack;

public class SubscribeNewsListActivity_ViewBinding<T extends SubscribeNewsListActivity> implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the bindings as already cleared.
     */
    protected T target;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @UiThread
    public SubscribeNewsListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", MyTextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", MyTextView.class);
        target.mTvMy = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'mTvMy'", MyTextView.class);
        target.mIncreasedLayout = Utils.findRequiredViewAsType(source, R.id.increased_like_layout, "field 'mIncreasedLayout'", FrameLayout.class);
        target.mTvIncreasedLike = Utils.findRequiredViewAsType(source, R.id.tv_increased_like, "field 'mTvIncreasedLike'", MyTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBtnBack = null;
        target.mTvTitle = null;
        target.mTvMy = null;
        target.mIncreasedLayout = null;
        target.mTvIncreasedLike = null;

        // Dropping the target lets the activity be released even if this binding object is still
        // referenced.
        this.target = null;
    }
}
