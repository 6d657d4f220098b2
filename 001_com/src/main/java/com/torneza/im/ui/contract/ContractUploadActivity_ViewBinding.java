/*
 * Binds the views of a ContractUploadActivity layout into the activity's fields and wires two
 * debounced click handlers: the save text calls onSaveClick and the back button calls back. The
 * constructor looks up each required view in source by id and assigns it. It also keeps the two
 * clicked views so that unbind can detach their listeners. unbind then nulls every bound field and
 * the target, so it may run only once.
 */
package com.torneza.im.ui.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class ContractUploadActivity_ViewBinding<T extends ContractUploadActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the save listener.
     */
    private View view2131689902;

    private View view2131689726;

    static {
        // Boolean.FALSE unboxes to false, so the print never executes.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @UiThread
    public ContractUploadActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.ll_main_layout, "field 'mainLayout'", LinearLayout.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_contract_state_hint, "field 'tvHint'", TextView.class);
        View view;
        // Fails if tv_save is absent; the description string names the field and method for that
        // error message.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onSaveClick'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        view2131689902 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });
        target.rvContract = Utils.findRequiredViewAsType(source, R.id.rv_contract, "field 'rvContract'", RecyclerView.class);
        // The back button gets a click handler but no field on the target.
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
        // A second unbind throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.mainLayout = null;
        target.tvHint = null;
        target.tvSave = null;
        target.rvContract = null;

        // Detaching the listeners drops the views' references to the anonymous listeners, which
        // hold the target.
        view2131689902.setOnClickListener(null);
        view2131689902 = null;
        view2131689726.setOnClickListener(null);
        view2131689726 = null;

        this.target = null;
    }
}
