/*
 * Declares one validation hook that reports whether the current values pass.
 */
package com.torneza.newhouse.ui.app.customer.iview;

public interface CheckDataAction {

	/**
	 * 正确性检验
	 */
	boolean checkValues();

}
