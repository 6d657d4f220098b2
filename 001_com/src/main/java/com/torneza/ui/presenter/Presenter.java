package com.torneza.ui.presenter;

import com.torneza.ui.itf.IView;

/**
 * 任务逻辑层接口
 */
public interface Presenter<T extends IView> {

    /**
     * 相关成员变量的初始化
     */
    void initialize();

    /**
     * 在ui生命周期onCreate调用此方法时调用
     */
    void onViewCreate();

    /**
     * 在ui生命周期onResume调用此方法时调用
     */
    void onViewResume();

    /**
     * 在ui生命周期onDestroy调用此方法时调用
     */
    void onViewDestroy();

    /**
     * 绑定View层与Presenter层
     */
    void setView(T view);
}
