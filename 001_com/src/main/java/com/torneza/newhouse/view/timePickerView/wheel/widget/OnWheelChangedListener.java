package com.torneza.newhouse.view.timePickerView.wheel.widget;

import com.cydetec.nuwa.Hack;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() method is called whenever current wheel positions is
 * changed: new Wheel position is set
 * {@link WheelView#setCurrentItem(int)}
 * Wheel view is scrolled
 */
public interface OnWheelChangedListener {
	boolean begin$ = begin$();

	/**
	 * Always returns true. The print is guarded by Boolean.FALSE, which unboxes to false, so it
	 * never executes and only leaves a reference to Hack.
	 */
	static boolean begin$() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		return true;
	}

	/**
	 * Callback method to be invoked when current item changed
	 * @param wheel the wheel view whose state has changed
	 * @param oldValue the old value of current item
	 * @param newValue the new value of current item
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
