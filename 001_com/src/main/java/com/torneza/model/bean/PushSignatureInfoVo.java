/*
 * Holds a signature string, a nonce and a long timestamp as public fields.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class PushSignatureInfoVo {

	public String signature;
	
	public String nonce;
	/** 时间戳 */
	public long ts;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
