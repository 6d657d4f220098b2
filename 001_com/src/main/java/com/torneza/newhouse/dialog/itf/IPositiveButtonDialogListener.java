package com.torneza.newhouse.dialog.itf;

/**
 * Call back for user click positive button
 */
public interface IPositiveButtonDialogListener {
	/**
	 * positive button clicked
	 *
	 * @param requestCode
	 *            request code
	 */
	void onPositiveButtonClicked(int requestCode);
}
