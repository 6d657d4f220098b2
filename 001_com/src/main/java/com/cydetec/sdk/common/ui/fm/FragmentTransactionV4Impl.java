/*
 * Adapts a support FragmentTransaction to IFragmentTransaction by forwarding each call. hide, show
 * and add return this, so they can be chained before one commit.
 */
package com.cydetec.sdk.common.ui.fm;

import android.support.v4.app.FragmentTransaction;

import com.cydetec.sdk.common.ui.base.BaseFragment;

class FragmentTransactionV4Impl implements IFragmentTransaction {
    private final FragmentTransaction mTransaction;

    FragmentTransactionV4Impl(FragmentTransaction transaction) {
        mTransaction = transaction;
    }

    @Override
    public IFragmentTransaction hide(BaseFragment fragment) {
        mTransaction.hide(fragment);
        return this;
    }

    @Override
    public IFragmentTransaction show(BaseFragment fragment) {
        mTransaction.show(fragment);
        return this;
    }

    @Override
    public IFragmentTransaction add(int containerViewId, BaseFragment fragment) {
        mTransaction.add(containerViewId, fragment);
        return this;
    }

    @Override
    public boolean isEmpty() {
        return mTransaction.isEmpty();
    }

    @Override
    public void commit() {
        // commit throws once the activity has saved its state; commitAllowingStateLoss below still
        // runs, but the change may be lost on restore.
        mTransaction.commit();
    }

    @Override
    public void commitAllowingStateLoss() {
        mTransaction.commitAllowingStateLoss();
    }
}
