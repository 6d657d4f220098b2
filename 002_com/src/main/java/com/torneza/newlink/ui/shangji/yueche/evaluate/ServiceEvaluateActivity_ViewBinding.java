/*
 * Wires the views of ServiceEvaluateActivity's layout into its fields and routes two clicks to its
 * methods, following ButterKnife's Unbinder contract. The constructor looks up each ID under a
 * source view, assigns the cast view to the matching target field, and installs debounced click
 * listeners on the visit-time text and the submit button. unbind() reverses this: it nulls the
 * bound fields, detaches both listeners and refuses a second call. Because every lookup is
 * required, binding must run after the layout is set.
 */
package com.torneza.newlink.ui.shangji.yueche.evaluate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class ServiceEvaluateActivity_ViewBinding implements Unbinder {
    private ServiceEvaluateActivity target;

    /**
     * Kept apart from the target fields so unbind() can still reach these views to drop their
     * listeners after the fields are nulled.
     */
    private View viewTvVisitTime;
    private View viewBtnSubmit;

    @UiThread
    public ServiceEvaluateActivity_ViewBinding(ServiceEvaluateActivity target) {
        // Uses the window's decor view as the search root, so IDs are found anywhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceEvaluateActivity_ViewBinding(final ServiceEvaluateActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException naming the quoted field if the ID is
        // absent or the view has another type, so a layout change fails here at bind time.
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.tvIsVisite = Utils.findRequiredViewAsType(source, R.id.tv_is_visite, "field 'tvIsVisite'", TextView.class);
        target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
        target.llService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'llService'", LinearLayout.class);
        target.rvService = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'rvService'", RecyclerView.class);
        target.llNotCooperation = Utils.findRequiredViewAsType(source, R.id.ll_not_cooperation, "field 'llNotCooperation'", LinearLayout.class);
        View view;
        // Found as a plain View first because the same instance serves both the field, after
        // castView, and the click listener.
        view = Utils.findRequiredView(source, R.id.tv_visit_time, "field 'tvVisitTime' and method 'onSelectData'");
        target.tvVisitTime = Utils.castView(view, R.id.tv_visit_time, "field 'tvVisitTime'", TextView.class);
        viewTvVisitTime = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables, so a fast
        // double tap calls onSelectData once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectData();
            }
        });
        target.rgOptions = Utils.findRequiredViewAsType(source, R.id.rg_options, "field 'rgOptions'", RadioGroup.class);
        target.rbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rbYes'", RadioButton.class);
        target.rbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rbNo'", RadioButton.class);
        target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'rvOptions'", RecyclerView.class);
        target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
        target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
        target.cbSelected = Utils.findRequiredViewAsType(source, R.id.cb_selected, "field 'cbSelected'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSumbit'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
        viewBtnSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSumbit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceEvaluateActivity target = this.target;
        // A second unbind() throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUsername = null;
        target.tvIsVisite = null;
        target.tvProject = null;
        target.llService = null;
        target.rvService = null;
        target.llNotCooperation = null;
        target.tvVisitTime = null;
        target.rgOptions = null;
        target.rbYes = null;
        target.rbNo = null;
        target.rvOptions = null;
        target.etDesc = null;
        target.tvIndicator = null;
        target.cbSelected = null;
        target.btnSubmit = null;

        // Removing the listeners drops the anonymous classes' reference to the activity, so views
        // that outlive this binding do not keep it alive.
        viewTvVisitTime.setOnClickListener(null);
        viewTvVisitTime = null;
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
    }
}
