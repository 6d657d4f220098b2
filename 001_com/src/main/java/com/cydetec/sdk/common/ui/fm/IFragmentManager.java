/*
 * Abstraction over fragment lookup and transaction start, typed to BaseFragment.
 */
package com.cydetec.sdk.common.ui.fm;

import com.cydetec.sdk.common.ui.base.BaseFragment;

public interface IFragmentManager {

    IFragmentTransaction beginTransaction();

    BaseFragment findFragmentById(int fragmentContainerId);
}
