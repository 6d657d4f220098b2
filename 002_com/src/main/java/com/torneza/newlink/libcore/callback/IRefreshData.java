/*
 * Contract for a refresh: checkValid() vets possibly-null params, refresh() takes non-null ones,
 * and onFailed() reports a failed refresh.
 */
package com.torneza.newlink.libcore.callback;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 刷新数据接口
 */

public interface IRefreshData<T> {
    void refresh(@NonNull T params);

    boolean checkValid(@Nullable T params);

    void onFailed();
}
