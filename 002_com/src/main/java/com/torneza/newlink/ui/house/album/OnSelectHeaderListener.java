/*
 * Callback used when a section header in the album grid is tapped.
 */
package com.torneza.newlink.ui.house.album;

public interface OnSelectHeaderListener {
    void onHeaderSelect(int position);
}
