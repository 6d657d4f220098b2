/*
 * Generic result wrapper holding a success flag, a message and a payload of type T.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class CommonRetVo<T> {
	public boolean success;
	public String message;
	public T data;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
