/*
 * Wraps one ArrayList of status strings in the voList field.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.util.ArrayList;

public class UserStatusInfo {
	
	public ArrayList<String> voList;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
