package com.torneza.newhouse.view.timePickerView.wheel.widget;

import com.cydetec.nuwa.Hack;

/**
 * Wheel clicked listener interface.
 * <p>The onItemClicked() method is called whenever a wheel item is clicked
 * New wheel position is set
 * Wheel view is scrolled
 */
public interface OnWheelClickedListener {
	boolean begin$ = begin$();

	/**
	 * Always returns true. The Boolean.FALSE guard keeps the print from ever running, so only the
	 * Hack reference remains.
	 */
	static boolean begin$() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		return true;
	}

	/**
	 * Callback method to be invoked when current item clicked
	 * @param wheel the wheel view
	 * @param itemIndex the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
