/*
 * Callback reporting a clicked view together with its adapter position.
 */
package com.cydetec.sdk.chatui.conv.chat.adapter;

import android.view.View;

public interface OnViewHolderItemClickListener {
    void onItemClick(View view, int position);
}
