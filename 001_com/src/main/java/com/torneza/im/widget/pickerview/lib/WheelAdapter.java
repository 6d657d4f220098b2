package com.torneza.im.widget.pickerview.lib;

import com.cydetec.nuwa.Hack;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
	/**
	 * A static final constant; begin$ always returns true without printing, since Boolean.FALSE is
	 * never true.
	 */
	boolean begin$ = begin$();

	static boolean begin$() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		return true;
	}
	
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	int getItemsCount();
	
	/**
	 * Gets a wheel item by index.
	 * @param index the item index
	 * @return the wheel item text
	 */
	String getItem(int index);
	
	/**
	 * Gets maximum item length.
	 * @return the maximum item length
	 */
	int getMaximumLength();
}
