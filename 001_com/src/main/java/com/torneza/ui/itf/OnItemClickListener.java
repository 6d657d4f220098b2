/*
 * Callback that receives the clicked position, its item of type T, and the clicked view.
 */
package com.torneza.ui.itf;

import android.view.View;

public interface OnItemClickListener<T> {

    void onItemClick(int position, T item, View v);

}
