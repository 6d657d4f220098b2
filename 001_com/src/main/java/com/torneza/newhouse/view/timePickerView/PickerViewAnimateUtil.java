/*
 * Maps a gravity to a slide-in or slide-out animation resource; only Gravity.BOTTOM is handled,
 * and any other position yields INVALID, which is -1.
 */
package com.torneza.newhouse.view.timePickerView;

import android.view.Gravity;

import com.torneza.im.R;

public class PickerViewAnimateUtil {
	private static final int INVALID = -1;

	/**
	 * 获取的属性动画
	 */
	public static int getAnimationResource(int position, boolean isInAnim) {
		switch (position) {
		case Gravity.BOTTOM:
			return isInAnim ? R.anim.push_bottom_in : R.anim.push_bottom_out;
		}
		return INVALID;
	}
}
