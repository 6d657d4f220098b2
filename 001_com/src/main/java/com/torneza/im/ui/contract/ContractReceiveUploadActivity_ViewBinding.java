/*
 * Connects ContractReceiveUploadActivity's list and two text fields to views found under the given
 * root, and sends taps on tv_back to the activity's onBackClick. The constructor does every lookup
 * at once and throws, naming the field or method, if an id is missing or the view has another
 * type. unbind reverses all of it and works only once.
 */
package com.torneza.im.ui.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;

/**
 * Binds the fields annotated in ContractReceiveUploadActivity to the views of its layout and wires its clicks.
 */
public class ContractReceiveUploadActivity_ViewBinding<T extends ContractReceiveUploadActivity> implements Unbinder {
    protected T target;

    /**
     * The tv_back view, kept so that unbind can remove its click listener.
     */
    private View view0;

    @UiThread
    public ContractReceiveUploadActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.rvCard = Utils.findRequiredViewAsType(source, R.id.rv_card, "field 'rvCard'", RecyclerView.class);
        target.tvImgTitle = Utils.findRequiredViewAsType(source, R.id.tv_imgTitle, "field 'tvImgTitle'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view0 = Utils.findRequiredView(source, R.id.tv_back, "method 'onBackClick'");
        // The debouncing listener ignores further clicks until it re-enables itself on a later
        // main-thread pass, so a quick double tap runs onBackClick once.
        view0.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The first unbind ends by setting target to null, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvCard = null;
        target.tvImgTitle = null;
        target.tv_title = null;

        // The anonymous listener holds the activity as target, so removing the listener drops that
        // reference.
        view0.setOnClickListener(null);
        view0 = null;

        this.target = null;
    }
}
