/*
 * Binds the views of a contract list row onto its ViewHolder, and releases them again. The
 * constructor looks up each view by id under the row's root view and stores it in the matching
 * holder field. Lookup goes through the Butter Knife helpers, so a missing required view fails
 * right away. unbind nulls every one of those fields and then the target itself, and it can
 * succeed only once per binding.
 */
package com.torneza.im.ui.contract.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class ContractListFragment$ContractListAdapter$ViewHolder_ViewBinding<T extends ContractListFragment.ContractListAdapter.ViewHolder> implements Unbinder {
    static {if(Boolean.FALSE) {System.out.println(Hack.class);}}
    /**
     * Holder whose fields this binding fills. unbind sets it to null, and a second unbind uses
     * that to detect the repeat call.
     */
    protected T target;

    @UiThread
    public ContractListFragment$ContractListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has the wrong type. The
        // quoted field name is used in that failure message.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
        target.mContractNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mContractNumber'", TextView.class);
        target.mLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mLocation'", TextView.class);
        target.mOwner = Utils.findRequiredViewAsType(source, R.id.owner, "field 'mOwner'", TextView.class);
        target.mCustomer = Utils.findRequiredViewAsType(source, R.id.customer, "field 'mCustomer'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
        target.mState = Utils.findRequiredViewAsType(source, R.id.state, "field 'mState'", TextView.class);
        target.mStatementNumber = Utils.findRequiredViewAsType(source, R.id.statement_number, "field 'mStatementNumber'", TextView.class);
        // The mask is bound as a plain View, so no type check or cast applies.
        target.mMask = Utils.findRequiredView(source, R.id.mask, "field 'mMask'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, because the first call cleared target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImageView = null;
        target.mContractNumber = null;
        target.mLocation = null;
        target.mOwner = null;
        target.mCustomer = null;
        target.mPrice = null;
        target.mTime = null;
        target.mState = null;
        target.mStatementNumber = null;
        target.mMask = null;

        // Cleared last, so the holder fields are nulled before the binding drops its own
        // reference.
        this.target = null;
    }
}
