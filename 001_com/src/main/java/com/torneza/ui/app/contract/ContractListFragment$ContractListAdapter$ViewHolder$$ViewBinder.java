/*
 * Binds the contract list row's views into the fields of a ContractListAdapter.ViewHolder,
 * implementing ButterKnife's ViewBinder contract. bind looks up each view by its id in the row
 * source and casts it to the field's declared type. unbind sets the same fields back to null so
 * the holder no longer references the views.
 */
package com.torneza.ui.app.contract;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torneza.im.R;

public class ContractListFragment$ContractListAdapter$ViewHolder$$ViewBinder<T extends ContractListFragment.ContractListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is absent from the
        // layout, so each of these ids must exist in the row layout.
        target.mImageView = finder.castView(finder.<View>findRequiredView(source, R.id.image, "field 'mImageView'"), R.id.image, "field 'mImageView'");
        target.mContractNumber = finder.castView(finder.<View>findRequiredView(source, R.id.number, "field 'mContractNumber'"), R.id.number, "field 'mContractNumber'");
        target.mLocation = finder.castView(finder.<View>findRequiredView(source, R.id.location, "field 'mLocation'"), R.id.location, "field 'mLocation'");
        target.mOwner = finder.castView(finder.<View>findRequiredView(source, R.id.owner, "field 'mOwner'"), R.id.owner, "field 'mOwner'");
        target.mCustomer = finder.castView(finder.<View>findRequiredView(source, R.id.customer, "field 'mCustomer'"), R.id.customer, "field 'mCustomer'");
        target.mPrice = finder.castView(finder.<View>findRequiredView(source, R.id.price, "field 'mPrice'"), R.id.price, "field 'mPrice'");
        target.mTime = finder.castView(finder.<View>findRequiredView(source, R.id.time, "field 'mTime'"), R.id.time, "field 'mTime'");
        target.mState = finder.castView(finder.<View>findRequiredView(source, R.id.state, "field 'mState'"), R.id.state, "field 'mState'");
        target.mStatementNumber = finder.castView(finder.<View>findRequiredView(source, R.id.statement_number, "field 'mStatementNumber'"), R.id.statement_number, "field 'mStatementNumber'");
        // The mask field is declared as a plain View, so no cast is applied here.
        target.mMask = finder.findRequiredView(source, R.id.mask, "field 'mMask'");
    }

    @Override
    public void unbind(final T target) {
        // Covers exactly the ten fields assigned in bind.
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
    }
}
