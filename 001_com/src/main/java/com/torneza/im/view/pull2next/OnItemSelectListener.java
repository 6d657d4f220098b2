/*
 * Callback that gets the position and view of an item once it is selected.
 */
package com.torneza.im.view.pull2next;

import android.view.View;

import com.cydetec.nuwa.Hack;

public interface OnItemSelectListener {
	boolean begin$ = begin$();

	static boolean begin$() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		return true;
	}

	public void onSelectItem(int position, View view);
}
