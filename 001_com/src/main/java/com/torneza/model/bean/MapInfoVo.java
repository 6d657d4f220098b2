/*
 * Generic pair holding a public key of type T and a public value of type M.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class MapInfoVo<T, M> {

	private static final String TAG = "MapInfoVo";

	public T key;
	public M val;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
