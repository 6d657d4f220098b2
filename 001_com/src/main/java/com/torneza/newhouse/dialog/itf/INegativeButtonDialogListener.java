package com.torneza.newhouse.dialog.itf;

/**
 * Call back for user click negative button
 */
public interface INegativeButtonDialogListener {
	/**
	 * negative button clicked
	 *
	 * @param requestCode
	 *            request code
	 */
	void onNegativeButtonClicked(int requestCode);
}
