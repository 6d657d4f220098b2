package com.torneza.newhouse.dialog.itf;

/**
 * Call back for user click neutral button
 */
public interface INeutralButtonDialogListener {
	/**
	 * neutral button clicked
	 *
	 * @param requestCode
	 *            request code
	 */
	void onNeutralButtonClicked(int requestCode);
}
