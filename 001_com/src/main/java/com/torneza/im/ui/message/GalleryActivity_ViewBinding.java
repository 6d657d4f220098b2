/*
 * Finds the gallery screen's views inside a source view, stores them in fields of a
 * GalleryActivity, and routes clicks on the send, category, preview and back views to its handler
 * methods. The constructor does all binding at once and must run on the UI thread. unbind reverses
 * it: it clears the fields and detaches the listeners, and may be called only once.
 */
package com.torneza.im.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

/**
 * <p/>
 * 图库
 */
public class GalleryActivity_ViewBinding<T extends GalleryActivity> implements Unbinder {
    /**
     * Activity that receives the views; unbind sets it to null, and that null marks the binding as
     * released.
     */
    protected T target;

    /**
     * The four View fields exist only so unbind can later detach the click listeners.
     */
    private View sendView;
    private View categoryView;
    private View previewView;
    /**
     * The back view has no field on the target, so this reference is the only handle for removing
     * its listener.
     */
    private View backView;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @UiThread
    public GalleryActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so a missing view reports which
        // binding failed.
        view = Utils.findRequiredView(source, R.id.select_layout_send_tv, "field 'btn_send' and method 'onSendClick'");
        target.btn_send = Utils.castView(view, R.id.select_layout_send_tv, "field 'btn_send'", TextView.class);
        sendView = view;
        // The debouncing listener drops rapid repeat clicks, so one double tap does not send
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.gallery_layout_category_btn, "field 'btn_category' and method 'onCategoryClick'");
        target.btn_category = Utils.castView(view, R.id.gallery_layout_category_btn, "field 'btn_category'", TextView.class);
        categoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCategoryClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.gallery_layout_preview_btn, "field 'btn_preview' and method 'onPreviewClick'");
        // Preview is cast to LinearLayout, unlike the TextView buttons; the layout must declare
        // that type or the cast fails.
        target.btn_preview = Utils.castView(view, R.id.gallery_layout_preview_btn, "field 'btn_preview'", LinearLayout.class);
        previewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPreviewClick();
            }
        });
        // Views without handlers are bound straight to typed fields and keep no extra reference
        // here.
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.gallery_layout_count_tv, "field 'tv_count'", TextView.class);
        target.rv_photoList = Utils.findRequiredViewAsType(source, R.id.gallery_layout_rv, "field 'rv_photoList'", RecyclerView.class);
        target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.select_layout_bottom_rl, "field 'rl_bottom'", RelativeLayout.class);
        target.tv_preview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'tv_preview'", TextView.class);
        view = Utils.findRequiredView(source, R.id.select_layout_back_ll, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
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
        // A second unbind throws instead of being silently ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btn_send = null;
        target.btn_category = null;
        target.btn_preview = null;
        target.tv_count = null;
        target.rv_photoList = null;
        target.rl_bottom = null;
        target.tv_preview = null;

        // The anonymous listeners capture target, so they are removed to keep the views from
        // holding the activity.
        sendView.setOnClickListener(null);
        sendView = null;
        categoryView.setOnClickListener(null);
        categoryView = null;
        previewView.setOnClickListener(null);
        previewView = null;
        backView.setOnClickListener(null);
        backView = null;

        // Cleared last; this is what the null check at the top of unbind tests.
        this.target = null;
    }
}
