/*
 * Callback passing a clicked item's position, its data entity and its view.
 */
package com.cydetec.sdk.chatui.conv.chat.adapter;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(int position, T entity, View view);
}
