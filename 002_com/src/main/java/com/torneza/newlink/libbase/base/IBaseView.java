package com.torneza.newlink.libbase.base;

/**
 * A presenter's screen (BaseView).
 */
public interface IBaseView extends BaseView {
}
