package com.torneza.newlink.libbase.base;

/**
 * A presenter's screen; BaseActivity gives both methods.
 */
public interface BaseView {
    void showLoading();

    void dismissLoading();
}
