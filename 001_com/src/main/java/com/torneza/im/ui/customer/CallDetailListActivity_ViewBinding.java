/*
 * Binds seven view fields of CallDetailListActivity (the title bar and six text views) from its
 * root, and routes clicks on the callback text to onCallClick. The constructor looks up
 * R.id.tv_callback twice: once as the mTvCallback field and once as view0 for the listener, so
 * both refer to the same view. unbind clears every field and the listener, and throws if it is
 * called again.
 */
package com.torneza.im.ui.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;
import com.torneza.im.R;

/**
 * Binds the fields annotated in CallDetailListActivity to the views of its layout and wires its clicks.
 */
public class CallDetailListActivity_ViewBinding<T extends CallDetailListActivity> implements Unbinder {
    protected T target;

    /**
     * The tv_callback view, held apart from mTvCallback so that unbind can still remove its
     * listener.
     */
    private View view0;

    @UiThread
    public CallDetailListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", LinkTitleBar.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'mTvSource'", TextView.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        target.mTvException = Utils.findRequiredViewAsType(source, R.id.tv_exception, "field 'mTvException'", TextView.class);
        target.mTvCallback = Utils.findRequiredViewAsType(source, R.id.tv_callback, "field 'mTvCallback'", TextView.class);
        target.mTvHandle = Utils.findRequiredViewAsType(source, R.id.tv_handle, "field 'mTvHandle'", TextView.class);
        // Second lookup of tv_callback. The message names the method, so a missing view points at
        // onCallClick.
        view0 = Utils.findRequiredView(source, R.id.tv_callback, "method 'onCallClick'");
        // The debouncing listener drops repeat clicks until it re-enables itself, so one quick
        // double tap runs onCallClick only once.
        view0.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCallClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mTvPhone = null;
        target.mTvSource = null;
        target.mTvHint = null;
        target.mTvException = null;
        target.mTvCallback = null;
        target.mTvHandle = null;

        // Setting mTvCallback to null leaves the listener attached, so the listener is removed
        // through view0.
        view0.setOnClickListener(null);
        view0 = null;

        this.target = null;
    }
}
