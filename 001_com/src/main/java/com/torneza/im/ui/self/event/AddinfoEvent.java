/*
 * Event object that carries one text content string from its sender to its subscribers.
 */
package com.torneza.im.ui.self.event;

import com.cydetec.nuwa.Hack;

public class AddinfoEvent {

	public String content;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	 public AddinfoEvent(String content){
		 this.content = content;
	 }
}
