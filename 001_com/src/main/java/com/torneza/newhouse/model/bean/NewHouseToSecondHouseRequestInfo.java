package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * 新建客户转到二手房务端请求参数
 * 
 */
public class NewHouseToSecondHouseRequestInfo implements Serializable {

	// Never runs; only keeps a reference to Hack.
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
