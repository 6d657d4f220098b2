/*
 * Event that carries an avatar image URI; SelfHomePageFragment subscribes to it and reloads the
 * avatar from it.
 */
package com.torneza.im.ui.self.event;

import com.cydetec.nuwa.Hack;

public class AvatorEvent {
	public String uri;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public AvatorEvent(String uri){
		 this.uri = uri;
	 }
}
