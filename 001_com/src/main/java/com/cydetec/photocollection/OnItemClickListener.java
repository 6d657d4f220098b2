package com.cydetec.photocollection;

import android.view.View;

/**
 * A click on an item of one of the photo lists.
 */
public interface OnItemClickListener<T> {
    void onItemClick(int position, T item, View v);
}
