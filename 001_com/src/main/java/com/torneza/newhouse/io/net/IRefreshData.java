/*
 * Callback contract: checkValid screens possibly-null data, refresh receives non-null data, and
 * onFailed reports failure.
 */
package com.torneza.newhouse.io.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface IRefreshData<T> {

    boolean checkValid(@Nullable T data);

    void refresh(@NonNull T data);

    void onFailed();

}
