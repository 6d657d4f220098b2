/*
 * Callback that reports a selected position together with a view.
 */
package com.torneza.ui.view.pull2next;

import android.view.View;

public interface OnItemSelectListener {

	public abstract void onSelectItem(int position, View parent);

}
