/*
 * Callback that shows or hides the red dot on the tab at the given index.
 */
package com.torneza.newlink.ui.house.file.list;

public interface IPointUpdate {
    void onPointUpdate(int index, boolean isShow);
}
