/*
 * Declares the callback a fragment implements so it can be handed a request code, a result code
 * and a Bundle of results.
 */
package com.torneza.newhouse.ui.itf;

import android.os.Bundle;

import com.cydetec.nuwa.Hack;

public interface IFragmentNotifyResult {
	boolean begin$ = begin$();

	static boolean begin$() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		return true;
	}

	/**
	 * 回调给fragment
	 */
	public void notifyResult(int requestCode, int resultCode, Bundle data);
}
