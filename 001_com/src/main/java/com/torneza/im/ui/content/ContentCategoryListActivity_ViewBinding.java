/*
 * Connects ContentCategoryListActivity's @BindView fields and @OnClick methods to views inside the
 * source view, and undoes the connections in unbind. The constructor looks up each view by id,
 * fails when a required one is missing and casts it to the field's type. For each clickable view
 * it keeps a reference and installs a DebouncingOnClickListener that forwards the click to the
 * activity method. unbind clears the fields, removes the four listeners and nulls target, so a
 * second call throws.
 */
package com.torneza.im.ui.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.MyTextView;

public class ContentCategoryListActivity_ViewBinding<T extends ContentCategoryListActivity> implements Unbinder {
    /**
     * Activity being bound. It is held until unbind, and null means the bindings are already
     * cleared.
     */
    protected T target;

    /**
     * The four fields hold the clickable views so unbind can remove their listeners.
     */
    private View view2131689856;

    private View view2131689857;

    private View view2131690760;

    private View view2131689726;

    @UiThread
    public ContentCategoryListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.content_category_title_tv, "field 'mTitleTv'", MyTextView.class);
        // The filter view is both a field and a click target, so a single lookup serves both.
        // castView then checks that it is an ImageView.
        view = Utils.findRequiredView(source, R.id.content_category_filter_tv, "field 'mFilterIv' and method 'onFilterClick'");
        target.mFilterIv = Utils.castView(view, R.id.content_category_filter_tv, "field 'mFilterIv'", ImageView.class);
        view2131689856 = view;
        // Butter Knife's DebouncingOnClickListener drops repeated clicks that arrive together, so
        // one tap runs onFilterClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterClick();
            }
        });
        target.mFilterContentLl = Utils.findRequiredViewAsType(source, R.id.content_category_filter_content, "field 'mFilterContentLl'", LinearLayout.class);
        target.mGvSystem = Utils.findRequiredViewAsType(source, R.id.gv_system, "field 'mGvSystem'", GridView.class);
        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitle'", RelativeLayout.class);
        // The search, blank-area and back views are click targets only, with no matching field.
        view = Utils.findRequiredView(source, R.id.content_category_search_iv, "method 'onSearchClick'");
        view2131689857 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.v_blankview, "method 'hideFilter'");
        view2131690760 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hideFilter();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
        view2131689726 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The null check is what makes a second unbind fail with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleTv = null;
        target.mFilterIv = null;
        target.mFilterContentLl = null;
        target.mGvSystem = null;
        target.mRlTitle = null;

        // Removing each listener drops the reference it holds to the activity.
        view2131689856.setOnClickListener(null);
        view2131689856 = null;
        view2131689857.setOnClickListener(null);
        view2131689857 = null;
        view2131690760.setOnClickListener(null);
        view2131690760 = null;
        view2131689726.setOnClickListener(null);
        view2131689726 = null;

        this.target = null;
    }
}
