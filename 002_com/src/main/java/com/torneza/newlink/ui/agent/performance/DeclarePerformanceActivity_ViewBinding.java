/*
 * Binds the views of DeclarePerformanceActivity's layout to its fields and wires the submit
 * button, following ButterKnife's Unbinder contract. The constructor looks up each view by id,
 * casting it where a type is required, and stores it in the activity. It also attaches a
 * debouncing click listener that calls onSubmit. unbind clears every field the constructor set and
 * detaches the listener; a second call throws.
 */
package com.torneza.newlink.ui.agent.performance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class DeclarePerformanceActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses the null value to detect a repeated
     * call.
     */
    private DeclarePerformanceActivity target;

    /**
     * Kept only so unbind can remove the click listener, which holds the activity through its
     * captured target.
     */
    private View viewBtnSubmit;

    @UiThread
    public DeclarePerformanceActivity_ViewBinding(DeclarePerformanceActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set or every lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeclarePerformanceActivity_ViewBinding(final DeclarePerformanceActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the quoted field when the id is absent
        // from source. The AsType variant also throws when the view is of another type.
        target.mBack = Utils.findRequiredView(source, R.id.btn_back, "field 'mBack'");
        target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", ScrollView.class);
        target.mDirectLayoutTitle = Utils.findRequiredViewAsType(source, R.id.direct_layout_title, "field 'mDirectLayoutTitle'", CommonTextView.class);
        target.mLinkageLayout = Utils.findRequiredViewAsType(source, R.id.linkage_layout, "field 'mLinkageLayout'", LinearLayout.class);
        target.mDirectMainAgentLayout = Utils.findRequiredViewAsType(source, R.id.ll_direct_main_agent, "field 'mDirectMainAgentLayout'", RelativeLayout.class);
        target.mLinkageMainAgentLayout = Utils.findRequiredViewAsType(source, R.id.ll_linkage_main_agent, "field 'mLinkageMainAgentLayout'", RelativeLayout.class);
        target.mDirectMainAgent = Utils.findRequiredViewAsType(source, R.id.tv_direct_main_agent, "field 'mDirectMainAgent'", CommonTextView.class);
        target.mLinkageMainAgent = Utils.findRequiredViewAsType(source, R.id.tv_linkage_main_agent, "field 'mLinkageMainAgent'", CommonTextView.class);
        // Both percent inputs are LimitEditText, so they get its two-decimal limit; a layout with
        // a plain EditText here would fail the type check.
        target.mDirectMainPercent = Utils.findRequiredViewAsType(source, R.id.tv_direct_main_percent, "field 'mDirectMainPercent'", LimitEditText.class);
        target.mLinkageMainPercent = Utils.findRequiredViewAsType(source, R.id.tv_linkage_main_percent, "field 'mLinkageMainPercent'", LimitEditText.class);
        target.mTvDirectAmount = Utils.findRequiredViewAsType(source, R.id.tv_direct_amount, "field 'mTvDirectAmount'", CommonTextView.class);
        target.mTvLinkageAmount = Utils.findRequiredViewAsType(source, R.id.tv_linkage_amount, "field 'mTvLinkageAmount'", CommonTextView.class);
        target.mDirectDeclareAddLayout = Utils.findRequiredViewAsType(source, R.id.direct_declare_add_layout, "field 'mDirectDeclareAddLayout'", LinearLayout.class);
        target.mLinkageDeclareAddLayout = Utils.findRequiredViewAsType(source, R.id.linkage_declare_add_layout, "field 'mLinkageDeclareAddLayout'", LinearLayout.class);
        target.mBtnDirectDeclareAdd = Utils.findRequiredViewAsType(source, R.id.btn_direct_declare_add, "field 'mBtnDirectDeclareAdd'", TextView.class);
        target.mBtnLinkageDeclareAdd = Utils.findRequiredViewAsType(source, R.id.btn_linkage_declare_add, "field 'mBtnLinkageDeclareAdd'", TextView.class);
        target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
        target.mRemarkContent = Utils.findRequiredViewAsType(source, R.id.et_remark_content, "field 'mRemarkContent'", EditText.class);
        target.mRemarkNum = Utils.findRequiredViewAsType(source, R.id.tv_remark_num, "field 'mRemarkNum'", TextView.class);
        // The submit button is required even though no field holds it; its description names the
        // method it drives.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmit'");
        viewBtnSubmit = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the
        // main thread, so a quick double tap submits once.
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
        DeclarePerformanceActivity target = this.target;
        // The target is cleared right after this check, so any later call to unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field stops the activity from holding views after unbinding.
        target.mBack = null;
        target.mScroll = null;
        target.mDirectLayoutTitle = null;
        target.mLinkageLayout = null;
        target.mDirectMainAgentLayout = null;
        target.mLinkageMainAgentLayout = null;
        target.mDirectMainAgent = null;
        target.mLinkageMainAgent = null;
        target.mDirectMainPercent = null;
        target.mLinkageMainPercent = null;
        target.mTvDirectAmount = null;
        target.mTvLinkageAmount = null;
        target.mDirectDeclareAddLayout = null;
        target.mLinkageDeclareAddLayout = null;
        target.mBtnDirectDeclareAdd = null;
        target.mBtnLinkageDeclareAdd = null;
        target.rvImages = null;
        target.mRemarkContent = null;
        target.mRemarkNum = null;

        // viewBtnSubmit is non-null here because the constructor always sets it before returning.
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
    }
}
