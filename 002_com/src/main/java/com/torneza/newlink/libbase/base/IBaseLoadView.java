package com.torneza.newlink.libbase.base;

import android.support.annotation.NonNull;

/**
 * A screen that loads one thing: it shows the content, or the state of a failed load, and then
 * the thing loaded.
 */
public interface IBaseLoadView<T> extends BaseView {
    /** success shows the content; else the no-network state (netError) or the data-error state. */
    void onUpdateStateLayout(boolean success, boolean netError);

    void onUpdateUI(@NonNull T data);
}
