package com.torneza.newhouse.view.timePickerView.wheel.widget;

import com.cydetec.nuwa.Hack;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when the wheel
 * starts its scrolling. The onScrollingFinished() method
 * is called when the wheel stops its scrolling
 */
public interface OnWheelScrollListener {
	/**
	 * Evaluated once, when the interface is initialized. That is the only point at which begin$()
	 * runs.
	 */
	boolean begin$ = begin$();

	/**
	 * Always returns true. Boolean.FALSE unboxes to false, so the print never runs.
	 */
	static boolean begin$() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		return true;
	}

	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}
