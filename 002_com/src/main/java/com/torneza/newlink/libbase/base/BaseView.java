package com.torneza.newlink.libbase.base;

/**
 * A presenter's screen; BaseActivity gives both methods, a view that shows no waiting leaves
 * them empty.
 */
public interface BaseView {
    default void showLoading() {
    }

    default void dismissLoading() {
    }
}
