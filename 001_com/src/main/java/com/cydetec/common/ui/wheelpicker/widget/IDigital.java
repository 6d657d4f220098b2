package com.cydetec.common.ui.wheelpicker.widget;

/**
 * Specific for Num
 *
 */
public interface IDigital{
	/**
	 * set the digit format type
	 *
	 * @param digitType the format type to use
	 */
	public void setDigitType(int digitType);
}
