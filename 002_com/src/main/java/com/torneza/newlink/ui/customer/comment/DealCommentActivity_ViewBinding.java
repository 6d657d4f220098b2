/*
 * Wires DealCommentActivity's annotated fields to the views in its layout and routes submit-button
 * clicks to onSubmit. unbind reverses this by nulling every field and removing the click listener.
 */
package com.torneza.newlink.ui.customer.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class DealCommentActivity_ViewBinding implements Unbinder {
    private DealCommentActivity target;

    /**
     * Keeps the submit button so unbind can detach its listener after the target's fields are
     * cleared.
     */
    private View view2131492987;

    @UiThread
    public DealCommentActivity_ViewBinding(DealCommentActivity target) {
        // Binds against the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DealCommentActivity_ViewBinding(final DealCommentActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required, so a view that is absent from the layout or has the wrong type
        // fails binding immediately.
        target.etDealName = Utils.findRequiredViewAsType(source, R.id.et_deal_name, "field 'etDealName'", EditText.class);
        target.tvDealResblock = Utils.findRequiredViewAsType(source, R.id.tv_deal_resblock, "field 'tvDealResblock'", TextView.class);
        target.tvDealTime = Utils.findRequiredViewAsType(source, R.id.tv_deal_time, "field 'tvDealTime'", TextView.class);
        target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
        target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", CommonTextView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmit'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
        view2131492987 = view;
        // The debouncing listener drops clicks that arrive in quick succession, which helps guard
        // against duplicate submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DealCommentActivity target = this.target;
        // A second unbind throws because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etDealName = null;
        target.tvDealResblock = null;
        target.tvDealTime = null;
        target.rvImages = null;
        target.etNote = null;
        target.tvNum = null;
        target.btnSubmit = null;

        view2131492987.setOnClickListener(null);
        view2131492987 = null;
    }
}
