/*
 * Fills ContractUploadHolder's title text field and its contract list field from the holder's
 * view, and sets both back to null on unbind. Each lookup throws if the id is absent or the view
 * has another class, so a layout change shows up at bind time rather than on first use.
 */
package com.torneza.im.ui.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;

/**
 * Binds the fields annotated in ContractUploadHolder to the views of its layout.
 */
public class ContractUploadHolder_ViewBinding<T extends ContractUploadHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ContractUploadHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRvContract = Utils.findRequiredViewAsType(source, R.id.rv_contract, "field 'mRvContract'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Only the first unbind succeeds, because it leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mRvContract = null;

        this.target = null;
    }
}
