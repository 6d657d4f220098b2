/*
 * Serializable reward entry that pairs a label with an int value and has a fixed serialVersionUID
 * for its serialized form.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class TaskRewardVo implements Serializable{

	private static final long serialVersionUID = -6947078923815907781L;

	/**
	 * 标签
	 */
    public String label;

    /**
     * 值
     */
    public int value;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
