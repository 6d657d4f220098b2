package com.torneza.ui.itf;

/**
 * View层定义的接口尽量能在Activity中实现
 */
public interface IView {
}
