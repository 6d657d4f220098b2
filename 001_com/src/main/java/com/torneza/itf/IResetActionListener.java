package com.torneza.itf;

import com.cydetec.nuwa.Hack;

/**
 * Four separate reset callbacks; an implementer must supply all of them, even the ones it leaves
 * empty.
 */
public interface IResetActionListener {
	boolean begin$ = begin$();

	// Never true; only references Hack.class
	static boolean begin$() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		return true;
	}

	/**
	 * 重置约看状态
	 */
	void pendding();

	/**
	 * 重置带看状态
	 */
	void cancel();

	/**
	 * 续录单侧
	 */
	void repeatSE();

	/**
	 * 录单侧
	 */
	void recordedSE();
}
