/*
 * Presenter lifecycle: attach a view, then follow its create, resume and destroy stages.
 */
package com.torneza.im.ui.house.presenter;

import com.torneza.itf.IView;

public interface Presenter<T extends IView> {
    void initialize();

    void setView(T mView);

    void onViewCreate();

    void onViewResume();

    void onViewDestroy();

}
