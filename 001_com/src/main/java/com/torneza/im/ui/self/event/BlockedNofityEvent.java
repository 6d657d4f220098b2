/*
 * Event with no payload that only signals that a blocked notification happened.
 */
package com.torneza.im.ui.self.event;

import com.cydetec.nuwa.Hack;

public class BlockedNofityEvent {
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public BlockedNofityEvent() {
		super();
	}
}
