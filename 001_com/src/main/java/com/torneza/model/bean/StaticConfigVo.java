/*
 * One configuration pair, with both the key and the value held as strings.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class StaticConfigVo {
	
	/**
	 * 配置项
	 */
	public String configKey;
	
	/**
	 * 配置值
	 */
	public String configValue;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
