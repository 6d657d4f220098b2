/*
 * Looks up the title text view and the list view by id in the source and stores them in the
 * holder's mTvTitle and mRvContract fields. findRequiredView fails if either view is missing.
 * unbind clears both fields so the holder no longer references the views.
 */
package com.torneza.ui.app.contract;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torneza.im.R;

public class ContractUploadHolder$$ViewBinder<T extends ContractUploadHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.rv_contract, "field 'mRvContract'");
        target.mRvContract = finder.castView(view, R.id.rv_contract, "field 'mRvContract'");
    }

    @Override public void unbind(T target) {
        target.mTvTitle = null;
        target.mRvContract = null;
    }
}
