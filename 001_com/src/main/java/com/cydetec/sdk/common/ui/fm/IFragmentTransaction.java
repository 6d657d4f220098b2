/*
 * Chainable fragment transaction: hide, show and add return the transaction, which is then
 * finished with one of the two commit calls.
 */
package com.cydetec.sdk.common.ui.fm;

import com.cydetec.sdk.common.ui.base.BaseFragment;

public interface IFragmentTransaction {
    IFragmentTransaction hide(BaseFragment fragment);

    IFragmentTransaction show(BaseFragment fragment);

    IFragmentTransaction add(int containerViewId, BaseFragment fragment);

    boolean isEmpty();

    void commit();
    void commitAllowingStateLoss();
}
