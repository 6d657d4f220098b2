/*
 * Declares how a caller attaches an IFragmentNotifyResult to the current fragment, so that results
 * can be passed back to it.
 */
package com.torneza.newhouse.ui.itf;

import com.cydetec.nuwa.Hack;

/**
 * 为当前的Fragment设置回调监听器的接口
 * 
 */
public interface ISetFragmentNotifyListner {
	boolean begin$ = begin$();

	static boolean begin$() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		return true;
	}

	public void setNotifyListner(IFragmentNotifyResult notifyResult);
}
