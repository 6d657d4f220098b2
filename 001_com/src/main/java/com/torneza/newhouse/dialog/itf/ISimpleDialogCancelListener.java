package com.torneza.newhouse.dialog.itf;

/**
 * Call back for user press key BACK, use showDialog(...) to show SimpleDialog
 */
public interface ISimpleDialogCancelListener {
	/**
	 * Dialog canceled
	 *
	 * @param requestCode
	 *            request code
	 */
	void onCancelled(int requestCode);
}
