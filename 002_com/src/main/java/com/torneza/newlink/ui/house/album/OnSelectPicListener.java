/*
 * Callback used when a grid image is tapped: source code, item index, VR flag.
 */
package com.torneza.newlink.ui.house.album;

public interface OnSelectPicListener {
    void onPicSelect(int sourceCode, int index, boolean isVRImage);
}
