/*
 * Two-step callback for a fetch: start() marks the beginning, and end() delivers the content
 * together with whether it succeeded.
 */
package com.torneza.itf;

import com.cydetec.nuwa.Hack;

public interface IGetData<T> {
	boolean begin$ = begin$();

	// Never true; only references Hack.class
	static boolean begin$() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		return true;
	}

	void start();
	void end(T content, boolean isSuccess);
}
