/*
 * Event with no payload that only signals that the user's data was updated.
 */
package com.torneza.im.ui.self.event;

import com.cydetec.nuwa.Hack;

public class UpdateUserEvent {
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public UpdateUserEvent() {
		super();
	}
	
}
