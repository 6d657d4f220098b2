/*
 * Event that carries one remark text string from the component that edits it to its subscribers.
 */
package com.torneza.im.ui.self.event;

import com.cydetec.nuwa.Hack;

public class RemarkEvent {
    public String remarkContent;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	 public RemarkEvent(String remarkContent){
		 this.remarkContent = remarkContent;
	 }
}
